-- Stand-in for the company's database: seed of the other days' sales, loaded after seed/lottery.sql.
-- One day-after entry may hold at most 50 tickets, all day.
INSERT INTO dbo.TicketCountManager ([count], StartTime, EndTime) VALUES (50, '00:00', '23:59');
-- The extended draw three days after the next draws, so that its stoppages are ahead whatever the time of day.
UPDATE ExtendedSales SET DrawDate = DATEADD(DAY, 3, CAST(CAST((SELECT MIN(DrawDate) FROM LotteryMaster) AS DATE) AS DATETIME));

-- Stand-in for the company's database: lotteries, rates, quotas, limits and a result, loaded after seed.sql.
-- Draw and stoppage times are set from the server's start, so today's sales are open whenever it runs:
-- draws 4 to 6 hours ahead (stoppage one hour before), one lottery already stopped.
INSERT INTO LotteryMaster (LotteryMasterID, TicketName, GroupCode, TicketLength, DrawDate, StopageDate, MaxDate, KL, CreatedBy) VALUES
    (1, 'Dear Morning', '000', 3, DATEADD(HOUR, 4, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(HOUR, 3, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'N', 1),
    (2, 'Lucky Star', '000', 3, DATEADD(HOUR, 4, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(HOUR, 3, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'N', 1),
    (3, 'Super Two', '00', 2, DATEADD(HOUR, 4, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(HOUR, 3, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'N', 1),
    (4, 'Single One', '0', 1, DATEADD(HOUR, 4, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(HOUR, 3, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'N', 1),
    (5, 'Kerala Win', '000', 3, DATEADD(HOUR, 6, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(HOUR, 5, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'Y', 1),
    (6, 'Early Bird', '000', 3, DATEADD(MINUTE, 30, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(MINUTE, -30, DATE_TRUNC('MINUTE', LOCALTIMESTAMP)), DATEADD(YEAR, 2, CURRENT_DATE), 'N', 1);
ALTER TABLE LotteryMaster ALTER COLUMN LotteryMasterID RESTART WITH 100;

-- Rates of the seeded parties (stockist 7, sub-stockist 8, dealer 9, customer 10, retailer 11): the customer
-- sub-stockist has no rate for Kerala Win. 3-digit tickets cost 10 (9 for a sub-stockist), 2-digit 5, 1-digit 2.
INSERT INTO MSalesRateMaster (LotteryMasterID, CustomerID, SubStockistAmt, AgentAmount, CreatedBy)
SELECT l.LotteryMasterID, u.UserLoginID, CASE l.TicketLength WHEN 3 THEN 9 WHEN 2 THEN 4.5 ELSE 1.8 END,
       CASE l.TicketLength WHEN 3 THEN 10 WHEN 2 THEN 5 ELSE 2 END, 1
FROM LotteryMaster l CROSS JOIN MUserLogin u
WHERE u.UserLoginID IN (7, 8, 9, 10, 11) AND NOT (u.UserLoginID = 8 AND l.LotteryMasterID = 5);
INSERT INTO MCommissionAgentRateMaster (LotteryMasterID, CommissionAgentID, Amount)
SELECT LotteryMasterID, 6, 1 FROM LotteryMaster;

-- Quota: only 5 of Dear Morning 999 per draw; everything else unlimited.
INSERT INTO MQuota (LotteryMasterID, SerialNo, MaxCount) VALUES (1, '999', 5);
-- Allotment: up to 500 of one serial per draw for every login type.
INSERT INTO MTicketAllotment (LotteryMasterID, TypeOfLoginID, MaxCount)
SELECT l.LotteryMasterID, t.X, 500 FROM LotteryMaster l CROSS JOIN SYSTEM_RANGE(1, 13) t;

-- Payment limits: the dealer may take 100 a day, the customer 5000, the rest more.
INSERT INTO MCreditLimit (CreditLimitFor, Amount, PaymentLimit) VALUES
    (7, 100000, 100000), (8, 50000, 50000), (9, 100, 100), (10, 5000, 5000), (11, 5000, 5000);

INSERT INTO MNickName (CreatedBy, NickName) VALUES (1, 'Ravi'), (1, 'Anu'), (7, 'Ravi');
INSERT INTO MAlarm (AlarmValue) VALUES ('Sales close one hour before each draw.');

-- A prize structure for Dear Morning and yesterday's result.
INSERT INTO MResultStructure (LotteryMasterID, PrizePosition, PrizeAmount, PrizeDigit, PrizeCount, StockistAmount, SubStockistAmount, AgentAmount, StartDate, EndDate) VALUES
    (1, 1, 5000, 3, 1, 100, 50, 25, DATEADD(YEAR, -1, CURRENT_DATE), DATEADD(YEAR, 2, CURRENT_DATE)),
    (1, 2, 500, 2, 1, 10, 5, 2, DATEADD(YEAR, -1, CURRENT_DATE), DATEADD(YEAR, 2, CURRENT_DATE)),
    (1, 3, 50, 1, 1, 1, 1, 1, DATEADD(YEAR, -1, CURRENT_DATE), DATEADD(YEAR, 2, CURRENT_DATE));
INSERT INTO MResultEntry (LotteryMasterID, ResultDate, PrizePosition, Amount, WinningNo, CreatedBy) VALUES
    (1, DATEADD(DAY, -1, CURRENT_DATE), 1, 5000, '123', 1),
    (1, DATEADD(DAY, -1, CURRENT_DATE), 2, 500, '23', 1),
    (1, DATEADD(DAY, -1, CURRENT_DATE), 3, 50, '3', 1);

-- Stand-in for the company's database: what the reports at Reports 11 to 25 share (loaded after lottery.sql).
-- Every line of a live bill with its lottery, the party sold to, the party's stockist, sub-stockist and commission
-- agent (a stockist is its own stockist, a sub-stockist its own sub-stockist) and who entered it.
CREATE VIEW ReportSalesLine AS
SELECT s.SalesID, s.SalesDate, s.Retailer, s.CreatedBy, c.UserName AS CreatorName, s.Customer, u.UserName,
       COALESCE(u.Stockist, CASE WHEN u.TypeOfLoginID = 2 THEN u.UserLoginID END) AS PartyStockist,
       COALESCE(st.UserName, CASE WHEN u.TypeOfLoginID = 2 THEN u.UserName END) AS StockistName,
       COALESCE(u.SubStockist, CASE WHEN u.TypeOfLoginID = 3 THEN u.UserLoginID END) AS PartySubStockist,
       COALESCE(ss.UserName, CASE WHEN u.TypeOfLoginID = 3 THEN u.UserName END) AS SubStockistName,
       u.CommissionAgent, d.SalesDetailID, d.LotteryMasterID, l.TicketName, l.GroupCode, l.TicketLength, d.SerialNo, d.Counts,
       d.SalesAmount, d.DrawDate
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MUserLogin c ON c.UserLoginID = s.CreatedBy
LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist LEFT JOIN MUserLogin ss ON ss.UserLoginID = u.SubStockist
WHERE s.IsDeleted = 'N';

-- Stand-in for the company's database: views the report procedures (procedures/reports.sql) add up, over the tables
-- of the sales, results and accounts screens (schema/lottery.sql, accounts.sql, admin.sql). No tables of their own.

-- Whose tree a user is in: each user itself, and the users that name it as supplier, stockist, sub-stockist,
-- commission agent or creator. A report shows a user the parties of its tree (types 1 and 7: everybody).
CREATE VIEW UserTree AS
SELECT UserLoginID AS Parent, UserLoginID AS Child FROM MUserLogin
UNION SELECT p.UserLoginID, u.UserLoginID FROM MUserLogin u
JOIN MUserLogin p ON p.UserLoginID IN (u.Supplier, u.Stockist, u.SubStockist, u.CommissionAgent, u.Createdby);

-- Every line of the live bills, with its party, creator and lottery, and what it won: the first (best) prize
-- position whose winning number, declared for the line's draw date, ends the serial (PrizeDigit digits), times
-- the count, and the stockist, sub-stockist and agent amounts of that position. Winning = prize + agent +
-- stockist amounts: what the winning line costs the seller.
CREATE VIEW ReportLine AS
SELECT s.SalesID, s.SalesDate, s.Retailer, s.Customer, s.CreatedBy, s.NickName, d.SalesDetailID, d.LotteryMasterID,
    l.TicketName, l.GroupCode, d.SerialNo, d.Counts, d.SalesAmount, d.DrawDate, d.StopageDate,
    p.UserName AS Party, k.UserName AS StockistName, b.UserName AS SubStockistName, c.UserName AS CreatedByName,
    w.PrizePosition, COALESCE(w.PrizeAmount * d.Counts, 0) AS PrizeAmount,
    COALESCE(w.StockistAmount * d.Counts, 0) AS StockistAmount, COALESCE(w.SubStockistAmount * d.Counts, 0) AS SubStockistAmount,
    COALESCE(w.AgentAmount * d.Counts, 0) AS AgentAmount,
    COALESCE((w.PrizeAmount + w.AgentAmount + w.StockistAmount) * d.Counts, 0) AS WinningAmount
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
JOIN MUserLogin p ON p.UserLoginID = s.Customer JOIN MUserLogin c ON c.UserLoginID = s.CreatedBy
LEFT JOIN MUserLogin k ON k.UserLoginID = p.Stockist LEFT JOIN MUserLogin b ON b.UserLoginID = p.SubStockist
LEFT JOIN (SELECT r.LotteryMasterID, r.ResultDate, r.WinningNo, st.PrizePosition, st.PrizeDigit, st.PrizeAmount,
        st.StockistAmount, st.SubStockistAmount, st.AgentAmount, st.StartDate, st.EndDate
    FROM MResultEntry r JOIN MResultStructure st ON st.LotteryMasterID = r.LotteryMasterID AND st.PrizePosition = r.PrizePosition) w
    ON w.LotteryMasterID = d.LotteryMasterID AND w.ResultDate = CAST(d.DrawDate AS DATE) AND RIGHT(d.SerialNo, w.PrizeDigit) = w.WinningNo
    AND CAST(d.DrawDate AS DATE) BETWEEN CAST(w.StartDate AS DATE) AND CAST(w.EndDate AS DATE)
    AND NOT EXISTS (SELECT 1 FROM MResultEntry r2 JOIN MResultStructure s2 ON s2.LotteryMasterID = r2.LotteryMasterID
        AND s2.PrizePosition = r2.PrizePosition WHERE r2.LotteryMasterID = d.LotteryMasterID
        AND r2.ResultDate = CAST(d.DrawDate AS DATE) AND RIGHT(d.SerialNo, s2.PrizeDigit) = r2.WinningNo
        AND s2.PrizePosition < w.PrizePosition)
WHERE s.IsDeleted = 'N';

-- A party's ledger: what it owes (Dr: its sales, cash given to it) and what it is owed (Cr: its winnings, cash
-- received from it), and its advance deposits (less refunds), by day.
CREATE VIEW PartyLedger AS
SELECT Customer AS CustomerID, SalesDate AS EntryDate, SalesAmount AS Dr, CAST(0 AS DECIMAL(18, 3)) AS Cr,
    CAST(0 AS DECIMAL(18, 2)) AS Advance, 'Sales' AS Remark FROM ReportLine
UNION ALL SELECT Customer, CAST(DrawDate AS DATE), 0, WinningAmount, 0, 'Winning' FROM ReportLine WHERE WinningAmount > 0
UNION ALL SELECT CustomerID, CAST(PaymentDate AS DATE), CASE WHEN Type = 'G' THEN Amount ELSE 0 END,
    CASE WHEN Type = 'R' THEN Amount ELSE 0 END, 0, CASE WHEN Type = 'G' THEN 'Paid' ELSE 'Received' END FROM PaymentsReceived
UNION ALL SELECT CustomerID, CAST(PaymentDate AS DATE), 0, 0, CASE WHEN Action = 'R' THEN -Amount ELSE Amount END, 'Advance'
FROM AdvancePayment;

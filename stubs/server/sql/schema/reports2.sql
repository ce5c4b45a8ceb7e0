-- Stand-in for the company's database: what the drawer's reports share (loaded after lottery.sql and reports.sql).

-- The declared winning numbers with the prize structure in force on their day.
CREATE VIEW WinningNumber AS
SELECT r.LotteryMasterID, r.ResultDate, r.WinningNo, st.PrizePosition, st.PrizeDigit, st.PrizeAmount, st.StockistAmount,
       st.SubStockistAmount, st.AgentAmount
FROM MResultEntry r JOIN MResultStructure st ON st.LotteryMasterID = r.LotteryMasterID AND st.PrizePosition = r.PrizePosition
AND r.ResultDate BETWEEN CAST(st.StartDate AS DATE) AND CAST(st.EndDate AS DATE);

-- Every line of a live bill with its lottery, the party sold to, the party's stockist, sub-stockist and commission
-- agent (a stockist is its own stockist, a sub-stockist its own sub-stockist; StockistAbove and SubStockistAbove only
-- those the party names) and who entered it, and what it won: the first (best) prize position whose winning number,
-- declared for the line's draw date, ends the serial (PrizeDigit digits), with that position's prize and stockist,
-- sub-stockist and agent amounts times the count (0 when it did not win). WinningAmount = prize + agent + stockist
-- amounts: what the winning line costs the seller.
CREATE VIEW ReportSalesLine AS
SELECT s.SalesID, s.SalesDate, s.Retailer, s.CreatedBy, c.UserName AS CreatorName, s.Customer, u.UserName, s.NickName,
       COALESCE(u.Stockist, CASE WHEN u.TypeOfLoginID = 2 THEN u.UserLoginID END) AS PartyStockist,
       COALESCE(st.UserName, CASE WHEN u.TypeOfLoginID = 2 THEN u.UserName END) AS StockistName,
       COALESCE(u.SubStockist, CASE WHEN u.TypeOfLoginID = 3 THEN u.UserLoginID END) AS PartySubStockist,
       COALESCE(ss.UserName, CASE WHEN u.TypeOfLoginID = 3 THEN u.UserName END) AS SubStockistName,
       st.UserName AS StockistAbove, ss.UserName AS SubStockistAbove, u.CommissionAgent, ca.UserName AS CommissionAgentName,
       d.SalesDetailID, d.LotteryMasterID, l.TicketName, l.GroupCode, l.TicketLength, d.SerialNo, d.Counts, d.SalesAmount,
       d.DrawDate, d.StopageDate, w.PrizePosition, COALESCE(w.PrizeAmount * d.Counts, 0) AS PrizeAmount,
       COALESCE(w.StockistAmount * d.Counts, 0) AS StockistAmount, COALESCE(w.SubStockistAmount * d.Counts, 0) AS SubStockistAmount,
       COALESCE(w.AgentAmount * d.Counts, 0) AS AgentAmount,
       COALESCE((w.PrizeAmount + w.AgentAmount + w.StockistAmount) * d.Counts, 0) AS WinningAmount
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MUserLogin c ON c.UserLoginID = s.CreatedBy
LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist LEFT JOIN MUserLogin ss ON ss.UserLoginID = u.SubStockist
LEFT JOIN MUserLogin ca ON ca.UserLoginID = u.CommissionAgent
LEFT JOIN WinningNumber w ON w.LotteryMasterID = d.LotteryMasterID AND w.ResultDate = CAST(d.DrawDate AS DATE)
    AND RIGHT(d.SerialNo, w.PrizeDigit) = w.WinningNo AND NOT EXISTS (SELECT 1 FROM WinningNumber b
        WHERE b.LotteryMasterID = w.LotteryMasterID AND b.ResultDate = w.ResultDate AND RIGHT(d.SerialNo, b.PrizeDigit) = b.WinningNo
        AND b.PrizePosition < w.PrizePosition)
WHERE s.IsDeleted = 'N';

-- The same for the lines imported into the central database (CentralSales, ImportData): SalesID = CentralSalesID.
CREATE VIEW CentralSalesLine AS
SELECT c.CentralSalesID AS SalesID, c.OldSalesId, c.DB_Nme, c.SalesDate, c.CreatedBy, c.Customer, c.UserName,
       u.Stockist, u.SubStockist, u.CommissionAgent,
       COALESCE(st.UserName, CASE WHEN u.TypeOfLoginID = 2 THEN u.UserName END) AS StockistName, ca.UserName AS CommissionAgentName,
       c.TicketName, c.GroupCode, c.SerialNo, c.Counts, c.SalesAmount, c.DrawDate, w.PrizePosition,
       w.PrizeAmount * c.Counts AS PrizeAmount, w.StockistAmount * c.Counts AS StockistAmount,
       w.SubStockistAmount * c.Counts AS SubStockistAmount, w.AgentAmount * c.Counts AS AgentAmount
FROM CentralSales c JOIN MUserLogin u ON u.UserLoginID = c.Customer LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist
LEFT JOIN MUserLogin ca ON ca.UserLoginID = u.CommissionAgent
LEFT JOIN WinningNumber w ON w.LotteryMasterID = c.LotteryMasterID AND w.ResultDate = CAST(c.DrawDate AS DATE)
    AND RIGHT(c.SerialNo, w.PrizeDigit) = w.WinningNo AND NOT EXISTS (SELECT 1 FROM WinningNumber b
        WHERE b.LotteryMasterID = w.LotteryMasterID AND b.ResultDate = w.ResultDate AND RIGHT(c.SerialNo, b.PrizeDigit) = b.WinningNo
        AND b.PrizePosition < w.PrizePosition);

-- A party's ledger entries: what it owes (Dr: its sales as stored, cash given to it) and what it is owed (Cr: its winnings with
-- the agent and stockist amounts, cash received from it), and its advance deposits less refunds, by day.
CREATE VIEW PartyEntry AS
SELECT Customer AS CustomerID, SalesDate AS EntryDate, SalesAmount AS Dr, CAST(0 AS DECIMAL(18, 2)) AS Cr,
       CAST(0 AS DECIMAL(18, 2)) AS Advance, 'Sales' AS Remark, CAST(NULL AS VARCHAR(100)) AS AccountHead FROM ReportSalesLine
UNION ALL SELECT Customer, CAST(DrawDate AS DATE), 0.00, WinningAmount, 0.00, 'Winning', NULL
FROM ReportSalesLine WHERE PrizePosition IS NOT NULL
UNION ALL SELECT p.CustomerID, CAST(p.PaymentDate AS DATE), CASE WHEN p.Type = 'G' THEN p.Amount ELSE 0.00 END,
       CASE WHEN p.Type = 'R' THEN p.Amount ELSE 0.00 END, 0.00, CASE WHEN p.Type = 'G' THEN 'Paid' ELSE 'Received' END, h.Description
FROM PaymentsReceived p LEFT JOIN AccountHead h ON h.AccountHeadID = p.AccountHeadID
UNION ALL SELECT CustomerID, CAST(PaymentDate AS DATE), 0.00, 0.00, CASE WHEN Action = 'R' THEN -Amount ELSE Amount END, 'Advance', NULL
FROM AdvancePayment;

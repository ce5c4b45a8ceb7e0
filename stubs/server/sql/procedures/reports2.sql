-- Stand-in for the company's stored procedures: the report screens the drawer's reports join at positions 11 to 25
-- (BankStatement, CommissionAgentSalesReport, ExpenseReport, LotteryMasterReport, PaymentSalesReport,
-- PaymentWinningReport, QuotaReportTicketwise, Quotareport, RateMasterStockist, SalesReportCentral,
-- SalesReportDelete, SalesSaveTime, TrialBalance_Admin, WinningAgainstTotalTicket, WinningCentral). Format: see
-- login.sql. They read what the sales, accounts, masters, results and administration screens store (schema/lottery.sql,
-- schema/accounts.sql, schema/admin.sql). Dates arrive as MM/dd/yyyy.

-- procedure: MGetrptlotterymaster
-- Every active lottery with its next draw and stoppage; MaxDate = the last day it is sold.
SELECT TicketName, TicketLength, GroupCode, FORMATDATETIME(DrawDate, 'dd/MM/yyyy') AS DrawDate,
       FORMATDATETIME(DrawDate, 'HH:mm') AS DrawTime, FORMATDATETIME(StopageDate, 'dd/MM/yyyy') AS StopageDate,
       FORMATDATETIME(StopageDate, 'HH:mm') AS StopageTime, FORMATDATETIME(MaxDate, 'dd/MM/yyyy') AS MaxDate
FROM LotteryMaster l WHERE IsActive = 'Y' ORDER BY l.DrawDate, TicketName;

-- procedure: MGetlotterymasterQuata
-- The quotas stored per lottery (name starting with lottery; '%' = all) and serial.
SELECT l.LotteryMasterID, l.TicketName, l.GroupCode, q.SerialNo AS Serial, q.MaxCount
FROM MQuota q JOIN LotteryMaster l ON l.LotteryMasterID = q.LotteryMasterID
WHERE l.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%') ORDER BY l.TicketName, q.SerialNo;

-- procedure: Reportstockistsalesratemaster
-- The sales rate per lottery of the parties whose name starts with customer ('' = all): the sub-stockist amount
-- for a sub-stockist, else the agent amount (as MGetsalesrate1 answers it to the sales screens).
SELECT r.LotteryMasterID AS LotteryID, u.UserName, l.GroupCode, l.TicketName,
       CASE WHEN u.TypeOfLoginID = 3 THEN r.SubStockistAmt ELSE r.AgentAmount END AS Amount
FROM MSalesRateMaster r JOIN MUserLogin u ON u.UserLoginID = r.CustomerID JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID
WHERE u.UserName LIKE CONCAT(COALESCE(:customer, ''), '%') ORDER BY u.UserName, l.TicketName;

-- procedure: Get_MSalessaveTime
-- The bills of the day (sales date) per lottery: when saved and when last changed (a line deleted or the bill
-- deleted), and by whom.
SELECT s.SalesID, MIN(d.DrawDate) AS "Draw Date", c.UserName AS Customer, l.TicketName, s.CreatedDate AS "Created On",
       COALESCE((SELECT MAX(x.DeletedDate) FROM MSalesDeleted x WHERE x.SalesID = s.SalesID), s.DeletedDate) AS "Updated On",
       e.UserName AS EnteredBy
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
JOIN MUserLogin c ON c.UserLoginID = s.Customer JOIN MUserLogin e ON e.UserLoginID = s.CreatedBy
WHERE s.SalesDate = PARSEDATETIME(:date, 'MM/dd/yyyy')
GROUP BY s.SalesID, c.UserName, l.TicketName, s.CreatedDate, s.DeletedDate, e.UserName ORDER BY s.SalesID, l.TicketName;

-- procedure: deletedsalesbill
-- The lines of the bills deleted that day, with when the bill was made and deleted and the seller's database.
SELECT s.SalesID AS Bill, d.DrawDate, c.UserName AS Customer, l.TicketName, d.SerialNo, d.Counts, d.SalesAmount,
       s.CreatedDate AS CreatedOn, s.DeletedDate AS DeletedOn, e.PreferredDB AS Databasename
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
JOIN MUserLogin c ON c.UserLoginID = s.Customer JOIN MUserLogin e ON e.UserLoginID = s.CreatedBy
WHERE s.IsDeleted = 'Y' AND CAST(s.DeletedDate AS DATE) = PARSEDATETIME(:date, 'MM/dd/yyyy')
ORDER BY s.SalesID, d.SalesDetailID;

-- procedure: EditedSalesBill
-- The lines taken out of saved bills that day (the bill edits), with when and the seller's database.
SELECT x.SalesID AS Bill, d.DrawDate, c.UserName AS Customer, l.TicketName, x.SerialNo, x.Counts, x.SalesAmount,
       x.DeletedDate AS Updatedat, e.PreferredDB AS "Database"
FROM MSalesDeleted x JOIN MSales s ON s.SalesID = x.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = x.LotteryMasterID
JOIN MUserLogin c ON c.UserLoginID = x.Customer JOIN MUserLogin e ON e.UserLoginID = x.CreatedBy
LEFT JOIN (SELECT SalesID, MIN(DrawDate) AS DrawDate FROM MSalesDetails GROUP BY SalesID) d ON d.SalesID = x.SalesID
WHERE CAST(x.DeletedDate AS DATE) = PARSEDATETIME(:date, 'MM/dd/yyyy')
ORDER BY x.SalesID, x.SalesDetailID;

-- procedure: Get_BankTransaction
-- The entries of the bank heads (central bank payments and receipts, opening balances) in the range: Dr the money
-- in, Cr the money out (negative, as stored), so that the screen's Dr + Cr is the bank's change.
SELECT e.AccountHeadDate AS SalesDate, u.UserName AS Customer, CASE WHEN e.Amount < 0 THEN 'Payment' ELSE 'Receipt' END AS Type,
       CASE WHEN e.Amount > 0 THEN e.Amount ELSE 0.00 END AS Dr, CASE WHEN e.Amount < 0 THEN e.Amount ELSE 0.00 END AS Cr,
       e.Narration AS Naration, h.Description AS "Account Head"
FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID LEFT JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
WHERE h.Description LIKE '%Bank' AND e.AccountHeadDate BETWEEN PARSEDATETIME(:frm, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy')
ORDER BY e.AccountHeadDate, e.AccountHeadEntryID;

-- procedure: Expenses_Report
-- Every entry against a head in the range (expenses, central cash and bank entries), for the head named ('' = all),
-- a narration containing the text and a party whose name starts with customer ('' = every entry): Dr the amounts
-- in, Cr the amounts out (negative, as stored).
SELECT FORMATDATETIME(e.AccountHeadDate, 'dd-MM-yyyy') AS AccountHeadDate, e.AccountHeadID AS AccountHeadId, h.Description AS "Account Head",
       CASE WHEN e.Amount < 0 THEN e.Amount ELSE 0.00 END AS Cr, CASE WHEN e.Amount > 0 THEN e.Amount ELSE 0.00 END AS Dr,
       u.UserName AS Customer, e.Narration, ROW_NUMBER() OVER (ORDER BY e.AccountHeadDate, e.AccountHeadEntryID) AS SL
FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID LEFT JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
WHERE e.AccountHeadDate BETWEEN PARSEDATETIME(:frm, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy')
AND (COALESCE(:accounthead, '') = '' OR h.Description = :accounthead)
AND COALESCE(e.Narration, '') LIKE CONCAT('%', COALESCE(:narration, ''), '%')
AND (COALESCE(:customer, '') = '' OR u.UserName LIKE CONCAT(:customer, '%'))
ORDER BY SL;

-- procedure: MGetstockist
-- The stockists, by name prefix ('%' = all) (the quota report's party picker of a top-level user).
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, 'Stockist' AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID = 2 AND IsActive = 'Y' AND UserName LIKE CONCAT(:customer, '%') ORDER BY UserName;

-- procedure: MGetagent
-- The sub-stockist's agents, customers and retailers, by name prefix (the quota report's party picker of a sub-stockist).
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB
FROM MUserLogin WHERE IsActive = 'Y' AND SubStockist = :loginid AND UserName LIKE CONCAT(:customer, '%') ORDER BY UserName;

-- procedure: MGetLotteryGroup
-- The lottery groups: one per ticket length of the lotteries (GroupCode 0, 00, 000).
SELECT DISTINCT TicketLength AS LotteryGroupID, GroupCode, CONCAT(TicketLength, ' Digit') AS GroupName, 'Y' AS IsActive
FROM LotteryMaster ORDER BY LotteryGroupID;

-- procedure: QuotaReport
-- The counts sold in the range (sales date) of the serials that have a quota, per day, lottery and serial (type T) or
-- also per party (type C, the party's name starting with customer); grp 1/2/3 = the ticket length ('' = all), a
-- serial and a lottery name prefix when given.
SELECT SalesDate, Customer, Grp, TicketName, SerialNo, SUM(Counts) AS Counts FROM (
    SELECT s.SalesDate, CASE WHEN :type = 'C' THEN u.UserName END AS Customer, l.GroupCode AS Grp, l.TicketName, d.SerialNo, d.Counts
    FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
    JOIN MUserLogin u ON u.UserLoginID = s.Customer
    WHERE s.IsDeleted = 'N' AND s.SalesDate BETWEEN PARSEDATETIME(:frm, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy')
    AND EXISTS (SELECT 1 FROM MQuota q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = d.SerialNo)
    AND (:type <> 'C' OR u.UserName LIKE CONCAT(COALESCE(:customer, ''), '%'))
    AND (COALESCE(:serialno, '') = '' OR d.SerialNo = :serialno) AND (COALESCE(:grp, '') = '' OR CAST(l.TicketLength AS VARCHAR) = :grp)
    AND l.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')
) t GROUP BY SalesDate, Customer, Grp, TicketName, SerialNo ORDER BY SalesDate, TicketName, SerialNo, Customer;

-- procedure: MGetsalesreport
-- The sales lines (type A) or bills (type C) in the range that the user may see (a top-level user all; else the bills
-- it entered or of parties under it), only those it entered (OwnRep Y), by group, bill and lottery name prefix;
-- UserName is the party (display A), its stockist (S) or its sub-stockist (SS), and must match customer ('%' = all);
-- Column1 is who entered the bill.
SELECT SalesID, Column1, GroupCode, UserName, DrawDate, TicketName, SerialNo, SUM(Counts) AS "Count", SUM(SalesAmount) AS SalesAmount
FROM (SELECT v.SalesID, v.CreatorName AS Column1, CASE WHEN :type = 'C' THEN NULL ELSE v.GroupCode END AS GroupCode,
             CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName ELSE v.UserName END AS UserName,
             FORMATDATETIME(v.DrawDate, 'dd/MM/yyyy HH:mm') AS DrawDate, CASE WHEN :type = 'C' THEN NULL ELSE v.TicketName END AS TicketName,
             CASE WHEN :type = 'C' THEN NULL ELSE v.SerialNo END AS SerialNo, CASE WHEN :type = 'C' THEN NULL ELSE v.SalesDetailID END AS Line,
             v.Counts, v.SalesAmount
      FROM ReportSalesLine v WHERE v.Retailer = 'N'
      AND v.SalesDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')
      AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :userlogin AND me.TypeOfLoginID IN (1, 5, 7))
           OR :userlogin IN (v.CreatedBy, v.Customer, v.PartyStockist, v.PartySubStockist, v.CommissionAgent))
      AND (:OwnRep <> 'Y' OR v.CreatedBy = :userlogin) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
      AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')) t
WHERE UserName LIKE :customer
GROUP BY SalesID, Column1, GroupCode, UserName, DrawDate, TicketName, SerialNo, Line ORDER BY SalesID, DrawDate, Line;

-- procedure: MGetsalesreportretailer
-- The same for the bills of the retailer sales screens.
SELECT SalesID, Column1, GroupCode, UserName, DrawDate, TicketName, SerialNo, SUM(Counts) AS "Count", SUM(SalesAmount) AS SalesAmount
FROM (SELECT v.SalesID, v.CreatorName AS Column1, CASE WHEN :type = 'C' THEN NULL ELSE v.GroupCode END AS GroupCode,
             CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName ELSE v.UserName END AS UserName,
             FORMATDATETIME(v.DrawDate, 'dd/MM/yyyy HH:mm') AS DrawDate, CASE WHEN :type = 'C' THEN NULL ELSE v.TicketName END AS TicketName,
             CASE WHEN :type = 'C' THEN NULL ELSE v.SerialNo END AS SerialNo, CASE WHEN :type = 'C' THEN NULL ELSE v.SalesDetailID END AS Line,
             v.Counts, v.SalesAmount
      FROM ReportSalesLine v WHERE v.Retailer = 'Y'
      AND v.SalesDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')
      AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :userlogin AND me.TypeOfLoginID IN (1, 5, 7))
           OR :userlogin IN (v.CreatedBy, v.Customer, v.PartyStockist, v.PartySubStockist, v.CommissionAgent))
      AND (:OwnRep <> 'Y' OR v.CreatedBy = :userlogin) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
      AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')) t
WHERE UserName LIKE :customer
GROUP BY SalesID, Column1, GroupCode, UserName, DrawDate, TicketName, SerialNo, Line ORDER BY SalesID, DrawDate, Line;

-- procedure: MGetsalesreportCommissionagent
-- The sales lines (type A) or bills (type C) in the range of the parties that have a commission agent: a top-level
-- user sees all, a commission agent its own parties' (or, OWN Y, the bills it entered); customer matches the party or
-- its stockist ('%' = all); by lottery name prefix and group.
SELECT SalesID, GroupCode, UserName, SalesDate, TicketName, SerialNo, SUM(Counts) AS "Count", SUM(SalesAmount) AS SalesAmount
FROM (SELECT v.SalesID, CASE WHEN :type = 'C' THEN NULL ELSE v.GroupCode END AS GroupCode, v.UserName,
             FORMATDATETIME(v.SalesDate, 'dd/MM/yyyy') AS SalesDate, CASE WHEN :type = 'C' THEN NULL ELSE v.TicketName END AS TicketName,
             CASE WHEN :type = 'C' THEN NULL ELSE v.SerialNo END AS SerialNo, CASE WHEN :type = 'C' THEN NULL ELSE v.SalesDetailID END AS Line,
             v.Counts, v.SalesAmount
      FROM ReportSalesLine v WHERE v.Retailer = 'N' AND v.CommissionAgent IS NOT NULL
      AND v.SalesDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')
      AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :userlogin AND me.TypeOfLoginID IN (1, 5, 7))
           OR :userlogin IN (v.CreatedBy, v.CommissionAgent))
      AND (:OWN <> 'Y' OR v.CreatedBy = :userlogin) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
      AND (v.UserName LIKE :customer OR v.StockistName LIKE :customer) AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')) t
GROUP BY SalesID, GroupCode, UserName, SalesDate, TicketName, SerialNo, Line ORDER BY SalesID, Line;

-- procedure: MGetsalesreportCommissionagentRetailer
-- The same for the bills of the retailer sales screens.
SELECT SalesID, GroupCode, UserName, SalesDate, TicketName, SerialNo, SUM(Counts) AS "Count", SUM(SalesAmount) AS SalesAmount
FROM (SELECT v.SalesID, CASE WHEN :type = 'C' THEN NULL ELSE v.GroupCode END AS GroupCode, v.UserName,
             FORMATDATETIME(v.SalesDate, 'dd/MM/yyyy') AS SalesDate, CASE WHEN :type = 'C' THEN NULL ELSE v.TicketName END AS TicketName,
             CASE WHEN :type = 'C' THEN NULL ELSE v.SerialNo END AS SerialNo, CASE WHEN :type = 'C' THEN NULL ELSE v.SalesDetailID END AS Line,
             v.Counts, v.SalesAmount
      FROM ReportSalesLine v WHERE v.Retailer = 'Y' AND v.CommissionAgent IS NOT NULL
      AND v.SalesDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')
      AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :userlogin AND me.TypeOfLoginID IN (1, 5, 7))
           OR :userlogin IN (v.CreatedBy, v.CommissionAgent))
      AND (:OWN <> 'Y' OR v.CreatedBy = :userlogin) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
      AND (v.UserName LIKE :customer OR v.StockistName LIKE :customer) AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')) t
GROUP BY SalesID, GroupCode, UserName, SalesDate, TicketName, SerialNo, Line ORDER BY SalesID, Line;

-- procedure: MGetsalesreportCentral
-- The sales lines (type A) or bills (type C) imported into the central database in the range, as MGetsalesreport
-- on CentralSalesLine; UserName is the party (display ''), its stockist (S) or its commission agent (SS).
SELECT MIN(SalesID) AS SalesID, GroupCode, UserName, DrawDate, TicketName, SerialNo, SUM(Counts) AS "Count", SUM(SalesAmount) AS SalesAmount,
       OldSalesId, DB_Nme
FROM (SELECT v.SalesID, CASE WHEN :type = 'C' THEN NULL ELSE v.GroupCode END AS GroupCode,
             CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.CommissionAgentName ELSE v.UserName END AS UserName,
             FORMATDATETIME(v.DrawDate, 'dd/MM/yyyy HH:mm') AS DrawDate, CASE WHEN :type = 'C' THEN NULL ELSE v.TicketName END AS TicketName,
             CASE WHEN :type = 'C' THEN NULL ELSE v.SerialNo END AS SerialNo, CASE WHEN :type = 'C' THEN NULL ELSE v.SalesID END AS Line,
             v.Counts, v.SalesAmount, v.OldSalesId, v.DB_Nme
      FROM CentralSalesLine v WHERE v.SalesDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')
      AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :userlogin AND me.TypeOfLoginID IN (1, 5, 7))
           OR :userlogin IN (v.CreatedBy, v.Customer, v.Stockist, v.SubStockist, v.CommissionAgent))
      AND (:OwnRep <> 'Y' OR v.CreatedBy = :userlogin) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
      AND (COALESCE(:bill, '') = '' OR CAST(v.OldSalesId AS VARCHAR) = :bill) AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')) t
WHERE UserName LIKE :customer
GROUP BY GroupCode, UserName, DrawDate, TicketName, SerialNo, Line, OldSalesId, DB_Nme ORDER BY DB_Nme, OldSalesId, DrawDate, Line;

-- procedure: MGetwinningNew_Commission
-- Row 0: Result 'No' when no result is declared in the range (the screen says so), else 'Yes'; then the winning
-- lines (ReportSalesLine) drawn in the range that the user may see, by bill and group, with the party (display A), its
-- stockist (S), sub-stockist (SS) or commission agent (Co) matching customer ('%' = all); last a Total row (Counts
-- empty, so that the screen leaves it out of its sums: that row alone means no winning tickets).
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'N' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :loginid AND me.TypeOfLoginID IN (1, 5, 7))
            OR :loginid IN (v.CreatedBy, v.Customer, v.PartyStockist, v.PartySubStockist, v.CommissionAgent))
        AND CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END LIKE :customer) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningNew_CommissionOwn
-- The same for the bills the user entered (the screen sends its own name as customer).
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'N' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND v.CreatedBy = :loginid) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningNew_CommissionOWN_CommissionAgent
-- The same for the commission agent's parties.
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'N' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND v.CommissionAgent = :loginid) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningNew_CommissionRetailer
-- As MGetwinningNew_Commission for the bills of the retailer sales screens.
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'Y' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :loginid AND me.TypeOfLoginID IN (1, 5, 7))
            OR :loginid IN (v.CreatedBy, v.Customer, v.PartyStockist, v.PartySubStockist, v.CommissionAgent))
        AND CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END LIKE :customer) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningNew_CommissionOWNRetailer
-- As MGetwinningNew_CommissionOwn for the retailer bills.
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'Y' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND v.CreatedBy = :loginid) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningNew_CommissionOWN_CommissionAgent_Retailer
-- As MGetwinningNew_CommissionOWN_CommissionAgent for the retailer bills.
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.SalesID) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.SubStockistName WHEN 'Co' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM ReportSalesLine v WHERE v.Retailer = 'Y' AND v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.SalesID AS VARCHAR) = :bill) AND (COALESCE(:groupcode, '') = '' OR v.GroupCode = :groupcode)
        AND v.CommissionAgent = :loginid) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesDetailID END HAVING k.X = 2 OR COUNT(w.SalesDetailID) > 0
) t ORDER BY Ord, Line;

-- procedure: MGetwinningCentral
-- As MGetwinningNew_Commission on the lines imported into the central database (CentralSalesLine): Result row, the
-- winning lines drawn in the range by bill (the seller's bill number), group and lottery name prefix, with the party
-- (display ''), its stockist (S) or commission agent (SS) matching customer, then the Total row.
SELECT Result, DrawDate, Bill, Customer, TicketName, PrizePosition, TicketNo, Counts, PrizeAmount, StockistAmount, AgentAmount,
       SubStockistAmount, SalesDate, GroupCode FROM (
    SELECT 0 AS Ord, 0 AS Line, CASE WHEN EXISTS (SELECT 1 FROM MResultEntry r WHERE r.ResultDate
           BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')) THEN 'Yes' ELSE 'No' END AS Result,
           NULL AS DrawDate, NULL AS Bill, NULL AS Customer, NULL AS TicketName, NULL AS PrizePosition, NULL AS TicketNo,
           NULL AS Counts, NULL AS PrizeAmount, NULL AS StockistAmount, NULL AS AgentAmount, NULL AS SubStockistAmount,
           NULL AS SalesDate, NULL AS GroupCode
    UNION ALL
    SELECT k.X, CASE WHEN k.X = 1 THEN w.SalesID END, NULL, CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.DrawDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN CAST(MAX(w.OldSalesId) AS VARCHAR) END, CASE WHEN k.X = 1 THEN MAX(w.Shown) ELSE 'Total' END,
           CASE WHEN k.X = 1 THEN MAX(w.TicketName) END, CASE WHEN k.X = 1 THEN CAST(MAX(w.PrizePosition) AS VARCHAR) END,
           CASE WHEN k.X = 1 THEN MAX(w.SerialNo) END, CASE WHEN k.X = 1 THEN CAST(SUM(w.Counts) AS VARCHAR) ELSE '' END,
           COALESCE(SUM(w.PrizeAmount), 0), COALESCE(SUM(w.StockistAmount), 0), COALESCE(SUM(w.AgentAmount), 0),
           COALESCE(SUM(w.SubStockistAmount), 0), CASE WHEN k.X = 1 THEN FORMATDATETIME(MAX(w.SalesDate), 'dd/MM/yyyy') END,
           CASE WHEN k.X = 1 THEN MAX(w.GroupCode) END
    FROM SYSTEM_RANGE(1, 2) k LEFT JOIN (SELECT v.*, CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.CommissionAgentName
            ELSE v.UserName END AS Shown
        FROM CentralSalesLine v WHERE v.PrizePosition IS NOT NULL
        AND CAST(v.DrawDate AS DATE) BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todt, 'MM/dd/yyyy')
        AND (COALESCE(:bill, '') = '' OR CAST(v.OldSalesId AS VARCHAR) = :bill) AND (COALESCE(:grp, '') = '' OR v.GroupCode = :grp)
        AND v.TicketName LIKE CONCAT(COALESCE(:lotteryname, ''), '%')
        AND (EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :loginid AND me.TypeOfLoginID IN (1, 5, 7))
            OR :loginid IN (v.CreatedBy, v.Customer, v.Stockist, v.SubStockist, v.CommissionAgent))
        AND CASE :display WHEN 'S' THEN v.StockistName WHEN 'SS' THEN v.CommissionAgentName ELSE v.UserName END LIKE :customer) w ON TRUE
    GROUP BY k.X, CASE WHEN k.X = 1 THEN w.SalesID END HAVING k.X = 2 OR COUNT(w.SalesID) > 0
) t ORDER BY Ord, Line;

-- procedure: TotalTickets
-- For the draws of the day (lottery name prefix, '' = all): per lottery the serials that won (count sold, prize
-- position, prize and commission amounts), then a Total row with every ticket sold for that draw and the sums.
SELECT SalesDate, Grp, TicketName, serialno, Counts, PrizeAmount, PrizePosition, StockistAmount, SubStockistAmount, AgentAmount,
       ROW_NUMBER() OVER (ORDER BY TicketName, Ord, PrizePosition, serialno) AS SL, LotteryMasterID FROM (
    SELECT 1 AS Ord, FORMATDATETIME(MIN(v.DrawDate), 'dd-MM-yyyy') AS SalesDate, v.GroupCode AS Grp, v.TicketName, v.SerialNo AS serialno,
           SUM(v.Counts) AS Counts, SUM(v.PrizeAmount) AS PrizeAmount, v.PrizePosition, SUM(v.StockistAmount) AS StockistAmount,
           SUM(v.SubStockistAmount) AS SubStockistAmount, SUM(v.AgentAmount) AS AgentAmount, v.LotteryMasterID
    FROM ReportSalesLine v WHERE v.PrizePosition IS NOT NULL AND CAST(v.DrawDate AS DATE) = PARSEDATETIME(:to, 'MM/dd/yyyy')
    AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')
    GROUP BY v.GroupCode, v.TicketName, v.SerialNo, v.PrizePosition, v.LotteryMasterID
    UNION ALL
    SELECT 2, FORMATDATETIME(MIN(v.DrawDate), 'dd-MM-yyyy'), v.GroupCode, v.TicketName, 'Total', SUM(v.Counts),
           COALESCE(SUM(v.PrizeAmount), 0), NULL, COALESCE(SUM(v.StockistAmount), 0), COALESCE(SUM(v.SubStockistAmount), 0),
           COALESCE(SUM(v.AgentAmount), 0), v.LotteryMasterID
    FROM ReportSalesLine v WHERE CAST(v.DrawDate AS DATE) = PARSEDATETIME(:to, 'MM/dd/yyyy')
    AND v.TicketName LIKE CONCAT(COALESCE(:lottery, ''), '%')
    GROUP BY v.GroupCode, v.TicketName, v.LotteryMasterID
) t ORDER BY SL;

-- procedure: MGetfinalaccount
-- Per party whose name matches customer ('%' = all): the balance before the range (Opening), its Dr and Cr in the
-- range (PartyEntry, each sales line's Dr to the cent), Balance = Opening + Dr - Cr, and its advance paid up to the end
-- of the range.
SELECT u.UserName AS Customer, t.Opening, t.Dr, t.Cr, t.Opening + t.Dr - t.Cr AS Balance, t.Advance AS "Advance Amount Paid"
FROM (SELECT CustomerID, SUM(CASE WHEN EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN Dr - Cr ELSE 0.00 END) AS Opening,
             SUM(CASE WHEN EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN 0.00 ELSE Dr END) AS Dr,
             SUM(CASE WHEN EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN 0.00 ELSE Cr END) AS Cr, SUM(Advance) AS Advance
      FROM (SELECT CustomerID, EntryDate, CAST(Dr AS DECIMAL(18, 2)) AS Dr, Cr, Advance, Remark, AccountHead FROM PartyEntry) e
      WHERE EntryDate <= PARSEDATETIME(:to, 'MM/dd/yyyy') GROUP BY CustomerID) t
JOIN MUserLogin u ON u.UserLoginID = t.CustomerID WHERE u.UserName LIKE :customer ORDER BY u.UserName;

-- procedure: MGetfinalaccountItemwise
-- Per party: its entries of the range by day and kind (Salesdate the day, Remark Sales/Winning/Paid/Received, the
-- head of a cash or bank entry), then its total row (Salesdate empty, which the screen adds up) with the opening
-- before the range and the advance paid.
SELECT Customer, Salesdate, Opening, Dr, Cr, Balance, Remark, "Account Head", "Advance Amount Paid" FROM (
    SELECT u.UserName AS Customer, 1 AS Ord, e.EntryDate, FORMATDATETIME(e.EntryDate, 'dd-MM-yyyy') AS Salesdate, 0.00 AS Opening,
           SUM(e.Dr) AS Dr, SUM(e.Cr) AS Cr, SUM(e.Dr - e.Cr) AS Balance, e.Remark, e.AccountHead AS "Account Head",
           NULL AS "Advance Amount Paid"
    FROM (SELECT CustomerID, EntryDate, CAST(Dr AS DECIMAL(18, 2)) AS Dr, Cr, Advance, Remark, AccountHead FROM PartyEntry) e
    JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
    WHERE e.Remark <> 'Advance' AND e.EntryDate BETWEEN PARSEDATETIME(:from, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy')
    AND u.UserName LIKE :customer
    GROUP BY u.UserName, e.EntryDate, e.Remark, e.AccountHead
    UNION ALL
    SELECT u.UserName, 2, NULL, '', SUM(CASE WHEN e.EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN e.Dr - e.Cr ELSE 0.00 END),
           SUM(CASE WHEN e.EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN 0.00 ELSE e.Dr END),
           SUM(CASE WHEN e.EntryDate < PARSEDATETIME(:from, 'MM/dd/yyyy') THEN 0.00 ELSE e.Cr END), SUM(e.Dr - e.Cr), 'Total', NULL,
           SUM(e.Advance)
    FROM (SELECT CustomerID, EntryDate, CAST(Dr AS DECIMAL(18, 2)) AS Dr, Cr, Advance, Remark, AccountHead FROM PartyEntry) e
    JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
    WHERE e.EntryDate <= PARSEDATETIME(:to, 'MM/dd/yyyy') AND u.UserName LIKE :customer GROUP BY u.UserName
) t ORDER BY Customer, Ord, EntryDate, Remark;

-- procedure: MGetfinalaccountItemwiseIgnoreDate
-- The same over every entry up to the end of the range (the start ignored, so no opening): the day in
-- SalesandPaymentDate, the party's total row without one.
SELECT Customer, SalesandPaymentDate, Opening, Dr, Cr, Balance, Remark, "Account Head", "Advance Amount Paid" FROM (
    SELECT u.UserName AS Customer, 1 AS Ord, e.EntryDate AS SalesandPaymentDate, 0.00 AS Opening, SUM(e.Dr) AS Dr, SUM(e.Cr) AS Cr,
           SUM(e.Dr - e.Cr) AS Balance, e.Remark, e.AccountHead AS "Account Head", NULL AS "Advance Amount Paid"
    FROM (SELECT CustomerID, EntryDate, CAST(Dr AS DECIMAL(18, 2)) AS Dr, Cr, Advance, Remark, AccountHead FROM PartyEntry) e
    JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
    WHERE e.Remark <> 'Advance' AND e.EntryDate <= PARSEDATETIME(:to, 'MM/dd/yyyy') AND u.UserName LIKE :customer
    GROUP BY u.UserName, e.EntryDate, e.Remark, e.AccountHead
    UNION ALL
    SELECT u.UserName, 2, NULL, 0.00, SUM(e.Dr), SUM(e.Cr), SUM(e.Dr - e.Cr), 'Total', NULL, SUM(e.Advance)
    FROM (SELECT CustomerID, EntryDate, CAST(Dr AS DECIMAL(18, 2)) AS Dr, Cr, Advance, Remark, AccountHead FROM PartyEntry) e
    JOIN MUserLogin u ON u.UserLoginID = e.CustomerID
    WHERE e.EntryDate <= PARSEDATETIME(:to, 'MM/dd/yyyy') AND u.UserName LIKE :customer GROUP BY u.UserName
) t ORDER BY Customer, Ord, SalesandPaymentDate, Remark;

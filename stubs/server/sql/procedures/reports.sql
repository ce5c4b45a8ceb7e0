-- Stand-in for the company's stored procedures: the drawer reports (actual sales and winning, settlement, net pay,
-- trial balance, quick view, own and customer rate masters) and their look-ups. Format: see login.sql. They add up
-- the views of schema/reports2.sql. Scope: login types 1 and 7 see every party, the others the parties of their
-- tree (UserTree, schema/reports.sql). Dates arrive as yyyy-MM-dd, those of the trial balance as MM/dd/yyyy. Where
-- a report has a totals row, it comes only with data rows (no rows: the screen's empty message).

-- procedure: get_customerview
-- The users a report can be asked about: myself first, then my tree, by name start.
SELECT u.UserLoginID AS userloginid, u.UserName, CAST(u.TypeOfLoginID AS VARCHAR) AS TypeOfLoginID,
       COALESCE(t.LoginType, u.UserName) AS Description
FROM MUserLogin u LEFT JOIN LoginTypeName t ON t.TypeOfLoginID = u.TypeOfLoginID
WHERE u.IsActive = 'Y' AND u.UserName LIKE CONCAT(COALESCE(:name, ''), '%')
AND (:logintype IN ('1', '7') OR u.UserLoginID IN (SELECT Child FROM UserTree WHERE Parent = :loginuser))
ORDER BY CASE WHEN u.UserLoginID = :loginuser THEN 0 ELSE 1 END, u.UserName;

-- procedure: MGetsubstockistAgent
-- The parties below me, by name start.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND UserLoginID <> :loginid AND UserLoginID IN (SELECT Child FROM UserTree WHERE Parent = :loginid)
AND UserName LIKE CONCAT(COALESCE(:customer, ''), '%') ORDER BY UserName;

-- procedure: MGetstockist2Central
-- Stockists (value Y), or every party (N), whose name starts with customer ('%' = all).
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND UserName LIKE CONCAT(COALESCE(:customer, ''), '%')
AND ((:value = 'Y' AND TypeOfLoginID = 2) OR (:value = 'N' AND TypeOfLoginID IN (2, 3, 4, 6, 12)))
ORDER BY UserName;

-- procedure: MGetlotterymasterbyname1Stoppage_
-- The active lotteries by name start, group code and stoppage time (HH:mm) when given.
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLength AS TicketLenght, StopageDate,
       FORMATDATETIME(StopageDate, 'HH:mm') AS StopageTime
FROM LotteryMaster WHERE IsActive = 'Y' AND TicketName LIKE CONCAT(COALESCE(:lotteryname, ''), '%')
AND (COALESCE(:Grp, '') = '' OR GroupCode = :Grp) AND (COALESCE(:stoppage, '') = '' OR FORMATDATETIME(StopageDate, 'HH:mm') = :stoppage)
ORDER BY TicketName;

-- procedure: GetDrawTime
-- The draw times (HH:mm) of the lotteries drawing on that day.
SELECT DISTINCT FORMATDATETIME(DrawDate, 'HH:mm') AS DrawTime FROM LotteryMaster
WHERE IsActive = 'Y' AND (MaxDate IS NULL OR MaxDate >= PARSEDATETIME(:date, 'yyyy-MM-dd')) ORDER BY DrawTime;
-- procedure: PartyAccountMobileV1
-- The lines of the live bills saved from fromdt to todt in my tree, by bill number (its end), party (or its tree),
-- group, stoppage time, lottery, creator's name and nick name; ret Y: the retailer bills, N: the others; type C:
-- one line per party and lottery, D: per bill line. The totals row (TicketName TOTAL) last.
SET @own = 0;
SET @qv = 0;
SET @p_type = :type;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_ret = :ret;
SET @p_bill = :bill;
SET @p_Serial = :Serial;
SET @p_grp = :grp;
SET @p_stoppate = :stoppate;
SET @p_ticket = :ticket;
SET @p_createby = :createby;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;
SET @c = CASE WHEN @p_type = 'C' AND @qv = 0 THEN 1 ELSE 0 END;

WITH f AS (SELECT x.*, CASE WHEN @qv = 1 THEN x.SalesID * 1000 + x.LotteryMasterID WHEN @p_type = 'C' THEN -x.LotteryMasterID
        ELSE x.SalesDetailID END AS K
    FROM ReportSalesLine x
    WHERE x.SalesDate BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE) AND x.Retailer = CASE WHEN @p_ret = 'Y' THEN 'Y' ELSE 'N' END
    AND (COALESCE(@p_bill, '') = '' OR CAST(x.SalesID AS VARCHAR) LIKE CONCAT('%', @p_bill))
    AND (COALESCE(@p_Serial, '') = '' OR x.SerialNo = @p_Serial) AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (COALESCE(@p_stoppate, '') = '' OR FORMATDATETIME(x.StopageDate, 'HH:mm') = @p_stoppate)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_ticket, ''), '%') AND (COALESCE(@p_createby, '') = '' OR x.CreatorName = @p_createby)
    AND (COALESCE(@p_Nick, '') = '' OR x.NickName LIKE CONCAT(@p_Nick, '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT [Created By], SalesID, Party, [Group], DrawDate, TicketCount, TicketName, SerialNo, SalesAmount, Stockist, SubStockist, Nick
FROM (SELECT 0 AS Ord, MIN(SalesID) AS S, K, CASE WHEN @c = 0 THEN MIN(CreatorName) END AS [Created By],
        CASE WHEN @c = 0 THEN CAST(MIN(SalesID) AS VARCHAR) END AS SalesID, MIN(UserName) AS Party, MIN(GroupCode) AS [Group],
        FORMATDATETIME(MIN(DrawDate), 'dd-MM-yyyy') AS DrawDate, SUM(Counts) AS TicketCount, MIN(TicketName) AS TicketName,
        CASE WHEN @c = 0 AND @qv = 0 THEN MIN(SerialNo) END AS SerialNo, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        MIN(StockistAbove) AS Stockist, MIN(SubStockistAbove) AS SubStockist, CASE WHEN @c = 0 THEN MIN(NickName) END AS Nick
    FROM f GROUP BY Customer, K
    UNION ALL
    SELECT 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, SUM(Counts), 'TOTAL', NULL, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), NULL, NULL, NULL
    FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, S, K;

-- procedure: PartyAccountQVMobileV1
-- The same, one line per bill and lottery (its serials added up).
SET @own = 0;
SET @qv = 1;
SET @p_type = :type;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_ret = :ret;
SET @p_bill = :bill;
SET @p_Serial = :Serial;
SET @p_grp = :grp;
SET @p_stoppate = :stoppate;
SET @p_ticket = :ticket;
SET @p_createby = :createby;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;
SET @c = CASE WHEN @p_type = 'C' AND @qv = 0 THEN 1 ELSE 0 END;

WITH f AS (SELECT x.*, CASE WHEN @qv = 1 THEN x.SalesID * 1000 + x.LotteryMasterID WHEN @p_type = 'C' THEN -x.LotteryMasterID
        ELSE x.SalesDetailID END AS K
    FROM ReportSalesLine x
    WHERE x.SalesDate BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE) AND x.Retailer = CASE WHEN @p_ret = 'Y' THEN 'Y' ELSE 'N' END
    AND (COALESCE(@p_bill, '') = '' OR CAST(x.SalesID AS VARCHAR) LIKE CONCAT('%', @p_bill))
    AND (COALESCE(@p_Serial, '') = '' OR x.SerialNo = @p_Serial) AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (COALESCE(@p_stoppate, '') = '' OR FORMATDATETIME(x.StopageDate, 'HH:mm') = @p_stoppate)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_ticket, ''), '%') AND (COALESCE(@p_createby, '') = '' OR x.CreatorName = @p_createby)
    AND (COALESCE(@p_Nick, '') = '' OR x.NickName LIKE CONCAT(@p_Nick, '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT [Created By], SalesID, Party, [Group], DrawDate, TicketCount, TicketName, SerialNo, SalesAmount, Stockist, SubStockist, Nick
FROM (SELECT 0 AS Ord, MIN(SalesID) AS S, K, CASE WHEN @c = 0 THEN MIN(CreatorName) END AS [Created By],
        CASE WHEN @c = 0 THEN CAST(MIN(SalesID) AS VARCHAR) END AS SalesID, MIN(UserName) AS Party, MIN(GroupCode) AS [Group],
        FORMATDATETIME(MIN(DrawDate), 'dd-MM-yyyy') AS DrawDate, SUM(Counts) AS TicketCount, MIN(TicketName) AS TicketName,
        CASE WHEN @c = 0 AND @qv = 0 THEN MIN(SerialNo) END AS SerialNo, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        MIN(StockistAbove) AS Stockist, MIN(SubStockistAbove) AS SubStockist, CASE WHEN @c = 0 THEN MIN(NickName) END AS Nick
    FROM f GROUP BY Customer, K
    UNION ALL
    SELECT 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, SUM(Counts), 'TOTAL', NULL, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), NULL, NULL, NULL
    FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, S, K;

-- procedure: PartyAccount_ownMobile
-- The same, of the bills I made.
SET @own = 1;
SET @qv = 0;
SET @p_type = :type;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_ret = :ret;
SET @p_bill = :bill;
SET @p_Serial = :Serial;
SET @p_grp = :grp;
SET @p_stoppate = :stoppate;
SET @p_ticket = :ticket;
SET @p_createby = :createby;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;
SET @c = CASE WHEN @p_type = 'C' AND @qv = 0 THEN 1 ELSE 0 END;

WITH f AS (SELECT x.*, CASE WHEN @qv = 1 THEN x.SalesID * 1000 + x.LotteryMasterID WHEN @p_type = 'C' THEN -x.LotteryMasterID
        ELSE x.SalesDetailID END AS K
    FROM ReportSalesLine x
    WHERE x.SalesDate BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE) AND x.Retailer = CASE WHEN @p_ret = 'Y' THEN 'Y' ELSE 'N' END
    AND (COALESCE(@p_bill, '') = '' OR CAST(x.SalesID AS VARCHAR) LIKE CONCAT('%', @p_bill))
    AND (COALESCE(@p_Serial, '') = '' OR x.SerialNo = @p_Serial) AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (COALESCE(@p_stoppate, '') = '' OR FORMATDATETIME(x.StopageDate, 'HH:mm') = @p_stoppate)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_ticket, ''), '%') AND (COALESCE(@p_createby, '') = '' OR x.CreatorName = @p_createby)
    AND (COALESCE(@p_Nick, '') = '' OR x.NickName LIKE CONCAT(@p_Nick, '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT [Created By], SalesID, Party, [Group], DrawDate, TicketCount, TicketName, SerialNo, SalesAmount, Stockist, SubStockist, Nick
FROM (SELECT 0 AS Ord, MIN(SalesID) AS S, K, CASE WHEN @c = 0 THEN MIN(CreatorName) END AS [Created By],
        CASE WHEN @c = 0 THEN CAST(MIN(SalesID) AS VARCHAR) END AS SalesID, MIN(UserName) AS Party, MIN(GroupCode) AS [Group],
        FORMATDATETIME(MIN(DrawDate), 'dd-MM-yyyy') AS DrawDate, SUM(Counts) AS TicketCount, MIN(TicketName) AS TicketName,
        CASE WHEN @c = 0 AND @qv = 0 THEN MIN(SerialNo) END AS SerialNo, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        MIN(StockistAbove) AS Stockist, MIN(SubStockistAbove) AS SubStockist, CASE WHEN @c = 0 THEN MIN(NickName) END AS Nick
    FROM f GROUP BY Customer, K
    UNION ALL
    SELECT 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, SUM(Counts), 'TOTAL', NULL, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), NULL, NULL, NULL
    FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, S, K;

-- procedure: Get_ActualWinningReport1MobileV2
-- The lines of my tree's live bills drawn from fromdt to todt that won (ReportSalesLine), with the filters of the
-- actual sales: the prize position, prize and the stockist, agent and sub-stockist amounts. The totals row first.
SET @own = 0;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_ret = :ret;
SET @p_bill = :bill;
SET @p_grp = :grp;
SET @p_stoppage = :stoppage;
SET @p_ticket = :ticket;
SET @p_createby = :createby;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT x.* FROM ReportSalesLine x
    WHERE x.PrizePosition IS NOT NULL AND CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND x.Retailer = CASE WHEN @p_ret = 'Y' THEN 'Y' ELSE 'N' END
    AND (COALESCE(@p_bill, '') = '' OR CAST(x.SalesID AS VARCHAR) LIKE CONCAT('%', @p_bill))
    AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.StopageDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_ticket, ''), '%') AND (COALESCE(@p_createby, '') = '' OR x.CreatorName = @p_createby)
    AND (COALESCE(@p_Nick, '') = '' OR x.NickName LIKE CONCAT(@p_Nick, '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT CreatedBy, [Draw Date], SalesID, Party, TicketName, Prize, Serial, [Count], PrizeAmount, Stockist, Agency, Substockist,
       Stockist1, GrandTotal, Nick
FROM (SELECT 0 AS Ord, NULL AS S, NULL AS CreatedBy, NULL AS [Draw Date], NULL AS SalesID, NULL AS Party, 'Total' AS TicketName,
        NULL AS Prize, NULL AS Serial, SUM(Counts) AS [Count], CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS Stockist, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS Agency,
        CAST(SUM(SubStockistAmount) AS DECIMAL(18, 2)) AS Substockist, NULL AS Stockist1,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS GrandTotal, NULL AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, SalesDetailID, CreatorName, DrawDate, CAST(SalesID AS VARCHAR), UserName, TicketName, PrizePosition, SerialNo, Counts,
        PrizeAmount, StockistAmount, AgentAmount, SubStockistAmount, StockistAbove, WinningAmount, NickName
    FROM f) t
ORDER BY Ord, S;

-- procedure: Get_ActualWinningReportall2
-- The same, of the bills I made.
SET @own = 1;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_ret = :ret;
SET @p_bill = :bill;
SET @p_grp = :grp;
SET @p_stoppage = :stoppage;
SET @p_ticket = :ticket;
SET @p_createby = :createby;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT x.* FROM ReportSalesLine x
    WHERE x.PrizePosition IS NOT NULL AND CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND x.Retailer = CASE WHEN @p_ret = 'Y' THEN 'Y' ELSE 'N' END
    AND (COALESCE(@p_bill, '') = '' OR CAST(x.SalesID AS VARCHAR) LIKE CONCAT('%', @p_bill))
    AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.StopageDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_ticket, ''), '%') AND (COALESCE(@p_createby, '') = '' OR x.CreatorName = @p_createby)
    AND (COALESCE(@p_Nick, '') = '' OR x.NickName LIKE CONCAT(@p_Nick, '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT CreatedBy, [Draw Date], SalesID, Party, TicketName, Prize, Serial, [Count], PrizeAmount, Stockist, Agency, Substockist,
       Stockist1, GrandTotal, Nick
FROM (SELECT 0 AS Ord, NULL AS S, NULL AS CreatedBy, NULL AS [Draw Date], NULL AS SalesID, NULL AS Party, 'Total' AS TicketName,
        NULL AS Prize, NULL AS Serial, SUM(Counts) AS [Count], CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS Stockist, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS Agency,
        CAST(SUM(SubStockistAmount) AS DECIMAL(18, 2)) AS Substockist, NULL AS Stockist1,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS GrandTotal, NULL AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, SalesDetailID, CreatorName, DrawDate, CAST(SalesID AS VARCHAR), UserName, TicketName, PrizePosition, SerialNo, Counts,
        PrizeAmount, StockistAmount, AgentAmount, SubStockistAmount, StockistAbove, WinningAmount, NickName
    FROM f) t
ORDER BY Ord, S;

-- procedure: Get_PaymentGivenSettlementSummaryWindows1
-- Settlement of my tree's parties (stockist: a party or its tree) per party and draw (date and time) from fromdt to
-- todt: sales, prize, agent and stockist amounts, winning (their sum) and balance (sales less winning); by draw
-- time (stoppage), lottery and group when given. The totals row first.
SET @d = 0;
SET @n = 0;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName ELSE x.UserName END AS Label, CAST(x.DrawDate AS DATE) AS DrawDay,
        FORMATDATETIME(x.DrawDate, 'HH:mm') AS DrawTime, CASE WHEN @d = 1 THEN x.TicketName END AS TicketName,
        CASE WHEN @d = 1 THEN x.GroupCode END AS Grp, x.Counts, x.SalesAmount, x.PrizeAmount, x.AgentAmount, x.StockistAmount,
        x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)))
SELECT DrawDate, TicketName, TicketCount, DrawTime, Grp, CustomerName, SalesAmount, PrizeAmount, AgentAmount, StockistAmount,
       WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, Nick
FROM (SELECT 0 AS Ord, CAST(NULL AS TIMESTAMP) AS DrawDate, NULL AS TicketName, SUM(Counts) AS TicketCount, 'Total' AS DrawTime,
        NULL AS Grp, 'Total' AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS AgentAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS StockistAmount, CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount,
        CASE WHEN @n = 1 THEN 'Total' END AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, CAST(DrawDay AS TIMESTAMP), TicketName, SUM(Counts), DrawTime, Grp, Label, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)),
        SUM(PrizeAmount), SUM(AgentAmount), SUM(StockistAmount), SUM(WinningAmount), CASE WHEN @n = 1 THEN Label END
    FROM f GROUP BY Label, DrawDay, DrawTime, TicketName, Grp) t
ORDER BY Ord, DrawDate, DrawTime, CustomerName, TicketName;

-- procedure: Get_PaymentGivenSettlementWindows1
-- The same per lottery of each draw (details).
SET @d = 1;
SET @n = 0;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName ELSE x.UserName END AS Label, CAST(x.DrawDate AS DATE) AS DrawDay,
        FORMATDATETIME(x.DrawDate, 'HH:mm') AS DrawTime, CASE WHEN @d = 1 THEN x.TicketName END AS TicketName,
        CASE WHEN @d = 1 THEN x.GroupCode END AS Grp, x.Counts, x.SalesAmount, x.PrizeAmount, x.AgentAmount, x.StockistAmount,
        x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)))
SELECT DrawDate, TicketName, TicketCount, DrawTime, Grp, CustomerName, SalesAmount, PrizeAmount, AgentAmount, StockistAmount,
       WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, Nick
FROM (SELECT 0 AS Ord, CAST(NULL AS TIMESTAMP) AS DrawDate, NULL AS TicketName, SUM(Counts) AS TicketCount, 'Total' AS DrawTime,
        NULL AS Grp, 'Total' AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS AgentAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS StockistAmount, CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount,
        CASE WHEN @n = 1 THEN 'Total' END AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, CAST(DrawDay AS TIMESTAMP), TicketName, SUM(Counts), DrawTime, Grp, Label, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)),
        SUM(PrizeAmount), SUM(AgentAmount), SUM(StockistAmount), SUM(WinningAmount), CASE WHEN @n = 1 THEN Label END
    FROM f GROUP BY Label, DrawDay, DrawTime, TicketName, Grp) t
ORDER BY Ord, DrawDate, DrawTime, CustomerName, TicketName;

-- procedure: Get_PaymentGivenSettlementSummaryWindows1Nick
-- The summary per nick name (bills without one left out).
SET @d = 0;
SET @n = 1;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName ELSE x.UserName END AS Label, CAST(x.DrawDate AS DATE) AS DrawDay,
        FORMATDATETIME(x.DrawDate, 'HH:mm') AS DrawTime, CASE WHEN @d = 1 THEN x.TicketName END AS TicketName,
        CASE WHEN @d = 1 THEN x.GroupCode END AS Grp, x.Counts, x.SalesAmount, x.PrizeAmount, x.AgentAmount, x.StockistAmount,
        x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)))
SELECT DrawDate, TicketName, TicketCount, DrawTime, Grp, CustomerName, SalesAmount, PrizeAmount, AgentAmount, StockistAmount,
       WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, Nick
FROM (SELECT 0 AS Ord, CAST(NULL AS TIMESTAMP) AS DrawDate, NULL AS TicketName, SUM(Counts) AS TicketCount, 'Total' AS DrawTime,
        NULL AS Grp, 'Total' AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS AgentAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS StockistAmount, CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount,
        CASE WHEN @n = 1 THEN 'Total' END AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, CAST(DrawDay AS TIMESTAMP), TicketName, SUM(Counts), DrawTime, Grp, Label, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)),
        SUM(PrizeAmount), SUM(AgentAmount), SUM(StockistAmount), SUM(WinningAmount), CASE WHEN @n = 1 THEN Label END
    FROM f GROUP BY Label, DrawDay, DrawTime, TicketName, Grp) t
ORDER BY Ord, DrawDate, DrawTime, CustomerName, TicketName;

-- procedure: Get_PaymentGivenSettlementWindows1Nick
-- The details per nick name.
SET @d = 1;
SET @n = 1;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName ELSE x.UserName END AS Label, CAST(x.DrawDate AS DATE) AS DrawDay,
        FORMATDATETIME(x.DrawDate, 'HH:mm') AS DrawTime, CASE WHEN @d = 1 THEN x.TicketName END AS TicketName,
        CASE WHEN @d = 1 THEN x.GroupCode END AS Grp, x.Counts, x.SalesAmount, x.PrizeAmount, x.AgentAmount, x.StockistAmount,
        x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%'))
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)))
SELECT DrawDate, TicketName, TicketCount, DrawTime, Grp, CustomerName, SalesAmount, PrizeAmount, AgentAmount, StockistAmount,
       WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, Nick
FROM (SELECT 0 AS Ord, CAST(NULL AS TIMESTAMP) AS DrawDate, NULL AS TicketName, SUM(Counts) AS TicketCount, 'Total' AS DrawTime,
        NULL AS Grp, 'Total' AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(PrizeAmount) AS DECIMAL(18, 2)) AS PrizeAmount, CAST(SUM(AgentAmount) AS DECIMAL(18, 2)) AS AgentAmount,
        CAST(SUM(StockistAmount) AS DECIMAL(18, 2)) AS StockistAmount, CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount,
        CASE WHEN @n = 1 THEN 'Total' END AS Nick
    FROM f HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, CAST(DrawDay AS TIMESTAMP), TicketName, SUM(Counts), DrawTime, Grp, Label, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)),
        SUM(PrizeAmount), SUM(AgentAmount), SUM(StockistAmount), SUM(WinningAmount), CASE WHEN @n = 1 THEN Label END
    FROM f GROUP BY Label, DrawDay, DrawTime, TicketName, Grp) t
ORDER BY Ord, DrawDate, DrawTime, CustomerName, TicketName;

-- procedure: Get_PaymentGiven1v
-- Net pay of my tree's parties (stockist: a party or its tree) per party and draw date from fromdt to todt (Consolidated
-- C: per party over the range): sales, winning (prize, agent and stockist amounts) and balance; a Grand Total row last.
SET @n = 0;
SET @own = 0;
SET @stk = 0;
SET @p_Consolidated = :Consolidated;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName WHEN @stk = 1 THEN x.StockistAbove ELSE x.UserName END AS Label,
        CASE WHEN @p_Consolidated = 'C' THEN NULL ELSE CAST(x.DrawDate AS DATE) END AS DrawDay, x.SalesAmount, x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%')) AND (@stk = 0 OR x.StockistAbove IS NOT NULL)
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT DrawDate, CustomerName, SalesAmount, WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, CustomerName AS Nick
FROM (SELECT 0 AS Ord, CAST(DrawDay AS TIMESTAMP) AS DrawDate, Label AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount
    FROM f GROUP BY Label, DrawDay
    UNION ALL
    SELECT 1, NULL, 'Grand Total', CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), SUM(WinningAmount) FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, DrawDate, CustomerName;

-- procedure: Get_PaymentGiven1vNick
-- The same per nick name (bills without one left out).
SET @n = 1;
SET @own = 0;
SET @stk = 0;
SET @p_Consolidated = :Consolidated;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName WHEN @stk = 1 THEN x.StockistAbove ELSE x.UserName END AS Label,
        CASE WHEN @p_Consolidated = 'C' THEN NULL ELSE CAST(x.DrawDate AS DATE) END AS DrawDay, x.SalesAmount, x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%')) AND (@stk = 0 OR x.StockistAbove IS NOT NULL)
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT DrawDate, CustomerName, SalesAmount, WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, CustomerName AS Nick
FROM (SELECT 0 AS Ord, CAST(DrawDay AS TIMESTAMP) AS DrawDate, Label AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount
    FROM f GROUP BY Label, DrawDay
    UNION ALL
    SELECT 1, NULL, 'Grand Total', CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), SUM(WinningAmount) FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, DrawDate, CustomerName;

-- procedure: Get_PaymentGiven_OWN1v
-- The same, of the bills I made.
SET @n = 0;
SET @own = 1;
SET @stk = 0;
SET @p_Consolidated = :Consolidated;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName WHEN @stk = 1 THEN x.StockistAbove ELSE x.UserName END AS Label,
        CASE WHEN @p_Consolidated = 'C' THEN NULL ELSE CAST(x.DrawDate AS DATE) END AS DrawDay, x.SalesAmount, x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%')) AND (@stk = 0 OR x.StockistAbove IS NOT NULL)
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT DrawDate, CustomerName, SalesAmount, WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, CustomerName AS Nick
FROM (SELECT 0 AS Ord, CAST(DrawDay AS TIMESTAMP) AS DrawDate, Label AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount
    FROM f GROUP BY Label, DrawDay
    UNION ALL
    SELECT 1, NULL, 'Grand Total', CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), SUM(WinningAmount) FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, DrawDate, CustomerName;

-- procedure: Get_PaymentGiven_OWNComm
-- The same, of the bills I made, per stockist of their parties.
SET @n = 0;
SET @own = 1;
SET @stk = 1;
SET @p_Consolidated = :Consolidated;
SET @p_fromdt = :fromdt;
SET @p_todt = :todt;
SET @p_stoppage = :stoppage;
SET @p_lottery = :lottery;
SET @p_grp = :grp;
SET @p_Nick = :Nick;
SET @p_stockist = :stockist;
SET @p_logintype = :logintype;
SET @p_loginuser = :loginuser;

WITH f AS (SELECT CASE WHEN @n = 1 THEN x.NickName WHEN @stk = 1 THEN x.StockistAbove ELSE x.UserName END AS Label,
        CASE WHEN @p_Consolidated = 'C' THEN NULL ELSE CAST(x.DrawDate AS DATE) END AS DrawDay, x.SalesAmount, x.WinningAmount
    FROM ReportSalesLine x
    WHERE CAST(x.DrawDate AS DATE) BETWEEN CAST(@p_fromdt AS DATE) AND CAST(@p_todt AS DATE)
    AND (COALESCE(@p_stoppage, '') = '' OR FORMATDATETIME(x.DrawDate, 'HH:mm') = @p_stoppage)
    AND x.TicketName LIKE CONCAT(COALESCE(@p_lottery, ''), '%') AND (COALESCE(@p_grp, '') = '' OR x.GroupCode = @p_grp)
    AND (@n = 0 OR x.NickName LIKE CONCAT(COALESCE(@p_Nick, ''), '%')) AND (@stk = 0 OR x.StockistAbove IS NOT NULL)
    AND (COALESCE(@p_stockist, '') IN ('', '%') OR x.Customer IN (SELECT t.Child FROM UserTree t JOIN MUserLogin n
        ON n.UserLoginID = t.Parent WHERE n.UserName = @p_stockist))
    AND (@p_logintype IN ('1', '7') OR x.Customer IN (SELECT Child FROM UserTree WHERE Parent = @p_loginuser)) AND (@own = 0 OR x.CreatedBy = @p_loginuser))
SELECT DrawDate, CustomerName, SalesAmount, WinningAmount, CAST(SalesAmount - WinningAmount AS DECIMAL(18, 2)) AS BalanceAmount, CustomerName AS Nick
FROM (SELECT 0 AS Ord, CAST(DrawDay AS TIMESTAMP) AS DrawDate, Label AS CustomerName, CAST(SUM(SalesAmount) AS DECIMAL(18, 2)) AS SalesAmount,
        CAST(SUM(WinningAmount) AS DECIMAL(18, 2)) AS WinningAmount
    FROM f GROUP BY Label, DrawDay
    UNION ALL
    SELECT 1, NULL, 'Grand Total', CAST(SUM(SalesAmount) AS DECIMAL(18, 2)), SUM(WinningAmount) FROM f HAVING COUNT(*) > 0) t
ORDER BY Ord, DrawDate, CustomerName;

-- procedure: MGetfinalaccountItemwiseDatabaseParty1
-- Trial balance of my tree's parties (customer: a name, '%' = all) from their ledger (PartyEntry, a winning of 0 left
-- out): per party the opening balance before from, debit and credit from from to to, balance and advance. The totals
-- row first.
SET @ign = 0;
SET @item = 0;
SET @date = 1;
SET @p_from = :from;
SET @p_to = :to;
SET @p_customer = :customer;
SET @p_type = :type;
SET @p_loginid = :loginid;

WITH f AS (SELECT l.CustomerID, u.UserName AS Customer, l.EntryDate, l.Dr, l.Cr, l.Advance, l.Remark,
        CASE WHEN @ign = 0 AND l.EntryDate < PARSEDATETIME(@p_from, 'MM/dd/yyyy') THEN 1 ELSE 0 END AS Early
    FROM PartyEntry l JOIN MUserLogin u ON u.UserLoginID = l.CustomerID
    WHERE (@ign = 1 OR l.EntryDate <= PARSEDATETIME(@p_to, 'MM/dd/yyyy')) AND u.UserName LIKE COALESCE(NULLIF(@p_customer, ''), '%')
    AND (l.Remark <> 'Winning' OR l.Cr > 0)
    AND (@p_type IN ('1', '7') OR l.CustomerID IN (SELECT Child FROM UserTree WHERE Parent = @p_loginid))),
c AS (SELECT CustomerID, Customer, SUM(CASE WHEN Early = 1 THEN Dr - Cr ELSE 0 END) AS Opening,
        SUM(CASE WHEN Early = 0 THEN Dr ELSE 0 END) AS Dr, SUM(CASE WHEN Early = 0 THEN Cr ELSE 0 END) AS Cr,
        SUM(Advance) AS Advance, MAX(EntryDate) AS LastDate
    FROM f GROUP BY CustomerID, Customer)
SELECT Customer, SalesDate, CAST(Opening AS DECIMAL(18, 2)) AS Opening, Dr, CAST(Cr AS DECIMAL(18, 2)) AS Cr,
       CAST(Opening + Dr - Cr AS DECIMAL(18, 2)) AS Balance, Remark, Advance AS [Advance Amount Paid]
FROM (SELECT 0 AS Ord, 'Total' AS Customer, CAST(NULL AS TIMESTAMP) AS SalesDate, CAST(SUM(Opening) AS DECIMAL(18, 2)) AS Opening,
        CAST(SUM(Dr) AS DECIMAL(18, 2)) AS Dr, CAST(SUM(Cr) AS DECIMAL(18, 2)) AS Cr, NULL AS Remark,
        CAST(SUM(Advance) AS DECIMAL(18, 2)) AS Advance
    FROM c HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, Customer, CASE WHEN @date = 1 THEN CAST(CASE WHEN @ign = 1 THEN LastDate ELSE PARSEDATETIME(@p_to, 'MM/dd/yyyy') END AS TIMESTAMP) END,
        Opening, CAST(Dr AS DECIMAL(18, 2)), Cr, NULL, Advance
    FROM c WHERE @item = 0
    UNION ALL
    SELECT 1, Customer, CAST(EntryDate AS TIMESTAMP), (SELECT COALESCE(SUM(g.Dr - g.Cr), 0) FROM f g WHERE g.CustomerID = f.CustomerID
        AND g.EntryDate < f.EntryDate), CAST(SUM(Dr) AS DECIMAL(18, 2)), SUM(Cr), LISTAGG(DISTINCT Remark, ', ') WITHIN GROUP (ORDER BY Remark), SUM(Advance)
    FROM f WHERE @item = 1 AND Early = 0 GROUP BY CustomerID, Customer, EntryDate) t
ORDER BY Ord, Customer, SalesDate;

-- procedure: MGetfinalaccountItemwiseDatabasev1
-- The same per party and day of the range, with what the entries were (Remark).
SET @ign = 0;
SET @item = 1;
SET @date = 1;
SET @p_from = :from;
SET @p_to = :to;
SET @p_customer = :customer;
SET @p_type = :type;
SET @p_loginid = :loginid;

WITH f AS (SELECT l.CustomerID, u.UserName AS Customer, l.EntryDate, l.Dr, l.Cr, l.Advance, l.Remark,
        CASE WHEN @ign = 0 AND l.EntryDate < PARSEDATETIME(@p_from, 'MM/dd/yyyy') THEN 1 ELSE 0 END AS Early
    FROM PartyEntry l JOIN MUserLogin u ON u.UserLoginID = l.CustomerID
    WHERE (@ign = 1 OR l.EntryDate <= PARSEDATETIME(@p_to, 'MM/dd/yyyy')) AND u.UserName LIKE COALESCE(NULLIF(@p_customer, ''), '%')
    AND (l.Remark <> 'Winning' OR l.Cr > 0)
    AND (@p_type IN ('1', '7') OR l.CustomerID IN (SELECT Child FROM UserTree WHERE Parent = @p_loginid))),
c AS (SELECT CustomerID, Customer, SUM(CASE WHEN Early = 1 THEN Dr - Cr ELSE 0 END) AS Opening,
        SUM(CASE WHEN Early = 0 THEN Dr ELSE 0 END) AS Dr, SUM(CASE WHEN Early = 0 THEN Cr ELSE 0 END) AS Cr,
        SUM(Advance) AS Advance, MAX(EntryDate) AS LastDate
    FROM f GROUP BY CustomerID, Customer)
SELECT Customer, SalesDate, CAST(Opening AS DECIMAL(18, 2)) AS Opening, Dr, CAST(Cr AS DECIMAL(18, 2)) AS Cr,
       CAST(Opening + Dr - Cr AS DECIMAL(18, 2)) AS Balance, Remark, Advance AS [Advance Amount Paid]
FROM (SELECT 0 AS Ord, 'Total' AS Customer, CAST(NULL AS TIMESTAMP) AS SalesDate, CAST(SUM(Opening) AS DECIMAL(18, 2)) AS Opening,
        CAST(SUM(Dr) AS DECIMAL(18, 2)) AS Dr, CAST(SUM(Cr) AS DECIMAL(18, 2)) AS Cr, NULL AS Remark,
        CAST(SUM(Advance) AS DECIMAL(18, 2)) AS Advance
    FROM c HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, Customer, CASE WHEN @date = 1 THEN CAST(CASE WHEN @ign = 1 THEN LastDate ELSE PARSEDATETIME(@p_to, 'MM/dd/yyyy') END AS TIMESTAMP) END,
        Opening, CAST(Dr AS DECIMAL(18, 2)), Cr, NULL, Advance
    FROM c WHERE @item = 0
    UNION ALL
    SELECT 1, Customer, CAST(EntryDate AS TIMESTAMP), (SELECT COALESCE(SUM(g.Dr - g.Cr), 0) FROM f g WHERE g.CustomerID = f.CustomerID
        AND g.EntryDate < f.EntryDate), CAST(SUM(Dr) AS DECIMAL(18, 2)), SUM(Cr), LISTAGG(DISTINCT Remark, ', ') WITHIN GROUP (ORDER BY Remark), SUM(Advance)
    FROM f WHERE @item = 1 AND Early = 0 GROUP BY CustomerID, Customer, EntryDate) t
ORDER BY Ord, Customer, SalesDate;

-- procedure: MGetfinalaccountItemwiseDatabasePartyIgnoreDate
-- Per party over all its entries, no date.
SET @ign = 1;
SET @item = 0;
SET @date = 0;
SET @p_from = :from;
SET @p_to = :to;
SET @p_customer = :customer;
SET @p_type = :type;
SET @p_loginid = :loginid;

WITH f AS (SELECT l.CustomerID, u.UserName AS Customer, l.EntryDate, l.Dr, l.Cr, l.Advance, l.Remark,
        CASE WHEN @ign = 0 AND l.EntryDate < PARSEDATETIME(@p_from, 'MM/dd/yyyy') THEN 1 ELSE 0 END AS Early
    FROM PartyEntry l JOIN MUserLogin u ON u.UserLoginID = l.CustomerID
    WHERE (@ign = 1 OR l.EntryDate <= PARSEDATETIME(@p_to, 'MM/dd/yyyy')) AND u.UserName LIKE COALESCE(NULLIF(@p_customer, ''), '%')
    AND (l.Remark <> 'Winning' OR l.Cr > 0)
    AND (@p_type IN ('1', '7') OR l.CustomerID IN (SELECT Child FROM UserTree WHERE Parent = @p_loginid))),
c AS (SELECT CustomerID, Customer, SUM(CASE WHEN Early = 1 THEN Dr - Cr ELSE 0 END) AS Opening,
        SUM(CASE WHEN Early = 0 THEN Dr ELSE 0 END) AS Dr, SUM(CASE WHEN Early = 0 THEN Cr ELSE 0 END) AS Cr,
        SUM(Advance) AS Advance, MAX(EntryDate) AS LastDate
    FROM f GROUP BY CustomerID, Customer)
SELECT Customer, SalesDate, CAST(Opening AS DECIMAL(18, 2)) AS Opening, Dr, CAST(Cr AS DECIMAL(18, 2)) AS Cr,
       CAST(Opening + Dr - Cr AS DECIMAL(18, 2)) AS Balance, Remark, Advance AS [Advance Amount Paid]
FROM (SELECT 0 AS Ord, 'Total' AS Customer, CAST(NULL AS TIMESTAMP) AS SalesDate, CAST(SUM(Opening) AS DECIMAL(18, 2)) AS Opening,
        CAST(SUM(Dr) AS DECIMAL(18, 2)) AS Dr, CAST(SUM(Cr) AS DECIMAL(18, 2)) AS Cr, NULL AS Remark,
        CAST(SUM(Advance) AS DECIMAL(18, 2)) AS Advance
    FROM c HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, Customer, CASE WHEN @date = 1 THEN CAST(CASE WHEN @ign = 1 THEN LastDate ELSE PARSEDATETIME(@p_to, 'MM/dd/yyyy') END AS TIMESTAMP) END,
        Opening, CAST(Dr AS DECIMAL(18, 2)), Cr, NULL, Advance
    FROM c WHERE @item = 0
    UNION ALL
    SELECT 1, Customer, CAST(EntryDate AS TIMESTAMP), (SELECT COALESCE(SUM(g.Dr - g.Cr), 0) FROM f g WHERE g.CustomerID = f.CustomerID
        AND g.EntryDate < f.EntryDate), CAST(SUM(Dr) AS DECIMAL(18, 2)), SUM(Cr), LISTAGG(DISTINCT Remark, ', ') WITHIN GROUP (ORDER BY Remark), SUM(Advance)
    FROM f WHERE @item = 1 AND Early = 0 GROUP BY CustomerID, Customer, EntryDate) t
ORDER BY Ord, Customer, SalesDate;

-- procedure: MGetfinalaccountItemwiseDatabaseIgnoreDate
-- Per party over all its entries, with the day of the last.
SET @ign = 1;
SET @item = 0;
SET @date = 1;
SET @p_from = :from;
SET @p_to = :to;
SET @p_customer = :customer;
SET @p_type = :type;
SET @p_loginid = :loginid;

WITH f AS (SELECT l.CustomerID, u.UserName AS Customer, l.EntryDate, l.Dr, l.Cr, l.Advance, l.Remark,
        CASE WHEN @ign = 0 AND l.EntryDate < PARSEDATETIME(@p_from, 'MM/dd/yyyy') THEN 1 ELSE 0 END AS Early
    FROM PartyEntry l JOIN MUserLogin u ON u.UserLoginID = l.CustomerID
    WHERE (@ign = 1 OR l.EntryDate <= PARSEDATETIME(@p_to, 'MM/dd/yyyy')) AND u.UserName LIKE COALESCE(NULLIF(@p_customer, ''), '%')
    AND (l.Remark <> 'Winning' OR l.Cr > 0)
    AND (@p_type IN ('1', '7') OR l.CustomerID IN (SELECT Child FROM UserTree WHERE Parent = @p_loginid))),
c AS (SELECT CustomerID, Customer, SUM(CASE WHEN Early = 1 THEN Dr - Cr ELSE 0 END) AS Opening,
        SUM(CASE WHEN Early = 0 THEN Dr ELSE 0 END) AS Dr, SUM(CASE WHEN Early = 0 THEN Cr ELSE 0 END) AS Cr,
        SUM(Advance) AS Advance, MAX(EntryDate) AS LastDate
    FROM f GROUP BY CustomerID, Customer)
SELECT Customer, SalesDate, CAST(Opening AS DECIMAL(18, 2)) AS Opening, Dr, CAST(Cr AS DECIMAL(18, 2)) AS Cr,
       CAST(Opening + Dr - Cr AS DECIMAL(18, 2)) AS Balance, Remark, Advance AS [Advance Amount Paid]
FROM (SELECT 0 AS Ord, 'Total' AS Customer, CAST(NULL AS TIMESTAMP) AS SalesDate, CAST(SUM(Opening) AS DECIMAL(18, 2)) AS Opening,
        CAST(SUM(Dr) AS DECIMAL(18, 2)) AS Dr, CAST(SUM(Cr) AS DECIMAL(18, 2)) AS Cr, NULL AS Remark,
        CAST(SUM(Advance) AS DECIMAL(18, 2)) AS Advance
    FROM c HAVING COUNT(*) > 0
    UNION ALL
    SELECT 1, Customer, CASE WHEN @date = 1 THEN CAST(CASE WHEN @ign = 1 THEN LastDate ELSE PARSEDATETIME(@p_to, 'MM/dd/yyyy') END AS TIMESTAMP) END,
        Opening, CAST(Dr AS DECIMAL(18, 2)), Cr, NULL, Advance
    FROM c WHERE @item = 0
    UNION ALL
    SELECT 1, Customer, CAST(EntryDate AS TIMESTAMP), (SELECT COALESCE(SUM(g.Dr - g.Cr), 0) FROM f g WHERE g.CustomerID = f.CustomerID
        AND g.EntryDate < f.EntryDate), CAST(SUM(Dr) AS DECIMAL(18, 2)), SUM(Cr), LISTAGG(DISTINCT Remark, ', ') WITHIN GROUP (ORDER BY Remark), SUM(Advance)
    FROM f WHERE @item = 1 AND Early = 0 GROUP BY CustomerID, Customer, EntryDate) t
ORDER BY Ord, Customer, SalesDate;

-- procedure: Get_Dataataglancenewv1
-- Per party of my tree (or the one picked: CUSTOMERID, else its lower-case name): the credit and payment limits,
-- the ledger's balance (Trail Balance) and advance, today's sales, and the super-agent and special-stockist %.
SELECT CAST(u.TypeOfLoginID AS VARCHAR) AS TypeOfLoginID, u.UserName AS Customer, COALESCE(t.LoginType, u.UserName) AS Description,
       COALESCE(c.Amount, 0) AS [Daily Credit Limit], COALESCE(c.PaymentLimit, 0) AS PaymentLimit,
       CAST(COALESCE((SELECT SUM(l.Dr - l.Cr) FROM PartyEntry l WHERE l.CustomerID = u.UserLoginID), 0) AS DECIMAL(18, 2)) AS [Trail Balance],
       CAST(COALESCE((SELECT SUM(x.SalesAmount) FROM ReportSalesLine x WHERE x.Customer = u.UserLoginID AND x.SalesDate = CURRENT_DATE), 0)
           AS DECIMAL(18, 2)) AS SalesAmount,
       CAST(COALESCE((SELECT SUM(l.Advance) FROM PartyEntry l WHERE l.CustomerID = u.UserLoginID), 0) AS DECIMAL(18, 2)) AS [Advacne Amount Paid],
       u.SupAgentPercentage AS Super, u.SplStkPercentage AS Special
FROM MUserLogin u LEFT JOIN MCreditLimit c ON c.CreditLimitFor = u.UserLoginID LEFT JOIN LoginTypeName t ON t.TypeOfLoginID = u.TypeOfLoginID
WHERE u.IsActive = 'Y' AND u.TypeOfLoginID IN (2, 3, 4, 6, 12) AND CAST(u.UserLoginID AS VARCHAR) <> :loginuser
AND (:logintype IN ('1', '7') OR u.UserLoginID IN (SELECT Child FROM UserTree WHERE Parent = :loginuser))
AND (COALESCE(:CUSTOMERID, '') = '' OR CAST(u.UserLoginID AS VARCHAR) = :CUSTOMERID)
AND (COALESCE(:customer, '') = '' OR LOWER(u.UserName) = :customer)
ORDER BY u.UserName;

-- procedure: OwnRateList
-- Row 0 my limits and commission %, then my rate per lottery (Amount: a sub-stockist's own amount, else the agent
-- amount; a commission agent's from its own rate master).
SELECT UserName, [Credit Limit], [Payment Limit], [Special in %], [Super in %], TicketName, Amount, Amount1, LotteryGroup
FROM (SELECT 0 AS Ord, u.UserName, COALESCE(c.Amount, 0) AS [Credit Limit], COALESCE(c.PaymentLimit, 0) AS [Payment Limit],
        u.SplStkPercentage AS [Special in %], u.SupAgentPercentage AS [Super in %], NULL AS TicketName,
        CAST(NULL AS DECIMAL(12, 3)) AS Amount, CAST(NULL AS DECIMAL(12, 3)) AS Amount1, NULL AS LotteryGroup
    FROM MUserLogin u LEFT JOIN MCreditLimit c ON c.CreditLimitFor = u.UserLoginID WHERE u.UserLoginID = :loginuser
    UNION ALL
    SELECT 1, u.UserName, NULL, NULL, NULL, NULL, l.TicketName,
        CASE WHEN u.TypeOfLoginID = 3 THEN r.SubStockistAmt ELSE r.AgentAmount END, r.SubStockistAmt, l.GroupCode
    FROM MSalesRateMaster r JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID JOIN MUserLogin u ON u.UserLoginID = r.CustomerID
    WHERE r.CustomerID = :loginuser
    UNION ALL
    SELECT 1, u.UserName, NULL, NULL, NULL, NULL, l.TicketName, r.Amount, r.Amount, l.GroupCode
    FROM MCommissionAgentRateMaster r JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID
    JOIN MUserLogin u ON u.UserLoginID = r.CommissionAgentID WHERE r.CommissionAgentID = :loginuser) t
ORDER BY Ord, TicketName;

-- procedure: TicketRateList
-- The rates per lottery of a party of my tree (customer: its name, '' = every party), by group when given: Amount
-- the sub-stockist amount (a stockist's view), Amount1 the agent amount (a sub-stockist's view).
SELECT l.TicketName, u.UserName, r.SubStockistAmt AS Amount, r.AgentAmount AS Amount1
FROM MSalesRateMaster r JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID JOIN MUserLogin u ON u.UserLoginID = r.CustomerID
WHERE u.UserName LIKE COALESCE(NULLIF(:customer, ''), '%') AND (COALESCE(:grp, '') = '' OR l.GroupCode = :grp)
AND r.CustomerID <> :createdby AND (r.CustomerID IN (SELECT Child FROM UserTree WHERE Parent = :createdby)
    OR EXISTS (SELECT 1 FROM MUserLogin v WHERE v.UserLoginID = :createdby AND v.TypeOfLoginID IN (1, 7)))
ORDER BY u.UserName, l.TicketName;

-- Stand-in for the company's stored procedures: the result screens (prize structures, result entry, the
-- result structure/entry report, result extension) and the lottery look-ups they call. Dates arrive as MM/dd/yyyy.

-- procedure: MGetlotterymasterbyname1
-- The active lotteries whose name starts with the text ('%' or '' = all), for every login type that asks.
SELECT LotteryMasterID, TicketName, GroupCode, TicketLength FROM LotteryMaster
WHERE IsActive = 'Y' AND TicketName LIKE COALESCE(:lotteryname, '') || '%' ORDER BY TicketName;

-- procedure: MGetlotterymasterbyname1_v
-- The same, also by group code and stoppage time (HH:mm) when given.
SELECT LotteryMasterID, TicketName, GroupCode, TicketLength FROM LotteryMaster
WHERE IsActive = 'Y' AND TicketName LIKE COALESCE(:lotteryname, '') || '%'
  AND (COALESCE(:grp, '') = '' OR GroupCode = :grp)
  AND (COALESCE(:stoppage, '') = '' OR FORMATDATETIME(StopageDate, 'HH:mm') = :stoppage)
ORDER BY TicketName;

-- procedure: StoppageTime
-- The stoppage times (HH:mm) of the lotteries drawing on that day (yyyy-MM-dd).
SELECT DISTINCT FORMATDATETIME(StopageDate, 'HH:mm') AS stopagetime FROM LotteryMaster
WHERE IsActive = 'Y' AND (MaxDate IS NULL OR MaxDate >= PARSEDATETIME(:date, 'yyyy-MM-dd'))
ORDER BY stopagetime;

-- procedure: Mdeletemresultstructure
DELETE FROM MResultStructure WHERE LotteryMasterID = :lottery;

-- procedure: MInsertmresultstructure
INSERT INTO MResultStructure (LotteryMasterID, PrizePosition, PrizeAmount, PrizeDigit, PrizeCount, StockistAmount,
    SubStockistAmount, AgentAmount, StartDate, EndDate)
VALUES (:lotteryid, :position, :prizeamt, :digit, :count, :stkamt, :substkamt, :agentamt,
    PARSEDATETIME(:StartDt, 'MM/dd/yyyy'), PARSEDATETIME(:enddt, 'MM/dd/yyyy'));

-- procedure: Mcreatetemprentry
-- Starts a result entry: clears the user's numbers in progress; one row per winning number of the lottery's
-- structure (PrizeCount rows per position), the number still empty.
DELETE FROM MResultEntryTemp WHERE LoginID = :loginid;
SELECT CAST(s.PrizePosition AS VARCHAR) AS PrizePosition, s.PrizeAmount AS Amount, '' AS WinningNo
FROM MResultStructure s JOIN SYSTEM_RANGE(1, 100) n ON n.X <= s.PrizeCount
WHERE s.LotteryMasterID = :lotteryid ORDER BY s.PrizePosition, n.X;

-- procedure: Mcreatetemp
INSERT INTO MResultEntryTemp (LoginID, LotteryMasterID, PrizePosition, Amount, WinningNo)
VALUES (:loginid, :lotteryid, :position, :amt, :win);

-- procedure: Mcreatetempcheck
-- 'invalid' when a number's length is not the digits of its prize position, else 'valid'; the numbers are then dropped.
SELECT CASE WHEN EXISTS (SELECT 1 FROM MResultEntryTemp t WHERE t.LoginID = :loginid AND NOT EXISTS (
        SELECT 1 FROM MResultStructure s WHERE s.LotteryMasterID = t.LotteryMasterID
        AND s.PrizePosition = t.PrizePosition AND s.PrizeDigit = LENGTH(t.WinningNo)))
    THEN 'invalid' ELSE 'valid' END AS Ticketlength;
DELETE FROM MResultEntryTemp WHERE LoginID = :loginid;

-- procedure: Mdeleteresultentry
DELETE FROM MResultEntry WHERE LotteryMasterID = :lottery AND ResultDate = CAST(PARSEDATETIME(:dt, 'MM/dd/yyyy') AS DATE);

-- procedure: MResultEntrySave scalar
-- The app's own method: tblResultEntry holds 'position|amount|number' items joined by '$'; answers the text shown.
INSERT INTO MResultEntry (LotteryMasterID, ResultDate, PrizePosition, Amount, WinningNo)
SELECT :sLotteryID, CAST(PARSEDATETIME(:sDate, 'MM/dd/yyyy') AS DATE), REGEXP_SUBSTR(item, '[^|]+', 1, 1),
    REGEXP_SUBSTR(item, '[^|]+', 1, 2), REGEXP_SUBSTR(item, '[^|]+', 1, 3)
FROM (SELECT REGEXP_SUBSTR(:tblResultEntry, '[^$]+', 1, X) AS item FROM SYSTEM_RANGE(1, 100)) items
WHERE item IS NOT NULL;
SELECT 'Result saved: ' || COUNT(*) || ' winning numbers' FROM MResultEntry
WHERE LotteryMasterID = :sLotteryID AND ResultDate = CAST(PARSEDATETIME(:sDate, 'MM/dd/yyyy') AS DATE);

-- procedure: MGetresultentrystructurev
-- S: the prize structures valid in the date range; E: the winning numbers declared in it. Lottery by name start,
-- group and stoppage time (HH:mm) when given.
SELECT [Ticket Name], [Group Code], [Start Date], [End Date], [Prize Position], Amount, [Prize Digit], [Prize Count],
    [Stockist Amt], [Sub Stockist Amt], Agent, [Result Date], [Wining No]
FROM (SELECT l.TicketName AS [Ticket Name], l.GroupCode AS [Group Code], FORMATDATETIME(s.StartDate, 'dd/MM/yyyy') AS [Start Date],
        FORMATDATETIME(s.EndDate, 'dd/MM/yyyy') AS [End Date], s.PrizePosition AS [Prize Position], s.PrizeAmount AS Amount,
        s.PrizeDigit AS [Prize Digit], s.PrizeCount AS [Prize Count], s.StockistAmount AS [Stockist Amt],
        s.SubStockistAmount AS [Sub Stockist Amt], s.AgentAmount AS Agent, NULL AS [Result Date], NULL AS [Wining No],
        l.StopageDate, CAST(NULL AS DATE) AS SortDate, s.ResultStructureID AS SortID
    FROM MResultStructure s JOIN LotteryMaster l ON l.LotteryMasterID = s.LotteryMasterID
    WHERE :type = 'S' AND s.StartDate <= PARSEDATETIME(:todate, 'MM/dd/yyyy') AND s.EndDate >= PARSEDATETIME(:fromdt, 'MM/dd/yyyy')
    UNION ALL
    SELECT l.TicketName, l.GroupCode, NULL, NULL, r.PrizePosition, r.Amount, NULL, NULL, NULL, NULL, NULL,
        FORMATDATETIME(r.ResultDate, 'dd/MM/yyyy'), r.WinningNo, l.StopageDate, r.ResultDate, r.ResultEntryID
    FROM MResultEntry r JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID
    WHERE :type = 'E' AND r.ResultDate BETWEEN PARSEDATETIME(:fromdt, 'MM/dd/yyyy') AND PARSEDATETIME(:todate, 'MM/dd/yyyy')) x
WHERE [Ticket Name] LIKE COALESCE(:Lottery, '') || '%' AND (COALESCE(:grp, '') = '' OR [Group Code] = :grp)
  AND (COALESCE(:stoppage, '') = '' OR FORMATDATETIME(StopageDate, 'HH:mm') = :stoppage)
ORDER BY [Ticket Name], SortDate, [Prize Position], SortID;

-- procedure: Update_ExtendedResultStatus
-- Enable: the extended draw is on that date (the one the login reads); Disable: no extended draw on that date.
DELETE FROM ExtendedSales WHERE :Status = 'Enable' OR DrawDate = PARSEDATETIME(:date, 'MM/dd/yyyy');
INSERT INTO ExtendedSales (DrawDate) SELECT PARSEDATETIME(:date, 'MM/dd/yyyy') WHERE :Status = 'Enable';

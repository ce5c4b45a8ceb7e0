-- Stand-in for the company's stored procedures: retailer sales, today's and tomorrow's (SalesRetailer,
-- SalesRetailerTommorow, their row adapter and the pickers EditSalesRetailerActivity / ...TomorrowActivity).
-- Format: see login.sql. Tables: schema/lottery.sql, schema/retailer.sql, and SoldByType of schema/salesdays.sql
-- (what each login type has sold, for the allotments). Retailer bills are MSales rows with Retailer 'Y' and SalesDay
-- 'Today' or 'Tomorrow'; their lines carry the draw they are for.

-- procedure: MGetRetailerTicektCountnew
-- The most one entry may carry of a serial, for the digit mode (group 1, 2 or 3).
SELECT [Count] FROM RetailerTicketCount WHERE TicketLength = :group;

-- procedure: MCheckTicketMaxAllotmentCount_Retailer
-- The ticket (TicketName, serialno) when counts more of the serial would pass the login type's allotment for the
-- draw of the date (MM/dd/yyyy): today's, or tomorrow's for a later date.
SELECT l.TicketName, CAST(:serialno AS VARCHAR(10)) AS serialno
FROM LotteryMaster l JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID
    AND d.DayKind = CASE WHEN PARSEDATETIME(:date, 'MM/dd/yyyy') > CURRENT_DATE THEN 'tom' ELSE 'tod' END
JOIN MTicketAllotment a ON a.LotteryMasterID = l.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
WHERE l.LotteryMasterID = :lotteryid AND a.MaxCount < CAST(:counts AS INT) + COALESCE((SELECT v.Sold FROM SoldByType v
    WHERE v.LotteryMasterID = l.LotteryMasterID AND v.SerialNo = :serialno AND v.DrawDate = d.DrawDate
    AND v.TypeOfLoginID = a.TypeOfLoginID), 0);

-- procedure: MCheckTicketMaxAllotmentCount_Retailerv
-- The same for today's draw.
SELECT l.TicketName, CAST(:serialno AS VARCHAR(10)) AS serialno
FROM LotteryMaster l JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID AND d.DayKind = 'tod'
JOIN MTicketAllotment a ON a.LotteryMasterID = l.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
WHERE l.LotteryMasterID = :lotteryid AND a.MaxCount < CAST(:counts AS INT) + COALESCE((SELECT v.Sold FROM SoldByType v
    WHERE v.LotteryMasterID = l.LotteryMasterID AND v.SerialNo = :serialno AND v.DrawDate = d.DrawDate
    AND v.TypeOfLoginID = a.TypeOfLoginID), 0);

-- procedure: MCheckTicketMaxAllotmentCount_RetailerTomorrowv
-- The same for tomorrow's draw.
SELECT l.TicketName, CAST(:serialno AS VARCHAR(10)) AS serialno
FROM LotteryMaster l JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID AND d.DayKind = 'tom'
JOIN MTicketAllotment a ON a.LotteryMasterID = l.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
WHERE l.LotteryMasterID = :lotteryid AND a.MaxCount < CAST(:counts AS INT) + COALESCE((SELECT v.Sold FROM SoldByType v
    WHERE v.LotteryMasterID = l.LotteryMasterID AND v.SerialNo = :serialno AND v.DrawDate = d.DrawDate
    AND v.TypeOfLoginID = a.TypeOfLoginID), 0);

-- procedure: sp_stockistQuotaCheckv
-- The ticket when qty more of the serial is over what is left of its quota for the day's draw (day Tod, Tom or ext;
-- the retailer screens send ret, which is today's).
SELECT l.TicketName, CAST(:serial AS VARCHAR(10)) AS serialno FROM QuotaLeft q JOIN LotteryMaster l ON l.LotteryMasterID = q.LotteryMasterID
WHERE q.LotteryMasterID = :ticket AND q.SerialNo = :serial AND q.QuotaLeft < CAST(:qty AS INT)
AND q.DayKind = CASE WHEN LOWER(LEFT(:day, 3)) = 'ret' THEN 'tod' ELSE LOWER(LEFT(:day, 3)) END;

-- procedure: MGetSalesRateRetailer
-- The customer's retailer rate for the lottery.
SELECT RetailerAmt AS Amount FROM MSalesRateMaster WHERE CustomerID = :customer AND LotteryMasterID = :lottery AND RetailerAmt IS NOT NULL;

-- procedure: MCheckTicketMaxAllotmentRetailerv
-- The tickets of the bill's XML that would pass the login type's allotment for today's draw.
SELECT l.TicketName, x.SerialNo AS serialno FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID AND d.DayKind = 'tod'
JOIN MTicketAllotment a ON a.LotteryMasterID = l.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
WHERE x.Param = 'inputxml' AND a.MaxCount < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y WHERE y.Param = 'inputxml'
    AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo) + COALESCE((SELECT v.Sold FROM SoldByType v
    WHERE v.LotteryMasterID = l.LotteryMasterID AND v.SerialNo = x.SerialNo AND v.DrawDate = d.DrawDate
    AND v.TypeOfLoginID = a.TypeOfLoginID), 0)
ORDER BY x.RowNo;

-- procedure: MCheckTicketMaxAllotmentRetailerTomorrowv
-- The same for tomorrow's draw.
SELECT l.TicketName, x.SerialNo AS serialno FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID AND d.DayKind = 'tom'
JOIN MTicketAllotment a ON a.LotteryMasterID = l.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
WHERE x.Param = 'inputxml' AND a.MaxCount < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y WHERE y.Param = 'inputxml'
    AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo) + COALESCE((SELECT v.Sold FROM SoldByType v
    WHERE v.LotteryMasterID = l.LotteryMasterID AND v.SerialNo = x.SerialNo AND v.DrawDate = d.DrawDate
    AND v.TypeOfLoginID = a.TypeOfLoginID), 0)
ORDER BY x.RowNo;

-- procedure: MInsertmsalesRetailerXMLvM
-- Action I (the screen's Save; Edit keeps Save hidden and Delete goes through the picker): a retailer bill of today's
-- draws from the XML lines. Lines past stoppage, over quota or over the creator's allotment are refused. Answers one
-- row per refused ticket (TicketName, serialno), then the bill (SalesID) when a line was saved.
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tod' AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft < CAST(x.Counts AS INT))
    AND NOT EXISTS (SELECT 1 FROM MTicketAllotment a WHERE a.LotteryMasterID = d.LotteryMasterID AND a.TypeOfLoginID = :logintype
        AND a.MaxCount < CAST(x.Counts AS INT) + COALESCE((SELECT v.Sold FROM SoldByType v WHERE v.LotteryMasterID = d.LotteryMasterID
            AND v.SerialNo = x.SerialNo AND v.DrawDate = d.DrawDate AND v.TypeOfLoginID = a.TypeOfLoginID), 0)));
INSERT INTO MSales (SalesDate, SalesDay, Retailer, Customer, CreatedBy, TypeOfLoginID, NickName, TokenID, ProcessID, AppVersion)
SELECT PARSEDATETIME(:date, 'dd/MM/yyyy'), 'Today', 'Y', :customer, :createdby, :logintype, NULLIF(:Nick, ''), :TokenID,
       :ProcessID, :version FROM DUAL
WHERE :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL);
SET @sid = CASE WHEN :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL)
    THEN (SELECT MAX(SalesID) FROM MSales) END;
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), d.DrawDate, d.StopageDate
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tod'
WHERE x.Param = 'inputxml' AND x.Refused IS NULL AND @sid IS NOT NULL;
SELECT TicketName, serialno, SalesID FROM (
    SELECT x.RowNo, l.TicketName, x.SerialNo AS serialno, CAST(NULL AS VARCHAR(20)) AS SalesID
    FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT) WHERE x.Refused = 'Y'
    UNION ALL SELECT 1000000, NULL, NULL, CAST(@sid AS VARCHAR(20)) FROM DUAL WHERE @sid IS NOT NULL
) t ORDER BY RowNo;

-- procedure: MInsertmsalesRetailerXMLTomorrowvM
-- The same for tomorrow's draws.
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tom' AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft < CAST(x.Counts AS INT))
    AND NOT EXISTS (SELECT 1 FROM MTicketAllotment a WHERE a.LotteryMasterID = d.LotteryMasterID AND a.TypeOfLoginID = :logintype
        AND a.MaxCount < CAST(x.Counts AS INT) + COALESCE((SELECT v.Sold FROM SoldByType v WHERE v.LotteryMasterID = d.LotteryMasterID
            AND v.SerialNo = x.SerialNo AND v.DrawDate = d.DrawDate AND v.TypeOfLoginID = a.TypeOfLoginID), 0)));
INSERT INTO MSales (SalesDate, SalesDay, Retailer, Customer, CreatedBy, TypeOfLoginID, NickName, TokenID, ProcessID, AppVersion)
SELECT PARSEDATETIME(:date, 'dd/MM/yyyy'), 'Tomorrow', 'Y', :customer, :createdby, :logintype, NULLIF(:Nick, ''), :TokenID,
       :ProcessID, :version FROM DUAL
WHERE :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL);
SET @sid = CASE WHEN :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL)
    THEN (SELECT MAX(SalesID) FROM MSales) END;
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), d.DrawDate, d.StopageDate
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tom'
WHERE x.Param = 'inputxml' AND x.Refused IS NULL AND @sid IS NOT NULL;
SELECT TicketName, serialno, SalesID FROM (
    SELECT x.RowNo, l.TicketName, x.SerialNo AS serialno, CAST(NULL AS VARCHAR(20)) AS SalesID
    FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT) WHERE x.Refused = 'Y'
    UNION ALL SELECT 1000000, NULL, NULL, CAST(@sid AS VARCHAR(20)) FROM DUAL WHERE @sid IS NOT NULL
) t ORDER BY RowNo;

-- procedure: Get_MSalesRetailerbill
-- The user's live retailer bills of today's draws, saved today.
SELECT s.SalesID, s.SalesDate, u.UserName AS Customer, SUM(d.Counts) AS Counts, SUM(d.SalesAmount) AS TotalAmt, s.NickName AS Nick
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MSalesDetails d ON d.SalesID = s.SalesID
WHERE s.CreatedBy = :created AND s.SalesDay = 'Today' AND s.Retailer = 'Y' AND s.IsDeleted = 'N' AND s.SalesDate = CURRENT_DATE
GROUP BY s.SalesID, s.SalesDate, u.UserName, s.NickName ORDER BY s.SalesID DESC;

-- procedure: Get_MSalesRetailerbillTomorrow
-- The user's live retailer bills of tomorrow's draws.
SELECT s.SalesID, s.SalesDate, u.UserName AS Customer, SUM(d.Counts) AS Counts, SUM(d.SalesAmount) AS TotalAmt, s.NickName AS Nick
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MSalesDetails d ON d.SalesID = s.SalesID
WHERE s.CreatedBy = :created AND s.SalesDay = 'Tomorrow' AND s.Retailer = 'Y' AND s.IsDeleted = 'N'
AND s.SalesDate = DATEADD(DAY, 1, CURRENT_DATE)
GROUP BY s.SalesID, s.SalesDate, u.UserName, s.NickName ORDER BY s.SalesID DESC;

-- procedure: MGetMSalesRetailerSalesdetails
-- Row 0 the user's retailer bill (salesid, Customer = party id, UserName = party name, SalesDate, TypeOfLoginID =
-- party's type), then its lines; Editable Y while the line's draw is open.
SELECT CAST(s.SalesID AS VARCHAR(20)) AS salesid, CAST(s.Customer AS VARCHAR(20)) AS Customer, u.UserName, s.SalesDate,
       CAST(u.TypeOfLoginID AS VARCHAR(5)) AS TypeOfLoginID, CAST(NULL AS INT) AS SalesID, CAST(NULL AS INT) AS LotteryMasterID,
       CAST(NULL AS VARCHAR(10)) AS SerialNo, CAST(NULL AS INT) AS Counts, CAST(NULL AS DECIMAL(12, 3)) AS SalesAmount,
       CAST(NULL AS VARCHAR(100)) AS TicketName, CAST(NULL AS INT) AS TicketLength, CAST(NULL AS DECIMAL(12, 3)) AS rate,
       CAST(NULL AS INT) AS TicketLength1, CAST(NULL AS VARCHAR(1)) AS Editable, CAST(NULL AS INT) AS SalesDetailID, 0 AS Ord
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer
WHERE s.SalesID = :salesbill AND s.CreatedBy = :created AND s.Retailer = 'Y' AND s.SalesDay = 'Today'
UNION ALL
SELECT NULL, NULL, NULL, NULL, NULL, d.SalesID, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount, l.TicketName,
       l.TicketLength, d.Rate, l.TicketLength, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END,
       d.SalesDetailID, d.SalesDetailID
FROM MSalesDetails d JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID JOIN MSales s ON s.SalesID = d.SalesID
WHERE d.SalesID = :salesbill AND s.CreatedBy = :created AND s.Retailer = 'Y' AND s.SalesDay = 'Today'
ORDER BY Ord;

-- procedure: MGetMSalesRetailerSalesdetailsTomorrow
-- The same for a retailer bill of tomorrow's draws.
SELECT CAST(s.SalesID AS VARCHAR(20)) AS salesid, CAST(s.Customer AS VARCHAR(20)) AS Customer, u.UserName, s.SalesDate,
       CAST(u.TypeOfLoginID AS VARCHAR(5)) AS TypeOfLoginID, CAST(NULL AS INT) AS SalesID, CAST(NULL AS INT) AS LotteryMasterID,
       CAST(NULL AS VARCHAR(10)) AS SerialNo, CAST(NULL AS INT) AS Counts, CAST(NULL AS DECIMAL(12, 3)) AS SalesAmount,
       CAST(NULL AS VARCHAR(100)) AS TicketName, CAST(NULL AS INT) AS TicketLength, CAST(NULL AS DECIMAL(12, 3)) AS rate,
       CAST(NULL AS INT) AS TicketLength1, CAST(NULL AS VARCHAR(1)) AS Editable, CAST(NULL AS INT) AS SalesDetailID, 0 AS Ord
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer
WHERE s.SalesID = :salesbill AND s.CreatedBy = :created AND s.Retailer = 'Y' AND s.SalesDay = 'Tomorrow'
UNION ALL
SELECT NULL, NULL, NULL, NULL, NULL, d.SalesID, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount, l.TicketName,
       l.TicketLength, d.Rate, l.TicketLength, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END,
       d.SalesDetailID, d.SalesDetailID
FROM MSalesDetails d JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID JOIN MSales s ON s.SalesID = d.SalesID
WHERE d.SalesID = :salesbill AND s.CreatedBy = :created AND s.Retailer = 'Y' AND s.SalesDay = 'Tomorrow'
ORDER BY Ord;

-- procedure: USP_SALESLINEDELETEcheck_retailer
-- A saved line of a retailer bill of today's draws: Edit Y while its draw is open. An unsaved row (ids "null")
-- finds nothing.
SELECT d.SalesID, d.SalesDetailID, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END AS Edit
FROM MSalesDetails d JOIN MSales s ON s.SalesID = d.SalesID
WHERE CAST(d.SalesID AS VARCHAR(20)) = :Salesid AND CAST(d.SalesDetailID AS VARCHAR(20)) = :SALESDETAILID AND s.SalesDay = 'Today';

-- procedure: USP_SALESLINEDELETEcheck_retailer_Tomorrow
-- The same for a retailer bill of tomorrow's draws.
SELECT d.SalesID, d.SalesDetailID, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END AS Edit
FROM MSalesDetails d JOIN MSales s ON s.SalesID = d.SalesID
WHERE CAST(d.SalesID AS VARCHAR(20)) = :Salesid AND CAST(d.SalesDetailID AS VARCHAR(20)) = :SALESDETAILID AND s.SalesDay = 'Tomorrow';

-- procedure: USP_SALESLINEDELETE_retailerv
-- Deletes one line of a retailer bill while its draw is open, keeping a copy.
INSERT INTO MSalesDeleted (SalesID, SalesDetailID, SalesDate, SalesDay, Customer, CreatedBy, LotteryMasterID, SerialNo, Counts, SalesAmount)
SELECT s.SalesID, d.SalesDetailID, s.SalesDate, s.SalesDay, s.Customer, s.CreatedBy, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount
FROM MSalesDetails d JOIN MSales s ON s.SalesID = d.SalesID
WHERE d.SalesID = :Salesid AND d.SalesDetailID = :SALESDETAILID AND d.StopageDate > CURRENT_TIMESTAMP AND s.Retailer = 'Y';
DELETE FROM MSalesDetails WHERE SalesID = :Salesid AND SalesDetailID = :SALESDETAILID AND StopageDate > CURRENT_TIMESTAMP
AND SalesID IN (SELECT SalesID FROM MSales WHERE Retailer = 'Y');

-- procedure: deletesalesnewReplaceRetailerv
-- Deletes a retailer bill of today's draws while all its draws are open; a stopped draw raises an error (ExecuteSP
-- answers false).
SELECT CAST(CONCAT('Draw time is over: ', SalesID) AS INT) FROM MSalesDetails WHERE SalesID = :id AND StopageDate <= CURRENT_TIMESTAMP;
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = :id AND Retailer = 'Y' AND SalesDay = 'Today';

-- procedure: deletesalesnewReplaceRetailerTomorrowv
-- The same for a retailer bill of tomorrow's draws.
SELECT CAST(CONCAT('Draw time is over: ', SalesID) AS INT) FROM MSalesDetails WHERE SalesID = :id AND StopageDate <= CURRENT_TIMESTAMP;
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = :id AND Retailer = 'Y' AND SalesDay = 'Tomorrow';

-- Stand-in for the company's stored procedures and web methods: the sales of other days, tomorrow's
-- (SalesTommorow, EditSalesTomorrowActivity), the extended draw's (SalesExtendedResult,
-- EditSalesExtendedResultActivity) and the day after's (SalesDayAfter, EditSalesDayAfter). Format: see login.sql.
-- Tables: schema/lottery.sql and schema/salesdays.sql; the customer lists, reservations, rates, nick names and
-- today's procedures they share are in sales.sql. Bills carry SalesDay 'Tomorrow', 'Extended' or 'DayAfter' and
-- the date of that day's draw as SalesDate; their lines the draw of that day kind ('tom', 'ext', 'day').

-- procedure: GetAllDrawTimeTomorrow
-- The draw times of tomorrow's draws.
SELECT DISTINCT FORMATDATETIME(DrawDate, 'HH:mm') AS DrawTime FROM OpenDraw WHERE DayKind = 'tom' ORDER BY DrawTime;

-- procedure: MGetlotterymasterbynamewithstoppageNewTomorrowV1
-- Lotteries of the group with tomorrow's draw open; KL 1 = Kerala lotteries only; a draw time picks that draw;
-- All 0 = the customer's favourites when it has any.
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLenght, StopageDate, StopageTime FROM OpenDraw o
WHERE DayKind = 'tom' AND TicketName LIKE :lotteryname AND GroupCode = :grp AND (:KL <> '1' OR KL = 'Y')
AND (COALESCE(:drawtime, '') = '' OR FORMATDATETIME(DrawDate, 'HH:mm') = :drawtime)
AND (:All = '1' OR NOT EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer)
     OR EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer AND f.LotteryMasterID = o.LotteryMasterID))
ORDER BY DrawDate, TicketName;

-- procedure: MGetlotterymasterbynamewithstoppageResultExtended1
-- The same for the extended draw (no draw time).
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLenght, StopageDate, StopageTime FROM OpenDraw o
WHERE DayKind = 'ext' AND TicketName LIKE :lotteryname AND GroupCode = :grp AND (:KL <> '1' OR KL = 'Y')
AND (:All = '1' OR NOT EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer)
     OR EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer AND f.LotteryMasterID = o.LotteryMasterID))
ORDER BY DrawDate, TicketName;

-- procedure: MGetlotterymasterbynamewithstoppageResultDayAfterTomorrow
-- Lotteries of the group whose name starts with lotteryname, with the day after tomorrow's draw.
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLenght, StopageDate, StopageTime FROM OpenDraw
WHERE DayKind = 'day' AND TicketName LIKE CONCAT(:lotteryname, '%') AND GroupCode = :grp ORDER BY DrawDate, TicketName;

-- procedure: MInsertmsalesXMLReplaceTomorrowv1Mobilev1
-- As MInsertmsalesXMLReplacev1Mobilev1 (sales.sql) for tomorrow's draws: I a new bill, U bill "<SalesID>!<Nick>"
-- gets the XML lines instead of its own, D deleted; lines over quota or past stoppage refused. Row 0 the bill
-- number (0 = nothing saved), then one row per refused ticket (SalesID = ticket, SalesID1 = serial).
SET @sid = CASE WHEN :action IN ('U', 'D') THEN CAST(LEFT(:id, LOCATE('!', CONCAT(:id, '!')) - 1) AS INT) END;
DELETE FROM MSalesDetails WHERE SalesID = @sid AND :action = 'U';
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = @sid AND :action = 'D';
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tom' AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft + COALESCE((SELECT SUM(r.Counts) FROM StockistQuota r
            WHERE r.ProcessID = :ProcessID AND r.LotteryMasterID = q.LotteryMasterID AND r.SerialNo = q.SerialNo
            AND r.DrawDate = q.DrawDate), 0) < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y
            WHERE y.Param = 'inputxml' AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo)));
INSERT INTO MSales (SalesDate, SalesDay, Customer, CreatedBy, TypeOfLoginID, NickName, TokenID, ProcessID, AppVersion)
SELECT PARSEDATETIME(:date, 'dd/MM/yyyy'), 'Tomorrow', :customer, :createdby, :logintype, NULLIF(:Nick, ''), :TokenID,
       :ProcessID, :version FROM DUAL
WHERE :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL);
SET @sid = CASE WHEN :action <> 'I' THEN @sid WHEN EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL)
    THEN (SELECT MAX(SalesID) FROM MSales) END;
UPDATE MSales SET Customer = :customer, NickName = COALESCE(NULLIF(:Nick, ''), NickName) WHERE SalesID = @sid AND :action = 'U';
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), d.DrawDate, d.StopageDate
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tom'
WHERE x.Param = 'inputxml' AND x.Refused IS NULL AND @sid IS NOT NULL AND :action IN ('I', 'U');
DELETE FROM StockistQuota WHERE ProcessID = :ProcessID AND SalesDay = 'tom' AND :action IN ('I', 'U');
SELECT SalesID, SalesID1 FROM (
    SELECT 0 AS RowNo, CAST(COALESCE(@sid, 0) AS VARCHAR(100)) AS SalesID, CAST(NULL AS VARCHAR(10)) AS SalesID1 FROM DUAL
    UNION ALL
    SELECT x.RowNo, l.TicketName, x.SerialNo FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
    WHERE x.Refused = 'Y'
) t ORDER BY RowNo;

-- procedure: MInsertmsalesXMLExtendedvMobilev1
-- The same for the extended draw.
SET @sid = CASE WHEN :action IN ('U', 'D') THEN CAST(LEFT(:id, LOCATE('!', CONCAT(:id, '!')) - 1) AS INT) END;
DELETE FROM MSalesDetails WHERE SalesID = @sid AND :action = 'U';
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = @sid AND :action = 'D';
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'ext' AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft + COALESCE((SELECT SUM(r.Counts) FROM StockistQuota r
            WHERE r.ProcessID = :ProcessID AND r.LotteryMasterID = q.LotteryMasterID AND r.SerialNo = q.SerialNo
            AND r.DrawDate = q.DrawDate), 0) < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y
            WHERE y.Param = 'inputxml' AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo)));
INSERT INTO MSales (SalesDate, SalesDay, Customer, CreatedBy, TypeOfLoginID, NickName, TokenID, ProcessID, AppVersion)
SELECT PARSEDATETIME(:date, 'dd/MM/yyyy'), 'Extended', :customer, :createdby, :logintype, NULLIF(:Nick, ''), :TokenID,
       :ProcessID, :version FROM DUAL
WHERE :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL);
SET @sid = CASE WHEN :action <> 'I' THEN @sid WHEN EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL)
    THEN (SELECT MAX(SalesID) FROM MSales) END;
UPDATE MSales SET Customer = :customer, NickName = COALESCE(NULLIF(:Nick, ''), NickName) WHERE SalesID = @sid AND :action = 'U';
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), d.DrawDate, d.StopageDate
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'ext'
WHERE x.Param = 'inputxml' AND x.Refused IS NULL AND @sid IS NOT NULL AND :action IN ('I', 'U');
DELETE FROM StockistQuota WHERE ProcessID = :ProcessID AND SalesDay = 'ext' AND :action IN ('I', 'U');
SELECT SalesID, SalesID1 FROM (
    SELECT 0 AS RowNo, CAST(COALESCE(@sid, 0) AS VARCHAR(100)) AS SalesID, CAST(NULL AS VARCHAR(10)) AS SalesID1 FROM DUAL
    UNION ALL
    SELECT x.RowNo, l.TicketName, x.SerialNo FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
    WHERE x.Refused = 'Y'
) t ORDER BY RowNo;

-- procedure: Get_MSalesbillTomorrow
-- The user's live bills for tomorrow.
SELECT SalesID, SalesDate, Customer, Counts, TotalAmt, Nick FROM SalesBillList
WHERE CreatedBy = :created AND SalesDay = 'Tomorrow' AND SalesDate = DATEADD(DAY, 1, CURRENT_DATE) ORDER BY SalesID DESC;

-- procedure: Get_MSalesbillExtended
-- The user's live bills for the extended draw.
SELECT SalesID, SalesDate, Customer, Counts, TotalAmt, Nick FROM SalesBillList
WHERE CreatedBy = :created AND SalesDay = 'Extended' AND SalesDate = (SELECT CAST(MAX(DrawDate) AS DATE) FROM ExtendedSales)
ORDER BY SalesID DESC;

-- procedure: Get_MSalesbillDayAfter
-- The user's live bills for the day after tomorrow.
SELECT SalesID, SalesDate, Customer, Counts, TotalAmt, Nick FROM SalesBillList
WHERE CreatedBy = :created AND SalesDay = 'DayAfter' AND SalesDate = DATEADD(DAY, 2, CURRENT_DATE) ORDER BY SalesID DESC;

-- procedure: MGetsalesdetailsTomorrow
SELECT salesid, Customer, UserName, SalesDate, TypeOfLoginID, CASE WHEN Ord > 0 THEN BillID END AS SalesID, LotteryMasterID,
       SerialNo, Counts, SalesAmount, TicketName, TicketLength, rate, TicketLength1, Editable, SalesDetailID
FROM SalesBillDetail WHERE BillID = :salesbill ORDER BY Ord;

-- procedure: MGetsalesdetailsExtended
SELECT salesid, Customer, UserName, SalesDate, TypeOfLoginID, CASE WHEN Ord > 0 THEN BillID END AS SalesID, LotteryMasterID,
       SerialNo, Counts, SalesAmount, TicketName, TicketLength, rate, TicketLength1, Editable, SalesDetailID
FROM SalesBillDetail WHERE BillID = :salesbill ORDER BY Ord;

-- procedure: MGetsalesdetailsDayAfter
-- The day-after picker sends its check box's tag "<SalesID>!<Nick>".
SELECT salesid, Customer, UserName, SalesDate, TypeOfLoginID, CASE WHEN Ord > 0 THEN BillID END AS SalesID, LotteryMasterID,
       SerialNo, Counts, SalesAmount, TicketName, TicketLength, rate, TicketLength1, Editable, SalesDetailID
FROM SalesBillDetail WHERE BillID = CAST(LEFT(:salesbill, LOCATE('!', CONCAT(:salesbill, '!')) - 1) AS INT) ORDER BY Ord;

-- procedure: USP_SALESLINEDELETEcheckTomorrow
-- EDIT Y while the line's draw is open (the delete itself: USP_SALESLINEDELETEv, sales.sql).
SELECT SalesID, SalesDetailID, CASE WHEN StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END AS EDIT
FROM MSalesDetails WHERE SalesID = :Salesid AND SalesDetailID = :SALESDETAILID;

-- procedure: USP_SALESLINEDELETEcheck_extend
SELECT SalesID, SalesDetailID, CASE WHEN StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END AS EDIT
FROM MSalesDetails WHERE SalesID = :Salesid AND SalesDetailID = :SALESDETAILID;

-- procedure: deletesalesnewReplaceTomorrowv
-- Deletes a bill while all its draws are open; a bill with a stopped draw raises an error (ExecuteSP answers false).
SELECT CAST(CONCAT('Draw time is over: ', SalesID) AS INT) FROM MSalesDetails WHERE SalesID = :id AND StopageDate <= CURRENT_TIMESTAMP;
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = :id AND SalesDay = 'Tomorrow';

-- procedure: deletesalesnewReplaceExtendedv
SELECT CAST(CONCAT('Draw time is over: ', SalesID) AS INT) FROM MSalesDetails WHERE SalesID = :id AND StopageDate <= CURRENT_TIMESTAMP;
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = :id AND SalesDay = 'Extended';

-- procedure: MCheckTicketMaxAllotmentDayAfterCount
-- The ticket (TicketName, serialno) when counts more of the serial would pass the login type's allotment for the
-- day-after draw.
SELECT o.TicketName, CAST(:serialno AS VARCHAR(10)) AS serialno FROM OpenDraw o
JOIN MTicketAllotment a ON a.LotteryMasterID = o.LotteryMasterID AND a.TypeOfLoginID = :typeoflogin
LEFT JOIN SoldByType s ON s.TypeOfLoginID = a.TypeOfLoginID AND s.LotteryMasterID = o.LotteryMasterID
    AND s.SerialNo = :serialno AND s.DrawDate = o.DrawDate
WHERE o.DayKind = 'day' AND o.LotteryMasterID = :lotteryid AND COALESCE(s.Sold, 0) + CAST(:counts AS INT) > a.MaxCount;

-- procedure: MCheckTicketMaxAllotmentDayAfter scalar
-- Web method: tbl "<lottery>|<serial>|<count>|<amount>$..."; answers the first ticket past the login type's
-- allotment for the day-after draw as <TicketName>…</TicketName><serialno>…</serialno>, or nothing.
INSERT INTO XmlRows (Param, RowNo, Tag, LotteryID, SerialNo, Counts)
SELECT 'tbl', X, 'Row', REGEXP_SUBSTR(item, '[^|]+', 1, 1), REGEXP_SUBSTR(item, '[^|]+', 1, 2), REGEXP_SUBSTR(item, '[^|]+', 1, 3)
FROM (SELECT X, REGEXP_SUBSTR(:tbl, '[^$]+', 1, X) AS item FROM SYSTEM_RANGE(1, 1000)) i WHERE item IS NOT NULL;
SELECT CONCAT('<NewDataSet><Table><TicketName>', o.TicketName, '</TicketName><serialno>', x.SerialNo, '</serialno></Table></NewDataSet>')
FROM XmlRows x JOIN OpenDraw o ON o.LotteryMasterID = CAST(x.LotteryID AS INT) AND o.DayKind = 'day'
JOIN MTicketAllotment a ON a.LotteryMasterID = o.LotteryMasterID AND a.TypeOfLoginID = :sTypeOfLoginID
LEFT JOIN SoldByType s ON s.TypeOfLoginID = a.TypeOfLoginID AND s.LotteryMasterID = o.LotteryMasterID
    AND s.SerialNo = x.SerialNo AND s.DrawDate = o.DrawDate
WHERE x.Param = 'tbl' AND COALESCE(s.Sold, 0) + CAST(x.Counts AS INT) > a.MaxCount ORDER BY x.RowNo;

-- procedure: MGetPaymentlimitcustomer
-- What is left today of the seller's payment limit, then of its parent's (the upper limit); only limits that are set.
SELECT c.PaymentLimit - COALESCE((SELECT SUM(d.SalesAmount) FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
    WHERE s.CreatedBy = c.CreditLimitFor AND CAST(s.CreatedDate AS DATE) = CURRENT_DATE AND s.IsDeleted = 'N'), 0) AS PAYMENTLIMIT
FROM MCreditLimit c WHERE c.PaymentLimit IS NOT NULL
AND (c.CreditLimitFor = :customer OR c.CreditLimitFor = (SELECT Createdby FROM MUserLogin WHERE UserLoginID = :customer))
ORDER BY CASE WHEN c.CreditLimitFor = :customer THEN 1 ELSE 2 END;

-- procedure: MGetcreditlimitcustomer
-- What is left today of the seller's daily credit, when it has one.
SELECT c.DailyCredit - COALESCE((SELECT SUM(d.SalesAmount) FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
    WHERE s.CreatedBy = c.CreditLimitFor AND CAST(s.CreatedDate AS DATE) = CURRENT_DATE AND s.IsDeleted = 'N'), 0) AS CreditLimit
FROM MCreditLimit c WHERE c.CreditLimitFor = :customer AND c.DailyCredit IS NOT NULL;

-- procedure: MSaleExtendedSave scalar
-- Web method of the day-after sales: a new bill (flagEdit false) or bill sBillNo ("<SalesID>!<Nick>") replaced,
-- from tblSales "<lottery>|<serial>|<count>|<amount>$..." for the draws of the day after sDate (MM/dd/yyyy).
-- Answers "<message>|<bill>", or a message naming the sales time when a draw's stoppage has passed (nothing saved).
INSERT INTO XmlRows (Param, RowNo, Tag, LotteryID, SerialNo, Counts, SalesAmount)
SELECT 'tblsales', X, 'Row', REGEXP_SUBSTR(item, '[^|]+', 1, 1), REGEXP_SUBSTR(item, '[^|]+', 1, 2),
       REGEXP_SUBSTR(item, '[^|]+', 1, 3), REGEXP_SUBSTR(item, '[^|]+', 1, 4)
FROM (SELECT X, REGEXP_SUBSTR(:tblSales, '[^$]+', 1, X) AS item FROM SYSTEM_RANGE(1, 1000)) i WHERE item IS NOT NULL;
SET @stopped = (SELECT MIN(l.TicketName) FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
    WHERE NOT EXISTS (SELECT 1 FROM OpenDraw o WHERE o.LotteryMasterID = l.LotteryMasterID AND o.DayKind = 'day'));
SET @sid = CASE WHEN @stopped IS NULL AND :flagEdit = 'true' THEN CAST(LEFT(:sBillNo, LOCATE('!', CONCAT(:sBillNo, '!')) - 1) AS INT) END;
DELETE FROM MSalesDetails WHERE SalesID = @sid;
UPDATE MSales SET Customer = :sCustID WHERE SalesID = @sid;
INSERT INTO MSales (SalesDate, SalesDay, Customer, CreatedBy, TypeOfLoginID, AppVersion)
SELECT DATEADD(DAY, 2, PARSEDATETIME(:sDate, 'MM/dd/yyyy')), 'DayAfter', :sCustID, UserLoginID, TypeOfLoginID, :logintype
FROM MUserLogin WHERE UserLoginID = :loginuser AND @stopped IS NULL AND :flagEdit <> 'true';
SET @sid = CASE WHEN @stopped IS NOT NULL THEN NULL WHEN :flagEdit = 'true' THEN @sid ELSE (SELECT MAX(SalesID) FROM MSales) END;
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, o.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), o.DrawDate, o.StopageDate
FROM XmlRows x JOIN OpenDraw o ON o.LotteryMasterID = CAST(x.LotteryID AS INT) AND o.DayKind = 'day' WHERE @sid IS NOT NULL;
SELECT CASE WHEN @stopped IS NOT NULL THEN CONCAT('Sales time is over for ', @stopped, '.')
       ELSE CONCAT('Record has been saved/updated|', @sid) END FROM DUAL;

-- procedure: Insert_AuditLog
INSERT INTO AuditLog (LoginID, SalesID, Device) VALUES (:loginid, :salesid, :device);

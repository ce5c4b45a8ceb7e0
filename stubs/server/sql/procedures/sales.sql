-- Stand-in for the company's stored procedures: today's sales (SalesFragmentNew, EditSalesActivity) and the
-- customer lists by login type that other screens share. Format: see login.sql. Tables: schema/lottery.sql.

-- procedure: Get_Alarm
SELECT AlarmValue FROM MAlarm;

-- procedure: getpasscode
-- The pass code the user last logged in with; no row sends the user back to the login.
SELECT TOP 1 PassCode FROM UserPasscode WHERE UserLoginID = :loginid ORDER BY UserPasscodeID DESC;

-- procedure: GetMstoppagealarm
-- Minutes to the next stoppage of today's draws.
SELECT CAST(MIN(DATEDIFF(MINUTE, CURRENT_TIMESTAMP, StopageDate)) AS VARCHAR) AS Minutes
FROM LotteryMaster WHERE IsActive = 'Y' AND StopageDate > CURRENT_TIMESTAMP;

-- procedure: Get_Token
INSERT INTO MToken (CreatedBy, SalesDay) VALUES (:createdBy, :Day);
SELECT MAX(TokenID) AS TokenID FROM MToken WHERE CreatedBy = :createdBy;

-- procedure: MGetstockist21
-- Stockists (value Y), or every party below them (N, or no value sent), whose name starts with customer.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND UserName LIKE CONCAT(:customer, '%')
AND ((:value = 'Y' AND TypeOfLoginID = 2) OR (COALESCE(:value, 'N') = 'N' AND TypeOfLoginID IN (2, 3, 4, 6, 12)))
ORDER BY UserName;

-- procedure: MGetsubstockist1
-- The stockist's sub-stockists.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND TypeOfLoginID = 3 AND Stockist = :loginid AND UserName LIKE CONCAT(:customer, '%')
ORDER BY UserName;

-- procedure: MGetagent2
-- The sub-stockist's agents, customers and retailers.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND SubStockist = :loginid AND UserName LIKE CONCAT(:customer, '%')
ORDER BY UserName;

-- procedure: MGetcustomer1
-- An agent or customer sells to itself and to the parties it created.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND (UserLoginID = :loginid OR Createdby = :loginid) AND UserName LIKE CONCAT(:customer, '%')
ORDER BY UserName;

-- procedure: MGetstockistCommissionAgent
-- The stockists of a commission agent.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, UserName AS Description, PreferredDB FROM MUserLogin
WHERE IsActive = 'Y' AND TypeOfLoginID = 2 AND CommissionAgent = :createdby AND UserName LIKE CONCAT(:customer, '%')
ORDER BY UserName;

-- procedure: ClearBlankstockistQuota
-- Releases this device's reservations for the day.
DELETE FROM StockistQuota WHERE ProcessID = :ProcessID AND SalesDay = LOWER(LEFT(:day, 3));

-- procedure: ClearBlankstockistQuotaUncheck
-- Releases the reservation of one unsaved row.
DELETE FROM StockistQuota WHERE StockistQuotaID = (SELECT MIN(StockistQuotaID) FROM StockistQuota
    WHERE ProcessID = :ProcessID AND SalesDay = LOWER(LEFT(:Day, 3)) AND LotteryMasterID = :ticket
    AND SerialNo = :serial AND Counts = :count);

-- procedure: GetAllDrawTime
-- The draw times still open today.
SELECT DISTINCT FORMATDATETIME(DrawDate, 'HH:mm') AS DrawTime FROM LotteryMaster
WHERE IsActive = 'Y' AND StopageDate > CURRENT_TIMESTAMP ORDER BY DrawTime;

-- procedure: MGetlotterymasterbynamewithstoppageNewV1
-- Lotteries of the group whose stoppage on the given date (MM/dd/yyyy) has not passed; KL 1 = Kerala
-- lotteries only; a draw time picks that draw; All 0 = the customer's favourites when it has any.
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLength AS TicketLenght, StopageDate,
       FORMATDATETIME(StopageDate, 'HH:mm') AS StopageTime
FROM LotteryMaster l
WHERE IsActive = 'Y' AND TicketName LIKE :lotteryname AND GroupCode = :grp
AND DATEADD(DAY, DATEDIFF(DAY, CURRENT_DATE, PARSEDATETIME(:stopdate, 'MM/dd/yyyy')), StopageDate) > CURRENT_TIMESTAMP
AND (MaxDate IS NULL OR MaxDate >= PARSEDATETIME(:stopdate, 'MM/dd/yyyy'))
AND (:KL <> '1' OR KL = 'Y')
AND (COALESCE(:drawtime, '') = '' OR FORMATDATETIME(DrawDate, 'HH:mm') = :drawtime)
AND (:All = '1' OR NOT EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer)
     OR EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :customer AND f.LotteryMasterID = l.LotteryMasterID))
ORDER BY DrawDate, TicketName;

-- procedure: Get_nickName
SELECT DISTINCT NickName FROM MNickName WHERE CreatedBy = :createdby AND NickName LIKE CONCAT(:nickname, '%')
ORDER BY NickName;

-- procedure: UpdateNickName
UPDATE MSales SET NickName = :Nick WHERE SalesID = :id;
INSERT INTO MNickName (CreatedBy, NickName) SELECT CreatedBy, :Nick FROM MSales s WHERE SalesID = :id
AND NOT EXISTS (SELECT 1 FROM MNickName n WHERE n.CreatedBy = s.CreatedBy AND n.NickName = :Nick);

-- procedure: StockistQuataInsertOnCount
-- Reserves count of one serial for this device when the draw is open and the quota allows it; else answers
-- the ticket (TicketName, serialno).
SET @ok = (SELECT COUNT(*) FROM LotteryDraw d WHERE d.LotteryMasterID = :lotteryid AND d.DayKind = LOWER(LEFT(:Day, 3))
    AND d.StopageDate > CURRENT_TIMESTAMP AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID
    AND q.SerialNo = :serialno AND q.DrawDate = d.DrawDate AND q.QuotaLeft < CAST(:count AS INT)));
INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, Customer, Stockist, TypeOfLoginID, SalesDay, DrawDate, ProcessID)
SELECT LotteryMasterID, :serialno, :count, :Customer, :loginuser, :loginType, DayKind, DrawDate, :ProcessID
FROM LotteryDraw WHERE LotteryMasterID = :lotteryid AND DayKind = LOWER(LEFT(:Day, 3)) AND @ok = 1;
SELECT TicketName, CAST(:serialno AS VARCHAR(10)) AS serialno FROM LotteryMaster WHERE LotteryMasterID = :lotteryid AND @ok = 0;

-- procedure: StockistQuataInsertOnCount_xml
-- The same for every line of the XML at once: all reserved, or none and the refused tickets answered.
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = LOWER(LEFT(:Day, 3)) AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y
            WHERE y.Param = 'inputxml' AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo)));
INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, Customer, Stockist, TypeOfLoginID, SalesDay, DrawDate, ProcessID)
SELECT d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), :Customer, :loginuser, :loginType, d.DayKind, d.DrawDate, :ProcessID
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = LOWER(LEFT(:Day, 3))
WHERE x.Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM XmlRows r WHERE r.Refused = 'Y');
SELECT l.TicketName, x.SerialNo AS serialno FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
WHERE x.Refused = 'Y' ORDER BY x.RowNo;

-- procedure: MGetsalesrate1
-- The customer's unit rate for the lottery: the sub-stockist amount for a sub-stockist, else the agent amount.
SELECT CASE WHEN u.TypeOfLoginID = 3 THEN r.SubStockistAmt ELSE r.AgentAmount END AS Amount
FROM MSalesRateMaster r JOIN MUserLogin u ON u.UserLoginID = r.CustomerID
WHERE r.CustomerID = :customer AND r.LotteryMasterID = :lottery;

-- procedure: MGetPaymentlimitcustomerv2
-- What is left today of the party's payment limit, then of the seller's (the upper limit); only the limits
-- that are set.
SELECT PAYMENTLIMIT FROM (
    SELECT 1 AS Ord, c.PaymentLimit - COALESCE((SELECT SUM(d.SalesAmount) FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
        WHERE s.Customer = c.CreditLimitFor AND s.SalesDate = CURRENT_DATE AND s.IsDeleted = 'N'), 0) AS PAYMENTLIMIT
    FROM MCreditLimit c WHERE c.CreditLimitFor = :party AND c.PaymentLimit IS NOT NULL
    UNION ALL
    SELECT 2, c.PaymentLimit - COALESCE((SELECT SUM(d.SalesAmount) FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
        WHERE s.CreatedBy = c.CreditLimitFor AND s.SalesDate = CURRENT_DATE AND s.IsDeleted = 'N'), 0)
    FROM MCreditLimit c WHERE c.CreditLimitFor = :customer AND c.PaymentLimit IS NOT NULL
) t ORDER BY Ord;

-- procedure: MInsertmsalesXMLReplacev1Mobilev1
-- action I: a new bill of today's draws from the XML lines; U: bill id ("<SalesID>!<Nick>") gets the XML lines
-- instead of its own; D: the bill deleted. Lines over quota or past stoppage are refused. Answers the bill
-- number in row 0 (0 = nothing saved), then one row per refused ticket (SalesID = ticket, SalesID1 = serial).
SET @sid = CASE WHEN :action IN ('U', 'D') THEN CAST(LEFT(:id, LOCATE('!', CONCAT(:id, '!')) - 1) AS INT) END;
DELETE FROM MSalesDetails WHERE SalesID = @sid AND :action = 'U';
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = @sid AND :action = 'D';
UPDATE XmlRows x SET Refused = 'Y' WHERE Param = 'inputxml' AND NOT EXISTS (SELECT 1 FROM LotteryDraw d
    WHERE d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tod' AND d.StopageDate > CURRENT_TIMESTAMP
    AND NOT EXISTS (SELECT 1 FROM QuotaLeft q WHERE q.LotteryMasterID = d.LotteryMasterID AND q.SerialNo = x.SerialNo
        AND q.DrawDate = d.DrawDate AND q.QuotaLeft + COALESCE((SELECT SUM(r.Counts) FROM StockistQuota r
            WHERE r.ProcessID = :ProcessID AND r.LotteryMasterID = q.LotteryMasterID AND r.SerialNo = q.SerialNo
            AND r.DrawDate = q.DrawDate), 0) < (SELECT SUM(CAST(y.Counts AS INT)) FROM XmlRows y
            WHERE y.Param = 'inputxml' AND y.LotteryID = x.LotteryID AND y.SerialNo = x.SerialNo)));
INSERT INTO MSales (SalesDate, SalesDay, Customer, CreatedBy, TypeOfLoginID, NickName, TokenID, ProcessID, AppVersion)
SELECT PARSEDATETIME(:date, 'dd/MM/yyyy'), 'Today', :customer, :createdby, :logintype, NULLIF(:Nick, ''), :TokenID,
       :ProcessID, :version FROM DUAL
WHERE :action = 'I' AND EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL);
SET @sid = CASE WHEN :action <> 'I' THEN @sid WHEN EXISTS (SELECT 1 FROM XmlRows WHERE Param = 'inputxml' AND Refused IS NULL)
    THEN (SELECT MAX(SalesID) FROM MSales) END;
UPDATE MSales SET Customer = :customer, NickName = COALESCE(NULLIF(:Nick, ''), NickName) WHERE SalesID = @sid AND :action = 'U';
INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)
SELECT @sid, d.LotteryMasterID, x.SerialNo, CAST(x.Counts AS INT), CAST(x.SalesAmount AS DECIMAL(12, 3)) / CAST(x.Counts AS INT),
       CAST(x.SalesAmount AS DECIMAL(12, 3)), d.DrawDate, d.StopageDate
FROM XmlRows x JOIN LotteryDraw d ON d.LotteryMasterID = CAST(x.LotteryID AS INT) AND d.DayKind = 'tod'
WHERE x.Param = 'inputxml' AND x.Refused IS NULL AND @sid IS NOT NULL AND :action IN ('I', 'U');
DELETE FROM StockistQuota WHERE ProcessID = :ProcessID AND SalesDay = 'tod' AND :action IN ('I', 'U');
SELECT SalesID, SalesID1 FROM (
    SELECT 0 AS RowNo, CAST(COALESCE(@sid, 0) AS VARCHAR(100)) AS SalesID, CAST(NULL AS VARCHAR(10)) AS SalesID1 FROM DUAL
    UNION ALL
    SELECT x.RowNo, l.TicketName, x.SerialNo FROM XmlRows x JOIN LotteryMaster l ON l.LotteryMasterID = CAST(x.LotteryID AS INT)
    WHERE x.Refused = 'Y'
) t ORDER BY RowNo;

-- procedure: Get_MSalesbill
-- The user's live bills of today's draws, saved today.
SELECT s.SalesID, s.SalesDate, u.UserName AS Customer, SUM(d.Counts) AS Counts, SUM(d.SalesAmount) AS TotalAmt, s.NickName AS Nick
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MSalesDetails d ON d.SalesID = s.SalesID
WHERE s.CreatedBy = :created AND s.SalesDay = 'Today' AND s.Retailer = 'N' AND s.IsDeleted = 'N' AND s.SalesDate = CURRENT_DATE
GROUP BY s.SalesID, s.SalesDate, u.UserName, s.NickName ORDER BY s.SalesID DESC;

-- procedure: MAbletoeditornot
-- Bills can be edited while a draw of today is open: Minutes empty; else the minutes since the last stoppage.
SELECT CASE WHEN MAX(StopageDate) > CURRENT_TIMESTAMP THEN ''
       ELSE CAST(DATEDIFF(MINUTE, MAX(StopageDate), CURRENT_TIMESTAMP) AS VARCHAR) END AS Minutes
FROM LotteryMaster WHERE IsActive = 'Y';

-- procedure: MGetsalesdetails
-- Row 0 the bill (salesid, Customer = party id, UserName = party name, SalesDate, TypeOfLoginID = party's type),
-- then its lines; Editable Y while the line's draw is open.
SELECT CAST(s.SalesID AS VARCHAR(20)) AS salesid, CAST(s.Customer AS VARCHAR(20)) AS Customer, u.UserName, s.SalesDate,
       CAST(u.TypeOfLoginID AS VARCHAR(5)) AS TypeOfLoginID, CAST(NULL AS INT) AS SalesID, CAST(NULL AS INT) AS LotteryMasterID,
       CAST(NULL AS VARCHAR(10)) AS SerialNo, CAST(NULL AS INT) AS Counts, CAST(NULL AS DECIMAL(12, 3)) AS SalesAmount,
       CAST(NULL AS VARCHAR(100)) AS TicketName, CAST(NULL AS INT) AS TicketLength, CAST(NULL AS DECIMAL(12, 3)) AS rate,
       CAST(NULL AS INT) AS TicketLength1, CAST(NULL AS VARCHAR(1)) AS Editable, CAST(NULL AS INT) AS SalesDetailID, 0 AS Ord
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer WHERE s.SalesID = :salesbill
UNION ALL
SELECT NULL, NULL, NULL, NULL, NULL, d.SalesID, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount, l.TicketName,
       l.TicketLength, d.Rate, l.TicketLength, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END,
       d.SalesDetailID, d.SalesDetailID
FROM MSalesDetails d JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID WHERE d.SalesID = :salesbill
ORDER BY Ord;

-- procedure: USP_SALESLINEDELETEcheck
-- EDIT Y while the line's draw is open.
SELECT SalesID, SalesDetailID, CASE WHEN StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END AS EDIT
FROM MSalesDetails WHERE SalesID = :Salesid AND SalesDetailID = :SALESDETAILID;

-- procedure: USP_SALESLINEDELETEv
-- Deletes one line of a bill while its draw is open, keeping a copy.
INSERT INTO MSalesDeleted (SalesID, SalesDetailID, SalesDate, SalesDay, Customer, CreatedBy, LotteryMasterID, SerialNo, Counts, SalesAmount)
SELECT s.SalesID, d.SalesDetailID, s.SalesDate, s.SalesDay, s.Customer, s.CreatedBy, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount
FROM MSalesDetails d JOIN MSales s ON s.SalesID = d.SalesID
WHERE d.SalesID = :Salesid AND d.SalesDetailID = :SALESDETAILID AND d.StopageDate > CURRENT_TIMESTAMP;
DELETE FROM MSalesDetails WHERE SalesID = :Salesid AND SalesDetailID = :SALESDETAILID AND StopageDate > CURRENT_TIMESTAMP;

-- procedure: deletesalesnewReplacev
-- Deletes a bill while all its draws are open; a bill with a stopped draw raises an error (ExecuteSP answers false).
SELECT CAST(CONCAT('Draw time is over: ', SalesID) AS INT) FROM MSalesDetails WHERE SalesID = :id AND StopageDate <= CURRENT_TIMESTAMP;
UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CURRENT_TIMESTAMP WHERE SalesID = :id;

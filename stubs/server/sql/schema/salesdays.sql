-- Stand-in for the company's database: what the sales of other days (tomorrow, the extended draw, the day after)
-- need beyond the shared lottery model (schema/lottery.sql). Loaded after it.

-- The window of the day in which one entry of the day-after sales may hold at most Count tickets (the app reads
-- it as mloto4.[dbo].[TicketCountManager]); StartTime / EndTime 'HH:mm'.
CREATE SCHEMA IF NOT EXISTS dbo;
CREATE TABLE dbo.TicketCountManager (
    [count] INT NOT NULL,
    StartTime VARCHAR(5) NOT NULL,
    EndTime VARCHAR(5) NOT NULL
);

-- Who saved sales from which device (Insert_AuditLog).
CREATE TABLE AuditLog (
    AuditLogID INT IDENTITY PRIMARY KEY,
    LoginID INT,
    SalesID INT,
    Device VARCHAR(50),
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- The lotteries with each day kind's draw (LotteryDraw) whose stoppage has not passed.
CREATE VIEW OpenDraw AS
SELECT l.LotteryMasterID, l.TicketName, d.DrawDate, l.GroupCode, l.TicketLength AS TicketLenght, d.StopageDate,
       FORMATDATETIME(d.StopageDate, 'HH:mm') AS StopageTime, d.DayKind, l.KL
FROM LotteryMaster l JOIN LotteryDraw d ON d.LotteryMasterID = l.LotteryMasterID
WHERE l.IsActive = 'Y' AND d.StopageDate > CURRENT_TIMESTAMP AND (l.MaxDate IS NULL OR l.MaxDate >= CAST(d.DrawDate AS DATE));

-- Live bills with their totals, for the bill pickers.
CREATE VIEW SalesBillList AS
SELECT s.SalesID, s.SalesDate, u.UserName AS Customer, SUM(d.Counts) AS Counts, SUM(d.SalesAmount) AS TotalAmt,
       s.NickName AS Nick, s.CreatedBy, s.SalesDay
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer JOIN MSalesDetails d ON d.SalesID = s.SalesID
WHERE s.IsDeleted = 'N' AND s.Retailer = 'N'
GROUP BY s.SalesID, s.SalesDate, u.UserName, s.NickName, s.CreatedBy, s.SalesDay;

-- A bill as the sales screens read it back (BillID = its SalesID): row Ord 0 the header (salesid, Customer = party
-- id, UserName = party name, SalesDate, TypeOfLoginID = party's type), then its lines (Editable Y while the line's
-- draw is open). The procedures add the lines' SalesID (a view can't have both spellings).
CREATE VIEW SalesBillDetail AS
SELECT s.SalesID AS BillID, CAST(s.SalesID AS VARCHAR(20)) AS salesid, CAST(s.Customer AS VARCHAR(20)) AS Customer, u.UserName,
       s.SalesDate, CAST(u.TypeOfLoginID AS VARCHAR(5)) AS TypeOfLoginID,
       CAST(NULL AS INT) AS LotteryMasterID, CAST(NULL AS VARCHAR(10)) AS SerialNo, CAST(NULL AS INT) AS Counts,
       CAST(NULL AS DECIMAL(12, 3)) AS SalesAmount, CAST(NULL AS VARCHAR(100)) AS TicketName, CAST(NULL AS INT) AS TicketLength,
       CAST(NULL AS DECIMAL(12, 3)) AS rate, CAST(NULL AS INT) AS TicketLength1, CAST(NULL AS VARCHAR(1)) AS Editable,
       CAST(NULL AS INT) AS SalesDetailID, 0 AS Ord
FROM MSales s JOIN MUserLogin u ON u.UserLoginID = s.Customer
UNION ALL
SELECT d.SalesID, NULL, NULL, NULL, NULL, NULL, d.LotteryMasterID, d.SerialNo, d.Counts, d.SalesAmount, l.TicketName,
       l.TicketLength, d.Rate, l.TicketLength, CASE WHEN d.StopageDate > CURRENT_TIMESTAMP THEN 'Y' ELSE 'N' END,
       d.SalesDetailID, d.SalesDetailID
FROM MSalesDetails d JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID;

-- What each login type has sold of a serial per draw (the allotment checks compare it with MTicketAllotment).
CREATE VIEW SoldByType AS
SELECT s.TypeOfLoginID, d.LotteryMasterID, d.SerialNo, d.DrawDate, SUM(d.Counts) AS Sold
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID WHERE s.IsDeleted = 'N'
GROUP BY s.TypeOfLoginID, d.LotteryMasterID, d.SerialNo, d.DrawDate;

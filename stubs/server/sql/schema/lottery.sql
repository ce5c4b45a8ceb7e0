-- Stand-in for the company's database: the lottery and sales data model every sales, master, result and report
-- screen shares (loaded after schema.sql). Names as the app reads them back; procedures alias where the app
-- spells a column otherwise (TicketLenght, stopagetime, ...).
-- Day kinds: bills carry SalesDay 'Today', 'Tomorrow', 'Extended' or 'DayAfter' (Retailer 'Y' for the retailer
-- screens); reservations carry (SalesDay) the day kind of LotteryDraw, the first three letters of the day the app sends
-- in lower case: 'tod', 'tom', 'ext', 'day'.

-- Lotteries. DrawDate / StopageDate: the next draw and its stoppage (date and time); a lottery draws every
-- day at that time, so tomorrow's draw is DrawDate + 1 day, the day after's + 2, the extended draw is on
-- ExtendedSales.DrawDate at the same time. GroupCode '0' / '00' / '000' for TicketLength 1 / 2 / 3.
CREATE TABLE LotteryMaster (
    LotteryMasterID INT IDENTITY PRIMARY KEY,
    TicketName VARCHAR(100) NOT NULL,
    GroupCode VARCHAR(3) NOT NULL,
    TicketLength INT NOT NULL,
    DrawDate DATETIME NOT NULL,
    StopageDate DATETIME NOT NULL,
    MaxDate DATETIME,
    KL VARCHAR(1) DEFAULT 'N' NOT NULL,
    IsActive VARCHAR(1) DEFAULT 'Y' NOT NULL,
    CreatedBy INT
);

-- A customer's favourite lotteries: with All = 0 the sales screens offer only these (when it has any).
CREATE TABLE MCustomerFav (
    Customer INT NOT NULL,
    LotteryMasterID INT NOT NULL
);

-- Nick names a user gives bills (Get_nickName); each bill keeps its own in MSales.NickName.
CREATE TABLE MNickName (
    NickNameID INT IDENTITY PRIMARY KEY,
    CreatedBy INT NOT NULL,
    NickName VARCHAR(100) NOT NULL
);

-- Sales bills. A deleted bill keeps its rows with IsDeleted 'Y' (lists and reports leave it out). Customer = the party sold to (MUserLogin.UserLoginID), CreatedBy = the logged-in user,
-- TypeOfLoginID = the creator's login type.
CREATE TABLE MSales (
    SalesID INT IDENTITY(100001, 1) PRIMARY KEY,
    SalesDate DATE NOT NULL,
    SalesDay VARCHAR(10) DEFAULT 'Today' NOT NULL,
    Retailer VARCHAR(1) DEFAULT 'N' NOT NULL,
    Customer INT NOT NULL,
    CreatedBy INT NOT NULL,
    TypeOfLoginID INT,
    NickName VARCHAR(100),
    TokenID VARCHAR(50),
    ProcessID VARCHAR(100),
    AppVersion VARCHAR(20),
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    IsDeleted VARCHAR(1) DEFAULT 'N' NOT NULL,
    DeletedDate DATETIME
);

-- Sales lines: one serial of one lottery's draw; Rate = unit rate, SalesAmount = Rate x Counts.
CREATE TABLE MSalesDetails (
    SalesDetailID INT IDENTITY PRIMARY KEY,
    SalesID INT NOT NULL,
    LotteryMasterID INT NOT NULL,
    SerialNo VARCHAR(10) NOT NULL,
    Counts INT NOT NULL,
    Rate DECIMAL(12, 3),
    SalesAmount DECIMAL(12, 3) NOT NULL,
    DrawDate DATETIME NOT NULL,
    StopageDate DATETIME NOT NULL
);

-- Sales lines deleted one by one from a saved bill (a deleted bill instead keeps its lines, see MSales).
CREATE TABLE MSalesDeleted (
    SalesID INT,
    SalesDetailID INT,
    SalesDate DATE,
    SalesDay VARCHAR(10),
    Customer INT,
    CreatedBy INT,
    LotteryMasterID INT,
    SerialNo VARCHAR(10),
    Counts INT,
    SalesAmount DECIMAL(12, 3),
    DeletedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Quotas: at most MaxCount of a serial of a lottery per draw. A serial without a quota row is not limited.
CREATE TABLE MQuota (
    QuotaID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    SerialNo VARCHAR(10) NOT NULL,
    MaxCount INT NOT NULL
);

-- Stock reserved while a bill is being entered (StockistQuataInsertOnCount...): held per device (ProcessID)
-- until the bill is saved (the rows are then deleted: the lines count instead) or released.
CREATE TABLE StockistQuota (
    StockistQuotaID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    SerialNo VARCHAR(10) NOT NULL,
    Counts INT NOT NULL,
    Customer INT,
    Stockist INT,
    TypeOfLoginID INT,
    SalesDay VARCHAR(3) NOT NULL,
    DrawDate DATETIME NOT NULL,
    ProcessID VARCHAR(100),
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Allotment: the most of one serial of a lottery that a login type may sell per draw (MCheckTicketMaxAllotment...).
CREATE TABLE MTicketAllotment (
    LotteryMasterID INT NOT NULL,
    TypeOfLoginID INT NOT NULL,
    MaxCount INT NOT NULL
);

-- Sales rate per customer and lottery (the rate masters): SubStockistAmt for a sub-stockist/agent (type 3),
-- AgentAmount for every other party. MGetsalesrate1 answers it as Amount.
CREATE TABLE MSalesRateMaster (
    SalesRateID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    CustomerID INT NOT NULL,
    SubStockistAmt DECIMAL(12, 3) DEFAULT 0 NOT NULL,
    AgentAmount DECIMAL(12, 3) DEFAULT 0 NOT NULL,
    CreatedBy INT
);

-- Commission agent's rate per lottery.
CREATE TABLE MCommissionAgentRateMaster (
    ID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    CommissionAgentID INT NOT NULL,
    Amount DECIMAL(12, 3) NOT NULL
);

-- Credit and payment limits per user (CreditLimitFor = UserLoginID): a party may not have more than
-- PaymentLimit of sales in one day; DailyCredit NULL = no daily credit check.
CREATE TABLE IF NOT EXISTS MCreditLimit (
    CreditLimitID INT IDENTITY PRIMARY KEY,
    CreditLimitFor INT NOT NULL,
    Amount DECIMAL(12, 2) DEFAULT 0,
    PaymentLimit DECIMAL(12, 2),
    DailyCredit DECIMAL(12, 2)
);

-- Prize structure of a lottery: per position the prize, the digits matched (from the end of the serial),
-- how many winning numbers, and the stockist / sub-stockist / agent amounts, valid StartDate..EndDate.
CREATE TABLE MResultStructure (
    ResultStructureID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    PrizePosition INT NOT NULL,
    PrizeAmount DECIMAL(12, 2) NOT NULL,
    PrizeDigit INT NOT NULL,
    PrizeCount INT NOT NULL,
    StockistAmount DECIMAL(12, 2) DEFAULT 0,
    SubStockistAmount DECIMAL(12, 2) DEFAULT 0,
    AgentAmount DECIMAL(12, 2) DEFAULT 0,
    StartDate DATETIME,
    EndDate DATETIME
);

-- Declared results: one winning number per row for a lottery's draw date and prize position.
CREATE TABLE MResultEntry (
    ResultEntryID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT NOT NULL,
    ResultDate DATE NOT NULL,
    PrizePosition INT NOT NULL,
    Amount DECIMAL(12, 2),
    WinningNo VARCHAR(10) NOT NULL,
    CreatedBy INT,
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Tokens handed out per user and day (Get_Token); the save stores the token on the bill.
CREATE TABLE MToken (
    TokenID INT IDENTITY PRIMARY KEY,
    CreatedBy INT NOT NULL,
    SalesDay VARCHAR(10),
    CreatedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- The alarm text the sales screens scroll (Get_Alarm).
CREATE TABLE MAlarm (
    AlarmValue VARCHAR(500)
);

-- Every lottery's draw per day kind: 'tod' today's (LotteryMaster.DrawDate), 'tom' tomorrow's, 'day' the day
-- after's, 'ext' the extended draw (on the latest ExtendedSales date, at the lottery's time).
CREATE VIEW LotteryDraw AS
SELECT LotteryMasterID, 'tod' AS DayKind, DrawDate, StopageDate FROM LotteryMaster
UNION ALL SELECT LotteryMasterID, 'tom', DATEADD(DAY, 1, DrawDate), DATEADD(DAY, 1, StopageDate) FROM LotteryMaster
UNION ALL SELECT LotteryMasterID, 'day', DATEADD(DAY, 2, DrawDate), DATEADD(DAY, 2, StopageDate) FROM LotteryMaster
UNION ALL SELECT l.LotteryMasterID, 'ext', DATEADD(DAY, DATEDIFF(DAY, l.DrawDate, e.DrawDate), l.DrawDate),
       DATEADD(DAY, DATEDIFF(DAY, l.DrawDate, e.DrawDate), l.StopageDate)
FROM LotteryMaster l JOIN (SELECT MAX(DrawDate) AS DrawDate FROM ExtendedSales) e ON e.DrawDate IS NOT NULL;

-- What is left of each quota per draw: MaxCount less the saved lines of live bills and the reservations.
CREATE VIEW QuotaLeft AS
SELECT q.LotteryMasterID, q.SerialNo, d.DayKind, d.DrawDate, q.MaxCount
    - COALESCE((SELECT SUM(sd.Counts) FROM MSalesDetails sd JOIN MSales s ON s.SalesID = sd.SalesID
                WHERE s.IsDeleted = 'N' AND sd.LotteryMasterID = q.LotteryMasterID AND sd.SerialNo = q.SerialNo
                AND sd.DrawDate = d.DrawDate), 0)
    - COALESCE((SELECT SUM(r.Counts) FROM StockistQuota r WHERE r.LotteryMasterID = q.LotteryMasterID
                AND r.SerialNo = q.SerialNo AND r.DrawDate = d.DrawDate), 0) AS QuotaLeft
FROM MQuota q JOIN LotteryDraw d ON d.LotteryMasterID = q.LotteryMasterID;

-- A save marks here the lines of its XML it refuses (quota or stoppage).
ALTER TABLE XmlRows ADD COLUMN Refused VARCHAR(1);

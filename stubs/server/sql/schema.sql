-- Stand-in for the company's database (SQL Server): the tables, as an in-memory H2 database in
-- MODE=MSSQLServer, created at every start of standin.StandInServer. Tables and columns are named as the
-- app reads them; text compares case-insensitively, as with SQL Server's default collation.
-- Statements end with a ';' at the end of a line.

-- Users of every login type; columns as NetworkUtils.loginParams, plus DBAccess (the database getdbaccess answers).
CREATE TABLE MUserLogin (
    UserLoginID INT IDENTITY PRIMARY KEY,
    UserName VARCHAR(50) NOT NULL UNIQUE,
    Password VARCHAR(50) NOT NULL,
    Supplier INT,
    Stockist INT,
    SubStockist INT,
    TypeOfLoginID INT NOT NULL,
    IsActive VARCHAR(1) DEFAULT 'Y' NOT NULL,
    CreateSubStockist VARCHAR(1) DEFAULT 'N',
    CreateAgent VARCHAR(1) DEFAULT 'N',
    ShowStockistWinning INT DEFAULT 0 NOT NULL,
    ShowAgentWinning INT DEFAULT 0 NOT NULL,
    ShowSubStockistWinning INT DEFAULT 0 NOT NULL,
    Createdby INT,
    SerialNo INT,
    Internet VARCHAR(1) DEFAULT 'N',
    shownetpay VARCHAR(1) DEFAULT 'N',
    PreferredDB VARCHAR(50),
    Pin VARCHAR(10),
    CommissionAgent INT,
    PaymentType VARCHAR(20),
    DBAccess VARCHAR(50)
);

-- The app's product and version (MGetversionnew1).
CREATE TABLE MVersion (
    product_name VARCHAR(50) NOT NULL,
    app_version VARCHAR(20) NOT NULL
);

-- Calendar pass codes that unlock the login form, and the code each user logged in with.
CREATE TABLE Passcode (
    PassCode VARCHAR(20) PRIMARY KEY
);
CREATE TABLE UserPasscode (
    UserPasscodeID INT IDENTITY PRIMARY KEY,
    UserLoginID INT NOT NULL,
    PassCode VARCHAR(20),
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- The devices users logged in from (Insert_Device).
CREATE TABLE UserDevice (
    UserDeviceID INT IDENTITY PRIMARY KEY,
    UserLoginID INT NOT NULL,
    DeviceName VARCHAR(200),
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- Extended draws: the date the extended-draw sales screen sells for.
CREATE TABLE ExtendedSales (
    ExtendedSalesID INT IDENTITY PRIMARY KEY,
    LotteryMasterID INT,
    DrawDate DATETIME NOT NULL
);

-- The app's error log (NetworkUtils.ErrorLogSql); ErrorDate arrives as the app's text 'MM/dd/yyyy h:mm:ss AM'.
CREATE TABLE [ErrorLog] (
    ErrorLogID VARCHAR(50),
    UserID VARCHAR(50),
    ErrorDate VARCHAR(30),
    ApplicationType VARCHAR(20),
    AppVersion VARCHAR(20),
    ModuleName VARCHAR(100),
    MethodName VARCHAR(100),
    ErrorMessage VARCHAR(4000),
    ErrorMessageDtls VARCHAR(4000)
);

-- Filled by the server before each procedure: one row per element of a parameter value holding XML, e.g.
-- <Sales><LotteryDetails LotteryID='12' SerialNo='123' Counts='2' SalesAmount='0' Salesdetailid='0' /> </Sales>
-- gives Param 'inputxml' (the parameter's name in lower case), RowNo 1.., Tag 'LotteryDetails' and one text
-- column per attribute (added when an attribute not listed here arrives). Cast as needed: CAST(Counts AS INT).
CREATE TABLE XmlRows (
    Param VARCHAR(100),
    RowNo INT,
    Tag VARCHAR(100),
    LotteryID VARCHAR(50),
    SerialNo VARCHAR(50),
    Counts VARCHAR(50),
    SalesAmount VARCHAR(50),
    Salesdetailid VARCHAR(50)
);

-- Stand-in tables of the administration screens (UserManagement, ResetPassword, UserDetail, Enable2ndServer,
-- ImportData). Loaded after schema.sql.

-- What UserManagement stores for a user on the shared user table (PaymentType, Internet = payment limit SKIP and
-- shownetpay are there already): the super-agent and special-stockist percentages. Its credit and payment limits
-- are kept in MCreditLimit (schema/lottery.sql), its deposits in AdvancePayment (schema/accounts.sql).
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS SupAgentPercentage DECIMAL(18,2) DEFAULT 0 NOT NULL;
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS SplStkPercentage DECIMAL(18,2) DEFAULT 0 NOT NULL;

-- The name of each login type, as the user lists show it.
CREATE TABLE LoginTypeName (
    TypeOfLoginID INT PRIMARY KEY,
    LoginType VARCHAR(30) NOT NULL
);

-- The backup ("2nd") server switch of the database master: Enable2ndServer sets it, LoginActivity's server check reads it.
CREATE TABLE access (
    Access VARCHAR(1) NOT NULL
);

-- The central database's copy of the sales (ImportData, MImportToCentral): one row per sales line, with the bill's
-- and the line's ids in the database they came from (OldSalesId, OldSalesDetailId, DB_Nme = the seller's database)
-- and the names as they were, for the central reports (SalesReportCentral, WinningCentral).
CREATE TABLE CentralSales (
    CentralSalesID INT IDENTITY PRIMARY KEY,
    OldSalesId INT NOT NULL,
    OldSalesDetailId INT NOT NULL,
    DB_Nme VARCHAR(50),
    SalesDate DATE NOT NULL,
    Customer INT NOT NULL,
    UserName VARCHAR(50),
    CreatedBy INT,
    LotteryMasterID INT NOT NULL,
    TicketName VARCHAR(100),
    GroupCode VARCHAR(3),
    SerialNo VARCHAR(10) NOT NULL,
    Counts INT NOT NULL,
    Rate DECIMAL(12, 3),
    SalesAmount DECIMAL(12, 3) NOT NULL,
    DrawDate DATETIME NOT NULL,
    ImportedDate DATETIME DEFAULT CURRENT_TIMESTAMP
);

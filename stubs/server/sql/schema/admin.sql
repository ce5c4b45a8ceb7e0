-- Stand-in tables of the administration screens (UserManagement, ResetPassword, UserDetail, Enable2ndServer,
-- ImportData). Loaded after schema.sql.

-- What UserManagement stores for a user, on the shared user table (PaymentType, Internet = payment limit
-- SKIP, shownetpay are there already): daily credit limit, payment limit, super-agent and special-stockist
-- percentages, and the deposit given when the user was created.
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS CreditLimit DECIMAL(18,2) DEFAULT 0 NOT NULL;
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS PaymentLimit DECIMAL(18,2) DEFAULT 0 NOT NULL;
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS SupAgentPercentage DECIMAL(18,2) DEFAULT 0 NOT NULL;
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS SplStkPercentage DECIMAL(18,2) DEFAULT 0 NOT NULL;
ALTER TABLE MUserLogin ADD COLUMN IF NOT EXISTS DepositAmount DECIMAL(18,2) DEFAULT 0 NOT NULL;

-- A user's own limits as UserManagement reads them with plain SQL (login type 6).
CREATE VIEW MCreditLimit AS SELECT UserLoginID AS CreditLimitFor, CreditLimit AS Amount, PaymentLimit FROM MUserLogin;

-- The name of each login type, as the user lists show it.
CREATE TABLE LoginTypeName (
    TypeOfLoginID INT PRIMARY KEY,
    LoginType VARCHAR(30) NOT NULL
);

-- The backup ("2nd") server switch of the database master: Enable2ndServer sets it, LoginActivity's server check reads it.
CREATE TABLE access (
    Access VARCHAR(1) NOT NULL
);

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

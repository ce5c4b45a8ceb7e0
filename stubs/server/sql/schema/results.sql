-- Stand-in for the company's database: what the result screens add to the shared model (schema/lottery.sql).
-- The winning numbers a user is entering, held per user (LoginID) between Mcreatetemp and Mcreatetempcheck.
CREATE TABLE MResultEntryTemp (
    ResultEntryTempID INT IDENTITY PRIMARY KEY,
    LoginID INT NOT NULL,
    LotteryMasterID INT NOT NULL,
    PrizePosition INT NOT NULL,
    Amount DECIMAL(12, 2),
    WinningNo VARCHAR(20)
);

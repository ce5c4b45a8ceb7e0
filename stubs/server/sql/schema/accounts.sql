-- Stand-in tables of the accounts screens (deposits, party payments and receipts, expenses, central cash and bank
-- entries, account heads). Every money entry keeps its amount, date, party and, where the app sends it, who made it;
-- the report screens add these up.

-- Account heads: expense heads, bank heads (their name ends in "Bank", as the AccountHead screen saves them) and
-- "Cash In Hand", the head of the central cash screens.
CREATE TABLE AccountHead (
    AccountHeadID INT IDENTITY PRIMARY KEY,
    Description VARCHAR(100) NOT NULL,
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- Entries against a head; Amount is signed (negative = out of the head). CustomerID 0: an expense (Expense screen);
-- a party's id: the head side of a central cash or bank payment/receipt; NULL: the opening balance.
CREATE TABLE AccountHeadEntry (
    AccountHeadEntryID INT IDENTITY PRIMARY KEY,
    AccountHeadID INT NOT NULL,
    AccountHeadDate DATETIME NOT NULL,
    Amount DECIMAL(18, 2) NOT NULL,
    CustomerID INT,
    Narration VARCHAR(200),
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- The parties' ledger: cash given to (Type G) or received from (Type R) a party on a day. AccountHeadID is NULL for
-- the party screens, Cash In Hand or a bank head for the central cash and bank screens.
CREATE TABLE PaymentsReceived (
    PaymentsReceivedID INT IDENTITY PRIMARY KEY,
    CustomerID INT NOT NULL,
    Type VARCHAR(1) NOT NULL,
    Amount DECIMAL(18, 2) NOT NULL,
    PaymentDate DATETIME NOT NULL,
    AccountHeadID INT,
    CreatedBy INT,
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- The banks' side of the central bank screens (what a bank statement reads): one row per payment or receipt.
CREATE TABLE BankPaymentsReceived (
    BankPaymentsReceivedID INT IDENTITY PRIMARY KEY,
    CustomerID INT NOT NULL,
    Type VARCHAR(1) NOT NULL,
    Amount DECIMAL(18, 2) NOT NULL,
    PaymentDate DATETIME NOT NULL,
    AccountHeadID INT NOT NULL,
    CreatedDate DATETIME DEFAULT GETDATE()
);

-- Advance deposits of a customer (Action I) and their refunds (Action R), by the user who recorded them.
CREATE TABLE AdvancePayment (
    AdvancePaymentID INT IDENTITY PRIMARY KEY,
    CustomerID INT NOT NULL,
    Amount DECIMAL(18, 2) NOT NULL,
    Action VARCHAR(1) NOT NULL,
    PaymentDate DATETIME NOT NULL,
    CreatedBy INT,
    CreatedDate DATETIME DEFAULT GETDATE()
);

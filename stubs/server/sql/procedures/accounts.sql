-- Stand-in for the company's stored procedures of the accounts screens: deposits (DepositAmount), party payments and
-- receipts (PartyAccount*), expenses (Expense, EditExpenseActivity), central cash and bank entries
-- (PaymentReceivedCentral*) and account heads (AccountHead). Format: see login.sql. The screens send dates as
-- MM/dd/yyyy or yyyy-MM-dd, and the same procedure under other parameter names (dt or date); both are read.

-- procedure: MGetallcustomer
-- Every party a top-level user deals with (not the top-level or read-only users), by name prefix ('%' = all).
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID,
       CASE TypeOfLoginID WHEN 2 THEN 'Stockist' WHEN 3 THEN 'Sub Stockist' WHEN 13 THEN 'Commission Agent' ELSE 'Customer' END AS Description,
       PreferredDB
FROM MUserLogin WHERE TypeOfLoginID NOT IN (1, 5, 7, 9, 10, 11) AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MGetstockistCommissionAgent2
-- The stockists under the commission agent who is logged in.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, 'Stockist' AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID = 2 AND CommissionAgent = :userlogin AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MGetstockistCentral
-- The parties the central office settles cash with: stockists and commission agents.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID,
       CASE TypeOfLoginID WHEN 2 THEN 'Stockist' ELSE 'Commission Agent' END AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID IN (2, 13) AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MGetstockistCentralBank
-- The parties the central office settles through a bank: stockists and commission agents.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID,
       CASE TypeOfLoginID WHEN 2 THEN 'Stockist' ELSE 'Commission Agent' END AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID IN (2, 13) AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MInsertAdvancePayment
-- A deposit (action I) or a refund (action R) of an advance; date MM/dd/yyyy.
INSERT INTO AdvancePayment (CustomerID, Amount, Action, PaymentDate, CreatedBy)
VALUES (:customerID, :amt, :action, CAST(PARSEDATETIME(:date, 'MM/dd/yyyy') AS DATETIME), :createdby);

-- procedure: MGetAdvancePayment
-- The advances the user recorded, refunds negative, for a customer name ('%' = all).
SELECT u.UserName AS Customer, a.PaymentDate, CASE a.Action WHEN 'R' THEN -a.Amount ELSE a.Amount END AS Amount
FROM AdvancePayment a JOIN MUserLogin u ON u.UserLoginID = a.CustomerID
WHERE a.CreatedBy = :createdby AND u.UserName LIKE :customer
ORDER BY a.AdvancePaymentID;

-- procedure: MDropPaymnetsReceivedNew
-- Removes a party's entry of that type (Given/Received) for the day, through the same head (none for the party
-- screens), with its head entry, so that the insert that follows replaces it.
DELETE FROM AccountHeadEntry WHERE :accounthead IS NOT NULL AND AccountHeadID = :accounthead AND CustomerID = :customer
    AND AccountHeadDate = CAST(CASE WHEN :dt LIKE '%/%' THEN PARSEDATETIME(:dt, 'MM/dd/yyyy') ELSE PARSEDATETIME(:dt, 'yyyy-MM-dd') END AS DATETIME)
    AND Narration LIKE CASE LEFT(:type, 1) WHEN 'G' THEN '% Payments' ELSE '% Receipts' END;
DELETE FROM PaymentsReceived WHERE CustomerID = :customer AND Type = LEFT(:type, 1)
    AND PaymentDate = CAST(CASE WHEN :dt LIKE '%/%' THEN PARSEDATETIME(:dt, 'MM/dd/yyyy') ELSE PARSEDATETIME(:dt, 'yyyy-MM-dd') END AS DATETIME)
    AND COALESCE(AccountHeadID, 0) = COALESCE(CAST(:accounthead AS INT), 0);

-- procedure: MInsertPaymnetsReceived
-- Cash given to (G) or received from (R) a party on a day; the central cash screen adds its head.
INSERT INTO PaymentsReceived (CustomerID, Type, Amount, PaymentDate, AccountHeadID, CreatedBy)
VALUES (:customer, :type, :amount,
    CAST(CASE WHEN :dt LIKE '%/%' THEN PARSEDATETIME(:dt, 'MM/dd/yyyy') ELSE PARSEDATETIME(:dt, 'yyyy-MM-dd') END AS DATETIME),
    :accounthead, :CreatedBy);

-- procedure: MInsertBankPaymnetsReceivedToMAccount
-- The party's side of a bank payment (G) or receipt (R).
INSERT INTO PaymentsReceived (CustomerID, Type, Amount, PaymentDate, AccountHeadID)
VALUES (:customer, :type, :amount, CAST(PARSEDATETIME(:dt, 'MM/dd/yyyy') AS DATETIME), :accounthead);

-- procedure: MDropBankPaymnetsReceivedNew
DELETE FROM BankPaymentsReceived WHERE CustomerID = :customer AND Type = LEFT(:type, 1) AND AccountHeadID = :accounthead
    AND PaymentDate = CAST(PARSEDATETIME(:dt, 'MM/dd/yyyy') AS DATETIME);

-- procedure: MInsertBankPaymnetsReceived
-- The bank's side of a bank payment (G) or receipt (R).
INSERT INTO BankPaymentsReceived (CustomerID, Type, Amount, PaymentDate, AccountHeadID)
VALUES (:customer, :type, :amount, CAST(PARSEDATETIME(:dt, 'MM/dd/yyyy') AS DATETIME), :accounthead);

-- procedure: GetBalanceNewPayment
-- A party's balance: cash given to it (to receive back), cash received from it (to give), and the difference.
SELECT u.UserLoginID AS customerid, u.UserName AS Customer,
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount END), 0.00) AS [Amount to Receive],
       COALESCE(SUM(CASE WHEN p.Type = 'R' THEN p.Amount END), 0.00) AS [Amount to Give],
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE -p.Amount END), 0.00) AS Balance
FROM MUserLogin u LEFT JOIN PaymentsReceived p ON p.CustomerID = u.UserLoginID
WHERE u.UserLoginID = :customer GROUP BY u.UserLoginID, u.UserName;

-- procedure: GetBalanceNewReceipt
SELECT u.UserLoginID AS customerid, u.UserName AS Customer,
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount END), 0.00) AS [Amount to Receive],
       COALESCE(SUM(CASE WHEN p.Type = 'R' THEN p.Amount END), 0.00) AS [Amount to Give],
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE -p.Amount END), 0.00) AS Balance
FROM MUserLogin u LEFT JOIN PaymentsReceived p ON p.CustomerID = u.UserLoginID
WHERE u.UserLoginID = :customer GROUP BY u.UserLoginID, u.UserName;

-- procedure: GetBalanceNewPaymentsCentral
SELECT u.UserLoginID AS customerid, u.UserName AS Customer,
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount END), 0.00) AS [Amount to Receive],
       COALESCE(SUM(CASE WHEN p.Type = 'R' THEN p.Amount END), 0.00) AS [Amount to Give],
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE -p.Amount END), 0.00) AS Balance
FROM MUserLogin u LEFT JOIN PaymentsReceived p ON p.CustomerID = u.UserLoginID
WHERE u.UserLoginID = :customer GROUP BY u.UserLoginID, u.UserName;

-- procedure: GetBalanceNewReceiptCentral
SELECT u.UserLoginID AS customerid, u.UserName AS Customer,
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount END), 0.00) AS [Amount to Receive],
       COALESCE(SUM(CASE WHEN p.Type = 'R' THEN p.Amount END), 0.00) AS [Amount to Give],
       COALESCE(SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE -p.Amount END), 0.00) AS Balance
FROM MUserLogin u LEFT JOIN PaymentsReceived p ON p.CustomerID = u.UserLoginID
WHERE u.UserLoginID = :customer GROUP BY u.UserLoginID, u.UserName;

-- procedure: GetBalanceReportNew
-- Every party's balance.
SELECT u.UserLoginID AS customerid, u.UserName AS username,
       SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE 0.00 END) AS [Amount to Receive],
       SUM(CASE WHEN p.Type = 'R' THEN p.Amount ELSE 0.00 END) AS [Amount to Give],
       SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE -p.Amount END) AS Balance
FROM PaymentsReceived p JOIN MUserLogin u ON u.UserLoginID = p.CustomerID
GROUP BY u.UserLoginID, u.UserName ORDER BY u.UserName;

-- procedure: GetBalanceReportPaymentNew
-- A party's days with cash given: Amount given, Amount1 received that day.
SELECT p.CustomerID AS AccountID, u.UserName AS Customer, SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE 0.00 END) AS Amount,
       SUM(CASE WHEN p.Type = 'R' THEN p.Amount ELSE 0.00 END) AS Amount1, p.PaymentDate AS SalesDate
FROM PaymentsReceived p JOIN MUserLogin u ON u.UserLoginID = p.CustomerID
WHERE p.CustomerID = :customer GROUP BY p.CustomerID, u.UserName, p.PaymentDate
HAVING SUM(CASE WHEN p.Type = 'G' THEN 1 ELSE 0.00 END) > 0 ORDER BY p.PaymentDate;

-- procedure: GetBalanceReportReceivedNew
-- A party's days with cash received: Amount received, Amount1 given that day.
SELECT p.CustomerID AS AccountID, u.UserName AS Customer, SUM(CASE WHEN p.Type = 'R' THEN p.Amount ELSE 0.00 END) AS Amount,
       SUM(CASE WHEN p.Type = 'G' THEN p.Amount ELSE 0.00 END) AS Amount1, p.PaymentDate AS SalesDate
FROM PaymentsReceived p JOIN MUserLogin u ON u.UserLoginID = p.CustomerID
WHERE p.CustomerID = :customer GROUP BY p.CustomerID, u.UserName, p.PaymentDate
HAVING SUM(CASE WHEN p.Type = 'R' THEN 1 ELSE 0.00 END) > 0 ORDER BY p.PaymentDate;

-- procedure: Get_BankName
-- The bank heads, by name ('%' = all).
SELECT AccountHeadID, Description FROM AccountHead WHERE Description LIKE '%Bank' AND Description LIKE :bank
ORDER BY Description;

-- procedure: Insert_AccountHeadEntryCommon
-- An entry against a head: an expense (customer 0) or the head side of a party's cash or bank entry.
INSERT INTO AccountHeadEntry (AccountHeadID, AccountHeadDate, Amount, CustomerID, Narration)
VALUES (:headid, CAST(PARSEDATETIME(COALESCE(CAST(:date AS VARCHAR), :dt), 'MM/dd/yyyy') AS DATETIME), :amount, :customer, :Naration);

-- procedure: Insert_AccountHeadEntryCommonDelete
-- Removes the entry being corrected (id 0: none).
DELETE FROM AccountHeadEntry WHERE AccountHeadEntryID = :id;

-- procedure: Load_Expenses
-- The expenses (entries not of a party), newest first.
SELECT h.Description, e.AccountHeadID, e.AccountHeadDate, e.Amount, e.Narration, e.CustomerID, e.AccountHeadEntryID
FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID
WHERE e.CustomerID = 0 ORDER BY e.AccountHeadDate DESC, e.AccountHeadEntryID DESC;

-- procedure: Get_AccountHeadEntry
-- The expenses to pick one to correct.
SELECT e.AccountHeadEntryID, h.Description, e.AccountHeadDate, e.Amount, e.Narration, e.AccountHeadID
FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID
WHERE e.CustomerID = 0 ORDER BY e.AccountHeadDate DESC, e.AccountHeadEntryID DESC;

-- procedure: Get_AccountHeadEntry_ToEdit
SELECT e.AccountHeadEntryID, h.Description, e.Narration, e.Amount, e.AccountHeadDate, e.AccountHeadID
FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID
WHERE e.AccountHeadEntryID = :id;

-- procedure: Insert_AccountHead
-- Renames the head named editvalue, or adds a new one (unless it exists); answers its id.
UPDATE AccountHead SET Description = :description WHERE COALESCE(:editvalue, '') <> '' AND Description = :editvalue;
INSERT INTO AccountHead (Description) SELECT :description
WHERE COALESCE(:editvalue, '') = '' AND NOT EXISTS (SELECT 1 FROM AccountHead WHERE Description = :description);
SELECT TOP 1 AccountHeadID FROM AccountHead WHERE Description = :description ORDER BY AccountHeadID DESC;

-- procedure: Insert_AccountHeadEntry
-- Sets a head's opening balance (empty = 0), replacing the one it had.
DELETE FROM AccountHeadEntry WHERE AccountHeadID = :headid AND CustomerID IS NULL AND Narration = 'Opening Balance';
INSERT INTO AccountHeadEntry (AccountHeadID, AccountHeadDate, Amount, Narration)
VALUES (:headid, CAST(CURRENT_DATE AS DATETIME), COALESCE(NULLIF(:Amount, ''), '0'), 'Opening Balance');

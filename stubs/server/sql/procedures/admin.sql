-- Stand-in for the stored procedures of the administration screens (UserManagement with its user pickers,
-- ResetPassword, EmergencyResetPassword, UserDetail, ImportData). Format: see login.sql.

-- procedure: MGetuserDetails
-- The user's own name and id and the names and ids of its parents.
SELECT u.CommissionAgent, ca.UserName AS CommissionAgentName, u.Stockist, st.UserName AS StockistName,
       u.SubStockist, ss.UserName AS SubStockistName, u.UserName AS Ownname, u.UserLoginID AS Loginid
FROM MUserLogin u
LEFT JOIN MUserLogin ca ON ca.UserLoginID = u.CommissionAgent
LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist
LEFT JOIN MUserLogin ss ON ss.UserLoginID = u.SubStockist
WHERE u.UserLoginID = :userlogin;

-- procedure: MGetuser
-- The users the given user created (names starting with customer, all when empty), with their payment limit.
SELECT u.UserLoginID, u.UserName,
       CASE WHEN u.Internet = 'Y' THEN 'SKIP' ELSE CAST(c.PaymentLimit AS VARCHAR) END AS [Pymt Lmt Skip],
       t.LoginType, u.UserName AS Customer, sp.UserName AS Supplier, st.UserName AS Stockist, ss.UserName AS SubStockist
FROM MUserLogin u
LEFT JOIN MCreditLimit c ON c.CreditLimitFor = u.UserLoginID
LEFT JOIN LoginTypeName t ON t.TypeOfLoginID = u.TypeOfLoginID
LEFT JOIN MUserLogin sp ON sp.UserLoginID = u.Supplier
LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist
LEFT JOIN MUserLogin ss ON ss.UserLoginID = u.SubStockist
WHERE u.Createdby = :createdby AND u.UserName LIKE CONCAT(COALESCE(:customer, ''), '%')
ORDER BY u.UserName;

-- procedure: MGetuserList
-- The users the given user created: the active ones (Action Enable) or the disabled ones (Disable).
SELECT u.UserLoginID, u.UserName, t.LoginType
FROM MUserLogin u LEFT JOIN LoginTypeName t ON t.TypeOfLoginID = u.TypeOfLoginID
WHERE u.Createdby = :createdby AND u.IsActive = CASE WHEN :Action = 'Disable' THEN 'N' ELSE 'Y' END
ORDER BY u.UserName;

-- procedure: CheckUserExists
-- A row when the name is taken.
SELECT UserLoginID, UserName FROM MUserLogin WHERE UserName = :username;

-- procedure: MinsertuserNew1
-- A new user under the creator (the creator's database and supplier, parents as sent, empty = none), its limits
-- and its opening deposit.
INSERT INTO MUserLogin (UserName, Password, Stockist, SubStockist, CommissionAgent, ShowStockistWinning,
        ShowSubStockistWinning, ShowAgentWinning, SupAgentPercentage, SplStkPercentage, CreateSubStockist, CreateAgent,
        Createdby, PreferredDB, Internet, shownetpay, TypeOfLoginID, PaymentType, Supplier, DBAccess, IsActive)
SELECT :name, :pwd, NULLIF(:stk, ''), NULLIF(:substk, ''), NULLIF(:commagent, ''), :wistk, :wisubstk, :wiagent,
       :Super, :Special, CASE WHEN :createsubstk = '1' THEN 'Y' ELSE 'N' END,
       CASE WHEN :createAgent = '1' THEN 'Y' ELSE 'N' END, c.UserLoginID, COALESCE(NULLIF(:prefdb, ''), c.PreferredDB),
       :internet, :netpayrpt, :typeoflogin, :paymenttype,
       COALESCE(c.Supplier, CASE WHEN c.TypeOfLoginID = 5 THEN c.UserLoginID END), c.DBAccess, 'Y'
FROM MUserLogin c
WHERE c.UserLoginID = :createdby AND NOT EXISTS (SELECT 1 FROM MUserLogin WHERE UserName = :name);
INSERT INTO MCreditLimit (CreditLimitFor, Amount, PaymentLimit)
SELECT UserLoginID, :creditlimit, :paymentlimit FROM MUserLogin u
WHERE UserName = :name AND Createdby = :createdby AND NOT EXISTS (SELECT 1 FROM MCreditLimit WHERE CreditLimitFor = u.UserLoginID);
INSERT INTO AdvancePayment (CustomerID, Amount, Action, PaymentDate, CreatedBy)
SELECT UserLoginID, :depositamount, 'I', CURRENT_DATE, :createdby FROM MUserLogin
WHERE UserName = :name AND Createdby = :createdby AND CAST(COALESCE(:depositamount, '0') AS DECIMAL(18,2)) > 0;

-- procedure: MGetuserforUpdate
SELECT u.Password, c.Amount AS CreditLimit, u.Internet, c.PaymentLimit, u.SupAgentPercentage, u.SplStkPercentage,
       u.shownetpay, u.PaymentType
FROM MUserLogin u LEFT JOIN MCreditLimit c ON c.CreditLimitFor = u.UserLoginID WHERE u.UserLoginID = :Userlogin;

-- procedure: MGetuserDeposit
-- The user's advance deposits less their refunds (DepositAmount screen).
SELECT COALESCE(SUM(CASE Action WHEN 'R' THEN -Amount ELSE Amount END), 0) AS Amount FROM AdvancePayment
WHERE CustomerID = :Userlogin;

-- procedure: SP_CHECKPAYMENTLIMIT
-- The logged-in user's own payment limit, which its users' limits may not pass; no row when it has none or SKIPs it.
SELECT c.PaymentLimit FROM MCreditLimit c JOIN MUserLogin u ON u.UserLoginID = c.CreditLimitFor
WHERE c.CreditLimitFor = :LOGIN AND c.PaymentLimit > 0 AND COALESCE(u.Internet, 'N') <> 'Y';

-- procedure: update_usernew
-- A user's password, limits, percentages and payment cycle, changed by the user who created it.
UPDATE MUserLogin SET Password = COALESCE(NULLIF(:pwd, ''), Password), ShowStockistWinning = :wistk,
       ShowSubStockistWinning = :wisubstk, ShowAgentWinning = :wiagent, SupAgentPercentage = :Super,
       SplStkPercentage = :Special, shownetpay = :netpayrpt, PaymentType = COALESCE(:paymenttype, PaymentType),
       Internet = :internet
WHERE UserLoginID = :userID AND Createdby = :createdby;
UPDATE MCreditLimit SET Amount = :creditlimit, PaymentLimit = :paymentlimit
WHERE CreditLimitFor = :userID AND EXISTS (SELECT 1 FROM MUserLogin WHERE UserLoginID = :userID AND Createdby = :createdby);
INSERT INTO MCreditLimit (CreditLimitFor, Amount, PaymentLimit)
SELECT UserLoginID, :creditlimit, :paymentlimit FROM MUserLogin u
WHERE UserLoginID = :userID AND Createdby = :createdby AND NOT EXISTS (SELECT 1 FROM MCreditLimit WHERE CreditLimitFor = u.UserLoginID);

-- procedure: DisableUser
UPDATE MUserLogin SET IsActive = 'N' WHERE UserLoginID = :Userlogin;

-- procedure: EnableUser
-- Only the user who created it enables a user again.
UPDATE MUserLogin SET IsActive = 'Y' WHERE UserLoginID = :Userlogin AND Createdby = :loginID;

-- procedure: MRestpassword
-- The new password when the old one is right; Column1 tells which.
SET @ok = (SELECT COUNT(*) FROM MUserLogin WHERE UserName = :name AND Password = :oldpwd);
UPDATE MUserLogin SET Password = :newpwd WHERE UserName = :name AND Password = :oldpwd;
SELECT CASE WHEN @ok > 0 THEN 'Password has been changed' ELSE 'User name or old password is wrong' END AS Column1;

-- procedure: MEmergencyRestpassword
-- An administrator (login type 1, 5 or 7) sets any user's password, another user the passwords of the users it created.
SET @ok = (SELECT COUNT(*) FROM MUserLogin u, MUserLogin a WHERE u.UserName = :name AND a.UserLoginID = :createdby
           AND (a.TypeOfLoginID IN (1, 5, 7) OR u.Createdby = a.UserLoginID));
UPDATE MUserLogin SET Password = :newpwd WHERE UserName = :name AND @ok > 0;
SELECT CASE WHEN @ok > 0 THEN 'Password has been reset' ELSE 'No such user of yours' END AS Column1;

-- procedure: MGetuserwithpassword
-- Every user with its login type and the names of its parents.
SELECT u.UserName, u.Password, t.LoginType, ss.UserName AS SubStockist, st.UserName AS Stockist,
       ca.UserName AS CommissionAgent, sp.UserName AS Supplier
FROM MUserLogin u
LEFT JOIN LoginTypeName t ON t.TypeOfLoginID = u.TypeOfLoginID
LEFT JOIN MUserLogin ss ON ss.UserLoginID = u.SubStockist
LEFT JOIN MUserLogin st ON st.UserLoginID = u.Stockist
LEFT JOIN MUserLogin ca ON ca.UserLoginID = u.CommissionAgent
LEFT JOIN MUserLogin sp ON sp.UserLoginID = u.Supplier
ORDER BY u.UserLoginID;

-- procedure: RPTUserTreeView
-- The user and every user under it (created by it, by those, ...), depth first, numbered.
WITH RECURSIVE tree (UserLoginID, Path) AS (
    SELECT UserLoginID, CAST(UserName AS VARCHAR(2000)) FROM MUserLogin WHERE UserName = :username
    UNION ALL
    SELECT u.UserLoginID, CONCAT(t.Path, '/', u.UserName) FROM MUserLogin u JOIN tree t ON u.Createdby = t.UserLoginID
)
SELECT u.UserName AS Customer, u.Password AS Passwords, n.LoginType AS TypeOfLogin,
       CAST(ROW_NUMBER() OVER (ORDER BY t.Path) AS INT) AS Sl
FROM tree t JOIN MUserLogin u ON u.UserLoginID = t.UserLoginID
LEFT JOIN LoginTypeName n ON n.TypeOfLoginID = u.TypeOfLoginID
ORDER BY t.Path;

-- procedure: MImportToCentral
-- Copies the sales lines of the bills (not deleted) dated frm..to (MM/dd/yyyy) that are not there yet into the
-- central database; outputs says how many.
SET @n = (SELECT COUNT(*) FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
          WHERE s.SalesDate BETWEEN PARSEDATETIME(:frm, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy') AND s.IsDeleted = 'N'
          AND NOT EXISTS (SELECT 1 FROM CentralSales c WHERE c.OldSalesDetailId = d.SalesDetailID));
INSERT INTO CentralSales (OldSalesId, OldSalesDetailId, DB_Nme, SalesDate, Customer, UserName, CreatedBy, LotteryMasterID,
        TicketName, GroupCode, SerialNo, Counts, Rate, SalesAmount, DrawDate)
SELECT s.SalesID, d.SalesDetailID, b.DBAccess, s.SalesDate, s.Customer, u.UserName, s.CreatedBy, d.LotteryMasterID,
       l.TicketName, l.GroupCode, d.SerialNo, d.Counts, d.Rate, d.SalesAmount, d.DrawDate
FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID
LEFT JOIN MUserLogin u ON u.UserLoginID = s.Customer
LEFT JOIN MUserLogin b ON b.UserLoginID = s.CreatedBy
LEFT JOIN LotteryMaster l ON l.LotteryMasterID = d.LotteryMasterID
WHERE s.SalesDate BETWEEN PARSEDATETIME(:frm, 'MM/dd/yyyy') AND PARSEDATETIME(:to, 'MM/dd/yyyy') AND s.IsDeleted = 'N'
AND NOT EXISTS (SELECT 1 FROM CentralSales c WHERE c.OldSalesDetailId = d.SalesDetailID);
SELECT CASE WHEN @n = 0 THEN 'No new sales to import' ELSE CONCAT(@n, ' sales lines imported') END AS outputs;

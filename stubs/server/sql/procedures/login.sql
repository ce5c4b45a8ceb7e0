-- Stand-in for the company's stored procedures: those the login screen calls.
-- Format (every file in this folder): a line "-- procedure: <Name>" (add " scalar" to answer the first
-- column of the first row as plain text instead of a DataSet), then one or more statements, each ending with
-- a ';' at the end of a line, up to the next such line. :name is the parameter of that name from
-- Param/ParamVal (case-insensitive; NULL when the call lacks it). The last result set is the reply.

-- procedure: MGetversionnew1
-- A row when the pair is known; the app reads column 0 as a number.
SELECT app_version, product_name FROM MVersion WHERE product_name = :product AND app_version = :version;

-- procedure: getdbaccess
-- The database the user works in; no row for a wrong name or password.
SELECT DBAccess AS DBACCESS FROM MUserLogin WHERE UserName = :username AND Password = :password;

-- procedure: MGETUSERLOGIN
-- The active user's login row (NetworkUtils.loginParams).
SELECT UserLoginID, UserName, Password, Supplier, Stockist, SubStockist, TypeOfLoginID, IsActive,
       CreateSubStockist, CreateAgent, ShowStockistWinning, ShowAgentWinning, ShowSubStockistWinning, Createdby,
       SerialNo, Internet, shownetpay, PreferredDB, Pin, CommissionAgent, PaymentType
FROM MUserLogin WHERE UserName = :username AND Password = :pwd AND IsActive = 'Y';

-- procedure: Insert_Device
INSERT INTO UserDevice (UserLoginID, DeviceName) VALUES (:userid, :device);

-- procedure: InsertPasscode
INSERT INTO UserPasscode (UserLoginID, PassCode) VALUES (:loginid, :passcode);

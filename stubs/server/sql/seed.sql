-- Stand-in for the company's database: a small seed, loaded after schema.sql at every start.
-- Dates are taken from the clock at the server's start.

-- Calendar pass code: tap day 10, then day 20.
INSERT INTO Passcode (PassCode) VALUES ('1020');

-- Matches product_name and app_version in src/main/res/values/strings.xml.
INSERT INTO MVersion (product_name, app_version) VALUES ('LotterySales', '1.0');

-- One user of each login type (password 1234, database MLoto20 = "MLoto" + R.string.dump), and one
-- user who is not assigned to any database. Parents: Supplier / Stockist / SubStockist / CommissionAgent ids.
INSERT INTO MUserLogin (UserLoginID, UserName, Password, TypeOfLoginID, Supplier, Stockist, SubStockist, CommissionAgent,
        Createdby, ShowStockistWinning, ShowAgentWinning, ShowSubStockistWinning, PreferredDB, DBAccess) VALUES
    (1, 'admin', '1234', 1, NULL, NULL, NULL, NULL, NULL, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (2, 'supervisor', '1234', 7, NULL, NULL, NULL, NULL, 1, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (3, 'topuser', '1234', 1, NULL, NULL, NULL, NULL, 1, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (4, 'supplier', '1234', 5, NULL, NULL, NULL, NULL, 1, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (5, 'manager', '1234', 7, NULL, NULL, NULL, NULL, 1, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (6, 'commagent', '1234', 13, 4, NULL, NULL, NULL, 4, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (7, 'stockist', '1234', 2, 4, NULL, NULL, 6, 6, 1, 1, 1, 'MLoto20', 'MLoto20'),
    (8, 'substockist', '1234', 3, 4, 7, NULL, 6, 7, 0, 1, 0, 'MLoto20', 'MLoto20'),
    (9, 'dealer', '1234', 4, 4, 7, 8, 6, 8, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (10, 'customer', '1234', 6, 4, 7, 8, 6, 8, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (11, 'retailer', '1234', 12, 4, 7, 8, 6, 8, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (12, 'viewer9', '1234', 9, NULL, NULL, NULL, NULL, 4, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (13, 'viewer10', '1234', 10, NULL, NULL, NULL, NULL, 4, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (14, 'viewer11', '1234', 11, NULL, NULL, NULL, NULL, 4, 0, 0, 0, 'MLoto20', 'MLoto20'),
    (15, 'noserver', '1234', 6, 4, 7, 8, 6, 8, 0, 0, 0, NULL, NULL);
ALTER TABLE MUserLogin ALTER COLUMN UserLoginID RESTART WITH 100;

-- An extended draw open today.
INSERT INTO ExtendedSales (LotteryMasterID, DrawDate) VALUES (NULL, CAST(CURRENT_DATE AS DATETIME));

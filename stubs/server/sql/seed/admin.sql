-- Seed of the administration tables; limits of the seeded users (see seed.sql).
INSERT INTO LoginTypeName (TypeOfLoginID, LoginType) VALUES
    (1, 'Administrator'), (2, 'Stockist'), (3, 'Agent'), (4, 'Dealer'), (5, 'Supplier'), (6, 'Customer'),
    (7, 'Supervisor'), (9, 'Viewer'), (10, 'Viewer'), (11, 'Viewer'), (12, 'Retailer'), (13, 'Commission Agent');

INSERT INTO access (Access) VALUES ('N');

UPDATE MUserLogin SET CreditLimit = 200000, PaymentLimit = 20000, PaymentType = 'Weekly' WHERE UserName = 'commagent';
UPDATE MUserLogin SET CreditLimit = 100000, PaymentLimit = 5000, PaymentType = 'Weekly' WHERE UserName = 'stockist';
UPDATE MUserLogin SET CreditLimit = 50000, PaymentLimit = 3000, PaymentType = 'Daily' WHERE UserName = 'substockist';
UPDATE MUserLogin SET CreditLimit = 10000, PaymentLimit = 2000, PaymentType = 'Daily'
    WHERE UserName IN ('dealer', 'customer', 'retailer', 'noserver');

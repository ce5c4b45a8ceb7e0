-- Seed of the administration tables; the payment cycle of the seeded parties (see seed.sql).
INSERT INTO LoginTypeName (TypeOfLoginID, LoginType) VALUES
    (1, 'Administrator'), (2, 'Stockist'), (3, 'Agent'), (4, 'Dealer'), (5, 'Supplier'), (6, 'Customer'),
    (7, 'Supervisor'), (9, 'Viewer'), (10, 'Viewer'), (11, 'Viewer'), (12, 'Retailer'), (13, 'Commission Agent');

INSERT INTO access (Access) VALUES ('N');

UPDATE MUserLogin SET PaymentType = 'Daily' WHERE TypeOfLoginID IN (2, 3, 4, 6, 12);

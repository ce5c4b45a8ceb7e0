-- Stand-in for the company's database: the users' tree the report procedures (procedures/reports.sql) scope by; the
-- lines and ledger they add up are the views of schema/reports2.sql (ReportSalesLine, PartyEntry). No tables of their own.

-- Whose tree a user is in: each user itself, and the users that name it as supplier, stockist, sub-stockist,
-- commission agent or creator. A report shows a user the parties of its tree (types 1 and 7: everybody).
CREATE VIEW UserTree AS
SELECT UserLoginID AS Parent, UserLoginID AS Child FROM MUserLogin
UNION SELECT p.UserLoginID, u.UserLoginID FROM MUserLogin u
JOIN MUserLogin p ON p.UserLoginID IN (u.Supplier, u.Stockist, u.SubStockist, u.CommissionAgent, u.Createdby);

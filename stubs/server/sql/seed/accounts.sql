-- Account heads: the central cash head, two expense heads and a bank head.
INSERT INTO AccountHead (Description) VALUES ('Cash In Hand'), ('Office Rent'), ('Electricity'), ('UnionBank');

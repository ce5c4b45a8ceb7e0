-- Stand-in data for the retailer sales screens, loaded after seed/lottery.sql.
-- A retailer entry carries at most 20 of a 3-digit serial, 50 of a 2-digit one, 100 of a 1-digit one.
INSERT INTO RetailerTicketCount (TicketLength, [Count]) VALUES (3, 20), (2, 50), (1, 100);
-- Retailer rates: a fifth over the agent amount (3-digit 12, 2-digit 6, 1-digit 2.4) wherever a rate is set.
UPDATE MSalesRateMaster SET RetailerAmt = AgentAmount * 1.2;

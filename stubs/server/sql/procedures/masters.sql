-- Stand-in for the company's stored procedures of the master screens: sales rates of sub-stockists, agents and
-- stockists (MSalesRateMaster, read by the sales rate look-up), commission agents' rates, customers' favourite
-- lotteries (MCustomerFav) and quotas (MQuota, read by the sales reservations). Format: see login.sql.

-- procedure: MGetstockist2
-- The stockists a top-level user sets rates and favourites for, by name prefix ('%' = all).
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, 'Stockist' AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID = 2 AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MGetstockistRate2
-- The stockists of the stockist rate master, by name prefix.
SELECT UserLoginID, UserName AS Customer, TypeOfLoginID, 'Stockist' AS Description, PreferredDB
FROM MUserLogin WHERE TypeOfLoginID = 2 AND IsActive = 'Y' AND UserName LIKE :customer
ORDER BY UserName;

-- procedure: MGetlotterymasterbyname1_
-- Active lotteries by name prefix and group ('' or '%' = every group), with the next draw and its stoppage.
SELECT LotteryMasterID, TicketName, DrawDate, GroupCode, TicketLength AS TicketLenght, StopageDate,
       FORMATDATETIME(StopageDate, 'HH:mm') AS StopageTime
FROM LotteryMaster
WHERE IsActive = 'Y' AND TicketName LIKE :lotteryname AND (COALESCE(:grp, '') IN ('', '%') OR GroupCode = :grp)
ORDER BY LotteryMasterID;

-- procedure: MGetmagentsalesratemasternew
-- Sales rates of the parties named (LIKE) that the user stored or created; a top-level user (1, 5, 7) sees all.
SELECT r.LotteryMasterID, l.TicketName, l.GroupCode, r.CustomerID, u.UserName, r.SubStockistAmt, r.AgentAmount
FROM MSalesRateMaster r
JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID
JOIN MUserLogin u ON u.UserLoginID = r.CustomerID
WHERE u.UserName LIKE :username
  AND (r.CreatedBy = :createdby OR u.Createdby = :createdby
       OR EXISTS (SELECT 1 FROM MUserLogin me WHERE me.UserLoginID = :createdby AND me.TypeOfLoginID IN (1, 5, 7)))
ORDER BY u.UserName, r.LotteryMasterID;

-- procedure: MInsertmagentsalesratemasterNEW
-- One rate per party and lottery: action I replaces it, D removes it.
DELETE FROM MSalesRateMaster WHERE LotteryMasterID = :lotteryid AND CustomerID = :customer;
INSERT INTO MSalesRateMaster (LotteryMasterID, CustomerID, SubStockistAmt, AgentAmount, CreatedBy)
SELECT :lotteryid, :customer, :subamt, :agntamt, :createdby FROM DUAL WHERE :action = 'I';

-- procedure: Get_CustomerFav
-- Every active lottery, Status T for the customer's favourites, F for the others.
SELECT l.LotteryMasterID, l.TicketName, l.GroupCode,
       CASE WHEN EXISTS (SELECT 1 FROM MCustomerFav f WHERE f.Customer = :cust AND f.LotteryMasterID = l.LotteryMasterID)
            THEN 'T' ELSE 'F' END AS Status
FROM LotteryMaster l WHERE l.IsActive = 'Y'
ORDER BY l.LotteryMasterID;

-- procedure: CheckRatedefined
-- A row when the customer has a sales rate for the lottery.
SELECT LotteryMasterID, CustomerID FROM MSalesRateMaster WHERE CustomerID = :customer AND LotteryMasterID = :lottery;

-- procedure: MDeleteCustomerfavNEW
DELETE FROM MCustomerFav WHERE Customer = :customer;

-- procedure: MInsertCustomerfavNEW
INSERT INTO MCustomerFav (Customer, LotteryMasterID)
SELECT :customer, :lottery FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM MCustomerFav WHERE Customer = :customer AND LotteryMasterID = :lottery);

-- procedure: loadticekt
-- The customer's favourites, unticked (F) until the user picks those to remove.
SELECT f.LotteryMasterID, l.TicketName, l.GroupCode, 'F' AS Status
FROM MCustomerFav f JOIN LotteryMaster l ON l.LotteryMasterID = f.LotteryMasterID
WHERE f.Customer = :cust
ORDER BY f.LotteryMasterID;

-- procedure: _CustomerFav_Reversal
DELETE FROM MCustomerFav WHERE Customer = :customer AND LotteryMasterID = :lotteryid;

-- procedure: Get_CommissionAgentName
SELECT UserLoginID, UserName FROM MUserLogin
WHERE TypeOfLoginID = 13 AND IsActive = 'Y' AND UserName LIKE :name
ORDER BY UserName;

-- procedure: MGetmCommissionAgentsalesratemaster
-- The commission agents' rates, by agent name (LIKE).
SELECT r.LotteryMasterID AS LotteryID, l.TicketName, l.GroupCode, r.CommissionAgentID, u.UserName, r.Amount
FROM MCommissionAgentRateMaster r
JOIN LotteryMaster l ON l.LotteryMasterID = r.LotteryMasterID
JOIN MUserLogin u ON u.UserLoginID = r.CommissionAgentID
WHERE u.UserName LIKE :comagent
ORDER BY u.UserName, r.LotteryMasterID;

-- procedure: MInsertMCommissionAgentRateMaster
-- One rate per agent and lottery: action I replaces it, D removes it.
DELETE FROM MCommissionAgentRateMaster WHERE LotteryMasterID = :lotteryid AND CommissionAgentID = :customer;
INSERT INTO MCommissionAgentRateMaster (LotteryMasterID, CommissionAgentID, Amount)
SELECT :lotteryid, :customer, :amountcode FROM DUAL WHERE :action = 'I';

-- procedure: MInsertQuotaNew
-- The quota of one serial of a lottery, replacing the one stored.
DELETE FROM MQuota WHERE LotteryMasterID = :lottery AND SerialNo = :serial;
INSERT INTO MQuota (LotteryMasterID, SerialNo, MaxCount) VALUES (:lottery, :serial, :quota);

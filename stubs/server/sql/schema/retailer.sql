-- Stand-in for the company's database: what the retailer sales screens (SalesRetailer, SalesRetailerTommorow) need
-- beyond the lottery model of lottery.sql. Retailer bills are MSales rows with Retailer 'Y'.

-- The most of one serial a retailer entry may carry, per ticket length (MGetRetailerTicektCountnew).
CREATE TABLE RetailerTicketCount (
    TicketLength INT PRIMARY KEY,
    [Count] INT NOT NULL
);

-- The unit rate of a lottery on the retailer screens (MGetSalesRateRetailer); NULL = none set.
ALTER TABLE MSalesRateMaster ADD COLUMN RetailerAmt DECIMAL(12, 3);


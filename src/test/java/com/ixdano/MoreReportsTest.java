/*
 * Robolectric tests for the admin report screens reached from the drawer. Each test seeds the
 * database with `query`, or enters data through the app's own screens, then opens a report, taps
 * Generate and compares the rendered list and total fields against expected strings. The helpers
 * `bill`, `headEntry` and `importToCentral` write rows in the shape the sales, expense/bank and
 * import code store them. `generate` and `generateNothing` each wait for the outcome of one
 * Generate tap. For `generate` that is a new list adapter; for `generateNothing` it is a specific
 * toast. `rows` flattens the list into one string so a single assertion covers every visible cell.
 */
package com.ixdano;

import static com.ixdano.AppDriver.click;
import static com.ixdano.AppDriver.idle;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.pick;
import static com.ixdano.AppDriver.pickDate;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.sellTwoTickets;
import static com.ixdano.AppDriver.text;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/** The reports the drawer joins at Reports 11 to 25, as admin, on data stored as the app's screens store it. */
@RunWith(RobolectricTestRunner.class)
public class MoreReportsTest {

    /**
     * Taken once when the class loads and used only to format expected dates. The seeding SQL uses
     * the database's CURRENT_DATE, so the expected strings hold only while both agree on the day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * JUnit applies this rule around every test, so each test runs against the server set up by
     * `AppDriver.serverRule()`.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();

    /** Logs in as admin and taps Reports' entry at that position in the drawer; returns the screen's view. */
    private View open(int child) {
        // The group index 1 is the one every report test passes; the entry screens opened later in
        // this class use group 0.
        return AppDriver.open(logIn("admin"), 1, child);
    }

    /** Taps Generate and waits for the list to show rows. */
    private static ListView generate(View root) {
        ListView list = root.findViewById(R.id.listView);
        // Keeping the old adapter makes the wait pass only once Generate has installed a new one.
        // Without it, a list left by an earlier Generate on the same screen would satisfy the wait
        // at once.
        ListAdapter before = list.getAdapter();
        click(root, R.id.btnGenerate);
        waitFor(() -> list.getAdapter() != before && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** Taps Generate and waits for the screen's toast. */
    private static void generateNothing(View root, String toast) {
        // Clearing earlier toasts stops a toast with the same text from a previous step satisfying
        // the wait before this tap's request has finished.
        ShadowToast.reset();
        click(root, R.id.btnGenerate);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's rows from the first given, each as its cells' texts joined by '|', rows ended by ';'. */
    private static String rows(ListView list, int from, int... ids) {
        StringBuilder b = new StringBuilder();
        // Starts at `from`, so callers can skip leading rows. Each row is built fresh by `getView`
        // with a null convertView. For two rows and ids A, B the result is "a1|b1;a2|b2;", and an
        // empty list gives "". Every id must name a TextView inside the row, or the cast or the
        // null lookup fails.
        for (int i = from; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int j = 0; j < ids.length; j++) {
                b.append(j > 0 ? "|" : "").append(((TextView) row.findViewById(ids[j])).getText());
            }
            b.append(';');
        }
        return b.toString();
    }

    /** A bill of today's draw (at 20:00) as the sales screen saves it: the bill, then its lines at a rate of 10. */
    private int bill(int customer, int createdBy, String created, Object... lines) {
        return bill(0, customer, createdBy, created, lines);
    }

    /** A bill sold and drawn that many days ago. */
    private int bill(int daysAgo, int customer, int createdBy, String created, Object... lines) {
        // `INSERT ... SELECT` copies TypeOfLoginID from the creator's MUserLogin row, so the
        // creator's login row must exist. CreatedDate joins the shifted date with the `created`
        // time string, for example today minus 7 days plus " 09:15:00".
        query("INSERT INTO MSales (SalesDate, Customer, CreatedBy, TypeOfLoginID, CreatedDate) SELECT DATEADD(DAY, ?, CURRENT_DATE), ?, ?, "
                + "TypeOfLoginID, CAST(CONCAT(DATEADD(DAY, ?, CURRENT_DATE), ' ', ?) AS TIMESTAMP) FROM MUserLogin WHERE UserLoginID = ?",
                -daysAgo, customer, createdBy, -daysAgo, created, createdBy);
        // The new bill's id is read back as the highest SalesID.
        int id = ((Number) query("SELECT MAX(SalesID) AS ID FROM MSales").get(0).get("ID")).intValue();
        // `lines` is read in triples of lottery master id, serial number and count. Example: (1,
        // "123", 2, 3, "45", 4) gives lottery 1, serial 123, count 2, amount 20, and lottery 3,
        // serial 45, count 4, amount 40. A length that is not a multiple of three fails on the
        // missing element.
        for (int i = 0; i < lines.length; i += 3) {
            // Rate is fixed at 10 and SalesAmount is 10 × count. DrawDate is 20:00 and StopageDate
            // 19:00 on the bill's own day, so a bill with daysAgo 1 belongs to yesterday's draw.
            query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate) "
                    + "VALUES (?, ?, ?, ?, 10, 10 * ?, DATEADD(HOUR, 20, DATEADD(DAY, ?, CAST(CURRENT_DATE AS TIMESTAMP))), "
                    + "DATEADD(HOUR, 19, DATEADD(DAY, ?, CAST(CURRENT_DATE AS TIMESTAMP))))", id, lines[i], lines[i + 1], lines[i + 2],
                    lines[i + 2], -daysAgo, -daysAgo);
        }
        return id;
    }

    @Test
    public void lotteryMasterReportListsTheLotteriesWithTheirTimes() {
        View root = open(14);
        ListView list = generate(root);
        // Lottery 5's times and MaxDate are read from the database, so the assertions follow the
        // stored data rather than fixed clock values.
        Map<String, Object> first = query("SELECT FORMATDATETIME(DrawDate, 'HH:mm') AS D, FORMATDATETIME(StopageDate, 'HH:mm') AS S, "
                + "FORMATDATETIME(MaxDate, 'dd/MM/yyyy') AS M FROM LotteryMaster WHERE LotteryMasterID = 5").get(0);
        assertEquals("Early Bird;Dear Morning;Lucky Star;Single One;Super Two;Kerala Win;", rows(list, 0, R.id.txtTicketName));
        // Starting at index 5 checks only the sixth row, against the values stored for lottery 5.
        assertEquals("3|000|" + first.get("D") + "|" + first.get("S") + ";", rows(list, 5, R.id.txtTicketLength, R.id.txtGroupCode,
                R.id.txtDrawTime, R.id.txtStopageTime));
        // The message field shows lottery 5's MaxDate in dd/MM/yyyy form.
        assertEquals(first.get("M"), text(root, R.id.txtMessage));
    }

    @Test
    public void quotaReportListsTheStoredQuotas() {
        query("INSERT INTO MQuota (LotteryMasterID, SerialNo, MaxCount) VALUES (3, '12', 40)");
        View root = open(18);
        ListView list = generate(root);
        // Starting at row 1 skips the first row. The seeded quota then shows after the existing
        // serial 999, with lottery 3's group code "00" and MaxCount 40.
        assertEquals("1|Dear Morning|999|000|5;3|Super Two|12|00|40;", rows(list, 1, R.id.txtCustomer, R.id.txtDescription,
                R.id.txtTrailBalance, R.id.txtSalesAmount, R.id.txtDailyCreditLimit));
    }

    @Test
    public void rateMasterStockistShowsThePartysRatePerLottery() {
        View root = open(19);
        // Unfiltered, the screen lists 29 party/lottery rates.
        assertEquals(29, generate(root).getAdapter().getCount());
        ((TextView) root.findViewById(R.id.etCustomerName)).setText("substockist");
        // Typing the party name narrows the list to that party's five lottery rates.
        ListView list = generate(root);
        assertEquals("substockist|000|Dear Morning|9.000;substockist|000|Early Bird|9.000;substockist|000|Lucky Star|9.000;"
                + "substockist|0|Single One|1.800;substockist|00|Super Two|4.500;",
                rows(list, 0, R.id.txtStockistName, R.id.txtGroupCode, R.id.txtLotteryName, R.id.txtAmount));

        ((TextView) root.findViewById(R.id.etCustomerName)).setText("nobody");
        // A name matching no party ends in a toast rather than an empty list.
        generateNothing(root, "No data found");
    }

    @Test
    public void salesSaveTimeShowsWhenEachBillWasSavedAndChanged() {
        // Customer 7 shows as "stockist" and customer 9 as "dealer". The first bill has two lines,
        // so it yields two report rows.
        int first = bill(7, 1, "09:15:00", 1, "123", 2, 3, "45", 4);
        int second = bill(9, 1, "14:05:30", 4, "7", 1);
        // A row in MSalesDeleted for the second bill gives it an updated time (14:20) beside its
        // created time. Bills without such a row leave the updated cell empty.
        query("INSERT INTO MSalesDeleted (SalesID, Customer, CreatedBy, LotteryMasterID, SerialNo, Counts, SalesAmount, DeletedDate) "
                + "VALUES (?, 9, 1, 4, '8', 1, 10, CAST(CONCAT(CURRENT_DATE, ' 14:20:00') AS TIMESTAMP))", second);
        View root = open(22);
        ListView list = generate(root);
        // The trailing space in the pattern separates the date from the time, which the screen
        // shows as h:mm:ss:AM/PM, for example "9:15:00:AM".
        String day = TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yy "));
        assertEquals(first + "|stockist|Dear Morning|" + day + "9:15:00:AM||admin;" + first + "|stockist|Super Two|" + day
                + "9:15:00:AM||admin;" + second + "|dealer|Single One|" + day + "2:05:30:PM|" + day + "2:20:00:PM|admin;",
                rows(list, 0, R.id.txtSalesID, R.id.txtCustomer, R.id.txtTicketName, R.id.txtCreatedOn, R.id.txtUpdatedOn,
                        R.id.txtEnteredBy));

        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        generateNothing(root, "No data found");
    }

    @Test
    public void salesReportDeleteShowsTheDeletedAndTheEditedBillsOfTheDay() {
        int deleted = bill(7, 1, "09:00:00", 1, "123", 2);
        // Marking the bill deleted with a DeletedDate is what places it in the deleted list.
        query("UPDATE MSales SET IsDeleted = 'Y', DeletedDate = CAST(CONCAT(CURRENT_DATE, ' 10:00:00') AS TIMESTAMP) WHERE SalesID = ?",
                deleted);
        int edited = bill(9, 1, "11:00:00", 4, "7", 1);
        // The edited view shows this MSalesDeleted row (serial 8, count 3, amount 30), not the
        // bill's current line (serial 7, count 1).
        query("INSERT INTO MSalesDeleted (SalesID, Customer, CreatedBy, LotteryMasterID, SerialNo, Counts, SalesAmount, DeletedDate) "
                + "VALUES (?, 9, 1, 4, '8', 3, 30, CAST(CONCAT(CURRENT_DATE, ' 11:30:00') AS TIMESTAMP))", edited);
        String day = TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yy "));
        // The draw date column uses dd-MM-yyyy, unlike the dd/MM/yy created and deleted times.
        String draw = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        View root = open(21);
        ListView list = generate(root);
        // The last cell is the database name, MLoto20.
        assertEquals(deleted + "|" + draw + "|stockist|Dear Morning|123|2|20.000|" + day + "9:00:00:AM|" + day + "10:00:00:AM|MLoto20;",
                rows(list, 0, R.id.txtBill, R.id.txtDrawDate, R.id.txtCustomer, R.id.txtTicket, R.id.txtSerialNo, R.id.txtCounts,
                        R.id.txtSalesAmount, R.id.txtCreatedOn, R.id.txtDeletedOn, R.id.txtDatabasename));

        // Ticking cbEdited switches the same screen from deleted bills to edited ones, and the row
        // layout changes with it.
        click(root, R.id.cbEdited);
        list = generate(root);
        assertEquals(edited + "|dealer|Single One|8|3|30.000|" + day + "11:30:00:AM|MLoto20;", rows(list, 0, R.id.txtBill,
                R.id.txtCustomer, R.id.txtTicket, R.id.txtSerialNo, R.id.txtCounts, R.id.txtSalesAmount, R.id.txtUpdatedat,
                R.id.txtDatabase));

        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        generateNothing(root, "No data found");
    }

    /** An entry against a head as the expense, central cash and bank screens store it (Amount negative = out). */
    private void headEntry(int head, int daysAgo, String amount, int customer, String narration) {
        // The amount is passed as a string and its sign carries the direction. The date is the day
        // shifted back by `daysAgo`, at midnight.
        query("INSERT INTO AccountHeadEntry (AccountHeadID, AccountHeadDate, Amount, CustomerID, Narration) "
                + "VALUES (?, CAST(DATEADD(DAY, ?, CURRENT_DATE) AS DATETIME), ?, ?, ?)", head, -daysAgo, amount, customer, narration);
    }

    @Test
    public void bankStatementShowsTheBankEntriesOfTheRangeWithTotals() {
        // Three entries go on head 4 and one on head 1. Of the head-4 entries, the one dated two
        // days back falls outside the default range.
        headEntry(4, 0, "-400", 7, "Cheque 101 Payments");
        headEntry(4, 0, "250", 6, "Transfer Receipts");
        headEntry(4, 2, "100", 6, "Older Receipts");
        headEntry(1, 0, "-90", 7, "Advance Payments");
        View root = open(11);
        ListView list = generate(root);
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Negative amounts show as Payment in Cr and positive ones as Receipt in Dr. The head 1
        // entry and the older head-4 entry are not listed.
        assertEquals(today + "|stockist|Payment|0.00|-400.00|Cheque 101 Payments|UnionBank;"
                + today + "|commagent|Receipt|250.00|0.00|Transfer Receipts|UnionBank;", rows(list, 0, R.id.txtSalesDate,
                R.id.txtCustomer, R.id.txtType, R.id.txtDr, R.id.txtCr, R.id.txtNaration, R.id.txtAccountHead));
        // Balance is Dr plus Cr with its sign: 250 + (−400) = −150.
        assertEquals("250.00|-400.00|-150.00", text(root, R.id.etTotalDr) + "|" + text(root, R.id.etTotalCr) + "|"
                + text(root, R.id.etTotalBalance));

        // With both dates on yesterday the range holds none of the seeded entries, since they are
        // dated today or two days back.
        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        pickDate(root, R.id.ettodate, TODAY.minusDays(1));
        generateNothing(root, "No data found");
    }

    @Test
    public void expenseReportShowsTheHeadEntriesByHeadNarrationAndParty() {
        // Customer 0 leaves the party cell empty in the rows below.
        headEntry(2, 0, "250", 0, "December rent");
        headEntry(3, 0, "80", 0, "Meter bill");
        headEntry(1, 0, "-90", 7, "Advance Payments");
        View root = open(13);
        Spinner head = root.findViewById(R.id.spAccountHead);
        // The head spinner fills asynchronously, so Generate waits until all five heads are
        // loaded.
        waitFor(() -> head.getAdapter() != null && head.getAdapter().getCount() == 5);
        ListView list = generate(root);
        assertEquals("Office Rent|250.00|0.00|;Electricity|80.00|0.00|;Cash In Hand|0.00|-90.00|stockist;",
                rows(list, 0, R.id.txtAccount_x0020_Head, R.id.txtDr, R.id.txtCr, R.id.txtCustomer));
        // Totals: Dr 250 + 80 = 330, Cr −90, balance 330 − 90 = 240.
        assertEquals("330.00|-90.00|240.00", text(root, R.id.etTotalDr) + "|" + text(root, R.id.etTotalCrAmt) + "|"
                + text(root, R.id.etTotalBalAmt));

        // The head is chosen by matching the adapter item's text. If no item equals "Office Rent",
        // the selection stays where it was.
        for (int i = 0; i < head.getAdapter().getCount(); i++) {
            if ("Office Rent".equals(head.getAdapter().getItem(i))) {
                head.setSelection(i);
            }
        }
        list = generate(root);
        assertEquals("Office Rent|December rent;", rows(list, 0, R.id.txtAccount_x0020_Head, R.id.txtNarration));

        // Back on the first spinner item the Cash In Hand row can appear again. The narration
        // "Advance" and the partial party name "stock" then select it.
        head.setSelection(0);
        ((TextView) root.findViewById(R.id.etNarration)).setText("Advance");
        ((TextView) root.findViewById(R.id.etCustomer)).setText("stock");
        list = generate(root);
        assertEquals("Cash In Hand|-90.00|stockist;", rows(list, 0, R.id.txtAccount_x0020_Head, R.id.txtCr, R.id.txtCustomer));
        assertEquals("0.00|-90.00|-90.00", text(root, R.id.etTotalDr) + "|" + text(root, R.id.etTotalCrAmt) + "|"
                + text(root, R.id.etTotalBalAmt));
    }

    @Test
    public void quotaReportTicketwiseAddsUpTheCountsSoldOfTheQuotaSerials() {
        // This quota row makes serial 45 of lottery 3 one of the reported serials.
        query("INSERT INTO MQuota (LotteryMasterID, SerialNo, MaxCount) VALUES (3, '45', 10)");
        bill(7, 1, "09:00:00", 1, "999", 3, 1, "123", 2);
        bill(9, 1, "10:00:00", 1, "999", 2, 3, "45", 4);
        View root = open(17);
        ListView list = generate(root);
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Counts are summed per serial across bills: 999 gets 3 + 2 = 5 and 45 gets 4, giving a
        // total of 9. Serial 123 is not listed.
        assertEquals(today + "|000|Dear Morning|999|5;" + today + "|00|Super Two|45|4;", rows(list, 0, R.id.txtSalesDate,
                R.id.txtGroup, R.id.txtTicketName, R.id.txtSerialNo, R.id.txtCounts));
        assertEquals("9.0", text(root, R.id.txtTotal));

        // Per-party mode with "stockist" keeps only customer 7's line for 999, count 3.
        click(root, R.id.cbCustomer);
        ((TextView) root.findViewById(R.id.etCustomerName)).setText("stockist");
        list = generate(root);
        assertEquals("stockist|Dear Morning|999|3;", rows(list, 0, R.id.txtCustomer, R.id.txtTicketName, R.id.txtSerialNo,
                R.id.txtCounts));
        assertEquals("3.0", text(root, R.id.txtTotal));

        ((TextView) root.findViewById(R.id.etSerialNo)).setText("123");
        // Adding serial 123 as a filter leaves nothing.
        generateNothing(root, "No data found");
    }

    /** Taps the radio button and waits for the party list it asks for, which empties the party field. */
    private static void clickAndReloadParties(View root, int radio) {
        AutoCompleteTextView party = root.findViewById(R.id.etCustomerName);
        // The old adapter is kept so the wait passes only once the radio's request has installed a
        // new party list.
        ListAdapter before = party.getAdapter();
        click(root, radio);
        waitFor(() -> party.getAdapter() != before);
    }

    @Test
    public void paymentSalesReportShowsTheLinesOrBillsByPartyStockistAndCreator() {
        // `own` is customer 7 entered by user 1; `other` is customer 10 entered by user 8.
        int own = bill(7, 1, "09:00:00", 1, "123", 2, 3, "45", 4);
        int other = bill(10, 8, "10:00:00", 2, "777", 1);
        View root = open(15);
        ListView list = generate(root);
        assertEquals(own + "|000|stockist|Dear Morning|123|2|20.000;" + own + "|00|stockist|Super Two|45|4|40.000;" + other
                + "|000|customer|Lucky Star|777|1|10.000;", rows(list, 0, R.id.txtSalesID, R.id.txtGroupCode, R.id.txtUser,
                R.id.txtTicketName, R.id.txtSerialNo, R.id.txtCount, R.id.txtSalesAmt));
        // Totals 2 + 4 + 1 = 7 tickets and 70, shown here with two decimals.
        assertEquals("7.00|70.00", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        // The party name is typed after the reload, because the reload empties the field.
        clickAndReloadParties(root, R.id.radioStockist);
        ((TextView) root.findViewById(R.id.etCustomerName)).setText("stockist");
        click(root, R.id.cbConsolidate);
        list = generate(root);
        // Consolidated gives one row per bill: `own` sums to 2 + 4 = 6 tickets worth 60. Both
        // bills appear under the stockist filter.
        assertEquals(own + "|stockist|6|60.000;" + other + "|stockist|1|10.000;", rows(list, 0, R.id.txtSalesID, R.id.txtUser,
                R.id.txtCount, R.id.txtSalesAmt));

        // cbOwnReport leaves only `own`.
        click(root, R.id.cbOwnReport);
        list = generate(root);
        assertEquals(own + "|stockist|6|60.000;", rows(list, 0, R.id.txtSalesID, R.id.txtUser, R.id.txtCount, R.id.txtSalesAmt));
        assertEquals("6.00|60.00", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        ((TextView) root.findViewById(R.id.etBillNo)).setText(String.valueOf(other));
        // Asking for `other`'s bill number with the own-report filter on finds nothing.
        generateNothing(root, "No data found");
    }

    @Test
    public void commissionAgentSalesReportShowsTheLinesOfTheAgentsParties() {
        int first = bill(7, 1, "09:00:00", 1, "123", 2, 3, "45", 4);
        int second = bill(10, 8, "10:00:00", 2, "777", 1);
        View root = open(12);
        ListView list = generate(root);
        assertEquals(first + "|stockist|Dear Morning|123|2|20.000;" + first + "|stockist|Super Two|45|4|40.000;" + second
                + "|customer|Lucky Star|777|1|10.000;", rows(list, 0, R.id.txtSalesID, R.id.txtUser, R.id.txtTicketName,
                R.id.txtSerialNo, R.id.txtCount, R.id.txtSalesAmt));
        // This screen formats its totals with one decimal (7.0), unlike the payment sales report.
        assertEquals("7.0|70.0", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        ((TextView) root.findViewById(R.id.etCustomerName)).setText("customer");
        click(root, R.id.cbConsolidate);
        list = generate(root);
        // Filtering on the party "customer" and consolidating leaves the second bill alone.
        assertEquals(second + "|customer|1|10.000;", rows(list, 0, R.id.txtSalesID, R.id.txtUser, R.id.txtCount, R.id.txtSalesAmt));
        assertEquals("1.0|10.0", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        click(root, R.id.cbOwnReport);
        // Adding the own-report filter to that leaves nothing.
        generateNothing(root, "No data found");
    }

    /** What ImportData (MImportToCentral) copies into the central database: every line of the live bills. */
    private void importToCentral() {
        // Copies each line of bills whose IsDeleted is 'N', in SalesDetailID order. UserName comes
        // from the customer's login row and DB_Nme from the creator's DBAccess.
        query("INSERT INTO CentralSales (OldSalesId, OldSalesDetailId, DB_Nme, SalesDate, Customer, UserName, CreatedBy, LotteryMasterID, "
                + "TicketName, GroupCode, SerialNo, Counts, Rate, SalesAmount, DrawDate) SELECT s.SalesID, d.SalesDetailID, b.DBAccess, "
                + "s.SalesDate, s.Customer, u.UserName, s.CreatedBy, d.LotteryMasterID, l.TicketName, l.GroupCode, d.SerialNo, d.Counts, "
                + "d.Rate, d.SalesAmount, d.DrawDate FROM MSales s JOIN MSalesDetails d ON d.SalesID = s.SalesID JOIN MUserLogin u "
                + "ON u.UserLoginID = s.Customer JOIN MUserLogin b ON b.UserLoginID = s.CreatedBy JOIN LotteryMaster l "
                + "ON l.LotteryMasterID = d.LotteryMasterID WHERE s.IsDeleted = 'N' ORDER BY d.SalesDetailID");
    }

    @Test
    public void salesReportCentralShowsTheImportedLinesWithTheirBillAndDatabase() {
        int first = bill(7, 1, "09:00:00", 1, "123", 2, 3, "45", 4);
        int second = bill(10, 8, "10:00:00", 2, "777", 1);
        importToCentral();
        View root = open(20);
        ListView list = generate(root);
        // The first column holds CentralSales' own ids (1 to 3), which assumes the table starts
        // empty. The bill ids show under the old-id column.
        assertEquals("1|stockist|Dear Morning|123|2|20.000|" + first + "|MLoto20;2|stockist|Super Two|45|4|40.000|" + first
                + "|MLoto20;3|customer|Lucky Star|777|1|10.000|" + second + "|MLoto20;", rows(list, 0, R.id.txtSalesID, R.id.txtUser,
                R.id.txtTicketName, R.id.txtSerialNo, R.id.txtCount, R.id.txtSalesAmt, R.id.txtOldSalesId, R.id.txtDB_Nme));
        assertEquals("7.0|70.0", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        clickAndReloadParties(root, R.id.radioCommAgent);
        ((TextView) root.findViewById(R.id.etCustomerName)).setText("commagent");
        click(root, R.id.cbConsolidate);
        list = generate(root);
        // Consolidated gives one row per bill, each keyed by its first central id (1 and 3).
        assertEquals("1|commagent|6|60.000|" + first + ";3|commagent|1|10.000|" + second + ";", rows(list, 0, R.id.txtSalesID,
                R.id.txtUser, R.id.txtCount, R.id.txtSalesAmt, R.id.txtOldSalesId));

        ((TextView) root.findViewById(R.id.etBillNo)).setText("1");
        generateNothing(root, "No data found");
    }

    @Test
    public void paymentWinningReportShowsTheWinningTicketsWithCommissionsOnceTheResultIsIn() {
        // All three bills are dated yesterday. Serials 123, 523 and 003 win here; 999 and 777 do
        // not appear in the result.
        int first = bill(1, 7, 1, "09:00:00", 1, "123", 2, 1, "523", 1, 1, "999", 1);
        int second = bill(1, 10, 8, "10:00:00", 1, "003", 3);
        int losing = bill(1, 9, 1, "11:00:00", 1, "777", 1);
        View root = open(16);
        // With the default dates the screen stops at this toast instead of listing anything.
        generateNothing(root, "Result is not entered by admin");

        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        pickDate(root, R.id.ettodate, TODAY.minusDays(1));
        ListView list = generate(root);
        // Per-ticket amounts follow from the counts. Position 1 is 5000 prize, 100 stockist, 25
        // agent and 50 sub-stockist, so a count of 2 gives 10000, 200, 50 and 100. The Total row
        // sums each column: 10000 + 500 + 150 = 10650.
        assertEquals(first + "|stockist|Dear Morning|1|123|2|10000.00|200.00|50.00|100.00;" + first
                + "|stockist|Dear Morning|2|523|1|500.00|10.00|2.00|5.00;" + second
                + "|customer|Dear Morning|3|003|3|150.00|3.00|3.00|3.00;|Total|||||10650.00|213.00|55.00|108.00;",
                rows(list, 0, R.id.txtBill, R.id.txtCustomer, R.id.txtTicket, R.id.txtPrizePos, R.id.txtTicketNo, R.id.txtCounts,
                        R.id.txtPrizeAmt, R.id.txtStockistAmt, R.id.txtAgentAmt, R.id.txtSubStockistAmt));
        // The grand total equals prize + stockist + agent, 10650 + 213 + 55 = 10918. The
        // sub-stockist total, 108, is not part of it.
        assertEquals("10650.0|213.0|55.0|108.0|10918.0", text(root, R.id.etTotalPrizeAmt) + "|" + text(root, R.id.etTotalStockistAmt)
                + "|" + text(root, R.id.etTotalAgentAmt) + "|" + text(root, R.id.etTotalSubStockistAmt) + "|" + text(root, R.id.etGrandTotal));

        ((TextView) root.findViewById(R.id.etBillNo)).setText(String.valueOf(losing));
        // A bill with no winning serial gives a distinct toast.
        generateNothing(root, "No winning tickets");
    }

    @Test
    public void winningCentralShowsTheImportedWinningTicketsOnceTheResultIsIn() {
        int first = bill(1, 7, 1, "09:00:00", 1, "123", 2, 1, "999", 1);
        int second = bill(1, 10, 8, "10:00:00", 1, "003", 3);
        importToCentral();
        View root = open(25);
        generateNothing(root, "Result is not entered by admin");

        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        pickDate(root, R.id.ettodate, TODAY.minusDays(1));
        ListView list = generate(root);
        // Totals: 10000 + 150 = 10150, 200 + 3 = 203, 50 + 3 = 53, 100 + 3 = 103.
        assertEquals(first + "|stockist|1|123|2|10000.00|200.00|50.00|100.00;" + second + "|customer|3|003|3|150.00|3.00|3.00|3.00;"
                + "|Total||||10150.00|203.00|53.00|103.00;", rows(list, 0, R.id.txtBill, R.id.txtCustomer, R.id.txtPrizePos,
                R.id.txtTicketNo, R.id.txtCounts, R.id.txtPrizeAmt, R.id.txtStockistAmt, R.id.txtAgentAmt, R.id.txtSubStockistAmt));
        // Grand total again is prize + stockist + agent: 10150 + 203 + 53 = 10406.
        assertEquals("10150.0|203.0|53.0|103.0|10406.0", text(root, R.id.etTotalPrizeAmt) + "|" + text(root, R.id.etTotalStockistAmt)
                + "|" + text(root, R.id.etTotalAgentAmt) + "|" + text(root, R.id.etTotalSubStockistAmt) + "|" + text(root, R.id.etGrandTotal));

        ((TextView) root.findViewById(R.id.etLoteryName)).setText("Lucky");
        generateNothing(root, "No winning tickets");
    }

    @Test
    public void winningAgainstTotalTicketSetsTheWinningSerialsAgainstTheTicketsSold() {
        bill(1, 7, 1, "09:00:00", 1, "123", 2, 1, "523", 1, 1, "999", 4, 3, "45", 5);
        bill(1, 10, 8, "10:00:00", 1, "123", 1);
        View root = open(24);
        // Outside the draw's date this screen shows "No data found" rather than the missing-result
        // toast.
        generateNothing(root, "No data found");

        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        ListView list = generate(root);
        String day = TODAY.minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Counts for a serial add up across bills: 123 is 2 + 1 = 3, prize 3 × 5000 = 15000. Each
        // lottery's Total row counts every ticket sold, winning or not: 3 + 1 + 4 = 8. Super Two
        // has no winners, so its amounts are 0. The last column numbers the rows 1 to 4.
        assertEquals(day + "|000|Dear Morning|123|3|1|15000.00|300.00|150.00|75.00|1;" + day + "|000|Dear Morning|523|1|2|500.00|10.00|5.00|2.00|2;"
                + day + "|000|Dear Morning|Total|8||15500.00|310.00|155.00|77.00|3;" + day + "|00|Super Two|Total|5||0|0|0|0|4;",
                rows(list, 0, R.id.txtSalesDate, R.id.txtGrp, R.id.txtTicketName, R.id.txtserialno, R.id.txtCounts, R.id.txtPrizePosition,
                        R.id.txtPrizeAmount, R.id.txtStockistAmount, R.id.txtSubStockistAmount, R.id.txtAgentAmount, R.id.txtSL));
    }

    @Test
    public void trialBalanceAdminShowsEachPartysBalanceAndItsEntries() {
        bill(1, 7, 1, "09:00:00", 1, "123", 2, 1, "999", 1);
        bill(7, 1, "09:00:00", 2, "777", 5);
        bill(9, 1, "10:00:00", 4, "7", 1);
        // Type G shows as "Paid" in Dr. Type R, with head 1, shows as "Received" in Cr against
        // Cash In Hand.
        query("INSERT INTO PaymentsReceived (CustomerID, Type, Amount, PaymentDate, AccountHeadID, CreatedBy) VALUES "
                + "(7, 'G', 300, CAST(CURRENT_DATE AS DATETIME), NULL, 1), (7, 'R', 100, CAST(CURRENT_DATE AS DATETIME), 1, 1)");
        query("INSERT INTO AdvancePayment (CustomerID, Amount, Action, PaymentDate, CreatedBy) VALUES (7, 500, 'I', CURRENT_DATE, 1)");
        View root = open(23);
        ListView list = generate(root);
        // Stockist balance is opening + Dr − Cr: −10220 + 350 − 100 = −9970, with Dr 300 paid + 50
        // of today's sales. The advance of 500 shows in its own column.
        assertEquals("dealer|0.00|10.00|0.00|10.00|0.00;stockist|-10220.00|350.00|100.00|-9970.00|500.00;", rows(list, 0,
                R.id.txtCustomer, R.id.txtOpening, R.id.txtDr, R.id.txtCr, R.id.txtBalance, R.id.txtAdvanceAmtPaid));

        // cb3 lists each party's entries followed by a Total row.
        click(root, R.id.cb3);
        list = generate(root);
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("dealer|" + today + "|10.00|0.00|Sales|;dealer||10.00|0.00|Total|;stockist|" + today + "|300.00|0.00|Paid|;"
                + "stockist|" + today + "|0.00|100.00|Received|Cash In Hand;stockist|" + today + "|50.00|0.00|Sales|;"
                + "stockist||350.00|100.00|Total|;", rows(list, 0, R.id.txtCustomer, R.id.txtSalesdate, R.id.txtDr, R.id.txtCr,
                R.id.txtRemark, R.id.txtAccountHead));
        // Totals: Dr 10 + 350 = 360 and balance −10220 + 360 − 100 = −9960, printed with one
        // decimal.
        assertEquals("-10220.0|360.0|100.0|-9960.0", text(root, R.id.etTotalOpening) + "|" + text(root, R.id.etTotalDrAmt) + "|"
                + text(root, R.id.etTotalCrAmt) + "|" + text(root, R.id.etTotalBalAmt));

        // With cb2 the opening becomes 0 and the totals change to 390 and 10350. The balance stays
        // 390 − 10350 = −9960.
        click(root, R.id.cb2);
        generate(root);
        assertEquals("0.00|390.00|10350.00|-9960.00", text(root, R.id.etTotalOpening) + "|" + text(root, R.id.etTotalDrAmt) + "|"
                + text(root, R.id.etTotalCrAmt) + "|" + text(root, R.id.etTotalBalAmt));

        ((TextView) root.findViewById(R.id.etCustomerName)).setText("nobody");
        generateNothing(root, "No data found");
    }

    /** Waits until no request's progress dialog shows. */
    private static void settle() {
        idle();
        AppDriver.settle();
    }

    @Test
    public void aBillSavedOnTheSalesScreenShowsInPaymentSalesAndSaveTime() {
        MainActivity main = logIn("admin");
        // The bill id comes back as a String and is spliced into the expected rows as it is.
        String bill = sellTwoTickets(main, "stockist");

        View root = AppDriver.open(main, 1, 15);
        ListView list = generate(root);
        // The bill's two lines are on Dear Morning: serial 456 × 1 and 123 × 2, totalling 3
        // tickets and 30.
        assertEquals(bill + "|000|stockist|Dear Morning|456|1|10.000;" + bill + "|000|stockist|Dear Morning|123|2|20.000;",
                rows(list, 0, R.id.txtSalesID, R.id.txtGroupCode, R.id.txtUser, R.id.txtTicketName, R.id.txtSerialNo, R.id.txtCount,
                        R.id.txtSalesAmt));
        assertEquals("3.00|30.00", text(root, R.id.etTotalTicket) + "|" + text(root, R.id.etTotalAmt));

        root = AppDriver.open(main, 1, 22);
        list = generate(root);
        // The save time is read from the stored CreatedDate because it is set when the screen
        // saves. English locale keeps "AM"/"PM" in the expected text.
        Timestamp saved = (Timestamp) query("SELECT CreatedDate FROM MSales WHERE SalesID = ?", bill).get(0).get("CreatedDate");
        assertEquals(bill + "|stockist|Dear Morning|" + saved.toLocalDateTime().format(DateTimeFormatter.ofPattern("dd/MM/yy h:mm:ss:a",
                Locale.ENGLISH)) + "||admin;", rows(list, 0, R.id.txtSalesID, R.id.txtCustomer, R.id.txtTicketName, R.id.txtCreatedOn,
                R.id.txtUpdatedOn, R.id.txtEnteredBy));
    }

    @Test
    public void anExpenseAndABankPaymentEnteredOnTheirScreensShowInExpenseReportAndBankStatement() {
        MainActivity main = logIn("admin");
        View root = AppDriver.open(main, 0, 9);
        // The entry screen first loads its empty list, and that toast is awaited before Add is
        // tapped.
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        click(root, R.id.btnAdd);
        AutoCompleteTextView head = root.findViewById(R.id.AtAgent);
        head.setText("O");
        head.append("f");
        pick(head, R.id.txtAccountHead, "Office Rent");
        ((EditText) root.findViewById(R.id.etNarration)).setText("December rent");
        ((EditText) root.findViewById(R.id.etAmount)).setText("250");
        // Cleared so the wait below sees only the save's toast.
        ShadowToast.reset();
        click(root, R.id.btnSave);
        waitFor(() -> "Data has been saved".equals(ShadowToast.getTextOfLatestToast()));

        root = AppDriver.open(main, 0, 12);
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etBank), R.id.txtBank, "UnionBank");
        pick(root.findViewById(R.id.etCustomerName), R.id.txtCustomer, "stockist");
        ((EditText) root.findViewById(R.id.etNarration)).setText("Cheque 101");
        ((EditText) root.findViewById(R.id.txtAmount)).setText("400");
        ShadowToast.reset();
        click(root, R.id.btnSave);
        // The bank screen confirms its save with different toast text from the expense screen.
        waitFor(() -> "Record has been saved/updated".equals(ShadowToast.getTextOfLatestToast()));

        root = AppDriver.open(main, 1, 13);
        Spinner heads = root.findViewById(R.id.spAccountHead);
        waitFor(() -> heads.getAdapter() != null && heads.getAdapter().getCount() == 5);
        ListView list = generate(root);
        // The expense report lists the bank payment under UnionBank as −400 in Cr. Its narration
        // carries " Payments" after the typed "Cheque 101", matching the form `headEntry` seeds
        // above.
        assertEquals("Office Rent|250.00|0.00||December rent;UnionBank|0.00|-400.00|stockist|Cheque 101 Payments;", rows(list, 0,
                R.id.txtAccount_x0020_Head, R.id.txtDr, R.id.txtCr, R.id.txtCustomer, R.id.txtNarration));
        assertEquals("250.00|-400.00|-150.00", text(root, R.id.etTotalDr) + "|" + text(root, R.id.etTotalCrAmt) + "|"
                + text(root, R.id.etTotalBalAmt));

        root = AppDriver.open(main, 1, 11);
        list = generate(root);
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + "|stockist|Payment|0.00|-400.00|Cheque 101 Payments|UnionBank;",
                rows(list, 0, R.id.txtSalesDate, R.id.txtCustomer, R.id.txtType, R.id.txtDr, R.id.txtCr, R.id.txtNaration,
                        R.id.txtAccountHead));
        // The bank statement holds only the bank entry, so the totals are 0 Dr, −400 Cr and a −400
        // balance.
        assertEquals("0.00|-400.00|-400.00", text(root, R.id.etTotalDr) + "|" + text(root, R.id.etTotalCr) + "|"
                + text(root, R.id.etTotalBalance));
    }
}

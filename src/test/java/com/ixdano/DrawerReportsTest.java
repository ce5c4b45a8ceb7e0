/*
 * Drives the report screens of the navigation drawer under Robolectric, seeding bills, draw
 * results and payments with SQL and then reading what the screens show. Each test stores its data
 * first and only then logs in and opens one Reports child, so the screen's first requests already
 * see the rows. The helpers share the main and screen fields: open or openChild must run before
 * tap, text, rows, pickDate or waitForRows, since these all look views up in the current screen.
 * Every tap and date pick is followed by settle, so the next read sees what the click started. The
 * expected totals are sums traced from the seeded bills, prizes and commissions.
 */
package com.ixdano;

import static com.ixdano.AppDriver.idle;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.pick;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.save;
import static com.ixdano.AppDriver.sellTwoTickets;
import static com.ixdano.AppDriver.waitFor;
import static com.ixdano.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdano.activity.MainActivity;
import com.ixdano.model.MCustomer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's reports (Reports children 0-10 but 7), opened and asked as a user does, on bills and payments stored. */
@RunWith(RobolectricTestRunner.class)
public class DrawerReportsTest {

    /**
     * JUnit applies this rule around every test in the class, so seeding, login and assertions all
     * run inside it.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();
    /**
     * Set by logIn, either through open or directly in a test; rows also uses it as the context of
     * the throwaway parent layout.
     */
    private MainActivity main;
    /**
     * The view of the report last opened by openChild; every view look-up in the helpers goes
     * through it, so it must be set before they run.
     */
    private View screen;

    /** A live bill of today's Dear Morning draw (10:00) as the sales save stores it: one line per serial and count. */
    private void bill(int id, int customer, int createdBy, String nick, Object... serialCountAmount) {
        // One MSales header per bill, dated today; nick may be null, as for bill 100002.
        query("INSERT INTO MSales (SalesID, SalesDate, Customer, CreatedBy, NickName) VALUES (?, CURRENT_DATE, ?, ?, ?)", id, customer, createdBy, nick);
        // Reads the varargs as triples of serial, count and amount, so the length must be a
        // multiple of three or the i + 2 read runs past the end; bill(100002, 9, 8, null, "456",
        // 1, 10, "789", 3, 30) stores two detail lines.
        for (int i = 0; i < serialCountAmount.length; i += 3) {
            // Every line is lottery 1, drawn at 10:00 today with a stoppage time of 09:00 today,
            // so reports on today's draw pick it up.
            query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount, DrawDate, StopageDate) VALUES"
                    + " (?, 1, ?, ?, ?, DATEADD(HOUR, 10, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD(HOUR, 9, CAST(CURRENT_DATE AS TIMESTAMP)))",
                    id, serialCountAmount[i], serialCountAmount[i + 1], serialCountAmount[i + 2]);
        }
    }

    /** Stockist sells 123 x 2 (20) to the sub-stockist as Anu; the sub-stockist 456 x 1 (10) and 789 x 3 (30) to the
     *  dealer; today's Dear Morning draws 123 (first prize, 5000 each) and 56 (second, 500). */
    private void billsAndResult() {
        // Bill 100001 goes to customer 8 and is created by login 7; bill 100002 goes to customer 9
        // and is created by login 8. The reports show these customers as substockist and dealer.
        bill(100001, 8, 7, "Anu", "123", 2, 20);
        bill(100002, 9, 8, null, "456", 1, 10, "789", 3, 30);
        // Lottery 1 today pays 5000 at position 1 on 123 and 500 at position 2 on 56; the winning
        // report matches the second against serial 456.
        query("INSERT INTO MResultEntry (LotteryMasterID, ResultDate, PrizePosition, Amount, WinningNo) VALUES"
                + " (1, CURRENT_DATE, 1, 5000, '123'), (1, CURRENT_DATE, 2, 500, '56')");
    }

    /** Waits until no request's progress dialog shows. */
    private static void settle() {
        idle();
        AppDriver.settle();
    }

    /** Logs in and taps Reports > child in the drawer; waits for the screen's first requests. */
    private void open(String user, int child) {
        // Logs in afresh on each open, so a test that must sell before opening a report logs in
        // itself and calls openChild instead.
        main = logIn(user);
        openChild(child);
    }

    private void openChild(int child) {
        // Group 1 of the drawer holds the reports, as LoginTest's check against stkReports_Items
        // shows; child is the report's place in that group.
        screen = AppDriver.open(main, 1, child);
        settle();
    }

    private void tap(int id) {
        // A missing id gives a NullPointerException here; settle afterwards lets the click's
        // requests finish before the next read.
        screen.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        // Works on any TextView-based view, the total boxes included; an empty string means the
        // screen has not filled it yet.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows a list shows: the texts of the given cells that show, joined by spaces. */
    private List<String> rows(int list, int... cells) {
        // A list with no adapter yet yields no rows instead of failing.
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView and a fresh FrameLayout parent make the adapter build a new row
            // view each time, so the read does not depend on what the ListView has laid out.
            View row = adapter.getView(i, null, new FrameLayout(main));
            StringBuilder b = new StringBuilder();
            for (int cell : cells) {
                // Each requested cell id must exist in every row layout, or t is null.
                TextView t = row.findViewById(cell);
                // Hidden cells are skipped, which is why a consolidated row lacks its serial
                // number and a row with no visible text yields "".
                if (t.getVisibility() == View.VISIBLE) {
                    // Spaces join the visible texts, so a two-word cell such as Dear Morning reads
                    // like two cells; the expected strings are written out word by word.
                    b.append(b.length() > 0 ? " " : "").append(t.getText());
                }
            }
            rows.add(b.toString());
        }
        return rows;
    }

    private void pickDate(int id, LocalDate date) {
        AppDriver.pickDate(screen, id, date);
        settle();
    }

    /**
     * Finds the list again on every check, because the screen may set its adapter only later; it
     * needs an adapter with at least one row.
     */
    private void waitForRows(int list) {
        waitFor(() -> ((ListView) screen.findViewById(list)).getAdapter() != null && ((ListView) screen.findViewById(list)).getAdapter().getCount() > 0);
    }

    @Test
    public void aBillSavedOnTheSalesScreenShowsInActualSalesWithItsTotals() {
        main = logIn("stockist");
        // The returned value is the bill number, which the report shows in txtSalesID.
        String saved = sellTwoTickets(main, "substockist");

        // Child 0 is actual sales; opening it from the same login shows the bill just saved.
        openChild(0);
        waitFor(() -> text(R.id.etTotalAmt).length() > 0);
        // 456 x 1 at 9.00 and 123 x 2 at 18.00, which is the substockist's Dear Morning rate of
        // 9.000 per ticket, also seen in the customer rate master test.
        assertEquals(Arrays.asList("stockist " + saved + " substockist Dear Morning 456 1 9.00",
                        "stockist " + saved + " substockist Dear Morning 123 2 18.00"),
                rows(R.id.listView, R.id.txtCreatedBy, R.id.txtSalesID, R.id.txtParty, R.id.txtTicketName, R.id.txtSerialNo,
                        R.id.txtTicketCount, R.id.txtSalesAmount));
        // 1 + 2 tickets give 3 and 9.00 + 18.00 gives 27.00.
        assertEquals("3", text(R.id.etTotalTkt));
        assertEquals("27.00", text(R.id.etTotalAmt));
    }

    @Test
    public void actualSalesOfARangeWithoutBillsShowsTheScreensMessage() {
        // Only today's bill exists, so the range from three days ago to yesterday picked below
        // holds none.
        bill(100001, 8, 7, "Ravi", "123", 2, 20);
        open("stockist", 0);
        waitFor(() -> text(R.id.etTotalAmt).length() > 0);
        tap(R.id.btnHide);
        pickDate(R.id.etfromdate, LocalDate.now().minusDays(3));
        pickDate(R.id.ettodate, LocalDate.now().minusDays(1));
        // Clears earlier toasts, so waitForToast can only match the one this generate raises.
        ShadowToast.reset();
        tap(R.id.btnGenerate);
        waitForToast("Something went wrong, Please Try Again!!!");
        // The total box stays empty when the range finds nothing.
        assertEquals("", text(R.id.etTotalAmt));
    }

    @Test
    public void actualWinningListsTheWinningLinesOfAllCreatorsWithTheirPrizeAndCommissions() {
        billsAndResult();
        // On open the report finds nothing and shows "No data found"; ticking cbAll then takes in
        // the lines of all creators.
        open("admin", 1);
        waitForToast("No data found");
        tap(R.id.btnHide);
        tap(R.id.cbAll);
        tap(R.id.btnGenerate);
        waitFor(() -> text(R.id.etGrandTotal).length() > 0);
        // 123 won first prize on 2 tickets, 2 x 5000 = 10000.00; 456 won second on 1 ticket,
        // 500.00; 789 won nothing and has no line.
        assertEquals(Arrays.asList("substockist Dear Morning 1 123 2 10000.00", "dealer Dear Morning 2 456 1 500.00"),
                rows(R.id.listView, R.id.txtParty, R.id.txtTicketName, R.id.txtPrizePosition, R.id.txtSerialNo,
                        R.id.txtTicketName_x0020_Count, R.id.txtPrizeAmount));
        // Prizes 10000 + 500 = 10500.00, commissions 52.00 and 210.00, grand total 10500 + 52 +
        // 210 = 10762.00.
        assertEquals(Arrays.asList("10500.00", "52.00", "210.00", "10762.00"), Arrays.asList(text(R.id.etTotalPrizeAmt),
                text(R.id.etTotalAgentAmt), text(R.id.etTotalStockistAmt), text(R.id.etGrandTotal)));
    }

    @Test
    public void settlementAddsUpSalesPrizeAndCommissionsPerCustomerAndDraw() {
        billsAndResult();
        open("admin", 2);
        tap(R.id.btnGenerate);
        waitFor(() -> text(R.id.etTotalBalance).length() > 0);
        // Balance is sales minus prize and both commissions: dealer 40 - 500 - 2 - 10 = -472.00,
        // substockist 20 - 10000 - 50 - 200 = -10230.00.
        assertEquals(Arrays.asList("dealer 40.00 500.00 2.00 10.00 -472.00", "substockist 20.00 10000.00 50.00 200.00 -10230.00"),
                rows(R.id.listView, R.id.txtCustomer, R.id.txtsalesamount, R.id.txtPriceAmt, R.id.txtAgentAmt, R.id.txtStockAmt, R.id.txtBalance));
        // Column sums of the two rows: 60.00, 10500.00, 52.00, 210.00 and -472 - 10230 =
        // -10702.00.
        assertEquals(Arrays.asList("60.00", "10500.00", "52.00", "210.00", "-10702.00"), Arrays.asList(text(R.id.etTotalSalesAmt),
                text(R.id.etTotalPrizeAmt), text(R.id.etTotalAgentAmt), text(R.id.etTotalStockistAmt), text(R.id.etTotalBalance)));
    }

    @Test
    public void settlementByNickCountsOnlyTheBillsWithThatNick() {
        billsAndResult();
        open("admin", 3);
        AutoCompleteTextView nick = screen.findViewById(R.id.etNickName);
        // Typing "An" fills the suggestions, and among the seeded bills only Anu matches.
        nick.setText("An");
        // Builds suggestion 0's view and calls the box's item listener directly, as a tap on that
        // suggestion would.
        View first = nick.getAdapter().getView(0, null, new FrameLayout(main));
        nick.getOnItemClickListener().onItemClick(null, first, 0, 0);
        assertEquals("Anu", nick.getText().toString());
        tap(R.id.btnGenerate);
        waitFor(() -> text(R.id.etTotalBalance).length() > 0);
        // Only bill 100001 carries a nick, so the row equals the substockist line of the
        // settlement: 20 - 10000 - 50 - 200 = -10230.00.
        assertEquals(Arrays.asList("Anu 20.00 10000.00 -10230.00"),
                rows(R.id.listView, R.id.txtNick, R.id.txtsalesamount, R.id.txtPriceAmt, R.id.txtBalance));
    }

    @Test
    public void netPayOfAStockistShowsOnlyItsTreeOnOpen() {
        billsAndResult();
        // A bill for customer 4 created by login 1 lies outside the stockist's tree, so its 10.00
        // must not reach the grand total of 60.00.
        bill(100003, 4, 1, null, "111", 1, 10);
        open("stockist", 4);
        waitForRows(R.id.listView);
        // Received is prize plus commissions: dealer 500 + 2 + 10 = 512.00, substockist 10000 + 50
        // + 200 = 10250.00; the net figure is sales minus received, 40 - 512 = -472.00.
        assertEquals(Arrays.asList("dealer 40.00 512.00 -472.00 dealer", "substockist 20.00 10250.00 -10230.00 substockist",
                        "Grand Total 60.00 10762.00 -10702.00 Grand Total"),
                rows(R.id.listView, R.id.txtCustomer, R.id.txtSalesAmt, R.id.txtReceivedAmt, R.id.txtWinningAmt));
    }

    @Test
    public void netPayOfTheAdminOffersEveryPartyBelowInItsCustomerBox() {
        open("admin", 4);
        // The sorted names of every party below the admin, as offered by etCustomerName.
        assertEquals(Arrays.asList("customer", "dealer", "noserver", "retailer", "stockist", "substockist"), customersOffered());
    }

    @Test
    public void settlementOfTheAdminWithoutStockistTickedOffersEveryPartyBelow() {
        open("admin", 2);
        assertEquals(Arrays.asList("customer", "dealer", "noserver", "retailer", "stockist", "substockist"), customersOffered());
    }

    /**
     * Reads the offered MCustomer items from position 1, so item 0 is left out of the comparison;
     * the adapter must already be set when this runs.
     */
    private List<String> customersOffered() {
        ListAdapter offered = ((AutoCompleteTextView) screen.findViewById(R.id.etCustomerName)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 1; i < offered.getCount(); i++) {
            names.add(((MCustomer) offered.getItem(i)).getCustomer());
        }
        return names;
    }

    @Test
    public void trialBalanceOpensWithOpeningDebitCreditAndBalancePerParty() {
        billsAndResult();
        // Customer 8, the substockist, gets 100 of type R yesterday and 40 of type G today, so
        // there is an opening balance besides today's entries.
        query("INSERT INTO PaymentsReceived (CustomerID, Type, Amount, PaymentDate) VALUES (8, 'R', 100, DATEADD(DAY, -1, CURRENT_DATE)), (8, 'G', 40, CURRENT_DATE)");
        open("admin", 6);
        // The balance total is read only once it is filled and differs from 0.00.
        waitFor(() -> !text(R.id.etTotalBalAmt).equals("0.00") && text(R.id.etTotalBalAmt).length() > 0);
        // Substockist: opening -100 from yesterday's R entry, debit 40 + 20 sales = 60, credit
        // 10250 of prize and commissions, balance -100 + 60 - 10250 = -10290.00; dealer: 0 + 40 -
        // 512 = -472.00; the Total row comes first and sums both.
        assertEquals(Arrays.asList("Total -100.00 100.00 10762.00 -10762.00", "dealer 0.00 40.00 512.00 -472.00",
                "substockist -100.00 60.00 10250.00 -10290.00"),
                rows(R.id.listView, R.id.txtCustomer, R.id.txtOpening, R.id.txtDr, R.id.txtCr, R.id.txtBalance));
        // -100 + 100 - 10762 = -10762.00, matching the Total row.
        assertEquals(Arrays.asList("-100.00", "100.00", "10762.00", "-10762.00"), Arrays.asList(text(R.id.etTotalOpening),
                text(R.id.etTotalDrAmt), text(R.id.etTotalCrAmt), text(R.id.etTotalBalAmt)));
    }

    @Test
    public void quickViewOfAPickedCustomerShowsItsLimitsBalanceTodaysSalesAndAdvance() {
        billsAndResult();
        // An advance of 500 for customer 9, the dealer.
        query("INSERT INTO AdvancePayment (CustomerID, Amount, Action, PaymentDate) VALUES (9, 500, 'I', CURRENT_DATE)");
        open("stockist", 8);
        // AppDriver's pick takes the suggestion whose txtCustomer reads dealer.
        pick(screen.findViewById(R.id.etCustomerName), R.id.txtCustomer, "dealer");
        tap(R.id.btnGenerate);
        waitForRows(R.id.listView);
        // Limits of 100.00 each, the trial balance of -472.00 seen in the trial balance report,
        // today's sales 10 + 30 = 40.00 and the 500.00 advance.
        assertEquals(Arrays.asList("dealer 100.00 100.00 - dealer -472.00 40.00 - dealer 500.00"),
                rows(R.id.listView, R.id.txtCustomer, R.id.txtDailyCreditLimit, R.id.txtPaymentLimit, R.id.txtTrailBalance,
                        R.id.txtSalesAmount, R.id.txtAdvanceAmountPaid));
    }

    @Test
    public void ownCreditLimitShowsMyLimitsThenMyRatePerLottery() {
        open("substockist", 9);
        tap(R.id.btnGenerate);
        waitForRows(R.id.listView1);
        // Only the first row of listView is checked: the user's own name with credit and payment
        // limits of 50000.00.
        assertEquals("substockist 50000.00 50000.00", rows(R.id.listView, R.id.txtUserName, R.id.txtCreditLimit, R.id.txtPaymentLimit).get(0));
        // Row 0 of listView1 has no visible text, hence ""; the rest give the rate per lottery,
        // e.g. Dear Morning at 9.000.
        assertEquals(Arrays.asList("", "Dear Morning 9.000", "Early Bird 9.000", "Lucky Star 9.000", "Single One 1.800", "Super Two 4.500"),
                rows(R.id.listView1, R.id.txtTicketName, R.id.txtAmount));
    }

    @Test
    public void customerRateMasterShowsThePickedCustomerTheRateItsSaleCharged() {
        main = logIn("stockist");
        sellTwoTickets(main, "substockist");
        openChild(10);
        pick(screen.findViewById(R.id.etCustomerName), R.id.txtCustomer, "substockist");
        tap(R.id.btnGenerate);
        waitForRows(R.id.listView);
        List<String> rates = rows(R.id.listView, R.id.txtTicketName, R.id.txtUserName, R.id.txtAmount);
        assertEquals(Arrays.asList("Dear Morning substockist 9.000", "Early Bird substockist 9.000", "Lucky Star substockist 9.000",
                        "Single One substockist 1.800", "Super Two substockist 4.500"), rates);
        // Serial 456 was sold once, so its stored SalesAmount equals the unit rate.
        BigDecimal charged = (BigDecimal) query("SELECT SalesAmount FROM MSalesDetails WHERE SerialNo = '456'").get(0).get("SalesAmount");
        // compareTo ignores scale, so a stored 9.00 and a shown 9.000 count as equal; the shown
        // rate is the last word of row 0, Dear Morning.
        assertEquals(0, charged.compareTo(new BigDecimal(rates.get(0).substring(rates.get(0).lastIndexOf(' ') + 1))));
    }

    @Test
    public void consolidatedActualSalesOfAllCreatorsHasOneLinePerPartyAndLottery() {
        billsAndResult();
        open("admin", 0);
        // Before cbAll is ticked the report shows the same message as the empty range in
        // actualSalesOfARangeWithoutBillsShowsTheScreensMessage.
        waitForToast("Something went wrong, Please Try Again!!!");
        tap(R.id.btnHide);
        tap(R.id.cbAll);
        // With consolidation the serial cell no longer shows, so the rows below have no serial
        // number.
        tap(R.id.cbConsolidate);
        tap(R.id.btnGenerate);
        waitFor(() -> text(R.id.etTotalAmt).length() > 0);
        // The dealer's 456 x 1 and 789 x 3 merge into 4 tickets for 10 + 30 = 40.00; the
        // substockist's single line is 2 tickets for 20.00.
        assertEquals(Arrays.asList("substockist Dear Morning 2 20.00", "dealer Dear Morning 4 40.00"),
                rows(R.id.listView, R.id.txtParty, R.id.txtTicketName, R.id.txtSerialNo, R.id.txtTicketCount, R.id.txtSalesAmount));
        // 20 + 40 = 60.00.
        assertEquals("60.00", text(R.id.etTotalAmt));
    }

    @Test
    public void itemWiseTrialBalanceOfAPickedPartyCarriesTheBalanceFromDayToDay() {
        billsAndResult();
        query("INSERT INTO PaymentsReceived (CustomerID, Type, Amount, PaymentDate) VALUES (8, 'R', 100, DATEADD(DAY, -1, CURRENT_DATE)), (8, 'G', 40, CURRENT_DATE)");
        open("stockist", 6);
        // Waits for the first load before the range is changed.
        waitFor(() -> !rows(R.id.listView, R.id.txtCustomer).isEmpty());
        tap(R.id.btnHide);
        // Starting from yesterday gives yesterday's R entry its own day.
        pickDate(R.id.etfromdate, LocalDate.now().minusDays(1));
        pick(screen.findViewById(R.id.etCustomerName), R.id.txtCustomer, "substockist");
        tap(R.id.btnGenerate);
        // The rows show dates as dd/MM/yyyy.
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        String yesterday = LocalDate.now().minusDays(1).format(f);
        waitFor(() -> rows(R.id.listView, R.id.txtDate).contains(yesterday));
        // Only rows 1 and 2 are compared. Yesterday ends at 0 + 0 - 100 = -100.00, which is
        // today's opening; today adds debit 60 and credit 10250, -100 + 60 - 10250 = -10290.00,
        // and the remark names the kinds of entries on that day.
        assertEquals(Arrays.asList("substockist " + yesterday + " 0.00 0.00 100.00 -100.00 Received",
                        "substockist " + LocalDate.now().format(f) + " -100.00 60.00 10250.00 -10290.00 Paid, Sales, Winning"),
                rows(R.id.listView, R.id.txtCustomer, R.id.txtDate, R.id.txtOpening, R.id.txtDr, R.id.txtCr, R.id.txtBalance, R.id.txtRemark)
                        .subList(1, 3));
    }
}

/*
 * Robolectric tests that drive the retailer sales screens, today's and tomorrow's, through the
 * real MainActivity. Each test checks the screen (sale lines, totals, toasts, dialogs) and the
 * rows the server stored, which it reads and changes with SQL through query. A typical walk runs
 * add (log in, open the drawer child, tap Add), then pickCustomer (customer plus the blank draw
 * time), then pickLottery and enter or enterAndWait for each ticket. It then goes on to save,
 * cancel, or a bill picker opened by pick and answered by returnResult. The fields main, screen
 * and request are set by add and pick, so those calls must come first. Paired tests run one
 * private walk with TODAY or TOMORROW.
 */
package com.ixdano;

import static com.ixdano.AppDriver.deviceId;
import static com.ixdano.AppDriver.enter;
import static com.ixdano.AppDriver.enterAndWait;
import static com.ixdano.AppDriver.lastToast;
import static com.ixdano.AppDriver.lastDialogMessage;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.pickBill;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.saleLines;
import static com.ixdano.AppDriver.save;
import static com.ixdano.AppDriver.settle;
import static com.ixdano.AppDriver.tapCustomer;
import static com.ixdano.AppDriver.untick;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.EditSalesRetailerActivity;
import com.ixdano.activity.EditSalesRetailerTomorrowActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.fragment.DataEntry.SalesRetailer;
import com.ixdano.fragment.DataEntry.SalesRetailerTommorow;
import com.ixdano.model.MCustomer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Retailer sales, today's (drawer Data Entry 1) and tomorrow's (3), and their bill pickers, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class SalesRetailerTest {

    /**
     * Child positions under the drawer's first group; add opens them, and both add and pick use
     * them to choose the fragment and bill picker classes they expect.
     */
    private static final int TODAY = 1;
    private static final int TOMORROW = 3;

    /**
     * The tests read and alter the database behind this rule, and their expected ids, rates and
     * counts depend on the data it starts with.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();
    /**
     * Set by add and used by every lookup through v and text.
     */
    private MainActivity main;
    /**
     * The drawer child add opened; pick compares it with TODAY to choose which picker activity to
     * expect.
     */
    private int screen;
    /**
     * The intent main started for a result in pick; returnResult replays it, so it is stale or
     * null until pick has run.
     */
    private Intent request;

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * where the result is used.
     */
    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Logs in, opens the screen from the drawer (Data Entry child 1 or 3) and taps Add; waits for the customers. */
    private void add(String user, int child) {
        main = logIn(user);
        screen = child;
        AppDriver.open(main, 0, child);
        // Checking the fragment class first makes a wrong drawer position fail here instead of in
        // a later, less clear wait.
        Class<?> type = child == TODAY ? SalesRetailer.class : SalesRetailerTommorow.class;
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container_body)));
        settle();
        v(R.id.btnAdd).performClick();
        AutoCompleteTextView box = v(R.id.atetCustomerName);
        // customers() skips adapter position 0, so a count above one means at least one real
        // customer has loaded; Save turning visible shows the add mode is active.
        waitFor(() -> v(R.id.btnSave).getVisibility() == View.VISIBLE && box.getAdapter() != null && box.getAdapter().getCount() > 1);
        settle();
    }

    /**
     * Collects names from adapter positions 1 to count minus 1, skipping position 0; each item is
     * cast to MCustomer.
     */
    private List<String> customers() {
        ListAdapter adapter = ((AutoCompleteTextView) v(R.id.atetCustomerName)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(((MCustomer) adapter.getItem(i)).getCustomer());
        }
        return names;
    }

    /** Taps the customer in the drop-down, then the blank draw time (every draw); waits for the lotteries. */
    private void pickCustomer(String name) {
        tapCustomer(v(R.id.atetCustomerName), name);
        Spinner drawTimes = v(R.id.etStpTime);
        // Both adapters are filled only after the customer tap has been handled, so selecting
        // earlier would act on a spinner with no entries.
        waitFor(() -> drawTimes.getAdapter() != null && lotteryBox().getAdapter() != null);
        settle();
        // The current lottery adapter is kept so the next wait can tell when selecting the draw
        // time has installed a new one; the comparison is by identity, so a reload that kept the
        // same adapter object would never end this wait.
        ListAdapter before = lotteryBox().getAdapter();
        // The last spinner entry is the blank draw time the helper's doc calls every draw.
        drawTimes.setSelection(drawTimes.getAdapter().getCount() - 1);
        waitFor(() -> lotteryBox().getAdapter() != before);
        settle();
    }

    private AutoCompleteTextView lotteryBox() {
        return v(R.id.etLotteryName);
    }

    /** The lotteries the lottery box offers. */
    private List<String> lotteries() {
        ListAdapter adapter = lotteryBox().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, new FrameLayout(main)).findViewById(R.id.txtLotteryName)).getText().toString());
        }
        return names;
    }

    private void pickLottery(String name) {
        // lotteries() drops adapter position 0, so the adapter position is the list index plus
        // one; with Dear Morning first it is 1, and a missing name gives minus 1 plus 1, which is
        // 0 and fails the assertion.
        int i = lotteries().indexOf(name) + 1;
        assertTrue("no lottery " + name, i > 0);
        View row = lotteryBox().getAdapter().getView(i, null, new FrameLayout(main));
        // The item click listener is called directly with a null parent and the inflated row, then
        // the main looper is idled so work the click posted has run before the next entry.
        lotteryBox().getOnItemClickListener().onItemClick(null, row, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) {
        AppDriver.waitForToast(text);
        settle();
    }

    /** Sub-stockist sells Dear Morning 123 x 2 and 456 x 1 to the retailer (retailer rate 12). */
    private void enterTwoTickets(int child) {
        add("substockist", child);
        pickCustomer("retailer");
        pickLottery("Dear Morning");
        enterAndWait(main, "123", "2", "2");
        pickLottery("Dear Morning");
        enterAndWait(main, "456", "1", "3");
    }

    /** Opens the screen's bill picker from the button, waits for its bills, ticks the first and taps its action. */
    private Activity pick(int button, List<String> bills) {
        // The picker class follows the screen add opened, so pick is only valid after add.
        Class<? extends Activity> type = screen == TODAY ? EditSalesRetailerActivity.class : EditSalesRetailerTomorrowActivity.class;
        Activity picker = pickBill(main, button, type, bills);
        // The peek reads the launch pickBill caused without consuming it, and keeps its intent for
        // returnResult.
        request = shadowOf(main).peekNextStartedActivityForResult().intent;
        return picker;
    }

    private void returnResult(Activity picker) {
        AppDriver.returnResult(main, request, picker);
    }

    // Each job of both screens: a @Test per screen (today's, then tomorrow's) over one private walk.

    private void addListsTheCustomersOfTheLoginType(int child) throws Exception {
        add("substockist", child);
        // The sub-stockist is offered exactly these four customers, in this order.
        assertEquals(Arrays.asList("customer", "dealer", "noserver", "retailer"), customers());
        // Login id 8 is the sub-stockist, the same CreatedBy that saved bills carry below; opening
        // Add leaves exactly one token row for it.
        assertEquals(1, query("SELECT * FROM MToken WHERE CreatedBy = 8").size());
    }

    @Test
    public void addChecksVersionAndTokenAndListsTheCustomersOfTheLoginType() throws Exception {
        addListsTheCustomersOfTheLoginType(TODAY);
    }

    @Test
    public void tomorrowAddChecksVersionAndTokenAndListsTheCustomersOfTheLoginType() throws Exception {
        addListsTheCustomersOfTheLoginType(TOMORROW);
    }

    @Test
    public void pickingACustomerOffersTheDrawTimesAndTheOpenLotteriesOfTheDigitMode() {
        add("admin", TODAY);
        pickCustomer("stockist");
        // Three entries here, the blank every-draw entry pickCustomer selects among them.
        assertEquals(3, ((Spinner) v(R.id.etStpTime)).getAdapter().getCount());
        assertEquals(Arrays.asList("Dear Morning", "Lucky Star", "Kerala Win"), lotteries());
        ((android.widget.RadioButton) v(R.id.radio2)).setChecked(true);
        waitFor(() -> lotteries().equals(Arrays.asList("Super Two")));
    }

    @Test
    public void tomorrowPickingACustomerOffersTomorrowsDrawTimesAndLotteries() {
        add("admin", TOMORROW);
        pickCustomer("stockist");
        // Tomorrow's screen offers one more draw entry than today's, matching the extra Early Bird
        // lottery.
        assertEquals(4, ((Spinner) v(R.id.etStpTime)).getAdapter().getCount());
        assertEquals(Arrays.asList("Early Bird", "Dear Morning", "Lucky Star", "Kerala Win"), lotteries());
    }

    @Test
    public void aTicketWithinCapAllotmentAndQuotaIsAddedAtTheRetailerRate() {
        enterTwoTickets(TODAY);
        // saleLines lists the newest line first: 456 x 1 at 12 before 123 x 2 at 24.
        assertEquals(Arrays.asList("Dear Morning 456 1 12.0", "Dear Morning 123 2 24.0"), saleLines(main));
        assertEquals("36.00", text(R.id.etTotalSalesAmt));
    }

    @Test
    public void tomorrowATicketWithinCapAllotmentAndQuotaIsAddedAtTheRetailerRate() {
        enterTwoTickets(TOMORROW);
        assertEquals(Arrays.asList("Dear Morning 456 1 12.0", "Dear Morning 123 2 24.0"), saleLines(main));
    }

    @Test
    public void tomorrowASerialWithALeadingZeroIsNotEnteredTwice() {
        add("substockist", TOMORROW);
        pickCustomer("retailer");
        pickLottery("Dear Morning");
        enterAndWait(main, "023", "2", "2");
        pickLottery("Dear Morning");
        // The same serial 023 entered again must be refused; the name ties this to the leading
        // zero, which must not make the two entries look different.
        enter(main, "023", "1");
        waitFor(() -> lastToast().contains("already exists"));
        settle();
        assertEquals(1, saleLines(main).size());
    }

    @Test
    public void aCountOverTheCapAndAnEmptyCountAreRefused() {
        add("substockist", TODAY);
        pickCustomer("retailer");
        pickLottery("Dear Morning");
        enter(main, "123", "21");
        // The expected texts, spaces and spelling included, must match the app's toasts character
        // for character.
        waitForToast(" Count  should be less then 20 or 20");
        enter(main, "123", "");
        // Read straight after enter with no wait, so this refusal must be shown synchronously.
        assertEquals(" Please enter ticket count ", ShadowToast.getTextOfLatestToast());
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void aTicketOverItsAllotmentOrItsQuotaIsUnavailable() throws Exception {
        add("substockist", TODAY);
        pickCustomer("retailer");
        // Login type 3 is the sub-stockist's, the same TypeOfLoginID the inserted sales below use;
        // an allotment of 3 makes 123 x 4 too many.
        query("UPDATE MTicketAllotment SET MaxCount = 3 WHERE TypeOfLoginID = 3");
        pickLottery("Dear Morning");
        enter(main, "123", "4");
        waitForToast("Dear Morning Ticket No (123) not available.");
        // With every allotment raised to 500, the refusal of 999 x 6 that follows comes from the
        // quota instead; note the two toasts differ, "not available." against "unavailable.".
        query("UPDATE MTicketAllotment SET MaxCount = 500");
        pickLottery("Dear Morning");
        enter(main, "999", "6");
        waitForToast("Dear Morning Ticket No (999) unavailable.");
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void anAdminsTicketOverItsAllotmentOrQuotaIsUnavailable() throws Exception {
        add("admin", TODAY);
        pickCustomer("stockist");
        // For the admin the wording is reversed: allotment refusals say "unavailable." and the
        // quota refusal says "not available", with no full stop.
        query("UPDATE MTicketAllotment SET MaxCount = 3 WHERE TypeOfLoginID = 1");
        pickLottery("Dear Morning");
        enter(main, "123", "4");
        waitForToast("Dear Morning Ticket No (123) unavailable.");
        query("UPDATE MTicketAllotment SET MaxCount = 500");
        pickLottery("Dear Morning");
        enter(main, "999", "6");
        waitForToast("Dear Morning Ticket No (999) not available");
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void tomorrowATicketIsCheckedAgainstWhatTomorrowsDrawHasSold() throws Exception {
        add("substockist", TOMORROW);
        pickCustomer("retailer");
        query("UPDATE MTicketAllotment SET MaxCount = 3 WHERE TypeOfLoginID = 3");
        // Seeds a sale of 123 x 3 on today's draws ('tod') for the retailer by the sub-stockist.
        query("INSERT INTO MSales (SalesDate, Customer, CreatedBy, TypeOfLoginID) VALUES (CURRENT_DATE, 11, 8, 3)");
        query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount, DrawDate, StopageDate)"
                + " SELECT MAX(SalesID), 1, '123', 3, 30, DrawDate, StopageDate FROM MSales, LotteryDraw WHERE LotteryMasterID = 1 AND DayKind = 'tod'"
                + " GROUP BY DrawDate, StopageDate");
        pickLottery("Dear Morning");
        // With an allotment of 3, 123 x 3 is accepted even though today's draw already holds 3,
        // showing that today's sales are not counted; 456 x 4 is then refused as over 3.
        enterAndWait(main, "123", "3", "3");
        pickLottery("Dear Morning");
        enter(main, "456", "4");
        waitForToast("Dear Morning Ticket No (456) not available.");
    }

    private void focusingTheSerialWarnsOverThePaymentLimit(int child) {
        add("substockist", child);
        pickCustomer("dealer");
        pickLottery("Dear Morning");
        // Nine tickets go onto the dealer's bill, and the warning dialog is expected once the
        // second entry begins.
        enterAndWait(main, "123", "9", "9");
        pickLottery("Dear Morning");
        enter(main, "456", "1");
        settle();
        waitFor(() -> "Payment limit exceeds.".equals(lastDialogMessage()));
    }

    @Test
    public void focusingTheSerialWarnsWhenTheSalesPassThePaymentLimit() {
        focusingTheSerialWarnsOverThePaymentLimit(TODAY);
    }

    @Test
    public void tomorrowFocusingTheSerialWarnsWhenTheSalesPassThePaymentLimit() {
        focusingTheSerialWarnsOverThePaymentLimit(TOMORROW);
    }

    private void saveStoresTheRetailerBill(int child, String day, String drawKind) throws Exception {
        enterTwoTickets(child);
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Ravi");
        String bill = save(main);
        assertEquals("Bill No is ( " + bill + " )", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = query("SELECT * FROM MSales WHERE SalesID = ?", bill).get(0);
        // Customer 11 is the retailer and 8 the sub-stockist; Retailer is stored as "Y" and
        // SalesDay as the day word passed in.
        assertEquals(Arrays.asList(11, 8, "Y", day, "Ravi"), Arrays.asList(stored.get("Customer"), stored.get("CreatedBy"),
                stored.get("Retailer"), stored.get("SalesDay"), stored.get("NickName")));
        // Joining on the day kind proves both lines were stored against draws of that kind, 'tod'
        // or 'tom'.
        assertEquals(2, query("SELECT * FROM MSalesDetails s JOIN LotteryDraw d ON d.LotteryMasterID = s.LotteryMasterID"
                + " AND d.DrawDate = s.DrawDate AND d.DayKind = ? WHERE SalesID = ?", drawKind, bill).size());
        // The sum 24 + 12 is read back as 36.000, three decimals, through the column's toString.
        assertEquals("36.000", query("SELECT SUM(SalesAmount) AS T FROM MSalesDetails WHERE SalesID = ?", bill).get(0).get("T").toString());
    }

    @Test
    public void saveChecksTheBillsAllotmentStoresTheRetailerBillAndShowsItsNumber() throws Exception {
        saveStoresTheRetailerBill(TODAY, "Today", "tod");
    }

    @Test
    public void tomorrowSaveChecksTheBillsAllotmentStoresTheRetailerBillAndShowsItsNumber() throws Exception {
        saveStoresTheRetailerBill(TOMORROW, "Tomorrow", "tom");
    }

    @Test
    public void saveIsStoppedWhenATicketPassesItsAllotment() throws Exception {
        enterTwoTickets(TODAY);
        // Lowering the allotment after entry lets 123 x 2 pass at entry and then fail at save,
        // where no MSales row at all may be left behind.
        query("UPDATE MTicketAllotment SET MaxCount = 1 WHERE TypeOfLoginID = 3");
        v(R.id.btnSave).performClick();
        waitForToast("Dear Morning Ticket No (123) not available.");
        assertEquals(0, query("SELECT * FROM MSales").size());
    }

    @Test
    public void anAdminsTicketsOverQuotaAtSaveTimeAreReportedAndTheRestSaved() throws Exception {
        add("admin", TODAY);
        pickCustomer("stockist");
        pickLottery("Dear Morning");
        enterAndWait(main, "999", "5", "5");
        pickLottery("Lucky Star");
        enterAndWait(main, "123", "1", "6");
        // The quota drops to 4 after entry, so at save Dear Morning 999 x 5 is over it and only
        // Lucky Star 123 is kept.
        query("UPDATE MQuota SET MaxCount = 4");
        String bill = save(main);
        // The bill number follows the message directly, with no separator.
        assertEquals("Quota is exceeded. Colored tickets are not saved." + bill, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("123"), Arrays.asList(query("SELECT SerialNo FROM MSalesDetails WHERE SalesID = ?", bill)
                .stream().map(r -> r.get("SerialNo")).toArray()));
    }

    /** Saves the two tickets, and a bill of today's sales beside them that the retailer pickers leave out. */
    private String saveTwoTickets(int child) throws Exception {
        enterTwoTickets(child);
        String bill = save(main);
        // The inserted bill has no Retailer flag; MAX(SalesID) attaches the detail to it, and its
        // draw and stoppage lie four and three hours ahead, so it is still open.
        query("INSERT INTO MSales (SalesDate, Customer, CreatedBy, TypeOfLoginID) VALUES (CURRENT_DATE, 11, 8, 3)");
        query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount, DrawDate, StopageDate)"
                + " SELECT MAX(SalesID), 1, '321', 1, 10, DATEADD(HOUR, 4, CURRENT_TIMESTAMP), DATEADD(HOUR, 3, CURRENT_TIMESTAMP) FROM MSales");
        return bill;
    }

    private void editShowsTheLinesDeletesAnUntickedOneAndUpdatesTheNickName(int child) throws Exception {
        String bill = saveTwoTickets(child);
        List<String> bills = new ArrayList<>();
        // pickBill fills bills with the bills the picker offers; only the saved retailer bill must
        // appear.
        Activity picker = pick(R.id.btnEdit, bills);
        assertEquals(Arrays.asList(bill), bills);
        returnResult(picker);
        assertEquals(Arrays.asList("Dear Morning 456 1 12.0", "Dear Morning 123 2 24.0"), saleLines(main));
        assertEquals("retailer", text(R.id.atetCustomerName));
        // Row 0 is the newest line, 456, so unticking it removes that saved line and records it in
        // MSalesDeleted.
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 1);
        assertEquals(Arrays.asList("456"), Arrays.asList(query("SELECT SerialNo FROM MSalesDeleted").stream().map(r -> r.get("SerialNo")).toArray()));
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Anu");
        v(R.id.btnNickUpdate).performClick();
        waitForToast("Nick Name updated Successfully.");
        assertEquals("Anu", query("SELECT NickName FROM MSales WHERE SalesID = ?", bill).get(0).get("NickName"));
    }

    @Test
    public void editPicksMyRetailerBillShowsItsLinesDeletesAnUntickedLineAndUpdatesTheNickName() throws Exception {
        editShowsTheLinesDeletesAnUntickedOneAndUpdatesTheNickName(TODAY);
    }

    @Test
    public void tomorrowEditPicksMyRetailerBillShowsItsLinesDeletesAnUntickedLineAndUpdatesTheNickName() throws Exception {
        editShowsTheLinesDeletesAnUntickedOneAndUpdatesTheNickName(TOMORROW);
    }

    @Test
    public void untickingAnUnsavedRowRemovesItAndALineWhoseDrawIsOverStays() throws Exception {
        saveTwoTickets(TODAY);
        returnResult(pick(R.id.btnEdit, new ArrayList<>()));
        // Only 456's stoppage is moved into the past, so unticking the top row must be refused
        // with both lines kept.
        query("UPDATE MSalesDetails SET StopageDate = DATEADD(MINUTE, -1, CURRENT_TIMESTAMP) WHERE SerialNo = '456'");
        untick(main, 0);
        waitForToast("Draw already over and you can't delete the entry.");
        assertEquals(2, saleLines(main).size());
        // Three detail rows remain: the two of the saved bill and the one saveTwoTickets inserted.
        assertEquals(3, query("SELECT * FROM MSalesDetails").size());
        onCancelThenEnter();
        // After cancelling and entering 789 afresh, unticking that unsaved row removes it even
        // though the earlier line's draw is over.
        untick(main, 0);
        waitFor(() -> saleLines(main).isEmpty());
    }

    /** Cancels the loaded bill, then enters one new ticket. */
    private void onCancelThenEnter() {
        // No dialog is confirmed here; the wait for Add expects cancelling a loaded bill to reset
        // the form directly.
        v(R.id.btnCancel).performClick();
        waitFor(() -> v(R.id.btnAdd).getVisibility() == View.VISIBLE);
        settle();
        v(R.id.btnAdd).performClick();
        waitFor(() -> v(R.id.btnSave).getVisibility() == View.VISIBLE);
        settle();
        pickCustomer("retailer");
        pickLottery("Dear Morning");
        enterAndWait(main, "789", "1", "1");
    }

    @Test
    public void theBillOfADrawThatIsOverIsNotDeleted() throws Exception {
        String bill = saveTwoTickets(TODAY);
        // Every line of the bill is past its stoppage, so the confirmed delete must be refused and
        // IsDeleted stay "N".
        query("UPDATE MSalesDetails SET StopageDate = DATEADD(MINUTE, -1, CURRENT_TIMESTAMP) WHERE SalesID = ?", bill);
        pick(R.id.btnDelete, new ArrayList<>());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Draw time is over, so you can't delete the bill");
        assertEquals("N", query("SELECT IsDeleted FROM MSales WHERE SalesID = ?", bill).get(0).get("IsDeleted"));
    }

    @Test
    public void tomorrowAnAdminsEditReturnsTheBillAtOnceAndItsLinesShow() throws Exception {
        add("admin", TOMORROW);
        pickCustomer("stockist");
        pickLottery("Lucky Star");
        enterAndWait(main, "123", "2", "2");
        String bill = save(main);
        returnResult(pick(R.id.btnEdit, new ArrayList<>()));
        // The admin's tomorrow bill of Lucky Star 123 x 2 comes back as one line of 24.0, and its
        // number appears in the bill box.
        assertEquals(Arrays.asList("Lucky Star 123 2 24.0"), saleLines(main));
        assertEquals(bill, text(R.id.etBillNo));
    }

    private void deleteDeletesTheBillAndShowsItsLines(int child) throws Exception {
        String bill = saveTwoTickets(child);
        Activity picker = pick(R.id.btnDelete, new ArrayList<>());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ("Bill has been Deleted: " + bill).equals(lastDialogMessage()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(picker);
        assertEquals(2, saleLines(main).size());
        // Ordered by id, the saved bill is deleted ("Y") and the bill inserted after it is
        // untouched ("N").
        assertEquals(Arrays.asList("Y", "N"), Arrays.asList(query("SELECT IsDeleted FROM MSales ORDER BY SalesID").stream().map(r -> r.get("IsDeleted")).toArray()));
    }

    @Test
    public void deletePicksMyRetailerBillDeletesItAndShowsItsLines() throws Exception {
        deleteDeletesTheBillAndShowsItsLines(TODAY);
    }

    @Test
    public void tomorrowDeletePicksMyRetailerBillDeletesItAndShowsItsLines() throws Exception {
        deleteDeletesTheBillAndShowsItsLines(TOMORROW);
    }

    private void cancelReleasesReservationsAndResetsTheForm(int child) throws Exception {
        enterTwoTickets(child);
        // The reservation is keyed to this device's id as ProcessID and to today's draw, so it is
        // one the form never made itself.
        query("INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, SalesDay, DrawDate, ProcessID)"
                + " SELECT 1, '321', 1, 'tod', DrawDate, ? FROM LotteryMaster WHERE LotteryMasterID = 1", deviceId(main));
        v(R.id.btnCancel).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> v(R.id.btnAdd).getVisibility() == View.VISIBLE);
        settle();
        // After the confirmed cancel no reservation row is left, the seeded one included.
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        assertEquals(Arrays.asList("", "0"), Arrays.asList(text(R.id.atetCustomerName), text(R.id.etTotalCount)));
        assertEquals(View.INVISIBLE, v(R.id.tableView).getVisibility());
    }

    @Test
    public void cancelReleasesThisDevicesReservationsAndResetsTheForm() throws Exception {
        cancelReleasesReservationsAndResetsTheForm(TODAY);
    }

    @Test
    public void tomorrowCancelReleasesThisDevicesReservationsAndResetsTheForm() throws Exception {
        cancelReleasesReservationsAndResetsTheForm(TOMORROW);
    }
}

/*
 * Robolectric tests that work the sales screens for tomorrow, the extended draw and the day after
 * as a user would. They then check stock reservations, saved bills and refusals by querying the
 * database. The helpers build on each other: add opens a Data Entry child and taps Add;
 * pickCustomer and drawTimeOf load the draws for a customer; enterTwoTickets builds a four-line
 * sale; pick and returnResult run a bill picker and hand its result back to the sales screen.
 * Loading runs through background work and main-looper posts, so every step is followed by settle
 * or looper idling. main holds the activity from the latest login, and v and text look views up in
 * it.
 */
package com.ixdano;

import static com.ixdano.AppDriver.deviceId;
import static com.ixdano.AppDriver.enter;
import static com.ixdano.AppDriver.enterAndWait;
import static com.ixdano.AppDriver.lastDialogMessage;
import static com.ixdano.AppDriver.lastToast;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.pickBill;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.saleLines;
import static com.ixdano.AppDriver.save;
import static com.ixdano.AppDriver.selectLotteries;
import static com.ixdano.AppDriver.settle;
import static com.ixdano.AppDriver.tapCustomer;
import static com.ixdano.AppDriver.untick;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.EditSalesDayAfter;
import com.ixdano.activity.EditSalesExtendedResultActivity;
import com.ixdano.activity.EditSalesTomorrowActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MTicket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Sales for other days as a user works them: tomorrow (SalesTommorow), the extended draw (SalesExtendedResult), the day after (SalesDayAfter), and their bill pickers. */
@RunWith(RobolectricTestRunner.class)
public class SalesOtherDaysTest {

    /**
     * Child indexes under drawer group 0, passed to open.
     */
    private static final int TOMORROW = 2, EXTENDED = 4, DAY_AFTER = 8;

    @Rule
    public final TestRule server = AppDriver.serverRule();
    private MainActivity main;

    /**
     * The generic return lets callers assign to any View subtype without a cast. A wrong type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Logs in and opens Data Entry's child from the drawer. */
    private void open(String user, int child) {
        main = logIn(user);
        // settle runs after login and again after the drawer tap, so the next screen is built
        // before views are looked up.
        settle();
        AppDriver.open(main, 0, child);
        settle();
    }

    /** Opens the screen and taps Add; waits for the customer list. */
    private void add(String user, int child) {
        open(user, child);
        v(R.id.btnAdd).performClick();
        AutoCompleteTextView box = v(R.id.atetCustomerName);
        // Waits until the customer box is enabled and its list holds more than one entry. Typing
        // or tapping earlier would find no customers.
        waitFor(() -> box.isEnabled() && box.getAdapter() != null && box.getAdapter().getCount() > 1);
        settle();
    }

    /** Taps the customer in the drop-down; waits for what that loads. */
    private void pickCustomer(String name) {
        tapCustomer(v(R.id.atetCustomerName), name);
        settle();
        // Moves the looper clock on by half a second so work posted with a delay also runs, then
        // settles what that started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
    }

    /** Picks in the draw-time spinner the draw time of that lottery; waits for the lotteries of that draw. */
    private void drawTimeOf(int lottery) throws Exception {
        // The draw time is formatted as HH:mm to match the spinner's items. There is no break, so
        // the last match is selected, and no match leaves the selection as it is. get(0) fails if
        // the lottery id has no row.
        Object time = query("SELECT FORMATDATETIME(DrawDate, 'HH:mm') AS T FROM LotteryMaster WHERE LotteryMasterID = ?", lottery).get(0).get("T");
        Spinner spinner = v(R.id.etStpTime);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (time.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
    }

    /** Opens the bill picker with the button, ticks its first bill and taps its action; answers the bills it listed. */
    private <T extends Activity> T pick(int button, Class<T> type, List<String> listed) {
        // pickBill fills listed with the bills the picker showed. Idling afterwards runs whatever
        // its action posted.
        T picker = pickBill(main, button, type, listed);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Hands the picker's result back to the sales screen as the system would; waits for the bill's lines. */
    private void returnResult(Activity picker, int request) {
        // The picker must be finishing before its result is handed over. The intent main started
        // for a result is passed along with the picker to AppDriver.returnResult.
        waitFor(picker::isFinishing);
        AppDriver.returnResult(main, shadowOf(main).getNextStartedActivityForResult().intent, picker);
    }

    /** Stockist sells 123 x 2 and 456 x 1 of Dear Morning and Lucky Star to the sub-stockist (rate 9) on that screen. */
    private void enterTwoTickets(int child) throws Exception {
        // Two numbers for two lotteries give four lines. At rate 9, 123 × 2 is 18.0 and 456 × 1 is
        // 9.0.
        add("stockist", child);
        pickCustomer("substockist");
        drawTimeOf(1);
        selectLotteries(main, "Dear Morning", "Lucky Star");
        enterAndWait(main, "123", "2", "4");
        enterAndWait(main, "456", "1", "6");
    }

    // ---- tomorrow

    @Test
    public void tomorrowAddListsCustomersAndAPickedCustomerGetsTomorrowsDraws() throws Exception {
        add("stockist", TOMORROW);
        assertEquals("Sales close one hour before each draw.", text(R.id.toolbarAlarm));
        // Seeds a tomorrow reservation for this device. Picking a customer must clear it, as
        // asserted just below.
        query("INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, SalesDay, DrawDate, ProcessID)"
                + " SELECT 1, '321', 1, 'tom', DrawDate, ? FROM LotteryMaster WHERE LotteryMasterID = 1", deviceId(main));
        pickCustomer("substockist");
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        assertEquals(1, query("SELECT * FROM MToken WHERE CreatedBy = 7").size());
        // Four draw times are offered for tomorrow.
        assertEquals(4, ((Spinner) v(R.id.etStpTime)).getAdapter().getCount());
        // Early Bird's stoppage of today has passed, tomorrow's has not.
        drawTimeOf(6);
        assertEquals(Arrays.asList("Early Bird"), selectLotteries(main));
    }

    @Test
    public void tomorrowTicketsReserveTomorrowsStockAndSaveABillForTomorrow() throws Exception {
        enterTwoTickets(TOMORROW);
        // Newest lines come first: 456 before 123, and Lucky Star before Dear Morning within each
        // number.
        assertEquals(Arrays.asList("Lucky Star 456 1 9.0", "Dear Morning 456 1 9.0", "Lucky Star 123 2 18.0", "Dear Morning 123 2 18.0"), saleLines(main));
        // Each line holds a tomorrow reservation for this device until the save.
        assertEquals(4, query("SELECT * FROM StockistQuota WHERE ProcessID = ? AND SalesDay = 'tom'", deviceId(main)).size());
        String bill = save(main);
        assertEquals("Bill No is ( " + bill + " )", lastToast());
        assertEquals("Tomorrow", query("SELECT SalesDay FROM MSales WHERE SalesID = ?", bill).get(0).get("SalesDay"));
        // Joining to the LotteryDraw rows of kind 'tom' checks that all four details carry
        // tomorrow's draw dates.
        assertEquals(4, query("SELECT * FROM MSalesDetails d JOIN LotteryDraw w ON w.LotteryMasterID = d.LotteryMasterID"
                + " AND w.DrawDate = d.DrawDate AND w.DayKind = 'tom' WHERE SalesID = ?", bill).size());
        // The save consumes the reservations.
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void tomorrowATicketOverItsQuotaIsRefused() throws Exception {
        add("stockist", TOMORROW);
        pickCustomer("substockist");
        drawTimeOf(1);
        selectLotteries(main, "Dear Morning");
        // enter does not wait for a line, because this one must be refused: 999 with count 6 is
        // not available, so no line is added.
        enter(main, "999", "6");
        waitFor(() -> "Dear Morning Ticket No (999) not available.".equals(lastToast()));
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void tomorrowUntickingAnUnsavedRowReleasesItsReservation() throws Exception {
        enterTwoTickets(TOMORROW);
        // Unticking an unsaved line drops the line and its reservation, leaving 3 of each.
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 3);
        assertEquals(3, query("SELECT * FROM StockistQuota WHERE SalesDay = 'tom'").size());
    }

    @Test
    public void tomorrowSaveOverThePaymentLimitIsStopped() throws Exception {
        add("substockist", TOMORROW);
        pickCustomer("dealer");
        drawTimeOf(1);
        selectLotteries(main, "Dear Morning");
        enterAndWait(main, "123", "11", "11");
        v(R.id.btnSave).performClick();
        // ProgressDialog is itself an AlertDialog, so it is excluded to wait for the message
        // dialog rather than the busy indicator.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Payment limit exceeds.", lastDialogMessage());
        assertEquals(0, query("SELECT * FROM MSales").size());
    }

    @Test
    public void tomorrowEditListsOnlyTomorrowsBillsShowsItsLinesDeletesALineAndUpdatesTheNickName() throws Exception {
        // Seeds a bill dated tomorrow but marked 'Today'. The picker must list only the bill saved
        // on the tomorrow screen.
        query("INSERT INTO MSales (SalesID, SalesDate, SalesDay, Customer, CreatedBy) VALUES (1, DATEADD(DAY, 1, CURRENT_DATE), 'Today', 8, 7)");
        query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount, DrawDate, StopageDate)"
                + " SELECT 1, 1, '111', 1, 9, DrawDate, StopageDate FROM LotteryMaster WHERE LotteryMasterID = 1");
        enterTwoTickets(TOMORROW);
        String bill = save(main);
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesTomorrowActivity.class, listed), 1);
        assertEquals(Arrays.asList(bill), listed);
        assertEquals(4, saleLines(main).size());
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 3);
        // On a bill opened for edit, unticking deletes the stored detail at once.
        assertEquals(3, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Anu");
        v(R.id.btnNickUpdate).performClick();
        waitFor(() -> "Nick Name updated Successfully.".equals(lastToast()));
        assertEquals("Anu", query("SELECT NickName FROM MSales WHERE SalesID = ?", bill).get(0).get("NickName"));
    }

    @Test
    public void tomorrowDeletePicksABillDeletesItAndShowsItsLines() throws Exception {
        enterTwoTickets(TOMORROW);
        String bill = save(main);
        EditSalesTomorrowActivity picker = pick(R.id.btnDelete, EditSalesTomorrowActivity.class, new ArrayList<>());
        // Confirms the delete. A second dialog then reports the deleted bill and is answered
        // before the result goes back, after which the bill's four lines are shown.
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
        waitFor(() -> ("Bill has been Deleted: " + bill).equals(lastDialogMessage()));
        answerLatestDialog();
        returnResult(picker, 2);
        assertEquals(4, saleLines(main).size());
    }

    @Test
    public void tomorrowCancelReleasesReservationsAndResetsTheForm() throws Exception {
        enterTwoTickets(TOMORROW);
        v(R.id.btnCancel).performClick();
        answerLatestDialog();
        // Cancel releases every reservation, hides the sales table and brings back Add.
        waitFor(() -> queryQuietly("SELECT COUNT(*) AS N FROM StockistQuota").equals("0"));
        assertEquals(View.INVISIBLE, v(R.id.tableView).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.btnAdd).getVisibility());
    }

    // ---- the extended draw

    @Test
    public void extendedShowsTheExtendedDrawDateOrSaysThereIsNone() throws Exception {
        open("stockist", EXTENDED);
        // The stored extended draw date in dd/MM/yyyy form must be what the screen shows.
        Object date = query("SELECT FORMATDATETIME(DrawDate, 'dd/MM/yyyy') AS D FROM ExtendedSales").get(0).get("D");
        assertEquals(date, text(R.id.etDate));
        query("DELETE FROM ExtendedSales");
        open("stockist", EXTENDED);
        // With no ExtendedSales row, opening again reports it in a toast whose exact text includes
        // the leading and trailing spaces.
        assertEquals(" None of the draws are extended. ", lastToast());
    }

    @Test
    public void extendedTicketsAreSavedForTheExtendedDrawAndADuplicateIsRefused() throws Exception {
        enterTwoTickets(EXTENDED);
        enter(main, "123", "1");
        // 123 is already on the sale, so it is refused with a toast naming Dear Morning, and the
        // line count stays at 4.
        waitFor(() -> "Serial Number 123 already exists for Ticket Dear Morning".equals(lastToast()));
        settle();
        assertEquals(4, saleLines(main).size());
        String bill = save(main);
        assertEquals("Extended", query("SELECT SalesDay FROM MSales WHERE SalesID = ?", bill).get(0).get("SalesDay"));
        // Compared by the date part only, so every detail falls on the extended draw's day.
        assertEquals(4, query("SELECT * FROM MSalesDetails d JOIN ExtendedSales e ON CAST(d.DrawDate AS DATE) = CAST(e.DrawDate AS DATE)"
                + " WHERE SalesID = ?", bill).size());
    }

    @Test
    public void extendedEditAndDeleteWorkOnTheExtendedBills() throws Exception {
        enterTwoTickets(EXTENDED);
        String bill = save(main);
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesExtendedResultActivity.class, listed), 1);
        assertEquals(Arrays.asList(bill), listed);
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 3);
        assertEquals(3, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        // Cancel leaves the edit before Delete opens a fresh picker.
        v(R.id.btnCancel).performClick();
        settle();
        EditSalesExtendedResultActivity picker = pick(R.id.btnDelete, EditSalesExtendedResultActivity.class, new ArrayList<>());
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
    }

    // ---- the day after

    /** Opens the day-after screen, adds, picks the customer and Dear Morning (its draw date and rate load). */
    private void dayAfterLottery(String user, String customer) {
        // The loop starts at 1 and skips entry 0. The item-click listener is invoked directly,
        // with a null parent and a row view built from the adapter, and position and id both set
        // to the index. If Dear Morning is not found, nothing is picked.
        add(user, DAY_AFTER);
        pickCustomer(customer);
        AutoCompleteTextView lotteries = v(R.id.etLotteryName);
        waitFor(() -> lotteries.getAdapter() != null && lotteries.getAdapter().getCount() > 1);
        ListAdapter adapter = lotteries.getAdapter();
        for (int i = 1; i < adapter.getCount(); i++) {
            if (((MTicket) adapter.getItem(i)).getTicketName().equals("Dear Morning")) {
                lotteries.getOnItemClickListener().onItemClick(null, adapter.getView(i, null, (ViewGroup) lotteries.getParent()), i, i);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    @Test
    public void dayAfterLotteryShowsItsDrawDateAndTicketsAreCheckedAddedAndSaved() throws Exception {
        dayAfterLottery("supervisor", "stockist");
        // The first 10 characters of the timestamp are its yyyy-MM-dd date, which the sales-date
        // field must start with.
        Object drawDate = query("SELECT DrawDate FROM LotteryDraw WHERE LotteryMasterID = 1 AND DayKind = 'day'").get(0).get("DrawDate");
        assertTrue(text(R.id.etSalesDate), text(R.id.etSalesDate).startsWith(drawDate.toString().substring(0, 10)));
        enterAndWait(main, "123", "2", "2");
        enterAndWait(main, "456", "1", "3");
        // Rate 10 here: 123 × 2 gives 20.0.
        assertEquals(Arrays.asList("Dear Morning 456 1 10.0", "Dear Morning 123 2 20.0"), saleLines(main));
        String bill = save(main);
        Map<String, Object> stored = query("SELECT * FROM MSales WHERE SalesDay = 'DayAfter'").get(0);
        // The stored SalesID only ends with the number save returns, so it is compared by suffix.
        assertTrue(stored.get("SalesID").toString().endsWith(bill));
        assertEquals(7, stored.get("Customer"));
        assertEquals(2, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", stored.get("SalesID")).size());
        assertEquals(1, query("SELECT * FROM AuditLog WHERE LoginID = 2").size());
    }

    @Test
    public void dayAfterTicketsEnteredByTheAdminAreCheckedAndAdded() throws Exception {
        dayAfterLottery("admin", "stockist");
        enterAndWait(main, "123", "2", "2");
        assertEquals(Arrays.asList("Dear Morning 123 2 20.0"), saleLines(main));
    }

    @Test
    public void dayAfterCountsOverTheWindowOrTheAllotmentAreRefused() throws Exception {
        // The allotment for type 7 is lowered to 3. A count of 51 is over the per-entry window of
        // 50, and a count of 4 is over the allotment. Neither adds a line.
        query("UPDATE MTicketAllotment SET MaxCount = 3 WHERE TypeOfLoginID = 7");
        dayAfterLottery("supervisor", "stockist");
        enter(main, "123", "51");
        waitFor(() -> "You can't sales more than50".equals(lastToast()));
        enter(main, "123", "4");
        waitFor(() -> "No More Tickets available for Dear Morning, TicketNo 123".equals(lastToast()));
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void dayAfterSaveIsStoppedOverThePaymentOrCreditLimitAndSavedWithinThem() throws Exception {
        dayAfterLottery("dealer", "dealer");
        enterAndWait(main, "123", "11", "11");
        v(R.id.btnSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Sales exceeds the payment limit.", lastDialogMessage());
        assertEquals(0, query("SELECT * FROM MSales").size());
        // The lines stay on the form after a refused save, so only the limits change between
        // attempts. First the payment limit fails, then the daily credit of 50, then the sale
        // saves.
        query("UPDATE MCreditLimit SET PaymentLimit = 1000, DailyCredit = 50 WHERE CreditLimitFor = 9");
        v(R.id.btnSave).performClick();
        waitFor(() -> lastDialogMessage().startsWith("Sales exceeds the daily"));
        assertEquals("Sales exceeds the daily credit limit. Available credit limit is Rs50.00", lastDialogMessage());
        query("UPDATE MCreditLimit SET DailyCredit = 1000 WHERE CreditLimitFor = 9");
        save(main);
        assertEquals(1, query("SELECT * FROM MSales WHERE CreatedBy = 9 AND SalesDay = 'DayAfter'").size());
    }

    @Test
    public void dayAfterAnyRangeIsRefusedPastTheAllotment() throws Exception {
        // With an allotment of 0, the "any" range from 123 to 125 is refused as a whole.
        query("UPDATE MTicketAllotment SET MaxCount = 0 WHERE TypeOfLoginID = 4");
        dayAfterLottery("dealer", "dealer");
        ((CheckBox) v(R.id.cbany)).setChecked(true);
        ((EditText) v(R.id.etEndNo)).setText("125");
        enter(main, "123", "1");
        waitFor(() -> "No More Tickets Dear Morning TicketNo 123 available".equals(lastToast()));
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void dayAfterEditAndDeleteWorkOnTheDayAfterBills() throws Exception {
        dayAfterLottery("supervisor", "stockist");
        enterAndWait(main, "123", "2", "2");
        save(main);
        // The ID is read from the table because the stored SalesID can carry more than the number
        // save returns.
        String bill = query("SELECT SalesID FROM MSales").get(0).get("SalesID").toString();
        v(R.id.btnCancel).performClick();
        settle();
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesDayAfter.class, listed), 1);
        assertEquals(Arrays.asList("Dear Morning 123 2 20.0"), saleLines(main));
        v(R.id.btnCancel).performClick();
        settle();
        EditSalesDayAfter picker = pick(R.id.btnDelete, EditSalesDayAfter.class, new ArrayList<>());
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
    }

    /**
     * Returns the first column of the first row as a string, or null when there are no rows. This
     * lets waitFor lambdas compare values such as "Y" or "0". Any exception is turned into an
     * AssertionError so the test fails.
     */
    private String queryQuietly(String sql) {
        try {
            List<Map<String, Object>> rows = query(sql);
            return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private void answerLatestDialog() {
        // Idling first lets a posted dialog show before it is looked up. Both the AppCompat and
        // the framework AlertDialog are handled; any other dialog type fails the cast. The second
        // idle runs what the positive button started.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests that drive today's sales screen, SalesFragmentNew, which logIn opens first,
 * and its bill picker EditSalesActivity. They check the screen and the server's tables, read and
 * changed with SQL through query. Lotteries are chosen together with selectLotteries, so one
 * serial and count adds a row for each chosen lottery and reserves stock in StockistQuota under
 * this device's id. Those reservations are released by cancel, unticking and a successful save.
 * The fields main and request are set by add and pick, so those calls must come before the lookups
 * and returnResult that use them.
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

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.EditSalesActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.fragment.DataEntry.SalesFragmentNew;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Today's sales (SalesFragmentNew) and its bill picker (EditSalesActivity), as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class SalesTodayTest {

    /**
     * Expected ids, rates and counts depend on the data behind this rule, which query reads and
     * changes.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();
    private MainActivity main;
    /**
     * Set by pick from the launch main started for a result; returnResult replays it.
     */
    private Intent request;

    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Logs in (today's sales is the first screen) and taps Add; waits for the customer list. */
    private void add(String user) {
        main = logIn(user);
        // Login lands on today's sales directly, so no drawer navigation is needed.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SalesFragmentNew);
        v(R.id.btnAdd).performClick();
        AutoCompleteTextView box = v(R.id.atetCustomerName);
        // A count above one means a real customer has loaded beyond adapter position 0, and Save
        // showing means add mode is on.
        waitFor(() -> v(R.id.btnSave).getVisibility() == View.VISIBLE && box.getAdapter() != null && box.getAdapter().getCount() > 1);
        settle();
    }

    /** Taps the customer in the drop-down. */
    private void pickCustomer(String name) {
        tapCustomer(v(R.id.atetCustomerName), name);
        // Unlike the retailer screens no draw time is chosen here; the spinner having an adapter
        // is the sign the customer was applied.
        waitFor(() -> ((Spinner) v(R.id.etStpTime)).getAdapter() != null);
        settle();
    }

    /** Stockist sells 123 x 2 and 456 x 1 of Dear Morning and Lucky Star to the sub-stockist (rate 9). */
    private void enterTwoTickets() {
        add("stockist");
        pickCustomer("substockist");
        selectLotteries(main, "Dear Morning", "Lucky Star");
        // With two lotteries, 123 x 2 adds two rows and 4 tickets, then 456 x 1 brings the count
        // to 6; at rate 9 that is 18 + 18 + 9 + 9 = 54.
        enterAndWait(main, "123", "2", "4");
        enterAndWait(main, "456", "1", "6");
    }

    /** Opens the bill picker from the button, ticks the first bill and taps its action button. */
    private EditSalesActivity pick(int button) {
        // The list of offered bills is not checked here.
        EditSalesActivity picker = pickBill(main, button, EditSalesActivity.class, new ArrayList<>());
        request = shadowOf(main).peekNextStartedActivityForResult().intent;
        return picker;
    }

    private void returnResult(EditSalesActivity picker) {
        AppDriver.returnResult(main, request, picker);
    }

    @Test
    public void openShowsServerTimeStoppageMinutesAndAlarm() {
        main = logIn("stockist");
        waitFor(() -> text(R.id.toolbarAlarm).length() > 0);
        assertEquals("Sales close one hour before each draw.", text(R.id.toolbarAlarm));
        // Ten seconds of main-looper time lets the timer tick and fill in its second line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> text(R.id.txtTimer).contains("\n"));
        // The timer's second line must be a three-digit number from 170 to 189.
        assertTrue(text(R.id.txtTimer), text(R.id.txtTimer).matches("(?s)\\[ stockist \\] Date .*\n1[78]\\d"));
    }

    @Test
    public void addChecksVersionAndTokenAndListsTheCustomersOfTheLoginType() throws Exception {
        add("substockist");
        ListAdapter customers = ((AutoCompleteTextView) v(R.id.atetCustomerName)).getAdapter();
        List<String> names = new ArrayList<>();
        // Position 0 of the adapter is skipped, as it is not a customer.
        for (int i = 1; i < customers.getCount(); i++) {
            names.add(((MCustomer) customers.getItem(i)).getCustomer());
        }
        assertEquals(Arrays.asList("customer", "dealer", "noserver", "retailer"), names);
        // Login id 8 is the sub-stockist, who must have exactly one token row after Add.
        assertEquals(1, query("SELECT * FROM MToken WHERE CreatedBy = 8").size());
    }

    @Test
    public void pickingACustomerClearsReservationsAndOffersTheOpenLotteriesOfTheDrawTime() throws Exception {
        add("stockist");
        // A reservation made under this device's id before the customer is chosen must be gone
        // once a customer is picked.
        query("INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, SalesDay, DrawDate, ProcessID)"
                + " SELECT 1, '321', 1, 'tod', DrawDate, ? FROM LotteryMaster WHERE LotteryMasterID = 1", deviceId(main));
        pickCustomer("substockist");
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        Spinner drawTimes = v(R.id.etStpTime);
        assertEquals(3, drawTimes.getAdapter().getCount());
        // Called with no names, selectLotteries returns what is offered.
        assertEquals(Arrays.asList("Dear Morning", "Lucky Star"), selectLotteries(main));
        AutoCompleteTextView nick = v(R.id.etNickName);
        nick.setText("R");
        // Typing "R" must suggest the stored nick name Ravi first.
        assertEquals("Ravi", ((com.ixdano.model.MNickName) nick.getAdapter().getItem(0)).getNickName());
    }

    @Test
    public void aSerialAndCountReserveStockAndAddOneRowPerLotteryAtTheCustomersRate() throws Exception {
        enterTwoTickets();
        // Newest first, one row per lottery per serial; four reservations back the four rows.
        assertEquals(Arrays.asList("Lucky Star 456 1 9.0", "Dear Morning 456 1 9.0", "Lucky Star 123 2 18.0", "Dear Morning 123 2 18.0"), saleLines(main));
        assertEquals("54.00", text(R.id.etTotalSalesAmt));
        assertEquals(4, query("SELECT * FROM StockistQuota WHERE ProcessID = ? AND SalesDay = 'tod'", deviceId(main)).size());
    }

    @Test
    public void aTicketOverItsQuotaIsRefused() throws Exception {
        add("stockist");
        pickCustomer("substockist");
        selectLotteries(main, "Dear Morning");
        enter(main, "999", "6");
        // 999 x 6 is over its quota, and the refusal must leave neither a row nor a reservation.
        waitFor(() -> "Dear Morning Ticket No (999) not available.".equals(lastToast()));
        assertTrue(saleLines(main).isEmpty());
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void aSerialOfTheWrongLengthAndAnEmptyCountAreStopped() throws Exception {
        add("stockist");
        pickCustomer("substockist");
        selectLotteries(main, "Dear Morning");
        ((EditText) v(R.id.etTicketNo)).setText("12");
        ((EditText) v(R.id.etCount)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Serial number length should be 3 digit", lastDialogMessage());
        enter(main, "123", "");
        // Also read without waiting, so this refusal is shown synchronously.
        assertEquals(" Please enter ticket count ", lastToast());
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void aLotteryWithoutARateForTheCustomerIsRefused() {
        add("stockist");
        pickCustomer("substockist");
        ((Spinner) v(R.id.etStpTime)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        selectLotteries(main, "Kerala Win");
        enter(main, "123", "2");
        waitFor(() -> "Rate is not Defined for this lottery".equals(lastToast()));
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void whatsAppLinesBecomeRowsForEveryPairAndLottery() throws Exception {
        add("stockist");
        pickCustomer("substockist");
        selectLotteries(main, "Dear Morning", "Lucky Star");
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "[10:01] Ravi: 123 2\n456 3"));
        v(R.id.btnWhatsapp).performClick();
        waitFor(() -> saleLines(main).size() == 4);
        assertEquals("10", text(R.id.etTotalCount));
        assertEquals(4, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void untickingAnUnsavedRowReleasesItsReservation() throws Exception {
        enterTwoTickets();
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 3);
        // Row 0 is the newest, Lucky Star 456; its reservation under lottery id 2 goes while the
        // other three stay.
        assertEquals(0, query("SELECT * FROM StockistQuota WHERE SerialNo = '456' AND LotteryMasterID = 2").size());
        assertEquals(3, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void saveStoresTheBillWithItsLinesAndShowsItsNumber() throws Exception {
        enterTwoTickets();
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Ravi");
        String bill = save(main);
        assertEquals("Bill No is ( " + bill + " )", lastToast());
        List<Map<String, Object>> stored = query("SELECT * FROM MSales WHERE SalesID = ?", bill);
        // Customer 8 is the sub-stockist and CreatedBy 7 the stockist who logged in.
        assertEquals(8, stored.get(0).get("Customer"));
        assertEquals(7, stored.get(0).get("CreatedBy"));
        assertEquals("Ravi", stored.get(0).get("NickName"));
        assertEquals(4, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        // The details table holds only this bill here, so the unfiltered sum is its 54 as 54.000.
        assertEquals("54.000", query("SELECT SUM(SalesAmount) AS T FROM MSalesDetails").get(0).get("T").toString());
        // A successful save releases every reservation and clears the lines.
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        assertTrue(saleLines(main).isEmpty());
    }

    @Test
    public void saveOverThePaymentLimitIsStopped() throws Exception {
        add("substockist");
        pickCustomer("dealer");
        selectLotteries(main, "Dear Morning");
        enterAndWait(main, "123", "11", "11");
        v(R.id.btnSave).performClick();
        // On this screen the dealer's payment limit stops the save itself, so no MSales row may
        // exist.
        waitFor(() -> "Payment limit exceeds.".equals(lastDialogMessage()));
        assertEquals(0, query("SELECT * FROM MSales").size());
    }

    @Test
    public void ticketsOverQuotaAtSaveTimeStayRedAndUnsaved() throws Exception {
        add("stockist");
        pickCustomer("substockist");
        selectLotteries(main, "Dear Morning");
        enterAndWait(main, "123", "2", "2");
        enterAndWait(main, "999", "3", "5");
        // Cutting the quota to 2 after entry makes 999 x 3 fail at save while 123 x 2 is still
        // saved.
        query("UPDATE MQuota SET MaxCount = 2");
        String bill = save(main);
        assertEquals("Quota is exceeded. Colored tickets are not saved.", lastToast());
        // The unsaved 999 stays on screen at 3 x 9 = 27.0, and the shared lottery list's first
        // entry is marked red.
        assertEquals(Arrays.asList("Dear Morning 999 3 27.0"), saleLines(main));
        assertTrue(MLotery.getInstance().getLoteriesList().get(0).isRedBackground());
        assertEquals(Arrays.asList("123"), Arrays.asList(query("SELECT SerialNo FROM MSalesDetails WHERE SalesID = ?", bill)
                .stream().map(r -> r.get("SerialNo")).toArray()));
    }

    /** Admin sells 123 x 2 and 456 x 1 of Dear Morning to the stockist (rate 10) and saves the bill. */
    private String saveABill() {
        add("admin");
        pickCustomer("stockist");
        selectLotteries(main, "Dear Morning");
        // At the stockist's rate of 10 the lines are 20.0 and 10.0.
        enterAndWait(main, "123", "2", "2");
        enterAndWait(main, "456", "1", "3");
        return save(main);
    }

    @Test
    public void editPicksMyBillShowsItsLinesAndUpdatesTheNickName() throws Exception {
        String bill = saveABill();
        returnResult(pick(R.id.btnEdit));
        assertEquals(Arrays.asList("Dear Morning 456 1 10.0", "Dear Morning 123 2 20.0"), saleLines(main));
        assertEquals(bill, text(R.id.etBillNo));
        assertEquals("stockist", text(R.id.atetCustomerName));
        // The nick name update button is shown only in this edit state, the state the test relies
        // on.
        assertEquals(View.VISIBLE, v(R.id.btnNickUpdate).getVisibility());
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Anu");
        v(R.id.btnNickUpdate).performClick();
        waitFor(() -> "Nick Name updated Successfully.".equals(lastToast()));
        assertEquals("Anu", query("SELECT NickName FROM MSales WHERE SalesID = ?", bill).get(0).get("NickName"));
    }

    @Test
    public void untickingASavedLineDeletesItOnTheServerWhileItsDrawIsOpen() throws Exception {
        String bill = saveABill();
        returnResult(pick(R.id.btnEdit));
        // Unticking the newest saved line, 456, deletes it on the server while its draw is open
        // and moves it to MSalesDeleted.
        untick(main, 0);
        waitFor(() -> saleLines(main).size() == 1);
        assertEquals(Arrays.asList("Dear Morning 123 2 20.0"), saleLines(main));
        assertEquals(1, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        assertEquals("456", query("SELECT SerialNo FROM MSalesDeleted WHERE SalesID = ?", bill).get(0).get("SerialNo"));
    }

    @Test
    public void deletePicksMyBillDeletesItAndShowsItsLines() throws Exception {
        String bill = saveABill();
        EditSalesActivity picker = pick(R.id.btnDelete);
        assertEquals("Are you sure , You want to delete bill no: " + bill, shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, a second dialog reports the deletion; it is dismissed before the
        // picker's result is replayed.
        waitFor(() -> ("Bill has been Deleted: " + bill).equals(lastDialogMessage()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(picker);
        assertEquals(2, saleLines(main).size());
        // The deleted bill's lines are loaded, but Save stays gone.
        assertEquals(View.GONE, v(R.id.btnSave).getVisibility());
        assertEquals("Y", query("SELECT IsDeleted FROM MSales WHERE SalesID = ?", bill).get(0).get("IsDeleted"));
    }

    @Test
    public void aBillWhoseDrawIsOverIsNotDeleted() throws Exception {
        String bill = saveABill();
        // Every stored line is past its stoppage, so the delete must be refused and IsDeleted stay
        // "N".
        query("UPDATE MSalesDetails SET StopageDate = DATEADD(MINUTE, -1, CURRENT_TIMESTAMP)");
        pick(R.id.btnDelete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Draw time is over, so you can't delete the bill".equals(lastToast()));
        assertEquals("N", query("SELECT IsDeleted FROM MSales WHERE SalesID = ?", bill).get(0).get("IsDeleted"));
    }

    @Test
    public void cancelReleasesTheReservationsAndResetsTheForm() throws Exception {
        enterTwoTickets();
        v(R.id.btnCancel).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> v(R.id.btnAdd).getVisibility() == View.VISIBLE);
        settle();
        // A confirmed cancel releases all six reservations, resets the count to "0" and hides the
        // table.
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        assertEquals("0", text(R.id.etTotalCount));
        assertEquals(View.INVISIBLE, v(R.id.tableView).getVisibility());
    }
}

package com.ixdano;

import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.EditSalesDayAfter;
import com.ixdano.activity.EditSalesExtendedResultActivity;
import com.ixdano.activity.EditSalesTomorrowActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.multispinner.MultiSpinnerSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Sales for other days as a user works them: tomorrow (SalesTommorow), the extended draw (SalesExtendedResult), the day after (SalesDayAfter), and their bill pickers. */
@RunWith(RobolectricTestRunner.class)
public class SalesOtherDaysTest {

    private static final int TOMORROW = 2, EXTENDED = 4, DAY_AFTER = 8;

    private StandInServer server;
    private MainActivity main;

    @Before
    public void startServer() {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private List<Map<String, Object>> query(String sql, Object... params) throws Exception {
        return server.query(sql, params);
    }

    private void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in and opens Data Entry's child from the drawer. */
    private void open(String user, int child) {
        main = logIn(user);
        settle();
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        drawer.expandGroup(0);
        View row = drawer.getExpandableListAdapter().getChildView(0, child, false, null, drawer);
        drawer.performItemClick(row, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), child);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Opens the screen and taps Add; waits for the customer list. */
    private void add(String user, int child) {
        open(user, child);
        v(R.id.btnAdd).performClick();
        AutoCompleteTextView box = v(R.id.atetCustomerName);
        waitFor(() -> box.isEnabled() && box.getAdapter() != null && box.getAdapter().getCount() > 1);
        settle();
    }

    /** Taps the customer in the drop-down; waits for what that loads. */
    private void pickCustomer(String name) {
        AutoCompleteTextView box = v(R.id.atetCustomerName);
        ListAdapter adapter = box.getAdapter();
        for (int i = 1; i < adapter.getCount(); i++) {
            if (((MCustomer) adapter.getItem(i)).getCustomer().equals(name)) {
                box.getOnItemClickListener().onItemClick(null, adapter.getView(i, null, (ViewGroup) box.getParent()), i, i);
                settle();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                settle();
                return;
            }
        }
        fail("no customer " + name);
    }

    /** Picks in the draw-time spinner the draw time of that lottery; waits for the lotteries of that draw. */
    private void drawTimeOf(int lottery) throws Exception {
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

    /** Opens the lottery chooser, ticks the lotteries and taps OK; answers what the chooser offered. */
    private List<String> selectLotteries(String... names) {
        MultiSpinnerSearch spinner = v(R.id.etLotteryName);
        waitFor(spinner::performClick);
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = listIn(chooser.getWindow().getDecorView());
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            offered.add(list.getAdapter().getItem(i).toString());
            if (Arrays.asList(names).contains(offered.get(i))) {
                list.performItemClick(null, i, i);
            }
        }
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    private void enter(String serial, String count) {
        ((EditText) v(R.id.etTicketNo)).setText(serial);
        EditText countBox = v(R.id.etCount);
        countBox.setText(count);
        countBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void enterAndWait(String serial, String count, String totalCount) {
        enter(serial, count);
        waitFor(() -> text(R.id.etTotalCount).equals(totalCount));
        settle();
    }

    /** The table's rows as "ticket serial count amount". */
    private List<String> rows() {
        ListAdapter adapter = listIn(v(R.id.tableView)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            MLotery row = (MLotery) adapter.getItem(i);
            rows.add(row.getTicketName() + " " + row.getSerialNo() + " " + row.getCount() + " " + row.getAmount());
        }
        return rows;
    }

    /** Un-ticks a row's check box and answers Ok. */
    private void untick(int row) {
        ListView list = listIn(v(R.id.tableView));
        ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.ltCheckBox)).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String lastDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.AlertDialog ? shadowOf((android.app.AlertDialog) d).getMessage().toString()
                : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private String save() {
        v(R.id.btnSave).performClick();
        waitFor(() -> text(R.id.etBillNo).length() > 0);
        settle();
        return text(R.id.etBillNo);
    }

    private String deviceId() {
        return String.valueOf(Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Opens the bill picker with the button, ticks its first bill and taps its action; answers the bills it listed. */
    private <T extends Activity> T pick(int button, Class<T> type, List<String> listed) {
        v(button).performClick();
        T picker = AppDriver.openNext(main, type);
        ListView list = listIn(picker.findViewById(R.id.tableView));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.ltCheckBox)).getText().toString());
        }
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.ltCheckBox)).performClick();
        picker.findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Hands the picker's result back to the sales screen as the system would; waits for the bill's lines. */
    private void returnResult(Activity picker, int request) {
        waitFor(picker::isFinishing);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !rows().isEmpty());
        settle();
    }

    /** Stockist sells 123 x 2 and 456 x 1 of Dear Morning and Lucky Star to the sub-stockist (rate 9) on that screen. */
    private void enterTwoTickets(int child) throws Exception {
        add("stockist", child);
        pickCustomer("substockist");
        drawTimeOf(1);
        selectLotteries("Dear Morning", "Lucky Star");
        enterAndWait("123", "2", "4");
        enterAndWait("456", "1", "6");
    }

    // ---- tomorrow

    @Test
    public void tomorrowAddListsCustomersAndAPickedCustomerGetsTomorrowsDraws() throws Exception {
        add("stockist", TOMORROW);
        assertEquals("Sales close one hour before each draw.", text(R.id.toolbarAlarm));
        query("INSERT INTO StockistQuota (LotteryMasterID, SerialNo, Counts, SalesDay, DrawDate, ProcessID)"
                + " SELECT 1, '321', 1, 'tom', DrawDate, ? FROM LotteryMaster WHERE LotteryMasterID = 1", deviceId());
        pickCustomer("substockist");
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
        assertEquals(1, query("SELECT * FROM MToken WHERE CreatedBy = 7").size());
        assertEquals(4, ((Spinner) v(R.id.etStpTime)).getAdapter().getCount());
        // Early Bird's stoppage of today has passed, tomorrow's has not.
        drawTimeOf(6);
        assertEquals(Arrays.asList("Early Bird"), selectLotteries());
    }

    @Test
    public void tomorrowTicketsReserveTomorrowsStockAndSaveABillForTomorrow() throws Exception {
        enterTwoTickets(TOMORROW);
        assertEquals(Arrays.asList("Lucky Star 456 1 9.0", "Dear Morning 456 1 9.0", "Lucky Star 123 2 18.0", "Dear Morning 123 2 18.0"), rows());
        assertEquals(4, query("SELECT * FROM StockistQuota WHERE ProcessID = ? AND SalesDay = 'tom'", deviceId()).size());
        String bill = save();
        assertEquals("Bill No is ( " + bill + " )", lastToast());
        assertEquals("Tomorrow", query("SELECT SalesDay FROM MSales WHERE SalesID = ?", bill).get(0).get("SalesDay"));
        assertEquals(4, query("SELECT * FROM MSalesDetails d JOIN LotteryDraw w ON w.LotteryMasterID = d.LotteryMasterID"
                + " AND w.DrawDate = d.DrawDate AND w.DayKind = 'tom' WHERE SalesID = ?", bill).size());
        assertEquals(0, query("SELECT * FROM StockistQuota").size());
    }

    @Test
    public void tomorrowATicketOverItsQuotaIsRefused() throws Exception {
        add("stockist", TOMORROW);
        pickCustomer("substockist");
        drawTimeOf(1);
        selectLotteries("Dear Morning");
        enter("999", "6");
        waitFor(() -> "Dear Morning Ticket No (999) not available.".equals(lastToast()));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void tomorrowUntickingAnUnsavedRowReleasesItsReservation() throws Exception {
        enterTwoTickets(TOMORROW);
        untick(0);
        waitFor(() -> rows().size() == 3);
        assertEquals(3, query("SELECT * FROM StockistQuota WHERE SalesDay = 'tom'").size());
    }

    @Test
    public void tomorrowSaveOverThePaymentLimitIsStopped() throws Exception {
        add("substockist", TOMORROW);
        pickCustomer("dealer");
        drawTimeOf(1);
        selectLotteries("Dear Morning");
        enterAndWait("123", "11", "11");
        v(R.id.btnSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Payment limit exceeds.", lastDialogMessage());
        assertEquals(0, query("SELECT * FROM MSales").size());
    }

    @Test
    public void tomorrowEditListsOnlyTomorrowsBillsShowsItsLinesDeletesALineAndUpdatesTheNickName() throws Exception {
        query("INSERT INTO MSales (SalesID, SalesDate, SalesDay, Customer, CreatedBy) VALUES (1, DATEADD(DAY, 1, CURRENT_DATE), 'Today', 8, 7)");
        query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount, DrawDate, StopageDate)"
                + " SELECT 1, 1, '111', 1, 9, DrawDate, StopageDate FROM LotteryMaster WHERE LotteryMasterID = 1");
        enterTwoTickets(TOMORROW);
        String bill = save();
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesTomorrowActivity.class, listed), 1);
        assertEquals(Arrays.asList(bill), listed);
        assertEquals(4, rows().size());
        untick(0);
        waitFor(() -> rows().size() == 3);
        assertEquals(3, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        ((AutoCompleteTextView) v(R.id.etNickName)).setText("Anu");
        v(R.id.btnNickUpdate).performClick();
        waitFor(() -> "Nick Name updated Successfully.".equals(lastToast()));
        assertEquals("Anu", query("SELECT NickName FROM MSales WHERE SalesID = ?", bill).get(0).get("NickName"));
    }

    @Test
    public void tomorrowDeletePicksABillDeletesItAndShowsItsLines() throws Exception {
        enterTwoTickets(TOMORROW);
        String bill = save();
        EditSalesTomorrowActivity picker = pick(R.id.btnDelete, EditSalesTomorrowActivity.class, new ArrayList<>());
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
        waitFor(() -> ("Bill has been Deleted: " + bill).equals(lastDialogMessage()));
        answerLatestDialog();
        returnResult(picker, 2);
        assertEquals(4, rows().size());
    }

    @Test
    public void tomorrowCancelReleasesReservationsAndResetsTheForm() throws Exception {
        enterTwoTickets(TOMORROW);
        v(R.id.btnCancel).performClick();
        answerLatestDialog();
        waitFor(() -> queryQuietly("SELECT COUNT(*) AS N FROM StockistQuota").equals("0"));
        assertEquals(View.INVISIBLE, v(R.id.tableView).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.btnAdd).getVisibility());
    }

    // ---- the extended draw

    @Test
    public void extendedShowsTheExtendedDrawDateOrSaysThereIsNone() throws Exception {
        open("stockist", EXTENDED);
        Object date = query("SELECT FORMATDATETIME(DrawDate, 'dd/MM/yyyy') AS D FROM ExtendedSales").get(0).get("D");
        assertEquals(date, text(R.id.etDate));
        query("DELETE FROM ExtendedSales");
        open("stockist", EXTENDED);
        assertEquals(" None of the draws are extended. ", lastToast());
    }

    @Test
    public void extendedTicketsAreSavedForTheExtendedDrawAndADuplicateIsRefused() throws Exception {
        enterTwoTickets(EXTENDED);
        enter("123", "1");
        waitFor(() -> "Serial Number 123 already exists for Ticket Dear Morning".equals(lastToast()));
        settle();
        assertEquals(4, rows().size());
        String bill = save();
        assertEquals("Extended", query("SELECT SalesDay FROM MSales WHERE SalesID = ?", bill).get(0).get("SalesDay"));
        assertEquals(4, query("SELECT * FROM MSalesDetails d JOIN ExtendedSales e ON CAST(d.DrawDate AS DATE) = CAST(e.DrawDate AS DATE)"
                + " WHERE SalesID = ?", bill).size());
    }

    @Test
    public void extendedEditAndDeleteWorkOnTheExtendedBills() throws Exception {
        enterTwoTickets(EXTENDED);
        String bill = save();
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesExtendedResultActivity.class, listed), 1);
        assertEquals(Arrays.asList(bill), listed);
        untick(0);
        waitFor(() -> rows().size() == 3);
        assertEquals(3, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", bill).size());
        v(R.id.btnCancel).performClick();
        settle();
        EditSalesExtendedResultActivity picker = pick(R.id.btnDelete, EditSalesExtendedResultActivity.class, new ArrayList<>());
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
    }

    // ---- the day after

    /** Opens the day-after screen, adds, picks the customer and Dear Morning (its draw date and rate load). */
    private void dayAfterLottery(String user, String customer) {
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
        Object drawDate = query("SELECT DrawDate FROM LotteryDraw WHERE LotteryMasterID = 1 AND DayKind = 'day'").get(0).get("DrawDate");
        assertTrue(text(R.id.etSalesDate), text(R.id.etSalesDate).startsWith(drawDate.toString().substring(0, 10)));
        enterAndWait("123", "2", "2");
        enterAndWait("456", "1", "3");
        assertEquals(Arrays.asList("Dear Morning 456 1 10.0", "Dear Morning 123 2 20.0"), rows());
        String bill = save();
        Map<String, Object> stored = query("SELECT * FROM MSales WHERE SalesDay = 'DayAfter'").get(0);
        assertTrue(stored.get("SalesID").toString().endsWith(bill));
        assertEquals(7, stored.get("Customer"));
        assertEquals(2, query("SELECT * FROM MSalesDetails WHERE SalesID = ?", stored.get("SalesID")).size());
        assertEquals(1, query("SELECT * FROM AuditLog WHERE LoginID = 2").size());
    }

    @Test
    public void dayAfterCountsOverTheWindowOrTheAllotmentAreRefused() throws Exception {
        query("UPDATE MTicketAllotment SET MaxCount = 3 WHERE TypeOfLoginID = 7");
        dayAfterLottery("supervisor", "stockist");
        enter("123", "51");
        waitFor(() -> "You can't sales more than50".equals(lastToast()));
        enter("123", "4");
        waitFor(() -> "No More Tickets available for Dear Morning, TicketNo 123".equals(lastToast()));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void dayAfterSaveIsStoppedOverThePaymentOrCreditLimitAndSavedWithinThem() throws Exception {
        dayAfterLottery("dealer", "dealer");
        enterAndWait("123", "11", "11");
        v(R.id.btnSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("Sales exceeds the payment limit.", lastDialogMessage());
        assertEquals(0, query("SELECT * FROM MSales").size());
        query("UPDATE MCreditLimit SET PaymentLimit = 1000, DailyCredit = 50 WHERE CreditLimitFor = 9");
        v(R.id.btnSave).performClick();
        waitFor(() -> lastDialogMessage().startsWith("Sales exceeds the daily"));
        assertEquals("Sales exceeds the daily credit limit. Available credit limit is Rs50.00", lastDialogMessage());
        query("UPDATE MCreditLimit SET DailyCredit = 1000 WHERE CreditLimitFor = 9");
        save();
        assertEquals(1, query("SELECT * FROM MSales WHERE CreatedBy = 9 AND SalesDay = 'DayAfter'").size());
    }

    @Test
    public void dayAfterAnyRangeIsRefusedPastTheAllotment() throws Exception {
        query("UPDATE MTicketAllotment SET MaxCount = 0 WHERE TypeOfLoginID = 4");
        dayAfterLottery("dealer", "dealer");
        ((CheckBox) v(R.id.cbany)).setChecked(true);
        ((EditText) v(R.id.etEndNo)).setText("125");
        enter("123", "1");
        waitFor(() -> "No More Tickets Dear Morning TicketNo 123 available".equals(lastToast()));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void dayAfterEditAndDeleteWorkOnTheDayAfterBills() throws Exception {
        dayAfterLottery("supervisor", "stockist");
        enterAndWait("123", "2", "2");
        save();
        String bill = query("SELECT SalesID FROM MSales").get(0).get("SalesID").toString();
        v(R.id.btnCancel).performClick();
        settle();
        List<String> listed = new ArrayList<>();
        returnResult(pick(R.id.btnEdit, EditSalesDayAfter.class, listed), 1);
        assertEquals(Arrays.asList("Dear Morning 123 2 20.0"), rows());
        v(R.id.btnCancel).performClick();
        settle();
        EditSalesDayAfter picker = pick(R.id.btnDelete, EditSalesDayAfter.class, new ArrayList<>());
        answerLatestDialog();
        waitFor(() -> "Y".equals(queryQuietly("SELECT IsDeleted FROM MSales WHERE SalesID = " + bill)));
    }

    private String queryQuietly(String sql) {
        try {
            List<Map<String, Object>> rows = query(sql);
            return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    private void answerLatestDialog() {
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

/*
 * Robolectric UI tests for four admin screens: the lottery result structure, result entry, the
 * result report and the draw extension. Each test taps and types into views as a user would, then
 * checks the effect by querying the database through AppDriver.query. Every test starts with open,
 * which logs in as admin, opens a drawer entry and keeps the activity in main. typeRow and collect
 * fill the edit fields of list rows. structure and results flatten table rows into short strings,
 * so a whole table can be checked with one equality. Saves finish asynchronously, so most database
 * checks sit inside waitFor or come after idle.
 */
package com.ixdano;

import static com.ixdano.AppDriver.click;
import static com.ixdano.AppDriver.idle;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.pick;
import static com.ixdano.AppDriver.pickDate;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.waitFor;
import static com.ixdano.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.MainActivity;
import com.ixdano.utils.Global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Read once per class load, so every date a test types and every date it expects come from the
     * same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    @Rule
    public final TestRule server = AppDriver.serverRule();
    /**
     * Set by open and read later; the report test reads it to get the clipboard service, so open
     * must run first.
     */
    private MainActivity main;

    /** Logs in as admin and opens a drawer entry as a user taps it; returns the screen's view. */
    private View open(int group, int child) {
        main = logIn("admin");
        return AppDriver.open(main, group, child);
    }

    /** Types the values into the edit fields of a list row, in their order; null leaves one as it is. */
    private static void typeRow(ListView list, int row, String... values) {
        // ListView.getChildAt counts only inflated children and returns null past getChildCount.
        // Waiting here keeps the row lookup from getting null, for example right after btnAddRow
        // adds a row.
        waitFor(() -> list.getChildCount() > row);
        // The fields are collected depth-first in layout order, so the n-th value goes to the n-th
        // EditText in the row. For example, seven values fill seven fields.
        List<EditText> fields = new ArrayList<>();
        collect(list.getChildAt(row), fields);
        for (int i = 0; i < values.length; i++) {
            // A null leaves its field as it is, but an empty string clears it, which is how a test
            // sends a blank amount. Passing more values than the row has fields fails in
            // fields.get.
            if (values[i] != null) {
                fields.get(i).setText(values[i]);
            }
        }
    }

    /**
     * Pre-order walk: the view itself is checked before its children. The instanceof test is part
     * of the loop condition, so a view that is not a group runs no iterations.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /**
     * Builds "position digit count prize agent endDate;" for each row, in PrizePosition order, and
     * returns an empty string when there are none. Both amounts are cut to int, and only the first
     * 10 characters of the end date are kept. For example, a first row stored as 1, 3, 1, 9000, 20
     * with next year's date gives "1 3 1 9000 20 yyyy-MM-dd;".
     */
    private String structure(int lottery) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> r : query("SELECT * FROM MResultStructure WHERE LotteryMasterID = ? ORDER BY PrizePosition", lottery)) {
            b.append(r.get("PrizePosition")).append(' ').append(r.get("PrizeDigit")).append(' ').append(r.get("PrizeCount"))
                    .append(' ').append(((Number) r.get("PrizeAmount")).intValue()).append(' ')
                    .append(((Number) r.get("AgentAmount")).intValue()).append(' ').append(r.get("EndDate").toString(), 0, 10).append(';');
        }
        return b.toString();
    }

    /**
     * Lottery 1 is fixed in the SQL. The date is bound as a java.sql.Date. Rows come out as
     * "position=number;", so three prizes give, for example, "1=456;2=56;3=6;". No rows give "".
     */
    private String results(LocalDate date) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> r : query("SELECT * FROM MResultEntry WHERE LotteryMasterID = 1 AND ResultDate = ? ORDER BY PrizePosition",
                java.sql.Date.valueOf(date))) {
            b.append(r.get("PrizePosition")).append('=').append(r.get("WinningNo")).append(';');
        }
        return b.toString();
    }

    @Test
    public void structureMasterReplacesTheLotteryStructure() {
        // Group 3, child 6 of the drawer is the structure master screen that the first five tests
        // drive.
        View root = open(3, 6);
        ListView list = root.findViewById(R.id.listView);
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etLoteryName), R.id.txtLotteryName, "Dear Morning");
        // Seven fields per row. Of the values typed, only the first four and the seventh show up
        // in the structure string checked below.
        typeRow(list, 0, "1", "3", "1", "9000", "90", "45", "20");
        // A new row must be added before typing into it; typeRow then waits for that row to be
        // inflated.
        click(root, R.id.btnAddRow);
        typeRow(list, 1, "2", "2", "2", "900", "9", "4", "2");
        click(root, R.id.btnAddRow);
        typeRow(list, 2, "3", "1", "3", "90", "1", "1", "1");
        pickDate(root, R.id.ettodate, TODAY.plusYears(1));
        click(root, R.id.btnSave);

        waitForToast("Record has been saved/updated");
        String end = TODAY.plusYears(1).toString();
        // Checked inside waitFor because the rows are written after the toast may appear. The
        // fifth figure in each row is the AgentAmount column, which takes the seventh typed value:
        // 20, then 2, then 1.
        waitFor(() -> structure(1).equals("1 3 1 9000 20 " + end + ";2 2 2 900 2 " + end + ";3 1 3 90 1 " + end + ";"));
    }

    @Test
    public void structureDeleteModeRemovesTheLotteryStructure() {
        View root = open(3, 6);
        click(root, R.id.btnDelete);
        pick(root.findViewById(R.id.etLoteryName), R.id.txtLotteryName, "Dear Morning");
        click(root, R.id.btnSave);

        // In delete mode, saving with only the lottery picked removes all of lottery 1's rows, so
        // the flattened string becomes empty.
        waitFor(() -> structure(1).isEmpty());
    }

    @Test
    public void structureKeepsThePrizeTypedBeforeTheStockistAmount() {
        View root = open(3, 6);
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etLoteryName), R.id.txtLotteryName, "Dear Morning");
        typeRow(root.findViewById(R.id.listView), 0, "2", "3", "1", "9000", "90", "45", "20");
        pickDate(root, R.id.ettodate, TODAY.plusYears(1));
        click(root, R.id.btnSave);

        waitForToast("Record has been saved/updated");
        // The row starts with "2", so the stored PrizePosition is 2, while 9000 stays in
        // PrizeAmount and 20 in AgentAmount.
        waitFor(() -> structure(1).equals("2 3 1 9000 20 " + TODAY.plusYears(1) + ";"));
    }

    @Test
    public void structureOfATypedLotteryNameNotPickedIsNotSaved() {
        // Captured before the screen opens, so the later comparison shows that the refused save
        // changed nothing.
        String before = structure(1);
        View root = open(3, 6);
        AutoCompleteTextView lottery = root.findViewById(R.id.etLoteryName);
        click(root, R.id.btnAdd);
        pick(lottery, R.id.txtLotteryName, "Dear Morning");
        typeRow(root.findViewById(R.id.listView), 0, "1", "3", "1", "9000", "90", "45", "20");
        // Overwriting the text after a pick leaves a name that was typed but never picked from the
        // list. Save must refuse it.
        lottery.setText("Lucky");
        click(root, R.id.btnSave);

        // The toast is asserted at once, with no wait, so this check runs before anything is
        // saved. idle then flushes any pending work before the table is compared.
        assertEquals("Please select a lottery name", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(before, structure(1));
    }

    @Test
    public void structureChecksEmptyAmountAndDigitsOverTheTicketLength() {
        String before = structure(1);
        View root = open(3, 6);
        ListView list = root.findViewById(R.id.listView);
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etLoteryName), R.id.txtLotteryName, "Dear Morning");
        // The third field is left blank, which triggers the amount message.
        typeRow(list, 0, "1", "3", "", "9000", "90", "45", "20");
        click(root, R.id.btnSave);
        assertEquals("Please enter the amount", ShadowToast.getTextOfLatestToast());

        // The null keeps the first field. A digit count of 4 is longer than the ticket length, and
        // the message numbers rows from 1.
        typeRow(list, 0, null, "4", "1");
        click(root, R.id.btnSave);
        assertEquals("Please check the ticket length. Row no. 1", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(before, structure(1));
    }

    @Test
    public void resultEntryStoresTheWinningNumbersOfTwoDatesAndDeletesOne() {
        // Group 0, child 14 is the result entry screen. Each prize row has one number field, so
        // one value per row is enough.
        View root = open(0, 14);
        ListView list = root.findViewById(R.id.listView);
        AutoCompleteTextView lottery = root.findViewById(R.id.etLoteryName);
        click(root, R.id.btnAdd);
        pick(lottery, R.id.txtLotteryName, "Dear Morning");
        typeRow(list, 0, "456");
        typeRow(list, 1, "56");
        typeRow(list, 2, "6");
        click(root, R.id.btnSave);
        waitForToast("Result saved: 3 winning numbers");
        // Checked directly because the save toast is awaited first.
        assertEquals("1=456;2=56;3=6;", results(TODAY));

        click(root, R.id.btnAdd);
        pickDate(root, R.id.txtDate, TODAY.minusDays(1));
        // The current adapter is kept so the wait below can tell when picking the lottery for the
        // new date has rebuilt the list. Without it, typing could go into the old rows.
        ListAdapter first = list.getAdapter();
        pick(lottery, R.id.txtLotteryName, "Dear Morning");
        waitFor(() -> list.getAdapter() != first);
        typeRow(list, 0, "789");
        typeRow(list, 1, "89");
        typeRow(list, 2, "9");
        click(root, R.id.btnSave);
        waitFor(() -> results(TODAY.minusDays(1)).equals("1=789;2=89;3=9;"));
        // Saving for yesterday leaves today's numbers as they were.
        assertEquals("1=456;2=56;3=6;", results(TODAY));

        // The date picker still holds yesterday, so delete removes only yesterday's result and
        // today's stays.
        click(root, R.id.btnDelete);
        pick(lottery, R.id.txtLotteryName, "Dear Morning");
        click(root, R.id.btnSave);
        waitForToast("Record has been deleted");
        assertEquals("", results(TODAY.minusDays(1)));
        assertEquals("1=456;2=56;3=6;", results(TODAY));
    }

    @Test
    public void resultEntryRefusesAnEmptyOrWrongLengthNumber() {
        View root = open(0, 14);
        ListView list = root.findViewById(R.id.listView);
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etLoteryName), R.id.txtLotteryName, "Dear Morning");
        typeRow(list, 0, "456");
        typeRow(list, 1, "56");
        // Row 2 is still empty, so the digit message comes straight back.
        click(root, R.id.btnSave);
        assertEquals("Please enter the digit", ShadowToast.getTextOfLatestToast());

        typeRow(list, 0, "45");
        typeRow(list, 2, "6");
        click(root, R.id.btnSave);
        // Replacing row 0 with the two-digit "45" fails the length check. Neither MResultEntry nor
        // MResultEntryTemp may keep any rows afterwards.
        waitForToast("Winning No Length is not Correct");
        assertEquals("", results(TODAY));
        assertTrue(query("SELECT * FROM MResultEntryTemp").isEmpty());
    }

    @Test
    public void resultReportShowsTheEntryAndStructureAndCopiesTheEntry() {
        View root = open(1, 7);
        ListView list = root.findViewById(R.id.listView);
        click(root, R.id.btnGenerate);
        // With the default inputs the first Generate finds nothing.
        waitForToast("No data found");

        // Same dd/MM/yyyy form as the clipboard header asserted below.
        String yesterday = TODAY.minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        pickDate(root, R.id.etfromdate, TODAY.minusDays(1));
        ((Spinner) root.findViewById(R.id.spGroup)).setSelection(3);
        Spinner stoppage = root.findViewById(R.id.etStpTime);
        // The stoppage time is formatted as HH:mm to match the spinner's item strings, so equals
        // can find it. The loop has no break, so the last match is the one selected.
        Object time = query("SELECT FORMATDATETIME(StopageDate, 'HH:mm') AS T FROM LotteryMaster WHERE LotteryMasterID = 1").get(0).get("T");
        waitFor(() -> stoppage.getAdapter() != null && stoppage.getAdapter().getCount() > 1);
        for (int i = 0; i < stoppage.getAdapter().getCount(); i++) {
            if (time.equals(stoppage.getAdapter().getItem(i))) {
                stoppage.setSelection(i);
            }
        }
        AutoCompleteTextView lottery = root.findViewById(R.id.etLoteryName);
        // The lottery list reloads after the time is chosen; waiting for its 3 entries keeps pick
        // from running against an older list.
        waitFor(() -> lottery.getAdapter().getCount() == 3);
        pick(lottery, R.id.txtLotteryName, "Dear Morning");
        click(root, R.id.btnGenerate);
        // copy_image becomes visible once the report is shown, so it marks the end of loading.
        waitFor(() -> root.findViewById(R.id.copy_image).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dear Morning", ((TextView) row.findViewById(R.id.txtTicketNameE)).getText().toString());
        assertEquals("23", ((TextView) row.findViewById(R.id.txtWinningNoE2)).getText().toString());
        click(root, R.id.copy_image);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A header "name - date" line is followed by one "position - amount - number, " line per
        // prize, amounts with two decimals.
        assertEquals("Dear Morning - " + yesterday + "\n1 - 5000.00 - 123, \n2 - 500.00 - 23, \n3 - 50.00 - 3, \n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(root, R.id.back_image);
        // Back returns to the filters, and the radio button switches the report to the result
        // structure.
        click(root, R.id.radioResStructure);
        click(root, R.id.btnGenerate);
        waitFor(() -> root.findViewById(R.id.copy_image).getVisibility() == View.VISIBLE);
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the second prize, so its amount is 500.00 and its digit count is 2.
        row = list.getAdapter().getView(1, null, list);
        assertEquals("500.00", ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.txtPrizeDigit)).getText().toString());
    }

    @Test
    public void resultExtensionOpensAndClosesTheExtendedDraw() {
        // Group 2, child 6 is the extension screen.
        LocalDate tomorrow = TODAY.plusDays(1);
        View root = open(2, 6);
        click(root, R.id.rbenable);
        pickDate(root, R.id.etDate, tomorrow);
        click(root, R.id.btnsave);
        waitForToast("Updated");
        assertEquals(1, query("SELECT * FROM ExtendedSales").size());
        // Logging in again reloads Global, so it reflects the saved extension. The date is
        // compared by prefix, so anything after the ISO date is ignored.
        logIn("admin");
        assertTrue(Global.getInstance().getExtendedDrawDate().startsWith(tomorrow.toString()));

        root = open(2, 6);
        click(root, R.id.rbdisable);
        pickDate(root, R.id.etDate, tomorrow);
        // Clears the earlier "Updated" toast so that it cannot satisfy the next wait.
        ShadowToast.reset();
        click(root, R.id.btnsave);
        waitForToast("Updated");
        assertTrue(query("SELECT * FROM ExtendedSales").isEmpty());
        logIn("admin");
        // After disabling, the ExtendedSales row is gone and a fresh login reports an empty date.
        assertEquals("", Global.getInstance().getExtendedDrawDate());
    }
}

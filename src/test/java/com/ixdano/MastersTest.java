/*
 * Drives the master screens of drawer group 3 under Robolectric, then checks both the tables those
 * screens show and the rows stored in the database. Tables are read as text: texts flattens a view
 * tree into cells joined by " | ", and rows, shows, tick and ticked all build on it. pick and
 * pickLotteries fill the search box and the multi-select as a tap would, reaching private widget
 * fields by reflection, and a waitFor comes before each read because the screens fill in later.
 * Database checks go through query, favourites, quota and rate, while salesRate asks the sales
 * rate look-up directly over SOAP.
 */
package com.ixdano;

import static com.ixdano.AppDriver.listIn;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.open;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.type;
import static com.ixdano.AppDriver.waitFor;
import static com.ixdano.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.model.MTicket;
import com.ixdano.multispinner.MultiSpinnerSearch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();

    /** Every text under the view, joined by " | ". */
    private static String texts(View view) {
        // A TextView is a leaf whose own text is returned; a view that is neither a TextView nor a
        // ViewGroup gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> all = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, one entry per child, so empty children still leave their
                // separators, e.g. "a |  | b".
                all.add(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // A group with no children joins to "".
        return String.join(" | ", all);
    }

    /** The rows a table shows (child 1 is its list), without the empty cells at their ends. */
    private static List<String> rows(View table) {
        // listIn is AppDriver's helper that finds the table's list view.
        ListView list = listIn(table);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Empty trailing cells leave runs of " | " at the end, and the pattern strips them
            // all, e.g. "1 | Dear Morning |  | " becomes "1 | Dear Morning".
            rows.add(texts(adapter.getView(i, null, list)).replaceAll("( \\| )+$", ""));
        }
        return rows;
    }

    private static boolean shows(View table, String row) {
        // The whole trimmed row must match, not just a part of it.
        return rows(table).contains(row);
    }

    /** Opens the suggestions of the box and taps the row showing the name. */
    private static void pick(AutoCompleteTextView box, String name) {
        // One-element arrays let the lambda hand the found position and view back out.
        int[] at = {-1};
        View[] row = {null};
        waitFor(() -> {
            ListAdapter adapter = box.getAdapter();
            // Starts at 1, so suggestion 0 is never picked.
            for (int i = 1; adapter != null && i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, (ViewGroup) box.getParent());
                // Matches the whole first cell, so a row whose first cell only begins with the
                // name is not taken, while a one-cell row must equal the name.
                if (texts(view).startsWith(name + " | ") || texts(view).equals(name)) {
                    at[0] = i;
                    row[0] = view;
                    return true;
                }
            }
            return false;
        });
        // The popup must be showing for its list view to take the click.
        box.showDropDown();
        // The ListPopupWindow is the private mPopup field of AutoCompleteTextView, read by
        // reflection.
        ListPopupWindow popup = ReflectionHelpers.getField(box, "mPopup");
        // Clicks the list at the found position with the view built above, so the box's item
        // listener gets the row it offered.
        popup.getListView().performItemClick(row[0], at[0], at[0]);
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the named lotteries in the multi-select's list and closes it. */
    private static void pickLotteries(MultiSpinnerSearch spinner, String... names) {
        waitFor(() -> {
            List<String> offered = new ArrayList<>();
            // Polls the spinner's private items list until every name is offered, since the list
            // fills in later.
            for (MTicket ticket : ReflectionHelpers.<List<MTicket>>getField(spinner, "items")) {
                offered.add(ticket.getTicketName());
            }
            return offered.containsAll(Arrays.asList(names));
        });
        // The click opens the selection dialog, which is then taken as the latest dialog.
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items compare equal to the plain name, and each matching row is clicked.
                if (list.getAdapter().getItem(i).equals(name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts, so find on a CheckBox returns it; the search is depth-first and
        // returns the first match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view of the type exists, and callers such as tick then fail on it.
        return null;
    }

    /** Taps the box of the table row showing the lottery. */
    private static void tick(View table, String lottery) {
        ListView list = listIn(table);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The " | " prefix ignores a match in the first cell. Every matching row is clicked,
            // and since a click flips the box, ticking a ticked row clears it, as the second save
            // in the favourites test shows.
            if (texts(row).contains(" | " + lottery)) {
                find(row, CheckBox.class).performClick();
            }
        }
    }

    /** The lotteries of the table whose boxes show ticked. */
    private static List<String> ticked(View table) {
        ListView list = listIn(table);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, CheckBox.class).isChecked()) {
                // The second cell of a ticked row is its lottery name.
                names.add(texts(row).split(" \\| ")[1]);
            }
        }
        return names;
    }

    private List<Object> favourites(int customer) throws Exception {
        List<Object> ids = new ArrayList<>();
        // Ordered by the id, so the lists compare in id order.
        for (Map<String, Object> row : query("SELECT LotteryMasterID FROM MCustomerFav WHERE Customer = ? ORDER BY 1", customer)) {
            ids.add(row.get("LotteryMasterID"));
        }
        return ids;
    }

    private Object quota(int lottery, String serial) throws Exception {
        List<Map<String, Object>> rows = query("SELECT MaxCount FROM MQuota WHERE LotteryMasterID = ? AND SerialNo = ?", lottery, serial);
        // Anything other than exactly one row returns an "N rows" string, so assertEquals shows
        // the count, e.g. "0 rows" for serial 11.
        return rows.size() == 1 ? rows.get(0).get("MaxCount") : rows.size() + " rows";
    }

    /** The unit rate the sales screens charge the customer for the lottery (the sales look-up MGetsalesrate1). */
    private static String salesRate(int customer, int lottery) throws Exception {
        // A ksoap2 request to the GetDataTableSP operation with the procedure name, then the
        // pipe-separated parameter names and values, e.g. "7|2" for customer 7 and lottery 2.
        SoapObject request = new SoapObject("http://tempuri.org/", "GetDataTableSP");
        request.addProperty("SP_Name", "MGetsalesrate1");
        request.addProperty("Param", "customer|lottery");
        request.addProperty("ParamVal", customer + "|" + lottery);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request in the form .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(RuntimeEnvironment.getApplication().getString(R.string.SOAP_ADDRESS))
                .call("http://tempuri.org/GetDataTableSP", envelope);
        // The response's second property has the rows as its first child; row 0's Amount is
        // returned as text, e.g. "12.000", so the look-up must return at least one row.
        SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) envelope.getResponse()).getProperty(1)).getProperty(0);
        return ((SoapObject) rows.getProperty(0)).getProperty("Amount").toString();
    }

    private BigDecimal rate(String column, int customer, int lottery) throws Exception {
        // column is pasted into the SQL, so callers pass only fixed names; callers compare the
        // result with BigDecimal equality, where scale counts, so they expect "12.000" and not
        // "12".
        return (BigDecimal) query("SELECT " + column + " FROM MSalesRateMaster WHERE CustomerID = ? AND LotteryMasterID = ?",
                customer, lottery).get(0).get(column);
    }

    @Test
    public void adminSetsAStockistsRateForTwoLotteries() throws Exception {
        View screen = open(logIn("admin"), 3, 0);
        View table = screen.findViewById(R.id.tableView);
        // Before the save Dear Morning shows 9.000 and 10.000 for the stockist.
        waitFor(() -> shows(table, "Dear Morning | 000 | stockist | 9.000 | 10.000"));

        pick(screen.findViewById(R.id.etStockist), "stockist");
        ((Spinner) screen.findViewById(R.id.spGroup)).setSelection(0);
        // Dear Morning and Lucky Star are lotteries 1 and 2 in the checks below.
        pickLotteries(screen.findViewById(R.id.etLoteryName), "Dear Morning", "Lucky Star");
        type(screen, R.id.txtAmount, "12");
        screen.findViewById(R.id.btnSave).performClick();
        waitForToast("Record has been saved/updated");
        // After the save both rows show 0.000 and 12.000.
        waitFor(() -> shows(table, "Dear Morning | 000 | stockist | 0.000 | 12.000")
                && shows(table, "Lucky Star | 000 | stockist | 0.000 | 12.000"));
        // Login 7's AgentAmount is 12.000 for lotteries 1 and 2, while lottery 3, which was not
        // picked, keeps 5.000.
        assertEquals(new BigDecimal("12.000"), rate("AgentAmount", 7, 1));
        assertEquals(new BigDecimal("12.000"), rate("AgentAmount", 7, 2));
        assertEquals(new BigDecimal("5.000"), rate("AgentAmount", 7, 3));
        // The sales look-up then charges 12.000 for lottery 2.
        assertEquals("12.000", salesRate(7, 2));
        // Lottery 1 still has one row, so the save updated the row rather than adding another.
        assertEquals(1, query("SELECT * FROM MSalesRateMaster WHERE CustomerID = 7 AND LotteryMasterID = 1").size());
    }

    @Test
    public void stockistSetsItsSubStockistsRateAsTheSubStockistAmount() throws Exception {
        View screen = open(logIn("stockist"), 3, 0);
        // substockist is customer 8 in the checks below.
        pick(screen.findViewById(R.id.etStockist), "substockist");
        ((Spinner) screen.findViewById(R.id.spGroup)).setSelection(3);
        pickLotteries(screen.findViewById(R.id.etLoteryName), "Kerala Win");
        type(screen, R.id.txtAmount, "8.5");
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        View table = screen.findViewById(R.id.tableView);
        waitFor(() -> shows(table, "Kerala Win | 000 | substockist | 8.500 | 0.000"));
        // For a sub-stockist the amount goes to SubStockistAmt of lottery 5, Kerala Win, while
        // AgentAmount stays 0.000; the look-up returns 8.500.
        assertEquals(new BigDecimal("8.500"), rate("SubStockistAmt", 8, 5));
        assertEquals(new BigDecimal("0.000"), rate("AgentAmount", 8, 5));
        assertEquals("8.500", salesRate(8, 5));
    }

    @Test
    public void rateWithoutAmountIsNotSaved() throws Exception {
        View screen = open(logIn("admin"), 3, 0);
        pick(screen.findViewById(R.id.etStockist), "stockist");
        pickLotteries(screen.findViewById(R.id.etLoteryName), "Single One");
        // Saves with no amount typed.
        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal shows as focus on the amount box; lottery 4's rate stays 2.000 and no saved
        // toast appears.
        assertTrue(screen.findViewById(R.id.txtAmount).isFocused());
        assertEquals(new BigDecimal("2.000"), rate("AgentAmount", 7, 4));
        assertNotEquals("Record has been saved/updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockistTicksFavouriteLotteriesOfItsSubStockist() throws Exception {
        View screen = open(logIn("stockist"), 3, 1);
        View table = screen.findViewById(R.id.tableView);
        pick(screen.findViewById(R.id.etStockistName), "substockist");
        // Waits for six lotteries, none of them ticked yet.
        waitFor(() -> rows(table).size() == 6);
        assertEquals(new ArrayList<>(), ticked(table));
        tick(table, "Dear Morning");
        tick(table, "Super Two");
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        // Dear Morning and Super Two are lotteries 1 and 3.
        assertEquals(Arrays.asList(1, 3), favourites(8));
        // Picking the customer again reloads the table.
        pick(screen.findViewById(R.id.etStockistName), "substockist");
        // The table still shows the first save's ticks: wait, as a user must, for the reload's "Loading" to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(Arrays.asList("Dear Morning", "Super Two"), ticked(table));

        // The two clicks on ticked rows clear them, so Early Bird, lottery 6, is the only
        // favourite saved next.
        tick(table, "Dear Morning");
        tick(table, "Super Two");
        tick(table, "Early Bird");
        // Reset so waitForToast cannot match the first save's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        assertEquals(Arrays.asList(6), favourites(8));
    }

    @Test
    public void selectAllMakesEveryLotteryAFavourite() throws Exception {
        // Gives lottery 5 a rate for customer 8 as well; a favourite without a rate is refused, as
        // favouriteWithoutARateIsRefusedAndTheOldOnesStay shows.
        query("INSERT INTO MSalesRateMaster (LotteryMasterID, CustomerID, SubStockistAmt, AgentAmount, CreatedBy) VALUES (5, 8, 9, 10, 7)");
        View screen = open(logIn("stockist"), 3, 1);
        View table = screen.findViewById(R.id.tableView);
        pick(screen.findViewById(R.id.etStockistName), "substockist");
        waitFor(() -> rows(table).size() == 6);
        ((CheckBox) screen.findViewById(R.id.cbSelectAll)).setChecked(true);
        // Select all ticks all six rows at once.
        assertEquals(6, ticked(table).size());
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        // All six ids are stored.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), favourites(8));
    }

    @Test
    public void favouriteWithoutARateIsRefusedAndTheOldOnesStay() throws Exception {
        // Seeds a favourite of lottery 1 and removes lottery 6's rate for customer 8.
        query("INSERT INTO MCustomerFav (Customer, LotteryMasterID) VALUES (8, 1)");
        query("DELETE FROM MSalesRateMaster WHERE CustomerID = 8 AND LotteryMasterID = 6");
        View screen = open(logIn("stockist"), 3, 1);
        View table = screen.findViewById(R.id.tableView);
        // Saving before any customer is picked gives the toast at once; the expected text has two
        // spaces and must match exactly.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please select a  customer", ShadowToast.getTextOfLatestToast());

        pick(screen.findViewById(R.id.etStockistName), "substockist");
        // The seeded favourite shows ticked once the customer loads.
        waitFor(() -> ticked(table).equals(Arrays.asList("Dear Morning")));
        tick(table, "Early Bird");
        screen.findViewById(R.id.btnSave).performClick();

        // Early Bird has no rate, so the save is refused and the favourites stay [1].
        waitForToast("Please define the rate for ticket Early Bird");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), favourites(8));
    }

    @Test
    public void stockistRemovesAFavouriteOfItsSubStockist() throws Exception {
        query("INSERT INTO MCustomerFav (Customer, LotteryMasterID) VALUES (8, 1), (8, 3)");
        // Child 2 lists the current favourites in tableView1, here ids 1 and 3.
        View screen = open(logIn("stockist"), 3, 2);
        View table = screen.findViewById(R.id.tableView1);
        pick(screen.findViewById(R.id.etStockistName), "substockist");
        waitFor(() -> rows(table).equals(Arrays.asList("1 | Dear Morning", "3 | Super Two")));
        // Ticking a row on this screen removes that favourite, so only 3 stays.
        tick(table, "Dear Morning");
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        assertEquals(Arrays.asList(3), favourites(8));
    }

    @Test
    public void adminSetsAStockistRate() throws Exception {
        View screen = open(logIn("admin"), 3, 3);
        pick(screen.findViewById(R.id.etStockist), "stockist");
        // Kerala Win and Single One are lotteries 5 and 4 in the checks below.
        pickLotteries(screen.findViewById(R.id.etLoteryName), "Kerala Win", "Single One");
        type(screen, R.id.txtAmount, "11");
        screen.findViewById(R.id.btnSave).performClick();

        View table = screen.findViewById(R.id.tableView);
        // Single One shows group "0", while Kerala Win shows "000".
        waitFor(() -> shows(table, "Kerala Win | 000 | stockist | 0.000 | 11.000")
                && shows(table, "Single One | 0 | stockist | 0.000 | 11.000"));
        // The toast is read only after the table shows both rows.
        assertEquals("Record has been saved/updated", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("11.000"), rate("AgentAmount", 7, 5));
        assertEquals(new BigDecimal("11.000"), rate("AgentAmount", 7, 4));
    }

    @Test
    public void adminSetsACommissionAgentRate() throws Exception {
        // Child 4 holds the commission agent rates, which the seed sets at 1.000.
        View screen = open(logIn("admin"), 3, 4);
        View table = screen.findViewById(R.id.tableView);
        waitFor(() -> shows(table, "Dear Morning | 000 | commagent | 1.000"));
        pick(screen.findViewById(R.id.etStockist), "commagent");
        // A single lottery comes through the search box here, not the multi-select.
        pick(screen.findViewById(R.id.etLoteryName), "Lucky Star");
        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first save without an amount is refused with the focus on the amount box.
        assertTrue(screen.findViewById(R.id.txtAmount).isFocused());

        type(screen, R.id.txtAmount, "2.5");
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        waitFor(() -> shows(table, "Lucky Star | 000 | commagent | 2.500"));
        // Exactly one row exists for agent 6 and lottery 2, and it holds 2.5.
        assertEquals(1, query("SELECT * FROM MCommissionAgentRateMaster WHERE CommissionAgentID = 6 AND LotteryMasterID = 2 AND Amount = 2.5").size());
        assertEquals(1, query("SELECT * FROM MCommissionAgentRateMaster WHERE CommissionAgentID = 6 AND LotteryMasterID = 2").size());
    }

    @Test
    public void commissionAgentRateForEveryLotteryAndWithoutALottery() throws Exception {
        View screen = open(logIn("admin"), 3, 4);
        pick(screen.findViewById(R.id.etStockist), "commagent");
        // Waits for the agent's table to show seven rows.
        waitFor(() -> rows(screen.findViewById(R.id.tableView1)).size() == 7);
        type(screen, R.id.txtAmount, "3");
        screen.findViewById(R.id.btnSave).performClick();
        // Saving with an amount but no lottery is refused.
        waitForToast("Please Select Lotery");

        ((CheckBox) screen.findViewById(R.id.cbSelectAll)).setChecked(true);
        // With select all ticked, the save stores amount 3 for every lottery.
        screen.findViewById(R.id.btnSave).performClick();

        waitFor(() -> {
            try {
                // Polls until exactly six rows hold amount 3.
                return query("SELECT * FROM MCommissionAgentRateMaster WHERE CommissionAgentID = 6 AND Amount = 3").size() == 6;
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
    }

    @Test
    public void adminDeletesACommissionAgentRate() throws Exception {
        View screen = open(logIn("admin"), 3, 4);
        View table = screen.findViewById(R.id.tableView);
        waitFor(() -> shows(table, "Super Two | 00 | commagent | 1.000"));
        // Delete mode is chosen first; a tap on the Super Two row then loads it, and that fills
        // the agent box.
        screen.findViewById(R.id.btnDelete).performClick();
        ListView list = listIn(table);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).startsWith("Super Two")) {
                row.performClick();
            }
        }
        assertEquals("commagent", ((TextView) screen.findViewById(R.id.etStockist)).getText().toString());
        // This save removes the loaded row.
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        // Super Two is gone while Dear Morning stays, and five rows remain for the agent.
        waitFor(() -> !shows(table, "Super Two | 00 | commagent | 1.000") && shows(table, "Dear Morning | 000 | commagent | 1.000"));
        assertEquals(0, query("SELECT * FROM MCommissionAgentRateMaster WHERE CommissionAgentID = 6 AND LotteryMasterID = 3").size());
        assertEquals(5, query("SELECT * FROM MCommissionAgentRateMaster WHERE CommissionAgentID = 6").size());
    }

    @Test
    public void adminSetsAQuota() throws Exception {
        View screen = open(logIn("admin"), 3, 5);
        pick(screen.findViewById(R.id.etLoteryName), "Dear Morning");
        // Picking Dear Morning shows its three-digit group "000".
        assertEquals("000", ((TextView) screen.findViewById(R.id.txtGroup)).getText().toString());
        type(screen, R.id.txtSerial, "999");
        type(screen, R.id.txtQuota, "8");
        screen.findViewById(R.id.btnSave).performClick();

        waitForToast("Record has been saved/updated");
        // MaxCount 8 is stored for lottery 1 and serial 999.
        assertEquals(8, quota(1, "999"));
    }

    @Test
    public void quotaForARangeOfSerials() throws Exception {
        View screen = open(logIn("admin"), 3, 5);
        pick(screen.findViewById(R.id.etLoteryName), "Super Two");
        // Super Two's serials have two digits, so "08" keeps its leading zero.
        type(screen, R.id.txtSerial, "08");
        type(screen, R.id.txtQuota, "4");
        ((CheckBox) screen.findViewById(R.id.cbAny)).setChecked(true);
        // With cbAny, txtAny ends the range: 08 to 10 inclusive gives three serials.
        type(screen, R.id.txtAny, "10");
        screen.findViewById(R.id.btnSave).performClick();

        waitFor(() -> {
            try {
                return query("SELECT * FROM MQuota WHERE LotteryMasterID = 3").size() == 3;
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // 08, 09 and 10 each get quota 4, and 11 gets none.
        assertEquals(Arrays.asList(4, 4, 4), Arrays.asList(quota(3, "08"), quota(3, "09"), quota(3, "10")));
        assertEquals("0 rows", quota(3, "11"));
    }

    @Test
    public void quotaWithAWrongSerialOrWithoutAQuotaIsNotStored() throws Exception {
        View screen = open(logIn("admin"), 3, 5);
        pick(screen.findViewById(R.id.etLoteryName), "Dear Morning");
        // Two digits for a three-digit group fail the length check at once, before any request.
        type(screen, R.id.txtSerial, "12");
        type(screen, R.id.txtQuota, "3");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please check the serial length", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.txtSerial, "123");
        // With the right length but no quota the save is tried and fails.
        type(screen, R.id.txtQuota, "");
        screen.findViewById(R.id.btnSave).performClick();
        waitForToast("Record could not be saved");
        // MQuota still holds a single row after both tries.
        assertEquals(1, query("SELECT * FROM MQuota").size());
    }
}

/*
 * Robolectric tests for the accounts screens, driven entirely through AppDriver helpers. Each test
 * logs in, opens a screen by two menu indices, fills in fields, taps Save and waits for a toast or
 * for table rows to appear. It then reads the stored rows back with SQL and compares them to the
 * entries and to the rows the screen displays. The row counts are checked against tables that
 * start empty, so each test depends on starting from the same seeded data. Customer IDs 7 and 6
 * stand for stockist and commagent throughout.
 */
package com.ixdano;

import static com.ixdano.AppDriver.click;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.open;
import static com.ixdano.AppDriver.pick;
import static com.ixdano.AppDriver.pickDate;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.type;
import static com.ixdano.AppDriver.waitFor;
import static com.ixdano.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdano.activity.EditExpenseActivity;
import com.ixdano.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs on Robolectric, so activities, toasts and dialogs are simulated on the JVM and inspected
 * through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public final TestRule server = AppDriver.serverRule();
    /**
     * Set by logIn at the start of each test. loadForEdit reads it to catch the activity started
     * for a result, so it must be assigned before that helper runs.
     */
    private MainActivity main;

    /** Every text shown in a view, '|' between them. */
    private static String texts(View view) {
        // Any TextView subclass, including EditText and Button, contributes its text followed by
        // '|'. For example, a row with "stockist" and "350.00" yields "stockist|350.00|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither text nor group
        // contributes an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows a table view of lib_table shows, each as its texts. */
    private static List<String> rows(View table) {
        List<String> rows = new ArrayList<>();
        // Only direct children of the table are scanned. Each ListView's rows are built fresh
        // through getView with no convert view, so every adapter row is counted, not just the
        // laid-out ones. A null adapter gives no rows.
        for (int i = 0; i < ((ViewGroup) table).getChildCount(); i++) {
            if (((ViewGroup) table).getChildAt(i) instanceof ListView) {
                ListView list = (ListView) ((ViewGroup) table).getChildAt(i);
                for (int r = 0; list.getAdapter() != null && r < list.getAdapter().getCount(); r++) {
                    rows.add(texts(list.getAdapter().getView(r, null, list)));
                }
            }
        }
        return rows;
    }

    private static LocalDate day(Object timestamp) {
        // The query helper returns date columns as java.sql.Timestamp. The time of day is dropped
        // so the value can be compared with TODAY or YESTERDAY.
        return ((Timestamp) timestamp).toLocalDateTime().toLocalDate();
    }

    private static void assertAmount(String expected, Object actual) {
        // compareTo is used because BigDecimal.equals also compares scale: "350" against a stored
        // 350.00 passes here but would fail equals.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual));
    }

    /**
     * Read once when the class loads and compared with the dates the app stores for entries that
     * use the screen's default date.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);

    @Test
    public void depositsAndARefundOfAnAdvanceShowInTheAdvanceList() {
        // Two advance deposits, then a refund. The refund does not pick a customer, so it goes to
        // commagent, the customer still in the field after the second deposit. That is why the
        // third row is commagent.
        main = logIn("admin");
        View root = open(main, 0, 7);
        AutoCompleteTextView customer = root.findViewById(R.id.etCustomerName);
        for (String[] deposit : new String[][]{{"stockist", "500"}, {"commagent", "300"}}) {
            click(root, R.id.btnAdd);
            // Typing the first three letters, "sto" or "com", brings up the suggestion list that
            // pick then chooses from.
            customer.setText(deposit[0].substring(0, 3));
            pick(customer, R.id.txtCustomer, deposit[0]);
            type(root, R.id.txtAmount, deposit[1]);
            // Cleared before each save so waitForToast matches this save's toast, not the one left
            // by the previous loop pass.
            ShadowToast.reset();
            click(root, R.id.btnSave);
            waitForToast("Record has been saved/updated");
        }
        click(root, R.id.btnRefund);
        type(root, R.id.txtAmount, "100");
        click(root, R.id.btnSave);
        // The table reload is awaited rather than assumed, so the database check below runs only
        // after all three entries show.
        waitFor(() -> rows(root.findViewById(R.id.tableView)).size() == 3);

        List<Map<String, Object>> saved = query("SELECT * FROM AdvancePayment ORDER BY AdvancePaymentID");
        assertEquals(3, saved.size());
        // The deposits are stored in entry order: stockist (7), then commagent (6) twice, the
        // second commagent row being the refund.
        assertEquals(List.of(7, 6, 6), List.of(saved.get(0).get("CustomerID"), saved.get(1).get("CustomerID"), saved.get(2).get("CustomerID")));
        assertEquals("I|I|R", saved.get(0).get("Action") + "|" + saved.get(1).get("Action") + "|" + saved.get(2).get("Action"));
        assertAmount("300", saved.get(1).get("Amount"));
        assertEquals(1, saved.get(2).get("CreatedBy"));
        assertEquals(TODAY, day(saved.get(2).get("PaymentDate")));
        // The refund appears as a negative amount, -100.00, in the third column of the commagent
        // row.
        assertTrue(rows(root.findViewById(R.id.tableView)).get(2).matches("commagent\\|.*\\|-100.00\\|"));
    }

    private void expense(View root, String head, String narration, String amount, LocalDate day) {
        click(root, R.id.btnAdd);
        // When day is null the screen's own date is kept; the later test expects TODAY for the
        // entry added this way.
        if (day != null) {
            pickDate(root, R.id.etDate, day);
        }
        AutoCompleteTextView field = root.findViewById(R.id.AtAgent);
        // The head goes in as two edits, first letter then second, before the suggestion whose
        // txtAccountHead text equals head is picked.
        field.setText(head.substring(0, 1));
        field.append(head.substring(1, 2));
        pick(field, R.id.txtAccountHead, head);
        type(root, R.id.etNarration, narration);
        type(root, R.id.etAmount, amount);
        ShadowToast.reset();
        click(root, R.id.btnSave);
        waitForToast("Data has been saved");
    }

    /** Taps Edit, picks the head's entry among the picker's entries and hands it back; waits for its 250. */
    private void loadForEdit(View root, String head, int entries) {
        click(root, R.id.btnEdit);
        // Edit starts EditExpenseActivity for a result. Robolectric records but does not launch
        // it, so the test builds the activity from the captured intent itself.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        EditExpenseActivity edit = Robolectric.buildActivity(EditExpenseActivity.class, request.intent).setup().get();
        ListView list = edit.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == entries);
        // Tapping the action button before any row is chosen must be refused with a toast; this
        // checks that guard first.
        edit.findViewById(R.id.btnAction).performClick();
        assertEquals("Please Select User", ShadowToast.getTextOfLatestToast());
        // Only the first two rows are considered: if row 0 lacks the head, row 1 is taken. So this
        // works only while there are at most two entries.
        int row = texts(list.getAdapter().getView(0, null, list)).contains(head) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        edit.findViewById(R.id.btnAction).performClick();
        assertEquals(2, shadowOf(edit).getResultCode());
        // Result code 2 from the picker is passed back to main unchanged, as the Activity result
        // callback would receive it.
        shadowOf(main).receiveResult(request.intent, 2, shadowOf(edit).getResultIntent());
        // Both calls load the Office Rent entry, whose 250 shows as "250.0" once the screen has
        // applied the result.
        waitFor(() -> "250.0".equals(((EditText) root.findViewById(R.id.etAmount)).getText().toString()));
    }

    @Test
    public void expensesAreRecordedAgainstHeadsAndOneIsCorrected() {
        main = logIn("admin");
        View root = open(main, 0, 9);
        // With no entries yet, opening the expense screen reports "No data found".
        waitForToast("No data found");
        expense(root, "Office Rent", "December rent", "250", null);
        // An entry loaded for edit and then cancelled stays when a new one is added
        loadForEdit(root, "Office Rent", 1);
        click(root, R.id.btnCancel);
        expense(root, "Electricity", "Meter bill", "80", TODAY.minusDays(1));

        // The second load sees two entries and edits Office Rent to 275. Only two rows are stored
        // afterwards, so the edit updates in place rather than adding a row.
        loadForEdit(root, "Office Rent", 2);
        EditText amount = root.findViewById(R.id.etAmount);
        assertEquals("Office Rent", ((TextView) root.findViewById(R.id.AtAgent)).getText().toString());
        amount.setText("275");
        ShadowToast.reset();
        click(root, R.id.btnSave);
        waitForToast("Data has been saved");

        // Ordered by head description, so Electricity comes before Office Rent.
        List<Map<String, Object>> saved = query("SELECT h.Description, e.* FROM AccountHeadEntry e JOIN AccountHead h ON h.AccountHeadID = e.AccountHeadID ORDER BY h.Description");
        assertEquals(2, saved.size());
        assertEquals("Electricity", saved.get(0).get("Description"));
        assertEquals(TODAY.minusDays(1), day(saved.get(0).get("AccountHeadDate")));
        assertEquals("Office Rent", saved.get(1).get("Description"));
        assertAmount("275", saved.get(1).get("Amount"));
        assertEquals("December rent", saved.get(1).get("Narration"));
        // Expense entries carry CustomerID 0. The edited entry keeps the date it was first saved
        // with, TODAY.
        assertEquals(0, saved.get(1).get("CustomerID"));
        assertEquals(TODAY, day(saved.get(1).get("AccountHeadDate")));
    }

    private void partyEntry(View root, String party, String amount, String toast) {
        click(root, R.id.btnAdd);
        // Unlike the deposit screen, the party is picked without typing part of its name first.
        pick(root.findViewById(R.id.etCustomer), R.id.txtCustomer, party);
        type(root, R.id.txtAmount, amount);
        ShadowToast.reset();
        click(root, R.id.btnSave);
        waitForToast(toast);
    }

    @Test
    public void cashGivenToPartiesReplacesTheDaysEntryAndShowsInTheirBalance() {
        main = logIn("admin");
        View root = open(main, 0, 5);
        // A save with an amount but no customer is refused at once, so the latest toast is read
        // without waiting.
        click(root, R.id.btnAdd);
        type(root, R.id.txtAmount, "300");
        click(root, R.id.btnSave);
        assertEquals("Please select Customer", ShadowToast.getTextOfLatestToast());
        partyEntry(root, "stockist", "300", "Data has been saved");
        partyEntry(root, "substockist", "200", "Data has been saved");
        // A second stockist entry on the same day replaces the first: only two rows remain, and
        // the stockist's amount is 350, not 650.
        partyEntry(root, "stockist", "350", "Data has been saved");
        waitFor(() -> rows(root.findViewById(R.id.tableView)).toString().startsWith("[stockist|350.00|"));

        List<Map<String, Object>> saved = query("SELECT * FROM PaymentsReceived ORDER BY CustomerID");
        assertEquals(2, saved.size());
        assertEquals(7, saved.get(0).get("CustomerID"));
        assertAmount("350", saved.get(0).get("Amount"));
        assertEquals("G", saved.get(0).get("Type"));
        assertEquals(1, saved.get(0).get("CreatedBy"));
        assertEquals(TODAY, day(saved.get(0).get("PaymentDate")));
        assertEquals(8, saved.get(1).get("CustomerID"));
        // The balance row reads given 350.00, received 0.00, balance 350.00. With the received
        // test's 0.00 and 120.00 giving -120.00, the balance is given minus received.
        assertEquals("stockist|350.00|0.00|350.00|", rows(root.findViewById(R.id.tableView1)).get(0));
    }

    @Test
    public void cashReceivedOnAPickedDateAndAnEmptyAmountIsRefused() {
        main = logIn("admin");
        View root = open(main, 0, 6);
        // The empty amount is refused before the date is changed. The picked date then stays for
        // the next entry, which is stored with YESTERDAY.
        partyEntry(root, "stockist", "", "Please enter Amount");
        pickDate(root, R.id.txtDate, YESTERDAY);
        partyEntry(root, "stockist", "120", "Data has been saved");
        waitFor(() -> rows(root.findViewById(R.id.tableView)).size() == 1);

        List<Map<String, Object>> saved = query("SELECT * FROM PaymentsReceived");
        assertEquals(1, saved.size());
        assertEquals("R", saved.get(0).get("Type"));
        assertAmount("120", saved.get(0).get("Amount"));
        assertEquals(YESTERDAY, day(saved.get(0).get("PaymentDate")));
        assertEquals("stockist|0.00|120.00|-120.00|", rows(root.findViewById(R.id.tableView1)).get(0));
    }

    /** Add, bank, party, narration and amount, then Save, on a central bank screen. */
    private void bankEntry(View root, String bank, String party, String narration, String amount) {
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etBank), R.id.txtBank, bank);
        pick(root.findViewById(R.id.etCustomerName), R.id.txtCustomer, party);
        type(root, R.id.etNarration, narration);
        type(root, R.id.txtAmount, amount);
        ShadowToast.reset();
        // No toast wait happens here; each caller waits for the outcome it expects.
        click(root, R.id.btnSave);
    }

    @Test
    public void bankPaymentsToPartiesAreBookedOnTheirLedgerAndTheBank() {
        main = logIn("admin");
        View root = open(main, 0, 12);
        pickDate(root, R.id.txtDate, YESTERDAY);
        bankEntry(root, "UnionBank", "stockist", "", "400");
        // An empty narration is refused before anything is booked.
        waitForToast("Please add Narration");
        bankEntry(root, "UnionBank", "stockist", "Cheque 101", "400");
        waitForToast("Record has been saved/updated");
        bankEntry(root, "UnionBank", "commagent", "Cheque 102", "150");
        // The commagent save is not awaited by a toast, so the test polls until both bank head
        // entries exist.
        waitFor(() -> query("SELECT * FROM AccountHeadEntry").size() == 2);

        List<Map<String, Object>> ledger = query("SELECT * FROM PaymentsReceived ORDER BY CustomerID DESC");
        assertEquals(2, ledger.size());
        assertEquals(7, ledger.get(0).get("CustomerID"));
        assertEquals("G", ledger.get(0).get("Type"));
        assertAmount("400", ledger.get(0).get("Amount"));
        // Both payments went to UnionBank, so 4 is that bank's account head ID, both here and in
        // the BankPaymentsReceived query.
        assertEquals(4, ledger.get(0).get("AccountHeadID"));
        assertEquals(2, query("SELECT * FROM BankPaymentsReceived WHERE Type = 'G' AND AccountHeadID = 4").size());
        Map<String, Object> head = query("SELECT * FROM AccountHeadEntry WHERE CustomerID = 7").get(0);
        // On the bank head a payment is negative, and " Payments" is appended to the typed
        // narration: "Cheque 101" becomes "Cheque 101 Payments".
        assertAmount("-400", head.get("Amount"));
        assertEquals("Cheque 101 Payments", head.get("Narration"));
        assertEquals(YESTERDAY, day(head.get("AccountHeadDate")));
    }

    @Test
    public void bankReceiptsFromAPartyAreBookedOnItsLedgerAndTheBank() {
        main = logIn("admin");
        View root = open(main, 0, 13);
        pickDate(root, R.id.txtDate, YESTERDAY);
        bankEntry(root, "UnionBank", "commagent", "Transfer", "250");
        waitForToast("Record has been saved/updated");
        waitFor(() -> query("SELECT * FROM AccountHeadEntry").size() == 1);

        Map<String, Object> ledger = query("SELECT * FROM PaymentsReceived").get(0);
        assertEquals(6, ledger.get("CustomerID"));
        assertEquals("R", ledger.get("Type"));
        assertAmount("250", ledger.get("Amount"));
        assertEquals(1, query("SELECT * FROM BankPaymentsReceived WHERE Type = 'R' AND CustomerID = 6 AND Amount = 250").size());
        Map<String, Object> head = query("SELECT * FROM AccountHeadEntry").get(0);
        // A receipt is positive on the bank head, and its narration gains " Receipts".
        assertAmount("250", head.get("Amount"));
        assertEquals("Transfer Receipts", head.get("Narration"));
        assertEquals(YESTERDAY, day(head.get("AccountHeadDate")));
        assertEquals(YESTERDAY, day(ledger.get("PaymentDate")));
    }

    /** Add, party, narration and amount, then Save, on a central cash screen. */
    private void cashEntry(View root, String party, String narration, String amount) {
        click(root, R.id.btnAdd);
        pick(root.findViewById(R.id.etCustomer), R.id.txtCustomer, party);
        // The narration field must be enabled once a party is picked, or type could not fill it.
        assertTrue(root.findViewById(R.id.etNarration).isEnabled());
        type(root, R.id.etNarration, narration);
        type(root, R.id.txtAmount, amount);
        ShadowToast.reset();
        click(root, R.id.btnSave);
    }

    @Test
    public void centralCashPaymentsGoOutOfCashInHandAndShowInAllBalances() {
        main = logIn("admin");
        View root = open(main, 0, 10);
        click(root, R.id.btnCancel);
        cashEntry(root, "stockist", "Advance", "");
        waitForToast("Please enter Amount");
        cashEntry(root, "stockist", "Advance", "90");
        waitForToast("Data has been saved");
        cashEntry(root, "commagent", "Commission", "40");
        waitForToast("Data has been saved");
        waitFor(() -> rows(root.findViewById(R.id.tableView)).size() == 2);

        List<Map<String, Object>> ledger = query("SELECT * FROM PaymentsReceived ORDER BY CustomerID DESC");
        assertEquals(2, ledger.size());
        assertEquals(7, ledger.get(0).get("CustomerID"));
        assertEquals("G", ledger.get(0).get("Type"));
        assertAmount("90", ledger.get(0).get("Amount"));
        // Cash payments are booked against account head 1 on the ledger and as a -90 entry on that
        // head. The receipt test shows the same head taking +60.
        assertEquals(1, ledger.get(0).get("AccountHeadID"));
        Map<String, Object> cash = query("SELECT * FROM AccountHeadEntry WHERE CustomerID = 7").get(0);
        assertEquals(1, cash.get("AccountHeadID"));
        assertAmount("-90", cash.get("Amount"));
        assertEquals("Advance Payments", cash.get("Narration"));
        // On the central cash screens the balance row begins with the customer ID: 7, stockist,
        // given 90.00, received 0.00, balance 90.00.
        assertTrue(rows(root.findViewById(R.id.tableView)).contains("7|stockist|90.00|0.00|90.00|"));
    }

    @Test
    public void centralCashReceivedGoesIntoCashInHand() {
        main = logIn("admin");
        View root = open(main, 0, 11);
        pickDate(root, R.id.txtDate, YESTERDAY);
        cashEntry(root, "commagent", "Settlement", "60");
        waitForToast("Data has been saved");
        waitFor(() -> rows(root.findViewById(R.id.tableView)).size() == 1);

        Map<String, Object> ledger = query("SELECT * FROM PaymentsReceived").get(0);
        assertEquals(6, ledger.get("CustomerID"));
        assertEquals("R", ledger.get("Type"));
        assertAmount("60", ledger.get("Amount"));
        Map<String, Object> cash = query("SELECT * FROM AccountHeadEntry").get(0);
        assertEquals(1, cash.get("AccountHeadID"));
        assertAmount("60", cash.get("Amount"));
        assertEquals("Settlement Receipts", cash.get("Narration"));
        assertEquals(YESTERDAY, day(ledger.get("PaymentDate")));
        assertEquals("6|commagent|0.00|60.00|-60.00|", rows(root.findViewById(R.id.tableView)).get(0));
    }

    @Test
    public void accountHeadsAreCreatedAndRenamedAndOfferedToTheEntryScreens() {
        main = logIn("admin");
        // A new head saved with cb1 checked is stored as "AxisBank", and its opening balance of
        // 1000 becomes an entry with narration "Opening Balance".
        View root = open(main, 3, 7);
        EditText name = root.findViewById(R.id.etheadname);
        assertEquals(View.VISIBLE, name.getVisibility());
        name.setText("Axis");
        ((CheckBox) root.findViewById(R.id.cb1)).setChecked(true);
        type(root, R.id.etOpeningBalance, "1000");
        click(root, R.id.btnSave);
        // The toast text ends with a space, and waitForToast must match it exactly.
        waitForToast("Account head has been updated ");

        click(root, R.id.btnEdit);
        Spinner heads = root.findViewById(R.id.spAccountHead);
        // After Edit the spinner lists six heads. Choosing Electricity fills the name field, which
        // the test polls for before renaming.
        waitFor(() -> heads.getAdapter() != null && heads.getAdapter().getCount() == 6);
        for (int i = 0; i < heads.getAdapter().getCount(); i++) {
            if ("Electricity".equals(heads.getAdapter().getItem(i))) {
                heads.setSelection(i);
            }
        }
        waitFor(() -> "Electricity".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        name.setText("Power");
        type(root, R.id.etOpeningBalance, "50");
        ShadowToast.reset();
        click(root, R.id.btnSave);
        waitForToast("Account head has been updated ");

        // Only heads with entries come back from the join. Renamed Power keeps its ID 3, so it
        // sorts before AxisBank, and its new opening balance of 50 is stored as an entry.
        List<Map<String, Object>> saved = query("SELECT h.Description, e.Amount, e.Narration FROM AccountHead h"
                + " JOIN AccountHeadEntry e ON e.AccountHeadID = h.AccountHeadID ORDER BY h.AccountHeadID");
        assertEquals(2, saved.size());
        assertEquals("Power", saved.get(0).get("Description"));
        assertAmount("50", saved.get(0).get("Amount"));
        assertEquals("AxisBank", saved.get(1).get("Description"));
        assertAmount("1000", saved.get(1).get("Amount"));
        assertEquals("Opening Balance", saved.get(1).get("Narration"));
        assertEquals(3, query("SELECT AccountHeadID FROM AccountHead WHERE Description = 'Power'").get(0).get("AccountHeadID"));

        View bank = open(main, 0, 12);
        // The new bank head and the renamed head are then picked on the bank and expense entry
        // screens.
        click(bank, R.id.btnAdd);
        pick(bank.findViewById(R.id.etBank), R.id.txtBank, "AxisBank");
        View expense = open(main, 0, 9);
        pick(expense.findViewById(R.id.AtAgent), R.id.txtAccountHead, "Power");
    }
}

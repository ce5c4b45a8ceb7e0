/*
 * Robolectric tests for user administration and related admin tools, all driven through AppDriver.
 * They cover creating, editing, disabling and re-enabling users, changing and resetting passwords,
 * user listings, the backup-server switch and the sales import. Screens started for a result are
 * built by hand from the recorded intent, and their result is fed back to MainActivity. Each
 * outcome is then checked against the toast shown and against MUserLogin rows joined with
 * MCreditLimit, and logins are verified by running a fresh LoginActivity.
 */
package com.ixdano;

import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.open;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.text;
import static com.ixdano.AppDriver.type;
import static com.ixdano.AppDriver.waitFor;
import static com.ixdano.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixdano.activity.EditUserMangmentActivity;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.activity.UserMangmentDataViewActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.model.MUserMngUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdministrationTest {

    @Rule
    public final TestRule server = AppDriver.serverRule();

    /**
     * Options are chosen by setting a CompoundButton, whether radio or checkbox, to checked
     * directly rather than tapping it.
     */
    private static void check(View screen, int id) {
        ((CompoundButton) screen.findViewById(id)).setChecked(true);
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    private Map<String, Object> user(String name) throws Exception {
        // A LEFT JOIN is used, so a user without an MCreditLimit row still returns, with null
        // limits. An unknown name gives null, which the refusal tests assert.
        List<Map<String, Object>> rows = query("SELECT u.*, c.Amount AS CreditLimit, c.PaymentLimit FROM MUserLogin u"
                + " LEFT JOIN MCreditLimit c ON c.CreditLimitFor = u.UserLoginID WHERE u.UserName = ?", name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The login form, unlocked, with the user and password submitted. */
    private static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login form stays hidden until the passcode is tapped in, so the test waits for
        // login_view before submitting.
        AppDriver.tapPasscode(login, AppDriver.PASSCODE_DAYS);
        waitFor(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
        AppDriver.submitLogin(login, user, password);
        return login;
    }

    private static void assertLogsIn(String user, String password) {
        LoginActivity login = submit(user, password);
        // Success is taken to mean that some activity was started. openNext then opens it as
        // MainActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AppDriver.openNext(login, MainActivity.class);
    }

    private static void assertRefused(String user, String password) {
        LoginActivity login = submit(user, password);
        // Refusal shows either as an AlertDialog on screen or as the unassigned-server toast. In
        // both cases no activity may start.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                || "This user is not assigned to any application server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Picks the named user in the EditUserMangmentActivity the screen started, and hands the pick back. */
    private static void pick(MainActivity main, String name) {
        // The picker is started for a result. The second call also drains main's plain
        // started-activity record, so a later read of main's next started activity does not return
        // this picker.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        EditUserMangmentActivity picker = Robolectric.buildActivity(EditUserMangmentActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // Every row whose user name matches is clicked; with unique names that is one row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MUserMngUser) list.getAdapter().getItem(i)).getUserName().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        picker.findViewById(R.id.btnAction).performClick();
        // Whatever code and intent the picker set are handed back unchanged. Idling the main
        // looper then lets the screen apply them before the caller reads its fields.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** User Management, once its list of own users has loaded. */
    private static View userManagement(MainActivity main) {
        // The screen is not treated as ready until its own-users list has an adapter.
        View screen = open(main, 2, 0);
        ListView list = screen.findViewById(R.id.listDetail);
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    @Test
    public void adminCreatesAStockistWhoThenLogsIn() throws Exception {
        View screen = userManagement(logIn("admin"));
        check(screen, R.id.rbStockist);
        type(screen, R.id.txtUserName, "northstock");
        type(screen, R.id.txtPassWord, "nk55");
        type(screen, R.id.txtRePassWord, "nk55");
        type(screen, R.id.txtDailyCreditLimit, "80000");
        type(screen, R.id.txtTrailBal, "4000");
        type(screen, R.id.txtSuperAgent, "2");
        type(screen, R.id.txtSpecialStockist, "1.5");
        check(screen, R.id.rbWeekly);
        check(screen, R.id.ckDisplayNetPay);
        tap(screen, R.id.btnSave);

        waitForToast("Record has been updated");
        Map<String, Object> row = user("northstock");
        // Login type 2 is stockist, and Createdby 1 is admin. The credit and payment limits come
        // from txtDailyCreditLimit and txtTrailBal, and the percentages are stored to two places
        // (1.5 becomes 1.50).
        assertEquals(2, row.get("TypeOfLoginID"));
        assertEquals(1, row.get("Createdby"));
        assertEquals("80000.00 4000.00 2.00 1.50", row.get("CreditLimit") + " " + row.get("PaymentLimit") + " "
                + row.get("SupAgentPercentage") + " " + row.get("SplStkPercentage"));
        // Internet is N for a stockist made by admin, ckDisplayNetPay gives shownetpay Y, and
        // DBAccess is MLoto20.
        assertEquals("N Y Weekly MLoto20", row.get("Internet") + " " + row.get("shownetpay") + " " + row.get("PaymentType")
                + " " + row.get("DBAccess"));
        ListView list = screen.findViewById(R.id.listDetail);
        // The list grows to five after the save, and the user name field is cleared for the next
        // entry.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("", text(screen, R.id.txtUserName));

        assertLogsIn("northstock", "nk55");
    }

    @Test
    public void stockistCreatesAnAgentUnderItselfWithThePaymentLimitSkipped() throws Exception {
        View screen = userManagement(logIn("stockist"));
        assertEquals("stockist", text(screen, R.id.txtStockist));
        assertTrue(((CompoundButton) screen.findViewById(R.id.rbAgent)).isChecked());
        type(screen, R.id.txtUserName, "eastagent");
        type(screen, R.id.txtPassWord, "ea1");
        type(screen, R.id.txtRePassWord, "ea1");
        type(screen, R.id.txtDailyCreditLimit, "20000");
        check(screen, R.id.cbSkipPaymentLimit);
        check(screen, R.id.rbDaily);
        tap(screen, R.id.btnSave);

        waitForToast("Record has been updated");
        Map<String, Object> row = user("eastagent");
        // The new agent (type 3) gets the creating stockist, 7, as its Stockist, with 6 and 4 as
        // commission agent and supplier. Internet is Y, and skipping gives a payment limit of
        // 0.00.
        assertEquals("3 7 6 4 Y 20000.00 0.00", row.get("TypeOfLoginID") + " " + row.get("Stockist") + " " + row.get("CommissionAgent")
                + " " + row.get("Supplier") + " " + row.get("Internet") + " " + row.get("CreditLimit") + " " + row.get("PaymentLimit"));
        assertLogsIn("eastagent", "ea1");
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        View screen = userManagement(logIn("stockist"));
        type(screen, R.id.txtUserName, "dealer");
        type(screen, R.id.txtPassWord, "x1");
        type(screen, R.id.txtRePassWord, "x1");
        type(screen, R.id.txtDailyCreditLimit, "100");
        type(screen, R.id.txtTrailBal, "100");
        tap(screen, R.id.btnSave);

        waitForToast("User already exists");
        // The existing dealer is unchanged: same password and still owned by creator 8.
        assertEquals("1234", user("dealer").get("Password"));
        assertEquals(8, user("dealer").get("Createdby"));
    }

    @Test
    public void emptyOrMismatchedFieldsShowTheirMessages() throws Exception {
        View screen = userManagement(logIn("stockist"));
        // Validation runs on the tap itself, so each toast is read at once. The fields are checked
        // in order: credit limit, payment limit, user, password, then match.
        tap(screen, R.id.btnSave);
        assertEquals("Please enter Credit limit", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txtDailyCreditLimit, "100");
        tap(screen, R.id.btnSave);
        assertEquals("Please enter payment limit", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txtTrailBal, "100");
        tap(screen, R.id.btnSave);
        assertEquals("Please enter the user", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txtUserName, "westagent");
        tap(screen, R.id.btnSave);
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txtPassWord, "a");
        type(screen, R.id.txtRePassWord, "b");
        tap(screen, R.id.btnSave);
        assertEquals("Password are not matching", ShadowToast.getTextOfLatestToast());
        assertNull(user("westagent"));
    }

    @Test
    public void aNewUserNeedsAPaymentLimitOrSkip() throws Exception {
        View screen = userManagement(logIn("stockist"));
        type(screen, R.id.txtUserName, "westagent");
        type(screen, R.id.txtPassWord, "w1");
        type(screen, R.id.txtRePassWord, "w1");
        type(screen, R.id.txtDailyCreditLimit, "100");
        // A payment limit of 0 without the skip box is refused, and no user is made.
        type(screen, R.id.txtTrailBal, "0");
        tap(screen, R.id.btnSave);

        waitForToast("Either enter payment limit or SKIP");
        assertNull(user("westagent"));
    }

    /** Stockist: Edit, pick its sub-stockist, whose limits the screen shows; new limits typed in, Save. */
    private View editSubstockist(String paymentLimit) throws Exception {
        // A 700 deposit for customer 8, the sub-stockist, is seeded so the edit screen's deposit
        // field can be waited on as the sign that loading finished.
        query("INSERT INTO AdvancePayment (CustomerID, Amount, Action, PaymentDate) VALUES (8, 700, 'I', CURRENT_DATE)");
        MainActivity main = logIn("stockist");
        View screen = userManagement(main);
        tap(screen, R.id.btnEdit);
        pick(main, "substockist");
        waitFor(() -> "700.00".equals(text(screen, R.id.txtCDepositAmount)));
        // Both existing limits are 50000, with the Daily payment type.
        assertEquals("50000.00 50000.00", text(screen, R.id.txtDailyCreditLimit) + " " + text(screen, R.id.txtTrailBal));
        assertTrue(((CompoundButton) screen.findViewById(R.id.rbDaily)).isChecked());
        type(screen, R.id.txtDailyCreditLimit, "60000");
        type(screen, R.id.txtTrailBal, paymentLimit);
        check(screen, R.id.rbWeeklyTwise);
        tap(screen, R.id.btnSave);
        return screen;
    }

    @Test
    public void stockistEditsItsSubStockistsLimits() throws Exception {
        editSubstockist("45000");

        waitForToast("Record has been updated");
        Map<String, Object> row = user("substockist");
        // The untouched password field leaves the stored password 1234 as it was.
        assertEquals("60000.00 45000.00 Weekly Twise 1234", row.get("CreditLimit") + " " + row.get("PaymentLimit") + " "
                + row.get("PaymentType") + " " + row.get("Password"));
    }

    @Test
    public void aPaymentLimitOverTheParentsIsRefused() throws Exception {
        editSubstockist("150000");

        // 150000 exceeds the 100000.0 limit named in the toast, so nothing is saved and both
        // limits stay at 50000.
        waitForToast("Payment limit can't be more than 100000.0");
        assertEquals("50000.00 50000.00", user("substockist").get("CreditLimit") + " " + user("substockist").get("PaymentLimit"));
    }

    @Test
    public void aDisabledUserCannotLogInUntilEnabledAgain() throws Exception {
        MainActivity main = logIn("stockist");
        View screen = userManagement(main);
        tap(screen, R.id.btnDisable);
        pick(main, "substockist");
        // Save is tapped only after the picked user's limits have loaded into the form.
        waitFor(() -> !text(screen, R.id.txtTrailBal).isEmpty());
        tap(screen, R.id.btnSave);
        waitForToast("Record has been updated");
        assertEquals("N", user("substockist").get("IsActive"));
        assertRefused("substockist", "1234");

        // Reset so the refusal toast from assertRefused cannot satisfy the next wait.
        ShadowToast.reset();
        tap(screen, R.id.btnEnable);
        pick(main, "substockist");
        waitFor(() -> !text(screen, R.id.txtTrailBal).isEmpty());
        tap(screen, R.id.btnSave);
        waitForToast("Record has been updated");
        assertEquals("Y", user("substockist").get("IsActive"));
        assertLogsIn("substockist", "1234");
    }

    @Test
    public void theViewListsMyUsersWithTheirPaymentLimits() {
        MainActivity main = logIn("substockist");
        View screen = userManagement(main);
        // The sub-stockist's own list and the separate View activity must both show the same four
        // users.
        assertEquals(4, ((ListView) screen.findViewById(R.id.listDetail)).getAdapter().getCount());

        tap(screen, R.id.btnView);
        UserMangmentDataViewActivity view = AppDriver.openNext(main, UserMangmentDataViewActivity.class);
        ListView list = view.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("customer 5000.00 Customer", ((TextView) first.findViewById(R.id.txtUsername)).getText() + " "
                + ((TextView) first.findViewById(R.id.txtLimit)).getText() + " "
                + ((TextView) first.findViewById(R.id.txtLoginType)).getText());
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aCustomerSeesItsOwnLimits() {
        View screen = open(logIn("customer"), 2, 0);
        waitFor(() -> "5000.00".equals(text(screen, R.id.txtCPaymentLimit)));
        assertEquals("5000.00", text(screen, R.id.txtCDailyCreditLimit));
        // A customer sees its limits read-only, with Save hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void aUserChangesItsPasswordGivenTheOldOne() throws Exception {
        View screen = open(logIn("dealer"), 2, 1);
        assertEquals("dealer", text(screen, R.id.etUserName));
        type(screen, R.id.etOldPswd, "1234");
        type(screen, R.id.etNewPswd, "d77");
        type(screen, R.id.etRetypePswd, "d78");
        tap(screen, R.id.btnSave);
        // A mismatched retype is refused at once, and the password changes only after the retype
        // matches.
        assertEquals("Password is Not Matching...", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.etRetypePswd, "d77");
        tap(screen, R.id.btnSave);
        waitForToast("Password has been changed");
        assertEquals("d77", user("dealer").get("Password"));
        assertLogsIn("dealer", "d77");
    }

    @Test
    public void aWrongOldPasswordChangesNothing() throws Exception {
        View screen = open(logIn("dealer"), 2, 1);
        type(screen, R.id.etOldPswd, "");
        tap(screen, R.id.btnSave);
        assertEquals("Enter your Password", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etOldPswd, "9999");
        type(screen, R.id.etNewPswd, "d77");
        type(screen, R.id.etRetypePswd, "d77");
        tap(screen, R.id.btnSave);
        // An empty old password is caught on the tap; a wrong one is refused with a toast, and the
        // stored password stays 1234.
        waitForToast("User name or old password is wrong");
        assertEquals("1234", user("dealer").get("Password"));
    }

    @Test
    public void anAdministratorResetsAUsersPasswordWithoutTheOldOne() throws Exception {
        View screen = open(logIn("admin"), 2, 2);
        // Admin sets the new password without giving an old one.
        type(screen, R.id.etUserName, "retailer");
        type(screen, R.id.etNewPswd, "r55");
        type(screen, R.id.etRetypePswd, "r55");
        tap(screen, R.id.btnSave);

        waitForToast("Password has been reset");
        assertLogsIn("retailer", "r55");
    }

    @Test
    public void anotherUsersPasswordIsResetOnlyByItsCreator() throws Exception {
        View screen = open(logIn("commagent"), 2, 2);
        type(screen, R.id.etUserName, "retailer");
        type(screen, R.id.etNewPswd, "r55");
        type(screen, R.id.etRetypePswd, "r55");
        tap(screen, R.id.btnSave);

        // commagent did not create retailer, so the reset is refused and the password stays 1234.
        waitForToast("No such user of yours");
        assertEquals("1234", user("retailer").get("Password"));
    }

    private static String row(ListView list, int position, int... ids) {
        // Builds the row view from the adapter and joins the given fields' texts with single
        // spaces.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return b.toString();
    }

    @Test
    public void userDetailListsAllUsersOrTheTreeUnderAPickedOne() throws Exception {
        View screen = open(logIn("admin"), 2, 3);
        ListView list = screen.findViewById(R.id.listView);
        // Generating with no name lists every MUserLogin row; row 8 is dealer with its full chain
        // above it.
        tap(screen, R.id.btnGenerate);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(query("SELECT * FROM MUserLogin").size(), list.getAdapter().getCount());
        assertEquals("dealer 1234 Dealer substockist stockist commagent supplier", row(list, 8, R.id.txtUserName,
                R.id.txtPassword, R.id.txtLoginType, R.id.txtSubStockist, R.id.txtStockist, R.id.txtCommissionAgent, R.id.txtSupplier));

        CustomAutoCompleteView name = screen.findViewById(R.id.etCustomerName);
        waitFor(() -> name.getAdapter().getCount() > 1);
        name.setText("subst");
        // "subst" leaves two suggestions, and the one at index 1 is the sub-stockist. The click
        // listener is called directly with a null parent.
        assertEquals(2, name.getAdapter().getCount());
        name.getOnItemClickListener().onItemClick(null, name.getAdapter().getView(1, null, list), 1, 0);
        assertEquals("substockist", name.getText().toString());
        tap(screen, R.id.btnGenerate);
        // For a picked user the list shows the user first, numbered 1, followed by the users under
        // it, five rows in all.
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("1 substockist 1234 Agent", row(list, 0, R.id.txtSl, R.id.txtCustomer, R.id.txtPasswords, R.id.txtTypeOfLogin));
        assertEquals("2 customer 1234 Customer", row(list, 1, R.id.txtSl, R.id.txtCustomer, R.id.txtPasswords, R.id.txtTypeOfLogin));
    }

    @Test
    public void theBackupServerIsSwitchedOnAndOff() throws Exception {
        View screen = open(logIn("admin"), 2, 4);
        Button on = screen.findViewById(R.id.btnonbckupserver);
        Button off = screen.findViewById(R.id.btnoffbckupserver);
        // At first only the On button is visible. Each switch stores Y or N in access and makes
        // the opposite button visible.
        waitFor(() -> off.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, on.getVisibility());

        on.performClick();
        waitForToast("Backup Server Activated");
        assertEquals("Y", query("SELECT Access FROM access").get(0).get("Access"));
        assertEquals(View.VISIBLE, off.getVisibility());

        off.performClick();
        waitForToast("Backup Server Deactivated");
        assertEquals("N", query("SELECT Access FROM access").get(0).get("Access"));
        assertEquals(View.VISIBLE, on.getVisibility());
    }

    @Test
    public void todaysLiveSalesAreImportedIntoTheCentralDatabaseOnce() throws Exception {
        // Two sales are seeded, the second marked deleted. The cross join with two serial numbers
        // gives each sale two detail lines worth 20.
        query("INSERT INTO MSales (SalesDate, Customer, CreatedBy, IsDeleted) VALUES (CURRENT_DATE, 10, 8, 'N'),"
                + " (CURRENT_DATE, 9, 8, 'Y')");
        query("INSERT INTO MSalesDetails (SalesID, LotteryMasterID, SerialNo, Counts, Rate, SalesAmount, DrawDate, StopageDate)"
                + " SELECT SalesID, 1, s.X, 2, 10, 20, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP FROM MSales, (VALUES '123', '456') s(X)");
        View screen = open(logIn("admin"), 2, 5);
        tap(screen, R.id.btnImport);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the undeleted sale's two lines are imported: 2 × 20 = 40.000, credited to customer
        // under MLoto20.
        waitForToast("2 sales lines imported");
        assertEquals("customer MLoto20 40.000", query("SELECT CONCAT(MAX(UserName), ' ', MAX(DB_Nme), ' ', SUM(SalesAmount)) R"
                + " FROM CentralSales").get(0).get("R"));

        tap(screen, R.id.btnImport);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second import finds nothing new and leaves two rows, so lines are imported only once.
        waitForToast("No new sales to import");
        assertEquals(2, query("SELECT * FROM CentralSales").size());
    }
}

/*
 * Checks the passcode screen, the login and the landing screen under Robolectric. Logins that
 * succeed go through AppDriver.logIn and are checked through the drawer's groups, the first
 * fragment, and the passcode and device rows stored for the user. Refused logins build
 * LoginActivity themselves, tap a passcode or submit the form, and check the toast or dialog and
 * that no activity started; unlocked is the shared step that gets past the passcode to the form.
 * The last test sends an error through MainActivity.ErrorLog and polls the ErrorLog table until it
 * lands.
 */
package com.ixdano;

import static com.ixdano.AppDriver.PASSWORD;
import static com.ixdano.AppDriver.logIn;
import static com.ixdano.AppDriver.query;
import static com.ixdano.AppDriver.submitLogin;
import static com.ixdano.AppDriver.tapPasscode;
import static com.ixdano.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.fragment.DataEntry.DefaultLaunch;
import com.ixdano.fragment.DataEntry.SalesFragmentNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule server = AppDriver.serverRule();

    /**
     * Collects each child's toString in group order, for comparison with the string arrays the
     * drawer should show.
     */
    private static List<String> children(ExpandableListAdapter adapter, int group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            labels.add(adapter.getChild(group, i).toString());
        }
        return labels;
    }

    @Test
    public void stockistUnlocksLogsInAndSeesTodaysSales() throws Exception {
        MainActivity main = logIn("stockist");

        ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        // A stockist's drawer has four groups; groups 0, 1 and 2 are checked against the stk and
        // cust arrays.
        assertEquals(4, drawer.getGroupCount());
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.stkDataEntry_Items)), children(drawer, 0));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.stkReports_Items)), children(drawer, 1));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.custAdministrator)), children(drawer, 2));
        // After login the container holds the sales screen.
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(first instanceof SalesFragmentNew);
        // Login 7 is the stockist; exactly one passcode row with 1020 is stored, and a device row
        // exists after login.
        assertEquals(1, query("SELECT * FROM UserPasscode WHERE UserLoginID = 7 AND PassCode = '1020'").size());
        assertFalse(query("SELECT * FROM UserDevice WHERE UserLoginID = 7").isEmpty());
    }

    @Test
    public void adminLogsInThroughTheUserTable() {
        MainActivity main = logIn("admin");

        ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        // The admin gets the aAdministrator and allReports_Items arrays instead, and login 1's
        // passcode row is stored the same way.
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.aAdministrator)), children(drawer, 2));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.allReports_Items)), children(drawer, 1));
        assertEquals(1, query("SELECT * FROM UserPasscode WHERE UserLoginID = 1 AND PassCode = '1020'").size());
    }

    @Test
    public void commissionAgentStartsOnTheDefaultScreen() {
        MainActivity main = logIn("commagent");

        // The commission agent lands on DefaultLaunch and not on the sales screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof DefaultLaunch);
    }

    @Test
    public void wrongPassCodeKeepsTheLoginFormHidden() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapPasscode(login, "11,21");
        waitFor(() -> true);
        // After the taps "11,21" the login form must still not be visible.
        assertTrue(login.findViewById(R.id.login_view).getVisibility() != View.VISIBLE);
    }

    private static LoginActivity unlocked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Returns only once the login form shows, so callers can submit straight away.
        tapPasscode(login, AppDriver.PASSCODE_DAYS);
        waitFor(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void wrongPasswordFindsNoServerAndStays() {
        LoginActivity login = unlocked();
        // The password with an extra 9 ends in the no-server toast, and no activity is started.
        submitLogin(login, "stockist", PASSWORD + "9");

        waitFor(() -> "This user is not assigned to any application server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userRefusedByTheUserTableSeesWrongPassword() throws Exception {
        // Marks dealer inactive before the form opens; this refusal comes as an alert dialog
        // rather than a toast.
        query("UPDATE MUserLogin SET IsActive = 'N' WHERE UserName = 'dealer'");
        LoginActivity login = unlocked();
        submitLogin(login, "dealer", PASSWORD);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wrong password, Please try again!!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No unlocking and no waiting: the toast is already there after submit, so the empty
        // password is refused before any request.
        submitLogin(login, "stockist", "");
        assertEquals("Please Enter UserName and Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAScreenLogsLandsInTheServersErrorLog() throws Exception {
        MainActivity main = logIn("stockist");
        // Passes module, method, exception type and trace, with main as the context.
        MainActivity.ErrorLog("LoginTest", "screen", "java.lang.IllegalStateException", "at somewhere", main);
        // query throws checked exceptions, so the lambda rethrows them as AssertionError to fail
        // the test.
        waitFor(() -> {
            try {
                return !query("SELECT * FROM [ErrorLog] WHERE ModuleName = 'LoginTest'").isEmpty();
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        });
        // The second argument is stored as MethodName.
        assertEquals("screen", query("SELECT MethodName FROM [ErrorLog] WHERE ModuleName = 'LoginTest'")
                .get(0).get("MethodName"));
    }
}

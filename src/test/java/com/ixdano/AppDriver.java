package com.ixdano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.multispinner.MultiSpinnerSearch;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Drives the app as a user does, against the stand-in server: shared by the tests and StartApp. */
public final class AppDriver {

    public static final String PASSCODE_DAYS = "10,20";
    public static final String PASSWORD = "1234";

    private static StandInServer server;

    private AppDriver() {
    }

    /** Rule: the stand-in server runs for each test; query() reads its database. */
    public static TestRule serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                server = startServer();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Runs SQL on the stand-in server's database; a failure fails the test. */
    public static List<Map<String, Object>> query(String sql, Object... params) {
        try {
            return server.query(sql, params);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** The stand-in server on the port of the app's SOAP_ADDRESS setting. */
    public static StandInServer startServer() {
        String address = RuntimeEnvironment.getApplication().getString(R.string.SOAP_ADDRESS);
        return StandInServer.start(Uri.parse(address).getPort());
    }

    /** Runs the main looper until the condition holds; AsyncTasks work on their own threads meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** Taps each day of the pass code on the login calendar (comma-separated days of the month). */
    public static void tapPasscode(LoginActivity login, String days) {
        CalendarView calendar = login.findViewById(R.id.simpleCalendarView);
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        for (String day : days.split(",")) {
            listener.onSelectedDayChange(calendar, 2026, 0, Integer.parseInt(day.trim()));
        }
    }

    /** Types the user and password and taps Login. */
    public static void submitLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Starts the app at its launcher, unlocks it and logs in; returns the MainActivity it opens. */
    public static MainActivity logIn(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapPasscode(login, PASSCODE_DAYS);
        waitFor(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
        submitLogin(login, user, PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return openNext(login, MainActivity.class);
    }

    /** Starts the activity the given one asked for, as the system would. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper's tasks due in the next 100 ms. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until no request's progress dialog shows. */
    public static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Expands the drawer's group and taps its child as a user does; returns the screen it shows. */
    public static View open(MainActivity main, int group, int child) {
        ExpandableListView drawer = main.findViewById(R.id.left_drawer);
        drawer.expandGroup(group);
        View row = drawer.getExpandableListAdapter().getChildView(group, child, false, null, drawer);
        drawer.performItemClick(row, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    /** The first ListView in the view (a table view's rows). */
    public static ListView listIn(View view) {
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

    /** Taps the view and runs what that starts. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Types the text into the field. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The text the view shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row of the field's drop-down whose text view shows the name, once the list has it. */
    public static void pick(AutoCompleteTextView field, int textId, String name) {
        View[] row = new View[1];
        int[] position = new int[1];
        waitFor(() -> {
            ListAdapter adapter = field.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                row[0] = adapter.getView(i, null, new FrameLayout(field.getContext()));
                TextView text = row[0].findViewById(textId);
                position[0] = i;
                if (adapter.isEnabled(i) && text != null && name.contentEquals(text.getText())) {
                    return true;
                }
            }
            return false;
        });
        field.getOnItemClickListener().onItemClick(null, row[0], position[0], position[0]);
        idle();
    }

    /** Taps the date field and sets the day in the date picker it opens. */
    public static void pickDate(View root, int id, LocalDate day) {
        click(root, id);
        DatePickerDialog picker = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            picker = dialog instanceof DatePickerDialog ? (DatePickerDialog) dialog : picker;
        }
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the latest toast. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog. */
    public static String lastDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.AlertDialog ? shadowOf((android.app.AlertDialog) d).getMessage().toString()
                : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Sales screens: types a serial and a count and presses the keyboard's action on the count. */
    public static void enter(Activity main, String serial, String count) {
        ((EditText) main.findViewById(R.id.etTicketNo)).setText(serial);
        EditText countBox = main.findViewById(R.id.etCount);
        countBox.setText(count);
        countBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Sales screens: enters a serial and a count and waits for the total count. */
    public static void enterAndWait(Activity main, String serial, String count, String totalCount) {
        enter(main, serial, count);
        waitFor(() -> ((TextView) main.findViewById(R.id.etTotalCount)).getText().toString().equals(totalCount));
        settle();
    }

    /** Sales screens: the table's rows as "ticket serial count amount". */
    public static List<String> saleLines(Activity main) {
        ListAdapter adapter = listIn(main.findViewById(R.id.tableView)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            MLotery row = (MLotery) adapter.getItem(i);
            rows.add(row.getTicketName() + " " + row.getSerialNo() + " " + row.getCount() + " " + row.getAmount());
        }
        return rows;
    }

    /** Sales screens: un-ticks a row's check box and answers the question with Ok. */
    public static void untick(Activity main, int row) {
        ListView list = listIn(main.findViewById(R.id.tableView));
        ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.ltCheckBox)).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Sales screens: taps Save and returns the bill number it shows. */
    public static String save(Activity main) {
        main.findViewById(R.id.btnSave).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.etBillNo)).length() > 0);
        settle();
        return ((TextView) main.findViewById(R.id.etBillNo)).getText().toString();
    }

    /** The device id the app sends with a bill. */
    public static String deviceId(Activity main) {
        return String.valueOf(Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Sales screens: opens the lottery chooser, ticks the lotteries and taps OK; answers what it offered. */
    public static List<String> selectLotteries(Activity main, String... names) {
        MultiSpinnerSearch spinner = main.findViewById(R.id.etLotteryName);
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

    /** Sales screens: taps the named customer in the customer drop-down. */
    public static void tapCustomer(AutoCompleteTextView box, String name) {
        ListAdapter adapter = box.getAdapter();
        for (int i = 1; i < adapter.getCount(); i++) {
            if (((MCustomer) adapter.getItem(i)).getCustomer().equals(name)) {
                box.getOnItemClickListener().onItemClick(null, adapter.getView(i, null, (ViewGroup) box.getParent()), i, i);
                return;
            }
        }
        throw new AssertionError("no customer " + name);
    }

    /** Sales screens: opens the bill picker with the button, ticks its first bill and taps its action; adds the bills it listed. */
    public static <T extends Activity> T pickBill(Activity main, int button, Class<T> type, List<String> listed) {
        main.findViewById(button).performClick();
        T picker = openNext(main, type);
        ListView list = listIn(picker.findViewById(R.id.tableView));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.ltCheckBox)).getText().toString());
        }
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.ltCheckBox)).performClick();
        picker.findViewById(R.id.btnAction).performClick();
        return picker;
    }

    /** Sales screens: hands the picker's result back to the screen as the system does; waits for the bill's lines. */
    public static void returnResult(Activity main, Intent request, Activity picker) {
        waitFor(picker::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !saleLines(main).isEmpty());
        settle();
    }

    /** Today's sales screen: adds a bill of Dear Morning 123 x 2 and 456 x 1 for the customer; returns its number. */
    public static String sellTwoTickets(Activity main, String customer) {
        main.findViewById(R.id.btnAdd).performClick();
        AutoCompleteTextView box = main.findViewById(R.id.atetCustomerName);
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 1);
        idle();
        settle();
        tapCustomer(box, customer);
        idle();
        settle();
        selectLotteries(main, "Dear Morning");
        idle();
        enterAndWait(main, "123", "2", "2");
        enterAndWait(main, "456", "1", "3");
        return save(main);
    }
}

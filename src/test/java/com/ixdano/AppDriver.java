package com.ixdano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;

import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Drives the app as a user does, against the stand-in server: shared by the tests and StartApp. */
public final class AppDriver {

    public static final String PASSCODE_DAYS = "10,20";
    public static final String PASSWORD = "1234";

    private AppDriver() {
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
}

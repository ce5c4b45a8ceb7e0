package com.ixdano;

import static com.ixdano.AppDriver.submitLogin;
import static com.ixdano.AppDriver.tapPasscode;
import static com.ixdano.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app at its launcher activity, in Robolectric, against the stand-in server already running
 * (README), and saves a PNG of what it shows to target/screenshots/. With -Dpasscode=10,20 it taps those days;
 * with -Duser=… (and -Dpassword=…) it also logs in and saves the main screen. Not a test: surefire runs it only
 * when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> true);
        Activity shown = login;
        String passcode = System.getProperty("passcode", "");
        String user = System.getProperty("user", "");
        if (!passcode.isEmpty()) {
            tapPasscode(login, passcode);
            Thread.sleep(1000);
            waitFor(() -> true);
        }
        if (!user.isEmpty()) {
            submitLogin(login, user, System.getProperty("password", AppDriver.PASSWORD));
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            shown = AppDriver.openNext(login, MainActivity.class);
            Thread.sleep(3000);
            waitFor(() -> true);
        }
        save(shown, new File("target/screenshots/" + (user.isEmpty() ? "login" : "main") + ".png"));
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: saved " + file.getAbsolutePath());
    }
}

package com.lanmetro.fifi.actiyity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.fifi.StandInTest;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start screens' tests: they read the sign-in codes the stand-in server prints, as a user would read the SMS.
 */
public abstract class StartScreenTest extends StandInTest {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static final Random random = new Random();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", random.nextInt(100000000));
    }

    /** The last code the server printed for this phone, or null. */
    protected static synchronized String printedCode(String phone) {
        Matcher m = Pattern.compile("SMS code for " + phone + " is (\\d{4})").matcher(printed.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Signs a new phone in through the app's requests, as LoginActivity leaves it: token and user stored. */
    protected static LoginResultDTO signInNewUser() {
        String phone = newPhone();
        String key = NetWorkManager.getRequest().getSmsCode(phone).blockingFirst().getData().verify_key;
        LoginResultDTO result = NetWorkManager.getRequest().login(phone, printedCode(phone), key, "").blockingFirst().getData();
        SharedPreferenceHelper.saveToken(result.token);
        BaseApplication.setUserInfo(result.user.transform());
        return result;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen started since the last look (the app keeps one list of them), taken off the list. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean opened(Activity activity, Class<?> screen) {
        Intent intent = started(activity);
        return intent != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps the button with this text in the popup on top. */
    protected static void tapPopupButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        idle();
    }

    /** Starts the screen, after forgetting the screens other tests started. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}

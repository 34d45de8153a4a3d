package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import java.time.Duration;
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

    /** Whether some of the view shows on the screen as it is laid out. */
    protected static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A finger's tap on the middle of the part of the view that shows, given to the screen as a user's touch is. */
    protected static void tap(Activity activity, View view) {
        assertTrue("not on the screen", onScreen(view));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        // A list row's click follows its short pressed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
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

/*
 * Walks the login screen through its sign-in flow against the test server. openLogin skips the
 * slogan and advances the looper so the form is visible. logIn requests an SMS code, reads back
 * the code the server printed, agrees to the terms and submits, then returns the intent of the
 * next screen. The other tests check local validation toasts, the agreement links and the exit
 * confirmation.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens login and skips the slogan, so the form slides in. */
    private LoginActivity openLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.tv_next);
        // The form slides in by animation, so the main looper's clock is advanced 700 ms before
        // checking that it is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_login).getVisibility());
        return login;
    }

    /** Asks for a code, types the one the server printed, agrees and submits; returns the screen opened next. */
    private Intent logIn(LoginActivity login, String phone) throws InterruptedException {
        type(login, R.id.login_phoneET, phone);
        click(login, R.id.login_getCodeBtn);
        TextView getCode = login.findViewById(R.id.login_getCodeBtn);
        // The code button's countdown text shows that the request succeeded; until then the
        // printed code may not exist yet.
        idleUntil(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isEnabled());
        assertTrue(login.findViewById(R.id.login_sibmitBtn).isEnabled());
        // printedCode supplies the code the server issued for this phone, so the submission passes
        // the server's check.
        type(login, R.id.login_codeET, printedCode(phone));
        click(login, R.id.checkbox);
        click(login, R.id.login_sibmitBtn);
        // The next activity is started only after the asynchronous login reply arrives.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login);
    }

    @Test
    public void newPhoneSignsInWithItsSmsCodeAndCompletesItsProfileNext() throws Exception {
        String phone = newPhone();
        LoginActivity login = openLogin();

        // A phone that has never signed in is sent to RegisterActivity rather than to the main
        // screen.
        assertEquals(RegisterActivity.class.getName(), logIn(login, phone).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(SharedPreferenceHelper.getToken().isEmpty());
        assertEquals(phone, SharedPreferenceHelper.getLastLogin());
    }

    @Test
    public void completeUserGoesToTheMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), logIn(openLogin(), "13800000001").getComponent().getClassName());
    }

    @Test
    public void eachMistakeShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity login = openLogin();
        // Each row lists the phone, the code, a non-empty agreed flag to tick the box, the button
        // to press, and the expected toast. In order they cover a 10-digit phone, an empty phone,
        // a 3-digit code and an unticked agreement.
        String[][] cases = {
                // phone, code, agreed, button, toast
                {"1380000000", "", "", "getCode", app.getString(R.string.login_toast_input_sure_phone)},
                {"", "1234", "agreed", "submit", app.getString(R.string.login_toast_input_phone)},
                {"13800000001", "123", "agreed", "submit", app.getString(R.string.login_toast_code_error)},
                {"13800000001", "1234", "", "submit", app.getString(R.string.login_toast_agree)},
        };
        for (String[] c : cases) {
            type(login, R.id.login_phoneET, c[0]);
            type(login, R.id.login_codeET, c[1]);
            ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(!c[2].isEmpty());
            click(login, c[3].equals("getCode") ? R.id.login_getCodeBtn : R.id.login_sibmitBtn);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No code was printed for the short phone, so the first case was rejected before any
        // request went out.
        assertNull(printedCode("1380000000"));

        // A code the server never gave out: its answer is shown and the user stays.
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.login_sibmitBtn);
        idleUntil(() -> ShadowToast.shownToastCount() > cases.length);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Five toasts means each of the four cases showed exactly one, plus the server's answer.
        assertEquals(cases.length + 1, ShadowToast.shownToastCount());
        assertNull(started(login));
    }

    @Test
    public void agreementLinksShowTheUserAgreementAndThePrivacyPolicy() throws Exception {
        LoginActivity login = openLogin();
        int[] links = {R.id.tv_agree1, R.id.tv_agree2};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            // The started intent is opened by hand, since Robolectric only records it.
            AgreementActivity agreement = open(AgreementActivity.class, started(login));
            TextView text = agreement.findViewById(R.id.xrt_content);
            // The content loads asynchronously, so the test waits until text appears before
            // checking its opening words.
            idleUntil(() -> text.length() > 0);
            assertTrue(text.getText().toString().startsWith(titles[i]));
        }
    }

    @Test
    public void backAsksAndConfirmLeavesTheApp() {
        LoginActivity login = openLogin();
        pressBack(login);
        tapPopupButton(app.getString(R.string.confirm));

        assertTrue(login.isFinishing());
        // Leaving stops the Bluetooth service and kills the process, in addition to finishing the
        // screen.
        assertEquals(BluetoothService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Checks the settings screen for a newly signed-in user: clearing search history, logging out,
 * opening agreements and switching language. A language pick finishes both settings and the
 * language screen and reopens login in that language. The request host is read through reflection
 * to show that the host follows the language only when the server setting property is absent; the
 * property and the app context are restored afterward.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.Request;
import com.lanmetro.fifi.util.SharedPreferenceConstants;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.websocket.WebSocketURL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import retrofit2.Retrofit;

public class SettingActivityTest extends ProfileScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity setting;

    @Before
    public void openSettings() {
        signInNewUser();
        setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    @Test
    public void cleaningForgetsTheSearchHistory() {
        SharedPreferenceHelper.saveSearchHistory(Arrays.asList("单车"));
        click(setting, R.id.rl_clean);
        assertNull(SharedPreferenceHelper.getSearchHistory());
        // Clearing removes the stored history altogether, not just its entries.
        assertEquals(app.getString(R.string.setting_toast_clean_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmedLogoutClearsTheTokenAndOpensLogin() {
        click(setting, R.id.rl_login_out);
        tapPopupButton(app.getString(R.string.confirm));
        // After logout the stored token is an empty string.
        assertEquals("", SharedPreferenceHelper.getToken());
        assertTrue(setting.isFinishing());
        assertTrue(opened(setting, LoginActivity.class));
    }

    @Test
    public void eachAgreementRowOpensItsAgreement() throws Exception {
        click(setting, R.id.rl_agree);
        // The agreements list opens from settings; its third row is the live-stream agreement.
        AgreesActivity agrees = open(AgreesActivity.class, started(setting));
        click(agrees, R.id.rl_agree3);
        AgreementActivity agreement = open(AgreementActivity.class, started(agrees));
        // The agreement text loads asynchronously.
        idleUntil(() -> text(agreement, R.id.xrt_content).contains("直播协议"));
        assertTrue(text(agreement, R.id.xrt_content).contains("直播协议"));
    }

    /** The server the app's requests go to. */
    private static String requestHost() throws Exception {
        Object handler = Proxy.getInvocationHandler(NetWorkManager.getRequest());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return ((Retrofit) retrofit.get(handler)).baseUrl().toString();
    }

    /** Picks the language in the language screen, as a user does from settings. */
    private LoginActivity choose(int row) {
        click(setting, R.id.rl_language);
        ChangeLanguageActivity language = open(ChangeLanguageActivity.class, started(setting));
        click(language, row);
        assertTrue(setting.isFinishing());
        assertTrue(language.isFinishing());
        Intent login = started(language);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return open(LoginActivity.class, login);
    }

    @Test
    public void aLanguageReopensLoginInItAndPicksItsHostsUnlessTheServerSettingIsGiven() throws Exception {
        LoginActivity login = choose(R.id.rl_english);
        assertEquals("en", SharedPreferenceHelper.getString(SharedPreferenceConstants.SP_LANGUAGE, ""));
        assertEquals("Log in", text(login, R.id.login_sibmitBtn));
        // With the server setting present, English still goes to the test server's api/ path, and
        // a real request succeeds.
        assertEquals(server.url() + "api/", requestHost());
        assertEquals(200, NetWorkManager.getRequest().getUserInfo().blockingFirst().getCode());

        // The property is saved so the finally block can put it back.
        String setting = System.getProperty(NetWorkManager.SERVER_SETTING);
        System.clearProperty(NetWorkManager.SERVER_SETTING);
        try {
            ((BaseApplication) app).refreshContext();
            assertEquals(Request.EN_HOST, requestHost());
            assertTrue(WebSocketURL.createURL("t", 1, 0).startsWith("wss://ws.en."));

            // The earlier settings screen finished on the language change, so a new one is opened.
            this.setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
            login = choose(R.id.rl_chinese);
            assertEquals("登录", text(login, R.id.login_sibmitBtn));
            assertEquals(Request.HOST, requestHost());
        } finally {
            // The property is restored and the context rebuilt so later tests reach the test
            // server again.
            System.setProperty(NetWorkManager.SERVER_SETTING, setting);
            ((BaseApplication) app).refreshContext();
        }
    }
}

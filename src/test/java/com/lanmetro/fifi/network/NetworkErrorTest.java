/*
 * Tests of the network error handling. Most requests go through NetWorkManager's request
 * interface, ResponseTransformer.handleResult and SchedulerProvider's schedulers, ending in the
 * success consumer or errorConsumer. Both consumers write into result, which idleUntil polls. The
 * tests cover a token reaching the server and an error code turning into an ApiException with its
 * message shown as a toast. They also cover a 401 sending the logout broadcast, each other failure
 * type mapping to its own toast, and HttpCallback's handling of empty data and of 401.
 */
package com.lanmetro.fifi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.StandInTest;
import com.lanmetro.fifi.entry.dto.SMSCodeDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class NetworkErrorTest extends StandInTest {
    /**
     * The logout broadcast's action, which logoutSent looks for among everything the app has
     * broadcast.
     */
    private static final String LOGOUT = "com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the value or throwable of the latest request; the tests poll until it is non-null.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final ErrorConsumer errorConsumer = new ErrorConsumer() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // super runs first so that ErrorConsumer shows its toast and sends any logout before
            // the throwable is recorded.
            super.accept(throwable);
            result.set(throwable);
        }
    };

    private final Consumer<Object> success = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
            result.set(o);
        }
    };

    private boolean logoutSent() {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (Intent intent : intents) {
            if (LOGOUT.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static <T> Response<T> httpError(int code) {
        // Builds a failed Retrofit response with the given code and a "{}" body, for wrapping in
        // HttpException.
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"));
    }

    @Test
    public void tokenAndServerSettingReachTheStandInServer() throws Exception {
        // A token for user 1, whose user info is expected to come back with that user's name.
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        NetWorkManager.getRequest().getUserInfo()
                .compose(ResponseTransformer.<UserInfoDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<UserInfoDTO>applySchedulers())
                .subscribe(success, errorConsumer);
        idleUntil(() -> result.get() != null);

        assertEquals("小菲", ((UserInfoDTO) result.get()).username);
    }

    @Test
    public void serverErrorCodeBecomesApiExceptionWithTheServersMessage() throws Exception {
        // The phone number "123" is rejected with code 422, and its message becomes both the
        // display message and the toast. Since the code is not 401, no logout is sent.
        NetWorkManager.getRequest().getSmsCode("123")
                .compose(ResponseTransformer.<SMSCodeDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<SMSCodeDTO>applySchedulers())
                .subscribe(success, errorConsumer);
        idleUntil(() -> result.get() != null);

        ApiException e = (ApiException) result.get();
        assertEquals(422, e.getCode());
        assertEquals("手机号格式不正确", e.getDisplayMessage());
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(logoutSent());
    }

    @Test
    public void unauthorizedRequestLogsOut() throws Exception {
        // With an empty token the server answers 401. The failure arrives as an HttpException, not
        // an ApiException, and still triggers the logout.
        SharedPreferenceHelper.saveToken("");
        NetWorkManager.getRequest().getUserInfo()
                .compose(ResponseTransformer.<UserInfoDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<UserInfoDTO>applySchedulers())
                .subscribe(success, errorConsumer);
        idleUntil(() -> result.get() != null);

        assertEquals(401, ((HttpException) result.get()).code());
        assertEquals(app.getString(R.string.network_error_code401), ShadowToast.getTextOfLatestToast());
        assertTrue(logoutSent());
    }

    @Test
    public void eachOtherFailureMapsToItsOwnToast() throws Exception {
        // Each row pairs a throwable with its expected toast. An HTTP 500 has no string of its
        // own, so the code is appended to the general message. An ApiException with code 401 gets
        // the same toast as an HTTP 401.
        Object[][] cases = {
                {new ConnectException(), app.getString(R.string.network_error_connect)},
                {new UnknownHostException(), app.getString(R.string.network_error_unknown_host)},
                {new SocketTimeoutException(), app.getString(R.string.network_error_time_out)},
                {new HttpException(httpError(429)), app.getString(R.string.network_error_code429)},
                {new HttpException(httpError(500)), app.getString(R.string.network_error_code) + 500},
                {new JsonSyntaxException("bad"), app.getString(R.string.network_error_json)},
                {new IllegalStateException(), app.getString(R.string.network_error_def)},
                {new ApiException(401, "expired"), app.getString(R.string.network_error_code401)},
        };
        for (Object[] c : cases) {
            // Called directly, outside any stream; the latest toast is read after each case.
            errorConsumer.accept((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void httpCallbackFailsOnEmptyDataAndLogsOutOn401() {
        final StringBuilder calls = new StringBuilder();
        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            public void onSuccessful(retrofit2.Call<ResponseModel<String>> call, ResponseModel<String> response) {
                calls.append("success;");
            }

            @Override
            protected void onFail(retrofit2.Call<ResponseModel<String>> call, Throwable t, Response<ResponseModel<String>> response) {
                super.onFail(call, t, response);
                calls.append("fail;");
            }

            @Override
            protected void onFinally() {
                calls.append("finally;");
            }
        };
        // Code 200 with a message but no data field counts as a failure: onFail then onFinally,
        // never onSuccessful. The server's message is shown as the toast.
        ResponseModel<String> empty = new Gson().fromJson("{\"code\":200,\"message\":\"没有数据\"}", ResponseModel.class);
        callback.onResponse(null, Response.success(empty));
        assertEquals("fail;finally;", calls.toString());
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertFalse(logoutSent());

        // Cleared so that the next check sees only the 401 call's steps.
        calls.setLength(0);
        callback.onResponse(null, NetworkErrorTest.<ResponseModel<String>>httpError(401));
        assertEquals("fail;finally;", calls.toString());
        assertTrue(logoutSent());
        assertNotNull(ShadowToast.getLatestToast());
    }
}

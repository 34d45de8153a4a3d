package com.lanmetro.fifi.network;

import android.os.Handler;
import android.os.Looper;

import com.lanmetro.fifi.util.SharedPreferenceConstants;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: Retrofit over OkHttp, with the stored token sent on every request.
 * The server is Request.HOST, or Request.EN_HOST when the app's language is English; the system property
 * fifi.server (for example http://127.0.0.1:8080/) points the app at another server instead, as runs and tests
 * on this machine do.
 */
public class NetWorkManager {
    public static final String SERVER_SETTING = "fifi.server";

    private static final NetWorkManager instance = new NetWorkManager();
    private static Request request;

    public static NetWorkManager getInstance() {
        return instance;
    }

    /**
     * The server that the setting names, ending in "/", or null when the code's own hosts apply.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    private static String baseUrl() {
        if (getServer() != null) {
            return getServer() + "api/";
        }
        return "en".equals(SharedPreferenceHelper.getString(SharedPreferenceConstants.SP_LANGUAGE, "")) ? Request.EN_HOST : Request.HOST;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "Bearer " + getToken())
                                .build());
                    }
                })
                .build();
        request = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                // Call answers (HttpCallback) come on the main thread, as Retrofit does by itself only on a Dalvik VM.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Request.class);
    }

    public static Request getRequest() {
        return request;
    }

    public static String getToken() {
        return SharedPreferenceHelper.getToken();
    }

    /**
     * A plain-text form part.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}

/*
 * Adapts a Retrofit callback for ResponseModel bodies into two paths: onSuccessful for a usable
 * response and onFail for everything else. onResponse logs the body as JSON, chooses a path, and
 * on 401 also shows a login-expired toast and broadcasts the logout action. onFailure handles
 * transport errors through onFail. Both Retrofit entry points end by calling onFinally, so
 * subclasses get exactly one cleanup call per request.
 */
package com.lanmetro.fifi.network;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<ResponseModel<T>> {

    public abstract void onSuccessful(Call<ResponseModel<T>> call, ResponseModel<T> response);

    @Override
    public void onResponse(Call<ResponseModel<T>> call, Response<ResponseModel<T>> response) {
        // Only 200 counts as success, so a 201 or 204 goes to onFail even when it has a body.
        if (200 == response.code()) {
            try {
                // The body is re-serialised only for the log. The catch keeps a logging failure
                // from skipping the success or failure dispatch below.
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                LogUtils.d("OkHttp",json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A 200 whose body or data field is null is treated as a failure. A body with null
            // data then toasts the body's message in onFail.
            if (response.body() == null || response.body().getData() == null) {
                onFail(call, null, response);
            } else {
                onSuccessful(call, response.body());
            }
        } else {
            // onFail runs before the 401 check, so a 401 can show two toasts in a row: onFail's
            // and the login-expired one.
            onFail(call, null, response);

            if (401 == response.code()) {
                Toast.makeText(BaseApplication.getContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                BaseApplication.getContext().sendBroadcast(new Intent("com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION"));
            }
        }

        onFinally();
    }

    @Override
    public void onFailure(Call<ResponseModel<T>> call, Throwable t) {
        // A transport failure passes a null response, so onFail takes its throwable branch and
        // shows the default tip.
        onFail(call, t, null);
        onFinally();
    }

    /**
     * Picks the tip in order: the body's message, else a prefix plus the HTTP code, else the
     * default when only a throwable exists. If both the response and the throwable are null,
     * nothing is shown.
     */
    protected void onFail(Call<ResponseModel<T>> call, Throwable t, Response<ResponseModel<T>> response) {
        String tip = "请求失败";
        if (response != null) {
            if (response.body() != null) {
                tip = response.body().getMessage();
                ToastUtil.showToast(BaseApplication.getContext(), tip, Toast.LENGTH_SHORT);
                LogUtils.e(response.body().getMessage());
            } else {
                // For example, a 500 with no body shows the prefix followed by 500 and logs the
                // raw response line.
                tip = "请求失败：code " + response.code();
                ToastUtil.showToast(BaseApplication.getContext(), tip, Toast.LENGTH_SHORT);
                LogUtils.e(response.raw().toString());
            }
        } else if (t != null) {
            ToastUtil.showToast(BaseApplication.getContext(), tip, Toast.LENGTH_SHORT);
            LogUtils.e(t.toString());
        }
    }

    /**
     * Empty by default; override it for work that must run after success and after failure alike.
     */
    protected void onFinally() {}


}

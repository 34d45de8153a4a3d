package com.lanmetro.fifi.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays with WeChat: the server's payment parameters become the SDK's PayReq. WeChat answers in
 * wxapi.WXPayEntryActivity, which tells the app by broadcast.
 */
public class WeixinPayTask {
    private final Context context;

    public WeixinPayTask(Context context) {
        this.context = context;
    }

    /** params is the server's JSON: appid, partnerid, prepayid, package, noncestr, timestamp, sign. */
    public void pay(String params) {
        JsonObject json = JsonParser.parseString(params).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = json.get("appid").getAsString();
        req.partnerId = json.get("partnerid").getAsString();
        req.prepayId = json.get("prepayid").getAsString();
        req.packageValue = json.get("package").getAsString();
        req.nonceStr = json.get("noncestr").getAsString();
        req.timeStamp = json.get("timestamp").getAsString();
        req.sign = json.get("sign").getAsString();
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}

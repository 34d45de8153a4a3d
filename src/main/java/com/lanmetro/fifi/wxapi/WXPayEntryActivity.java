package com.lanmetro.fifi.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with a payment's outcome. A paid order is announced inside the app with
 * ACTION_WXPAY_SUCCESS, which the pay screens listen for.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String ACTION_WXPAY_SUCCESS = "com.lanmetro.fifi.wxapi.WXPayEntryActivity.ACTION_WXPAY_SUCCESS";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendBroadcast(new Intent(ACTION_WXPAY_SUCCESS).setPackage(getPackageName()));
        }
        finish();
    }
}

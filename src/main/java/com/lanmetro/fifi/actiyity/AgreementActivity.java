/*
 * Fetches the agreement text for the type passed in the intent and shows it in an XRichText view;
 * when no type is given it uses 1.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xrichtext.XRichText;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;

import io.reactivex.functions.Consumer;

/**
 * Shows one agreement's text, which the server sends as rich text. AGREEMENT_TYPE names it: 1 the
 * user agreement, 2 the privacy policy (both from login), 5 the recharge agreement.
 */
public class AgreementActivity extends BaseActivity {
    public static final String AGREEMENT_TYPE = "AGREEMENT_TYPE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The layout's own back button closes the screen.
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Declared final so the subscriber below can fill it in when the text arrives.
        final XRichText content = findViewById(R.id.xrt_content);
        // getIntExtra returns 1 when the caller sent no type, so the user agreement loads by
        // default.
        addDisposable(NetWorkManager.getRequest().getAgree(getIntent().getIntExtra(AGREEMENT_TYPE, 1))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    // On error this never runs, so the view keeps whatever the layout gave it at
                    // first.
                    @Override
                    public void accept(String text) {
                        content.text(text);
                    }
                }, new ErrorConsumer() {
                }));
    }
}

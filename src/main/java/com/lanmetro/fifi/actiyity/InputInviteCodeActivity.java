package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.UpdateResultDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Screen for entering an invite code. When the server reports the code as saved, it moves on to
 * RegisterActivity and closes itself. Nothing opens it: RegisterActivity's first page asks for the same code
 * (et_invite_code, checked with checkCode and sent with the profile), and LoginActivity's separate
 * invite_complete branch, which opens RegisterActivity too, is the trace of the route that led here.
 * Opened before registration it would ask twice, and its back button would leave the user on no screen.
 */
public class InputInviteCodeActivity extends BaseActivity {

    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back1, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_ok:
                // The code is trimmed but not checked. An empty string is still sent to the
                // server.
                saveInviteCode(etCode.getText().toString().trim());
                break;
        }
    }

    private void saveInviteCode(String invite_code) {
        // Paired with the hideLoading in doFinally, which runs after success, error or disposal,
        // so the indicator never stays up.
        showLoading();
        addDisposable(NetWorkManager
                .getRequest().saveInviteCode(invite_code)
                .compose(ResponseTransformer.<UpdateResultDTO>handleResult())
                .compose(SchedulerProvider.<UpdateResultDTO>getInstance()
                        .<UpdateResultDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<UpdateResultDTO>() {
                    @Override
                    public void accept(UpdateResultDTO value) throws Exception {
                        // Only is_update == 1 advances. Any other value leaves the user on this
                        // screen without feedback.
                        if (value.is_update == 1) {
                            startActivity(new Intent(context, RegisterActivity.class));
                            finish();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Delegates entirely to ErrorConsumer's default handling; the screen stays
                        // open.
                        super.accept(throwable);
                    }
                })
        );
    }
}

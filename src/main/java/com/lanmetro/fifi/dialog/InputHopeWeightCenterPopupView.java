/*
 * Centered dialog for editing the target weight, prefilled from the cached user info and saved to
 * the server. After onCreate binds the views and writes the current value, a TextWatcher limits
 * edits to numbers strictly between 0 and 1000 with at most one decimal by restoring the prior
 * text and cursor. The right button calls updata to post the value, store the returned user info,
 * show a toast, close and notify the OnUpdateListener if one is set. The left button just closes.
 * onDismiss hides the soft keyboard.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseCenterPopupView;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.SoftInputFromWindowUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class InputHopeWeightCenterPopupView extends BaseCenterPopupView {
    private ViewHolder viewHolder;

    private OnUpdateListener onUpdateListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * lastSrt and index hold the text and cursor as they were before the current edit, so a
     * rejected change can be rolled back exactly.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        String lastSrt = "";
        int index;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.lastSrt = viewHolder.etInput.getText().toString();
            this.index = viewHolder.etInput.getSelectionStart();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the watcher first stops the rollback setText calls from triggering this
            // method again.
            viewHolder.etInput.removeTextChangedListener(textWatcher);
            String str =  viewHolder.etInput.getText().toString();
            try {
                // Example: 999.5 passes, while 0 or 1000 is rolled back. Non-numeric text such as
                // an empty field or a lone dot lands in the catch and only skips this check.
                float a = Float.parseFloat(str);
                if (a <= 0.f || a >= 1000.f) {
                    viewHolder.etInput.setText(lastSrt);
                    viewHolder.etInput.setSelection(index);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // allow at most one decimal place
            if (str.contains(".")) {
                // Typing 5 after 5.2 gives 5.25, which splits into 5 and 25, and the two-digit
                // fraction is rolled back to 5.2. 5. splits into a single piece and is left for
                // the user to finish.
                if (str.split("\\.").length == 2) {
                    if (str.split("\\.")[1].length() > 1) {
                        viewHolder.etInput.setText(lastSrt);
                        viewHolder.etInput.setSelection(index);
                    }
                }
            }
            viewHolder.etInput.addTextChangedListener(textWatcher);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_left:
                    dismiss();
                    break;
                case R.id.tv_right:
                    updata();
                    break;
            }
        }
    };

    public InputHopeWeightCenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewHolder = new ViewHolder(getPopupContentView());
        // Locale.US forces a dot separator, matching the watcher's split on a dot and
        // Float.parseFloat; e.g. 60 shows as 60.0. The watcher is added only afterwards, so this
        // prefill is not checked.
        viewHolder.etInput.setText(String.format(Locale.US, "%.1f", BaseApplication.getUserInfo().targetWeight));
        viewHolder.tvLeft.setOnClickListener(onClickListener);
        viewHolder.tvRight.setOnClickListener(onClickListener);
        viewHolder.etInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The keyboard raised for the input is hidden when the dialog closes.
        SoftInputFromWindowUtils.hideSoftInputFromWindow(getContext(), getPopupContentView());
    }

    private void updata() {
        final String str = viewHolder.etInput.getText().toString();
        // Nothing is sent for an empty field or one starting with a dot, e.g. .5.
        if (TextUtils.isEmpty(str) || str.startsWith(".")) return;

        // doFinally below hides the loading indicator on success and on error alike.
        showLoading();
        addDisposable(
                NetWorkManager.getRequest().updataUserInfoHopeWeight(Float.parseFloat(str))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        })
                        .subscribe(new Consumer<UserInfoDTO>() {
                            @Override
                            public void accept(UserInfoDTO dto) throws Exception {
                                // The new user info is stored before dismiss and onUpdate, so code
                                // run from the listener reads the updated cache in
                                // BaseApplication.
                                BaseApplication.setUserInfo(dto.transform());
                                ToastUtil.showToast(getContext(), getContext().getString(R.string.body_data_add_dialog_toast));
                                dismiss();
                                if (null != onUpdateListener) {
                                    onUpdateListener.onUpdate();
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        })
        );

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input_hope_weight;
    }

    static class ViewHolder {
        @BindView(R.id.et_input)
        EditText etInput;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        RoundTextView tvRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Notified only after a successful save.
     */
    public interface OnUpdateListener {
        void onUpdate();
    }
}

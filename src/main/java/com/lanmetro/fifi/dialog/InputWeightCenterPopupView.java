/*
 * Shows a centered popup where the user types a body weight and sends it to the server. onCreate
 * binds the input and both buttons through ViewHolder. A TextWatcher rolls back any edit that
 * leaves a value outside (0, 1000) or more than one decimal place. The right button calls updata,
 * which posts the number, stores the returned user info, shows a toast, dismisses the popup and
 * then fires the optional OnUpdateListener. The left button only dismisses. Closing always hides
 * the soft keyboard.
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

public class InputWeightCenterPopupView extends BaseCenterPopupView {

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input_weight;
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    /**
     * Optional; it is called only after a successful save, never on cancel or on a failed request.
     */
    private OnUpdateListener onUpdateListener;

    public InputWeightCenterPopupView(@NonNull Context context) {
        super(context);
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    private ViewHolder viewHolder;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The watcher and updata both read viewHolder, so they only work once this has run.
        viewHolder = new ViewHolder(getPopupContentView());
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
        // Hides the keyboard on every dismissal, whether from cancel or from a successful save.
        SoftInputFromWindowUtils.hideSoftInputFromWindow(getContext(), getPopupContentView());
    }

    /**
     * Works by snapshot and rollback: it records the text and cursor before each change, then
     * restores them if the new text is rejected.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        int index;
        String lastSrt = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The pre-edit text and cursor saved here are what the rollbacks below restore.
            lastSrt = viewHolder.etInput.getText().toString();
            index = viewHolder.etInput.getSelectionStart();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached while it edits the field, so the setText calls below do not call this
            // method again; it is re-attached at the end.
            viewHolder.etInput.removeTextChangedListener(textWatcher);
            String str = viewHolder.etInput.getText().toString();
            try {
                float count = Float.parseFloat(str);
                // Example: typing a zero after "100" gives 1000, which is not below 1000, so the
                // field goes back to "100". Empty text or a lone "." throws NumberFormatException,
                // so that text is kept and the user can go on typing.
                if (count <= 0 || count >= 1000) {
                    viewHolder.etInput.setText(lastSrt);
                    viewHolder.etInput.setSelection(index);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 小数点后一位
            if (str.contains(".")) {
                // Example: "12.34" splits into "12" and "34"; the second part has 2 digits, so the
                // text reverts. "12." splits to one part and is kept.
                String[] arrays = str.split("\\.");
                if (arrays.length == 2) {
                    if (arrays[1].length() > 1) {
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
                case R.id.tv_right:
                    updata();
                    break;
                case R.id.tv_left:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void updata() {
        String string = viewHolder.etInput.getText().toString();
        // Empty input or a leading "." sends nothing; input such as "5." still parses to 5.0.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (string.startsWith(".")) {
            return;
        }
        showLoading();
        // doFinally hides the loading indicator on both success and error. The request is added
        // with addDisposable.
        addDisposable(NetWorkManager.getRequest()
                .updataUserInfoWeight(Float.parseFloat(string))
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
                    public void accept(UserInfoDTO userInfoDTO) throws Exception {
                        // The stored user info is replaced with the server's transformed response
                        // before the popup closes and the listener is notified.
                        BaseApplication.setUserInfo(userInfoDTO.transform());
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.body_data_add_dialog_toast));
                        dismiss();
                        if (onUpdateListener != null) {
                            onUpdateListener.onUpdate();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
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
}

/*
 * Centered popup in which two checkboxes pick reminder options; the choice is passed as one flag
 * to OnSubscribesListener. On creation it binds the views, checks both boxes, wires the two
 * buttons and requests a server config value, which is formatted into the message text. The left
 * button just dismisses. The right one turns the checkbox state into the flag, reports it and
 * dismisses.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.ConfigDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.functions.Consumer;

public class SubscribesCenterPopupView extends CenterPopupView {
    private ViewHolder viewHolder;
    private OnSubscribesListener onSubscribesListener;

    public SubscribesCenterPopupView(@NonNull Context context) {
        super(context);
    }

    public void setOnSubscribesListener(OnSubscribesListener onSubscribesListener) {
        this.onSubscribesListener = onSubscribesListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound from the popup content after super.onCreate. The holder is kept in a
        // field for the click handler and the network callback.
        viewHolder = new ViewHolder(getPopupContentView());
        viewHolder.checkbox1.setChecked(true);
        viewHolder.checkbox2.setChecked(true);
        viewHolder.tvLeft.setOnClickListener(onClickListener);
        viewHolder.tvRight.setOnClickListener(onClickListener);
        getConfig();
    }

    /**
     * Fetches the config keyed "sub_push_minutes" and formats its value into the message string.
     * The callback checks the holder first because the response arrives later on, and errors go to
     * ErrorConsumer's own handling.
     */
    private void getConfig() {
        NetWorkManager.getRequest()
                .getConfigs("sub_push_minutes")
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ConfigDTO>() {
                    @Override
                    public void accept(ConfigDTO configDTO) throws Exception {
                        if (viewHolder != null && viewHolder.tvMsg != null) {
                            viewHolder.tvMsg.setText(String.format(SubscribesCenterPopupView.this.getResources().getString(R.string.live_remind_choose1), configDTO.value));
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_subscrines_live;
    }

    static class ViewHolder {
        @BindView(R.id.checkbox1)
        CheckBox checkbox1;
        @BindView(R.id.checkbox2)
        CheckBox checkbox2;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_left:
                    dismiss();
                    break;
                case R.id.tv_right:

                    // Each box adds its own amount to remindTag: the first adds 1 and the second
                    // adds 16, so both checked gives 17.
                    int remindTag = 0;
                    if (viewHolder.checkbox1.isChecked()) {
                        remindTag = remindTag + 1;
                    }
                    if (viewHolder.checkbox2.isChecked()) {
                        remindTag = remindTag + 16;
                    }
                    int timeFlag = 0;
                    // Neither checked (0) returns without reporting or dismissing. 16 maps to 5
                    // and 17 maps to 10. The first box alone (1) matches no case, so the flag
                    // stays 0.
                    switch (remindTag) {
                        case 0:
                            return;
                        case 16:
                            timeFlag = 5;
                            break;
                        case 17:
                            timeFlag = 10;
                            break;
                    }
                    if (onSubscribesListener != null) {
                        onSubscribesListener.onSubscribes(timeFlag);
                    }
                    dismiss();
                    break;
            }

        }
    };

    /**
     * Receives the flag from the right button, which is 0, 5 or 10.
     */
    public interface OnSubscribesListener {
        void onSubscribes(int flag);
    }
}

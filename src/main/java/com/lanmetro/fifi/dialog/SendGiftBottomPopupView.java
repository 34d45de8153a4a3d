/*
 * Shows a bottom popup for sending a chosen gift in a chosen quantity. The caller sets the gift,
 * and optionally a listener, before showing it. onCreate then binds the views, loads the gift icon
 * and keeps a price line in step with the quantity field. Send parses the quantity, checks the
 * cost against the cached balance and asks the server to send the gifts to the current room. On a
 * success flag it relays the result id over the WebSocket client, notifies the listener and
 * closes.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseBottomPopupView;
import com.lanmetro.fifi.entry.dto.SendGiftResultDTO;
import com.lanmetro.fifi.entry.vo.Gift;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.websocket.FiFiIWebSocketClient;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SendGiftBottomPopupView extends BaseBottomPopupView {

    private OnSendListener onSendListener;

    public SendGiftBottomPopupView(@NonNull Context context) {
        super(context);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_send_gifts;
    }

    /**
     * Must be set before the popup is created. initView loads its icon and prices the quantity
     * with its money, and sendGift uses its id and money.
     */
    private Gift gift;

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    static class ViewHolder {
        @BindView(R.id.et_num)
        EditText etNum;
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_send)
        TextView tvSend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        viewHolder = new ViewHolder(getPopupContentView());
        if (null != gift) {
            // Glide.with(this) ties the image request to this view, and the placeholder shows
            // until the icon loads.
            Glide.with(this)
                    .load(gift.icon)
                    .placeholder(R.mipmap.fifi_logo_picloading_squ)
                    .into(viewHolder.ivGift);
        }
        viewHolder.etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int num;
                try {
                    // Reads the field rather than s. Blank or non-numeric text, or a number beyond
                    // int range, falls back to 0, so the line then shows a cost of 0.
                    num = Integer.parseInt(viewHolder.etNum.getText().toString().trim());
                } catch (NumberFormatException e) {
                    num = 0;
                }
                // For example, quantity 3 and a gift.money of 10 give the need string followed by
                // " 30". %.0f rounds the product to a whole number.
                viewHolder.tvMoney.setText(getContext().getString(R.string.need) + String.format(" %.0f", num * gift.money));
            }
        });
        // Set after the watcher is attached, so the watcher fires at once and the price line
        // starts at the cost of one gift.
        viewHolder.etNum.setText("1");
        viewHolder.tvCancel.setOnClickListener(onClickListener);
        viewHolder.tvSend.setOnClickListener(onClickListener);
    }

    private void sendGift() {
        int giftNum;
        try {
            // Unlike the watcher, unparseable input here aborts the send silently and only logs
            // the stack trace.
            giftNum = Integer.parseInt(viewHolder.etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Compared with the balance cached in BaseApplication. For example, 3 gifts at 10 cost 30,
        // which exceeds a balance of 25, so the insufficient-balance toast is shown and no request
        // is made.
        if (giftNum * gift.money > BaseApplication.getUserInfo().fi_money) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.insufficient_balance));
            return;
        }

        showLoading();
        addDisposable(NetWorkManager.getRequest().sendGifts(gift.id, giftNum, BaseApplication.getRoom_id())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<SendGiftResultDTO>() {
                    @Override
                    public void accept(SendGiftResultDTO sendGiftResultDTO) throws Exception {
                        // Only is_success == 1 counts. Any other value leaves the popup open with
                        // no message, and doFinally has already hidden the loading indicator.
                        if (sendGiftResultDTO.is_success == 1) {
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.send_success));
                            //发送给Wss
                            FiFiIWebSocketClient fiFiWebSocketClient = FiFiIWebSocketClient.getmFiFiWebSocketClient();
                            // The WebSocket client may be absent. In that case only the relay is
                            // skipped, and the listener and dismiss still run.
                            if (null != fiFiWebSocketClient) {
                                fiFiWebSocketClient.sendGift(sendGiftResultDTO.user_gift_id);
                            }
                            if (null != onSendListener) {
                                onSendListener.onSend();
                            }
                            dismiss();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));

    }

    /**
     * Cancel only dismisses. Send runs the checks in sendGift, which may return without closing
     * the popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_send:
                    sendGift();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called after a successful send, before the popup is dismissed.
     */
    public interface OnSendListener {
        void onSend();
    }
}

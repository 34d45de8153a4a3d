/*
 * Shows a bottom popup where the user picks a fixed recharge amount and pays for it, then reports
 * success to a listener and closes. onCreate binds the views, writes the current balance and
 * attaches one shared click listener. It then registers a broadcast receiver that onDismiss
 * unregisters, so those two callbacks must stay paired. A tap on an amount tile asks the server
 * for an order, tells the server the order's pay id without waiting, and hands the order params to
 * a payment task. A success from the Alipay callback or from the broadcast runs paySuccess.
 */
package com.lanmetro.fifi.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.AgreementActivity;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseBottomPopupView;
import com.lanmetro.fifi.entry.dto.OrderFormDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.task.AliPayTask;
import com.lanmetro.fifi.task.WeixinPayTask;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundRelativeLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargesBottomPopupView extends BaseBottomPopupView {

    /**
     * Optional; paySuccess skips the call when this is null.
     */
    private OnRechargesFinishListener onRechargesFinishListener;

    public RechargesBottomPopupView(@NonNull Context context) {
        super(context);
    }

    public void setOnRechargesFinishListener(OnRechargesFinishListener onRechargesFinishListener) {
        this.onRechargesFinishListener = onRechargesFinishListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_activity_recharges;
    }

    /**
     * Assigned first in onCreate, because initView reads its fields.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate() {
        super.onCreate();
        viewHolder = new ViewHolder(getPopupContentView());
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanmetro.fifi.wxapi.WXPayEntryActivity.ACTION_WXPAY_SUCCESS");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The action string
        // here must match the one compared in receiver.
        ContextCompat.registerReceiver(getContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregisters the receiver added in onCreate. Android throws IllegalArgumentException for
        // a receiver that is not registered, so this relies on onCreate having run for this popup.
        getContext().unregisterReceiver(receiver);
    }

    private void initView() {
        // %.0f rounds the balance to a whole number, so 12.6 is shown as 13. The text is set only
        // here, when the popup is created.
        viewHolder.tvMoney.setText(String.format("%.0f", BaseApplication.getUserInfo().fi_money));
        viewHolder.bk.setOnClickListener(onClickListener);
        viewHolder.rllMoney10.setOnClickListener(onClickListener);
        viewHolder.rllMoney50.setOnClickListener(onClickListener);
        viewHolder.rllMoney100.setOnClickListener(onClickListener);
        viewHolder.rllMoney150.setOnClickListener(onClickListener);
        viewHolder.rllMoney200.setOnClickListener(onClickListener);
        viewHolder.rllMoney300.setOnClickListener(onClickListener);
        viewHolder.tvToAgree.setOnClickListener(onClickListener);
    }

    /**
     * Requests an order with 0 as the second argument, fires userOrderPay for its pay_id, then
     * starts WeChat payment with the order params. Success comes back through the broadcast
     * receiver rather than through this chain.
     */
    private void rechargesWithWXPay(float money) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().recharges(money, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<OrderFormDTO>() {
                    @Override
                    public void accept(OrderFormDTO orderFormDTO) throws Exception {

                        //通知服务端
                        NetWorkManager.getRequest().userOrderPay(orderFormDTO.pay_id + "").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                //不用理会
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                //不用理会
                            }
                        });

                        //调用支付
                        WeixinPayTask weixinPayTask = new WeixinPayTask(getContext());
                        weixinPayTask.pay(orderFormDTO.params);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Same flow as the WeChat method, but with 1 as the second argument, and the result returns
     * directly through AliPayTask's finish callback.
     */
    private void rechargesWithAliPay(float money) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().recharges(money, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<OrderFormDTO>() {
                    @Override
                    public void accept(OrderFormDTO orderFormDTO) throws Exception {

                        //通知服务端
                        NetWorkManager.getRequest().userOrderPay(orderFormDTO.pay_id + "").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                //不用理会
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                //不用理会
                            }
                        });

                        //调用支付
                        AliPayTask aliPayTask = new AliPayTask(ActivityManager.getInstance().getTopActivity());
                        aliPayTask.pay(orderFormDTO.params, new AliPayTask.OnPayFinishListener() {
                            @Override
                            public void onPayFinish(Map<String, String> map) {
                                // Only a resultStatus of "9000" counts as success. The memo toast
                                // below is shown whatever the status.
                                if ("9000".equals(map.get("resultStatus"))) {
                                    //支付成功
                                    paySuccess();
                                }
                                Toast.makeText(getContext(), map.get("memo"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Shared end point for both payment paths. The listener runs before dismiss, while the popup
     * is still showing.
     */
    private void paySuccess() {
        if (null != onRechargesFinishListener) {
            onRechargesFinishListener.onRecharges();
        }
        dismiss();
    }

    /**
     * ButterKnife.bind fills these fields from the view passed to the constructor, so that view
     * must contain every listed id.
     */
    static class ViewHolder {
        @BindView(R.id.rrl_dialog)
        RoundRelativeLayout rrlDialog;
        @BindView(R.id.bk)
        View bk;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.rll_money10)
        RoundLinearLayout rllMoney10;
        @BindView(R.id.rll_money50)
        RoundLinearLayout rllMoney50;
        @BindView(R.id.rll_money100)
        RoundLinearLayout rllMoney100;
        @BindView(R.id.rll_money150)
        RoundLinearLayout rllMoney150;
        @BindView(R.id.rll_money200)
        RoundLinearLayout rllMoney200;
        @BindView(R.id.rll_money300)
        RoundLinearLayout rllMoney300;
        @BindView(R.id.tv_to_agree)
        TextView tvToAgree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener serves all clickable views and dispatches by view id. The amount charged is the
     * literal in each case, so tapping rll_money100 starts an Alipay recharge of 30. Ids without a
     * case do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bk:
                    dismiss();
                    break;
                case R.id.rll_money10:
                    rechargesWithAliPay(1);
                    break;
                case R.id.rll_money50:
                    rechargesWithAliPay(6);
                    break;
                case R.id.rll_money100:
                    rechargesWithAliPay(30);
                    break;
                case R.id.rll_money150:
                    rechargesWithAliPay(68);
                    break;
                case R.id.rll_money200:
                    rechargesWithAliPay(98);
                    break;
                case R.id.rll_money300:
                    rechargesWithAliPay(198);
                    break;
                case R.id.tv_to_agree:
                    getContext().startActivity(new Intent(getContext(), AgreementActivity.class).putExtra("AGREEMENT_TYPE", 5));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reacts only to the action registered in onCreate. Any matching broadcast while the popup is
     * open runs paySuccess, which dismisses it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lanmetro.fifi.wxapi.WXPayEntryActivity.ACTION_WXPAY_SUCCESS")) {
                paySuccess();
            }
        }
    };

    /**
     * Called from paySuccess after a successful payment, before the popup is dismissed.
     */
    public interface OnRechargesFinishListener {
        void onRecharges();
    }
}

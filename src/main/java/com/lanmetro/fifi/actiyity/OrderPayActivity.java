/*
 * Shows an order's amount, lets the user pick one of two payment channels and starts payment.
 * onCreate binds views, loads the order by the id passed in ORDER_ID and registers a receiver for
 * a payment-success broadcast. The loaded order is kept in orderInfo and later read by payOrder,
 * the channel methods and paySuccess. Tapping the pay button sends the order id and chooseType to
 * the server, and the returned params string is handed to AliPayTask or WeixinPayTask. Success,
 * signalled either by the Alipay result listener or by the broadcast, ends in paySuccess, which
 * opens PaySuccessActivity and closes this screen.
 */
package com.lanmetro.fifi.actiyity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.OrderFormDTO;
import com.lanmetro.fifi.entry.dto.OrderInfoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.task.AliPayTask;
import com.lanmetro.fifi.task.WeixinPayTask;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPayActivity extends BaseActivity {
    /**
     * Intent extra key for the order id read in initView; PaySuccessActivity also reuses this key
     * when it opens OrderInfoActivity.
     */
    public static final String ORDER_ID = "order_id";
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.iv_check1)
    ImageView ivCheck1;
    @BindView(R.id.rl_wepay)
    RelativeLayout rlWepay;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rtv_pay)
    RoundTextView rtvPay;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    /**
     * Null until getOrder succeeds; the pay button does nothing while it is null, and paySuccess
     * reads its amount and id.
     */
    private OrderInfoDTO orderInfo;
    /**
     * Defaults to 1, so pressing pay without tapping either channel row sends type 1.
     */
    private int chooseType = 1; //0微信 1 支付宝

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initView();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one checked in receiver.onReceive, or the broadcast is
        // delivered but ignored.
        filter.addAction("com.lanmetro.fifi.wxapi.WXPayEntryActivity.ACTION_WXPAY_SUCCESS");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; onDestroy
        // unregisters it, so each registration here is paired with exactly one removal.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initView() {
        topBar.setTitle(R.string.order_pay_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives id 0, which is still sent to the server.
        getOrder(getIntent().getIntExtra(ORDER_ID, 0));

    }

    private void getOrder(int id) {
        // showLoading runs before the request and hideLoading sits in doFinally, so the indicator
        // is cleared on success, on error and on disposal alike.
        showLoading();
        addDisposable(NetWorkManager.getRequest().getOrder(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<OrderInfoDTO>() {
                    @Override
                    public void accept(OrderInfoDTO dto) throws Exception {
                        // Stores the order so the pay button and paySuccess can use it; the price
                        // label and the pay button label both come from priceToString on the same
                        // amount.
                        orderInfo = dto;
                        tvPrice1.setText(StringUtils.priceToString(dto.amount));
                        // The button label is the order_pay_to_pay string followed by ¥ and the
                        // formatted amount.
                        rtvPay.setText(getString(R.string.order_pay_to_pay) + "¥" + StringUtils.priceToString(dto.amount));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));

    }

    private void paySuccess() {
        // RESULT_OK is set before finish so an activity that started this screen for a result sees
        // success.
        setResult(RESULT_OK);
        startActivity(new Intent(context, PaySuccessActivity.class)
                .putExtra(PaySuccessActivity.PRICE, orderInfo.amount)
                .putExtra(PaySuccessActivity.ORDER_ID, orderInfo.id));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.rl_wepay, R.id.rl_alipay, R.id.rtv_pay})
    public void onViewClicked(View view) {
        // Channel rows only change chooseType and the check icons; the pay row sends the request,
        // and only once the order has loaded.
        switch (view.getId()) {
            case R.id.rl_wepay:
                chooseType = 0;
                toChoose(chooseType);
                break;
            case R.id.rl_alipay:
                chooseType = 1;
                toChoose(chooseType);
                break;
            case R.id.rtv_pay:
                if (orderInfo != null) {
                    payOrder(orderInfo.id, chooseType);
                }
                break;
        }
    }

    private void toChoose(int type) {
        // 0 checks ivCheck1 and greys ivCheck2, 1 does the reverse; any other value leaves both
        // icons unchanged.
        switch (type) {
            case 0:
                ivCheck1.setImageResource(R.mipmap.icon_checkcircle36);
                ivCheck2.setImageResource(R.mipmap.icon_greycircle36);
                break;
            case 1:
                ivCheck1.setImageResource(R.mipmap.icon_greycircle36);
                ivCheck2.setImageResource(R.mipmap.icon_checkcircle36);
                break;
        }
    }

    private void payOrder(int id, final int type) {
        // type is final so the subscriber can read it; the response's params string is the payload
        // passed on to AliPayTask or WeixinPayTask.
        addDisposable(NetWorkManager.getRequest().payOrder(id, type)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<OrderFormDTO>() {
                    @Override
                    public void accept(OrderFormDTO dto) throws Exception {
                        // Branches on the type that was sent, not on chooseType as it stands
                        // when the response arrives.
                        if (type == 1) {
                            payAli("" + orderInfo.id, dto.params);
                        } else if (type == 0) {
                            payWeixin("" + orderInfo.id, dto.params);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    private void payAli(String orderId, String str) {
        // Fires userOrderPay with the order id and ignores its outcome; the Alipay task below is
        // started without waiting for it.
        NetWorkManager.getRequest().userOrderPay(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        AliPayTask aliPayTask = new AliPayTask(this);
        aliPayTask.pay(str, new AliPayTask.OnPayFinishListener() {
            @Override
            public void onPayFinish(Map<String, String> resultMap) {
                // Only resultStatus "9000" counts as success; any other status shows the memo
                // value from the result map as a toast and leaves the user on this screen.
                if ("9000".equals(resultMap.get("resultStatus"))) {
                    paySuccess();
                } else {
                    Toast.makeText(getBaseContext(), resultMap.get("memo"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void payWeixin(String orderId, final String str) {
        // Same fire-and-ignore userOrderPay call as payAli; no result is handled in this method,
        // and success arrives later through receiver.
        NetWorkManager.getRequest().userOrderPay(orderId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        WeixinPayTask weixinPayTask = new WeixinPayTask(this);
        weixinPayTask.pay(str);
    }

    /**
     * Field initialiser runs before onCreate, so registerReceiver there always gets a non-null
     * receiver.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lanmetro.fifi.wxapi.WXPayEntryActivity.ACTION_WXPAY_SUCCESS")) {
                paySuccess();
            }
        }
    };
}

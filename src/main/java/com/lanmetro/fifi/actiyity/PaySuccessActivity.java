/*
 * Confirmation screen opened by OrderPayActivity with the paid amount and order id. initView shows
 * the amount and, through ActivityManager, picks the return button's label depending on whether a
 * LivePlayActivity is open. The same check in onViewClicked decides which screens that button
 * closes. The other button opens OrderInfoActivity for the saved order id.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.view.RoundTextView;

public class PaySuccessActivity extends BaseActivity {
    /**
     * Read with getFloatExtra, so a missing extra or one of another type shows 0.
     */
    public static final String PRICE = "price";
    public static final String ORDER_ID = "orderID";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rtv_to_shop)
    RoundTextView rtvToShop;
    @BindView(R.id.rtv_show_order)
    RoundTextView rtvShowOrder;
    private int orderID;
    private ActivityManager activityManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent.
        orderID = getIntent().getIntExtra(ORDER_ID, 0);
        initView();


    }

    @OnClick({R.id.iv_back, R.id.rtv_to_shop, R.id.rtv_show_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rtv_to_shop:
                // Coming from live play, every activity except MainActivity and LivePlayActivity
                // is closed; otherwise only the order creation and cart screens are closed, and
                // then this one.
                if (activityManager.getActivity(LivePlayActivity.class) != null) {
                    activityManager.finishAllActivityWithOut(MainActivity.class, LivePlayActivity.class);
                } else {
                    activityManager.finishActivity(CreateOrderActivity.class);
                    activityManager.finishActivity(ShopGoodsCarActivity.class);
                }
                finish();
                break;
            case R.id.rtv_show_order:
                startActivity(new Intent(context, OrderInfoActivity.class).putExtra(OrderPayActivity.ORDER_ID, orderID));

                break;
        }
    }

    private void initView() {
        float fl = getIntent().getFloatExtra(PRICE, 0);

        // Example: a price of 12.5 is shown as 实付¥12.50.
        tvPrice.setText(String.format("实付¥%.2f", fl));
        // activityManager is first assigned here, so initView must run before any click can reach
        // onViewClicked.
        activityManager = ActivityManager.getInstance();
        if (activityManager.getActivity(LivePlayActivity.class) != null) {
            rtvToShop.setText("返回直播");
        } else {
            rtvToShop.setText("再逛逛");
        }
    }
}

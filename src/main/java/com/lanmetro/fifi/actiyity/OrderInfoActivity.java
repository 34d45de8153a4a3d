/*
 * Shows one order's details: number, price, creation time, courier name, tracking number and the
 * list of goods. initView sets up the top bar and passes the order id from the intent to getOrder.
 * getOrder fetches the order behind a loading indicator and, on success, hands the result to
 * initData, which fills the views and attaches a goods adapter.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.OrderInfoGoodsAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.OrderInfoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class OrderInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the order id; without it the id falls back to 0 in initView.
     */
    public static final String ORDER_ID = "order_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_yun_name)
    TextView tvYunName;
    @BindView(R.id.tv_yun_no)
    TextView tvYunNo;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        topBar.setTitle(R.string.order_info_title);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        //加载数据
        int orderId = getIntent().getIntExtra(ORDER_ID, 0);
        getOrder(orderId);
    }


    /**
     * Expects a non-null order; express may be null, and in that case both courier fields show a
     * dash.
     */
    private void initData(OrderInfoDTO data) {
        tvOrderNo.setText(data.trade_no);
        tvPrice.setText(StringUtils.priceToString(data.amount));
        tvCreateTime.setText(data.created_at);

        if (data.express == null) {
            tvYunName.setText("-");
            tvYunNo.setText("-");
        } else {
            // An empty or null name or number also shows a dash, so a partly filled express record
            // never leaves a field blank.
            if (TextUtils.isEmpty(data.express.name)) {
                tvYunName.setText("-");
            } else {
                tvYunName.setText(data.express.name);
            }
            if (TextUtils.isEmpty(data.express.express_no)) {
                tvYunNo.setText("-");
            } else {
                tvYunNo.setText(data.express.express_no);
            }

        }

        // A new adapter and layout manager are created for each result, so every load replaces the
        // goods list rather than adding to it.
        OrderInfoGoodsAdapter adapter = new OrderInfoGoodsAdapter(context, data.items);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    private void getOrder(int id) {
        // doFinally hides the indicator whether the request succeeds or fails; errors get only
        // ErrorConsumer's default handling.
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .getOrder(id)
                .compose(ResponseTransformer.<OrderInfoDTO>handleResult())
                .compose(SchedulerProvider.<OrderInfoDTO>getInstance().<OrderInfoDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<OrderInfoDTO>() {
                    @Override
                    public void accept(OrderInfoDTO data) throws Exception {
                        initData(data);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }


}

/*
 * Lists the user's orders under four filter tabs, with paging, cancel and pay actions. The type
 * field holds the filter code of the selected tab: a tab click sets it, and changeType moves the
 * underline and refreshes. The refresh listener then passes type, page and page size to getData.
 * Cancelling goes through a confirm dialog and cancelOrder, and paying opens OrderPayActivity for
 * a result; both reload the list when they report success. Tapping an order opens
 * OrderInfoActivity.
 */
package com.lanmetro.fifi.actiyity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.OrderAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.AboutDialog;
import com.lanmetro.fifi.entry.dto.OrderListItemDTO;
import com.lanmetro.fifi.entry.dto.UpdateResultDTO;
import com.lanmetro.fifi.entry.vo.OrderListItem;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {


    @BindView(R.id.refresh)
    RefushListView<OrderListItem> refresh;
    @BindView(R.id.line_type1)
    View lineType1;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.line_type2)
    View lineType2;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.line_type3)
    View lineType3;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.line_type4)
    View lineType4;
    @BindView(R.id.ll_type4)
    LinearLayout llType4;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Filter code sent with each list request; it starts at 0, the first tab's code.
     */
    private int type = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        ButterKnife.bind(this);
        topBar.setTitle(R.string.order_list_title);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initView();

    }


    /**
     * Tab codes do not follow layout order: the third tab sends 3 and the fourth sends 2.
     * changeType maps each code back to its tab's underline, so the two switches must change
     * together.
     */
    @OnClick({R.id.ll_type1, R.id.ll_type2, R.id.ll_type3, R.id.ll_type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type1:
                type = 0;
                changeType(type);
                break;
            case R.id.ll_type2:
                type = 1;
                changeType(type);
                break;
            case R.id.ll_type3:
                type = 3;
                changeType(type);
                break;
            case R.id.ll_type4:
                type = 2;
                changeType(type);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onPayClick uses; only a successful result reloads the list, so
        // a cancelled payment leaves it as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh.refresh();
        }
    }


    private void initView() {

        refresh.setListAdapter(new OrderAdapter(this, new ArrayList<OrderListItem>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<OrderListItem>() {
            @Override
            public void onRefresh(int p, int maxCount) {
                // Reads type when the refresh fires, so type must be set before refresh is called
                // for the new filter to take effect.
                getData(type, p, maxCount);
            }

            @Override
            public void onItemClick(OrderListItem data, int position) {
                // Opens the detail screen with the order id under its ORDER_ID key.
                startActivity(new Intent(context, OrderInfoActivity.class).putExtra(OrderInfoActivity.ORDER_ID, data.id));
            }
        });

        ((OrderAdapter) refresh.getListAdapter()).setOnButtonClickListener(new OrderAdapter.OnButtonClickListener() {
            @Override
            public void onCancelClick(final OrderListItem data) {
                // The cancel request is sent only if the user confirms in the dialog.
                AboutDialog.cancelOrderDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(data.id);
                    }
                });

            }

            @Override
            public void onPayClick(OrderListItem data) {
                // Passes the id under the literal key "order_id" with request code 1, which
                // onActivityResult checks.
                startActivityForResult(new Intent(context, OrderPayActivity.class).putExtra("order_id", data.id), 1);
            }
        });

        refresh.refresh();

    }


    private void changeType(int t) {
        // All four underlines are hidden first so that only the matching one is shown; a code with
        // no case leaves none visible but still refreshes.
        lineType1.setVisibility(View.INVISIBLE);
        lineType2.setVisibility(View.INVISIBLE);
        lineType3.setVisibility(View.INVISIBLE);
        lineType4.setVisibility(View.INVISIBLE);
        switch (t) {
            case 0:
                lineType1.setVisibility(View.VISIBLE);
                break;
            case 1:
                lineType2.setVisibility(View.VISIBLE);
                break;
            // Code 2 belongs to the fourth tab and 3 to the third: tapping the fourth tab sets
            // type 2, which shows lineType4.
            case 2:
                lineType4.setVisibility(View.VISIBLE);
                break;
            case 3:
                lineType3.setVisibility(View.VISIBLE);
                break;
        }
        refresh.refresh();

    }


    /**
     * Unlike cancelOrder, this request shows no loading dialog.
     */
    private void getData(int type, int p, int maxCount) {
        addDisposable(NetWorkManager.getRequest()
                .getOrderList(type, p, maxCount)
                .compose(ResponseTransformer.<OrderListItemDTO>handleResult())
                .compose(SchedulerProvider.<OrderListItemDTO>getInstance().<OrderListItemDTO>applySchedulers())
                .subscribe(new Consumer<OrderListItemDTO>() {
                    @Override
                    public void accept(OrderListItemDTO data) throws Exception {

                        // A null list pulls nothing. Otherwise the converted items go to pullData
                        // along with the no-orders text and image.
                        if (data.list != null) {
                            List<OrderListItem> items = new ArrayList<>();

                            for (OrderListItemDTO.ListBean bean : data.list) {
                                items.add(bean.transform());
                            }

                            refresh.pullData(items, getString(R.string.no_data_order), R.mipmap.nolist);
                        }



                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // Besides the default error handling, the error is handed to the list's
                        // freshFinish.
                        refresh.freshFinish(throwable);
                    }
                }));
    }


    private void cancelOrder(int id) {
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .cancelOrder(id)
                .compose(ResponseTransformer.<UpdateResultDTO>handleResult())
                .compose(SchedulerProvider.<UpdateResultDTO>getInstance().<UpdateResultDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<UpdateResultDTO>() {
                    @Override
                    public void accept(UpdateResultDTO data) throws Exception {

                        // Only is_update equal to 1 counts as a successful cancel; any other value
                        // leaves the list unchanged.
                        if (data.is_update == 1) {
                            refresh.refresh();
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }


}

/*
 * Shows the user's shopping cart as a paged, refreshable list in which rows can be chosen, their
 * quantities changed, chosen rows deleted, and the choice passed on to order creation. Each page
 * load stores the server's cart total and then selects every loaded row. The adapter's check
 * callback then keeps the select-all icon, the delete button, the price sum and the pay label in
 * step with the choice. Quantity edits and deletes go to the server first and change local state
 * only when the reply reports success. cartsTotal from the last load decides whether a delete
 * sends the whole-cart marker.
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
import com.lanmetro.fifi.adapter.GoodsCarAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.DelFromCartsDTO;
import com.lanmetro.fifi.entry.dto.GoodsCarListDTO;
import com.lanmetro.fifi.entry.dto.StatueResultDTO;
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 商品购物车
 */
public class ShopGoodsCarActivity extends BaseActivity {
    @BindView(R.id.refresh)
    RefushListView<ShopGoodsCarItemVO> refresh;
    @BindView(R.id.iv_all_check)
    ImageView ivAllCheck;
    @BindView(R.id.tv_all_check)
    TextView tvAllCheck;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.rtv_create)
    RoundTextView rtvCreate;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Top-bar delete button; it is hidden whenever no row is chosen.
     */
    View del;
    /**
     * Holds the loaded rows and the choice set that the price sum, delete and order creation all
     * read.
     */
    private GoodsCarAdapter adapter;
    /**
     * Total row count from the last list reply; delete compares it with the loaded row count.
     */
    private long cartsTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_car);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_all_check, R.id.rtv_create, R.id.tv_all_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_all_check:
            case R.id.tv_all_check:
                // Works as a toggle: if every loaded row is chosen the choice is cleared,
                // otherwise all rows are chosen; with no rows loaded both counts are 0, so it
                // takes the clear branch.
                if (adapter.getChoosed().size() == adapter.getCount()) {
                    adapter.chooseClear();
                    ivAllCheck.setImageResource(R.mipmap.icon_greycircle36);
                } else {
                    adapter.chooseAll();
                    ivAllCheck.setImageResource(R.mipmap.icon_checkcircle36);
                }

                break;
            case R.id.rtv_create:
                toCreateOrder();
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        topBar.setTitle(R.string.shop_goods_cart_title);

        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopGoodsCarActivity.this.finish();
            }
        });
        // Created hidden; it only appears once a load or the check callback reports chosen rows.
        del = topBar.addRightTextButton(R.string.delete, 2);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCarGoods();
            }
        });
        del.setVisibility(View.GONE);
        adapter = new GoodsCarAdapter(context, new ArrayList<ShopGoodsCarItemVO>());
        refresh.setListAdapter(adapter);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<ShopGoodsCarItemVO>() {
            @Override
            public void onRefresh(int page, int pageSize) {

                // The list supplies the page and page size; getCar fetches that page and hands the
                // rows back through pullData.
                getCar(page, pageSize);
            }

            @Override
            public void onItemClick(ShopGoodsCarItemVO s, int position) {
            }
        });
        adapter.setOnCheckListener(new GoodsCarAdapter.OnCheckListener() {
            @Override
            public void onCheck(int size, int position) {
                // size is the number of chosen rows: zero hides delete and leaves the icon as it
                // was, size equal to the loaded count shows the checked select-all icon, and any
                // size in between shows the grey one.
                if (size > 0) {
                    del.setVisibility(View.VISIBLE);
                    if (size == adapter.getCount()) {
                        ivAllCheck.setImageResource(R.mipmap.icon_checkcircle36);
                    } else {
                        ivAllCheck.setImageResource(R.mipmap.icon_greycircle36);
                    }
                } else {
                    del.setVisibility(View.GONE);
                }
                refushPrice();
            }

            @Override
            public void onReduceCheck(ShopGoodsCarItemVO vo) {
                // Quantity steps are passed as -1 or +1 deltas, which editCar turns into the new
                // absolute amount.
                editCar(vo, -1);
            }

            @Override
            public void onAddCheck(ShopGoodsCarItemVO vo) {
                editCar(vo, 1);
            }
        });
        // Fills the pay label with the current chosen count before the first load returns.
        rtvCreate.setText(String.format(getString(R.string.shop_goods_cart_pay), adapter.getChoosed().size()));
        refresh.refresh();
    }

    /**
     * 刷新价格
     */
    private void refushPrice() {
        // Sums price times quantity over chosen rows only, e.g. rows at 12.5 x2 and 3 x1 give
        // 28.0.
        float prices = 0;
        for (ShopGoodsCarItemVO item : adapter.getChoosed()) {
            prices = prices + item.price * item.number;
        }
        tvPrice1.setText(StringUtils.priceToString(prices));
        rtvCreate.setText(String.format(getString(R.string.shop_goods_cart_pay), adapter.getChoosed().size()));
    }

    /**
     * 去下单
     */
    private void toCreateOrder() {
        if (adapter.getChoosed().size() > 0) {
            // The chosen rows go to the order screen as one JSON string under the extra key
            // "goodes_list".
            startActivity(new Intent(context, CreateOrderActivity.class).putExtra("goodes_list", JsonUtil.objToString(adapter.getChoosed())));
        } else {
            ToastUtil.showToast(context, getString(R.string.shop_goods_cart_toast_no_goods));
        }

    }

    /**
     * 获取购物车列表
     *
     * @param page
     * @param pageSize
     */
    private void getCar(int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getCartsList(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<GoodsCarListDTO>() {
                    @Override
                    public void accept(GoodsCarListDTO getListDTO) throws Exception {
                        // The server total is both saved for other screens and kept in cartsTotal
                        // for the delete decision.
                        SharedPreferenceHelper.saveCartsNumber(getListDTO.pagination.total);
                        cartsTotal = getListDTO.pagination.total;
                        refresh.pullData(getListDTO.transformShopGoodsCarItemList(), getString(R.string.no_data_cart), R.mipmap.emptycart);
                        // Every page that returns rows selects all loaded rows and shows delete,
                        // so the cart opens fully chosen.
                        if (getListDTO.list.size() > 0) {
                            del.setVisibility(View.VISIBLE);
                            ivAllCheck.setImageResource(R.mipmap.icon_checkcircle36);
                            adapter.chooseAll();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // On failure the list is told to end its refresh state with the error.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    /**
     * 删除商品
     */
    private void delCarGoods() {
        showLoading();
        // Builds a comma-joined id list, e.g. chosen ids 5 and 9 give "5,9," before trimming.
        StringBuffer stringBuffer = new StringBuffer();
        // When every row of the whole cart is loaded and chosen, the literal "all" is sent instead
        // of listing each id, so the server removes the whole cart.
        if (adapter.getChoosed().size() == adapter.getCount() && adapter.getCount() == cartsTotal) {
            stringBuffer.append("all,");
        } else {
            for (ShopGoodsCarItemVO item : adapter.getChoosed()) {
                stringBuffer.append(item.id);
                stringBuffer.append(",");
            }
        }
        String cartsId = stringBuffer.toString();
        // Drops the trailing comma that every branch leaves, so "5,9," becomes "5,9" and "all,"
        // becomes "all".
        cartsId = cartsId.substring(0, cartsId.length() - 1);
        addDisposable(NetWorkManager.getRequest().delFromCarts(cartsId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<DelFromCartsDTO>() {
                    @Override
                    public void accept(DelFromCartsDTO d) throws Exception {
                        // Only a reply with is_delete equal to 1 clears the choice, saves the new
                        // total and reloads; any other value leaves the screen unchanged.
                        if (d.is_delete == 1) {
                            SharedPreferenceHelper.saveCartsNumber(d.total);
                            adapter.chooseClear();
                            del.setVisibility(View.GONE);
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

    /**
     * 修改购物车
     *
     * @param shopGoodsCarItemVO
     * @param num
     */
    private void editCar(ShopGoodsCarItemVO shopGoodsCarItemVO, int num) {
        showLoading2();
        // Sends the new absolute quantity, e.g. number 3 with a -1 step sends 2, without touching
        // the local row yet.
        addDisposable(NetWorkManager.getRequest().editCarts(shopGoodsCarItemVO.id, shopGoodsCarItemVO.number + num)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<StatueResultDTO>() {
                    @Override
                    public void accept(StatueResultDTO d) throws Exception {
                        if (d.is_success == 1) {
                            // The local quantity changes only after the server confirms, so a
                            // failed edit keeps the old number.
                            shopGoodsCarItemVO.number += num;
                            refresh.refreshItem(shopGoodsCarItemVO);
                            // The edited row may be chosen, so the total and the pay label are
                            // recomputed.
                            refushPrice();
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

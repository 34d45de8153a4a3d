/*
 * Shows a checkout screen for cart items passed in as JSON, totals their price and places an order
 * for them. onCreate binds the views and calls initView, which parses the items, fills the goods
 * list and sums price times quantity before it requests the default address from the server. The
 * address field is shared state: the server response and the address picker result both write it
 * and call initAddress to redraw the panel. createOrder reads that address together with the
 * parsed items. A successful order opens the payment screen with the order id the server returns.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.CreateOrderGoodsListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.ConfirmOrderDTO;
import com.lanmetro.fifi.entry.dto.ConfirmOrderResultDTO;
import com.lanmetro.fifi.entry.dto.UserAddressListDTO;
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.entry.vo.UserAddressVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单
 */
public class CreateOrderActivity extends BaseActivity {
    @BindView(R.id.tv_addr1)
    TextView tvAddr1;
    @BindView(R.id.tv_addr2)
    TextView tvAddr2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.refresh)
    RefushListView refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rtv_def)
    RoundTextView rtvDef;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.rtv_create)
    RoundTextView rtvCreate;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_price_yun)
    TextView tvPriceYun;
    /**
     * Intent extra key under which the caller passes the cart items as a JSON array string;
     * initView parses it.
     */
    public static final String GOODS_LIST = "goodes_list";
    /**
     * Address the order ships to; null until the default address arrives or the user picks one,
     * and createOrder refuses to run while it is null.
     */
    private UserAddressVO address;
    /**
     * Cart items parsed from the GOODS_LIST extra; stays null if the extra is missing or cannot be
     * parsed, which initView and createOrder both check.
     */
    private List<ShopGoodsCarItemVO> shopGoodsCarItemVOS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.rl_address, R.id.rtv_create, R.id.rl_empty})
    public void onViewClicked(View view) {
        // The filled address panel and the empty placeholder open the same address picker, so the
        // user can set or change the address from either state; request code 1 is matched in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.rl_address:
            case R.id.rl_empty:
                startActivityForResult(new Intent(this, AddressListActivity.class), 1);
                break;
            case R.id.rtv_create:
                createOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the address list (request 1) replaces the address, read from
        // the "address" serializable extra; a cancelled pick keeps the current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            address = (UserAddressVO) data.getSerializableExtra("address");
            initAddress();
        }
    }

    private void initView() {
        String le = getIntent().getStringExtra(GOODS_LIST);
        // The TypeToken keeps the element type ShopGoodsCarItemVO, so the parsed list holds typed
        // items rather than generic maps.
        shopGoodsCarItemVOS = JsonUtil.jsonToObj(le, new TypeToken<List<ShopGoodsCarItemVO>>() {
        }.getType());
        topBar.setTitle(R.string.create_order_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts empty and the items are pushed in through pullData below, so the list
        // stays empty when no items were passed.
        refresh.setListAdapter(new CreateOrderGoodsListAdapter(context, new ArrayList<>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener() {
            @Override
            public void onRefresh(int page, int type) {
                // The goods list is fixed for this screen, so a pull-to-refresh just reports
                // completion with no new data.
                refresh.freshFinish(null);
            }

            @Override
            public void onItemClick(Object obj, int position) {

            }
        });
        if (shopGoodsCarItemVOS != null) {
            refresh.pullData(shopGoodsCarItemVOS);
        }

        // Sums unit price times quantity in a float: items at 12.5 × 2 and 3 × 1 give 28, which
        // StringUtils formats for display; a missing list shows 0.
        float price = 0;
        if (shopGoodsCarItemVOS != null) {
            for (ShopGoodsCarItemVO v : shopGoodsCarItemVOS) {
                price += v.price * v.number;
            }
        }
        tvPrice1.setText(StringUtils.priceToString(price));

        getAddress();
    }

    private void initAddress() {
        // Switches between the empty placeholder and the filled panel, so exactly one of the two
        // is visible after each call.
        if (address == null) {
            rlEmpty.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            rlAddress.setVisibility(View.VISIBLE);
            tvAddr1.setText(address.province + address.city + address.area);
            tvAddr2.setText(address.address_detail);
            tvName.setText(address.userName);
            // Masks the middle of the phone number by keeping the first 3 characters and
            // everything from index 7: "13812345678" becomes "138****5678". The number needs at
            // least 7 characters, or substring throws.
            tvPhone.setText(address.phone.substring(0, 3) + "****" + address.phone.substring(7));
            // is_default equal to 1 shows the default badge; any other value hides it.
            if (address.is_default == 1) {
                rtvDef.setVisibility(View.VISIBLE);
            } else {
                rtvDef.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Requests the user's default address; the loading indicator is shown before subscribing and
     * hidden in doFinally, which runs after success and after an error.
     */
    private void getAddress() {
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .getDefaultAddress()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<UserAddressListDTO.ListBean>() {
                               @Override
                               public void accept(UserAddressListDTO.ListBean orderListBeans) throws Exception {
                                   // A null result leaves the address unchanged, but initAddress
                                   // still runs, so the empty placeholder shows when no address is
                                   // known.
                                   if (orderListBeans != null) {
                                       address = orderListBeans.transform();
                                   }
                                   initAddress();
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors get ErrorConsumer's default handling and leave the
                                   // address panel as it was.
                                   super.accept(throwable);
                               }
                           }
                ));
    }


    private void createOrder() {
        // An address is required first, and without one a toast asks the user to choose it; an
        // empty or missing item list returns without any message.
        if (address == null) {
            ToastUtil.showToast(context, getString(R.string.create_order_choose_addr));
            return;
        }
        if (shopGoodsCarItemVOS == null || shopGoodsCarItemVOS.size() < 1) {
            return;
        }

        List<ConfirmOrderDTO> dtos = new ArrayList<>();
        // Each cart item becomes one ConfirmOrderDTO carrying its SKU, quantity, cart entry id
        // (the item's id) and live room id; the whole list is sent as a single JSON string
        // together with the address id.
        for (ShopGoodsCarItemVO v : shopGoodsCarItemVOS) {
            ConfirmOrderDTO dto = new ConfirmOrderDTO();

            dto.sku_id = v.sku_id;
            dto.number = v.number;
            dto.cart_id = v.id;
            dto.live_id = v.liveRoomID;
            dtos.add(dto);
        }

        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .confirmOrder(new Gson().toJson(dtos), address.id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ConfirmOrderResultDTO>() {
                               @Override
                               public void accept(ConfirmOrderResultDTO orderListBeans) throws Exception {
                                   // On success the payment screen opens with the server's order
                                   // id, and this screen stays in the back stack.
                                   startActivity(new Intent(context,OrderPayActivity.class)
                                           .putExtra("order_id",orderListBeans.order_id));
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   super.accept(throwable);
                               }
                           }
                ));
    }

}

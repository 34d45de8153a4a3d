/*
 * Shows one shop item and lets the user pick a spec and quantity, then add it to the cart or go
 * straight to ordering. onCreate reads the item and live-room ids from the Intent and requests the
 * item details. The reply is kept in goodsInfo and drawn by initView: prices, title, image banner
 * and description page. The spec dialog from showTypeDlg writes the chosen Sku and count into
 * choosedSku and choosedNum, and the add-to-cart and buy buttons reuse them; until a choice
 * exists, those buttons open the dialog instead. The cart badge is read from shared preferences on
 * every onResume and again after a successful add.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.ImageBannerAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.ShopGoodsTypeDialog;
import com.lanmetro.fifi.entry.dto.AddIntoCartsDTO;
import com.lanmetro.fifi.entry.dto.ShopGoodsInfoDTO;
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.MultiLanguageUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.NoScrollWebView;
import com.lanmetro.fifi.view.RoundTextView;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the item id; a missing or zero id makes getGoodsInfo close the screen.
     */
    public static final String GOODS_ID = "goods_id";
    /**
     * Intent extra key for the live-room id, which is sent with each cart add and set on the order
     * item; when absent it defaults to 0.
     */
    public static final String LIVE_ID = "live_id";
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rtv_img_index)
    RoundTextView rtvImgIndex;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.webview)
    NoScrollWebView webview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Image URLs for the banner, filled from the item's images in initView.
     */
    private List<String> paths = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rtv_car_number)
    RoundTextView rtvCarNumber;
    @BindView(R.id.rl_car)
    RelativeLayout rlCar;
    @BindView(R.id.rtv_add_to_car)
    RoundTextView rtvAddToCar;
    @BindView(R.id.rtv_buy)
    RoundTextView rtvBuy;

    private int goods_id;
    private int liveID;
    /**
     * Stays null until the details request succeeds, so showTypeDlg does nothing before then, and
     * with it the type, add and buy actions.
     */
    private ShopGoodsInfoDTO goodsInfo;

    /**
     * Both stay unset (null and 0) until a dialog callback fills them, and the add and buy buttons
     * check them before reusing them.
     */
    private Sku choosedSku; // 选择的规格
    private int choosedNum; // 选择的数量


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language step runs only on API 24 and up, and always before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MultiLanguageUtils.setAppLanguage(context, MultiLanguageUtils.getAppLocale(context));
        }
        setContentView(R.layout.activity_shop_goods_info);
        // Binding must follow setContentView because ShopGoodsInfoActivity_ViewBinding looks up
        // every view in the window's decor view and fails when a required one is missing.
        ButterKnife.bind(this);
        // getIntExtra falls back to 0, which getGoodsInfo treats as no item.
        goods_id = getIntent().getIntExtra(GOODS_ID, 0);
        liveID = getIntent().getIntExtra(LIVE_ID, 0);
        getGoodsInfo(goods_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, not only once, so the badge always shows the count
        // currently stored in preferences.
        initCarts();
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rl_car, R.id.ll_type, R.id.rtv_add_to_car, R.id.rtv_buy})
    public void onViewClicked(View view) {
        // iv_share and rl_car only open other screens; ll_type always opens the spec dialog, which
        // is a no-op before the details have loaded.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                startActivity(new Intent(context, ShareActivity.class));
                break;
            case R.id.rl_car:
                startActivity(new Intent(context, ShopGoodsCarActivity.class));
                break;
            case R.id.ll_type:
                showTypeDlg(goodsInfo);
                break;
            case R.id.rtv_add_to_car:
                // With no chosen spec, or a count of 0 or less, the tap opens the spec dialog
                // instead of sending anything; the buy case below follows the same rule.
                if (choosedSku == null || choosedNum <= 0)
                    showTypeDlg(goodsInfo);
                else {
                    addIntoCarts(choosedSku.getId(), choosedNum, liveID);
                }
                break;
            case R.id.rtv_buy:
                if (choosedSku == null || choosedNum <= 0)
                    showTypeDlg(goodsInfo);
                else {
                    buyGoods(choosedSku, choosedNum);
                }
                break;
        }

    }

    private void initView(final ShopGoodsInfoDTO data) {
        // A two-entry range with different ends prints both ends, e.g. [10, 25] gives
        // priceToString(10) + " - " + priceToString(25); equal ends, or any other list size, fall
        // back to the single price.
        if (data.price_range.size() == 2 && !data.price_range.get(0).equals(data.price_range.get(1)))
            tvPrice.setText(StringUtils.priceToString(data.price_range.get(0).floatValue()) + " - " + StringUtils.priceToString(data.price_range.get(1).floatValue()));
        else
            tvPrice.setText(StringUtils.priceToString(data.price));

        // The original price is hidden when it is 0 or less or equals the current price; e.g.
        // price 80 with original 100 shows "¥" plus the formatted 100, struck through.
        if (data.original_price <= 0 || data.price == data.original_price)
            tvPrice1.setVisibility(View.GONE);
        else {
            tvPrice1.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString("¥" + StringUtils.priceToString(data.original_price));
            // The strike covers the whole text, currency sign included.
            sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice1.setText(sp);
        }
        tvTitle.setText(data.title);
        for (ShopGoodsInfoDTO.ImagesBean bean : data.images
        ) {
            paths.add(bean.image);
        }
        banner.isAutoLoop(false);
        banner.setAdapter(new ImageBannerAdapter(paths));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the third of five images shows "3/5".
                rtvImgIndex.setText((position + 1) + "/" + data.images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener writes the counter only when a page is selected, so the starting value is
        // set here.
        rtvImgIndex.setText("1/" + data.images.size());
        // 初始化WebView
        WebSettings settings = webview.getSettings();
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setSupportZoom(true);//设置支持缩放
        settings.setBuiltInZoomControls(false);//设置是否出现缩放工具
        settings.setBlockNetworkImage(false);//支持 image
        settings.setUseWideViewPort(true);//支持viewport
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);//自适应屏幕  
        settings.setAppCacheEnabled(true);//启用应用缓存
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // The description field is loaded as a URL, not as inline HTML.
        webview.loadUrl(data.description);
    }

    /**
     * 初始化购物车显示
     */
    private void initCarts() {
        // The count is read from shared preferences, which addIntoCarts updates after a successful
        // add; zero or below hides the badge.
        int cartsNumber = SharedPreferenceHelper.getCartsNumber();
        if (cartsNumber > 0) {
            rtvCarNumber.setText(cartsNumber + "");
            rtvCarNumber.setVisibility(View.VISIBLE);
        } else {
            rtvCarNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商品详情
     *
     * @param goodsId
     */
    private void getGoodsInfo(int goodsId) {
        // 0 is the default from onCreate when no id was passed, so the screen closes without
        // sending a request.
        if (goodsId == 0) {
            finish();
            return;
        }
        showLoading();
        addDisposable(NetWorkManager.getRequest().getGoodsInfo(goodsId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ShopGoodsInfoDTO>() {
                    @Override
                    public void accept(ShopGoodsInfoDTO data) throws Exception {
                        // Stored before initView so showTypeDlg can use it once the screen is
                        // drawn.
                        goodsInfo = data;
                        initView(data);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors go only to ErrorConsumer's own handling; nothing else on this
                        // screen changes.
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * 选择规格弹窗
     *
     * @param data
     */
    private void showTypeDlg(ShopGoodsInfoDTO data) {
        if (data == null)
            return;
        // Each call builds a new dialog from the item's SKUs and pre-selects the first one from a
        // second transformSkuList call; the user's earlier choice is not passed back in.
        new ShopGoodsTypeDialog(this)
                .setSkus(data.transformSkuList())
                .setSelectedSku(data.transformSkuList().get(0))
                .setOnTypeChooseListener(new ShopGoodsTypeDialog.OnTypeChooseListener() {
                    @Override
                    public void onChooseClick(Sku sku, int num) {
                        // Each attribute value is followed by a space, e.g. "Red" and "L" give
                        // "Red L ", shown in tvType; all three callbacks build the same text.
                        StringBuffer type = new StringBuffer();
                        for (SkuAttribute skuAttribute : sku.getAttributes()) {
                            type.append(skuAttribute.getValue()).append(" ");
                        }
                        tvType.setText(type.toString());

                        choosedSku = sku;
                        // Only records the choice; nothing is sent until add or buy is tapped.
                        choosedNum = num;
                    }

                    @Override
                    public void onAddCarClick(Sku sku, int num) {
                        StringBuffer type = new StringBuffer();
                        for (SkuAttribute skuAttribute : sku.getAttributes()) {
                            type.append(skuAttribute.getValue()).append(" ");
                        }
                        tvType.setText(type.toString());

                        choosedSku = sku;
                        choosedNum = num;
                        // The choice is saved first, so later taps on the add and buy buttons
                        // reuse it.
                        addIntoCarts(choosedSku.getId(), choosedNum, liveID);
                    }

                    @Override
                    public void onToByClick(Sku sku, int num) {
                        StringBuffer type = new StringBuffer();
                        for (SkuAttribute skuAttribute : sku.getAttributes()) {
                            type.append(skuAttribute.getValue()).append(" ");
                        }
                        tvType.setText(type.toString());

                        choosedSku = sku;
                        choosedNum = num;
                        // Same saving step, then opens the order screen directly, without going
                        // through the cart.
                        buyGoods(choosedSku, choosedNum);
                    }
                }).create();
    }

    /**
     * 添加商品到购物车
     *
     * @param skuId
     * @param num
     * @param liveID
     */
    private void addIntoCarts(String skuId, int num, int liveID) {
        // The loading view stays up until doFinally hides it.
        showLoading();
        addDisposable(NetWorkManager.getRequest().addIntoCarts(skuId, num, liveID)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<AddIntoCartsDTO>() {
                    @Override
                    public void accept(AddIntoCartsDTO data) throws Exception {
                        // Only is_success equal to 1 counts as added; any other value shows the
                        // failure toast and leaves the stored count unchanged.
                        if (data.is_success == 1) {
                            // The total from the reply replaces the stored cart count, then
                            // initCarts redraws the badge from it.
                            SharedPreferenceHelper.saveCartsNumber(data.total);
                            initCarts();
                            ToastUtil.showToast(context, getString(R.string.shop_goods_info_toast_add_success));
                        } else
                            ToastUtil.showToast(context, getString(R.string.shop_goods_info_toast_add_fail));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);

                    }
                }));
    }

    /**
     * 创建订单
     *
     * @param sku
     * @param num
     */
    private void buyGoods(Sku sku, int num) {
        // Unlike the dialog text, these values are joined with ";".
        StringBuffer type = new StringBuffer();
        for (SkuAttribute skuAttribute : sku.getAttributes()) {
            type.append(";" + skuAttribute.getValue());
        }
        // substring(1) drops the leading ";", so attributes "Red" and "L" become "Red;L"; with no
        // attribute the text is empty.
        ShopGoodsCarItemVO bean = new ShopGoodsCarItemVO(goodsInfo, sku, num, type.length() > 0 ? type.substring(1) : "", goodsInfo.tags);
        bean.setLiveRoomID(liveID);
        List<ShopGoodsCarItemVO> list = new ArrayList<>();
        list.add(bean);
        // The order screen receives a one-item list serialized to JSON under the key
        // "goodes_list".
        startActivity(new Intent(context, CreateOrderActivity.class).putExtra("goodes_list", JsonUtil.objToString(list)));
    }
}

/*
 * Builds the shop home screen from a grid with a header and fills it from four sources: banners,
 * categories and pages of goods from the server, and the cart count stored on the device.
 * onCreateView binds the fields with ButterKnife and runs initView. initView inflates the header
 * into the grid, sets up the category tabs starting with a local all tab, and starts the first
 * goods load. Choosing a tab stores its id in the type adapter and reloads the grid, whose refresh
 * listener calls getGoods with that id for each page. The cart badge is redrawn on resume and
 * whenever the fragment is shown again.
 */
package com.lanmetro.fifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ShopGoodsCarActivity;
import com.lanmetro.fifi.actiyity.ShopGoodsInfoActivity;
import com.lanmetro.fifi.actiyity.ShopSearchActivity;
import com.lanmetro.fifi.adapter.GoodsItemAdapter;
import com.lanmetro.fifi.adapter.GoodsTypeAdapter;
import com.lanmetro.fifi.adapter.ImageBannerAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.entry.dto.ShopBannerDTO;
import com.lanmetro.fifi.entry.dto.ShopGoodsTypesDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.view.BannerRefushGridView;
import com.lanmetro.fifi.view.RefushGridView;
import com.lanmetro.fifi.view.RoundTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: banners and category tabs above the goods grid, with search and the cart badge on top.
 */
public class ShopFragment extends BaseFragment {
    ImageView ivSearch;
    TextView etSearch;
    BannerRefushGridView refresh;
    ImageView ivCar;
    RoundTextView rtvCar;
    RelativeLayout rlCar;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    private Unbinder unbinder;
    private Banner banner;
    private GoodsTypeAdapter typeAdapter;
    /**
     * Tab data shared by the type adapter and the tab click handler; index 0 is the local all tab,
     * and categories from the server are appended after it.
     */
    private final List<ShopGoodsTypesDTO.ListBean> types = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // Binding must happen before initView, which uses the bound grid.
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored count on every resume.
        initCarts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onResume, so the badge is also refreshed
        // when the fragment becomes visible.
        if (!hidden) {
            initCarts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * The search icon and the search text open the same search screen, the cart area opens the
     * cart, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.et_search:
                startActivity(new Intent(context, ShopSearchActivity.class));
                break;
            case R.id.rl_car:
                startActivity(new Intent(context, ShopGoodsCarActivity.class));
                break;
        }
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent because the grid adds it as its header.
        View head = inflater.inflate(R.layout.layout_shop_head, null);
        banner = head.findViewById(R.id.banner);
        RecyclerView rvType = head.findViewById(R.id.recyclerView);
        refresh.addHeadView(head);
        // Tab id 0 is every category: the adapter starts on it and getGoods takes 0 as no filter.
        ShopGoodsTypesDTO.ListBean all = new ShopGoodsTypesDTO.ListBean();
        all.title = getString(R.string.shop_type_all);
        types.add(all);
        typeAdapter = new GoodsTypeAdapter(context, types);
        rvType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvType.setAdapter(typeAdapter);
        typeAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // Stores the chosen tab's id in the adapter, where onRefresh reads the filter
                // from, then reloads the grid.
                typeAdapter.setType(types.get(position).id);
                refresh.refresh();
            }
        });
        refresh.setListAdapter(new GoodsItemAdapter(context, new ArrayList<GoodsListDTO.ListBean>()), 2);
        refresh.setOnRefreshListener(new RefushGridView.OnRefreshListener<GoodsListDTO.ListBean>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // The grid supplies the page and its size; the category is read from the adapter
                // at request time, so a tab change applies from the next load on.
                getGoods(typeAdapter.getType(), page, pageSize);
            }

            @Override
            public void onItemClick(GoodsListDTO.ListBean bean, int position) {
                // Opens the goods detail with the tapped item's id.
                startActivity(new Intent(context, ShopGoodsInfoActivity.class).putExtra(ShopGoodsInfoActivity.GOODS_ID, bean.id));
            }
        });
        // These three requests run concurrently, so goods for the all tab may arrive before the
        // server categories are added to the tabs.
        getBanners();
        getCategories();
        refresh.refresh();
    }

    private void initCarts() {
        int cartsNumber = SharedPreferenceHelper.getCartsNumber();
        // A count of 0 or less hides the badge; otherwise it shows the number, so 3 shows as 3.
        if (cartsNumber > 0) {
            // Adding an empty string makes the argument text, so setText is not given an int that
            // it would treat as a resource id.
            rtvCar.setText(cartsNumber + "");
            rtvCar.setVisibility(View.VISIBLE);
        } else {
            rtvCar.setVisibility(View.GONE);
        }
    }

    private void getBanners() {
        addDisposable(NetWorkManager.getRequest().getShopBanners()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<List<ShopBannerDTO>>() {
                    // data is final so the click listener can index it; banner positions match the
                    // list because the images were added in the same order.
                    @Override
                    public void accept(final List<ShopBannerDTO> data) throws Exception {
                        List<String> images = new ArrayList<>();
                        for (ShopBannerDTO bean : data) {
                            images.add(bean.image);
                        }
                        banner.setAdapter(new ImageBannerAdapter(images));
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object image, int position) {
                                // A banner click opens the goods detail for that banner's good_id.
                                startActivity(new Intent(context, ShopGoodsInfoActivity.class).putExtra(ShopGoodsInfoActivity.GOODS_ID, data.get(position).good_id));
                            }
                        });
                    }
                }, new ErrorConsumer() {
                }));
    }

    private void getCategories() {
        addDisposable(NetWorkManager.getRequest().getCategories()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ShopGoodsTypesDTO>() {
                    @Override
                    public void accept(ShopGoodsTypesDTO data) throws Exception {
                        // Appended after the all tab; a second call would append the same
                        // categories again.
                        types.addAll(data.list);
                        typeAdapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                }));
    }

    private void getGoods(int type, int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getGoods(type, page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<GoodsListDTO>() {
                    @Override
                    public void accept(GoodsListDTO data) throws Exception {
                        // Hands the page's list to the grid.
                        refresh.pullData(data.list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the shared error handling, the error is also passed to the grid.
                        refresh.freshFinish(throwable);
                    }
                }));
    }
}

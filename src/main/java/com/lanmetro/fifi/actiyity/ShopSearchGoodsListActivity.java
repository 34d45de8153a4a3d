/*
 * Shows a paged grid of goods that match a search text passed in the intent. The grid asks for
 * pages through its refresh listener. Each request sends the text and page to the search endpoint,
 * then hands either the list or the error back to the same grid. Tapping an item opens the goods
 * details screen with that item's id.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.GoodsItemAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushGridView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShopSearchGoodsListActivity extends BaseActivity {
    /**
     * Intent extra key for the search text. If the extra is absent, search stays null and is sent
     * to the request unchanged.
     */
    public static final String SEARCH = "search";
    @BindView(R.id.refresh)
    RefushGridView<GoodsListDTO.ListBean> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private String search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search_goods_list);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * The adapter and listener are installed before refresh() so that the first page request has
     * somewhere to go.
     */
    private void initView() {
        search = getIntent().getStringExtra(SEARCH);
        topBar.setTitle(R.string.search_goods);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts with an empty list, and rows arrive later through pullData.
        refresh.setListAdapter(new GoodsItemAdapter(context, new ArrayList()), 2);
        refresh.setOnRefreshListener(new RefushGridView.OnRefreshListener<GoodsListDTO.ListBean>() {
            @Override
            public void onRefresh(int pageNo, int pageSize) {
                // The grid supplies page number and size, and every page reuses the text read once
                // from the intent.
                searchGoods(search, pageNo, pageSize);
            }

            @Override
            public void onItemClick(GoodsListDTO.ListBean bean, int postion) {
                // The details screen receives the id under the literal key "goods_id".
                startActivity(new Intent(context, ShopGoodsInfoActivity.class).putExtra("goods_id", bean.id));
            }
        });
        // Triggers the first load, which comes back through onRefresh above.
        refresh.refresh();
    }

    private void searchGoods(String name, int pageNo, int pageSize) {
        // The subscription is handed to the base activity through addDisposable. The grid is
        // updated from the callbacks on the thread chosen by applySchedulers.
        addDisposable(NetWorkManager.getRequest().searchGoods(name, pageNo, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<GoodsListDTO>() {
                    @Override
                    public void accept(GoodsListDTO data) throws Exception {
                        // The message string and image resource are passed to the grid together
                        // with the page's list.
                        refresh.pullData(data.list,getString(R.string.search_goods_toast_msg),R.mipmap.noproducts);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the base error handling runs, the same error is passed to the grid
                        // through freshFinish.
                        refresh.freshFinish(throwable);
                    }
                }));
    }
}

/*
 * Shows sensor help pages: a horizontal list of help categories loaded from the server, with the
 * selected category's URL shown in a WebView. It also has a back button and a button that opens
 * the shop page for a goods item. onCreate reads the goods id from the intent before initView,
 * which sets up the list, configures the WebView and starts getCategories. After the categories
 * load, the first one is selected and shown; tapping another marks it selected in the adapter and
 * loads its URL.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.SensorHelpTypeAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.SensorHelpTypeDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SensorHelpActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.left_button)
    ImageView leftButton;

    private SensorHelpTypeAdapter adapter;
    private List<SensorHelpTypeDTO> typeList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_help);
        ButterKnife.bind(this);
        // Defaults to 0 when the starting intent carries no GOODS_ID extra.
        goods_id=getIntent().getIntExtra(GOODS_ID,0);
        initView();
    }

    /**
     * Extra key read from this screen's intent and written again when opening
     * ShopGoodsInfoActivity.
     */
    public static final String GOODS_ID="goods_id";
    private int goods_id;
    @OnClick({R.id.left_button, R.id.tv_goto_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_goto_buy:
                // Forwards the goods id unchanged, including 0 when none was given.
                startActivity(new Intent(context, ShopGoodsInfoActivity.class).putExtra(GOODS_ID,goods_id));
                break;
        }
    }

    private void initView() {
        typeList = new ArrayList<>();
        adapter = new SensorHelpTypeAdapter(context, typeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int i) {
                // Marks the tapped category as selected by its id, then shows its page.
                adapter.setType(typeList.get(i).id);
                webview.loadUrl(typeList.get(i).url);
            }
        });
        // Settings the help pages load under: JavaScript and DOM storage on, zoom allowed without
        // on-screen controls, and a wide viewport shown in overview mode.
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Runs last because the response writes into both the adapter and the WebView, which must
        // be ready by then.
        getCategories();
    }

    private void getCategories(){
        // The loading indicator is hidden in doFinally, so it goes away on success and on error
        // alike.
        showLoading();
        addDisposable(NetWorkManager.getRequest().getSensorHelp()
                .compose(ResponseTransformer.<List<SensorHelpTypeDTO>>handleResult())
                .compose(SchedulerProvider.getInstance().<List<SensorHelpTypeDTO>>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<List<SensorHelpTypeDTO>>() {
                    @Override
                    public void accept(List<SensorHelpTypeDTO> list) throws Exception {
                        // Replaces the contents instead of appending, so a repeated load never
                        // duplicates categories; the list stays the adapter's own instance.
                        typeList.clear();
                        typeList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // An empty response leaves the WebView untouched; otherwise the first
                        // category is selected and shown.
                        if (typeList.size()>0){
                            adapter.setType(typeList.get(0).id);
                            webview.loadUrl(typeList.get(0).url);
                        }
                    }
                },new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only ErrorConsumer's default handling runs; no category gets selected
                        // and the WebView loads nothing.
                        super.accept(throwable);
                    }
                }));
    }
}

/*
 * Shows a bottom sheet of up to 100 goods and lets the host toggle which one is promoted. The list
 * is fetched once, when the popup is created. The field goodsID is the only shared state.
 * changeGoods writes it from outside and redraws the rows, and each row compares its item id with
 * it to choose its button text, its selected state and what a tap sends. A tap never changes
 * goodsID itself, so a row flips only after changeGoods is called again.
 */
package com.lanmetro.fifi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseBottomPopupView;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.LiveGoodsListDTO;
import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.websocket.FiFiIWebSocketClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 带货: the host's goods for the live. Choosing one sends it to the room (FiFiIWebSocketClient.setGoods), choosing
 * the promoted one again takes it off (goods id 0); the room's echo marks the promoted one through changeGoods.
 */
public class DaihuoBottomPopupView extends BaseBottomPopupView {
    /**
     * Id of the promoted goods, 0 when none; written only by changeGoods and read by every row
     * when it binds.
     */
    private int goodsID;
    /**
     * Null until onCreate runs, which is why changeGoods checks it before redrawing.
     */
    private GoodsAdapter adapter;

    public DaihuoBottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_daihuo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = getPopupContentView().findViewById(R.id.recyclerView);
        // Starts empty; the request below fills it.
        adapter = new GoodsAdapter(getContext(), new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Asks for page 1 with 100 per page, so at most the first 100 goods are listed; the first
        // argument is passed as null. The subscription is handed to addDisposable.
        addDisposable(NetWorkManager.getRequest().getLivesGoodsList(null, 1, 100)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<LiveGoodsListDTO>() {
                    @Override
                    public void accept(LiveGoodsListDTO dto) throws Exception {
                        // Replaces the rows with the response list; each row is bound against the
                        // goodsID current at that moment.
                        adapter.updateData(dto.list);
                    }
                }, new ErrorConsumer() {
                }));
    }

    /**
     * The goods now promoted in the room, null for none.
     */
    public void changeGoods(LiveRoomGoodsVO goods) {
        // A null argument stores 0, the same value a tap on the promoted row sends to take it off.
        goodsID = goods == null ? 0 : goods.id;
        // changeGoods may come before onCreate has built the adapter; the stored id is then used
        // when the rows are first bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class GoodsAdapter extends BaseRecyclerAdapter<LiveGoodsListDTO.ListBean> {

        GoodsAdapter(Context context, List<LiveGoodsListDTO.ListBean> list) {
            super(context, R.layout.item_daihuo_goods, list);
        }

        @Override
        protected void bindData(BaseViewHolder holder, LiveGoodsListDTO.ListBean item, int position) {
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvPrice = holder.getView(R.id.tv_price);
            TextView tvChoose = holder.getView(R.id.tv_choose);
            GlideUtils.loadRoundImg(ivImg, item.cover_image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
            tvTitle.setText(item.title);
            tvPrice.setText(StringUtils.priceToString(item.price));
            // Example: with goodsID 12, the row for item 12 shows the cancel text and is selected,
            // and every other row shows the choose text.
            tvChoose.setText(item.id == goodsID ? R.string.daihuo_cancel : R.string.daihuo_choose);
            tvChoose.setSelected(item.id == goodsID);
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a socket client the tap does nothing.
                    FiFiIWebSocketClient client = FiFiIWebSocketClient.getmFiFiWebSocketClient();
                    if (client != null) {
                        // Sends 0 when this item is the promoted one and the item's own id
                        // otherwise; goodsID itself is left as it is.
                        client.setGoods(item.id == goodsID ? 0 : item.id);
                    }
                }
            });
        }
    }
}

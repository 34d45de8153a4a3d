/*
 * Shows a live room's ranking of givers with the current user's own row below it, and reloads both
 * from the server each time the popup shows. The caller sets the live id, and for a viewer the
 * activity, before the popup is created. onCreate finds the views and sets the gift button's
 * visibility from whether an activity was given, and onShow triggers getRank. hideMine may be
 * called before or after creation: it records a flag that onCreate applies, and it also hides the
 * row at once if the row already exists.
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
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.adapter.FiPowerRankListAdapter;
import com.lanmetro.fifi.base.BaseBottomPopupView;
import com.lanmetro.fifi.entry.dto.FiPowerRankDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 直播间动力榜: the live's first 100 givers and my own place. The host's popup hides my row; a viewer's offers
 * the gift list.
 */
public class FiPowerBottomPopupView extends BaseBottomPopupView {
    /**
     * Sent as the room of the rank request; 0 until setLiveID is called.
     */
    private int liveID;
    /**
     * Null hides the send-gift button; it must be set before onCreate for the button to appear.
     */
    private LivePlayActivity activity;
    /**
     * Remembers a hideMine call made before the views exist, so onCreate can still hide the row.
     */
    private boolean mineHidden = false;
    private FiPowerRankListAdapter adapter;
    private View llMine;
    private TextView tvMyRank;
    private ImageView ivMyHead;
    private TextView tvMyName;
    private TextView tvMyFi;
    private TextView tvSendGift;

    public FiPowerBottomPopupView(@NonNull Context context) {
        super(context);
    }

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }

    public void setActivity(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fi_power;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View view = getPopupContentView();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        llMine = view.findViewById(R.id.ll_mine);
        tvMyRank = view.findViewById(R.id.tv_my_rank);
        ivMyHead = view.findViewById(R.id.iv_my_head);
        tvMyName = view.findViewById(R.id.tv_my_name);
        tvMyFi = view.findViewById(R.id.tv_my_fi);
        tvSendGift = view.findViewById(R.id.tv_send_gift);
        adapter = new FiPowerRankListAdapter(getContext(), new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Decided once at creation, so setting the activity afterwards does not bring the button
        // back.
        tvSendGift.setVisibility(activity == null ? View.GONE : View.VISIBLE);
        tvSendGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this popup before the activity opens its gift panel.
                dismiss();
                activity.showGift();
            }
        });
        if (mineHidden) {
            llMine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each showing reloads, so reopening the popup shows fresh numbers.
        getRank();
    }

    /**
     * The host sees the ranking without a row of its own.
     */
    public void hideMine() {
        mineHidden = true;
        if (llMine != null) {
            llMine.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the ranking; before the popup was first shown there is nothing to fill yet.
     */
    public void getRank() {
        // A null adapter also means the my-row views are null, and the callback below writes to
        // them.
        if (adapter == null) {
            return;
        }
        // Page 1 with 100 per page: only the top 100 fill the list, while the user's own place
        // comes from the separate me object of the same response.
        addDisposable(NetWorkManager.getRequest().getFiPowerRank(liveID, 1, 100)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<FiPowerRankDTO>() {
                    @Override
                    public void accept(FiPowerRankDTO dto) throws Exception {
                        adapter.updateData(dto.list);
                        // The my-row views are filled even while hideMine keeps the row hidden.
                        tvMyRank.setText(dto.me.sort);
                        tvMyName.setText(dto.me.username);
                        tvMyFi.setText(StringUtils.fiPowerToString(dto.me.fi_money));
                        GlideUtils.loadCircleCropImg(ivMyHead, dto.me.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only delegates to ErrorConsumer; the list and the user's row keep what
                        // they showed before.
                        super.accept(throwable);
                    }
                }));
    }
}

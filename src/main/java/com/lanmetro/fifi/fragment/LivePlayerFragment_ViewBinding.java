/*
 * Binds LivePlayerFragment's 29 view fields from the given layout by id and sends taps on nine of
 * those views to the fragment's single onViewClicked method. Each of the nine clickable views is
 * also kept in its own field so that unbind can detach its listener. unbind nulls all 29 fields,
 * clears all nine listeners, and can run only once per binding.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlayerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings have already been released.
     */
    private LivePlayerFragment target;

    /**
     * There is one field for each clickable view, holding it only until unbind detaches its
     * listener.
     */
    private View view2131296978;
    private View view2131296945;
    private View view2131296606;
    private View view2131296548;
    private View view2131296951;
    private View view2131297373;
    private View view2131296541;
    private View view2131296610;
    private View view2131297003;


    @UiThread
    public LivePlayerFragment_ViewBinding(final LivePlayerFragment target, View view) {
        this.target = target;

        // Every lookup uses a required variant. If the layout is missing any of these ids,
        // construction throws at that point and no later field is assigned.
        target.videoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", TXCloudVideoView.class);

        target.rlClose = Utils.findRequiredViewAsType(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.ivRoomHead = Utils.findRequiredViewAsType(view, R.id.iv_room_head, "field 'ivRoomHead'", ImageView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(view, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvRoomFi = Utils.findRequiredViewAsType(view, R.id.tv_room_fi, "field 'tvRoomFi'", TextView.class);
        // A clickable view is first found, then cast and stored, then given a listener, so the
        // exact object that carries the listener is the one kept for unbind.
        View rtv_follow = Utils.findRequiredView(view, R.id.rtv_follow, "field 'rtvFollow' and method 'onViewClicked'");
        target.rtvFollow = Utils.castView(rtv_follow, R.id.rtv_follow, "field 'rtvFollow'", RoundTextView.class);
        view2131296978 = rtv_follow;
        // The listener captures the constructor's target, not this.target. It would keep calling
        // onViewClicked after unbind if unbind did not clear it.
        rtv_follow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'tvNum'", RoundTextView.class);
        target.horListView = Utils.findRequiredViewAsType(view, R.id.horListView, "field 'horListView'", RecyclerView.class);
        target.lvMessage = Utils.findRequiredViewAsType(view, R.id.lv_message, "field 'lvMessage'", ListView.class);
        target.msg = Utils.findRequiredViewAsType(view, R.id.msg, "field 'msg'", TextView.class);
        View rll_msg = Utils.findRequiredView(view, R.id.rll_msg, "field 'rllMsg' and method 'onViewClicked'");
        target.rllMsg = Utils.castView(rll_msg, R.id.rll_msg, "field 'rllMsg'", RoundLinearLayout.class);
        view2131296945 = rll_msg;
        rll_msg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_share = Utils.findRequiredView(view, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(iv_share, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131296606 = iv_share;
        iv_share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_close = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(iv_close, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296548 = iv_close;
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gift views from here through rlGift are bound for display only and get no listener.
        target.ivGiftHead = Utils.findRequiredViewAsType(view, R.id.iv_gift_head, "field 'ivGiftHead'", ImageView.class);
        target.tvGiftUsername = Utils.findRequiredViewAsType(view, R.id.tv_gift_username, "field 'tvGiftUsername'", TextView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(view, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.ivGiftIcon = Utils.findRequiredViewAsType(view, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
        target.tvGiftNum = Utils.findRequiredViewAsType(view, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
        target.rlGift = Utils.findRequiredViewAsType(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);


        target.tvDowntime = Utils.findRequiredViewAsType(view, R.id.tv_downtime, "field 'tvDowntime'", RoundTextView.class);

        target.llMessage = Utils.findRequiredViewAsType(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);


        View rll = Utils.findRequiredView(view, R.id.rll_teacher, "field 'rllTeacher' and method 'onViewClicked'");
        target.rllTeacher = Utils.castView(rll, R.id.rll_teacher, "field 'rllTeacher'", RoundLinearLayout.class);
        view2131296951 = rll;
        rll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        View view_fi_rank = Utils.findRequiredView(view, R.id.v_fi_rank, "field 'vFiRank' and method 'onViewClicked'");
        // vFiRank receives the found view as it is, without castView, so no type check runs for
        // it.
        target.vFiRank = view_fi_rank;
        view2131297373 = view_fi_rank;
        view_fi_rank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        View iv_change = Utils.findRequiredView(view, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
        target.ivChange = Utils.castView(iv_change, R.id.iv_change, "field 'ivChange'", ImageView.class);
        view2131296541 = iv_change;
        iv_change.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        View iv_showView = Utils.findRequiredView(view, R.id.iv_showView, "field 'ivShowView' and method 'onViewClicked'");
        target.ivShowView = Utils.castView(iv_showView, R.id.iv_showView, "field 'ivShowView'", ImageView.class);
        view2131296610 = iv_showView;
        iv_showView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        View rtvStart = Utils.findRequiredView(view, R.id.rtv_start, "field 'rtvStart' and method 'onViewClicked'");
        target.rtvStart = Utils.castView(rtvStart, R.id.rtv_start, "field 'rtvStart'", RoundTextView.class);
        view2131297003 = rtvStart;
        rtvStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last two fields are bound without listeners; rtvStart, just above, is the final
        // clickable view.
        target.rtvTestMessage = Utils.findRequiredViewAsType(view, R.id.rtv_test_message, "field 'rtvTestMessage'", RoundTextView.class);
        target.rlStartView = Utils.findRequiredViewAsType(view, R.id.rl_start_view, "field 'rlStartView'", RelativeLayout.class);

    }


    @CallSuper
    @Override
    public void unbind() {

        // Reading target into a local and clearing the field first makes a repeated unbind throw,
        // and the fields are not nulled twice.
        LivePlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these fields sees null, so it must not touch
        // them once unbind has run.
        target.videoView = null;
        target.rlClose = null;
        target.ivRoomHead = null;
        target.tvRoomName = null;
        target.tvRoomFi = null;
        target.rtvFollow = null;
        target.tvNum = null;
        target.horListView = null;
        target.lvMessage = null;
        target.msg = null;
        target.rllMsg = null;
        target.ivShare = null;
        target.ivClose = null;
        target.ivGiftHead = null;
        target.tvGiftUsername = null;
        target.tvGiftName = null;
        target.ivGiftIcon = null;
        target.tvGiftNum = null;
        target.rlGift = null;
        target.tvDowntime = null;
        target.llMessage = null;
        target.rllTeacher = null;
        target.vFiRank = null;
        target.ivChange = null;
        target.rlTop = null;
        target.ivShowView = null;
        target.rtvStart = null;
        target.rtvTestMessage = null;
        target.rlStartView = null;

        // Each kept view has its listener removed before the reference is dropped, so a late tap
        // can no longer reach the fragment.
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131296548.setOnClickListener(null);
        view2131296548 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;


    }
}

/*
 * Wires a MineFragment to the views of its inflated layout. The constructor looks up each required
 * view by resource id and stores it in the matching field on the fragment. Each tappable row or
 * icon also gets a debounced click listener that forwards to the fragment's single onViewClicked
 * handler, which must tell the views apart by id. Every view that receives a listener is kept in a
 * field of this class, so unbind can detach the listener later. The constructor must run on the UI
 * thread before the fragment reads any bound field, and unbind can succeed only once; after it,
 * every field the constructor set on the fragment is null again.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it back to null, and that null is how a second unbind
   * call is detected and rejected.
   */
  private MineFragment target;

  /**
   * Each ...ClickView field keeps the exact view that got a click listener in the constructor,
   * separate from the fragment's own field. unbind nulls the fragment fields first, so these
   * twenty copies are the only way left to reach the views and detach their listeners.
   */
  private View rlInfoClickView;
  private View llFollowClickView;
  private View llFansClickView;
  private View llCollectClickView;
  private View ivSettingClickView;
  private View ivScanClickView;
  private View ivMessageClickView;
  private View rlBodyClickView;
  private View llCarClickView;
  private View llOrderListClickView;
  private View llInviteClickView;
  private View rlRoomClickView;
  private View rlInviteClickView;
  private View llGiftClickView;
  private View rlDeviceClickView;
  private View rlHistoryClickView;
  private View rlUploadVideoClickView;
  private View rlCreateLiveClickView;
  private View rlPushLiveClickView;
  private View rlAboutClickView;

  /**
   * Looks up every view in source. If an id is missing or a view has the wrong class,
   * ButterKnife's Utils throws an IllegalStateException that names the field, so the layout must
   * contain every id used here. For clickable views the lookup is split into findRequiredView and
   * castView, so that the same untyped View can be stored for unbind and used for the listener.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the view from lookup through cast,
    // storage and listener setup, and is then overwritten by the next one.
    View view;
    target.ivBackHead = Utils.findRequiredViewAsType(source, R.id.iv_back_head, "field 'ivBackHead'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // The description names both the field and onViewClicked, so a failure message shows that the
    // view was needed for a field and also as a click target.
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onViewClicked'");
    target.rlInfo = Utils.castView(view, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    rlInfoClickView = view;
    // DebouncingOnClickListener ignores further clicks until it has re-enabled itself on the main
    // thread, so a fast double tap reaches onViewClicked only once. The listener captures target,
    // which keeps the fragment reachable from the view while the listener stays attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty listeners call this same method with the clicked view as p0. The fragment can
        // only tell them apart through p0's id, so the shared handler has to handle every id bound
        // here.
        target.onViewClicked(p0);
      }
    });
    // The count label gets a plain typed lookup with no listener. Only the enclosing row,
    // llFollow, is a tap target, and the same pattern repeats for the fans and collect counts.
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFunNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_num, "field 'tvFunNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings, scan and message icons are cast to ImageView, so the layout must declare these
    // ids as ImageView or a subclass, or the cast throws.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six body-data text views are lookups only. Taps on that area are handled through rlBody
    // below, not through these labels.
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvLongtime = Utils.findRequiredViewAsType(source, R.id.tv_longtime, "field 'tvLongtime'", TextView.class);
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tv_height_value, "field 'tvHeightValue'", TextView.class);
    target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'tvBmiValue'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_body, "field 'rlBody' and method 'onViewClicked'");
    target.rlBody = Utils.castView(view, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
    rlBodyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_list, "field 'llOrderList' and method 'onViewClicked'");
    target.llOrderList = Utils.castView(view, R.id.ll_order_list, "field 'llOrderList'", LinearLayout.class);
    llOrderListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    llInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rtvRoom is typed as the app's RoundTextView, and rtvInvite below is typed the same way. If
    // the layout used a plain TextView for either id, the typed lookup would throw.
    target.rtvRoom = Utils.findRequiredViewAsType(source, R.id.rtv_room, "field 'rtvRoom'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_room, "field 'rlRoom' and method 'onViewClicked'");
    target.rlRoom = Utils.castView(view, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
    rlRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rtvInvite = Utils.findRequiredViewAsType(source, R.id.rtv_invite, "field 'rtvInvite'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onViewClicked'");
    target.llGift = Utils.castView(view, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    llGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'rlDevice' and method 'onViewClicked'");
    target.rlDevice = Utils.castView(view, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    rlDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClicked'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    rlHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_video, "field 'rlUploadVideo' and method 'onViewClicked'");
    target.rlUploadVideo = Utils.castView(view, R.id.rl_upload_video, "field 'rlUploadVideo'", RelativeLayout.class);
    rlUploadVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_live, "field 'rlCreateLive' and method 'onViewClicked'");
    target.rlCreateLive = Utils.castView(view, R.id.rl_create_live, "field 'rlCreateLive'", RelativeLayout.class);
    rlCreateLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push_live, "field 'rlPushLive' and method 'onViewClicked'");
    target.rlPushLive = Utils.castView(view, R.id.rl_push_live, "field 'rlPushLive'", RelativeLayout.class);
    rlPushLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llTeacher is bound without a listener. ivNew is bound as a RoundTextView, not an ImageView,
    // so the layout element for iv_new must have that class.
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SwipeRefreshLayout is the last lookup. No refresh listener is attached to it in this
    // class.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment view fields are cleared first. After unbind, any late callback in the fragment that
    // reads one of them gets null.
    target.ivBackHead = null;
    target.ivBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSign = null;
    target.rlInfo = null;
    target.tvFollowNum = null;
    target.llFollow = null;
    target.tvFunNum = null;
    target.llFans = null;
    target.tvCollectNum = null;
    target.llCollect = null;
    target.ivSetting = null;
    target.ivScan = null;
    target.ivMessage = null;
    target.tvKcal = null;
    target.tvLongtime = null;
    target.tvWeightValue = null;
    target.tvHeightValue = null;
    target.tvBmiValue = null;
    target.tvTypeValue = null;
    target.rlBody = null;
    target.llCar = null;
    target.llOrderList = null;
    target.llInvite = null;
    target.rtvRoom = null;
    target.rlRoom = null;
    target.rtvInvite = null;
    target.rlInvite = null;
    target.llGift = null;
    target.rlDevice = null;
    target.rlHistory = null;
    target.rlUploadVideo = null;
    target.rlCreateLive = null;
    target.rlPushLive = null;
    target.llTeacher = null;
    target.ivNew = null;
    target.rlAbout = null;
    target.swipe = null;

    // Listeners are removed through this class's own copies, because the fragment fields are
    // already null at this point. Setting each listener to null drops the anonymous listener that
    // captured target, so a view that outlives the fragment no longer keeps it reachable.
    rlInfoClickView.setOnClickListener(null);
    rlInfoClickView = null;
    llFollowClickView.setOnClickListener(null);
    llFollowClickView = null;
    llFansClickView.setOnClickListener(null);
    llFansClickView = null;
    llCollectClickView.setOnClickListener(null);
    llCollectClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    ivScanClickView.setOnClickListener(null);
    ivScanClickView = null;
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
    rlBodyClickView.setOnClickListener(null);
    rlBodyClickView = null;
    llCarClickView.setOnClickListener(null);
    llCarClickView = null;
    llOrderListClickView.setOnClickListener(null);
    llOrderListClickView = null;
    llInviteClickView.setOnClickListener(null);
    llInviteClickView = null;
    rlRoomClickView.setOnClickListener(null);
    rlRoomClickView = null;
    rlInviteClickView.setOnClickListener(null);
    rlInviteClickView = null;
    llGiftClickView.setOnClickListener(null);
    llGiftClickView = null;
    rlDeviceClickView.setOnClickListener(null);
    rlDeviceClickView = null;
    rlHistoryClickView.setOnClickListener(null);
    rlHistoryClickView = null;
    rlUploadVideoClickView.setOnClickListener(null);
    rlUploadVideoClickView = null;
    rlCreateLiveClickView.setOnClickListener(null);
    rlCreateLiveClickView = null;
    rlPushLiveClickView.setOnClickListener(null);
    rlPushLiveClickView = null;
    rlAboutClickView.setOnClickListener(null);
    rlAboutClickView = null;
  }
}

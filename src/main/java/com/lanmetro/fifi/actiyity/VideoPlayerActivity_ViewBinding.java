/*
 * Binds the views of VideoPlayerActivity's layout to the activity's fields and routes clicks on
 * eight of them to its onViewClicked. The constructor looks up each view by ID under a root view
 * and casts it to the field's type. For each clickable view it also keeps a private reference and
 * installs a debouncing listener. unbind later nulls every activity field, then detaches each
 * stored listener, and it may run only once per instance.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.SoundAndLightView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements Unbinder so the owner can release all bindings with a single unbind call.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also the marker
   * that bindings were already cleared.
   */
  private VideoPlayerActivity target;

  /**
   * The eight ...ClickView fields hold the clickable views apart from the activity's own fields.
   * This lets unbind still remove their listeners after it has nulled the activity's references.
   */
  private View vHideClickView;

  private View ivShowSportDataClickView;

  private View ivPlayClickView;

  private View ivPauseClickView;

  private View ivPreClickView;

  private View ivNextClickView;

  private View ivExitClickView;

  private View tvExitClickView;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Uses the window's decor view as the search root, so every ID is searched in the whole
    // activity window. The content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TXCloudVideoView.class);
    // Clickable views are first fetched as a plain View. The same object can then go to the
    // activity field and to the matching ...ClickView field. vHide's field is itself a View, so no
    // cast is needed.
    view = Utils.findRequiredView(source, R.id.v_hide, "field 'vHide' and method 'onViewClicked'");
    target.vHide = view;
    vHideClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // on, so one handler serves all eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llSeekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'llSeekbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_sport_data, "field 'ivShowSportData' and method 'onViewClicked'");
    // castView checks the already-found view against ImageView before it is stored in the
    // activity's field.
    target.ivShowSportData = Utils.castView(view, R.id.iv_show_sport_data, "field 'ivShowSportData'", ImageView.class);
    ivShowSportDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tvLong, "field 'tvLong'", TextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'tvCal'", TextView.class);
    target.tvRPM = Utils.findRequiredViewAsType(source, R.id.tvRPM, "field 'tvRPM'", TextView.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.rllSportData = Utils.findRequiredViewAsType(source, R.id.rll_sport_data, "field 'rllSportData'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onViewClicked'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    ivPreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.controlLl = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'controlLl'", RelativeLayout.class);
    target.ivShowRankData = Utils.findRequiredViewAsType(source, R.id.iv_show_rank_data, "field 'ivShowRankData'", RoundLinearLayout.class);
    target.soundAndLightView = Utils.findRequiredViewAsType(source, R.id.SoundAndLightView, "field 'soundAndLightView'", SoundAndLightView.class);
    target.notSafeBg = Utils.findRequiredViewAsType(source, R.id.not_safe_bg, "field 'notSafeBg'", QMUINotchConsumeLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * doing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the layout's views. Any later
    // activity code that reads them gets null.
    target.videoView = null;
    target.vHide = null;
    target.tvNext = null;
    target.llSeekbar = null;
    target.ivShowSportData = null;
    target.tvLong = null;
    target.tvCal = null;
    target.tvRPM = null;
    target.tvHeart = null;
    target.layoutData = null;
    target.rllSportData = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.ivPre = null;
    target.ivNext = null;
    target.ivExit = null;
    target.tvExit = null;
    target.tvNow = null;
    target.tvCurrentTime = null;
    target.controlLl = null;
    target.ivShowRankData = null;
    target.soundAndLightView = null;
    target.notSafeBg = null;

    // Listeners are removed through the stored click views because the activity fields were just
    // nulled. Each listener captures target, so a listener left attached would keep the activity
    // reachable from its view.
    vHideClickView.setOnClickListener(null);
    vHideClickView = null;
    ivShowSportDataClickView.setOnClickListener(null);
    ivShowSportDataClickView = null;
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    ivPauseClickView.setOnClickListener(null);
    ivPauseClickView = null;
    ivPreClickView.setOnClickListener(null);
    ivPreClickView = null;
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
    ivExitClickView.setOnClickListener(null);
    ivExitClickView = null;
    tvExitClickView.setOnClickListener(null);
    tvExitClickView = null;
  }
}

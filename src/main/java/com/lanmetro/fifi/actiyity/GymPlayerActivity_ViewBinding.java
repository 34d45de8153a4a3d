/*
 * Connects GymPlayerActivity's view fields to the views in its layout, sends clicks on five of
 * those views to its onViewClicked, and undoes all of it in unbind. The constructor looks up each
 * id under the source view and fails at once if one is missing or has the wrong type. It also
 * keeps the five clickable views in its own fields so unbind can detach their listeners. unbind
 * may run only once, after binding.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanmetro.fifi.view.SoundAndLightView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class GymPlayerActivity_ViewBinding implements Unbinder {
  private GymPlayerActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, only so unbind can remove
   * their listeners after the activity's fields are cleared.
   */
  private View vHideView;

  private View ivExitView;

  private View tvExitView;

  private View ivHideRankDataView;

  private View ivShowRankDataView;

  @UiThread
  public GymPlayerActivity_ViewBinding(GymPlayerActivity target) {
    // Searches the whole window from the decor view down, so this form works only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GymPlayerActivity_ViewBinding(final GymPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TXCloudVideoView.class);
    // vHide stays a plain View, so no cast follows the lookup.
    view = Utils.findRequiredView(source, R.id.v_hide, "field 'vHide' and method 'onViewClicked'");
    target.vHide = view;
    vHideView = view;
    // DebouncingOnClickListener drops a click that arrives before its previous click's re-enable
    // has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked and pass the clicked view, so they can be
        // told apart there.
        target.onViewClicked(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llSeekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'llSeekbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    // findRequiredView followed by castView makes the same checks as findRequiredViewAsType, but
    // it keeps the uncast View for the listener field.
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.controlLl = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'controlLl'", RelativeLayout.class);
    target.ivRankHead = Utils.findRequiredViewAsType(source, R.id.iv_rank_head, "field 'ivRankHead'", ImageView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    target.tvRankRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_rank, "field 'tvRankRank'", TextView.class);
    target.tvLong1 = Utils.findRequiredViewAsType(source, R.id.tvLong1, "field 'tvLong1'", TextView.class);
    target.tvCal1 = Utils.findRequiredViewAsType(source, R.id.tvCal1, "field 'tvCal1'", TextView.class);
    target.tvRPM1 = Utils.findRequiredViewAsType(source, R.id.tvRPM1, "field 'tvRPM1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_hide_rank_data, "field 'ivHideRankData' and method 'onViewClicked'");
    target.ivHideRankData = Utils.castView(view, R.id.iv_hide_rank_data, "field 'ivHideRankData'", ImageView.class);
    ivHideRankDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_rank_data, "field 'ivShowRankData' and method 'onViewClicked'");
    // ivShowRankData is bound as a RoundLinearLayout, not an ImageView, so the layout must declare
    // it that way or the cast throws.
    target.ivShowRankData = Utils.castView(view, R.id.iv_show_rank_data, "field 'ivShowRankData'", RoundLinearLayout.class);
    ivShowRankDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvDowntime = Utils.findRequiredViewAsType(source, R.id.tv_downtime, "field 'tvDowntime'", TextView.class);
    target.rllDowntime = Utils.findRequiredViewAsType(source, R.id.rll_downtime, "field 'rllDowntime'", RoundLinearLayout.class);
    target.soundAndLightView = Utils.findRequiredViewAsType(source, R.id.SoundAndLightView, "field 'soundAndLightView'", SoundAndLightView.class);
    target.notSafeBg = Utils.findRequiredViewAsType(source, R.id.not_safe_bg, "field 'notSafeBg'", QMUINotchConsumeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GymPlayerActivity target = this.target;
    // A second unbind throws instead of doing nothing, so callers must make sure they unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.videoView = null;
    target.vHide = null;
    target.tvNext = null;
    target.llSeekbar = null;
    target.ivExit = null;
    target.tvExit = null;
    target.tvNow = null;
    target.tvCurrentTime = null;
    target.controlLl = null;
    target.ivRankHead = null;
    target.tvRankName = null;
    target.tvRankRank = null;
    target.tvLong1 = null;
    target.tvCal1 = null;
    target.tvRPM1 = null;
    target.recyclerView = null;
    target.ivHideRankData = null;
    target.llRank = null;
    target.ivShowRankData = null;
    target.tvClassName = null;
    target.tvDowntime = null;
    target.rllDowntime = null;
    target.soundAndLightView = null;
    target.notSafeBg = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the activity.
    vHideView.setOnClickListener(null);
    vHideView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    ivHideRankDataView.setOnClickListener(null);
    ivHideRankDataView = null;
    ivShowRankDataView.setOnClickListener(null);
    ivShowRankDataView = null;
  }
}

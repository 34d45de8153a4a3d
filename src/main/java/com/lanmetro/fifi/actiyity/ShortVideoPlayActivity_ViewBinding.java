/*
 * Fills the player activity's view fields from a root view and hooks its three buttons, keeping
 * each button in a field here so unbind can later detach it. Every lookup is required: a missing
 * id or a view of another class throws IllegalStateException naming the field, so the layout must
 * carry all nine views.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.SoundAndLightView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the player's picture, controls and brightness/volume panel. The three buttons all route to
 * onViewClicked, which switches on the view id.
 */
public class ShortVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check there relies on it.
   */
  private ShortVideoPlayActivity target;

  private View ivChangeView;

  private View ivPlayView;

  private View ivBackView;

  @UiThread
  public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target) {
    // The decor view is the root, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoPlayActivity_ViewBinding(final ShortVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Fetching the view first and then casting keeps the untyped view for both the field here and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
    ivChangeView = view;
    // Debounced: a click that arrives before clicks are re-enabled after the previous one is
    // dropped, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields but no listeners, so unbind only nulls them.
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notSafeBg = Utils.findRequiredViewAsType(source, R.id.not_safe_bg, "field 'notSafeBg'", QMUINotchConsumeLayout.class);
    target.soundAndLightView = Utils.findRequiredViewAsType(source, R.id.SoundAndLightView, "field 'soundAndLightView'", SoundAndLightView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TXCloudVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoPlayActivity target = this.target;
    // Reading and clearing target first makes a second call throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChange = null;
    target.ivPlay = null;
    target.tvNowTime = null;
    target.seekbar = null;
    target.tvTimeLong = null;
    target.ivBack = null;
    target.notSafeBg = null;
    target.soundAndLightView = null;
    target.videoView = null;

    // Each listener captures the activity; detaching it keeps a surviving view from holding the
    // finished activity.
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

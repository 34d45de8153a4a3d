/*
 * Connects a MusicAdapter.ViewHolder to the views of one song row, and later releases them. The
 * constructor finds the cover image, the two text views, the MusicPlayView and the play icon by
 * id, and assigns each to the holder. unbind nulls those fields so the holder no longer keeps the
 * row's views, and it throws if called a second time.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.MusicPlayView;

public class MusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicAdapter.ViewHolder target;

  @UiThread
  public MusicAdapter$ViewHolder_ViewBinding(MusicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // The playing indicator is a custom MusicPlayView, so the type check here is against that
    // class rather than ImageView.
    target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", MusicPlayView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAdapter.ViewHolder target = this.target;
    // A cleared target shows that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvName = null;
    target.tvInfo = null;
    target.ivPlaying = null;
    target.ivPlay = null;
  }
}

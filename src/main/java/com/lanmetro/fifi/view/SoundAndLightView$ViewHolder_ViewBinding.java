/*
 * Sets the image and seekbar fields of a SoundAndLightView.ViewHolder from views found by id in
 * the source view, through ButterKnife's Utils. unbind clears both fields again and may run only
 * once. A second call throws IllegalStateException, because target is already null.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class SoundAndLightView$ViewHolder_ViewBinding implements Unbinder {
  private SoundAndLightView.ViewHolder target;

  @UiThread
  public SoundAndLightView$ViewHolder_ViewBinding(SoundAndLightView.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls the field before clearing the holder, so a repeated unbind is caught before the holder
    // is touched.
    SoundAndLightView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.seekbar = null;
  }
}

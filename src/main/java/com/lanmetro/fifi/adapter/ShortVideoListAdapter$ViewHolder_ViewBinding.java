/*
 * Attaches the image, title and duration views of a ShortVideoListAdapter row holder by id,
 * failing if a view is missing or of another type. It nulls those fields again on unbind.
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

public class ShortVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListAdapter.ViewHolder target;

  @UiThread
  public ShortVideoListAdapter$ViewHolder_ViewBinding(ShortVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLongtime = Utils.findRequiredViewAsType(source, R.id.tv_longtime, "field 'tvLongtime'", TextView.class);
  }

  /**
   * The target is set to null before its fields, so a second unbind call throws
   * IllegalStateException. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvLongtime = null;
  }
}

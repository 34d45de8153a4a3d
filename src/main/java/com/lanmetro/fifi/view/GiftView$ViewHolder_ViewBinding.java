/*
 * Binds GiftView.ViewHolder: the constructor finds tv_send, image and tv_num under source, checks
 * each against its expected class and stores it in the holder, and unbind sets those fields back
 * to null. Calling unbind twice throws IllegalStateException.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class GiftView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private GiftView.ViewHolder target;

  @UiThread
  public GiftView$ViewHolder_ViewBinding(GiftView.ViewHolder target, View source) {
    this.target = target;

    // The quoted name only labels the error raised for a missing id.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.image = null;
    target.tvNum = null;
  }
}

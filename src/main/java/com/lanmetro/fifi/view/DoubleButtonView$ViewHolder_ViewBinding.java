/*
 * Binds DoubleButtonView.ViewHolder: the constructor finds rtv_show, rtv_left, rtv_right and
 * rl_back under source, checks each against its expected class and stores it in the holder's
 * fields, and unbind sets those fields back to null. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class DoubleButtonView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DoubleButtonView.ViewHolder target;

  @UiThread
  public DoubleButtonView$ViewHolder_ViewBinding(DoubleButtonView.ViewHolder target, View source) {
    this.target = target;

    // The quoted name only labels the error raised when the id is missing from source.
    target.rtvShow = Utils.findRequiredViewAsType(source, R.id.rtv_show, "field 'rtvShow'", RoundTextView.class);
    target.rtvLeft = Utils.findRequiredViewAsType(source, R.id.rtv_left, "field 'rtvLeft'", RoundTextView.class);
    target.rtvRight = Utils.findRequiredViewAsType(source, R.id.rtv_right, "field 'rtvRight'", RoundTextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleButtonView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvShow = null;
    target.rtvLeft = null;
    target.rtvRight = null;
    target.rlBack = null;
  }
}

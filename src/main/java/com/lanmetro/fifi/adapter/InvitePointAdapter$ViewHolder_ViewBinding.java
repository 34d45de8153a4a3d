/*
 * Connects an InvitePointAdapter.ViewHolder to the title text and point button of one row and
 * later detaches it. Both ids must exist in source with the requested types or the lookup fails.
 * unbind clears target first, so only its first call succeeds and a repeat throws
 * IllegalStateException.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

public class InvitePointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitePointAdapter.ViewHolder target;

  @UiThread
  public InvitePointAdapter$ViewHolder_ViewBinding(InvitePointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rtvPoint = Utils.findRequiredViewAsType(source, R.id.rtv_point, "field 'rtvPoint'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rtvPoint = null;
  }
}

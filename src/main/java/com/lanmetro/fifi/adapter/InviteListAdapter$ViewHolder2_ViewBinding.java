/*
 * Connects a ViewHolder2 to the five views of a plain invite row and later detaches it, in the
 * same way as the ViewHolder1 binding. Each id must exist in source with the requested type or the
 * lookup fails, and unbind nulls target before clearing the fields, so only the first call
 * succeeds.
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
import com.lanmetro.fifi.view.RoundTextView;

public class InviteListAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private InviteListAdapter.ViewHolder2 target;

  @UiThread
  public InviteListAdapter$ViewHolder2_ViewBinding(InviteListAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rtvJoin = Utils.findRequiredViewAsType(source, R.id.rtv_join, "field 'rtvJoin'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the fields be cleared after the member has been set to
    // null.
    InviteListAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUsername = null;
    target.tvClassName = null;
    target.tvTime = null;
    target.rtvJoin = null;
  }
}

/*
 * Connects a LiveListAdapter.ViewHolder to the seven views of a live-list row and later detaches
 * it. tv_status must be a RoundTextView and the other ids must match their requested TextView or
 * ImageView types, or the lookup fails. unbind clears target before the fields, so only the first
 * call succeeds and a repeat throws IllegalStateException.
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

public class LiveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveListAdapter.ViewHolder target;

  @UiThread
  public LiveListAdapter$ViewHolder_ViewBinding(LiveListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    // Kept as a RoundTextView because the adapter sets its stroke color, which a plain TextView
    // has no setter for.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", RoundTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btBook = Utils.findRequiredViewAsType(source, R.id.bt_book, "field 'btBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvClassName = null;
    target.tvStatus = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.btBook = null;
  }
}

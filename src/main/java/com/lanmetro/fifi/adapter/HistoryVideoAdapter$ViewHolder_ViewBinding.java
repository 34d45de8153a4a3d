/*
 * Looks up the four views of a history-video row by id and stores each, cast to its type, in the
 * holder; unbind clears the holder reference and sets the four fields to null. A missing id or
 * wrong view type makes the lookup throw with the quoted field name, and a second unbind throws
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

public class HistoryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryVideoAdapter.ViewHolder target;

  @UiThread
  public HistoryVideoAdapter$ViewHolder_ViewBinding(HistoryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.rtvStatus = Utils.findRequiredViewAsType(source, R.id.rtv_status, "field 'rtvStatus'", RoundTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTags = null;
    target.rtvStatus = null;
    target.tvTime = null;
  }
}

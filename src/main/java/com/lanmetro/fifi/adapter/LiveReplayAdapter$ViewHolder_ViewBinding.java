/*
 * Connects a LiveReplayAdapter.ViewHolder to the views of one inflated replay row, and later
 * disconnects them. The constructor looks up five children of the source view by id and stores
 * each one, cast to its widget type, in the holder's matching field. unbind sets those fields back
 * to null so the holder stops referring to the row. unbind works only once: a second call finds
 * the target already cleared and throws.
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

public class LiveReplayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveReplayAdapter.ViewHolder target;

  @UiThread
  public LiveReplayAdapter$ViewHolder_ViewBinding(LiveReplayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or names a different widget
    // type; the quoted field name goes into that error message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReplayAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvClassName = null;
    target.tvInfo = null;
    target.tvTime = null;
  }
}

/*
 * Connects the nine views of a live-session row to a ViewHolder2 and releases them again. The
 * constructor finds each id within the row view, checks its type and assigns it to the matching
 * holder field. unbind is allowed only once: it clears its own target reference first and then
 * nulls every field.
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

public class TeacherDetailInfoVideoAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private TeacherDetailInfoVideoAdapter.ViewHolder2 target;

  @UiThread
  public TeacherDetailInfoVideoAdapter$ViewHolder2_ViewBinding(
      TeacherDetailInfoVideoAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an exception that uses the quoted field
    // description, so a layout lacking any of these nine ids cannot be bound.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rtvLiveTag = Utils.findRequiredViewAsType(source, R.id.rtv_live_tag, "field 'rtvLiveTag'", RoundTextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.rtvDate = Utils.findRequiredViewAsType(source, R.id.rtv_date, "field 'rtvDate'", RoundTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvToLive = Utils.findRequiredViewAsType(source, R.id.tv_to_live, "field 'tvToLive'", TextView.class);
    target.rtvToVideo = Utils.findRequiredViewAsType(source, R.id.rtv_to_video, "field 'rtvToVideo'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailInfoVideoAdapter.ViewHolder2 target = this.target;
    // The first call sets target to null, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.rtvLiveTag = null;
    target.tvInfo = null;
    target.rtvDate = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvToLive = null;
    target.rtvToVideo = null;
  }
}

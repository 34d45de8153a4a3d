/*
 * Connects each view field of a RoomListAdapter row holder to the matching view inside an inflated
 * row, and later disconnects them. The constructor runs every lookup once per row, and unbind
 * reverses them. After unbind the holder's fields are null, and a second unbind call fails.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.TextAutoTextView;

public class RoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomListAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts the result to the given type. A missing view,
   * or a view of another type, makes the lookup throw with the quoted field text in the message,
   * so the row layout must contain all ten ids.
   */
  @UiThread
  public RoomListAdapter$ViewHolder_ViewBinding(RoomListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivCreateHead = Utils.findRequiredViewAsType(source, R.id.iv_create_head, "field 'ivCreateHead'", ImageView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivAlerm = Utils.findRequiredViewAsType(source, R.id.iv_alerm, "field 'ivAlerm'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tatvInto = Utils.findRequiredViewAsType(source, R.id.tatv_into, "field 'tatvInto'", TextAutoTextView.class);
    target.rrlAdd = Utils.findRequiredViewAsType(source, R.id.rrl_add, "field 'rrlAdd'", RoundRelativeLayout.class);
    target.horListView = Utils.findRequiredViewAsType(source, R.id.horListView, "field 'horListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivCreateHead = null;
    target.tvCreateName = null;
    target.tvClassName = null;
    target.tvInfo = null;
    target.ivAlerm = null;
    target.tvAdd = null;
    target.tatvInto = null;
    target.rrlAdd = null;
    target.horListView = null;
  }
}

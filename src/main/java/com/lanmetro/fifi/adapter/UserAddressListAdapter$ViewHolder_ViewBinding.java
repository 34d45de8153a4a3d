/*
 * Connects the six view fields of UserAddressListAdapter.ViewHolder to the views of one inflated
 * row, and clears them again on unbind. The constructor fills every field, and unbind may run only
 * once.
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

public class UserAddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAddressListAdapter.ViewHolder target;

  @UiThread
  public UserAddressListAdapter$ViewHolder_ViewBinding(UserAddressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, and the
    // quoted description names the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rtvDef = Utils.findRequiredViewAsType(source, R.id.rtv_def, "field 'rtvDef'", RoundTextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivDef = Utils.findRequiredViewAsType(source, R.id.iv_def, "field 'ivDef'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target.tvName = null;
    target.tvPhone = null;
    target.rtvDef = null;
    target.tvAddr = null;
    target.ivEdit = null;
    target.ivDef = null;
  }
}

/*
 * Connects an OrderAdapter.ViewHolder to one order row's views: the nested goods RecyclerView, the
 * two price texts, the total block, the cancel and pay buttons, their container, and the cancel
 * icon. The constructor finds each view by id and assigns it to the holder with its exact widget
 * type. unbind clears every one of those fields and refuses to run twice.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // The nested list is looked up as a RecyclerView inside a row of a list adapter; OrderAdapter
    // gives it its own layout manager and adapter on each bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RelativeLayout.class);
    // Both buttons use the custom RoundTextView, so the view in the layout must have exactly that
    // type or the lookup fails.
    target.rtvCancel = Utils.findRequiredViewAsType(source, R.id.rtv_cancel, "field 'rtvCancel'", RoundTextView.class);
    target.rtvPay = Utils.findRequiredViewAsType(source, R.id.rtv_pay, "field 'rtvPay'", RoundTextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.iconCancel = Utils.findRequiredViewAsType(source, R.id.icon_cancel, "field 'iconCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.price2 = null;
    target.price3 = null;
    target.rlTotal = null;
    target.rtvCancel = null;
    target.rtvPay = null;
    target.llButton = null;
    target.iconCancel = null;
  }
}

/*
 * Wires the gift sheet's ViewHolder fields to views found under a given root, and clears them
 * again on unbind. The constructor looks up each id and casts it to the field's type. unbind drops
 * the holder and nulls every field so the views are no longer referenced.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundRelativeLayout;

public class GiftListBottomPopupView$ViewHolder_ViewBinding implements Unbinder {
  private GiftListBottomPopupView.ViewHolder target;

  @UiThread
  public GiftListBottomPopupView$ViewHolder_ViewBinding(GiftListBottomPopupView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and typed lookups also throw if the view
    // has another class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvRecharges = Utils.findRequiredViewAsType(source, R.id.tv_recharges, "field 'tvRecharges'", TextView.class);
    target.rrl = Utils.findRequiredViewAsType(source, R.id.rrl, "field 'rrl'", RoundRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListBottomPopupView.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;
    target.tvMoney = null;
    target.tvRecharges = null;
    target.rrl = null;
  }
}

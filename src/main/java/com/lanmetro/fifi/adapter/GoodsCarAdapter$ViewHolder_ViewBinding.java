/*
 * Fills the view fields of a cart row holder from its inflated row and clears them again. The
 * constructor looks up nine child views by id in the source view. It assigns each one, cast to its
 * declared type, to the matching holder field. unbind drops the holder reference and sets those
 * same fields back to null.
 */
package com.lanmetro.fifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class GoodsCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsCarAdapter.ViewHolder target;

  @UiThread
  public GoodsCarAdapter$ViewHolder_ViewBinding(GoodsCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type, so the row layout must contain all nine ids with these types.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCarAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.rlCheck = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.ivMinus = null;
    target.tvNum = null;
    target.ivAdd = null;
  }
}

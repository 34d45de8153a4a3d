/*
 * Binds the refresh grid and top bar of ShopSearchGoodsListActivity to their layout ids. It throws
 * if either view is missing or has the wrong type, and it clears both fields on unbind.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushGridView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShopSearchGoodsListActivity_ViewBinding implements Unbinder {
  private ShopSearchGoodsListActivity target;

  @UiThread
  public ShopSearchGoodsListActivity_ViewBinding(ShopSearchGoodsListActivity target) {
    // Searches from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchGoodsListActivity_ViewBinding(ShopSearchGoodsListActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushGridView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchGoodsListActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.topBar = null;
  }
}

/*
 * Connects OrderInfoActivity's bound fields to the views of its layout. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up the goods
 * list, each text field and the top bar by id, and findRequiredViewAsType fails at once if any
 * view is missing or has the wrong type. unbind clears the target first, so a second call throws,
 * then nulls every field so the activity holds no views after unbinding.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvYunName = Utils.findRequiredViewAsType(source, R.id.tv_yun_name, "field 'tvYunName'", TextView.class);
    target.tvYunNo = Utils.findRequiredViewAsType(source, R.id.tv_yun_no, "field 'tvYunNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A null target means unbind has already run, and calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOrderNo = null;
    target.tvYunName = null;
    target.tvYunNo = null;
    target.tvCreateTime = null;
    target.tvPrice = null;
    target.topBar = null;
  }
}

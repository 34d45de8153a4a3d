/*
 * Binds the views of CreateOrderActivity when ButterKnife.bind runs. The constructor looks up each
 * view by id, stores it in the activity's field and gives the three clickable views a debouncing
 * listener that forwards to onViewClicked. unbind undoes this by nulling the fields and removing
 * the listeners, and it may be called only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private CreateOrderActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View rlAddressClick;
  private View rtvCreateClick;
  private View rlEmptyClick;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and method; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClick = view;
    // The debouncing listener holds back repeated clicks until the main thread handles its next
    // message, then passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rtvDef = Utils.findRequiredViewAsType(source, R.id.rtv_def, "field 'rtvDef'", RoundTextView.class);
    target.tvAddr1 = Utils.findRequiredViewAsType(source, R.id.tv_addr1, "field 'tvAddr1'", TextView.class);
    target.tvAddr2 = Utils.findRequiredViewAsType(source, R.id.tv_addr2, "field 'tvAddr2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_create, "field 'rtvCreate' and method 'onViewClicked'");
    target.rtvCreate = Utils.castView(view, R.id.rtv_create, "field 'rtvCreate'", RoundTextView.class);
    rtvCreateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
    target.rlEmpty = Utils.castView(view, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    rlEmptyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceYun = Utils.findRequiredViewAsType(source, R.id.tv_price_yun, "field 'tvPriceYun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddress = null;
    target.topBar = null;
    target.rtvDef = null;
    target.tvAddr1 = null;
    target.tvAddr2 = null;
    target.tvName = null;
    target.tvPhone = null;
    target.refresh = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.rtvCreate = null;
    target.rlEmpty = null;
    target.tvPriceYun = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    rlAddressClick.setOnClickListener(null);
    rlAddressClick = null;
    rtvCreateClick.setOnClickListener(null);
    rtvCreateClick = null;
    rlEmptyClick.setOnClickListener(null);
    rlEmptyClick = null;
  }
}

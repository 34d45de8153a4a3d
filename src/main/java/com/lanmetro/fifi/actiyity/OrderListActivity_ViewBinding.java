/*
 * Connects OrderListActivity's bound fields to its layout and wires the four tab containers to
 * onViewClicked. The constructor looks up the top bar, the list, the underlines and the tabs by
 * id, searching the decor view when no source view is given. Each tab view is found once, cast to
 * LinearLayout for its field and also kept in a matching ClickView field. Clicks pass through a
 * DebouncingOnClickListener before reaching onViewClicked. unbind nulls the target and its fields,
 * then detaches the stored click listeners, and a second call throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Hold the same views as the tab fields, so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View llType1ClickView;
  private View llType2ClickView;
  private View llType3ClickView;
  private View llType4ClickView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
    target.lineType1 = Utils.findRequiredView(source, R.id.line_type1, "field 'lineType1'");
    // One lookup serves both the field and the click binding; the message names both, so a missing
    // view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    llType1ClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards the view to
    // onViewClicked, which tells the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineType2 = Utils.findRequiredView(source, R.id.line_type2, "field 'lineType2'");
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    llType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineType3 = Utils.findRequiredView(source, R.id.line_type3, "field 'lineType3'");
    view = Utils.findRequiredView(source, R.id.ll_type3, "field 'llType3' and method 'onViewClicked'");
    target.llType3 = Utils.castView(view, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    llType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineType4 = Utils.findRequiredView(source, R.id.line_type4, "field 'lineType4'");
    view = Utils.findRequiredView(source, R.id.ll_type4, "field 'llType4' and method 'onViewClicked'");
    target.llType4 = Utils.castView(view, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    llType4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.refresh = null;
    target.lineType1 = null;
    target.llType1 = null;
    target.lineType2 = null;
    target.llType2 = null;
    target.lineType3 = null;
    target.llType3 = null;
    target.lineType4 = null;
    target.llType4 = null;

    // Listeners are removed so the tab views no longer call back into the activity once it is
    // unbound.
    llType1ClickView.setOnClickListener(null);
    llType1ClickView = null;
    llType2ClickView.setOnClickListener(null);
    llType2ClickView = null;
    llType3ClickView.setOnClickListener(null);
    llType3ClickView = null;
    llType4ClickView.setOnClickListener(null);
    llType4ClickView = null;
  }
}

/*
 * Connects a ShopSearchActivity to its layout. The constructor looks up each required view and
 * stores it on the activity. It routes clicks on the search icon, the delete icon and tv_cal to
 * the activity's single onViewClicked handler. The three clickable views are also kept in private
 * fields so unbind can detach their listeners. Binding happens once after the layout is set, and
 * unbind once afterwards.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ShopSearchActivity target;

  private View view7f090158;

  private View view7f090128;

  private View view7f09039d;

  @UiThread
  public ShopSearchActivity_ViewBinding(ShopSearchActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view7f090158 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the view, so onViewClicked
    // has to tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field and both recycler views are bound as plain fields with no listener.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cal, "field 'tvCal' and method 'onViewClicked'");
    target.tvCal = Utils.castView(view, R.id.tv_cal, "field 'tvCal'", TextView.class);
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchActivity target = this.target;
    // A second unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearch = null;
    target.ivDel = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.tvCal = null;

    // Clearing the listeners drops the anonymous listeners, and with them their reference to the
    // activity.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
  }
}

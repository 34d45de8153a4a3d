/*
 * Connects the annotated view fields and the click method of SportBikeFragment to the views found
 * under a given root. The constructor looks up each required id, casts it to the field's type and
 * stores it in the fragment. For the four clickable views, it also keeps its own reference and
 * sets a debounced listener that forwards to onViewClicked. unbind undoes all of this and throws
 * if it is called a second time.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.NoScrollListView;

public class SportBikeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private SportBikeFragment target;

  /**
   * These four fields are kept only so that unbind can remove the listeners from iv_more_class,
   * rl_time1, rl_time2 and rl_time3, in that order.
   */
  private View view7f090149;

  private View view7f09029a;

  private View view7f09029b;

  private View view7f09029c;

  @UiThread
  public SportBikeFragment_ViewBinding(final SportBikeFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view, because the same lookup result is both cast
    // into a field and given a listener.
    View view;
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'", RecyclerView.class);
    target.recyclerViewTeacher = Utils.findRequiredViewAsType(source, R.id.recyclerView_teacher, "field 'recyclerViewTeacher'", RecyclerView.class);
    // findRequiredView fails when the id is absent from the layout. Its message names both the
    // field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_more_class, "field 'ivMoreClass' and method 'onViewClicked'");
    target.ivMoreClass = Utils.castView(view, R.id.iv_more_class, "field 'ivMoreClass'", ImageView.class);
    view7f090149 = view;
    // The listener ignores a click that comes too soon after the last one, then passes the tapped
    // view on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_level, "field 'recyclerViewLevel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_time1, "field 'rlTime1' and method 'onViewClicked'");
    target.rlTime1 = Utils.castView(view, R.id.rl_time1, "field 'rlTime1'", RelativeLayout.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time2, "field 'rlTime2' and method 'onViewClicked'");
    target.rlTime2 = Utils.castView(view, R.id.rl_time2, "field 'rlTime2'", RelativeLayout.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time3, "field 'rlTime3' and method 'onViewClicked'");
    target.rlTime3 = Utils.castView(view, R.id.rl_time3, "field 'rlTime3'", RelativeLayout.class);
    view7f09029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views only need a field assignment, because none of them has a click binding.
    target.ivTime1 = Utils.findRequiredViewAsType(source, R.id.iv_time1, "field 'ivTime1'", ImageView.class);
    target.ivTime2 = Utils.findRequiredViewAsType(source, R.id.iv_time2, "field 'ivTime2'", ImageView.class);
    target.ivTime3 = Utils.findRequiredViewAsType(source, R.id.iv_time3, "field 'ivTime3'", ImageView.class);
    target.listviewClass = Utils.findRequiredViewAsType(source, R.id.listview_class, "field 'listviewClass'", NoScrollListView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportBikeFragment target = this.target;
    // A second call to unbind throws here, before it could reach the fields it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewBanner = null;
    target.recyclerViewTeacher = null;
    target.ivMoreClass = null;
    target.recyclerViewLevel = null;
    target.rlTime1 = null;
    target.rlTime2 = null;
    target.rlTime3 = null;
    target.ivTime1 = null;
    target.ivTime2 = null;
    target.ivTime3 = null;
    target.listviewClass = null;
    target.llRoot = null;

    // Removing the listeners drops the view references to the fragment that the click callbacks
    // would otherwise keep.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f09029c.setOnClickListener(null);
    view7f09029c = null;
  }
}

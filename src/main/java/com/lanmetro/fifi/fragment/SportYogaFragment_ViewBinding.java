/*
 * Binds views in a SportYogaFragment layout to the fragment's fields and sends clicks on four of
 * them to its onViewClicked. The constructor looks up each view by id inside the given source view
 * and casts it to the field's type. It also keeps the four clickable views so unbind can detach
 * their listeners later. unbind clears the fragment's fields and those listeners. It works once
 * per binding: a second call throws.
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

public class SportYogaFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what lets unbind detect a second call.
   */
  private SportYogaFragment target;

  /**
   * Kept only so unbind can remove the listener. The fragment's own field is already null by the
   * time the listeners are removed.
   */
  private View ivMoreClickedView;

  private View rlTime1ClickedView;

  private View rlTime2ClickedView;

  private View rlTime3ClickedView;

  @UiThread
  public SportYogaFragment_ViewBinding(final SportYogaFragment target, View source) {
    this.target = target;

    View view;
    // If no view has this id, or the view has another type, the lookup throws. The quoted text
    // names the field in that error.
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'", RecyclerView.class);
    target.recyclerViewTeacher = Utils.findRequiredViewAsType(source, R.id.recyclerView_teacher, "field 'recyclerViewTeacher'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so both refer to the same view
    // instance.
    view = Utils.findRequiredView(source, R.id.iv_more_class, "field 'ivMoreClass' and method 'onViewClicked'");
    target.ivMoreClass = Utils.castView(view, R.id.iv_more_class, "field 'ivMoreClass'", ImageView.class);
    ivMoreClickedView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same method with the clicked view. onViewClicked must
        // tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_level, "field 'recyclerViewLevel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_time1, "field 'rlTime1' and method 'onViewClicked'");
    target.rlTime1 = Utils.castView(view, R.id.rl_time1, "field 'rlTime1'", RelativeLayout.class);
    rlTime1ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time2, "field 'rlTime2' and method 'onViewClicked'");
    target.rlTime2 = Utils.castView(view, R.id.rl_time2, "field 'rlTime2'", RelativeLayout.class);
    rlTime2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time3, "field 'rlTime3' and method 'onViewClicked'");
    target.rlTime3 = Utils.castView(view, R.id.rl_time3, "field 'rlTime3'", RelativeLayout.class);
    rlTime3ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTime1 = Utils.findRequiredViewAsType(source, R.id.iv_time1, "field 'ivTime1'", ImageView.class);
    target.ivTime2 = Utils.findRequiredViewAsType(source, R.id.iv_time2, "field 'ivTime2'", ImageView.class);
    target.ivTime3 = Utils.findRequiredViewAsType(source, R.id.iv_time3, "field 'ivTime3'", ImageView.class);
    target.listviewClass = Utils.findRequiredViewAsType(source, R.id.listview_class, "field 'listviewClass'", NoScrollListView.class);
    // Binding order follows no dependency: each lookup reads only the source view.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportYogaFragment target = this.target;
    // Guards against unbinding twice, for example once from each of two teardown paths.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, even if a later step throws, this binding counts as used.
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

    // Listeners are removed through the stored views because the fragment's fields were nulled
    // above. Without this, the detached views would still hold listeners that reference the
    // fragment.
    ivMoreClickedView.setOnClickListener(null);
    ivMoreClickedView = null;
    rlTime1ClickedView.setOnClickListener(null);
    rlTime1ClickedView = null;
    rlTime2ClickedView.setOnClickListener(null);
    rlTime2ClickedView = null;
    rlTime3ClickedView.setOnClickListener(null);
    rlTime3ClickedView = null;
  }
}

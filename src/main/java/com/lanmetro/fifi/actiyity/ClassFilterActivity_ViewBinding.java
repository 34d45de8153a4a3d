/*
 * Connects ClassFilterActivity's annotated fields to the views in its layout and routes their
 * clicks to onViewClicked. The constructor looks up each id under a root view, casts it to the
 * field's type and stores it on the target. Every view except the grid also gets a debouncing
 * click listener and is kept in a private field. unbind() reverses this once: it nulls the
 * target's fields, then detaches the listeners through the kept references and drops them. A
 * second call throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.NoScrollGridView;
import com.lanmetro.fifi.view.RoundTextView;

public class ClassFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(), which is what lets a repeated unbind be
   * detected.
   */
  private ClassFilterActivity target;

  /**
   * Kept for each clickable view so unbind() can remove that view's listener after the target's
   * fields have already been nulled.
   */
  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View tvLevel1View;

  private View tvLevel2View;

  private View tvLevel3View;

  private View tvLevel4View;

  private View tvTime1View;

  private View tvTime2View;

  private View tvTime3View;

  private View tvResetView;

  private View tvOkView;

  private View vLeftView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content.
   */
  @UiThread
  public ClassFilterActivity_ViewBinding(ClassFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassFilterActivity_ViewBinding(final ClassFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not a RoundTextView. The quoted description names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", RoundTextView.class);
    tvType1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", RoundTextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", RoundTextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid gets no click listener here, because the activity wires its item clicks itself in
    // initView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_level1, "field 'tvLevel1' and method 'onViewClicked'");
    target.tvLevel1 = Utils.castView(view, R.id.tv_level1, "field 'tvLevel1'", RoundTextView.class);
    tvLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level2, "field 'tvLevel2' and method 'onViewClicked'");
    target.tvLevel2 = Utils.castView(view, R.id.tv_level2, "field 'tvLevel2'", RoundTextView.class);
    tvLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level3, "field 'tvLevel3' and method 'onViewClicked'");
    target.tvLevel3 = Utils.castView(view, R.id.tv_level3, "field 'tvLevel3'", RoundTextView.class);
    tvLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level4, "field 'tvLevel4' and method 'onViewClicked'");
    target.tvLevel4 = Utils.castView(view, R.id.tv_level4, "field 'tvLevel4'", RoundTextView.class);
    tvLevel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time1, "field 'tvTime1' and method 'onViewClicked'");
    target.tvTime1 = Utils.castView(view, R.id.tv_time1, "field 'tvTime1'", RoundTextView.class);
    tvTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time2, "field 'tvTime2' and method 'onViewClicked'");
    target.tvTime2 = Utils.castView(view, R.id.tv_time2, "field 'tvTime2'", RoundTextView.class);
    tvTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time3, "field 'tvTime3' and method 'onViewClicked'");
    target.tvTime3 = Utils.castView(view, R.id.tv_time3, "field 'tvTime3'", RoundTextView.class);
    tvTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    // tv_reset and tv_ok are cast to plain TextView, matching their field types.
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_left, "field 'vLeft' and method 'onViewClicked'");
    // No cast is needed because the vLeft field is a plain View.
    target.vLeft = view;
    vLeftView = view;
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
    ClassFilterActivity target = this.target;
    // Throws IllegalStateException on a second call before touching any field, because target was
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's field references are cleared first, while the private View fields below still
    // hold the views for the listener removal that follows.
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.gridview = null;
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.tvLevel3 = null;
    target.tvLevel4 = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvReset = null;
    target.tvOk = null;
    target.vLeft = null;

    // Removing each listener also drops that listener's reference to the activity through the
    // captured target.
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    tvLevel1View.setOnClickListener(null);
    tvLevel1View = null;
    tvLevel2View.setOnClickListener(null);
    tvLevel2View = null;
    tvLevel3View.setOnClickListener(null);
    tvLevel3View = null;
    tvLevel4View.setOnClickListener(null);
    tvLevel4View = null;
    tvTime1View.setOnClickListener(null);
    tvTime1View = null;
    tvTime2View.setOnClickListener(null);
    tvTime2View = null;
    tvTime3View.setOnClickListener(null);
    tvTime3View = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    vLeftView.setOnClickListener(null);
    vLeftView = null;
  }
}

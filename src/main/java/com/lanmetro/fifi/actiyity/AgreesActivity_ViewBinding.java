/*
 * Binds the four agreement rows and the top bar of AgreesActivity to that activity's fields. A
 * click on any row goes to the activity's single onViewClicked method, which must tell the rows
 * apart by the clicked view. The constructor finds each view by id under the given root, stores it
 * in the activity and keeps each row in its own field. unbind later clears both sides. The binding
 * must be created after the activity's layout is set, and unbind can succeed only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AgreesActivity_ViewBinding implements Unbinder {
  private AgreesActivity target;

  private View rlAgree1View;

  private View rlAgree2View;

  private View rlAgree3View;

  private View rlAgree4View;

  @UiThread
  public AgreesActivity_ViewBinding(AgreesActivity target) {
    // Using the window's decor view as the root lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreesActivity_ViewBinding(final AgreesActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with this field and method text in the message, if the layout has no view with this
    // id, so a renamed id fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.rl_agree1, "field 'rlAgree1' and method 'onViewClicked'");
    target.rlAgree1 = Utils.castView(view, R.id.rl_agree1, "field 'rlAgree1'", RelativeLayout.class);
    rlAgree1View = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree2, "field 'rlAgree2' and method 'onViewClicked'");
    target.rlAgree2 = Utils.castView(view, R.id.rl_agree2, "field 'rlAgree2'", RelativeLayout.class);
    rlAgree2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree3, "field 'rlAgree3' and method 'onViewClicked'");
    target.rlAgree3 = Utils.castView(view, R.id.rl_agree3, "field 'rlAgree3'", RelativeLayout.class);
    rlAgree3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agree4, "field 'rlAgree4' and method 'onViewClicked'");
    target.rlAgree4 = Utils.castView(view, R.id.rl_agree4, "field 'rlAgree4'", RelativeLayout.class);
    rlAgree4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreesActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAgree1 = null;
    target.rlAgree2 = null;
    target.rlAgree3 = null;
    target.rlAgree4 = null;
    target.topBar = null;

    // Removing each listener drops the reference the row holds to the activity through its
    // anonymous listener, so the views cannot keep the activity reachable.
    rlAgree1View.setOnClickListener(null);
    rlAgree1View = null;
    rlAgree2View.setOnClickListener(null);
    rlAgree2View = null;
    rlAgree3View.setOnClickListener(null);
    rlAgree3View = null;
    rlAgree4View.setOnClickListener(null);
    rlAgree4View = null;
  }
}

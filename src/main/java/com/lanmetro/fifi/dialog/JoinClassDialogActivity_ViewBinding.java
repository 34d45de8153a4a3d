/*
 * Binds JoinClassDialogActivity's message text and two buttons, and routes clicks on both buttons
 * to onViewClicked. The views that got listeners are kept in fields so that unbind can remove the
 * listeners as well as clear the target's fields. Like any Unbinder here, it throws on a second
 * unbind.
 */
package com.lanmetro.fifi.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class JoinClassDialogActivity_ViewBinding implements Unbinder {
  private JoinClassDialogActivity target;

  private View dialogCancelBtnView;

  private View dialogOkBtnView;

  @UiThread
  public JoinClassDialogActivity_ViewBinding(JoinClassDialogActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinClassDialogActivity_ViewBinding(final JoinClassDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'dialogCancelBtn' and method 'onViewClicked'");
    target.dialogCancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'dialogCancelBtn'", TextView.class);
    // Kept so unbind can detach this listener; clearing only the target field would leave the
    // listener in place.
    dialogCancelBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start
    // create() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "field 'dialogOkBtn' and method 'onViewClicked'");
    target.dialogOkBtn = Utils.castView(view, R.id.dialog_ok_btn, "field 'dialogOkBtn'", TextView.class);
    dialogOkBtnView = view;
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
    JoinClassDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.dialogCancelBtn = null;
    target.dialogOkBtn = null;

    // The listeners are removed before the references are dropped, which breaks the link from the
    // views back to the activity.
    dialogCancelBtnView.setOnClickListener(null);
    dialogCancelBtnView = null;
    dialogOkBtnView.setOnClickListener(null);
    dialogOkBtnView = null;
  }
}

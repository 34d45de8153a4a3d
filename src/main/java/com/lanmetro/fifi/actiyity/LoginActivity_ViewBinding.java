/*
 * Connects LoginActivity's view fields to views found under a root view and hooks five clickable
 * views to the activity, then undoes both in unbind. Each lookup fails fast: a missing id or a
 * view of the wrong class throws IllegalStateException, and its message carries the description
 * string. Clickable views are also kept in fields here because unbind needs them to detach
 * listeners, including the two agreement links the activity holds no field for. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.lanmetro.fifi.actiyity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RoundTextView;

/**
 * Binds the login screen's video surface, slogan, form and buttons. The five clickable views all
 * route to onViewClicked, which switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null here means the bindings are gone.
   */
  private LoginActivity target;

  private View loginGetCodeBtnView;

  private View loginSibmitBtnView;

  private View tvNextView;

  private View tvAgree1View;

  private View tvAgree2View;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root, so each id below must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.loginPhoneET = Utils.findRequiredViewAsType(source, R.id.login_phoneET, "field 'loginPhoneET'", EditText.class);
    target.loginCodeET = Utils.findRequiredViewAsType(source, R.id.login_codeET, "field 'loginCodeET'", EditText.class);
    // findRequiredView followed by castView does what findRequiredViewAsType does, but it keeps
    // the untyped view for the listener and for loginGetCodeBtnView.
    view = Utils.findRequiredView(source, R.id.login_getCodeBtn, "field 'loginGetCodeBtn' and method 'onViewClicked'");
    target.loginGetCodeBtn = Utils.castView(view, R.id.login_getCodeBtn, "field 'loginGetCodeBtn'", TextView.class);
    loginGetCodeBtnView = view;
    // The debouncing listener ignores a click that comes before the main thread has re-enabled
    // clicks after the last one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sibmitBtn, "field 'loginSibmitBtn' and method 'onViewClicked'");
    target.loginSibmitBtn = Utils.castView(view, R.id.login_sibmitBtn, "field 'loginSibmitBtn'", RoundTextView.class);
    loginSibmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ivKouhao = Utils.findRequiredViewAsType(source, R.id.iv_kouhao, "field 'ivKouhao'", ImageView.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", RoundTextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    // The agreement links have no field, only the click.
    view = Utils.findRequiredView(source, R.id.tv_agree1, "method 'onViewClicked'");
    tvAgree1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree2, "method 'onViewClicked'");
    tvAgree2View = view;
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
    LoginActivity target = this.target;
    // target is read and cleared before any view is touched, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.loginPhoneET = null;
    target.loginCodeET = null;
    target.loginGetCodeBtn = null;
    target.loginSibmitBtn = null;
    target.checkbox = null;
    target.ivKouhao = null;
    target.rlLogin = null;
    target.tvNext = null;
    target.parent = null;

    // Each anonymous listener holds the activity; clearing it stops a view that outlives the
    // activity from keeping the activity reachable.
    loginGetCodeBtnView.setOnClickListener(null);
    loginGetCodeBtnView = null;
    loginSibmitBtnView.setOnClickListener(null);
    loginSibmitBtnView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvAgree1View.setOnClickListener(null);
    tvAgree1View = null;
    tvAgree2View.setOnClickListener(null);
    tvAgree2View = null;
  }
}

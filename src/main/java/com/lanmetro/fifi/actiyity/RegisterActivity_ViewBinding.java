/*
 * Binds the views of the registration screen's layout to RegisterActivity's fields, and sends
 * clicks on nine of those views to the activity's single onViewClicked(View) handler. The
 * two-argument constructor looks up every view by resource id under a root view and casts it to
 * the field's type. It fails at once if an id is missing or the type does not match. Each view
 * that gets a listener is also kept in a private field of this object, so that unbind() can null
 * the activity's fields and then detach those listeners. unbind() works once; a second call
 * throws.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.HeightScaleView;
import com.lanmetro.fifi.view.RegisterWeightView;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.SinWaveView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind() sets it to null, and that null is how a repeated
     * unbind() is detected.
     */
    private RegisterActivity target;

    /**
     * References to the nine click-wired views, held here because unbind() nulls the activity's
     * fields first and still needs these views to remove their listeners.
     */
    private View tvSkipView;
    private View ivHeadView;
    private View rrlBoyView;
    private View rrlGirlView;
    private View rlChoose1View;
    private View rlChoose2View;
    private View rlChoose3View;
    private View ivBackView;
    private View tvNextView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs, or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // Fields are bound in the order written; if a lookup throws partway through, fields bound
        // before it stay set and later ones are never assigned.
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source; the
        // description text only feeds that error message.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, so changing the widget type in the
        // layout requires changing the field type too.
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled on the main thread. Every wired view forwards to the same
        // onViewClicked, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no listener use findRequiredViewAsType, which does the lookup and the cast in
        // one call, with the same failure rules.
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
        target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rrl_boy, "field 'rrlBoy' and method 'onViewClicked'");
        target.rrlBoy = Utils.castView(view, R.id.rrl_boy, "field 'rrlBoy'", RoundLinearLayout.class);
        rrlBoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
        target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rrl_girl, "field 'rrlGirl' and method 'onViewClicked'");
        target.rrlGirl = Utils.castView(view, R.id.rrl_girl, "field 'rrlGirl'", RoundLinearLayout.class);
        rrlGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // Page containers rlPage1, rlPage2 and rlPage3 are all bound as RelativeLayout; a layout
        // that changes their class breaks the cast.
        target.rlPage1 = Utils.findRequiredViewAsType(source, R.id.rl_page1, "field 'rlPage1'", RelativeLayout.class);
        target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
        target.vWeight = Utils.findRequiredViewAsType(source, R.id.v_weight, "field 'vWeight'", RegisterWeightView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
        target.vHeight = Utils.findRequiredViewAsType(source, R.id.v_height, "field 'vHeight'", HeightScaleView.class);
        target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
        target.vBmi = Utils.findRequiredViewAsType(source, R.id.v_bmi, "field 'vBmi'", SinWaveView.class);
        target.rlPage2 = Utils.findRequiredViewAsType(source, R.id.rl_page2, "field 'rlPage2'", RelativeLayout.class);
        // Bound as RoundTextView, not ImageView, despite the prefix, so the activity field must be
        // declared with a type that accepts it.
        target.ivTuijian1 = Utils.findRequiredViewAsType(source, R.id.iv_tuijian1, "field 'ivTuijian1'", RoundTextView.class);
        target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check1, "field 'ivCheck1'", ImageView.class);
        // Each of the three choose rows gets its own listener and is kept in its own private
        // field, like the other wired views.
        view = Utils.findRequiredView(source, R.id.rl_choose1, "field 'rlChoose1' and method 'onViewClicked'");
        target.rlChoose1 = Utils.castView(view, R.id.rl_choose1, "field 'rlChoose1'", RelativeLayout.class);
        rlChoose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTuijian2 = Utils.findRequiredViewAsType(source, R.id.iv_tuijian2, "field 'ivTuijian2'", RoundTextView.class);
        target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_choose2, "field 'rlChoose2' and method 'onViewClicked'");
        target.rlChoose2 = Utils.castView(view, R.id.rl_choose2, "field 'rlChoose2'", RelativeLayout.class);
        rlChoose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTuijian3 = Utils.findRequiredViewAsType(source, R.id.iv_tuijian3, "field 'ivTuijian3'", RoundTextView.class);
        target.ivCheck3 = Utils.findRequiredViewAsType(source, R.id.iv_check3, "field 'ivCheck3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_choose3, "field 'rlChoose3' and method 'onViewClicked'");
        target.rlChoose3 = Utils.castView(view, R.id.rl_choose3, "field 'rlChoose3'", RelativeLayout.class);
        rlChoose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses the same RegisterWeightView class as vWeight, and the same rules for a missing or
        // mistyped id.
        target.vHopeWeight = Utils.findRequiredViewAsType(source, R.id.v_hope_weight, "field 'vHopeWeight'", RegisterWeightView.class);
        target.tvHopeWeight = Utils.findRequiredViewAsType(source, R.id.tv_hope_weight, "field 'tvHopeWeight'", TextView.class);
        target.rtvHopeWeight = Utils.findRequiredViewAsType(source, R.id.rtv_hope_weight, "field 'rtvHopeWeight'", RoundTextView.class);
        target.rlPage3 = Utils.findRequiredViewAsType(source, R.id.rl_page3, "field 'rlPage3'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These are the last lookups; reaching them means every required view before them was
        // found with the expected type.
        target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
        target.ivLine3 = Utils.findRequiredViewAsType(source, R.id.iv_line3, "field 'ivLine3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Reading into a local and nulling this.target before any clearing makes a second call
        // fail here instead of repeating the work on the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound field on the activity reads null, so activity code that
        // runs after unbind() must not dereference them.
        target.tvSkip = null;
        target.etInviteCode = null;
        target.ivHead = null;
        target.ivBoy = null;
        target.tvBoy = null;
        target.rrlBoy = null;
        target.ivGirl = null;
        target.tvGirl = null;
        target.rrlGirl = null;
        target.etName = null;
        target.rlPage1 = null;
        target.ivBody = null;
        target.vWeight = null;
        target.tvWeight = null;
        target.tvHeight = null;
        target.v = null;
        target.vHeight = null;
        target.tvBmi = null;
        target.vBmi = null;
        target.rlPage2 = null;
        target.ivTuijian1 = null;
        target.ivCheck1 = null;
        target.rlChoose1 = null;
        target.ivTuijian2 = null;
        target.ivCheck2 = null;
        target.rlChoose2 = null;
        target.ivTuijian3 = null;
        target.ivCheck3 = null;
        target.rlChoose3 = null;
        target.vHopeWeight = null;
        target.tvHopeWeight = null;
        target.rtvHopeWeight = null;
        target.rlPage3 = null;
        target.ivBack = null;
        target.tvNext = null;
        target.ivLine2 = null;
        target.ivLine3 = null;

        // Each listener is an anonymous class that captures the activity, so detaching it stops
        // these views from keeping the activity reachable; the private references are then dropped
        // as well.
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        rrlBoyView.setOnClickListener(null);
        rrlBoyView = null;
        rrlGirlView.setOnClickListener(null);
        rrlGirlView = null;
        rlChoose1View.setOnClickListener(null);
        rlChoose1View = null;
        rlChoose2View.setOnClickListener(null);
        rlChoose2View = null;
        rlChoose3View.setOnClickListener(null);
        rlChoose3View = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}

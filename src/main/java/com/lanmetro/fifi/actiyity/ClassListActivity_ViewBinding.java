/*
 * Binds ClassListActivity's sort tabs, side buttons and list to views in its layout, and routes
 * clicks on the two tabs and two buttons to onViewClicked. The constructor looks up each view by
 * id in the given root and fails if a view is missing or has the wrong type. It keeps the
 * clickable views so unbind can detach their listeners. unbind clears the activity's view fields
 * and listeners, and throws if it is called a second time.
 */
package com.lanmetro.fifi.actiyity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;

public class ClassListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    private ClassListActivity target;

    /**
     * Holds the tv_time view so unbind can remove its click listener; the next three fields do the
     * same for tv_hot, left_button and right_button.
     */
    private View view2131297315;
    private View view2131297223;
    private View view2131296639;
    private View view2131296855;

    @UiThread
    public ClassListActivity_ViewBinding(ClassListActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before binding, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error raised if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view2131297315 = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not start the
        // filter screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
        target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
        view2131297223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list gets no click handler here; its item taps go through the listener set in
        // initView.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefushListView.class);
        view = Utils.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = Utils.castView(view, R.id.left_button, "field 'leftButton'", ImageView.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_button, "field 'rightButton' and method 'onViewClicked'");
        target.rightButton = Utils.castView(view, R.id.right_button, "field 'rightButton'", ImageView.class);
        view2131296855 = view;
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
        ClassListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so any later unbind call throws instead of clearing
        // twice.
        this.target = null;

        target.tvTime = null;
        target.tvHot = null;
        target.refresh = null;
        target.leftButton = null;
        target.rightButton = null;


        // Removing the listener stops taps after unbind from reaching target.
        view2131297315.setOnClickListener(null);
        view2131297315 = null;

        view2131297223.setOnClickListener(null);
        view2131297223 = null;

        view2131296639.setOnClickListener(null);
        view2131296639 = null;

        view2131296855.setOnClickListener(null);
        view2131296855 = null;

    }
}

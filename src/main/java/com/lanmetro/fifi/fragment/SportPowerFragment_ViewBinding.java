/*
 * Connects SportPowerFragment's bound fields to the views of an inflated layout and routes clicks
 * on four of them to onViewClicked. ButterKnife.bind creates this object, and the fragment keeps
 * it as its Unbinder. The constructor looks up each view by id, and unbind reverses all of it by
 * nulling the fields and removing the click listeners. The two methods must therefore be kept in
 * step whenever a view is added or removed.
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

public class SportPowerFragment_ViewBinding implements Unbinder {
    /**
     * Not null from construction until unbind, which uses null here to detect a second call.
     */
    private SportPowerFragment target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners after the
     * fragment's own fields have been nulled.
     */
    private View view7f090149;
    private View view7f09029a;
    private View view7f09029b;
    private View view7f09029c;

    @UiThread
    public SportPowerFragment_ViewBinding(final SportPowerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than later.
        target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.recyclerView_banner, "field 'recyclerViewBanner'", RecyclerView.class);
        target.recyclerViewTeacher = Utils.findRequiredViewAsType(source, R.id.recyclerView_teacher, "field 'recyclerViewTeacher'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_more_class, "field 'ivMoreClass' and method 'onViewClicked'");
        target.ivMoreClass = Utils.castView(view, R.id.iv_more_class, "field 'ivMoreClass'", ImageView.class);
        view7f090149 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_level, "field 'recyclerViewLevel'", RecyclerView.class);
        // The icon and all three time tiles share one handler, and onViewClicked tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.rl_time1, "field 'rlTime1' and method 'onViewClicked'");
        target.rlTime1 = Utils.castView(view, R.id.rl_time1, "field 'rlTime1'", RelativeLayout.class);
        view7f09029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time2, "field 'rlTime2' and method 'onViewClicked'");
        target.rlTime2 = Utils.castView(view, R.id.rl_time2, "field 'rlTime2'", RelativeLayout.class);
        view7f09029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time3, "field 'rlTime3' and method 'onViewClicked'");
        target.rlTime3 = Utils.castView(view, R.id.rl_time3, "field 'rlTime3'", RelativeLayout.class);
        view7f09029c = view;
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
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportPowerFragment target = this.target;
        // A second unbind throws, so onDestroyView must call it at most once per bind.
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

        // Listeners are cleared through the kept views because the fragment's fields are already
        // null at this point.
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

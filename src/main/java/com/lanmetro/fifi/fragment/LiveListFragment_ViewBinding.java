/*
 * Binds LiveListFragment's fields to views found by id in the inflated layout, and routes taps on
 * the short-video and create-room layouts to onViewClicked. The fragment keeps this object as its
 * Unbinder and calls unbind in onDestroyView. unbind nulls the same fields and detaches both click
 * listeners.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.TouchRelativeLayout;
import com.lanmetro.fifi.view.WeekView;

/**
 * 直播列表
 */


public class LiveListFragment_ViewBinding implements Unbinder {
    private LiveListFragment target;

    /**
     * Kept only so that unbind can detach the click listeners set on these two views.
     */
    private View view2131296914;
    private View view2131296883;

    @UiThread
    public LiveListFragment_ViewBinding(final LiveListFragment target, View source) {
        this.target = target;


        // The required lookups throw when an id is missing from the layout, so a layout without
        // one of these views fails at bind time and not later.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RefushListView.class);
        target.weekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'weekView'", WeekView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        View rl_short_video = Utils.findRequiredView(source, R.id.rl_short_video, "field 'rlShortVideo' and method 'onViewClicked'");
        target.rlShortVideo = Utils.castView(rl_short_video, R.id.rl_short_video, "field 'rlShortVideo'", RelativeLayout.class);
        view2131296914 = rl_short_video;
        // The debouncing listener drops rapid repeat taps before it forwards a tap to the
        // fragment.
        rl_short_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View rl_create_room = Utils.findRequiredView(source, R.id.rl_create_room, "field 'rlCreateRoom' and method 'onViewClicked'");
        target.rlCreateRoom = Utils.castView(rl_create_room, R.id.rl_create_room, "field 'rlCreateRoom'", RelativeLayout.class);
        view2131296883 = rl_create_room;
        rl_create_room.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.vTouch = Utils.findRequiredViewAsType(source, R.id.v_touch, "field 'vTouch'", TouchRelativeLayout.class);
        target.pointGym = Utils.findRequiredViewAsType(source, R.id.point_gym, "field 'pointGym'", RoundTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveListFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws. The fragment must
        // therefore unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.listview = null;
        target.weekView = null;
        target.loading = null;
        target.rlShortVideo = null;
        target.rlCreateRoom = null;
        target.vTouch = null;
        target.pointGym = null;

        view2131296914.setOnClickListener(null);
        view2131296914 = null;
        view2131296883.setOnClickListener(null);
        view2131296883 = null;

    }
}

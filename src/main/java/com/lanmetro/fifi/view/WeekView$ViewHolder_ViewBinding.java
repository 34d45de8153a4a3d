/*
 * Finds the week strip's views inside an inflated layout by resource id and stores them in the
 * fields of a WeekView.ViewHolder, then lets those fields be cleared again. The constructor does
 * all lookups at once, and unbind releases every reference exactly once.
 */
package com.lanmetro.fifi.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmetro.fifi.R;

public class WeekView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null here marks the bindings as already cleared.
   */
  private WeekView.ViewHolder target;

  @UiThread
  public WeekView$ViewHolder_ViewBinding(WeekView.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails binding when the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.vbg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vbg'", RelativeLayout.class);
    // The ids are listed in order 1 to 7, and that order becomes the list index that WeekView uses
    // to pair each weekday label with its date text and cell.
    target.tvWeeks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_week1, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week2, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week3, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week4, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week5, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week6, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_week7, "field 'tvWeeks'", TextView.class));
    // Same order as the weekday labels, so position i here is the date shown under label i.
    target.tvDates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date3, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date4, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date5, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date6, "field 'tvDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_date7, "field 'tvDates'", TextView.class));
    // These are the clickable day cells; their view ids also serve as the keys for the dates in
    // WeekView.
    target.linearLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_date1, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date2, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date3, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date4, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date5, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date6, "field 'linearLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_date7, "field 'linearLayouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekView.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call sees null and throws.
    this.target = null;

    target.vbg = null;
    target.tvWeeks = null;
    target.tvDates = null;
    target.linearLayouts = null;
  }
}

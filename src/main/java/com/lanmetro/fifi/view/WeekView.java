/*
 * Shows a strip of seven day cells starting from today, each with a weekday label and a two-digit
 * day of month, and lets one cell be selected. Taps, lastDate and nextDate all go through
 * chooseDate, which recolours the cells, slides the highlight background and passes the cell's
 * Date to the listener. A shared status list marks which days can be chosen: a positive value
 * means selectable, and while no statuses have been set every cell is selectable. refreshDate
 * rebuilds the dates when the day has changed, and it keeps the current selection.
 */
package com.lanmetro.fifi.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.util.TimeUtil;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekView extends LinearLayout {

    private ViewHolder viewHolder;
    // 用来保存每个日期对应的日期
    private Map<Integer,Date> dataMap;
    /**
     * Position of the selected cell, starting at 0. showAnimation uses it as the start point, and
     * lastDate and nextDate step from it.
     */
    private int index;
    private OnDateClickListener onDateClickListener;
    /**
     * Null until setLiveStatusMap is first called; entry i belongs to cell i.
     */
    private List<Integer> liveStatusList;

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public WeekView(Context context) {
        this(context,null);
    }

    public WeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }
    /**
     * Statuses are copied in the iteration order of statusMap's values, which then lines up with
     * the cells by position. With isRefresh the first selectable day is chosen; otherwise the
     * current choice keeps its white text.
     */
    public void setLiveStatusMap(Map<String,Integer> statusMap,boolean isRefresh){
        if (liveStatusList ==null){
            liveStatusList = new ArrayList<>();
        }
        liveStatusList.clear();
        for (Integer status:statusMap.values()){
            liveStatusList.add(status);
        }
        initColor(isRefresh);
    }
    private void initView() {
        // With a null parent the inflated root loses its XML layout params, so addView gives it
        // this LinearLayout's default params; that makes the cast below valid, and the size is
        // then set to fill.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_week_view,null);
        addView(view);
        LayoutParams layoutParams =  (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
        viewHolder = new ViewHolder(view);
        for (LinearLayout linearLayout :viewHolder.linearLayouts){
            linearLayout.setOnClickListener(onClickListener);
        }
        // Runs only after viewHolder exists, because it reads the bound lists.
        initData();
    }
    /**
     * 初始化日期的展示，今天是哪天。
     */
    private void initData(){
        dataMap= new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // Dates run from today onward and roll across month ends; for example, starting on the
        // 31st the cells read 31, 01, 02 and so on. Each stored Date keeps the current time of
        // day.
        for (int i=0;i<viewHolder.tvWeeks.size();i++){
            dataMap.put(viewHolder.linearLayouts.get(i).getId(),calendar.getTime());
            if (i==0){
                viewHolder.tvWeeks.get(i).setText(R.string.today);
            }else{
                viewHolder.tvWeeks.get(i).setText(TimeUtil.dataToWeek2(calendar.getTime(),getContext()));
            }
            viewHolder.tvDates.get(i).setText(String.format("%02d",calendar.get(Calendar.DATE)));
            calendar.add(calendar.DAY_OF_MONTH,1);
        }
        // Selects today; no statuses exist yet, so the selectable check cannot block it.
        chooseDate(viewHolder.linearLayouts.get(0));
    }

    private void initColor(boolean isRefresh) {
        // This local shadows the field. It ends as the first position with a positive status, or
        // stays -1 when none has one or the list size differs from the cell count.
        int index = -1;
        // Colours change only when there is exactly one status per cell.
        if (liveStatusList!=null&&viewHolder.tvWeeks.size()==liveStatusList.size()){
            for (int i = 0;i<viewHolder.tvWeeks.size();i++) {
                if (liveStatusList.get(i)>0){
                    if (index<0){
                        index = i;
                    }
                    viewHolder.tvWeeks.get(i).setTextColor(getResources().getColor(R.color.c_666666));
                    viewHolder.tvDates.get(i).setTextColor(getResources().getColor(R.color.c_333333));
                }else{
                    viewHolder.tvWeeks.get(i).setTextColor(getResources().getColor(R.color.gray_bcbcbc));
                    viewHolder.tvDates.get(i).setTextColor(getResources().getColor(R.color.gray_bcbcbc));
                }
            }
        }
        // For a refresh, the first selectable day is chosen; with statuses [0,0,3,…] that is cell
        // 2. If none is selectable, the listener gets today's date and the selection is left
        // alone.
        if (isRefresh){
            if (index<0){
                Date date =  dataMap.get(viewHolder.linearLayouts.get(0).getId());
                if (onDateClickListener!=null){
                    onDateClickListener.onDateClick(date);
                }
            }else{
                chooseDate(viewHolder.linearLayouts.get(index));
            }

        }else{
            // The loop above overwrote the selected cell's colour, so it is painted white again.
            viewHolder.tvWeeks.get(this.index).setTextColor(getResources().getColor(R.color.white));
            viewHolder.tvDates.get(this.index).setTextColor(getResources().getColor(R.color.white));
        }
    }


    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseDate(v);
        }
    };

    /**
     * 点击哪个日期的时候
     */
    private void chooseDate(View v) {
        // First pass: tapping a cell whose status is zero or less ends here, with no recolouring
        // and no callback.
        for (int i = 0;i<viewHolder.linearLayouts.size();i++){
            if (viewHolder.linearLayouts.get(i).getId()==v.getId()){
                if (liveStatusList!=null&&i<liveStatusList.size()){
                    if (liveStatusList.get(i)<=0){
                        return;
                    }
                }
            }
        }
        // Second pass: paints the chosen cell white and restores every other cell's normal or
        // greyed colours.
        for (int i = 0;i<viewHolder.linearLayouts.size();i++){
            if (viewHolder.linearLayouts.get(i).getId()==v.getId()){
                //选中的日期通常都是白色
                viewHolder.tvWeeks.get(i).setTextColor(getResources().getColor(R.color.white));
                viewHolder.tvDates.get(i).setTextColor(getResources().getColor(R.color.white));
                // This must run before index is updated, because the slide starts from the old
                // position.
                showAnimation(i);
                index = i;
            }else{
                // Only a status of exactly 0 is greyed here; any other value gets the normal
                // colours.
                if (liveStatusList!=null&&i<liveStatusList.size()&&liveStatusList.get(i)==0){
                    viewHolder.tvWeeks.get(i).setTextColor(getResources().getColor(R.color.gray_bcbcbc));
                    viewHolder.tvDates.get(i).setTextColor(getResources().getColor(R.color.gray_bcbcbc));
                }else{
                    viewHolder.tvWeeks.get(i).setTextColor(getResources().getColor(R.color.c_666666));
                    viewHolder.tvDates.get(i).setTextColor(getResources().getColor(R.color.c_333333));
                }


            }

        }
        // The Date is looked up by the tapped view's id, the same key initData used.
        Date date =  dataMap.get(v.getId());
        if (onDateClickListener!=null){
            onDateClickListener.onDateClick(date);
        }
    }

    /**
     * 点击的时候，添加动画。
     */
    private void showAnimation(int i) {
        int weidth = ScreenUtils.getScreenWidth(getContext());
        // Each cell is one seventh of the screen width, computed with integer division. For
        // example, at width 1080, going from cell 1 to cell 3 slides from 154 to 462.
        ObjectAnimator animator= ObjectAnimator.ofFloat(viewHolder.vbg,"translationX",(weidth*index/7),(weidth*i/7));
        animator.setDuration(300);
        animator.setStartDelay(0);
        animator.start();
    }
    public void refreshDate() {
        Calendar calendar =  Calendar.getInstance();
        // getDay gives the weekday (0–6), so the dates are rebuilt only when today's weekday
        // differs from the stored first date's. A missing entry makes getDay throw, and then
        // nothing is rebuilt.
        Date date =  dataMap.get(viewHolder.linearLayouts.get(0).getId());
        try {
            int currentDay =  calendar.getTime().getDay();
            int day =  date.getDay();
            if (currentDay==day){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;

        }

        // Relabels the seven cells the same way initData does, but leaves the selection, the
        // colours and the listener untouched.
        dataMap.clear();
        for (int i=0;i<viewHolder.tvWeeks.size();i++){
            dataMap.put(viewHolder.linearLayouts.get(i).getId(),calendar.getTime());
            if (i==0){
                viewHolder.tvWeeks.get(i).setText(R.string.today);
            }else{
                viewHolder.tvWeeks.get(i).setText(TimeUtil.dataToWeek2(calendar.getTime(),getContext()));
            }
            viewHolder.tvDates.get(i).setText(String.format("%02d",calendar.get(Calendar.DATE)));
            calendar.add(calendar.DAY_OF_MONTH,1);
        }
    }

    public interface OnDateClickListener{
        void onDateClick(Date date);
    }
    /**
     * ButterKnife.bind fills these fields from the inflated view; the three lists share one order,
     * so index i means the same day in each.
     */
    static class ViewHolder{
        @BindViews({R.id.tv_week1,R.id.tv_week2,R.id.tv_week3,R.id.tv_week4,R.id.tv_week5,R.id.tv_week6,R.id.tv_week7})
        List<TextView> tvWeeks;
        @BindViews({R.id.tv_date1,R.id.tv_date2,R.id.tv_date3,R.id.tv_date4,R.id.tv_date5,R.id.tv_date6,R.id.tv_date7})
        List<TextView> tvDates;
        @BindViews({R.id.ll_date1,R.id.ll_date2,R.id.ll_date3,R.id.ll_date4,R.id.ll_date5,R.id.ll_date6,R.id.ll_date7})
        List<LinearLayout> linearLayouts;
        @BindView(R.id.v_bg)
        RelativeLayout vbg;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Walks left from the selected cell and chooses the nearest cell with a positive status;
     * nothing happens at the first cell or when none qualifies.
     */
    public void lastDate() {
        if (index>0){
            for (int j=1;index-j>=0;j++){
                if (index-j<liveStatusList.size()&&liveStatusList.get(index-j)>0){
                    chooseDate(viewHolder.linearLayouts.get(index-j));
                    break;
                }
            }
        }
    }

    /**
     * Walks right and chooses the nearest cell with a positive status, stopping at the last cell
     * or at the end of the status list, whichever comes first.
     */
    public void nextDate() {
        if (index<viewHolder.linearLayouts.size()-1){
            for (int j=1;index+j<=viewHolder.linearLayouts.size()-1&&index+j<liveStatusList.size();j++){
                if (liveStatusList.get(index+j)>0 ){
                    chooseDate(viewHolder.linearLayouts.get(index+j));
                    break;
                }

            }
        }
    }
}

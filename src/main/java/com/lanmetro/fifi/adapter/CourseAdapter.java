/*
 * Shows a schedule as one row per day. Each row has a date, a weekday and a grid of that day's
 * courses. Every getView call builds a fresh CourseDataAdapter for the day's courses and hands it
 * to the grid. Clicks inside the grid come back as child positions, and this adapter passes them
 * on together with the day's position to one outer listener.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.Course;
import com.lanmetro.fifi.entry.vo.CourseListItem;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.NoScrollGridView;

import java.util.List;

public class CourseAdapter extends BaseListAdapter<CourseListItem> {

    /**
     * May stay null. Grid clicks are then ignored, because every forward checks for null first.
     */
    private OnCollectClickListener onCollectClickListener;

    public void setOnCollectClickListener(OnCollectClickListener onCollectClickListener) {
        this.onCollectClickListener = onCollectClickListener;
    }

    public CourseAdapter(Context context, List<CourseListItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_course, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CourseListItem courseListItem = getItem(position);
        // The top label shows the day as "MM.dd" and the second shows its weekday from the same
        // date.
        holder.tvTime1.setText(TimeUtil.DateToString(courseListItem.getTime(), "MM.dd"));
        holder.tvTime2.setText(TimeUtil.dataToWeek2(courseListItem.getTime(), context));
        // A new child adapter is created on every bind, so the grid always shows the current
        // getData() list of this day.
        CourseDataAdapter courseDataAdapter = new CourseDataAdapter(context, courseListItem.getData());
        // The anonymous listener captures this call's position, which becomes parentPosition in
        // every forward.
        courseDataAdapter.setOnViewClickListener(new CourseDataAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                if (onCollectClickListener != null)
                    onCollectClickListener.onItemClick(position, childPosition);
            }

            @Override
            public void onCollectedClick(int childPosition, boolean isCollect) {
                if (onCollectClickListener != null) {
                    // isCollect is the state the child asks for, already flipped from the course's
                    // current isFavorites().
                    onCollectClickListener.onClick(position, childPosition, isCollect);
                }

            }
        });
        holder.gridview.setAdapter(courseDataAdapter);
        return view;
    }

    private void setCollect(ImageView img, boolean b) {
        if (b) {
            img.setImageResource(R.mipmap.collect_checked);
        } else {
            img.setImageResource(R.mipmap.collect_uncheck);
        }
    }

    public void refreshCourse(int position, Course course) {

    }

    static class ViewHolder {
        @BindView(R.id.tv_time1)
        TextView tvTime1;
        @BindView(R.id.tv_time2)
        TextView tvTime2;
        @BindView(R.id.gridview)
        NoScrollGridView gridview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * parentPosition indexes the days in this adapter and childPosition indexes the courses inside
     * that day's grid.
     */
    public interface OnCollectClickListener {
        void onClick(int parentPosition, int childPosition, boolean isFavorites);

        void onItemClick(int parentPosition, int childPosition);
    }
}

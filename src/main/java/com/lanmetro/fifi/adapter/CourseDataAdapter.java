/*
 * Fills one day's course grid. Each cell shows the teacher, the class, the level and a
 * start-to-end time. It also shows a booking control whose icon and label depend on whether the
 * course is favorited and whether its start time has passed. Clicks on a cell, and on its booking
 * area, go to an optional OnViewClickListener. This adapter never changes the course itself.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.Course;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseDataAdapter extends BaseListAdapter<Course> {

    /**
     * Set by CourseAdapter so it can add the day's position to every callback. When it is null,
     * clicks do nothing.
     */
    private OnViewClickListener onViewClickListener;


    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;

    }

    public CourseDataAdapter(Context context, List<Course> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell brings back its holder from its tag. Only a new cell is inflated and
        // bound.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_data, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Course data = getItem(position);
        holder.tvTeacherName.setText(data.getTeacher());
        holder.tvTeacherType.setText(data.getTeacherType());
        holder.tvClassName.setText(data.getName());
        // The numeric level is turned into its display name through the shared user-level type
        // table.
        holder.tvLevel.setText(TypeStringConfigUtils.getUserLevel().getTypeName(data.getLevel()));
        GlideUtils.loadCircleCropImg(holder.ivImage, data.getTeacherHeadPath(), R.mipmap.default_image, R.mipmap.default_image);
        // The end time is the start plus getTimeLong() minutes: a start of 19:30 with 45 minutes
        // shows "19:30-20:15". Calendar carries the value into the next hour or day, so 23:30 plus
        // 45 minutes shows "23:30-00:15".
        Calendar c = Calendar.getInstance();
        c.setTime(data.getTime());
        c.add(Calendar.MINUTE, data.getTimeLong());
        holder.tvTime.setText(TimeUtil.DateToString(data.getTime(), "HH:mm") + "-" + TimeUtil.DateToString(c.getTime(), "HH:mm"));
        // There are three states. A favorited course whose start is now or past shows the play
        // icon and "去上课". A favorited future course shows "已预约". A course that is not favorited
        // shows "预约" in the neutral color.
        if (data.isFavorites()) {
            // A difference of exactly zero counts as started, so a course starting this moment
            // already offers "去上课".
            if (data.getTime().getTime() - new Date().getTime() <= 0) {
                holder.ivCollect.setImageResource(R.mipmap.bofang);
                holder.tvCollect.setText("去上课");
                holder.tvCollect.setTextColor(context.getResources().getColor(R.color.red_ff3246));
            } else {
                holder.ivCollect.setImageResource(R.mipmap.yuyue);
                holder.tvCollect.setText("已预约");
                holder.tvCollect.setTextColor(context.getResources().getColor(R.color.red_ff3246));
            }
        } else {
            holder.ivCollect.setImageResource(R.mipmap.yuyue_b);
            holder.tvCollect.setText("预约");
            holder.tvCollect.setTextColor(context.getResources().getColor(R.color.c_333333));
        }
        // The listener is set again on every bind, so a recycled cell always reports its current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onItemClick(position);
                }
            }
        });
        holder.llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the course has started is checked at click time, not at bind time. A
                // cell drawn before the start acts as an item click once the start has passed,
                // even if it has not been bound again.
                if (data.getTime().getTime() - new Date().getTime() <= 0) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onItemClick(position);
                    }
                } else {
                    if (onViewClickListener != null) {
                        // The flipped state is only reported. The listener has to update the
                        // course and rebind the list before the icon changes.
                        onViewClickListener.onCollectedClick(position, !data.isFavorites());
                    }
                }


            }
        });
        return view;
    }


    /**
     * The field names and ids must match CourseDataAdapter$ViewHolder_ViewBinding, which assigns
     * and clears them.
     */
    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_type)
        TextView tvTeacherType;
        @BindView(R.id.ll_teacher_info)
        LinearLayout llTeacherInfo;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.ll_collect)
        LinearLayout llCollect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The position in each callback is the cell's index in this adapter's list.
     */
    public interface OnViewClickListener {
        void onCollectedClick(int position, boolean isCollect);

        void onItemClick(int position);
    }
}

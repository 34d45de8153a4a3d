/*
 * Feeds a ListView with invitation rows built from RoomInfoVO items, using two layouts.
 * getItemViewType picks the video layout for items the user owns that report isShowVideo(), and
 * the plain layout otherwise. getView inflates or reuses a row, fills it from the item, and sends
 * button taps to the single OnButtonClickListener set through setOnButtonClickListener. Each
 * holder is stored as its row's tag, so reuse depends on the list handing back only a row of the
 * same type, which the two-type count declared here arranges.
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
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.Date;
import java.util.List;

public class InviteListAdapter extends BaseListAdapter<RoomInfoVO> {

    /**
     * The view-type ids must stay between 0 and getViewTypeCount()-1, because ListView uses them
     * to index its recycle pools.
     */
    private final int TypeOne = 0;
    private final int TypeTwo = 1;

    /**
     * May be null. Each click handler checks it at tap time, so a listener set after the rows are
     * drawn still receives taps.
     */
    private OnButtonClickListener onButtonClickListener;

    public InviteListAdapter(Context context, List<RoomInfoVO> list) {
        super(context, list);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: is_own 1 with isShowVideo() true gives TypeOne. is_own 0, or any item whose
        // isShowVideo() is false, gives TypeTwo.
        return (getItem(position).is_own == 1 && getItem(position).isShowVideo() ? TypeOne : TypeTwo);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RoomInfoVO data = getItem(position);
        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        // A row is inflated only when no recycled view is offered. Only the holder that matches
        // type is created; the other stays null.
        if (convertView == null) {
            switch (type) {
                case TypeOne:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_list_with_video, null);
                    viewHolder1 = new ViewHolder1(convertView);
                    convertView.setTag(viewHolder1);
                    break;
                case TypeTwo:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_list, null);
                    viewHolder2 = new ViewHolder2(convertView);
                    convertView.setTag(viewHolder2);
                    break;
            }
        } else {
            // The cast to the holder class is valid because ListView offers a recycled view only
            // from the pool of the same view type.
            switch (type) {
                case TypeOne:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TypeTwo:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TypeOne:
                viewHolder1.tvClassName.setText(data.course.name);
                // Joins the teacher name and the course time with a middle dot, then appends the
                // R.string.min text.
                viewHolder1.tvTeacherName.setText(data.course.teacher_name + " · " + data.course.time + context.getString(R.string.min));
                viewHolder1.tvLevel.setText(TypeStringConfigUtils.getUserLevel().getTypeName(data.course.level));
                GlideUtils.loadRoundImg(viewHolder1.ivImage, data.course.images, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
                viewHolder1.tvName.setText(data.user.username);
                GlideUtils.loadCircleCropImg(viewHolder1.ivHead, data.user.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
                viewHolder1.tvDoing.setVisibility(data.is_start == 1 ? View.VISIBLE : View.GONE);
                // The button text depends on getDownTime(). Zero or below shows R.string.now_into,
                // values from 1 to 899 (60*15) show a countdown, and larger values show the start
                // date and time.
                if (data.getDownTime() <= 0) {
                    viewHolder1.rtvAdd.setText(R.string.now_into);
                } else if (data.getDownTime() < 60 * 15) {
                    // The first two values from TimeUtil.secToString become two zero-padded
                    // fields; for example, 5 and 7 print as 05:07.
                    int[] times = TimeUtil.secToString(data.getDownTime());
                    viewHolder1.rtvAdd.setText(String.format("%02d:%02d", times[0], times[1]));
                } else {
                    // Parses start_time with the full pattern and prints only the month, day, hour
                    // and minute.
                    Date d = TimeUtil.StringToDate(data.start_time, "yyyy-MM-dd HH:mm:ss");
                    viewHolder1.rtvAdd.setText(TimeUtil.DateToString(d, "MM-dd HH:mm"));
                }
                // A new listener is set on every bind, so a reused row reports the position it now
                // shows, not the one it showed before.
                viewHolder1.rtvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onGoinClick(position);
                        }
                    }
                });
                break;
            case TypeTwo:
                GlideUtils.loadCircleCropImg(viewHolder2.ivHead, data.user.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
                viewHolder2.tvUsername.setText(data.user.username);
                viewHolder2.tvClassName.setText(context.getString(R.string.invite_join) + data.course.name);
                viewHolder2.tvTime.setText(context.getString(R.string.invite_time) + data.start_time);
                // Both branches set the text, text color, background and stroke, so a reused row
                // never keeps the other branch's look.
                if (data.is_own == 1) {
                    viewHolder2.rtvJoin.setText(R.string.cancel);
                    viewHolder2.rtvJoin.setTextColor(context.getResources().getColor(R.color.c_333333));
                    viewHolder2.rtvJoin.setBgColor(context.getResources().getColor(R.color.white));
                    viewHolder2.rtvJoin.setStrokeColor(context.getResources().getColor(R.color.c_666666));
                } else {
                    viewHolder2.rtvJoin.setText(R.string.join);
                    viewHolder2.rtvJoin.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder2.rtvJoin.setBgColor(context.getResources().getColor(R.color.red_ff3246));
                    viewHolder2.rtvJoin.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
                }
                // Plain rows, owned or not, report taps as onAddClick; only video rows use
                // onGoinClick.
                viewHolder2.rtvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onAddClick(position);
                        }
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * The fields are package-visible so the matching ViewBinding class can assign and clear them;
     * ButterKnife.bind fills them in the constructor.
     */
    static class ViewHolder1 {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_doing)
        TextView tvDoing;
        @BindView(R.id.rtv_add)
        RoundTextView rtvAdd;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shares ids such as iv_head and tv_class_name with ViewHolder1, but each holder looks them up
     * only inside its own inflated layout.
     */
    static class ViewHolder2 {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rtv_join)
        RoundTextView rtvJoin;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnButtonClickListener {
        /**
         * 立即进入
         */
        void onGoinClick(int position);

        /**
         * 参加
         */
        void onAddClick(int position);

    }
}

/*
 * Shows invite-reward tasks as rows with a title and a point button, and forwards claim taps to an
 * OnGiveClickListener. getView reuses a row through its tagged ViewHolder, then styles the button
 * from is_reviced and from whether invite_user_total has reached task_number. The click handler
 * applies the same count test before it calls onGiveClick with the item's id and position.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.dto.PointAndTaskDTO;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class InvitePointAdapter extends BaseListAdapter<PointAndTaskDTO.ListBean> {

    private OnGiveClickListener onGiveClickListener;

    public InvitePointAdapter(Context context, List<PointAndTaskDTO.ListBean> list) {
        super(context, list);
    }

    public void setOnGiveClickListener(OnGiveClickListener onGiveClickListener) {
        this.onGiveClickListener = onGiveClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_as, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PointAndTaskDTO.ListBean data = getItem(position);
        viewHolder.tvTitle.setText(data.complete_title);
        // Unclaimed rows show give_number followed by the integral label. Claimed rows show the
        // received label in the grey style, whatever the counts are.
        if (data.is_reviced == 0) {
            viewHolder.rtvPoint.setText(data.give_number + context.getString(R.string.invite_point_adapter_integral));
            // Example: with task_number 3, an invite_user_total of 3 or more gives the highlighted
            // style, and 2 leaves the row grey.
            if (data.task_number <= data.invite_user_total) {
                viewHolder.rtvPoint.setBgColor(context.getResources().getColor(R.color.yellow_ff5c4a));
                viewHolder.rtvPoint.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.rtvPoint.setBgColor(context.getResources().getColor(R.color.back_f2f2f2));
                viewHolder.rtvPoint.setTextColor(context.getResources().getColor(R.color.c_999999));
            }
        } else {
            viewHolder.rtvPoint.setText(R.string.invite_point_adapter_received);
            viewHolder.rtvPoint.setBgColor(context.getResources().getColor(R.color.back_f2f2f2));
            viewHolder.rtvPoint.setTextColor(context.getResources().getColor(R.color.c_999999));
        }
        // Taps check the goal first, so an unmet goal shows a toast even on a claimed row. A met
        // goal calls the listener only when the row is unclaimed and a listener is set.
        viewHolder.rtvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.task_number > data.invite_user_total) {
                    ToastUtil.showToast(context, context.getString(R.string.invite_point_adapter_toast_msg));
                } else {
                    if (data.is_reviced == 0 && onGiveClickListener != null) {
                        onGiveClickListener.onGiveClick(data.id, position);
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rtv_point)
        RoundTextView rtvPoint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * id is the item's id field, and position is the row where the tap happened.
     */
    public interface OnGiveClickListener {
        void onGiveClick(int id, int position);
    }
}

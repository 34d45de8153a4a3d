/*
 * Shows live rooms in a ListView, one reused row per LiveRoomDTO, and passes taps on the row
 * button to an OnSubscribeClickListener. getView fills in the teacher name, the title, a status
 * badge and a button chosen by status, a dot-joined tag line, the start hour and minute, and the
 * teacher avatar. The button listener is replaced on each bind and passes the bound item and its
 * position.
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
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class LiveListAdapter extends BaseListAdapter<LiveRoomDTO> {

    public LiveListAdapter(Context context, List<LiveRoomDTO> list) {
        super(context, list);
    }

    /**
     * Checked when the button is tapped, so it can be set or replaced after the rows are shown.
     */
    private OnSubscribeClickListener onSubscribeClickListener;

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        this.onSubscribeClickListener = onSubscribeClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_livelist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveRoomDTO live = getItem(position);
        holder.tvName.setText(live.teacher.username);
        holder.tvClassName.setText(live.title);
        // Statuses 0 and 1 show the button with their own text and background image; status 2
        // hides it.
        switch (live.status) {
            case 0: {
                //未开始
                holder.tvStatus.setText(R.string.live_status_not_started);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c_999999));
                holder.tvStatus.setStrokeColor(context.getResources().getColor(R.color.c_999999));
                // Made visible again because a recycled row may come from a status 2 item, where
                // the button was hidden.
                holder.btBook.setVisibility(View.VISIBLE);
                holder.btBook.setText(R.string.remind);
                holder.btBook.setBackgroundResource(R.mipmap.btb);
                break;
            }
            case 1: {
                //直播中
                holder.tvStatus.setText(R.string.live_status_living);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_ff3246));
                holder.tvStatus.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
                holder.btBook.setVisibility(View.VISIBLE);
                holder.btBook.setText(R.string.to_live);
                holder.btBook.setBackgroundResource(R.mipmap.btr);
                break;
            }
            case 2:
                //直播结束
                holder.tvStatus.setText(R.string.live_status_over);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c_999999));
                holder.tvStatus.setStrokeColor(context.getResources().getColor(R.color.c_999999));
                holder.btBook.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        String tvBack = "";
        // Example: tags titled A and B build ·A·B, and substring(1) drops the leading dot to give
        // A·B.
        for (int i = 0; i < live.tags.size(); i++) {
            tvBack = tvBack + "·" + live.tags.get(i).title;
        }
        // With no tags the string is empty, so substring(1) throws and the catch clears the text.
        try {
            tvBack = tvBack.substring(1);
            holder.tvInfo.setText(tvBack);
        } catch (Exception e) {
            holder.tvInfo.setText("");
            e.printStackTrace();
        }
        // start_time is parsed with the full date-time pattern, and only the hour and minute are
        // shown.
        holder.tvTime.setText(TimeUtil.DateToString(TimeUtil.StringToDate(live.start_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        GlideUtils.loadCircleCropImg(holder.ivHead, live.teacher.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        // live and position are captured on each bind, so the listener receives the item this row
        // currently shows. The button is GONE for status 2 rows, so those rows get no taps.
        holder.btBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubscribeClickListener != null) {
                    onSubscribeClickListener.onClick(live, position);
                }
            }
        });
        return convertView;
    }

    /**
     * btBook is held as a plain TextView, so the adapter changes only its text, background
     * resource and visibility.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_status)
        RoundTextView tvStatus;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.bt_book)
        TextView btBook;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the same call for status 0 and status 1 rows, so the listener has to read
     * live.status to tell the two apart.
     */
    public interface OnSubscribeClickListener {
        void onClick(LiveRoomDTO live, int position);
    }
}

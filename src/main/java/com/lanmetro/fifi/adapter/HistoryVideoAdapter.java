/*
 * Lists past videos, with one row per entry. Each row shows the title and category, the tag titles
 * joined with dots, and the creation day. A status badge takes its outline colour, text colour and
 * label from the status code. Row views are reused through the holder kept in each view's tag.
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
import com.lanmetro.fifi.entry.dto.HistoryVideoListDTO;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class HistoryVideoAdapter extends BaseListAdapter<HistoryVideoListDTO.ListBean> {

    public HistoryVideoAdapter(Context context, List<HistoryVideoListDTO.ListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HistoryVideoListDTO.ListBean data = getItem(position);
        // A title "Trip" in category "Food" shows as "Trip-Food".
        holder.tvName.setText(data.title + "-" + data.category_name);
        StringBuffer stringBuffer = new StringBuffer();
        // data.tags must not be null because its size is read directly; tags "A" and "B" build
        // ".A.B" here.
        for (int i = 0; i < data.tags.size(); i++) {
            stringBuffer.append(".");
            stringBuffer.append(data.tags.get(i).title);
        }
        // drop the leading separator; no tags leaves the text empty
        holder.tvTags.setText(stringBuffer.length() > 0 ? stringBuffer.substring(1, stringBuffer.length()) : "");
        // created_time is parsed with the full date-and-time pattern and written back with only
        // the date part, so the row shows the day without the clock time.
        holder.tvTime.setText(TimeUtil.DateToString(TimeUtil.StringToDate(data.created_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        // Only codes 0, 1 and 2 are handled, each setting stroke and text to one colour (c_333333,
        // red_ff3246, c_999999) and the matching video_status label. Any other code leaves the
        // badge unchanged.
        switch (data.status) {
            case 0:
                holder.rtvStatus.setStrokeColor(context.getResources().getColor(R.color.c_333333));
                holder.rtvStatus.setTextColor(context.getResources().getColor(R.color.c_333333));
                holder.rtvStatus.setText(R.string.video_status1);
                break;
            case 1:
                holder.rtvStatus.setStrokeColor(context.getResources().getColor(R.color.red_ff3246));
                holder.rtvStatus.setTextColor(context.getResources().getColor(R.color.red_ff3246));
                holder.rtvStatus.setText(R.string.video_status2);
                break;
            case 2:
                holder.rtvStatus.setStrokeColor(context.getResources().getColor(R.color.c_999999));
                holder.rtvStatus.setTextColor(context.getResources().getColor(R.color.c_999999));
                holder.rtvStatus.setText(R.string.video_status3);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tags)
        TextView tvTags;
        @BindView(R.id.rtv_status)
        RoundTextView rtvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

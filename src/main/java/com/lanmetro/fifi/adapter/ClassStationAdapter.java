/*
 * Binds each station entry into a row of a recycler list, showing its icon with rounded corners,
 * its name and a formatted time.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.List;

public class ClassStationAdapter extends BaseRecyclerAdapter<VideoStationDetail.Station> {

    public ClassStationAdapter(Context context, List<VideoStationDetail.Station> list) {
        super(context, R.layout.item_class_station, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, VideoStationDetail.Station item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvStation = holder.getView(R.id.tv_station);
        TextView tvTime = holder.getView(R.id.tv_time);
        GlideUtils.loadRoundImg(ivIcon,item.icon,R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ,10);
        tvStation.setText(item.name);
        // The time is scaled by 1000 before formatting, so a longTime of 90 reaches
        // TimeUtil.longToStrTime as 90000.
        tvTime.setText(TimeUtil.longToStrTime(item.longTime*1000));
    }
}

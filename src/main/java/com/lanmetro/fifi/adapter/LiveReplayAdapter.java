/*
 * Renders each live-replay entry as a list row showing the teacher's name and avatar, the class
 * title, its tags joined by a middle dot, and the creation time. getView reuses a recycled row
 * when one is passed in and reads its ViewHolder back from the view tag. Otherwise it inflates
 * item_live_replay and stores a new holder in the tag. The holder's fields are filled by
 * ButterKnife through LiveReplayAdapter$ViewHolder_ViewBinding. Row data comes from getItem on the
 * base list adapter.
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
import com.lanmetro.fifi.entry.dto.LiveReplayListDTO;
import com.lanmetro.fifi.entry.dto.LiveTypesListDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.List;

public class LiveReplayAdapter extends BaseListAdapter<LiveReplayListDTO.ListBean> {
    public LiveReplayAdapter(Context context, List<LiveReplayListDTO.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_replay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveReplayListDTO.ListBean bean = getItem(position);
        viewHolder.tvName.setText(bean.teacher_name);
        viewHolder.tvClassName.setText(bean.title);
        String tag = "";
        // Every tag is prefixed with "·", so the tags "Yoga" and "Run" build "·Yoga·Run", and
        // substring(1) below cuts that to "Yoga·Run".
        for (LiveTypesListDTO.Bean bean1 : bean.tags) {
            tag = tag + "·" + bean1.title;
        }
        // With no tags, tag stays "" and substring(1) throws; the catch then shows empty text
        // instead.
        try {
            viewHolder.tvInfo.setText(tag.substring(1));
        }catch (Exception e){
            viewHolder.tvInfo.setText("");
            e.printStackTrace();
        }
        // created_at is parsed with the pattern yyyy-MM-dd HH:mm:ss, once for each part. It is
        // shown as month-day, then a space, then hour:minute; the year and seconds are dropped.
        viewHolder.tvTime.setText(TimeUtil.DateToString(TimeUtil.StringToDate(bean.created_at, "yyyy-MM-dd HH:mm:ss"), "MM-dd")+" "+TimeUtil.DateToString(TimeUtil.StringToDate(bean.created_at, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        // The avatar is loaded with a circular crop, and the same mipmap is passed for both
        // drawable arguments.
        GlideUtils.loadCircleCropImg(viewHolder.ivHead,bean.teacher_avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

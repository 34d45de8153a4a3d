/*
 * Binds short-video entries, showing the title joined to the category name, the duration as
 * minutes:seconds and a rounded cover. Tapping a row opens the player with the video's path and
 * id.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ShortVideoPlayActivity;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.TeacherDetailInfoShortVideoDTO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

public class TeacherShortVideoListAdapter extends BaseRecyclerAdapter<TeacherDetailInfoShortVideoDTO.ListBean> {

    public TeacherShortVideoListAdapter(Context context, List<TeacherDetailInfoShortVideoDTO.ListBean> listData) {
        super(context, R.layout.item_short_video, listData);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final TeacherDetailInfoShortVideoDTO.ListBean data, int position) {

        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLongTime = holder.getView(R.id.tv_longtime);

        // A title "Intro" with category "Yoga" gives "Intro-Yoga".
        tvName.setText(data.title + "-" + data.category_name);
        // long_time holds seconds as text. It is parsed twice, once for whole minutes and once for
        // the zero-padded remaining seconds, so "125" gives 2:05. Minutes are not folded into
        // hours, so "3600" gives 60:00. Text that is not a number makes parseLong throw
        // NumberFormatException.
        tvLongTime.setText(Long.parseLong(data.long_time) / 60 + ":" + String.format("%02d", Long.parseLong(data.long_time) % 60));
        GlideUtils.loadRoundImg(
                ivImg,
                data.cover_url,
                R.mipmap.fifi_logo_picloading_squ,
                R.mipmap.fifi_logo_picloading_squ,
                1
        );
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the video branch of the live list, no "type" extra is added here.
                mContext.startActivity(new Intent(mContext, ShortVideoPlayActivity.class).putExtra("path", data.url).putExtra("id", data.id));
            }
        });
    }
}

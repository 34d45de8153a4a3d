/*
 * Binds each SportIndexTeachersListDTO to an item_sport_teacher row: the username as text, the
 * avatar URL through GlideUtils, and a live badge whose visibility follows is_living.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.SportIndexTeachersListDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

/**
 * 练身首页老师列表适配器
 */

public class SportIndexTeacherAdapter extends BaseRecyclerAdapter<SportIndexTeachersListDTO> {
    public SportIndexTeacherAdapter(Context context, List<SportIndexTeachersListDTO> dataList) {
        super(context, R.layout.item_sport_teacher, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SportIndexTeachersListDTO data, int position) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        RoundTextView rtvLive = holder.getView(R.id.rtv_live);

        tvName.setText(data.username);
        //加载头像
        GlideUtils.loadCircleCropImg(ivHead,data.avatar,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ);
        //判断老师是否正在直播 1：是
        if (data.is_living==1){
            rtvLive.setVisibility(View.VISIBLE);
        }else{
            // Any value other than 1, such as 0, hides the badge with GONE so it takes no space.
            // This branch is needed because a recycled holder keeps the visibility set for its
            // previous row.
            rtvLive.setVisibility(View.GONE);
        }

    }


}

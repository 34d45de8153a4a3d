/*
 * Binds each ClassDetail to an item_list_class row with its name, an info line and a picture, and
 * makes the row open ClassDetailInfoActivity for that class.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ClassDetailInfoActivity;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.RoundLinearLayout;

import java.util.List;

/**
 * 课程列表
 */

public class TeacherClassListAdapter extends BaseRecyclerAdapter<ClassDetail> {
    public TeacherClassListAdapter( Context context, List<ClassDetail> dataList) {
        super(context, R.layout.item_list_class, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ClassDetail data, int position) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        RoundLinearLayout imgTr = holder.getView(R.id.img_tr);
        TextView tvClassName = holder.getView(R.id.tv_class_name);
        TextView tvInfo = holder.getView(R.id.tv_info);

        tvClassName.setText(data.name);
        // Builds "levelStr · longTime" plus the min text, then " · ", the appr text, calorie and
        // the kcal text. For levelStr B, longTime 30 and calorie 200 it gives "B · 30", the min
        // text, " · ", the appr text, "200" and the kcal text.
        tvInfo.setText(data.levelStr+" · "+data.longTime+mContext.getResources().getString(R.string.min)+" · "+mContext.getResources().getString(R.string.appr)+data.calorie+mContext.getResources().getString(R.string.kcal));

        GlideUtils.loadRoundImg(ivImage,data.imgPath,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ,10);
        // img_tr is made visible on every bind, so no row hides it.
        imgTr.setVisibility(View.VISIBLE);

        //根布局点击事件
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入课程详情页
                mContext.startActivity(new Intent(mContext, ClassDetailInfoActivity.class).putExtra("class_id",data.id));
            }
        });


    }
}

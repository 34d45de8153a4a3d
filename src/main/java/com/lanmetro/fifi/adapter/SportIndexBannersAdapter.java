/*
 * Binds each SportIndexBannerVO to an item_sport_recommend_class row: the teacher name, tag, class
 * name and an info line go into text views, and the class picture and teacher head URLs go to
 * GlideUtils. The base adapter supplies mContext and a holder whose getView finds child views by
 * id.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.SportIndexBannerVO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

/**
 *  推荐适配器
 */

public class SportIndexBannersAdapter extends BaseRecyclerAdapter<SportIndexBannerVO> {
    public SportIndexBannersAdapter(Context context, List<SportIndexBannerVO> dataList) {
        super(context, R.layout.item_sport_recommend_class, dataList);
    }



    @Override
    protected void bindData(BaseViewHolder holder, SportIndexBannerVO data, int position) {

        ImageView ivClassImg = holder.getView(R.id.iv_class_img);
        ImageView ivTeacherHead = holder.getView(R.id.iv_teacher_head);
        TextView tvTeacherName = holder.getView(R.id.tv_teacher_name);
        TextView tvClassInfo = holder.getView(R.id.tv_class_info);
        TextView tvClassName = holder.getView(R.id.tv_class_name);
        TextView rtvTag = holder.getView(R.id.rtv_tag);


        tvTeacherName.setText(data.teacherName);
        rtvTag.setText(data.tag_name);
        tvClassName.setText(data.className);
        // Joins level, a spaced middle dot and timeLong, then the R.string.min text. For level A
        // and timeLong 20 the line reads "A · 20" followed by that text.
        tvClassInfo.setText(data.level+" · "+data.timeLong+mContext.getResources().getString(R.string.min));
        //加载图片
        GlideUtils.loadRoundImg(ivClassImg,data.path,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ,15);
        // Both image calls pass the same loading resource for their two placeholder arguments.
        GlideUtils.loadCircleCropImg(ivTeacherHead,data.teacherHead,R.mipmap.fifi_logo_picloading_squ,R.mipmap.fifi_logo_picloading_squ);

    }
}

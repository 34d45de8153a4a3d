/*
 * Binds each saved course into an item_collection row. It loads the cover image with Glide, fills
 * the first two info lines, and shows the saved time as a date only.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.Collection;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.List;

/**
 * 课程收藏
 */
public class CollectionAdapter extends BaseRecyclerAdapter<Collection> {
    public CollectionAdapter(Context context, List<Collection> list) {
        super(context,R.layout.item_collection,list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, Collection item, int position) {
        ImageView ivFace = holder.getView(R.id.faceIV);
        TextView text1 = holder.getView(R.id.text1);
        TextView text2 = holder.getView(R.id.text2);
        TextView text3 = holder.getView(R.id.text3);
        TextView text4 = holder.getView(R.id.text4);
        TextView classInfo = holder.getView(R.id.classInfo);
        ImageView onlineIV = holder.getView(R.id.onlineIV);
        // Glide ties the load to mContext, and into() replaces whatever image a recycled row was
        // showing.
        Glide.with(mContext).load(item.getImgPath()).into(ivFace);
        text1.setText(item.getName());
        text2.setText(item.getInfo1());
        text3.setText(item.getInfo2());
        // The "yyyy-MM-dd" pattern drops the time of day, so two saves on the same day look the
        // same.
        classInfo.setText(TimeUtil.DateToString(item.getTime(),"yyyy-MM-dd"));
    }


}

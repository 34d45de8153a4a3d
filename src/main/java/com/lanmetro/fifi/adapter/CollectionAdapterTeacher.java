/*
 * Binds each saved teacher into the same item_collection row layout that saved courses use. It
 * shows the avatar, the user name and the age, and shows the save time exactly as the server
 * string gives it.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.CollectionTeacherListDTO;

import java.util.List;

/**
 * 教授收藏
 */

public class CollectionAdapterTeacher extends BaseRecyclerAdapter<CollectionTeacherListDTO.ListBean> {


    public CollectionAdapterTeacher(Context context, List<CollectionTeacherListDTO.ListBean> list) {
        super(context, R.layout.item_collection, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CollectionTeacherListDTO.ListBean item, int position) {
        ImageView ivFace = holder.getView(R.id.faceIV);
        TextView text1 = holder.getView(R.id.text1);
        TextView text2 = holder.getView(R.id.text2);
        TextView text3 = holder.getView(R.id.text3);
        TextView text4 = holder.getView(R.id.text4);
        TextView classInfo = holder.getView(R.id.classInfo);
        ImageView onlineIV = holder.getView(R.id.onlineIV);
        Glide.with(mContext).load(item.getAvatar()).into(ivFace);
        text1.setText(item.getUsername());
        // Adds the age unit after the number, so an age of 30 shows as "30岁".
        text2.setText(item.getAge() + "岁");
        // The third line is set empty on purpose, so a recycled row cannot keep text from an item
        // it showed before.
        text3.setText("");
        classInfo.setText(item.getCollect_time());


    }
}

/*
 * Fills a ListView-style list of class programs. It reuses the row views it is given and keeps a
 * ButterKnife-bound holder in each row's tag. For each position it sets the class name, builds an
 * info line from the teacher, the level and the length, and loads the rounded cover image.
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
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.view.RoundLinearLayout;

import java.util.List;

/**
 * 课程节目adapter
 */

public class ClassVideoAdapter extends BaseListAdapter<ClassDetail> {

    public ClassVideoAdapter(Context context, List<ClassDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder is created only when a new row is inflated. A recycled row already carries
        // its holder in its tag, so getTag() is cast back without finding the views again.
        ViewHolder holder = null;
        if (view == null) {
            // The row is inflated with a null parent, so any layout parameters on the root of
            // item_list_class are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_class, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvClassName.setText(getItem(position).name);
        // Builds a line such as "teacher · level · 45" followed by the R.string.min text, with
        // longTime inserted as it stands.
        holder.tvInfo.setText(getItem(position).teacherName+" · "+getItem(position).levelStr+" · "+getItem(position).longTime+context.getResources().getString(R.string.min));
        GlideUtils.loadRoundImg(holder.ivImage, getItem(position).imgPath, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
        // The overlay is shown on every row, so recycling never leaves it hidden.
        holder.imgTr.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Its fields are set by ButterKnife through ClassVideoAdapter$ViewHolder_ViewBinding, so each
     * field name and id must match that binder.
     */
    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.img_tr)
        RoundLinearLayout imgTr;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_info)
        TextView tvInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds each SportIndexLevelVO to an item_sport_level row, setting an icon and two text lines
 * straight from the item's fields, with no image loading library.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.SportIndexLevelVO;

import java.util.List;

/**
 * 练身首页难易度列表适配器
 */

public class SportIndexLevelAdapter extends BaseRecyclerAdapter<SportIndexLevelVO> {
    public SportIndexLevelAdapter(Context context, List<SportIndexLevelVO> dataList) {
        super(context, R.layout.item_sport_level, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SportIndexLevelVO data, int position) {

        ImageView ivLevel = holder.getView(R.id.iv_level);
        TextView tvLevelName = holder.getView(R.id.tv_level_name);
        TextView tvLevelInfo = holder.getView(R.id.tv_level_info);

        // imgID goes to setImageResource, so it must be a drawable resource id packaged in the
        // app, not a URL.
        ivLevel.setImageResource(data.imgID);
        tvLevelName.setText(data.name);
        tvLevelInfo.setText(data.info);

    }
}

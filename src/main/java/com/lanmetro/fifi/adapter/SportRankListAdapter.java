/*
 * Binds each SportRankDTO.ListBean to an item_fi_rank_list row, showing the rank, username,
 * calorie to one decimal and avatar. The rank colour comes from the item's sort field, while the
 * footer view depends on the adapter position instead.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.SportRankDTO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

/**
 * FiFi排行榜适配器
 */

public class SportRankListAdapter extends BaseRecyclerAdapter<SportRankDTO.ListBean> {

    public SportRankListAdapter(Context context, List<SportRankDTO.ListBean> dataList) {
        super(context, R.layout.item_fi_rank_list, dataList);
    }

    /**
     * Only delegates to BaseRecyclerAdapter, so this class does not change view types.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SportRankDTO.ListBean data, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvFi = holder.getView(R.id.tv_fi);
        TextView tvFoot = holder.getView(R.id.tv_foot);

        // Appending an empty string turns the int into text, because setText given an int would
        // read it as a string resource id.
        tvRank.setText(data.sort + "");
        tvName.setText(data.username);
        // calorie is parsed as a float and formatted in the default locale, so "12.34" becomes
        // "12.3". A null or non-numeric string throws here.
        tvFi.setText(String.format("%.1f", Float.valueOf(data.calorie)));

        GlideUtils.loadCircleCropImg(ivHead, data.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);

        switch (data.sort) {
            case 1:
                tvRank.setTextColor(mContext.getResources().getColor(R.color.c_ff1220));
                break;
            case 2:
                tvRank.setTextColor(mContext.getResources().getColor(R.color.c_ff601a));
                break;
            case 3:
                tvRank.setTextColor(mContext.getResources().getColor(R.color.c_f3b002));
                break;
            default:

                tvRank.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                break;
        }
        // Positions are zero-based, so only the 100th row shows tvFoot. The else branch resets
        // recycled holders.
        if (position == 99) {
            tvFoot.setVisibility(View.VISIBLE);
        } else {
            tvFoot.setVisibility(View.GONE);
        }
    }
}

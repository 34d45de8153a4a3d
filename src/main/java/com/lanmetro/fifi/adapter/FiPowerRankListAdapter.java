/*
 * Binds rows of a ranking list that uses the item_fi_rank_list layout. Each row shows the rank
 * number, the user name, fi_money formatted by StringUtils and a circle-cropped avatar. Ranks 1 to
 * 3 each get their own colour, every other rank is grey, and only position 99 shows a footer.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.FiPowerRankDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import java.util.List;

/**
 * 财富值
 */
public class FiPowerRankListAdapter extends BaseRecyclerAdapter<FiPowerRankDTO.ListBean> {

    public FiPowerRankListAdapter(Context mContext, List<FiPowerRankDTO.ListBean> list) {
        super(mContext, R.layout.item_fi_rank_list, list);
    }

    /**
     * Only defers to the base class, so every row uses the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FiPowerRankDTO.ListBean item, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvFi = holder.getView(R.id.tv_fi);
        TextView tvFoot = holder.getView(R.id.tv_foot);
        // Appending "" turns the number into text; passing the int to setText on its own would be
        // read as a string resource id.
        tvRank.setText(item.sort + "");
        tvName.setText(item.username);
        tvFi.setText((StringUtils.fiPowerToString(item.fi_money)));
        // The same image serves as both the placeholder and the error image.
        GlideUtils.loadCircleCropImg(ivHead, item.avatar , R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);

        // The colour is set on every bind, so a recycled holder never keeps a top-three colour.
        switch (item.sort){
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

        // Position 99 is the hundredth row counting from zero; the footer is hidden on all other
        // rows so recycled holders drop it.
        if(position == 99){
            tvFoot.setVisibility(View.VISIBLE);

        }else{
            tvFoot.setVisibility(View.GONE);

        }

    }

}

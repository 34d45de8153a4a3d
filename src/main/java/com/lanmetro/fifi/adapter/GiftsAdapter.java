/*
 * Binds each gift to one row of the gift list: its name, its price rounded to a whole number, and
 * its icon loaded by Glide. A click anywhere on the row's root layout goes to the one registered
 * listener together with the gift and its position. While no listener is set, the click does
 * nothing.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.Gift;

import java.util.List;

public class GiftsAdapter extends BaseRecyclerAdapter<Gift> {
    public GiftsAdapter(Context context, List<Gift> datas) {
        super(context, R.layout.item_gifts, datas);
    }

    public interface OnItemClickListener {
        void onItemClick(Gift gift, int position);
    }

    /**
     * Holds a single listener, which each call to setOnItemClickListener replaces; passing null
     * turns clicks off.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final Gift data, final int position) {
        LinearLayout llRoot = holder.getView(R.id.ll_root);
        ImageView ivGift = holder.getView(R.id.iv_gift);
        TextView tvGiftName = holder.getView(R.id.tv_gift_name);
        TextView tvPrice = holder.getView(R.id.tv_price);

        tvGiftName.setText(data.title);
        // "%.0f" drops the fraction by rounding, so a money value of 12.5 shows as "13".
        tvPrice.setText(String.format("%.0f", data.money));
        Glide.with(mContext).load(data.icon).into(ivGift);
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data, position);
                }
            }
        });
    }
}

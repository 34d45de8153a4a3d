/*
 * Shows SportTop entries as ranking rows with a rank, a name and a one-decimal kcal value,
 * coloring each rank by its number.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.SportTop;

import java.util.List;

public class SportAdapter extends BaseRecyclerAdapter<SportTop> {
    private List<SportTop> list;

    public SportAdapter(Context context, List<SportTop> classBeanList) {
        super(context, R.layout.item_playrank_function, classBeanList);
        list = classBeanList;
    }

    /**
     * Clears and refills the list given to the constructor in place, so the caller's list object
     * changes too and must be mutable. Passing that same list as the argument would empty it
     * before the copy.
     */
    @Override
    public void updateData(List<SportTop> classBeanList) {
        list.clear();
        list.addAll(classBeanList);
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(BaseViewHolder holder, SportTop entry, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvKcal = holder.getView(R.id.tv_kcal);
        tvRank.setText(String.format("%d", entry.getSort()));
        // Sorts 1, 2 and 3 each get their own color resource, and any other value gets white. The
        // color is set on every bind, so recycled rows never keep an old one.
        switch (entry.getSort()) {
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
                tvRank.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }
        tvName.setText(entry.getName());
        // %.1f keeps one decimal in the default locale, so 3.14159 shows as "3.1", or as "3,1" in
        // locales that use a comma.
        tvKcal.setText(String.format("%.1f", entry.getKcal()));
    }
}

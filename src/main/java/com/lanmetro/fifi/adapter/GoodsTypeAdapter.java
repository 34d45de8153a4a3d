/*
 * Draws the shop's category tabs, each showing its title. The tab whose id equals type gets the
 * red_ff3246 text colour and a visible underline; the others get c_333333 and a hidden one. Both
 * setters store their value and then redraw every tab, so width and selection apply to all rows at
 * once.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.ShopGoodsTypesDTO;

import java.util.List;

public class GoodsTypeAdapter extends BaseRecyclerAdapter<ShopGoodsTypesDTO.ListBean> {
    /**
     * Holds the id of the selected category, not a position; with the default 0, no tab is
     * highlighted unless a category has id 0.
     */
    private int type = 0;
    private int mWidth = 0;

    public GoodsTypeAdapter(Context context, List<ShopGoodsTypesDTO.ListBean> datas) {
        super(context, R.layout.item_shop_type, datas);
    }

    public void setmWidth(int mWidth){
        this.mWidth=mWidth;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final ShopGoodsTypesDTO.ListBean data, int position) {
        LinearLayout llTab = holder.getView(R.id.ll_tab);
        TextView tvTab = holder.getView(R.id.tv_tab);
        View vTab = holder.getView(R.id.v_tab);
        // A width of 0 or less keeps the layout's own width. A positive width needs ll_tab to have
        // RelativeLayout parameters, or the cast throws ClassCastException.
        if (mWidth > 0){
            RelativeLayout.LayoutParams llTabParam = (RelativeLayout.LayoutParams) llTab.getLayoutParams();
            llTabParam.width = mWidth;
            llTab.setLayoutParams(llTabParam);
        }
        tvTab.setText(data.title);
        if (type == data.id) {
            tvTab.setTextColor(mContext.getResources().getColor(R.color.red_ff3246));
            vTab.setVisibility(View.VISIBLE);
        } else {
            tvTab.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            // INVISIBLE rather than GONE keeps the underline's space in the layout, so hiding it
            // does not shift the tab.
            vTab.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows the shopping-cart list, where each row has a check circle, image, tagged title, SKU text,
 * price and quantity with minus and plus buttons. The adapter keeps the selection as a list of row
 * positions stored as strings. Row taps, chooseAll and chooseClear change that list, tell the
 * listener the new selected count, and redraw every row. The minus and plus buttons change no
 * quantity here; they only hand the row's item to the listener, which must update the data and
 * refresh the list. getChoosed turns the stored positions back into items.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;
import com.lanmetro.fifi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCarAdapter extends BaseListAdapter<ShopGoodsCarItemVO> {

    private int width;
    private int height;
    /**
     * 当前选中的位置
     */
    private List<String> chooseSkuPotsionList = new ArrayList<>();
    /**
     * Single callback receiver; every call into it is guarded by a null check, so the adapter also
     * works without one.
     */
    private OnCheckListener onCheckListener;

    public interface OnCheckListener {
        /**
         * size is the count of selected rows after the change; potion is the tapped row's
         * position, or 0 when the call comes from chooseAll or chooseClear.
         */
        void onCheck(int size, int potion);

        void onAddCheck(ShopGoodsCarItemVO shopGoodsCarItemVO);

        void onReduceCheck(ShopGoodsCarItemVO shopGoodsCarItemVO);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public GoodsCarAdapter(Context context, List<ShopGoodsCarItemVO> datas) {
        super(context, datas);
        width = context.getResources().getDimensionPixelSize(R.dimen.qb_px_97);
        height = context.getResources().getDimensionPixelSize(R.dimen.qb_px_35);
    }

    /**
     * Empties the selection, reports a count of 0 and redraws so every check circle turns grey.
     */
    public void chooseClear() {
        chooseSkuPotsionList.clear();
        if (onCheckListener != null) {
            onCheckListener.onCheck(chooseSkuPotsionList.size(), 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection as every index of datas, so a cart of 3 items holds "0", "1" and "2"
     * and reports onCheck(3, 0).
     */
    public void chooseAll() {
        chooseSkuPotsionList.clear();
        for (int i = 0; i < datas.size(); i++) {
            chooseSkuPotsionList.add(i + "");
        }
        if (onCheckListener != null) {
            onCheckListener.onCheck(chooseSkuPotsionList.size(), 0);
        }
        notifyDataSetChanged();
    }

    public List<ShopGoodsCarItemVO> getChoosed() {
        // When the selected count equals the row count, the backing list itself is returned rather
        // than a new list. Otherwise the items come back in the order their rows were selected.
        if (chooseSkuPotsionList.size() == getCount()) {
            return datas;
        } else {
            List<ShopGoodsCarItemVO> ChoosedGoodsList = new ArrayList<>();
            for (String i : chooseSkuPotsionList) {
                // Each stored string is parsed back to an index, so the positions stay meaningful
                // only while datas keeps the order and length it had when they were selected.
                ChoosedGoodsList.add(datas.get(Integer.valueOf(i)));
            }
            return ChoosedGoodsList;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view is inflated and its holder stored as the tag only when no
        // old view is offered; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_car_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopGoodsCarItemVO data = getItem(position);
        List<String> tags = new ArrayList<>();
        List<Integer> tagsColor = new ArrayList<>();
        // tags and tagsColor are filled in step, so entry i of one belongs to entry i of the
        // other: the brand name first in red_ff3246, then each item tag with its own colour.
        if (!TextUtils.isEmpty(data.brand_name)) {
            tags.add(data.brand_name);
            tagsColor.add(context.getResources().getColor(R.color.red_ff3246));
        }
        if (data.tags != null) {
            for (GoodsListDTO.ListBean.TagsBean tagsBean : data.tags) {
                tags.add(tagsBean.title);
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // read.
                tagsColor.add(Color.parseColor(tagsBean.color));
            }
        }
        StringUtils.setTextStyle(context, data.title, tags, tagsColor, holder.tvName);
        holder.tvPrice.setText(StringUtils.priceToString(data.price));
        holder.tvNum.setText("" + data.number);
        holder.tvSku.setText(data.sku_info);
        ((RequestBuilder) Glide.with(context).load(data.image).placeholder(R.mipmap.fifi_logo_picloading_squ)).into(holder.ivImg);

        // The check image is set on every bind because a recycled row may still show the previous
        // row's state.
        if (chooseSkuPotsionList.contains(position + "")) {
            holder.ivCheck.setImageResource(R.mipmap.icon_checkcircle36);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_greycircle36);
        }

        // Listeners are set again on each bind so the captured position and data match the row now
        // shown, not the one the recycled view held before.
        holder.rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseSkuPotsionList.contains(position + "")) {
                    // Positions are stored as strings so that remove matches by value; with an int
                    // argument, remove would drop the element at that index instead.
                    chooseSkuPotsionList.remove(position + "");
                } else {
                    chooseSkuPotsionList.add(position + "");
                }
                if (onCheckListener != null) {
                    onCheckListener.onCheck(chooseSkuPotsionList.size(), position);
                }
                // The whole list is redrawn so that each row's check image follows the changed
                // selection.
                notifyDataSetChanged();
            }
        });
        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reduce is only reported while the quantity is above 1, so this button never asks
                // to go below 1; the add button has no such limit here.
                if (data.number > 1 && onCheckListener != null) {
                    onCheckListener.onReduceCheck(data);
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener != null) {
                    onCheckListener.onAddCheck(data);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.rl_check)
        RelativeLayout rlCheck;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_minus)
        ImageView ivMinus;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_add)
        ImageView ivAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Fills each goods row inside an order list entry with its title, joined attribute values, price,
 * quantity and image. OrderAdapter creates one of these adapters per order row. The base recycler
 * adapter inflates item_order_list_goods and calls bindData for each position.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.OrderListItemDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import java.util.List;

public class OrderListGoodsAdapter extends BaseRecyclerAdapter<OrderListItemDTO.ListBean.ItemsBean> {
    public OrderListGoodsAdapter(Context context, List<OrderListItemDTO.ListBean.ItemsBean> datatList) {
        super(context, R.layout.item_order_list_goods, datatList);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, OrderListItemDTO.ListBean.ItemsBean data, int position) {

        TextView title = viewHolder.getView(R.id.title);
        TextView text_sku = viewHolder.getView(R.id.tv_sku);
        TextView tv_price = viewHolder.getView(R.id.price);
        TextView number = viewHolder.getView(R.id.number);
        ImageView img = viewHolder.getView(R.id.image);
        StringBuffer skuText = new StringBuffer();
        // Attribute values are joined by ";" with the first separator removed. A single option
        // shows just its value, and no options give empty text.
        for (OrderListItemDTO.ListBean.ItemsBean.AttributeOptionsBean attributeOptionsBean : data.attribute_options) {
            skuText.append(";" + attributeOptionsBean.value);
        }
        title.setText(data.title);
        text_sku.setText(skuText.length() > 0 ? skuText.substring(1) : "");
        // The price here has no currency sign, unlike OrderInfoGoodsAdapter.
        tv_price.setText(StringUtils.priceToString(data.price));
        // The quantity is inserted into the create_order_item string resource, using mContext
        // inherited from the base adapter.
        number.setText(String.format(mContext.getString(R.string.create_order_item),data.number));
        GlideUtils.loadRoundImg(img,data.image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ,1);
    }
}

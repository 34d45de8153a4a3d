/*
 * Binds each line item of an order's detail view to a row showing the title, the price after a ¥
 * sign, the quantity as "x" followed by the number, its attribute values, and a rounded image. The
 * base recycler adapter inflates item_order_info_goods and calls bindData for each position.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.dto.OrderInfoDTO;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.StringUtils;

import java.util.List;

public class OrderInfoGoodsAdapter extends BaseRecyclerAdapter<OrderInfoDTO.ItemsBean> {
    public OrderInfoGoodsAdapter(Context context, List<OrderInfoDTO.ItemsBean> datatList) {
        super(context, R.layout.item_order_info_goods, datatList);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, OrderInfoDTO.ItemsBean data, int position) {
        TextView tv_title = viewHolder.getView(R.id.title);
        TextView tv_price = viewHolder.getView(R.id.price);
        TextView tv_num = viewHolder.getView(R.id.num);
        TextView tv_sku = viewHolder.getView(R.id.tv_sku);
        ImageView img = viewHolder.getView(R.id.image);
        View line = viewHolder.getView(R.id.v_line);
        tv_title.setText(data.title);
        tv_price.setText("¥"+StringUtils.priceToString(data.price));
        tv_num.setText(String.format("x%d",data.number));
        StringBuffer skuText = new StringBuffer();
        // Values are joined with ";" and the leading separator is dropped, so the options "Red"
        // and "L" become "Red;L". With no options the text is empty.
        for (OrderInfoDTO.ItemsBean.AttributeOptionsBean bean : data.attribute_options) {
            skuText.append(";"+bean.value);
        }
        tv_sku.setText(String.format(skuText.length() > 0 ? skuText.toString().substring(1) : ""));
        // The image corners are rounded with 10, compared with 5 in the music list and 1 in the
        // order list goods.
        GlideUtils.loadRoundImg(img, data.image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ,10);
        // The divider is hidden only on the first row, so lines appear between items but never
        // above the first one.
        if(position==0){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
    }
}

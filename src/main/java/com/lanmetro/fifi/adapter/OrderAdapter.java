/*
 * Turns a list of orders into rows that show the shipping and total prices, a nested list of the
 * order's goods, and, depending on status, either cancel and pay buttons or a total block. getView
 * recycles rows through the view tag. For each row it then builds a fresh goods adapter and wires
 * item clicks to open that order's detail screen. The cancel and pay buttons are routed to an
 * OnButtonClickListener that the host sets with setOnButtonClickListener.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.OrderInfoActivity;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.base.BaseRecyclerAdapter;
import com.lanmetro.fifi.base.BaseViewHolder;
import com.lanmetro.fifi.entry.vo.OrderListItem;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<OrderListItem> {

    /**
     * Callback for the two action buttons; each method receives the whole order of the row that
     * was tapped.
     */
    public interface OnButtonClickListener {
        void onCancelClick(OrderListItem bean);

        void onPayClick(OrderListItem bean);
    }

    public OrderAdapter(Context context, List<OrderListItem> list) {
        super(context, list);
    }

    /**
     * Stays null until the host sets it, and while it is null both buttons do nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderListItem data = getItem(position);
        // price2 shows yunPrice alone after a plus sign. price3 is given price + yunPrice, so a
        // price of 100 with a yunPrice of 10 is formatted from 110.
        viewHolder.price2.setText("+    ¥" + StringUtils.priceToString(data.yunPrice));
        viewHolder.price3.setText("¥" + StringUtils.priceToString(data.price + data.yunPrice));
        // A statue of 0 shows the button row and hides the total. A statue of 2 shows the total
        // and the cancel icon. Any other value shows only the total. Each branch sets all three
        // views because recycled rows keep their old visibility.
        if (data.statue == 0) {
            viewHolder.iconCancel.setVisibility(View.GONE);
            viewHolder.rlTotal.setVisibility(View.GONE);
            viewHolder.llButton.setVisibility(View.VISIBLE);
        } else if (data.statue == 2) {
            viewHolder.iconCancel.setVisibility(View.VISIBLE);
            viewHolder.rlTotal.setVisibility(View.VISIBLE);
            viewHolder.llButton.setVisibility(View.GONE);
        } else {
            viewHolder.iconCancel.setVisibility(View.GONE);
            viewHolder.rlTotal.setVisibility(View.VISIBLE);
            viewHolder.llButton.setVisibility(View.GONE);
        }
        // A new goods adapter and layout manager are created on every call, including for recycled
        // rows, so the nested list always shows this position's goods.
        OrderListGoodsAdapter orderListGoodsAdapter = new OrderListGoodsAdapter(context, data.goods);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(recyclerLayoutManager);
        viewHolder.recyclerView.setAdapter(orderListGoodsAdapter);
        orderListGoodsAdapter.setItemListener(new BaseRecyclerAdapter.ItemListener() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position) {
                // Tapping any goods line opens OrderInfoActivity with this order's id under
                // "order_id"; the goods position is not used.
                context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("order_id", data.id));
            }
        });
        // Both listeners are replaced on every bind so that a recycled button acts on the current
        // row's order; data is final so the anonymous classes can capture it.
        viewHolder.rtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.onCancelClick(data);
                }
            }
        });
        viewHolder.rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onButtonClickListener) {
                    onButtonClickListener.onPayClick(data);
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.icon_cancel)
        ImageView iconCancel;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.price2)
        TextView price2;
        @BindView(R.id.price3)
        TextView price3;
        @BindView(R.id.rl_total)
        RelativeLayout rlTotal;
        @BindView(R.id.rtv_cancel)
        RoundTextView rtvCancel;
        @BindView(R.id.rtv_pay)
        RoundTextView rtvPay;
        @BindView(R.id.ll_button)
        LinearLayout llButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

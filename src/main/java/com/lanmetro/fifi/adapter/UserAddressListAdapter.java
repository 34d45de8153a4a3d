/*
 * Binds a list of user addresses, showing the name, a masked phone, the full address, a default
 * marker and an edit icon that reports taps back through a listener. Rows are reused through a
 * ViewHolder stored as the view's tag, and ButterKnife fills its fields.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.UserAddressVO;
import com.lanmetro.fifi.view.RoundTextView;

import java.util.List;

public class UserAddressListAdapter extends BaseListAdapter<UserAddressVO> {
    /**
     * This listener is optional; while it is null, edit taps do nothing.
     */
    private OnEditClickListener onEditClickListener;

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public UserAddressListAdapter(Context context, List<UserAddressVO> listData) {
        super(context, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use of a row inflates the layout without a parent and binds a new holder.
        // Later uses read the holder back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_address_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final UserAddressVO data = getItem(position);
        holder.tvName.setText(data.userName);
        // Keeps the first three characters and everything from index 7 onward, with four stars in
        // between, so "abcdefghijk" becomes "abc****hijk". The phone needs at least seven
        // characters.
        holder.tvPhone.setText(data.phone.substring(0,3) + "****" + data.phone.substring(7));
        // Province, city, area and detail are joined with no separator between them.
        holder.tvAddr.setText(data.province + data.city + data.area + data.address_detail);

        // Only is_default equal to 1 shows both default markers. Any other value hides them with
        // GONE, so a reused row drops a marker left from an earlier item.
        if(data.is_default == 1){
            holder.ivDef.setVisibility(View.VISIBLE);
            holder.rtvDef.setVisibility(View.VISIBLE);
        }else{
            holder.ivDef.setVisibility(View.GONE);
            holder.rtvDef.setVisibility(View.GONE);
        }

        // The edit listener is set again on every bind, so a reused row reports its current item
        // and position.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onEditClickListener) {
                    onEditClickListener.onEditClick(data,position);
                }
            }
        });

        return convertView;
    }

    public interface OnEditClickListener {
        void onEditClick(UserAddressVO data,int position);
    }


    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.rtv_def)
        RoundTextView rtvDef;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_def)
        ImageView ivDef;

        /**
         * ButterKnife.bind fills the annotated fields from the view, which must come from a layout
         * containing all six ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

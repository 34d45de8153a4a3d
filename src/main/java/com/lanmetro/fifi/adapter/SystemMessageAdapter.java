/*
 * Binds each system message into item_system_message. Title, creation time and content are shown
 * as text, and a rounded picture appears only when the message has an image address.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.dto.SystemMessagesDTO;
import com.lanmetro.fifi.util.GlideUtils;

import java.util.List;

/**
 * A system message: title, time, its picture when it has one, and text.
 */
public class SystemMessageAdapter extends BaseListAdapter<SystemMessagesDTO.ListBean> {

    public SystemMessageAdapter(Context context, List<SystemMessagesDTO.ListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        }
        SystemMessagesDTO.ListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.created_at);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.content);
        ImageView ivImage = convertView.findViewById(R.id.iv_image);
        // TextUtils.isEmpty is true for both null and "", so either one hides the picture. The
        // view is set back to VISIBLE otherwise, because a recycled row may have been hidden for
        // an earlier message.
        ivImage.setVisibility(TextUtils.isEmpty(bean.image) ? View.GONE : View.VISIBLE);
        // The load also runs while the view is hidden, so every row, new or recycled, is handed
        // this message's own image address instead of keeping an older one.
        GlideUtils.loadRoundImg(ivImage, bean.image, R.mipmap.default_image, R.mipmap.default_image, 10);
        return convertView;
    }
}

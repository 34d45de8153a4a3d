/*
 * Renders each live-room message as one line of text in item_live_room_msg. The message type picks
 * both the wording and the colour, and a recycled row is rewritten in full on every call.
 */
package com.lanmetro.fifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseListAdapter;
import com.lanmetro.fifi.entry.vo.LiveRoomMsgVO;

import java.util.List;

/**
 * 直播间消息列表: type 1 chat ("name: message"), 2 and 3 someone came or left, 4 a local notice with no name.
 */
public class LiveRoomMsgAdapter extends BaseListAdapter<LiveRoomMsgVO> {

    public LiveRoomMsgAdapter(Context context, List<LiveRoomMsgVO> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_room_msg, parent, false);
        }
        TextView tvMsg = convertView.findViewById(R.id.tv_msg);
        LiveRoomMsgVO vo = getItem(position);
        // Type 1 shows "name: message", types 2 and 3 join name and message with one space, and
        // any other type, 4 included, shows only the message. For example, name "Runner" with
        // message "joined" under type 2 reads "Runner joined".
        switch (vo.type) {
            case 1:
                tvMsg.setText(vo.name + ": " + vo.message);
                // The colour is set in every branch because a recycled row may still carry the
                // colour of another type.
                tvMsg.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
            case 3:
                tvMsg.setText(vo.name + " " + vo.message);
                tvMsg.setTextColor(context.getResources().getColor(R.color.c_f3b002));
                break;
            default:
                tvMsg.setText(vo.message);
                tvMsg.setTextColor(context.getResources().getColor(R.color.c_999999));
                break;
        }
        return convertView;
    }
}

/*
 * Callbacks through which FiFiIWebSocketClient delivers parsed incoming frames, room totals and
 * connection problems to the screen that set it.
 */
package com.lanmetro.fifi.websocket;

import com.lanmetro.fifi.entry.vo.LiveRoomDeviceDataVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGiftVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;
import com.lanmetro.fifi.entry.vo.LiveRoomMsgVO;

import java.util.List;

/**
 * @ClassName: IWebSocketResult
 * @Description: websocket.IWebSocketResult
 */
public interface IWebSocketResult {
    /**
     * Receives server types 1–3 and the client's own type-4 reconnect notices.
     */
    void onMessage(LiveRoomMsgVO liveRoomMsgVO);

    void onClose(String msg);

    /**
     * Code 0 marks a client-side connection problem; otherwise the server's non-200 code.
     */
    void onError(int code, String msg);

    void onTeacherDeviceData(LiveRoomDeviceDataVO deviceDataVO);

    /**
     * 1 for incoming type 11, 2 for type 12.
     */
    void onStatuesChange(int newStates);

    /**
     * count receives the room's total_fi_money value, and url the avatar list.
     */
    void onPeopleChange(int people, int count, List<String> url);

    void onGoods(LiveRoomGoodsVO goodsVO);

    void onGift(LiveRoomGiftVO giftVO);

}

/*
 * Keeps one WebSocket connection per live room, parses each incoming JSON frame into a ResultModel
 * and hands it to an IWebSocketResult listener according to common.type, and serializes outgoing
 * commands as typed JSON objects. A heartbeat thread counts the seconds since the last received
 * frame. At 15 seconds it sends one heartbeat, and at 20 it reports a timeout and stops. onOpen
 * starts that thread, onMessage resets the count, and onClose stops it. A reconnect thread retries
 * up to ten times and ends early once any frame arrives, so the listener should be set before
 * connecting.
 */
package com.lanmetro.fifi.websocket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.LiveRoomDeviceDataDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomGiftDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomGoodsDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomMsgDTO;
import com.lanmetro.fifi.entry.vo.LiveRoomDeviceDataVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGiftVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;
import com.lanmetro.fifi.entry.vo.LiveRoomMsgVO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.LogUtils;

import java.net.ConnectException;
import java.net.URI;
import java.net.UnknownHostException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

/**
 * @ClassName: FiFiIWebSocketClient
 * @Description: websocket.FiFiIWebSocketClient
 */
public class FiFiIWebSocketClient extends WebSocketClient implements IWebSocketSend {
    /**
     * Static so that newInstance can compare the requested room against the room of the current
     * singleton.
     */
    private static int roomID;

    /**
     * Seconds of silence after which the heart thread reports "app time out" and stops, e.g. last
     * frame at t=0, heartbeat near t=15, timeout near t=20 if nothing comes back.
     */
    private static final int HEART_WAIT = 20;
    /**
     * Seconds of silence after which a heartbeat is sent, once per silence period because
     * isHearting blocks repeats.
     */
    private static final int HEART_TIMES = 15;

    /**
     * Advanced once per second by the heart thread and reset to 0 by onOpen and by every received
     * frame.
     */
    private int downTimeSec = 0;// 断线时间 单位S

    /**
     * True while a heartbeat or leave frame is outstanding; only a received frame clears it, so at
     * most one heartbeat goes out per silence period.
     */
    private boolean isHearting = false;// 是否已经心跳
    /**
     * Loop condition of the heart thread; cleared by onClose and by the timeout branch.
     */
    private boolean runHeart = true;// 是否进行心跳

    private static FiFiIWebSocketClient mFiFiWebSocketClient;// 单例
    private IWebSocketResult IWebSocketResult;// Result

    private Thread heartThread;// heart 线程

    private Thread reConnectThread;// reconnect 线程
    /**
     * The reconnect loop runs while this is below 10; onMessage sets it to 10 to end the loop.
     */
    private volatile int reConnectTimes = 0;

    /**
     * Increments under the same lock that onMessage holds when it sets the counter to 10, so the
     * two writes do not interleave.
     */
    private synchronized void countReConnect() {
        reConnectTimes++;
    }

    /**
     * Builds a new client only when there is none or the room id differs; otherwise the existing
     * instance, connected or not, is returned.
     */
    public static FiFiIWebSocketClient newInstance(int room_id) {
        if (mFiFiWebSocketClient == null || roomID != room_id) {
            final String url = WebSocketURL.createURL(NetWorkManager.getToken(), room_id, BaseApplication.getUserInfo().isTeacher);
            URI uri = URI.create(url);
            mFiFiWebSocketClient = new FiFiIWebSocketClient(uri, room_id);
        }

        return mFiFiWebSocketClient;
    }

    public static FiFiIWebSocketClient getmFiFiWebSocketClient() {
        return mFiFiWebSocketClient;
    }

    /**
     * Private so that clients are created only through newInstance; it also records the room in
     * the static roomID.
     */
    private FiFiIWebSocketClient(URI serverUri, int room_id) {
        super(serverUri);
        roomID = room_id;
    }

    public void setIWebSocketResult(IWebSocketResult IWebSocketResult) {
        this.IWebSocketResult = IWebSocketResult;
    }

    /**
     * 打开socket
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.i("WebSocket ", "onOpen");
        // Starting the heart with isHearting already true means no heartbeat is sent until the
        // first message clears it. onClose stopped the heart, so a reconnect starts it again.
        downTimeSec = 0;
        isHearting = true;
        runHeart = true;
        startHeart();
    }

    /**
     * socket返回
     */
    @Override
    public void onMessage(String message) {
        LogUtils.i("WebSocket", "get " + message);
        // Setting the count to 10 makes the reconnect loop condition false, and the interrupt
        // below cuts short its 3-second sleep, so a working connection ends the retries.
        synchronized (this) {
            reConnectTimes = 10;
        }
        if (reConnectThread != null) {
            reConnectThread.interrupt();
            reConnectThread = null;
        }
        // Any frame counts as proof of life: the silence counter restarts and the next heartbeat
        // is allowed.
        downTimeSec = 0;
        isHearting = false;
        // On malformed JSON the model stays null and nothing is dispatched.
        ResultModel ResultModel = null;
        try {
            ResultModel = new Gson().fromJson(message, new TypeToken<ResultModel<Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (ResultModel != null && IWebSocketResult != null) {
            // Only code 200 is dispatched by type; any other code goes to the listener's onError
            // with the server message.
            if (ResultModel.code == 200) {
                if (ResultModel.data != null) {
                    // Room totals are reported for every successful frame with data, before the
                    // body is inspected.
                    IWebSocketResult.onPeopleChange(ResultModel.data.common.total_person, ResultModel.data.common.total_fi_money, ResultModel.data.common.avatars);
                    // With T as Object, Gson turns a JSON object body into a LinkedTreeMap. The
                    // map is re-serialized and parsed again into the DTO for the type, and other
                    // body shapes skip type dispatch.
                    if (ResultModel.data.body instanceof LinkedTreeMap) {
                        String body = JsonUtil.objToString(ResultModel.data.body);
                        LiveRoomMsgDTO liveRoomMsgDTO;
                        LiveRoomMsgVO liveRoomMsgVO;
                        // Types 1–3 become a message VO that carries the same type, 4 is a gift, 5
                        // goods, 8 teacher device data, and 11 and 12 map to status 1 and 2; any
                        // other type is ignored.
                        switch (ResultModel.data.common.type) {
                            case 1:
                            case 2:
                            case 3:
                                liveRoomMsgDTO = JsonUtil.jsonToObj(body, new TypeToken<LiveRoomMsgDTO>() {
                                }.getType());
                                liveRoomMsgVO = new LiveRoomMsgVO(ResultModel.data.common.type, liveRoomMsgDTO.username, liveRoomMsgDTO.avatar, liveRoomMsgDTO.content);
                                IWebSocketResult.onMessage(liveRoomMsgVO);
                                break;
                            case 4:
                                LiveRoomGiftDTO liveRoomGiftDTO = new Gson().fromJson(body, new TypeToken<LiveRoomGiftDTO>() {
                                }.getType());
                                LiveRoomGiftVO liveRoomGiftVO = liveRoomGiftDTO.transform();
                                IWebSocketResult.onGift(liveRoomGiftVO);
                                break;
                            case 5:
                                LiveRoomGoodsDTO liveRoomGoodsDTO = new Gson().fromJson(body, new TypeToken<LiveRoomGoodsDTO>() {
                                }.getType());
                                LiveRoomGoodsVO liveRoomGoodsVO = liveRoomGoodsDTO.transform();
                                IWebSocketResult.onGoods(liveRoomGoodsVO);
                                break;
                            case 8:
                                LiveRoomDeviceDataDTO liveRoomDeviceDataDTO = new Gson().fromJson(body, new TypeToken<LiveRoomDeviceDataDTO>() {
                                }.getType());
                                LiveRoomDeviceDataVO liveRoomDeviceDataVO = liveRoomDeviceDataDTO.transform();
                                IWebSocketResult.onTeacherDeviceData(liveRoomDeviceDataVO);
                                break;
                            case 11:
                                IWebSocketResult.onStatuesChange(1);
                                break;
                            case 12:
                                IWebSocketResult.onStatuesChange(2);
                                break;
                        }
                    }
                }
            } else {
                IWebSocketResult.onError(ResultModel.code, ResultModel.message);

            }
        }
    }

    /**
     * onclose
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.i("WebSocket ", "onClose");
        if (IWebSocketResult != null) {
            // The listener first gets an error with code 0 and the connect-error text, then
            // onClose with the server's reason.
            IWebSocketResult.onError(0, BaseApplication.getContext().getString(R.string.websocker_error_connect));
            IWebSocketResult.onClose(reason);
        }
        // runHeart must be cleared before the interrupt. A caught InterruptedException clears the
        // thread's interrupt flag, so only runHeart ends the loop. Nulling the field lets the next
        // onOpen build a fresh thread.
        runHeart = false;

        if (heartThread != null) {
            heartThread.interrupt();
            heartThread = null;
        }
    }

    /**
     * onerror
     */
    @Override
    public void onError(Exception ex) {
        LogUtils.i("WebSocket ", "onError");
        ex.printStackTrace();
        // Connection and unknown-host failures are not reported here; any other exception reaches
        // the listener as code 0.
        if (IWebSocketResult != null && (!(ex instanceof ConnectException)) && (!(ex instanceof UnknownHostException))) {
            IWebSocketResult.onError(0, BaseApplication.getContext().getString(R.string.websocker_error_this));
        }
    }

    /**
     * heart 线程控制
     */
    private void startHeart() {
        if (heartThread == null) {
            heartThread = new Thread() {
                @Override
                public void run() {
                    while (runHeart && !isInterrupted()) {
                        if (downTimeSec >= HEART_WAIT) {// 超时 退出
                            if (IWebSocketResult != null) {
                                IWebSocketResult.onClose("app time out");
                            }
                            runHeart = false;
                        } else if (downTimeSec >= HEART_TIMES) {
                            if (!isHearting) {
                                sendHeart();
                            }
                        }
                        try {
                            // One-second tick; the InterruptedException from onClose is caught
                            // here and the loop then exits on runHeart.
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Once stopped the counter is frozen at its value instead of advancing
                        // past the timeout.
                        if (runHeart) {
                            downTimeSec++;
                        }
                    }
                }
            };
        }
        if (!heartThread.isAlive()) {
            heartThread.start();
        }
    }

    /**
     * send Module
     */
    public boolean send(WebSocketData webSocketData) {
        // Returns true when the library send did not throw and false when it threw, e.g. when the
        // socket is not open.
        String msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket", "send " + msg);
        try {
            send(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean sendMessage(String content) {
        // Empty or null content counts as success without sending anything.
        if (TextUtils.isEmpty(content))
            return true;
        // Type 1 carries text content.
        WebSocketData webSocketData = new WebSocketData(1, content);
        String msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket", "send " + msg);
        try {
            send(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * socket 心跳
     */
    private void sendHeart() {
        // Type 0 with empty content is the heartbeat. The flag is set before sending, so a failed
        // send still suppresses repeats until a frame arrives.
        WebSocketData webSocketData = new WebSocketData(0, "");
        String msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket ", "<Heart>");
        isHearting = true;
        try {
            send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * leaveRoom
     */
    @Override
    public void leaveRoom() {
        // Type 2 with empty content; setting isHearting also keeps the heart thread from sending
        // heartbeats after leaving.
        WebSocketData webSocketData = new WebSocketData(2, "");
        String msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket ", "<Leave>");
        isHearting = true;
        try {
            send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeSocket() {
        // Starts the library close; the resulting onClose callback stops the heart thread and
        // notifies the listener.
        this.close();
    }

    /**
     * upLoadDeviceData
     */
    public void uploadDeviceData(float distance, float cadence, float calorie, String data, String device_id, int device_type) {
        // Sent as type 8 with the readings nested under a device object.
        DeviceDataMsg webSocketData = new DeviceDataMsg(distance, cadence, calorie, data, device_id, device_type);
        String msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket", "send" + msg);
        try {
            send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendGift
     */
    public boolean sendGift(int user_gift_id) {
        // Sent as type 4 with the gift id.
        GiftData giftData = new GiftData(user_gift_id);
        String msg = new Gson().toJson(giftData);
        LogUtils.i("WebSocket", "send" + msg);
        try {
            send(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * changeStatues
     */
    @Override
    public boolean changeStatues(int statues) {
        String msg;
        WebSocketData webSocketData;
        // Status 1 is sent as type 3, and any other status as type 2, the same type leaveRoom
        // sends; e.g. changeStatues(2) sends type 2.
        int msgType = statues == 1 ? 3 : 2;
        webSocketData = new WebSocketData(msgType, "");
        msg = new Gson().toJson(webSocketData);
        LogUtils.i("WebSocket", "send " + msg);

        try {
            send(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sent as type 5 with good_id.
     */
    public boolean setGoods(int goods_id) {
        GoodsData goodsData = new GoodsData(goods_id);
        String msg = new Gson().toJson(goodsData);
        LogUtils.i("WebSocket", "send " + msg);
        try {
            send(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动WS
     */
    @Override
    public void startConnect() {
        try {
            // A client that has connected before cannot connect again, so later calls go through
            // reconnectBlocking; both block until the attempt ends.
            if (getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                connectBlocking();
            } else {
                reconnectBlocking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重连
     */
    @Override
    public void startReConnect() {
        // A new thread is built only when none is running, so repeated calls while retrying do
        // nothing.
        if (reConnectThread == null || !reConnectThread.isAlive()) {
            reConnectThread = new Thread() {
                @Override
                public void run() {
                    // Each attempt first posts a type-4 reconnect notice to the listener, then
                    // reconnects and waits 3 seconds. The count starts at 0, so there are at most
                    // ten attempts.
                    while (reConnectTimes < 10 && !isInterrupted()) {
                        LiveRoomMsgVO vo = new LiveRoomMsgVO(4, "", "", BaseApplication.getContext().getString(R.string.websocker_error_reconnect));
                        IWebSocketResult.onMessage(vo);
                        try {
                            reconnectBlocking();
                            // The attempt is counted whether it succeeded or threw; only a
                            // received frame ends the loop early.
                            countReConnect();
                            sleep(3000);
                        } catch (Exception e) {
                            countReConnect();
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        if (!reConnectThread.isAlive()) {
            // Each new run gets the full ten attempts.
            reConnectTimes = 0;
            reConnectThread.start();
        }
    }


    /**
     * WebSocketData
     */
    public class WebSocketData {
        /**
         * Gson also writes user_gift_id and good_id, as 0 unless set, alongside type and content.
         */
        public int type;
        public int user_gift_id;
        public int good_id;
        public String content;

        public WebSocketData(int _type, String _content) {
            type = _type;
            content = _content;
        }
    }

    /**
     * Outgoing type 4 matches the incoming gift type.
     */
    class GiftData {
        public int type = 4;
        public int user_gift_id;

        public GiftData(int _gift_id) {
            user_gift_id = _gift_id;
        }
    }

    class GoodsData {
        public int type = 5;
        public int good_id;

        public GoodsData(int _goods_id) {
            good_id = _goods_id;
        }
    }

    /**
     * Outgoing type 8 matches the incoming teacher device-data type.
     */
    class DeviceDataMsg {
        public int type = 8;
        public DeviceData device;

        public DeviceDataMsg(float distance, float cadence, float calorie, String data, String device_id, int device_type) {
            device = new DeviceData(distance, cadence, calorie, data, device_id, device_type);
        }
    }

    class DeviceData {
        public float distance;
        public float cadence;
        public float calorie;
        public String data;
        public String device_id;
        public int device_type;

        public DeviceData(float distance, float cadence, float calorie, String data, String device_id, int device_type) {
            this.distance = distance;
            this.cadence = cadence;
            this.calorie = calorie;
            this.data = data;
            this.device_id = device_id;
            this.device_type = device_type;
        }
    }
}

/*
 * Commands the live-room screen issues on the socket client: sending text, leaving the room,
 * changing status and managing the connection.
 */
package com.lanmetro.fifi.websocket;

/**
 * @ClassName: IWebSocketSend
 * @Description: 发送接口
 */

public interface IWebSocketSend {
    boolean sendMessage(String msg);

    void leaveRoom();

    void closeSocket();

    void startConnect();

    void startReConnect();

    boolean changeStatues(int newStates);
}

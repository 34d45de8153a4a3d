/*
 * Connects a live-player screen to a websocket client for the current room. onAttch must come
 * first: it builds the client from the application's room id, registers the result listener on it
 * and keeps it as the send handle. getIWebSocketSend returns null until then.
 */
package com.lanmetro.fifi.presenter;

import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.websocket.FiFiIWebSocketClient;
import com.lanmetro.fifi.websocket.IWebSocketResult;
import com.lanmetro.fifi.websocket.IWebSocketSend;

public class LivePlayerFragmentPresenter {

    private IWebSocketSend IWebSocketSend;
    private IWebSocketResult IWebSocketResult;

    public void onAttch(IWebSocketResult IWebSocketResult){
        this.IWebSocketResult = IWebSocketResult;
        // Each onAttch call creates a new client for whatever room id the application holds at
        // that moment.
        FiFiIWebSocketClient client = FiFiIWebSocketClient.newInstance(BaseApplication.getRoom_id());
        client.setIWebSocketResult(IWebSocketResult);
        IWebSocketSend = client;
    }
    public void onDetach(){
        // Clears only this presenter's listener reference; the send handle stays set.
        this.IWebSocketResult = null;
    }

    public IWebSocketSend getIWebSocketSend() {
        return IWebSocketSend;
    }
}

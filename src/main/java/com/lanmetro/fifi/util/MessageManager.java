/*
 * Fetches the unread invitation total from the server and passes it to registered listeners,
 * keeping the last value in an in-memory map. A checkNewMessage call is dropped while a request is
 * in flight. Within ten seconds of the last successful fetch, it replays the cached total to the
 * listeners. Otherwise it issues the request, caches the total and notifies every listener on
 * success.
 */
package com.lanmetro.fifi.util;

import com.lanmetro.fifi.entry.dto.NotReadMsgDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
    private static MessageManager messageManager;
    public static MessageManager getInstance(){
        if (messageManager==null)
            messageManager=new MessageManager();
        return messageManager;
    }
    private MessageManager(){}

    private boolean isChecking=false;
    /**
     * Epoch milliseconds of the last successful fetch; zero means none yet, which forces a network
     * request.
     */
    private long lastGetTime=0;
    private Map<String,Integer> messageMap=new HashMap<>();

    public void addListener(MessageCheckListener listener){
        if (messageCheckListeners!=null)
            messageCheckListeners.add(listener);
    }
    public void removerListener(MessageCheckListener listener){
        if (messageCheckListeners!=null)
            messageCheckListeners.remove(listener);
    }

    private List<MessageCheckListener> messageCheckListeners=new ArrayList<MessageCheckListener>();


    public void checkNewMessage(){
        if (isChecking)
            return;
        // A fetch at t=0 serves calls up to t=10000 inclusive from the map, and at t=10001 a new
        // request goes out. Failed requests never set lastGetTime, so the next call retries.
        if (lastGetTime>0&&new Date().getTime()<=lastGetTime+10000){
            for (MessageCheckListener listener : messageCheckListeners) {
                listener.gymInviteTotal(messageMap.get(Type.GYM_TOTAL) == null ? 0 : messageMap.get(Type.GYM_TOTAL));
            }
            return;
        }
        isChecking=true;
        NetWorkManager.getRequest().getNotReadMsg().compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or error, so a failed request does not block later
                        // checks.
                        isChecking=false;
                    }
                }).subscribe(new Consumer<NotReadMsgDTO>() {
            @Override
            public void accept(final NotReadMsgDTO value) throws Exception {
                synchronized (messageMap) {
                    lastGetTime = new Date().getTime();
                    messageMap.put(Type.GYM_TOTAL, value.freiend_incitation_total);
                }
                for (MessageCheckListener listener : messageCheckListeners) {
                    listener.gymInviteTotal(value.freiend_incitation_total);
                }
            }
        }, new ErrorConsumer(){
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
            }
        });
    }

    public interface MessageCheckListener{
         void gymInviteTotal(int total);
    }

    public class Type{
        public static final String GYM_TOTAL="GYM_TOTAL";
    }


}

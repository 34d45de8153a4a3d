/*
 * Builds the socket address with the token, room id and teacher flag as query parameters, choosing
 * the host from the configured server or, without one, from the saved language.
 */
package com.lanmetro.fifi.websocket;

import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

public class WebSocketURL {
    public static String createURL(String token, int room_id, int isTeacher) {
        // Only the value "en" selects the English host; anything else, including no saved value,
        // selects the default host.
        String language = SharedPreferenceHelper.getString("SP_LANGUAGE", "");
        // The server setting that NetWorkManager reads points the socket at the same server.
        if (NetWorkManager.getServer() != null) {
            return String.format(NetWorkManager.getServer().replaceFirst("^http", "ws") + "ws?token=%s&room_id=%s&is_teacher=%s", token, room_id, isTeacher);
        } else if ("en".equals(language)) {
            return String.format("wss://ws.en.livestudio.example/ws?token=%s&room_id=%s&is_teacher=%s", token, room_id, isTeacher);
        } else {
            return String.format("wss://ws.livestudio.example/ws?token=%s&room_id=%s&is_teacher=%s", token, room_id, isTeacher);
        }
    }
}

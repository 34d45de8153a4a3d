/*
 * Envelope of every incoming frame: code 200 marks success, data.common carries the frame type and
 * room totals, and data.body the payload.
 */
package com.lanmetro.fifi.websocket;

import java.util.List;

public class ResultModel<T> {

    public int code;
    public String message;
    public Bean data;

    public class Bean {
        public T body;
        public Common common;
        public class Common{
            public int type;
            public int total_person;
            public int total_fi_money;
            public List<String> avatars;
        }
    }



}

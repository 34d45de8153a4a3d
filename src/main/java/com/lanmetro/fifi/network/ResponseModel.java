package com.lanmetro.fifi.network;

/**
 * The server's envelope around every answer: code 200 means success, and data holds the payload.
 */
public class ResponseModel<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

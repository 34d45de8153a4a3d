package com.lanmetro.fifi.entry.dto;

/**
 * @des:关注用户等操作后的反馈
 */
public class DoFollowDTO {

    /**
     * status : 1
     * follow_status : 0
     */

    public int status;//关注成功与否
    /**
     * Both fields are ints; the sample pairs a status of 1 with a follow_status of 0.
     */
    public int follow_status;//关注状态
}

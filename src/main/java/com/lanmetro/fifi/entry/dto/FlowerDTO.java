/*
 * Describes one gift entry and implements Serializable so instances can be written through Java
 * serialization.
 */
package com.lanmetro.fifi.entry.dto;

import java.io.Serializable;

/**
 * @des:礼物列表
 */
public class FlowerDTO implements Serializable{

    /**
     * id : 1
     * name : 话
     * money : 1
     * number : 3
     */

    public int id;
    public String name;
    public String images;
    public float money;
    public int number;
}

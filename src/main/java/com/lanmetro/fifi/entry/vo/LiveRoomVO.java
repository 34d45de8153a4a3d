/*
 * Declares an empty type with no fields or methods.
 */
package com.lanmetro.fifi.entry.vo;

public class LiveRoomVO {
}

/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lanmetro.fifi.entry.dto;

public class RoomListDTO {
}

/*
 * Holds an id, an is_living flag, a username and an avatar.
 */
package com.lanmetro.fifi.entry.dto;

public class SportIndexTeachersListDTO {

    public int id;
    public int is_living;
    public String username;
    public String avatar;
}

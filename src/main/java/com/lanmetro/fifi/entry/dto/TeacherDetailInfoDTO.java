/*
 * Holds a profile with both id and user_id, an is_follow flag and plain string tags.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class TeacherDetailInfoDTO {

    public int id;
    public int user_id;
    public String username;
    public String avatar;
    public String description;
    public int is_follow;
    public List<String> tags;
}

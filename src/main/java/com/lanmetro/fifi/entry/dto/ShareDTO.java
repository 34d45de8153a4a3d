/*
 * Implements Serializable so that id, url, title, description and image can be serialized together
 * as one object.
 */
package com.lanmetro.fifi.entry.dto;

import java.io.Serializable;

public class ShareDTO implements Serializable {

    public int id;
    public String url;
    public String title;
    public String description;
    public String image;
}

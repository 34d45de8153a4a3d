/*
 * Holds two lists of id/title pairs, categories and tags, next to an is_first_public int.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class LiveTypesListDTO {

    public int is_first_public;
    public List<Bean> categories;
    public List<Bean> tags;

    public static class Bean {

        public int id;
        public String title;

    }
}

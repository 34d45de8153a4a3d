/*
 * Holds one page of id/name entries with pagination counters, where per_page is a String, and each
 * entry can convert itself to an AuthorEntry.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.AuthorEntry;

import java.util.List;

public class MusicCategorieDTO {

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    public static class ListBean implements DTO<AuthorEntry> {

        public int id;
        public String name;

        @Override
        public AuthorEntry transform() {
            // String concatenation turns the int id into text, so 7 becomes "7".
            return new AuthorEntry(id+"",name);
        }
    }
}

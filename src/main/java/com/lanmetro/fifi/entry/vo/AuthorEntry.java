package com.lanmetro.fifi.entry.vo;

/**
 * A music category of the running playlist filter.
 */
public class AuthorEntry {
    private String id;
    private String name;

    public AuthorEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

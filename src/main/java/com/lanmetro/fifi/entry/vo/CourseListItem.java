/*
 * Pairs a list of Course entries with a time; both are fixed at construction.
 */
package com.lanmetro.fifi.entry.vo;

import java.util.Date;
import java.util.List;

public class CourseListItem {
    private List<Course> data;
    private Date time;

    /**
     * Stores the list reference, not a copy.
     */
    public CourseListItem(List<Course> data, Date time) {
        this.data = data;
        this.time = time;
    }

    public List<Course> getData() {
        return data;
    }

    public Date getTime() {
        return time;
    }
}

/*
 * Holds course-list filter choices as sets of string ids and exposes each set as a comma-joined
 * string for a request, with an empty set giving an empty string.
 */
package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

// 训练课程筛选
public class ClassFilter implements Serializable {
    public int course_category_id = 3;
    /**
     * Sets drop duplicate ids, and HashSet iteration order is unspecified, so the joined strings
     * may list ids in any order.
     */
    public Set<String> teacher_ids = new HashSet<>();
    public Set<String> level = new HashSet<>();
    public Set<String> search_time = new HashSet<>();
    public int sort = 2;

    /**
     * Looks only at the three sets; course_category_id and sort are not considered.
     */
    public boolean isNoFilter() {
        return teacher_ids.size() == 0 && level.size() == 0 && search_time.size() == 0;
    }

    public String getTeacher_ids() {
        if (teacher_ids.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (String i : teacher_ids) {
                str.append(i + ",");
            }
            // Removes the trailing comma, so {"4", "7"} becomes "4,7" or "7,4".
            str.delete(str.length() - 1, str.length());
            return str.toString();
        } else {
            return "";
        }
    }

    public String getLevel() {
        if (level.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (String i : level) {
                str.append(i + ",");
            }
            str.delete(str.length() - 1, str.length());
            return str.toString();
        } else {
            return "";
        }
    }

    public String getSearch_time() {
        if (search_time.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (String i : search_time) {
                str.append(i + ",");
            }
            str.delete(str.length() - 1, str.length());
            return str.toString();
        } else {
            return "";
        }
    }
}

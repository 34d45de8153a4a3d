/*
 * Declares a single callback that receives a changed ClassFilter selection.
 */
package com.lanmetro.fifi.interfaces;

import com.lanmetro.fifi.entry.vo.ClassFilter;

public interface ISportFilterChanger {

    void onFilterChanger(ClassFilter filter);
}

/*
 * Maps integer keys to names, and optionally to colors, through parallel lists that share an
 * index. Each lookup scans in order, so the first match wins and a missing key gets a fallback
 * value.
 */
package com.lanmetro.fifi.entry.vo;

import java.util.ArrayList;
import java.util.List;

public class BaseType {
    // 标签 Key
    public List<Integer> typeNum;
    // 标签 Values
    public List<String> typeName;
    /**
     * Stays null unless the three-argument constructor is used, which getTypeColor requires.
     */
    public List<Integer> typeColor;

    public BaseType(int[] nums, String[] names) {
        // On a length mismatch no list is created and all fields stay null.
        if (nums.length != names.length) return;
        typeNum = new ArrayList<>();
        typeName = new ArrayList<>();
        for (int i = 0; i < nums.length; i++) {
            typeNum.add(nums[i]);
            typeName.add(names[i]);
        }
    }

    public BaseType(int[] nums, String[] names, int[] colors) {
        if (nums.length != names.length) return;
        typeNum = new ArrayList<>();
        typeName = new ArrayList<>();
        typeColor = new ArrayList<>();
        for (int i = 0; i < nums.length; i++) {
            typeNum.add(nums[i]);
            typeName.add(names[i]);
            typeColor.add(colors[i]);
        }
    }

    // 根据 Key 返回 Value
    public String getTypeName(int num) {
        for (int i = 0; i < typeNum.size(); i++) {
            if (num == typeNum.get(i)) {
                return typeName.get(i);
            }
        }
        // Missing key: with nums {1, 2} and names {"a", "b"}, getTypeName(3) gives "" and
        // getTypeName(2) gives "b".
        return "";
    }

    // 根据 Key 返回颜色值
    public int getTypeColor(int num) {
        for (int i = 0; i < typeNum.size(); i++) {
            if (num == typeNum.get(i)) {
                return typeColor.get(i);
            }
        }
        return 0;
    }

    // 根据 Value 返回 Key
    public int getTypeNum(String name) {
        for (int i = 0; i < typeName.size(); i++) {
            if (name.equals(typeName.get(i))) {
                return typeNum.get(i);
            }
        }
        // -1 marks an absent name; name itself must not be null.
        return -1;
    }

    public CharSequence[] getNames() {
        CharSequence[] names = new String[typeName.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = typeName.get(i);
        }
        return names;
    }
}

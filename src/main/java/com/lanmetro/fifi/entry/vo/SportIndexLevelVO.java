/*
 * Describes a difficulty level by icon resource id, name and description, and builds the default
 * list of four levels from app resources.
 */
package com.lanmetro.fifi.entry.vo;

import android.content.Context;

import com.lanmetro.fifi.R;

import java.util.ArrayList;
import java.util.List;

public class SportIndexLevelVO {
    // 图标资源
    public int imgID;
    // 难度名称
    public String name;
    // 难度描述
    public String info;

    public SportIndexLevelVO(int imgID, String name, String info) {
        this.imgID = imgID;
        this.name = name;
        this.info = info;
    }

    // 获取默认列表
    public static List<SportIndexLevelVO> getInstance(Context context) {
        // Each call builds a new list, so callers may change it without affecting others.
        List<SportIndexLevelVO> list = new ArrayList<>();
        // Levels are added in order one to four, and names and descriptions are read from the
        // Context's resources, so they follow its current configuration.
        list.add(new SportIndexLevelVO(R.mipmap.pic_l1, context.getResources().getString(R.string.sport_page_level_name1), context.getResources().getString(R.string.sport_page_level_msg1)));
        list.add(new SportIndexLevelVO(R.mipmap.pic_l2, context.getResources().getString(R.string.sport_page_level_name2), context.getResources().getString(R.string.sport_page_level_msg2)));
        list.add(new SportIndexLevelVO(R.mipmap.pic_lv3, context.getResources().getString(R.string.sport_page_level_name3), context.getResources().getString(R.string.sport_page_level_msg3)));
        list.add(new SportIndexLevelVO(R.mipmap.pic_lv4, context.getResources().getString(R.string.sport_page_level_name4), context.getResources().getString(R.string.sport_page_level_msg4)));
        return list;
    }
}

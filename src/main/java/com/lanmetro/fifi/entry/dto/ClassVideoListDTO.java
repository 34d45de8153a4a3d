/*
 * Holds a paged course-video response whose entries are grouped into lists under string keys, and
 * each ClassListItem converts itself to a Course. No method here walks the map, so callers iterate
 * the groups and call transform per item.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.Course;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * @des:课程视频列表
 */
public class ClassVideoListDTO {
    public PaginationBean pagination;

    public Map<String,List<ClassListItem>> list;

    public static class ClassListItem implements DTO<Course>{

        /**
         * id : 67
         * name : one哦哦哦哦
         * video_desc : 哦网页
         * is_need_pay : 0
         * is_collected : 0
         * start_time : 2018-06-13 10:05:54
         * course_category_name : 快
         * time : 05:54
         * collect_count : 0
         * teacher_id : 10
         * pay_level : 0
         * description :
         * long_time : 354
         * money : 0
         * course_category_id : 8
         * place_type : 1
         */

        public int id;
        public String name;
        public String video_desc;
        /**
         * is_need_pay is a String here, unlike the int used in the detail DTOs.
         */
        public String is_need_pay;
        public String video;
        public String images;
        public int is_collected;
        public String start_time;
        public String course_category_name;
        public int level;
        public String time;
        public String teacher_avatar;
        public int collect_count;
        public int teacher_id;
        public String teacher_name;
        public int pay_level;
        public String description;
        public int long_time;
        public int money;
        public int course_category_id;
        public int place_type;
        public String music_desc;

        @Override
        public Course transform() {
            Course course = new Course();
            course.setId(id);
            course.setName(name);
            // Only the value 1 marks a favourite; 0 or any other value maps to false.
            course.setFavorites(is_collected == 1?true:false);
            course.setInfo(video_desc);
            course.setTeacherType(course_category_name);
            // start_time is parsed with the pattern yyyy-MM-dd HH:mm:ss, the layout the sample
            // value uses.
            course.setTime(TimeUtil.StringToDate(start_time,"yyyy-MM-dd HH:mm:ss"));
            // The numeric long_time is used, not the display string time; in the sample 354
            // matches 05:54.
            course.setTimeLong(long_time);
            course.setTeacherHeadPath(teacher_avatar);
            course.setTeacher(teacher_name);
            course.setLevel(level);
            // Type is fixed to 0 for every Course built here; video, images, money, pay_level and
            // the other unread fields are left out.
            course.setType(0);
            return course;
        }
    }

    public static class PaginationBean {
        /**
         * current_page : 1
         * last_page : 18
         * total : 106
         * per_page : 15
         */

        public int current_page;
        public int last_page;
        public int total;
        public String per_page;
    }
}

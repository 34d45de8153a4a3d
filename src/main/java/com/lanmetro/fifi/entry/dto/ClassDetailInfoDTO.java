/*
 * Holds one course's detail response and offers three views of it: transform fills a
 * ClassDetailInfo with up to two flattened teachers, transformClassDetail builds the same kind of
 * ClassDetail as ClassDetailDTO.transform, and transformSubsectionList turns the subsections into
 * timeline stations with running start offsets. The methods only read this object's fields, so
 * they can be called in any order.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:课程详情和课程DTO
 */
public class ClassDetailInfoDTO implements DTO<ClassDetailInfo> {

    /**
     * id : 39
     * name : 4444ddd
     * description : 我哦我为分为
     * calorie : 0
     * time : 100
     * money : 100
     * is_need_pay : 1
     * is_pay : 0
     * pay_level : 2
     * level : 1
     * course_category_id : 2
     * course_category_name : 塑型
     * type : 1
     * type_name : 名师私教
     * is_collected : 1
     * level_name : 普通
     * level_prefix : 3级
     */

    public int id;
    public String name;             //课程名称
    public String images;           //照片路径
    public String video;            //视频路径
    public String description;      //课程描述
    public int calorie;           //卡路里
    public int time;//课程时长
    public int money;                   //价格
    public int is_need_pay;         //是否收费
    public int is_pay;              //是否付款
    public int pay_level;           //是账号购买还是设备购买
    public int level;               //课程等级
    public int course_category_id;  //课程系列ID
    public String course_category_name;//课程系列名称
    public int type;                //课程类型 包月 单次
    public String type_name;        //类型名称
    public int is_collected;        //是否收藏
    public String level_name;       //等级名称
    public String level_prefix;     //前缀
    public List<SubsectionsBean> subsections;//部分集合
    public List<TeachersBean> teachers;     //老师集合
    public String teacher_name;//老师名字
    public List<RunMusicDTO> musics;//跑步歌单

    @Override
    public ClassDetailInfo transform() {
        // course_category_name, type, type_name, teacher_name, subsections and musics are not
        // copied into the VO; the other two methods read some of them directly.
        ClassDetailInfo detailInfo = new ClassDetailInfo();
        detailInfo.id = this.id;
        detailInfo.name = this.name;
        detailInfo.images = this.images;
        detailInfo.video = this.video;
        detailInfo.description = this.description;
        detailInfo.calorie = this.calorie;
        detailInfo.money = this.money;
        detailInfo.is_need_pay = this.is_need_pay;
        detailInfo.is_pay = this.is_pay;
        detailInfo.pay_level = this.pay_level;
        detailInfo.level = this.level;
        // The duration lands in long_time on the VO, not in a field named time.
        detailInfo.long_time = this.time;
        detailInfo.course_category_id = this.course_category_id;
        detailInfo.is_collected = this.is_collected;
        detailInfo.level_name = this.level_name;
        detailInfo.level_prefix = this.level_prefix;
        // Only the first two teachers are flattened into the plain and 1-suffixed teacher fields;
        // a null or empty list leaves them all unset here, and any third teacher is dropped.
        if(null != this.teachers && this.teachers.size()>0){
            detailInfo.teacher_id = this.teachers.get(0).id;
            detailInfo.teacher_username = this.teachers.get(0).username;
            detailInfo.teacher_headpath = this.teachers.get(0).avatar;
            detailInfo.teacher_description = this.teachers.get(0).description;
            if(this.teachers.size()>1){
                detailInfo.teacher_id1 = this.teachers.get(1).id;
                detailInfo.teacher_username1 = this.teachers.get(1).username;
                detailInfo.teacher_headpath1 = this.teachers.get(1).avatar;
                detailInfo.teacher_description1 = this.teachers.get(1).description;
            }
        }
        return detailInfo;
    }

    //获取单个类的子项目
    public ClassDetail transformClassDetail(){
        // Arguments match ClassDetailDTO.transform, and the level text is level_prefix directly
        // followed by level_name.
        return  new ClassDetail(id, name, teacher_name, time, course_category_name, images, level, level_prefix + level_name, course_category_id,calorie);
    }

    //获取课程子项目列表
    public List<VideoStationDetail.Station> transformSubsectionList(){
        List<VideoStationDetail.Station> list = new ArrayList<>();
        // lastTime sums the seconds of all earlier subsections, so each station starts where the
        // previous one ended.
        long lastTime = 0;
        for(int i = 0;i < subsections.size();i++){
            VideoStationDetail.Station station = new VideoStationDetail.Station();
            station.name = subsections.get(i).name;
            // Offsets are taken before lastTime advances, so the first station's offset comes from
            // 0; only elements 0 and 1 of secToString's result are used, as minute and second.
            station.startTimeMinute = TimeUtil.secToString(lastTime)[0];
            station.startTimeSecond = TimeUtil.secToString(lastTime)[1];
            lastTime += TimeUtil.stringToSec(subsections.get(i).minute,subsections.get(i).second);
            station.icon = subsections.get(i).icon;
            // minute and second must be numeric strings; 01 and 30 give 60 + 30 = 90. subsections
            // must be non-null before this method is called.
            station.longTime = Integer.valueOf(subsections.get(i).minute) * 60 + Integer.valueOf(subsections.get(i).second);
            list.add(station);
        }
        return list;
    }

    /**
     * minute and second come as strings such as 00 and 03.
     */
    public static class SubsectionsBean {
        /**
         * id : 35
         * minute : 00
         * name : 0楼
         * second : 03
         */

        public String icon;
        public int id;
        public String minute;
        public String name;
        public String second;
    }

    /**
     * Only the first two entries are read by transform.
     */
    public static class TeachersBean {
        /**
         * id : 5
         */

        public String avatar;
        public String description;
        public int id;
        public String username;
    }
}

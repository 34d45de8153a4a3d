package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;

/**
 * Course detail. The fields ending in 1 repeat the teacher fields for the other listing context.
 */
public class ClassDetailInfo implements Serializable {
    //视频id
    public int id;
    //课程分类id
    public int course_category_id;
    //课程名称
    public String name;
    //场地类型 0室外 1室内
    public int place_type;
    //简介
    public String description;
    //封面地址
    public String images;
    //视频地址
    public String video;
    //时长 分钟
    public int long_time;
    //难度等级id
    public int level;
    //难度名称
    public String level_name;
    //老师用户名 针对热门课程下的
    public String teacher_username;
    //老师头像 针对热门课程下的
    public String teacher_headpath;
    //老师id 针对热门课程下的
    public int teacher_id;
    //老师用户名 针对推荐课程下的
    public String teacher_username1;
    //老师头像 针对推荐课程下的
    public String teacher_headpath1;
    //老师id 针对推荐课程下的
    public int teacher_id1;
    //收藏量
    public int collect_count;
    //老师简介 针对热门课程下的
    public String teacher_description;
    //老师简介 针对推荐课程下的
    public String teacher_description1;
    //用户是否收藏
    public int is_collected;
    //是否已有视频观看权限
    public int is_pay;
    //是否收费课程
    public int is_need_pay;
    //付费类型
    public int pay_level;

    /**
     * pay_level 0 is free, 1 is free for members and 2 is paid. Any other value gives an empty
     * string.
     */
    public String getPayType(){
        String text="";
        switch (pay_level){
            case 0:
                text="免费课程";
                break;
            case 1:
                text="会员免费";
                break;
            case 2:
                text="付费课程";
                break;
        }
        return text;
    }

    /**
     * True only when the course charges (is_need_pay 1) and the user has no access yet (is_pay 0).
     * Any other combination counts as no payment needed.
     */
    public boolean isNeedPay(){
        return is_need_pay == 1 && is_pay == 0;
    }

    //热量消耗
    public int calorie;
    //价格
    public float money;
    //课程分类前缀
    public String level_prefix;
}

/*
 * Converts between Date, Calendar, strings and durations for display. It parses and formats with
 * patterns and formats millisecond or second counts as clock-style strings. It also computes age
 * from a birth date, maps a date to a localized weekday label, and compares Calendar values by
 * day. Every method is static and independent, so no shared state exists and calls need no order.
 */
package com.lanmetro.fifi.util;

import android.content.Context;

import com.lanmetro.fifi.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtil {
    public final static String DATE_TYPE_YDS = "yyyy-MM-dd HH:mm:ss";

    public final static String DATE_TYPE_YD = "yyyy-MM-dd";

    public final static String DATE_TYPE_HM = "HH:mm";

    /**
     * @param date     需要格式化的date实例
     * @param formater 格式
     * @return
     */
    public static String DateToString(Date date, String formater) {
        // The instance comes from the default date-time formatter and is then given the caller's
        // pattern. A null date gives an empty string instead of a formatted value.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance();
        sdf.applyLocalizedPattern(formater);
        if (date == null)
            return "";
        return sdf.format(date);
    }

    /**
     * @param strTime   需要转化的时间字符窜
     * @param formatter 要转化的格式yyyy-mm-dd hh:mm:ss 等..
     * @return date类型的时间。
     */
    public static Date StringToDate(String strTime, String formatter) {
        SimpleDateFormat d = new SimpleDateFormat(formatter);
        // Using a ParsePosition makes parse return null on unparseable input instead of throwing
        // ParseException.
        return d.parse(strTime, new ParsePosition(0));
    }

    /**
     * 毫秒数转换成时间
     *
     * @param ms 毫秒
     * @return 时间
     */
    public static String longToStrTime(long ms) {
        // Minutes are not wrapped into hours, so 3725000 ms becomes 3725 s and then "62:05".
        ms = ms / 1000;
        return String.format("%02d:%02d", ms / 60, ms % 60);
    }

    /**
     * 年，月数字计算年龄
     *
     * @param birth 生日
     * @return
     */
    public static int getAgeByBirth(Date birth) {
        // A null or future birth date gives age 0.
        if (null == birth) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // Current year, month and day are read first because the same Calendar is then reset to
        // the birth date.
        if (cal.getTime().before(birth)) {
            return 0;
        } else {
            int yearNow = cal.get(Calendar.YEAR);  //当前年份
            int monthNow = cal.get(Calendar.MONTH);  //当前月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
            cal.setTime(birth);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int age = yearNow - yearBirth;   //计算整岁数
            // The year difference drops by one when this year's birthday hasn't come yet. That is
            // when the current month is earlier, or the same month with an earlier day. Same month
            // with current day 10 and birth day 20 subtracts one.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
                } else {
                    age--;//当前月份在生日之前，年龄减一
                }
            }
            return age;
        }
    }

    public static String stringForTime(long milliseconds) {
        // Unlike longToStrTime, this splits out hours. 3725000 ms gives "1:02:05", and 65000 ms
        // gives "01:05" because the hour part appears only when it is above zero.
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);

        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    public static String dataToWeek2(Date dt, Context context) {
        String[] weeks = {context.getString(R.string.sun2), context.getString(R.string.mon2), context.getString(R.string.tue2), context.getString(R.string.wed2), context.getString(R.string.thur2), context.getString(R.string.fri2), context.getString(R.string.sat2)};
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one indexes the label
        // array, which starts with Sunday at 0.
        cal.setTime(dt);
        // 获取指定日期转换成星期几(星期一(1)显示周一,星期日(0)显示周日)
        int week_index = (cal.get(Calendar.DAY_OF_WEEK) - 1) < 0 ? 0 : (cal
                .get(Calendar.DAY_OF_WEEK) - 1);

        // Same lookup as dataToWeek2, but with the third set of weekday label resources.
        return weeks[week_index];
    }

    public static String dataToWeek3(Date dt, Context context) {
        String[] weeks = {context.getString(R.string.sun3), context.getString(R.string.mon3), context.getString(R.string.tue3), context.getString(R.string.wed3), context.getString(R.string.thur3), context.getString(R.string.fri3), context.getString(R.string.sat3)};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // 获取指定日期转换成星期几(星期一(1)显示周一,星期日(0)显示周日)
        int week_index = (cal.get(Calendar.DAY_OF_WEEK) - 1) < 0 ? 0 : (cal
                .get(Calendar.DAY_OF_WEEK) - 1);

        return weeks[week_index];
    }

    public static long stringToSec(String min, String sec) {
        long s = 0;

        try {
            // "2" and "30" give 150. A non-numeric part leaves the result at 0 after printing the
            // stack trace.
            s = Integer.valueOf(min) * 60 + Integer.valueOf(sec) * 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Inverse of stringToSec: 150 gives {2, 30}, minutes first.
     */
    public static int[] secToString(long sec) {
        int m = (int) (sec / 60);
        int s = (int) (sec % 60);

        return new int[]{m, s};
    }


    /**
     * 判断同一天
     *
     * @param cal1
     * @param cal2
     * @return
     */
    public static boolean sameDay(Calendar cal1, Calendar cal2) {
        // Two calendars match when both year and day-of-year match, each read in its own
        // calendar's fields.
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            return false;
        }

        if (cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;

    }

    public static boolean isTomorrow(Calendar now, Calendar date) {
        // Cloning keeps the caller's calendar unchanged. add() carries across the year end, so the
        // last day of a year maps to day 1 of the next.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        return sameDay(tomorrow, date);
    }
}

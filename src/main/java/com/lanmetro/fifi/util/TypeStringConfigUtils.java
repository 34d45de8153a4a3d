/*
 * Builds BaseType lookup tables that pair numeric codes with labels for user level, avatar status,
 * sex, brand, order status, class type, time filter and device type. It also maps a BMI value to a
 * category string. Some labels are fixed strings and others come from the given Context's string
 * resources.
 */
package com.lanmetro.fifi.util;

import android.content.Context;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.BaseType;

public class TypeStringConfigUtils {
    public static BaseType getUserLevel() {
        // The code and label arrays run in parallel: the code at index i goes with the label at
        // index i, so their lengths must match.
        int[] types = new int[]{0, 1, 2, 3};
        String[] typeNames = new String[]{"零基础", "初级", "中级", "高级"};
        return new BaseType(types, typeNames);
    }

    public static BaseType getHeadStatus(Context context) {
        int[] types = new int[]{0, 1, 2, 3};
        String[] typeNames = new String[]{context.getString(R.string.head_status0), context.getString(R.string.head_status1), context.getString(R.string.head_status2), context.getString(R.string.head_status3)};
        return new BaseType(types, typeNames);
    }

    public static BaseType getSexType(Context context) {
        int[] types = new int[]{0, 1};
        String[] typeNames = new String[]{context.getString(R.string.woman), context.getString(R.string.man)};
        return new BaseType(types, typeNames);
    }

    public static BaseType getBrands() {
        // The 19 codes 0 to 18 pair with 19 names, and the last, code 18, is the catch-all "other"
        // entry.
        int[] ints = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        String[] brands = new String[]{"英尔健", "劲悦", "SKM/卡曼斯", "SEJIAN/舒尔健", "川野", "AB", "Esang", "ENTESI", "DDS/多德士", "ZOTO/卓动", "麦特龙", "亿健", "汗马", "艾玛特", "小乔", "英迪菲", "英派斯", "澳瑞特", "其他"};

        return new BaseType(ints, brands);
    }

    public static BaseType getOrderStatues() {
        int[] types = new int[]{0, 1, 2};
        String[] typeNames = new String[]{"未支付", "已支付", "订单异常"};
        // The third array holds color resource IDs rather than color values, again matched to the
        // status at the same index.
        int[] colors = new int[]{R.color.c_333333, R.color.red_ff3246, R.color.c_333333};
        return new BaseType(types, typeNames, colors);
    }

    public static BaseType getClassType() {
        // Class type codes start at 1 rather than 0.
        int[] types = new int[]{1, 2, 3, 4, 5};
        String[] typeNames = new String[]{"跑步", "力量", "骑行", "瑜伽", "冥想"};
        return new BaseType(types, typeNames);
    }


    public static BaseType getTimeFilter() {
        int[] types = new int[]{1, 2, 3};
        // These labels are identifier-like keys rather than display text.
        String[] typeNames = new String[]{"lt_15", "glt_15_30", "gt_30"};
        return new BaseType(types, typeNames);
    }

    public static BaseType getDeviceType() {
        int[] types = new int[]{1, 2};
        String[] typeNames = new String[]{"踏频器", "心率带"};
        return new BaseType(types, typeNames);
    }

    /**
     * Thresholds are checked from the highest down, and each lower bound is inclusive: 24.0 maps
     * to overweight, 23.9 to medium, and 16.4 to skinny.
     */
    public static String getBMIType(Context context, float bmi) {
        if (bmi >= 30) {//肥胖
            return context.getString(R.string.obesity);
        } else if (bmi >= 27) {//偏胖
            return context.getString(R.string.corpulent);
        } else if (bmi >= 24) {//超重
            return context.getString(R.string.overweight);
        } else if (bmi >= 18.5) {//正常
            return context.getString(R.string.medium);
        } else if (bmi >= 16.5) {//瘦
            return context.getString(R.string.thin);
        } else {//极瘦
            return context.getString(R.string.skinny);
        }
    }


}

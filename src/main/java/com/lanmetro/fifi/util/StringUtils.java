/*
 * Formats numbers and builds styled text for display. fiPowerToString and priceToString turn
 * floats into short strings: one abbreviates large values and the other trims trailing zeros.
 * setTextStyle joins tag labels and body text into one string. It then draws each tag as an
 * inflated view rendered to a bitmap, so that image replaces the tag's characters in the target
 * TextView. The two private helpers serve setTextStyle: one renders a view to a bitmap and the
 * other finds each tag's character offset.
 */
package com.lanmetro.fifi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * 处理字符串问题
 */
public class StringUtils {

    /**
     * Values below 10000 print with no decimals. Larger ones print with one decimal in a unit
     * chosen by the app language: 12345 gives "1.2万" (tens of thousands) when the language is
     * "zh", and "12.3k" (thousands) otherwise.
     */
    public static String fiPowerToString(float power) {
        if (power < 10000) {
            return String.format("%.0f", power);
        } else {
            if ("zh".equals(MultiLanguageUtils.getAppLocale(BaseApplication.getContext()).getLanguage())) {
                return String.format("%.1f万", power / 10000f);
            } else {
                return String.format("%.1fk", power / 1000f);
            }
        }
    }

    /**
     * 保留两位小数，并去掉末尾多余的0和小数点
     * <p/>
     * 比如：100.00 --> 100
     */
    public static String priceToString(float price) {
        // Locale.US makes the decimal separator always '.', which the trimming checks below look
        // for.
        StringBuffer stringBuffer = new StringBuffer(String.format(Locale.US, "%.2f", price));
        if (stringBuffer.toString().contains(".")) {
            // Strips at most two trailing zeros and then a bare trailing dot: "100.00" becomes
            // "100.0", then "100.", then "100", while "12.50" becomes "12.5". A string with no dot
            // is returned unchanged.
            if (stringBuffer.substring(stringBuffer.length() - 1).equals("0")) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            if (stringBuffer.substring(stringBuffer.length() - 1).equals("0")) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            if (stringBuffer.substring(stringBuffer.length() - 1).equals(".")) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            return stringBuffer.toString();
        }
        return stringBuffer.toString();
    }

    /**
     * 设置问题提问的样式
     *
     * @param context  上下文
     * @param text     问题内容
     * @param tags     标签文案
     * @param bgColors 标签色值
     * @param tvTitle  载体
     */
    public static void setTextStyle(Context context, String text, List<String> tags, List<Integer> bgColors, TextView tvTitle) {
        // Each tag needs its own background color, so mismatched lists leave the TextView
        // untouched.
        if (tags.size() != bgColors.size())
            return;
        StringBuffer sb = new StringBuffer();
        for (String tag : tags) {
            sb.append(tag);
        }
        sb.append(text);
        // The combined string holds all tags first and then the text, so each tag's characters can
        // be covered by a span.
        SpannableString ss = new SpannableString(sb);


        for (int i = 0; i < tags.size(); i++) {
            String label = tags.get(i);

            //准备tag视图
            View viewTag = LayoutInflater.from(context).inflate(R.layout.item_goods_tag, null);
            TextView tvLabel = (TextView) viewTag.findViewById(R.id.tv_tag);
            tvLabel.setText(label);
            tvLabel.setBackgroundColor(bgColors.get(i));

            //设置tag视图大小以与文字大小一致
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvLabel.getLayoutParams();
            // Matching the title's line height makes the tag image about as tall as one line of
            // title text.
            linearParams.height = tvTitle.getLineHeight();
            tvLabel.setLayoutParams(linearParams);

            //将视图转换成Drawable
            Bitmap bitmap = convertViewToBitmap(viewTag);
            // The bounds set next read the label's width and height, which are only set after
            // convertViewToBitmap has measured and laid the view out.
            Drawable drawable = new BitmapDrawable(bitmap);
            //重新动态计算之后设置大小
            drawable.setBounds(0, 0, tvLabel.getWidth(), tvLabel.getHeight());

            //用ImageSpan对象替换指定位置的字符
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // The start offset is the total length of the earlier tags. For tags "A" and "BC", the
            // spans cover [0,1) and [1,3), and the text begins at 3.
            int start = getLastLength(tags, i);
            ss.setSpan(span, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTitle.setText(ss);
        // Vertical centering keeps the bottom-aligned tag images and the text on a common line.
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
    }

    //将一个指定的View转换成Bitmap
    private static Bitmap convertViewToBitmap(View view) {
        // An UNSPECIFIED spec with size 0 lets the view measure to its natural content size, with
        // no parent limit.
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(size, size);
        // The view is laid out at the origin at its measured size so the drawing cache has real
        // dimensions to render.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * Sums the lengths of tags before the given index, which is where that tag starts in the
     * combined string; index 0 gives 0.
     */
    private static int getLastLength(List<String> tags, int index) {
        int count = 0;
        for (int i = 0; i < index; i++) {
            String tag = tags.get(i);
            count += tag.length();
        }
        return count;
    }

}

/*
 * Builds an AlertDialog from dialog_class_over that shows the figures of a finished class, taken
 * from a RankData, plus two buttons that hand the dialog to optional listeners. setRankData must
 * come before show, because show formats its fields right away. The back and search keys are
 * swallowed and outside taps are ignored, so the dialog closes only through a listener.
 */
package com.lanmetro.fifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.RankData;

/**
 * 课程结束总结框: the class's time, kcal, distance and ranking. Left leaves, right shares; the
 * listeners decide whether the dialog closes.
 */
public class ClassOverDialog {
    private Context context;
    private RankData rankData;
    private OnButtonClickListener leftOnClick;
    private OnButtonClickListener rightOnClick;

    public ClassOverDialog(Context context) {
        this.context = context;
    }

    public ClassOverDialog setRankData(RankData rankData) {
        this.rankData = rankData;
        return this;
    }

    public ClassOverDialog setLeftText(OnButtonClickListener leftOnClick) {
        this.leftOnClick = leftOnClick;
        return this;
    }

    public ClassOverDialog setRightText(OnButtonClickListener rightOnClick) {
        this.rightOnClick = rightOnClick;
        return this;
    }

    public AlertDialog show() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so back can't dismiss the dialog and search
                // can't open; every other key passes on.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after show, so the content the AlertDialog installs when first shown doesn't replace
        // this layout.
        window.setContentView(R.layout.dialog_class_over);

        TextView tvTime = window.findViewById(R.id.tv_time);
        TextView tvKcal = window.findViewById(R.id.tv_kcal);
        TextView tvDistance = window.findViewById(R.id.tv_distance);
        TextView tvRanking = window.findViewById(R.id.tv_ranking);
        // Time is shown with no decimals, kcal with one and distance with two, rounding half up in
        // the default locale. For example, longTime 59.6, calorie 120.25 and distance 3.456 show
        // as 60, 120.3 and 3.46, and some locales use a comma as the decimal mark.
        tvTime.setText(String.format("%.0f", rankData.longTime));
        tvKcal.setText(String.format("%.1f", rankData.calorie));
        tvDistance.setText(String.format("%.2f", rankData.distance));
        tvRanking.setText(String.valueOf(rankData.ranking));

        window.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be left unset. Its button then does nothing, and with the
                // keys blocked the dialog stays open.
                if (leftOnClick != null) {
                    leftOnClick.onClick(dlg, v);
                }
            }
        });
        window.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOnClick != null) {
                    rightOnClick.onClick(dlg, v);
                }
            }
        });
        return dlg;
    }

    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog, View view);
    }
}

/*
 * Reuses the weight page for height and changes only what differs. The constructor picks the
 * history type and chart mode before the parent's onCreateView runs. initView replaces the title,
 * hides the target row and opens the height popup, and valueText formats height instead of weight.
 */
package com.lanmetro.fifi.fragment;

import android.view.View;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.dialog.InputHeightCenterPopupView;
import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.view.BodyDataHistortView;
import com.lxj.xpopup.XPopup;

/**
 * BodyDataActivity's page 1: the weight page's layout and BMI for the height (history type 2), changed through
 * InputHeightCenterPopupView; it has no target.
 */
public class BodyDataHeightFragment extends BodyDataWeightFragment {

    public BodyDataHeightFragment() {
        // Set in the constructor so the history request, made from the parent's onCreateView,
        // already uses type 2.
        historyType = 2;
        viewType = BodyDataHistortView.TYPE.Height;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_value_title)).setText(R.string.body_data_height);
        // Hidden, and given no listener, because this override does not call super.initView.
        view.findViewById(R.id.rl_hope_weight).setVisibility(View.GONE);
        view.findViewById(R.id.rl_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputHeightCenterPopupView popup = new InputHeightCenterPopupView(context);
                popup.setOnUpdateListener(new InputHeightCenterPopupView.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        // Same refresh path as the weight page: the activity refreshes the BMI and
                        // this page reloads its own history.
                        onValueSaved();
                    }
                });
                new XPopup.Builder(context).asCustom(popup).show();
            }
        });
    }

    @Override
    protected String valueText(UserInfo userInfo) {
        // One decimal; String.format uses the default locale, so the decimal separator may be a
        // comma.
        return String.format("%.1f", userInfo.height);
    }
}

/*
 * Builds the body-data page from one layout and fills it from two sources. The stored user object
 * gives the current value, the target and the BMI, and a server request gives the last seven
 * history points. onCreateView finds the views, lets the initView hook attach the title and row
 * clicks, then calls refreshBMI and getHistory. A save in any input popup goes through
 * onValueSaved, which has the host activity refresh the BMI and reloads this page's history.
 * historyType, viewType and valueText are what a subclass changes to show another measure.
 */
package com.lanmetro.fifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.BodyDataActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.dialog.InputHopeWeightCenterPopupView;
import com.lanmetro.fifi.dialog.InputWeightCenterPopupView;
import com.lanmetro.fifi.entry.dto.BodyDataHistoryListDTO;
import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.BMIView;
import com.lanmetro.fifi.view.BodyDataHistortView;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BodyDataActivity's page 0: the weight history (history type 1), the current and target weight, each changed
 * through its input popup, and the BMI. BodyDataHeightFragment is the same page for the height.
 */
public class BodyDataWeightFragment extends BaseFragment {
    /**
     * History type sent to the server; a subclass changes it in its constructor, before
     * onCreateView reads it.
     */
    protected int historyType = 1;
    /**
     * Chart mode passed to the history view with each data set.
     */
    protected BodyDataHistortView.TYPE viewType = BodyDataHistortView.TYPE.Weight;

    /**
     * These views stay null until onCreateView; refreshBMI checks tvValue for that.
     */
    private BodyDataHistortView history;
    private TextView tvValue;
    private TextView tvHopeWeight;
    private TextView tvBmi;
    private BMIView bmiView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_data, container, false);
        history = view.findViewById(R.id.history);
        tvValue = view.findViewById(R.id.tv_value);
        tvHopeWeight = view.findViewById(R.id.tv_hope_weight);
        tvBmi = view.findViewById(R.id.tv_bmi);
        bmiView = view.findViewById(R.id.bmi_view);
        // The chart's weight and height titles switch the pager's page.
        history.setOnViewTypeChangeListener(new BodyDataHistortView.OnViewTypeChangeListener() {
            // Casts the host to BodyDataActivity, so this page needs that activity or it throws;
            // Weight maps to page 0 and any other type to page 1.
            @Override
            public void onTypeChange(BodyDataHistortView.TYPE type) {
                ((BodyDataActivity) getActivity()).setPage(type == BodyDataHistortView.TYPE.Weight ? 0 : 1);
            }
        });
        // Subclass hook; an override that does not call super skips this class's title and click
        // setup.
        initView(view);
        // Fills the values from the stored user at once, without waiting for a request.
        refreshBMI();
        getHistory();
        return view;
    }

    /**
     * Each row opens its own input popup, and each popup reports a save through onUpdate, which
     * leads to onValueSaved.
     */
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_value_title)).setText(R.string.body_data_weight);
        view.findViewById(R.id.rl_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputWeightCenterPopupView popup = new InputWeightCenterPopupView(context);
                popup.setOnUpdateListener(new InputWeightCenterPopupView.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        onValueSaved();
                    }
                });
                new XPopup.Builder(context).asCustom(popup).show();
            }
        });
        view.findViewById(R.id.rl_hope_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputHopeWeightCenterPopupView popup = new InputHopeWeightCenterPopupView(context);
                popup.setOnUpdateListener(new InputHopeWeightCenterPopupView.OnUpdateListener() {
                    @Override
                    public void onUpdate() {
                        onValueSaved();
                    }
                });
                new XPopup.Builder(context).asCustom(popup).show();
            }
        });
    }

    /**
     * A saved value joins the history, and both pages show the stored user's new BMI.
     */
    protected void onValueSaved() {
        ((BodyDataActivity) getActivity()).refreshBMI();
        // Reloads only this page's chart.
        getHistory();
    }

    protected String valueText(UserInfo userInfo) {
        // One decimal in the default locale; for example a weight of 62.0 shows as 62.0.
        return String.format("%.1f", userInfo.weight);
    }

    /**
     * Shows the stored user's values and BMI.
     */
    public void refreshBMI() {
        // Before onCreateView has run the views are null, so an early call from the activity does
        // nothing.
        if (tvValue == null) {
            return;
        }
        // The values come from the user object BaseApplication holds, not from a response.
        UserInfo userInfo = BaseApplication.getUserInfo();
        tvValue.setText(valueText(userInfo));
        tvHopeWeight.setText(String.format("%.1f", userInfo.targetWeight));
        // Example: a BMI of 21.0 prints as BMI 21.0, then two spaces, then the category label from
        // getBMIType.
        tvBmi.setText(String.format("BMI %.1f  %s", userInfo.bmi, TypeStringConfigUtils.getBMIType(context, userInfo.bmi)));
        bmiView.setBmiValue(userInfo.bmi);
    }

    /**
     * The newest seven entries, drawn oldest first.
     */
    private void getHistory() {
        // Page 1 with 7 per page, so there are at most seven points.
        addDisposable(NetWorkManager.getRequest()
                .getBodyDataHistory(historyType, 1, 7)
                .compose(ResponseTransformer.<BodyDataHistoryListDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<BodyDataHistoryListDTO>applySchedulers())
                .subscribe(new Consumer<BodyDataHistoryListDTO>() {
                    @Override
                    public void accept(BodyDataHistoryListDTO dto) throws Exception {
                        List<Float> values = new ArrayList<>();
                        List<String> dates = new ArrayList<>();
                        for (BodyDataHistoryListDTO.ListBean bean : dto.list) {
                            // Each number arrives as text and is parsed as a float; text that is
                            // not a number throws here, and RxJava sends the exception to the
                            // error consumer.
                            values.add(Float.parseFloat(bean.number));
                            // Drops the first five characters; for year-month-day text with a
                            // four-digit year, this leaves month-dash-day as the label.
                            dates.add(bean.date.substring(5));
                        }
                        // Both lists are reversed together so each value stays paired with its
                        // label.
                        Collections.reverse(values);
                        Collections.reverse(dates);
                        history.setData(values, dates, viewType);
                    }
                }, new ErrorConsumer() {
                }));
    }
}

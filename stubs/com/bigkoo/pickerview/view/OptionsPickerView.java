// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog with a wheel per level;
// moving a level's wheel refills the levels below it, and confirming reports the chosen index of each level.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /**
     * The second and third levels may be null for a picker with fewer levels.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            if (builder.textColorCenter != null) {
                wheels[i].setTextColor(builder.textColorCenter);
            }
            if (builder.contentTextSize > 0) {
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        builder.context.getResources().getDisplayMetrics()));
            }
            final int level = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    fill(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        // The stub puts plain NumberPicker wheels into a platform AlertDialog with the system
        // cancel and OK buttons, whereas the library draws its own picker panel with its own wheel
        // views and its own cancel and confirm buttons.
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                                wheels[2].getValue(), row);
                    }
                })
                .show();
    }

    /**
     * Fills the wheel of this level, and those below it, from the choice above; a level with no items is hidden.
     */
    private void fill(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<?> items = null;
            if (i == 0) {
                items = options1;
            } else if (i == 1 && options2 != null && wheels[0].getValue() < options2.size()) {
                items = options2.get(wheels[0].getValue());
            } else if (i == 2 && options3 != null && wheels[0].getValue() < options3.size()
                    && wheels[1].getValue() < options3.get(wheels[0].getValue()).size()) {
                items = options3.get(wheels[0].getValue()).get(wheels[1].getValue());
            }
            String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
            for (int j = 0; j < texts.length; j++) {
                Object item = items == null || items.isEmpty() ? "" : items.get(j);
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(texts.length - 1);
            wheels[i].setDisplayedValues(texts);
            wheels[i].setValue(0);
            wheels[i].setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}

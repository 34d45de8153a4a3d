// Stand-in for the SKU selector (com.wuhenzhizao.sku), which no registry serves: each attribute with a button per
// value. A value is offered only while some SKU in stock has it together with the values already chosen; choosing a
// chosen value again clears it; once every attribute has a value, the listener is told the matching SKU.
package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout content;
    private List<Sku> skuList = new ArrayList<>();
    /** Each attribute key with its values, in the order the SKUs first name them. */
    private final Map<String, List<String>> values = new LinkedHashMap<>();
    private final Map<String, String> selected = new LinkedHashMap<>();
    private final Map<String, List<TextView>> buttons = new LinkedHashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        values.clear();
        selected.clear();
        buttons.clear();
        content.removeAllViews();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                if (!values.containsKey(attribute.getKey())) {
                    values.put(attribute.getKey(), new ArrayList<String>());
                }
                if (!values.get(attribute.getKey()).contains(attribute.getValue())) {
                    values.get(attribute.getKey()).add(attribute.getValue());
                }
            }
        }
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (final String key : values.keySet()) {
            TextView title = new TextView(getContext());
            title.setText(key);
            title.setPadding(0, padding, 0, padding / 2);
            content.addView(title);
            FlexboxLayout row = new FlexboxLayout(getContext());
            row.setFlexWrap(FlexWrap.WRAP);
            List<TextView> rowButtons = new ArrayList<>();
            for (final String value : values.get(key)) {
                TextView button = new TextView(getContext());
                button.setText(value);
                button.setPadding(padding, padding / 2, padding, padding / 2);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(key, value);
                    }
                });
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, padding, padding);
                row.addView(button, params);
                rowButtons.add(button);
            }
            buttons.put(key, rowButtons);
            content.addView(row);
        }
        refresh();
    }

    /**
     * Shows this SKU's values as chosen, without telling the listener; null clears every choice.
     */
    public void setSelectedSku(Sku sku) {
        selected.clear();
        if (sku != null) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                selected.put(attribute.getKey(), attribute.getValue());
            }
        }
        refresh();
    }

    private void choose(String key, String value) {
        SkuAttribute attribute = new SkuAttribute(key, value);
        if (value.equals(selected.get(key))) {
            selected.remove(key);
            refresh();
            if (listener != null) {
                listener.onUnselected(attribute);
            }
            return;
        }
        selected.put(key, value);
        refresh();
        if (listener != null) {
            listener.onSelect(attribute);
            if (selected.keySet().containsAll(values.keySet())) {
                for (Sku sku : skuList) {
                    if (matches(sku, null, null)) {
                        listener.onSkuSelected(sku);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Whether the SKU is in stock and has the chosen values, with value in place of the choice for key when key is
     * not null.
     */
    private boolean matches(Sku sku, String key, String value) {
        if (sku.getStockQuantity() <= 0) {
            return false;
        }
        Map<String, String> wanted = new LinkedHashMap<>(selected);
        if (key != null) {
            wanted.put(key, value);
        }
        for (SkuAttribute attribute : sku.getAttributes()) {
            String chosen = wanted.remove(attribute.getKey());
            if (chosen != null && !chosen.equals(attribute.getValue())) {
                return false;
            }
        }
        return wanted.isEmpty();
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (String key : buttons.keySet()) {
            for (TextView button : buttons.get(key)) {
                String value = button.getText().toString();
                boolean isSelected = value.equals(selected.get(key));
                boolean enabled = isSelected;
                for (Sku sku : skuList) {
                    enabled = enabled || matches(sku, key, value);
                }
                int color = isSelected ? Color.RED : enabled ? Color.DKGRAY : Color.LTGRAY;
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(4 * density);
                background.setStroke((int) density, color);
                button.setBackground(background);
                button.setTextColor(color);
                button.setSelected(isSelected);
                button.setEnabled(enabled);
            }
        }
    }
}

// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    int contentGravity() {
        return Gravity.CENTER;
    }

    /**
     * Four fifths of the screen width, and no wider than the builder's maxWidth when one is set.
     */
    @Override
    int contentWidth() {
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        return maxWidth > 0 ? Math.min(width, maxWidth) : width;
    }
}

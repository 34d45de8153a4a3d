// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the hook that sees the custom layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

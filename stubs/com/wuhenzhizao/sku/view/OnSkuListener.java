// Stand-in for the SKU selector (com.wuhenzhizao.sku), which no registry serves: told of each value chosen or
// cleared, and of the SKU once every attribute has a value.
package com.wuhenzhizao.sku.view;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

public interface OnSkuListener {
    void onSelect(SkuAttribute selectAttribute);

    void onUnselected(SkuAttribute unselectedAttribute);

    void onSkuSelected(Sku sku);
}

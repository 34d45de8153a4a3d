// Stand-in for the SKU selector (com.wuhenzhizao.sku), which no registry serves: one attribute of a SKU, a key
// (such as colour) and its value.
package com.wuhenzhizao.sku.bean;

public class SkuAttribute {
    private final String key;
    private final String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

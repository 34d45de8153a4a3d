// Stand-in for the SKU selector (com.wuhenzhizao.sku), which no registry serves: one stock-keeping unit, a
// combination of attribute values with its stock, picture and price (in cents).
package com.wuhenzhizao.sku.bean;

import java.util.List;

public class Sku {
    private String id;
    private int stockQuantity;
    private String mainImage;
    private long originPrice;
    private List<SkuAttribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(long originPrice) {
        this.originPrice = originPrice;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}

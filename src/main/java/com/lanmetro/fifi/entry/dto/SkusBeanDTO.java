/*
 * Maps one SKU record into the library Sku bean. It sets id as text, stock, image, and price in
 * hundredths, and turns each attribute option into a SkuAttribute.
 */
package com.lanmetro.fifi.entry.dto;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkusBeanDTO implements DTO<Sku>{

    public int id;
    public float price;
    public int stock;
    public String image;
    public List<AttributeOptionsBean> attribute_options;


    @Override
    public Sku transform() {
        Sku sku = new Sku();
        sku.setId(String.valueOf(id));
        sku.setStockQuantity(stock);
        sku.setMainImage(image);
        // The float goes through its decimal text before scaling: 12.9f gives "12.9", which moves
        // to 1290, and 12.345f gives 1234.5, which longValue truncates to 1234.
        sku.setOriginPrice(new BigDecimal(String.valueOf(price)).movePointRight(2).longValue());
        List<SkuAttribute> attributes = new ArrayList<>();
        // attribute_options must be non-null. Each option keeps only attribute_name and value, and
        // attribute_id and attribute_option_id are dropped.
        for(AttributeOptionsBean bean:attribute_options) {
            attributes.add(bean.transform());
        }
        sku.setAttributes(attributes);
        return sku;
    }

    public static class AttributeOptionsBean implements DTO<SkuAttribute>{

        public int attribute_id;
        public int attribute_option_id;
        public String value;
        public String attribute_name;

        @Override
        public SkuAttribute transform() {
            SkuAttribute skuAttribute = new SkuAttribute(attribute_name, value);
            return skuAttribute;
        }
    }
}

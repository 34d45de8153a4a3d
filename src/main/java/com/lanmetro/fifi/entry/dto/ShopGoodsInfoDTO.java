/*
 * Holds one goods record: prices, a price_range list, tags, images, categories, attribute
 * definitions and SKU entries. Its only conversion is transformSkuList, which produces the Sku
 * beans of the com.wuhenzhizao.sku library.
 */
package com.lanmetro.fifi.entry.dto;

import com.wuhenzhizao.sku.bean.Sku;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsInfoDTO {

    public int id;
    public String title;
    public String description;
    public String brand_name;
    public int is_sale;
    public float price;
    public float coupon_price;
    public float original_price;
    public List<Float> price_range;
    public List<GoodsListDTO.ListBean.TagsBean> tags;
    public List<ImagesBean> images;
    public List<CategoriesBean> categories;
    public List<AttributesBean> attributes;
    public List<SkusBeanDTO> skus;



    /**
     * Converts each SkusBeanDTO in order through its transform, so skus must be non-null, and an
     * empty list gives an empty result.
     */
    public List<Sku> transformSkuList() {
        List<Sku> list = new ArrayList<>();
        for(SkusBeanDTO sku : skus) {
            list.add(sku.transform());
        }
        return list;
    }

    public static class ImagesBean {

        public String image;

    }

    public static class CategoriesBean {

        public int id;
        public String title;
    }

    /**
     * An attribute name with its options, where each option is an id and a value.
     */
    public static class AttributesBean {

        public int id;
        public String name;
        public List<OptionsBean> options;

        public static class OptionsBean {

            public int id;
            public String value;
        }
    }
}

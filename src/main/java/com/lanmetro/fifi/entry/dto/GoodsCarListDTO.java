/*
 * Holds one page of shopping-cart items and converts them to ShopGoodsCarItemVO objects. Each item
 * gets its SKU attribute values joined into one string, and its tags are passed through unchanged.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ShopGoodsCarItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:购物车列表
 */
public class GoodsCarListDTO {

    /**
     * pagination : {"total":1,"last_page":1,"current_page":1,"per_page":10}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public List<ShopGoodsCarItemVO> transformShopGoodsCarItemList(){
        // This local list shadows the field, so the loop reads the field through this.list;
        // renaming either needs care.
        List<ShopGoodsCarItemVO> list = new ArrayList<>();
        for(ListBean listBean : this.list){
            ShopGoodsCarItemVO shopGoodsCarItemVO = listBean.transform();
            list.add(shopGoodsCarItemVO);
        }
        return list;
    }


    public static class PaginationBean {
        /**
         * total : 1
         * last_page : 1
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        public String per_page;
    }

    public static class ListBean implements DTO<ShopGoodsCarItemVO>{
        /**
         * id : 3
         * title : 渐变比基尼套装
         * price : 179.0
         * number : 1
         * amount : 0.0
         * sku_id : 3
         * tags : [{"id":3,"title":"节能","color":"#ffffff","descriptions":""}]
         * category_id : 3
         * attribute_options : [{"attribute_id":1,"value":"z1","title":"网站色系"}]
         */

        public int id;
        public String title;
        public float price;
        public String image;
        public int number;
        public float amount;
        public int sku_id;
        public String brand_name;

        /**
         * Tag and attribute shapes reuse the nested beans of GoodsListDTO and SkusBeanDTO.
         */
        public List<GoodsListDTO.ListBean.TagsBean> tags;
        public List<SkusBeanDTO.AttributeOptionsBean> attribute_options;

        @Override
        public ShopGoodsCarItemVO transform() {
            // 属性值以分号拼接，去掉开头的分号
            StringBuffer buffer = new StringBuffer();
            // For values z1 and z2 the buffer becomes ;z1;z2 and substring(1) yields z1;z2; with
            // no options the result is the empty string. attribute_options must be non-null.
            for(SkusBeanDTO.AttributeOptionsBean optionsBean:attribute_options){
                buffer.append(";"+optionsBean.value);
            }
            // sku_id is turned into a String by concatenating it with an empty string.
            return new ShopGoodsCarItemVO(id,title,brand_name,price,number,amount,sku_id+"",image,buffer.length() > 0 ? buffer.substring(1) : "",tags);


        }

    }

}

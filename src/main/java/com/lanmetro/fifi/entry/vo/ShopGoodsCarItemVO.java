/*
 * Represents one cart line for a product, built either from explicit values or from a product
 * response plus a chosen SKU. Identity rests on id and sku_id, so equals and hashCode agree and
 * hash-based collections treat lines with the same pair as one item.
 */
package com.lanmetro.fifi.entry.vo;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.entry.dto.GoodsListDTO;
import com.lanmetro.fifi.entry.dto.ShopGoodsInfoDTO;
import com.wuhenzhizao.sku.bean.Sku;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShopGoodsCarItemVO {
    /**
     * Defaults to 0 and is changed only by setLiveRoomID; equality ignores it.
     */
    public int liveRoomID = 0;
    public int id;

    public String title;
    public String brand_name;

    public float price;
    public int number;
    public float amount;

    public String sku_id;
    public String image;
    public String sku_info;

    public List<GoodsListDTO.ListBean.TagsBean> tags;

    public ShopGoodsCarItemVO(int id, String title, String brand_name, float price, int number, float amount, String sku_id, String image, String sku_info, List<GoodsListDTO.ListBean.TagsBean> tags) {
        this.id = id;
        this.title = title;
        this.brand_name = brand_name;
        this.price = price;
        this.number = number;
        // Stored as passed, not recomputed from price and number.
        this.amount = amount;
        this.sku_id = sku_id;
        this.image = image;
        this.sku_info = sku_info;
        // Tags are copied into a new list, so later changes to the caller's list don't reach this
        // item.
        this.tags = new ArrayList<>();
        this.tags.addAll(tags);
    }

    public ShopGoodsCarItemVO(ShopGoodsInfoDTO shopGoodsInfoDTO,
                              Sku sku,
                              int number,
                              String sku_info,
                              List<GoodsListDTO.ListBean.TagsBean> tags) {
        // Items built from a SKU always get id 0, so under equals they are told apart by sku_id.
        this.id = 0;
        this.title = shopGoodsInfoDTO.title;
        this.brand_name = shopGoodsInfoDTO.brand_name;
        // Divides the SKU's origin price by 100: 12990 gives 129.9.
        this.price = sku.getOriginPrice() / 100f;
        this.number = number;
        // amount follows from price, so 129.9 with number 2 gives about 259.8.
        this.amount = this.price * this.number;
        this.sku_id = sku.getId();
        this.image = sku.getMainImage();
        this.sku_info = sku_info;
        this.tags = new ArrayList<>();
        this.tags.addAll(tags);
    }

    public void setLiveRoomID(int liveRoomID) {
        this.liveRoomID = liveRoomID;
    }

    /**
     * Equality compares id and sku_id; number and price are ignored.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof ShopGoodsCarItemVO && ((ShopGoodsCarItemVO) obj).id == id
                && Objects.equals(((ShopGoodsCarItemVO) obj).sku_id, sku_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sku_id);
    }
}

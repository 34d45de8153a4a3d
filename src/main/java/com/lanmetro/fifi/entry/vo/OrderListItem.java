/*
 * Holds one order row's fields, assigned directly by callers since there is no constructor.
 */
package com.lanmetro.fifi.entry.vo;

import com.lanmetro.fifi.entry.dto.OrderListItemDTO;

import java.util.List;

public class OrderListItem {
    /**
     * Null until a caller assigns it.
     */
    public List<OrderListItemDTO.ListBean.ItemsBean> goods;

    public int id;
    public String title;
    public float price;
    // 数量
    public int number;
    public String img;
    public String time;

    public String orderID;
    public int type;
    public int statue;

    public float yunPrice;
}

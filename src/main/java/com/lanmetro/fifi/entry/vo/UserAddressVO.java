package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;

/**
 * A delivery address; handed between screens as the "address" extra.
 */
public class UserAddressVO implements Serializable {
    public int id;
    public String userName;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address_detail;
    public int is_default;
}

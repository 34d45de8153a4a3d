/*
 * Holds one page of addresses with pagination counters and converts entries to UserAddressVO,
 * either one at a time or as a whole list.
 */
package com.lanmetro.fifi.entry.dto;

import android.text.TextUtils;

import com.lanmetro.fifi.entry.vo.UserAddressVO;

import java.util.ArrayList;
import java.util.List;

public class UserAddressListDTO {

    public PaginationBean pagination;
    public List<ListBean> list;
    /**
     * Keeps list order and calls each entry's transform, so list must be non-null. Entries without
     * a province come back as null slots: three entries with a blank second one give vo, null, vo.
     */
    public List<UserAddressVO> transformUserAddressList() {
        List<UserAddressVO> vos = new ArrayList<>();
        for(ListBean listBean : list) {
            vos.add(listBean.transform());
        }
        return vos;
    }


    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    public static class ListBean implements DTO<UserAddressVO>{

        public int id;
        public String username;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address_detail;
        public int is_default;


        @Override
        public UserAddressVO transform() {
            // TextUtils.isEmpty counts both null and "" as empty, so such an entry yields null
            // rather than a partly filled VO.
            if(TextUtils.isEmpty(province)) {
                return null;
            }
            UserAddressVO vo = new UserAddressVO();
            vo.id = id;
            vo.userName = username;
            vo.phone = phone;
            vo.province = province;
            vo.city = city;
            vo.area = area;
            vo.address_detail = address_detail;
            vo.is_default = is_default;
            return vo;
        }
    }
}

package com.lanmetro.fifi.entry.vo;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json, with its cities and their areas, for the address picker.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

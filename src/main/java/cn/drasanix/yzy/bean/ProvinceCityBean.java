/*
 * Models a two-level province and city list where each level has its own select flag. CityList is
 * a static nested class, so cities can be built on their own and then attached with setCityList.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class ProvinceCityBean {
    /**
     * Null until set; getCityList returns the stored list, so changes through it alter this
     * province.
     */
    private List<CityList> cityList;
    private String provinceId;
    private String provinceName;
    /**
     * Nothing keeps this flag in step with the cities' flags; selecting a province does not select
     * its cities or the reverse.
     */
    private boolean select;

    public List<CityList> getCityList() {
        return cityList;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCityList(List<CityList> cityList) {
        this.cityList = cityList;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class CityList {
        private String cityId;
        private String cityName;
        /**
         * Each city repeats provinceId, and nothing checks it matches the enclosing province's
         * provinceId.
         */
        private String provinceId;
        private boolean select;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

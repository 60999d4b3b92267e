/*
 * Models a three-level picker tree: a province holds a list of YearList entries, and each year
 * holds two YearItem lists, batches and types. Every level implements TextProvider, so a wheelview
 * picker can show the province name, the year or the item name through provideText. Every level
 * also carries its own select flag. The classes hold data only, so no call order matters.
 */
package cn.drasanix.yzy.bean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.List;

/**
 * This implements TextProvider but not Serializable, so it cannot be written with Java serialization the
 * way BasicsInfoBean can.
 */
public class DataSelectOptionBean implements TextProvider {

    /**
     * Selection flags at each level start false and are set independently; nothing here keeps only
     * one province, year or item selected, or clears the children's flags when a parent is
     * deselected.
     */
    private boolean select;
    private String provinceId;
    private String provinceName;
    private List<YearList> years;

    @Override
    public String provideText() {
        return provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<YearList> getYears() {
        return years;
    }

    public boolean isSelect() {
        return select;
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

    public void setYears(List<YearList> years) {
        this.years = years;
    }

    /**
     * Used for both the batches and the types lists, so the type alone does not tell an entry from
     * one list apart from an entry in the other.
     */
    public static class YearItem implements TextProvider {

        private boolean select;
        private String code;
        private String name;

        @Override
        public String provideText() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class YearList implements TextProvider {

        private boolean select;
        private String year;
        private List<YearItem> batches;
        private List<YearItem> types;

        /**
         * Labels the year in the picker with the raw year string; a null year gives a null label.
         */
        @Override
        public String provideText() {
            return year;
        }

        public List<YearItem> getBatches() {
            return batches;
        }

        public List<YearItem> getTypes() {
            return types;
        }

        public String getYear() {
            return year;
        }

        public boolean isSelect() {
            return select;
        }

        public void setBatches(List<YearItem> batches) {
            this.batches = batches;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTypes(List<YearItem> types) {
            this.types = types;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}

/*
 * Models a two-level major picker. Each instance is one top-level major type with its own selected
 * flag and a list of MajorTypeDetail subcategories, and each subcategory holds its major names, a
 * ChooseBean list and its own selected flag. The selected flags are separate fields, and setting
 * one never changes the other or the children, so code that ties a parent's state to its
 * subcategories has to update each level itself.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class SelectMajorBean {
    private String majorType;
    private List<MajorTypeDetail> majorTypeDetails;  //大类下的 每个小类
    private boolean selected;

    public String getMajorType() {
        return majorType;
    }

    public List<MajorTypeDetail> getMajorTypeDetails() {
        return majorTypeDetails;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setMajorTypeDetails(List<MajorTypeDetail> majorTypeDetails) {
        this.majorTypeDetails = majorTypeDetails;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class MajorTypeDetail {
        private List<String> majorNames;  //小类下的所有专业名称
        /**
         * Kept apart from majorNames, with nothing matching the sizes or order of the two lists.
         */
        private List<ChooseBean> chooseBeanList;  //每个小类的选择/不选择
        private boolean selected;
        private String typeDetail;  //小类名称

        public List<ChooseBean> getChooseBeanList() {
            return chooseBeanList;
        }

        public List<String> getMajorNames() {
            return majorNames;
        }

        public String getTypeDetail() {
            return typeDetail;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setChooseBeanList(List<ChooseBean> chooseBeanList) {
            this.chooseBeanList = chooseBeanList;
        }

        public void setMajorNames(List<String> majorNames) {
            this.majorNames = majorNames;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTypeDetail(String typeDetail) {
            this.typeDetail = typeDetail;
        }


    }
}

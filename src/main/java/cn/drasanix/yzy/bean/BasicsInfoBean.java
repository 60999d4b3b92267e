/*
 * Holds the school and major option data as a tree of plain mutable beans. majorBasicInfos
 * branches into major types, then type details, then single majors. schoolParams carries the
 * filter string lists plus provinces with their cities and a separate hot-city list.
 * schoolRankSelect lists ranking options that a wheelview picker can label through provideText.
 * Every class here is only fields with getters and setters, so no method depends on another or on
 * call order. The outer class and each nested class implement Serializable, which Java
 * serialization requires of every object it reaches from the root.
 */
package cn.drasanix.yzy.bean;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 学校信息参数
 */
public class BasicsInfoBean implements Serializable {

    /**
     * Getters in this file hand back the stored List itself, not a copy, so adding to or clearing
     * a returned list changes the bean; a list that was never set stays null.
     */
    private List<MajorBasicInfos> majorBasicInfos;
    private List<SchoolRankSelect> schoolRankSelect;
    private SchoolParams schoolParams;
    /**
     * Plain province strings; nothing here checks them against the provinceId values held in
     * schoolParams.provinceCites.
     */
    private List<String> supportProvinces;

    public List<MajorBasicInfos> getMajorBasicInfos() {
        return majorBasicInfos;
    }

    public SchoolParams getSchoolParams() {
        return schoolParams;
    }

    public List<SchoolRankSelect> getSchoolRankSelect() {
        return schoolRankSelect;
    }

    public List<String> getSupportProvinces() {
        return supportProvinces;
    }

    public void setMajorBasicInfos(List<MajorBasicInfos> majorBasicInfos) {
        this.majorBasicInfos = majorBasicInfos;
    }

    public void setSchoolParams(SchoolParams schoolParams) {
        this.schoolParams = schoolParams;
    }

    public void setSchoolRankSelect(List<SchoolRankSelect> schoolRankSelect) {
        this.schoolRankSelect = schoolRankSelect;
    }

    public void setSupportProvinces(List<String> supportProvinces) {
        this.supportProvinces = supportProvinces;
    }

    /**
     * CityList and HotCites carry the same three fields but are separate types, so a HotCites
     * object cannot go into a List<CityList> without copying its fields into a new CityList.
     */
    public static class CityList implements Serializable {

        private String cityId;
        private String cityName;
        /**
         * Links back to the owning province by id only; nothing here checks that it matches the
         * ProvinceCites whose cityList holds this city.
         */
        private String provinceId;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceId() {
            return provinceId;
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
    }

    public static class HotCites implements Serializable {

        private String cityId;
        private String cityName;
        private String provinceId;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceId() {
            return provinceId;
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
    }

    public static class MajorInfo implements Serializable {

        /**
         * The field keeps the is prefix while isJunior() and setJunior() name the JavaBeans
         * property junior, so field-based and accessor-based mapping see two different names; the
         * same holds for isPackUp below.
         */
        private boolean isJunior;
        private String degree;
        /**
         * Salary, sex ratio and study length are kept as strings, so any arithmetic on them needs
         * parsing first, and parsing a null or non-numeric value throws.
         */
        private String fiveSalaryAvg;
        private String majorCode;
        private String majorName;
        private String sexRatio;
        private String studyYear;

        public String getDegree() {
            return degree;
        }

        public String getFiveSalaryAvg() {
            return fiveSalaryAvg;
        }

        public String getMajorCode() {
            return majorCode;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getSexRatio() {
            return sexRatio;
        }

        public String getStudyYear() {
            return studyYear;
        }

        public boolean isJunior() {
            return isJunior;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setFiveSalaryAvg(String fiveSalaryAvg) {
            this.fiveSalaryAvg = fiveSalaryAvg;
        }

        public void setJunior(boolean junior) {
            isJunior = junior;
        }

        public void setMajorCode(String majorCode) {
            this.majorCode = majorCode;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public void setSexRatio(String sexRatio) {
            this.sexRatio = sexRatio;
        }

        public void setStudyYear(String studyYear) {
            this.studyYear = studyYear;
        }
    }

    public static class MajorTypeDetails implements Serializable {

        /**
         * Defaults to false, so a freshly built details object reports packUp as false until
         * setPackUp(true) is called.
         */
        private boolean isPackUp;
        /**
         * Stored apart from majorInfo; nothing here keeps it equal to majorInfo.size(), so a count
         * of 3 can sit beside a list of 5 entries.
         */
        private int majorNum;
        private String majorTypeDetail;
        private List<MajorInfo> majorInfo;

        public List<MajorInfo> getMajorInfo() {
            return majorInfo;
        }

        public int getMajorNum() {
            return majorNum;
        }

        public String getMajorTypeDetail() {
            return majorTypeDetail;
        }

        public boolean isPackUp() {
            return isPackUp;
        }

        public void setMajorInfo(List<MajorInfo> majorInfo) {
            this.majorInfo = majorInfo;
        }

        public void setMajorNum(int majorNum) {
            this.majorNum = majorNum;
        }

        public void setMajorTypeDetail(String majorTypeDetail) {
            this.majorTypeDetail = majorTypeDetail;
        }

        public void setPackUp(boolean packUp) {
            isPackUp = packUp;
        }
    }

    public static class MajorTypes implements Serializable {

        /**
         * Selection flag kept on the data object; it starts false, and setting it on one
         * MajorTypes leaves the flags on its siblings untouched.
         */
        private boolean select;
        private String majorType;
        private List<MajorTypeDetails> majorTypeDetails;

        public String getMajorType() {
            return majorType;
        }

        public List<MajorTypeDetails> getMajorTypeDetails() {
            return majorTypeDetails;
        }

        public boolean isSelect() {
            return select;
        }

        public void setMajorType(String majorType) {
            this.majorType = majorType;
        }

        public void setMajorTypeDetails(List<MajorTypeDetails> majorTypeDetails) {
            this.majorTypeDetails = majorTypeDetails;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ProvinceCites implements Serializable {

        private String provinceId;
        private String provinceName;
        private List<CityList> cityList;

        public List<CityList> getCityList() {
            return cityList;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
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
    }

    public static class SchoolParams implements Serializable {

        /**
         * These four lists carry text only, with no id beside each entry, unlike provinceCites,
         * which pairs an id with each name.
         */
        private List<String> features;
        private List<HotCites> hotCites;
        private List<String> levels;
        private List<String> natures;
        private List<ProvinceCites> provinceCites;
        private List<String> types;

        public List<String> getFeatures() {
            return features;
        }

        public List<HotCites> getHotCites() {
            return hotCites;
        }

        public List<String> getLevels() {
            return levels;
        }

        public List<String> getNatures() {
            return natures;
        }

        public List<ProvinceCites> getProvinceCites() {
            return provinceCites;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setFeatures(List<String> features) {
            this.features = features;
        }

        public void setHotCites(List<HotCites> hotCites) {
            this.hotCites = hotCites;
        }

        public void setLevels(List<String> levels) {
            this.levels = levels;
        }

        public void setNatures(List<String> natures) {
            this.natures = natures;
        }

        public void setProvinceCites(List<ProvinceCites> provinceCites) {
            this.provinceCites = provinceCites;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }

    /**
     * 学校排名选项
     */
    public static class SchoolRankSelect implements Serializable, TextProvider {

        private String rankName;
        private List<String> schoolType;

        public String getRankName() {
            return rankName;
        }

        public List<String> getSchoolType() {
            return schoolType;
        }

        /**
         * Gives the wheelview picker the label for this ranking option by returning rankName
         * unchanged, with no fallback, so a null rankName yields a null label.
         */
        @Override
        public String provideText() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public void setSchoolType(List<String> schoolType) {
            this.schoolType = schoolType;
        }
    }

    public static class MajorBasicInfos implements Serializable {

        private String majorBatch;

        public List<MajorTypes> getMajorTypes() {
            return majorTypes;
        }

        public void setMajorTypes(List<MajorTypes> majorTypes) {
            this.majorTypes = majorTypes;
        }

        /**
         * Declared below its accessors; Java resolves fields anywhere in the class body, so its
         * position changes nothing.
         */
        private List<MajorTypes> majorTypes;

        public String getMajorBatch() {
            return majorBatch;
        }

        public void setMajorBatch(String majorBatch) {
            this.majorBatch = majorBatch;
        }
    }
}

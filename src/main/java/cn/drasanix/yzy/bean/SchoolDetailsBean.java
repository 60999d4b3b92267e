/*
 * Holds the full profile of one school as flat fields: location text, contact values, rankings,
 * counts and a list of image strings. Every accessor just reads or writes its field with no check
 * or conversion, so values come back exactly as stored. Unset int fields read as 0 and unset
 * String or List fields as null, so a reader cannot tell a real zero from a value that was never
 * set.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class SchoolDetailsBean {
    private String address;
    private String area;
    private String atCity;
    private String atProvince;
    private String atRegion;
    /**
     * Counts are ints, so absent data and a true count of zero both read as 0.
     */
    private int countryKeyDisciplineNum;
    /**
     * Image references here and in icon are plain strings; the bean does not check their format.
     */
    private String coverImg;
    private String createYear;
    /**
     * Kept separate from intro; the class does not derive either one from the other.
     */
    private String detailIntroduce;//详细描述
    private int doctorLevel1;
    private int doctorLevel2;
    /**
     * email and schoolEmail are stored independently; setting one leaves the other untouched.
     */
    private String email;
    private int flag211;
    /**
     * A String, while flag211 and flagDoubleTop are ints, so checks against it must compare text.
     */
    private String flag985;
    private int flagDoubleTop;
    private String icon;
    private String intro;//简介
    /**
     * level, nature, subjection and type are free text; nothing restricts them to a fixed set of
     * values.
     */
    private String level;
    /**
     * An int with no range check; setLikeFlag stores any value given, and an unset flag reads 0.
     */
    private int likeFlag;//收藏标记
    private int masterLevel1;
    private int masterLevel2;
    private String name;
    private String nature;
    /**
     * phone and schoolPhone are independent fields; neither is filled in from the other.
     */
    private String phone;
    /**
     * Rankings are text, so numeric order needs parsing: compared as strings, "10" sorts before
     * "9".
     */
    private String qsRank;
    private int researchProjectsNum;
    private String ruankeRank;
    private String schoolEmail;
    /**
     * A String id, the same type used by SchoolListInfoBean and SchoolCompareBean.Schools, so ids
     * can be matched across them with equals.
     */
    private String schoolId;
    /**
     * Null until set; getSchoolImages returns this same list, so edits made through it change this
     * bean.
     */
    private List<String> schoolImages;
    private String schoolPhone;
    private String schoolSite;
    /**
     * Kept apart from schoolSite; neither getter falls back to the other when one is null or
     * empty.
     */
    private String site;//官方网址
    private String subjection;
    private String twsRank;
    private String type;
    private String usRank;
    private String xyhRank;
    /**
     * Declared last here; it is read through getaPlusClassNum, whose lowercase a keeps the
     * accessor aligned with the field name as written.
     */
    private int aPlusClassNum;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getAtCity() {
        return atCity;
    }

    public String getAtProvince() {
        return atProvince;
    }

    public String getAtRegion() {
        return atRegion;
    }

    public int getCountryKeyDisciplineNum() {
        return countryKeyDisciplineNum;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateYear() {
        return createYear;
    }

    public String getDetailIntroduce() {
        return detailIntroduce;
    }

    public int getDoctorLevel1() {
        return doctorLevel1;
    }

    public int getDoctorLevel2() {
        return doctorLevel2;
    }

    public String getEmail() {
        return email;
    }

    public int getFlag211() {
        return flag211;
    }

    public String getFlag985() {
        return flag985;
    }

    public int getFlagDoubleTop() {
        return flagDoubleTop;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getLevel() {
        return level;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public int getMasterLevel1() {
        return masterLevel1;
    }

    public int getMasterLevel2() {
        return masterLevel2;
    }

    public String getName() {
        return name;
    }

    public String getNature() {
        return nature;
    }

    public String getPhone() {
        return phone;
    }

    public String getQsRank() {
        return qsRank;
    }

    public int getResearchProjectsNum() {
        return researchProjectsNum;
    }

    public String getRuankeRank() {
        return ruankeRank;
    }

    public String getSchoolEmail() {
        return schoolEmail;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public List<String> getSchoolImages() {
        return schoolImages;
    }

    public String getSchoolPhone() {
        return schoolPhone;
    }

    public String getSchoolSite() {
        return schoolSite;
    }

    public String getSite() {
        return site;
    }

    public String getSubjection() {
        return subjection;
    }

    public String getTwsRank() {
        return twsRank;
    }

    public String getType() {
        return type;
    }

    public String getUsRank() {
        return usRank;
    }

    public String getXyhRank() {
        return xyhRank;
    }

    public int getaPlusClassNum() {
        return aPlusClassNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAtCity(String atCity) {
        this.atCity = atCity;
    }

    public void setAtProvince(String atProvince) {
        this.atProvince = atProvince;
    }

    public void setAtRegion(String atRegion) {
        this.atRegion = atRegion;
    }

    public void setCountryKeyDisciplineNum(int countryKeyDisciplineNum) {
        this.countryKeyDisciplineNum = countryKeyDisciplineNum;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateYear(String createYear) {
        this.createYear = createYear;
    }

    public void setDetailIntroduce(String detailIntroduce) {
        this.detailIntroduce = detailIntroduce;
    }

    public void setDoctorLevel1(int doctorLevel1) {
        this.doctorLevel1 = doctorLevel1;
    }

    public void setDoctorLevel2(int doctorLevel2) {
        this.doctorLevel2 = doctorLevel2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlag211(int flag211) {
        this.flag211 = flag211;
    }

    public void setFlag985(String flag985) {
        this.flag985 = flag985;
    }

    public void setFlagDoubleTop(int flagDoubleTop) {
        this.flagDoubleTop = flagDoubleTop;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setMasterLevel1(int masterLevel1) {
        this.masterLevel1 = masterLevel1;
    }

    public void setMasterLevel2(int masterLevel2) {
        this.masterLevel2 = masterLevel2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQsRank(String qsRank) {
        this.qsRank = qsRank;
    }

    public void setResearchProjectsNum(int researchProjectsNum) {
        this.researchProjectsNum = researchProjectsNum;
    }

    public void setRuankeRank(String ruankeRank) {
        this.ruankeRank = ruankeRank;
    }

    public void setSchoolEmail(String schoolEmail) {
        this.schoolEmail = schoolEmail;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Stores the caller's list without copying, so the caller and this bean share one list.
     */
    public void setSchoolImages(List<String> schoolImages) {
        this.schoolImages = schoolImages;
    }

    public void setSchoolPhone(String schoolPhone) {
        this.schoolPhone = schoolPhone;
    }

    public void setSchoolSite(String schoolSite) {
        this.schoolSite = schoolSite;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSubjection(String subjection) {
        this.subjection = subjection;
    }

    public void setTwsRank(String twsRank) {
        this.twsRank = twsRank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsRank(String usRank) {
        this.usRank = usRank;
    }

    public void setXyhRank(String xyhRank) {
        this.xyhRank = xyhRank;
    }

    public void setaPlusClassNum(int aPlusClassNum) {
        this.aPlusClassNum = aPlusClassNum;
    }


}

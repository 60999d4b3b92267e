/*
 * Holds the result of an SMS login: a token String and a nested UserInfo with the user's profile,
 * province, rank, score, selected subjects and membership type. Both the outer bean and UserInfo
 * implement Serializable; UserInfo is a field of the outer bean, so it has to stay serializable
 * for the whole object to be written with Java serialization. Callers reach the profile through
 * getUserInfo and then UserInfo's own getters, and getUserInfo returns null until setUserInfo
 * runs.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;
import java.util.List;

public class LoginSmsLoginBean implements Serializable {

    private UserInfo userInfo;
    /**
     * The token is stored exactly as given; no format or expiry is checked here.
     */
    private String token;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * UserInfo is a static nested class, so it can be created without an outer LoginSmsLoginBean
     * and holds no hidden reference to one.
     */
    public static class UserInfo implements Serializable {
        private String headImg;
        private String mobileNo;
        private String overTime;
        private String provinceId;
        /**
         * rankNum, useScore and vipType are ints and default to 0, which cannot be told apart from
         * an explicit zero.
         */
        private int rankNum;
        private String rankYear;
        private String recruitYear;
        /**
         * simpleSelectSubjects is a single String kept apart from the selectSubjects list; no
         * setter derives one from the other, so both must be set to stay in step.
         */
        private String simpleSelectSubjects;
        private int useScore;
        private int vipType;
        private List<String> selectSubjects;
        private String scoreType;

        public String getScoreType() {
            return scoreType;
        }

        public void setScoreType(String scoreType) {
            this.scoreType = scoreType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public String getRankYear() {
            return rankYear;
        }

        public void setRankYear(String rankYear) {
            this.rankYear = rankYear;
        }

        public String getRecruitYear() {
            return recruitYear;
        }

        public void setRecruitYear(String recruitYear) {
            this.recruitYear = recruitYear;
        }

        public String getSimpleSelectSubjects() {
            return simpleSelectSubjects;
        }

        public void setSimpleSelectSubjects(String simpleSelectSubjects) {
            this.simpleSelectSubjects = simpleSelectSubjects;
        }

        public int getUseScore() {
            return useScore;
        }

        public void setUseScore(int useScore) {
            this.useScore = useScore;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        /**
         * Returns the stored list reference, so a caller's edits to it change this UserInfo.
         */
        public List<String> getSelectSubjects() {
            return selectSubjects;
        }

        public void setSelectSubjects(List<String> selectSubjects) {
            this.selectSubjects = selectSubjects;
        }
    }
}

/*
 * Wraps one nested UserInfo that holds an overTime text, rank and recruit years as Strings, and an
 * int vipType, each behind plain accessors.
 */
package cn.drasanix.yzy.bean;

public class UserDataUpdateCheckBean {
    private UserInfo userInfo;

    /**
     * Returns null until setUserInfo runs, so a chained call such as getUserInfo().getVipType()
     * throws NullPointerException on an empty wrapper.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {

        private String overTime;
        private String rankYear;
        private String recruitYear;
        private int vipType;

        public String getOverTime() {
            return overTime;
        }

        public String getRankYear() {
            return rankYear;
        }

        public String getRecruitYear() {
            return recruitYear;
        }

        public int getVipType() {
            return vipType;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public void setRankYear(String rankYear) {
            this.rankYear = rankYear;
        }

        public void setRecruitYear(String recruitYear) {
            this.recruitYear = recruitYear;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

}

/*
 * Carries start-up data: an audit status code and an AppUpgrade holding a new app version, its
 * download link, titles and description lines. Both classes are Serializable and override toString
 * to print their fields, and StartUpBean's output nests the text from AppUpgrade.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;
import java.util.List;

public class StartUpBean implements Serializable {

    private AppUpgrade appUpgrade;
    /**
     * An int that reads 0 until setAuditStatus is called.
     */
    private int auditStatus;

    public AppUpgrade getAppUpgrade() {
        return appUpgrade;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAppUpgrade(AppUpgrade appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public static class AppUpgrade implements Serializable {

        private String appVersion;
        private String downloadUrl;
        private String showAppVersion;
        /**
         * Each entry is one description line; the list is stored and returned by reference.
         */
        private List<String> upgradeDesc;
        private String upgradeTitle;
        private String upgradeType;

        public String getAppVersion() {
            return appVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getShowAppVersion() {
            return showAppVersion;
        }

        public List<String> getUpgradeDesc() {
            return upgradeDesc;
        }

        public String getUpgradeTitle() {
            return upgradeTitle;
        }


        public String getUpgradeType() {
            return upgradeType;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setShowAppVersion(String showAppVersion) {
            this.showAppVersion = showAppVersion;
        }

        public void setUpgradeDesc(List<String> upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
        }

        public void setUpgradeTitle(String upgradeTitle) {
            this.upgradeTitle = upgradeTitle;
        }

        public void setUpgradeType(String upgradeType) {
            this.upgradeType = upgradeType;
        }

        /**
         * Prints appVersion, downloadUrl, upgradeTitle, upgradeType and upgradeDesc but leaves out
         * showAppVersion, so two upgrades that differ only there print the same; null fields print
         * as the text null.
         */
        @Override
        public String toString() {
            return "AppUpgrade{" +
                    "appVersion='" + appVersion + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", upgradeTitle='" + upgradeTitle + '\'' +
                    ", upgradeType='" + upgradeType + '\'' +
                    ", upgradeDesc=" + upgradeDesc +
                    '}';
        }
    }

    /**
     * Concatenating appUpgrade runs its own toString, and a null appUpgrade prints as
     * appUpgrade=null; auditStatus is not included in the output.
     */
    @Override
    public String toString() {
        return "StartUpBean{" +
                "appUpgrade=" + appUpgrade +
                '}';
    }
}

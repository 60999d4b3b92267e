/*
 * Groups a major's employment statistics into four lists: employment rate by year, and rates by
 * occupation, by region and by vocation. Each list element is a small static nested class pairing
 * one label String with a rate String, and the outer getters and setters hand the list references
 * through unchanged. All four lists start null, so a reader must check each one separately before
 * iterating.
 */
package cn.drasanix.yzy.bean;

import java.util.List;

public class MajorBasicJobBean {

    private List<EmploymentRateDetails> employmentRateDetails;
    private List<OccupationDetails> occupationDetails;
    private List<RegionDetails> regionDetails;
    private List<VocationDetails> vocationDetails;

    /**
     * Pairs a year with a rate, both as text, so ordering or plotting by year needs the year
     * parsed first.
     */
    public static class EmploymentRateDetails {

        private String year;
        /**
         * rate is a String in every nested class, so summing or comparing rates across list
         * elements needs each value parsed first.
         */
        private String rate;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Like the other nested types, this class is static and can be built without an outer
     * MajorBasicJobBean instance.
     */
    public static class OccupationDetails {

        private String occupation;
        private String rate;

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    public static class RegionDetails {

        private String region;
        private String rate;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    public static class VocationDetails {

        private String vocation;
        private String rate;

        public String getVocation() {
            return vocation;
        }

        public void setVocation(String vocation) {
            this.vocation = vocation;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Returns the stored list reference, so a caller's edits to it change this bean's data.
     */
    public List<EmploymentRateDetails> getEmploymentRateDetails() {
        return employmentRateDetails;
    }

    /**
     * Keeps the given list reference as is; passing null leaves the field null.
     */
    public void setEmploymentRateDetails(List<EmploymentRateDetails> employmentRateDetails) {
        this.employmentRateDetails = employmentRateDetails;
    }

    public List<OccupationDetails> getOccupationDetails() {
        return occupationDetails;
    }

    public void setOccupationDetails(List<OccupationDetails> occupationDetails) {
        this.occupationDetails = occupationDetails;
    }

    public List<RegionDetails> getRegionDetails() {
        return regionDetails;
    }

    public void setRegionDetails(List<RegionDetails> regionDetails) {
        this.regionDetails = regionDetails;
    }

    public List<VocationDetails> getVocationDetails() {
        return vocationDetails;
    }

    public void setVocationDetails(List<VocationDetails> vocationDetails) {
        this.vocationDetails = vocationDetails;
    }
}

/*
 * Holds a volunteer id, name and long number behind plain accessors; volunteerNum reads 0 and the
 * Strings read null until set.
 */
package cn.drasanix.yzy.bean;

public class VolunteerBaseBean {

    private String volunteerId;
    private String volunteerName;
    private long volunteerNum;

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    public long getVolunteerNum() {
        return volunteerNum;
    }

    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }

    public void setVolunteerNum(long volunteerNum) {
        this.volunteerNum = volunteerNum;
    }

}

/*
 * Mutable holder for one exam-schedule node: a name, a type code, time text and expired and
 * selected flags, plus an attached DrasaNixScheduleBean. Nothing here works out expired from time;
 * callers set each field themselves.
 */
package cn.drasanix.yzy.bean;

/**
 * 高考日程的一个节点
 */
public class CollegeDayBean {

    private String name;
    // 0：高考日程；1：高考查分；2：志愿填报；3：录取查询
    private String type;
    /**
     * Free text; no format is checked here.
     */
    private String time;
    private boolean expired;
    private boolean select;
    private DrasaNixScheduleBean drasaNixScheduleBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public DrasaNixScheduleBean getDrasaNixScheduleBean() {
        return drasaNixScheduleBean;
    }

    public void setDrasaNixScheduleBean(DrasaNixScheduleBean drasaNixScheduleBean) {
        this.drasaNixScheduleBean = drasaNixScheduleBean;
    }
}

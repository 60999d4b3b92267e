/*
 * Fixed event codes 1 to 5; IntEvent carries an int, so an EventCode travels as its getCode()
 * value.
 */
package cn.drasanix.yzy.bean;

/**
 * EventBus事件码
 */
public enum EventCode {
    REFRESH_USER_INFO(1),
    REFRESH_USER_VIP(2),
    REFRESH_VOLUNTEER(3),
    REFRESH_VOLUNTEER_LIST(4),
    REFRESH_WX_SUCCESS(5);

    private final int code;

    EventCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Immutable event that carries one int code, set once in the constructor.
 */
package cn.drasanix.yzy.bean;

/**
 * 携带事件码的EventBus事件
 */
public class IntEvent {

    private final int code;

    public IntEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

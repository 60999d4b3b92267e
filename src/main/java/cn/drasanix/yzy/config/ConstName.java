package cn.drasanix.yzy.config;

/**
 * 常量命名类
 */
public class ConstName {

    //隐藏状态栏
    public static final String NAME_HIDE_STATUS_BAR="isHideStatusBar";

    //（网页端）隐藏标题
    public static final String NAME_HIDE_TITLE = "hideTitle";
    //返回操作
    public static final String NAME_RETURN = "return";
    //显示share栏
    public static final String NAME_SHOW_SHARE = "showShare";

    //打标签页面
    public static final String NAME_FLAG_PAGE = "flagPage";

    //关闭页面
    public static final String NAME_FINISH_PAGE = "finishPage";

    //关闭所有的打标签页面
    public static final String NAME_FINISH_ALL_FLAG_PAGE = "finishAllflagPage";

    //获取请求参数从内存
    public static final String NAME_GET_DATA_FOR_MEMORY = "getDataForMemory";

    //保存请求参数到内存
    public static final String NAME_SET_DATA_FOR_MEMORY = "setDataForMemory";

}

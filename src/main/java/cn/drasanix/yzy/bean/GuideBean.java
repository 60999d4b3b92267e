package cn.drasanix.yzy.bean;

/**
 * 引导页的一页：图片、标题、副标题，与 CategoryBean 的三项相同
 */
public class GuideBean extends CategoryBean {
}

/*
 * Holds the generic type List<SchoolMajorScoreBean> as a TypeToken subclass for Gson, and keeps
 * the given SchoolDetailActivity$26 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.SchoolMajorScoreBean;

import java.util.List;

public class SchoolDetailActivity$26$1 extends TypeToken<List<SchoolMajorScoreBean>> {
    public final SchoolDetailActivity$26 this$1;

    public SchoolDetailActivity$26$1(SchoolDetailActivity$26 this$1) {
        this.this$1 = this$1;
    }
}

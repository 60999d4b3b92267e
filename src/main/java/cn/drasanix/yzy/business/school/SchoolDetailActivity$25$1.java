/*
 * Holds the generic type List<SchoolScoreBean> as a TypeToken subclass for Gson, and keeps the
 * given SchoolDetailActivity$25 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.SchoolScoreBean;

import java.util.List;

public class SchoolDetailActivity$25$1 extends TypeToken<List<SchoolScoreBean>> {
    public final SchoolDetailActivity$25 this$1;

    public SchoolDetailActivity$25$1(SchoolDetailActivity$25 this$1) {
        this.this$1 = this$1;
    }
}

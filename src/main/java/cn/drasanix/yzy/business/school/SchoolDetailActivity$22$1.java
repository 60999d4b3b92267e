/*
 * Holds the generic type List<SchoolMajorBean> as a TypeToken subclass for Gson, and keeps the
 * given SchoolDetailActivity$22 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.SchoolMajorBean;

import java.util.List;

public class SchoolDetailActivity$22$1 extends TypeToken<List<SchoolMajorBean>> {
    public final SchoolDetailActivity$22 this$1;

    public SchoolDetailActivity$22$1(SchoolDetailActivity$22 this$1) {
        this.this$1 = this$1;
    }
}

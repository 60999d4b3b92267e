/*
 * Holds the generic type List<RecruitmentPlanBean> as a TypeToken subclass for Gson, and keeps the
 * given SchoolDetailActivity$29 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.RecruitmentPlanBean;

import java.util.List;

public class SchoolDetailActivity$29$1 extends TypeToken<List<RecruitmentPlanBean>> {
    public final SchoolDetailActivity$29 this$1;

    public SchoolDetailActivity$29$1(SchoolDetailActivity$29 this$1) {
        this.this$1 = this$1;
    }
}

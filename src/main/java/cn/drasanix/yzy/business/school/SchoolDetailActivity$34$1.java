/*
 * Holds the generic type List<MajorRateBean> as a TypeToken subclass for Gson, and keeps the given
 * SchoolDetailActivity$34 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.MajorRateBean;

import java.util.List;

public class SchoolDetailActivity$34$1 extends TypeToken<List<MajorRateBean>> {
    public final SchoolDetailActivity$34 this$1;

    public SchoolDetailActivity$34$1(SchoolDetailActivity$34 this$1) {
        this.this$1 = this$1;
    }
}

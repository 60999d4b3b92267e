/*
 * Holds the generic type List<BatchesBean> as a TypeToken subclass for Gson, and keeps the given
 * SchoolDetailActivity$31 in this$1.
 */
package cn.drasanix.yzy.business.school;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.BatchesBean;

import java.util.List;

public class SchoolDetailActivity$31$1 extends TypeToken<List<BatchesBean>> {
    public final SchoolDetailActivity$31 this$1;

    public SchoolDetailActivity$31$1(SchoolDetailActivity$31 this$1) {
        this.this$1 = this$1;
    }
}

/*
 * Binds question rows: each ListQuestionsBean puts its question in the title view and its response
 * in the subtitle view.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.ListQuestionsBean;

public class ListQuestionsAdapter extends CommonRecyclerAdapter {

    public ListQuestionsAdapter(Context context, int res) {
        super(context, null, res);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object bean) {
        // Items must be ListQuestionsBean, or this cast throws ClassCastException.
        bindQuestion(holder, (ListQuestionsBean) bean);
    }

    public void bindQuestion(CommonViewHolder questionHolder, ListQuestionsBean listQuestionBean) {
        // A null item is skipped, so the row keeps the text from its previous bind.
        if (listQuestionBean == null) return;
        // Null or empty text is written as an empty string, which clears stale text from a
        // recycled row.
        questionHolder.setText2(R.id.title, TextUtils.isEmpty(listQuestionBean.getQuestion()) ? "" : listQuestionBean.getQuestion());
        questionHolder.setText2(R.id.sub_title, !TextUtils.isEmpty(listQuestionBean.getResponse()) ? listQuestionBean.getResponse() : "");
    }
}

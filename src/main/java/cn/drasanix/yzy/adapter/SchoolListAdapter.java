/*
 * Binds school search suggestions: an icon loaded with a default placeholder, the name with the
 * current keyword highlighted, and a compare button whose look follows the bean's selected flag.
 * Tapping the button, not the row, reports the bean and position to the inherited item click
 * listener. setKeyWord changes the highlighting only for rows bound after it is called.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.AssociateBean;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.SpannableStringUtils;

/**
 * 搜索列表
 */
public class SchoolListAdapter extends CommonRecyclerAdapter {
    private String keyWord;

    public SchoolListAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, int position, Object o) {
        final AssociateBean bean = (AssociateBean) o;
        if (bean != null) {
            ImageView image = (ImageView) holder.getView(R.id.image);
            GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(context, bean.getIcon(), image, R.drawable.app_default_image);
            TextView textView = (TextView) holder.getView(R.id.name);
            // An empty name clears the text. Otherwise the name is shown plain when no keyword is
            // set, or passed with the keyword to highlightKeyword in red at size 16.
            if (TextUtils.isEmpty(bean.getName())) {
                textView.setText("");
            } else {
                if (TextUtils.isEmpty(keyWord)) {
                    textView.setText(bean.getName());
                } else {
                    //设置高亮
                    textView.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 16, bean.getName(), keyWord));
                }
            }

            TextView compare = (TextView) holder.getView(R.id.compare);
            // Selected rows read 已加入 in white on the filled button shape; all other rows read + 对比
            // in grey on the grey shape.
            if (bean.isSelect()) {
                compare.setText("已加入");
                compare.setTextColor(Color.parseColor("#FFFFFF"));
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_school_compare_btn, null, compare);
            } else {
                compare.setText("+ 对比");
                compare.setTextColor(Color.parseColor("#666666"));
                SchoolCompareUtils.setTextViewDrawable(context, R.drawable.shape_school_compare_btn_gray, null, compare);
            }

            // The listener captures the bean and the position at bind time, and does nothing while
            // no item click listener is set.
            compare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(bean, position);
                    }
                }
            });

        }
    }

    //高亮字体
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

}

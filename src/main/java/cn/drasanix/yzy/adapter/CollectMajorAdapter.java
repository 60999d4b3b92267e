/*
 * Lists LikeMajorsBean entries, each showing a name and a category path built from batch, type and
 * type detail. A row tap and a delete tap are reported through this class's own ICallBackListener,
 * not the base adapter's item listener.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LikeMajorsBean;
import cn.drasanix.yzy.utils.BanRecycleClickListener;

public class CollectMajorAdapter extends CommonRecyclerAdapter<LikeMajorsBean> {

    /**
     * Set through setListener. While it is null, row and delete taps are dropped.
     */
    private CollectMajorAdapter.ICallBackListener listener;

    public CollectMajorAdapter(Context context, int itemLayoutId) {
        super(context, null, itemLayoutId);
    }

    @Override
    public void bindItem(CommonViewHolder holder, final int position, LikeMajorsBean item) {
        final LikeMajorsBean bean = item;
        if (bean != null) {
            // The divider is hidden on the first row only, so lines appear between rows.
            holder.setVisible(R.id.line, position != 0);

            String title = TextUtils.isEmpty(bean.getMajorName()) ? "" : bean.getMajorName();
            holder.setText2(R.id.title, title);

            // The fixed label prefix makes the builder non-empty from the start, so a separator
            // goes in before type and type detail whenever they are present. With batch A, type B
            // and detail C, the text is the prefix followed by A ＞ B ＞ C.
            StringBuilder builder = new StringBuilder();
            builder.append("专业类别：");
            if (!TextUtils.isEmpty(bean.getBatch())) {
                builder.append(bean.getBatch());
            }
            if (!TextUtils.isEmpty(bean.getType())) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append(" ＞ ");
                }
                builder.append(bean.getType());
            }
            if (!TextUtils.isEmpty(bean.getTypeDetail())) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append(" ＞ ");
                }
                builder.append(bean.getTypeDetail());
            }
            holder.setText2(R.id.sub_title, !TextUtils.isEmpty(builder.toString()) ? builder.toString() : "");

            holder.getView(R.id.item_view).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean, position);
                    }
                }
            });

            // The adapter removes nothing itself; the listener receives the bean and its bind-time
            // position.
            holder.getView(R.id.delete).setOnClickListener(new BanRecycleClickListener() {
                @Override
                public void banRecycleClickListener(View v) {
                    if (listener != null) {
                        listener.onDelete(bean, position);
                    }
                }
            });
        }
    }

    public void setListener(ICallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a row tap and a delete tap; both carry the bean and its bind-time position.
     */
    public interface ICallBackListener {
        void onItemClick(LikeMajorsBean bean, int position);
        void onDelete(LikeMajorsBean bean, int position);
    }
}

/*
 * Adds a fixed gap above every RecyclerView item except the first; the gap is converted from dp
 * once, through the application context.
 */
package cn.drasanix.yzy.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.utils.DimensUtils;

/**
 * 列表条目之间的垂直间距(dp)，第一条之上不留
 */
public class UserAttentionDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public UserAttentionDecoration(float spaceDp) {
        space = DimensUtils.dp2px(BaseApplication.getAppContext(), spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, e.g. an item being removed) both fail this test and get
        // no top gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}

/*
 * Spaces RecyclerView items by giving every side of each item half of the configured gap; the gap
 * is converted from dp once, in the constructor.
 */
package cn.drasanix.yzy.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.utils.DimensUtils;

/**
 * 网格/列表条目间距(dp)：水平间距与垂直间距
 */
public class ObWalletDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public ObWalletDecoration(float horizontalDp, float verticalDp) {
        // Uses BaseApplication.getAppContext, so this must be built after the application's
        // onCreate.
        horizontal = DimensUtils.dp2px(BaseApplication.getAppContext(), horizontalDp);
        vertical = DimensUtils.dp2px(BaseApplication.getAppContext(), verticalDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Two neighbours add their halves into one full gap, while the outer edges get only a
        // half; integer division drops an odd pixel, e.g. 15 px gives 7 per side and 14 between
        // items.
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}

/*
 * Builds every page of an intro pager up front from a list of guide entries and serves those pages
 * to a ViewPager. The constructor inflates one view per entry and places its image, title and
 * subtitle from the screen's pixel size. Only the last page shows the start button, which is wired
 * to the given listener. The pager callbacks then add and remove the prebuilt views by position,
 * so page count and order are fixed once construction ends.
 */
package cn.drasanix.yzy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.GuideBean;
import cn.drasanix.yzy.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {

    /**
     * Holds a private copy of the entries, so later changes to the caller's list do not change the
     * pages.
     */
    private final List<GuideBean> showList = new ArrayList<>();

    /**
     * Prebuilt page views, one per entry in the same order; the pager callbacks index into this
     * list.
     */
    private List<View> viewItem;
    public GuideAdapter(Context context, List<GuideBean> guideList, View.OnClickListener listener) {
        // A null guide list fails here with a NullPointerException from addAll.
        this.showList.clear();
        this.showList.addAll(guideList);

        viewItem = new ArrayList<>();
        int index = 0;
        for (GuideBean bean : showList) {
            View view = View.inflate(context, R.layout.adapter_viewpager_guide_child, null);

            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageDrawable(bean.getDrawable());
            ConstraintLayout.LayoutParams imgLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // The image spans 80% of the screen width and keeps a 302:573 width-to-height ratio.
            // On a 1080-pixel-wide screen that is 864 px wide and 864 / 302 * 573 ≈ 1639 px tall.
            int imageHeight = (int)((double) context.getResources().getDisplayMetrics().widthPixels * 0.8 / 302 * 573);
            // Each side margin is 10% of the width, 108 px on a 1080 screen, which centers the 80%
            // wide image.
            imgLayoutParams.rightMargin = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.2 / 2);
            imgLayoutParams.leftMargin = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.2 / 2);
            imgLayoutParams.topMargin = (int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.15);
            imgLayoutParams.height = imageHeight;
            imageView.setLayoutParams(imgLayoutParams);

            TextView title = view.findViewById(R.id.title);
            title.setText(bean.getTitle());
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            // The title's top margin is the image's top offset plus its height minus dp2px(40),
            // placing it over the lower part of the image. The subtitle below starts exactly at
            // the image's bottom edge.
            layoutParams1.topMargin = (int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.15) + imageHeight - DimensUtils.dp2px(context, 40);
            title.setLayoutParams(layoutParams1);

            TextView subTitle = view.findViewById(R.id.sub_title);
            subTitle.setText(bean.getSubTitle());
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) subTitle.getLayoutParams();
            layoutParams2.topMargin = (int) ((double) context.getResources().getDisplayMetrics().heightPixels * 0.15) + imageHeight;
            subTitle.setLayoutParams(layoutParams2);

            viewItem.add(view);

            // Only the last page shows the start button
            TextView startBtn = view.findViewById(R.id.start_btn);
            // index counts the pages built so far, so ++index equals the list size only for the
            // last entry. A one-entry list therefore shows the button on its only page.
            if (++index == showList.size()) {
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setOnClickListener(listener);
            } else {
                startBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view stays in viewItem and is added again if the pager returns to that
        // position.
        container.removeView(viewItem.get(position));
    }

    @Override
    public int getCount() {
        return viewItem.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity.
        container.addView(viewItem.get(position));
        return viewItem.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

/*
 * Shows the major library as a two-level browser: the cached basic info becomes one tab per major
 * batch, the selected tab fills a left list of major types, and the chosen type fills a right list
 * of grouped majors. Selection state lives on the shared BasicsInfoBean objects through their
 * select and packUp flags. The tab listener and both adapters read and write these flags. initData
 * uses tabLayout and both adapters, which initView creates, so initView has to run first. Tapping
 * a major opens VelteViaDetailActivity.
 */
package cn.drasanix.yzy.business.veltevia;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.VelteViaLeftAdapter;
import cn.drasanix.yzy.adapter.VelteViaRightAdapter;
import cn.drasanix.yzy.adapter.decoration.UserAttentionDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 专业库列表
 */
public class VelteViaActivity extends BaseActivity {

    /**
     * One tab per major batch; each tab's tag holds its MajorBasicInfos so the listener can
     * rebuild the lists from it.
     */
    private TabLayout tabLayout;
    /**
     * Left list of major types for the selected batch; its data list is also where selectType
     * rewrites the select flags.
     */
    private VelteViaLeftAdapter leftAdapter;
    // 右侧详情列表
    private RecyclerView rightRecycler;
    private VelteViaRightAdapter rightAdapter;

    //默认Tab
    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public void initData() {
        // The data comes only from the app_cache store under basics_info, so with nothing cached
        // the screen shows no tabs and empty lists.
        BasicsInfoBean basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext, "app_cache", "basics_info");

        if (basicsInfoBean == null || basicsInfoBean.getMajorBasicInfos() == null || basicsInfoBean.getMajorBasicInfos().isEmpty()) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);

        //专科批次下的专业标记为专科
        for (BasicsInfoBean.MajorBasicInfos majorBasicInfos : basicsInfoBean.getMajorBasicInfos()) {
            // For any batch whose name contains 专科, every major below it is flagged as junior,
            // walking batch, type, detail and major and skipping levels that are null; majors of
            // other batches are left as they are.
            if (majorBasicInfos.getMajorBatch().contains("专科")) {
                if (majorBasicInfos.getMajorTypes() == null) {
                    continue;
                }
                for (BasicsInfoBean.MajorTypes majorTypes : majorBasicInfos.getMajorTypes()) {
                    if (majorTypes.getMajorTypeDetails() == null) {
                        continue;
                    }
                    for (BasicsInfoBean.MajorTypeDetails majorTypeDetails : majorTypes.getMajorTypeDetails()) {
                        if (majorTypeDetails.getMajorInfo() == null) {
                            continue;
                        }
                        for (BasicsInfoBean.MajorInfo majorInfo : majorTypeDetails.getMajorInfo()) {
                            majorInfo.setJunior(true);
                        }
                    }
                }

            }
        }

        List<BasicsInfoBean.MajorBasicInfos> majorBasicInfos = basicsInfoBean.getMajorBasicInfos();

        if (majorBasicInfos != null && !majorBasicInfos.isEmpty()) {
            tabLayout.removeAllTabs();
            int index = 0;
            for (BasicsInfoBean.MajorBasicInfos info : majorBasicInfos) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.inquiry_tab_item);
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
                title.setText(info.getMajorBatch());
                title.setTextSize(14);
                title.setTextColor(Color.parseColor("#666666"));
                tab.setTag(info);
                // Only the first tab gets the selected style; adding the first tab to an empty
                // TabLayout also selects it, which fires onTabSelected and fills both lists.
                updateTabStyle(tab, index == 0);
                tabLayout.addTab(tab);
                index++;
            }
            tabLayout.setVisibility(View.VISIBLE);

        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Selected tabs get dark #333333 fake-bold text and unselected tabs get grey #666666 regular
     * text; a tab without a custom view is ignored. The selected branch also calls tab.select();
     * when this runs from onTabSelected the tab is already current, so TabLayout routes it to the
     * empty onTabReselected instead of selecting again.
     */
    public final void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            if (tab != null && tab.getCustomView() != null) {
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.title);
                tabTextView.setTextColor(Color.parseColor("#333333"));
                tabTextView.getPaint().setFakeBoldText(true);
                tab.select();
            }
        } else {
            if (tab != null && tab.getCustomView() != null) {
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.title);
                tabTextView.setTextColor(Color.parseColor("#666666"));
                tabTextView.getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public String getTitleText() {
        return "专业库";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_major_library;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                // A tab with no MajorBasicInfos tag leaves both lists as they were.
                BasicsInfoBean.MajorBasicInfos tag = (BasicsInfoBean.MajorBasicInfos) tab.getTag();
                if (tag == null) {
                    return;
                }

                if (tag.getMajorTypes() == null || tag.getMajorTypes().isEmpty()) {
                    leftAdapter.clearData();
                    rightAdapter.clearData();
                    return;
                }
                // The earlier chosen type is remembered through its select flag on the bean, so
                // switching back to a tab restores it. For types [A, B] where B was picked before,
                // B's details show again. When no type is marked, the first one is marked and
                // shown.
                BasicsInfoBean.MajorTypes majorTypes = null;
                for (BasicsInfoBean.MajorTypes majorType : tag.getMajorTypes()) {
                    if (majorType.isSelect()) {
                        majorTypes = majorType;
                        break;
                    }
                }
                if (majorTypes == null) {
                    //选择第一个
                    tag.getMajorTypes().get(0).setSelect( true);
                    majorTypes = tag.getMajorTypes().get(0);
                }
                leftAdapter.setData(tag.getMajorTypes());

                List<BasicsInfoBean.MajorTypeDetails> majorTypeDetails = majorTypes.getMajorTypeDetails();
                // A type with no details clears the right list so the previous batch's groups
                // don't stay visible.
                if (majorTypeDetails == null || majorTypeDetails.isEmpty()) {
                    rightAdapter.clearData();
                    return;
                }
                rightAdapter.setData(majorTypeDetails);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 左侧分类列表
        RecyclerView leftRecycler = findViewById(R.id.left_recycler);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        leftAdapter = new VelteViaLeftAdapter(mContext, R.layout.adapter_major_library_left);
        leftAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                selectType((BasicsInfoBean.MajorTypes) item);
            }

            // Shows the tapped type's details on the right, scrolled back to the top, then marks
            // the selection by comparing type names with null-safe TextUtils.equals, so every
            // entry sharing the tapped name becomes selected and all others are cleared.
            public void selectType(BasicsInfoBean.MajorTypes majorTypes) {
                if (majorTypes.getMajorTypeDetails() == null || majorTypes.getMajorTypeDetails().isEmpty()) {
                    rightAdapter.clearData();
                } else {
                    rightAdapter.setData(majorTypes.getMajorTypeDetails());
                    rightRecycler.scrollToPosition(0);
                }

                //更新选中状态
                List<BasicsInfoBean.MajorTypes> data = leftAdapter.getData();
                for (BasicsInfoBean.MajorTypes datum : data) {
                    boolean selected = TextUtils.equals(datum.getMajorType(), majorTypes.getMajorType());
                    datum.setSelect(selected);
                }
                leftAdapter.notifyDataSetChanged();

            }
        });
        leftRecycler.setAdapter(leftAdapter);

        rightRecycler = findViewById(R.id.right_recycler);
        rightRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        UserAttentionDecoration decoration = new UserAttentionDecoration(10);
        rightRecycler.addItemDecoration(decoration);

        rightAdapter = new VelteViaRightAdapter(mContext, R.layout.adapter_major_library_right);
        rightAdapter.setListener(new VelteViaRightAdapter.OnCallBackListener() {
            @Override
            public void onGroupClick(BasicsInfoBean.MajorTypeDetails item) {
                // Flips the group's packUp flag on the bean and redraws the whole list so the
                // change shows.
                item.setPackUp(!item.isPackUp());
                rightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMajorClick(BasicsInfoBean.MajorInfo item) {
                // Opens the detail screen for this major, passing its code and name as the extras
                // major_code and major_name.
                Intent intent = new Intent(mContext, VelteViaDetailActivity.class);
                intent.putExtra("major_code", item.getMajorCode());
                intent.putExtra("major_name", item.getMajorName());
                startActivity(intent);
            }

        });
        rightRecycler.setAdapter(rightAdapter);
    }

    @Override
    public void onClick(View v) {

    }
}

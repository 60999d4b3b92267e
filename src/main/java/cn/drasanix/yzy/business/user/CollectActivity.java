/*
 * Shows the user's saved schools and saved majors as two tabs over one swipeable list, with
 * pull-to-refresh and an empty or error page. Choosing a tab, pulling down or tapping retry on the
 * empty page swaps the list's adapter and sends the matching fetch request. Each fetch listener
 * decrypts the response string with AesUtil, parses it with Gson into a bean list and either fills
 * the adapter or hides the list behind the null view. Deleting a row first asks for confirmation,
 * sends a delete request and, on success, fetches that list again. initData reads tabLayout and
 * its listeners use views and adapters that are assigned in initView, so initView has to run
 * before initData.
 */
package cn.drasanix.yzy.business.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CollectMajorAdapter;
import cn.drasanix.yzy.adapter.CollectSchoolAdapter;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.LikeMajorsBean;
import cn.drasanix.yzy.bean.LikeSchoolsBean;
import cn.drasanix.yzy.business.veltevia.VelteViaDetailActivity;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.net.request.LikeMajorsRequest;
import cn.drasanix.yzy.net.request.LikeSchoolsRequest;
import cn.drasanix.yzy.net.request.MajorsDeleteRequest;
import cn.drasanix.yzy.net.request.NoLikeSchoolRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.mainrefreshlayout.CommonBGANormalRefreshViewHolder;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.view.components.scrollview.SlideRecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 我的收藏
 */
public class CollectActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /*<editor-fold desc="Variable">*/
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Both tabs share this one list; the adapter is swapped on each tab change, refresh or retry,
     * so the adapter shown always follows the selected tab.
     */
    private SlideRecyclerView recyclerView;
    /**
     * Holds saved schools; filled or cleared only by the school fetch listener.
     */
    private CollectSchoolAdapter collectSchoolAdapter;
    /**
     * Holds saved majors; filled or cleared only by the major fetch listener.
     */
    private CollectMajorAdapter collectMajorAdapter;
    /**
     * Visible only when the current list has rows; every fetch outcome sets it and nullView to
     * opposite visibility.
     */
    private BGARefreshLayout refreshLayout;
    private NullView nullView;
    private TabLayout tabLayout;

    /**
     * The four requests are created in initData, and each gets its listener there before any
     * request is sent.
     */
    private LikeSchoolsRequest likeSchoolsRequest;
    private LikeMajorsRequest likeMajorsRequest;
    private NoLikeSchoolRequest noLikeSchoolRequest;
    private MajorsDeleteRequest likeMajorsDeleteRequest;
    /**
     * Bound to the main looper, so the delayed endRefreshing call runs on the UI thread even when
     * posted from a network callback; it is static, so all instances share it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /*</editor-fold>*/

    /**
     * 延迟停止刷新
     */
    public void postDelayedEndRefreshing() {
        // Waits 500 ms before ending the refresh animation, so it does not vanish at once when a
        // response arrives quickly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
            }
        }, 500);
    }

    /**
     * 关闭侧边栏
     */
    public void closeSlideMenu() {
        // Collapses any row whose side menu was swiped open, so an open menu does not stay on
        // screen after a tab switch, delete or item tap.
        recyclerView.closeMenu();
    }

    /**
     * 获取选中的Tab
     */
    public ChooseBean getSelectedChooseBean() {
        // Any failure returns null, e.g. no tab is selected, so getTabAt(-1) gives null and getTag
        // throws. Callers below call getCode on the result without a null check.
        try {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            return  (ChooseBean) tabLayout.getTabAt(selectedTabPosition).getTag();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新tab样式
     * @param tab
     * @param selected
     */
    public final void updateTabStyle(TabLayout.Tab tab,boolean selected){
        // A selected tab gets the highlight color and fake bold and is also marked selected; an
        // unselected one gets the gray #666666 and normal weight. A null tab or a tab without a
        // custom view is left alone.
        if (selected){
            if (tab != null && tab.getCustomView() != null){
                TextView view = tab.getCustomView().findViewById(R.id.title);
                view.setTextColor(Color.parseColor("#FF1A1A"));
                view.getPaint().setFakeBoldText(true);
                tab.select();
            }
        }else{
            if (tab != null && tab.getCustomView() != null){
                TextView view = tab.getCustomView().findViewById(R.id.title);
                view.setTextColor(Color.parseColor("#666666"));
                view.getPaint().setFakeBoldText(false);
            }
        }
    }

    /*<editor-fold desc="Method">*/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Code "0" loads schools and "1" loads majors; any other code does nothing. Unlike a tab
        // switch, a pull-down does not call showLoading, because the refresh header is already
        // showing progress.
        String code = getSelectedChooseBean().getCode();
        switch (code) {
            case "0":
                //顶部刷新
                recyclerView.setAdapter(collectSchoolAdapter);
                //获取学校数据
                likeSchoolsRequest.requestLikeSchools();
                break;
            case "1":
                //顶部刷新
                recyclerView.setAdapter(collectMajorAdapter);
                //获取专业数据
                likeMajorsRequest.fetchLikeMajors();
                break;
        }
    }

    /**
     * Returning false turns off load-more; each fetch returns the whole list, so there is no
     * paging.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public String getTitleText() {
        return "我的收藏";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initData() {
        // The school fetch handles three outcomes: rows shown, empty page (style 0) and error page
        // (style 1).
        likeSchoolsRequest = new LikeSchoolsRequest(mContext);
        likeSchoolsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int errorCode) {
                postDelayedEndRefreshing();
                collectSchoolAdapter.clearData();

                hideLoading();
                refreshLayout.setVisibility(View.GONE);
                //数据为空时显示
                nullView.setSourceStyle(1, msg);
                nullView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object o) {
                // Loading is hidden before the result is checked, so every branch below ends with
                // the spinner gone.
                hideLoading();
                StringResult stringResult = (StringResult) o;
                postDelayedEndRefreshing();
                // A null result or an empty data string goes straight to the empty page without
                // trying to decrypt; e.g. data "" shows "暂无数据".
                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())){
                    collectSchoolAdapter.clearData();

                    refreshLayout.setVisibility(View.GONE);
                    //数据为空时显示
                    nullView.setSourceStyle(0,"暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                }else {
                    try {
                        // The payload is an encrypted string: it is decrypted first, then parsed
                        // as a JSON array of LikeSchoolsBean.
                        String str = AesUtil.decrypt(stringResult.getData());
                        List<LikeSchoolsBean> data = new Gson().fromJson(str, new TypeToken<List<LikeSchoolsBean>>() {
                        }.getType());
                        // Gson can return null for blank JSON, and an empty array gives an empty
                        // list; both show the same empty page as missing data.
                        if (data == null || data.isEmpty()){
                            collectSchoolAdapter.clearData();

                            refreshLayout.setVisibility(View.GONE);
                            //数据为空时显示
                            nullView.setSourceStyle(0,"暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                        }else {
                            //给适配器设置数据
                            collectSchoolAdapter.setData(data);

                            refreshLayout.setVisibility(View.VISIBLE);
                            nullView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A decrypt or parse failure is treated as an error (style 1), not as an
                        // empty list.
                        collectSchoolAdapter.clearData();

                        refreshLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(1,"数据解密异常");
                        nullView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // Mirrors the school listener step for step, but fills collectMajorAdapter with
        // LikeMajorsBean rows.
        likeMajorsRequest = new LikeMajorsRequest(mContext);
        likeMajorsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int errorCode) {
                postDelayedEndRefreshing();
                collectMajorAdapter.clearData();

                hideLoading();
                refreshLayout.setVisibility(View.GONE);
                //数据为空时显示
                nullView.setSourceStyle(1, msg);
                nullView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object o) {
                hideLoading();
                StringResult stringResult = (StringResult) o;
                postDelayedEndRefreshing();
                if (stringResult == null || TextUtils.isEmpty(stringResult.getData())){
                    collectMajorAdapter.clearData();

                    refreshLayout.setVisibility(View.GONE);
                    //数据为空时显示
                    nullView.setSourceStyle(0,"暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                }else {
                    try {
                        String str = AesUtil.decrypt(stringResult.getData());
                        List<LikeMajorsBean> data = new Gson().fromJson(str, new TypeToken<List<LikeMajorsBean>>() {
                        }.getType());
                        if (data == null || data.isEmpty()){
                            collectMajorAdapter.clearData();

                            refreshLayout.setVisibility(View.GONE);
                            //数据为空时显示
                            nullView.setSourceStyle(0,"暂无数据");
                            nullView.setVisibility(View.VISIBLE);
                        }else {
                            //给适配器设置数据
                            collectMajorAdapter.setData(data);

                            refreshLayout.setVisibility(View.VISIBLE);
                            nullView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        collectMajorAdapter.clearData();

                        refreshLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(1,"数据解密异常");
                        nullView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // Removing a saved school does not change the adapter directly; on success it fetches the
        // school list again.
        noLikeSchoolRequest = new NoLikeSchoolRequest(mContext);
        noLikeSchoolRequest.mListener = new BaseHttpRequest.IRequestListener() {
            public void reloadSchools() {
                likeSchoolsRequest.requestLikeSchools();
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                // A failed delete only hides loading and shows a toast; the list and its
                // visibility stay as they were.
                hideLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                // The result is cast but not read; reloadSchools runs on any success, and loading
                // is hidden later by the school fetch listener.
                StringResult stringResult = (StringResult) o;

                //刷新学校列表
                reloadSchools();
            }
        };

        // Same pattern as the school delete: a successful major delete fetches the major list
        // again, whose listener hides loading.
        likeMajorsDeleteRequest = new MajorsDeleteRequest(mContext);
        likeMajorsDeleteRequest.mListener = new BaseHttpRequest.IRequestListener() {
            public void reloadMajors() {
                likeMajorsRequest.fetchLikeMajors();
            }

            @Override
            public void onFailed(String msg, int errorCode) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object o) {
                // The result is unused; the following major fetch hides loading and redraws the
                // list or the empty page.
                StringResult stringResult = (StringResult) o;

                //刷新专业列表
                reloadMajors();
            }
        };

        // Builds the two tab definitions; the codes "0" and "1" must match the switch cases in the
        // refresh, tab and retry handlers, or those handlers will do nothing.
        ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
        ChooseBean chooseBean = new ChooseBean();
        chooseBean.setSelected(true);
        chooseBean.setName("收藏学校");
        chooseBean.setCode("0");
        chooseBeans.add(chooseBean);

        chooseBean = new ChooseBean();
        chooseBean.setSelected(false);
        chooseBean.setName("收藏专业");
        chooseBean.setCode("1");
        chooseBeans.add(chooseBean);

        if (chooseBeans.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // Clearing existing tabs first keeps a repeated initData from adding duplicate tabs.
            tabLayout.removeAllTabs();

            for (ChooseBean bean : chooseBeans) {
                TabLayout.Tab tab = tabLayout.newTab();
                // The inflated tab layout must contain R.id.title, because updateTabStyle and this
                // loop both look it up without a null check.
                tab.setCustomView(R.layout.inquiry_tab_item);
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setText(bean.getName());
                title.setTextSize(14);
                title.setTextColor(Color.parseColor("#666666"));

                // Setting the bean as the tag lets getSelectedChooseBean and onTabSelected map a
                // tab back to its code.
                tab.setTag(bean);

                updateTabStyle(tab,bean.isSelected());

                tabLayout.addTab(tab);
            }

            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // The refresh layout reports pull-down to this activity through the delegate methods
        // above.
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        //初始化刷新布局
        CommonBGANormalRefreshViewHolder normalRefreshViewHolder = new CommonBGANormalRefreshViewHolder(mContext, true);
        refreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
        //设置监听器
        refreshLayout.setDelegate(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab changes restyle the old and new tabs and load the newly selected list; reselecting a
        // tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The open row menu is closed before the adapter is replaced.
                closeSlideMenu();
                updateTabStyle(tab,true);

                ChooseBean tag = (ChooseBean) tab.getTag();

                // A tab without a bean tag is only restyled; no data is loaded.
                if (tag == null){
                    return;
                }

                String code = tag.getCode();
                switch (code) {
                    case "0":
                        //刷新学校列表
                        showLoading();
                        recyclerView.setAdapter(collectSchoolAdapter);
                        //获取学校数据
                        likeSchoolsRequest.requestLikeSchools();
                        break;
                    case "1":
                        //刷新专业列表
                        showLoading();
                        recyclerView.setAdapter(collectMajorAdapter);
                        //获取专业数据
                        likeMajorsRequest.fetchLikeMajors();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //空白页、无网络或者网络异常展示页
        nullView = (NullView) findViewById(R.id.null_view);
        // The retry on the empty or error page shows loading and fetches the list of the currently
        // selected tab.
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                showLoading();

                String code = getSelectedChooseBean().getCode();
                switch (code) {
                    case "0":
                        //刷新学校列表
                        recyclerView.setAdapter(collectSchoolAdapter);
                        //获取学校数据
                        likeSchoolsRequest.requestLikeSchools();
                        break;
                    case "1":
                        //刷新专业列表
                        recyclerView.setAdapter(collectMajorAdapter);
                        //获取专业数据
                        likeMajorsRequest.fetchLikeMajors();
                        break;
                }
            }
        });

        // The list is vertical; its adapter is set later by the tab, refresh and retry handlers,
        // not here.
        recyclerView = (SlideRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        collectSchoolAdapter = new CollectSchoolAdapter(mContext,R.layout.adapter_collect_school);
        collectSchoolAdapter.setListener(new CollectSchoolAdapter.ICallBackListener() {
            @Override
            public void onDelete(LikeSchoolsBean data, int position) {
                // Only the right button (confirm) sends the delete; pressing either button
                // dismisses the dialog.
                new DialogComponent
                        .Builder(mContext)
                        .setSubTitle("取消关注？")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确认")
                        .addListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view, CommonDialog dialog) {
                                if (view.getId() == R.id.right_tv){
                                    //收回右侧滑块
                                    closeSlideMenu();
                                    //取消收藏
                                    showLoading();
                                    // A school is removed by its id and name; the list is updated
                                    // only after the request's success callback fetches it again.
                                    noLikeSchoolRequest.submitNoLikeSchool(data.getSchoolId(),data.getName());
                                }

                                dialog.dismiss();
                            }
                        })
                        .bulid()
                        .showCustomDialog();
            }

            @Override
            public void onItemClick(LikeSchoolsBean data,int position) {
                //收回右侧滑块
                closeSlideMenu();
                //跳转到学校详情页
                Intent intent = new Intent(mContext,SchoolDetailActivity.class);
                // The detail screen gets the school id under the key "school_id".
                intent.putExtra("school_id",data.getSchoolId());
                startActivity(intent);
            }
        });

        collectMajorAdapter = new CollectMajorAdapter(mContext,R.layout.adapter_collect_major);
        collectMajorAdapter.setListener(new CollectMajorAdapter.ICallBackListener() {
            @Override
            public void onDelete(LikeMajorsBean data, int position) {
                new DialogComponent
                        .Builder(mContext)
                        .setSubTitle("取消关注？")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确认")
                        .addListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view, CommonDialog dialog) {
                                if (view.getId() == R.id.right_tv){
                                    //收回右侧滑块
                                    closeSlideMenu();
                                    //取消收藏
                                    showLoading();
                                    // A major is removed by its code and name, and the list is
                                    // then fetched again through likeMajorsDeleteRequest's
                                    // listener.
                                    likeMajorsDeleteRequest.deleteMajor(data.getMajorCode(),data.getMajorName());
                                }

                                dialog.dismiss();
                            }
                        })
                        .bulid()
                        .showCustomDialog();
            }

            @Override
            public void onItemClick(LikeMajorsBean data,int position) {
                //收回右侧滑块
                closeSlideMenu();
                //跳转到专业详情页
                Intent intent = new Intent(mContext, VelteViaDetailActivity.class);
                // The major detail screen gets both the code and the name as extras.
                intent.putExtra("major_code",data.getMajorCode());
                intent.putExtra("major_name",data.getMajorName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here; every click falls to the default case.
        switch (v.getId()){
            default:
                break;
        }
    }
    /*</editor-fold>*/
}

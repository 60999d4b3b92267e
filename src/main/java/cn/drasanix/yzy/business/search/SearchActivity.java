/*
 * Shows a school search screen with a wrapping grid of hot schools and a recent-history list
 * inside a scroll view. While the search box holds non-blank text, that scroll view is replaced by
 * a suggestion list filtered from a locally held list of all school names. Both lists come from
 * requests started in initData, whose replies carry AES-encrypted JSON that is decrypted and then
 * parsed with Gson. The adapters and views built in initView are what those request callbacks and
 * the text watcher update. Tapping any school either hands its name back to the caller or opens
 * SchoolDetailActivity, and hot or suggestion taps also add it to a cached history of at most five
 * entries.
 */
package cn.drasanix.yzy.business.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.AssociateListAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.HistoryAdapter;
import cn.drasanix.yzy.adapter.HotListAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.AssociateBean;
import cn.drasanix.yzy.bean.SchoolHotBean;
import cn.drasanix.yzy.business.school.SchoolDetailActivity;
import cn.drasanix.yzy.net.request.SchoolAllNameRequest;
import cn.drasanix.yzy.net.request.SchoolHotRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: SearchActivity
 * @Description: 学校搜索页面
 */
public class SearchActivity extends BaseActivity {

    /**
     * Extra key under which the chosen school's name is put into the result intent when the screen
     * runs in return mode.
     */
    public static final String KEY_REQUEST_DATA = "request_data";
    /**
     * Custom result code passed to setResult when a school is picked in return mode; callers must
     * compare against this value, not RESULT_OK.
     */
    public static final int CHOOSE_SCHOOL_SUCCESS = 100001;
    /**
     * Intent extra read in initData; only the value "1" switches taps from opening the detail page
     * to returning the school name.
     */
    public static final String FROM_SOURCE = "from_source";

    private EditText edit;
    private TextView searchText;
    private AnimationNestedScrollView scrollView;
    private TextView hotLayout;
    private RecyclerView hotList;
    private HotListAdapter hotListAdapter;
    private LinearLayout historyLayout;
    private RecyclerView historyList;
    private HistoryAdapter historyAdapter;
    private RecyclerView associateList;

    /**
     * Holds the FROM_SOURCE extra; it is null when the extra is absent, and TextUtils.equals then
     * treats it as not "1", so taps open the detail page.
     */
    private String fromSource;

    /**
     * Full list of school names filled by the SchoolAllNameRequest reply. It is final so it can be
     * cleared and refilled in place, and it stays empty until a reply with data arrives.
     */
    private final List<AssociateBean> associateBeanList = new ArrayList<>();
    private AssociateListAdapter associateListAdapter;
    /**
     * Kept as a field so the text watcher can send the name query again while associateBeanList is
     * still empty.
     */
    private SchoolAllNameRequest schoolAllNameRequest;

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        StatusBarUtils statusBarAdaptUtil = new StatusBarUtils((Activity) mContext);
        statusBarAdaptUtil.adjustViewHeightDp(findViewById(R.id.title_parent_bar_layout), 50.0F);

        findViewById(R.id.back_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        edit = findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes whitespace-only input count as empty, which restores the hot and
                // history panels.
                String trim = editable.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    associateListAdapter.setKeyWord(trim);
                    List<AssociateBean> filterAssociateBeans = null;
                    // If the names have not loaded yet, the query is sent again and an empty list
                    // is shown. The reply only refills associateBeanList, so matches appear on the
                    // next edit: typing "北" before the names arrive shows no rows, and typing "北京"
                    // afterwards filters the loaded list.
                    if (associateBeanList.isEmpty()) {
                        schoolAllNameRequest.queryAllSchoolNames();
                        associateListAdapter.setData(new ArrayList<>());
                    } else {
                        filterAssociateBeans = filterAssociateBeans(trim);
                        associateListAdapter.setData(filterAssociateBeans);
                    }
                    // Suggestions take the place of the hot/history scroll view, and the
                    // right-hand label becomes 取消 while a keyword is present.
                    associateList.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    searchText.setText("取消");
                } else {
                    // Blank input empties the suggestion adapter and brings back the default
                    // panels with the 搜索 label.
                    associateListAdapter.clearData();
                    associateList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    searchText.setText("搜索");
                }
            }
        });

        edit.setCursorVisible(true);
        edit.requestFocus();
        //设成空或则最后的位置
        edit.setSelection(TextUtils.isEmpty(edit.getText().toString()) ? 0 : edit.getText().toString().length());

        findViewById(R.id.btn_layout).setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Resets to the default view: empties the box, hides and clears suggestions, and
                // restores the 搜索 label.
                edit.setText("");
                scrollView.setVisibility(View.VISIBLE);
                associateListAdapter.clearData();
                associateList.setVisibility(View.GONE);
                searchText.setText("搜索");
            }
        });

        // Assigned after the text watcher is registered; the watcher reads it only on later text
        // changes, and the focus and selection calls above do not change the text.
        searchText = findViewById(R.id.search_text);

        scrollView = findViewById(R.id.scroll_view);

        hotLayout = findViewById(R.id.hot_layout);
        hotList = findViewById(R.id.hot_list);

        // A row-direction FlexboxLayoutManager lets the hot school tags wrap onto new lines
        // instead of scrolling in one row.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        hotList.setLayoutManager(flexboxLayoutManager);

        //设置RecyclerView自定义Item之间的间隔
        ObWalletDecoration itemDecoration = new ObWalletDecoration(10.0F, 10.0F);
        hotList.addItemDecoration(itemDecoration);
        // Nested scrolling is turned off so the list scrolls along with the outer
        // AnimationNestedScrollView rather than by itself.
        hotList.setNestedScrollingEnabled(false);
        hotListAdapter = new HotListAdapter(mContext, R.layout.adapter_hot_list);
        // A hot tag tap first records the school in history and then routes it.
        hotListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object t, int position) {
                SchoolHotBean value = (SchoolHotBean) t;
                addSearchHistory(value);
                onSchoolClick(value);
            }

            // In return mode the activity's own launch intent is reused as the result data, with
            // the name added, before finishing. Otherwise SchoolDetailActivity is started with the
            // school id under "school_id", and this screen stays on the back stack.
            private void onSchoolClick(SchoolHotBean value) {
                if (TextUtils.equals(fromSource, "1")) {
                    //来源为"1"时直接把学校名称返回给调用方
                    Intent intent = getIntent();
                    if (intent != null) {
                        intent.putExtra(KEY_REQUEST_DATA, value.getName());
                        SearchActivity.this.setResult(CHOOSE_SCHOOL_SUCCESS, intent);
                    }
                    finish();
                } else {
                    Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                    intent.putExtra("school_id", value.getSchoolId());
                    startActivity(intent);
                }
            }
        });
        hotList.setAdapter(hotListAdapter);

        historyLayout = findViewById(R.id.history_layout);
        findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation dialog: only the right button (确认) clears history, while either
                // button dismisses it.
                new DialogComponent.Builder(mContext)
                        .setSubTitle("确认删除全部历史记录？")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确认")
                        .addListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view, CommonDialog dialog) {
                                if (view.getId() == R.id.right_tv) {
                                    clearSearchHistory();
                                }
                                dialog.dismiss();
                            }
                        }).bulid().showCustomDialog();
            }
        });

        historyList = findViewById(R.id.history_list);

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mContext);
        historyList.setLayoutManager(historyLayoutManager);

        historyList.setNestedScrollingEnabled(false);
        historyAdapter = new HistoryAdapter(mContext, R.layout.adapter_history);
        // History taps route the school without calling addSearchHistory, so the stored order does
        // not change.
        historyAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object t, int position) {
                SchoolHotBean value = (SchoolHotBean) t;
                onSchoolClick(value);
            }

            private void onSchoolClick(SchoolHotBean value) {
                // Same routing as hot tags: the name goes back to the caller when fromSource is
                // "1", otherwise the detail page opens.
                if (TextUtils.equals(fromSource, "1")) {
                    //来源为"1"时直接把学校名称返回给调用方
                    Intent intent = getIntent();
                    if (intent != null) {
                        intent.putExtra(KEY_REQUEST_DATA, value.getName());
                        SearchActivity.this.setResult(CHOOSE_SCHOOL_SUCCESS, intent);
                    }
                    finish();
                } else {
                    Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                    intent.putExtra("school_id", value.getSchoolId());
                    startActivity(intent);
                }
            }
        });
        historyList.setAdapter(historyAdapter);

        associateList = findViewById(R.id.associate_list);
        LinearLayoutManager associateLayoutManager = new LinearLayoutManager(mContext);
        associateList.setLayoutManager(associateLayoutManager);
        associateListAdapter = new AssociateListAdapter(mContext, R.layout.adapter_associate_list);
        associateListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object t, int position) {
                // The suggestion is copied into a SchoolHotBean with its name and id so that it
                // can be stored in the same history list as hot schools.
                AssociateBean value = (AssociateBean) t;
                SchoolHotBean hotBean = new SchoolHotBean();
                hotBean.setName(value.getName());
                hotBean.setSchoolId(value.getSchoolId());
                addSearchHistory(hotBean);
                onSchoolClick(value);
            }

            private void onSchoolClick(AssociateBean value) {
                if (TextUtils.equals(fromSource, "1")) {
                    //来源为"1"时直接把学校名称返回给调用方
                    Intent intent = getIntent();
                    if (intent != null) {
                        intent.putExtra(KEY_REQUEST_DATA, value.getName());
                        SearchActivity.this.setResult(CHOOSE_SCHOOL_SUCCESS, intent);
                    }
                    finish();
                } else {
                    Intent intent = new Intent(mContext, SchoolDetailActivity.class);
                    intent.putExtra("school_id", value.getSchoolId());
                    startActivity(intent);
                }
            }
        });
        associateList.setAdapter(associateListAdapter);
    }

    @Override
    public void initData() {
        // Read before any request fires so that every tap handler sees the routing mode.
        fromSource = getIntent().getStringExtra(FROM_SOURCE);

        //查询热门院校
        SchoolHotRequest hotRequest = new SchoolHotRequest(mContext);
        // Listener assigned here; the request itself is sent only near the end of initData.
        hotRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int errorCode) {
                // On failure the hot section is hidden and its adapter emptied, and the server
                // message is shown.
                updateHotListVisibility(true);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object result) {
                StringResult response = (StringResult) result;
                // The hot section is shown only for a non-empty decoded list; an empty payload, an
                // empty list or a decrypt/parse exception all hide it.
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    try {
                        //先进行AES解密
                        String decryptStr = AesUtil.decrypt(response.getData());

                        // The TypeToken subclass gives Gson the generic List<SchoolHotBean> type,
                        // which a plain class literal cannot carry.
                        List<SchoolHotBean> list = new Gson().fromJson(decryptStr, new TypeToken<List<SchoolHotBean>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            // 更新adapter
                            hotListAdapter.setData(list);
                            updateHotListVisibility(false);
                        } else {
                            updateHotListVisibility(true);
                        }
                    } catch (Exception e) {
                        updateHotListVisibility(true);
                        ToastUtils.showToast("热门院校数据解密异常");
                    }
                } else {
                    updateHotListVisibility(true);
                }
            }
        };

        //查询全部院校名字
        schoolAllNameRequest = new SchoolAllNameRequest(mContext);
        //初始化listener
        schoolAllNameRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int errorCode) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object result) {
                StringResult response = (StringResult) result;
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    try {
                        //先进行AES解密
                        String decryptStr = AesUtil.decrypt(response.getData());
                        List<AssociateBean> data = new Gson().fromJson(decryptStr, new TypeToken<List<AssociateBean>>() {
                        }.getType());
                        // The cache is replaced only when the reply has data, so an empty or
                        // failed reply leaves earlier names in place for filtering.
                        if (data != null && !data.isEmpty()) {
                            associateBeanList.clear();
                            associateBeanList.addAll(data);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("联想词搜索数据解密异常");
                    }

                }
            }
        };


        // Both requests go out after their listeners are set; fetching all names up front lets
        // typing filter locally without a request per keystroke.
        hotRequest.queryHotSchools();
        //刚开始进入时候就存下全部的院校名字
        schoolAllNameRequest.queryAllSchoolNames();

        // History is read as a List from store "app_cache", key "search_history"; a null or empty
        // result hides the history section.
        List<SchoolHotBean> hotBeans = (List<SchoolHotBean>) AppCacheSPUtil.getObject(mContext, "app_cache", "search_history");
        if (hotBeans != null && !hotBeans.isEmpty()) {
            //更新搜索历史
            historyAdapter.setData(hotBeans);
            updateHistoryVisibility(false);
        } else {
            updateHistoryVisibility(true);
        }

    }

    /**
     * Left empty; every clickable view here uses its own listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * @Description: 添加并缓存搜索历史
     */
    private void addSearchHistory(SchoolHotBean value) {
        // A school already present, compared by schoolId through TextUtils.equals, leaves the
        // stored list unchanged and is not moved to the front. Otherwise, once the list has five
        // or more entries its last entry is dropped, the new school goes to index 0, and the list
        // is written back. For [A,B,C,D,E], adding F gives [F,A,B,C,D], while adding C changes
        // nothing.
        List<SchoolHotBean> hotBeans = (List<SchoolHotBean>) AppCacheSPUtil.getObject(mContext, "app_cache", "search_history");
        if (hotBeans != null) {
            boolean isContain = false;
            for (SchoolHotBean hotBean : hotBeans) {
                if (!TextUtils.equals(hotBean.getSchoolId(), value.getSchoolId())) {
                    continue;
                }
                isContain = true;
                break;
            }
            if (!isContain) {
                AppCacheSPUtil.remove(mContext, "app_cache", "search_history");
                if (hotBeans.size() >= 5) {
                    hotBeans.remove(hotBeans.size() - 1);
                }
                hotBeans.add(0, value);
                AppCacheSPUtil.putObject(mContext, "app_cache", "search_history", hotBeans);
            }
        } else {
            // With no stored history a new one-item list is written.
            AppCacheSPUtil.remove(mContext, "app_cache", "search_history");
            List<SchoolHotBean> list = new ArrayList<>();
            list.add(value);
            AppCacheSPUtil.putObject(mContext, "app_cache", "search_history", list);
        }

        // The adapter is refreshed from a fresh read of the cache, so it shows what was stored
        // rather than the local list.
        hotBeans = (List<SchoolHotBean>) AppCacheSPUtil.getObject(mContext, "app_cache", "search_history");
        if (hotBeans != null && !hotBeans.isEmpty()) {
            historyAdapter.setData(hotBeans);
            updateHistoryVisibility(false);
        } else {
            updateHistoryVisibility(true);
        }
    }

    /**
     * @Description: 更新历史搜索列表和标签的展示隐藏
     */
    private void updateHistoryVisibility(boolean isHide) {
        historyLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        historyList.setVisibility(isHide ? View.GONE : View.VISIBLE);
        // Hiding also empties the adapter, so a hidden list keeps no stale rows.
        if (isHide) {
            historyAdapter.clearData();
        }
    }

    /**
     * @Description: 更新热门院校标签和数据的展示隐藏
     */
    private void updateHotListVisibility(boolean isHide) {
        hotLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        hotList.setVisibility(isHide ? View.GONE : View.VISIBLE);
        // Same as history: hiding the hot section also empties its adapter.
        if (isHide) {
            hotListAdapter.clearData();
        }
    }

    private void clearSearchHistory() {
        AppCacheSPUtil.remove(mContext, "app_cache", "search_history");
        // After removal, a read that finds nothing takes the else branch, which hides and empties
        // the history section.
        List<SchoolHotBean> hotBeans = (List<SchoolHotBean>) AppCacheSPUtil.getObject(mContext, "app_cache", "search_history");
        if (hotBeans != null && !hotBeans.isEmpty()) {
            historyAdapter.setData(hotBeans);
            updateHistoryVisibility(false);
        } else {
            updateHistoryVisibility(true);
        }
    }

    /**
     * Case-sensitive substring match through String.contains, keeping the order of
     * associateBeanList; the key "大学" matches every name that contains it, and no match returns an
     * empty list.
     */
    private List<AssociateBean> filterAssociateBeans(String key) {
        List<AssociateBean> resultList = new ArrayList<>();
        for (AssociateBean item : associateBeanList) {
            if (item.getName().contains(key)) {
                resultList.add(item);
            }
        }
        return resultList;
    }


}

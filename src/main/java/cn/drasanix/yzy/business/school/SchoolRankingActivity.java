/*
 * Shows a school ranking screen: it reads cached rank options, lets the user filter by ranking
 * name and school type through one shared bottom wheel picker, and queries the server with the
 * ranking name, type and search keyword. initData reads the views and the adapter that initView
 * creates, so initView must run first. Every query reports back through the one listener set in
 * initData, which decrypts the response with AesUtil, parses it into a SchoolRanksBean list and
 * hands it to the adapter. Any failure clears the list instead. Each filter click rebinds the
 * picker's data, default value and listeners before showing it.
 */
package cn.drasanix.yzy.business.school;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.SchoolRankingSearchAdapter;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.SchoolRanksBean;
import cn.drasanix.yzy.net.request.SchoolRanksRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校排行榜
 */
public class SchoolRankingActivity extends BaseActivity {

    /**
     * These three layouts are hidden together when no cached filter options exist, and shown
     * together once defaults are set.
     */
    private LinearLayout searchTitleLayout, chooseLayout, listLayout;
    private EditText edit;
    private TextView chooseRanking, chooseType;
    private RecyclerView recycler;

    private SchoolRankingSearchAdapter rankingSearchAdapter;
    private SchoolRanksRequest schoolRanksRequest;
    /**
     * Index of the default choice, used both for the first rank option and for the first school
     * type of the chosen rank.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * A single picker serves both filters, so every open replaces its data and both listeners.
     */
    private OptionPicker optionPicker;
    /**
     * The currently chosen rank option, or null until initData finds cached options. Its rank name
     * goes into every query, and its school type list feeds the type picker.
     */
    private BasicsInfoBean.SchoolRankSelect selectRanking = null;
    /**
     * Holds null, not an empty string, when the chosen rank has no school types, and that null is
     * passed to querySchoolRanks as is.
     */
    private String selectType = "";
    /**
     * A copy of the cached options. It stays empty when the cache is missing, which makes the
     * ranking chooser return without opening.
     */
    private final List<BasicsInfoBean.SchoolRankSelect> schoolRankSelectList = new ArrayList<>();

    @Override
    public String getTitleText() {
        return "排行榜";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_ranking;
    }


    @Override
    public void initData() {
        // The options come from the object cached under "app_cache"/"basics_info". If it is
        // missing or has no rank options, the screen hides its content and returns before the
        // request is created or any query is sent.
        BasicsInfoBean basicsInfoBean = (BasicsInfoBean) AppCacheSPUtil.getObject(mContext, "app_cache", "basics_info");
        if (basicsInfoBean == null || basicsInfoBean.getSchoolRankSelect() == null || basicsInfoBean.getSchoolRankSelect().isEmpty()) {
            searchTitleLayout.setVisibility(View.GONE);
            chooseLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            ToastUtils.showToast("获取筛选数据失败");
            return;
        }
        schoolRankSelectList.addAll(basicsInfoBean.getSchoolRankSelect());//选择排名接口数据

        // The first option becomes the default. For example, with cached options A and B, A's name
        // and A's first school type are shown and used for the first query.
        selectRanking = schoolRankSelectList.get(DEFAULT_INDEX);
        chooseRanking.setText(TextUtils.isEmpty(selectRanking.getRankName()) ? "" : selectRanking.getRankName());
        // The type label mirrors the rank's first school type, or is blanked when the rank has
        // none.
        if (selectRanking.getSchoolType() != null && !selectRanking.getSchoolType().isEmpty()) {

            selectType = selectRanking.getSchoolType().get(DEFAULT_INDEX);
            chooseType.setText(TextUtils.isEmpty(selectType) ? "" : selectType);
        } else {
            selectType = null;
            chooseType.setText("");
        }

        searchTitleLayout.setVisibility(View.VISIBLE);
        chooseLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);

        //搜索
        schoolRanksRequest = new SchoolRanksRequest(mContext);
        // One listener answers every later query, whichever control started it. Each callback
        // hides the loading indicator that was shown before the call.
        schoolRanksRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object response) {
                StringResult result = (StringResult) response;
                hideLoading();
                // An empty payload clears the previous results rather than leaving stale rows on
                // screen.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    rankingSearchAdapter.clearData();
                    return;
                }
                try {
                    // The payload is an encrypted string. It is decrypted first, then parsed as a
                    // JSON array. An exception in either step clears the list and shows a toast.
                    String data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();
                    List<SchoolRanksBean> list = gson.fromJson(data, new TypeToken<List<SchoolRanksBean>>() {
                    }.getType());
                    // Gson can return null, for example for a JSON null, so that case also empties
                    // the list.
                    if (list == null) {
                        rankingSearchAdapter.clearData();
                    } else {
                        rankingSearchAdapter.setData(list);
                    }
                } catch (Exception e) {
                    rankingSearchAdapter.clearData();
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String errMsg, int statusCode) {
                hideLoading();
                rankingSearchAdapter.clearData();
                ToastUtils.showToast(errMsg);
            }
        };
        // The first load uses the default filters and whatever the search box holds, trimmed.
        showLoading();
        schoolRanksRequest.querySchoolRanks(selectRanking.getRankName(), selectType, edit.getText().toString().trim());
    }

    /**
     * Left empty because every control gets its own listener in initView.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Styles the shared picker, finds the views, wires the search and filter controls, and creates
     * the adapter that the request listener in initData fills.
     */
    @Override
    public void initView() {
        //------------弹出筛选底部选择器初始化  start-------------

        optionPicker = new OptionPicker(this);
        // The picker gets a header drawable with rounded top corners and a transparent content
        // view, so only the header and white body show as the sheet.
        optionPicker.getHeaderView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.top_half_conner_bg, null));
        optionPicker.getBodyView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        optionPicker.getTopLineView().setVisibility(View.GONE);
        optionPicker.getTitleView().setTextSize(17);//标题
        optionPicker.getTitleView().setTextColor(Color.parseColor("#333333"));
        optionPicker.getTitleView().getPaint().setFakeBoldText(true);//加黑显示
        optionPicker.getCancelView().setTextSize(14);
        optionPicker.getCancelView().setTextColor(Color.parseColor("#666666"));
        optionPicker.getCancelView().getPaint().setFakeBoldText(true);//加黑显示
        optionPicker.getOkView().setTextSize(14);
        optionPicker.getOkView().setTextColor(Color.parseColor("#E92F2D"));
        optionPicker.getOkView().getPaint().setFakeBoldText(true);//加黑显示
        // The wheel is non-cyclic and curved, shows seven rows, and marks the selected row with a
        // rounded curtain rather than indicator lines.
        optionPicker.getWheelView().setCyclicEnabled(false);
        optionPicker.getWheelView().setCurvedEnabled(true);
        optionPicker.getWheelView().setCurvedMaxAngle(50);
        optionPicker.getWheelView().setIndicatorEnabled(false);
        optionPicker.getWheelView().setSelectedTextColor(Color.parseColor("#000000"));
        optionPicker.getWheelView().setSelectedTextBold(true);
        optionPicker.getWheelView().setTextColor(Color.parseColor("#8D8C8D"));
        optionPicker.getWheelView().setCurtainEnabled(true);
        optionPicker.getWheelView().setCurvedIndicatorSpace(5);

        optionPicker.getWheelView().setCurtainCorner(1);
        optionPicker.getWheelView().setCurtainRadius(20);
        optionPicker.getWheelView().setPadding(DimensUtils.dp2px(mContext, 16), 0, DimensUtils.dp2px(mContext, 16), 0);
        optionPicker.getWheelView().setVisibleItemCount(7);
        optionPicker.getContentView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        //------------弹出筛选底部选择器初始化  end-------------
        searchTitleLayout = findViewById(R.id.search_title_layout);
        chooseLayout = findViewById(R.id.choose_layout);
        listLayout = findViewById(R.id.list_layout);
        edit = findViewById(R.id.edit);
        // The keyboard's search action runs the same query as the search button. It returns true
        // to consume that action and false for every other action.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    hideKeyboard(SchoolRankingActivity.this);
                    // 执行搜索操作
                    showLoading();
                    schoolRanksRequest.querySchoolRanks(selectRanking.getRankName(), selectType, edit.getText().toString().trim());
                    // Scrolling to the top happens right after the request is sent, not when
                    // results arrive, so new results start at the first row.
                    recycler.scrollToPosition(0);
                    return true;
                }
                return false;
            }
        });

        // The search button sends the current ranking, type and trimmed keyword, the same as the
        // keyboard search.
        findViewById(R.id.btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                hideKeyboard(SchoolRankingActivity.this);
                // 执行搜索操作
                String title = edit.getText().toString().trim();
                showLoading();
                schoolRanksRequest.querySchoolRanks(selectRanking.getRankName(), selectType, title);
                recycler.scrollToPosition(0);
            }
        });

        chooseRanking = findViewById(R.id.choose_ranking);
        chooseRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                hideKeyboard(SchoolRankingActivity.this);

                // With no cached options there is nothing to pick, so the picker is not shown.
                if (schoolRankSelectList.isEmpty()) {
                    return;
                }
                // The data is rebound on every open because the type chooser may have loaded
                // school types into the same picker.
                optionPicker.setData(schoolRankSelectList);
                if (selectRanking != null) {
                    // 记录默认选中项，选择器已初始化时同步到滚轮
                    optionPicker.setDefaultValue(selectRanking);
                }
                // Picking a rank replaces selectRanking and resets the type to the new rank's
                // first type, since the old type came from the previous rank's list. It then
                // queries again with the current keyword.
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        selectRanking = (BasicsInfoBean.SchoolRankSelect) item;
                        //设置ui
                        chooseRanking.setText(TextUtils.isEmpty(selectRanking.getRankName()) ? "" : selectRanking.getRankName());

                        if (selectRanking.getSchoolType() != null && !selectRanking.getSchoolType().isEmpty()) {
                            selectType = selectRanking.getSchoolType().get(DEFAULT_INDEX);
                            chooseType.setText(TextUtils.isEmpty(selectType) ? "" : selectType);
                        } else {
                            selectType = null;
                            chooseType.setText("");
                        }
                        showLoading();
                        schoolRanksRequest.querySchoolRanks(selectRanking.getRankName(), selectType, edit.getText().toString().trim());
                        recycler.scrollToPosition(0);
                    }
                });
                // This dismiss listener is replaced on each open, so only the label that opened
                // the picker gets its normal arrow style back.
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        setArrowStyle(chooseRanking, false);
                    }
                });
                optionPicker.getTitleView().setText("选择排名名称");
                optionPicker.show();
                // The label stays red with the red arrow for as long as the picker is open.
                setArrowStyle(chooseRanking, true);
            }
        });
        chooseType = findViewById(R.id.choose_type);
        chooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                hideKeyboard(SchoolRankingActivity.this);
                // A rank without school types has nothing to choose, so this click does nothing.
                if (selectRanking == null || selectRanking.getSchoolType() == null || selectRanking.getSchoolType().isEmpty()) {
                    return;
                }
                // The wheel now lists the plain strings of the chosen rank's school types, so the
                // picked item below is cast to String.
                optionPicker.setData(selectRanking.getSchoolType());
                if (!TextUtils.isEmpty(selectType)) {
                    // 记录默认选中项，选择器已初始化时同步到滚轮
                    optionPicker.setDefaultValue(selectType);
                }
                optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        selectType = (String) item;
                        //设置ui
                        chooseType.setText(TextUtils.isEmpty(selectType) ? "" : selectType);

                        showLoading();
                        // Only the type changes here; the ranking name and keyword are reused.
                        schoolRanksRequest.querySchoolRanks(selectRanking.getRankName(), selectType, edit.getText().toString().trim());
                        recycler.scrollToPosition(0);
                    }
                });
                optionPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        setArrowStyle(chooseType, false);
                    }
                });
                optionPicker.getTitleView().setText("选择排名类型");
                optionPicker.show();
                setArrowStyle(chooseType, true);
            }
        });

        recycler = findViewById(R.id.recycler);
        // The results are shown as a vertical single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(layoutManager);
        rankingSearchAdapter = new SchoolRankingSearchAdapter(mContext, R.layout.adapter_ranking_search);
        recycler.setAdapter(rankingSearchAdapter);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(SchoolRankingActivity baseActivity) {
        // Hides the soft keyboard using the window token of the activity's decor view, so it does
        // not depend on which view holds focus. It does nothing if the service is unavailable.
        InputMethodManager imm = (InputMethodManager) baseActivity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) baseActivity.mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 设置剪头样式
     *
     * @param textView 需要设置样式的textView
     * @param select   是否选中文字样式
     */
    private void setArrowStyle(TextView textView, boolean select) {
        // When select is true the text turns red with the red arrow drawable; otherwise it turns
        // near-black with the black arrow. Either way the arrow is padded 4dp from the text.
        if (select) {
            textView.setTextColor(Color.parseColor("#E92F2D"));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null), null);
        } else {
            textView.setTextColor(Color.parseColor("#1A1A1A"));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null), null);
        }
        textView.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4));
    }


}

/*
 * Lets the user search the school list downloaded from the server, pick at most two schools, and
 * open SchoolCompareDetailActivity with their IDs. initData downloads and decrypts the full list
 * into allDataList. The search box fills searchDataList from it, and school-list taps mark items
 * and add or remove them in chooseList. chooseList also backs the compare panel, so each change
 * notifies both adapters and refreshes the count label. The count header slides the compare panel
 * open or closed, and the compare button joins the chosen IDs into one string.
 */
package cn.drasanix.yzy.business.school;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.CompareListAdapter;
import cn.drasanix.yzy.adapter.SchoolListAdapter;
import cn.drasanix.yzy.bean.AssociateBean;
import cn.drasanix.yzy.net.request.SchoolAllNameRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;

import com.zyp.cardview.YcCardView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 学校对比
 * 选择学校
 */
public class SchoolCompareListActivity extends BaseActivity {

    private LinearLayout recyclerLayout;
    private TextView chooseNumber;
    private ImageView chooseNumberIcon;
    private RecyclerView compareList, schoolList;
    private CompareListAdapter compareListAdapter;
    private SchoolListAdapter schoolListAdapter;
    private YcCardView ycCardView;

    /**
     * Starts collapsed, so the first tap on the count header opens the compare panel.
     */
    private boolean isExpand = false;
    //最多选中的数据
    private final List<AssociateBean> chooseList = new ArrayList<>();
    //全部请求到的数据（原始数据）
    private final List<AssociateBean> allDataList = new ArrayList<>();
    //因为有搜索，显示的数据为allDataList经过过滤后得到的数据
    private final List<AssociateBean> searchDataList = new ArrayList<>();
    /**
     * List position scrolled to after each search, so the newest results show from the top.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_compare_list;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public void initView() {
        ConstraintLayout titleBarLayout = findViewById(R.id.title_parent_bar_layout);
        StatusBarUtils statusBarUtils = new StatusBarUtils((Activity) mContext);
        statusBarUtils.adjustViewHeightDp(titleBarLayout, 50.0F);

        LinearLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        EditText edit = findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank keyword restores the full list; any other keyword keeps only
                // schools whose name contains it, case-sensitively. For example, with names "北京大学"
                // and "清华大学", the key "北京" keeps only the first.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    searchDataList.clear();
                    searchDataList.addAll(allDataList);
                    schoolListAdapter.setKeyWord("");
                } else {
                    // searchDataList is refilled in place rather than replaced, and the adapter is
                    // then notified of the change.
                    searchDataList.clear();
                    for (AssociateBean bean : allDataList) {
                        if (bean.getName().contains(key)) {
                            searchDataList.add(bean);
                        }
                    }
                    schoolListAdapter.setKeyWord(key);
                }

                schoolListAdapter.notifyDataSetChanged();
                schoolList.scrollToPosition(DEFAULT_INDEX);
            }
        });

        ycCardView = findViewById(R.id.card);
        schoolList = findViewById(R.id.school_list);
        LinearLayoutManager schoolLayoutManager = new LinearLayoutManager(mContext);
        schoolList.setLayoutManager(schoolLayoutManager);
        schoolListAdapter = new SchoolListAdapter(mContext, R.layout.adapter_school_list);
        schoolListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<AssociateBean>() {
            @Override
            public void onItemClick(AssociateBean data, int position) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                }

                // The tapped item's isSelect flag decides whether this tap adds or removes the
                // school; matching is by schoolId.
                if (!data.isSelect()) {
                    //已经选中2个学校，不允许继续选中其他学校
                    if (chooseList.size() >= 2) {
                        ToastUtils.showToast("最多同时对比两家院校");
                        return;
                    }
                    // The break stops at the first item with this schoolId, so chooseList gains at
                    // most one entry per tap.
                    for (AssociateBean associateBean : allDataList) {
                        if (TextUtils.equals(associateBean.getSchoolId(), data.getSchoolId())) {
                            associateBean.setSelect(true);
                            chooseList.add(associateBean);
                            break;
                        }
                    }
                } else {
                    // Removal clears the flag on every item with this ID and drops every matching
                    // entry from chooseList.
                    for (AssociateBean associateBean : allDataList) {
                        if (TextUtils.equals(associateBean.getSchoolId(), data.getSchoolId())) {
                            associateBean.setSelect(false);
                        }
                    }
                    // Matches are gathered first and removed afterwards, because removing from
                    // chooseList inside its for-each loop would throw
                    // ConcurrentModificationException.
                    List<AssociateBean> deleteList = new ArrayList<>();
                    for (AssociateBean ab : chooseList) {
                        if (TextUtils.equals(data.getSchoolId(), ab.getSchoolId())) {
                            deleteList.add(ab);
                        }
                    }
                    chooseList.removeAll(deleteList);
                }
                schoolListAdapter.notifyDataSetChanged();
                compareListAdapter.notifyDataSetChanged();
                updateChooseNumber();
            }
        });
        schoolList.setAdapter(schoolListAdapter);

        LinearLayout chooseNumberLayout = findViewById(R.id.choose_number_layout);
        chooseNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing animates from the panel's current height to 0 and hides compareList
                // only after the animation ends. Expanding animates from 0 to 200dp and shows it
                // at the end. The icon is turned 180° while closed and 0° while open.
                if (isExpand) {
                    chooseNumberIcon.setRotation(180);
                    ValueAnimator heightAnim = null;
                    final RecyclerView view = compareList;
                    heightAnim = animateHeight(recyclerLayout, recyclerLayout.getHeight(), 0);
                    heightAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
                    heightAnim.start();
                    isExpand = false;
                } else {
                    chooseNumberIcon.setRotation(0);
                    ValueAnimator heightAnim = null;
                    final RecyclerView view = compareList;
                    heightAnim = animateHeight(recyclerLayout, 0, DimensUtils.dp2px(mContext, 200.0F));
                    heightAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                    heightAnim.start();
                    isExpand = true;
                }
            }
        });
        // The header's click listener reads chooseNumberIcon and recyclerLayout, which are
        // assigned later in this method; that works only because the listener runs on a later
        // click.
        chooseNumber = findViewById(R.id.choose_number);
        chooseNumberIcon = findViewById(R.id.choose_number_icon);

        TextView compareBtn = findViewById(R.id.compare_btn);
        compareBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                List<AssociateBean> compareList = compareListAdapter.getData();
                // The count comes from the compare adapter's data, so fewer than two chosen
                // schools blocks navigation.
                if (compareList.size() < 2) {
                    ToastUtils.showToast("最少选择两所院校加入对比");
                } else {
                    // A comma goes in only once the builder is non-empty, so IDs "101" and "205"
                    // become "101,205".
                    StringBuilder sb = new StringBuilder();
                    for (AssociateBean ab : compareList) {
                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb.append(",");
                        }
                        sb.append(ab.getSchoolId());
                    }
                    Intent intent = new Intent(mContext, SchoolCompareDetailActivity.class);
                    intent.putExtra("schoolIds", sb.toString());
                    startActivity(intent);
                }
            }
        });

        recyclerLayout = findViewById(R.id.recycler_layout);
        compareList = findViewById(R.id.compare_list);
        LinearLayoutManager compareLayoutManager = new LinearLayoutManager(mContext);
        compareList.setLayoutManager(compareLayoutManager);
        compareListAdapter = new CompareListAdapter(mContext, R.layout.adapter_compare_list);
        compareListAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<AssociateBean>() {
            @Override
            public void onItemClick(AssociateBean data, int position) {
                // Removes the tapped school from the panel: its flag in allDataList is cleared,
                // and all chooseList entries with its ID are dropped. The same order of steps is
                // used as in the school-list handler.
                for (AssociateBean associateBean : allDataList) {
                    if (TextUtils.equals(associateBean.getSchoolId(), data.getSchoolId())) {
                        associateBean.setSelect(false);
                        break;
                    }
                }
                List<AssociateBean> deleteList = new ArrayList<>();
                for (AssociateBean ab : chooseList) {
                    if (TextUtils.equals(data.getSchoolId(), ab.getSchoolId())) {
                        deleteList.add(ab);
                    }
                }
                chooseList.removeAll(deleteList);
                schoolListAdapter.notifyDataSetChanged();
                compareListAdapter.notifyDataSetChanged();
                updateChooseNumber();
            }
        });
        // The compare panel is given chooseList itself, which the selection handlers edit before
        // notifying the adapter. This line must come before updateChooseNumber, which reads this
        // adapter's data.
        compareListAdapter.setData(chooseList);
        updateChooseNumber();
        compareList.setAdapter(compareListAdapter);
    }

    @Override
    public void initData() {
        SchoolAllNameRequest request = new SchoolAllNameRequest(mContext);
        request.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String errorMsg, int errorCode) {
                hideLoading();
                setListHidden(true);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(StringResult result) {
                hideLoading();
                // A missing result or empty payload hides the card and the list instead of showing
                // an empty list.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    setListHidden(true);
                    return;
                }
                try {
                    // The payload is AES-decrypted into JSON and then parsed by Gson into a list
                    // of AssociateBean. The anonymous TypeToken keeps the generic element type for
                    // Gson.
                    String jsonData = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<AssociateBean>>() {
                    }.getType();
                    List<AssociateBean> list = gson.fromJson(jsonData, type);
                    if (list == null || list.isEmpty()) {
                        setListHidden(true);
                        return;
                    }
                    // Both lists receive the same objects, so isSelect changes made through
                    // allDataList also show in the filtered list.
                    allDataList.addAll(list);
                    searchDataList.addAll(list);
                    schoolListAdapter.setKeyWord("");
                    schoolListAdapter.setData(searchDataList);
                    setListHidden(false);
                } catch (Exception e) {
                    setListHidden(true);
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };
        // The loading indicator shown here is hidden in both the onFailed and onSuccess callbacks.
        showLoading();
        request.queryAllSchoolNames();
    }

    public final void updateChooseNumber() {
        // The count is taken from the compare adapter's data; for example, two chosen schools give
        // "已选2个".
        String s = String.format(Locale.CHINA, "已选%d个", compareListAdapter.getData().size());
        chooseNumber.setText(s);
    }

    public final ValueAnimator animateHeight(View view, int startValue, int endValue) {
        // Returns the animator unstarted, so callers can attach an end listener before calling
        // start().
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame writes the animated value into the view's height, then sets the
                // layout params again so the new height takes effect.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void setListHidden(boolean hidden) {
        // The card and the school list are always shown or hidden together.
        ycCardView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        schoolList.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}

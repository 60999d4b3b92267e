/*
 * Builds a popup with three linked lists: major types across the top, the groups of the selected
 * type, and the choosable majors of the selected group. It also has a count label that opens a
 * grid of the current picks. setDataSource copies the caller's beans into a working tree held by
 * the type adapter. Clicks on the type and group lists swap which slice of that tree the next list
 * shows, and clicks on majors flip flags in the tree itself. compareTotal rebuilds the flat pick
 * list from the whole tree and refreshes the count. Confirm hands the working tree to the
 * callback, and closing the window also notifies it.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.SchoolCompareUtils;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.MajorChooseAdapter;
import cn.drasanix.yzy.adapter.MajorGroupAdapter;
import cn.drasanix.yzy.adapter.MajorItemAdapter;
import cn.drasanix.yzy.adapter.MajorTypeAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.SelectMajorBean;
import cn.drasanix.yzy.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class MajorTypePopupWindow {
    private final CommonPopupWindow build;
    private final RecyclerView typeRecycler;
    private final MajorTypeAdapter majorTypeAdapter;

    private final RecyclerView groupRecycler;
    private final MajorGroupAdapter majorGroupAdapter;

    private final RecyclerView majorRecycler;
    private final MajorItemAdapter majorItemAdapter;

    private final SelectCallBack selectCallBack;
    /**
     * Flat list of every picked major, leaving out select-all entries, across all types and
     * groups. compareTotal rebuilds it, reset empties it and the grid's click handler trims it,
     * and its size drives the count label.
     */
    private final List<ChooseBean> chooseBeanList = new ArrayList<>();

    private final TextView chooseAlert;
    private final LinearLayout chooseAlertDialog;
    private final MajorChooseAdapter majorChooseAdapter;

    public MajorTypePopupWindow(Activity activity, SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.window_major_type_popup, null, false);

        build = new CommonPopupWindow.Builder(activity).setView(view).build();
        view.findViewById(R.id.view_null).setOnClickListener(view1 -> build.dismiss());

        view.setFocusableInTouchMode(true);
        RelativeLayout contentLayout = view.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // The content area is fixed to 80% of screen height; for example, a 2400px-tall display
        // gives 1920px.
        layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8);
        contentLayout.setLayoutParams(layoutParams);

        typeRecycler = view.findViewById(R.id.type_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        typeRecycler.setLayoutManager(linearLayoutManager);
        typeRecycler.setNestedScrollingEnabled(false);
        majorTypeAdapter = new MajorTypeAdapter(activity, R.layout.adapter_major_type);
        // This listener reads majorGroupAdapter and majorItemAdapter, which are assigned further
        // down the constructor; it runs only on a click, by which time they are set.
        majorTypeAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<SelectMajorBean>() {
            @Override
            public void onItemClick(SelectMajorBean majorBean, int position) {
                // Re-tapping the type that is already selected does nothing, so the group and
                // major lists keep their selection and scroll position.
                if (majorBean.isSelected()){
                    return;
                }
                // Selection is single-choice by matching the majorType string: every bean whose
                // type equals the tapped one is marked and all others are cleared.
                for (SelectMajorBean provinceBean : majorTypeAdapter.getData()) {
                    provinceBean.setSelected(TextUtils.equals(majorBean.getMajorType(), provinceBean.getMajorType()));
                }
                majorTypeAdapter.notifyDataSetChanged();

                // A type with no groups clears both lower lists, so they don't keep showing the
                // previous type's content.
                if (majorBean.getMajorTypeDetails() == null || majorBean.getMajorTypeDetails().isEmpty()) {
                    majorGroupAdapter.setData(new ArrayList<>());
                    majorItemAdapter.setData(new ArrayList<>());
                    return;
                }

                // Switching type always lands on the first group, clearing any group flag left
                // over from an earlier visit.
                for (SelectMajorBean.MajorTypeDetail typeDetail : majorBean.getMajorTypeDetails()) {
                    typeDetail.setSelected(false);
                }
                SelectMajorBean.MajorTypeDetail majorTypeDetail = majorBean.getMajorTypeDetails().get(0);
                majorTypeDetail.setSelected(true);
                majorGroupAdapter.setData(majorBean.getMajorTypeDetails());
                groupRecycler.scrollToPosition(0);
                // The major list shows the first group's choices, or is emptied when that group
                // has none.
                if (majorTypeDetail.getChooseBeanList() == null || majorTypeDetail.getChooseBeanList().isEmpty()) {
                    majorItemAdapter.setData(new ArrayList<>());
                } else {
                    majorItemAdapter.setData(majorTypeDetail.getChooseBeanList());
                    majorRecycler.scrollToPosition(0);
                }

            }
        });
        typeRecycler.setAdapter(majorTypeAdapter);

        groupRecycler = view.findViewById(R.id.group_recycler);
        groupRecycler.setLayoutManager(new LinearLayoutManager(activity));
        groupRecycler.setNestedScrollingEnabled(false);
        majorGroupAdapter = new MajorGroupAdapter(activity, R.layout.adapter_province_recycler);
        majorGroupAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<SelectMajorBean.MajorTypeDetail>() {
            @Override
            public void onItemClick(SelectMajorBean.MajorTypeDetail bean, int position) {
                // Same rule as the type list: a tap on the current group is ignored, and selection
                // is single by the typeDetail string.
                if (bean.isSelected()){
                    return;
                }
                for (SelectMajorBean.MajorTypeDetail typeDetail : majorGroupAdapter.getData()) {
                    typeDetail.setSelected(TextUtils.equals(typeDetail.getTypeDetail(), bean.getTypeDetail()));
                }
                majorGroupAdapter.notifyDataSetChanged();

                if (bean.getChooseBeanList() == null || bean.getChooseBeanList().isEmpty()) {
                    majorItemAdapter.setData(new ArrayList<>());
                } else {
                    majorItemAdapter.setData(bean.getChooseBeanList());
                    majorRecycler.scrollToPosition(0);
                }
            }
        });
        groupRecycler.setAdapter(majorGroupAdapter);

        majorRecycler = view.findViewById(R.id.major_recycler);
        majorRecycler.setLayoutManager(new LinearLayoutManager(activity));
        majorRecycler.setNestedScrollingEnabled(false);
        majorItemAdapter = new MajorItemAdapter(activity, R.layout.adapter_city_recycler);
        majorItemAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean bean, int position) {
                // The tapped item is toggled first; the select-all entry is recognised only by its
                // name 全选.
                bean.setSelected(!bean.isSelected());
                // Tapping the select-all entry copies its new state to every other entry in the
                // shown group; turning it on marks all majors in the group.
                if (TextUtils.equals(bean.getName(), "全选")) {
                    for (ChooseBean chooseBean : majorItemAdapter.getData()) {
                        if (TextUtils.equals(chooseBean.getName(), "全选")) {
                            continue;
                        }
                        chooseBean.setSelected(bean.isSelected());
                    }
                } else {
                    // For an ordinary item, the select-all entry is set to whether every other
                    // item is now selected. The loop stops at the first unselected ordinary item,
                    // so the entry is updated only if it is met before that point; when it is
                    // first in the list it always is.
                    ChooseBean ss = null;
                    boolean isAllSelected = true;
                    for (ChooseBean chooseBean : majorItemAdapter.getData()) {
                        if (TextUtils.equals(chooseBean.getName(), "全选")) {
                            ss = chooseBean;
                        } else {
                            if (!chooseBean.isSelected()) {
                                isAllSelected = false;
                                break;
                            }
                        }
                    }
                    if (ss != null) {
                        ss.setSelected(isAllSelected);
                    }
                }
                majorItemAdapter.notifyDataSetChanged();
                // Selection changed, so the flat pick list and count are rebuilt from the whole
                // tree, not just this group.
                compareTotal();
            }
        });
        majorRecycler.setAdapter(majorItemAdapter);

        chooseAlert = view.findViewById(R.id.choose_alert);
        chooseAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is given chooseBeanList itself. The label toggles the grid open and
                // closed, but an empty pick list always keeps it hidden.
                majorChooseAdapter.setData(chooseBeanList);
                if (chooseBeanList.isEmpty()){
                    chooseAlertDialog.setVisibility(View.GONE);
                }else {
                    if (chooseAlertDialog.getVisibility() == View.VISIBLE) {
                        chooseAlertDialog.setVisibility(View.GONE);
                    } else {
                        chooseAlertDialog.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        TextView leftTextView = view.findViewById(R.id.left);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button hides the grid and clears every pick in every type and group.
                chooseAlertDialog.setVisibility(View.GONE);
                reset();
            }
        });

        TextView rightTextView = view.findViewById(R.id.right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlertDialog.setVisibility(View.GONE);
                // Confirm passes the adapter's working tree, meaning the copies built in
                // setDataSource with their current flags, and closes the window; both happen only
                // when a callback was given.
                if (MajorTypePopupWindow.this.selectCallBack!=null){
                    MajorTypePopupWindow.this.selectCallBack.confirm(majorTypeAdapter.getData());
                    build.dismiss();
                }
            }
        });

        chooseAlertDialog = view.findViewById(R.id.choose_alert_dialog);
        LinearLayout chooseAlertLayout = view.findViewById(R.id.choose_alert_layout);
        ViewGroup.LayoutParams layoutParams2 = chooseAlertLayout.getLayoutParams();
        // The pick grid panel takes 40% of screen height, half the content area's 80%.
        layoutParams2.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);
        chooseAlertLayout.setLayoutParams(layoutParams2);
        // Both choose_view and delete_icon only hide the grid; the picks stay as they are.
        View chooseView = view.findViewById(R.id.choose_view);
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlertDialog.setVisibility(View.GONE);
            }
        });

        ConstraintLayout deleteIcon = view.findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlertDialog.setVisibility(View.GONE);
            }
        });

        RecyclerView chooseList = view.findViewById(R.id.choose_list);
        // Picks are laid out two per row.
        chooseList.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        chooseList.setNestedScrollingEnabled(false);
        ObWalletDecoration gridDividerItemDecoration = new ObWalletDecoration(10.0f, 8.0f);
        chooseList.addItemDecoration(gridDividerItemDecoration);
        majorChooseAdapter = new MajorChooseAdapter(activity, R.layout.adapter_major_choose);
        majorChooseAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean bean, int position) {
                // Tapping a pick removes it by name. Every entry in chooseBeanList with that name
                // goes, and below, that name is unchecked in every group of every type, so a major
                // listed under several groups is unpicked everywhere at once.
                List<ChooseBean> removeBeans = new ArrayList<>();
                List<String> removeStrings = new ArrayList<>();
                for (ChooseBean chooseBean : chooseBeanList) {
                    if (TextUtils.equals(chooseBean.getName(), bean.getName())) {
                        removeBeans.add(chooseBean);
                        removeStrings.add(chooseBean.getName());

                    }
                }
                chooseBeanList.removeAll(removeBeans);
                majorChooseAdapter.notifyDataSetChanged();
                if (chooseBeanList.isEmpty()){
                    chooseAlertDialog.setVisibility(View.GONE);
                }

                for (SelectMajorBean provinceBean : majorTypeAdapter.getData()) {
                    if (provinceBean.getMajorTypeDetails() == null) {
                        continue;
                    }
                    for (SelectMajorBean.MajorTypeDetail cityBean : provinceBean.getMajorTypeDetails()) {
                        if (cityBean.getChooseBeanList() == null || cityBean.getChooseBeanList().isEmpty()) {
                            continue;
                        }
                        // Each non-empty group's select-all flag is recomputed from its remaining
                        // ordinary items after the deselection.
                        boolean isAllSelected = true;
                        for (ChooseBean areaBean : cityBean.getChooseBeanList()) {
                            if (TextUtils.equals(areaBean.getName(), "全选")) {
                                continue;
                            }
                            if (removeStrings.contains(areaBean.getName())) {
                                areaBean.setSelected(false);
                            }
                            if (!areaBean.isSelected()) {
                                isAllSelected = false;
                            }

                        }
                        // the first entry of each list is the "select all" item
                        cityBean.getChooseBeanList().get(0).setSelected(isAllSelected);
                    }
                }
                majorItemAdapter.notifyDataSetChanged();
                // chooseBeanList was already edited directly above, so only the count label is
                // refreshed rather than a full compareTotal rebuild.
                setTotal();
            }
        });
        chooseList.setAdapter(majorChooseAdapter);

        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any close hides the grid, so the next opening starts with it collapsed, and then
                // the callback is told.
                chooseAlertDialog.setVisibility(View.GONE);
                if (selectCallBack!=null){
                    MajorTypePopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    /**
     * Clears and refills chooseBeanList by walking every type, group and item in tree order,
     * skipping null lists and select-all entries. For example, two groups with picks A, then B and
     * C, give a list of three in that order.
     */
    private void compareTotal() {
        chooseBeanList.clear();
        for (SelectMajorBean provinceBean : majorTypeAdapter.getData()) {
            if (provinceBean.getMajorTypeDetails() == null) {
                continue;
            }
            for (SelectMajorBean.MajorTypeDetail cityBean : provinceBean.getMajorTypeDetails()) {
                if (cityBean.getChooseBeanList() == null) {
                    continue;
                }
                for (ChooseBean areaBean : cityBean.getChooseBeanList()) {
                    if (TextUtils.equals(areaBean.getName(), "全选")) {
                        continue;
                    }
                    if (areaBean.isSelected()) {
                        chooseBeanList.add(areaBean);
                    }

                }
            }
        }
        setTotal();
    }

    /**
     * Unchecks every item in the tree, including select-all entries; the type and group selection
     * flags are left as they were.
     */
    private void reset() {
        chooseBeanList.clear();
        for (SelectMajorBean provinceBean : majorTypeAdapter.getData()) {
            if (provinceBean.getMajorTypeDetails() == null) {
                continue;
            }
            for (SelectMajorBean.MajorTypeDetail cityBean : provinceBean.getMajorTypeDetails()) {
                if (cityBean.getChooseBeanList() == null) {
                    continue;
                }
                for (ChooseBean areaBean : cityBean.getChooseBeanList()) {
                    areaBean.setSelected(false);
                }
            }
        }
        majorItemAdapter.notifyDataSetChanged();
        setTotal();
    }

    /**
     * Sets the label to "已选 N 个" with the number N passed to highlightKeyword along with colour
     * #E92F2D and the value 14.
     */
    private void setTotal() {
        chooseAlert.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#E92F2D"), 14, SchoolCompareUtils.newBuilderWith("已选 ").append(chooseBeanList.size()).append(" 个").toString(), String.valueOf(chooseBeanList.size())));
    }

    /**
     * Does nothing when the window is not showing.
     */
    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * Builds fresh SelectMajorBean, MajorTypeDetail and ChooseBean objects that carry the caller's
     * names and selected flags. Clicks inside the popup then change only these new objects until
     * confirm hands them back. Null detail or choice lists in the source become empty lists.
     */
    public void setDataSource(List<SelectMajorBean> majorBeanList) {
        List<SelectMajorBean> provinceBeans = new ArrayList<>();
        for (SelectMajorBean majorBean : majorBeanList) {
            SelectMajorBean provinceBean = new SelectMajorBean();
            provinceBean.setSelected(majorBean.isSelected());
            provinceBean.setMajorType(majorBean.getMajorType());
            List<SelectMajorBean.MajorTypeDetail> cityBeanList = new ArrayList<>();
            if (majorBean.getMajorTypeDetails() != null) {
                for (SelectMajorBean.MajorTypeDetail c : majorBean.getMajorTypeDetails()) {
                    SelectMajorBean.MajorTypeDetail cityBean = new SelectMajorBean.MajorTypeDetail();
                    cityBean.setSelected(c.isSelected());
                    cityBean.setTypeDetail(c.getTypeDetail());
                    cityBean.setMajorNames(c.getMajorNames());
                    List<ChooseBean> chooseBeans = new ArrayList<>();
                    if (c.getChooseBeanList() != null) {
                        for (ChooseBean areaBean : c.getChooseBeanList()) {
                            ChooseBean majorDetailsDTOS = new ChooseBean();
                            majorDetailsDTOS.setSelected(areaBean.isSelected());
                            majorDetailsDTOS.setName(areaBean.getName());
                            chooseBeans.add(majorDetailsDTOS);
                        }
                    }
                    cityBean.setChooseBeanList(chooseBeans);
                    cityBeanList.add(cityBean);
                }
            }
            provinceBean.setMajorTypeDetails(cityBeanList);
            provinceBeans.add(provinceBean);
        }

        // The lower lists are cleared first, so they stay empty unless a selected type is found
        // below.
        majorTypeAdapter.setData(provinceBeans);
        typeRecycler.scrollToPosition(0);
        majorGroupAdapter.setData(new ArrayList<>());
        majorItemAdapter.setData(new ArrayList<>());

        // Only the first type flagged as selected fills the group list, and within it only the
        // first flagged group fills the major list; with no flagged type, both lists stay empty.
        for (SelectMajorBean provinceBean : provinceBeans) {
            if (provinceBean.isSelected()) {
                majorGroupAdapter.setData(provinceBean.getMajorTypeDetails());
                groupRecycler.scrollToPosition(0);
                if (provinceBean.getMajorTypeDetails() == null) {
                    break;
                }
                for (SelectMajorBean.MajorTypeDetail cityBean : provinceBean.getMajorTypeDetails()) {
                    if (cityBean.isSelected()) {
                        majorItemAdapter.setData(cityBean.getChooseBeanList());
                        majorRecycler.scrollToPosition(0);
                        break;
                    }
                }
                break;
            }
        }
        // The pick list and count are rebuilt from the copied flags, so preselected majors show in
        // the count as soon as the data is set.
        compareTotal();
    }

    public void showAsDropDown(View view) {
        if (build != null) {
            build.showAsDropDown(view);
        }
    }

    /**
     * Implemented by the caller: confirm receives the edited tree, and dismissPop runs from the
     * window's dismiss listener.
     */
    public interface SelectCallBack {

        void confirm(List<SelectMajorBean> majorBeans);

        void dismissPop();
    }
}

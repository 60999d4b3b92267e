/*
 * Shows a popup of school filters in four groups, each a three-column grid of selectable names,
 * with a title above each group. setDataSource turns the option lists from schoolParams into
 * ChooseBean rows and preselects the names already chosen. It hides any group that has no options.
 * Tapping an item toggles it: the level group allows one choice, the other three allow several.
 * The left button clears every selection, and the right button sends the selected names of each
 * group to the callback and closes the popup. Every dismissal also notifies the callback. Typical
 * use is to construct it, call setDataSource, then call showAsDropDown.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.ChooseProvinceDialogAdapter;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.decoration.ObWalletDecoration;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.ChooseBean;

import java.util.ArrayList;
import java.util.List;

public class VolunteerSchoolTypePopupWindow {
    /**
     * May be null; if so, the right button does nothing at all (the popup stays open) and
     * dismissal notifies no one.
     */
    private final SelectCallBack selectCallBack;
    private final CommonPopupWindow build;
    private final RecyclerView levelRecycler;
    private final RecyclerView natureRecycler;
    private final RecyclerView featureRecycler;
    private final RecyclerView typeRecycler;
    /**
     * These four lists are kept for the popup's lifetime: setDataSource clears and refills them on
     * each call, then passes them to the matching adapter.
     */
    private final List<ChooseBean> levelDataList = new ArrayList<>();
    private final List<ChooseBean> natureDataList = new ArrayList<>();
    private final List<ChooseBean> featureDataList = new ArrayList<>();
    private final List<ChooseBean> typeDataList = new ArrayList<>();
    private final ChooseProvinceDialogAdapter levelAdapter;
    private final ChooseProvinceDialogAdapter natureAdapter;
    private final ChooseProvinceDialogAdapter featureAdapter;
    private final ChooseProvinceDialogAdapter typeAdapter;
    private final TextView levelTitle;
    private final TextView natureTitle;
    private final TextView featureTitle;
    private final TextView typeTitle;

    /**
     * h is the fraction of the screen height given to the content area, so for example 0.6 on a
     * 2000px-high display gives 1200px.
     */
    public VolunteerSchoolTypePopupWindow(Activity context, double h, SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View inflate = LayoutInflater.from(context).inflate(R.layout.window_volunteer_school_type_popup, null);
        build = new CommonPopupWindow.Builder(context)
                .setView(inflate)
                .build();
        // Tapping view_null closes the popup; the dismiss listener registered below then calls
        // selectCallBack.dismissPop.
        inflate.findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        inflate.setFocusableInTouchMode(true);
        LinearLayout contentLayout = inflate.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // The (int) cast truncates, so 0.55 × 1999px = 1099.45 becomes 1099px.
        layoutParams.height = (int) (h * context.getResources().getDisplayMetrics().heightPixels);
        contentLayout.setLayoutParams(layoutParams);

        levelTitle = inflate.findViewById(R.id.level_title);
        levelRecycler = inflate.findViewById(R.id.level_recycler);
        GridLayoutManager levelLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration levelDecoration = new ObWalletDecoration(10, 10);
        levelRecycler.setLayoutManager(levelLayoutManager);
        levelRecycler.addItemDecoration(levelDecoration);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        levelRecycler.setNestedScrollingEnabled(false);
        levelAdapter = new ChooseProvinceDialogAdapter(context, R.layout.adapter_choose_province_dialog);
        levelAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean data, int position) {
                // Makes the level group single-select by matching names. If A is selected and B is
                // tapped, A becomes false and B true. Tapping B again sets B false, leaving
                // nothing selected. Two rows with the same name would toggle together.
                for (ChooseBean datum : levelAdapter.getData()) {
                    if (TextUtils.equals(data.getName(), datum.getName())) {
                        datum.setSelected(!datum.isSelected());
                    } else {
                        // 单选
                        datum.setSelected(false);
                    }
                }
                // Refreshes the whole list because up to two rows change on one tap.
                levelAdapter.notifyDataSetChanged();
            }
        });
        levelRecycler.setAdapter(levelAdapter);

        natureTitle = inflate.findViewById(R.id.nature_title);
        natureRecycler = inflate.findViewById(R.id.nature_recycler);
        GridLayoutManager natureLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration natureDecoration = new ObWalletDecoration(10, 10);
        natureRecycler.setLayoutManager(natureLayoutManager);
        natureRecycler.addItemDecoration(natureDecoration);
        natureRecycler.setNestedScrollingEnabled(false);
        natureAdapter = new ChooseProvinceDialogAdapter(context, R.layout.adapter_choose_province_dialog);
        natureAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean data, int position) {
                // Nature is multi-select: only the tapped row flips, and the other rows keep their
                // state.
                data.setSelected(!data.isSelected());
                natureAdapter.notifyDataSetChanged();
            }
        });
        natureRecycler.setAdapter(natureAdapter);

        featureTitle = inflate.findViewById(R.id.feature_title);
        featureRecycler = inflate.findViewById(R.id.feature_recycler);
        GridLayoutManager featureLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration featureDecoration = new ObWalletDecoration(10, 10);
        featureRecycler.setLayoutManager(featureLayoutManager);
        featureRecycler.addItemDecoration(featureDecoration);
        featureRecycler.setNestedScrollingEnabled(false);
        featureAdapter = new ChooseProvinceDialogAdapter(context, R.layout.adapter_choose_province_dialog);
        featureAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean data, int position) {
                // Feature is multi-select in the same way as nature.
                data.setSelected(!data.isSelected());
                featureAdapter.notifyDataSetChanged();
            }
        });
        featureRecycler.setAdapter(featureAdapter);

        typeTitle = inflate.findViewById(R.id.type_title);
        typeRecycler = inflate.findViewById(R.id.type_recycler);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration typeDecoration = new ObWalletDecoration(10, 10);
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeRecycler.addItemDecoration(typeDecoration);
        typeRecycler.setNestedScrollingEnabled(false);
        typeAdapter = new ChooseProvinceDialogAdapter(context, R.layout.adapter_choose_province_dialog);
        typeAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean data, int position) {
                // Type is multi-select in the same way as nature.
                data.setSelected(!data.isSelected());
                typeAdapter.notifyDataSetChanged();
            }
        });
        typeRecycler.setAdapter(typeAdapter);

        ((TextView) inflate.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all four groups in place without closing the popup or calling the
                // callback; the cleared state reaches the caller only when the right button is
                // pressed.
                for (ChooseBean datum : levelAdapter.getData()) {
                    datum.setSelected(false);
                }
                levelAdapter.notifyDataSetChanged();
                for (ChooseBean chooseBean : natureAdapter.getData()) {
                    chooseBean.setSelected(false);
                }
                natureAdapter.notifyDataSetChanged();
                for (ChooseBean chooseBean : featureAdapter.getData()) {
                    chooseBean.setSelected(false);
                }
                featureAdapter.notifyDataSetChanged();
                for (ChooseBean chooseBean : typeAdapter.getData()) {
                    chooseBean.setSelected(false);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        ((TextView) inflate.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole confirm path, including the dismiss, is skipped when no callback was
                // supplied.
                if (VolunteerSchoolTypePopupWindow.this.selectCallBack != null) {
                    // Names are collected in adapter order, and a group with no selection yields
                    // an empty list rather than null.
                    ArrayList<String> level = new ArrayList<>();
                    for (ChooseBean datum : levelAdapter.getData()) {
                        if (datum.isSelected()) {
                            level.add(datum.getName());
                        }
                    }
                    ArrayList<String> nature = new ArrayList<>();
                    for (ChooseBean datum : natureAdapter.getData()) {
                        if (datum.isSelected()) {
                            nature.add(datum.getName());
                        }
                    }
                    ArrayList<String> feature = new ArrayList<>();
                    for (ChooseBean datum : featureAdapter.getData()) {
                        if (datum.isSelected()) {
                            feature.add(datum.getName());
                        }
                    }
                    ArrayList<String> type = new ArrayList<>();
                    for (ChooseBean datum : typeAdapter.getData()) {
                        if (datum.isSelected()) {
                            type.add(datum.getName());
                        }
                    }
                    // confirm runs before dismiss, so the caller always gets confirm first and
                    // then dismissPop from the dismiss listener.
                    VolunteerSchoolTypePopupWindow.this.selectCallBack.confirm(level, nature, feature, type);
                    build.dismiss();
                }
            }
        });

        // Covers every way of closing: view_null, the right button, dismissPop() below, and the
        // popup's own dismissal.
        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (VolunteerSchoolTypePopupWindow.this.selectCallBack != null) {
                    VolunteerSchoolTypePopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setDataSource(BasicsInfoBean.SchoolParams schoolParams, List<String> level, List<String> nature, List<String> feature, List<String> typeSchool) {
        // A null argument returns at once, leaving the previous rows, selections and visibility
        // unchanged.
        if (schoolParams == null) {
            return;
        }
        // Clearing first keeps repeated calls from appending duplicate rows to the earlier data.
        levelDataList.clear();
        natureDataList.clear();
        featureDataList.clear();
        typeDataList.clear();
        if (schoolParams.getLevels() != null) {
            for (String s : schoolParams.getLevels()) {
                ChooseBean data = new ChooseBean();
                data.setName(s);
                // A row is preselected when its name appears in the caller's list. For example,
                // levels [X, Y] with level [Y] marks only Y. The matching caller list must be
                // non-null whenever the schoolParams list is non-null, because contains is called
                // on it.
                data.setSelected(level.contains(s));
                levelDataList.add(data);
            }
        }
        if (schoolParams.getNatures() != null) {
            for (String s : schoolParams.getNatures()) {
                ChooseBean data = new ChooseBean();
                data.setName(s);
                data.setSelected(nature.contains(s));
                natureDataList.add(data);
            }
        }
        if (schoolParams.getFeatures() != null) {
            for (String s : schoolParams.getFeatures()) {
                ChooseBean data = new ChooseBean();
                data.setName(s);
                data.setSelected(feature.contains(s));
                featureDataList.add(data);
            }
        }
        if (schoolParams.getTypes() != null) {
            for (String s : schoolParams.getTypes()) {
                ChooseBean data = new ChooseBean();
                data.setName(s);
                data.setSelected(typeSchool.contains(s));
                typeDataList.add(data);
            }
        }

        // An empty group is hidden completely, title and grid together, and its adapter is cleared
        // so no stale rows remain.
        if (levelDataList.isEmpty()) {
            levelAdapter.clearData();
            levelTitle.setVisibility(View.GONE);
            levelRecycler.setVisibility(View.GONE);
        } else {
            // setData receives levelDataList itself, so row selection toggled by clicks is read
            // back through levelAdapter.getData() on confirm.
            levelAdapter.setData(levelDataList);
            levelTitle.setVisibility(View.VISIBLE);
            levelRecycler.setVisibility(View.VISIBLE);
        }

        // Nature follows the same show-or-hide rule as level.
        if (natureDataList.isEmpty()) {
            natureAdapter.clearData();
            natureTitle.setVisibility(View.GONE);
            natureRecycler.setVisibility(View.GONE);
        } else {
            natureAdapter.setData(natureDataList);
            natureTitle.setVisibility(View.VISIBLE);
            natureRecycler.setVisibility(View.VISIBLE);
        }

        // Feature follows the same show-or-hide rule as level.
        if (featureDataList.isEmpty()) {
            featureAdapter.clearData();
            featureTitle.setVisibility(View.GONE);
            featureRecycler.setVisibility(View.GONE);
        } else {
            featureAdapter.setData(featureDataList);
            featureTitle.setVisibility(View.VISIBLE);
            featureRecycler.setVisibility(View.VISIBLE);
        }

        // Type follows the same show-or-hide rule as level.
        if (typeDataList.isEmpty()) {
            typeAdapter.clearData();
            typeTitle.setVisibility(View.GONE);
            typeRecycler.setVisibility(View.GONE);
        } else {
            typeAdapter.setData(typeDataList);
            typeTitle.setVisibility(View.VISIBLE);
            typeRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter is the anchor view the popup drops below, not the popup's own layout.
     */
    public void showAsDropDown(View inflate) {
        // build is final and set in the constructor, so this check never fails after construction.
        if (build != null) {
            build.showAsDropDown(inflate);
        }
    }

    /**
     * Closing through this method still fires the dismiss listener, so the callback's dismissPop
     * runs here too.
     */
    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * Receives the popup's results; both methods run on the thread that handles the popup's clicks
     * and dismissal.
     */
    public interface SelectCallBack {
        /**
         * Each list holds the selected names of one group in display order. level holds at most
         * one name when it comes from taps, but may hold more if several were preselected by
         * setDataSource.
         */
        void confirm(List<String> level, List<String> nature, List<String> feature, List<String> type);

        /**
         * Called on every dismissal, including the one that follows confirm.
         */
        void dismissPop();
    }
}

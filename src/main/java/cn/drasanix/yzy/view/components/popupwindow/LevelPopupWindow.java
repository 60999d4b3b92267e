/*
 * Presents a filter popup with three tappable grids, of three columns each, for levels, natures
 * and features, seeded from a SchoolParams object. setDataSource builds one ChooseBean list per
 * section, marks as selected the names already in the caller's lists, and hides any section that
 * ends up empty. The level grid keeps at most one item selected by name, while the nature and
 * feature grids allow any number. The left button clears every selection in place. The right
 * button gathers each section's selected names, in grid order, into SelectCallBack.confirm and
 * then closes the popup, and every dismissal reports through SelectCallBack.dismissPop.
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

public class LevelPopupWindow {
    /**
     * Backing lists reused across setDataSource calls. Each call clears and refills them, then
     * hands them to the adapters.
     */
    private final List<ChooseBean> levelDataList = new ArrayList<>();
    private final List<ChooseBean> natureDataList = new ArrayList<>();
    private final List<ChooseBean> featureDataList = new ArrayList<>();

    private final ChooseProvinceDialogAdapter levelAdapter;
    private final ChooseProvinceDialogAdapter natureAdapter;
    private final ChooseProvinceDialogAdapter featureAdapter;

    private final RecyclerView levelRecycler;
    private final RecyclerView natureRecycler;
    private final RecyclerView featureRecycler;

    private final TextView levelTitle;
    private final TextView natureTitle;
    private final TextView featureTitle;

    private final CommonPopupWindow build;
    private final SelectCallBack selectCallBack;

    public LevelPopupWindow(Activity activity, double viewHeight, SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View mView = LayoutInflater.from(activity).inflate(R.layout.window_level_popup, null);
        build = new CommonPopupWindow.Builder(activity)
                .setView(mView)
                .build();
        // Tapping the area outside the content layout closes the popup without confirming.
        mView.findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        mView.setFocusableInTouchMode(true);
        LinearLayout contentLayout = mView.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Height is the given fraction of screen height, with no fallback. On a 2000 px screen,
        // 0.6 gives 1200 px, while 0 gives a zero-height content area.
        layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * viewHeight);
        contentLayout.setLayoutParams(layoutParams);

        levelTitle = mView.findViewById(R.id.level_title);
        levelRecycler = mView.findViewById(R.id.level_recycler);
        // Three columns per row, so seven items fill three rows.
        GridLayoutManager levelRecyclerLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration levelObWalletDecoration = new ObWalletDecoration(10.0F, 10.0F);
        levelRecycler.setLayoutManager(levelRecyclerLayoutManager);
        levelRecycler.addItemDecoration(levelObWalletDecoration);
        levelAdapter = new ChooseProvinceDialogAdapter(activity, R.layout.adapter_choose_province_dialog);
        levelAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean chooseBean, int position) {
                // Single-choice toggle matched by name: the tapped name flips and every other item
                // is cleared. With A selected and B not, tapping B leaves only B selected, and
                // tapping B again leaves none. Items sharing the tapped name all flip together.
                List<ChooseBean> data = levelAdapter.getData();
                for (ChooseBean bean : data) {
                    if (TextUtils.equals(chooseBean.getName(), bean.getName())) {
                        bean.setSelected(!bean.isSelected());
                    } else {
                        bean.setSelected(false);
                    }
                }
                // A full refresh is needed because any row's state may have changed, not only the
                // tapped one.
                levelAdapter.notifyDataSetChanged();
            }
        });
        levelRecycler.setAdapter(levelAdapter);

        natureTitle = mView.findViewById(R.id.nature_title);
        natureRecycler = mView.findViewById(R.id.nature_recycler);
        GridLayoutManager natureRecyclerLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration natureObWalletDecoration = new ObWalletDecoration(10.0F, 10.0F);
        natureRecycler.setLayoutManager(natureRecyclerLayoutManager);
        natureRecycler.addItemDecoration(natureObWalletDecoration);
        natureAdapter = new ChooseProvinceDialogAdapter(activity, R.layout.adapter_choose_province_dialog);
        natureAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean chooseBean, int position) {
                // Multi-choice: only the tapped item flips, and the others keep their state.
                chooseBean.setSelected(!chooseBean.isSelected());
                natureAdapter.notifyDataSetChanged();
            }
        });
        natureRecycler.setAdapter(natureAdapter);

        featureTitle = mView.findViewById(R.id.feature_title);
        featureRecycler = mView.findViewById(R.id.feature_recycler);
        GridLayoutManager featureRecyclerLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        ObWalletDecoration featureObWalletDecoration = new ObWalletDecoration(10.0F, 10.0F);
        featureRecycler.setLayoutManager(featureRecyclerLayoutManager);
        featureRecycler.addItemDecoration(featureObWalletDecoration);
        featureAdapter = new ChooseProvinceDialogAdapter(activity, R.layout.adapter_choose_province_dialog);
        featureAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean chooseBean, int position) {
                chooseBean.setSelected(!chooseBean.isSelected());
                featureAdapter.notifyDataSetChanged();
            }
        });
        featureRecycler.setAdapter(featureAdapter);

        TextView left = mView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the selection flags and redraws. It neither calls the callback
                // nor closes the popup, so the caller's filter stays unchanged until the right
                // button is pressed.
                List<ChooseBean> levels = levelAdapter.getData();
                for (ChooseBean bean : levels) {
                    bean.setSelected(false);
                }
                levelAdapter.notifyDataSetChanged();
                List<ChooseBean> natures = natureAdapter.getData();
                for (ChooseBean bean : natures) {
                    bean.setSelected(false);
                }
                natureAdapter.notifyDataSetChanged();
                List<ChooseBean> features = featureAdapter.getData();
                for (ChooseBean bean : features) {
                    bean.setSelected(false);
                }
                featureAdapter.notifyDataSetChanged();
            }
        });
        TextView right = mView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the tap does nothing and the popup stays open.
                if (LevelPopupWindow.this.selectCallBack != null) {
                    // Each list holds the names of selected items in adapter order and may be
                    // empty. A reset followed by this button confirms three empty lists.
                    List<String> levels = new ArrayList<>();
                    for (ChooseBean bean : levelAdapter.getData()) {
                        if (bean.isSelected()) {
                            levels.add(bean.getName());
                        }
                    }
                    List<String> natures = new ArrayList<>();
                    for (ChooseBean bean : natureAdapter.getData()) {
                        if (bean.isSelected()) {
                            natures.add(bean.getName());
                        }
                    }
                    List<String> features = new ArrayList<>();
                    for (ChooseBean bean : featureAdapter.getData()) {
                        if (bean.isSelected()) {
                            features.add(bean.getName());
                        }
                    }
                    // confirm runs before dismiss, so the caller receives the selections before
                    // dismissPop is reported.
                    LevelPopupWindow.this.selectCallBack.confirm(levels, natures, features);
                    build.dismiss();
                }
            }
        });

        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (LevelPopupWindow.this.selectCallBack != null) {
                    LevelPopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    /**
     * The isShowing check makes a call on a closed popup do nothing.
     */
    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * Rebuilds all three sections from params, and a null params leaves the current content
     * untouched. The three name lists only mark preselection. Each must be non-null whenever the
     * matching params list has entries, since contains is called on it.
     */
    public void setDataSource(BasicsInfoBean.SchoolParams params, List<String> levels, List<String> natures, List<String> features) {
        if (params == null) return;
        levelDataList.clear();
        natureDataList.clear();
        featureDataList.clear();
        // A null list from params yields an empty section, which is hidden below.
        if (params.getLevels() != null) {
            for (String level : params.getLevels()) {
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setName(level);
                // Preselection is by exact name: levels ["A"] with params levels ["A","B"] leaves
                // A selected and B not.
                chooseBean.setSelected(levels.contains(level));
                levelDataList.add(chooseBean);
            }
        }
        if (params.getNatures() != null) {
            for (String nature : params.getNatures()) {
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setName(nature);
                chooseBean.setSelected(natures.contains(nature));
                natureDataList.add(chooseBean);
            }
        }
        if (params.getFeatures() != null) {
            for (String feature : params.getFeatures()) {
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setName(feature);
                chooseBean.setSelected(features.contains(feature));
                featureDataList.add(chooseBean);
            }
        }

        // An empty section clears its adapter and hides both its title and grid, so items from an
        // earlier load don't linger. A non-empty section is made visible again.
        if (levelDataList.isEmpty()) {
            levelAdapter.clearData();
            levelTitle.setVisibility(View.GONE);
            levelRecycler.setVisibility(View.GONE);
        } else {
            levelAdapter.setData(levelDataList);
            levelTitle.setVisibility(View.VISIBLE);
            levelRecycler.setVisibility(View.VISIBLE);
        }

        if (natureDataList.isEmpty()) {
            natureAdapter.clearData();
            natureTitle.setVisibility(View.GONE);
            natureRecycler.setVisibility(View.GONE);
        } else {
            natureAdapter.setData(natureDataList);
            natureTitle.setVisibility(View.VISIBLE);
            natureRecycler.setVisibility(View.VISIBLE);
        }

        if (featureDataList.isEmpty()) {
            featureAdapter.clearData();
            featureTitle.setVisibility(View.GONE);
            featureRecycler.setVisibility(View.GONE);
        } else {
            featureAdapter.setData(featureDataList);
            featureTitle.setVisibility(View.VISIBLE);
            featureRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only displays the popup; call setDataSource first so the grids have content.
     */
    public void showAsDropDown(View view) {
        if (build != null) {
            build.showAsDropDown(view);
        }
    }

    /**
     * confirm receives the selected names per section. dismissPop is called on every dismissal,
     * including the one after confirm.
     */
    public interface SelectCallBack {
        void confirm(List<String> levels, List<String> natures, List<String> features);

        void dismissPop();
    }
}

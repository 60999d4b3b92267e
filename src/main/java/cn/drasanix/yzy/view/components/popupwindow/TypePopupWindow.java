/*
 * Shows a popup with a three-column grid of type names that toggle independently; the left button
 * clears them all and the right button sends the selected names to the callback. setDataSource
 * fills the grid by turning the school's type strings into ChooseBean items and pre-checking those
 * found in selectTypes. Closing the window notifies the callback through its dismiss listener.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.Activity;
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

public class TypePopupWindow {
    private final CommonPopupWindow build;
    private final ChooseProvinceDialogAdapter typeAdapter;
    private final TypePopupWindow.SelectCallBack selectCallBack;
    /**
     * Backing list reused across calls: setDataSource clears and refills it before handing it to
     * the adapter.
     */
    private final List<ChooseBean> typeDataList = new ArrayList<>();

    public TypePopupWindow(Activity activity, TypePopupWindow.SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.window_type_popup, null, false);

        build = new CommonPopupWindow.Builder(activity).setView(view).build();
        view.findViewById(R.id.view_null).setOnClickListener(view1 -> build.dismiss());

        view.setFocusableInTouchMode(true);
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Content is fixed to half the screen height; for example, 1200px on a 2400px display.
        layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5);
        contentLayout.setLayoutParams(layoutParams);

        RecyclerView typeRecyclerView = view.findViewById(R.id.type_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        ObWalletDecoration gridDividerItemDecoration = new ObWalletDecoration(10.0f, 10.0f);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        typeRecyclerView.addItemDecoration(gridDividerItemDecoration);
        typeAdapter = new ChooseProvinceDialogAdapter(activity, R.layout.adapter_choose_province_dialog);
        typeAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean bean, int position) {
                // Multi-select: each tap flips only that item.
                bean.setSelected(!bean.isSelected());
                typeAdapter.notifyDataSetChanged();
            }
        });
        typeRecyclerView.setAdapter(typeAdapter);

        TextView leftTextView = view.findViewById(R.id.left);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every check, but nothing is reported until the right button is pressed.
                for (ChooseBean provinceBean : typeAdapter.getData()) {
                    provinceBean.setSelected(false);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        TextView rightTextView = view.findViewById(R.id.right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are collected in grid order, which keeps the order of types from
                // schoolParams. Building the list and closing the window happen only when a
                // callback exists.
                if (TypePopupWindow.this.selectCallBack!=null){
                    List<String> stringList = new ArrayList<>();
                    for (ChooseBean provinceBean : typeAdapter.getData()) {
                        if (provinceBean.isSelected()) {
                            stringList.add(provinceBean.getName());
                        }
                    }
                    TypePopupWindow.this.selectCallBack.confirm(stringList);
                    build.dismiss();
                }
            }
        });

        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectCallBack!=null){
                    TypePopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    public void setDataSource(BasicsInfoBean.SchoolParams schoolParams,List<String> selectTypes) {
        // A null schoolParams leaves the previous items in place, while null types gives an empty
        // grid. Matching against selectTypes is exact string equality, and a repeated type string
        // yields two items.
        if (schoolParams==null){
            return;
        }
        typeDataList.clear();
        if (schoolParams.getTypes()!=null){
            for (String type : schoolParams.getTypes()) {
                ChooseBean chooseBean = new ChooseBean();
                chooseBean.setName(type);
                chooseBean.setSelected(selectTypes.contains(type));
                typeDataList.add(chooseBean);
            }
        }
        typeAdapter.setData(typeDataList);
    }


    public void showAsDropDown(View view) {
        if (build != null) {
            build.showAsDropDown(view);
        }
    }

    public interface SelectCallBack {

        void confirm(List<String> types);

        void dismissPop();
    }

}

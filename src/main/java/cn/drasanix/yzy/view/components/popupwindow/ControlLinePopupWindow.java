/*
 * Shows a single-choice list of ChooseBean items in a popup whose height is a fraction of the
 * screen height. The constructor builds the view and wires its clicks once. setDataSource then
 * fills the list, and showAsDropDown displays it under an anchor view. Tapping a row hands that
 * bean to SelectCallBack.confirm and then closes the popup. Closing it by any route reports back
 * through SelectCallBack.dismissPop, via the dismiss listener set at the end of the constructor.
 */
package cn.drasanix.yzy.view.components.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.ControlLinePopAdapter;
import cn.drasanix.yzy.bean.ChooseBean;

import java.util.List;

public class ControlLinePopupWindow {
    private ControlLinePopAdapter controlLinePopAdapter;
    private final CommonPopupWindow build;
    private final SelectCallBack selectCallBack;

    public ControlLinePopupWindow(Activity activity, double viewHeight, SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
        View mView = LayoutInflater.from(activity).inflate(R.layout.popup_window_control_line, null);
        build = new CommonPopupWindow.Builder(activity)
                .setView(mView)
                .build();
        // Tapping the area outside the content layout closes the popup without confirming
        // anything.
        mView.findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        mView.setFocusableInTouchMode(true);
        LinearLayout contentLayout = mView.findViewById(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // viewHeight is a fraction of the screen height, and zero or below falls back to half. On
        // a 2000 px tall screen, 0.6 gives 1200 px and 0 gives 1000 px.
        if (viewHeight > 0) {
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * viewHeight);
        } else {
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5);
        }
        contentLayout.setLayoutParams(layoutParams);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        controlLinePopAdapter = new ControlLinePopAdapter(activity, R.layout.adapter_control_line_pop);
        controlLinePopAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<ChooseBean>() {
            @Override
            public void onItemClick(ChooseBean chooseBean, int position) {
                // With no callback the tap is ignored and the popup stays open. Otherwise the bean
                // is confirmed before the popup is dismissed.
                if (ControlLinePopupWindow.this.selectCallBack != null) {
                    ControlLinePopupWindow.this.selectCallBack.confirm(chooseBean);
                    build.dismiss();
                }
            }
        });
        recyclerView.setAdapter(controlLinePopAdapter);
        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ControlLinePopupWindow.this.selectCallBack != null) {
                    ControlLinePopupWindow.this.selectCallBack.dismissPop();
                }
            }
        });
    }

    /**
     * The isShowing check makes a call on an already closed popup do nothing.
     */
    public void dismissPop() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    /**
     * Replaces the rows the adapter shows; the adapter exists from construction, so this can be
     * called before or after showing.
     */
    public void setDataSource(List<ChooseBean> dataSource) {
        controlLinePopAdapter.setData(dataSource);
    }

    public void showAsDropDown(View anchor) {
        if (build != null) {
            build.showAsDropDown(anchor);
        }
    }

    public interface SelectCallBack {
        void confirm(ChooseBean bean);

        void dismissPop();
    }
}

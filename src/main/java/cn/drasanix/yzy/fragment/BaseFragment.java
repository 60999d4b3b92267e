/*
 * Base class for the app's fragments: it wraps each subclass layout in a shared page containing a
 * common title bar, then hands control back through abstract hooks. The lifecycle fixes the order:
 * onAttach stores the context, onCreateView builds the views and calls initView, and
 * onActivityCreated calls initData afterwards, so initData can rely on views that already exist.
 * Title-bar callbacks finish the host activity or show a toast, and a single loading dialog is
 * created lazily and reused.
 */
package cn.drasanix.yzy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.LoadingDialog;
import cn.drasanix.yzy.view.components.titlebar.CommonTitle;

/**
 * Fragment 的基类
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener, CommonTitle.OnListener {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context mContext;
    public FrameLayout frameLayout;
    private View rootView;
    private View fragmentView;
    public ImageView backBaseIv;
    public TextView backBaseTv;
    public TextView titleBasetv;
    public ImageView moreBaseIv;
    public CommonTitle commonTitle;
    //加载框
    private LoadingDialog loadingDialog;
    private ConstraintLayout titleBarLayout;
    private CommonDialog loadingCommonDialog;


    /**
     * 返回当前布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fagment_base, container, false);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.base_content_fl);
        // With attachToRoot set to true, inflate returns the root passed in, so this holds
        // frameLayout rather than the subclass layout's own root view.
        fragmentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), frameLayout, true);
        commonTitle = rootView.findViewById(R.id.base_common_title);
        titleBasetv = commonTitle.findViewById(R.id.title_bar_title_tv);
        backBaseIv = commonTitle.findViewById(R.id.title_bar_back_iv);
        backBaseTv = commonTitle.findViewById(R.id.title_bar_back_tv);
        moreBaseIv = commonTitle.findViewById(R.id.title_bar_more_iv);
        titleBarLayout = commonTitle.findViewById(R.id.title_bar_layout);
        titleBasetv.setText(getTitleText());
        commonTitle.setOnListener(this);

        // Both back controls start hidden, and a subclass can make them visible in initView.
        backBaseIv.setVisibility(View.GONE);
        backBaseTv.setVisibility(View.GONE);


        if (isHideTitle()) {
            commonTitle.setVisibility(View.GONE);
        } else {
            commonTitle.setVisibility(View.VISIBLE);
        }

        StatusBarUtils mStatusBarUtils = new StatusBarUtils(getActivity());
        // Passes the title bar layout to StatusBarUtils with a height of 50dp.
        mStatusBarUtils.adjustViewHeightDp(titleBarLayout, 50.0F);

        // Runs before onActivityCreated, so a subclass sees its views here before initData is
        // called.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    /**
     * 返回标题文字
     */
    public abstract String getTitleText();

    /**
     * 是否隐藏标题
     */
    public abstract boolean isHideTitle();

    /**
     * 数据处理
     */
    public abstract void initData();

    /**
     * 初始化视图和事件
     */
    public abstract void initView(View view);

    @Override
    public void onDestroy() {
        super.onDestroy();
        //将已经显示的弹窗消除
        if (loadingCommonDialog != null && loadingCommonDialog.getDialog() != null && loadingCommonDialog.getDialog().isShowing()) {
            loadingCommonDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMoreListener() {
        Toast.makeText(mContext,"点击更多",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackIvListener() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onBackTvListener() {
        getActivity().finish();
    }


    /**
     * 显示加载
     */
    public void showLoading() {
        // Created once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.style.Custom_Progress);
        }
        loadingDialog.show(getActivity());
    }

    /**
     * 取消加载
     */
    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss(getActivity());
        }
    }
}

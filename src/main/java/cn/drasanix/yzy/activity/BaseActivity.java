/*
 * Base screen that wraps every subclass layout in a shared frame under a common title bar.
 * onCreate registers the activity in ActivityUtil's stack, inflates the subclass layout into the
 * content frame and wires the title views. It then calls initView and initData, so subclasses can
 * reach both their own views and the title fields in those hooks. While BaseApplication.isInitInfo
 * is false, each activity created also fetches and caches the basics info and start-up config.
 * onDestroy removes the stack entry, drops pending handler messages and dismisses the loading
 * dialog.
 */
package cn.drasanix.yzy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.BasicsInfoBean;
import cn.drasanix.yzy.bean.StartUpBean;
import cn.drasanix.yzy.net.request.InfoRequest;
import cn.drasanix.yzy.net.request.StartUpRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.view.components.dialog.LoadingDialog;
import cn.drasanix.yzy.view.components.permission.XXPermissionsUtils;
import cn.drasanix.yzy.view.components.titlebar.CommonTitle;

import com.google.gson.Gson;

/**
 * Activity 的基类：公共标题栏 + 内容布局，依次调用 getLayoutId、getTitleText、isHideTitle、initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, CommonTitle.OnListener {

    /**
     * Set at construction, so it is already usable in every hook, including initView and initData.
     */
    public Context mContext = this;
    public FrameLayout frameLayout;
    public ImageView backBaseIv;
    public TextView backBaseTv;
    public TextView titleBasetv;
    public ImageView moreBaseIv;
    public CommonTitle commonTitle;
    public View titleBarRightLayout;
    //加载框
    private LoadingDialog loadingDialog;

    /**
     * 权限说明的顶部提示由XXPermissionsUtils延时发到这里
     */
    public Handler baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only the permission code is handled; any other message is ignored.
            if (msg.what == XXPermissionsUtils.PERMISSION_CODE) {
                XXPermissionsUtils.getInstance(BaseActivity.this).showTopTipAlertDialog();
            }
        }
    };

    /**
     * 返回当前布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 返回标题文字
     */
    public abstract String getTitleText();

    /**
     * 是否隐藏标题
     */
    public abstract boolean isHideTitle();

    /**
     * 初始化视图和事件
     */
    public abstract void initView();

    /**
     * 数据处理
     */
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so an activity stays in the stack from creation
        // until destruction.
        ActivityUtil.getInstance().mActivityStack.add(this);
        setContentView(R.layout.fagment_base);
        frameLayout = findViewById(R.id.base_content_fl);
        // attachToRoot is true, so the subclass views become children of base_content_fl and
        // findViewById in initView reaches them.
        LayoutInflater.from(this).inflate(getLayoutId(), frameLayout, true);
        commonTitle = findViewById(R.id.base_common_title);
        titleBasetv = commonTitle.findViewById(R.id.title_bar_title_tv);
        backBaseIv = commonTitle.findViewById(R.id.title_bar_back_iv);
        backBaseTv = commonTitle.findViewById(R.id.title_bar_back_tv);
        moreBaseIv = commonTitle.findViewById(R.id.title_bar_more_iv);
        titleBarRightLayout = commonTitle.findViewById(R.id.title_bar_layout);
        // A null title from getTitleText simply shows as empty text.
        titleBasetv.setText(getTitleText());
        commonTitle.setOnListener(this);
        // The back text and more icon start hidden; setMoreImage is the way to bring the icon
        // back.
        backBaseTv.setVisibility(View.GONE);
        moreBaseIv.setVisibility(View.GONE);
        // isHideTitle is read only once here, so a later change in its answer has no effect;
        // subclasses hide the bar directly through commonTitle.
        commonTitle.setVisibility(isHideTitle() ? View.GONE : View.VISIBLE);
        new StatusBarUtils(this).adjustViewHeightDp(titleBarRightLayout, 50.0F);
        // Runs before initView and initData, so the requests are already under way when the
        // subclass starts; their results arrive later through the listeners.
        if (!BaseApplication.isInitInfo) {
            initInfo();
        }
        // The subclass hooks come last, after every base field above has been set.
        initView();
        initData();
    }

    /**
     * 请求并缓存基础信息(basics_info)与启动配置(start_up)，登出后重新请求
     */
    private void initInfo() {
        // Set before the requests start, so activities created while they are in flight skip
        // initInfo; only a basics-info failure or parse error clears it again, letting the next
        // activity retry.
        BaseApplication.isInitInfo = true;
        final Context appContext = getApplicationContext();
        final Gson gson = new Gson();
        InfoRequest infoRequest = new InfoRequest(appContext);
        infoRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String err, int code) {
                // Clearing the flag makes the next BaseActivity.onCreate request both endpoints
                // again.
                BaseApplication.isInitInfo = false;
            }

            @Override
            public void onSuccess(StringResult result) {
                try {
                    // The response data goes through AesUtil.decrypt before Gson parses it; an
                    // exception from either step lands in the catch below.
                    BasicsInfoBean bean = gson.fromJson(AesUtil.decrypt(result.getData()), BasicsInfoBean.class);
                    // Cached in the app_cache store under the basics_info key through
                    // AppCacheSPUtil.
                    AppCacheSPUtil.putObject(appContext, "app_cache", "basics_info", bean);
                } catch (Exception e) {
                    BaseApplication.isInitInfo = false;
                }
            }
        };
        infoRequest.fetchInfo();
        // The start-up request starts right away without waiting for the first one; its failures
        // leave isInitInfo set, so only the basics info decides whether a retry happens.
        StartUpRequest startUpRequest = new StartUpRequest(appContext);
        startUpRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {
            @Override
            public void onFailed(String err, int code) {
            }

            @Override
            public void onSuccess(StringResult result) {
                try {
                    StartUpBean bean = gson.fromJson(AesUtil.decrypt(result.getData()), StartUpBean.class);
                    AppCacheSPUtil.putObject(appContext, "app_cache", "start_up", bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        startUpRequest.startUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().mActivityStack.remove(this);
        // Drops any delayed permission tip so it cannot show after the activity is gone.
        baseHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
    }

    /**
     * Empty by default; subclasses override it to handle their own views.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackIvListener() {
        finish();
    }

    @Override
    public void onBackTvListener() {
        finish();
    }

    /**
     * Empty by default, so the more icon does nothing unless a subclass overrides this.
     */
    @Override
    public void onMoreListener() {

    }

    /**
     * 标题栏右侧图标
     */
    public void setMoreImage(int resId) {
        // Needs moreBaseIv, so call it from initView or later, never before onCreate has looked up
        // the views.
        moreBaseIv.setImageResource(resId);
        moreBaseIv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        // Created once and reused on later calls; hideLoading does nothing if it was never
        // created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.Custom_Progress);
        }
        loadingDialog.show(this);
    }

    /**
     * 取消加载
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
    }
}

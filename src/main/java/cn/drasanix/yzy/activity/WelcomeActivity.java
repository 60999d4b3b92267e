/*
 * Launch screen that holds the system splash screen and routes the user onward. onCreate installs
 * the splash and calls checkFirstLaunch. If the privacy agreement was accepted earlier, a worker
 * thread calls dispatchNextPage; otherwise the agreement dialog appears after 500 ms and
 * dispatches only on acceptance. dispatchNextPage posts an event to UiHandler, which runs on the
 * main thread, opens the guide, login, grade entry or main screen, then finishes this activity.
 * Declining the agreement closes every tracked activity and ends the process.
 */
package cn.drasanix.yzy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import cn.drasanix.yzy.BaseApplication;
import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.AppInit;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.view.components.agree.AgreeDialog;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper even
     * when the worker thread started by checkFirstLaunch sends them.
     */
    private UiHandler handler;
    private SplashScreen splashScreen;

    private static final int EVENT_MAIN = 1;
    private static final int EVENT_GUIDE = 2;

    public static class UiHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a finished activity alive.
         */
        private final WeakReference<WelcomeActivity> mActivity;

        public UiHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_GUIDE:
                    Intent intent = new Intent(activity, GuideActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case EVENT_MAIN:
                    // A logged-in user with no cached user info, or with an empty province id,
                    // goes to grade entry with is_edit false. Other logged-in users go to the main
                    // screen with a slide transition. A user who is not logged in goes to login.
                    if (AppConfig.getInstance(activity).isLogin()) {
                        //已登录
                        LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo)AppCacheSPUtil.getObject(activity, "app_cache", "user_info");
                        if(userInfo == null || TextUtils.isEmpty(userInfo.getProvinceId())){
                            //判断用户是否已经填写成绩
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(activity, EditGradeActivity.class);
                            loginIntent.putExtra("is_edit", false);
                            activity.startActivity(loginIntent);
                            activity.finish();
                        }else{
                            Intent in = new Intent();
                            in.setClass(activity, MainActivity.class);
                            activity.startActivity(in);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        }
                    } else {
                        //未登录
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(activity, LoginActivity.class);
                        activity.startActivity(loginIntent);
                        activity.finish();
                    }
                    break;
            }
        }
    }


    public void checkFirstLaunch() {
        if (AppConfig.getInstance(this).isAppAgree()) {
            new Thread(new Runnable() {
                public void run() {
                    dispatchNextPage(WelcomeActivity.this);
                }
            }).start();
        } else {
            // This Handler binds to the main looper, so the dialog is built on the main thread
            // half a second later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showPrivacyAgreement(WelcomeActivity.this);
                }
            }, 500);
        }
    }

    /**
     * The guide-choice flag picks the route: when set it sends EVENT_MAIN, when unset EVENT_GUIDE.
     * handler must already exist; onCreate creates it before calling checkFirstLaunch.
     */
    public static void dispatchNextPage(WelcomeActivity activity) {
        if (AppConfig.getInstance(activity).isGuideChoose()) {
            activity.handler.sendEmptyMessage(EVENT_MAIN);
        } else {
            activity.handler.sendEmptyMessage(EVENT_GUIDE);
        }
    }

    public static void showPrivacyAgreement(WelcomeActivity activity) {
        AgreeDialog agreeDialog = new AgreeDialog(activity);
        agreeDialog.setListener(new AgreeDialog.OnCallBackListener() {
            @Override
            public void agreeListener() {
                //用户允许
                AppConfig.getInstance(activity).setAppAgree(true);
                // Initialisation through AppInit runs only after consent, just before routing on.
                AppInit.getInstance(BaseApplication.getAppContext()).init();
                dispatchNextPage(activity);
            }

            @Override
            public void noAgreeListener() {
                //不允许使用
                AppConfig.getInstance(activity).setAppAgree(false);
                try {
                    // The kill attempts are wrapped so that, whatever throws, System.exit in
                    // finally still ends the process.
                    ActivityUtil.getInstance().finishAll();
                    Process.killProcess(Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    System.exit(0);
                }
            }
        });
        // Releases the splash so the dialog can be seen. Without this the splash stays up, since
        // onCreate made the keep condition always true and only this method changes it.
        activity.splashScreen.setKeepOnScreenCondition(() -> false); //允许销毁
        agreeDialog.showAgreeDialog();//显示隐私协议授权提示

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // installSplashScreen has to come before super.onCreate for the SplashScreen library to
        // take over the launch window.
        splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        // If the app already has a task and this instance came from a launcher tap, it finishes at
        // once, so a launcher tap does not restart the welcome flow over the existing screens.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        splashScreen.setKeepOnScreenCondition(() -> true); //不允许销毁
        setContentView(R.layout.activity_welcome);

        StatusBarUtils statusBarUtils = new StatusBarUtils(this);
        statusBarUtils.setColor(Color.parseColor("#FFFFFF"));
        statusBarUtils.applyStatusBarStyle();
        // Registered in the shared stack so that finishAll on decline also closes this activity.
        ActivityUtil.getInstance().mActivityStack.add(this);
        handler = new UiHandler(this);
        checkFirstLaunch();
        Log.e("MainActivity", "statusBarHeight:" + StatusBarUtils.getStatusBarHeight(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the whole consent and routing check.
        checkFirstLaunch();
    }
}

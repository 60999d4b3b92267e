/*
 * Hosts the app's main tabbed screen. initView builds a MainView whose tab clicks call switchTab,
 * and initData runs an update check, then calls initTabs to build the tab list and select the
 * first tab. mFragmentList is shared by initTabs and switchTab. initTabs dereferences tabGetter,
 * so initView must have run before initData or onNewIntent. Back presses use a static flag with a
 * two-second window, so a second press is needed before the activity finishes.
 */
package cn.drasanix.yzy.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.FragmentItem;
import cn.drasanix.yzy.update.CheckUpdateUtil;
import cn.drasanix.yzy.utils.TabSkinSelector;
import cn.drasanix.yzy.view.MainView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_TAB = 0;
    private MainView tabGetter;
    /**
     * Static, so every instance shares the two-press window. A Timer thread clears it, not the
     * main thread.
     */
    private static Boolean isExit = false;
    private List<FragmentItem> mFragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initData() {

        CheckUpdateUtil.getInstance(mContext).checkUpdate(null);
        initTabs();
    }

    @Override
    public void initView() {
        tabGetter = new MainView(new MainView.ITabItemClickListener() {
            @Override
            public void onItemClick(int tabId) {
                switchTab(tabId);
            }
        }, this);
    }

    @Override
    public void onClick(View v) {

    }


    public static Boolean setIsExit(Boolean isExit) {
        MainActivity.isExit = isExit;
        return isExit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press sets the flag and shows a toast asking for another press. A second
            // press before the timer clears the flag reports the process end to the Umeng
            // analytics agent and finishes the activity.
            if (!isExit) {
                setIsExit(true);
                Toast.makeText(this, "再按一次退出高考易志愿", Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                //计时器，两秒后
                timer.schedule(new TimerTask() {
                    public void run() {
                        //两秒后isExit值改为false
                        setIsExit(false);
                    }
                }, 2000);
            } else {
                MobclickAgent.onKillProcess(mContext);
                this.finish();
            }
        }
        // Every key, Back included, returns false here, so the event is reported as not consumed.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tabs are rebuilt and DEFAULT_TAB reselected before setIntent runs, so anything that
        // reads getIntent during initTabs still sees the previous intent.
        initTabs();
        setIntent(intent);
    }


    public final void initTabs() {
        mFragmentList = tabGetter.initTabLayout(getWindow());
        // Selection uses the tabId of the first item, so the list must be non-empty or get(0)
        // throws.
        switchTab(mFragmentList.get(DEFAULT_TAB).getTabHolder().tabId);
    }


    /**
     * Shows the fragment whose tab matches tabId, hides all others and restyles each tab as
     * selected or not. For example, with tabs A, B and C and the tabId of B, A and C are hidden if
     * added, and B is added on first use and shown afterwards. A tabId that matches nothing hides
     * every fragment.
     */
    public final void switchTab(int tabId) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            FragmentItem fragmentItem = mFragmentList.get(i);
            if (fragmentItem.getTabHolder().tabId == tabId) {
                List<FragmentItem> fragmentList = mFragmentList;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Fragments are tagged by class name, so an instance already held by the manager
                // is reused instead of the list's own. Two tabs with the same fragment class would
                // share one tag.
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentList.get(i).getFragment().getClass().getName());
                if (fragment == null) {
                    fragment = fragmentList.get(i).getFragment();
                }

                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
                } else {
                    transaction.show(fragment);
                }
                // commitAllowingStateLoss lets the switch run even after state has been saved. The
                // cost is that the change is lost if the activity is recreated.
                transaction.commitAllowingStateLoss();

                TabSkinSelector.getInstance(this).applyTabSkin(fragmentItem.getTabHolder().tabIcon,fragmentItem.getTabHolder().tabText, fragmentItem.getTabHolder().tabId,true);

            } else {
                TabSkinSelector.getInstance(this).applyTabSkin(fragmentItem.getTabHolder().tabIcon,fragmentItem.getTabHolder().tabText, fragmentItem.getTabHolder().tabId,false);

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentItem.getFragment().getClass().getName());
                if (fragment == null) {
                    fragment = fragmentItem.getFragment();
                }
                if (fragment.isAdded()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Each hidden fragment gets its own transaction, committed separately from the
                    // one that shows the selected fragment.
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}

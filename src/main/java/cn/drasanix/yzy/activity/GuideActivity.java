/*
 * Shows three fixed guide pages in a ViewPager. When the button listener given to the adapter
 * fires, it records through AppConfig that the guide is done and moves on. The next screen depends
 * on the login flag and the cached user info: login, grade entry or the main screen. Every path
 * finishes this activity, so back does not return to the guide.
 */
package cn.drasanix.yzy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.GuideAdapter;
import cn.drasanix.yzy.bean.GuideBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.business.login.EditGradeActivity;
import cn.drasanix.yzy.business.login.LoginActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.utils.AppCacheSPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页的开始按钮记录引导已完成，并按登录状态进入下一页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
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
        ViewPager viewPager = findViewById(R.id.view_pager);
        List<GuideBean> guideList = new ArrayList<>();
        guideList.add(createGuide(R.drawable.icon_yuanxiaoku, "院校库", "全国高校信息一站查询"));
        guideList.add(createGuide(R.drawable.icon_mo_ni_zhi_yuan, "模拟志愿", "按分数位次推荐院校"));
        guideList.add(createGuide(R.drawable.icon_zhiyuanbiao, "志愿表", "生成并管理您的志愿表"));
        viewPager.setAdapter(new GuideAdapter(mContext, guideList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so it is set whichever screen comes next.
                AppConfig.getInstance(mContext).setGuideChoose(true);
                dispatchNextPage();
            }
        }));
    }

    @Override
    public void initData() {
    }

    private GuideBean createGuide(int drawableRes, String title, String subTitle) {
        GuideBean bean = new GuideBean();
        // Passes a null theme, so the drawable is loaded without theme attributes.
        bean.setDrawable(ResourcesCompat.getDrawable(getResources(), drawableRes, null));
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        return bean;
    }

    /**
     * 与启动页相同的分发：未登录 -> 登录；已登录未填成绩 -> 填写成绩；否则 -> 首页
     */
    private void dispatchNextPage() {
        if (AppConfig.getInstance(this).isLogin()) {
            //已登录
            LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(this, "app_cache", "user_info");
            // A missing cached user, or one with no provinceId, counts as no grades entered yet.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getProvinceId())) {
                //判断用户是否已经填写成绩
                Intent loginIntent = new Intent();
                loginIntent.setClass(this, EditGradeActivity.class);
                loginIntent.putExtra("is_edit", false);
                startActivity(loginIntent);
                finish();
            } else {
                Intent in = new Intent();
                in.setClass(this, MainActivity.class);
                startActivity(in);
                finish();
                // Called after startActivity so it applies to this transition; only the
                // main-screen path sets custom animations.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
            }
        } else {
            //未登录
            Intent loginIntent = new Intent();
            loginIntent.setClass(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }
}

/*
 * Shows the about screen: a rounded launcher logo, the current version name, and a marker when a
 * stored required-update version is greater than the installed one. initView binds the views and
 * wires four rows: three open BrowserWebViewActivity with different URLs, and the fourth starts an
 * update check. initData then fills the bound views, so it depends on every field initView sets,
 * including vision and visionIcon.
 */
package cn.drasanix.yzy.business.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.activity.BrowserWebViewActivity;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.update.CheckUpdateUtil;
import cn.drasanix.yzy.utils.AppUtils;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.CornerTransformImageUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.NumberUtil;

/**
 *
 *  类描述：关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private ImageView image;
    private TextView versionName;

    private TextView vision;
    private View visionIcon;

    @Override
    public void initData() {
        // One 10dp radius, converted to pixels, is used for all four corners of both the thumbnail
        // and the main image, so the two requests look the same.
        int roundRadius = DimensUtils.dp2px(mContext, 10);

        // This rounded request is passed to thumbnail() below and is displayed while the main
        // request is still loading.
        RequestBuilder<Drawable> requestBuilder = GlideLoadUtils.buildRoundedCorners(mContext,
                R.drawable.icon_logo_launcher, roundRadius, roundRadius, roundRadius, roundRadius);

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(mContext)
                .load(R.drawable.icon_logo_launcher)
                .placeholder(R.drawable.icon_logo_launcher)
                .error(R.drawable.icon_logo_launcher)
                .apply(options.transform(new CenterCrop(), new CornerTransformImageUtil(roundRadius, roundRadius, roundRadius, roundRadius)))
                .thumbnail(requestBuilder)
                .into(image);


        //显示版本名字
        String version = AppUtils.getVersionName(mContext);
        // For a version name of "1.2.3" this shows "当前版本v 1.2.3"; the vision view below shows the
        // bare name.
        versionName.setText(String.format("当前版本v %s", version));
        vision.setText(AppUtils.getVersionName(mContext));

        // Removing the dots turns "1.2.3" into "123" so it can be compared with the stored
        // need-update value; only when that value is greater is the marker shown, and an equal
        // value hides it.
        String versionCode = AppUtils.getVersionName(mContext).replace(".", "");
        if (NumberUtil.isGreaterThan(AppConfig.getInstance(mContext).getNeedUpdateVersion(), versionCode)) {
            visionIcon.setVisibility(View.VISIBLE);
        } else {
            visionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        image = findViewById(R.id.image);
        versionName = findViewById(R.id.version_name);

        LinearLayout introduceLayout = findViewById(R.id.introduce_layout);
        introduceLayout.setOnClickListener(new BanRecycleClickListener() {
            // The three browser rows build the same intent, differing only in the "url" extra, and
            // each passes "hide.title" as false.
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
                intent.putExtra("hide.title",false);
                intent.putExtra("url", ConstUrl.URL_INTRODUCE);
                mContext.startActivity(intent);

            }
        });

        LinearLayout userAgreementLayout = findViewById(R.id.user_agreement_layout);
        userAgreementLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
                intent.putExtra("hide.title",false);
                intent.putExtra("url", ConstUrl.URL_REGISTER_NOTICE);
                mContext.startActivity(intent);
            }
        });

        LinearLayout privacyAgreementLayout = findViewById(R.id.privacy_agreement_layout);
        privacyAgreementLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                Intent intent = new Intent(mContext, BrowserWebViewActivity.class);
                intent.putExtra("hide.title",false);
                intent.putExtra("url", ConstUrl.URL_REGISTER_PRIVACY_POLICY);
                mContext.startActivity(intent);
            }
        });

        // initData reads vision and visionIcon, so both must be bound here before initData runs.
        LinearLayout privacyVisionLayout = findViewById(R.id.privacy_vision_layout);
        visionIcon = findViewById(R.id.vision_icon);
        vision = findViewById(R.id.vision);
        // This row uses a plain click listener and hands the tag "aboutUs" to
        // CheckUpdateUtil.checkUpdate.
        privacyVisionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckUpdateUtil.getInstance(mContext).checkUpdate("aboutUs");
            }
        });
    }

    @Override
    public String getTitleText() {
        return "关于我们";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Left empty because every click on this screen goes through the listeners attached in
     * initView.
     */
    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows one image, loaded from a preview path passed in the launching Intent, under a title bar
 * whose text also comes from the Intent.
 */
package cn.drasanix.yzy.business.school;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.utils.GlideLoadUtils;

public class CompanyLicenseActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to pass the image location and the bar title.
     */
    public static String KEY_PREVIEW_PATH = "previewPath";
    public static String KEY_TITLE = "title";
    private String previewPath;
    private ImageView selectedIv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_company_license;
    }

    @Override
    public void initData() {
        // Uses previewPath read in initView, so initView must run first; app_default_image is the
        // placeholder.
        GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlWithPlaceholder(mContext, previewPath, selectedIv, R.drawable.app_default_image);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public void initView() {
        previewPath = getIntent().getStringExtra(KEY_PREVIEW_PATH);
        String title = getIntent().getStringExtra(KEY_TITLE);
        selectedIv = (ImageView) findViewById(R.id.selected_iv);
        titleBarRightLayout.setBackgroundColor(getResources().getColor(R.color.black));
        // Falls back to "预览" when no title extra is given.
        titleBasetv.setText(TextUtils.isEmpty(title) ? "预览" : title);
    }

    @Override
    public void onClick(View view) {
    }
}

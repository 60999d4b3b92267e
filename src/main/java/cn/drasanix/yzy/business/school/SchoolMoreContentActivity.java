/*
 * Shows one block of HTML text fetched for a school or a major, picked by the intent extras.
 * initData builds three requests, each with its own listener, then the type extra chooses which
 * one is sent. Each listener hides the loading indicator, decrypts the reply with AesUtil, parses
 * it with Gson and renders the HTML into the content view. Empty replies, decryption or parse
 * errors and failed requests clear the text and show a toast. The views found in initView are used
 * by initData and its listeners, so they must be looked up first.
 */
package cn.drasanix.yzy.business.school;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.bean.MajorBasicInfoBean;
import cn.drasanix.yzy.bean.SchoolDetailsBean;
import cn.drasanix.yzy.net.request.MajorBasicInfoRequest;
import cn.drasanix.yzy.net.request.SchoolDetailsRequest;
import cn.drasanix.yzy.net.request.SchoolMajorDetailRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import com.google.gson.Gson;

public class SchoolMoreContentActivity extends BaseActivity {

    private TextView topic;
    private TextView content;
    private AnimationNestedScrollView scrollView;
    /**
     * One Gson instance is shared by all three listeners and only ever parses the decrypted text.
     */
    private final Gson gson = new Gson();

    /**
     * Intent extra keys: TITLE sets the title bar, TYPE picks the request, SCHOOL_ID feeds types 0
     * and 1, MAJOR_ID type 1 and MAJOR_CODE type 2.
     */
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String SCHOOL_ID = "school_id";
    public static final String MAJOR_ID = "major_id";
    public static final String MAJOR_CODE = "major_code";

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_more_content;
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra(TITLE);
        // A missing or empty title extra yields an empty title instead of null.
        return TextUtils.isEmpty(title)?"":title;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public void initView() {
        topic = findViewById(R.id.topic);
        content = findViewById(R.id.content);
        scrollView = findViewById(R.id.scroll_view);
    }

    @Override
    public void initData() {
        // Extras the chosen type does not use are read anyway and may be null; only those passed
        // to the query matter.
        String type = getIntent().getStringExtra(TYPE);
        String schoolId = getIntent().getStringExtra(SCHOOL_ID);
        String majorId = getIntent().getStringExtra(MAJOR_ID);
        String majorCode = getIntent().getStringExtra(MAJOR_CODE);

        // Listeners are attached here, but nothing is sent until the switch below calls one query
        // method, so at most one of these requests runs.
        SchoolDetailsRequest schoolDetailsRequest = new SchoolDetailsRequest(mContext);
        schoolDetailsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult detail = (StringResult)result;
                // Loading is hidden first so every outcome of the reply, the early return
                // included, clears the indicator shown before the query.
                hideLoading();
                if (detail == null || TextUtils.isEmpty(detail.getData())){
                    content.setText("");
                    ToastUtils.showToast("未获取到相关内容");
                    return;
                }
                try {
                    // Decryption and parsing share one try block; an exception from either clears
                    // the text and shows the decryption-error toast.
                    String decrypt = AesUtil.decrypt(detail.getData());
                    SchoolDetailsBean bean = gson.fromJson(decrypt, SchoolDetailsBean.class);
                    // A reply that parses but holds no introduction clears the text silently,
                    // unlike an empty payload, which also shows a toast.
                    if (bean == null || TextUtils.isEmpty(bean.getDetailIntroduce())){
                        content.setText("");
                    }else {
                        content.setText(Html.fromHtml(bean.getDetailIntroduce()));
                        // The scroll view is made visible only when there is text to show; the
                        // other paths leave its visibility unchanged.
                        scrollView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    content.setText("");
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                content.setText("");
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };

        SchoolMajorDetailRequest detailRequest = new SchoolMajorDetailRequest(mContext);
        detailRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult detail = (StringResult)result;
                hideLoading();
                if (detail == null || TextUtils.isEmpty(detail.getData())){
                    content.setText("");
                    ToastUtils.showToast("未获取到相关内容");
                    return;
                }
                try {
                    String decrypt = AesUtil.decrypt(detail.getData());
                    // This reply decrypts to a JSON string literal rather than an object, so Gson
                    // unwraps it to plain HTML: a quoted "<p>intro</p>" becomes <p>intro</p>.
                    String majorDetail = gson.fromJson(decrypt, String.class);
                    if (TextUtils.isEmpty(majorDetail)){
                        content.setText("");
                    }else {
                        content.setText(Html.fromHtml(majorDetail));
                        scrollView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    content.setText("");
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                content.setText("");
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };

        MajorBasicInfoRequest infoRequest = new MajorBasicInfoRequest(mContext);
        infoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object result) {
                StringResult detail = (StringResult)result;
                hideLoading();
                if (detail == null || TextUtils.isEmpty(detail.getData())){
                    content.setText("");
                    ToastUtils.showToast("未获取到相关内容");
                    return;
                }
                try {
                    String decrypt = AesUtil.decrypt(detail.getData());
                    // Handled like the school reply, but the HTML comes from the bean's major
                    // detail field.
                    MajorBasicInfoBean bean = gson.fromJson(decrypt, MajorBasicInfoBean.class);
                    if (bean == null || TextUtils.isEmpty(bean.getMajorDetail())){
                        content.setText("");
                    }else {
                        content.setText(Html.fromHtml(bean.getMajorDetail()));
                        scrollView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    content.setText("");
                    ToastUtils.showToast("数据解密异常");
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                content.setText("");
                hideLoading();
                ToastUtils.showToast(msg);
            }
        };
        // type selects the content: school detail, school major detail or major basic info
        switch (type){
            // Any type other than 0, 1 or 2 sets no topic and sends no request, so no loading
            // indicator appears.
            case "0":
                topic.setText("院校详情");
                // showLoading precedes each query so the listener's hideLoading has a matching
                // indicator to clear.
                showLoading();
                schoolDetailsRequest.querySchoolDetails(schoolId);
                break;
            case "1":
                topic.setText("专业简介");
                showLoading();
                detailRequest.querySchoolMajorDetail(schoolId, majorId);
                break;
            case "2":
                topic.setText("专业简介");
                showLoading();
                infoRequest.queryBasicInfo(majorCode);
                break;
        }
    }

    /**
     * No click does anything on this screen; the override is empty.
     */
    @Override
    public void onClick(View v) {

    }
}

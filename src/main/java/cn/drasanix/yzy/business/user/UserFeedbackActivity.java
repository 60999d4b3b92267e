/*
 * Feedback screen that collects a text, a mobile number and up to four pictures, and shows a list
 * of common questions fetched from the server. initData wires three requests: the question list, a
 * multi-picture upload and the feedback submission. initView binds the views, and the submit
 * button ties the requests together. With no pictures the feedback is sent at once. With pictures,
 * they are uploaded first and the upload success callback sends the feedback with the returned
 * URLs. showLoading is called before either path, and every path ends in a callback that hides it.
 */
package cn.drasanix.yzy.business.user;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.ListQuestionsAdapter;
import cn.drasanix.yzy.bean.ListQuestionsBean;
import cn.drasanix.yzy.net.request.FeedBackRequest;
import cn.drasanix.yzy.net.request.ListQuestionsRequest;
import cn.drasanix.yzy.net.request.MorePicsUploadGetter;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.titlebar.BitchPicUploadView;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class UserFeedbackActivity extends BaseActivity {
    private TextView number;
    private EditText edit;
    private BitchPicUploadView uploadView;

    private EditText mobile;

    private TextView hotProblem;
    private ListQuestionsAdapter adapter;

    public static final int DEFAULT_TYPE = 0;

    private MorePicsUploadGetter morePicsUploadGetter;
    private FeedBackRequest feedBackRequest;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The list is only requested at the end of this method, after all listeners are set. Its
        // callbacks need adapter and hotProblem from initView.
        ListQuestionsRequest listQuestionsRequest = new ListQuestionsRequest(mContext);
        listQuestionsRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult stringResult = (StringResult) object;
                // Four outcomes hide the header and clear the list: empty data, a decryption or
                // parsing exception, JSON that parses to null, and a failed request. Only a
                // non-null list shows them.
                if (stringResult != null && !TextUtils.isEmpty(stringResult.getData())) {
                    try {
                        String dataDecryString = AesUtil.decrypt(stringResult.getData());
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type that
                        // erasure would drop, so Gson builds ListQuestionsBean objects rather than
                        // generic maps.
                        Type type = new TypeToken<List<ListQuestionsBean>>(){}.getType();
                        List<ListQuestionsBean> dataList = gson.fromJson(dataDecryString, type);
                        if (dataList == null) {
                            hotProblem.setVisibility(View.GONE);
                            adapter.clearData();
                        } else {
                            hotProblem.setVisibility(View.VISIBLE);
                            adapter.setData(dataList);
                        }
                    } catch (Exception e) {
                        hotProblem.setVisibility(View.GONE);
                        adapter.clearData();
                    }
                } else {
                    hotProblem.setVisibility(View.GONE);
                    adapter.clearData();
                }
            }

            @Override
            public void onFailed(String tip, int errorCode) {
                hotProblem.setVisibility(View.GONE);
                adapter.clearData();
            }
        };

        morePicsUploadGetter = new MorePicsUploadGetter(mContext);
        morePicsUploadGetter.setListener(new MorePicsUploadGetter.GoodsReturn6PicsListener() {
            @Override
            public void onUploadSucceeded(List<String> imgUrlsList) {
                // An upload reported as successful but with no URLs is treated as a failure and
                // ends the loading state here.
                if (imgUrlsList != null && !imgUrlsList.isEmpty()) {
                    String mobileStr = mobile.getEditableText().toString().trim();
                    // The content is sent as typed, while the mobile number is trimmed. The length
                    // check at submit ran on the trimmed content.
                    String contentStr = edit.getEditableText().toString();
                    // Loading stays visible here; feedBackRequest's callbacks hide it.
                    feedBackRequest.sendFeedBack(mobileStr,contentStr, imgUrlsList);
                } else {
                    hideLoading();
                    ToastUtils.showToast("图片上传失败");
                }
            }

            @Override
            public void onUploadFailed(String msg) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });

        // The upload listener above refers to feedBackRequest. That works because the callback can
        // only fire after a submit, well after this assignment.
        feedBackRequest = new FeedBackRequest(mContext);
        feedBackRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onSuccess(Object object) {
                StringResult stringResult = (StringResult) object;
                hideLoading();
                new DialogComponent.Builder(mContext)
                        .setSubTitle("提交成功")
                        .setRightBtnText("确认")
                        .setCancelTouchout(false)
                        .addListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(View view, CommonDialog dialog) {
                                switch (view.getId()) {
                                    case R.id.right_tv:
                                        // The Handler binds to the current thread's looper. finish
                                        // is posted 200 ms later, so dialog.dismiss below runs
                                        // before the activity closes.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 200);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .bulid().showCustomDialog();
            }

            @Override
            public void onFailed(String tip, int errorCode) {
                hideLoading();
                ToastUtils.showToast(tip);
            }
        };

        listQuestionsRequest.requestListQuestions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "用户反馈";
    }

    @Override
    public void initView() {
        number = findViewById(R.id.number);

        edit = findViewById(R.id.edit);
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can still scroll up or down, the parent is asked not to intercept
                // touches, so a drag scrolls the text instead of the page. When the text cannot
                // scroll at all, the parent may intercept again. Returning false keeps the normal
                // EditText touch handling.
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String numberStr = edit.getText().toString().trim();
                // Counts the trimmed text, so "  hello " shows 已输入5/200. The 200 is only displayed
                // and is not enforced here. Locale.CHINA fixes how the number is formatted.
                number.setText(String.format(Locale.CHINA,"已输入%d/200", numberStr.length()));
            }
        });
        uploadView = findViewById(R.id.pic_upload_view);
        // Allows at most four pictures.
        uploadView.setMaxNumber(4);
        uploadView.setListener(new BitchPicUploadView.onCallBackListener() {
            @Override
            public void onAddChoosePicListener(String cutPath, LocalMedia media) {
                // A pick with no cropped path adds nothing.
                if (TextUtils.isEmpty(cutPath)) return;
                BitchPicUploadView.PicUploadItem item = new BitchPicUploadView.PicUploadItem();
                item.setLocalPicPath(cutPath);
                item.setAddBtn(false);
                uploadView.addPicList(item);
            }

            @Override
            public void onChangeChoosePicListener(BitchPicUploadView.PicUploadItem item, String cutPath, LocalMedia media) {
                // A replacement needs both the existing item and a non-empty new path; otherwise
                // nothing changes.
                if (null == item) return;
                if (TextUtils.isEmpty(cutPath)) return;
                uploadView.changPicItem(item, cutPath);
            }
        });

        mobile = findViewById(R.id.mobile);

        hotProblem = findViewById(R.id.hot_problem);

        RecyclerView problemList = findViewById(R.id.problem_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        problemList.setLayoutManager(layoutManager);
        // Leaves scrolling to the enclosing page rather than to this list.
        problemList.setNestedScrollingEnabled(false);

        adapter = new ListQuestionsAdapter(mContext, R.layout.adapter_list_questions);
        problemList.setAdapter(adapter);

        TextView feedbackBtn = findViewById(R.id.feedback_btn);
        feedbackBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                String sumbitStr = edit.getEditableText().toString().trim();
                // Checks the trimmed text. "abcd", or four characters padded with spaces, is
                // rejected; "abcde" passes.
                if (TextUtils.isEmpty(sumbitStr) || sumbitStr.length() < 5) {
                    ToastUtils.showToast("请输入反馈内容（不低于5个字）");
                    return;
                }
                String numbeStr = mobile.getEditableText().toString().trim();
                // Only emptiness is checked; the number's format is not validated.
                if (TextUtils.isEmpty(numbeStr)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }

                List<String> locationUrlList = uploadView.getLocationUrlList();
                // With no pictures, the feedback goes out directly with the empty list. Otherwise
                // the paths are uploaded, and sending continues in onUploadSucceeded.
                if (locationUrlList.isEmpty()) {
                    String mobileStr = mobile.getEditableText().toString().trim();
                    String contentStr = edit.getEditableText().toString();
                    showLoading();
                    feedBackRequest.sendFeedBack(mobileStr,contentStr, locationUrlList);
                } else {
                    showLoading();
                    morePicsUploadGetter.uploadFiles(locationUrlList);
                }
            }
        });
    }

}

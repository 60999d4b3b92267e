/*
 * Shows a membership purchase page, runs one of two payment flows (WeChat Pay through the Tencent
 * open SDK, or Alipay through a URI scheme), then refreshes the cached user profile. initView
 * wires the views and clicks. initData creates one request object per server call, attaches a
 * listener to each and starts the price fetch. Every successful response carries encrypted JSON
 * that is decrypted with AesUtil and parsed with Gson. The fetched GetPayBean fills the page and
 * preselects a method in selectPayment, which the price button reads to choose a flow. Both flows
 * end in a confirmation dialog posted on a shared main-thread Handler, then a payment-status
 * query, then a user-info query; a successful user-info query saves the profile, posts refresh
 * events on EventBus and closes the page.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.compare.SchoolCompareUtils;
import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.GetPayBean;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.OpenVipBean;
import cn.drasanix.yzy.bean.WxAppToPayBean;
import cn.drasanix.yzy.bean.WxPayStatusBean;
import cn.drasanix.yzy.business.user.CarMiActivationActivity;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.net.request.GetPayRequest;
import cn.drasanix.yzy.net.request.PayStatusRequest;
import cn.drasanix.yzy.net.request.ToPayRequest;
import cn.drasanix.yzy.net.request.UserInfoRequest;
import cn.drasanix.yzy.net.request.WxAppToPayRequest;
import cn.drasanix.yzy.net.request.WxPayStatusRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.AppInit;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.NewsHyperlinksUtil;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.CommonDialog;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.nullview.NullView;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Click handlers wired in initView call request objects that only exist once initData has run. The
 * WeChat flow only continues when an IntEvent with REFRESH_WX_SUCCESS is posted to EventBus from
 * elsewhere.
 */
public class OpenVipActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Static, so it is shared by every instance of this page. Each Runnable is posted with the
     * activity as its token, so onDestroy can remove this instance's pending dialogs without
     * touching any other instance's.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());


    private ConstraintLayout bottomLayout;
    private ConstraintLayout weiXinLayout;
    private View weiXinIcon;
    private TextView weiXinText;
    private ConstraintLayout ziFuBaoLayout;
    private View ziFuBaoIcon;
    private TextView ziFuBaoText;
    private TextView price;
    private AnimationNestedScrollView scrollView;
    private NullView nullView;
    private TextView maturityTime;
    private TextView economize;
    private TextView alertPrice;
    private TextView user;
    private TextView gradeRevision;
    private CheckBox agreement;
    private TextView agreementText;

    /**
     * Last price data parsed from the fetch; it is replaced on every successful retry.
     */
    private GetPayBean payBean;

    /**
     * "1" selects the WeChat flow and any other non-empty value the Alipay flow. null (before data
     * arrives) or "" (no method offered) makes the price button ask the user to choose a method.
     */
    private String selectPayment;

    private GetPayRequest getPayRequest;
    private ToPayRequest toPayRequest;
    /**
     * Kept after the Alipay order is created because the delayed confirmation dialog reads its
     * order number when querying the status.
     */
    private OpenVipBean openVipBean;
    /**
     * Kept after the WeChat order is created because onMessageEvent reads its order number later,
     * when the status query is sent.
     */
    private WxAppToPayBean wxAppToPayBean;
    private WxAppToPayRequest wxAppToPayRequest;
    private PayStatusRequest payStatusRequest;
    private WxPayStatusRequest wxPayStatusRequest;
    private UserInfoRequest userInfoRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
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
    public void initView() {
        ConstraintLayout title_parent_bar_layout = findViewById(R.id.title_parent_bar_layout);
        new StatusBarUtils((Activity) mContext).adjustViewHeightDp(title_parent_bar_layout, 50.0F);
        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        TextView card_open = (TextView) findViewById(R.id.card_open);
        card_open.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Opens the card-activation screen and finishes this one, so pressing back there
                // does not return to this purchase page.
                Intent intent = new Intent(mContext, CarMiActivationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        nullView = findViewById(R.id.null_view);
        // Fully transparent background, so the page behind shows through the empty or error state.
        nullView.setParentNullBackground(Color.parseColor("#00000000"));
        nullView.setListener(new NullView.OnCallBackListener() {
            @Override
            public void onFreshListener() {
                // Retry repeats the first load; the getPayRequest listener decides again between
                // content and the empty view.
                showLoading();
                getPayRequest.fetchPay();
            }
        });

        scrollView = findViewById(R.id.scroll_view);

        maturityTime = findViewById(R.id.maturity_time);
        economize = findViewById(R.id.economize);
        alertPrice = findViewById(R.id.alert_price);
        // setFlags replaces the paint's whole flag set with strike-through, marking this as the
        // crossed-out original price.
        alertPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        user = findViewById(R.id.user);
        gradeRevision = findViewById(R.id.grade_revision);

        bottomLayout = findViewById(R.id.bottom_layout);
        weiXinLayout = findViewById(R.id.wei_xin_layout);
        weiXinIcon = findViewById(R.id.wei_xin_icon);
        weiXinText = findViewById(R.id.wei_xin_text);
        weiXinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records WeChat as the method and swaps the selected and unselected drawables and
                // colors between the two options; the Alipay handler below mirrors this exactly.
                selectPayment = "1";
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_ok, null, weiXinIcon);
                weiXinText.setTextColor(Color.parseColor("#E92F2D"));
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, ziFuBaoIcon);
                ziFuBaoText.setTextColor(Color.parseColor("#999999"));
            }
        });

        ziFuBaoLayout = findViewById(R.id.zi_fu_bao_layout);
        ziFuBaoIcon = findViewById(R.id.zi_fu_bao_icon);
        ziFuBaoText = findViewById(R.id.zi_fu_bao_text);
        ziFuBaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayment = "2";
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_ok, null, ziFuBaoIcon);
                ziFuBaoText.setTextColor(Color.parseColor("#E92F2D"));
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, weiXinIcon);
                weiXinText.setTextColor(Color.parseColor("#999999"));
            }
        });

        ConstraintLayout price_layout = (ConstraintLayout) findViewById(R.id.price_layout);
        price = (TextView) findViewById(R.id.price);
        price_layout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                // Checks run in a fixed order: agreement first, then a chosen method, then WeChat
                // installation. Only a request that passes all of them shows the loading state.
                if (!agreement.isChecked()) {
                    ToastUtils.showToast("请先阅读并同意《会员服务协议》");
                    // Scrolls the content to its bottom after the warning, so the user can reach
                    // the agreement box.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                }
                if (TextUtils.isEmpty(selectPayment)) {
                    ToastUtils.showToast("请选择支付方式");
                    return;
                }
                // Only "1" takes the WeChat path; any other non-empty value, in practice "2",
                // falls through to the Alipay order request.
                if (TextUtils.equals(selectPayment, "1")) {
                    // Checked before any request is sent, so no order is created when the WeChat
                    // app cannot be called.
                    if (!AppInit.getInstance(mContext).getApi().isWXAppInstalled()) {
                        ToastUtils.showToast("支付失败，请检查是否安装了微信");
                        return;
                    }
                    showLoading();
                    wxAppToPayRequest.startWxAppPay(1);
                } else {
                    showLoading();
                    toPayRequest.toPay(0);
                }
            }
        });

        agreement = (CheckBox) findViewById(R.id.agreement);
        agreementText = (TextView) findViewById(R.id.agreement_text);
    }

    @Override
    public void initData() {
        // 服务协议
        CharSequence spanned = NewsHyperlinksUtil.getInstance(mContext).linkifyHtml(ConstUrl.OPEN_VIP_AGREE_HTML);
        // LinkMovementMethod makes the links in the HTML text tappable, and the transparent
        // highlight hides the tap highlight on the link text.
        agreementText.setText(spanned);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(mContext.getResources().getColor(R.color.transparent));


        getPayRequest = new GetPayRequest(mContext);
        // Every exit hides the loading state, then shows either the scroll content with the bottom
        // bar or the empty view, never both.
        getPayRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                hideLoading();
                scrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Network failures show the empty view in style 1 with the server's message; empty
                // data uses style 0 and a fixed text.
                nullView.setSourceStyle(1, errMsg);
                nullView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                // A null result and empty data are treated the same as a response with nothing to
                // show.
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    scrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(0, "暂无数据");
                    nullView.setVisibility(View.VISIBLE);
                    return;
                }

                String data;
                try {
                    data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();

                    // A null result from Gson (for example, on empty JSON after decryption) is
                    // treated as no data rather than an error.
                    payBean = gson.fromJson(data, GetPayBean.class);
                    if (payBean == null) {
                        scrollView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        nullView.setSourceStyle(0, "暂无数据");
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        showPayInfo(payBean);
                        scrollView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        nullView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Reached on a decryption or parsing failure, and on any exception thrown
                    // inside showPayInfo, since that call is inside this try.
                    scrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    nullView.setSourceStyle(1, "数据解密异常");
                    nullView.setVisibility(View.VISIBLE);
                }
            }
        };


        toPayRequest = new ToPayRequest(mContext);
        // Handles the Alipay order request. Success needs both a QR code and an order number;
        // otherwise it shows a toast and the page stays as it is.
        toPayRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                hideLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    ToastUtils.showToast("支付信息获取失败");
                    return;
                }

                String data;
                try {
                    data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();

                    openVipBean = gson.fromJson(data, OpenVipBean.class);
                    if (openVipBean == null) {
                        ToastUtils.showToast("支付信息获取失败");
                    } else {
                        if (TextUtils.isEmpty(openVipBean.getQrCode()) || TextUtils.isEmpty(openVipBean.getPayOrderNo())) {
                            ToastUtils.showToast("支付信息获取失败");
                        } else {
                            // The dialog is only scheduled when the Alipay intent started; when
                            // launchAlipay fails it has already shown its own toast.
                            if (launchAlipay(OpenVipActivity.this, openVipBean.getQrCode())) {
                                // Delayed one second after handing off to Alipay and tagged with
                                // this activity, so a page destroyed in the meantime never shows
                                // the dialog.
                                handler.postAtTime(new Runnable() {
                                    @Override
                                    public void run() {
                                        new DialogComponent.Builder(mContext)
                                                .setSubTitle("是否完成支付？")
                                                .setLeftBtnText("遇到支付问题")
                                                .setRightBtnText("确认")
                                                .setCancelTouchout(false)
                                                .addListener(new CommonDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void onDialogClick(View v, CommonDialog dialog) {
                                                        // The dialog's click listener dismisses it and
                                                        // queries the order's status with type "0", then the
                                                        // status listener refreshes the user info.
                                                        dialog.dismiss();
                                                        showLoading();
                                                        payStatusRequest.queryPayStatus("0", openVipBean.getPayOrderNo());
                                                    }
                                                })
                                                .bulid()
                                                .showCustomDialog();
                                    }
                                }, OpenVipActivity.this, SystemClock.uptimeMillis() + 1000);
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        wxAppToPayRequest = new WxAppToPayRequest(mContext);
        // On success, copies the decrypted order fields into a WeChat PayReq and sends it through
        // the shared API from AppInit. The confirmation dialog is not shown here; it waits for the
        // REFRESH_WX_SUCCESS event.
        wxAppToPayRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                hideLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    ToastUtils.showToast("支付信息获取失败");
                    return;
                }

                String data;
                try {
                    data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();

                    wxAppToPayBean = gson.fromJson(data, WxAppToPayBean.class);
                    if (wxAppToPayBean == null) {
                        ToastUtils.showToast("支付信息获取失败");
                    } else {
                        PayReq req = new PayReq();
                        req.appId = wxAppToPayBean.getAppId();
                        req.partnerId = wxAppToPayBean.getPartnerId();
                        req.prepayId = wxAppToPayBean.getPrepayId();
                        req.packageValue = wxAppToPayBean.getPackageValue();
                        req.nonceStr = wxAppToPayBean.getNonceStr();
                        req.timeStamp = wxAppToPayBean.getTimeStamp();
                        req.sign = wxAppToPayBean.getSign();
                        AppInit.getInstance(mContext).getApi().sendReq(req);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        payStatusRequest = new PayStatusRequest(mContext);
        // Neither path inspects the status body, and failure does not stop the flow: both paths go
        // on to the user-info query, which alone decides whether the page closes.
        payStatusRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                // The loading state shown by the dialog stays up here; the user-info listener
                // hides it when that query ends.
                ToastUtils.showToast(errMsg);
                userInfoRequest.queryUserInfo();
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                requestUserInfo();
            }

            public void requestUserInfo(){
                userInfoRequest.queryUserInfo();
            }
        };

        wxPayStatusRequest = new WxPayStatusRequest(mContext);
        // Unlike the Alipay status listener, this one decodes the body, but every branch,
        // including errors, still ends in a user-info query.
        wxPayStatusRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                ToastUtils.showToast(errMsg);
                userInfoRequest.queryUserInfo();
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    ToastUtils.showToast("支付失败");
                    userInfoRequest.queryUserInfo();
                    return;
                }

                String data;
                try {
                    data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();

                    WxPayStatusBean bean = gson.fromJson(data, WxPayStatusBean.class);
                    if (bean == null) {
                        ToastUtils.showToast("支付失败");
                        userInfoRequest.queryUserInfo();
                    } else {
                        // Any result code other than "000000" shows the server's message, and the
                        // user info is refreshed anyway so the page reflects the server's view of
                        // the membership.
                        if (!TextUtils.equals(bean.getPayResultCode(), "000000")) {
                            ToastUtils.showToast(bean.getPayResultMsg());
                        }
                        userInfoRequest.queryUserInfo();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                    userInfoRequest.queryUserInfo();
                }
            }
        };

        userInfoRequest = new UserInfoRequest(mContext);
        // Final step of both payment flows. It hides the loading state and, only when a user
        // object comes back, saves it and closes the page.
        userInfoRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int type) {
                hideLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(Object object) {
                StringResult result = (StringResult) object;
                hideLoading();
                if (result == null || TextUtils.isEmpty(result.getData())) {
                    return;
                }

                String data;
                try {
                    data = AesUtil.decrypt(result.getData());
                    Gson gson = new Gson();

                    LoginSmsLoginBean bean = gson.fromJson(data, LoginSmsLoginBean.class);
                    // If the bean or its user info is missing, nothing is saved and the page stays
                    // open with loading hidden.
                    if (bean != null && bean.getUserInfo() != null) {
                        //保存用户信息
                        AppCacheSPUtil.putObject(mContext, "app_cache", "user_info", bean.getUserInfo());
                        // Two separate events are posted so subscribers elsewhere can refresh the
                        // user profile and the membership state independently before this page
                        // finishes.
                        EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_INFO.getCode()));
                        EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_VIP.getCode()));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("数据解密异常");
                }
            }
        };

        // Loading is shown before the first fetch, and every branch of the getPayRequest listener
        // hides it again.
        showLoading();
        //首次加载
        getPayRequest.fetchPay();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the Runnables posted with this activity as the token, so a pending
        // confirmation dialog cannot run against a destroyed page.
        handler.removeCallbacksAndMessages(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntEvent event) {
        // Only REFRESH_WX_SUCCESS is handled; every other code is ignored by this page.
        if (event == null) {
            return;
        }
        if (event.getCode() == EventCode.REFRESH_WX_SUCCESS.getCode()) {
            //刷新状态
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    new DialogComponent.Builder(mContext)
                            .setSubTitle("是否完成支付？")
                            .setLeftBtnText("遇到支付问题")
                            .setRightBtnText("确认")
                            .setCancelTouchout(false)
                            .addListener(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(View v, CommonDialog dialog) {
                                    dialog.dismiss();
                                    showLoading();
                                    // Uses the order number saved when the WeChat order was
                                    // created, and sends the status query with type 1.
                                    wxPayStatusRequest.queryWxPayStatus(1, wxAppToPayBean.getPayOrderNo());
                                }
                            })
                            .bulid()
                            .showCustomDialog();
                }
            }, OpenVipActivity.this, SystemClock.uptimeMillis() + 500);
        }
    }


    /**
     * Left empty; each view in initView has its own listener.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Treats the input as hundredths and always prints two decimals, for example 1990 becomes
     * "19.90" and 5 becomes "0.05". Callers then pass the text to NumberUtil.trimTrailingZeros.
     */
    public String formatPrice(long price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(price / 100.0);
    }

    /**
     * Fills every price and info field from the bean, then chooses which payment options are
     * visible and which one is preselected. It runs on every successful fetch, so selectPayment is
     * reset here each time.
     */
    private void showPayInfo(GetPayBean bean) {
        String overDate;
        if (!TextUtils.isEmpty(bean.getOverDate())) {
            overDate = bean.getOverDate();
            try {
                // Converts the server timestamp pattern into a slash-separated date without time.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(overDate);
                overDate = new SimpleDateFormat("yyyy/MM/dd").format(date);
            } catch (ParseException e) {
                // On a parse failure overDate keeps the raw server string, so the text still shows
                // something.
                e.printStackTrace();
            }
        } else {
            overDate = "";
        }
        // An empty or missing over date leaves the label with nothing after its fixed prefix.
        maturityTime.setText(String.format("有效期至%s", overDate));

        String endChannelPrice = formatPrice(bean.getChannelPrice());
        endChannelPrice = NumberUtil.trimTrailingZeros(endChannelPrice);
        // The channel price is shown twice, highlighted here and plain on the price button below;
        // the original price under it uses a smaller highlighted style.
        economize.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#93571D"), 34, "￥" + endChannelPrice, endChannelPrice));
        String endOriginalPrice = formatPrice(bean.getOriginalPrice());
        endOriginalPrice = NumberUtil.trimTrailingZeros(endOriginalPrice);
        alertPrice.setText(SpannableStringUtils.highlightKeyword(Color.parseColor("#9993571D"), 12, "¥" + endOriginalPrice, endOriginalPrice));
        user.setText(TextUtils.isEmpty(bean.getMobileNo()) ? "" : bean.getMobileNo());
        // Missing or empty M and N values are shown as "0" instead of leaving a gap in the
        // sentence.
        gradeRevision.setText(String.format("地区不允许修改，高考出分前，每天可修改成绩%s次，高考出分后，允许修改成绩%s次", TextUtils.isEmpty(bean.getM()) ? "0" : bean.getM(), TextUtils.isEmpty(bean.getN()) ? "0" : bean.getN()));
        price.setText(NumberUtil.trimTrailingZeros(formatPrice(bean.getChannelPrice())));
        // Type "4" controls the WeChat option and "0" the Alipay option. For example, a list with
        // both shows both options with WeChat preselected, and a list with only "0" hides WeChat
        // and preselects Alipay.
        if (bean.getPayTypes() != null && !bean.getPayTypes().isEmpty()) {
            if (bean.getPayTypes().contains("4")) {
                selectPayment = "1";
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_ok, null, weiXinIcon);
                weiXinText.setTextColor(Color.parseColor("#E92F2D"));
                weiXinLayout.setVisibility(View.VISIBLE);
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, ziFuBaoIcon);
                ziFuBaoText.setTextColor(Color.parseColor("#999999"));
                // With WeChat offered, Alipay is shown only when "0" is also present, and it
                // always stays unselected.
                if (bean.getPayTypes().contains("0")) {
                    ziFuBaoLayout.setVisibility(View.VISIBLE);
                } else {
                    ziFuBaoLayout.setVisibility(View.GONE);
                }
            } else {
                SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, weiXinIcon);
                weiXinText.setTextColor(Color.parseColor("#999999"));
                weiXinLayout.setVisibility(View.GONE);
                if (bean.getPayTypes().contains("0")) {
                    selectPayment = "2";
                    SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_ok, null, ziFuBaoIcon);
                    ziFuBaoText.setTextColor(Color.parseColor("#E92F2D"));
                    ziFuBaoLayout.setVisibility(View.VISIBLE);
                } else {
                    // Neither known type is present, so both options are hidden and the price
                    // button will ask for a payment method.
                    selectPayment = "";
                    SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, ziFuBaoIcon);
                    ziFuBaoText.setTextColor(Color.parseColor("#999999"));
                    ziFuBaoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // A null or empty type list hides both options and clears the selection, the same
            // result as a list with no known type.
            selectPayment = "";
            SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, weiXinIcon);
            weiXinText.setTextColor(Color.parseColor("#999999"));
            weiXinLayout.setVisibility(View.GONE);
            SchoolCompareUtils.setViewDrawable(mContext, R.drawable.shape_open_vip_activity_select_no, null, ziFuBaoIcon);
            ziFuBaoText.setTextColor(Color.parseColor("#999999"));
            ziFuBaoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true once startActivity accepts the Alipay URI, and false after showing a toast when
     * it throws. Only a false return stops the caller from scheduling the confirmation dialog.
     */
    public static boolean launchAlipay(OpenVipActivity openVipActivity, String url) {
        String qrcode = url;
        try {
            // The QR content is URL-encoded so it can ride inside the query string; if encoding
            // throws, the raw value is used instead.
            qrcode = URLEncoder.encode(qrcode, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean result;

        try {
            String path = "alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrcode;
            // When no app handles this scheme, startActivity throws and the catch below turns that
            // into a false result.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            openVipActivity.startActivity(intent1);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        if (!result) {
            ToastUtils.showToast("支付失败，请检查是否安装了支付宝");
        }

        return result;
    }
}

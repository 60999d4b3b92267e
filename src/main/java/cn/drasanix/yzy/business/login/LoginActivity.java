/*
 * Runs the SMS-code login screen. Sending a code or logging in first checks the phone number and
 * the agreement checkbox. A code request shows the loading view; the listener built in initData
 * hides it, starts the code countdown and raises the keyboard. A login success decrypts the AES
 * payload into a bean, stores the token, clears the cached user info and opens either the grade
 * editor or the main screen. A static flag shared by every instance makes the back key and back
 * icon exit only when pressed twice within 2000 ms.
 */
package cn.drasanix.yzy.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.compare.SchoolCompareUtils;
import com.google.gson.Gson;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.activity.MainActivity;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.api.ConstUrl;
import cn.drasanix.yzy.net.request.LoginSendYzmRequest;
import cn.drasanix.yzy.net.request.LoginSmsLoginRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.update.CheckUpdateUtil;
import cn.drasanix.yzy.utils.ActivityUtil;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.NewsHyperlinksUtil;
import cn.drasanix.yzy.utils.PhoneUtil;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.agree.SendCodeAgreeDialog;
import cn.drasanix.yzy.view.components.agree.SendCodeAgreeParams;
import cn.drasanix.yzy.view.components.titlebar.SmsCodeLayoutView;
import cn.drasanix.yzy.view.components.titlebar.TitleCircleInputPwdEditText;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Built in initData, so it is null until then; sendSmsCode relies on it being set.
     */
    private LoginSendYzmRequest loginSendYzmRequest; // 获取验证码接口

    private LoginSmsLoginRequest loginSmsLoginRequest; // 验证码登录接口

    private TitleCircleInputPwdEditText iphoneEdit;

    private SmsCodeLayoutView smsCode;

    private CheckBox agreement; // 协议的勾选框

    private TextView agreementText;

    @Override
    public String getTitleText() {
        return "登录";
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Replaces the title bar's back icon and gives it 13 dp of padding on every side,
        // converted to pixels for this screen's density.
        SchoolCompareUtils.setImageViewDrawable(mContext, R.drawable.icon_back_delete, null, backBaseIv);
        int padding = DimensUtils.dp2px(mContext, 13.0F);
        backBaseIv.setPadding(padding, padding, padding, padding);
        iphoneEdit = findViewById(R.id.iphone_edit);
        smsCode = findViewById(R.id.verification_value);
        agreement = findViewById(R.id.agreement);
        agreementText = findViewById(R.id.agreement_text);
        TextView loginBtn = findViewById(R.id.login_btn);
        // The code view calls back when the user asks for a code; all checks happen in
        // requestSmsCode before any request is sent.
        smsCode.setOnSmsCodeLayoutListener(new SmsCodeLayoutView.ISmsCodeLayoutListener() {
            @Override
            public void getSmsCode() {
                requestSmsCode();
            }
        });
        // Login clicks go through the static submitLogin, which checks the input and only then
        // calls the login request.
        loginBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View view) {
                submitLogin(LoginActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // Starts an update check with a null argument as soon as the screen's data is set up.
        CheckUpdateUtil.getInstance(mContext).checkUpdate(null);
        // Turns the agreement HTML into clickable text; LinkMovementMethod makes the links
        // respond, and the transparent highlight stops a tapped link from being tinted.
        CharSequence charSequence = NewsHyperlinksUtil.getInstance(mContext).linkifyHtml(ConstUrl.SEND_CODE_LOGIN_AGREE_HTML);
        agreementText.setText(charSequence);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        loginSendYzmRequest = new LoginSendYzmRequest(mContext);
        // Both callbacks hide the loading view that sendSmsCode showed, so it is dismissed on
        // success and on failure.
        loginSendYzmRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                onSendSuccess();
            }

            // 发送验证码成功，并聚焦键盘
            void onSendSuccess() {
                hideLoading();
                ToastUtils.showToast("验证码发送成功");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the code button usable.
                getSmsCode(LoginActivity.this).setTimer();
                showKeyboard();// 唤醒键盘，方便用户输入验证码
            }
        };
        loginSmsLoginRequest = new LoginSmsLoginRequest(mContext);
        // Every outcome of the login call hides the loading view shown by submitLogin.
        loginSmsLoginRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String msg, int code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object result) {
                StringResult stringResult = (StringResult) result;
                hideLoading();
                // Three cases: no result object, a result with empty data (a failed login), or
                // data that still has to be decrypted and parsed.
                if (stringResult == null) {
                    ToastUtils.showToast("未获取到相关内容");
                } else if (TextUtils.isEmpty(stringResult.getData())) {
                    ToastUtils.showToast("登录失败，请重新登录");
                } else {
                    try {
                        // Data arrives as AES ciphertext holding JSON; if decryption or Gson
                        // parsing throws, the catch shows a decryption-error toast and no token is
                        // stored.
                        String strValues = AesUtil.decrypt(stringResult.getData());
                        Gson jsonParser = new Gson();
                        LoginSmsLoginBean loginSmsLoginBean = jsonParser.fromJson(strValues, LoginSmsLoginBean.class);
                        // A bean without a token counts as a failed login, even if the server
                        // returned data.
                        if (loginSmsLoginBean != null && !TextUtils.isEmpty(loginSmsLoginBean.getToken())) {
                            AppConfig.getInstance(mContext).setToken(loginSmsLoginBean.getToken());
                            // 清空旧账号的相关用户信息
                            AppCacheSPUtil.remove(mContext, "app_cache", "user_info");
                            if (loginSmsLoginBean.getUserInfo() != null) {
                                // 已有用户信息
                                if (TextUtils.isEmpty(loginSmsLoginBean.getUserInfo().getProvinceId())) {
                                    // 用户未完善年级信息
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, EditGradeActivity.class);
                                    intent.putExtra("is_edit", false);
                                    startActivity(intent);
                                } else {
                                    // 用户信息完整
                                    AppCacheSPUtil.putObject(mContext, "app_cache", "user_info", loginSmsLoginBean.getUserInfo());
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, MainActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // 没有用户信息
                                Intent intent = new Intent();
                                intent.setClass(mContext, EditGradeActivity.class);
                                intent.putExtra("is_edit", false);
                                startActivity(intent);
                            }
                            // Every path that stored a token closes the login screen, whichever
                            // screen was opened.
                            finish();
                        } else {
                            ToastUtils.showToast("登录失败，请重新登录");
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("数据解密异常");
                    }
                }
            }
        };
    }

    @Override
    public void onBackIvListener() {
        // The title bar's back icon uses the same double-press exit as the hardware back key.
        exitApp();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the code countdown so it does not keep running after the activity is destroyed.
        smsCode.stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, and every key, back included, returns false from here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitApp();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Static, so the state is shared across instances; a Timer thread clears it 2000 ms after the
     * first press.
     */
    private static Boolean isExit = false;

    /**
     * The first press sets the flag and shows a toast; a second press while the flag is still set
     * ends the app. Example: presses at 0 s and 1.5 s exit, but presses at 0 s and 2.5 s just show
     * the toast again, because the flag was reset at 2 s.
     */
    public final void exitApp() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出高考易志愿", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Reports the kill to analytics, finishes the activities ActivityUtil tracks, then
            // kills the process; the finally block calls System.exit(0) even if the kill throws.
            MobclickAgent.onKillProcess(mContext);// 友盟统计
            try {
                ActivityUtil.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                System.exit(0);
            }
        }
    }

    /**
     * Checks run in order: empty phone, bad phone format, then the agreement. An unchecked box
     * opens the agreement dialog instead of failing.
     */
    public void requestSmsCode() {
        if (TextUtils.isEmpty(iphoneEdit.getContent())) {
            ToastUtils.showToast("请输入手机号");
        } else if (!PhoneUtil.isPhoneNumber(iphoneEdit.getContent())) {
            ToastUtils.showToast("手机号码格式不正确，请重新输入");
        } else if (!agreement.isChecked()) {
            SendCodeAgreeParams agreeParams = new SendCodeAgreeParams.Builder().setTitle("用户协议及隐私保护").setContent(ConstUrl.SEND_CODE_LOGIN_AGREE_HTML_DIALOG)
                    .setLeftText("不同意").setRightText("同意").builder();
            SendCodeAgreeDialog dialog = new SendCodeAgreeDialog(LoginActivity.this, agreeParams);
            dialog.setListener(new SendCodeAgreeDialog.OnCallBackListener() {
                @Override
                public void onLeftListener() {

                }

                // Agreeing ticks the box, then sends the code to the phone number read at that
                // moment; the left button does nothing, so declining only closes the dialog.
                @Override
                public void onRightListener() {
                    // 这里就表示已经读完并点击了同意
                    // 第一步，勾选同意
                    getAgreement(LoginActivity.this).setChecked(true);
                    // 第二步，正常启动获取验证码动作
                    sendSmsCode(LoginActivity.this, getIphoneEdit(LoginActivity.this).getContent());
                }
            });
            dialog.showAgreeDialog();
        } else {
            sendSmsCode(this, iphoneEdit.getContent());
        }
    }

    public void showKeyboard() {
        // Focuses the code input first, then shows the soft keyboard after a 500 ms delay; flag 1
        // is InputMethodManager.SHOW_IMPLICIT.
        smsCode.mInputPhoneEt.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(smsCode.mInputPhoneEt, 1);
            }
        }, 500);
    }

    /**
     * Static, so the dialog's listener can call it. The loading view shown here is hidden by the
     * send listener created in initData.
     */
    public static void sendSmsCode(LoginActivity activity, String iphone) {
        activity.showLoading();
        activity.loginSendYzmRequest.sendYzm(iphone);
    }

    /**
     * Same phone checks as requestSmsCode, plus a non-empty code. Here an unchecked agreement only
     * shows a toast and hides the keyboard; it opens no dialog.
     */
    public static void submitLogin(LoginActivity activity) {
        if (TextUtils.isEmpty(activity.iphoneEdit.getContent())) {
            ToastUtils.showToast("请输入手机号");
        } else if (!PhoneUtil.isPhoneNumber(activity.iphoneEdit.getContent())) {
            ToastUtils.showToast("手机号码格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(activity.smsCode.getContent())) {
            ToastUtils.showToast("请输入验证码");
        } else if (!activity.agreement.isChecked()) {
            ToastUtils.showToast("请先阅读并同意《用户协议》及《隐私保护说明》");
            InputMethodManager inputMethodManager = (InputMethodManager) activity.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Casts mContext to Activity to reach the window token, so mContext must be the
                // activity itself.
                inputMethodManager.hideSoftInputFromWindow(((Activity) activity.mContext).getWindow().getDecorView().getWindowToken(), 0);//强制隐藏键盘
            }
        } else {
            // 数据正常，只需要对这个验证码进行校验就可以了
            activity.showLoading();
            // Sends the phone and code; the result comes back through the login listener set up in
            // initData.
            activity.loginSmsLoginRequest.smsLogin(activity.iphoneEdit.getContent(), activity.smsCode.getContent());
        }
    }

    /**
     * These static accessors let the anonymous listeners reach the activity's private views
     * through an explicit activity reference.
     */
    public static TitleCircleInputPwdEditText getIphoneEdit(LoginActivity activity) {
        return activity.iphoneEdit;
    }

    public static SmsCodeLayoutView getSmsCode(LoginActivity activity) {
        return activity.smsCode;
    }

    public static CheckBox getAgreement(LoginActivity activity) {
        return activity.agreement;
    }

    /**
     * Assigns the shared exit flag and returns the value just assigned.
     */
    public static Boolean setExit(Boolean exit) {
        return isExit = exit;
    }

}

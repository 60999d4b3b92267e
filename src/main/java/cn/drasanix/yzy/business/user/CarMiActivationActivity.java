/*
 * Activates a card from a card number and password, then refreshes the cached user's VIP data. The
 * bind button checks that both fields are non-empty, shows loading and calls bindCard. When the
 * bind succeeds, the check request is chained. Its data is AES-decrypted and parsed with Gson, and
 * its VIP type and expiry are copied into the cached user info, which is written back before two
 * refresh events are posted on EventBus. Every outcome of the check closes the screen, while a
 * failed bind only shows a toast and leaves the form open for another try.
 */
package cn.drasanix.yzy.business.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.UserDataUpdateCheckBean;
import cn.drasanix.yzy.net.request.CardBindRequest;
import cn.drasanix.yzy.net.request.UserDataUpdateCheckRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.utils.ToastUtils;

public class CarMiActivationActivity extends BaseActivity {

    private EditText cardNumber;
    private EditText cardPassword;

    private CardBindRequest cardBindRequest;

    private UserDataUpdateCheckRequest dataUpdateCheckRequest;

    @Override
    public void initData() {
        //卡密绑定
        cardBindRequest = new CardBindRequest(mContext);
        cardBindRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int code) {
                hideLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                // Loading is deliberately left showing here; it is hidden only when the check
                // listener reports back, so the spinner covers both requests.
                dataUpdateCheckRequest.checkUserDataUpdate();
            }
        };

        //重新验证一下账号信息
        dataUpdateCheckRequest = new UserDataUpdateCheckRequest(mContext);
        // The bind listener reads this field only when its callback fires, so creating it after
        // that listener is fine as long as initData runs before any bind.
        dataUpdateCheckRequest.mListener = new BaseHttpRequest.IRequestListener() {
            @Override
            public void onFailed(String errMsg, int code) {
                // The card is already bound at this point, so a failed check still closes the
                // screen rather than letting the user bind again.
                hideLoading();
                ToastUtils.showToast(errMsg);
                finish();
            }

            @Override
            public void onSuccess(Object obj) {
                StringResult result = (StringResult) obj;
                hideLoading();
                // A null result or empty data still counts as an activation success, but the user
                // is told the profile update failed.
                if (null != result && !TextUtils.isEmpty(result.getData())) {
                    try {
                        // Any exception from decryption or JSON parsing is caught below and
                        // reported as a decryption error, and the screen still closes.
                        String decryptData = AesUtil.decrypt(result.getData());
                        UserDataUpdateCheckBean userDataUpdateCheckBean = new Gson().fromJson(decryptData,UserDataUpdateCheckBean.class);

                        if (null != userDataUpdateCheckBean && null != userDataUpdateCheckBean.getUserInfo()) {
                            LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo)AppCacheSPUtil.getObject(mContext,"app_cache","user_info");
                            // If no user info is cached, nothing is written and no events are
                            // posted, yet the success toast below is still shown.
                            if (null != userInfo) {
                                userInfo.setVipType(userDataUpdateCheckBean.getUserInfo().getVipType());
                                userInfo.setOverTime(userDataUpdateCheckBean.getUserInfo().getOverTime());

                                //更新用户信息
                                AppCacheSPUtil.remove(mContext,"app_cache","user_info");
                                AppCacheSPUtil.putObject(mContext,"app_cache","user_info",userInfo);
                                //刷新缓存中个人信息
                                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_INFO.getCode()));
                                //刷新用户VIP状态
                                EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_USER_VIP.getCode()));

                            }
                            ToastUtils.showToast("卡密激活成功");
                            finish();

                        } else {
                            //提示
                            ToastUtils.showToast("卡密激活成功,更新用户信息失败");
                            finish();
                        }

                    } catch (Exception e) {
                        ToastUtils.showToast("卡密激活成功, 数据解密异常");
                        finish();
                    }

                } else {
                    //提示
                    ToastUtils.showToast("卡密激活成功,更新用户信息失败");
                    finish();
                }

            }
        };
    }

    @Override
    public void initView() {
        ConstraintLayout titleLayout = findViewById(R.id.card_title_bar_layout);

        StatusBarUtils statusBarUtils = new StatusBarUtils((Activity) mContext);
        // Sets the custom title bar's height to 50dp through StatusBarUtils, because the base
        // title bar is hidden for this screen.
        statusBarUtils.adjustViewHeightDp(titleLayout, 50);

        RelativeLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });

        ImageView image = findViewById(R.id.image);

        int screenWidth = DimensUtils.getScreenWidth(mContext);
        float ratio = 343;
        float ratio_height = 126;

        // Keeps the image at a 343:126 aspect ratio across the full width; for example, 1080px /
        // 343 * 126 ≈ 396.7, which the cast truncates to 396px.
        int realHeight = (int) ((screenWidth / ratio) * ratio_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,realHeight);
        layoutParams.leftMargin = DimensUtils.dp2px(mContext,0);
        layoutParams.rightMargin = DimensUtils.dp2px(mContext,0);
        image.setLayoutParams(layoutParams);

        cardNumber = findViewById(R.id.card_number);
        cardPassword = findViewById(R.id.card_password);


        // The view with id feedback_btn serves as the bind button on this screen.
        TextView deactivationBtn = findViewById(R.id.feedback_btn);
        deactivationBtn.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                //绑定卡密
                String cardNumberVal = cardNumber.getText().toString().trim();
                // The value is trimmed first, so input made only of spaces is rejected as empty.
                if (TextUtils.isEmpty(cardNumberVal)) {
                    ToastUtils.showToast("请输入卡号");
                    return;
                }

                String cardPasswordVal = cardPassword.getText().toString().trim();
                if (TextUtils.isEmpty(cardPasswordVal)) {
                    ToastUtils.showToast("请输入卡密");
                    return;
                }
                // Loading is shown only after both checks pass; every later failure or success
                // path in the listeners hides it again.
                showLoading();
                cardBindRequest.bindCard(cardNumberVal,cardPasswordVal);
            }
        });

        // The deactivation view only closes the screen and sends no request.
        TextView deactivation = findViewById(R.id.deactivation);
        deactivation.setOnClickListener(new BanRecycleClickListener() {
            @Override
            public void banRecycleClickListener(View v) {
                finish();
            }
        });


    }

    @Override
    public String getTitleText() {
        // Returns null because isHideTitle is true and the layout draws its own title bar.
        return null;
    }

    @Override
    public boolean isHideTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_mi_activation;
    }

    @Override
    public void onClick(View view) {

    }
}

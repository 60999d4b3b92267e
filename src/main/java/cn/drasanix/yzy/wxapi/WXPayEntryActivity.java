/*
 * Receives WeChat's payment result through the shared IWXAPI from AppInit. That API parses the
 * intent and calls back onResp, which posts REFRESH_WX_SUCCESS on the default EventBus only for a
 * successful pay response and then closes the screen in every case.
 */
package cn.drasanix.yzy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import cn.drasanix.yzy.bean.EventCode;
import cn.drasanix.yzy.bean.IntEvent;
import cn.drasanix.yzy.utils.AppInit;

/**
 * 微信支付结果回调页：微信按约定打开 包名.wxapi.WXPayEntryActivity 交回支付结果。
 * 支付成功时通知开通VIP页(REFRESH_WX_SUCCESS)去查询订单状态，随即关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent it cannot parse; the screen closes because no
        // callback will come.
        if (!AppInit.getInstance(this).getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest result when the activity is reused.
        setIntent(intent);
        AppInit.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new IntEvent(EventCode.REFRESH_WX_SUCCESS.getCode()));
        }
        finish();
    }
}

/*
 * Receives WeChat's reply intent, lets the SDK parse it and call back onResp, and passes on only
 * pay results as an event before closing itself. Both the first reply (onCreate) and later ones
 * delivered to a running instance (onNewIntent) go through handle.
 */
package com.edu.biying.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.albemex.base.util.HmUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay answer to this activity by name; it posts the answer as an UpdateWxpayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is null here; in this class the api is used only to parse incoming intents.
        api = WXAPIFactory.createWXAPI(this, null);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest reply.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for an intent the SDK can't parse; no callback will come
        // then, so the screen would otherwise stay open.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            HmUtil.sendEvent(new UpdateWxpayEvent(resp.errCode, resp.errStr));
        }
        finish();
    }
}

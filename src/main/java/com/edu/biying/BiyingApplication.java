/*
 * App start-up: after BaseApp's own setup it initialises DBFlow and the Umeng SDK, tagged with the
 * build's channel.
 */
package com.edu.biying;

import com.albemex.base.BaseApp;
import com.albemex.base.util.ChannelUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app: opens the download database and sets up the SDKs before any screen.
 */
public class BiyingApplication extends BaseApp {

    @Override
    public void onCreate() {
        // Runs first so that BaseApp's setup is in place before the libraries start.
        super.onCreate();
        //下载数据库
        FlowManager.init(new FlowConfig.Builder(this).build());
        //友盟，DeviceConfig.context 由它设置
        UMConfigure.init(this, null, ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}

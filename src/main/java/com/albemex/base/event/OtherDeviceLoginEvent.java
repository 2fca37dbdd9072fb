package com.albemex.base.event;

/**
 *
 * 其他设备登录事件
 */
public class OtherDeviceLoginEvent {
}

package com.edu.biying.event;

/**
 * 关于绑定 极光 推送的 EventBus
 */
public class BindJPushEvent {

    public BindJPushEvent(){

    }
}

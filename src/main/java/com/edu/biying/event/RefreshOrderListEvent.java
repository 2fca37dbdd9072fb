package com.edu.biying.event;

/**
 * 订单列表 刷新事件
 */
public class RefreshOrderListEvent {
}

package com.edu.biying.wxapi;

/**
 * Posted after a successful Alipay payment or a free order; the order and course screens refresh.
 */
public class PaySuccessEvent {
}

package com.edu.biying.order.bean;

/**
 * The WeChat pay parameters as the pay API sends them: the same six properties as Paidwater.
 */
public class WxParam extends Paidwater {
}

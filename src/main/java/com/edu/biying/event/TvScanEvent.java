package com.edu.biying.event;

/**
 * 扫描TV二维码 刷新事件状态
 */
public class TvScanEvent {
}

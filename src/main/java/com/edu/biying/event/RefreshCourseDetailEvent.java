/*
 * Marker event with no data, created through an empty constructor.
 */
package com.edu.biying.event;

/**
 * 刷新课程详情的 EventBus
 */
public class RefreshCourseDetailEvent {

    public RefreshCourseDetailEvent(){
    }
}

/*
 * Marker event with no fields; HomeTabbarActivity handles it by showing the home tab.
 */
package com.edu.biying.event;

public class QuitLoginEvent {
}

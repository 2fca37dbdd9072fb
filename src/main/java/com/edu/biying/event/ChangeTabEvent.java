/*
 * Requests a tab switch; HomeTabbarActivity ignores any index outside 0 to 3.
 */
package com.edu.biying.event;

public class ChangeTabEvent {
    public int targetTabIndex;
    public ChangeTabEvent(int targetTabIndex) {
        this.targetTabIndex = targetTabIndex;
    }
}

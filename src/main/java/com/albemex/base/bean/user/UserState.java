/*
 * Login state contract; swapping the implementing object switches between logged-in and logged-out
 * behavior.
 */
package com.albemex.base.bean.user;

public interface UserState {

    boolean isLogin();

    void checkLogin();
}

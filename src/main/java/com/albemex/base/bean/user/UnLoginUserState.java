/*
 * Logged-out state: isLogin always returns false and checkLogin does nothing.
 */
package com.albemex.base.bean.user;

public class UnLoginUserState implements UserState {
    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void checkLogin() {

    }
}

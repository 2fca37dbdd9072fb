/*
 * Logged-in state: isLogin always returns true and checkLogin does nothing.
 */
package com.albemex.base.bean.user;

public class LoginUserState implements UserState {

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public void checkLogin() {

    }
}

/*
 * Callback with no arguments or result, usable as a lambda.
 */
package com.albemex.base.callback;

public interface ICallback {
    void call();
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.albemex.base.bean;

public class BaseNewListWrap {
}

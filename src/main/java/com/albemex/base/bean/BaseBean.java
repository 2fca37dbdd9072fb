/*
 * Serializable root type that the response wrapper beans in this package extend.
 */
package com.albemex.base.bean;

import java.io.Serializable;

/**
 * All Base Bean should extends this bean.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

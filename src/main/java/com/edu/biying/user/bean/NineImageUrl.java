/*
 * A Serializable contract that gives one image URL; the serialVersionUID in an interface is
 * implicitly static final.
 */
package com.edu.biying.user.bean;

import java.io.Serializable;

public interface NineImageUrl extends Serializable {

    long serialVersionUID = 1L;

    String getNineImageUrl();
}

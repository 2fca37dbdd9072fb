/*
 * An image URL with its width and height; all three have getters only.
 */
package com.albemex.base.bean;

public class ImageBean extends BaseBean {
    private String imageUrl;
    private int width;
    private int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Holds a code and device number; the code is valid only when non-null and starting with the fixed
 * BYJY prefix.
 */
package com.albemex.base.bean;

public class TvQrcode {
    public String tv_code;
    public String device_number;

    public boolean isValid() {
        return tv_code != null && tv_code.startsWith("BYJY");
    }
}

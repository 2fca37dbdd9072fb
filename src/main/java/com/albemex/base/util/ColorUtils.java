/*
 * Converts rgb colour text into hex notation.
 */
package com.albemex.base.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {

    /**
     * "rgb(255,0,0)" or "rgb(255, 0, 0)" becomes "#FF0000".
     */
    public static String rgb2Hex(String rgb) {
        // Takes the first three numbers of 1 to 3 digits. For example, "rgb(12, 5, 255)" gives
        // "#0C05FF", and "rgba(1,2,3,0.5)" gives "#010203". Text without such numbers comes back
        // unchanged.
        Matcher m = Pattern.compile("(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})").matcher(rgb);
        if (!m.find()) {
            return rgb;
        }
        return String.format(Locale.US, "#%02X%02X%02X", Integer.parseInt(m.group(1)),
                Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}

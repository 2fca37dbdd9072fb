/*
 * Runs float addition, subtraction, multiplication or division through BigDecimal, picked by one
 * of the int constants below, and rounds the result half-up to two decimals before returning a
 * float. An unknown operation code or any exception yields 0.0f.
 */
package com.albemex.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * float 直接加减乘除时会丢失精度。如: 3.80×100=379.99999999999994。
 * <br/>
 * USING 这里使用BigDecimal对加减乘除精度进行转换 <br/>
 * IF MULTIPLY 使用BigDecimal的乘法<br/>
 * IF DIVIDE 使用BigDecimal的除法<br/>
 */
public class NumCalcUtil {

    // 加法
    public static final int ADD = 1;
    // 减法
    public static final int SUBTRACT = 2;
    // 乘法
    public static final int MULTIPLY = 3;
    // 除法
    public static final int DIVIDE = 4;

    private NumCalcUtil() {

    }

    /**
     * Float 的加减乘除，使用BigDecimal 解决精度丢失，对结果四舍五入保留两位小数。
     *
     * @param num1        参数
     * @param num2        参数
     * @param calcuteType 加减乘除类型
     * @return 计算后的结果，如果计算出现异常，返回默认值0.0f
     */
    public static float calc(float num1, float num2, int calcuteType) {
        float result = 0.0f;
        try {
            // The float constructor keeps the float's exact binary value. For example, 3.80f is
            // 3.79999995..., times 100 gives 379.999995..., and two-decimal HALF_UP rounding
            // brings that back to 380.00.
            BigDecimal bd1 = new BigDecimal(num1);
            BigDecimal bd2 = new BigDecimal(num2);
            switch (calcuteType) {
                case ADD:
                    BigDecimal addBig = bd1.add(bd2);
                    result = addBig.setScale(2, RoundingMode.HALF_UP).floatValue();
                    break;
                case SUBTRACT:
                    BigDecimal subtractBig = bd1.subtract(bd2);
                    result = subtractBig.setScale(2, RoundingMode.HALF_UP).floatValue();
                    break;
                case MULTIPLY:
                    BigDecimal multiplyBig = bd1.multiply(bd2);
                    result = multiplyBig.setScale(2, RoundingMode.HALF_UP).floatValue();
                    break;
                case DIVIDE:
                    // 指定精度，否则商是无尽小数时会抛出 ArithmeticException
                    result = bd1.divide(bd2, 2, RoundingMode.HALF_UP).floatValue();
                    break;
            }
        } catch (Exception e) {
            // NaN or infinite inputs also end here. The error is only printed, and the caller
            // still receives 0.0f.
            e.printStackTrace();
        }
        return result;
    }
}

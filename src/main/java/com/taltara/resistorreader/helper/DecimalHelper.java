/*
 * Rounds doubles to a set number of decimal places. An instance holds the place count and returns
 * a rounded float, while the static method turns a place count of one, two or six into a text
 * pattern.
 */
package com.taltara.resistorreader.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalHelper {
    public static final int ONE_DECIMAL = 1;
    public static final int TWO_DECIMAL = 2;
    public static final int SIX_DECIMAL = 6;

    private int jmlDecimal;

    public DecimalHelper(int jmlDecimal){
        this.jmlDecimal = jmlDecimal;
    }

    public float format(double value){
        if (jmlDecimal < 0) throw new IllegalArgumentException();

        // BigDecimal.valueOf starts from the double's shortest string form, so 2.675 rounded to
        // two places gives 2.68, not the 2.67 its exact binary value would give.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(jmlDecimal, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    public static String format(double value, int jmlDecimal) {
        String format = null;
        switch (jmlDecimal){
            case ONE_DECIMAL:
                format = "#.#";
                break;
            case TWO_DECIMAL:
                format = "#.##";
                break;
            case SIX_DECIMAL:
                format = "#.######";
                break;
        }

        // Any place count other than 1, 2 or 6 returns an empty string; the # patterns drop
        // trailing zeros, so 1.50 with two places prints as 1.5.
        if (format != null)
            return new DecimalFormat(format).format(value);
        else
            return "";
    }
}

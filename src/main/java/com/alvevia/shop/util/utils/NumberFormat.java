package com.alvevia.shop.util.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts for display. The "2" forms round to 2 decimals and the "4" forms to 4 (cash
 * commissions); a whole amount shows no decimals ("300"), any other at least two ("12.50").
 */
public class NumberFormat {

    public static String formatString(double value) {
        return format(value, 2);
    }

    public static String formatString4(double value) {
        return format(value, 4);
    }

    /** Text that is no number is shown as it came; null as "". */
    public static String formatStringToString2(String value) {
        return format(value, 2);
    }

    public static String formatStringToString4(String value) {
        return format(value, 4);
    }

    /** value rounded half-up to 2 decimals. */
    public static double formatDouble(double value) {
        return round(value, 2).doubleValue();
    }

    private static String format(String value, int scale) {
        if (value == null) {
            return "";
        }
        try {
            return format(Double.parseDouble(value.trim()), scale);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal d = round(value, scale).stripTrailingZeros();
        if (d.scale() <= 0) {
            return d.setScale(0).toPlainString();
        }
        return d.setScale(Math.max(d.scale(), 2)).toPlainString();
    }

    private static BigDecimal round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
    }
}

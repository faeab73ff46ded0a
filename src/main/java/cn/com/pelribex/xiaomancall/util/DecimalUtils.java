package cn.com.pelribex.xiaomancall.util;

import java.text.DecimalFormat;

public class DecimalUtils {


    //格式化小数
    public static String formatDecimal(Double value) {
        // Keeps at most two decimals and drops trailing zeros: 3.10 gives "3.1" and 5.0 gives "5".
        return new DecimalFormat("###.##").format(value);
    }
}

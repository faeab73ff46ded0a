package cn.com.pelribex.xiaomancall.util;

import android.app.Activity;
import android.widget.Toast;

import cn.com.pelribex.xiaomancall.base.MyApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showWithActivity(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}

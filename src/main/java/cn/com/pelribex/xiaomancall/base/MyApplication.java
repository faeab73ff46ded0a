/*
 * Application class that, on startup, sets up logging, publishes itself as the static instance and
 * initialises log feedback and crash reporting. It also installs a screen-adaptation listener.
 * getInstance returns null until onCreate has run setInstance.
 */
package cn.com.pelribex.xiaomancall.base;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.util.AppSettings;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tcsl.logfeedback.LogFeedback;
import com.tencent.bugly.crashreport.CrashReport;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setInstance(MyApplication instance) {
        MyApplication.instance = instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLogger();
        // Must run before anything loads AppSettings, because its static prefs field reads
        // getInstance when that class initialises. getChannel below is the first such use here.
        setInstance(this);
        LogFeedback.init(this, AppPaths.LOG_DIR, 5);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The crash-report channel is the saved shop name, or a fixed fallback name when none is
        // saved.
        strategy.setAppChannel(getChannel());
        // 10*1000 is 10000, passed as the report delay.
        strategy.setAppReportDelay(10*1000);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);//bugly 初始化
        CrashReport.putUserData(this,"Version","1.2.5");

        initAutoSize();
    }

    private String getChannel() {
        String shopName = AppSettings.getShopName();
        if (TextUtils.isEmpty(shopName)) {
            shopName = "示例饭店";
        }
        return shopName;
    }

    private void initLogger() {
        // Returning true from isLoggable lets every priority and tag through the Android log
        // adapter.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
    }

    public void initAutoSize() {
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            // Runs before each adaptation, so the screen size and design size follow the current
            // activity and whatever style is saved at that moment.
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);

                // 样式 3 使用横屏设计尺寸, 其余使用竖屏设计尺寸
                if (AppSettings.getCheckedStyle() == 3) {
                    // getCheckedStyle defaults to 1, so the 1080x1920 branch applies until style 3
                    // is saved.
                    AutoSizeConfig.getInstance()
                            .setDesignWidthInDp(1920)
                            .setDesignHeightInDp(1080);
                } else {
                    AutoSizeConfig.getInstance()
                            .setDesignWidthInDp(1080)
                            .setDesignHeightInDp(1920);

                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
    }

}

// Stand-in for the AutoSize screen-adaptation library (not served): started as a ContentProvider
// before the application, it adapts each activity as it is created: the listener's
// onAdaptBefore, then the density of the activity and the application set to
// screenWidth / designWidthInDp, then onAdaptAfter.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Application application = (Application) getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(application, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return true;
    }

    private static void adapt(Application application, Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.listener != null) {
            config.listener.onAdaptBefore(activity, activity);
        }
        if (config.screenWidth > 0 && config.designWidthInDp > 0) {
            DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
            float density = (float) config.screenWidth / config.designWidthInDp;
            float scaledDensity = density * system.scaledDensity / system.density;
            for (DisplayMetrics metrics : new DisplayMetrics[]{
                    activity.getResources().getDisplayMetrics(), application.getResources().getDisplayMetrics()}) {
                metrics.density = density;
                metrics.scaledDensity = scaledDensity;
                metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            }
        }
        if (config.listener != null) {
            config.listener.onAdaptAfter(activity, activity);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

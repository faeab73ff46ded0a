/*
 * Static accessors for the RxJava schedulers: io() for background work and mainThread() for
 * Android's main looper.
 */
package cn.com.pelribex.xiaomancall.ui.down;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

/*
 * Base observer for API calls. It registers each subscription in the given CompositeDisposable and
 * sets the optional loading flag on at subscribe and off when the stream ends. Subclasses supply
 * onNext. Errors are only logged through HttpErrorHelper, so a subclass that must react to a
 * failure overrides onError.
 */
package cn.com.pelribex.xiaomancall.http;

import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.xiaomancall.util.AppLog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * An Observer kept in the view model's disposables that drives its loading state (when given).
 */
public abstract class HttpObserver<T> implements Observer<T> {
    private final CompositeDisposable disposables;
    private final MutableLiveData<Boolean> loading;

    public HttpObserver(CompositeDisposable disposables, MutableLiveData<Boolean> loading) {
        this.disposables = disposables;
        this.loading = loading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
        if (loading != null) {
            // postValue is used rather than setValue, so these callbacks may run off the main
            // thread.
            loading.postValue(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        AppLog.log(HttpErrorHelper.getErrorMessage(e));
        if (loading != null) {
            loading.postValue(false);
        }
    }

    @Override
    public void onComplete() {
        if (loading != null) {
            loading.postValue(false);
        }
    }
}

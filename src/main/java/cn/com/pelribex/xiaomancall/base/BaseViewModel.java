/*
 * Base view model that views observe through four LiveData streams for loading, toast, dialog and
 * finish events. It also holds a CompositeDisposable for RxJava work, a helper manager and a
 * lazily fetched ApiService. As a LifecycleObserver it can be registered on a view's lifecycle.
 */
package cn.com.pelribex.xiaomancall.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.xiaomancall.http.api.ApiService;
import cn.com.pelribex.xiaomancall.http.api.ApiServiceFactory;
import cn.com.pelribex.xiaomancall.util.helper.HelperFactory;
import cn.com.pelribex.xiaomancall.util.helper.HelperManager;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Fetched from ApiServiceFactory on the first getApiService call, unless setApiService has
     * supplied one before that.
     */
    private ApiService apiService;

    // UI  接口
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> toast = new MutableLiveData<>();
    public MutableLiveData<String> dialog = new MutableLiveData<>();
    public MutableLiveData<String> finishEvent = new MutableLiveData<>();

    protected Application application;
    protected CompositeDisposable disposables;
    protected HelperManager helper;

    public BaseViewModel(Application application) {
        super(application);
        this.application = application;
        disposables = new CompositeDisposable();
        helper = HelperFactory.getHelper();
    }

    protected ApiService getApiService() {
        if (apiService == null) {
            apiService = ApiServiceFactory.getInstance().getApiService();
        }
        return apiService;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            // clear disposes every added subscription but, unlike dispose, leaves the composite
            // able to accept new ones.
            disposables.clear();
        }
    }

    /**
     * The base activity and fragment call this on destroy, so subscriptions end with the view
     * rather than only at onCleared.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }


}

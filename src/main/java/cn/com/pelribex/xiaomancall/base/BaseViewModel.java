package cn.com.pelribex.xiaomancall.base;

import a.a.b.a_2;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.e;
import android.arch.lifecycle.k;

import cn.com.pelribex.xiaomancall.http.api.ApiService;
import cn.com.pelribex.xiaomancall.http.api.ApiServiceFactory;
import cn.com.pelribex.xiaomancall.util.helper.HelperFactory;
import cn.com.pelribex.xiaomancall.util.helper.HelperManager;

public class BaseViewModel extends AndroidViewModel implements e {

    private ApiService apiService;

    // UI  接口
    public k<Boolean> loading = new k<>();
    public k<String> toast = new k<>();
    public k<String> dialog = new k<>();
    public k<String> finishEvent = new k<>();

    protected Application application;
    protected a_2 disposables;
    protected HelperManager helper;

    public BaseViewModel(Application application) {
        super(application);
        this.application = application;
        disposables = new a_2();
        helper = HelperFactory.getHelper();
    }

    /**
     * Created on first use and then reused. An instance passed to setApiService replaces it.
     */
    protected ApiService getApiService() {
        if (apiService == null) {
            apiService = ApiServiceFactory.getInstance().getApiService();
        }
        return apiService;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * Runs the same disposal as clearDisposables, so it also happens when the view model itself is
     * released, not only on view teardown.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            disposables.b();
        }
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.b();
        }
    }


}

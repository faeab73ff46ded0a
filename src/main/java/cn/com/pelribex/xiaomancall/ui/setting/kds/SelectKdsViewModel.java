/*
 * Fetches the KDS list from the API and publishes it through kdsInfoLiveData, first marking the
 * entry whose id matches the saved KDS id. The request goes through ResponseMapper and the
 * scheduler transformer, and its subscription is tracked in the shared disposables.
 */
package cn.com.pelribex.xiaomancall.ui.setting.kds;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.http.HttpObserver;
import cn.com.pelribex.xiaomancall.http.ResponseMapper;
import cn.com.pelribex.xiaomancall.http.bean.request.BaseRequest;
import cn.com.pelribex.xiaomancall.http.bean.response.KdsInfoBean;
import cn.com.pelribex.xiaomancall.http.bean.response.QueryKdsInfoResponse;
import cn.com.pelribex.xiaomancall.http.transform.RxTransformers;
import cn.com.pelribex.xiaomancall.util.AppSettings;

public class SelectKdsViewModel extends BaseViewModel {

    /**
     * Holds the whole response; observers read getKdsInfoList from it.
     */
    public MutableLiveData<QueryKdsInfoResponse> kdsInfoLiveData = new MutableLiveData<>();

    public SelectKdsViewModel(Application application) {
        super(application);
    }

    public void loadKdsInfo() {
        getApiService().queryKdsInfo(new BaseRequest())
                .flatMap(new ResponseMapper())
                .compose(new RxTransformers().getSchedulerTransformer())
                .subscribe(new HttpObserver(disposables, null) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((QueryKdsInfoResponse) o);
                    }

                    public void handleResponse(QueryKdsInfoResponse response) {
                        // Ids are compared as strings with the saved id. Example: a saved "7"
                        // marks the entry with id 7.
                        if (response.getKdsInfoList() != null && response.getKdsInfoList().size() > 0) {
                            for (KdsInfoBean item : response.getKdsInfoList()) {
                                if (item.getId().toString().equals(AppSettings.getKdsId())) {
                                    item.setAlreadySelected(true);
                                }
                            }
                        }
                        // Posted even when the list is null or empty, so observers always get the
                        // response object.
                        kdsInfoLiveData.postValue(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to HttpObserver's own handling, and the LiveData is not
                        // updated.
                        super.onError(throwable);
                    }
                });
    }
}

/*
 * View model behind the basic settings page. connect validates the typed IP, points the HTTP
 * client at that host and registers the device. Only on success are the IP and the server's reply
 * saved to AppSettings and closeEvent set to true. uploadFeedback sends the log feedback package,
 * but only once a shop name has been saved. Messages for the user go out through the inherited
 * toast.
 */
package cn.com.pelribex.xiaomancall.ui.setting.basic;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.http.HttpObserver;
import cn.com.pelribex.xiaomancall.http.ResponseMapper;
import cn.com.pelribex.xiaomancall.http.api.ApiServiceFactory;
import cn.com.pelribex.xiaomancall.http.bean.request.RegDevRequest;
import cn.com.pelribex.xiaomancall.http.bean.response.RegResponse;
import cn.com.pelribex.xiaomancall.http.transform.RxTransformers;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.IpValidator;

import com.tcsl.logfeedback.FeedbackException;
import com.tcsl.logfeedback.FeedbackInfo;
import com.tcsl.logfeedback.LogFeedback;

public class BasicSettingViewModel extends BaseViewModel {
    /**
     * Set only to true, and only after a successful registration; the fragment relays it to close
     * the dialog.
     */
    public MutableLiveData<Boolean> closeEvent = new MutableLiveData<>();
    public BasicSettingViewModel(Application application) {
        super(application);
    }

    public void connect(String ip) {
        // An invalid address stops here, before the client's base URL is changed.
        if (!IpValidator.isValid(ip)) {
            toast.postValue("请输入正确的ip地址");
            return;
        }
        final String baseUrl = "http://" + ip + ":" + "7001" + "/cy7/canyin/ordererreceive/";
        ApiServiceFactory.getInstance().setBaseUrl(baseUrl);
        setApiService(null);
        RegDevRequest request = new RegDevRequest();
        request.setIsXiaoMan(1);
        // Unlike uploadFeedback, the observer here gets no loading holder.
        getApiService()
                .regDev(request)
                .flatMap(new ResponseMapper())
                .compose(new RxTransformers().getSchedulerTransformer())
                .subscribe(new HttpObserver<RegResponse>(disposables, null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed connect leaves the saved IP and other settings as they were and
                        // only clears the available flag.
                        AppSettings.setAvailable(false);
                    }

                    @Override
                    public void onNext(RegResponse regResponse) {
                        // The IP is saved only here, after the server answered, so a typed address
                        // that fails to register is never stored.
                        AppSettings.setIp(ip);
                        AppSettings.setProtocolVersion(regResponse.getProtocolVersion());
                        AppSettings.setShopName(regResponse.getShopName());
                        AppSettings.setVoiceFileUrl(regResponse.getVoiceFileUrl());
                        AppSettings.setCustomMode(regResponse.getBGY());
                        AppSettings.setAvailable(true);
                        toast.postValue("连接成功");
                        closeEvent.setValue(true);
                    }
                });
    }

    public void uploadFeedback() {
        // connect's success path writes the shop name, so an upload needs a successful connect
        // first.
        if (TextUtils.isEmpty(AppSettings.getShopName())) {
            toast.postValue("当前组织信息为空，请先进行连接测试！！");
            return;
        }
        LogFeedback.upload(new FeedbackInfo("13500000000",
                "1.2.5",
                AppSettings.getShopName(),
                "小满叫号屏",
                AppSettings.getDevId(),
                "备注信息")).compose(new RxTransformers().getSchedulerTransformer())
        .subscribe(new HttpObserver<Object>(disposables, loading) {
            @Override
            public void onNext(Object o) {
                LogFeedback.onUploadSuccess();
                toast.setValue("上传成功");
            }

            @Override
            public void onError(Throwable e) {
                // super.onError is not called, so loading is cleared here; a FeedbackException
                // shows its own message, and any other error gets a generic one.
                loading.setValue(false);
                if (e instanceof FeedbackException) {
                    toast.setValue(e.getMessage());
                } else {
                    toast.setValue("上传失败");
                }
            }
        });
    }
}

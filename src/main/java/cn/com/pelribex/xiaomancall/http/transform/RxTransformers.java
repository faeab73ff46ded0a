/*
 * Supplies shared RxJava transformers that run an Observable's upstream work on the io scheduler
 * and deliver its items on the Android main thread. Two of them first flat-map each BaseResponse
 * through a mapper, turning it into a String or the unwrapped body type. Each transformer is a
 * static instance built once, so every getter call returns the same object. The generic getters
 * hand back raw instances, so their type arguments come only from the call site.
 */
package cn.com.pelribex.xiaomancall.http.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import cn.com.pelribex.xiaomancall.http.bean.response.BaseResponse;
import cn.com.pelribex.xiaomancall.http.ResponseMapper;
import cn.com.pelribex.xiaomancall.http.StringResponseMapper;

public class RxTransformers<T> {
/**
 * Flat-maps each BaseResponse through StringResponseMapper, so one response may yield zero, one or
 * many Strings, before applying the same thread switch as the others.
 */
private static final ObservableTransformer stringTransformer=new ObservableTransformer<BaseResponse,String>(){
    @Override
    public ObservableSource<String> apply(Observable<BaseResponse> upstream) {
        return upstream.flatMap(new StringResponseMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
};

    /**
     * Raw form of the response transformer; ResponseMapper decides what each BaseResponse becomes.
     */
    private static final ObservableTransformer responseTransformer=new ObservableTransformer(){
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.flatMap(new ResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    /**
     * Only switches threads and leaves items unchanged, for streams that need no response mapping.
     */
    private static final ObservableTransformer schedulerTransformer=new ObservableTransformer(){
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    public ObservableTransformer<BaseResponse,String> getStringTransformer(){
        return stringTransformer;
    }
    public <T> ObservableTransformer<BaseResponse<T>,T> getResponseTransformer(){
        return responseTransformer;
    }
    public <T> ObservableTransformer<T,T> getSchedulerTransformer(){
        return schedulerTransformer;
    }

}

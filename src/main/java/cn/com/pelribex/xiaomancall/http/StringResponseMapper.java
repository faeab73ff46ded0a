/*
 * Unwraps a BaseResponse whose data is ignored, for calls where only success matters. The emitted
 * String is the server's msg and is never null, so subscribers can show it directly.
 */
package cn.com.pelribex.xiaomancall.http;

import cn.com.pelribex.xiaomancall.http.bean.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A successful response gives its message ("" when none); a failed one an error with it.
 */
public class StringResponseMapper implements Function<BaseResponse, ObservableSource<String>> {
    @Override
    public ObservableSource<String> apply(BaseResponse response) {
        if (response.isSuccess()) {
            // Uses an empty string instead of null, because RxJava 2 rejects a null item in just.
            return Observable.just(response.getMsg() == null ? "" : response.getMsg());
        }
        return Observable.error(new Exception(response.getMsg()));
    }
}

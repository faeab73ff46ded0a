/*
 * Fits flatMap to unwrap the BaseResponse envelope into its data. A success with null data also
 * becomes an error. The error carries the server's msg, which may itself be null.
 */
package cn.com.pelribex.xiaomancall.http;

import cn.com.pelribex.xiaomancall.http.bean.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A successful response with data gives its data; anything else an error with the message.
 */
public class ResponseMapper<T> implements Function<BaseResponse<T>, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(BaseResponse<T> response) {
        if (response.isSuccess() && response.getData() != null) {
            return Observable.just(response.getData());
        }
        return Observable.error(new Exception(response.getMsg()));
    }
}

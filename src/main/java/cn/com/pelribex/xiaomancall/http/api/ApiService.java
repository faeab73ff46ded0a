/*
 * Declares the endpoints that Retrofit turns into Rx Observables. Each Observable emits one parsed
 * envelope per subscription, and nothing is sent until it is subscribed. The endpoint names are
 * relative paths resolved against the factory's base URL, so that URL must end with a slash for
 * them to be appended.
 */
package cn.com.pelribex.xiaomancall.http.api;

import cn.com.pelribex.xiaomancall.http.bean.AppUpdateResponse;
import cn.com.pelribex.xiaomancall.http.bean.request.BaseRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.CallAndFinishRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.GetCallOrderInfoRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.PicUpdateRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.QueryBillRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.RegDevRequest;
import cn.com.pelribex.xiaomancall.http.bean.response.BaseResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.CallInfoResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.PicResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.QueryBillResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.QueryKdsInfoResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.RegResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The POS server's order-receive API, relative to http://IP:7001/cy7/canyin/ordererreceive/.
 * Every call is a POST with a JSON body (the request bean, always with "devId") and answers the
 * JSON envelope of BaseResponse: {"code":0,"msg":"...","data":{...}}, code 0 meaning success.
 */
public interface ApiService {

    /**
     * Registers the device. The answer carries the protocol version, the shop name and the voice
     * file path.
     */
    @POST("regDev")
    Observable<BaseResponse<RegResponse>> regDev(@Body RegDevRequest request);

    /**
     * Fetches the make and called lists for the kdsId set in the request.
     */
    @POST("getCallOrderInfo")
    Observable<BaseResponse<CallInfoResponse>> getCallOrderInfo(@Body GetCallOrderInfoRequest request);

    /**
     * Fetches one bill's items by bsId and kdsId.
     */
    @POST("queryBill")
    Observable<BaseResponse<QueryBillResponse>> queryBill(@Body QueryBillRequest request);

    /**
     * data is typed Object, so only code and msg carry meaning here, which is the shape
     * StringResponseMapper handles.
     */
    @POST("callAndFinish")
    Observable<BaseResponse<Object>> callAndFinish(@Body CallAndFinishRequest request);

    /**
     * Takes the same body as callAndFinish.
     */
    @POST("finishCallOrder")
    Observable<BaseResponse<Object>> finishCallOrder(@Body CallAndFinishRequest request);

    /**
     * Takes the plain BaseRequest, so only devId is sent.
     */
    @POST("queryKdsInfo")
    Observable<BaseResponse<QueryKdsInfoResponse>> queryKdsInfo(@Body BaseRequest request);

    @POST("getPicUpdate")
    Observable<BaseResponse<PicResponse>> getPicUpdate(@Body PicUpdateRequest request);

    /**
     * Like queryKdsInfo, it sends only devId.
     */
    @POST("checkAppUpdate")
    Observable<BaseResponse<AppUpdateResponse>> checkAppUpdate(@Body BaseRequest request);
}

package cn.com.pelribex.xiaomancall.http.transform;

import a.a.l;
import a.a.q;
import a.a.r;

import cn.com.pelribex.xiaomancall.http.bean.response.BaseResponse;
import cn.com.pelribex.xiaomancall.http.ResponseMapper;
import cn.com.pelribex.xiaomancall.http.StringResponseMapper;

public class RxTransformers {
private static final r stringTransformer=new r<BaseResponse,String>(){
    @Override
    public q<String> a(l<BaseResponse> upstream) {
        return upstream.flatMap(new StringResponseMapper())
                .subscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.a.b.a_2.a());
    }
};

    private static final r responseTransformer=new r(){
        @Override
        public q a(l upstream) {
            return upstream.flatMap(new ResponseMapper())
                    .subscribeOn(a.a.i.a_2.b())
                    .observeOn(a.a.a.b.a_2.a());
        }
    };
    private static final r schedulerTransformer=new r(){
        @Override
        public q a(l upstream) {
            return upstream.subscribeOn(a.a.i.a_2.b())
                    .observeOn(a.a.a.b.a_2.a());
        }
    };
    public r<BaseResponse,String> getStringTransformer(){
        return stringTransformer;
    }
    public <T> r<BaseResponse<T>,T> getResponseTransformer(){
        return responseTransformer;
    }
    public <T> r<T,T> getSchedulerTransformer(){
        return schedulerTransformer;
    }

}

/*
 * Process-wide holder that lazily builds one Retrofit ApiService and rebuilds it after the base
 * URL changes. Every method is synchronized on the single instance, so a setBaseUrl call cannot
 * interleave with a build in progress.
 */
package cn.com.pelribex.xiaomancall.http.api;

import cn.com.pelribex.xiaomancall.util.AppSettings;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {
    private static ApiServiceFactory instance;

    /**
     * Null until setBaseUrl; then AppSettings.getOrderReceiveUrl() is read when the service is
     * built.
     */
    private String baseUrl;
    private ApiService apiService;

    public static synchronized ApiServiceFactory getInstance() {
        if (instance == null) {
            instance = new ApiServiceFactory();
        }
        return instance;
    }

    /**
     * Each build creates a new OkHttpClient with its own connection pool, so a rebuild after
     * setBaseUrl shares no connections with the old service.
     */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : AppSettings.getOrderReceiveUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * The next getApiService() builds a service for this URL.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        apiService = null;
    }
}

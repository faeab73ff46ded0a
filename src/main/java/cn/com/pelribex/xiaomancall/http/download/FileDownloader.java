/*
 * create builds a new OkHttpClient whose network interceptor wraps every response body in
 * ProgressResponseBody. It then builds a Retrofit DownloadService on that client. download takes
 * the full URL through @Url, and @Streaming keeps the body unbuffered, so progress is reported
 * while the caller reads the body. The listener is shared by every request of one service, so
 * parallel downloads feed the same listener.
 */
package cn.com.pelribex.xiaomancall.http.download;

import cn.com.pelribex.xiaomancall.util.AppSettings;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file by absolute URL and reports the progress to the listener while the body is read.
 */
public class FileDownloader {
    private final ProgressListener listener;

    public FileDownloader(ProgressListener listener) {
        this.listener = listener;
    }

    public DownloadService create() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppSettings.getBaseUrl() + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadService.class);
    }

    public interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and cached, so repeated source() calls share one byte
            // count. A second wrapper would restart total at 0.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // read is -1 at the end of the stream, which must not lower total. The
                        // listener is still called then, with done true. For example, two reads of
                        // 512 bytes and then -1 report 512, 1024, and 1024 with done.
                        total += read != -1 ? read : 0;
                        // contentLength is -1 when the server sends no length, so a percentage
                        // computed from it must allow for that.
                        listener.onProgress(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}

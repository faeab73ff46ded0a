/*
 * Downloads files over HTTP and writes them to local storage, publishing progress, the saved file
 * and error text for the UI. download fetches one file from the configured base URL and saves it
 * as an APK. downloadAll fetches every name in a list under the voice-file path and saves each one
 * below the project root. Both chains run on SchedulerProvider.io() and report on the main thread,
 * and their subscriptions go into the inherited disposables. The chains and the FileDownloader
 * both call onProgress, which updates the shared progress field.
 */
package cn.com.pelribex.xiaomancall.ui.down;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.http.HttpErrorHelper;
import cn.com.pelribex.xiaomancall.http.download.FileDownloader;
import cn.com.pelribex.xiaomancall.http.download.ProgressListener;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.IoUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class DownViewModel extends BaseViewModel implements ProgressListener {
    public ObservableField<String> progress=new ObservableField<>();
    public MutableLiveData<File> downloadedFile=new MutableLiveData<>();
    public MutableLiveData<String> errorMessage=new MutableLiveData<>();
    public DownViewModel(Application application) {
        super(application);
    }
    /**
     * Position in downloadAll's list of the next file to name; it is reset at the start of each
     * run.
     */
    int downloadIndex=0;

    public void download(String partUrl){
        buildUrlObservable(partUrl).flatMap(new Function<String, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(String s) throws Exception {
                Logger.d(s);
                // Each request gets a new downloader wired to onProgress, so byte counts reach the
                // progress field while the body is read.
                return new FileDownloader(DownViewModel.this::onProgress).create().download(s);
            }
        }).map(res -> saveApk("xiaoman",res.byteStream()))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(Object o) {
                        // The chain maps to File through saveApk, so this raw Observer's item is
                        // always a File.
                        postDownloaded((File)o);
                    }
                    public void postDownloaded(File file){
                        downloadedFile.postValue(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in URL building, download or save ends here and becomes
                        // user-facing text.
                        errorMessage.postValue(HttpErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void downloadAll(List<String> urls){
        // Each run names its files from the start of its own list.
        downloadIndex=0;
        Observable.fromIterable(urls)
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(String s) throws Exception {
                       // Each entry is a file name appended to the base URL and voice-file path,
                       // for example base + voice path + "a.mp3".
                       return new FileDownloader(DownViewModel.this::onProgress).create().download(AppSettings.getBaseUrl()+ AppSettings.getVoiceFileUrl()+s);
                   }
                })
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // Names the saved file from the next list entry, counting responses in the
                        // order they reach this map.
                        String path = urls.get(downloadIndex);
                        downloadIndex++;
                        return saveFile(path,responseBody.byteStream());
                    }
                })
                .toList()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new SingleObserver<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<File> files) {
                        // toList waits for every file to be saved, and only the last one in the
                        // list is posted.
                        downloadedFile.postValue(files.get(files.size()-1));
                    }

                    @Override
                    public void onError(Throwable e) {
                        //处理404错误
                        if(e instanceof HttpException && ((HttpException) e).code()==404){
                            errorMessage.postValue("部分语音文件未找到或命名不正确");
                        }else{
                            errorMessage.postValue(HttpErrorHelper.getErrorMessage(e));
                        }
                    }
                });

    }
    /**
     * Emits the base URL joined to partUrl once and then completes, so download makes exactly one
     * request.
     */
    private Observable<String> buildUrlObservable(String partUrl) {
      return Observable.create(emitter -> {
            emitter.onNext(AppSettings.getBaseUrl().concat(partUrl));
            emitter.onComplete();
        });
    }


    /**
     * Creates the APK directory on demand and writes to saveName + ".apk" there, replacing any
     * file already at that name.
     */
    private File saveApk(String saveName,InputStream is) throws IOException {
        File dir=new File(AppPaths.APK_DIR);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File f=new File(dir,saveName+".apk");
        FileOutputStream fos=new FileOutputStream(f);
        // Both streams are closed on a failed read or write too.
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer=new byte[1024];
            int len;
            while ((len=is.read(buffer))!=-1){
                fos.write(buffer,0,len);
            }
            // Closing here lets a failure on close surface as an IOException; the finally block
            // covers the paths that leave the loop early.
            fos.flush();
            fos.close();
            is.close();
        } finally {
            IoUtils.closeQuietly(fos,is);
        }
        return f;
    }
    /**
     * Saves under PROJECT_ROOT at the relative path given, which may contain subdirectories, and
     * refuses any path that resolves outside that root before a file is opened.
     */
    private File saveFile(String path,InputStream is) throws IOException {
        File dir=new File(AppPaths.PROJECT_ROOT);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File f=new File(dir,path);
        if(!isInsideDir(dir,f)){
            throw new IOException("Invalid file path: "+path);
        }
        FileOutputStream fos=new FileOutputStream(f);
        // Both streams are closed on a failed read or write too.
        try {
            byte[] buffer=new byte[1024];
            int len;
            while ((len=is.read(buffer))!=-1){
                fos.write(buffer,0,len);
            }
            fos.flush();
            fos.close();
            is.close();
        } finally {
            IoUtils.closeQuietly(fos,is);
        }
        return f;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so that a sibling does not pass: base "/data/proj" and target "/data/project/x"
     * fail the "/data/proj/" prefix. The root itself fails too, because its canonical path lacks
     * the trailing separator.
     */
    private static boolean isInsideDir(File dir,File f) throws IOException {
        String base=dir.getCanonicalPath();
        String target=f.getCanonicalPath();
        String prefix=base.endsWith(File.separator)?base:base+File.separator;
        return target.startsWith(prefix);
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // Float arithmetic keeps the fraction before truncation: 512 of 2048 bytes gives
        // (int)25.0, shown as "25%".
        progress.set((int)(100.0F*bytesRead/contentLength)+"%");
    }
}

/*
 * Drives a call-number display: it keeps server order lists, a locally stored list of simulated
 * called orders that expire, a voice announcement queue and the dish rows of the current order,
 * and hands all of them to the view through LiveData and ObservableField. Socket pushes, the
 * 30-second heartbeat and lifecycle creation all lead into fetchCallOrders. That method publishes
 * the make and server-called lists, then either rebuilds the called list or queries one bill
 * through fetchBill. The called-order state is stored as JSON in AppSettings, and every handler
 * re-parses it before changing it. A 10-second timer expires local entries and reports them
 * finished to the server.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.base.BaseViewModel;
import cn.com.pelribex.xiaomancall.base.MyApplication;
import cn.com.pelribex.xiaomancall.speech.VoiceTextParser;
import cn.com.pelribex.xiaomancall.bean.BasePushBean;
import cn.com.pelribex.xiaomancall.bean.CalledData;
import cn.com.pelribex.xiaomancall.bean.ItemBean;
import cn.com.pelribex.xiaomancall.bean.ItemCalledDetail;
import cn.com.pelribex.xiaomancall.bean.ItemCallingBean;
import cn.com.pelribex.xiaomancall.bean.PushDataBean;
import cn.com.pelribex.xiaomancall.http.HttpObserver;
import cn.com.pelribex.xiaomancall.http.ResponseMapper;
import cn.com.pelribex.xiaomancall.http.transform.RxTransformers;
import cn.com.pelribex.xiaomancall.http.bean.AppUpdateResponse;
import cn.com.pelribex.xiaomancall.http.bean.request.BaseRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.CallAndFinishRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.GetCallOrderInfoRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.PicUpdateRequest;
import cn.com.pelribex.xiaomancall.http.bean.request.QueryBillRequest;
import cn.com.pelribex.xiaomancall.http.bean.response.BillDetailBean;
import cn.com.pelribex.xiaomancall.http.bean.response.CallInfoResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.PicResponse;
import cn.com.pelribex.xiaomancall.http.bean.response.QueryBillResponse;
import cn.com.pelribex.xiaomancall.util.AppLog;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.IoUtils;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import cn.com.pelribex.xiaomancall.util.ZipUtils;
import cn.com.pelribex.xiaomancall.voice.VoiceItem;
import cn.com.pelribex.xiaomancall.voice.VoiceManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/**
 * Four methods annotated ON_CREATE start the polling, the socket, the image fetch and the update
 * check when a lifecycle this object observes is created.
 */
public class MainViewModel extends BaseViewModel {
    /**
     * Orders not yet called, taken from the server's make list; they are reversed before posting
     * only when the sort rule in fetchCallOrders applies.
     */
    public MutableLiveData<List<ItemBean>> makeItems = new MutableLiveData<>();
    /**
     * The left-hand called list: locally stored simulated entries come first, followed by the
     * server's called entries appended to the same list.
     */
    public MutableLiveData<List<ItemBean>> calledItems = new MutableLiveData<>();
    /**
     * The last called list the server returned. It is written with setValue, and the handlers that
     * merge it into calledItems read it with getValue.
     */
    public MutableLiveData<List<ItemBean>> serverCalledItems = new MutableLiveData<>();
    /**
     * Flattened dish rows for the current order; null is posted when there is no current order.
     */
    public MutableLiveData<List<BillDetailBean>> billDetails = new MutableLiveData<>();

    public ObservableField<String> picUrl = new ObservableField<>();//广告图
    public ObservableField<String> masterUrl = new ObservableField<>();//管理员弹框单张图
    public ObservableField<String> qrCodeUrl = new ObservableField<>();//二维码弹框单张图
    public ObservableField<String> logoUrl = new ObservableField<>();
    public MutableLiveData<String> picCode = new MutableLiveData<>();
    public MutableLiveData<String> appUrl = new MutableLiveData<>();

    //模拟已叫号的bsId
    List<Long> calledBsIds = new ArrayList<>();
    //本地保存的已叫号数据
    private CalledData calledData = new CalledData();

    /**
     * Created once in initSocket during construction, so connect and disconnect can use it for the
     * whole life of this object.
     */
    private com.c.a.f<BasePushBean<PushDataBean>> socketListener;
    // 播报音频队列 单据队列 bsId队列
    ArrayList<ArrayList<VoiceItem>> voicePlayQueue = new ArrayList<>();
    /**
     * Runs in step with voicePlayQueue and billBsIdQueue: index 0 of each holds the bill being
     * announced and shown. playCallVoice adds to all three together, and the finish listener
     * removes the front of all three together.
     */
    ArrayList<QueryBillResponse> billQueue = new ArrayList<>();
    ArrayList<Long> billBsIdQueue = new ArrayList<>();

    /**
     * Compared with the version saved in AppSettings. If the saved value is lower, for example 18
     * against 19, the voice archive is copied and unzipped again, and 19 is saved after the sounds
     * load.
     */
    private static int voiceDataVersion = 19;//语音包版本号
    public MutableLiveData<PicResponse> picData = new MutableLiveData<>();
    /**
     * Posted only when the checked style is 4: true while a voice list is playing, false once the
     * queue empties.
     */
    public MutableLiveData<Boolean> voicePlaying = new MutableLiveData<>();

    /**
     * Converts CalledData to and from the JSON string kept in AppSettings.
     */
    private Gson jsonParser = new Gson();

    public MainViewModel(Application application) {
        super(application);

        // initConfig's Observable has no scheduler, so the directories are created synchronously
        // before the voice copy is scheduled. initSocket must run before connect uses
        // socketListener.
        initConfig();
        loadVoiceData();
        initSocket();
        Logger.d("MainViewModel生成");

    }

    /**
     * The first fetch passes -1 to rebuild the called list from stored state. The heartbeat then
     * keeps the lists fresh, and the second timer expires local called entries.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void keep() {
        fetchCallOrders(-1, null, null);

        //请求开启心跳
        Logger.d("开启心跳");
        // interval emits its first tick at time 0, so a -2 list-only refresh runs at once next to
        // the -1 fetch and then every 30 seconds. The ticks arrive on RxJava's computation
        // scheduler.
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe(new HttpObserver<Long>(disposables, null) {

                    @Override
                    public void onNext(Long aLong) {
                        fetchCallOrders(-2, null, null);
                    }
                });

        //判断计时: on the main thread, where pushed calls are stored
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Long>(disposables, null) {

                    // Runs on the main thread because checkCalledTimeouts reads and writes the
                    // shared calledData field and the three playback queues.
                    @Override
                    public void onNext(Long aLong) {
                        checkCalledTimeouts();
                    }
                });
    }

    private void initSocket() {
        //设置WebSocket全局属性
        com.c.a.b_2.a(new com.c.a.a_2.a_3().a(false).a(2, TimeUnit.SECONDS).a());

        // Of the pushed messages, only those with the action "refresh" lead to any fetch.
        socketListener = new com.c.a.f<BasePushBean<PushDataBean>>() {
            @Override
            protected void a(BasePushBean<PushDataBean> pushBean) {

                // A refresh carrying data with callBsId 1001 becomes fetchCallOrders(1001,
                // callAndFinish, scIds), which announces that bill. A refresh without data does a
                // full -1 refresh.
                if ("refresh".equals(pushBean.getPushAction())) {
                    if (pushBean.getData()!= null) {
                        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3")>=0){
                            // kds支持 且 多屏 且推送的数据模式为整单显示多屏
                            if (!AppSettings.getKdsId().equals("-1") && !AppSettings.getKdsId().equals(pushBean.getData().getKdsId()) && AppSettings.isEnableKds()){
                                if (pushBean.getData().getKdsId() != null && pushBean.getData().getCallAndFinish()){
                                    return;
                                }
                            }
                        }

                        ArrayList<Long> scIds = pushBean.getData().getScIds();
                        fetchCallOrders(pushBean.getData().getCallBsId(), pushBean.getData().getCallAndFinish(), scIds);
                    } else {
                        fetchCallOrders(-1, null, null);
                    }
                }
            }

            // The remaining overrides keep the superclass behaviour and only add an AppLog line
            // tagged with the socket URL.
            @Override
            protected void a(String text) {
                super.a(text);
                AppLog.log(buildSocketUrl() + "--> onMessage:" + text);
            }

            @Override
            protected void a(WebSocket webSocket) {
                super.a(webSocket);
                AppLog.log(buildSocketUrl() + "--> onOpen");
            }

            @Override
            protected void a() {
                super.a();
                AppLog.log(buildSocketUrl() + "--> onReconnect");
            }

            @Override
            protected void b() {
                super.b();
                AppLog.log(buildSocketUrl() + "--> onClose");
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void connect() {
        // The URL is rebuilt on every connect, so changes to the stored IP or device id take
        // effect on the next connection. socketListener.c() is called before each new
        // subscription, as disconnect does too.
        String url = buildSocketUrl();
        socketListener.c();
        com.c.a.b_2.a(url, 16, TimeUnit.SECONDS)
                .subscribe(socketListener);
    }

    private String buildSocketUrl() {
        // Host taken from AppSettings.getIp(), fixed port 7001, and the device id passed as the
        // devId query parameter.
        return "ws://" + AppSettings.getIp() + ":7001/cy7/websocket/androidcallorderwebsocketserver?devId=" + AppSettings.getDevId();
    }

    /**
     * 查订单
     *
     * @param callBsId -1刷新已叫号 -2只刷新列表 其他为要叫号的bsId
     */
    private synchronized void fetchCallOrders(long callBsId, final Boolean callAndFinish, final ArrayList<Long> scIds) {
        // When settings are not available nothing is fetched, not even the list refresh from the
        // heartbeat.
        if (!AppSettings.isAvailable()) {
            return;
        }

        final GetCallOrderInfoRequest request = new GetCallOrderInfoRequest();
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3")>=0){
            if (AppSettings.isEnableKds() && !AppSettings.getKdsId().equals("-1")) {
                request.setKdsId(AppSettings.getKdsId());
            }
        }

        getApiService().getCallOrderInfo(request)
                .flatMap(new ResponseMapper<>())
                .compose(new RxTransformers<CallInfoResponse>().getSchedulerTransformer())
                .subscribe(new HttpObserver<CallInfoResponse>(disposables, null) {

                    @Override
                    public void onNext(final CallInfoResponse data) {

                        List<ItemBean> makeItemList = data.getMakeList();
                        List<ItemBean> calledItemList = data.getCalledList();

                        // 按修改时间排序后将两个列表逆序
                        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.2") >= 0) {
                            // The called list is sorted by modifyTime as plain strings and then
                            // reversed, so it is newest first only if all timestamps share one
                            // fixed-width format; for example "10:05" comes before "09:30". The
                            // make list is only reversed, never sorted.
                            if (AppSettings.getCheckedStyle() == 2) {
                                Collections.sort(calledItemList, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareModifyTime((ItemBean) o1, (ItemBean) o2);

                                    }

                                    public int compareModifyTime(ItemBean o1, ItemBean o2) {
                                        String time1 = o1.getModifyTime();
                                        String time2 = o2.getModifyTime();
                                        return (time1.compareTo(time2));
                                    }
                                });

                                Collections.reverse(calledItemList);// 将已叫号列表逆序
                                Collections.reverse(makeItemList);// 将未叫号列表逆序
                            }
                        }

                        makeItems.postValue(makeItemList);
                        // setValue, on the main thread, so that the called lists built next (here,
                        // or by a bill query answered before a posted value lands) read it at once.
                        serverCalledItems.setValue(calledItemList);

                        // -2 stops after the lists are published. -1 rebuilds the called list and
                        // the current order. Any other value queries that bill with isCalled true,
                        // so it is stored and announced.
                        if (callBsId != -2) {
                            if (callBsId == -1) {
                                refreshCalledList(data);
                            } else {
                                fetchBill(callBsId, callAndFinish, true, scIds);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * isCalled true stores and announces the bill. isCalled false, used when refreshing or after
     * timeouts, only makes the bill current and shows its dishes.
     */
    private synchronized void fetchBill(final long callBsId, final Boolean callAndFinish, final Boolean isCalled, final ArrayList<Long> scIds) {
        QueryBillRequest request = new QueryBillRequest();
        request.setBsId(callBsId);
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3")>=0){
            if (AppSettings.isEnableKds() && !AppSettings.getKdsId().equals("-1")) {
                request.setKdsId(AppSettings.getKdsId());
            }
        }

        getApiService().queryBill(request)
                .compose(new RxTransformers<QueryBillResponse>().getResponseTransformer())
                .subscribe(new HttpObserver<QueryBillResponse>(disposables, null) {

                    @Override
                    public void onNext(final QueryBillResponse data) {
                        // A bill without an order code is dropped silently, with no toast and no
                        // list update.
                        if (data.getOrderCode() == null) {
                            return;
                        }

                        if (shouldSkipBill(data, scIds))
                            return;

                        // An empty dish list with a non-null scIds has already been skipped,
                        // because no scId can match, so only a null list or an unfiltered empty
                        // one reaches this toast.
                        if (data.getItemList() == null || data.getItemList().size() == 0) {
                            toast.postValue("该订单无菜品信息，或已经退单");
                            return;
                        }
                        // updateCalledBill must run first: it puts the new entry into calledItems
                        // with setValue, and playCallVoice announces only bsIds found in
                        // calledItems.getValue().
                        if (isCalled) {
                            updateCalledBill(data, callBsId, callAndFinish);
                            playCallVoice(data.getOrderCode(), data, callBsId);
                        }else {
                            handleCalledBill(data, callBsId, callAndFinish);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Returns true, meaning skip the bill, only when scIds is given and none of the scIds of its
     * dishes or package sub-dishes is in it. A null scIds never skips; an empty one always does.
     * A bill without a dish list (refunded) is not skipped, so that fetchBill reports it.
     */
    private boolean shouldSkipBill(QueryBillResponse data, ArrayList<Long> scIds) {
        boolean skip = false;
        if (scIds != null && data.getItemList() != null) {
            // Example: scIds [5] and a dish with scId 3 whose package holds sub-dish 5: the
            // collected ids are [3, 5], 5 matches, and the bill is kept.
            ArrayList<Long> itemScIds = new ArrayList<>();
            for (ItemCallingBean bean: data.getItemList()){
                //菜品
                itemScIds.add(bean.getScId());
                //套餐内子菜
                if (bean.getPkgList() != null && bean.getPkgList().size() > 0) {
                    for (ItemCallingBean packageItemBean: bean.getPkgList()){
                        itemScIds.add(packageItemBean.getScId());
                    }
                }
            }
            for (Long itemScId: itemScIds){
                if (scIds.contains(itemScId)){
                    skip = false;
                    return skip;
                }
            }
            skip = true;
        }
        return skip;
    }

    /**
     * Marks the bill as current in AppSettings. When callAndFinish is non-null it also merges the
     * bill into the stored called data the same way updateCalledBill does. It then posts the
     * merged left list and the bill's dish rows.
     */
    private void handleCalledBill(QueryBillResponse data, long callBsId, final Boolean callAndFinish) {
        // 记录 订单号用于显示当前
        AppSettings.setOrderCode(data.getOrderCode());
        AppSettings.setBsIdForNow(callBsId);

        //叫号下单模拟已叫号
        List<ItemBean> calledList = new ArrayList<>();
        List<ItemCalledDetail> calledDetailList = new ArrayList<>();
        // With no stored JSON it starts from empty lists and keeps using the existing calledData
        // field. A parse that yields null abandons the call without posting anything.
        String jsonStr = AppSettings.getCalledData();
        if (!TextUtils.isEmpty(jsonStr)) {
            calledData = jsonParser.fromJson(jsonStr, CalledData.class);
            if(calledData == null){
                return;
            }
            calledList = calledData.getCalledItems();
            calledDetailList = calledData.getCalledDetailItems();
        }

        if (callAndFinish != null) {
            calledBsIds.clear();
            // An existing entry with the pushed order code is moved to the front by a swap. For
            // codes [A, B, C] with B pushed, index 1 gives [B, A, C]. With no match, or a match at
            // index 0, nothing moves; with several matches the last index wins.
            int orderLocation = 0;
            for (ItemBean itemBean : calledList) {
                calledBsIds.add(itemBean.getBsId());
                if (itemBean.getOrderCode().equals(data.getOrderCode())) {
                    orderLocation = calledList.indexOf(itemBean);
                }
            }
            if (orderLocation != 0) {
                Collections.swap(calledList, orderLocation, 0);
            }

            // A new bsId is inserted at the front with a detail entry. A bsId already present only
            // becomes current again and gets a later expiry time.
            if (!calledBsIds.contains(callBsId)) {
                ItemBean itemBean = new ItemBean();
                itemBean.setBsId(callBsId);
                itemBean.setOrderCode(data.getOrderCode());
                if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
                    itemBean.setSaleTypeId(data.getSaleTypeId());
                }
                if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.4") >= 0) {
                    itemBean.setDeFrom(data.getDeFrom());
                }

                calledList.add(0, itemBean);

                ItemCalledDetail detailBean = new ItemCalledDetail();
                detailBean.setBsId(callBsId);
                // Expiry is now plus the configured show time; with a show time of 60000 ms the
                // entry is removed by the first 10-second check at or after that moment.
                detailBean.setOutTime(System.currentTimeMillis() + AppSettings.getShowTimeMillis());
                detailBean.setOrderCode(data.getOrderCode());
                detailBean.setItemList(data.getItemList());
                calledDetailList.add(detailBean);

                calledData.setCurrentBsId(callBsId);

                calledData.setCalledItems(calledList);
                calledData.setCalledDetailItems(calledDetailList);
            }else {
                for (ItemCalledDetail detailBean : calledDetailList) {
                    if (callBsId == detailBean.getBsId()) {
                        calledData.setCurrentBsId(callBsId);
                        //更新时间戳
                        detailBean.setOutTime(System.currentTimeMillis() + AppSettings.getShowTimeMillis());
                    }
                }
            }
            // The JSON is saved only inside the callAndFinish branch; with a null callAndFinish
            // the stored data stays as it was.
            AppSettings.setCalledData(jsonParser.toJson(calledData));
        }
        // 左边列表添加服务器推回来的已叫号
        calledList.addAll(serverCalledItems.getValue());
        // Server entries are appended after the JSON was written, so they reach the screen but
        // never the stored data; the next handler's re-parse drops them from calledData.
        this.calledItems.postValue(calledList);
        //组装右侧套餐数据
        billDetails.postValue(buildBillDetails(data));
    }

    /**
     * Merges the bill into the stored called data like handleCalledBill but neither marks it
     * current nor posts dish rows. The bill is shown by handleCurrentBill when its announcement
     * reaches the front of the queue.
     */
    private void updateCalledBill(QueryBillResponse data, long callBsId, final Boolean callAndFinish) {

        //叫号下单模拟已叫号
        List<ItemBean> calledList = new ArrayList<>();
        List<ItemCalledDetail> calledDetailList = new ArrayList<>();
        String jsonStr = AppSettings.getCalledData();
        if (!TextUtils.isEmpty(jsonStr)) {
            calledData = jsonParser.fromJson(jsonStr, CalledData.class);
            if(calledData == null){
                return;
            }
            calledList = calledData.getCalledItems();
            calledDetailList = calledData.getCalledDetailItems();
        }

        if (callAndFinish != null) {
            calledBsIds.clear();
            int orderLocation = 0;
            for (ItemBean itemBean : calledList) {
                calledBsIds.add(itemBean.getBsId());
                if (itemBean.getOrderCode().equals(data.getOrderCode())) {
                    orderLocation = calledList.indexOf(itemBean);
                }
            }
            if (orderLocation != 0) {
                Collections.swap(calledList, orderLocation, 0);
            }

            if (!calledBsIds.contains(callBsId)) {
                ItemBean itemBean = new ItemBean();
                itemBean.setBsId(callBsId);
                itemBean.setOrderCode(data.getOrderCode());
                if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
                    itemBean.setSaleTypeId(data.getSaleTypeId());
                }
                if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.4") >= 0) {
                    itemBean.setDeFrom(data.getDeFrom());
                }

                calledList.add(0, itemBean);

                ItemCalledDetail detailBean = new ItemCalledDetail();
                detailBean.setBsId(callBsId);
                detailBean.setOutTime(System.currentTimeMillis() + AppSettings.getShowTimeMillis());
                detailBean.setOrderCode(data.getOrderCode());
                detailBean.setItemList(data.getItemList());
                calledDetailList.add(detailBean);

                calledData.setCurrentBsId(callBsId);

                calledData.setCalledItems(calledList);
                calledData.setCalledDetailItems(calledDetailList);
            }else {
                for (ItemCalledDetail detailBean : calledDetailList) {
                    if (callBsId == detailBean.getBsId()) {
                        calledData.setCurrentBsId(callBsId);
                        //更新时间
                        detailBean.setOutTime(System.currentTimeMillis() + AppSettings.getShowTimeMillis());
                    }
                }
            }
            AppSettings.setCalledData(jsonParser.toJson(calledData));
        }
        // 左边列表添加服务器推回来的已叫号
        calledList.addAll(serverCalledItems.getValue());
        // setValue instead of postValue, so that playCallVoice, called right after on the main
        // thread, already sees the new entry in calledItems.getValue().
        this.calledItems.setValue(calledList);
    }

    public void playCallVoice(String orderCode, QueryBillResponse data, long callBsId) {
        List<Long> callBsIds = new ArrayList<>();
        callBsIds.clear();
        for (ItemBean itemBean : calledItems.getValue()) {
            if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
                if (("1".equals(itemBean.getSaleTypeId()) && AppSettings.isOpenVoice()) ||
                        ("2".equals(itemBean.getSaleTypeId()) && AppSettings.getTakeOut()) ||
                        ("3".equals(itemBean.getSaleTypeId()) && AppSettings.getOutGoing()) ||
                        ("4".equals(itemBean.getSaleTypeId()) && AppSettings.getTakeTheir())
                ) {
                    //包含在叫号池里面才播放语音
                    callBsIds.add(itemBean.getBsId());
                }
            } else {
                callBsIds.add(itemBean.getBsId());
            }
        }
        if (!callBsIds.contains(callBsId)) {
            return;
        }

        AppLog.log("语音叫号号码：" + orderCode);
        ArrayList<VoiceItem> voices = new ArrayList<>();
        // The parsed order-code items are added twice, so each order code is spoken two times in a
        // row.
        ArrayList<VoiceItem> voiceItems = VoiceTextParser.INSTANCE.parse(orderCode);
        voices.addAll(voiceItems);
        voices.addAll(voiceItems);
        // All three queues grow together, so index 0 of each always refers to the same order.
        voicePlayQueue.add(voices);
        billQueue.add(data);
        billBsIdQueue.add(callBsId);
        // 队列里只有一个 就立即播放
        if (voicePlayQueue.size() == 1) {
            VoiceManager.getInstance().playList(voicePlayQueue.get(0));
            if (AppSettings.getCheckedStyle() == 4) {
                voicePlaying.postValue(true);
            }
        }
        // 队列里只有一个 处理单据 显示
        if (billQueue.size() == 1) {
            handleCurrentBill(billQueue.get(0), billBsIdQueue.get(0));
        }
        // On each finish the front of all three queues is dropped, the next voice list starts and
        // the next bill is shown. With orders A playing and B waiting, A's finish plays B and
        // shows B's dishes.
        VoiceManager.getInstance().setListener(new VoiceManager.OnPlayFinishedListener() {
            @Override
            public void onPlayFinished() {
                // 移除语音流队列
                voicePlayQueue.remove(0);
                if (voicePlayQueue.size() > 0) {
                    if (AppSettings.getCheckedStyle() == 4) {
                        voicePlaying.postValue(true);
                    }
                    VoiceManager.getInstance().playList(voicePlayQueue.get(0));
                } else if (AppSettings.getCheckedStyle() == 4) {
                    voicePlaying.postValue(false);
                }

                // 移除bsId队列
                billBsIdQueue.remove(0);
                // 移除单据队列
                billQueue.remove(0);
                // 处理下一个单据 显示
                if (billQueue.size() > 0) {
                    handleCurrentBill(billQueue.get(0), billBsIdQueue.get(0));
                }
            }
        });
    }

    /**
     * Makes the bill current and reposts the stored called list plus the server list, together
     * with the bill's dish rows; the stored JSON is not changed.
     */
    private void handleCurrentBill(QueryBillResponse data, long callBsId) {
        // 记录 订单号用于显示当前
        AppSettings.setOrderCode(data.getOrderCode());
        AppSettings.setBsIdForNow(callBsId);

        //播放语音处理单据 显示
        List<ItemBean> calledList = new ArrayList<>();
        String jsonStr = AppSettings.getCalledData();
        if (!TextUtils.isEmpty(jsonStr)) {
            calledData = jsonParser.fromJson(jsonStr, CalledData.class);
            if(calledData == null){
                return;
            }
            calledList = calledData.getCalledItems();
        }
        // 左边列表添加服务器推回来的已叫号
        calledList.addAll(serverCalledItems.getValue());
        this.calledItems.postValue(calledList);
        //组装右侧套餐数据
        billDetails.postValue(buildBillDetails(data));
    }

    /**
     * Posts the stored list plus the server's called list, then picks what the right panel shows.
     * It first checks whether local details exist and whether the current bsId is among the
     * server's called entries.
     */
    private void refreshCalledList(CallInfoResponse data) {
        String jsonStr = AppSettings.getCalledData();
        List<ItemBean> calledList = new ArrayList<>();
        List<ItemCalledDetail> calledDetailList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            calledData = jsonParser.fromJson(jsonStr, CalledData.class);
            if(calledData == null){
                return;
            }
            calledList = calledData.getCalledItems();
            calledDetailList = calledData.getCalledDetailItems();
        }

        List<Long> serverCalledBsIds = new ArrayList<>();
        for (ItemBean itemBean : data.getCalledList()) {
            serverCalledBsIds.add(itemBean.getBsId());
        }
        // 左边列表添加服务器推回来的已叫号
        calledList.addAll(data.getCalledList());
        this.calledItems.postValue(calledList);
        // With local details and a current order the server no longer lists, the newest local
        // detail is shown directly from stored data; new details are appended at the end, so the
        // last one is the newest.
        if (calledDetailList.size() > 0 && !serverCalledBsIds.contains(AppSettings.getBsIdForNow())) {
            //当前单不在服务器已叫号中 取模拟已叫号最后一个单据的菜品做显示
            QueryBillResponse queryBillResponse = new QueryBillResponse();
            queryBillResponse.setItemList(calledDetailList.get(calledDetailList.size() - 1).getItemList());
            queryBillResponse.setOrderCode(calledDetailList.get(calledDetailList.size() - 1).getOrderCode());
            AppSettings.setOrderCode(calledDetailList.get(calledDetailList.size() - 1).getOrderCode());
            AppSettings.setBsIdForNow(calledDetailList.get(calledDetailList.size() - 1).getBsId());
            //组装右侧套餐数据
            billDetails.postValue(buildBillDetails(queryBillResponse));
        }  else if (calledDetailList.size() > 0 && serverCalledBsIds.contains(AppSettings.getBsIdForNow())) {
            //当前单在服务器已叫号中 重新查询当前单
            fetchBill(AppSettings.getBsIdForNow(), null, false, null);
        } else if (calledDetailList.size() == 0 && data.getCalledList() != null && data.getCalledList().size() > 0 && !serverCalledBsIds.contains(AppSettings.getBsIdForNow())) {
            //模拟已叫号为空 查询服务器已叫号最后一个单据
            fetchBill(data.getCalledList().get(data.getCalledList().size() - 1).getBsId(), null, false, null);
        } else if (calledDetailList.size() == 0 && data.getCalledList() != null && serverCalledBsIds.contains(AppSettings.getBsIdForNow())) {
            //模拟已叫号为空 重新查询当前单
            fetchBill(AppSettings.getBsIdForNow(), null, false, null);
        } else {
            // Reached when there are no local details and the server list is null or empty, so the
            // current order is cleared and the panel emptied.
            AppSettings.setOrderCode("");
            AppSettings.setBsIdForNow(-1);
            billDetails.postValue(null);
        }
    }

    /**
     * Each local detail whose expiry time has passed is removed together with its called entry,
     * and its bsId is reported finished. If nothing expired the method returns without posting.
     */
    private void checkCalledTimeouts() {
        QueryBillResponse queryBillResponse = new QueryBillResponse();
        List<ItemBean> calledList = new ArrayList<>();
        List<ItemCalledDetail> calledDetailList = new ArrayList<>();
        boolean isChangeData = false;
        String jsonStr = AppSettings.getCalledData();
        if (!TextUtils.isEmpty(jsonStr)) {
            calledData = jsonParser.fromJson(jsonStr, CalledData.class);
            if(calledData == null){
                return;
            }
            calledList = calledData.getCalledItems();
            calledDetailList = calledData.getCalledDetailItems();
        }

        // An entry expiring at T plus 60000 ms is removed on the first tick where the current time
        // is at least that value, since the comparison is >=.
        Iterator<ItemCalledDetail> itemIterator = calledDetailList.iterator();
        while (itemIterator.hasNext()){
            ItemCalledDetail orderDetailBean = itemIterator.next();
            //比较超时时间跟当前时间 超时则移除
            if (System.currentTimeMillis() >= orderDetailBean.getOutTime()) {
                itemIterator.remove();
                for (int i = 0; i < calledList.size(); i++) {
                    if (calledList.get(i).getBsId() == orderDetailBean.getBsId()) {

                        // 通知服务器该单已完成
                        finishCallByBsId(calledList.get(i).getBsId());

                        //自动完成后需要移除调用完成订单在模拟已叫号列表
                        calledList.remove(i);
                    }
                }
                calledData.setCalledDetailItems(calledDetailList);
                calledData.setCalledItems(calledList);
                // The JSON is rewritten once for every expired entry, so earlier removals are
                // saved even if a later one fails.
                AppSettings.setCalledData(jsonParser.toJson(calledData));
                isChangeData = true;
            }
        }

        if (!isChangeData) {
            return;
        }

        // 订单在播放队列内有下个播放的订单
        if (billBsIdQueue != null && billBsIdQueue.size() > 0) {
            // A bill waiting in the announcement queue takes priority: its front bill is shown,
            // and the calledItems post at the end is skipped.
            handleCurrentBill(billQueue.get(0), billBsIdQueue.get(0));
            return;
        }

        // 正常切换
        if (calledDetailList.size() > 0) {
            //模拟叫号显示列表最近的那条
            calledBsIds.clear();
            for (ItemBean itemBean : calledList) {
                calledBsIds.add(itemBean.getBsId());
            }
            // If the current bsId was removed, the current order is cleared; otherwise the detail
            // with the current bsId is rebuilt into dish rows and made current again.
            for (int i = 0; i < calledDetailList.size(); i++){
                if (!calledBsIds.contains(calledData.getCurrentBsId())) {
                    //当前单已移出已叫号
                    AppSettings.setOrderCode("");
                    AppSettings.setBsIdForNow(-1);
                    billDetails.postValue(null);
                } else if (calledBsIds.contains(calledData.getCurrentBsId())) {
                    if (calledData.getCurrentBsId() == calledDetailList.get(i).getBsId()) {
                        queryBillResponse.setItemList(calledDetailList.get(i).getItemList());
                        queryBillResponse.setOrderCode(calledDetailList.get(i).getOrderCode());
                        AppSettings.setOrderCode(calledDetailList.get(i).getOrderCode());
                        AppSettings.setBsIdForNow(calledDetailList.get(i).getBsId());
                        //组装右侧套餐数据
                        billDetails.postValue(buildBillDetails(queryBillResponse));
                    }
                }
            }
        } else if (calledDetailList.size() == 0 && serverCalledItems.getValue() != null && serverCalledItems.getValue().size() > 0) {
            //模拟已叫号为空 查询服务器已叫号最后一个单据
            fetchBill(serverCalledItems.getValue().get(serverCalledItems.getValue().size() - 1).getBsId(), null, false, null);
        } else {
            //模拟叫号台已叫号和当前订单为空
            AppSettings.setOrderCode("");
            AppSettings.setBsIdForNow(-1);
            billDetails.postValue(null);
        }

        //超时移除后重新给已叫号赋值
        if (serverCalledItems.getValue() != null) {
            calledList.addAll(serverCalledItems.getValue());
        }

        this.calledItems.postValue(calledList);
    }

    /**
     * Flattens the bill into rows: each dish has type 1 and is followed directly by its package
     * sub-dishes with type 2. Dish A with sub-dishes B and C, then dish D, gives A(1), B(2), C(2),
     * D(1). A null dish list gives an empty list.
     */
    private List<BillDetailBean> buildBillDetails(QueryBillResponse queryBillResponse) {
        List<BillDetailBean> billDetailBeans = new ArrayList<>();
        if (queryBillResponse.getItemList() != null) {
            for (ItemCallingBean itemCallingBean : queryBillResponse.getItemList()) {
                BillDetailBean billDetailBean = new BillDetailBean();
                billDetailBean.setName(itemCallingBean.getName());
                billDetailBean.setQuantity(itemCallingBean.getQuantity());
                billDetailBean.setMethodList(itemCallingBean.getMethodList());
                billDetailBean.setItemType(1);
                billDetailBean.setFastfoodMethodList(itemCallingBean.getFastfoodMethodList());
                billDetailBeans.add(billDetailBean);

                if (itemCallingBean.getPkgList() != null) {
                    for (ItemCallingBean subItem : itemCallingBean.getPkgList()) {
                        BillDetailBean subBillDetailBean = new BillDetailBean();
                        subBillDetailBean.setName(subItem.getName());
                        subBillDetailBean.setQuantity(subItem.getQuantity());
                        subBillDetailBean.setMethodList(subItem.getMethodList());
                        subBillDetailBean.setItemType(2);
                        subBillDetailBean.setFastfoodMethodList(subItem.getFastfoodMethodList());
                        billDetailBeans.add(subBillDetailBean);
                    }
                }
            }
        }

        return billDetailBeans;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void getImg() {
        if (!AppSettings.isAvailable()) {
            return;
        }

        getApiService().getPicUpdate(new PicUpdateRequest())
                .flatMap(new ResponseMapper<>())
                .compose(new RxTransformers<PicResponse>().getSchedulerTransformer())
                .subscribe(new HttpObserver<PicResponse>(disposables, null) {

                    @Override
                    public void onNext(PicResponse data) {
                        AppSettings.setPicMd5(data.getPicCodeForXiaoMan());
                        picUrl.set(AppSettings.getBaseUrl() + data.getPicUrlForXiaoMan());
                        picCode.postValue(data.getPicCodeForXiaoMan());
                        masterUrl.set(AppSettings.getBaseUrl() + data.getUrlMaster());
                        qrCodeUrl.set(AppSettings.getBaseUrl() + data.getUrlQRCode());
                        logoUrl.set(AppSettings.getBaseUrl() + data.getUrlForLogo());

                        // Under checked style 4 at most one mode is published, in the order:
                        // looping pictures (type 1), then video (type 2), then a single picture
                        // (type 3). Types 1 and 3 replace the saved MD5 with their own code. With
                        // none of them, picData keeps its previous value.
                        if (AppSettings.getCheckedStyle() == 4) {
                            //优先级 轮播图 视频 图片
                            if (data.getPicUrls().size() > 0) {
                                data.setShowType(1);
                                AppSettings.setPicMd5(data.getPicLoopCode());
                                picData.setValue(data);
                            } else if (!TextUtils.isEmpty(data.getVideoUrl())) {
                                data.setShowType(2);
                                picData.setValue(data);
                            } else if (!TextUtils.isEmpty(data.getPicUrl())) {
                                data.setShowType(3);
                                AppSettings.setPicMd5(data.getPicCode());
                                picUrl.set(AppSettings.getBaseUrl() + data.getPicUrl());
                                picData.setValue(data);
                            }
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void appUpdate() {
        if (!AppSettings.isAvailable()) {
            return;
        }

        // When the filter drops the response nothing reaches onNext, and appUrl keeps its previous
        // value.
        getApiService().checkAppUpdate(new BaseRequest())
                .flatMap(new ResponseMapper<>())
                .filter(new Predicate<AppUpdateResponse>() {
                    @Override
                    public boolean test(AppUpdateResponse appUpdateResponse) throws Exception {
                        // Only a version above "1.2.5", compared part by part, publishes an update
                        // URL. A null version is dropped.
                        return appUpdateResponse.getAppVersion() != null ? VersionUtils.compare(appUpdateResponse.getAppVersion(), "1.2.5") > 0 : false;
                    }
                })
                .compose(new RxTransformers<AppUpdateResponse>().getSchedulerTransformer())
                .subscribe(new HttpObserver<AppUpdateResponse>(disposables, null) {

                    @Override
                    public void onNext(AppUpdateResponse data) {
                        appUrl.postValue(data.getAppUrl());
                    }
                });
    }


    /**
     * onComplete runs in both branches of the copy, so sounds load on every start. The version is
     * saved only after success, so a failed copy is tried again on the next start, and the failure
     * is shown as a toast.
     */
    private void loadVoiceData() {
        createVoiceCopyObservable()
                .compose(new RxTransformers<Integer>().getSchedulerTransformer())
                .subscribe(new HttpObserver(disposables, null) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        VoiceManager.getInstance().loadSounds();
                        AppSettings.setVoiceVersion(voiceDataVersion);
                        Log.e("getCopyVoiceObservable", "getCopyVoiceObservable");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.postValue("数据初始化失败");
                    }

                    @Override
                    public void onNext(Object data) {
                    }
                });
    }

    /**
     * When the saved voice version is lower it copies wav.zip from the assets into the project
     * root, unzips it there and emits 1; otherwise it emits 2. Any exception becomes onError, and
     * the streams are closed in the finally block.
     */
    public Observable createVoiceCopyObservable() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                InputStream is = null;
                OutputStream os = null;
                try {

                    if (AppSettings.getVoiceVersion() < voiceDataVersion) {

                        /*
                         * 1、复制语音压缩包
                         */
                        File dir = new File(AppPaths.PROJECT_ROOT);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File zipFile = new File(dir, "wav.zip");
                        String zipFilePath = zipFile.getAbsolutePath();
                        if (zipFile.exists()) {
                            // An older archive is removed before the new copy is written to the
                            // same path.
                            deleteFileSafely(zipFile);
                        }

                        os = new FileOutputStream(zipFilePath);
                        is = MyApplication.getInstance().getAssets().open("wav.zip");
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }

                        os.flush();
                        is.close();

                        /*
                         * 2、解压zip
                         */
                        ZipUtils.unzip(zipFile, dir.getAbsolutePath());
                        e.onNext(1);
                        e.onComplete();

                    } else {
                        e.onNext(2);
                        e.onComplete();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);

                } finally {
                    IoUtils.closeQuietly(is, os);
                }
            }
        });
    }

    /**
     * Renames the file to its own path followed by the current time in milliseconds, then deletes
     * the renamed file.
     */
    private void deleteFileSafely(File file) {
        File delFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(delFile);
        delFile.delete();
    }

    /**
     * Clears every subscription held in disposables, including the heartbeat and timeout timers
     * and pending requests, and drops the API service; the socket is not touched here.
     */
    public void release() {
        disposables.clear();
        setApiService(null);
    }

    public void disconnect() {
        socketListener.c();
    }

    /**
     * Creates the app directories on the subscribing thread; the emitted value is ignored.
     */
    private void initConfig() {
        Observable.<Long>create(emitter -> {
            // 创建文件夹
            AppPaths.createDirectories();
            emitter.onNext(1L);
            emitter.onComplete();
        }).subscribe(new HttpObserver<Long>(disposables, null) {
            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    /**
     * Sends a call-and-finish request for the given bsId, adding the KDS id under the same rule as
     * fetchCallOrders; the response is ignored.
     */
    public void finishCall(Object bsId) {
        CallAndFinishRequest callAndFinishRequest = new CallAndFinishRequest();
        callAndFinishRequest.setBsId(bsId);
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.3")>=0){
            if (AppSettings.isEnableKds() && !AppSettings.getKdsId().equals("-1")) {
                callAndFinishRequest.setKdsId(AppSettings.getKdsId());
            }
        }

        getApiService().callAndFinish(callAndFinishRequest)
                .compose(new RxTransformers<String>().getStringTransformer())
                .subscribe(new HttpObserver<String>(disposables, null) {
                    @Override
                    public void onNext(String content) {

                    }
                });
    }

    public void finishCallByBsId(long bsid) {
        CallAndFinishRequest callAndFinishRequest = new CallAndFinishRequest();
        callAndFinishRequest.setBsId(bsid);
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.5") >= 0) {
            getApiService().finishCallOrder(callAndFinishRequest)
                    .compose(new RxTransformers<String>().getStringTransformer())
                    .subscribe(new HttpObserver<String>(disposables, null) {
                        @Override
                        public void onNext(String content) {

                        }
                    });
        }
    }

}

/*
 * Drives an order-calling display that renders one of four layouts, chosen by
 * AppSettings.getCheckedStyle(), and feeds MainViewModel data into that layout's list adapters.
 * onCreate sizes and shows the chosen layout, loads fonts and builds only that style's adapters.
 * It then registers LiveData observers: making orders go through distributeFilteredItems, called
 * orders through distributeItems, bill details into the style 1 or style 3 detail list, and style
 * 4 media into a banner, video or image. Hardware key events feed a barcode collector whose scans
 * finish calls, and a fling on the content shows or hides a side menu that opens settings. For one
 * flavor the making list is split into pages that an RxJava timer flips through, sharing
 * currentPage, pageCount and pageGroups with distributeFilteredItems.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.BuildConfig;
import cn.com.pelribex.xiaomancall.R;
import cn.com.pelribex.xiaomancall.base.BaseBindingActivity;
import cn.com.pelribex.xiaomancall.base.MyApplication;
import cn.com.pelribex.xiaomancall.bean.ItemBean;
import cn.com.pelribex.xiaomancall.binding.ActivityMainBinding;
import cn.com.pelribex.xiaomancall.http.bean.request.BannerBean;
import cn.com.pelribex.xiaomancall.http.bean.response.BillDetailBean;
import cn.com.pelribex.xiaomancall.http.bean.response.PicResponse;
import cn.com.pelribex.xiaomancall.ui.down.DownLoadDialog;
import cn.com.pelribex.xiaomancall.ui.down.DownloadCallback;
import cn.com.pelribex.xiaomancall.ui.setting.EmptyGestureListener;
import cn.com.pelribex.xiaomancall.ui.setting.OnCloseListener;
import cn.com.pelribex.xiaomancall.ui.setting.SettingDialog;
import cn.com.pelribex.xiaomancall.ui.settingport.SettingDialogPort;
import cn.com.pelribex.xiaomancall.util.AppLog;
import cn.com.pelribex.xiaomancall.util.AppSettings;
import cn.com.pelribex.xiaomancall.util.ClickThrottle;
import cn.com.pelribex.xiaomancall.util.KeyEventCollector;
import cn.com.pelribex.xiaomancall.util.ListUtils;
import cn.com.pelribex.xiaomancall.util.RoundOutlineProvider;
import cn.com.pelribex.xiaomancall.util.VersionUtils;
import cn.com.pelribex.xiaomancall.view.AutoPollRecyclerView;
import cn.com.pelribex.xiaomancall.view.GlideImageLoader;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Most methods read AppSettings.getCheckedStyle() each time they run instead of caching it. The
 * adapters built in initAdapters therefore match an observer's branch only while the stored style
 * is still the one onCreate saw, and the adapter null checks in each observer make a mismatch
 * return early instead of failing.
 */
public class MainActivity extends BaseBindingActivity
{

    /**
     * Adapters by style: the fields from here through mainAdapter and pollAdapter serve style 1,
     * the grid and small adapters style 2, the single, card and table adapters style 3, and the
     * styleFour adapters style 4. Only the checked style's set is created; the rest stay
     * null, which the observers check before use.
     */
    private MakeOrderAdapter topListAdapter;
    private MakeOrderAdapter bottomListAdapter;
    /**
     * Called-order lists for style 1: distributeItems gives the top list the first rowCount rows
     * and the bottom list the rest.
     */
    private CalledItemAdapter topSideAdapter;
    private CalledItemAdapter bottomSideAdapter;

    /**
     * Style 1 detail list. In one flavor the layout listener from setupPollingAdapter can take it
     * out of rvBillDetail and put pollAdapter there, filled from mainAdapter.j(), so this adapter
     * still holds the details the swap reads.
     */
    private BillDetailAdapter mainAdapter;
    /**
     * 轮询适配器
     */
    private LoopBillDetailAdapter pollAdapter;
    /**
     * Style 2 making grids: items are split left or right by deFrom code, and each side shows at
     * most 9.
     */
    private NewStyleItemAdapter leftGridAdapter;
    private NewStyleItemAdapter rightGridAdapter;
    /**
     * Style 2 called lists, split the same way as the grids but capped at 6 each.
     */
    private NewStyleCalledAdapter leftSmallAdapter;
    private NewStyleCalledAdapter rightSmallAdapter;
    /**
     * Style 3 making list; distributeFilteredItems scrolls it to its last row after each update.
     */
    private CalledThirdOrderAdapter singleListAdapter;
    private CalledThirdAdapter cardListAdapter;
    /**
     * Style 3 detail table, filled only by the billDetails observer when the current order code is
     * among the called items.
     */
    private BillDetailThirdAdapter tableAdapter;
    /**
     * Style 4 lists; each receives the whole filtered list with no split or cap.
     */
    private StyleFourOrderAdapter styleFourMakeAdapter;
    private ItemStyleFourAdapter styleFourCalledAdapter;

    /**
     * Latest picData emission, read later by showBanner, showVideo and the voice-playing observer
     * to get URLs, the interval and the show type.
     */
    private PicResponse picResponse;

    /**
     * Subscription of the page-rotation timer; startAutoRotate stores it through onSubscribe and
     * stopAutoRotate disposes it and sets it back to null, so at most one timer is active.
     */
    public Disposable disposable;

    /**
     * Receives every touch on contentLayout and reports flings that open or close the side menu.
     */
    private GestureDetector gestureDetector;
    /**
     * Collects key-downs passed from onKeyDown into complete scanner strings; it is reset in
     * onDestroy.
     */
    private KeyEventCollector barcodeScanner;

    /**
     * Called items that passed the sale-type filter. The billDetails observer also reads it to
     * check that the current order code belongs to a called item.
     */
    private List<ItemBean> allItems = new ArrayList<>();
    /**
     * Style 2 split of allItems; both lists are cleared at the start of each distributeItems call.
     */
    private List<ItemBean> leftItems = new ArrayList<>();
    private List<ItemBean> rightItems = new ArrayList<>();
    /**
     * Making items that passed the sale-type filter; the adapters are handed subList ranges of
     * this list, and it is cleared at the start of each distributeFilteredItems call.
     */
    private List<ItemBean> filteredItems = new ArrayList<>();
    private List<ItemBean> filteredLeftItems = new ArrayList<>();
    private List<ItemBean> filteredRightItems = new ArrayList<>();

    /**
     * The regular, bold and medium faces are loaded only in the xiaoman flavor and stay null
     * otherwise; the two serif faces are always loaded.
     */
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface mediumTypeface;
    private Typeface serifRegular;
    private Typeface serifHeavy;

    /**
     * Set by the style 1 billDetails observer and cleared by pollLayoutListener after every global
     * layout, so the adapter choice is re-checked only on the first layout after new details
     * arrive.
     */
    private boolean layoutPending = false;

    /**
     * Kept so that setupPollingAdapter registers the listener only once however many times details
     * are cleared.
     */
    private ViewTreeObserver.OnGlobalLayoutListener pollLayoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainViewModel createViewModel() {
        // ViewModelProviders scopes the view model to this activity, so the same MainViewModel
        // instance survives configuration changes.
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }
    /**
     * Read when the activity object is constructed, before onCreate runs adjustListHeight, and
     * again by tick(), which slices pages with this field; distributeFilteredItems reads a fresh
     * local of the same name.
     */
    int rowCount = AppSettings.getNum();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The casts that follow use binding and viewModel, which must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        ((ActivityMainBinding) binding).styleOne.setViewModel((MainViewModel) viewModel);
        ((ActivityMainBinding) binding).styleTwo.setViewModel((MainViewModel) viewModel);
        ((ActivityMainBinding) binding).styleThree.setViewModel((MainViewModel) viewModel );
        ((ActivityMainBinding) binding).styleFour.setViewModel((MainViewModel) viewModel );

        MyApplication.getInstance().initAutoSize();

        // Sizing runs before anything is drawn; in style 3 it also rotates the content container,
        // which the later steps work inside.
        resizeLayouts();

        updateVisibility();

        // Must run before initAdapters, because the adapters take the typeface fields when they
        // are built and those fields are null until this call loads them.
        applyTypefaces();

        initAdapters();

        initBarcodeScanner();

        initSwipeMenu();

        // Registers a listener that runs once, after rvMakeTop is first laid out, and stores the
        // computed row count through AppSettings.setNum for the distribute methods to read.
        adjustListHeight();

        ((ActivityMainBinding) binding).leftMenu.setOnClickListener(v -> showSettingDialog());

        ((MainViewModel) viewModel).makeItems.observe(this, items -> distributeFilteredItems(items));

        ((MainViewModel) viewModel).calledItems.observe(this, items -> distributeItems(items));

        ((MainViewModel) viewModel).billDetails.observe(this, billDetails -> {
            // Only styles 1 and 3 show bill details; emissions arriving under any other style are
            // ignored.
            if (AppSettings.getCheckedStyle() == 1) {
                // 确保mainAdapter已初始化
                if (mainAdapter == null) {
                    // The adapter is null when initAdapters built a different style's set, so the
                    // emission is dropped.
                    return;
                }
                // Asks the style 1 layout listener to re-check, on the next global layout, whether
                // the detail list overflows.
                layoutPending = true;
                // A null list clears the table and shows the stored call number without checking
                // the called items. It is also the only place that registers the overflow
                // listener.
                if (billDetails == null) {
                    mainAdapter.setData(billDetails);
                    setupPollingAdapter(billDetails); // 初始化轮询适配器
                    updateCallNumber();
                } else {
                    // Non-null details are shown only if the stored order code matches a called
                    // item; with no called items nothing changes and no toast appears.
                    for (ItemBean item : allItems) {
                        // A missing order code stops the loop after one toast, without showing the
                        // details.
                        if (AppSettings.getOrderCode() == null) {
                            showToast("获取当前叫号牌号信息为空");
                            return;
                        }
                        // The code matches either the item's order code alone or its deFromName
                        // followed by its order code, so with deFromName "A" and order code "12"
                        // the stored code "12" or "A12" matches.
                        if (!AppSettings.getOrderCode().equals(item.getOrderCode())
                                && !AppSettings.getOrderCode().equals(item.getDeFromName() + item.getOrderCode())) {
                            continue;
                        }
                        // Runs again for each matching item, so duplicate matches set the same
                        // data more than once.
                        mainAdapter.setData(billDetails);
                        updateCallNumber();
                    }
                }
            } else if (AppSettings.getCheckedStyle() == 3) {
                // 确保tableAdapter已初始化
                if (tableAdapter == null) {
                    return;
                }
                // Same flow as style 1, but the number goes to tvOrderCode and there is no
                // overflow check.
                if (billDetails == null) {
                    tableAdapter.setData(billDetails);
                    // Upper-cases non-empty codes; a null or empty code is set as it is.
                    if (!TextUtils.isEmpty(AppSettings.getOrderCode())) {
                        ((ActivityMainBinding) binding).styleThree.tvOrderCode.setText(AppSettings.getOrderCode().toUpperCase());
                    } else {
                        ((ActivityMainBinding) binding).styleThree.tvOrderCode.setText(AppSettings.getOrderCode());
                    }
                } else {
                    for (ItemBean item : allItems) {
                        if (AppSettings.getOrderCode() == null) {
                            showToast("获取当前叫号牌号信息为空");
                            return;
                        }
                        if (!AppSettings.getOrderCode().equals(item.getOrderCode())
                                && !AppSettings.getOrderCode().equals(item.getDeFromName() + item.getOrderCode())) {
                            continue;
                        }
                        tableAdapter.setData(billDetails);
                        if (!TextUtils.isEmpty(AppSettings.getOrderCode())) {
                            ((ActivityMainBinding) binding).styleThree.tvOrderCode.setText(AppSettings.getOrderCode().toUpperCase());
                        } else {
                            ((ActivityMainBinding) binding).styleThree.tvOrderCode.setText(AppSettings.getOrderCode());
                        }
                    }
                }
            }
        });
        // 观察应用更新地址变化，跳转下载页面
        ((MainViewModel) viewModel).appUrl.observe(this, url -> showDownloadDialog(url));

       // Media is observed only in style 4; every other style releases any video the player
       // library still holds.
       if (AppSettings.getCheckedStyle() == 4) {
        ((MainViewModel) viewModel).picData.observe(this, data -> {
            ((ActivityMainBinding) binding).styleFour.banner.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleFour.videoPlayer.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleFour.ivImage.setVisibility(View.GONE);
            picResponse = data;
            // Show type 1 is a banner and 2 is a video; any other value shows the still image. All
            // three views were hidden first, so only one stays visible.
            if (data.getShowType() == 1) {
                showBanner();
            } else if (data.getShowType() == 2) {
                showVideo();
            } else {
                showImage();
            }
        });
       }else {
           Jzvd.releaseAllVideos();
       }
    }

    /**
     * Only in the xiaoman flavor, registers one global-layout listener on rvBillDetail that, after
     * new details arrive, checks whether the list overflows its height. If it does, the list gets
     * a LoopBillDetailAdapter that polls through the rows; if not, it gets mainAdapter back and
     * polling stops. The details argument is not read; the listener uses whatever mainAdapter
     * holds when the layout runs.
     */
    private void setupPollingAdapter(List<BillDetailBean> details) {
        // One listener serves every emission; it shows what mainAdapter holds when it acts.
        if ("xiaoman".equals(BuildConfig.FLAVOR) && pollLayoutListener == null) {
            pollLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layouts not caused by a billDetails emission fall through and only clear the
                    // flag.
                    if (layoutPending) {
                        // The list must use a LinearLayoutManager, or this cast fails.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ((ActivityMainBinding) binding).styleOne.rvBillDetail.getLayoutManager();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        // The list counts as overflowing when the last visible position is lower
                        // than mainAdapter.a() minus one. For example, with a() = 10 and rows 0 to
                        // 6 visible, 6 < 9 selects polling.
                        if (lastVisibleItemPosition < mainAdapter.a() - 1) {
                            // 检测到视图被挤压,启用轮询适配器
                            ((ActivityMainBinding) binding).styleOne.rvBillDetail.setAdapter(null);
                            // A new polling adapter is built each time overflow is found;
                            // detaching the old adapter first avoids recycling views across
                            // adapter types.
                            pollAdapter = new LoopBillDetailAdapter(new ArrayList<>(), regularTypeface, boldTypeface);
                            pollAdapter.setData(mainAdapter.j());
                            ((ActivityMainBinding) binding).styleOne.rvBillDetail.setAdapter(pollAdapter);

                            // 自动轮询播放
                            if (((ActivityMainBinding) binding).styleOne.rvBillDetail instanceof AutoPollRecyclerView) {
                                ((ActivityMainBinding) binding).styleOne.rvBillDetail.startPoll();
                            }

                        } else {
                            // 视图正常显示,使用普通适配器
                            ((ActivityMainBinding) binding).styleOne.rvBillDetail.setAdapter(null); // 重置适配器避免复用问题
                            ((ActivityMainBinding) binding).styleOne.rvBillDetail.setAdapter(mainAdapter);
                            // 停止自动轮询
                            if (((ActivityMainBinding) binding).styleOne.rvBillDetail instanceof AutoPollRecyclerView) {
                                ((ActivityMainBinding) binding).styleOne.rvBillDetail.stopPoll();
                            }
                        }
                    }
                    // Cleared after every layout, so later unrelated layouts do not swap adapters
                    // again.
                    layoutPending = false;
                }
            };
            ((ActivityMainBinding) binding).styleOne.rvBillDetail.getViewTreeObserver().addOnGlobalLayoutListener(pollLayoutListener);
        }
    }


    /**
     * 更新称呼号码
     */
    private void updateCallNumber() {
        // The xiaoman flavor shows the code one character per box; other flavors put the whole
        // code in one text view.
        if ("xiaoman".equals(BuildConfig.FLAVOR)) {
            if (!TextUtils.isEmpty(AppSettings.getOrderCode())) {
                // Upper-casing happens before the characters are split, so "a12" shows as A, 1 and
                // 2.
                char[] letterArray = AppSettings.getOrderCode().toUpperCase().toCharArray();
                // Never true after the isEmpty check above; it guards showDigits against an empty
                // array.
                if (letterArray.length == 0) return;
                showDigits(letterArray);
            } else {
                // An empty or missing code returns here and leaves the digit boxes unchanged.
                if (AppSettings.getOrderCode() == null) return;
                // Reached only for an empty code, which returns at the length check.
                char[] letterArray = AppSettings.getOrderCode().toCharArray();
                if (letterArray.length == 0) return;
                showDigits(letterArray);
            }
        } else {
            // A null or empty code is set as it is, which clears tvCallNumber.
            if (!TextUtils.isEmpty(AppSettings.getOrderCode())) {
                ((ActivityMainBinding) binding).styleOne.tvCallNumber.setText(AppSettings.getOrderCode().toUpperCase());
            } else {
                ((ActivityMainBinding) binding).styleOne.tvCallNumber.setText(AppSettings.getOrderCode());
            }
        }
    }

    /**
     * Fills up to four digit boxes from the left. Boxes past the code's length keep their earlier
     * text, so going from "1234" to "56" shows 5, 6, 3, 4. The caller must pass at least one
     * character.
     */
    private void showDigits(char[] letterArray) {
        if (letterArray.length == 1) {
            // 只有一个字符
            ((ActivityMainBinding) binding).styleOne.tvDigitOne.setText(letterArray[0] + "");
        } else if (letterArray.length == 2) {
            // 有两个字符
            ((ActivityMainBinding) binding).styleOne.tvDigitOne.setText(letterArray[0] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitTwo.setText(letterArray[1] + "");
        } else if (letterArray.length == 3) {
            // 有三个字符
            ((ActivityMainBinding) binding).styleOne.tvDigitOne.setText(letterArray[0] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitTwo.setText(letterArray[1] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitThree.setText(letterArray[2] + "");
        } else {
            // 有四个或更多字符，但只取最后四个
            ((ActivityMainBinding) binding).styleOne.tvDigitOne.setText(letterArray[letterArray.length - 4] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitTwo.setText(letterArray[letterArray.length - 3] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitThree.setText(letterArray[letterArray.length - 2] + "");
            ((ActivityMainBinding) binding).styleOne.tvDigitFour.setText(letterArray[letterArray.length - 1] + "");
        }
    }

    /**
     * 显示广告
     */
    private void showBanner() {
        // Each call sets up the banner again from the current picResponse.
        Banner banner = ((ActivityMainBinding) binding).styleFour.banner;
        banner.setVisibility(View.VISIBLE);
        // Outline clipping needs API 21; older devices show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置圆角
            banner.setOutlineProvider(new RoundOutlineProvider(20));
            banner.setClipToOutline(true);
        }
        //设置banner
        List<String> images = new ArrayList<>();
        // Each image URL is the stored base URL followed by the item's relative loop path.
        for (BannerBean bannerBean : picResponse.getPicUrls()) {
            images.add(AppSettings.getBaseUrl() + bannerBean.getPicLoopUrl());
        }
        //设置图片加载器
        banner.a(new GlideImageLoader());
        //设置图片集合
        banner.a(images);
        //设置轮播图播放间隔时间
        banner.a(picResponse.getPicLoopInterval() * 1000);
        banner.a();
    }

    /**
     * 显示视频
     */
    private void showVideo() {
        //设置视频展示类型
        JzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // The display type is set on the class before setUp, so it applies to this player.
        JzvdStd videoPlayer = ((ActivityMainBinding) binding).styleFour.videoPlayer;
        // Hides the progress bar and stretches the thumbnail to fill the view.
        videoPlayer.bottomProgressBar.setVisibility(View.GONE);
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置圆角
            videoPlayer.setOutlineProvider(new RoundOutlineProvider(20));
            videoPlayer.setClipToOutline(true);
        }
        videoPlayer.setVisibility(View.VISIBLE);
        // The video URL is the stored base URL plus the relative path from the response.
        String url = AppSettings.getBaseUrl() + picResponse.getVideoUrl();
        JZDataSource jzDataSource = new JZDataSource(url, "广告");
        // Looping makes the advert restart on its own, with no completion handling here.
        jzDataSource.looping = true;
        // Playback uses the JZMediaExo media class rather than the library default.
        videoPlayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        videoPlayer.startVideo();
        // 观察语音播报状态: one observer, for the player shown last
        ((MainViewModel) viewModel).voicePlaying.removeObservers(this);
        ((MainViewModel) viewModel).voicePlaying.observe(this, isPlaying -> {
            // The show type is checked again because a later picData emission may have switched to
            // a banner or image after this player was set up.
            if (videoPlayer.mediaInterface != null && picResponse.getShowType() == 2) {
                if (isPlaying) {
                    // Mutes the video while voice playback runs and restores full volume when it
                    // ends.
                    videoPlayer.mediaInterface.setVolume(0, 0);
                } else {
                    videoPlayer.mediaInterface.setVolume(1, 1);
                }
            }
        });
    }

    /**
     * 显示图片
     */
    private void showImage() {
        ((ActivityMainBinding) binding).styleFour.ivImage.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置圆角
            ((ActivityMainBinding) binding).styleFour.ivImage.setOutlineProvider(new RoundOutlineProvider(20));
            ((ActivityMainBinding) binding).styleFour.ivImage.setClipToOutline(true);
        }
    }

    /**
     * Sizes the content container from the real display size. Style 3 rotates the container 90
     * degrees and swaps the axes: on a 1920x1080 screen the container becomes 1920 tall and the
     * style 3 root 1080 wide, so after rotation it fills the screen on its side.
     */
    private void resizeLayouts() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize, from API 17 on and called here from KitKat, includes the system bars; older
        // devices fall back to the usable size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(outPoint);
        } else {
            display.getSize(outPoint);
        }
        int screenHeight = outPoint.y;
        int screenWidth = outPoint.x;
        if (AppSettings.getCheckedStyle() == 3) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ActivityMainBinding) binding).contentLayout.getLayoutParams();
            params.height = screenWidth;
            ((ActivityMainBinding) binding).contentLayout.setLayoutParams(params);
            ((ActivityMainBinding) binding).contentLayout.setRotation(90);
            RelativeLayout.LayoutParams tableParams = (RelativeLayout.LayoutParams) ((ActivityMainBinding) binding).styleThree.layoutRoot.getLayoutParams();
            tableParams.width = screenHeight;
            ((ActivityMainBinding) binding).styleThree.layoutRoot.setLayoutParams(tableParams);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ActivityMainBinding) binding).contentLayout.getLayoutParams();
            // Every other style uses the full screen height, unrotated.
            params.height = screenHeight;
            ((ActivityMainBinding) binding).contentLayout.setLayoutParams(params);
        }

    }

    /**
     * Shows only the checked style's root and hides the others. A style value outside 1 to 4
     * changes no visibility.
     */
    private void updateVisibility() {
        if (AppSettings.getCheckedStyle() == 1) {
            ((ActivityMainBinding) binding).styleOne.layoutRoot.setVisibility(View.VISIBLE);
            ((ActivityMainBinding) binding).styleTwo.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleThree.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleFour.layoutRoot.setVisibility(View.GONE);
        } else if (AppSettings.getCheckedStyle() == 2) {
            ((ActivityMainBinding) binding).styleOne.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleThree.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleFour.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleTwo.layoutRoot.setVisibility(View.VISIBLE);
            // 观察 picCode 的变化
            ((MainViewModel) viewModel).picCode.observe(this, picCode -> {
                // Style 2 boxes get a gray background while there is no pic code and none once one
                // arrives; the observer is registered only for style 2.
                if (picCode == null) {
                    // 设置背景
                    ((ActivityMainBinding) binding).styleTwo.boxLeft.setBackground(getResources().getDrawable(R.drawable.shap_gray_bg));
                    ((ActivityMainBinding) binding).styleTwo.boxRight.setBackground(getResources().getDrawable(R.drawable.shap_gray_bg));
                } else {
                    // 移除背景
                    ((ActivityMainBinding) binding).styleTwo.boxLeft.setBackground(null);
                    ((ActivityMainBinding) binding).styleTwo.boxRight.setBackground(null);
                }
            });
        } else if (AppSettings.getCheckedStyle() == 3) {
            ((ActivityMainBinding) binding).styleOne.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleTwo.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleFour.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleThree.layoutRoot.setVisibility(View.VISIBLE);
        }else if (AppSettings.getCheckedStyle() == 4) {
            ((ActivityMainBinding) binding).styleFour.layoutRoot.setVisibility(View.VISIBLE);
            ((ActivityMainBinding) binding).styleOne.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleTwo.layoutRoot.setVisibility(View.GONE);
            ((ActivityMainBinding) binding).styleThree.layoutRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置字体
     */
    private void applyTypefaces() {
        // The serif faces are loaded in every flavor because style 3 and the non-xiaoman style 1
        // views always use them.
        serifRegular = Typeface.createFromAsset(getAssets(), "SourceHanSerifSC-Regular.ttf");
        serifHeavy = Typeface.createFromAsset(getAssets(), "SourceHanSerifSC-Heavy.ttf");
        ((ActivityMainBinding) binding).styleThree.tvOrderCode.setTypeface(serifHeavy);

        // Only the xiaoman flavor loads the three sans faces; in other flavors they stay null, and
        // adapters built for that flavor are the only ones given them.
        if ("xiaoman".equals(BuildConfig.FLAVOR)) {
            boldTypeface = Typeface.createFromAsset(getAssets(), "HarmonyOS_Sans_SC_Bold.ttf");
            mediumTypeface = Typeface.createFromAsset(getAssets(), "HarmonyOS_Sans_SC_Medium.ttf");
            regularTypeface = Typeface.createFromAsset(getAssets(), "HarmonyOS_Sans_SC_Regular.ttf");
            ((ActivityMainBinding) binding).styleOne.tvTitle.setTypeface(boldTypeface);
            ((ActivityMainBinding) binding).styleOne.tvSubtitle.setTypeface(boldTypeface);
            ((ActivityMainBinding) binding).styleOne.tvFooter.setTypeface(boldTypeface);

            ((ActivityMainBinding) binding).styleOne.tvDigitOne.setTypeface(mediumTypeface);
            ((ActivityMainBinding) binding).styleOne.tvDigitTwo.setTypeface(mediumTypeface);
            ((ActivityMainBinding) binding).styleOne.tvDigitThree.setTypeface(mediumTypeface);
            ((ActivityMainBinding) binding).styleOne.tvDigitFour.setTypeface(mediumTypeface);
        } else {
            ((ActivityMainBinding) binding).styleOne.tvCallNumber.setTypeface(serifHeavy);
            ((ActivityMainBinding) binding).styleOne.tvTitle.setTypeface(serifHeavy);
            ((ActivityMainBinding) binding).styleOne.tvLeftHeader.setTypeface(serifHeavy);
            ((ActivityMainBinding) binding).styleOne.tvRightHeader.setTypeface(serifHeavy);
        }
    }

    /**
     * Builds and attaches only the checked style's adapters, each starting from an empty list.
     * Anything else is left null, which the observers test before use.
     */
    private void initAdapters() {
        if (AppSettings.getCheckedStyle() == 1) {
            // Built first with the serif faces; the xiaoman branch replaces it with one using the
            // sans faces.
            mainAdapter = new BillDetailAdapter(new ArrayList<>(), serifRegular, serifHeavy);
            // These three flavors give the making lists the regular serif face; the default branch
            // gives them the heavy one.
            if ("bgyfenmian".equals(BuildConfig.FLAVOR) || "bgyzhst".equals(BuildConfig.FLAVOR) || "bgyhbz".equals(BuildConfig.FLAVOR)) {
                topListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), serifRegular);
                bottomListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), serifRegular);
                topSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), serifHeavy);
                bottomSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), serifHeavy);
            } else if ("xiaoman".equals(BuildConfig.FLAVOR)) {
                topListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), mediumTypeface);
                bottomListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), mediumTypeface);
                topSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), mediumTypeface);
                bottomSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), mediumTypeface);
                mainAdapter = new BillDetailAdapter(new ArrayList<>(), regularTypeface, boldTypeface);
            } else {
                topListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), serifHeavy);
                bottomListAdapter = new MakeOrderAdapter(this, new ArrayList<>(), serifHeavy);
                topSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), serifHeavy);
                bottomSideAdapter = new CalledItemAdapter(this, new ArrayList<>(), serifHeavy);
            }
            ((ActivityMainBinding) binding).styleOne.rvBillDetail.setAdapter(mainAdapter);
            ((ActivityMainBinding) binding).styleOne.rvMakeTop.setAdapter(topListAdapter);
            ((ActivityMainBinding) binding).styleOne.rvMakeBottom.setAdapter(bottomListAdapter);
            ((ActivityMainBinding) binding).styleOne.rvCalledTop.setAdapter(topSideAdapter);
            ((ActivityMainBinding) binding).styleOne.rvCalledBottom.setAdapter(bottomSideAdapter);
        } else if (AppSettings.getCheckedStyle() == 2) {
            leftGridAdapter = new NewStyleItemAdapter(this, new ArrayList<>(), serifHeavy);
            rightGridAdapter = new NewStyleItemAdapter(this, new ArrayList<>(), serifHeavy);
            leftSmallAdapter = new NewStyleCalledAdapter(this, new ArrayList<>(), serifHeavy);
            rightSmallAdapter = new NewStyleCalledAdapter(this, new ArrayList<>(), serifHeavy);
            ((ActivityMainBinding) binding).styleTwo.rvMakeLeft.setAdapter(leftGridAdapter);
            ((ActivityMainBinding) binding).styleTwo.rvMakeRight.setAdapter(rightGridAdapter);
            ((ActivityMainBinding) binding).styleTwo.rvCalledLeft.setAdapter(leftSmallAdapter);
            ((ActivityMainBinding) binding).styleTwo.rvCalledRight.setAdapter(rightSmallAdapter);
        } else if (AppSettings.getCheckedStyle() == 3) {
            singleListAdapter = new CalledThirdOrderAdapter(this, new ArrayList<>(), serifHeavy);
            ((ActivityMainBinding) binding).styleThree.rvMake.setAdapter(singleListAdapter);
            cardListAdapter = new CalledThirdAdapter(this, new ArrayList<>(), serifHeavy);
            ((ActivityMainBinding) binding).styleThree.rvCalled.setAdapter(cardListAdapter);
            tableAdapter = new BillDetailThirdAdapter(new ArrayList<>(), serifRegular, serifHeavy);
            ((ActivityMainBinding) binding).styleThree.rvBillDetail.setAdapter(tableAdapter);
        }else if (AppSettings.getCheckedStyle() == 4) {
            styleFourMakeAdapter = new StyleFourOrderAdapter(this,new ArrayList<>(),serifHeavy);
            styleFourCalledAdapter = new ItemStyleFourAdapter(this,new ArrayList<>(),serifHeavy);
            ((ActivityMainBinding) binding).styleFour.rvCalled.setAdapter(styleFourCalledAdapter);
            ((ActivityMainBinding) binding).styleFour.rvMake.setAdapter(styleFourMakeAdapter);
        }
    }

    /**
     * Wires scanned strings to finishCall. Empty input and input arriving too soon after the last
     * accepted scan are dropped.
     */
    private void initBarcodeScanner() {
        barcodeScanner = new KeyEventCollector();
        barcodeScanner.setListener(new KeyEventCollector.OnInputListener() {
            @Override
            public void onInput(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The throttle check runs before parsing, so a rejected scan still counts toward
                // the next throttle window.
                if (ClickThrottle.isFastDoubleClick()) {//防止误触
                    return;
                }
                try {
                    // Codes with a leading zero go as strings, because parsing would drop the
                    // zero: "0123" would become 123.
                    if (data.startsWith("0")) {
                        AppLog.log("barcode" + data);
                        ((MainViewModel) viewModel).finishCall(data);
                    } else {
                        // Anything else must parse as a long. Letters, or digits beyond
                        // Long.MAX_VALUE, throw NumberFormatException and show the toast.
                        AppLog.log("barcode" + Long.parseLong(data));
                        ((MainViewModel) viewModel).finishCall(Long.parseLong(data));
                    }
                } catch (NumberFormatException e) {
                    AppLog.log("barcode" + data + "请扫描正确的条码或二维码");
                    showToast("请扫描正确的条码或二维码");
                }
            }
        });
    }

    /**
     * 加载侧面菜单
     */
    private void initSwipeMenu() {
        // 初始时隐藏leftMenu
        ValueAnimator initialAnimator = ValueAnimator.ofInt(0, -((ActivityMainBinding) binding).leftMenu.getLayoutParams().width);
        // Uses the default animator duration, so the menu slides out of view after onCreate rather
        // than starting hidden.
        initialAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((ActivityMainBinding) binding).leftMenu.setTranslationX((int) animation.getAnimatedValue());
            }
        });
        initialAnimator.start();

        // Only onFling is overridden here, on top of the no-op EmptyGestureListener.
        gestureDetector = new GestureDetector(new EmptyGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float currentX = ((ActivityMainBinding) binding).leftMenu.getX();
                int width = ((ActivityMainBinding) binding).leftMenu.getLayoutParams().width;
                ValueAnimator animator;

                // A fling opens the menu only if it moves more than 200 px to the right at over
                // 500 px/s; any other fling, including a slow right fling, counts as a close.
                if (e2.getX() - e1.getX() > 200 && velocityX > 500) {
                    // 向右滑动，显示leftMenu
                    animator = ValueAnimator.ofInt(-width, 0);
                    // Already open at x = 0, so no animation runs.
                    if (currentX == 0) return false;
                } else {
                    // 向左滑动，隐藏leftMenu
                    animator = ValueAnimator.ofInt(0, -width);
                    // Closing starts only when the menu's x is exactly 0; at any other position it
                    // is treated as already hidden.
                    if (currentX != 0) return false;
                }
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((ActivityMainBinding) binding).leftMenu.setTranslationX((int) animation.getAnimatedValue());
                    }
                });
                animator.start();
                // Always returns false; the touch listener below consumes the event in any case.
                return false;
            }

        });

        // 监听屏幕滑动
        ((ActivityMainBinding) binding).contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch on contentLayout, so the detector also sees
                // the later moves of each gesture.
                return true;
            }
        });

    }

    /**
     * 动态计算每一页的数量
     */
    private void adjustListHeight() {
        ((ActivityMainBinding) binding).styleOne.rvMakeTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private float fontSize;
            private TypedArray typedArray;

            @Override
            public void onGlobalLayout() {
                // Runs on rvMakeTop's first global layout, once its measured height is known. The
                // row height equals the flavor's font-size attribute, with 80, 65 or 54 px as the
                // fallback when the attribute is absent.
                int listHeight = ((ActivityMainBinding) binding).styleOne.rvMakeTop.getMeasuredHeight();
                if ("haidilao".equals(BuildConfig.FLAVOR)) {
                    int[] attrs = new int[]{R.attr.fontsize_80};
                    typedArray = MainActivity.this.obtainStyledAttributes(attrs);
                    fontSize = typedArray.getDimension(0, 80);
                } else if ("normal".equals(BuildConfig.FLAVOR) || "fast".equals(BuildConfig.FLAVOR)) {
                    // 创建一个包含属性ID的整数数组
                    int[] attrs = new int[]{R.attr.fontsize_65};
                    // 使用obtainStyledAttributes获取属性值
                    typedArray = MainActivity.this.obtainStyledAttributes(attrs);
                    fontSize = typedArray.getDimension(0, 65);
                } else {
                    int[] attrs = new int[]{R.attr.fontsize_54};
                    typedArray = MainActivity.this.obtainStyledAttributes(attrs);
                    fontSize = typedArray.getDimension(0, 54);
                }

                // Rows = list height / row height, truncated. For example, 700 px with 54 px rows
                // gives 12 rows, and the four style 1 lists are shrunk to 648 px so no partial row
                // shows.
                int itemHeight = (int) fontSize;
                int maxItems = listHeight / itemHeight;
                //单侧显示几行数据
                AppSettings.setNum(maxItems);
                ViewGroup.LayoutParams params = ((ActivityMainBinding) binding).styleOne.rvMakeTop.getLayoutParams();
                params.height = itemHeight * maxItems;
                ((ActivityMainBinding) binding).styleOne.rvMakeTop.setLayoutParams(params);
                ((ActivityMainBinding) binding).styleOne.rvMakeBottom.setLayoutParams(params);
                ViewGroup.LayoutParams calledParams = ((ActivityMainBinding) binding).styleOne.rvCalledTop.getLayoutParams();
                calledParams.height = itemHeight * maxItems;
                ((ActivityMainBinding) binding).styleOne.rvCalledTop.setLayoutParams(calledParams);
                ((ActivityMainBinding) binding).styleOne.rvCalledBottom.setLayoutParams(calledParams);
                ((ActivityMainBinding) binding).styleOne.rvMakeTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener removes itself above, so this runs once and the TypedArray is
                // recycled exactly once.
                typedArray.recycle();
            }
        });
    }

    /**
     * Filters the making items by sale type and pushes them into the checked style's making lists.
     * In the xiaoman flavor they are paged and the rotation timer restarts; other flavors split
     * them between a top and a bottom list.
     */
    private void distributeFilteredItems(List<ItemBean> items) {
        filteredItems.clear();
        filteredLeftItems.clear();
        filteredRightItems.clear();
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
            for (ItemBean item : items) {
                if (("1".equals(item.getSaleTypeId()) && AppSettings.getEatIn())
                        || ("2".equals(item.getSaleTypeId()) && AppSettings.getTakeOut())
                        || ("3".equals(item.getSaleTypeId()) && AppSettings.getOutGoing())
                        || ("4".equals(item.getSaleTypeId()) && AppSettings.getTakeTheir())) {
                    filteredItems.add(item);
                }
            }
        } else {
            filteredItems.addAll(items);
        }
        if (AppSettings.getCheckedStyle() == 1) {
            // 确保适配器已初始化
            if (topListAdapter == null || bottomListAdapter == null) {
                return;
            }
            // Read fresh so a count stored by adjustListHeight after construction is used.
            int rowCount = AppSettings.getNum();
            if ("xiaoman".equals(BuildConfig.FLAVOR)) {
                // Asks ListUtils.partition for groups of rowCount * 2 items, one screen holding
                // both lists, and shows the group at currentPage.
                pageGroups = ListUtils.partition(filteredItems, rowCount * 2);
                pageCount = pageGroups.size();
                List<ItemBean> pageItems = pageGroups.get(currentPage);
                // Top takes the first rowCount items of the page and bottom the rest; with
                // rowCount 5, a page of 7 puts 5 on top and 2 below. A missing page or one of 5 or
                // fewer items goes entirely to the top list.
                if (pageItems != null && pageItems.size() > rowCount) {
                    topListAdapter.setData(pageItems.subList(0, rowCount));
                    bottomListAdapter.setData((pageItems.subList(rowCount, pageItems.size())));
                } else {
                    topListAdapter.setData(pageItems);
                    bottomListAdapter.setData(null);
                }
                // Restarts the timer after every update, so the next page change waits a full
                // period again.
                startAutoRotate();
            } else {
                // Only the top list is capped at rowCount; the bottom list gets every remaining
                // item. With rowCount 5 and 8 items, the split is 5 and 3.
                if (filteredItems.size() > rowCount) {
                    // In the normal and fast flavors the bottom list is hidden while everything
                    // fits in the top list.
                    if ("normal".equals(BuildConfig.FLAVOR) || "fast".equals(BuildConfig.FLAVOR)) {
                        ((ActivityMainBinding) binding).styleOne.rvMakeBottom.setVisibility(View.VISIBLE);
                    }
                    topListAdapter.setData(filteredItems.subList(0, rowCount));
                    bottomListAdapter.setData((filteredItems.subList(rowCount, filteredItems.size())));
                } else {
                    if ("normal".equals(BuildConfig.FLAVOR) || "fast".equals(BuildConfig.FLAVOR)) {
                        ((ActivityMainBinding) binding).styleOne.rvMakeBottom.setVisibility(View.GONE);
                    }
                    topListAdapter.setData(filteredItems);
                    bottomListAdapter.setData(null);
                }
            }

        } else if (AppSettings.getCheckedStyle() == 2) {
            // 确保适配器已初始化
            if (leftGridAdapter == null || rightGridAdapter == null) {
                return;
            }
            // The listed deFrom codes go to the right column and every other code to the left.
            for (ItemBean item : filteredItems) {
                if (item.getDeFrom() == 3
                        || item.getDeFrom() == 7
                        || item.getDeFrom() == 9
                        || item.getDeFrom() == 11
                        || item.getDeFrom() == 13
                        || item.getDeFrom() == 16
                        || item.getDeFrom() == 33
                        || item.getDeFrom() == 19998) {
                    filteredRightItems.add(item);
                } else {
                    filteredLeftItems.add(item);
                }
            }
            // Each grid shows at most 9 items, the first ones in list order.
            if (filteredLeftItems.size() > 9) {
                leftGridAdapter.setData(filteredLeftItems.subList(0, 9));
            } else {
                leftGridAdapter.setData(filteredLeftItems);
            }
            if (filteredRightItems.size() > 9) {
                rightGridAdapter.setData(filteredRightItems.subList(0, 9));
            } else {
                rightGridAdapter.setData(filteredRightItems);
            }
        } else if (AppSettings.getCheckedStyle() == 3) {
            // 确保适配器已初始化
            if (singleListAdapter == null) {
                return;
            }
            // Shows the whole list and scrolls to its last entry.
            singleListAdapter.setData(filteredItems);
            ((ActivityMainBinding) binding).styleThree.rvMake.scrollToPosition(filteredItems.size() - 1);
        }else if (AppSettings.getCheckedStyle() == 4){
            if (styleFourMakeAdapter == null){
                return;
            }
            styleFourMakeAdapter.setData(filteredItems);
        }

    }

    /**
     * Current page number in pageGroups; it is not reset when the data changes, so a new, shorter
     * page set can leave it pointing past the end until tick wraps it.
     */
    private int currentPage = 1; //当前显示页数
    private int pageCount = 1; //总页数

    /**
     * Pages built by distributeFilteredItems and read by tick.
     */
    Map<Integer, List<ItemBean>> pageGroups;
    int pageSize = 20;


    /**
     * Filters the called items by sale type and distributes them to the checked style's called
     * lists; the filtered list also backs the order-code check in the billDetails observer.
     */
    private void distributeItems(List<ItemBean> items) {
        allItems.clear();
        rightItems.clear();
        leftItems.clear();
        if (VersionUtils.compare(AppSettings.getProtocolVersion(), "1.1.3.1") >= 0) {
            for (ItemBean item : items) {
                if (("1".equals(item.getSaleTypeId()) && AppSettings.getEatIn())
                        || ("2".equals(item.getSaleTypeId()) && AppSettings.getTakeOut())
                        || ("3".equals(item.getSaleTypeId()) && AppSettings.getOutGoing())
                        || ("4".equals(item.getSaleTypeId()) && AppSettings.getTakeTheir())) {
                    allItems.add(item);
                }
            }
        } else {
            allItems.addAll(items);
        }


        if (AppSettings.getCheckedStyle() == 1) {
            // 确保适配器已初始化
            if (topSideAdapter == null || bottomSideAdapter == null) {
                return;
            }
            // Top takes the first rowCount items and bottom the rest, for example 5 and 3 for 8
            // items with rowCount 5.
            int rowCount = AppSettings.getNum();
            if (allItems.size() > rowCount) {
                if ("normal".equals(BuildConfig.FLAVOR) || "fast".equals(BuildConfig.FLAVOR)) {
                    ((ActivityMainBinding) binding).styleOne.rvCalledBottom.setVisibility(View.VISIBLE);
                }
                topSideAdapter.setData(allItems.subList(0, rowCount));
                bottomSideAdapter.setData((allItems.subList(rowCount, allItems.size())));
            } else {
                if ("normal".equals(BuildConfig.FLAVOR) || "fast".equals(BuildConfig.FLAVOR)) {
                    ((ActivityMainBinding) binding).styleOne.rvCalledBottom.setVisibility(View.GONE);
                }
                topSideAdapter.setData(allItems);
                bottomSideAdapter.setData(null);
            }
            // The xiaoman flavor then replaces the top list with every item, while the bottom list
            // keeps the overflow set above.
            if ("xiaoman".equals(BuildConfig.FLAVOR)) {
                topSideAdapter.setData(allItems);
            }
        } else if (AppSettings.getCheckedStyle() == 2) {
            // 确保适配器已初始化
            if (leftSmallAdapter == null || rightSmallAdapter == null) {
                return;
            }
            // Same deFrom split as the style 2 making grids.
            for (ItemBean item : allItems) {
                if (item.getDeFrom() == 3
                        || item.getDeFrom() == 7
                        || item.getDeFrom() == 9
                        || item.getDeFrom() == 11
                        || item.getDeFrom() == 13
                        || item.getDeFrom() == 16
                        || item.getDeFrom() == 33
                        || item.getDeFrom() == 19998) {
                    rightItems.add(item);
                } else {
                    leftItems.add(item);
                }
            }
            // Each called column shows at most 6 items, the first ones in list order.
            if (leftItems.size() > 6) {
                leftSmallAdapter.setData(leftItems.subList(0, 6));
            } else {
                leftSmallAdapter.setData(leftItems);
            }
            if (rightItems.size() > 6) {
                rightSmallAdapter.setData(rightItems.subList(0, 6));
            } else {
                rightSmallAdapter.setData(rightItems);
            }

        } else if (AppSettings.getCheckedStyle() == 3) {
            // 确保适配器已初始化
            if (cardListAdapter == null) {
                return;
            }
            // Styles 3 and 4 show the whole filtered list.
            cardListAdapter.setData(allItems);
        }else if (AppSettings.getCheckedStyle() == 4){
            if (styleFourCalledAdapter == null){
                return;
            }
            styleFourCalledAdapter.setData(allItems);
        }

    }

    /**
     * Opens the settings dialog; style 3 uses the portrait dialog to match its rotated layout.
     * Closing it disconnects the view model, recreates the activity to apply the new settings and
     * restarts rotation.
     */
    private void showSettingDialog() {
        // The id is captured before the dialog opens so that the close handler can tell whether
        // the settings changed it.
        String id = AppSettings.getKdsId();
        if (AppSettings.getCheckedStyle() == 3) {
            SettingDialogPort dialogFragment = SettingDialogPort.newInstance();
            dialogFragment.show(getSupportFragmentManager(), "SettingDialogPort");
            dialogFragment.setCallback(new OnCloseListener() {
                @Override
                public void onClose() {
                    ((MainViewModel) viewModel).disconnect();
                    recreate();
                    startAutoRotate();
                    // A changed id clears the stored called data.
                    if (!id.equals(AppSettings.getKdsId())) {
                        AppSettings.setCalledData("");
                    }
                }
            });
        } else {
            // 创建并显示设置窗口
            SettingDialog dialogFragment = SettingDialog.newInstance();
            dialogFragment.show(getSupportFragmentManager(), "SettingDialog");
            dialogFragment.setListener(new OnCloseListener() {
                @Override
                public void onClose() {
                    ((MainViewModel) viewModel).disconnect();
                    startAutoRotate();
                    recreate();
                    if (!id.equals(AppSettings.getKdsId())) {
                        AppSettings.setCalledData("");
                    }
                }
            });
        }
    }

    /**
     * Shows a download dialog for the update URL and starts installation when the file arrives; a
     * failure is not acted on.
     */
    private void showDownloadDialog(String url) {
        // 显示下载对话框
        DownLoadDialog dialog = DownLoadDialog.newInstance(url, null);
        dialog.setCallback(new DownloadCallback() {
            @Override
            public void onFailure(String str) {

            }

            @Override
            public void onSuccess(File file) {
                installApk(file);
            }
        });
        dialog.show(getSupportFragmentManager(), "DownLoadDialog");
    }

    /**
     * Opens the system package installer for the downloaded file.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 确保从非活动上下文启动新活动

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 对于Android 7.0及以上版本
            // 使用FileProvider提供的URI来访问文件，确保在Android 7.0及以上安全访问
            Uri apkUri = FileProvider.getUriForFile(this, "cn.com.pelribex.callpro.fileprovider", file);
            // Without this read grant the installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 允许接收应用读取URI
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {  // 对于Android 6.0及以下版本
            // Android 6.0及以下版本可以直接使用file://URI启动安装过程
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog.log("onKeyDown" + keyCode);
        // Every key-down goes to the scanner before normal handling, so scanner digits still reach
        // the default behavior.
        barcodeScanner.onKeyEvent(event);
        // The menu key opens settings as well as being scanned.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showSettingDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the video player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume Back first, for example to leave full screen, before the
        // activity handles it.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MainViewModel) viewModel).release();
        // The view model is released and scanner input discarded before the rotation timer is
        // stopped.
        barcodeScanner.reset();

        stopAutoRotate();
    }

    /**
     * 轮播
     */

    public void startAutoRotate() {
        // Rotation runs only in the xiaoman flavor and only with more than one page. In any other
        // case the method still stops an existing timer, so fewer pages end the rotation.
        if (!"xiaoman".equals(BuildConfig.FLAVOR) || pageGroups == null || pageGroups.size() <= 1) {
            stopAutoRotate();
            return;
        }
        // Disposes the earlier timer before subscribing again, so repeated calls never stack
        // timers.
        stopAutoRotate();

        // AppPaths.pageRotateSeconds is both the initial delay and the period, in seconds. With 8,
        // the first page flip comes 8 seconds after subscribing and then every 8 seconds.
        Observable.interval(AppPaths.pageRotateSeconds, AppPaths.pageRotateSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // 事件产生的线程（被观察者）
                .observeOn(AndroidSchedulers.mainThread()) // 事件消费的线程（观察者）
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription so stopAutoRotate can end it later.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object aLong) {
                        // observeOn delivers each tick on the main thread, where touching the
                        // adapters is allowed.
                        tick((Long) aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {


                    }

                    // Moves to the next page and refills the two making lists.
                    public void tick(Long second) {
                        // With no pages built and still on page 1 there is nothing to flip.
                        if (pageGroups == null && currentPage == 1) {
                            return;
                        }
                        // Pages run from 1 to pageCount and wrap: with 3 pages the order is 1, 2,
                        // 3, 1.
                        currentPage++;
                        if (currentPage > pageCount) {
                            currentPage = 1;
                        }
                        List<ItemBean> pageItems = pageGroups.get(currentPage);
                        // Slices with the stored row count that distributeFilteredItems built the
                        // pages with.
                        rowCount = AppSettings.getNum();
                        // Splits the page as distributeFilteredItems does: rowCount on top, the
                        // rest below; a missing page sets both lists to null.
                        if (pageItems != null && pageItems.size() > rowCount) {
                            topListAdapter.setData(pageItems.subList(0, rowCount));
                            bottomListAdapter.setData((pageItems.subList(rowCount, pageItems.size())));
                        } else {
                            topListAdapter.setData(pageItems);
                            bottomListAdapter.setData(null);
                        }
                    }

                });
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer is active.
     */
    private void stopAutoRotate() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


}

package com.bp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.view.AutoDisposeUtil;
import app.mvp.view.BaseView;

import com.bp.BpApplication;
import com.bp.account.login.LoginManager;
import com.bp.account.vip.VipManager;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.ads.BannerAdLoader;
import com.bp.ads.InterstitialAdLoader;
import com.bp.coc.extra.CustomCocos2dxLayerActivity;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.data.local.store.WallpaperStore;
import com.bp.data.remote.api.ApiRequest;
import com.bp.data.remote.api.AppHolder;
import com.bp.event.FinishEvent;
import com.bp.launcher.activity.HomeActivity;
import com.bp.listener.ShareCallback;
import com.bp.listener.UnlockListener;
import com.bp.manager.WallpaperDataManager;
import com.bp.model.ClassifyModel;
import com.bp.model.RecommdModel;
import com.bp.model.WallpaperModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.module.themestore.api.ThemeStoreApi;
import com.bp.net.AppInfoRequestBuilder;
import com.bp.net.ClassifyRequestBuilder;
import com.bp.net.ImageDownloader;
import com.bp.net.RequestBuilder;
import com.bp.net.WallpaperRequestBuilder;
import com.bp.util.CommonUtil;
import com.bp.util.DensityUtil;
import com.bp.util.EventTracker;
import com.bp.util.LogUtil;
import com.bp.util.SpUtil;
import com.bp.util.ThreadPool;
import com.bp.util.ToastUtil;
import com.bp.util.WallpaperUtil;
import com.bp.util.billing.BillingUtil;
import com.bp.util.push.PushHelper;
import com.bp.widget.BannerDecoration;
import com.bp.widget.ExitRecomDialog;
import com.bp.widget.MoreContainer;
import com.bp.widget.PageSnapHelper;
import com.bp.widget.PopMark;
import com.bp.widget.SnapHelper;
import com.bp.widget.SufaceContainer;
import com.bp.widget.VerticListItemDecoration;
import com.bp.widget.YFloatingButton;
import com.bp.widget.appsuccess.ApplySuccessActivityForAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chengang.library.TickView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import live.wallpaper.hd.background.waterfall.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so every clickable view wired in initViews, initClassifyView and
 * layoutBannerPadding is dispatched by id in onClick.
 */
public class ActMainActivity extends CustomCocos2dxLayerActivity implements View.OnClickListener, BaseView {

    private static final byte WALLPAPER_CAN_APPLY_LEVEL = 0;// 无需解锁 可以直接应用
    private static final byte WALLPAPER_CAN_VIEW_LEVEL = 1;// 需要看广告 解锁壁纸
    /**
     * A CommonUtil.getViewLevel result that showUnlockState handles exactly like level 1: lock
     * overlay and unlock button shown, apply button hidden.
     */
    private static final byte WALLPAPER_CAN_NOT_VIEW_LEVEL = 2;
    /**
     * The wallpaperType value treated as dynamic: only these items get a WallpaperTask, a native
     * scene preview and the live wallpaper apply path; other values are applied as an image from
     * guidePath.
     */
    private static final int WALLPAPER_SINGLE = 1;
    /**
     * Request code whose result onActivityResult treats as the live wallpaper apply; the code 100
     * belongs to ApplySuccessActivityForAd instead.
     */
    public static final int RESULT_SET = 10;

    /**
     * Set once when the class loads; onStartCreateView reads it before any native-backed setup.
     */
    private static boolean nativeLoaded;

    static {
        try {
            // loaded cocos2d cpp framework lib
            System.loadLibrary("cocos2dcpp");
            // Only reached when loadLibrary returned normally, so a missing library leaves the
            // flag false instead of failing class loading.
            nativeLoaded = true;

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            nativeLoaded = false;

        }

    }

    private TextView moreButton = null;
    /**
     * Tasks of dynamic wallpapers that were not ready when listed; onDestroy cancels them and sets
     * the list to null, after which onLoadWallpaperData returns at once.
     */
    ArrayList<WallpaperTask> tasks = new ArrayList<WallpaperTask>();
    private boolean autoPopEnabled = true;// 默认允许自动弹窗
    /**
     * Set by PopMarkListener.onShow, so showPopMark does nothing once the rating popup has
     * appeared.
     */
    boolean popShown = false;

    private PopMark popMark;
    private String defaultTypeCode = "";

    /**
     * pkgName of the wallpaper current at the last pause; handleIntent restores it only if that
     * pause was under ten minutes ago, and findCurrentIndex uses it when no param_name is present.
     */
    private String lastPosition;
    /**
     * Starts at 0 and is stamped by loadRemoteData before its request is built.
     */
    private long lastRequestTime;
    private UnlockCallback unlockCallback;
    /**
     * The list handed to ResPreAdapter in initBannerList; onLoadWallpaperData changes it in place
     * and then calls notifyDataSetChanged.
     */
    List<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();
    List<WallpaperModel> localWallpapers = new ArrayList<WallpaperModel>();
    /**
     * Drives the red dot: RefreshUiRunnable shows it only while this list is non-empty, and
     * ClassifyCallback clears and refills it.
     */
    List<ClassifyModel> classifies = new ArrayList<ClassifyModel>();

    boolean hasMultiple;// 是否有多个壁纸
    /**
     * True once the current dynamic wallpaper's native scene is visible; set by ReplaceEndRunnable
     * and the reuse branch of selectWallpaper, cleared by resetState at each scroll start.
     */
    boolean dynamicShowing = false;
    Handler uiHandler = new Handler();

    // -------------UI
    private ViewGroup adContainer;
    YFloatingButton floatingButton;

    RecyclerView bannerRecycler;
    private ResPreAdapter bannerAdapter;
    private LinearLayoutManager bannerLayoutManager;

    /**
     * Half of the banner item width computed in layoutBannerPadding.
     */
    int itemOffset;
    private RelativeLayout applyButton;
    private RelativeLayout unlockButton;
    private FrameLayout rewardAdLayout;
    FrameLayout loadingLayout;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    ImageView bannerIcon;
    TextView bannerText;

    private View applySuccessView;
    RelativeLayout contentLayout;

    private SufaceContainer surfaceContainer;
    private CircleImageView typeImage;
    private ImageView faqButton;
    private View lockIcon;

    WallpaperDataManager wallpaperManager; // 壁纸代理
    /**
     * Stays null when BillingUtil reports a purchase, because initUnlock returns before assigning
     * it.
     */
    RewardUnlockManager unlockManager;
    boolean pendingAdFlag = false;
    /**
     * Copy of the wallpaperType of the last model passed to applyWallpaper.
     */
    private byte wallpaperType;

    AlphaAnimation fadeAnimation;
    boolean initialFlag = true;
    private ImageView redDot;
    /**
     * Index into wallpapers of the snapped item; currentWallpaper bounds-checks it and yields null
     * when it falls outside the list.
     */
    int currentIndex = 0;
    /**
     * The index current before the last snap, or the index whose scene ReplaceEndRunnable last
     * revealed; selectWallpaper compares it with currentIndex to decide whether a scene can be
     * reused.
     */
    int lastIndex = 0;
    private InterstitialAd interstitialAd;

    /**
     * Set by BannerDrawListener before its automatic scroll to item 1, so the snap it causes does
     * not select that item; selectWallpaper clears it and scrolls back to 0 after 300 ms if the
     * snap landed on 1.
     */
    boolean skipNextSelect;
    /**
     * Gate for onReplaceEnd: a finished scene swap is revealed only while this is true, so
     * resetState clearing it at scroll start keeps a late swap for a left item hidden.
     */
    private boolean selectingDynamic = true;

    /**
     * Measured by ContentMeasureRunnable once the content layout has its size; layoutBannerPadding
     * derives all banner paddings from these two values.
     */
    int contentWidth;
    int contentHeight;
    private String paramName;

    /**
     * Service name captured by applyWallpaper for the dynamic path, read again in onActivityResult
     * to check whether that service is running.
     */
    private String pendingFile;
    private boolean reverseOrder;
    private MoreContainer moreContainer;
    private RecyclerView classifyRecycler;
    ClassifyAdapter classifyAdapter;
    /**
     * While true, onBackPressed only closes the classify panel.
     */
    boolean classifyShown;
    private View classifyBackground;
    /**
     * Path of the scene the native side last reported as loaded through onReplaceEnd;
     * selectWallpaper compares it with currentPath to skip reloading.
     */
    String currentShowPath;
    /**
     * For non-dynamic items with an interstitial loaded, decides whether the ad shows before
     * applying; in applyWallpaper, true opens ApplySuccessActivityForAd and false sets the image
     * in place.
     */
    boolean adFirst = true;
    int defaultCount = 4;

    /**
     * Builds the app-info request; its AppInfoCallback stores the recommendation list and decodes
     * the first entry's two images on the thread pool for the exit dialog in onBackPressed.
     * handleIntent schedules it one second later when not opened from the launcher.
     */
    final ApiRequest buildInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pkgName", getPackageName());
        params.put("versionCode", "201654");
        params.put("versionName", "2.3.6");
        RequestBuilder builder = new AppInfoRequestBuilder();
        builder.setParams(params);
        return builder.build(new AppInfoCallback(this));
    }

    /**
     * runOnUiThread runs the red dot update at once on the main thread and posts it otherwise, so
     * callers on any thread can use this.
     */
    final void refreshUi() {
        try {
            this.runOnUiThread(new RefreshUiRunnable(this));
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Clears classifyShown first so back presses are no longer intercepted, then attaches the
     * slide-out and fade animations before hiding both views.
     */
    final void hideMore() {
        classifyShown = false;
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation bgOut = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        classifyBackground.setAnimation(bgOut);
        moreContainer.setAnimation(slideOut);
        moreContainer.setVisibility(View.GONE);
        classifyBackground.setVisibility(View.GONE);
    }

    /**
     * Returns null for an empty list or an index out of range, for example currentIndex 3 with
     * three items; onClick, onPause and the unlock callbacks check for null.
     */
    final WallpaperModel currentWallpaper() {
        if (this.currentIndex > -1 && this.currentIndex < this.wallpapers.size()) {
            return this.wallpapers.get(this.currentIndex);
        }
        return null;
    }

    /**
     * A name from the intent or a push payload wins over the restored lastPosition; both go
     * through indexOfPkg, so an unknown, empty or null name gives 0.
     */
    private int findCurrentIndex() {
        if (!TextUtils.isEmpty(paramName)) {
            return indexOfPkg(paramName);
        } else {
            return indexOfPkg(lastPosition);
        }
    }

    /**
     * Uses the same type and pkgName parameters as loadRemoteData; initViews builds it only when
     * not opened from the launcher, and ClassifyCallback fills classifies and the adapter.
     */
    private ApiRequest buildClassifyRequest() {

        RequestBuilder builder = new ClassifyRequestBuilder();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        builder.setParams(params);

        return builder.build(new ClassifyCallback(this));
    }

    /**
     * Both header buttons close the panel through onClick; item taps go to
     * ClassifyItemClickListener, which tracks, closes the panel and opens the store page.
     */
    private void initClassifyView() {
        moreContainer = findViewById(R.id.rl_more);
        moreContainer.setListener(new MoreContainerListener(this));
        classifyBackground = findViewById(R.id.bg_black_view);
        classifyRecycler = findViewById(R.id.classify_recycle);
        findViewById(R.id.classify_back).setOnClickListener(this);
        findViewById(R.id.classify_set).setOnClickListener(this);
        classifyAdapter = new ClassifyAdapter(this);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifyRecycler.addItemDecoration(new VerticListItemDecoration(this, 12));
        classifyRecycler.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new ClassifyItemClickListener(this));
    }

    /**
     * Purchasers skip all reward-unlock setup, leaving unlockManager and unlockCallback null.
     */
    private void initUnlock() {
        if (BillingUtil.isPurchased()) {
            return;
        }

        unlockManager = RewardUnlockManager.getInstance();
        unlockManager.attach(this);
        unlockCallback = new UnlockCallback(this);
        // The listener goes into slot 0, the same index onClick passes to startUnlock.
        unlockManager.setUnlockListener(0, unlockCallback);
        unlockManager.init();
    }

    /**
     * Forwards reward-unlock events to the activity, which it holds weakly; events arriving after
     * the activity is collected are ignored.
     */
    private static class UnlockCallback implements UnlockListener {
        private final WeakReference<ActMainActivity> activityRef;

        public UnlockCallback(ActMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdFailed() {

        }

        /**
         * Skips the dialog when the activity is finishing or destroyed, so no dialog is attached
         * to a window that is going away.
         */
        @Override
        public void onLoadingShow() {
            if (activityRef != null && activityRef.get() != null) {
                if (activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {

                } else {
                    activityRef.get().showLoadingDialog(activityRef.get());
                }
            }

        }

        @Override
        public void onLoadingDismiss() {
            if (activityRef != null && activityRef.get() != null) {
                if (activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {

                } else {
                    activityRef.get().dismissLoading();
                }
            }
        }

        /**
         * Tracks with an empty pkgName when no wallpaper is current.
         */
        @Override
        public void onUnlockClick(int index) {
            if (activityRef != null && activityRef.get() != null) {
                WallpaperModel model = activityRef.get().currentWallpaper();
                EventTracker.track("LWP_MainPage", "Unlock_Click", model != null ? model.pkgName : "", index);
            }
        }

        /**
         * Swaps the lock overlay for the apply button, then marks the model isFirstUnLock and
         * stores it; with that flag set, the next apply click of a non-level-0 item skips the
         * interstitial route, and applyWallpaper clears the flag.
         */
        @Override
        public void onUnlockSuccess() {
            LogUtil.info("unlockserver unlock success");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().rewardAdLayout.setVisibility(View.GONE);
                activityRef.get().applyButton.setVisibility(View.VISIBLE);
                activityRef.get().unlockButton.setVisibility(View.GONE);

                WallpaperModel model = activityRef.get().currentWallpaper();
                if (model != null) {
                    if (activityRef.get().wallpaperManager != null) {
                        model.isFirstUnLock = true;
                        activityRef.get().wallpaperManager.update(model);
                        EventTracker.track("LWP_MainPage", "Unlock_Click", model.pkgName, 1);
                    }
                }
            }
        }

        @Override
        public void onAdClosed(boolean flag) {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
        }
    }

    /**
     * Must run after handleIntent, since fromLauncher decides whether the classify request is
     * built; bannerText and lockIcon are not found here because layoutBannerPadding inflates them
     * later.
     */
    private void initViews() {
        initClassifyView();
        rewardAdLayout = findViewById(R.id.fl_reward_ad);
        loadingLayout = findViewById(R.id.fl_loading);
        contentLayout = findViewById(R.id.rl_content);
        floatingButton = findViewById(R.id.yfb);
        ImageView luckyBtn = findViewById(R.id.lucky_boxy);
        applyButton = findViewById(R.id.aplay);
        unlockButton = findViewById(R.id.btn_unlock);
        unlockButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_display);
        progressBar = findViewById(R.id.proress);
        progressText = findViewById(R.id.proresstext);
        bannerIcon = findViewById(R.id.bannericon);
        luckyBtn.setOnClickListener(this);
        surfaceContainer = findViewById(R.id.frame_surfaceview);
        typeImage = findViewById(R.id.type_image);
        typeImage.setOnClickListener(this);
        redDot = findViewById(R.id.iv_red_dot);
        moreButton = findViewById(R.id.btn_more);
        loginLayout = findViewById(R.id.wallpaper_loging);
        // The flag comes from an earlier RemoteConfigListener run, since the remote config fetch
        // in onStartCreateView completes after this read; when hidden, getmore gets no click
        // listener.
        if (SpUtil.getBoolean(BpApplication.getApp(), "sp_key_hide_more_button", false)) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
            findViewById(R.id.getmore).setOnClickListener(this);
        }

        adContainer = findViewById(R.id.rl_linear);
        initBannerAd();

        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        Glide.with(this).load(R.drawable.icon_type).apply(RequestOptions.noAnimation()).into(typeImage);
        // Run before the classify request so the red dot reflects the current, possibly empty,
        // classifies list.
        refreshUi();

        if (!fromLauncher) {
            buildClassifyRequest();
        }

        applySuccessView = findViewById(R.id.rl_success);
        tickView = findViewById(R.id.tick_view_accent);
        applySuccessText = findViewById(R.id.tv_apply_success_long);
        faqButton = findViewById(R.id.faq);
        faqButton.setOnClickListener(this);

    }

    /**
     * Loads the banner ad into adContainer, the view whose visibility setLoadingVisible toggles.
     */
    private void initBannerAd() {
        BannerAdLoader.load(this, getString(R.string.banner_ad_id), this.adContainer,
                new AdListenerAdapter());
    }

    /**
     * Banner ad events change no state in this activity.
     */
    private static class AdListenerAdapter implements BannerAdLoader.Listener {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailed() {

        }

        @Override
        public void onAdClicked() {

        }
    }

    /**
     * Asks WallpaperDataManager to refresh; results reach onLoadWallpaperData as a first load
     * through the WallpaperDataListener set in onStartCreateView. Any exception is logged so a
     * failed refresh leaves the current list in place.
     */
    final void reloadWallpaperData() {
        try {
            if (wallpaperManager != null) {
                wallpaperManager.refresh();
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Replaces interstitialAd on every call; onAdClosed calls this so a new ad is loading for the
     * next apply.
     */
    private void loadInterstitialAd() {
        LogUtil.info(
                "ads --> id = " + getString(R.string.Interstitial_ad_apply_id));

        interstitialAd = InterstitialAdLoader.load(getApplicationContext(),
                getString(R.string.Interstitial_ad_apply_id),
                new InterstitialAdListener(this));
    }

    /**
     * Returns early unless CommonUtil.isTimeElapsed reports the 300000 window since
     * lastRequestTime has passed; lastRequestTime starts at 0, so the first call always proceeds.
     */
    private void loadRemoteData() {
        if (!CommonUtil.isTimeElapsed(lastRequestTime, 300000L)) {
            return;
        }
        // Stamped before the request is built, so a failing request still blocks retries until the
        // window passes.
        lastRequestTime = System.currentTimeMillis();
        RequestBuilder builder = new WallpaperRequestBuilder();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        builder.setParams(params);
        builder.build(new WallpaperListCallback(this));
    }

    /**
     * Holds a plain Activity weakly and checks its type before casting, so it also tolerates being
     * given another activity.
     */
    private static class InterstitialAdListener extends AdListener {
        private final WeakReference<Activity> activityRef;

        public InterstitialAdListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LogUtil.info("ads --> onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            LogUtil.info("ads --> onAdFailedToLoad：" + errorCode);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            LogUtil.info("ads --> onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        /**
         * Closing the ad continues the apply that the click deferred: the ad container is shown
         * again and the current wallpaper is applied, unless pendingApply is set, in which case it
         * is consumed and success is reported without applying again.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            LogUtil.info("ads --> onAdClosed");
            if (activityRef != null && activityRef.get() != null) {
                if (activityRef.get() instanceof ActMainActivity) {
                    ActMainActivity act = (ActMainActivity) activityRef.get();
                    act.loadInterstitialAd();

                    if (!act.pendingApply) {
                        WallpaperModel model = act.currentWallpaper();
                        act.setLoadingVisible(true);
                        if (model != null) {
                            act.applyWallpaper(model);
                        }
                    } else {
                        act.pendingApply = false;
                        act.onApplySuccess();
                    }
                }
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            LogUtil.info("ads --> onAdClicked");
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();

        }

    }

    /**
     * Creates the receiver once and registers it for the load_sence action; onDestroy unregisters
     * it.
     */
    private void registerStatusReceiver() {
        if (null == statusReceiver) {
            statusReceiver = new SceneLoadReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("load_sence");
        this.registerReceiver(statusReceiver, filter);
    }

    private BroadcastReceiver statusReceiver;
    /**
     * Decoded on the thread pool by AppInfoCallback; onBackPressed shows the exit dialog only when
     * both are non-null, so a failed decode means no dialog.
     */
    Bitmap recommBitmap1;
    Bitmap recommBitmap2;
    List<RecommdModel> recommList;
    /**
     * Blocks a second exit dialog while one is open; ExitDialogListener.onDismiss clears it.
     */
    private boolean recommShowing;

    /**
     * Order matters: receiver and interstitial first, then handleIntent before initViews so
     * fromLauncher and paramName are known, then the data manager listener, then the posted
     * measurement, which builds the banner and triggers the first load.
     */
    @Override
    protected void onStartCreateView(Bundle savedInstanceState) {
        if (!nativeLoaded) {
            ToastUtil.show(R.string.lib_load_error);
            // Throwing stops creation instead of continuing with a native layer that failed to
            // load.
            throw new UnsatisfiedLinkError("load error finish now");
        }
        super.onStartCreateView(savedInstanceState);
        LogUtil.info("ActMainActivity onStartCreateView !!!");
        registerStatusReceiver();
        loadInterstitialAd();

        initUnlock();

        handleIntent(getIntent());
        initViews();

        wallpaperManager = WallpaperDataManager.getInstance();
        wallpaperManager.setListener(new WallpaperDataListener(this));

        // Posted so width and height are read after this method returns, when the layout has been
        // measured; ContentMeasureRunnable needs both for layoutBannerPadding.
        contentLayout.post(new ContentMeasureRunnable(this));
        LogUtil.info("ActMainActivity initView !!!");

        // On the very first start the flag is cleared and no rating popup is scheduled; later
        // starts show PopMark after 3000 ms. firstStart also enables the automatic banner scroll
        // in onLoadWallpaperData.
        firstStart = SpUtil.getBoolean(this, "wallpaper_first_start", true);
        if (firstStart) {
            SpUtil.putBoolean(this, "wallpaper_first_start", false);
        } else {
            mHandler.postDelayed(new StartupDelayRunnable(this), 3000);
        }

        LogUtil.info("ActMainActivity FirebaseRemoteConfig !!!");
        FirebaseRemoteConfig mFirebaseRemoteConfig = BpApplication.getRemoteConfig();
        if (mFirebaseRemoteConfig != null) {
            // Bound to this activity, so the Tasks API drops the listener when the activity stops.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this, mFirebaseRemoteConfig));
        }

        LogUtil.info("ActMainActivity loadData !!!");
        // Requested after the manager listener is set, so remote items are appended to whatever
        // the first load produced.
        loadRemoteData();
    }

    private boolean firstStart;

    /**
     * For RESULT_SET, most devices report success through RESULT_OK; on the two manufacturers
     * named in the check the result code is ignored and success is taken from the wallpaper
     * service named by pendingFile running. Request 100 comes from ApplySuccessActivityForAd: the
     * overlay is hidden either way, success only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode
                + ", ok_code = -1 cancel_code = 0");
        if (requestCode == RESULT_SET) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("OPPO") && !Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                if (resultCode == RESULT_OK) {
                    onApplySuccess();
                }
            } else if (WallpaperUtil.isServiceRunning(this, pendingFile)) {
                // OPPO、vivo 上改为检查动态壁纸服务是否已生效
                WallpaperStore.get(this).savePath(false, pendingPath);
                onApplySuccess();
            }
        } else if (requestCode == 100) {
            if (loginLayout != null) {
                loginLayout.setVisibility(View.GONE);
            }
            if (resultCode == RESULT_OK) {
                onApplySuccess();
            }
        }
    }

    /**
     * Releases the native callback registration after the base finish, so native events no longer
     * reach this activity.
     */
    @Override
    public void finish() {
        super.finish();
        NativeCallbackCenter.release(this);
    }

    /**
     * Priority: close the classify panel; otherwise, when not from the launcher and the
     * application has no exit recommendation, show the dialog once the list and both bitmaps are
     * ready, swallowing back while it is open; in every other case finish.
     */
    @Override
    public void onBackPressed() {
        LogUtil.info("onbackpress!!1");
        if (classifyShown) {
            hideMore();
            return;
        }
        if (!fromLauncher && BpApplication.getExitRecommend() == null) {
            if (recommList != null && recommList.size() != 0 && recommBitmap1 != null && recommBitmap2 != null) {
                if (recommShowing) {
                    return;
                }
                showRecomm(recommList.get(0), recommBitmap1, recommBitmap2);
                return;
            }
        }
        LogUtil.info("recommd == null ");
        finish();
        super.onBackPressed();
    }

    /**
     * Re-reads the extras, which may change paramName, fromLauncher and lastPosition, then
     * refreshes so the first-load path picks the index again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        reloadWallpaperData();
    }

    public void onReplaceStart() {

    }

    /**
     * Records the loaded path for the reuse check in selectWallpaper, and reveals the scene only
     * when it matches currentPath while a dynamic item is selected, so a late swap for an item
     * scrolled past stays hidden. The reveal goes through runOnUiThread, so the calling thread
     * does not matter.
     */
    public void onReplaceEnd(String path) {
        currentShowPath = path;
        LogUtil.debug("onReplaceEnd: currentshowpath = " + currentShowPath);
        LogUtil.debug("onReplaceEnd: currentPath = " + currentPath);
        if (selectingDynamic) {
            if (path.equals(currentPath)) {
                this.runOnUiThread(new ReplaceEndRunnable(this));
            }
        }
    }

    /**
     * Any FinishEvent posted to the default EventBus closes this activity on the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Read once before the switch; it is null for an empty list, and the unlock case does not
        // use it.
        WallpaperModel model = currentWallpaper();
        switch (v.getId()) {
            case R.id.btn_unlock:
            case R.id.iv_lock:
                // Uses slot 0, the listener slot set in initUnlock; for purchasers unlockManager
                // is null.
                unlockManager.startUnlock(0);
                break;
            case R.id.iv_billing:
                EventTracker.track("Billing", "act_toolbar", "", 0);
                startActivity(new Intent(this, BillingActivity.class));
                break;
            case R.id.share:
                if (model != null) {
                    EventTracker.track("LWP_MainPage", "Share_Click", model.pkgName, 0);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content));
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String referrer = CommonUtil.getReferrer(this, "lwp_magicbox_share");
                    if (!TextUtils.isEmpty(referrer)) {
                        url += "&referrer=" + referrer;
                    }
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    // The chooser title is the app name from the Cocos2d-x library resources; the
                    // text is the store page URL of this package with a referrer parameter
                    // appended when CommonUtil returns one.
                    startActivity(Intent.createChooser(shareIntent, getString(org.cocos2dx.lib.R.string.app_name)));
                    EventTracker.track("LWP_MainPage", "Recomm_Click_lwp_magicbox_share", getPackageName(), 0);
                }
                break;

            case R.id.yfb:
                EventTracker.track("Billing", "act_floating", "", 0);
                startActivity(new Intent(this, BillingActivity.class));

                break;

            case R.id.aplay:

                // The first apply click stops the rating popup from appearing later in this
                // activity's life.
                autoPopEnabled = false;
                // The ad route applies only to items free to apply (level 0) or unlocked earlier
                // but not just now; with isFirstUnLock set, or a locked item, applyWallpaper runs
                // at once.
                if (model != null && (model.level == WALLPAPER_CAN_APPLY_LEVEL || (model.unLock == 1 && !model.isFirstUnLock))) {
                    // The ad is shown only when loaded and the user has not purchased.
                    boolean interstitialAvail = interstitialAd != null && interstitialAd.isLoaded()
                            && !BillingUtil.isPurchased();
                    if (interstitialAvail) {
                        // Dynamic items always show the loaded interstitial first; other items do
                        // so only when adFirst. Hiding the ad container precedes the show, and
                        // onAdClosed performs the apply.
                        if (model.wallpaperType == WALLPAPER_SINGLE) {
                            setLoadingVisible(false);
                            interstitialAd.show();
                        } else {
                            if (adFirst) {
                                setLoadingVisible(false);
                                interstitialAd.show();
                            } else {
                                applyWallpaper(model);
                            }
                        }
                    } else {
                        applyWallpaper(model);
                    }
                } else {
                    applyWallpaper(model);
                }
                break;
            case R.id.lucky_boxy:
                openMoreApps(1);
                break;
            case R.id.getmore:

                openMoreApps(0);
                break;
            case R.id.faq:
                openFaq();
                break;

            case R.id.classify_back:
            case R.id.classify_set:
                hideMore();
                break;
            case R.id.type_image:
                // Opens the panel without animation, while hideMore animates its close.
                classifyShown = true;
                moreContainer.setVisibility(View.VISIBLE);
                classifyBackground.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    private void openFaq() {
        EventTracker.track("LWP_MainPage", "Help_Click", null, 0);
        startActivity(new Intent(this, FeedBackActivity.class));
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org
                .cocos2dx.lib.R.anim.activity_out_none);

    }

    /**
     * Run at each scroll start: hides the surface, progress, lock, loading overlays, banner icon
     * and floating button, and clears both dynamic flags so a late onReplaceEnd does not reveal
     * the left item's scene.
     */
    final void resetState() {

        selectingDynamic = false;// 当前未选择动态壁纸
        dynamicShowing = false;
        setSurfaceVisible(false);
        this.progressLayout.setVisibility(View.GONE);
        this.rewardAdLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.bannerIcon.setVisibility(View.GONE);
        this.floatingButton.hide();
        refreshUi();
    }

    /**
     * Run after each snap sets currentIndex; the floating button hidden by resetState comes back
     * first.
     */
    final void selectWallpaper() {


        this.floatingButton.show();

        // The snap caused by BannerDrawListener's automatic scroll is swallowed here; if it landed
        // on item 1, SkipSelectRunnable scrolls back to 0 after 300 ms, and that snap selects
        // normally.
        if (skipNextSelect) {
            skipNextSelect = false;
            if (currentIndex == 1) {
                this.uiHandler.postDelayed(new SkipSelectRunnable(this), 300);
            }

        } else {
            // Not bounds-checked here; onSnap calls this only with a position inside the list.
            WallpaperModel model = wallpapers.get(currentIndex);
            LogUtil.info("WallpaperManager : " + model.id + "::" + model.unLock);
            LogUtil.info("WallpaperSelect : index = " + currentIndex + " wallpapertype = " + model.wallpaperType);
            LogUtil.debug("wallpaper pkgname = " + model.pkgName);

            if (model.wallpaperType == WALLPAPER_SINGLE) {
                LogUtil.info("WallpaperSelect : show dynamic ");
                this.selectingDynamic = true;
                // Built with a trailing separator, and onReplaceEnd, applyWallpaper and the reuse
                // check below compare this exact string.
                this.currentPath = model.task.dirPath + File.separator + "lwp" + File.separator;

                // Example: drag item 2 slightly and release so it snaps back to 2; onSnap sets
                // lastIndex 2 and currentIndex 2, the scene path still matches currentShowPath, so
                // the surface is shown again without restarting the task.
                if (lastIndex == currentIndex && currentPath.equals(this.currentShowPath)) {
                    LogUtil.info("WallpaperSelect : show dynamic 1");
                    showUnlockState(model);
                    dynamicShowing = true;
                    setSurfaceVisible(true);

                } else {
                    LogUtil.info("WallpaperSelect : show dynamic 2");
                    // Otherwise the GL view and loading overlay show while the task runs;
                    // TaskListener.onSuccess then calls loadWallpaperAsync for the current item.
                    getCocos2dxGlSurfaceView().setVisibility(View.VISIBLE);
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    model.task.start();
                }
            } else {
                showUnlockState(model);
            }
        }
    }

    final void viewWallpaper() {

    }

    final long getValidDuration() {
        return 259200000L;
    }

    @Override
    protected int getCocos2dxEditTextId() {
        return 0;
    }

    /**
     * The GL surface the Cocos2d-x base class binds to; selectWallpaper makes it visible before
     * starting a task.
     */
    @Override
    protected int getCocos2dxGLSurfaceViewId() {
        return R.id.surface;
    }

    @Override
    public void onEngineInitialized() {
    }

    /**
     * Registers this activity with NativeCallbackCenter, which finish releases, and with EventBus,
     * guarded so a second call does not register twice.
     */
    @Override
    protected void onFinishedCreateView(Bundle savedInstanceState) {
        super.onFinishedCreateView(savedInstanceState);
        NativeCallbackCenter.setListener(this);
        this.defaultTypeCode = getString(R.string.default_type_code);
        LogUtil.info("ActMainActivity onFinishedCreateView !!!");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_main_noemoji;
    }

    /**
     * Saves the time and current pkgName; handleIntent restores that position only if the next
     * intent arrives within ten minutes. With no current wallpaper an empty string is saved, which
     * indexOfPkg maps to 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        SpUtil.putLong(this, "wallpaper_list_destroy_time", System.currentTimeMillis());
        WallpaperModel model = currentWallpaper();
        SpUtil.putString(this, "wallpaper_list_last_position", model != null ? model.pkgName : "");

        LogUtil.info("ActMainActivity onPause !!!");
        // Open popups are dismissed so they do not outlive the paused screen.
        if (this.popMark != null) {
            this.popMark.dimiss();
        }
        if (recommDialog != null && recommDialog.isShow()) {
            recommDialog.dimiss();
        }
    }

    /**
     * Detaching the data manager listener first means a refresh finishing later no longer reaches
     * this activity; setting tasks to null makes any later onLoadWallpaperData return early.
     */
    @Override
    protected void onDestroy() {
        // 取消所注册的服务广播
        if (this.statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        if (wallpaperManager != null) {
            wallpaperManager.setListener(null);
            wallpaperManager = null;
        }
        try {
            if (this.tasks != null) {

                // Cancelling can throw from inside a task; the catch keeps the rest of the
                // teardown running.
                for (int i = 0; i < this.tasks.size(); i++) {
                    WallpaperTask task = this.tasks.get(i);
                    task.cancel();
                }
                this.tasks.clear();
                this.tasks = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debug("ActMainActivity on Restart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("ActMainActivity on onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("ActMainActivity onResume !!!");
        if (firstResume) {
            firstResume = false;

        }
        // Each resume hides the ad container; showUnlockState or onAdClosed shows it again.
        setLoadingVisible(false);

        if (BillingUtil.isPurchased()) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    private boolean firstResume = true;
    /**
     * Set when onLoadWallpaperData starts the current item's task; the next loadWallpaperAsync
     * consumes it and delays the scene swap by 1000 ms instead of running it at once.
     */
    private boolean preloading;

    private boolean unusedFlag = false;
    /**
     * Taken from the launching intent and kept when a later intent lacks the extra; when true, the
     * classify and app-info requests, the exit dialog and markLaunched's navigation are skipped.
     */
    private boolean fromLauncher = false;
    private Handler mHandler = new Handler();

    /**
     * Horizontal list over the shared wallpapers list; PageSnapHelper reports scroll start and the
     * snapped position to BannerSnapListener, which drives resetState and selectWallpaper.
     * ContentMeasureRunnable calls this before layoutBannerPadding.
     */
    public void initBannerList() {
        bannerRecycler = findViewById(R.id.rv_banner);
        bannerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bannerAdapter = new ResPreAdapter(this, wallpapers);
        BannerDecoration decoration = new BannerDecoration(9);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerRecycler.setAdapter(bannerAdapter);
        bannerRecycler.addItemDecoration(decoration);
        SnapHelper snapHelper = new PageSnapHelper();
        snapHelper.setListener(new BannerSnapListener(this));
        snapHelper.attachToRecyclerView(bannerRecycler);
    }

    /**
     * Anchor view for the rating popup and the exit dialog.
     */
    public final View wallpaperView() {
        return findViewById(R.id.view_wallpaler);
    }

    final void setSurfaceVisible(boolean visible) {
        if (visible) {
            surfaceContainer.setVisibility(View.VISIBLE);
        } else {
            surfaceContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Users neither logged in nor VIP go straight to HomeActivity; others wait for
     * ThemeCheckCallback, which opens MoreAppActivity when the check returns true and HomeActivity
     * on false or error, finishing this activity in each case.
     */
    private void checkAndGoHome(boolean checkVip) {
        boolean loggedIn = LoginManager.getInstance().isLoggedIn();
        boolean vip = VipManager.getInstance().isVip();
        if (!loggedIn && !vip) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            ThemeStoreApi.getInstance().checkTheme(AppHolder.getApp().getPackageName(), new ThemeCheckCallback(this, this));
        }
    }

    /**
     * When preloading is set, the flag is cleared and DelayedLoadRunnable calls back here after
     * 1000 ms, now taking the else branch. That branch hides the surface with INVISIBLE, keeping
     * its space in the layout, and asks the native side to replace its scene on a pool thread;
     * onReplaceEnd later reveals it.
     */
    private void loadWallpaperAsync(String preLoadPath) {
        if (preloading) {
            preloading = false;
            bannerRecycler.postDelayed(new DelayedLoadRunnable(this, preLoadPath), 1000);
        } else {
            surfaceContainer.setVisibility(View.INVISIBLE);
            ThreadPool.getInstance().execute(new LoadWallpaperRunnable(this, preLoadPath));
        }

    }

    /**
     * Records that a wallpaper was applied, then navigates; opened from the launcher, nothing
     * happens.
     */
    public void markLaunched(boolean checkVip) {
        if (fromLauncher) {
            return;
        }
        LoginManager.getInstance().setWallpaperApplied(true);
        checkAndGoHome(checkVip);
    }

    /**
     * Purchasers are treated as level 0 whatever the model says. Level 0 shows the apply button
     * and the ad container only for type 0 and hides the container otherwise; levels 1 and 2 show
     * the lock overlay and unlock button. Any other level changes nothing.
     */
    private void showUnlockState(final WallpaperModel model) {

        int level = CommonUtil.getViewLevel(model);
        LogUtil.info("view level = " + level);
        if (BillingUtil.isPurchased()) {
            level = WALLPAPER_CAN_APPLY_LEVEL;
        }

        switch (level) {
            case WALLPAPER_CAN_APPLY_LEVEL:
                rewardAdLayout.setVisibility(View.GONE);
                if (model.type == 0) {
                    applyButton.setVisibility(View.VISIBLE);
                    setLoadingVisible(true);
                } else {
                    setLoadingVisible(false);
                }
                unlockButton.setVisibility(View.GONE);
                break;
            case WALLPAPER_CAN_VIEW_LEVEL:
                rewardAdLayout.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
                break;
            case WALLPAPER_CAN_NOT_VIEW_LEVEL:
                rewardAdLayout.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
                break;
        }
    }

    /**
     * Toggles the banner ad container: showing is refused for purchasers, hiding always happens.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            if (BillingUtil.isPurchased()) {
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private ImageView loadingImage;
    private ProgressDialog loadingDialog;
    private TextView applySuccessText;
    private TickView tickView;
    private AnimationDrawable loadingAnimation;
    private String currentPath;

    /**
     * Two modes. A first load replaces the list and tasks; a later load appends items, moves
     * wallpaperType 2 to the end and writes the whole list as JSON to local_data_json.txt under
     * BpApplication.rootDir. Either way the adapter is notified and the current item's preview and
     * lock state are set up.
     */
    private void onLoadWallpaperData(List<WallpaperModel> data, boolean isFirstLoad) {

        LogUtil.info("ActMainActivity onLoadWallpaperData start!!!");
        if (wallpapers == null || tasks == null) {
            return;
        }
        if (isFirstLoad) {
            wallpapers.clear();
            tasks.clear();
        }
        int startingCount = wallpapers.size();
        WallpaperModel model;
        for (int i = 0; i < data.size(); i++) {
            try {
                model = data.get(i);
                // Forcing type 2 keeps these items out of the banner icon branch, which needs type
                // 0.
                if (model.wallpaperType == 2) {
                    model.type = 2;
                }
                // Only dynamic wallpapers get a task. Ready tasks are kept on the model but not
                // tracked for cancelling.
                if (model.wallpaperType == WALLPAPER_SINGLE) {
                    // The first argument is the item's position once appended: with 5 items
                    // already listed, data item 0 gets 5.
                    model.task = new WallpaperTask(startingCount + i, model);
                    model.task.listener = new TaskListener(this, model);
                    if (model.task.state != WallpaperTask.STATE_READY) {
                        if (tasks != null) {
                            tasks.add(model.task);
                        }
                    }
                }
                wallpapers.add(model);
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
        // Every wallpaperType 2 item is removed and only the last one seen is re-added, at the end
        // of the list.
        if (!isFirstLoad) {
            WallpaperModel appModel = null;
            Iterator<WallpaperModel> iterator = wallpapers.iterator();
            while (iterator.hasNext()) {
                WallpaperModel item = iterator.next();
                if (item.wallpaperType == 2) {
                    iterator.remove();
                    appModel = item;
                }
            }
            if (appModel != null) {
                wallpapers.add(appModel);

            }
            localWallpapers.clear();
            Gson gson = new Gson();
            Type t = new WallpaperListToken(this).getType();
            String result = gson.toJson(wallpapers, t);
            CommonUtil.writeToFile(result,
                    BpApplication.rootDir + File.separator + "wallpapers" + File.separator + "local_data_json.txt");
        }
        // True only on a first load with at least two items; an appending load always resets it to
        // false.
        if (wallpapers.size() >= 2 && isFirstLoad) {
            hasMultiple = true;
        } else {
            hasMultiple = false;
        }
        try {
            bannerAdapter.notifyDataSetChanged();
            if (isFirstLoad) {
                // Recomputed only on a first load, so appended remote items never move the user's
                // position.
                currentIndex = findCurrentIndex();

                bannerRecycler.scrollToPosition(currentIndex);
                // Any touch on the banner cancels the pending automatic scroll of
                // BannerDrawListener.
                bannerRecycler.setOnTouchListener(new BannerTouchListener(this));

            }
            // Example: first start, a first load of three items, current index 0: the draw
            // listener is added and later scrolls once to item 1 and back.
            if (firstStart && currentIndex == 0 && hasMultiple) {
                drawListener = new BannerDrawListener(this);
                bannerRecycler.getViewTreeObserver().addOnDrawListener(drawListener);
            }

            // Guarded by size; starting the task here also sets preloading, so the first scene
            // swap waits 1000 ms.
            if (wallpapers != null && wallpapers.size() > currentIndex && wallpapers.get(currentIndex).wallpaperType == WALLPAPER_SINGLE) {
                preloading = true;
                loadingLayout.setVisibility(View.VISIBLE);
                currentPath = wallpapers.get(currentIndex).task.dirPath + File.separator + "lwp" + File.separator;
                wallpapers.get(currentIndex).task.start();
            }
            // Not guarded by size: with an empty list this get throws and the catch below logs it.
            if (wallpapers.get(currentIndex).wallpaperType == 0) {
                progressLayout.setVisibility(View.GONE);
                showUnlockState(wallpapers.get(currentIndex));
            }

            // bannerText exists only after layoutBannerPadding, which ContentMeasureRunnable runs
            // before reloadWallpaperData.
            if (wallpapers.get(currentIndex).type == 0) {
                if (wallpapers.get(currentIndex).wallpaperType == 0) {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                    bannerText.setText("the wallpaper");
                } else {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                    bannerText.setText("the live wallpaper");
                }

                bannerIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            LogUtil.error(e);
        }
        LogUtil.info("ActMainActivity onLoadWallpaperData end!!!");

    }


    // 按包名查找壁纸索引，找不到时返回 0
    private int indexOfPkg(final String pkg) {
        // Example: pkg matching items 3 and 5 gives 3, the first match.
        int index = 0;
        for (int i = 0; i < this.wallpapers.size(); i++) {
            String itemPkg = this.wallpapers.get(i).pkgName;
            if (itemPkg != null && itemPkg.equals(pkg)) {
                index = i;
                break;
            }
        }

        // When reverseOrder is true the result is 0 even on a match.
        if (reverseOrder) {
            index = 0;
        }

        return index;
    }


    /**
     * The index only goes into the tracking event: 1 from the lucky box, 0 from getmore.
     */
    private void openMoreApps(int index) {
        EventTracker.track("LWP_MainPage", "More_Click", null, index);
        startActivity(new Intent(this, MoreAppActivity.class));
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org.cocos2dx.lib.R.anim.activity_out_none);
    }

    /**
     * handlePush runs first, so a param_name extra overrides a pkgName from a push payload.
     */
    private void handleIntent(Intent intent) {
        handlePush(intent);
        Bundle bd = intent.getExtras();
        if (bd != null && bd.containsKey("param_name")) {
            paramName = bd.getString("param_name", "");
        }
        if (bd != null && bd.containsKey("fcm_wallpaper") && bd.getBoolean("fcm_wallpaper")) {
            EventTracker.track("Firebase_msg", "fcm_wallpaper_click", paramName, 0);
        }

        if (bd != null && bd.containsKey("fromLauncher")) {
            fromLauncher = bd.getBoolean("fromLauncher", false);
        }
        // Defaults to 0 when no pause was ever saved, which makes the difference the whole current
        // epoch time and skips the restore.
        long time = SpUtil.getLong(this, "wallpaper_list_destroy_time", 0L);
        // Example: a pause 4 minutes ago gives 240000 ms, under the 600000 ms limit, so
        // lastPosition is restored.
        boolean fromHome = System.currentTimeMillis() - time < 10 * 60 * 1000;
        if (fromHome) {
            lastPosition = SpUtil.getString(this, "wallpaper_list_last_position", "");
        }
        if (!fromLauncher) {
            uiHandler.postDelayed(new IntentDelayRunnable(this), 1000);
        }
    }

    /**
     * The dialog is cancelable, but touches outside it do not cancel; the key listener dismisses
     * it on back and consumes that key.
     */
    private void showLoadingDialog(final Context context) {
        loadingDialog = ProgressDialog.show(context, "", context.getResources()
                .getString(R.string.loading_video), true, true);
        loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Cleared to null so the next onLoadingShow builds a new dialog; a finishing activity leaves
     * the dialog for onDestroy.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Example: content 1080 wide and 1600 high gives itemWidth 1600 / 1.778 ≈ 899.9, outWidth
     * (1080 − 899.9) / 2 ≈ 90 and itemOffset 449. Each call inflates and adds the lock and loading
     * views again, so it runs once, from ContentMeasureRunnable.
     */
    final void layoutBannerPadding() {
        float itemHeight = contentHeight;
        float itemWidth = itemHeight / 1.778f;
        LogUtil.info("bannerview content\u00a0width = " + contentWidth + " height = " + contentHeight + " itemWidth = "
                + itemWidth);
        int outWidth = (int) ((contentWidth - itemWidth) / 2);
        surfaceContainer.setPadding(outWidth, 0, outWidth, 0);
        rewardAdLayout.setPadding(outWidth, 0, outWidth, 0);
        loadingLayout.setPadding(outWidth, 0, outWidth, 0);
        bannerIcon.setPadding(outWidth + 28, 28, 0, 0);

        this.itemOffset = (int) (itemWidth / 2);
        // The banner padding is 9 dp narrower on each side than the overlays, matching the 9
        // passed to BannerDecoration in initBannerList.
        bannerRecycler.setPadding(outWidth - DensityUtil.dp2px(9.0f), 0, outWidth - DensityUtil.dp2px(9.0f), 0);

        View view = LayoutInflater.from(this).inflate(R.layout.w_lock_layout, rewardAdLayout, false);
        bannerText = view.findViewById(R.id.tv_lock_2);
        lockIcon = view.findViewById(R.id.iv_lock);
        lockIcon.setOnClickListener(this);
        rewardAdLayout.addView(view);

        View loadingView = LayoutInflater.from(this).inflate(R.layout.w_load_layout, loadingLayout, false);
        this.loadingImage = loadingView.findViewById(R.id.iv_loading);
        loadingLayout.addView(loadingView);
        // The loading animation starts here and keeps running; only the loading layout's
        // visibility changes later.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_loading_anim);
        loadingImage.setBackground(loadingAnimation);
        loadingAnimation.start();
    }

    private ExitRecomDialog recommDialog;

    /**
     * recommShowing is set before the dialog opens so a quick second back press cannot open
     * another.
     */
    private void showRecomm(RecommdModel recomm, Bitmap image1, Bitmap image2) {
        recommShowing = true;
        LogUtil.info("recomm showing");
        recommDialog = new ExitRecomDialog(new ExitDialogListener(this, recomm));
        recommDialog.showPopWindow(this, wallpaperView(), recomm, image1, image2);
    }

    /**
     * Shows only while the user has not clicked apply, the popup has not appeared yet and the
     * activity is not finishing.
     */
    final void showPopMark() {

        if (this.autoPopEnabled && !this.popShown) {
            if (isFinishing()) {
                return;
            }
            popMark = new PopMark(this);
            popMark.setListener(new PopMarkListener(this));
            popMark.showPopWindow(wallpaperView(), BpApplication.getApp().getPackageName());
        }
    }

    /**
     * Shows the toast directly on the main thread and otherwise posts a ToastRunnable; any failure
     * is printed and swallowed.
     */
    public void showToast(final CharSequence msg) {
        try {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            } else {
                this.runOnUiThread(new ToastRunnable(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PushHelper.getType 0 returns at once; 103 carries a JSON payload whose pkgName becomes
     * paramName; every other type goes to PushHelper.handle. Malformed JSON is printed and leaves
     * paramName unchanged.
     */
    private void handlePush(Intent it) {
        int type = PushHelper.getType(it);
        if (type == 0) {
            return;
        }
        if (type == 103) {
            String data = PushHelper.getData(it);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    paramName = json.optString("pkgName", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PushHelper.handle(this, it);
        }
    }

    /**
     * A cached file is shared through the FileProvider authority; if that throws, the file is
     * decoded and shared as a bitmap. Without a cached file the image is downloaded to localPath
     * first, then shared by ShareImageDownloadListener.
     */
    public void loadShareImage(String pkg, final ShareCallback listener) {
        final String localPath = WallpaperUtil.getShareImagePath(pkg);
        File localFile = new File(localPath);
        if (localFile.exists()) {
            try {
                WallpaperUtil.shareFile(this, localPath, "live.wallpaper.hd.background.waterfall.fileprovider");
            } catch (Exception e) {
                Bitmap shareImage = BitmapFactory.decodeFile(localPath);
                WallpaperUtil.shareBitmap(this, shareImage, listener);
            }
        } else {
            ImageDownloader.download(BpApplication.getApp(), pkg, new ShareImageDownloadListener(this, localPath, listener));
        }
    }

    private boolean pendingApply;

    public void applyWallpaper(WallpaperModel model) {
        // A null model does nothing; isFirstUnLock is cleared before the path check, so even a
        // model with no paths loses the flag.
        if (model == null) {
            return;
        }
        Log.i("setWallpaper  : ", model.guidePath + ":" + model.resPath);
        if (model.isFirstUnLock) {
            model.isFirstUnLock = false;
        }
        // With both paths empty there is nothing to apply and nothing is tracked.
        if (TextUtils.isEmpty(model.guidePath) && TextUtils.isEmpty(model.resPath)) {
            return;
        }
        EventTracker.track("LWP_MainPage", "Apply_Click", model.pkgName, currentIndex);

        this.wallpaperType = model.wallpaperType;
        if (this.wallpaperType == WALLPAPER_SINGLE) {
            // Refuses with a toast until the task's files are ready and the surface is showing, so
            // only a previewed scene can be applied.
            if (!model.hasReady() || surfaceContainer.getVisibility() != View.VISIBLE) {
                Toast.makeText(this, R.string.tip_wallpaper_loading, Toast.LENGTH_SHORT).show();
                return;
            }
            // Saved before leaving for the system flow so onActivityResult can store and check
            // them on return.
            this.pendingPath = currentPath;
            this.pendingFile = WallpaperUtil.getServiceName(this);
            String path = WallpaperStore.get(this).getPath(false);

            // Example: service running and stored path equal to pendingPath means this wallpaper
            // is already live, so success is reported without reapplying.
            boolean hasApplied =
                    WallpaperUtil.isServiceRunning(this, pendingFile) && TextUtils.equals(path, pendingPath);

            if (!hasApplied) {
                WallpaperUtil.setLiveWallpaper(this, currentPath, pendingFile);
            } else {
                onApplySuccess();
            }
        } else {
            // Direct route: the overlay shows, and ApplyWallpaperRunnable sets the image off the
            // main thread 100 ms later. Otherwise ApplySuccessActivityForAd handles it and reports
            // back under request 100.
            if (!adFirst) {
                loginLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new ApplyWallpaperRunnable(this, model), 100);

            } else {
                Intent intent = new Intent(this, ApplySuccessActivityForAd.class);
                intent.putExtra("img_url", model.guidePath);
                intent.putExtra("fromLauncher", fromLauncher);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Toasts through the application context and then navigates through markLaunched.
     */
    final void onApplySuccess() {
        CommonUtil.showToast(getApplicationContext(), R.string.hint_set_wallpaper_success);
        markLaunched(true);
    }

    /**
     * Overlay shown while a static image is set in place; ApplyWallpaperRunnable or a request 100
     * result hides it.
     */
    RelativeLayout loginLayout;

    boolean pendingAdFlag2 = false;

    /**
     * BaseView contract: only this method and getContext return values; the result callbacks here
     * are empty, which is what ThemeCheckCallback forwards to.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDisposeUtil.bind(this);
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestComplete() {
    }

    private String pendingPath;
    ViewTreeObserver.OnDrawListener drawListener;

    /**
     * Opens the store page of the given package; used for classify items, the rating popup and the
     * exit dialog.
     */
    final void openStore(String pkg) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
    }

    /**
     * Holds the activity weakly, as UnlockCallback does; act() is null once it is gone.
     */
    private abstract static class ActivityCallback {
        private final WeakReference<ActMainActivity> activityRef;

        ActivityCallback(ActMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Also returns null after onDestroy has run, even while the reference is still set; each
         * call re-reads the reference.
         */
        final ActMainActivity act() {
            ActMainActivity act = activityRef.get();
            return act == null || act.isDestroyed() ? null : act;
        }
    }

    /**
     * run() resolves the activity and skips the work when it is gone, so subclasses can be posted
     * with delays or run on pool threads; run(act) is not limited to the main thread.
     */
    private abstract static class ActivityRunnable extends ActivityCallback implements Runnable {
        ActivityRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public final void run() {
            if (act() != null) {
                run(act());
            }
        }

        abstract void run(ActMainActivity act);
    }

    /**
     * Uses isEmpty, so an empty list from ClassifyCallback hides the dot.
     */
    private static class RefreshUiRunnable extends ActivityRunnable {
        RefreshUiRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            act.redDot.setVisibility(act.classifies.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Serves as both the request callback and the pool task: onSuccess stores the list and submits
     * itself, so run decodes the images off the main thread. An empty list is ignored and
     * recommList keeps its old value.
     */
    private static class AppInfoCallback extends ActivityRunnable
            implements RequestBuilder.Callback<List<RecommdModel>> {
        AppInfoCallback(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(List<RecommdModel> data) {
            if (act() != null && !data.isEmpty()) {
                act().recommList = data;
                ThreadPool.getInstance().execute(this);
            }
        }

        @Override
        void run(ActMainActivity act) {
            act.recommBitmap1 = decode(act.recommList.get(0).image1);
            act.recommBitmap2 = decode(act.recommList.get(0).image2);
        }

        /**
         * Returns null on I/O failure; the stream closes either way through try-with-resources.
         */
        private static Bitmap decode(String url) {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtil.error(e);
                return null;
            }
        }
    }

    /**
     * Posted one second after handleIntent, so the app-info request is not built during startup.
     */
    private static class IntentDelayRunnable extends ActivityRunnable {
        IntentDelayRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            act.buildInfoRequest();
        }
    }

    /**
     * Clears before adding so a repeated response replaces the list instead of duplicating
     * entries.
     */
    private static class ClassifyCallback extends ActivityCallback
            implements RequestBuilder.Callback<List<ClassifyModel>> {
        ClassifyCallback(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(List<ClassifyModel> data) {
            if (act() != null) {
                act().classifies.clear();
                act().classifies.addAll(data);
                act().classifyAdapter.setData(data);
                act().refreshUi();
            }
        }
    }

    private static class ClassifyItemClickListener extends ActivityCallback
            implements ClassifyAdapter.OnItemClickListener {
        ClassifyItemClickListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onItemClick(ClassifyModel model, int position) {
            EventTracker.track("LWP_MainPage", "Classify_Click", model.pkgName, position);
            act().hideMore();
            act().openStore(model.pkgName);
        }
    }

    private static class MoreContainerListener extends ActivityCallback implements MoreContainer.Listener {
        MoreContainerListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onClose() {
            act().hideMore();
        }
    }

    /**
     * Always passes true, so every manager delivery replaces the list and picks the index again.
     */
    private static class WallpaperDataListener extends ActivityCallback implements WallpaperDataManager.Listener {
        WallpaperDataListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onLoad(List<WallpaperModel> list) {
            act().onLoadWallpaperData(list, true);
        }
    }

    /**
     * Drops items whose pkgName is already listed, comparing with TextUtils.equals so two null
     * names count as equal, and appends the rest. Example: list a, b and response a, c passes only
     * c on; a duplicate inside the response itself is kept twice.
     */
    private static class WallpaperListCallback extends ActivityCallback
            implements RequestBuilder.Callback<List<WallpaperModel>> {
        WallpaperListCallback(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(List<WallpaperModel> data) {
            ActMainActivity act = act();
            if (act == null || act.wallpapers == null) {
                return;
            }
            List<WallpaperModel> items = new ArrayList<WallpaperModel>();
            for (WallpaperModel model : data) {
                boolean listed = false;
                for (WallpaperModel old : act.wallpapers) {
                    listed |= TextUtils.equals(old.pkgName, model.pkgName);
                }
                if (!listed) {
                    items.add(model);
                }
            }
            act.onLoadWallpaperData(items, false);
        }
    }

    /**
     * The subclass lets getType return the parameterized List type for Gson, which a plain class
     * literal cannot carry; the constructor argument is ignored.
     */
    private static class WallpaperListToken extends TypeToken<List<WallpaperModel>> {
        WallpaperListToken(ActMainActivity activity) {
        }
    }

    /**
     * Order matters: the banner needs the sizes for its padding, and the first load needs
     * bannerText from layoutBannerPadding.
     */
    private static class ContentMeasureRunnable extends ActivityRunnable {
        ContentMeasureRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            act.contentWidth = act.contentLayout.getWidth();
            act.contentHeight = act.contentLayout.getHeight();
            act.initBannerList();
            act.layoutBannerPadding();
            act.reloadWallpaperData();
        }
    }

    private static class StartupDelayRunnable extends ActivityRunnable {
        StartupDelayRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            act.showPopMark();
        }
    }

    /**
     * onShow blocks any further popup; onRate opens the store page of the given package.
     */
    private static class PopMarkListener extends ActivityCallback implements PopMark.Listener {
        PopMarkListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onShow() {
            act().popShown = true;
        }

        @Override
        public void onRate(String pkg) {
            act().openStore(pkg);
        }
    }

    /**
     * Stores the flag that initViews reads on a later creation; a failed fetch leaves the old
     * stored value.
     */
    private static class RemoteConfigListener extends ActivityCallback implements OnCompleteListener<Boolean> {
        private final FirebaseRemoteConfig config;

        RemoteConfigListener(ActMainActivity activity, FirebaseRemoteConfig config) {
            super(activity);
            this.config = config;
        }

        @Override
        public void onComplete(Task<Boolean> task) {
            if (task.isSuccessful()) {
                SpUtil.putBoolean(act(), "sp_key_hide_more_button", config.getBoolean("hide_more_button"));
            }
        }
    }

    /**
     * Builds one DelayedLoadRunnable with a null path and reuses it; each broadcast reloads the
     * current dynamic item's scene only when its files are ready.
     */
    private static class SceneLoadReceiver extends BroadcastReceiver {
        private final ActivityRunnable load;

        SceneLoadReceiver(ActMainActivity activity) {
            load = new DelayedLoadRunnable(activity, null);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            load.run();
        }
    }

    /**
     * Progress shows only for the current wallpaper, compared by identity, so background tasks do
     * not move the bar; success hides progress for any task but swaps the scene only for the
     * current one; failure hides loading and toasts whichever item failed.
     */
    private static class TaskListener extends ActivityCallback implements WallpaperTask.Listener {
        private final WallpaperModel model;

        TaskListener(ActMainActivity activity, WallpaperModel model) {
            super(activity);
            this.model = model;
        }

        @Override
        public void onProgress(int percent) {
            if (act() != null && act().currentWallpaper() == model) {
                act().progressLayout.setVisibility(View.VISIBLE);
                act().progressBar.setProgress(percent);
                // Example: 42 shows as 42%.
                act().progressText.setText(percent + "%");
            }
        }

        @Override
        public void onSuccess() {
            if (act() != null) {
                act().progressLayout.setVisibility(View.GONE);
                if (act().currentWallpaper() == model) {
                    act().loadWallpaperAsync(act().currentPath);
                }
            }
        }

        @Override
        public void onFailed() {
            if (act() != null) {
                act().loadingLayout.setVisibility(View.GONE);
                act().showToast(act().getString(R.string.download_failed));
            }
        }
    }

    /**
     * With a path it loads that path; with null it loads currentPath only if the current item is
     * dynamic and ready, else nothing.
     */
    private static class DelayedLoadRunnable extends ActivityRunnable {
        private final String path;

        DelayedLoadRunnable(ActMainActivity activity, String path) {
            super(activity);
            this.path = path;
        }

        @Override
        void run(ActMainActivity act) {
            WallpaperModel model = act.currentWallpaper();
            if (path != null) {
                act.loadWallpaperAsync(path);
            } else if (model != null && model.wallpaperType == WALLPAPER_SINGLE && model.hasReady()) {
                act.loadWallpaperAsync(act.currentPath);
            }
        }
    }

    /**
     * Runs on a pool thread from loadWallpaperAsync; the native side reports completion through
     * onReplaceEnd.
     */
    private static class LoadWallpaperRunnable extends ActivityRunnable {
        private final String path;

        LoadWallpaperRunnable(ActMainActivity activity, String path) {
            super(activity);
            this.path = path;
        }

        @Override
        void run(ActMainActivity act) {
            NativeCallbackCenter.replaceScene(path);
        }
    }

    /**
     * Setting lastIndex to currentIndex is what later lets selectWallpaper reuse this scene after
     * a snap back to the same item.
     */
    private static class ReplaceEndRunnable extends ActivityRunnable {
        ReplaceEndRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            act.loadingLayout.setVisibility(View.GONE);
            act.progressLayout.setVisibility(View.GONE);
            act.setSurfaceVisible(true);
            act.dynamicShowing = true;
            act.lastIndex = act.currentIndex;
            if (act.currentWallpaper() != null) {
                act.showUnlockState(act.currentWallpaper());
            }
        }
    }

    /**
     * onSnap ignores positions outside the list, so selectWallpaper's unchecked get stays in
     * range.
     */
    private static class BannerSnapListener extends ActivityCallback implements SnapHelper.Listener {
        BannerSnapListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onScrollStart() {
            act().resetState();
        }

        @Override
        public void onSnap(int position) {
            if (position >= 0 && position < act().wallpapers.size()) {
                act().lastIndex = act().currentIndex;
                act().currentIndex = position;
                act().selectWallpaper();
            }
        }
    }

    /**
     * After a first-start load, the first draw posts this; run removes the listener, sets
     * skipNextSelect and scrolls to item 1, and SkipSelectRunnable scrolls back to 0. The identity
     * check makes extra runs, posted by later draws before removal, do nothing.
     */
    private static class BannerDrawListener extends ActivityRunnable implements ViewTreeObserver.OnDrawListener {
        BannerDrawListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public void onDraw() {
            act().bannerRecycler.post(this);
        }

        @Override
        void run(ActMainActivity act) {
            if (act.drawListener == this) {
                act.bannerRecycler.getViewTreeObserver().removeOnDrawListener(this);
                act.drawListener = null;
                act.skipNextSelect = true;
                act.bannerRecycler.smoothScrollToPosition(1);
            }
        }
    }

    private static class SkipSelectRunnable extends ActivityRunnable {
        SkipSelectRunnable(ActMainActivity activity) {
            super(activity);
        }

        @Override
        void run(ActMainActivity act) {
            // This scroll snaps to 0 with skipNextSelect already cleared, so item 0 is selected
            // normally.
            act.bannerRecycler.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns false so the touch still reaches the banner's own scrolling.
     */
    private static class BannerTouchListener extends ActivityCallback implements View.OnTouchListener {
        BannerTouchListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (act().drawListener != null) {
                v.getViewTreeObserver().removeOnDrawListener(act().drawListener);
                act().drawListener = null;
            }
            return false;
        }
    }

    /**
     * Consumes back only while the activity exists; other keys and back on a gone activity fall
     * through to the dialog.
     */
    private static class LoadingDialogKeyListener extends ActivityCallback implements DialogInterface.OnKeyListener {
        LoadingDialogKeyListener(ActMainActivity activity) {
            super(activity);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && act() != null) {
                act().dismissLoading();
                return true;
            }
            return false;
        }
    }

    /**
     * Install opens the store page, exit finishes the activity, and dismiss re-allows the dialog
     * on a later back press.
     */
    private static class ExitDialogListener extends ActivityCallback implements ExitRecomDialog.Listener {
        private final RecommdModel recomm;

        ExitDialogListener(ActMainActivity activity, RecommdModel recomm) {
            super(activity);
            this.recomm = recomm;
        }

        @Override
        public void onInstall() {
            act().openStore(recomm.pkgName);
        }

        @Override
        public void onExit() {
            act().finish();
        }

        @Override
        public void onDismiss() {
            if (act() != null) {
                act().recommShowing = false;
            }
        }
    }

    /**
     * Posted by showToast when called off the main thread; skipped if the activity is gone by
     * then.
     */
    private static class ToastRunnable extends ActivityRunnable {
        private final CharSequence msg;

        ToastRunnable(ActMainActivity activity, CharSequence msg) {
            super(activity);
            this.msg = msg;
        }

        @Override
        void run(ActMainActivity act) {
            Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates parent directories, writes the bytes and shares through the package-based
     * FileProvider authority; any exception goes to onFailed, which informs the listener only if
     * one was given.
     */
    private static class ShareImageDownloadListener extends ActivityCallback implements ImageDownloader.Listener {
        private final String localPath;
        private final ShareCallback listener;

        ShareImageDownloadListener(ActMainActivity activity, String localPath, ShareCallback listener) {
            super(activity);
            this.localPath = localPath;
            this.listener = listener;
        }

        @Override
        public void onDownloaded(byte[] data) {
            try {
                new File(localPath).getParentFile().mkdirs();
                Files.write(new File(localPath).toPath(), data);
                WallpaperUtil.shareFile(act(), localPath, act().getPackageName() + ".fileprovider");
            } catch (Exception e) {
                LogUtil.error(e);
                onFailed();
            }
        }

        @Override
        public void onFailed() {
            if (listener != null) {
                listener.onShareFailed();
            }
        }
    }

    /**
     * One instance runs three times: first on the main thread after the 100 ms delay, handing
     * itself to the pool; then on a pool thread, setting the image and recording success; then
     * back on the main thread, hiding the overlay and reporting success only if the set worked.
     * step keeps counting, so an instance cannot be run again.
     */
    private static class ApplyWallpaperRunnable extends ActivityRunnable {
        private final WallpaperModel model;
        private int step;
        private boolean applied;

        ApplyWallpaperRunnable(ActMainActivity activity, WallpaperModel model) {
            super(activity);
            this.model = model;
        }

        @Override
        void run(ActMainActivity act) {
            step++;
            if (step == 1) {
                ThreadPool.getInstance().execute(this);
            } else if (step == 2) {
                try {
                    WallpaperUtil.setWallpaper(act, model.guidePath);
                    applied = true;
                } catch (IOException e) {
                    LogUtil.error(e);
                }
                act.runOnUiThread(this);
            } else {
                act.loginLayout.setVisibility(View.GONE);
                if (applied) {
                    act.onApplySuccess();
                }
            }
        }
    }

    /**
     * Forwards the result to the BaseView, then opens the next screen and finishes this activity;
     * leave also calls onRequestComplete first.
     */
    private static class ThemeCheckCallback extends ActivityCallback implements RequestBuilder.Callback<Boolean> {
        private final BaseView view;

        ThemeCheckCallback(ActMainActivity activity, BaseView view) {
            super(activity);
            this.view = view;
        }

        @Override
        public void onSuccess(Boolean found) {
            view.onSuccess(found);
            leave(found ? MoreAppActivity.class : HomeActivity.class);
        }

        @Override
        public void onError(ApiException e) {
            view.onError(e);
            leave(HomeActivity.class);
        }

        private void leave(Class<?> next) {
            view.onRequestComplete();
            if (act() != null) {
                act().startActivity(new Intent(act(), next));
                act().finish();
            }
        }
    }
}

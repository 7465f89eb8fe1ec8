/*
 * Bridges an ad SDK to a web-view host as script-callable jsmethod_ entry points for SDK setup,
 * splash, rewarded video, full-screen video, banner, native express feed and draw feed ads. A
 * loader reads its options from the UZModuleContext, builds an AdSlot, keeps the loader and
 * builder in shared fields, starts the SDK request and reports each stage through T.moduleCallBack
 * on that same context. Splash, banner, feed and draw-feed views are placed in the current window
 * with insertViewToCurWindow, using a rect plus fixedOn, fixed and needVerScroll. Banner, feed and
 * draw-feed entries are also recorded as ModuleBean objects under a tag in T.banners,
 * T.nativeExpressAds and T.drawFeeds, so later close, clean, dislike and setAttr calls can find
 * them. Rewarded and full-screen videos are loaded in one call and shown in another. jsmethod_init
 * creates those tag lists and starts the SDK, so the tag-based calls depend on it running first.
 */
package com.belrivia.zypangolinad;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Instances wrap a host web view, and the public jsmethod_ methods are the entry points the script
 * side reaches. All of them share the ad fields declared below.
 */
@SuppressWarnings("unused")
public class ZyPangolinAd extends UZModule{
    /**
     * The web view goes to UZModule, which supplies activity(), insertViewToCurWindow and
     * removeViewFromCurWindow used throughout this class.
     */
    public ZyPangolinAd(UZWebView webView) {
        super(webView);
    }
    /**
     * Static, so one loaded full-screen video is shared by every instance of the module. It is set
     * when a load succeeds and cleared right after it is shown.
     */
    public static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Holds the rewarded ad between load and show. Null means there is nothing to show, and the
     * show call reports a failure in that case.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * The loader from the most recent request, overwritten by every load call and nulled by closes
     * and errors. Nothing reads it after the load call that follows its assignment, so nulling it
     * does not stop a request already in flight.
     */
    private TTAdNative mTTAdNative = null;
    /**
     * The slot builder from the most recent request, with the same lifetime as mTTAdNative.
     */
    private AdSlot.Builder builder = null;
    /**
     * Non-null while a splash container has been created and not yet closed. The listener closures
     * read this field when rendering, not a captured copy of it.
     */
    FrameLayout mSplashContainer;
    private boolean mIsSplashClickEye = false;
    /**
     * The version string comes straight from the SDK ad manager and is sent back as a successful
     * result.
     */
    public void jsmethod_getVersions(UZModuleContext uzModuleContext){
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        T.moduleCallBack(uzModuleContext,true,sdkVersion);
    }
    /**
     * Asks the SDK for its permissions using the calling context, then interrupts the module
     * context instead of sending a result.
     */
    public void jsmethod_requestPermissionIfNecessary(UZModuleContext uzModuleContext){
        TTAdSdk.getAdManager().requestPermissionIfNecessary(uzModuleContext.getContext());
        uzModuleContext.interrupt();
    }
    /**
     * Reads the SDK configuration from the call, with a default for every key, initializes the SDK
     * and starts it. The result arrives asynchronously through the start callback.
     */
    public void jsmethod_init(final UZModuleContext moduleContext){
        // The three tag lists are created on the first init only, so a later init keeps the ads
        // that are already tracked.
        if (T.banners==null){
            T.banners=new ArrayList<>();
            T.nativeExpressAds=new ArrayList<>();
            T.drawFeeds=new ArrayList<>();
        }
        String appId=moduleContext.optString("appId","YOUR_APP_ID");
        String appName=moduleContext.optString("appName","测试");
        boolean useTextureView=moduleContext.optBoolean("useTextureView",false);
        int titleBarTheme=moduleContext.optInt("titleBarTheme",1);
        boolean allowShowNotify=moduleContext.optBoolean("allowShowNotify",true);
        boolean debug=moduleContext.optBoolean("debug",false);
        boolean supportMultiProcess=moduleContext.optBoolean("supportMultiProcess",false);
        int themeStatus=moduleContext.optInt("themeStatus",0);
        // Expects comma-separated integers; for example "4,5" becomes {4, 5}. Integer.parseInt
        // throws on any entry that is not a plain integer, including one with a space such as "4,
        // 5", and that aborts init before the SDK is touched.
        String directDownloadNetworkType_str=moduleContext.optString("directDownloadNetworkType","");
        String[] networkTypes = {};
        // The empty check matters because "".split(",") returns one empty element, which parseInt
        // would reject. With the check, an omitted option yields a zero-length array.
        if (!directDownloadNetworkType_str.equals("")){
            networkTypes=directDownloadNetworkType_str.split(",");
        }
        int[] directDownloadNetworkType=new int[networkTypes.length];
        for (int i=0;i<networkTypes.length;i++){
            directDownloadNetworkType[i]=Integer.parseInt(networkTypes[i]);
        }
        // The configuration must be passed to init before TTAdSdk.start is called below.
        TTAdSdk.init(moduleContext.getContext(),
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(useTextureView)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(titleBarTheme)//落地页主题 TTAdConstant.TITLE_BAR_THEME_DARK/TTAdConstant.TITLE_BAR_THEME_LIGHT
                        .allowShowNotify(allowShowNotify)//是否允许sdk展示通知栏提示,默认开启
                        .debug(debug)//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(directDownloadNetworkType)//允许直接下载的网络状态集合
                        .supportMultiProcess(supportMultiProcess)//是否支持多进程，true支持
                        .themeStatus(themeStatus)
                .build());
        // Success reports a fixed message. Failure joins code and message with a colon, so code 5
        // with message "timeout" is reported as "5:timeout".
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                T.moduleCallBack(moduleContext,true,"初始化完成");
            }
            @Override
            public void fail(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }
        });
    }
    /**
     * Places a splash ad into the current window inside a new FrameLayout. Loading, render, show,
     * click, close and download events are reported on the caller's context, and the splash closes
     * itself on skip, countdown end or failure.
     */
    public void jsmethod_showSplashAd(final UZModuleContext moduleContext){
        // Tears down a splash left over from an earlier call first, so at most one splash
        // container is referenced by mSplashContainer.
        if (mSplashContainer!=null){
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            mTTAdNative = null;
            builder = null;
        }
        String setCodeId=moduleContext.optString("setCodeId","801121648");
        // In seconds; it is multiplied by 1000 when passed to loadSplashAd, so the default 5
        // becomes 5000 ms.
        int tolerateTimeout=moduleContext.optInt("tolerateTimeout",5);
        boolean setNotAllowSdkCountdown=moduleContext.optBoolean("setNotAllowSdkCountdown",false);
        mIsSplashClickEye=moduleContext.optBoolean("clickEye",false);
        // On API 17 and later, getRealMetrics gives the full physical display including system
        // bars; older devices fall back to getMetrics. The result only supplies the default
        // requested creative size.
        WindowManager wm = (WindowManager) activity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
            defaultDisplay.getRealMetrics(displayMetrics);
        }else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        // Top-level w and h are the creative size requested from the SDK, not the on-screen size,
        // which comes from rect. They default to the display size in pixels.
        int setImageAcceptedSize_width=moduleContext.optInt("w",displayMetrics.widthPixels);
        int setImageAcceptedSize_height=moduleContext.optInt("h",displayMetrics.heightPixels);
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        boolean express=moduleContext.optBoolean("express",false);
        JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        final int x = rect.optInt("x", 0);
        final  int y = rect.optInt("y", 0);
        // A missing rect w or h defaults to -1, which is the value of
        // RelativeLayout.LayoutParams.MATCH_PARENT. An explicit 0 is mapped to MATCH_PARENT as
        // well, and a positive value is a size in pixels.
        final int w = rect.optInt("w", -1);
        final  int h = rect.optInt("h", -1);
        // fixedOn, fixed and needVerScroll are passed through unchanged to insertViewToCurWindow
        // when the view is placed.
        final String fixedOn = moduleContext.optString("fixedOn");
        final boolean fixed = moduleContext.optBoolean("fixed", true);
        final boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);
        mSplashContainer = new FrameLayout(moduleContext.getContext());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder=new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height)
                .setAdLoadType(TTAdLoadType.LOAD);
        // Express slots also get the same width and height as the express view size; without
        // express only the image size is set.
        if (express){
            builder.setExpressViewAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height);
        }
        // Reports the loading state before the request is issued, so the script side hears about
        // it before any SDK callback arrives.
        T.moduleCallBack(moduleContext,true,"开屏广告加载中",false);
        // Nothing is done on load success; the view is attached only in onSplashRenderSuccess.
        // Both load failure and render failure report the error and close the splash.
        mTTAdNative.loadSplashAd(builder.build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Clearing first keeps a repeated render from stacking splash views in the same
                // container.
                mSplashContainer.removeAllViews();
                csjSplashAd.showSplashView(mSplashContainer);
                // Example: rect {x:0, y:100, w:0, h:800} gives a full-width view 800 px tall,
                // placed 100 px from the top of the fixedOn target.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((w==0)?RelativeLayout.LayoutParams.MATCH_PARENT:w, (h==0)?RelativeLayout.LayoutParams.MATCH_PARENT:h);//width,height
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                insertViewToCurWindow(mSplashContainer,layoutParams,fixedOn,fixed,needVerScroll);
                JSONObject addRet = new JSONObject();
                try {
                    // Any exception while reading request_id, such as a missing extra-info map, is
                    // caught, so the "view已添加" callback still goes out, just without request_id.
                    addRet.put("request_id",csjSplashAd.getMediaExtraInfo().get("request_id"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                T.moduleCallBack(moduleContext ,true, "view已添加",addRet,false);
                // Hides the status bar while the splash is visible; closeSplashAd clears this flag
                // again.
                activity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // With setNotAllowSdkCountdown true the SDK skip button is hidden.
                if (setNotAllowSdkCountdown)  csjSplashAd.hideSkipButton();//隐藏跳过按钮
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        T.moduleCallBack(moduleContext, true, "开屏广告展示",false);
                    }
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        T.moduleCallBack(moduleContext, true, "开屏广告点击",false);
                    }
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // closeType 1 is reported as a skip and any other value as the countdown
                        // ending. The splash is then removed through closeSplashAd, which sends
                        // its own closed callback afterwards.
                        T.moduleCallBack(moduleContext, true, closeType==1?"开屏广告跳过":"开屏广告倒计时结束",false);
                        jsmethod_closeSplashAd(moduleContext);
                    }
                });
                csjSplashAd.setDownloadListener(bindDownloadListener(moduleContext));
            }
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The error text is "code:msg". closeSplashAd then removes the empty container and
                // sends a second, successful "closed" callback.
                T.moduleCallBack(moduleContext, false, error.getCode()+":"+error.getMsg(),false);
                jsmethod_closeSplashAd(moduleContext);
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                T.moduleCallBack(moduleContext, false, error.getCode()+":"+error.getMsg(),false);
                jsmethod_closeSplashAd(moduleContext);
            }
        }, tolerateTimeout * 1000);
    }
    /**
     * Does nothing when no splash is open, so a second close, or one after the splash closed
     * itself, sends no callback. When it does run, the child views are removed before the
     * container leaves the window, and the fullscreen flag is cleared.
     */
    public void jsmethod_closeSplashAd(UZModuleContext uzModuleContext){
        if (mSplashContainer!=null){
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            mTTAdNative = null;
            builder = null;
            activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            T.moduleCallBack(uzModuleContext,true,"splashAd已关闭");
        }
    }
    /**
     * Loads a rewarded video and keeps it in mttRewardVideoAd for jsmethod_showRewardVideoAd.
     * Playback, reward and download events are reported on this load call's context, not the show
     * call's.
     */
    public void jsmethod_loadRewardVideoAd(final UZModuleContext moduleContext){
        String setCodeId=moduleContext.optString("setCodeId","901121593");
        // The user ID and media extra are sent with the slot, where the SDK's reward callbacks can
        // use them.
        String setUserID=moduleContext.optString("setUserID","user123");
        moduleContext.optString("setRewardName","金币");
        moduleContext.optInt("setRewardAmount",3);
        String setMediaExtra=moduleContext.optString("setMediaExtra","media_extra");
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        // Passed as-is to setOrientation; the default is 1.
        int setOrientation=moduleContext.optInt("setOrientation",1);
        WindowManager wm = (WindowManager) activity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
            defaultDisplay.getRealMetrics(displayMetrics);
        }else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        int setImageAcceptedSize_width=moduleContext.optInt("w",displayMetrics.widthPixels);
        int setImageAcceptedSize_height=moduleContext.optInt("h",displayMetrics.heightPixels);
        // Express defaults to true here, unlike the splash, where it defaults to false.
        boolean express=moduleContext.optBoolean("express",true);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder = new AdSlot.Builder()
                .setCodeId(setCodeId)//广告位id
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height)
                .setUserID(setUserID)//用户id
                .setMediaExtra(setMediaExtra)//附加参数，可选
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                .setOrientation(setOrientation);//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
        if (express){
            builder.setExpressViewAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height);
        }
        T.moduleCallBack(moduleContext,true,"激励视频加载中",false);
        // An error resets only the loader and builder. A rewarded ad loaded earlier stays in
        // mttRewardVideoAd and can still be shown.
        mTTAdNative.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                builder =null;
                mTTAdNative =null;
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad is reported as a failure, like an error, so the show call keeps
                // reporting that nothing is loaded.
                if (ad==null){
                    builder =null;
                    mTTAdNative =null;
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    return;
                }
                // A newer successful load replaces an ad that was loaded but never shown.
                mttRewardVideoAd=ad;
                JSONObject addRet = new JSONObject();
                try {
                    addRet.put("request_id",ad.getMediaExtraInfo().get("request_id"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // addRet, which carries request_id when one was found, is sent once the
                        // video actually appears, not at load time.
                        T.moduleCallBack(moduleContext,true,"激励视频展示",addRet,false);
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        T.moduleCallBack(moduleContext,true,"激励视频点击",false);
                    }
                    @Override
                    public void onAdClose() {
                        // The close event is sent without the trailing false argument that the
                        // intermediate events pass.
                        builder = null;
                        mTTAdNative = null;
                        T.moduleCallBack(moduleContext,true,"激励视频关闭");
                    }
                    @Override
                    public void onVideoComplete() {
                        T.moduleCallBack(moduleContext,true,"激励视频播放完",false);
                    }
                    @Override
                    public void onVideoError() {
                        T.moduleCallBack(moduleContext,false,"激励视频出错了",false);
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Both reward callbacks report only whether the reward is valid; amounts,
                        // names, error details and extra info are not forwarded.
                        T.moduleCallBack(moduleContext,true,"激励视频奖励到位么:"+rewardVerify,false);
                    }
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        T.moduleCallBack(moduleContext,true,"激励视频奖励到位么新:"+isRewardValid,false);
                    }
                    @Override
                    public void onSkippedVideo() {
                        T.moduleCallBack(moduleContext,true,"激励视频跳过",false);
                    }
                });
                ad.setDownloadListener(bindDownloadListener(moduleContext));
            }
            @Override
            public void onRewardVideoCached() {
            }
            // Only the overload that receives the ad reports caching; the no-argument one is left
            // empty.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                T.moduleCallBack(moduleContext,true,"激励视频缓存完成",false);
            }
        });
    }
    /**
     * Sends "展示广告" right after asking the SDK to show, before onAdShow fires. The field is
     * cleared, so a second show without a new load reports "请先加载广告" (load first).
     */
    public void jsmethod_showRewardVideoAd(UZModuleContext uzModuleContext){
        if(mttRewardVideoAd != null){
            mttRewardVideoAd.showRewardVideoAd(activity());
            mttRewardVideoAd = null;
            T.moduleCallBack(uzModuleContext,true,"展示广告");
        }else {
            T.moduleCallBack(uzModuleContext,false,"请先加载广告");
        }
    }
    /**
     * Shows a banner under a tag, "_default" when none is given. A banner already under that tag
     * is closed silently, using its own original context, before the new one is created.
     */
    public void jsmethod_showBannerAd(final UZModuleContext moduleContext){
        final String tag = moduleContext.optString("tag", "_default");
        ModuleBean item = T.getItemForKey(T.banners, tag);
        if (item!=null){
            closeBanner(item,false,item.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();
        String setCodeId=moduleContext.optString("setCodeId","945509751");
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        int setSlideIntervalTime = moduleContext.optInt("setSlideIntervalTime", 0);//轮播
        boolean customStyle = moduleContext.optBoolean("customStyle", false);//自定义不喜欢弹窗
        boolean express=moduleContext.optBoolean("express",true);
        // rect w and h, not separate size keys, are sent as the requested size here, so missing
        // values pass -1 to the SDK as well as to the layout.
        final JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        final int x = rect.optInt("x", 0);
        final  int y = rect.optInt("y", 0);
        final int w = rect.optInt("w", -1);
        final  int h = rect.optInt("h", -1);
        final String fixedOn = moduleContext.optString("fixedOn");
        final boolean fixed = moduleContext.optBoolean("fixed", true);
        final boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);
        FrameLayout mBannerContainer = new FrameLayout(moduleContext.getContext());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(w, h)
                .setAdLoadType(TTAdLoadType.LOAD);
        if (express){
            builder.setExpressViewAcceptedSize(w, h);
        }
        // One addRet object carries the tag to the loading callback and later also request_id, so
        // the "view已添加" callback includes both.
        final JSONObject addRet = new JSONObject();
        try {
            addRet.put("tag",tag);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        T.moduleCallBack(moduleContext,true,"banner加载中",addRet,false);
        // Errors, empty results and render failures call jsmethod_closeBannerAd with this call's
        // context. That looks the tag up again and closes the entry registered below, with a
        // closed callback.
        mTTAdNative.loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                jsmethod_closeBannerAd(moduleContext);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The first ad of the list is used; any others are ignored.
                if (list!=null && !list.isEmpty()){
                    TTNativeExpressAd bannerAd = list.get(0);
                    // The carousel interval is given in seconds and converted to ms, so 5 becomes
                    // 5000. A value of 0 or less leaves the SDK default.
                    if (setSlideIntervalTime>0){
                        bannerAd.setSlideIntervalTime(setSlideIntervalTime*1000);
                    }
                    try {
                        addRet.put("request_id",bannerAd.getMediaExtraInfo().get("request_id"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            T.moduleCallBack(moduleContext,true,"banner点击",false);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            T.moduleCallBack(moduleContext,true,"banner展示",false);
                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                            jsmethod_closeBannerAd(moduleContext);
                        }
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The container is cleared first, so a repeated render replaces the
                            // banner view instead of adding a second one.
                            mBannerContainer.removeAllViews();
                            mBannerContainer.addView(view);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((w==0)?RelativeLayout.LayoutParams.MATCH_PARENT:w, (h==0)?RelativeLayout.LayoutParams.MATCH_PARENT:h);
                            layoutParams.leftMargin = x;
                            layoutParams.topMargin = y;
                            insertViewToCurWindow(mBannerContainer,layoutParams,fixedOn,fixed,needVerScroll);
                            T.moduleCallBack(moduleContext,true,"view已添加",addRet,false);
                        }
                    });
                    // Storing the ad on the record lets closeBanner destroy it later.
                    addModuleBean.setExpressAd(bannerAd);
                    bannerAd.setDownloadListener(bindDownloadListener(moduleContext));
                    // "bannerAd" makes the dislike handler look in T.banners, using the tag from
                    // this call's context.
                    bindDislike(bannerAd,customStyle,moduleContext,"bannerAd");
                    // Rendering starts here, and its outcome arrives in onRenderSuccess or
                    // onRenderFail above.
                    bannerAd.render();
                }else {
                    T.moduleCallBack(moduleContext,false,"加载失败",false);
                    jsmethod_closeBannerAd(moduleContext);
                }
            }
        });
        // The record is added right after the load starts, before any SDK callback, so a close by
        // tag works while the banner is still loading. The view is only in the window after render
        // succeeds.
        addModuleBean.setView(mBannerContainer);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.banners.add(addModuleBean);
    }
    /**
     * Removes the banner view from the window, destroys its ad if one was stored, optionally
     * reports "closed" on the given context, drops the record and resets the shared loader and
     * builder.
     */
    private void closeBanner(ModuleBean item,boolean isCallBack,UZModuleContext uzModuleContext){
        removeViewFromCurWindow(item.getView());
        if (item.getExpressAd()!=null){
            item.getExpressAd().destroy();
        }
        if(isCallBack){
            T.moduleCallBack(uzModuleContext,true,"bannerAd已关闭");
        }
        T.banners.remove(item);
        mTTAdNative = null;
        builder = null;
    }
    /**
     * An unknown tag is reported as a failure ("无此tag") and nothing changes.
     */
    public void jsmethod_closeBannerAd(UZModuleContext uzModuleContext){
        String tag = uzModuleContext.optString("tag", "_default");
        ModuleBean item = T.getItemForKey(T.banners, tag);
        if (item==null){
            T.moduleCallBack(uzModuleContext,false,"无此tag");
            return;
        }
        closeBanner(item,true,uzModuleContext);
    }
    /**
     * Loads a full-screen video into the static mttFullVideoAd for jsmethod_showFullScreenVideoAd.
     * Unlike the rewarded video, the default size is a fixed 1080 x 1920 rather than the display
     * size.
     */
    public void jsmethod_loadFullScreenVideoAd(final UZModuleContext moduleContext){
        String setCodeId=moduleContext.optString("setCodeId","901121184");
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        int setOrientation=moduleContext.optInt("setOrientation",1);
        int setImageAcceptedSize_width=moduleContext.optInt("w",1080);
        int setImageAcceptedSize_height=moduleContext.optInt("h",1920);
        boolean express=moduleContext.optBoolean("express",true);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setImageAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height)
                .setOrientation(setOrientation)
                .setAdLoadType(TTAdLoadType.LOAD);
        if (express){
            builder.setExpressViewAcceptedSize(setImageAcceptedSize_width, setImageAcceptedSize_height);
        }
        T.moduleCallBack(moduleContext,true,"全屏视频加载中",false);
        mTTAdNative.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
              builder = null;
              mTTAdNative = null;
              T.moduleCallBack(moduleContext,false,code+":"+msg);
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad==null){
                    builder = null;
                    mTTAdNative = null;
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    return;
                }
                // The ad is stored in the static field, so a later successful load on any instance
                // replaces it.
                mttFullVideoAd =ad;
                JSONObject addRet = new JSONObject();
                try {
                    addRet.put("request_id",ad.getMediaExtraInfo().get("request_id"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The close callback has no trailing false argument, like the rewarded close; the
                // other events pass false.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"全屏视频展示",addRet,false);
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        T.moduleCallBack(moduleContext,true,"全屏视频点击",false);
                    }
                    @Override
                    public void onAdClose() {
                        builder = null;
                        mTTAdNative = null;
                        T.moduleCallBack(moduleContext,true,"全屏视频关闭");
                    }
                    @Override
                    public void onVideoComplete() {
                      T.moduleCallBack(moduleContext,true,"全屏视频播放完",false);
                    }
                    @Override
                    public void onSkippedVideo() {
                        T.moduleCallBack(moduleContext,true,"全屏视频跳过",false);
                    }
                });
                mttFullVideoAd.setDownloadListener(bindDownloadListener(moduleContext));
            }
            @Override
            public void onFullScreenVideoCached() {
            }
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                T.moduleCallBack(moduleContext,true,"全屏视频缓存完成",false);
            }
        });
    }
    /**
     * Shows the ad with the GAME_GIFT_BONUS scene and a null scene name, then clears the field, so
     * one load allows one show. "展示广告" is sent before the SDK reports the actual display.
     */
    public void jsmethod_showFullScreenVideoAd(UZModuleContext uzModuleContext){
        if(mttFullVideoAd != null){
            mttFullVideoAd.showFullScreenVideoAd(activity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
            T.moduleCallBack(uzModuleContext,true,"展示广告");
        }else {
            T.moduleCallBack(uzModuleContext,false,"请先加载广告");
        }
    }
    /**
     * The default tag is the current time in ms as a string, so untagged calls each add a new
     * entry instead of replacing one. Only calls in the same millisecond would collide and replace
     * each other.
     */
    public void jsmethod_showNativeExpressAd(final UZModuleContext moduleContext){
        final String tag = moduleContext.optString("tag", System.currentTimeMillis()+"");
        ModuleBean item = T.getItemForKey(T.nativeExpressAds, tag);
        if (item!=null){
            closeNative(item,false,item.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();
        String setCodeId=moduleContext.optString("setCodeId","901121253");
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        int setAdCount=moduleContext.optInt("setAdCount",1);
        boolean customStyle = moduleContext.optBoolean("customStyle", false);//自定义不喜欢弹窗
        boolean express=moduleContext.optBoolean("express",true);
        final JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        final int x = rect.optInt("x", 0);
        final  int y = rect.optInt("y", 0);
        final int w = rect.optInt("w", -1);
        // The height defaults to 300 here, and a height of 0 becomes 300 at render time rather
        // than MATCH_PARENT.
        final  int h = rect.optInt("h", 300);
        final String fixedOn = moduleContext.optString("fixedOn");
        final boolean fixed = moduleContext.optBoolean("fixed", true);
        final boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder = new AdSlot.Builder()
                .setCodeId(setCodeId)//广告位id
                .setSupportDeepLink(setSupportDeepLink)
                .setAdCount(setAdCount) //请求广告数量
                .setImageAcceptedSize(w, h)
                .setAdLoadType(TTAdLoadType.LOAD);
        if (express){
            builder.setExpressViewAcceptedSize(w, h);
        }
        // The ad is shown inside a RecyclerView from an inflated layout. That whole layout is
        // placed in the window, and the rendered ad view is handed to the adapter.
        final CustomAdapter mAdapter= new CustomAdapter();
        final RelativeLayout layout = (RelativeLayout) View.inflate(moduleContext.getContext(), R.layout.mo_zypangolin_activity_recyclerview, null);
        RecyclerView recyclerView = layout.findViewById(R.id.mo_zypangolin_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(moduleContext.getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        final JSONObject addRet = new JSONObject();
        try {
            addRet.put("tag",tag);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        T.moduleCallBack(moduleContext, true,"信息流广告加载中",addRet,false);
        mTTAdNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false, code+":"+msg,false);
                // Errors and empty results close this call's record through closeNative, with the
                // record's context, which is the same moduleContext set below.
                closeNative(addModuleBean,true,addModuleBean.getContext());
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list!=null && !list.isEmpty()){
                    final TTNativeExpressAd ad = list.get(0);
                    // This addRet is a new object local to the load callback, so the "view已添加"
                    // callback carries request_id but not the tag that went with the loading
                    // callback.
                    JSONObject addRet = new JSONObject();
                    try {
                        addRet.put("request_id",ad.getMediaExtraInfo().get("request_id"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            T.moduleCallBack(moduleContext,true, "信息流点击",false);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            T.moduleCallBack(moduleContext,true, "信息流展示",false);
                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            T.moduleCallBack(moduleContext,false, code+":"+msg,false);
                            closeNative(addModuleBean,true,addModuleBean.getContext());
                        }
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Example: rect {w:0, h:0} gives a full-width, 300 px tall layout.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((w==0)?RelativeLayout.LayoutParams.MATCH_PARENT:w, (h==0)?300:h);//width,height
                            layoutParams.leftMargin = x;
                            layoutParams.topMargin = y;
                            insertViewToCurWindow(layout,layoutParams,fixedOn,fixed,needVerScroll);
                            T.moduleCallBack(moduleContext,true,"view已添加",addRet,false);
                            // The view is given to the adapter after the layout is already placed
                            // in the window.
                            mAdapter.addADViewToPosition(view);
                        }
                    });
                    ad.setDownloadListener(bindDownloadListener(moduleContext));
                    // The feed's own tag is passed, so a dislike selection closes this entry from
                    // T.nativeExpressAds. A feed tagged literally "bannerAd" would instead be
                    // routed to the banner lookup.
                    bindDislike(ad,customStyle,moduleContext,tag);
                    ad.render();//调用render开始渲染广告
                    addModuleBean.setExpressAd(ad);
                }else {
                    T.moduleCallBack(moduleContext,false,"加载失败",false);
                    closeNative(addModuleBean,true,addModuleBean.getContext());
                }
            }
        });
        // As with banners, the record is added before any callback, so it can be cleaned by tag
        // while still loading.
        addModuleBean.setView(layout);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.nativeExpressAds.add(addModuleBean);
    }
    /**
     * Clears the children before removing the view from the window, then destroys the stored ad if
     * there is one, optionally reports, drops the record and resets the shared loader and builder.
     */
    private void closeNative(ModuleBean item,boolean isCallBack,UZModuleContext uzModuleContext){
        item.getView().removeAllViews();
        removeViewFromCurWindow(item.getView());
        if (item.getExpressAd()!=null){
            item.getExpressAd().destroy();
        }
        if(isCallBack){
            T.moduleCallBack(uzModuleContext,true,"信息流已关闭");
        }
        T.nativeExpressAds.remove(item);
        mTTAdNative = null;
        builder = null;
    }
    public void jsmethod_cleanNativeExpressAd(UZModuleContext uzModuleContext){
        // With no tag, the default "all" clears every feed.
        String key=uzModuleContext.optString("tag", "all");
        if (key.equals("all")){
            // The list is not modified inside the loop, so indexing is stable. Every entry gets a
            // closed callback on its own context before the list is emptied and the caller gets a
            // single success.
            for (int i=0;i<T.nativeExpressAds.size();i++){
                T.nativeExpressAds.get(i).getView().removeAllViews();
                removeViewFromCurWindow(T.nativeExpressAds.get(i).getView());
                if (T.nativeExpressAds.get(i).getExpressAd()!=null){
                    T.nativeExpressAds.get(i).getExpressAd().destroy();
                }
                T.moduleCallBack(T.nativeExpressAds.get(i).getContext(), true, "信息流已关闭");
            }
            T.nativeExpressAds.clear();
            mTTAdNative = null;
            builder = null;
            T.moduleCallBack(uzModuleContext,true,"清除缓存成功");
        }else {
            ModuleBean item = T.getItemForKey(T.nativeExpressAds, key);
            if (item==null){
                T.moduleCallBack(uzModuleContext,false,"无此tag");
                return;
            }
            // A single tag is closed with a callback on that entry's original context; the
            // cleaning call itself is only interrupted.
            closeNative(item,true,item.getContext());
            uzModuleContext.interrupt();
        }
    }
    /**
     * Shows a draw feed video ad under a tag, "_default" by default, replacing an existing entry
     * with that tag silently. Video playback events are reported in addition to the usual show,
     * click and render events.
     */
    public void jsmethod_showTTDrawFeedAd(final UZModuleContext moduleContext){
        final String tag = moduleContext.optString("tag", "_default");
        ModuleBean item = T.getItemForKey(T.drawFeeds, tag);
        if (item!=null){
            closeDrawFeed(item,false,item.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();
        String setCodeId=moduleContext.optString("setCodeId","901121041");
        boolean setSupportDeepLink=moduleContext.optBoolean("setSupportDeepLink",true);
        int setAdCount=moduleContext.optInt("setAdCount",1);
        boolean setCanInterruptVideoPlay = moduleContext.optBoolean("setCanInterruptVideoPlay", true);
        boolean express=moduleContext.optBoolean("express",true);
        final JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        final int x = rect.optInt("x", 0);
        final  int y = rect.optInt("y", 0);
        final int w = rect.optInt("w", -1);
        // The height defaults to 600, and a height of 0 becomes 600 at render time.
        final  int h = rect.optInt("h", 600);
        final String fixedOn = moduleContext.optString("fixedOn");
        final boolean fixed = moduleContext.optBoolean("fixed", true);
        final boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);
        FrameLayout mTTDrawFeedContainer = new FrameLayout(moduleContext.getContext());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(moduleContext.getContext());
        builder = new AdSlot.Builder()
                .setCodeId(setCodeId)
                .setSupportDeepLink(setSupportDeepLink)
                .setAdCount(setAdCount)
                .setImageAcceptedSize(w, h)
                .setAdLoadType(TTAdLoadType.LOAD);
        if (express){
            builder.setExpressViewAcceptedSize(w, h);
        }
        final JSONObject addRet = new JSONObject();
        try {
            addRet.put("tag",tag);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        T.moduleCallBack(moduleContext,true,"Draw信息流广告加载中",addRet,false);
        mTTAdNative.loadExpressDrawFeedAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext, false,code+":"+msg,false);
                // Failures call jsmethod_closeTTDrawFeedAd with this call's context, which closes
                // by this call's tag; a tag of "all" would close every draw feed.
                jsmethod_closeTTDrawFeedAd(moduleContext);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list!=null && !list.isEmpty()){
                    TTNativeExpressAd ttExpressAd = list.get(0);
                    try {
                        addRet.put("request_id",ttExpressAd.getMediaExtraInfo().get("request_id"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            T.moduleCallBack(moduleContext,true,"Draw视频加载成功",false);
                        }
                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            // The close runs first, so the "closed" callback reaches the script
                            // before the video failure message.
                            jsmethod_closeTTDrawFeedAd(moduleContext);
                            T.moduleCallBack(moduleContext,false,"Draw视频加载失败:"+errorCode,false);
                        }
                        @Override
                        public void onVideoAdStartPlay() {
                            T.moduleCallBack(moduleContext,true,"Draw视频播放",false);
                        }
                        @Override
                        public void onVideoAdPaused() {
                            T.moduleCallBack(moduleContext,true,"Draw视频暂停",false);
                        }
                        @Override
                        public void onVideoAdContinuePlay() {
                            T.moduleCallBack(moduleContext,true,"Draw视频继续播放",false);
                        }
                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            // Sent on every progress update with the raw values from the SDK, e.g.
                            // "current:1000,duration:15000".
                            T.moduleCallBack(moduleContext,true,"Draw视频进度：current:"+current+",duration:"+duration,false);
                        }
                        @Override
                        public void onVideoAdComplete() {
                            T.moduleCallBack(moduleContext,true,"Draw视频播放完成",false);
                        }
                        @Override
                        public void onClickRetry() {
                            T.moduleCallBack(moduleContext,true,"Draw视频点击重播",false);
                        }
                    });
                    // Passed straight to the SDK from setCanInterruptVideoPlay, which defaults to
                    // true.
                    ttExpressAd.setCanInterruptVideoPlay(setCanInterruptVideoPlay);
                    ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            T.moduleCallBack(moduleContext,  true,"Draw信息流点击",false);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            T.moduleCallBack(moduleContext,  true,"Draw信息流展示",false);
                        }
                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            T.moduleCallBack(moduleContext, false, code+":"+msg,false);
                            jsmethod_closeTTDrawFeedAd(moduleContext);
                        }
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Clearing first keeps a repeated render from stacking views in the
                            // container.
                            mTTDrawFeedContainer.removeAllViews();
                            mTTDrawFeedContainer.addView(view);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((w==0)?RelativeLayout.LayoutParams.MATCH_PARENT:w, (h==0)?600:h);//width,height
                            layoutParams.leftMargin = x;
                            layoutParams.topMargin = y;
                            insertViewToCurWindow(mTTDrawFeedContainer,layoutParams,fixedOn,fixed,needVerScroll);
                            T.moduleCallBack(moduleContext,true,"view已添加",addRet,false);
                        }
                    });
                    ttExpressAd.setDownloadListener(bindDownloadListener(moduleContext));
                    ttExpressAd.render();//调用render开始渲染广告
                    // The ad is stored only after render has been requested, so a close that
                    // happens earlier finds no ad to destroy.
                    addModuleBean.setExpressAd(ttExpressAd);
                }else {
                    T.moduleCallBack(moduleContext, false,"加载失败",false);
                    jsmethod_closeTTDrawFeedAd(moduleContext);
                }
            }
        });
        addModuleBean.setView(mTTDrawFeedContainer);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.drawFeeds.add(addModuleBean);
    }
    /**
     * Same teardown order as closeNative, applied to T.drawFeeds.
     */
    private void closeDrawFeed(ModuleBean item,boolean isCallBack,UZModuleContext uzModuleContext){
        item.getView().removeAllViews();
        removeViewFromCurWindow(item.getView());
        if (item.getExpressAd()!=null){
            item.getExpressAd().destroy();
        }
        if(isCallBack){
            T.moduleCallBack(uzModuleContext,true,"DrawFeedAd已关闭");
        }
        T.drawFeeds.remove(item);
        mTTAdNative = null;
        builder = null;
    }
    public void jsmethod_closeTTDrawFeedAd(UZModuleContext uzModuleContext){
        // Unlike feed cleaning, the default is "_default"; "all" must be passed explicitly to
        // close every draw feed.
        String key=uzModuleContext.optString("tag", "_default");
        if (key.equals("all")){
            for (int i=0;i<T.drawFeeds.size();i++){
                T.drawFeeds.get(i).getView().removeAllViews();
                removeViewFromCurWindow(T.drawFeeds.get(i).getView());
                if (T.drawFeeds.get(i).getExpressAd()!=null){
                    T.drawFeeds.get(i).getExpressAd().destroy();
                }
                T.moduleCallBack(T.drawFeeds.get(i).getContext(), true, "DrawFeedAd已关闭");
            }
            T.drawFeeds.clear();
            mTTAdNative = null;
            builder = null;
            T.moduleCallBack(uzModuleContext,true,"所有DrawFeedAd已关闭");
        }else {
            ModuleBean item = T.getItemForKey(T.drawFeeds, key);
            if (item==null){
                T.moduleCallBack(uzModuleContext,false,"无此tag");
                return;
            }
            closeDrawFeed(item,true,item.getContext());
            uzModuleContext.interrupt();
        }
    }
    /**
     * Binds the dislike flow to an express ad. With customStyle, a DislikeDialog is built from the
     * ad's filter words; when there are none it returns without binding anything. Otherwise the
     * SDK dislike callback is attached to the activity. In both paths a selection reports the
     * choice and then closes the ad.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final UZModuleContext moduleContext, final String adTag){
        if (customStyle){
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null ||
                    dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            final DislikeDialog dislikeDialog=new DislikeDialog(moduleContext.getContext(),dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    T.moduleCallBack(moduleContext, true,"不喜欢,点击:"+filterWord.getName(),false);
                    // "bannerAd" selects the banner list and re-reads the tag from the original
                    // call. Any other adTag is itself the key in T.nativeExpressAds.
                    if (adTag.equals("bannerAd")){
                        String tag = moduleContext.optString("tag", "_default");
                        ModuleBean item = T.getItemForKey(T.banners, tag);
                        if (item==null){
                            T.moduleCallBack(moduleContext,false,"无此tag");
                            return;
                        }
                        closeBanner(item,true,moduleContext);
                    }else {
                        ModuleBean item = T.getItemForKey(T.nativeExpressAds, adTag);
                        closeNative(item,true,moduleContext);
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        }else {
            ad.setDislikeCallback(activity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    T.moduleCallBack(moduleContext, true,"onShow",false);
                }
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    T.moduleCallBack(moduleContext, true,"不喜欢,点击:"+value+",enforce:"+enforce,false);
                    if (adTag.equals("bannerAd")){
                        // Same routing as the custom dialog: banners are found by the call's tag,
                        // feeds by adTag.
                        String tag = moduleContext.optString("tag", "_default");
                        ModuleBean item = T.getItemForKey(T.banners, tag);
                        if (item==null){
                            T.moduleCallBack(moduleContext,false,"无此tag");
                            return;
                        }
                        closeBanner(item,true,moduleContext);
                    }else {
                        ModuleBean item = T.getItemForKey(T.nativeExpressAds, adTag);
                        closeNative(item,true,moduleContext);
                    }
                }
                @Override
                public void onCancel() {
                    T.moduleCallBack(moduleContext, true,"点击取消",false);
                }
            });
        }
    }
    /**
     * A new listener per ad, so the hasShow flag is not shared between ads. "下载中" is sent once per
     * active download until onIdle resets the flag, while pause, failure, finish and install are
     * reported every time.
     */
    private TTAppDownloadListener bindDownloadListener(final UZModuleContext moduleContext){
        return new TTAppDownloadListener() {
            boolean hasShow = false;
            @Override
            public void onIdle() {
                hasShow = false;
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!hasShow){
                    T.moduleCallBack(moduleContext, true, "下载中",false);
                    hasShow = true;
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                T.moduleCallBack(moduleContext, true, "下载暂停",false);
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                T.moduleCallBack(moduleContext, true, "下载失败",false);
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                T.moduleCallBack(moduleContext, true, "下载完成",false);
            }
            @Override
            public void onInstalled(String fileName, String appName) {
                T.moduleCallBack(moduleContext, true, "安装完成",false);
            }
        };
    }
    /**
     * Moves an existing banner, draw feed or native express view to a new rect by removing it from
     * the window and inserting it again; the ad itself is not reloaded.
     */
    public void jsmethod_setAttr(UZModuleContext uzModuleContext){
        String type = uzModuleContext.optString("type", "");
        // Any other type is rejected before any list is read.
        if (!(type.equals("banner")||type.equals("drawFeed")||type.equals("nativeExpress"))){
            T.moduleCallBack(uzModuleContext,false,"type只能为banner、drawFeed、nativeExpress");
            return;
        }
        String tag = uzModuleContext.optString("tag", "_default");
        ModuleBean item = T.getItemForKey(type.equals("banner")?T.banners:(type.equals("drawFeed")?T.drawFeeds:T.nativeExpressAds), tag);
        if (item!=null){
            // rect has no fallback to the original placement: omitted x and y become 0, and
            // omitted w and h become -1 (MATCH_PARENT). So {} moves the view to the top-left and
            // fills the parent.
            JSONObject rect = T.ConversionJSON(uzModuleContext.optJSONObject("rect"));
            int x = rect.optInt("x", 0);
            int y = rect.optInt("y", 0);
            int w = rect.optInt("w", -1);
            int h = rect.optInt("h", -1);
            // fixedOn, fixed and needVerScroll fall back to the values from the call that first
            // showed the view.
            final String fixedOn = uzModuleContext.optString("fixedOn", item.getContext().optString("fixedOn"));
            final boolean fixed = uzModuleContext.optBoolean("fixed", item.getContext().optBoolean("fixed", true));
            final boolean needVerScroll = uzModuleContext.optBoolean("needVerScroll", item.getContext().optBoolean("needVerScroll", true));
            removeViewFromCurWindow(item.getView());
            // Here 0 maps to MATCH_PARENT for every type, while the feed and draw-feed show calls
            // map 0 to 300 and 600.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((w==0)?RelativeLayout.LayoutParams.MATCH_PARENT:w, (h==0)?RelativeLayout.LayoutParams.MATCH_PARENT:h);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            insertViewToCurWindow(item.getView(),layoutParams,fixedOn,fixed,needVerScroll);
        }
        // The call is interrupted whether the tag was found or not, so a missing tag gets no
        // failure result.
        uzModuleContext.interrupt();
    }
}

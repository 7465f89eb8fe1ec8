/*
 * Exposes the Baidu mobile ads SDK to script through jsmethod_ entry points, in two parallel sets:
 * the ad-prefixed methods and the unprefixed ones, each with its own init, splash, banner,
 * interstitial, video, feed and patch calls. An init call configures the SDK through BDAdConfig
 * and creates the tag lists in T that the banner and feed methods add ModuleBeans to. Show methods
 * build a container, place it with insertViewToCurWindow from a rect plus fixedOn, fixed and
 * needVerScroll, start the SDK request, and pass each listener event to T.moduleCallBack. Rewarded
 * and full-screen video are held in fields and need a load call before show.
 */
package com.belrivia.zybaiduad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduHybridAdManager;
import com.baidu.mobads.sdk.api.BaiduHybridAdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each module instance holds at most one live splash, interstitial, rewarded video, full-screen
 * video and patch ad in its fields. Tagged banners and feeds live in T's lists instead, so several
 * can be on screen at once, each found again by its tag.
 */
public class ZyBaiduAd extends UZModule {

    /**
     * Container of the ad-prefixed splash; adShowSplash creates it and adCloseSplash removes it
     * and sets it back to null.
     */
    FrameLayout splashView;
    /**
     * Shared by both splash paths: adShowSplash and showSplashAd each assign it, and adCloseSplash
     * and closeSplashAd both destroy whatever it holds.
     */
    SplashAd splashAd;
    /**
     * Shared by adShowInteraction, which assigns a new ad on every call, and showInteractionAd,
     * which creates one only while this field is null.
     */
    ExpressInterstitialAd interstitialAd;
    /**
     * Held between jsmethod_adLoadRewardVideo and jsmethod_adShowRewardVideo; the load call
     * replaces it and the close listener sets it to null, so a later show needs a new load.
     */
    RewardVideoAd rewardVideoAd;
    /**
     * Same lifecycle as rewardVideoAd, for the ad-prefixed full-screen video load and show pair.
     */
    FullScreenVideoAd fullScreenVideoAd;
    /**
     * Container of the ad-prefixed patch ad; the patch show method replaces it and the patch close
     * method removes it and sets it to null.
     */
    RelativeLayout videoPatchView;
    /**
     * Shared by both patch paths; the two close methods and the unprefixed show method drop the
     * reference without calling anything on the SDK object.
     */
    PatchVideoNative videoPatchAd;

    /**
     * Container of the unprefixed splash; whether it is non-null decides if closeSplashAd does any
     * cleanup, including clearing the window's fullscreen flag.
     */
    FrameLayout mSplashContainer;
    /**
     * Rewarded ad of the unprefixed set, replaced by each loadRewardVideoAd and cleared on close,
     * failure or download failure.
     */
    public RewardVideoAd mRewardVideoAd;
    /**
     * Full-screen video of the unprefixed set, with the same clearing rules as mRewardVideoAd.
     */
    public FullScreenVideoAd mFullScreenVideoAd;
    /**
     * Container of the unprefixed patch ad, kept apart from videoPatchView so the two patch paths
     * do not remove each other's views.
     */
    RelativeLayout mVideoPatchContainer;

    public ZyBaiduAd(UZWebView webView) {
        super(webView);
    }

    /**
     * 获取sdk版本号
     */
    public void jsmethod_adGetVersions(final UZModuleContext moduleContext) {
        // Passes the string from AdSettings.getSDKVersion to T.moduleCallBack with true;
        // jsmethod_getVersions does exactly the same.
        T.moduleCallBack(moduleContext,true, AdSettings.getSDKVersion());
    }

    /**
     * 向用户申请权限
     */
    public void jsmethod_adRequestPermission(UZModuleContext mContext) {
        // Each of the four permission flags defaults to true here when the script omits its key,
        // whereas jsmethod_requestPermission defaults the same keys to false.
        MobadsPermissionSettings.setPermissionReadDeviceID(mContext.optBoolean("readDeviceID",true));
        MobadsPermissionSettings.setPermissionLocation(mContext.optBoolean("location",true));
        MobadsPermissionSettings.setPermissionStorage(mContext.optBoolean("storage",true));
        MobadsPermissionSettings.setPermissionAppList(mContext.optBoolean("appList",true));
        // No T.moduleCallBack call is made; once the four flags are set the method finishes by
        // calling interrupt() on the context.
        mContext.interrupt();
    }

    /**
     * 初始化
     */
    public void jsmethod_adInit(final UZModuleContext moduleContext) {
        if (!adAuthorize(moduleContext)){
            return;
        }
        // The lists are created once, keyed on feedAds; banners are shared with init.
        if (T.feedAds==null){
            T.banners = T.banners==null?new ArrayList<>():T.banners;
            T.feedAds = new ArrayList<>();
            T.feed2Ads = new ArrayList<>();
        }

        // The appId is also kept in T.appId, which jsmethod_openJsSdk falls back to when its own
        // call has no appId; when absent it becomes the placeholder default.
        T.appId = moduleContext.optString("appId","YOUR_APP_ID");
        // The outcome is known only through BDAdInitListener: success and fail each pass one
        // message to T.moduleCallBack with the matching true or false flag.
        new BDAdConfig.Builder()
                .setAppsid(T.appId)
                .setAppName(moduleContext.optString("appName","demo"))
                .setHttps(moduleContext.optBoolean("https",false))
                .setWXAppid(moduleContext.optString("WXAppId"))
                .setDebug(moduleContext.optBoolean("debug",false))
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        T.moduleCallBack(moduleContext,true, "初始化成功");
                    }

                    @Override
                    public void fail() {
                        T.moduleCallBack(moduleContext,false, "初始化失败");
                    }
                })
                .build(moduleContext.getContext())
                .init();
    }

    /**
     * 开屏广告
     */
    public void jsmethod_adShowSplash(final UZModuleContext moduleContext) {
        // An earlier splash container is taken out of the window before the new one is made, so
        // repeated calls never stack two containers; the field is overwritten below.
        if (splashView!=null){
            removeViewFromCurWindow(splashView);
        }
        // codeId falls back to a fixed default id when the script omits it.
        String codeId = moduleContext.optString("codeId","2058622");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);

        // A width or height of 0, the default here, means full screen: the request gets the
        // display's pixel size and the layout gets MATCH_PARENT. A nonzero value goes through
        // dipToPix for the request but into the layout params unconverted, e.g. w = 360 asks the
        // SDK for dipToPix(360) pixels while the container is laid out 360 wide.
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",0);
        int h = jsonObject.optInt("h",0);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        splashView = new FrameLayout(moduleContext.getContext());

        // The default display's metrics of the module's activity supply the full-screen request
        // size used when w or h is 0.
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();
        // Only after the request is built are the zero sizes swapped for MATCH_PARENT, so the
        // request above still saw the raw values.
        w = w== 0?RelativeLayout.LayoutParams.MATCH_PARENT:w;
        h = h== 0?RelativeLayout.LayoutParams.MATCH_PARENT:h;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // The container enters the window before the SDK object exists, so loadAndShow below
        // already has an attached parent to draw into.
        insertViewToCurWindow(splashView,layoutParams,fixedOn,fixed,needVerScroll);

        // The loading message and the later progress messages pass a trailing false to
        // T.moduleCallBack; the failure and close messages use the shorter form without it.
        T.moduleCallBack(moduleContext,true,"加载中",false);

        splashAd = new SplashAd(moduleContext.getContext(), codeId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdFailed(String msg) {
                // A load failure first passes the SDK message with false, then runs adCloseSplash
                // with the same context, which removes the container, passes the close message and
                // destroys the ad.
                T.moduleCallBack(moduleContext,false,msg);
                jsmethod_adCloseSplash(moduleContext);
            }

            @Override
            public void onAdCacheFailed() {
                T.moduleCallBack(moduleContext,false,"缓存失败");
                jsmethod_adCloseSplash(moduleContext);
            }

            @Override
            public void onADLoaded() {
                // Three messages go out in a fixed order: loaded, the ECPM level read from the
                // splashAd field at event time, then caching.
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:"+splashAd.getECPMLevel(),false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onAdCacheSuccess() {
                // Cache success only passes two progress messages and changes no fields or views.
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
                T.moduleCallBack(moduleContext,true,"view添加",false);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdPresent() {
                T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onAdDismissed() {
                // Dismissal closes the same way as a failure, but without a failure message first.
                jsmethod_adCloseSplash(moduleContext);
            }
        });
        // loadAndShow receives the container already placed in the window, so fetching and display
        // both target that view.
        splashAd.loadAndShow(splashView);
    }

    /**
     * 关闭当前开屏广告
     */
    public void jsmethod_adCloseSplash(final UZModuleContext moduleContext) {
        // The close message is passed only when a container existed, so a second call right after
        // the first passes nothing to T.moduleCallBack.
        if (splashView!=null){
            splashView.removeAllViews();
            removeViewFromCurWindow(splashView);
            splashView = null;
            T.moduleCallBack(moduleContext,true,"关闭");
        }
        // splashAd is also the unprefixed splash's field, so this destroys whichever splash was
        // created last by either path.
        if (splashAd!=null){
            splashAd.destroy();
        }
    }

    /**
     * 展示横幅广告
     */
    public void jsmethod_adShowBanner(final UZModuleContext moduleContext) {

        // Showing again under a tag already in T.banners first closes the old banner with
        // isCallBack false, so the earlier call receives no close message for it.
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.banners,tag);
        if (bean!=null){
            adCloseBanner(bean,false,bean.getContext());
        }

        // A fresh bean is created for every call; the old one, if any, has already been removed
        // from the list above.
        bean = new ModuleBean();
        String codeId = moduleContext.optString("codeId","2015351");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",-1);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        // The FrameLayout is the container placed in the window; the AdView is added inside it
        // below with its own layout params.
        FrameLayout view = new FrameLayout(moduleContext.getContext());
        AdView adView = new AdView(moduleContext.getContext(), codeId);

        // The tag is returned with the loading message so the script can tell which banner the
        // following events belong to; a failing put is only printed and the call goes on.
        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }
        T.moduleCallBack(moduleContext,true,"加载中",obj,false);

        // The bean is listed in T.banners before any SDK event can arrive, so a failure or close
        // event can already find it by tag.
        bean.setView(view);
        bean.setBanner(adView);
        bean.setTag(tag);
        bean.setContext(moduleContext);
        T.banners.add(bean);

        // The outer container takes w and h as given; the default -1 matches its parent. The inner
        // AdView gets the same numbers converted from dp, and a negative layout constant as it is.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(w,h);
        containerParams.leftMargin = x;
        containerParams.topMargin = y;
        insertViewToCurWindow(view,containerParams,fixedOn,fixed,needVerScroll);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w<0?w:UZUtility.dipToPix(w),h<0?h:UZUtility.dipToPix(h));
        view.addView(adView, layoutParams);

        // Failure and close both run jsmethod_adCloseBanner with the original context, so the bean
        // is looked up again by that context's tag rather than held directly.
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdSwitch() {}

            @Override
            public void onAdShow(JSONObject jsonObject) {
                T.moduleCallBack(moduleContext,true,"view添加",false);
                T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onAdReady(AdView adView) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:",false);
            }

            @Override
            public void onAdFailed(String msg) {
                // On failure the SDK message is passed with false, then the banner is closed,
                // which also passes the close message to the same context.
                T.moduleCallBack(moduleContext,false,msg);
                jsmethod_adCloseBanner(moduleContext);
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                // A user close has no message of its own here; the only message comes from the
                // close call.
                jsmethod_adCloseBanner(moduleContext);
            }
        });
    }

    /**
     * Shared teardown for ad-prefixed banners: the container leaves the window and the AdView is
     * destroyed only when the bean has a banner, the close message is passed only when isCallBack
     * is true, and the bean is removed from T.banners in every case.
     */
    private void adCloseBanner(ModuleBean bean,boolean isCallBack,UZModuleContext moduleContext){
        if (bean.getBanner()!=null){
            removeViewFromCurWindow(bean.getView());
            bean.getBanner().destroy();
        }
        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"关闭");
        }
        T.banners.remove(bean);
    }

    /**
     * 关闭横幅广告
     */
    public void jsmethod_adCloseBanner(final UZModuleContext moduleContext) {
        // The tag defaults to _default, as in the show method, so a call without arguments closes
        // the default banner; an unknown tag passes 无此tag with false and changes nothing.
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.banners,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        adCloseBanner(bean,true,moduleContext);
    }

    /**
     * 插屏广告
     */
    public void jsmethod_adShowInteraction(final UZModuleContext moduleContext) {
        // Unlike the unprefixed interstitial, every call here builds a new ExpressInterstitialAd,
        // so overlapping calls each get their own ad.
        String codeId = moduleContext.optString("codeId","2403633");
        // Each call replaces the field with a fresh interstitial, and the listener works on its own
        // one, so an earlier call's callbacks never reach the newer ad.
        final ExpressInterstitialAd ad = new ExpressInterstitialAd(moduleContext.getContext(), codeId);
        interstitialAd = ad;
        T.moduleCallBack(moduleContext,true,"加载中",false);
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int code, String msg) {
                // No-ad and failure pass code and message joined by a colon, e.g. code 3 with
                // message x gives "3:x"; neither event destroys the ad or touches the field.
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }

            @Override
            public void onADLoaded() {
                // ECPM is read from the captured ad, not from the field, so the value belongs to
                // this call's interstitial.
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:"+ad.getECPMLevel(),false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADExposed() {
                T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onADExposureFailed() {
                T.moduleCallBack(moduleContext,false,"加载失败");
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onAdClose() {
                T.moduleCallBack(moduleContext,true,"关闭");
                // The field is cleared after destroy, unless a later call has already replaced it.
                ad.destroy();
                if (interstitialAd == ad) {
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // Display waits for the creative to be cached: load() starts the request,
                // onADLoaded passes progress, and only this callback shows the ad on the module's
                // activity.
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
                T.moduleCallBack(moduleContext,true,"view添加",false);
                //显示广告
                ad.show(activity());
            }

            @Override
            public void onAdCacheFailed() {
                T.moduleCallBack(moduleContext,false,"加载失败");
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
        // 加载广告，缓存成功后在onAdCacheSuccess()中展示
        ad.load();
    }

    /**
     * 加载激励视频广告
     */
    public void jsmethod_adLoadRewardVideo(final UZModuleContext moduleContext) {
        // Each load call creates a new RewardVideoAd in rewardVideoAd; the show method reads that
        // field, so load must come first.
        String codeId = moduleContext.optString("codeId","5925490");
        T.moduleCallBack(moduleContext,true,"加载中",false);
        rewardVideoAd = new RewardVideoAd(moduleContext.getContext(), codeId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // The verify flag is appended to the text, e.g. a verified reward gives 奖励:true.
                T.moduleCallBack(moduleContext,true,"奖励:"+rewardVerify,false);
            }

            @Override
            public void onAdSkip(float playScale) {
                T.moduleCallBack(moduleContext,true,"跳过",false);
            }

            @Override
            public void onAdClose(float playScale) {
                T.moduleCallBack(moduleContext,true,"关闭");
                // Clearing the field on close means a second show without a new load gets 请先加载广告
                // instead of replaying the finished ad.
                rewardVideoAd = null;
            }

            @Override
            public void onAdFailed(String reason) {
                T.moduleCallBack(moduleContext,false,reason);
            }

            @Override
            public void playCompletion() {
                T.moduleCallBack(moduleContext,true,"播放完",false);
            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
            }

            @Override
            public void onAdLoaded() {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                // ECPM is read from the field at the moment the load event arrives.
                T.moduleCallBack(moduleContext,true,"ECPM:"+rewardVideoAd.getECPMLevel(),false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext,false,"缓存失败");
            }
        });

        // userId and extraData default to empty strings and are set on the ad before load() is
        // called.
        rewardVideoAd.setUserId(moduleContext.optString("userId",""));
        rewardVideoAd.setExtraInfo(moduleContext.optString("extraData",""));

        // showDialogOnSkip defaults to true when the script omits it.
        rewardVideoAd.setShowDialogOnSkip(moduleContext.optBoolean("showDialogOnSkip",true));

        rewardVideoAd.load();
    }

    /**
     * 展示激励视频广告
     */
    public void jsmethod_adShowRewardVideo(final UZModuleContext moduleContext) {
        // Two guards run in order, each with its own false message: no ad object at all, then an
        // ad whose isReady is false; only a ready ad reaches show(), and no message is passed for
        // the show itself.
        if (rewardVideoAd==null){
            T.moduleCallBack(moduleContext,false,"请先加载广告");
            return;
        }
        if (!rewardVideoAd.isReady()){
            T.moduleCallBack(moduleContext,false,"广告过期");
            return;
        }
        rewardVideoAd.show();
    }

    /**
     * 加载全屏视频广告
     */
    public void jsmethod_adLoadFullScreenVideo(final UZModuleContext moduleContext) {
        // Same flow as the rewarded load: a new object per call in fullScreenVideoAd, each SDK
        // event passed to T.moduleCallBack, and the field cleared on close.
        String codeId = moduleContext.optString("codeId","7339862");
        T.moduleCallBack(moduleContext,true,"加载中",false);
        fullScreenVideoAd = new FullScreenVideoAd(moduleContext.getContext(), codeId,
                new FullScreenVideoAd.FullScreenVideoAdListener() {

                    @Override
                    public void onAdShow() {
                        //展示广告的时候回调
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onAdClick() {
                        //视频广告点击的时候回调
                        T.moduleCallBack(moduleContext,true,"点击",false);
                    }

                    @Override
                    public void onAdSkip(float playScale) {
                        //跳过视频广告的时候回调
                        T.moduleCallBack(moduleContext,true,"跳过",false);
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        //关闭视频广告的时候回调
                        T.moduleCallBack(moduleContext,true,"关闭");
                        // After close, jsmethod_adShowFullScreenVideo finds the field null and
                        // asks for a new load.
                        fullScreenVideoAd = null;
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        //广告加载失败的时候回调
                        T.moduleCallBack(moduleContext,false,reason);
                    }

                    @Override
                    public void playCompletion() {
                        //广告播放完毕的时候回调
                        T.moduleCallBack(moduleContext,true,"播放完",false);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        //视频缓存成功的时候回调
                        T.moduleCallBack(moduleContext,true,"缓存成功",false);
                    }

                    @Override
                    public void onAdLoaded() {
                        //广告加载成功的时候回调
                        T.moduleCallBack(moduleContext,true,"加载成功",false);
                        // ECPM is read from the field when the load event arrives.
                        T.moduleCallBack(moduleContext,true,"ECPM:"+fullScreenVideoAd.getECPMLevel(),false);
                        T.moduleCallBack(moduleContext,true,"缓存中",false);
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        //视频缓存失败的时候回调
                        T.moduleCallBack(moduleContext,false,"缓存失败");
                    }
                });
            fullScreenVideoAd.load();
    }

    /**
     * 展示全屏视频广告
     */
    public void jsmethod_adShowFullScreenVideo(final UZModuleContext moduleContext) {
        // Same two guards as the rewarded show: missing ad first, then an ad that is no longer
        // ready.
        if (fullScreenVideoAd==null){
            T.moduleCallBack(moduleContext,false,"请先加载广告");
            return;
        }
        if (!fullScreenVideoAd.isReady()){
            T.moduleCallBack(moduleContext,false,"广告过期");
            return;
        }
        fullScreenVideoAd.show();
    }

    /**
     * 自渲染信息流广告
     */
    public void jsmethod_adShowFeed(final UZModuleContext moduleContext) {

        // The tag is final so the load listener below can capture it; an existing feed under the
        // same tag is closed silently before the new one is built.
        final String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.feedAds,tag);
        if (bean!=null){
            adCloseFeed(bean,false,bean.getContext());
        }

        bean = new ModuleBean();
        String codeId = moduleContext.optString("codeId","2058628");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);

        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        // Width defaults to -1 and height to 300, and only an explicit 0 switches the request to
        // the display size. The layout built after loading turns width 0 into MATCH_PARENT and
        // height 0 into 300, so h = 0 asks the SDK for the full display height but lays the view
        // out 300 tall.
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",300);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        // Each feed gets its own adapter and inflated layout holding a RecyclerView with a linear
        // layout manager; the ad is handed to the adapter once the SDK answers.
        CustomAdapterN mAdapter = new CustomAdapterN();
        RelativeLayout layout = (RelativeLayout) View.inflate( moduleContext.getContext(), R.layout.mo_activity_recyclerview, null );
        final RecyclerView mRecyclerView = layout.findViewById(R.id.mo_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( moduleContext.getContext() ) );
        mRecyclerView.setAdapter(mAdapter);

        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The bean stores the inflated layout rather than an SDK object, and is listed before
        // loading so a failure can close it by tag.
        bean.setTag(tag);
        bean.setContext(moduleContext);
        bean.setView(layout);
        T.feedAds.add(bean);

        // A new BaiduNativeManager is made per call with the resolved codeId.
        BaiduNativeManager baiduNativeAD = new BaiduNativeManager(moduleContext.getContext(), codeId);
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();

        // An adsType of 0, the default, leaves the request's ad type unset; any other value is
        // passed to setAdsType.
        int type = moduleContext.optInt("adsType",0);
        if (type!=0){
            requestParameters.setAdsType(type);
        }
        T.moduleCallBack(moduleContext,true,"加载中",obj,false);
        baiduNativeAD.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as failure: a false message, then
                // jsmethod_adCloseFeed with this context, which finds the bean by tag and passes
                // its own close message.
                if (list==null || list.isEmpty()){
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    jsmethod_adCloseFeed(moduleContext);
                    return;
                }
                // Only the first response is used; any further responses in the list are ignored.
                NativeResponse nativeResponse = list.get(0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w ==0?RelativeLayout.LayoutParams.MATCH_PARENT: w,h ==0?300: h);
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                // The layout enters the window only once an ad is available, so a failed request
                // never places an empty container.
                insertViewToCurWindow(layout,layoutParams,fixedOn,fixed,needVerScroll);
                mAdapter.addADViewToPosition(nativeResponse,moduleContext,tag,ZyBaiduAd.this);
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:"+nativeResponse.getECPMLevel(),false);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                jsmethod_adCloseFeed(moduleContext);
            }

            @Override
            public void onNoAd(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                jsmethod_adCloseFeed(moduleContext);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    /**
     * The try around the two view calls means an exception there still lets the close message and
     * the list removal run; the layout is emptied before it leaves the window.
     */
    private void adCloseFeed(ModuleBean bean,boolean isCallBack,UZModuleContext moduleContext) {
        try {
            bean.getView().removeAllViews();
            removeViewFromCurWindow(bean.getView());
        }catch (Exception e){

        }
        // The close message goes to the context passed in, which callers take from the bean, i.e.
        // the show call.
        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"关闭");
        }
        T.feedAds.remove(bean);
    }

    /**
     * 关闭自渲染信息流广告
     */
    public void jsmethod_adCloseFeed(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        // With tag all, each container leaves the window and each bean's own context gets 关闭, then
        // the list is emptied; this call itself gets no message.
        if (tag.equals("all")){
            for (ModuleBean bean : T.feedAds){
                removeViewFromCurWindow(bean.getView());
                T.moduleCallBack(bean.getContext(),true,"关闭");
            }
            T.feedAds.clear();
            return;
        }
        // Otherwise the single bean for the tag is closed; an unknown tag passes 无此tag with false.
        ModuleBean bean = T.getItemForKey(T.feedAds,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        // The close message goes to the context stored in the bean, the show call, not to this
        // close call.
        adCloseFeed(bean,true,bean.getContext());
    }

    /**
     * 修改自渲染广告位置
     */
    public void jsmethod_adSetAttr(final UZModuleContext moduleContext) {
        // Only banner, feed and feed2 are accepted; any other type passes an error message with
        // false and returns.
        String type = moduleContext.optString("type","");
        if (!(type.equals("banner") || type.equals("feed") || type.equals("feed2"))){
            T.moduleCallBack(moduleContext, false, "type只能为banner、feed、feed2");
            return;
        }
        String tag = moduleContext.optString("tag","_default");
        // banner selects T.banners, feed selects T.feedAds, and the remaining accepted value feed2
        // selects T.feed2Ads.
        List<ModuleBean> moduleBeans = type.equals("banner")?T.banners:(type.equals("feed")?T.feedAds:T.feed2Ads);
        ModuleBean bean = T.getItemForKey(moduleBeans,tag);
        if (bean!=null){
            // Rect sizes default to -1, and 0 is also turned into MATCH_PARENT below, so omitted
            // and zero sizes both fill the parent; other values go into the layout params
            // unconverted.
            JSONObject jsonObject = moduleContext.optJSONObject("rect");
            jsonObject = T.ConversionJSON(jsonObject);

            int x = jsonObject.optInt("x",0);
            int y = jsonObject.optInt("y",0);
            int w  = jsonObject.optInt("w",-1);
            int h = jsonObject.optInt("h",-1);

            // fixedOn, fixed and needVerScroll fall back to the values from the bean's original
            // show call, so moving a view keeps its attachment unless the script overrides it.
            String fixedOn = moduleContext.optString("fixedOn",bean.getContext().optString("fixedOn"));
            boolean fixed = moduleContext.optBoolean("fixed",bean.getContext().optBoolean("fixed",true));
            boolean needVerScroll = moduleContext.optBoolean("needVerScroll",bean.getContext().optBoolean("needVerScroll",true));

            // The view is removed and inserted again with the new params rather than having its
            // params changed in place.
            removeViewFromCurWindow(bean.getView());
            w = w==0?RelativeLayout.LayoutParams.MATCH_PARENT:w;
            h = h==0?RelativeLayout.LayoutParams.MATCH_PARENT:h;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            insertViewToCurWindow(bean.getView(),layoutParams,fixedOn,fixed,needVerScroll);
        }
        // interrupt() is called whether or not a bean was found, so an unknown tag passes nothing
        // to T.moduleCallBack.
        moduleContext.interrupt();
    }

    /**
     * 视频贴片广告
     */
    public void jsmethod_adShowVideoPatch(final UZModuleContext moduleContext) {
        // An existing patch container is emptied and removed before the field is replaced with a
        // new one.
        if (videoPatchView!=null){
            videoPatchView.removeAllViews();
            removeViewFromCurWindow(videoPatchView);
        }
        String codeId = moduleContext.optString("codeId","2058634");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        // Sizes default to 0, which means MATCH_PARENT for the layout and the display's pixel size
        // for the request below.
        int w  = jsonObject.optInt("w",0);
        int h = jsonObject.optInt("h",0);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        videoPatchView = new RelativeLayout(moduleContext.getContext());

        // The same layout params are set on the container and passed to insertViewToCurWindow.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w == 0?RelativeLayout.LayoutParams.MATCH_PARENT:w,h == 0?RelativeLayout.LayoutParams.MATCH_PARENT:h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        videoPatchView.setLayoutParams(layoutParams);
        insertViewToCurWindow(videoPatchView,layoutParams,fixedOn,fixed,needVerScroll);

        T.moduleCallBack(moduleContext,true,"加载中",false);
        // PatchVideoNative receives the container directly; a load failure or a play error closes
        // through jsmethod_adCloseVideoPatch with this context.
        videoPatchAd = new PatchVideoNative(moduleContext.getContext(), codeId, videoPatchView, new PatchVideoNative.IPatchVideoNativeListener() {
            @Override
            public void onAdLoad(String s) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:",false);
            }

            @Override
            public void onAdFailed(int errorCode, String msg) {
                T.moduleCallBack(moduleContext,false,errorCode+":"+msg);
                jsmethod_adCloseVideoPatch(moduleContext);
            }

            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void playError() {
                T.moduleCallBack(moduleContext,false,"加载失败");
                jsmethod_adCloseVideoPatch(moduleContext);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void playCompletion() {
            }
        });
        // Request size follows the splash rule: 0 gives the display's pixels, any other value goes
        // through dipToPix.
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();
         // Mute is set before requestAd, from muted, default false.
         videoPatchAd.setVideoMute(moduleContext.optBoolean("muted",false));
        videoPatchAd.requestAd(requestParameters);
    }

    /**
     * 关闭视频贴片广告
     */
    public void jsmethod_adCloseVideoPatch(final UZModuleContext moduleContext) {
        // Cleanup and the close message happen only while a container exists; videoPatchAd is
        // dropped without any SDK call, and that field is shared with the unprefixed patch.
        if (videoPatchView!=null){
            videoPatchView.removeAllViews();
            removeViewFromCurWindow(videoPatchView);
            videoPatchView = null;
            if (videoPatchAd !=null){
                videoPatchAd = null;
            }
            T.moduleCallBack(moduleContext,true,"关闭");
        }

    }

    /**
     * 自渲染信息流广告2
     */
    public void jsmethod_adShowFeed2(final UZModuleContext moduleContext) {
        // Same flow as jsmethod_adShowFeed, but loading through loadExpressAd, handing an
        // ExpressResponse to addExpressADViewToPosition, and keeping beans in T.feed2Ads.
        final String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.feed2Ads,tag);
        if (bean!=null){
            adCloseFeed2(bean,false,bean.getContext());
        }

        bean = new ModuleBean();
        String codeId = moduleContext.optString("codeId","8035132");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        // Width defaults to -1 and height to 300; only an explicit 0 switches the request to the
        // display size.
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",300);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        // A new adapter and inflated RecyclerView layout per call, as in the first feed.
        CustomAdapterN mAdapter = new CustomAdapterN();
        RelativeLayout layout = (RelativeLayout) View.inflate( moduleContext.getContext(), R.layout.mo_activity_recyclerview, null );
        final RecyclerView mRecyclerView = layout.findViewById(R.id.mo_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( moduleContext.getContext() ) );
        mRecyclerView.setAdapter(mAdapter);

        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }

        bean.setTag(tag);
        bean.setContext(moduleContext);
        bean.setView(layout);
        T.feed2Ads.add(bean);
        // The bean is already in T.feed2Ads when loading starts, so the failure callbacks can
        // close it by tag.
        BaiduNativeManager baiduNativeAD = new BaiduNativeManager(moduleContext.getContext(), codeId);

        T.moduleCallBack(moduleContext,true,"加载中",obj,false);
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();

        int type = moduleContext.optInt("adsType",0);
        if (type!=0){
            requestParameters.setAdsType(type);
        }

        // Only the first ExpressResponse is used, and the layout enters the window only after one
        // arrives.
        baiduNativeAD.loadExpressAd(requestParameters,new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // A null or empty list passes a failure message and then closes through
                // jsmethod_adCloseFeed2, which passes its own close message.
                if (list==null || list.isEmpty()){
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    jsmethod_adCloseFeed2(moduleContext);
                    return;
                }
                ExpressResponse expressResponse = list.get(0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w ==0?RelativeLayout.LayoutParams.MATCH_PARENT: w,h ==0?300: h);
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                insertViewToCurWindow(layout,layoutParams,fixedOn,fixed,needVerScroll);
                mAdapter.addExpressADViewToPosition(expressResponse,moduleContext,tag,ZyBaiduAd.this);
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:"+expressResponse.getECPMLevel(),false);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                jsmethod_adCloseFeed2(moduleContext);
            }

            @Override
            public void onNoAd(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                jsmethod_adCloseFeed2(moduleContext);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    /**
     * Unlike adCloseFeed, the layout's children are not removed first; only the layout leaves the
     * window, inside a try so the message and list removal still run.
     */
    private void adCloseFeed2(ModuleBean bean,boolean isCallBack,UZModuleContext moduleContext) {
        try {
            removeViewFromCurWindow(bean.getView());
        }catch (Exception e){
        }
        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"关闭");
        }
        T.feed2Ads.remove(bean);
    }

    /**
     * 关闭自渲染信息流广告2
     */
    public void jsmethod_adCloseFeed2(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        // With tag all, each feed2 container leaves the window and each bean's own context gets
        // 关闭; this call itself receives no message.
        if (tag.equals("all")){
            for (ModuleBean bean : T.feed2Ads){
                removeViewFromCurWindow(bean.getView());
                T.moduleCallBack(bean.getContext(),true,"关闭");
            }
            T.feed2Ads.clear();
            return;
        }
        ModuleBean bean = T.getItemForKey(T.feed2Ads,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        adCloseFeed2(bean,true,bean.getContext());
    }


    /**
     * 验证插件
     */
    private boolean adAuthorize(UZModuleContext moduleContext) {
        return true;
    }

    public void jsmethod_adOpenTools(UZModuleContext moduleContext) {
    }

    /**
     * 获取sdk版本号
     */
    public void jsmethod_getVersions(final UZModuleContext moduleContext) {
        // Identical to jsmethod_adGetVersions.
        T.moduleCallBack(moduleContext,true, AdSettings.getSDKVersion());
    }

    /**
     * 向用户申请权限
     */
    public void jsmethod_requestPermission(UZModuleContext mContext) {
        // Same four flags as jsmethod_adRequestPermission, but an omitted key here turns that
        // permission off.
        MobadsPermissionSettings.setPermissionReadDeviceID(mContext.optBoolean("readDeviceID",false));
        MobadsPermissionSettings.setPermissionLocation(mContext.optBoolean("location",false));
        MobadsPermissionSettings.setPermissionStorage(mContext.optBoolean("storage",false));
        MobadsPermissionSettings.setPermissionAppList(mContext.optBoolean("appList",false));
        mContext.interrupt();
    }

    public void jsmethod_requestPermissionIfNecessary(UZModuleContext mContext) {
        // Turns all four permissions on regardless of any script arguments, then calls
        // interrupt().
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        mContext.interrupt();
    }

    public void jsmethod_openTools(UZModuleContext moduleContext) {
    }

    /**
     * 初始化
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        // Like adInit, this goes on only when adAuthorize returns true.
        if (!adAuthorize(moduleContext)){
            return;
        }

        // This init creates the nativeExpress and expressFeed lists instead of the feed lists,
        // keyed on nativeExpressADs; banners are shared with adInit.
        if (T.nativeExpressADs==null){
            T.banners = T.banners==null?new ArrayList<>():T.banners;
            T.nativeExpressADs = new ArrayList<>();
            T.expressFeedAds = new ArrayList<>();
        }

        // Unlike adInit, the appId is not stored in T.appId, HTTPS is read from useHttps rather
        // than https, and WXAppId defaults to an empty string.
        new BDAdConfig.Builder()
                .setAppName(moduleContext.optString("appName","网盟demo"))
                .setAppsid(moduleContext.optString("appId","YOUR_APP_ID"))
                .setHttps(moduleContext.optBoolean("useHttps",false))
                .setWXAppid(moduleContext.optString("WXAppId",""))
                .setDebug(moduleContext.optBoolean("debug",false))
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        T.moduleCallBack(moduleContext,true, "初始化完成");
                    }

                    @Override
                    public void fail() {
                        T.moduleCallBack(moduleContext,false, "初始化失败");
                    }
                })
                .build(moduleContext.getContext())
                .init();
    }

    /**
     * 展示开屏广告
     */
    public void jsmethod_showSplashAd(final UZModuleContext moduleContext) {
        // Unlike adShowSplash, an earlier container is removed and its splash destroyed and
        // cleared before the new one is built.
        if (mSplashContainer!=null){
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            if (splashAd!=null){
                splashAd.destroy();
                splashAd = null;
            }
        }
        // This set reads the code id from setCodeId rather than codeId.
        String codeId = moduleContext.optString("setCodeId","2058622");
        // The request size comes from the top-level w and h, default 1080 by 1920, and goes to the
        // SDK unconverted; the rect's w and h only size the container.
        int requestWidth = moduleContext.optInt("w",1080);
        int requestHeight = moduleContext.optInt("h",1920);

        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);

        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        // Rect sizes default to -1, i.e. MATCH_PARENT, and 0 is mapped to MATCH_PARENT as well.
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",-1);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        // The container is made before the request parameters and placed in the window before the
        // SDK object is created.
        mSplashContainer = new FrameLayout(moduleContext.getContext());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(requestWidth)
                .setHeight(requestHeight)
                .build();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w == 0?RelativeLayout.LayoutParams.MATCH_PARENT:w,h == 0?RelativeLayout.LayoutParams.MATCH_PARENT:h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        insertViewToCurWindow(mSplashContainer,layoutParams,fixedOn,fixed,needVerScroll);

        T.moduleCallBack(moduleContext,true,"开屏广告加载中",false);

        splashAd = new SplashAd(moduleContext.getContext(), codeId, requestParameters, new SplashInteractionListener() {

            @Override
            public void onADLoaded() {

                // A loaded ad also switches the activity window to fullscreen; failure, dismissal
                // and landing-page close all go through jsmethod_closeSplashAd, which clears the
                // flag again.
                T.moduleCallBack(moduleContext,true,"view已添加",false);

                // 设置全屏
                activity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onAdFailed(String msg) {
                // The failure message here keeps the trailing false argument, unlike the
                // ad-prefixed splash, before the splash is closed.
                T.moduleCallBack(moduleContext,false,msg,false);
                jsmethod_closeSplashAd(moduleContext);
            }

            @Override
            public void onAdPresent() {
                T.moduleCallBack(moduleContext,true,"开屏广告展示",false);
            }

            @Override
            public void onAdDismissed() {
                T.moduleCallBack(moduleContext,true,"开屏广告关闭",false);
                jsmethod_closeSplashAd(moduleContext);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true,"开屏广告点击",false);
            }

            @Override
            public void onAdCacheSuccess() {
                T.moduleCallBack(moduleContext,true,"开屏缓存成功",false);
            }

            @Override
            public void onAdCacheFailed() {
                // A cache failure only passes its message; the container stays until another event
                // or call closes it.
                T.moduleCallBack(moduleContext,false,"开屏缓存失败",false);
            }

            @Override
            public void onLpClosed() {
                T.moduleCallBack(moduleContext,true,"开屏广告跳过",false);
                jsmethod_closeSplashAd(moduleContext);
            }
        });

        // loadAndShow targets the container already placed in the window.
        splashAd.loadAndShow(mSplashContainer);
    }

    /**
     * 关闭开屏广告
     */
    public void jsmethod_closeSplashAd(final UZModuleContext moduleContext) {
        // All cleanup, including clearing FLAG_FULLSCREEN and the closing message, runs only when
        // a container exists, so a second call right after does nothing.
        if (mSplashContainer!=null){
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            if (splashAd!=null){
                splashAd.destroy();
                splashAd = null;
            }

            // 关闭全屏
            activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // This closing message is the only splash message without the trailing false argument.
            T.moduleCallBack(moduleContext,true,"splashAd已关闭");
        }

    }

    /**
     * 展示Banner广告
     */
    public void jsmethod_showBannerAd(final UZModuleContext moduleContext) {

        // An existing banner under the same tag is closed silently, with isCallBack false, before
        // the new one is built.
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.banners,tag);
        if (bean!=null){
            closeBanner(bean,false,bean.getContext());
        }

        bean = new ModuleBean();
        // The code id comes from setCodeId, falling back to a fixed default id.
        String codeId = moduleContext.optString("setCodeId","2015351");

        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",-1);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        FrameLayout adContainer = new FrameLayout(moduleContext.getContext());
        // bg is parsed as a CSS color string, default fully transparent, and painted as the
        // container's background behind the AdView.
        adContainer.setBackgroundColor(UZUtility.parseCssColor(moduleContext.optString("bg","#00000000")));
        AdView adView = new AdView(moduleContext.getContext(), codeId);

        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }
        T.moduleCallBack(moduleContext,true,"banner加载中",obj,false);

        bean.setView(adContainer);
        bean.setBanner(adView);
        bean.setTag(tag);
        bean.setContext(moduleContext);
        T.banners.add(bean);

        // With the default -1 sizes the outer container matches its parent. The inner AdView gets
        // dipToPix of the same values, and a negative layout constant as it is.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(w,h);
        containerParams.leftMargin = x;
        containerParams.topMargin = y;
        insertViewToCurWindow(adContainer,containerParams,fixedOn,fixed,needVerScroll);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w<0?w:UZUtility.dipToPix(w),h<0?h:UZUtility.dipToPix(h));
        adContainer.addView(adView, layoutParams);

        adView.setListener(new AdViewListener() {

            @Override
            public void onAdSwitch() {}

            @Override
            public void onAdShow(JSONObject jsonObject) {
                T.moduleCallBack(moduleContext,true,"banner展示",false);
            }

            @Override
            public void onAdReady(AdView adView) {

            }

            @Override
            public void onAdFailed(String msg) {
                // Failure passes the message with the trailing false, then jsmethod_closeBannerAd
                // with this context passes bannerAd已关闭.
                T.moduleCallBack(moduleContext,false,msg,false);
                jsmethod_closeBannerAd(moduleContext);
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                T.moduleCallBack(moduleContext,true,"banner点击",false);
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                // A user close passes bannerClose first, then jsmethod_closeBannerAd passes its
                // own closed message to the same context.
                T.moduleCallBack(moduleContext,true,"bannerClose",false);
                jsmethod_closeBannerAd(moduleContext);
            }
        });
    }

    /**
     * Unlike adCloseBanner, the container leaves the window even when the bean has no AdView;
     * destroy needs a banner, the message needs isCallBack, and the bean is always removed from
     * T.banners.
     */
    private void closeBanner(ModuleBean bean, boolean isCallBack, UZModuleContext moduleContext) {
        removeViewFromCurWindow(bean.getView());
        if (bean.getBanner()!=null){
            bean.getBanner().destroy();
        }

        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"bannerAd已关闭");
        }
        T.banners.remove(bean);
    }

    /**
     * 关闭Banner广告
     */
    public void jsmethod_closeBannerAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.banners,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        closeBanner(bean,true,moduleContext);
    }

    /**
     * 展示插屏广告
     */
    public void jsmethod_showInteractionAd(final UZModuleContext moduleContext) {
        // The code id comes from setCodeId, falling back to a fixed default id.
        String codeId = moduleContext.optString("setCodeId","2403633");
        T.moduleCallBack(moduleContext,true,"插屏广告加载中",false);
        // The interstitial is built only while the field is null; a call while one exists skips
        // construction and calls load() again on it, and its listener keeps the context of the
        // call that created it.
        if (interstitialAd == null) {
            interstitialAd = new ExpressInterstitialAd(moduleContext.getContext(), codeId);
            interstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onNoAd(int code, String msg) {
                    // Each ending event (no ad, failure, exposure failure, cache failure and
                    // close) destroys the ad, clears the field and passes 插屏广告消失, so the next call
                    // builds a fresh interstitial.
                    T.moduleCallBack(moduleContext,false,msg,false);
                    interstitialAd.destroy();
                    interstitialAd = null;
                    T.moduleCallBack(moduleContext,true,"插屏广告消失");
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    T.moduleCallBack(moduleContext,false,msg,false);
                    interstitialAd.destroy();
                    interstitialAd = null;
                    T.moduleCallBack(moduleContext,true,"插屏广告消失");
                }

                @Override
                public void onADLoaded() {
                    T.moduleCallBack(moduleContext,true,"插屏广告加载成功",false);
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onADExposed() {
                    T.moduleCallBack(moduleContext,true,"插屏广告展示",false);
                }

                @Override
                public void onADExposureFailed() {
                    T.moduleCallBack(moduleContext,false, "广告曝光失败",false);
                    interstitialAd.destroy();
                    interstitialAd = null;
                    T.moduleCallBack(moduleContext, true, "插屏广告消失");
                }

                @Override
                public void onAdClick() {
                    T.moduleCallBack(moduleContext,true, "插屏广告点击",false);
                }

                @Override
                public void onAdClose() {
                    interstitialAd.destroy();
                    interstitialAd = null;
                    T.moduleCallBack(moduleContext, true, "插屏广告消失");
                }

                @Override
                public void onAdCacheSuccess() {
                    // The ad is shown only once its creative is cached, on the module's activity,
                    // read from the field.
                    T.moduleCallBack(moduleContext,true,"view已添加",false);
                    //显示广告
                    interstitialAd.show(activity());
                }

                @Override
                public void onAdCacheFailed() {
                    T.moduleCallBack(moduleContext,false, "广告素材缓存失败",false);
                    interstitialAd.destroy();
                    interstitialAd = null;
                    T.moduleCallBack(moduleContext, true, "插屏广告消失");
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
        }
        interstitialAd.load();
    }

    /**
     * 加载激励视频广告
     */
    public void jsmethod_loadRewardVideoAd(final UZModuleContext moduleContext) {
        // The code id comes from setCodeId, falling back to a fixed default id.
        String codeId = moduleContext.optString("setCodeId","5925490");

        T.moduleCallBack(moduleContext,true,"激励视频加载中",false);

        // The fourth constructor argument is useSurfaceView, default true here and false for the
        // full-screen video.
        mRewardVideoAd = new RewardVideoAd(moduleContext.getContext(),
                codeId,
                new RewardVideoAd.RewardVideoAdListener() {

                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"激励视频展示",false);
                        // This set passes ECPM at show time rather than at load time.
                        T.moduleCallBack(moduleContext,true,"ECPM:"+mRewardVideoAd.getECPMLevel(),false);
                    }

                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(moduleContext,true,"激励视频点击",false);
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        T.moduleCallBack(moduleContext,true,"激励视频关闭");
                        mRewardVideoAd = null;
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        T.moduleCallBack(moduleContext,false,reason);
                        // Failure and download failure also clear the field, so a later show
                        // passes 请先加载广告 rather than 广告已过期.
                        mRewardVideoAd = null;
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        T.moduleCallBack(moduleContext,true,"激励视频缓存完成",false);
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        T.moduleCallBack(moduleContext,false,"加载失败");
                        mRewardVideoAd = null;
                    }

                    @Override
                    public void playCompletion() {
                        T.moduleCallBack(moduleContext,true,"激励视频播放完",false);
                    }

                    @Override
                    public void onAdSkip(float playScale) {
                        T.moduleCallBack(moduleContext,true,"激励视频跳过",false);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        T.moduleCallBack(moduleContext,true,"激励视频奖励到位么:"+rewardVerify,false);
                    }

                    @Override
                    public void onAdLoaded() {
                        T.moduleCallBack(moduleContext,true,"激励视频加载完成，缓存中",false);
                    }
                }, moduleContext.optBoolean("useSurfaceView",true));

        // This set reads setUserID, setMediaExtra and setShowDialogOnSkip instead of the
        // ad-prefixed keys.
        mRewardVideoAd.setUserId(moduleContext.optString("setUserID",""));
        mRewardVideoAd.setExtraInfo(moduleContext.optString("setMediaExtra",""));

        mRewardVideoAd.setShowDialogOnSkip(moduleContext.optBoolean("setShowDialogOnSkip",true));

        mRewardVideoAd.load();
    }

    /**
     * 展示激励视频
     */
    public void jsmethod_showRewardVideoAd(final UZModuleContext moduleContext) {
        // isReady combines both guards; the else branch picks its message by whether an object
        // exists, e.g. a loaded ad that is no longer ready gets 广告已过期.
        boolean isReady = mRewardVideoAd != null && mRewardVideoAd.isReady();
        if (isReady) {
            // 展示激励视频广告
            mRewardVideoAd.show();
            // The show message is passed right after show() returns, before any SDK event for the
            // display.
            T.moduleCallBack(moduleContext,true,"展示广告");
        } else {
            T.moduleCallBack(moduleContext, false, mRewardVideoAd!=null?"广告已过期":"请先加载广告");
        }
    }

    /**
     * 加载全屏视频广告
     */
    public void jsmethod_loadFullScreenVideoAd(final UZModuleContext moduleContext) {
        // The code id comes from setCodeId, falling back to a fixed default id.
        String codeId = moduleContext.optString("setCodeId","7339862");
        T.moduleCallBack(moduleContext,true,"全屏视频加载中",false);
        // A new full-screen ad replaces the field on every call; useSurfaceView defaults to false
        // here.
        mFullScreenVideoAd = new FullScreenVideoAd(moduleContext.getContext(), codeId,
                new FullScreenVideoAd.FullScreenVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"全屏视频展示",false);
                        // ECPM is read from the field when the ad is shown.
                        T.moduleCallBack(moduleContext,true,"ECPM:"+mFullScreenVideoAd.getECPMLevel(),false);
                    }

                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(moduleContext,true,"全屏视频点击",false);
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        T.moduleCallBack(moduleContext,true,"全屏视频关闭");
                        mFullScreenVideoAd = null;
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        T.moduleCallBack(moduleContext,false,reason);
                        // Clearing the field on failure makes a later show ask for a new load.
                        mFullScreenVideoAd = null;
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        T.moduleCallBack(moduleContext,true,"全屏视频缓存完成",false);
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        T.moduleCallBack(moduleContext,false,"加载失败");
                        mFullScreenVideoAd = null;
                    }

                    @Override
                    public void playCompletion() {
                        T.moduleCallBack(moduleContext,true,"全屏视频播放完",false);
                    }

                    @Override
                    public void onAdSkip(float playScale) {
                        T.moduleCallBack(moduleContext,true,"全屏视频跳过",false);
                    }

                    @Override
                    public void onAdLoaded() {
                        T.moduleCallBack(moduleContext,true,"全屏视频加载完成，缓存中",false);
                    }
                }, moduleContext.optBoolean("useSurfaceView",false));

        mFullScreenVideoAd.load();


    }

    /**
     * 展示全屏视频
     */
    public void jsmethod_showFullScreenVideoAd(final UZModuleContext moduleContext) {
        // Same single readiness check and message choice as jsmethod_showRewardVideoAd.
        boolean isReady = mFullScreenVideoAd != null && mFullScreenVideoAd.isReady();
        if (isReady) {
            // 展示全屏视频广告
            mFullScreenVideoAd.show();
            T.moduleCallBack(moduleContext, true, "展示广告");
        } else {
            T.moduleCallBack(moduleContext, false, mFullScreenVideoAd != null ? "广告已过期" : "请先加载广告");
        }
    }

    /**
     * 展示信息流广告
     */
    public void jsmethod_showNativeExpressAd(final UZModuleContext moduleContext) {
        // An existing native express bean under this tag is closed silently before the new one is
        // created.
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.nativeExpressADs,tag);
        if (bean!=null){
            closenativeExpressAD(bean,false,bean.getContext());
        }
        bean = new ModuleBean();
        String codeId = moduleContext.optString("setCodeId","6481012");

        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",-1);
        // Width defaults to -1 and height to 300, as in the ad-prefixed feed.
        int h = jsonObject.optInt("h",300);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        // This set uses CustomAdapter rather than CustomAdapterN.
        CustomAdapter mAdapter = new CustomAdapter();
        RelativeLayout layout = (RelativeLayout) View.inflate( moduleContext.getContext(), R.layout.mo_activity_recyclerview, null );
        final RecyclerView mRecyclerView = layout.findViewById(R.id.mo_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( moduleContext.getContext() ) );
        mRecyclerView.setAdapter(mAdapter);

        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }

        // isCacheVideo (default true) and timeoutMillis (default 30000) go to the manager's
        // constructor.
        BaiduNativeManager baiduNativeAD = new BaiduNativeManager(moduleContext.getContext(),
                codeId,
                moduleContext.optBoolean("isCacheVideo",true),
                moduleContext.optInt("timeoutMillis",30000));

        // cacheVideoOnlyWifi defaults to true when the script omits it.
        baiduNativeAD.setCacheVideoOnlyWifi(moduleContext.optBoolean("cacheVideoOnlyWifi",true));
        T.moduleCallBack(moduleContext,true,"信息流广告加载中",obj,false);
        // The listener captures this bean so an empty result or a failure removes the bean from
        // this call, even if the tag was reused since.
        final ModuleBean expressBean = bean;
        bean.setTag(tag);
        bean.setContext(moduleContext);
        bean.setView(layout);
        T.nativeExpressADs.add(bean);
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();

        // An adsType of 0 leaves the request's ad type unset.
        int type = moduleContext.optInt("adsType",0);
        if (type!=0){
            requestParameters.setAdsType(type);
        }

        baiduNativeAD.loadFeedAd(requestParameters,new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty or null list passes 加载失败 and then closes this call's bean with
                // isCallBack true, so the script gets both the failure and 信息流已关闭.
                if (list==null || list.isEmpty()){
                    T.moduleCallBack(moduleContext,false,"加载失败",false);
                    closenativeExpressAD(expressBean,true,expressBean.getContext());
                    return;
                }
                NativeResponse nativeResponse = list.get(0);
                // Layout width 0 becomes MATCH_PARENT and height 0 becomes 300, while any other
                // value, including the default -1 width, is used as given.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w ==0?RelativeLayout.LayoutParams.MATCH_PARENT: w,h ==0?300: h);
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                insertViewToCurWindow(layout,layoutParams,fixedOn,fixed,needVerScroll);
                // Unlike the ad-prefixed feed, no loaded or ECPM message follows once the view is
                // added.
                mAdapter.addADViewToPosition(nativeResponse,moduleContext,tag,ZyBaiduAd.this);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                closenativeExpressAD(expressBean,true,expressBean.getContext());
            }

            @Override
            public void onNoAd(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                closenativeExpressAD(expressBean,true,expressBean.getContext());
            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext,true,"信息流视频加载成功",false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext,true,"信息流视频加载失败",false);
            }

            @Override
            public void onLpClosed() {
                T.moduleCallBack(moduleContext,true, "回到应用",false);
            }
        });
    }

    /**
     * Teardown for native express beans: the view leaves the window inside a try, the message goes
     * to the given context when isCallBack is true, and the bean always leaves T.nativeExpressADs.
     */
    private void closenativeExpressAD(ModuleBean bean, boolean isCallBack,UZModuleContext moduleContext) {
        try {
            removeViewFromCurWindow(bean.getView());
        }catch (Exception e){
        }
        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"信息流已关闭");
        }
        T.nativeExpressADs.remove(bean);
    }

    /**
     * 关闭信息流
     */
    public void jsmethod_closeNativeExpressAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        if (tag.equals("all")){
            // With tag all, each bean's own context is told it closed, the list is emptied, and
            // then this call gets a separate 所有信息流已关闭 message.
            for (int i =0;i<T.nativeExpressADs.size();i++){
                removeViewFromCurWindow(T.nativeExpressADs.get(i).getView());
                T.moduleCallBack(T.nativeExpressADs.get(i).getContext(),true,"信息流已关闭");
            }
            T.nativeExpressADs.clear();
            T.moduleCallBack(moduleContext,true,"所有信息流已关闭");
            return;
        }
        ModuleBean bean = T.getItemForKey(T.nativeExpressADs,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        // A single close passes the message to the context stored in the bean, the show call.
        closenativeExpressAD(bean,true,bean.getContext());
    }

    /**
     * 修改各种原生广告位置属性
     */
    public void jsmethod_setAttr(final UZModuleContext moduleContext) {
        // Only banner, nativeExpress and expressFeed are accepted; any other type passes an error
        // with false and returns.
        String type = moduleContext.optString("type","");
        if (!(type.equals("banner") || type.equals("nativeExpress") || type.equals("expressFeed"))){
            T.moduleCallBack(moduleContext, false, "type只能为banner、nativeExpress、expressFeed");
            return;
        }
        String tag = moduleContext.optString("tag","_default");

        // Each accepted type sets moduleBeans in one of the branches below, so the lookup always
        // gets a list.
        List<ModuleBean> moduleBeans = null;

        if (type.equals("banner")){
            moduleBeans = T.banners;
        }else if (type.equals("nativeExpress")){
            moduleBeans = T.nativeExpressADs;
        }else if (type.equals("expressFeed")){
            moduleBeans = T.expressFeedAds;
        }

        ModuleBean bean = T.getItemForKey(moduleBeans,tag);
        if (bean!=null){
            JSONObject jsonObject = moduleContext.optJSONObject("rect");
            jsonObject = T.ConversionJSON(jsonObject);

            int x = jsonObject.optInt("x",0);
            int y = jsonObject.optInt("y",0);
            int w  = jsonObject.optInt("w",-1);
            int h = jsonObject.optInt("h",-1);

            // fixedOn, fixed and needVerScroll fall back to the bean's original show call, and
            // sizes follow the same -1 and 0 rules as jsmethod_adSetAttr.
            String fixedOn = moduleContext.optString("fixedOn",bean.getContext().optString("fixedOn"));
            boolean fixed = moduleContext.optBoolean("fixed",bean.getContext().optBoolean("fixed",true));
            boolean needVerScroll = moduleContext.optBoolean("needVerScroll",bean.getContext().optBoolean("needVerScroll",true));

            removeViewFromCurWindow(bean.getView());
            w = w==0?RelativeLayout.LayoutParams.MATCH_PARENT:w;
            h = h==0?RelativeLayout.LayoutParams.MATCH_PARENT:h;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            insertViewToCurWindow(bean.getView(),layoutParams,fixedOn,fixed,needVerScroll);
        }
        moduleContext.interrupt();
    }

    /**
     *  视频贴片广告
     */
    public void jsmethod_showVideoPatchAd(final UZModuleContext moduleContext) {
        // The previous container is removed and the shared videoPatchAd field cleared, without any
        // SDK call on the old ad.
        if (mVideoPatchContainer!=null){
            mVideoPatchContainer.removeAllViews();
            removeViewFromCurWindow(mVideoPatchContainer);
            mVideoPatchContainer = null;
            if (videoPatchAd !=null){
                videoPatchAd = null;
            }
        }
        String codeId = moduleContext.optString("setCodeId","2058634");
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        // Rect sizes default to -1; 0 becomes MATCH_PARENT for the layout.
        int w  = jsonObject.optInt("w",-1);
        int h = jsonObject.optInt("h",-1);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        mVideoPatchContainer = new RelativeLayout(moduleContext.getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w == 0?RelativeLayout.LayoutParams.MATCH_PARENT:w,h == 0?RelativeLayout.LayoutParams.MATCH_PARENT:h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        mVideoPatchContainer.setLayoutParams(layoutParams);
        insertViewToCurWindow(mVideoPatchContainer,layoutParams,fixedOn,fixed,needVerScroll );

        T.moduleCallBack(moduleContext,true,"贴片广告加载中",false);

        videoPatchAd = new PatchVideoNative(moduleContext.getContext(), codeId,
                mVideoPatchContainer, new PatchVideoNative.IPatchVideoNativeListener() {
            @Override
            public void onAdLoad(String msg) {
                // Mute is applied once the ad has loaded, from videoMute, default false.
                videoPatchAd.setVideoMute(moduleContext.optBoolean("videoMute",false));
                T.moduleCallBack(moduleContext,true,"贴片广告加载成功",false);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                jsmethod_closeVideoPatchAd(moduleContext);
            }

            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext,true, "贴片广告展示",false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext,true, "贴片广告点击",false);
            }

            @Override
            public void playCompletion() {
                T.moduleCallBack(moduleContext,true,"贴片广告播放完",false);
            }

            @Override
            public void playError() {
                T.moduleCallBack(moduleContext,false,"播放错误");
                // A play error clears the ad field but leaves the container in the window, whereas
                // onAdFailed closes through jsmethod_closeVideoPatchAd.
                videoPatchAd = null;
            }
        });

        // The rect's w and h go to the request unconverted, including the default -1, and
        // downloadAppConfirmPolicy defaults to 1.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w)
                .setHeight(h)
                .downloadAppConfirmPolicy(
                        moduleContext.optInt("downloadAppConfirmPolicy",1))
                .build();
        videoPatchAd.requestAd(requestParameters);
    }

    /**
     * 关闭贴片广告
     */
    public void jsmethod_closeVideoPatchAd(final UZModuleContext moduleContext) {
        // Cleanup and the closing message happen only while a container exists.
        if (mVideoPatchContainer!=null){
            mVideoPatchContainer.removeAllViews();
            removeViewFromCurWindow(mVideoPatchContainer);
            mVideoPatchContainer = null;
            if (videoPatchAd !=null){
                videoPatchAd = null;
            }
            T.moduleCallBack(moduleContext,true,"贴片广告已关闭");
        }

    }

    /**
     * 展示信息流2
     */
    public void jsmethod_showExpressFeedAd(final UZModuleContext moduleContext) {

        // An existing express feed bean under this tag is closed silently before a new one is
        // created.
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.expressFeedAds,tag);
        if (bean!=null){
            closeExpressFeedAd(bean,false,bean.getContext());
        }
        bean = new ModuleBean();
        String codeId = moduleContext.optString("setCodeId","8035132");

        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",-1);
        // Width defaults to -1 and height to 300; only an explicit 0 switches the request to the
        // display size.
        int h = jsonObject.optInt("h",300);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);

        // Each call gets its own CustomAdapter and inflated RecyclerView layout.
        CustomAdapter mAdapter = new CustomAdapter();
        RelativeLayout layout = (RelativeLayout) View.inflate( moduleContext.getContext(), R.layout.mo_activity_recyclerview, null );
        final RecyclerView mRecyclerView = layout.findViewById(R.id.mo_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( moduleContext.getContext() ) );
        mRecyclerView.setAdapter(mAdapter);

        JSONObject obj = new JSONObject();
        try {
            obj.put("tag",tag);
        } catch (Exception e){
            e.printStackTrace();
        }

        BaiduNativeManager baiduNativeAD = new BaiduNativeManager(moduleContext.getContext(),
                codeId,
                moduleContext.optBoolean("isCacheVideo",true),
                moduleContext.optInt("timeoutMillis",30000));

        // cacheVideoOnlyWifi defaults to true, after isCacheVideo and timeoutMillis are passed to
        // the constructor.
        baiduNativeAD.setCacheVideoOnlyWifi(moduleContext.optBoolean("cacheVideoOnlyWifi",true));
        T.moduleCallBack(moduleContext,true,"信息流广告加载中",obj,false);
        // The listener captures this bean, so its failure paths close the bean made by this call
        // rather than one found by tag.
        final ModuleBean expressBean = bean;
        bean.setTag(tag);
        bean.setContext(moduleContext);
        bean.setView(layout);
        T.expressFeedAds.add(bean);
        DisplayMetrics metrics = new DisplayMetrics();
        activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w == 0?metrics.widthPixels:UZUtility.dipToPix(w))
                .setHeight(h == 0?metrics.heightPixels:UZUtility.dipToPix(h))
                .build();

        int type = moduleContext.optInt("adsType",0);
        if (type!=0){
            requestParameters.setAdsType(type);
        }

        baiduNativeAD.loadExpressAd(requestParameters,new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // An empty or null list passes 加载失败 and closes this call's bean with its close
                // message.
                if (list==null || list.isEmpty()){
                    T.moduleCallBack(moduleContext,false,"加载失败",false);
                    closeExpressFeedAd(expressBean,true,expressBean.getContext());
                    return;
                }
                ExpressResponse expressResponse = list.get(0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w ==0?RelativeLayout.LayoutParams.MATCH_PARENT: w,h ==0?300: h);
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                insertViewToCurWindow(layout,layoutParams,fixedOn,fixed,needVerScroll);
                mAdapter.addExpressADViewToPosition(expressResponse,moduleContext,tag,ZyBaiduAd.this);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                closeExpressFeedAd(expressBean,true,expressBean.getContext());
            }

            @Override
            public void onNoAd(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                closeExpressFeedAd(expressBean,true,expressBean.getContext());
            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext,true,"信息流视频加载成功",false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext,true,"信息流视频加载失败",false);
            }

            @Override
            public void onLpClosed() {
                T.moduleCallBack(moduleContext,true, "回到应用",false);
            }
        });

    }

    /**
     * Teardown for express feed beans: the view leaves the window inside a try, the message is
     * optional, and the bean always leaves T.expressFeedAds.
     */
    private void closeExpressFeedAd(ModuleBean bean, boolean isCallBack,UZModuleContext moduleContext) {
        try {
            removeViewFromCurWindow(bean.getView());
        }catch (Exception e){
        }
        if (isCallBack){
            T.moduleCallBack(moduleContext,true,"信息流已关闭");
        }
        T.expressFeedAds.remove(bean);

    }

    /**
     * 关闭信息流2
     */
    public void jsmethod_closeExpressFeedAd(final UZModuleContext moduleContext) {

        String tag = moduleContext.optString("tag","_default");
        if (tag.equals("all")){
            // With tag all, each bean's own context gets 信息流已关闭, the list is emptied, then this
            // call gets the all-closed message.
            for (int i =0;i<T.expressFeedAds.size();i++){
                removeViewFromCurWindow(T.expressFeedAds.get(i).getView());
                T.moduleCallBack(T.expressFeedAds.get(i).getContext(),true,"信息流已关闭");
            }
            T.expressFeedAds.clear();
            T.moduleCallBack(moduleContext,true,"所有信息流已关闭");
            return;
        }
        ModuleBean bean = T.getItemForKey(T.expressFeedAds,tag);
        if (bean==null){
            T.moduleCallBack(moduleContext, false, "无此tag");
            return;
        }
        closeExpressFeedAd(bean,true,bean.getContext());
    }

    /**
     * 声明Html5调用方式
     */
    public void jsmethod_openJsSdk(final UZModuleContext moduleContext) {
        // Inflates a layout holding a WebView and places it in the window with the rect.
        RelativeLayout view = (RelativeLayout) View.inflate(moduleContext.getContext(),R.layout.hybrid_app_main,null);
        final WebView webView = view.findViewById(R.id.webView);
        JSONObject jsonObject = moduleContext.optJSONObject("rect");
        jsonObject = T.ConversionJSON(jsonObject);
        int x = jsonObject.optInt("x",0);
        int y = jsonObject.optInt("y",0);
        int w  = jsonObject.optInt("w",0);
        int h = jsonObject.optInt("h",0);

        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        // Sizes default to 0, and 0 becomes MATCH_PARENT; other values are used without dp
        // conversion.
        w = w == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : w;
        h = h == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : h;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        insertViewToCurWindow(view,layoutParams,fixedOn,fixed,needVerScroll);

        // Caching is turned off and JavaScript enabled on the WebView before any page is loaded.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        final BaiduHybridAdManager hybridAdManager = new BaiduHybridAdManager();
        // appId falls back to T.appId, which in this module only adInit assigns.
        hybridAdManager.setAppSid(moduleContext.optString("appId",T.appId));
        hybridAdManager.setBaiduHybridAdViewListener(new BaiduHybridAdViewListener() {
            @Override
            public void onAdShow(int width, String height) {
                // The second argument of onAdShow and onAdClick goes into the message, e.g. a
                // value of 250 gives 展示:250.
                T.moduleCallBack(moduleContext,true,"展示:"+height,false);
            }

            @Override
            public void onAdFailed(int code, String msg, String url) {
                T.moduleCallBack(moduleContext,false,"失败:"+msg+":"+url,false);
            }

            @Override
            public void onAdClick(int width, String height) {
                T.moduleCallBack(moduleContext,true,"点击:"+height,false);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation goes to the hybrid manager first, and its answer is returned, so true
                // keeps the WebView from loading the URL itself.
                boolean flag = hybridAdManager.shouldOverrideUrlLoading(view,url);
                T.moduleCallBack(moduleContext,true,"shouldOverrideUrlLoading:"+flag,false);
                if (flag){
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                T.moduleCallBack(moduleContext,true,"onPageStarted:"+url,false);
                // The manager is told about each page start before the default handling runs.
                hybridAdManager.onPageStarted(webView,url,favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                T.moduleCallBack(moduleContext,true,"onPageFinished:"+url,false);
                // The JavaScript bridge is injected after every finished page load, so it is
                // present again after each navigation.
                hybridAdManager.injectJavaScriptBridge(webView);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                T.moduleCallBack(moduleContext,true,"onReceivedError:"+errorCode+":"+description,false);
                // Load errors are passed to T.moduleCallBack with true, then forwarded to the
                // manager before the default handling.
                hybridAdManager.onReceivedError(view,errorCode,description,failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                T.moduleCallBack(moduleContext,true,"onLoadResource:"+url,false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                T.moduleCallBack(moduleContext,true,"onReceivedSslError:",false);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // 创建对话框构造器
                AlertDialog.Builder builder = new AlertDialog.Builder(activity());
                // alert() from the page appears as a native dialog; returning true marks the alert
                // as handled, and the page waits until OK calls confirm().
                builder.setTitle("Alert");
                builder.setMessage(message);

                // 设置positive按钮
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // The alert cannot be cancelled, so back or an outside tap cannot dismiss it
                // without confirming the result.
                builder.setCancelable(false);
                // 显示对话框
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // confirm() from the page maps OK to result.confirm() and Cancel to
                // result.cancel(), and returns true to mark it handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity());
                builder.setTitle("Confirm");
                builder.setMessage(message);
                // 设置positive按钮
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // 设置negative按钮
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                // Back or a tap outside cancels too, so the page's confirm() never waits for ever.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });

                // 显示对话框
                builder.create().show();
                return true;
            }
        });
        // The url argument passes through makeRealPath before loading, and the resolved value goes
        // to T.moduleCallBack first.
        String url = makeRealPath(moduleContext.optString("url"));
        T.moduleCallBack(moduleContext,true,"当前url:"+url,false);
        webView.loadUrl(url);

    }
}

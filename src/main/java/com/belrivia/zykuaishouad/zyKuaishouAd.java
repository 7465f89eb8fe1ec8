/*
 * Connects JavaScript calls from a UZModule web page to the KsAdSDK ad loader and reports each
 * stage back through T.moduleCallBack on the caller's context. Splash and interstitial ads are
 * requested and shown in one call. Reward and full-screen videos take two steps: a load call
 * stores the first returned ad in a field, and a show call checks and plays it, with the field
 * cleared on dismiss or play error. Feed and draw ads go into a placeholder layout that is
 * inserted before the request. That layout is filed by tag in the shared lists T.feedAds or
 * T.drawAds, which adInit creates, so later close and attribute calls can find it.
 */
package com.belrivia.zykuaishouad;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each public jsmethod_ method handles one script call. The UZModuleContext it receives supplies
 * the options and also receives every progress and result message, often several per request.
 */
public class zyKuaishouAd extends UZModule {

    /**
     * Holds the FrameLayout that wraps the current splash ad, so a new splash request or a close
     * call can take it out of the window.
     */
    FrameLayout splashView;

    public zyKuaishouAd(UZWebView webView) {
        super(webView);
    }


    /**
     * Reports the KsAdSDK version string as a successful result.
     */
    public void jsmethod_adGetVersions(UZModuleContext moduleContext) {
        T.moduleCallBack(moduleContext, true, KsAdSDK.getSDKVersion());
    }

    public void jsmethod_adRequestPermission(UZModuleContext moduleContext) {
        moduleContext.interrupt();
    }

    /**
     * Returns early if adAuthorize rejects the call. It then creates the shared tag lists on first
     * use, keyed off T.banners being null, and starts the SDK only once per process.
     */
    public void jsmethod_adInit(final UZModuleContext moduleContext) {
        if (!adAuthorize(moduleContext)) {
            return;
        }
        // The three lists are created together, so checking T.banners alone decides for all of
        // them. Once they exist, later calls keep their contents.
        if (T.banners == null) {
            T.banners = new ArrayList<ModuleBean>();
            T.feedAds = new ArrayList<ModuleBean>();
            T.drawAds = new ArrayList<ModuleBean>();
        }
        // If the SDK is already initialised, success is reported at once and the new options are
        // ignored. A later call with a different appId or appKey therefore has no effect.
        if (KsAdSDK.sHasInit.get()) {
            T.moduleCallBack(moduleContext,true,"初始化成功");
            return;
        }
        // Missing appId and appName fall back to the defaults given here. showNotification
        // defaults to true and debug to false.
        KsAdSDK.init(moduleContext.getContext(), new SdkConfig.Builder()
                .appId(moduleContext.optString("appId","90009"))
                .appName(moduleContext.optString("appName","demo"))
                .appKey(moduleContext.optString("appKey"))
                .appWebKey(moduleContext.optString("appWebKey"))
                .showNotification(moduleContext.optBoolean("showNotification",true))
                .customController(UserDataObtainController.getInstance())
                .debug(moduleContext.optBoolean("debug",false))
                .setInitCallback(new KsInitCallback() {
                    // The user-consent and recommendation switches are applied only after the SDK
                    // reports success, and each defaults to true when the option is absent. The
                    // success message is sent before they are set.
                    @Override
                    public void onSuccess() {
                        T.moduleCallBack(moduleContext,true,"初始化成功");
                        UserDataObtainController.getInstance().setUserAgree(moduleContext.optBoolean("userAgree",true));
                        KsAdSDK.setPersonalRecommend(moduleContext.optBoolean("setPersonalRecommend",true));
                        KsAdSDK.setProgrammaticRecommend(moduleContext.optBoolean("setProgrammaticRecommend",true));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The failure text is the SDK error code and message joined by a colon,
                        // for example "40001:msg".
                        T.moduleCallBack(moduleContext,false,code+":"+msg);
                    }
                })
                .build());
    }


    /**
     * Requests one splash ad and places it in the window at the given rect. It closes itself on
     * load error, show error, skip or normal end.
     */
    public void jsmethod_adShowSplash(final UZModuleContext moduleContext) {


        // Detaches any splash frame left from an earlier call, so at most one is in the window.
        // The old frame is not emptied here, only removed.
        if (splashView!=null){
            removeViewFromCurWindow(splashView);
        }

        // Uses the fixed default codeId when the script passes none.
        long codeId = moduleContext.optLong("codeId",4000000042L);
        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));
        // Only one bid response is applied. mBidResponse wins whenever it is non-empty, and
        // mBidResponseV2 is used only when the first is empty. The other load methods repeat this
        // rule.
        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))) {
            builder.setBidResponse(moduleContext.optString("mBidResponse") );
        } else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))){
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }

        KsScene scene = builder.build();
        // Sends a "loading" progress message before the request starts. The callbacks then follow
        // with "loaded", "caching", ECPM and "cached" in that order.
        T.moduleCallBack(moduleContext,true,"加载中",false);
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                jsmethod_adCloseSplash(moduleContext);
            }

            @Override
            public void onRequestResult(int adNumber) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd splashScreenAd) {
                T.moduleCallBack(moduleContext,true,"ECPM:"+splashScreenAd.getECPM(),false);
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
                // The ad view is built here with the interaction listener. Show errors, skips and
                // the natural end all go through jsmethod_adCloseSplash, which removes the frame.
                View adView = splashScreenAd.getView(moduleContext.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdShowError(int code, String extra) {
                        T.moduleCallBack(moduleContext,false,code+":"+extra);
                        jsmethod_adCloseSplash(moduleContext);
                    }

                    @Override
                    public void onAdShowStart() {
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"点击",false);

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }

                    @Override
                    public void onSkippedAd() {
                        T.moduleCallBack(moduleContext,true,"跳过",false);
                        jsmethod_adCloseSplash(moduleContext);
                    }

                    @Override
                    public void onAdShowEnd() {
                        jsmethod_adCloseSplash(moduleContext);
                    }
                });

                // A rect width or height of 0, including when the key is absent, becomes
                // MATCH_PARENT. For example, {x:0,y:80,w:0,h:0} fills the parent below a top
                // margin of 80.
                JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
                int x = rect.optInt("x",0);
                int y = rect.optInt("y",0);
                int w = rect.optInt("w",0);
                int h = rect.optInt("h",0);
                w = w==0 ? RelativeLayout.LayoutParams.MATCH_PARENT:w;
                h = h==0 ? RelativeLayout.LayoutParams.MATCH_PARENT:h;
                String fixedOn = moduleContext.optString("fixedOn");
                // fixed and needVerScroll default to true. fixedOn is passed on as given to
                // insertViewToCurWindow.
                boolean fixed = moduleContext.optBoolean("fixed",true);
                boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
                // The ad view is wrapped in a new FrameLayout stored in splashView, so closing can
                // empty and detach one known container.
                splashView = new FrameLayout(moduleContext.getContext());
                splashView.addView(adView);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
                params.leftMargin = x;
                params.topMargin = y;
                insertViewToCurWindow(splashView,params,fixedOn,fixed,needVerScroll);
                T.moduleCallBack(moduleContext,true,"view添加",false);
            }
        });
    }

    /**
     * Does nothing and sends no message when no splash frame was ever created. Otherwise it
     * empties the frame, removes it and reports "closed".
     */
    public void jsmethod_adCloseSplash(final UZModuleContext moduleContext) {
        if (splashView != null) {
            splashView.removeAllViews();
            removeViewFromCurWindow(splashView);
            T.moduleCallBack(moduleContext, true, "关闭");
        }
    }


    /**
     * Loads an interstitial and shows the first returned ad at once through activity(). The ad is
     * not kept in a field, so no separate show call exists.
     */
    public void jsmethod_adShowInteraction(final UZModuleContext moduleContext) {
        final long codeId = moduleContext.optLong("codeId",4000000276L);

        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));
        // setOrientation defaults to 1 when absent and goes straight to the scene builder.
        builder.screenOrientation(moduleContext.optInt("setOrientation",1));
        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))){
            builder.setBidResponse(moduleContext.optString("mBidResponse"));
        }else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))) {
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }



        KsScene scene = builder.build();
        T.moduleCallBack(moduleContext,true,"加载中",false);
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // A null or empty list is reported as a load failure, and nothing is shown.
                if (ads == null || ads.isEmpty()) {
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    return;
                }
                KsInterstitialAd interstitialAd = ads.get(0);
                T.moduleCallBack(moduleContext,true,"ECPM:"+interstitialAd.getECPM(),false);
                T.moduleCallBack(moduleContext,true,"缓存成功",false);

                // Sound is the inverse of autoPlayMuted. showLandscape is passed through
                // unchanged.
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(!moduleContext.optBoolean("autoPlayMuted"))
                        .showLandscape(moduleContext.optBoolean("showLandscape")) //在竖版下也使用支持横版视频播放
                        .build();


                // "view added" is reported before the listener is set and before
                // showInterstitialAd is called.
                T.moduleCallBack(moduleContext,true,"view添加",false);
                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"点击",false);
                    }

                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int errorPos) {
                        T.moduleCallBack(moduleContext,false,errorCode+":"+errorPos);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // onPageDismiss, not onAdClosed, sends the final "closed" message for an
                    // interstitial.
                    @Override
                    public void onPageDismiss() {
                        T.moduleCallBack(moduleContext,true,"关闭");
                    }

                    @Override
                    public void onSkippedAd() {
                        T.moduleCallBack(moduleContext,true,"跳过",false);
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }
                });

                interstitialAd.showInterstitialAd(activity(), playConfig);
            }

        });
    }


    /**
     * Holds the reward video from the last successful load until it is dismissed or fails to play.
     * jsmethod_adShowRewardVideo reads it.
     */
    KsRewardVideoAd rewardVideoAd;
    public void jsmethod_adLoadRewardVideo(final UZModuleContext moduleContext) {
        // Clearing the field first means a show call made while this request is still loading gets
        // "load first" rather than an older ad.
        rewardVideoAd = null;
        long codeId = moduleContext.optLong("codeId",90009001L);

        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));
        builder.screenOrientation(moduleContext.optInt("setOrientation",1));
        // The user id is sent under the key thirdUserId and the free-form extraData under
        // extraData. Both go to the SDK through rewardCallbackExtraData.
        Map<String, String> extraData = new HashMap<>(); // 扩展参数
        extraData.put("thirdUserId", moduleContext.optString("userId")); // 设置用户id
        extraData.put("extraData", moduleContext.optString("extraData"));
        builder.rewardCallbackExtraData(extraData);
        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))) {
            builder.setBidResponse(moduleContext.optString("mBidResponse"));
        }else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))){
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }

        KsScene scene = builder.build();
        T.moduleCallBack(moduleContext,true,"加载中",false);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }


            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    return;
                }
                // Only the first ad in the list is kept.
                rewardVideoAd = ads.get(0);
                T.moduleCallBack(moduleContext,true,"ECPM:"+rewardVideoAd.getECPM(),false);
                T.moduleCallBack(moduleContext,true,"缓存成功",false);

                rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        T.moduleCallBack(moduleContext,false,code+":"+extra);
                        // After a play error the ad is dropped, so the next show asks for a new
                        // load.
                        rewardVideoAd = null;
                    }

                    @Override
                    public void onVideoPlayStart() {
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"点击",false);
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onRewardVerify() {
                        // The reward messages carry their values in the text. A step reward with
                        // taskType 2 and status 1 is sent as "阶段奖励:2:1".
                        T.moduleCallBack(moduleContext,true,"奖励:true",false);
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                        T.moduleCallBack(moduleContext,true,"跳过",false);
                    }

                    @Override
                    public void onPageDismiss() {
                        T.moduleCallBack(moduleContext,true,"关闭");
                        // Clearing on dismiss makes each loaded reward ad playable once through
                        // jsmethod_adShowRewardVideo.
                        rewardVideoAd = null;
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        T.moduleCallBack(moduleContext,true,"阶段奖励:"+taskType+":"+currentTaskStatus,false);
                    }

                    @Override
                    public void onExtraRewardVerify(int takeExtraRewardCount) {
                        T.moduleCallBack(moduleContext,true,"额外奖励:"+takeExtraRewardCount,false);
                    }
                });
            }
        });
    }

    /**
     * Plays the stored reward video. Before building the play config it refuses when nothing is
     * loaded or isAdEnable reports the ad is no longer valid.
     */
    public void jsmethod_adShowRewardVideo(final UZModuleContext moduleContext) {

        if (rewardVideoAd == null) {
            T.moduleCallBack(moduleContext,false,"请先加载广告");
            return;
        }
        if (!rewardVideoAd.isAdEnable()) { // 判断广告是否有效
            T.moduleCallBack(moduleContext,false,"广告过期");
            return;
        }
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(moduleContext.optBoolean("showLandscape"))
                .videoSoundEnable(!moduleContext.optBoolean("autoPlayMuted"))
                .build();

        // Shows on the module's activity(). The outcome is reported through the listener that was
        // attached at load time, on the load call's context.
        rewardVideoAd.showRewardVideoAd(activity(), playConfig);
    }



    /**
     * Holds the full-screen video from the last load. It is cleared at the start of a new load, on
     * play error and on dismiss, the same way as rewardVideoAd.
     */
    KsFullScreenVideoAd fullScreenVideoAd;
    public void jsmethod_adLoadFullScreenVideo(final UZModuleContext moduleContext) {
        fullScreenVideoAd = null;
        long codeId = moduleContext.optLong("codeId", 90009002L);

        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));
        builder.screenOrientation(moduleContext.optInt("setOrientation",1));
        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))) {
            builder.setBidResponse(moduleContext.optString("mBidResponse"));
        }else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))){
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }

        KsScene scene = builder.build();
        T.moduleCallBack(moduleContext,true,"加载中",false);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"缓存中",false);
            }
            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    return;
                }
                fullScreenVideoAd = ads.get(0);

                T.moduleCallBack(moduleContext,true,"ECPM:"+fullScreenVideoAd.getECPM(),false);
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        T.moduleCallBack(moduleContext,false,code+":"+extra);
                        fullScreenVideoAd = null;
                    }

                    @Override
                    public void onVideoPlayStart() {
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"点击",false);
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        T.moduleCallBack(moduleContext,true,"跳过",false);
                    }

                    @Override
                    public void onPageDismiss() {
                        T.moduleCallBack(moduleContext,true,"关闭");
                        fullScreenVideoAd = null;
                    }
                });

            }
        });
    }

    /**
     * Same checks as the reward show. A missing ad and an ad that isAdEnable rejects each end the
     * call with its own error message.
     */
    public void jsmethod_adShowFullScreenVideo(final UZModuleContext moduleContext) {
        if (fullScreenVideoAd == null) {
            T.moduleCallBack(moduleContext,false,"请先加载广告");
            return;
        }
        if (!fullScreenVideoAd.isAdEnable()) { // 判断广告是否有效
            T.moduleCallBack(moduleContext,false,"广告过期");
            return;
        }
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(moduleContext.optBoolean("showLandscape"))
                .videoSoundEnable(!moduleContext.optBoolean("autoPlayMuted"))
                .build();
        fullScreenVideoAd.showFullScreenVideoAd(activity(), playConfig);
    }



    /**
     * Builds a RecyclerView placeholder, inserts it into the window and requests one feed ad. The
     * adapter adds the ad to the list when it arrives. Any existing feed under the same tag is
     * closed first without a callback, so each tag maps to one entry.
     */
    public void jsmethod_adShowFeed(final UZModuleContext moduleContext) {

        // A missing tag means "_default". Note that "all" is reserved by jsmethod_adCloseFeed.
        String tag = moduleContext.optString("tag","_default");

        ModuleBean bean = T.getItemForKey(T.feedAds,tag);
        if (bean != null) {
            adCloseFeed(bean,false,bean.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();

        JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rect.optInt("x",0);
        int y = rect.optInt("y",0);
        int w = rect.optInt("w",0);
        // Feed height defaults to 300, and a 0 height also becomes 300 at the layout params. A 0
        // width becomes MATCH_PARENT, so {w:0,h:0} gives a full-width strip 300 pixels tall.
        int h = rect.optInt("h",300);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        final CustomAdapter mAdapter = new CustomAdapter();
        RelativeLayout appView  = (RelativeLayout) View.inflate(moduleContext.getContext(), R.layout.mo_activity_recyclerview, null);
        RecyclerView recyclerView = appView.findViewById(R.id.mo_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(moduleContext.getContext()));
        recyclerView.setAdapter(mAdapter);

        // The tag is placed in the "loading" message so the script can tell which feed later
        // messages belong to.
        JSONObject ret = new JSONObject();
        try {
            ret.put("tag",tag);
        }catch (Exception e){
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w==0?RelativeLayout.LayoutParams.MATCH_PARENT:w,h==0?300:h);
        params.leftMargin = x;
        params.topMargin = y;

        // The placeholder goes into the window before the ad request, so the area is already
        // reserved while loading.
        insertViewToCurWindow(appView,params,fixedOn,fixed,needVerScroll);

        long codeId = moduleContext.optLong("codeId",4000000078L);

        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));

        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))){
            builder.setBidResponse(moduleContext.optString("mBidResponse"));
        }else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))) {
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }

        // The scene width is derived from the raw rect width w. This is 0 when the script left w
        // out, even though the layout then uses MATCH_PARENT.
        builder.width(T.dp2px(w));

        builder.adNum(1); // 请求可返回的广告数量
        KsScene scene = builder.build();
        T.moduleCallBack(moduleContext,true,"加载中",ret,false);
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg);
                // On error the placeholder is removed and the bean is dropped from T.feedAds,
                // using the context stored on the bean below.
                adCloseFeed(addModuleBean,true,addModuleBean.getContext());
            }
            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    T.moduleCallBack(moduleContext,false,"加载失败");
                    adCloseFeed(addModuleBean,true,addModuleBean.getContext());
                    return;
                }
                KsFeedAd feedAd = ads.get(0);
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                T.moduleCallBack(moduleContext,true,"ECPM:"+feedAd.getECPM(),false);

                KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(!moduleContext.optBoolean("autoPlayMuted"))
                        .build();

                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"点击",false);
                    }

                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"展示",false);
                    }

                    @Override
                    public void onDislikeClicked() {
                        T.moduleCallBack(moduleContext,true,"不喜欢",false);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                });
                // The play config is attached before the bean gets the ad and before the adapter
                // adds it. The only setting is sound, the inverse of autoPlayMuted.
                feedAd.setVideoPlayConfig(playConfig);//自定义 videoPlayConfig
                addModuleBean.setFeedAd(feedAd);
                mAdapter.addADViewToPosition(addModuleBean,false,zyKuaishouAd.this);
            }
        });
        // The bean is filled and registered only after the load call has been issued. Callbacks
        // that use addModuleBean.getContext() rely on these setters having run by then.
        addModuleBean.setView(appView);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.feedAds.add(addModuleBean);
    }

    /**
     * Empties and detaches the bean's view, optionally reports "closed" on the given context, then
     * drops the bean from T.feedAds. Any exception during view removal is swallowed so the list
     * entry is still removed.
     */
    private void adCloseFeed(ModuleBean b, boolean isCallBack, UZModuleContext mcontext) {
        try {
            b.getView().removeAllViews();
            removeViewFromCurWindow(b.getView());
        }catch (Exception e) {
        }
        if (isCallBack)
            T.moduleCallBack(mcontext,true,"关闭");
        T.feedAds.remove(b);
    }

    /**
     * With tag "all", each registered feed view is detached and its own stored context gets
     * "closed". The whole list is then cleared in one step, so no removal happens while the loop
     * iterates. With another tag, an unknown tag is reported on the caller's context.
     */
    public void jsmethod_adCloseFeed(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        if (tag.equals("all")){
            for (ModuleBean b : T.feedAds) {
                removeViewFromCurWindow(b.getView());
                T.moduleCallBack(b.getContext(),true,"关闭");
            }
            T.feedAds.clear();
        }else {
            ModuleBean b = T.getItemForKey(T.feedAds,tag);
            if (b==null){
                T.moduleCallBack(moduleContext,false,"无此tag");
                return;
            }
            adCloseFeed(b,true,b.getContext());
        }
    }



    /**
     * Works like jsmethod_adShowFeed but for draw ads, tracked in T.drawAds. It requests
     * setAdCount ads and places the first one returned.
     */
    public void jsmethod_adShowDraw(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = T.getItemForKey(T.drawAds,tag);
        if (bean != null) {
            adCloseDraw(bean,false,bean.getContext());
        }
        final ModuleBean addModuleBean = new ModuleBean();

        JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rect.optInt("x",0);
        int y = rect.optInt("y",0);
        // The default width of -1 equals RelativeLayout.LayoutParams.MATCH_PARENT, so an absent w
        // fills the parent. An explicit 0 also becomes MATCH_PARENT below. Height defaults to 600,
        // and a 0 height also becomes 600.
        int w = rect.optInt("w",-1);
        int h = rect.optInt("h",600);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed",true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll",true);
        final CustomAdapter mAdapter = new CustomAdapter();
        RelativeLayout appView  = (RelativeLayout) View.inflate(moduleContext.getContext(), R.layout.mo_activity_recyclerview, null);
        RecyclerView recyclerView = appView.findViewById(R.id.mo_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(moduleContext.getContext()));
        recyclerView.setAdapter(mAdapter);

        JSONObject ret = new JSONObject();
        try {
            ret.put("tag",tag);
        }catch (Exception e){
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w==0?RelativeLayout.LayoutParams.MATCH_PARENT:w,h==0?600:h);
        params.leftMargin = x;
        params.topMargin = y;

        insertViewToCurWindow(appView,params,fixedOn,fixed,needVerScroll);

        // Draw信息流广告
        long codeId = moduleContext.optLong("codeId", 4000000020L);
        // setAdCount sets how many ads the SDK may return. Only ads.get(0) is shown, whatever the
        // count.
        int count = moduleContext.optInt("setAdCount", 1); //广告加载数量
        KsScene.Builder builder = new KsScene.Builder(codeId);
        builder.setBackUrl(moduleContext.optString("setBackUrl","ksad://returnback"));
        if (!TextUtils.isEmpty(moduleContext.optString("mBidResponse"))){
            builder.setBidResponse(moduleContext.optString("mBidResponse"));
        }else if (!TextUtils.isEmpty(moduleContext.optString("mBidResponseV2"))) {
            builder.setBidResponseV2(moduleContext.optString("mBidResponseV2"));
        }
        builder.adNum(count);                    //单次请求广告数量
        KsScene scene = builder.build();
        T.moduleCallBack(moduleContext,true,"Draw信息流广告加载中",ret,false);
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                T.moduleCallBack(moduleContext,false,code+":"+msg,false);
                // On error the placeholder view is removed and the bean leaves T.drawAds, with
                // "closed" sent to the bean's stored context.
                adCloseDraw(addModuleBean,true,addModuleBean.getContext());
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    T.moduleCallBack(moduleContext,false,"广告加载数量为0",false);
                    adCloseDraw(addModuleBean,true,addModuleBean.getContext());
                    return;
                }
                final KsDrawAd drawAd = ads.get(0);
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        T.moduleCallBack(moduleContext,true,"Draw信息流广告展示",false);
                    }

                    @Override
                    public void onAdClicked() {
                        T.moduleCallBack(moduleContext,true,"Draw信息流广告点击",false);
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayPause() {
                    }

                    @Override
                    public void onVideoPlayResume() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError() {
                        T.moduleCallBack(moduleContext,true,"Draw信息流广告播放出错",false);
                    }
                });
                // The bean gets the draw ad before the adapter adds it. The second argument true
                // is what sets this apart from the feed call to the same adapter method.
                addModuleBean.setDrawAd(drawAd);
                mAdapter.addADViewToPosition(addModuleBean ,true,zyKuaishouAd.this);
            }
        });
        // As in the feed path, the bean's view, tag and context are set and the bean is added to
        // T.drawAds after the request is issued.
        addModuleBean.setView(appView);
        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);
        T.drawAds.add(addModuleBean);
    }

    /**
     * Unlike adCloseFeed, there is no try/catch here, so the bean must already have its view.
     */
    private void adCloseDraw(ModuleBean bean, boolean isCallBack, UZModuleContext mcontext) {
        bean.getView().removeAllViews();
        removeViewFromCurWindow(bean.getView());
        if (isCallBack)
            T.moduleCallBack(mcontext,true,"Draw信息流广告已关闭");
        T.drawAds.remove(bean);
    }

    /**
     * With tag "all", each draw view is emptied, detached and told it is closed, then the list is
     * cleared and the caller gets a summary message. With one tag, the bean's own context gets the
     * close message and the caller's context is interrupted instead of answered.
     */
    public void jsmethod_adCloseDraw(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag","_default");
        if (tag.equals("all")){
            for (int i = 0; i <T.drawAds.size() ; i++) {
                T.drawAds.get(i).getView().removeAllViews();
                removeViewFromCurWindow(T.drawAds.get(i).getView());
                T.moduleCallBack(T.drawAds.get(i).getContext(),true,"Draw信息流广告已关闭");
            }
            T.drawAds.clear();
            T.moduleCallBack(moduleContext,true,"所有Draw信息流广告已关闭");
        }else {
            ModuleBean b = T.getItemForKey(T.drawAds,tag);
            if (b==null){
                T.moduleCallBack(moduleContext,false,"无此tag");
                return;
            }
            adCloseDraw(b,true,b.getContext());
            moduleContext.interrupt();
        }
    }

    public void jsmethod_adOpenTools(final UZModuleContext moduleContext) {

    }



    /**
     * Moves an existing feed or draw placeholder to a new rect by removing its view and inserting
     * it again with new layout params. type must be "feed" or "draw" to pick the list.
     */
    public void jsmethod_adSetAttr(final UZModuleContext moduleContext){
        String type = moduleContext.optString("type","");
        if (!type.equals("feed") && !type.equals("draw")) {
            T.moduleCallBack(moduleContext,false,"type只能为feed、draw");
            return;
        }

        String tag = moduleContext.optString("tag","_default");
        ModuleBean bean = null;
        if (type.equals("feed")) {
            bean = T.getItemForKey(T.feedAds,tag);
        }else {
            bean = T.getItemForKey(T.drawAds,tag);
        }
        // An unknown tag changes nothing. The call still ends with interrupt().
        if (bean != null) {
            JSONObject rect = T.ConversionJSON(moduleContext.optJSONObject("rect"));
            int x = rect.optInt("x",0);
            int y = rect.optInt("y",0);
            int w = rect.optInt("w",0);
            int h = rect.optInt("h",0);
            // Placement options not given now fall back to the values on the context stored when
            // the ad was shown. The fallback for fixed and needVerScroll is true.
            String fixedOn = moduleContext.optString("fixedOn", bean.getContext().optString("fixedOn"));
            boolean fixed = moduleContext.optBoolean("fixed", bean.getContext().optBoolean("fixed",true));
            boolean needVerScroll = moduleContext.optBoolean("needVerScroll", bean.getContext().optBoolean("needVerScroll",true));
            // Here a 0 width or height becomes MATCH_PARENT for both feed and draw. This differs
            // from the show calls, which turn a 0 height into 300 or 600.
            w = w==0?RelativeLayout.LayoutParams.MATCH_PARENT:w;
            h = h==0?RelativeLayout.LayoutParams.MATCH_PARENT:h;
            removeViewFromCurWindow(bean.getView());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
            params.leftMargin = x;
            params.topMargin = y;
            insertViewToCurWindow(bean.getView(),params,fixedOn,fixed,needVerScroll);
        }
        moduleContext.interrupt();
    }

    private boolean adAuthorize(UZModuleContext moduleContext) {
        return true;
    }
}

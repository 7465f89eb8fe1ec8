/*
 * Connects script calls to the Sigmob ad SDK: each jsmethod_ method reads its parameters from the
 * module context, builds an SDK request, and reports every stage back through T.moduleCallBack.
 * adInit applies user and consent settings to the shared WindAds instance and starts it with the
 * appId and appKey. Splash and interstitial ads load and show in a single call. Reward and
 * full-screen videos are loaded by one method and shown by another, which uses the instance the
 * load stored in a field. Each field holds only the newest instance, and listeners check that the
 * field still holds their own instance before clearing it.
 */
package com.belrivia.zysigmobad;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class zySigmobAd extends UZModule {
  
  public zySigmobAd(UZWebView webView) {
    super(webView);
  }

  // 查询SDK是Sigmob的版本号
  public void jsmethod_adGetVersions(final UZModuleContext moduleContext) {
    // The version string is passed as the message, so the script receives it under result with
    // status true, and the callback ends there.
    String version = WindAds.getVersion();
    T.moduleCallBack(moduleContext,true,version);
  }

  // 请求SDK所需的权限
  public void jsmethod_adRequestPermission(final UZModuleContext moduleContext) {
    // Takes the hosting activity from activity(). This method sends no success payload; it calls
    // interrupt on the context instead.
    WindAds.requestPermission(activity());
    moduleContext.interrupt();
  }

  // 初始化
  public void jsmethod_adInit(final UZModuleContext moduleContext) {
    // adAuthorize returns true on every path shown, so this early return is never taken.
    if(!adAuthorize(moduleContext)) return;
    //从业务后台申请的appId
    String appId = moduleContext.optString("appId","YOUR_APP_ID");
    //从业务后台申请的appKey
    String appKey = moduleContext.optString("appKey","YOUR_APP_KEY");
    // All settings below go to the shared WindAds instance, so they apply to every later ad
    // request, not just this call.
    WindAds ads = WindAds.sharedAds();

    /**
     * 在获取用户同意之后，在SDK初始化之前调用
     * 是否同意定向广告
     */
    ads.setUserGDPRConsentStatus(moduleContext.optInt("userGDPRConsentStatus",1));

    /**
     *
     * 表示当前用户未达到广告服务的法定同意年龄。

     */
    ads.setIsAgeRestrictedUser(moduleContext.optInt("isAgeRestrictedUser",2));

    /**
     * 设置用户年龄
     *

     */
    ads.setUserAge(moduleContext.optInt("userAge",18));

    /**
     * 设置是否成人
     */
    ads.setAdult(moduleContext.optBoolean("adult",true));

    /**
     * 设置用户是否进行个性化推荐，默认开启状态
     * The default value is true.
     */
    ads.setPersonalizedAdvertisingOn(moduleContext.optBoolean("personalizedAdvertisingOn",true));


    // The settings above are applied before this call, in the order the SDK comment asks for
    // (consent before initialization).
    ads.startWithOptions(moduleContext.getContext(), new WindAdOptions(appId, appKey));

    // This success message is sent as soon as startWithOptions returns; no SDK callback is
    // awaited, so it does not confirm that the SDK finished starting.
    T.moduleCallBack(moduleContext,true,"初始化成功");
  }

  // 展示广告时传入的参数
  private HashMap<String, String> getShowOptions(UZModuleContext moduleContext) {
    // When no options object is passed, an empty map is returned, and the show call still gets a
    // non-null map.
    HashMap<String, String> map = new HashMap<>();
      JSONObject jsoBean = moduleContext.optJSONObject("options");
      if (jsoBean == null) {
        return map;
      }
      Iterator<String> akeys = jsoBean.keys();
      String key;
      while (akeys.hasNext()) {
        key = akeys.next();
        // Every option value goes to the SDK as text; a number or boolean becomes its string.
        map.put(key,jsoBean.optString(key));
      }
      return map;
  }

  private Map<String, Object> getOptions(UZModuleContext moduleContext) {
    // This map goes into the load requests (splash, interstitial, reward, full-screen).
    // getShowOptions builds the map passed to show.
    Map<String, Object> map = new HashMap<String, Object>();
      JSONObject jsoBean = moduleContext.optJSONObject("options");
      if (jsoBean == null) {
        return map;
      }
      Iterator<String> akeys = jsoBean.keys();
      String key;
      while (akeys.hasNext()) {
        key = akeys.next();
        // Values keep their JSON types here, unlike getShowOptions, which turns them into strings.
        map.put(key,jsoBean.opt(key));
      }
      return map;
  }

  private String getUserId(UZModuleContext moduleContext) {
    // Read from the script parameters on each request, so different loads can carry different user
    // ids.
    return moduleContext.optString("userId");
  }

  /**
   * Set on every adShowSplash call. The listener below clears it on close, and only when it still
   * points at the splash that closed.
   */
  WindSplashAD splashAd;
  public void jsmethod_adShowSplash(final UZModuleContext moduleContext) {
        // Each codeId default is a literal string used when the script passes no codeId; the same
        // pattern repeats in the other load methods.
        String codeId = moduleContext.optString("codeId","YOUR_SPLASH_CODE_ID");
        // A fetchDelay left out by the script becomes 5.
        WindSplashAdRequest request = new WindSplashAdRequest(codeId, getUserId(moduleContext), getOptions(moduleContext));
        // 开屏广告拉取的等待时间
        request.setFetchDelay(moduleContext.optInt("fetchDelay",5));

        // 创建开屏广告实例
        //Create an instance of the open screen advertisement
        T.moduleCallBack(moduleContext,true,"加载中",false);
        // The listener works on its own splash, which a later call may have replaced in the field.
        final WindSplashAD[] ad = new WindSplashAD[1];
         // The one-element array lets the anonymous listener reach the ad it belongs to, because
         // the ad does not exist yet while its listener argument is being built.
         splashAd = ad[0] = new WindSplashAD(request, new WindSplashADListener() {
             @Override
             public void onSplashAdLoadFail(WindAdError err, String placementId) {
                 // Error text is code, a colon, then message; for example, code 600 with message
                 // "timeout" gives "600:timeout". This overload passes del=true, which ends the
                 // stream of progress messages sent with false.
                 T.moduleCallBack(moduleContext,false,err.getErrorCode() + ":" + err.getMessage());
             }

             @Override
             public void onSplashAdShowError(WindAdError err, String placementId) {
                 T.moduleCallBack(moduleContext,false,err.getErrorCode() + ":" + err.getMessage());
             }

             @Override
             public void onSplashAdLoadSuccess(String placementId) {
                 // Load success sends three separate callbacks in order (loaded, the ECPM line,
                 // then the caching message), each with del=false so later events can still reach
                 // the script.
                 T.moduleCallBack(moduleContext,true,"加载成功",false);
                   //获取ECPM信息（预估价格），该信息可以用于多ADN聚合展示中的分析统计结果
                 T.moduleCallBack(moduleContext,true,"ECPM:"+(ad[0].getEcpm() != null ? ad[0].getEcpm():""),false);
                 T.moduleCallBack(moduleContext,true,"缓存中",false);
             }

             @Override
             public void onSplashAdShow(String placementId) {
                 // The SDK reports one show event, but the script receives three stage messages
                 // one after another.
                 T.moduleCallBack(moduleContext,true,"缓存成功",false);
                 T.moduleCallBack(moduleContext,true,"view添加",false);
                 T.moduleCallBack(moduleContext,true,"展示",false);
             }

             @Override
             public void onSplashAdClick(String s) {
                 T.moduleCallBack(moduleContext,true,"点击",false);
             }

             @Override
             public void onSplashAdSkip(String s) {
                 T.moduleCallBack(moduleContext,true,"跳过",false);
             }

             @Override
             public void onSplashAdClose(String s) {
                 // Close is the final message for this splash and uses the overload that passes
                 // del=true.
                 T.moduleCallBack(moduleContext,true,"关闭");
                 // Destroys this splash and clears the field, unless a later call has replaced it.
                 ad[0].destroy();
                 if (splashAd == ad[0]) {
                     splashAd = null;
                 }
             }
         });
        // The ad view is attached to the activity's decor view, so the splash covers the whole
        // window. Load and show happen in this one call.
        splashAd.loadAndShow((ViewGroup) activity().getWindow().getDecorView());
  }

  /**
   * Holds the newest interstitial only. Its listener destroys its own instance on load error, show
   * error and close.
   */
  WindNewInterstitialAd  interactionAd;
  public void jsmethod_adShowInteraction(final UZModuleContext moduleContext) {
        // The two boolean request settings below default to true when the script leaves them out.
        String codeId = moduleContext.optString("codeId","YOUR_INTERACTION_CODE_ID");
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(codeId,getUserId(moduleContext), getOptions(moduleContext));
        /**
         * 在Activity中设置屏幕是否常亮、默认为true、厂商允许情况下、按返回键广告可以正常展示
         * Set in Activity whether the light is always on, defaulting to true, allowed by the manufacturer, and the ad will be displayed properly when the return key is pressed
         */
        request.setEnableScreenLockDisPlayAd(moduleContext.optBoolean("enableScreenLockDisPlayAd",true));

        /**
         * 设置屏幕是否常亮，默认为true,需要常亮，应该设置为false
         */
        request.setEnableKeepOn(moduleContext.optBoolean("enableKeepOn",true));


        // Each call replaces the field, so a previous instance that is still loading is no longer
        // reachable through it; its listener works on its own instance.
        final WindNewInterstitialAd ad = new WindNewInterstitialAd(request);
        // The field is set before loadAd, so a second call made before the first finishes loading
        // replaces it at once.
        interactionAd = ad;
        T.moduleCallBack(moduleContext,true,"加载中",false);
        interactionAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadFail(String s) {

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError err, String placementId) {
                // After a load error this instance is destroyed, and the script receives a status
                // false payload that ends its callback.
                T.moduleCallBack(moduleContext,false,err.getErrorCode() + ":" + err.getMessage());
                // The field is cleared only while it still holds this instance.
                ad.destroy();
                if (interactionAd == ad) {
                    interactionAd = null;
                }
            }

            @Override
            public void onInterstitialAdShowError(WindAdError err, String placementId) {
                T.moduleCallBack(moduleContext,false,err.getErrorCode() + ":" + err.getMessage());
                ad.destroy();
                if (interactionAd == ad) {
                    interactionAd = null;
                }
            }

            // The ECPM message uses an empty string when getEcpm returns null; for example, a null
            // value produces "ECPM:".
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                T.moduleCallBack(moduleContext,true,"加载成功",false);
                //获取ECPM信息（预估价格），该信息可以用于多ADN聚合展示中的分析统计结果
                T.moduleCallBack(moduleContext,true,"ECPM:"+(ad.getEcpm() != null ? ad.getEcpm() :""),false);
              T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // These two stage messages are sent on every load success, even when isReady is
                // false and show is skipped.
                T.moduleCallBack(moduleContext,true,"缓存成功",false);
                T.moduleCallBack(moduleContext,true,"view添加",false);
                // The ad is shown straight from the load callback, so loading and showing happen
                // in one script call.
                if (ad.isReady()){
                    //此方法必须调用，否则广告无法展示。isReady和show方法可以选择性调用
                    //Wind插屏广告播放，调用这个方法之前先调用loadAd() 并在onInterstitialAdLoadSuccess回调后调用
                    //The Wind shell advertisement is broadcast with this method before it is called loadAd () and after the onInterstitialAdLoadSuccess callback
                    //This method must be called or the ad cannot be displayed. IsReady and show methods can be selectively called
                    ad.show(getShowOptions(moduleContext));
                  }
            }

            @Override
            public void onInterstitialAdShow(String placementId) {
              // Sent when the SDK reports that the interstitial has appeared, which comes after
              // show was called from the load callback.
              T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
              T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
              // Close ends the script callback (del=true); the instance is then destroyed, and the
              // field is cleared if it still points at it.
              T.moduleCallBack(moduleContext,true,"关闭");
                ad.destroy();
                if (interactionAd == ad) {
                    interactionAd = null;
                }
            }
        });
        ad.loadAd();
  }



  /**
   * Filled by adLoadRewardVideo and read by adShowRewardVideo. It becomes null after a load error,
   * a play error or a close of the instance it still holds.
   */
  WindRewardVideoAd rewardVideoAd;
  // 激励视频
  public void jsmethod_adLoadRewardVideo(final UZModuleContext moduleContext) {
        String codeId = moduleContext.optString("codeId","YOUR_REWARD_VIDEO_CODE_ID");
        // Load options are read from the same options key that getShowOptions reads at show time,
        // so one object can serve both calls.
        WindRewardAdRequest request = new WindRewardAdRequest(codeId, getUserId(moduleContext),getOptions(moduleContext));
        
        /**
         * 在Activity中设置屏幕是否常亮、默认为true、厂商允许情况下、按返回键广告可以正常展示
         * Set in Activity whether the light is always on, defaulting to true, allowed by the manufacturer, and the ad will be displayed properly when the return key is pressed
         */
        request.setEnableScreenLockDisPlayAd(moduleContext.optBoolean("enableScreenLockDisPlayAd",true));

        /**
         * 设置屏幕是否常亮，默认为true,需要常亮，应该设置为false
         */
        request.setEnableKeepOn(moduleContext.optBoolean("enableKeepOn",true));

        // Only the newest load is kept; adShowRewardVideo shows whichever instance this field
        // holds, and an older load's callbacks leave it alone.
        final WindRewardVideoAd ad = new WindRewardVideoAd(request);
        // Setting the field before the load lets adShowRewardVideo find this instance. Show still
        // refuses until isReady reports true.
        rewardVideoAd = ad;
          T.moduleCallBack(moduleContext,true,"加载中",false);
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
              // Unlike the interstitial listener, this one does not call destroy; it only drops
              // the field reference.
              T.moduleCallBack(moduleContext,false,error.getErrorCode() + ":" + error.getMessage());
              if (rewardVideoAd == ad) {
                rewardVideoAd = null;
              }
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
              // Progress messages use del=false so the same script callback can also receive the
              // play, click, reward and close events sent later.
              T.moduleCallBack(moduleContext,true,"加载成功",false);
              //获取ECPM信息（预估价格），该信息可以用于多ADN聚合展示中的分析统计结果
              T.moduleCallBack(moduleContext,true,"ECPM:"+(ad.getEcpm() != null ? ad.getEcpm():""),false);
              T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {

            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
              // After this message the script can call adShowRewardVideo; this load callback sends
              // no further message on its own.
              T.moduleCallBack(moduleContext,true,"缓存成功",false);
            }

            @Override
            public void onRewardAdPlayStart(String s) {
              T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onRewardAdPlayEnd(String s) {

            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
              // A play error ends the callback with status false and, when the field still holds
              // this ad, forces a new load before the next show.
              T.moduleCallBack(moduleContext,false,windAdError.getErrorCode() + ":" + windAdError.getMessage());
              if (rewardVideoAd == ad) {
                rewardVideoAd = null;
              }
            }

            @Override
            public void onRewardAdClicked(String s) {
              T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
              // The reward flag is appended as text, for example "true" when isReward returns
              // true, giving the message prefix followed by true.
              T.moduleCallBack(moduleContext,true,"奖励:" + windRewardInfo.isReward(),false);
            }

            @Override
            public void onRewardAdClosed(String s) {
              // The final message for this ad; after the field is cleared, adShowRewardVideo
              // reports the not-loaded error until a new load is made.
              T.moduleCallBack(moduleContext,true,"关闭");
              if (rewardVideoAd == ad) {
                rewardVideoAd = null;
              }
            }
        });
        ad.loadAd();

  }
  //展示广告
  public void jsmethod_adShowRewardVideo(final UZModuleContext moduleContext) {
      // The null check covers three cases: no load yet, a failed load, and a close of the last ad.
      if (rewardVideoAd == null) {
        T.moduleCallBack(moduleContext,false,"请先加载广告");
        return;
      }
       // An ad that is loaded but not ready returns the second error message and is left in the
       // field as it is.
       if(!rewardVideoAd.isReady()){
            T.moduleCallBack(moduleContext,false,"广告过期");
           return;
       }
        // Show options are read from this show call's own parameters, not from the ones given at
        // load.
        rewardVideoAd.show(getShowOptions(moduleContext));
  }

  /**
   * Works like rewardVideoAd but for the full-screen interstitial type: filled by
   * adLoadFullScreenVideo and read by adShowFullScreenVideo.
   */
  WindInterstitialAd fullScreenVideoAd;
  // 全屏广告
  public void jsmethod_adLoadFullScreenVideo(final UZModuleContext moduleContext) {
        String codeId = moduleContext.optString("codeId","YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(codeId, getUserId(moduleContext),getOptions(moduleContext));

        /**
         * 在Activity中设置屏幕是否常亮、默认为true、厂商允许情况下、按返回键广告可以正常展示
         * Set in Activity whether the light is always on, defaulting to true, allowed by the manufacturer, and the ad will be displayed properly when the return key is pressed
         */
        request.setEnableScreenLockDisPlayAd(moduleContext.optBoolean("enableScreenLockDisPlayAd",true));

        /**
         * 设置屏幕是否常亮，默认为true,需要常亮，应该设置为false
         */
        request.setEnableKeepOn(moduleContext.optBoolean("enableKeepOn",true));


        // Only the newest load is kept; adShowFullScreenVideo shows whichever instance this field
        // holds, and an older load's callbacks leave it alone.
        final WindInterstitialAd ad = new WindInterstitialAd(request);
        // A newer load replaces this reference immediately; an older ad's listener then leaves the
        // field alone when it errors or closes.
        fullScreenVideoAd = ad;
        T.moduleCallBack(moduleContext,true,"加载中",false);
        fullScreenVideoAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
              // A load error sends status false with del=true and clears the field only if it
              // still holds this instance.
              T.moduleCallBack(moduleContext,false,error.getErrorCode() + ":" + error.getMessage());
                if (fullScreenVideoAd == ad) {
                  fullScreenVideoAd = null;
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
              T.moduleCallBack(moduleContext,false,windAdError.getErrorCode() + ":" + windAdError.getMessage());
                if (fullScreenVideoAd == ad) {
                  fullScreenVideoAd = null;
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
              // The same three-message sequence as the reward video load, each sent with
              // del=false.
              T.moduleCallBack(moduleContext,true,"加载成功",false);
              //获取ECPM信息（预估价格），该信息可以用于多ADN聚合展示中的分析统计结果
              T.moduleCallBack(moduleContext,true,"ECPM:"+(ad.getEcpm() != null ? ad.getEcpm():""),false);
              T.moduleCallBack(moduleContext,true,"缓存中",false);
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
              // Marks the point where adShowFullScreenVideo can succeed, provided isReady agrees.
              T.moduleCallBack(moduleContext,true,"缓存成功",false);
            }

            @Override
            public void onInterstitialAdPlayStart(String s) {
              T.moduleCallBack(moduleContext,true,"展示",false);
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {

            }

            @Override
            public void onInterstitialAdClicked(String s) {
              T.moduleCallBack(moduleContext,true,"点击",false);
            }

            @Override
            public void onInterstitialAdClosed(String s) {
              // Close ends the script callback with del=true and clears the field, so a new load
              // is needed before showing again.
              T.moduleCallBack(moduleContext,true,"关闭");
                  if (fullScreenVideoAd == ad) {
                    fullScreenVideoAd = null;
                  }
            }
        });
        ad.loadAd();

  }
  //展示广告
  public void jsmethod_adShowFullScreenVideo(final UZModuleContext moduleContext) {
      // Uses the same checks and messages as adShowRewardVideo: first null, then isReady.
      if (fullScreenVideoAd == null) {
        T.moduleCallBack(moduleContext,false,"请先加载广告");
        return;
      }
       if(!fullScreenVideoAd.isReady()){
            T.moduleCallBack(moduleContext,false,"广告过期");
           return;
       }
        // Options come from this call's parameters and are passed as string values.
        fullScreenVideoAd.show(getShowOptions(moduleContext));
  }

  //开发工具
  public void jsmethod_adOpenTools(final UZModuleContext moduleContext) {

  }

  /**
   * Returns true on every path; adInit is the only caller shown.
   */
  private boolean adAuthorize(UZModuleContext moduleContext){
      // 不做授权校验，始终通过
    return true;
  }
}

/*
 * Shows Baidu feed ads in a RecyclerView and, once the first ad row has been laid out, passes its
 * dp height with the tag to T.moduleCallBack and resizes a ModuleBean view in the module window.
 * Callers push either a NativeResponse or an ExpressResponse through one of the two add methods.
 * Each add puts the response at position 0, stores the module context, tag and module in shared
 * fields, and refreshes the list. onBindViewHolder picks its branch from the isNew flag set by the
 * last add call, builds or reuses the row's view, wires SDK listeners that forward events to
 * T.moduleCallBack, and adds a one-shot layout listener. That listener converts the measured
 * height to dp and re-inserts the bean view found by tag with the new height.
 */
package com.belrivia.zybaiduad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {

    private static final String TAG = CustomAdapter.class.getSimpleName();
    
    /**
     * Holder for one row inflated from mo_activity_container; container is the ViewGroup with id
     * mo_container that receives the ad view, and each bind that finds a different ad clears and
     * refills it.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.mo_container);
        }
    }
    /**
     * Ad responses, newest first because both add methods insert at index 0; adapter positions
     * index straight into this list.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Values from the most recent add call; the listeners created in onBindViewHolder read these
     * fields when they fire, so every row's callbacks go to the latest values.
     */
    private UZModuleContext context;
    private String tag;
    private UZModule module;
    /**
     * Set by the first layout callback of any row and never cleared in this class, so the height
     * report and window resize happen once per adapter instance.
     */
    private boolean isReturnHeight = false;
    /**
     * One flag for the whole adapter: true casts every item to ExpressResponse, false casts every
     * item to NativeResponse, and the last add call decides which.
     */
    private Boolean isNew =false;
    /**
     * Inserts a native ad at position 0 and switches binding to the native branch;
     * notifyDataSetChanged rebinds all visible rows, so the rows already shown move down by one.
     */
    public void addADViewToPosition(NativeResponse nativeResponse, UZModuleContext context, String tag,UZModule module) {
        mData.add(0, nativeResponse);
        isNew =false;
        this.context = context;
        this.tag = tag;
        this.module = module;
        notifyDataSetChanged();
    }
    /**
     * Express counterpart of addADViewToPosition: it stores the same fields but sets isNew to true
     * before inserting, so the rebind that notifyDataSetChanged triggers uses the express branch.
     */
    public void addExpressADViewToPosition(ExpressResponse expressResponse, UZModuleContext context, String tag,UZModule module) {
        isNew =true;
        this.context = context;
        this.tag = tag;
        this.module = module;
        mData.add(0, expressResponse);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Binds the ad at position into the holder's container through the express or native path
     * chosen by isNew; both paths end with a global layout listener that does the height report
     * and resize at most once per adapter.
     */
    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        if (isNew){
            final ExpressResponse ad = (ExpressResponse)mData.get(position);
            // A container that already shows this ad's view is treated as bound, so listeners and
            // render run once per holder for each ad. A recycled holder takes the new ad.
            if (ad != null && (holder.container.getChildCount() == 0 || holder.container.getChildAt(0) != ad.getExpressAdView())){
                // Interaction events are forwarded as success callbacks with a fixed message; a
                // render failure sends nothing.
                ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(context, true, "信息流广告点击", false);
                    }

                    @Override
                    public void onAdExposed() {
                        T.moduleCallBack(context, true, "信息流广告曝光时", false);
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int errCode) {
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        T.moduleCallBack(context, true, "曝光成功", false);
                    }

                    @Override
                    public void onAdUnionClick() {
                        T.moduleCallBack(context, true, "联盟官网点击回调", false);
                    }
                });

                ad.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                    @Override
                    public void adDownloadWindowClose() {
                        // 关闭应用下载弹窗时，回调此方法
                    }

                    @Override
                    public void adDownloadWindowShow() {
                        // 展示应用下载弹窗时，回调此方法
                    }

                    @Override
                    public void onADFunctionClick() {
                        // 点击应用功能说明
                    }

                    @Override
                    public void onADPermissionClose() {
                        // 点击应用权限弹窗的关闭按钮时，回调此方法
                    }

                    @Override
                    public void onADPermissionShow() {
                        // 展示应用权限弹窗时，回调此方法
                    }

                    @Override
                    public void onADPrivacyClick() {
                    }
                });

                // Dislike window events are forwarded the same way, and a chosen reason is
                // appended to the message.
                ad.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {

                    @Override
                    public void onDislikeWindowClose() {
                        T.moduleCallBack(context, true, "不喜欢关闭", false);
                    }

                    @Override
                    public void onDislikeWindowShow() {
                        T.moduleCallBack(context, true, "不喜欢打开", false);
                    }

                    @Override
                    public void onDislikeItemClick(String reason) {
                        T.moduleCallBack(context, true, "不喜欢,点击:" +reason, false);
                    }
                });

                ad.render();
                // Clears the previous ad view from a recycled holder before the new one is
                // attached.
                holder.container.removeAllViews();
                final View adView =  ad.getExpressAdView();
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // 宽
                        ViewGroup.LayoutParams.WRAP_CONTENT // 高
                );

                ad.bindInteractionActivity(module.activity());
                // An Android view can have only one parent, so the ad view is detached from
                // wherever it was shown before; addView would throw IllegalStateException
                // otherwise.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.container.addView(adView, layoutParams);
                // Runs after the container lays out the ad view; the listener removes itself
                // first, so it fires once for this view even when isReturnHeight is already true.
                adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!isReturnHeight) {
                            isReturnHeight = true;
                            JSONObject ret = new JSONObject();
                            // Measured pixels become dp through px2dip; for example 360 px at
                            // density 3.0 gives 120 dp.
                            int viewHeight = px2dip(context.getContext(), adView.getMeasuredHeight());// 真实布局高度
                            try {
                                ret.put("tag", tag);
                                ret.put("viewH", viewHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The JSON with tag and viewH goes out with the message even if a put
                            // threw, in which case the object lacks that key.
                            T.moduleCallBack(context, true, "view已添加", ret, false);
                            // The resize runs only when T.getItemForKey returns a ModuleBean for
                            // this tag from T.expressFeedAds; otherwise the callback above is the
                            // only effect.
                            final ModuleBean value = T.getItemForKey(T.expressFeedAds,tag);
                            if (value != null) {
                                // x and y default to 0 and become the left and top margins; w
                                // defaults to FILL_PARENT (-1), and a width of 0 is also turned
                                // into FILL_PARENT below.
                                JSONObject rct = T.ConversionJSON(context.optJSONObject("rect"));
                                int x = rct.optInt("x", 0);
                                int y = rct.optInt("y", 0);
                                int w = rct.optInt("w", ViewGroup.LayoutParams.FILL_PARENT);
                                // Height is the dp height plus 5, converted back to px. It is never
                                // 0, so in practice the FILL_PARENT branch for h is never taken.
                                int h = UZUtility.dipToPix(viewHeight + 5);
                                // Each option is read from the current call's context first, then
                                // from the context stored in the bean, with true as the final
                                // default for the two booleans.
                                String align = context.optString("fixedOn", value.getContext().optString("fixedOn"));
                                boolean fixed = context.optBoolean("fixed", value.getContext().optBoolean("fixed", true));
                                boolean needVerScroll = context.optBoolean("needVerScroll", value.getContext().optBoolean("needVerScroll", true));
                                // The bean's view is removed and inserted again so the window
                                // holds it with the new params; for example w 300 and viewHeight
                                // 80 at density 1 give a 300 by 85 px box at (x, y).
                                module.removeViewFromCurWindow(value.getView());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w == 0 ? RelativeLayout.LayoutParams.FILL_PARENT
                                        : w, h == 0 ? RelativeLayout.LayoutParams.FILL_PARENT : h);
                                params.leftMargin = x;
                                params.topMargin = y;
                                module.insertViewToCurWindow(value.getView(), params, align, fixed, needVerScroll);
                            }
                        }
                    }
                });

            }
        }
        else
        {
            // The cast holds only while isNew matches the item's real type; setAdData below also
            // needs the response to be an XAdNativeResponse.
            final NativeResponse ad = (NativeResponse) mData.get(position);
            // The row's FeedNativeView carries its ad as tag: a container that already shows this ad
            // is left as it is, and a recycled holder takes the new ad.
            if (holder.container.getChildCount() == 0|| holder.container.getChildAt(0).getTag() != ad) {
                holder.container.removeAllViews();
                // A fresh FeedNativeView is built for each bind that gets past the check and is
                // filled from the response by setAdData.
                final FeedNativeView fnView = new FeedNativeView(context.getContext());
                fnView.setTag(ad);
                if (fnView.getParent() != null) { 
                    ((ViewGroup) fnView.getParent()).removeView(fnView); 
                }
                fnView.setAdData((XAdNativeResponse) ad);

                holder.container.addView(fnView);

                // Same one-shot layout handling as the express branch, except the height is
                // measured on the FeedNativeView and the bean is looked up in T.nativeExpressADs.
                fnView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        fnView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!isReturnHeight) {
                            isReturnHeight = true;
                            JSONObject ret = new JSONObject();
                            int viewHeight = px2dip(context.getContext(), fnView.getMeasuredHeight());// 真实布局高度
                            try {
                                ret.put("tag", tag);
                                ret.put("viewH", viewHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            T.moduleCallBack(context, true, "view已添加", ret, false);
                            final ModuleBean value = T.getItemForKey(T.nativeExpressADs,tag);
                            if (value != null) {
                                JSONObject rct = T.ConversionJSON(context.optJSONObject("rect"));
                                int x = rct.optInt("x", 0);
                                int y = rct.optInt("y", 0);
                                int w = rct.optInt("w", ViewGroup.LayoutParams.FILL_PARENT);
                                int h = UZUtility.dipToPix(viewHeight + 5);
                                String align = context.optString("fixedOn", value.getContext().optString("fixedOn"));
                                boolean fixed = context.optBoolean("fixed", value.getContext().optBoolean("fixed", true));
                                boolean needVerScroll = context.optBoolean("needVerScroll", value.getContext().optBoolean("needVerScroll", true));
                                module.removeViewFromCurWindow(value.getView());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w == 0 ? RelativeLayout.LayoutParams.FILL_PARENT
                                        : w, h == 0 ? RelativeLayout.LayoutParams.FILL_PARENT : h);
                                params.leftMargin = x;
                                params.topMargin = y;
                                module.insertViewToCurWindow(value.getView(), params, align, fixed, needVerScroll);
                            }
                        }
                    }
                });

                // Registers the FeedNativeView for the response's interactions with both middle
                // arguments null; clicks, exposure, download status and union clicks are
                // forwarded, while exposure failure sends nothing.
                ad.registerViewForInteraction(fnView, null, null, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(context, true, "信息流广告点击", false);
                    }

                    @Override
                    public void onADExposed() {
                        T.moduleCallBack(context, true, "信息流广告曝光时", false);
                    }

                    @Override
                    public void onADStatusChanged() {
                        T.moduleCallBack(context, true, "信息流广告下载中:"+ad.getDownloadStatus(), false);
                    }

                    @Override
                    public void onAdUnionClick() {
                        T.moduleCallBack(context, true, "联盟官网点击回调", false);
                    }

                    @Override
                    public void onADExposureFailed(int i) {

                    }

                });

                // Privacy and permission events are forwarded with the callback's own name as the
                // message.
                ad.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
                    @Override
                    public void onADPermissionShow() {
                        T.moduleCallBack(context, true, "onADPermissionShow", false);
                    }

                    @Override
                    public void onADPermissionClose() {
                        T.moduleCallBack(context, true, "onADPermissionClose", false);
                    }

                    @Override
                    public void onADPrivacyClick() {
                        T.moduleCallBack(context, true, "onADPrivacyClick", false);
                    }

                    @Override
                    public void onADFunctionClick() {
                        T.moduleCallBack(context, true, "onADFunctionClick", false);
                    }
                });

            }
        }
    }


    /**
     * Every row uses the same layout whatever the viewType; inflating with a null parent means the
     * root's layout_ attributes from the XML are not applied.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mo_activity_container, null);
        return new CustomViewHolder(rootView);
    }
    /**
     * Rounds to the nearest dp by adding 0.5 before truncating: 301 px at density 2.0 is 150.5,
     * plus 0.5 gives 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}

/*
 * Shows Baidu native or express feed ads in a RecyclerView and, after the first row is laid out,
 * passes its dp height with the tag to T.moduleCallBack and resizes the matching ModuleBean view
 * in the module window. The two add methods put a response at position 0, record the context, tag
 * and module in fields that every listener reads later, set isNew and refresh the list.
 * onBindViewHolder uses isNew to cast and bind each item, attaches a one-shot layout listener, and
 * forwards show, click and dislike events. It follows the same steps as CustomAdapter, but it
 * looks beans up in T.feed2Ads for express ads and in T.feedAds for native ones, and it forwards
 * fewer events.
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

public class CustomAdapterN extends RecyclerView.Adapter<CustomAdapterN.CustomViewHolder> {

    
    /**
     * Row holder whose container, found by id mo_container, is emptied and refilled whenever a
     * different ad is bound into it.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public CustomViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.mo_container);
        }
    }
    /**
     * Newest response first, since both add methods insert at index 0.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Overwritten by each add call and read by the listeners only when they fire, so every row
     * reports through the latest context and tag.
     */
    private UZModuleContext context;
    private String tag;
    private UZModule module;
    /**
     * Becomes true after the first row's layout and is not cleared here, so only one height report
     * and resize ever happen per adapter.
     */
    private boolean isReturnHeight = false;
    /**
     * Decides the cast for every position at once, not per item; the last add call sets it.
     */
    private Boolean isNew =false;
    /**
     * Inserts a native response first, selects the native bind path and asks for a full rebind,
     * which shifts existing rows down by one.
     */
    public void addADViewToPosition(NativeResponse nativeResponse, UZModuleContext context, String tag, UZModule module) {
        mData.add(0, nativeResponse);
        isNew =false;
        this.context = context;
        this.tag = tag;
        this.module = module;
        notifyDataSetChanged();
    }
    /**
     * Inserts an express response first and selects the express bind path before the full rebind.
     */
    public void addExpressADViewToPosition(ExpressResponse expressResponse, UZModuleContext context, String tag, UZModule module) {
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

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        if (isNew){
            final ExpressResponse ad = (ExpressResponse)mData.get(position);
            // A container that already shows this ad's view counts as bound and is skipped, so each
            // ad sets its listeners and renders once per holder; a recycled holder takes the new ad.
            if (ad != null && (holder.container.getChildCount() == 0 || holder.container.getChildAt(0) != ad.getExpressAdView())){
                // Only exposure and click are forwarded; render results and union clicks send
                // nothing.
                ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdExposed() {
                        T.moduleCallBack(context, true, "展示", false);
                    }

                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(context, true, "点击", false);
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int errCode) {
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onAdUnionClick() {

                    }
                });

                // Of the dislike events, only choosing an item is forwarded, and the reason is not
                // included in the message.
                ad.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {

                    @Override
                    public void onDislikeWindowClose() {

                    }

                    @Override
                    public void onDislikeWindowShow() {

                    }

                    @Override
                    public void onDislikeItemClick(String reason) {
                        T.moduleCallBack(context, true, "不喜欢", false);
                    }
                });

                ad.render();
                // Empties a recycled container before the rendered ad view is attached.
                holder.container.removeAllViews();
                final View adView =  ad.getExpressAdView();
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // 宽
                        ViewGroup.LayoutParams.WRAP_CONTENT // 高
                );

                ad.bindInteractionActivity(module.activity());
                // A view with a parent cannot be added elsewhere without an IllegalStateException,
                // so the ad view is first removed from any earlier container.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                holder.container.addView(adView, layoutParams);
                // Removes itself on the first global layout, so this view triggers at most one
                // pass.
                adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!isReturnHeight) {
                            isReturnHeight = true;
                            JSONObject ret = new JSONObject();
                            // Converts the measured px height to dp, rounding to nearest; 250 px
                            // at density 2.0 gives 125 dp.
                            int viewHeight = px2dip(context.getContext(), adView.getMeasuredHeight());// 真实布局高度
                            try {
                                ret.put("tag", tag);
                                ret.put("viewH", viewHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The JSON sent here carries tag and viewH unless a put threw, in
                            // which case that key is absent.
                            T.moduleCallBack(context, true, "view添加", ret, false);
                            // Express ads look their bean up in T.feed2Ads; with no bean for the
                            // tag only the callback above happens.
                            final ModuleBean value = T.getItemForKey(T.feed2Ads,tag);
                            if (value != null) {
                                // Missing x and y give zero margins; a missing or zero w becomes
                                // FILL_PARENT.
                                JSONObject rct = T.ConversionJSON(context.optJSONObject("rect"));
                                int x = rct.optInt("x", 0);
                                int y = rct.optInt("y", 0);
                                int w = rct.optInt("w", ViewGroup.LayoutParams.FILL_PARENT);
                                // The reported dp height plus 5, back in px, is the layout height.
                                // For example, viewHeight 120 gives h 125 at density 1.
                                int h = UZUtility.dipToPix(viewHeight + 5);
                                // Options on the current call win over those saved in the bean's
                                // context; the booleans fall back to true.
                                String align = context.optString("fixedOn", value.getContext().optString("fixedOn"));
                                boolean fixed = context.optBoolean("fixed", value.getContext().optBoolean("fixed", true));
                                boolean needVerScroll = context.optBoolean("needVerScroll", value.getContext().optBoolean("needVerScroll", true));
                                // The view is taken out and put back so the window applies the new
                                // size and position.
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
            final NativeResponse ad = (NativeResponse) mData.get(position);
            // The row's FeedNativeView carries its ad as tag, so a recycled holder takes the new ad.
            if (holder.container.getChildCount() == 0|| holder.container.getChildAt(0).getTag() != ad) {
                holder.container.removeAllViews();
                // A new FeedNativeView is made on each rebind that passes the check, so listeners
                // and layout handling attach to that new view.
                final FeedNativeView fnView = new FeedNativeView(context.getContext());
                fnView.setTag(ad);
                if (fnView.getParent() != null) { 
                    ((ViewGroup) fnView.getParent()).removeView(fnView); 
                }
                // The cast to XAdNativeResponse is needed both for setAdData and for the dislike
                // listener set below.
                XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) ad;
                fnView.setAdData(xAdNativeResponse);

                holder.container.addView(fnView);

                // One-shot layout pass for the native view, matching the express path but using
                // T.feedAds.
                fnView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        fnView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!isReturnHeight) {
                            isReturnHeight = true;
                            int viewHeight = px2dip(context.getContext(), fnView.getMeasuredHeight());// 真实布局高度
                            JSONObject ret = new JSONObject();
                            try {
                                ret.put("tag", tag);
                                ret.put("viewH", viewHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            T.moduleCallBack(context, true, "view添加", ret, false);
                            // Native ads look their bean up in T.feedAds; when none exists for the
                            // tag, nothing is resized.
                            final ModuleBean value = T.getItemForKey(T.feedAds,tag);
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

                // Passes null for both middle arguments; only exposure and click reach
                // T.moduleCallBack.
                ad.registerViewForInteraction(fnView, null, null, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        T.moduleCallBack(context, true, "展示", false);
                    }

                    @Override
                    public void onADExposureFailed(int i) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onAdClick() {
                        T.moduleCallBack(context, true, "点击", false);
                    }

                    @Override
                    public void onAdUnionClick() {

                    }


                });
                // The dislike listener is set on the XAdNativeResponse and forwards a single fixed
                // message.
                xAdNativeResponse.setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                    @Override
                    public void onDislikeClick() {
                        T.moduleCallBack(context, true, "不喜欢", false);
                    }
                });

            }
        }
    }


    /**
     * All rows share one layout, and the null parent drops the root's layout_ attributes.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mo_activity_container, null);
        return new CustomViewHolder(rootView);
    }
    /**
     * Adds 0.5 before truncating to round to the nearest dp; 149 px at density 2.0 gives 75.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}

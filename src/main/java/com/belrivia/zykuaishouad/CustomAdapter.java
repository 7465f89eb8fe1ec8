/*
 * Shows Kuaishou feed or draw ads in a RecyclerView and reports their rendered size back to
 * JavaScript. addADViewToPosition inserts an ad at the top. Binding puts the ad's SDK view into a
 * holder's FrameLayout. On the first global layout, the measured height is converted to dp and
 * sent through the bean's module context. Then the bean's own view is removed from the window and
 * re-inserted with a size taken from the JS "rect" and that height.
 */
package com.belrivia.zykuaishouad;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
	/**
	 * Holds a mix of KsFeedAd and KsDrawAd objects, with the newest at index 0.
	 */
	private List<Object> mData = new ArrayList<>();
	/**
	 * Only the last added bean is kept. Every item binds its view and reports through this bean's
	 * context.
	 */
	private ModuleBean addModuleBean;
	private UZModule module;
	/**
	 * Makes the height report and re-layout happen once for the life of this adapter, not once per
	 * item.
	 */
	private boolean isReturnHeight=false;
	public void addADViewToPosition(ModuleBean moduleBean, Boolean type, UZModule module) {
		addModuleBean = moduleBean;
		this.module = module;
		// A true type inserts the draw ad and false inserts the feed ad. notifyDataSetChanged
		// rebinds every position.
		mData.add(0, type?moduleBean.getDrawAd():moduleBean.getFeedAd());
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Feed ads map to type 1; anything else is treated as a draw ad, type 2.
		return mData.get(position) instanceof KsFeedAd?1:2;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public void onBindViewHolder(CustomViewHolder holder, int position) {
		final int type=getItemViewType(position);
		final View adView ;
		if(type==1){
			adView=((KsFeedAd) mData.get(position)).getFeedView(addModuleBean.getContext().getContext());
		}else{
			adView=((KsDrawAd) mData.get(position)).getDrawView(addModuleBean.getContext().getContext());
		}
		// 从新加载的或者被复用的，已经保存过view，不需要重复addView
		if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == adView) {
			return;
		} else {
			if (holder.container.getChildCount() > 0) {
				holder.container.removeAllViews();
			}
		}
		// 防止当前的View 已经被加入到其它viewGroup中
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		//替换View
		holder.container.addView(adView);

		// The listener is removed on its first call, so its body runs once per bind.
		holder.container.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (!isReturnHeight){
					isReturnHeight=true;
					int viewHeight=0;
					try{
						// Prefers the first child's height. If adView is not a ViewGroup or has no
						// child, the exception falls back to adView's own height.
						viewHeight=((ViewGroup) adView).getChildAt(0).getMeasuredHeight();
					}catch (Exception e){
						viewHeight=adView.getMeasuredHeight();
					}
					// For example, 300 px at density 2.0 gives 300/2 + 0.5 = 150.5, which
					// truncates to 150 dp.
					viewHeight=T.px2dip(addModuleBean.getContext().getContext(),viewHeight);
					JSONObject param = new JSONObject();
					try {
						param.put("tag",addModuleBean.getTag());
						param.put("viewH",viewHeight);
					} catch (Exception e) {
						e.printStackTrace();
					}
					T.moduleCallBack(addModuleBean.getContext(),true,"view添加",param,false);

					if(addModuleBean!=null){
						// A missing "rect" becomes an empty object, so x and y default to 0, w to
						// -1 and h to 0.
						JSONObject rectInfo = T.ConversionJSON(addModuleBean.getContext().optJSONObject("rect"));
						int x = rectInfo.optInt("x",0);
						int y = rectInfo.optInt("y",0);
						int w = rectInfo.optInt("w",-1);
						int h = viewHeight;
						if(type==1){
							// Feed ads get 5 dp beyond the measured height, in px; draw ads use
							// the JS-supplied rect height instead.
							h=T.dp2px(h+5);
						}else{
							h = rectInfo.optInt("h",0);
						}

						String fixedOn = addModuleBean.getContext().optString("fixedOn",addModuleBean.getContext().optString("fixedOn"));
						boolean fixed = addModuleBean.getContext().optBoolean("fixed",addModuleBean.getContext().optBoolean("fixed",true));
						boolean needVerScroll =addModuleBean.getContext().optBoolean("needVerScroll",addModuleBean.getContext().optBoolean("needVerScroll",true));
						// The view is removed before insertion so that it is not added to the
						// window twice.
						module.removeViewFromCurWindow(addModuleBean.getView());

						// A width of 0 means full width. The default -1 already equals
						// MATCH_PARENT.
						w = w==0?ViewGroup.LayoutParams.MATCH_PARENT:w;
						// A draw ad with no "h" in rect gets 0 here and so fills the parent's
						// height.
						h = h==0?ViewGroup.LayoutParams.MATCH_PARENT:h;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
						params.leftMargin = x;
						params.topMargin = y;
						module.insertViewToCurWindow(addModuleBean.getView(), params, fixedOn, fixed, needVerScroll);
					}
				}
			}
		});
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both view types use the same container layout; the ad view is added in onBindViewHolder.
		View viewContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.mo_activity_container,parent, false);
		return new CustomViewHolder(viewContainer);
	}

	class CustomViewHolder extends RecyclerView.ViewHolder {
		public FrameLayout container;

		public CustomViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.mo_container);
		}
	}
}

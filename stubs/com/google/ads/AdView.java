// Stand-in for the ad SDK's com.google.ads.AdView: a plain view that layouts can hold. It shows
// no ad, since the ad service is not available here.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is shown, so the view takes no room in its layout. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void loadAd(AdRequest request) {
	}

	public void stopLoading() {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}

/*
 * Registers itself on an AdView in the constructor. Dismissing the ad's screen calls blockAdd,
 * which sets a flag, stops loading and hides the view.
 */
package com.AV.utils;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * A simple ad listener that hides and stops the ad view once its screen is dismissed
 *
 */
public class eAlimAdListner implements AdListener {

	private AdView adView;
	private boolean blocked = false;

	public void blockAdd() {
		blocked = true;
		adView.stopLoading();
		adView.setVisibility(AdView.GONE);
	}

	/**
	 * Moves the listener to another AdView and returns the flag, which stays true for this object
	 * once set.
	 */
	public boolean isClicked(AdView adView) {
		this.adView = adView;
		this.adView.setAdListener(this);
		return blocked;
	}

	public eAlimAdListner(AdView adView) {
		this.adView = adView;
		this.adView.setAdListener(this);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		blockAdd();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}

}

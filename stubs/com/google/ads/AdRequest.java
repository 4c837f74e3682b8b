// Stand-in for the ad SDK's com.google.ads.AdRequest: a request that the stand-in AdView ignores.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}

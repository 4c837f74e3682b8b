// Stand-in for the ad SDK's com.google.ads.Ad: the ad service is not available here.
package com.google.ads;

public interface Ad {
}

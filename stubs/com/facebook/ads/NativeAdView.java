// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

public class NativeAdView {
    /**
     * Only HEIGHT_300, unlike the SDK's several heights.
     */
    public enum Type {
        HEIGHT_300
    }
}

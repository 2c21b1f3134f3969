// Stand-in for the Facebook Audience Network SDK: every ad load answers "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}

// Stand-in for the Google Mobile Ads class of that name (an ad service that can't be had here): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

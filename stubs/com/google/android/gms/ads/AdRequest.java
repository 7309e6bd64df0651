// Stand-in for the ads service's AdRequest: a request with nothing in it, since no ad is loaded.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

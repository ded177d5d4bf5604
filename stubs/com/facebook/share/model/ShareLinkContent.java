// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri contentUrl;
    private ShareHashtag shareHashtag;
    private String quote;



    @Override
    public String toString() {
        return contentUrl + " " + (shareHashtag == null ? null : shareHashtag.getHashtag()) + " " + quote;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            content.shareHashtag = shareHashtag;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        /**
         * Returns the one instance it fills, so later setter calls still change it; the SDK builds
         * a fresh object.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}

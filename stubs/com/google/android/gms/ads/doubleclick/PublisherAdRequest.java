/*
 * Stand-in for the Google Mobile Ads SDK class of this name (the ad service is not rebuilt here):
 * an ad request with its publisher-provided id.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private final String publisherProvidedId;

    private PublisherAdRequest(Builder builder) {
        publisherProvidedId = builder.publisherProvidedId;
    }

    public static final class Builder {

        private String publisherProvidedId;

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}

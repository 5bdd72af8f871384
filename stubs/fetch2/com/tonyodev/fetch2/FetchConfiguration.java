// Stand-in for Fetch2's FetchConfiguration, not the real library: only the builder calls that
// MyApplication makes. Only the concurrent limit is kept; the stand-in does not watch the network
// and always downloads with HttpURLConnection, so the other two settings are accepted and dropped.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {

    final int downloadConcurrentLimit;

    private FetchConfiguration(int downloadConcurrentLimit) {
        this.downloadConcurrentLimit = downloadConcurrentLimit;
    }

    public static class Builder {

        private int downloadConcurrentLimit = 1;

        public Builder(Context context) {
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        public Builder setDownloadConcurrentLimit(int downloadConcurrentLimit) {
            this.downloadConcurrentLimit = downloadConcurrentLimit;
            return this;
        }

        public Builder setHttpDownloader(Downloader httpDownloader) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(downloadConcurrentLimit);
        }
    }
}

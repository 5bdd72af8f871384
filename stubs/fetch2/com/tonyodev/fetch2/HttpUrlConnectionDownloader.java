// Stand-in for Fetch2's HttpUrlConnectionDownloader, not the real library. Fetch (the stand-in)
// always downloads with HttpURLConnection in one stream, so the type is accepted and not used.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

public class HttpUrlConnectionDownloader implements Downloader {

    public HttpUrlConnectionDownloader(Downloader.FileDownloaderType fileDownloaderType) {
    }
}

// Stand-in for Fetch2's Downloader (com.tonyodev.fetch2core), not the real library: only the
// download type that MyApplication names.
package com.tonyodev.fetch2core;

public interface Downloader {

    enum FileDownloaderType {
        PARALLEL
    }
}

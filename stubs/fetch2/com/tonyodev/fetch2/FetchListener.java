// Stand-in for Fetch2's FetchListener, not the real library: only the three events the app uses,
// each called on the main thread.
package com.tonyodev.fetch2;

public interface FetchListener {

    /** etaInMilliSeconds is -1 when the total is unknown. */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    /** The partly written file has been deleted. */
    void onError(Download download, Throwable throwable);
}

// Stand-in for Fetch2's Download, not the real library: an enqueued request and how far it got.
package com.tonyodev.fetch2;

public class Download {

    final Request request;
    volatile long downloaded;
    /** -1 while the server has not said the length. */
    volatile long total = -1;

    Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getFile() {
        return request.getFile();
    }

    /** Percent done, or -1 when the total is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}

// Stand-in for Fetch2's Request, not the real library: a URL to download into a file path.
package com.tonyodev.fetch2;

public class Request {

    private final String url;
    private final String file;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** The same URL and file give the same id. */
    public int getId() {
        return (url + "\n" + file).hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}

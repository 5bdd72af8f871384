// Stand-in for Fetch2's Fetch, not the real library. It downloads each enqueued request with
// HttpURLConnection into the request's file, at most the configured number at once, and reports
// progress (every half second), completion and errors to its listeners on the main thread. An
// HTTP status of 400 or more is an error.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class Fetch {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(configuration.downloadConcurrentLimit);
    }

    public static class Impl {

        private static FetchConfiguration defaultConfiguration;
        private static Fetch defaultInstance;

        /** Replaces the default instance; downloads already running on the old one finish. */
        public static synchronized void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            if (defaultInstance != null) {
                defaultInstance.executor.shutdown();
                defaultInstance = null;
            }
            defaultConfiguration = configuration;
        }

        public static synchronized Fetch getDefaultInstance() {
            if (defaultInstance == null) {
                defaultInstance = new Fetch(defaultConfiguration);
            }
            return defaultInstance;
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    public Fetch enqueue(Request request) {
        Download download = new Download(request);
        executor.execute(() -> download(download));
        return this;
    }

    private void download(Download download) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(download.request.getUrl()).openConnection();
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            download.total = connection.getContentLengthLong();
            long start = System.currentTimeMillis();
            long lastReport = start;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(download.getFile())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    download.downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        long speed = download.downloaded * 1000 / (now - start);
                        long eta = download.total > 0 && speed > 0
                                ? (download.total - download.downloaded) * 1000 / speed : -1;
                        post(l -> l.onProgress(download, eta, speed));
                    }
                }
            }
            post(l -> l.onCompleted(download));
        } catch (IOException e) {
            new File(download.getFile()).delete();
            post(l -> l.onError(download, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Consumer<FetchListener> event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}

package com.zc.yunny.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The plain HTTP client for files named by absolute URLs (the app update of UpdateManager),
 * apart from the API client of RetrofitService. init() must run first (GlobalApp.onCreate).
 */
public class RetrofitService1 {

    private static OkHttpClient sClient;

    public static void init() {
        sClient = new OkHttpClient();
    }

    /**
     * Blocking GET of url; call it on a worker thread. The caller reads and closes the body. A
     * reply other than 2xx throws IOException.
     */
    public static ResponseBody download(String url) throws IOException {
        Response response = sClient.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body();
    }
}

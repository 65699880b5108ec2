package rxhttp;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.cache.CacheMode;

/**
 * Stand-in for RxHttp's set-up calls (the RxHttp artifacts are not served here). It holds the
 * OkHttpClient that the app hands in, and hands the debug log and cache settings on to OkHttp: a disk cache, and
 * for REQUEST_NETWORK_FAILED_READ_CACHE a second try from that cache when the network fails, keyed
 * on the URL without the excluded query parameters.
 */
public final class RxHttpPlugins {
    private static OkHttpClient okHttpClient = new OkHttpClient();
    private static List<String> excludeCacheKeys = Arrays.asList();

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient client) {
        okHttpClient = client;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** With debug on, each request and the code it got are printed to the log. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        if (debug) {
            okHttpClient = okHttpClient.newBuilder().addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                Log.d("RxHttp", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            }).build();
        }
    }

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder().cache(new Cache(directory, maxSize));
        if (mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
            builder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder().url(cacheUrl(chain.request().url())).build();
                try {
                    return chain.proceed(request);
                } catch (IOException networkFailed) {
                    return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                }
            });
        }
        okHttpClient = builder.build();
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    private static HttpUrl cacheUrl(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String key : excludeCacheKeys) {
            builder.removeAllQueryParameters(key);
        }
        return builder.build();
    }
}

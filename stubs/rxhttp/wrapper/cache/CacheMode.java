package rxhttp.wrapper.cache;

/**
 * Stand-in for RxHttp's cache modes (not served here); RxHttpPlugins.setCache acts on the one the
 * app uses.
 */
public enum CacheMode {
    ONLY_NETWORK,
    ONLY_CACHE,
    REQUEST_NETWORK_FAILED_READ_CACHE
}

package com.bridalia.qiqi.ad;

/**
 * What the config server told the app at start; empty until its answer arrives.
 */
public final class AppInfo {
    public static String recordNumber = "";

    private AppInfo() {
    }
}

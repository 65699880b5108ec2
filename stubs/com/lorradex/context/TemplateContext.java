package com.lorradex.context;

/**
 * Stand-in for the ad SDK's template context (not served by any registry): what the SDK hands to
 * TemplateBase.getTemplate, here only the package of the app that shows the ad.
 */
public class TemplateContext {
    private final String packageName;

    public TemplateContext(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}

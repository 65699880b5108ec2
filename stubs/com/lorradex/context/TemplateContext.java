package com.lorradex.context;

/**
 * Stand-in for the ad SDK's template context (not served by any registry): what the SDK hands to
 * TemplateBase.getTemplate; TemplateProvider reads nothing of it.
 */
public class TemplateContext {
}

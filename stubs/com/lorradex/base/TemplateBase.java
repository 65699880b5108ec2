package com.lorradex.base;

import com.lorradex.context.TemplateContext;

/**
 * Stand-in for the ad SDK's template base type (not served by any registry): the SDK loads a
 * subclass and asks it for the layout template of an ad by id.
 */
public abstract class TemplateBase {

    public abstract String getTemplate(TemplateContext context, int type, int id);
}

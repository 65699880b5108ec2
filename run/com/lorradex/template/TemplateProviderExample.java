package com.lorradex.template;

import com.lorradex.context.TemplateContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Example (README): does the ad SDK's part for TemplateProvider. It makes the TemplateContext that
 * getTemplate takes, asks for a listed template id and an unlisted one, reads one entry of each
 * static table, and prints each one's sdk_version and first lines.
 */
public class TemplateProviderExample {
    private static final Pattern SDK_VERSION = Pattern.compile("sdk_version\"?:\\s*\"([^\"]+)\"");

    @Test
    public void run() {
        TemplateContext context = new TemplateContext();
        TemplateProvider provider = new TemplateProvider();
        show("getTemplate id 3 (listed)", provider.getTemplate(context, 0, 3));
        show("getTemplate id 99 (unlisted)", provider.getTemplate(context, 0, 99));
        show("templateNames[0]", TemplateProvider.templateNames[0]);
        show("cardTemplates[0]", TemplateProvider.cardTemplates[0]);
        show("flexTemplates[0]", TemplateProvider.flexTemplates[0]);
        show("liveTemplates[0]", TemplateProvider.liveTemplates[0]);
    }

    private static void show(String what, String template) {
        Matcher version = SDK_VERSION.matcher(template);
        System.out.println(what + ": sdk_version " + (version.find() ? version.group(1) : "?"));
        String[] lines = template.split("\n");
        for (int i = 0; i < Math.min(8, lines.length); i++) {
            System.out.println("    " + lines[i]);
        }
    }
}

/*
 * Checks which template getTemplate returns for each id, its last argument. Ids 3 and 16 share one
 * with sdk_version "1.0.0", ids 99 and 2 get the default with "2.0.0", and ids 4 and 15 each get
 * something other than the default.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorradex.context.TemplateContext;

import org.junit.Test;

public class TemplateProviderTest {

    @Test
    public void listedIdsGetTheirTemplateAndOthersTheDefault() {
        TemplateProvider provider = new TemplateProvider();
        TemplateContext context = new TemplateContext();
        String shared = provider.getTemplate(context, 0, 3);
        assertTrue(shared.contains("sdk_version: \"1.0.0\""));
        // Id 16, with the second argument at 1, gets the same text as id 3 with 0.
        assertEquals(shared, provider.getTemplate(context, 1, 16));
        String fallback = provider.getTemplate(context, 0, 99);
        assertTrue(fallback.contains("sdk_version: \"2.0.0\""));
        // Id 2 is not listed, so it shares the default with 99.
        assertEquals(fallback, provider.getTemplate(context, 0, 2));
        assertNotEquals(fallback, provider.getTemplate(context, 0, 4));
        assertNotEquals(fallback, provider.getTemplate(context, 0, 15));
    }
}

/*
 * Checks that the about page and a charges page load server HTML into their web views, each at
 * Config.path plus a fixed seeded path, and that an unknown charges type only shows a toast. Both
 * screens learn their address from a reply, so the loaded helper waits until the shadowed WebView
 * reports a load before reading it.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.AboutActivity;
import com.branetra.returntolife.ui.ChargesActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about page and the charges pages (the housing customer-service request: housing/HouseDetailJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    /**
     * Polls through Backend.idleUntil until the WebView shadow has a last loaded URL, then returns
     * that URL.
     */
    private static String loaded(WebView web) throws Exception {
        Backend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aboutAndChargesLoadTheirPages() throws Exception {
        AboutActivity about = Shell.open(AboutActivity.class, new Intent());
        assertEquals(Config.path + "/Uploads/seed/pages/about.html", loaded(about.findViewById(R.id.web_news_content)));
        assertEquals("关于我们", Shell.text(about, R.id.text_title));

        // chargesType "8" is expected to resolve to the seeded page charges8.html.
        ChargesActivity charges = Shell.open(ChargesActivity.class, new Intent().putExtra("chargesType", "8"));
        assertEquals(Config.path + "/Uploads/seed/pages/charges8.html", loaded(charges.findViewById(R.id.web_news_content)));

        // chargesType "99" has no description on the server, so no page may load.
        ChargesActivity none = Shell.open(ChargesActivity.class, new Intent().putExtra("chargesType", "99"));
        // The toast only appears after the reply, so the test waits for any toast before reading
        // its text.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无该项费用说明", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf((WebView) none.findViewById(R.id.web_news_content)).getLastLoadedUrl());
    }
}

/*
 * Drives the news list and the flea-market keyword search under Robolectric against a backend that
 * Backend.start brings up once for the class. Each test opens screens through Shell.open and uses
 * Backend.idleUntil to wait for adapters to fill from network replies. It reads rows by building
 * them from the adapter, and reads the intents the app starts through Shell.next. Shell.settle
 * runs after each test so that no reply still in flight lands in the next test. The search helper
 * builds the search screen with the extras the flea market passes, then submits the keywords it is
 * given.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.FleaEnity;
import com.branetra.returntolife.entity.NewEntity;
import com.branetra.returntolife.ui.FleaMarketActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.NewActivity;
import com.branetra.returntolife.ui.NewDetailActivity;
import com.branetra.returntolife.ui.SerarchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news list with its page viewer, and the flea market's keyword search. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {
    /**
     * BeforeClass runs once before any test, so all three tests share one running backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Runs after every test, so the screens of this test are still alive when their pending
     * replies arrive.
     */
    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    @Test
    public void newsListOpensThePageInTheViewer() throws Exception {
        NewActivity news = Shell.open(NewActivity.class, new Intent());
        ListView list = news.findViewById(R.id.listview_message);
        // The list is filled from an asynchronous reply, so reading it before this wait would see
        // zero items.
        Backend.idleUntil(() -> list.getAdapter().getCount() > 0);
        // Index of the final row, used to check its divider; with 5 items it is 4.
        int last = list.getAdapter().getCount() - 1;
        NewEntity.DataBean first = (NewEntity.DataBean) list.getAdapter().getItem(0);
        // Shell.row asks the adapter for a fresh view, so the row can be read without a layout
        // pass.
        View row = Shell.row(list, 0);
        assertEquals(first.getTitle(), Shell.text(row, R.id.tv_new_title));
        assertEquals(first.getSummary(), Shell.text(row, R.id.tv_new_summary));
        assertFalse(Shell.text(row, R.id.tv_new_time).isEmpty());
        // Only the last row is expected to hide its divider line.
        assertEquals(View.GONE, Shell.row(list, last).findViewById(R.id.view_line).getVisibility());

        Shell.clickRow(list, 0);
        // Clicking row 0 must have started the detail screen; Shell.next returns that intent.
        Intent i = Shell.next();
        // The extra joins Config.path and the item's relative url, and the detail screen's web
        // view must load exactly that address.
        assertEquals(Config.path + first.getUrl(), i.getStringExtra("weburl"));
        NewDetailActivity page = Shell.open(NewDetailActivity.class, i);
        WebView web = page.findViewById(R.id.web_news_content);
        assertEquals(Config.path + first.getUrl(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Opens the search screen with intoId "9", as the flea market passes it, types the keywords
     * and taps search. It returns without waiting for results, so each caller waits for the
     * outcome it expects.
     */
    private static SerarchActivity search(String keywords) {
        Intent fromFlea = new Intent().putExtra("intoId", "9");
        SerarchActivity search = Shell.open(SerarchActivity.class, fromFlea);
        ((EditText) search.findViewById(R.id.etKeywords)).setText(keywords);
        // Shell.click idles the main looper after the click, so results produced synchronously,
        // such as the empty-keyword toast, are visible on return.
        Shell.click(search, R.id.imSearch);
        return search;
    }

    @Test
    public void keywordSearchFindsFleaItemsAndOpensThem() throws Exception {
        // reached from the flea market's search icon, with its category
        FleaMarketActivity flea = Shell.open(FleaMarketActivity.class, new Intent().putExtra("intoId", "9").putExtra("catId", "0"));
        // Only the intoId extra is checked on the intent the search icon starts.
        Shell.click(flea, R.id.im_search);
        Intent i = Shell.next();
        assertEquals(SerarchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("intoId"));

        // not logged in: the first tap searches
        SerarchActivity search = search("书桌");
        ListView list = search.findViewById(R.id.listViewSearch);
        // The adapter stays null until the search reply arrives, so a non-null adapter marks the
        // reply.
        Backend.idleUntil(() -> list.getAdapter() != null);
        // The seeded data must match exactly one flea item for this keyword.
        assertEquals(1, list.getAdapter().getCount());
        FleaEnity.DataBean.ListBean item = (FleaEnity.DataBean.ListBean) list.getAdapter().getItem(0);
        assertEquals("实木书桌 1.2米", Shell.text(Shell.row(list, 0), R.id.saletitle_tv));
        assertTrue(Shell.text(Shell.row(list, 0), R.id.salemoney_tv).startsWith("￥"));
        Shell.clickRow(list, 0);
        i = Shell.next();
        assertEquals(FleadetailActivity.class.getName(), i.getComponent().getClassName());
        // The detail intent carries the item id as an int extra; the default of -1 makes a missing
        // extra fail the comparison.
        assertEquals(item.getId(), i.getIntExtra("id", -1));
    }

    @Test
    public void emptyKeywordsAndNoHits() throws Exception {
        // Empty keywords are rejected before any request: a toast appears and the adapter is never
        // set.
        SerarchActivity search = search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) search.findViewById(R.id.listViewSearch)).getAdapter());

        search = search("没有这种东西");
        View none = search.findViewById(R.id.linear_nomsg);
        // With no hits the empty-state view is shown and the list is hidden. The test waits on the
        // empty view because the list may never get rows.
        Backend.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.listViewSearch).getVisibility());
    }
}

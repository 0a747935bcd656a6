/*
 * Exercises the home tab under Robolectric against the test backend. It covers the carousels,
 * category grid, cart badge and feed rows, the screens that tiles, news and feed rows start, the
 * weather panel, and an overridden device position reaching the server. home() starts the app,
 * takes the main screen's current local activity as the home tab, and waits for the feed to fill.
 * Tests that change the user or the location do so before calling home(). The location properties
 * are cleared after each test.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.IndexEntity;
import com.branetra.returntolife.ui.CityDistributionActivity;
import com.branetra.returntolife.ui.CityLogisticActivity;
import com.branetra.returntolife.ui.FleaMarketActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.IndexsActivity;
import com.branetra.returntolife.ui.LifeserviceActivity;
import com.branetra.returntolife.ui.LifesupermarketActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.NewActivity;
import com.branetra.returntolife.ui.NewDetailActivity;
import com.branetra.returntolife.ui.OutsidelogisticActivity;
import com.branetra.returntolife.ui.SaleroomActivity;
import com.branetra.returntolife.ui.SerarchActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.wight.CustomGallery;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The home tab's feed, its navigation, the weather panel and the position report. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settleAndPlaceBack() throws Exception {
        Shell.settle();
        // Dropping both overrides returns later tests to the server's default place.
        System.clearProperty("returntolife.lat");
        System.clearProperty("returntolife.lng");
    }

    /** Starts the app and waits for the home tab's feed. */
    private static IndexsActivity home() throws Exception {
        MainActivity main = Shell.main();
        // The home tab is taken as whichever activity the main screen's local manager currently
        // shows, so this depends on home being the tab shown at launch.
        IndexsActivity home = (IndexsActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = home.findViewById(R.id.index_listview);
        Backend.idleUntil(() -> list.getAdapter().getCount() > 0);
        return home;
    }

    @Test
    public void homeShowsCarouselsGridAdsFeedAndCartBadge() throws Exception {
        // A fresh user is created so that the cart badge reflects only the units added by the
        // request below.
        Shell.newUser();
        SharedPreferences p = Backend.prefs();
        // Goods 4 is added to the cart with number 2 directly on the server, using the stored
        // user_id and key. The reply is read to the end so the request has completed before the
        // app starts.
        try (InputStream in = new URL(Config.addnumtocarturl + "/user_id/" + p.getString("user_id", "") + "/key/"
                + p.getString("key", "") + "/goods_id/4/number/2.html").openStream()) {
            in.readAllBytes();
        }
        IndexsActivity home = home();

        // cartNum is a static view on MainActivity. It must be visible and show the 2 units added
        // above.
        assertEquals(View.VISIBLE, MainActivity.cartNum.getVisibility());
        assertEquals("2", MainActivity.cartNum.getText().toString());
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_focus_indicator_containertop)).getChildCount());
        assertTrue(((CustomGallery) home.findViewById(R.id.index_top_gallery)).getAdapter().getCount() > 0);
        // The news gallery's count is only required to reach the number of indicator dots, not to
        // equal it.
        int news = ((LinearLayout) home.findViewById(R.id.ll_focus_indicator_container)).getChildCount();
        assertTrue(news > 0);
        assertTrue(((CustomGallery) home.findViewById(R.id.main_gallery)).getAdapter().getCount() >= news);
        GridView grid = home.findViewById(R.id.gridview);
        // The first grid tile must be the 生活超市 category.
        assertEquals("生活超市", Shell.text(Shell.row(grid, 0), R.id.tv_home_category));

        // the feed: every row with a place shows its distance from here, houses their unit
        ListView list = home.findViewById(R.id.index_listview);
        boolean house = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            IndexEntity.DataBean.EnjoyBean item = (IndexEntity.DataBean.EnjoyBean) list.getAdapter().getItem(i);
            View row = Shell.row(list, i);
            assertEquals(item.getTitle(), Shell.text(row, R.id.enjoytitle_tv));
            assertFalse(Shell.text(row, R.id.enjoytime_tv).isEmpty());
            // Lat can arrive empty or as the literal string "null". Only rows with a real latitude
            // must show a distance in the form digits, optional decimals, then km, for example
            // 3.25km or 12km.
            if (!item.getLat().isEmpty() && !"null".equals(item.getLat())) {
                assertTrue(Shell.text(row, R.id.enjoydis_tv).matches("\\d+(\\.\\d+)?km"));
            }
            // A parent_id of 7 marks a house. Type 1 must show the rent unit 元/月, and any other
            // type must show the sale unit 万.
            if ("7".equals(item.getParent_id())) {
                house = true;
                assertEquals("1".equals(item.getType()) ? "元/月" : "万", Shell.text(row, R.id.tvDanwei));
            }
        }
        // The test fails if no house row appeared, so the unit check above cannot pass vacuously.
        assertTrue(house);
    }

    @Test
    public void feedShowsWhereDecimalsTakeAComma() throws Exception {
        // A German locale formats decimals with a comma. The test passes simply when binding every
        // row throws nothing.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ListView list = home().findViewById(R.id.index_listview);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Shell.row(list, i);
            }
        } finally {
            // The default locale is JVM-wide, so it is restored in finally. Otherwise later tests
            // would format numbers with commas.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void gridTilesNewsAndRowsOpenTheirScreens() throws Exception {
        IndexsActivity home = home();
        // No login has happened yet in this test, so the cart badge must be GONE.
        assertEquals(View.GONE, MainActivity.cartNum.getVisibility());
        GridView grid = home.findViewById(R.id.gridview);
        // The map records each tile's grid position by category id, so clicks find a tile by its
        // id rather than its position. If a category is missing, at.get returns null, and unboxing
        // it throws NullPointerException.
        Map<Integer, Integer> at = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            at.put(((IndexEntity.DataBean.CategoryBean) grid.getAdapter().getItem(i)).getId(), i);
        }
        // Category 6 starts the supermarket with catId 0, while category 12 starts the same screen
        // with catId 12. The catId extra is therefore not always the tile's id.
        Shell.clickRow(grid, at.get(6));
        Intent i = Shell.next();
        assertEquals(LifesupermarketActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("0", i.getStringExtra("catId"));
        assertEquals("6", i.getStringExtra("intoId"));
        assertEquals("生活超市", i.getStringExtra("name"));
        Shell.clickRow(grid, at.get(12));
        i = Shell.next();
        assertEquals(LifesupermarketActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("catId"));
        assertEquals("12", i.getStringExtra("intoId"));
        Shell.clickRow(grid, at.get(7));
        i = Shell.next();
        assertEquals(SaleroomActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("house", i.getStringExtra("name"));
        assertEquals("7", i.getStringExtra("catId"));
        Shell.clickRow(grid, at.get(9));
        i = Shell.next();
        assertEquals(FleaMarketActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("intoId"));
        Shell.clickRow(grid, at.get(10));
        i = Shell.next();
        assertEquals(LifeserviceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("lifehelper", i.getStringExtra("name"));
        assertEquals("10", i.getStringExtra("intoId"));

        // logistics and the delivery tiles ask for login first
        Shell.clickRow(grid, at.get(8));
        assertEquals(LoginActivity.class.getName(), Shell.next().getComponent().getClassName());
        Shell.click(home, R.id.linear_song);
        assertEquals(LoginActivity.class.getName(), Shell.next().getComponent().getClassName());
        // linear_song is tapped again after the login, which shows the login state is checked on
        // each tap rather than once.
        Backend.login("13800000001");
        Shell.click(home, R.id.linear_song);
        assertEquals(CityLogisticActivity.class.getName(), Shell.next().getComponent().getClassName());
        Shell.click(home, R.id.linear_kuai);
        assertEquals(CityDistributionActivity.class.getName(), Shell.next().getComponent().getClassName());
        Shell.click(home, R.id.linear_wai);
        assertEquals(OutsidelogisticActivity.class.getName(), Shell.next().getComponent().getClassName());
        Shell.click(home, R.id.relative_novelty);
        assertEquals(NewActivity.class.getName(), Shell.next().getComponent().getClassName());

        CustomGallery news = home.findViewById(R.id.main_gallery);
        // performItemClick with a null view at position 0 fires the gallery's item listener. The
        // news detail's weburl must lie under Config.path.
        news.performItemClick(null, 0, 0);
        i = Shell.next();
        assertEquals(NewDetailActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("weburl").startsWith(Config.path + "/"));

        // feed rows open the detail screen of their kind
        ListView list = home.findViewById(R.id.index_listview);
        // parent_id picks both the expected screen and the extra key. A feed row with any other
        // parent_id makes screens.get return null, and the test then fails with a
        // NullPointerException.
        Map<String, Class<?>> screens = Map.of("6", ShopDetailActivity.class, "7", HouseDetailActivity.class,
                "9", FleadetailActivity.class, "10", ServiceDetailActivity.class);
        Map<String, String> keys = Map.of("6", "shopid", "7", "housingId", "9", "id", "10", "id");
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            IndexEntity.DataBean.EnjoyBean item = (IndexEntity.DataBean.EnjoyBean) list.getAdapter().getItem(n);
            Shell.row(list, n).findViewById(R.id.ll_item).performClick();
            i = Shell.next();
            assertEquals(screens.get(item.getParent_id()).getName(), i.getComponent().getClassName());
            // The bean holds its id as a string while the intent carries an int, so the bean's id
            // is parsed before comparing. A missing extra reads as -1.
            assertEquals(Integer.parseInt(item.getId()), i.getIntExtra(keys.get(item.getParent_id()), -1));
        }
    }

    @Test
    public void weatherIsForTheCityWhereTheDeviceIs() throws Exception {
        IndexsActivity home = home();
        // The temperature shows -- until the weather arrives, so the wait keys on that text
        // changing.
        Backend.idleUntil(() -> !Shell.text(home, R.id.text_du).equals("--"));
        assertEquals("3", Shell.text(home, R.id.text_du));
        assertEquals("晴", Shell.text(home, R.id.text_tianq));
        // Air quality is shown as its label and its index separated by a single space.
        assertEquals("良 42", Shell.text(home, R.id.text_ziliang));
        assertEquals("-4/6℃", Shell.text(home, R.id.tvsections));
        assertEquals("2026-12-17", Shell.text(home, R.id.text_data));
    }

    @Test
    public void positionReachesTheServer() throws Exception {
        // The position is reported for a new user, so the search below can only show 0.00km if the
        // server kept that user's reported place.
        Shell.newUser();
        double lat = 36.7043, lng = 117.1363; // where the flea item 联想小新笔记本 is offered
        System.setProperty("returntolife.lat", String.valueOf(lat));
        System.setProperty("returntolife.lng", String.valueOf(lng));
        home();
        // the server now measures the user's distances from here
        Intent intent = new Intent().putExtra("intoId", "9");
        String shown = null;
        // The position may reach the server only after the feed loads. The search is therefore
        // repeated on a fresh SerarchActivity up to 20 times until the first hit reads 0.00km, and
        // the assert below fails if it never does.
        for (int tries = 0; tries < 20 && !"0.00km".equals(shown); tries++) {
            SerarchActivity search = Shell.open(SerarchActivity.class, intent);
            ((EditText) search.findViewById(R.id.etKeywords)).setText("联想");
            search.findViewById(R.id.imSearch).performClick();
            ListView list = search.findViewById(R.id.listViewSearch);
            // A null adapter means the results have not arrived yet.
            Backend.idleUntil(() -> list.getAdapter() != null);
            // Only the first result is read, so the keyword 联想 must put 联想小新笔记本 first.
            shown = Shell.text(Shell.row(list, 0), R.id.saledis_tv);
        }
        assertEquals("0.00km", shown);
    }
}

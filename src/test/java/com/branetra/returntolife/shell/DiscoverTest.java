/*
 * Drives the discover tab under Robolectric against the test backend. It checks that the house,
 * flea, goods, service and recommendation sections fill, that each row's text matches its adapter
 * item, and that tapping a row starts the matching detail screen with the item's id. Every test
 * reaches the tab through discover(), which waits only until the service list has rows. The
 * lat/lng system properties that one test sets are cleared after every test, so a location
 * override cannot carry into the next test.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.FindEntity;
import com.branetra.returntolife.ui.FindActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.ReservationServiceActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover tab's sections, its rows' detail screens, and booking a service from it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @BeforeClass
    public static void backend() throws Exception {
        // The backend is started once for the whole class, and every test below depends on it
        // answering the app's requests.
        Backend.start();
    }

    @After
    public void settleAndPlaceBack() throws Exception {
        Shell.settle();
        // Clearing both coordinates lets later tests see the server's default place again.
        System.clearProperty("returntolife.lat");
        System.clearProperty("returntolife.lng");
    }

    /**
     * This waits only on the service list. Callers then assert the other sections without waiting
     * any further.
     */
    private static FindActivity discover() throws Exception {
        MainActivity main = Shell.main();
        FindActivity find = Shell.tab(main, R.id.find);
        ListView serve = find.findViewById(R.id.find_listview_serve);
        Backend.idleUntil(() -> serve.getAdapter().getCount() > 0);
        return find;
    }

    @Test
    public void sectionsFilledAndRowsOpenTheirDetail() throws Exception {
        FindActivity find = discover();
        ListView houses = find.findViewById(R.id.find_listview);
        ListView flea = find.findViewById(R.id.find_listview_flea);
        ListView goods = find.findViewById(R.id.find_listview_shop);
        ListView serve = find.findViewById(R.id.find_listview_serve);
        RecyclerView recommend = find.findViewById(R.id.recylerview);
        assertTrue(houses.getAdapter().getCount() > 0 && flea.getAdapter().getCount() > 0
                && goods.getAdapter().getCount() > 0 && recommend.getAdapter().getItemCount() > 0);

        // Each expected item is read from its adapter before any click, so the titles and ids come
        // from the same data the rows were bound from.
        FindEntity.DataBean.HouseListBean house = (FindEntity.DataBean.HouseListBean) houses.getAdapter().getItem(0);
        assertEquals(house.getTitle(), Shell.text(Shell.row(houses, 0), R.id.saletitle_tv));
        FindEntity.DataBean.GoodsListBean good = (FindEntity.DataBean.GoodsListBean) goods.getAdapter().getItem(0);
        // Goods rows wrap the monthly sales count in 月销 … 笔. For example, a sale_num of 12 must
        // display as "月销 12 笔".
        assertEquals("月销 " + good.getSale_num() + " 笔", Shell.text(Shell.row(goods, 0), R.id.supersale_tv));
        FindEntity.DataBean.MarketListBean item = (FindEntity.DataBean.MarketListBean) flea.getAdapter().getItem(0);
        // The distance is shown as the raw value with "km" appended. For example, 1.5 displays as
        // 1.5km.
        assertEquals(item.getDistance() + "km", Shell.text(Shell.row(flea, 0), R.id.saledis_tv));
        FindEntity.DataBean.ServiceListBean service = (FindEntity.DataBean.ServiceListBean) serve.getAdapter().getItem(0);
        assertEquals(service.getTitle(), Shell.text(Shell.row(serve, 0), R.id.tv_service_name));

        // After each click, check reads the next started intent. The extra key depends on the
        // screen: housingId for houses, shopid for goods, and id for flea and service.
        Shell.clickRow(houses, 0);
        check(Shell.next(), HouseDetailActivity.class, "housingId", house.getId());
        Shell.clickRow(flea, 0);
        check(Shell.next(), FleadetailActivity.class, "id", item.getId());
        Shell.clickRow(goods, 0);
        check(Shell.next(), ShopDetailActivity.class, "shopid", good.getId());
        Shell.clickRow(serve, 0);
        check(Shell.next(), ServiceDetailActivity.class, "id", service.getId());

        // A RecyclerView creates no child views until it has been measured and laid out. It is
        // therefore given an explicit 1080×400 size before getChildAt(0) can return a card to
        // click.
        recommend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recommend.layout(0, 0, 1080, 400);
        recommend.getChildAt(0).performClick();
        Intent i = Shell.next();
        assertEquals(ShopDetailActivity.class.getName(), i.getComponent().getClassName());
        // The recommendation's id is not known here, so the test only requires a positive shopid.
        // A missing extra would read as -1.
        assertTrue(i.getIntExtra("shopid", -1) > 0);
    }

    @Test
    public void distancesAreMeasuredFromTheDevice() throws Exception {
        // where the flea item 联想小新笔记本 is offered, away from the server's default place
        System.setProperty("returntolife.lat", "36.7043");
        System.setProperty("returntolife.lng", "117.1363");
        // The coordinates are set before discover() starts the app, so they are already in place
        // at launch.
        ListView flea = discover().findViewById(R.id.find_listview_flea);
        // Rows are scanned by title because the item's position in the list is not fixed. The
        // condition stays false until that row exists and reads 0.00km.
        Backend.idleUntil(() -> {
            for (int i = 0; i < flea.getAdapter().getCount(); i++) {
                FindEntity.DataBean.MarketListBean item = (FindEntity.DataBean.MarketListBean) flea.getAdapter().getItem(i);
                if (item.getTitle().startsWith("联想小新笔记本")) return Shell.text(Shell.row(flea, i), R.id.saledis_tv).equals("0.00km");
            }
            return false;
        });
    }

    /**
     * The test fails unless the intent targets the given screen and carries the given id under the
     * given key. A missing extra reads as -1.
     */
    private static void check(Intent i, Class<?> screen, String key, int id) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getIntExtra(key, -1));
    }

    @Test
    public void bookingAServiceAsksForLoginThenOpensReservation() throws Exception {
        FindActivity find = discover();
        ListView serve = find.findViewById(R.id.find_listview_serve);
        FindEntity.DataBean.ServiceListBean service = (FindEntity.DataBean.ServiceListBean) serve.getAdapter().getItem(0);
        // With nobody logged in, the first tap on the order button must start LoginActivity
        // instead of a booking.
        Shell.row(serve, 0).findViewById(R.id.btn_order).performClick();
        assertEquals(LoginActivity.class.getName(), Shell.next().getComponent().getClassName());

        Backend.login("13800000001");
        // The same row's button is tapped again without reopening the tab, so the row has to
        // consult the login state at the moment of the tap.
        Shell.row(serve, 0).findViewById(R.id.btn_order).performClick();
        Intent i = Shell.next();
        assertEquals(ReservationServiceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(service.getId(), i.getIntExtra("service_id", -1));
        // The booking screen is opened with the exact intent the row produced, so what it shows
        // follows from the extras the row put in.
        ReservationServiceActivity booking = Shell.open(ReservationServiceActivity.class, i);
        assertEquals(service.getTitle(), Shell.text(booking, R.id.tv_service_title));
        // The price and the paying amount both carry the full-width ￥ prefix. For example, a price
        // of 30 displays as ￥30.
        assertEquals("￥" + service.getPrice(), Shell.text(booking, R.id.tv_service_price));
        assertEquals("￥" + service.getPaying_amount(), Shell.text(booking, R.id.text_reservation_ding));
    }
}

/*
 * Robolectric tests of the address book against a test backend that is started once per class.
 * They cover picker mode handing a tapped address back through the application object, setting a
 * default and deleting rows, adding and editing with the region picker and map pin, the add form's
 * check order, a stale key sending an edit to login, and the general region picker's result. Each
 * test opens a screen, drives it with Flow taps, and then runs the looper through
 * Backend.idleUntil until the reply it expects shows. Users are either a fixed account whose book
 * the backend already holds, or a fresh user given two receiver rows through direct posts, so
 * every test starts from known rows.
 */
package com.branetra.returntolife.logistics;

import static com.branetra.returntolife.logistics.Flow.click;
import static com.branetra.returntolife.logistics.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.ui.AddressActivity;
import com.branetra.returntolife.ui.AddressAddActivity;
import com.branetra.returntolife.ui.AddressEditActivity;
import com.branetra.returntolife.ui.AddressMapActivity;
import com.branetra.returntolife.ui.ChooseAreaActivity;
import com.branetra.returntolife.ui.ChooseAreaMangerActivity;
import com.branetra.returntolife.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Every test in the class talks to this backend, so it has to be running before the first
        // one builds a screen.
        Backend.start();
    }

    /** The address book as the order screens open it (picker mode on one tab), once its list has loaded. */
    private static ActivityController<AddressActivity> book(String tab) throws Exception {
        // Both extras are strings, so picker mode is switched on by the text "true". The tests
        // pass either the takedelivery tab or the consignment tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("addressresult", "true").putExtra("address", tab);
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        // A dialog stays up while the list request is in flight, so its absence is taken as the
        // list having loaded. The controller is returned rather than the activity so that callers
        // can reach child screens the book starts.
        Backend.idleUntil(() -> Flow.dialog() == null);
        return c;
    }

    private static ListView rows(Activity book) {
        return book.findViewById(R.id.listview_consign);
    }

    /** A user of our own, logged in, with two receiver addresses (the first is the default). */
    private static void userWithReceivers() throws Exception {
        // The returned prefs hold user_id and key, and the direct address posts below need both.
        SharedPreferences prefs = Backend.login(Flow.newUser());
        String id = prefs.getString("user_id", ""), key = prefs.getString("key", "");
        // Both rows are posted with type 2. addWithRegionAndMapPin finds the consignment tab empty
        // for this user, so these rows list only under takedelivery, with 收件甲 first.
        Flow.addAddress(id, key, 2, "收件甲", 370102, "经十路1号", 36.66, 117.07);
        Flow.addAddress(id, key, 2, "收件乙", 370103, "经七路2号", 36.656, 117.005);
    }

    @Test
    public void pickerHandsTheTappedAddressBack() throws Exception {
        // This fixed account's book already shows 解放路22号 on the takedelivery tab. 泉城路188号 only
        // appears after switching to the other tab.
        Backend.login("13800000001");
        AddressActivity a = book("takedelivery").get();
        assertTrue(Flow.rowWith(rows(a), "解放路22号") >= 0);
        assertTrue(Flow.rowWith(rows(a), "泉城路188号") < 0);

        // Switching tabs reloads the list and sets the static AddressActivity.addressManger to
        // "1". That static outlives this test in the shared sandbox.
        click(a, R.id.text_consignment);
        Backend.idleUntil(() -> Flow.rowWith(rows(a), "泉城路188号") >= 0);
        assertEquals("1", AddressActivity.addressManger);
        // In picker mode, tapping a row finishes the book with RESULT_OK. The chosen address is
        // read from MyApplication, not from a result intent.
        Flow.tapRow(rows(a), Flow.rowWith(rows(a), "北园大街68号"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        MyApplication app = (MyApplication) a.getApplicationContext();
        assertEquals("北园大街68号创业大厦", app.getAddressEntity().getAddress());
        assertEquals(370105, app.getAddressEntity().getDistrict());
        // The latitude is held and compared as text, not as a number.
        assertEquals("36.6962", app.getAddressEntity().getLat());
    }

    @Test
    public void setDefaultThenDelete() throws Exception {
        userWithReceivers();
        AddressActivity a = book("takedelivery").get();
        int second = Flow.rowWith(rows(a), "收件乙");
        // The default switch sits inside the row, so it is clicked on the row view taken from the
        // adapter, not by an item click.
        Flow.row(rows(a), second).findViewById(R.id.linear_moren).performClick();
        Backend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView mark = Flow.row(rows(a), second).findViewById(R.id.img_moren);
        // The icon is checked by the drawable resource it was made from, which shows the row
        // redrew as the default.
        assertEquals(R.drawable.address_morened, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // In a fresh copy of the book the new default lists first, at position 0, which pushes 收件甲
        // to row 1.
        AddressActivity again = book("takedelivery").get();
        assertEquals(0, Flow.rowWith(rows(again), "收件乙"));

        // Row 1 is 收件甲 at this point. Deleting it asks in a dialog, and only tapping 确定 sends the
        // request.
        Flow.row(rows(again), 1).findViewById(R.id.linear_delete).performClick();
        Flow.tapInDialog("确定");
        Backend.idleUntil(() -> rows(again).getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A third opening reloads from the backend, so the single row and the missing 收件甲 prove
        // the server deleted it, not just the adapter.
        AddressActivity third = book("takedelivery").get();
        assertEquals(1, rows(third).getAdapter().getCount());
        assertEquals(-1, Flow.rowWith(rows(third), "收件甲"));
    }

    @Test
    public void addWithRegionAndMapPin() throws Exception {
        userWithReceivers();
        ActivityController<AddressActivity> c = book("consignment");
        AddressActivity a = c.get();
        // This user's two addresses are on the other tab, so the consignment list starts empty and
        // the new row is easy to find.
        assertEquals(0, rows(a).getAdapter().getCount());
        click(a, R.id.address_add);
        // The add form is taken from what the book's controller started, so add.back() can later
        // hand its result back to that book.
        Flow.Child<AddressAddActivity> add = Flow.child(c, AddressAddActivity.class);
        AddressAddActivity f = add.screen;
        ((EditText) f.findViewById(R.id.edit_username)).setText("寄件丙");
        ((EditText) f.findViewById(R.id.edit_userphone)).setText("13911112222");
        ((EditText) f.findViewById(R.id.edit_useraddress)).setText("泉城路100号");

        // This form's region picker is ChooseAreaMangerActivity and stops at the district. The
        // label joins the three tapped names with no separator.
        pickRegion(add.controller, ChooseAreaMangerActivity.class, "山东省", "济南市", "历下区");
        assertEquals("山东省济南市历下区", text(f, R.id.text_province));
        pinOnMap(add.controller);
        // Only the start of the coordinates is compared, because the map fills more digits than
        // the test pins down.
        assertTrue(text(f, R.id.editext_zuobiao).startsWith("36.668"));

        click(f, R.id.btn_add);
        Backend.idleUntil(f::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Handing the add form's result back makes the book reload, so the new row appears only
        // after the wait.
        add.back();
        Backend.idleUntil(() -> Flow.rowWith(rows(a), "寄件丙") >= 0);
        assertTrue(Flow.contains(Flow.row(rows(a), Flow.rowWith(rows(a), "寄件丙")), "山东省济南市历下区"));
    }

    @Test
    public void editKeepsTheRowAndChangesIt() throws Exception {
        userWithReceivers();
        ActivityController<AddressActivity> c = book("takedelivery");
        AddressActivity a = c.get();
        Flow.row(rows(a), Flow.rowWith(rows(a), "收件乙")).findViewById(R.id.linear_edit).performClick();
        Flow.Child<AddressEditActivity> edit = Flow.child(c, AddressEditActivity.class);
        AddressEditActivity f = edit.screen;
        // The editor opens already filled, showing the region label of the district the row was
        // posted with.
        assertEquals("山东省济南市市中区", text(f, R.id.text_province));
        ((EditText) f.findViewById(R.id.edit_userphone)).setText("13688889999");
        pinOnMap(edit.controller);
        click(f, R.id.btn_add);
        Backend.idleUntil(f::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        edit.back();
        Backend.idleUntil(() -> Flow.rowWith(rows(a), "13688889999") >= 0);
        // The count stays at two, so saving an edit changes the row in place instead of adding
        // one.
        assertEquals(2, rows(a).getAdapter().getCount());
    }

    @Test
    public void staleKeyOnSavingAnEditOpensLogin() throws Exception {
        Backend.login("13800000001");
        ActivityController<AddressActivity> c = book("takedelivery");
        AddressActivity a = c.get();
        Flow.row(rows(a), Flow.rowWith(rows(a), "解放路22号")).findViewById(R.id.linear_edit).performClick();
        Flow.Child<AddressEditActivity> edit = Flow.child(c, AddressEditActivity.class);
        pinOnMap(edit.controller);
        // The key is swapped only after the book and editor loaded with the good one, so only the
        // save request carries the stale key.
        Backend.prefs().edit().putString("key", "stale").commit();
        click(edit.screen, R.id.btn_add);
        // The save is rejected, and the screen starts login for a result instead of finishing, so
        // the edit can resume after logging in.
        Backend.idleUntil(() -> Flow.dialog() == null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(edit.screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(!edit.screen.isFinishing());
    }

    @Test
    public void addFormChecksAndMapKeepsToTheDistrict() throws Exception {
        Backend.login(Flow.newUser());
        ActivityController<AddressAddActivity> c = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtra("addressManger", "1")).setup();
        AddressAddActivity f = c.get();
        // Each tap on btn_add reports only the first missing item. Filling the fields one at a
        // time walks the checks in their order: name, phone, region, detail address, coordinates.
        click(f, R.id.btn_add);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.edit_username)).setText("寄件丁");
        click(f, R.id.btn_add);
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.edit_userphone)).setText("13911113333");
        click(f, R.id.btn_add);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // Opening the map before any region is picked is refused with its own toast, and no map is
        // started.
        click(f, R.id.img_loaction);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        // 历城区 is picked on purpose. The map later places 泉城路100号, which addWithRegionAndMapPin
        // saves under 历下区, so the pin falls outside this district.
        pickRegion(c, ChooseAreaMangerActivity.class, "山东省", "济南市", "历城区");
        click(f, R.id.btn_add);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.edit_useraddress)).setText("泉城路100号");
        click(f, R.id.btn_add);
        assertEquals("请获取详细位置的经纬度", ShadowToast.getTextOfLatestToast());

        click(f, R.id.img_loaction);
        Flow.Child<AddressMapActivity> map = Flow.child(c, AddressMapActivity.class);
        Backend.idleUntil(() -> !text(map.screen, R.id.map_tv_location).isEmpty());
        click(map.screen, R.id.map_tv_save);
        // Saving a pin outside the picked district is refused with a toast naming that district,
        // and the map stays open.
        assertEquals("请在历城区内选择地理位置", ShadowToast.getTextOfLatestToast());
        assertTrue(!map.screen.isFinishing());
    }

    @Test
    public void anAddressTheMapCannotPlaceLeavesTheMapOpen() throws Exception {
        // The map is opened directly with an address that is not expected to be placed. Idling the
        // looper lets its lookup reply arrive, and the screen must still be open afterward.
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class,
                new Intent().putExtra("address", "无名路1号").putExtra("region", "历城区")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!map.isFinishing());
    }

    @Test
    public void generalRegionPickerGoesDownToTheStreet() throws Exception {
        ActivityController<ChooseAreaActivity> c = Robolectric.buildActivity(ChooseAreaActivity.class).setup();
        ChooseAreaActivity a = c.get();
        // Unlike the form's picker, this one goes one level further down, to the street, before it
        // finishes.
        for (String name : new String[]{"山东省", "济南市", "历下区", "泉城路"}) {
            ListView list = a.findViewById(R.id.listview_area);
            Backend.idleUntil(() -> Flow.rowWith(list, name) >= 0);
            Flow.tapRow(list, Flow.rowWith(list, name));
        }
        Backend.idleUntil(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Arrays.asList("山东省", "济南市", "历下区", "泉城路"), result.getStringArrayListExtra("area"));
        // The result holds the tapped names under "area" and their ids under "areaId", in the same
        // top-down order.
        assertEquals(Arrays.asList("370000", "370100", "370102", "370102001"), result.getStringArrayListExtra("areaId"));
    }

    /** Opens the region picker from the form, taps down the names and brings the choice back. */
    private static void pickRegion(ActivityController<? extends Activity> form, Class<? extends Activity> picker,
                                   String... names) throws Exception {
        click(form.get(), R.id.linear_area);
        Flow.Child<? extends Activity> p = Flow.child(form, picker);
        for (String name : names) {
            // The list is looked up again on each pass, and each wait is for the next level's rows
            // to arrive before tapping.
            ListView list = p.screen.findViewById(R.id.listview_area);
            Backend.idleUntil(() -> Flow.rowWith(list, name) >= 0);
            Flow.tapRow(list, Flow.rowWith(list, name));
        }
        Backend.idleUntil(p.screen::isFinishing);
        // The picker's result is checked before back() hands it to the form, so a wrong pick fails
        // here and not in a later label check.
        assertEquals(new ArrayList<>(Arrays.asList(names)), shadowOf(p.screen).getResultIntent().getStringArrayListExtra("area"));
        p.back();
    }

    /** Opens the map from the form, waits for the pin to be named and saves it. */
    private static void pinOnMap(ActivityController<? extends Activity> form) throws Exception {
        click(form.get(), R.id.img_loaction);
        Flow.Child<AddressMapActivity> map = Flow.child(form, AddressMapActivity.class);
        // The pin's place name fills in asynchronously. Saving before it shows would not be the
        // flow these tests expect.
        Backend.idleUntil(() -> !text(map.screen, R.id.map_tv_location).isEmpty());
        click(map.screen, R.id.map_tv_save);
        assertTrue(map.screen.isFinishing());
        map.back();
    }
}

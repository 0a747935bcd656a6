/*
 * Drives the app's goods screens under Robolectric against a backend that is started once for the
 * class, logging in by mobile number before each scenario. Each screen is built on its own from
 * the intent the app would send, so a result is handed back with receiveResult rather than
 * arriving by itself. Taps go through Shop, which idles the main looper after each one, and
 * anything loaded asynchronously is awaited with Backend.idleUntil polling a condition. Titles
 * carry System.nanoTime so that a row match finds only the goods made in this run. The private
 * helpers at the end find the goods tab of 我的发布, a row by its title, and the open panel of the
 * drop-down menu.
 */
package com.branetra.returntolife.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.fragment.PostShopFragment;
import com.branetra.returntolife.ui.AddAttrActivity;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.EditerShopActivity;
import com.branetra.returntolife.ui.LifesupermarketActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.PhotoActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.ui.SuperreleaseActivity;
import com.branetra.returntolife.xlistview.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A merchant publishes goods from the store list, then filters, hides, deletes and edits them under 我的发布. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Runs once for the whole class. Shop's direct posts call Backend.start() again to get the
     * base URL they post to.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aMerchantPublishesGoodsWithAnAttributeAndAPhoto() throws Exception {
        Backend.login("13800000002");
        LifesupermarketActivity store = Shop.open(LifesupermarketActivity.class,
                new Intent().putExtra("name", "生活超市").putExtra("catId", "0").putExtra("intoId", "6"));
        // The publish button shows for this merchant; the second test checks that the same view is
        // GONE for 13800000001.
        assertEquals(View.VISIBLE, store.findViewById(R.id.address_add).getVisibility());
        // Drains the intents that earlier steps started, so the started() call below reads the one
        // this click starts.
        Shop.forgetStarted();
        Shop.click(store, R.id.address_add);
        // Kept so the chooser's own result can be handed back to the store after publishing.
        Intent chooser = Shop.started(ChooseTypeActivity.class);
        ChooseTypeActivity types = Shop.open(ChooseTypeActivity.class, chooser);
        ListView groups = types.findViewById(R.id.choose_type_listview);
        // The category groups load asynchronously; three rows means the first-level list has
        // arrived.
        Backend.idleUntil(() -> groups.getAdapter().getCount() == 3);
        Shop.clickRowWith(groups, "日用百货");
        Shop.clickRowWith((ListView) types.findViewById(R.id.choose_type_listviewtwo), "清洁用品");
        // Picking the second-level category is what starts the form, so next() reads its intent.
        SuperreleaseActivity form = Shop.next(SuperreleaseActivity.class);
        assertEquals("清洁用品", Shop.text(form, R.id.text_sale_type));

        // The nanoTime suffix keeps the title unique, so later row matches cannot hit goods
        // published in earlier runs.
        String title = "竹炭除味包 " + System.nanoTime();
        Shop.type(form, R.id.edit_sale_title, title);
        Shop.type(form, R.id.edit_remark, "衣柜鞋柜除味");
        Shop.type(form, R.id.edit_sale_price, "12.5");
        Shop.type(form, R.id.edit_sale_ku, "20");
        Shop.type(form, R.id.edit_sale_weight, "0.3");
        // One tap on the row switches shipping to 包邮.
        Shop.click(form, R.id.ispinkage_rl);
        assertEquals("包邮", Shop.text(form, R.id.tvisbaoyou));

        Shop.click(form, R.id.shuxing_layout);
        Intent attrRequest = Shop.started(AddAttrActivity.class);
        AddAttrActivity attrs = Shop.open(AddAttrActivity.class, attrRequest);
        Shop.click(attrs, R.id.address_add);
        // Pressing add puts one empty attribute line into the layout, at index 0.
        View line = ((ViewGroup) attrs.findViewById(R.id.add_attr_layout)).getChildAt(0);
        ((EditText) line.findViewById(R.id.item_attr_text)).setText("10包装");
        ((EditText) line.findViewById(R.id.item_price)).setText("20");
        ((EditText) line.findViewById(R.id.item_kucun)).setText("8");
        Shop.click(attrs, R.id.btn_save);
        shadowOf(form).receiveResult(attrRequest, shadowOf(attrs).getResultCode(), shadowOf(attrs).getResultIntent());
        // The price typed as "20" comes back as "20.0", so the attribute screen turns it into a
        // decimal number before the form joins name, price and stock with commas.
        assertEquals("10包装,20.0,8", Shop.text(form, R.id.text_shuxing));

        Shop.click(form, R.id.btn_sale_release);
        // The photo check runs only after the text fields pass, so this first release fails on the
        // photo alone.
        assertEquals("至少传一张图片", Shop.toast());
        takePhoto(form);
        // The release tap above armed the app's double-tap guard; without resetting it, the next
        // release tap would be dropped.
        Shop.forgetLastTap();
        Shop.click(form, R.id.btn_sale_release);
        Shop.awaitToast("发布成功");
        // A successful publish closes both the form and the category chooser.
        assertTrue(form.isFinishing() && types.isFinishing());

        // the list reloads when the chooser returns, and the new goods opens with its attribute
        shadowOf(store).receiveResult(chooser, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        XListView list = store.findViewById(R.id.mFilterContentView);
        // Shop.rows joins each row's text views with '|', so one row must hold both the title and
        // 包邮; the reload is asynchronous, hence the polling.
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(title) && r.contains("包邮")));
        Shop.clickRowWith(list, title);
        ShopDetailActivity detail = Shop.next(ShopDetailActivity.class);
        Backend.idleUntil(() -> Shop.text(detail, R.id.shop_nickname_tv).equals(title));
        assertEquals("包邮", Shop.text(detail, R.id.shop_ispinkage_tv));
        // Exactly one view in the attribute list shows the attribute name saved with the goods.
        assertEquals(1, Shop.withText(detail.findViewById(R.id.buttom_attr_listview), "10包装").size());
    }

    @Test
    public void thePublishFormsCheckWhatIsTyped() throws Exception {
        // 13800000001 is not a merchant; the forms are opened directly with the extras the chooser
        // would give.
        Backend.login("13800000001");
        LifesupermarketActivity store = Shop.open(LifesupermarketActivity.class,
                new Intent().putExtra("name", "生活超市").putExtra("catId", "0").putExtra("intoId", "6"));
        assertEquals(View.GONE, store.findViewById(R.id.address_add).getVisibility());

        SuperreleaseActivity form = Shop.open(SuperreleaseActivity.class,
                new Intent().putExtra("catId", "25").putExtra("cat", "清洁用品"));
        Shop.click(form, R.id.btn_sale_release);
        assertEquals("请输入标题", Shop.toast());
        Shop.type(form, R.id.edit_sale_title, "海绵擦");
        Shop.type(form, R.id.edit_remark, "十片装");
        Shop.type(form, R.id.edit_sale_price, "0.129");
        // The price field keeps two decimals by cutting off the rest: "0.129" becomes "0.12", not
        // the rounded "0.13".
        assertEquals("0.12", Shop.text(form, R.id.edit_sale_price));
        Shop.type(form, R.id.edit_sale_ku, "0");
        Shop.click(form, R.id.btn_sale_release);
        // A stock of 0 is refused, even though the title, remark and price are filled in.
        assertEquals("请输入大于0的库存数量", Shop.toast());
        Shop.type(form, R.id.edit_sale_ku, "5");
        Shop.click(form, R.id.btn_sale_release);
        // Each release reports only the first field that fails, so fixing the stock reveals the
        // missing weight.
        assertEquals("请输入商品重量", Shop.toast());

        // Opened with an empty attribute list under "data", as for goods that have no attributes
        // yet.
        AddAttrActivity attrs = Shop.open(AddAttrActivity.class, new Intent().putExtra("data", new java.util.ArrayList<AttrEntity>()));
        Shop.click(attrs, R.id.address_add);
        Shop.click(attrs, R.id.btn_save);
        // A new, blank line is refused when saved.
        assertEquals("请完善商品标签", Shop.toast());
        View line = ((ViewGroup) attrs.findViewById(R.id.add_attr_layout)).getChildAt(0);
        ((EditText) line.findViewById(R.id.item_attr_text)).setText("大号");
        ((EditText) line.findViewById(R.id.item_price)).setText("0");
        ((EditText) line.findViewById(R.id.item_kucun)).setText("3");
        Shop.click(attrs, R.id.btn_save);
        assertEquals("商品价格不能为0", Shop.toast());
        // After a refused save the screen stays open, so the entries are not lost.
        assertTrue(!attrs.isFinishing());
    }

    @Test
    public void myGoodsFilterAndHideAndDelete() throws Exception {
        Backend.login("13800000002");
        String title = "试用装 " + System.nanoTime();
        // Publishes straight to the backend with one photo, in category 25, with is_shipping 0 and
        // a price of 9.90.
        Shop.publish(title, "25", "9.90");
        PostShopFragment mine = myGoods();
        ListView list = mine.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(title)));
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains("薰衣草洗衣液"))); // hidden ones too

        DropDownMenu menu = mine.getView().findViewById(R.id.dropDownMenu);
        // Opens the 类目 panel of the drop-down menu; shownList then finds its list and not the
        // goods list under it.
        Shop.clickText(menu, "类目");
        Shop.clickRowWith(shownList(menu), "清洁用品");
        // 每日坚果礼盒 is not in 清洁用品, so its disappearance shows that the filtered reload has arrived.
        Backend.idleUntil(() -> Shop.rows(list).stream().noneMatch(r -> r.contains("每日坚果礼盒")));
        assertTrue(Shop.rows(list).stream().anyMatch(r -> r.contains(title)));

        // row() inflates a fresh row from the adapter, so the tap reaches whatever listener
        // getView set on that view.
        Shop.tap(row(list, title).findViewById(R.id.linear_moren));
        Shop.clickText(Shop.dialogWith("确定要隐藏此商品信息吗？").getWindow().getDecorView(), "确定");
        Shop.awaitToast("已隐藏");
        // Hidden goods stay listed under 我的发布, so the row comes back after the reload.
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(title)));
        assertTrue("the filter holds after the reload", Shop.rows(list).stream().noneMatch(r -> r.contains("每日坚果礼盒")));
        LifesupermarketActivity store = Shop.open(LifesupermarketActivity.class,
                new Intent().putExtra("name", "生活超市").putExtra("catId", "0").putExtra("intoId", "6"));
        XListView storeList = store.findViewById(R.id.mFilterContentView);
        // Waiting for 每日坚果礼盒 first proves the store list has loaded, so the missing title below is
        // not just an empty list.
        Backend.idleUntil(() -> Shop.rows(storeList).stream().anyMatch(r -> r.contains("每日坚果礼盒")));
        assertTrue(Shop.rows(storeList).stream().noneMatch(r -> r.contains(title)));

        Shop.tap(row(list, title).findViewById(R.id.linear_delete));
        Shop.clickText(Shop.dialogWith("确定要删除该发布吗？").getWindow().getDecorView(), "确定");
        Backend.idleUntil(() -> Shop.rows(list).stream().noneMatch(r -> r.contains(title)));
        // A freshly opened 我的发布 also lacks the deleted goods, so the delete reached the backend
        // and did not just change the list.
        assertTrue(myGoodsRows().stream().noneMatch(r -> r.contains(title)));
    }

    @Test
    public void editingGoodsSavesTheChanges() throws Exception {
        Backend.login("13800000002");
        String title = "旧标题 " + System.nanoTime();
        Shop.publish(title, "25", "9.90");
        PostShopFragment mine = myGoods();
        ListView list = mine.getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> Shop.rows(list).stream().anyMatch(r -> r.contains(title)));
        Shop.forgetStarted();
        Shop.tap(row(list, title).findViewById(R.id.linear_edit));
        // next() asserts that an activity was started, so the test first waits until one is.
        Backend.idleUntil(Shop::anyStarted);
        EditerShopActivity edit = Shop.next(EditerShopActivity.class);
        assertEquals(title, Shop.text(edit, R.id.edit_sale_title));
        // The price opens as "9.90", two decimals as published, not as 9.9.
        assertEquals("9.90", Shop.text(edit, R.id.edit_sale_price));
        assertEquals("清洁用品", Shop.text(edit, R.id.text_sale_type));

        String renamed = "新标题 " + System.nanoTime();
        Shop.type(edit, R.id.edit_sale_title, renamed);
        Shop.type(edit, R.id.edit_sale_price, "8.80");
        // The goods were published with is_shipping 0, so this tap turns 包邮 on.
        Shop.click(edit, R.id.ispinkage_rl);
        Shop.forgetLastTap();
        Shop.click(edit, R.id.btn_sale_release);
        Shop.awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        // The editor sets this static flag on a successful save.
        assertTrue(EditerShopActivity.isRefresh);

        // Re-opening 我的发布 reloads from the backend, so the new title and price show there.
        assertTrue(myGoodsRows().stream().anyMatch(r -> r.contains(renamed) && r.contains("8.80")));

        // Goods saved as 包邮 open as 包邮, and one tap turns it off.
        ListView again = myGoods().getView().findViewById(R.id.mFilterContentView);
        Backend.idleUntil(() -> Shop.rows(again).stream().anyMatch(r -> r.contains(renamed)));
        Shop.forgetStarted();
        Shop.tap(row(again, renamed).findViewById(R.id.linear_edit));
        Backend.idleUntil(Shop::anyStarted);
        EditerShopActivity free = Shop.next(EditerShopActivity.class);
        // The open icon shows because the saved 包邮 came back from the backend.
        assertEquals(View.VISIBLE, free.findViewById(R.id.pinkageopen_iv).getVisibility());
        // The earlier release tap armed the double-tap guard, so it is reset before the toggle.
        Shop.forgetLastTap();
        Shop.click(free, R.id.ispinkage_rl);
        assertEquals(View.VISIBLE, free.findViewById(R.id.pinkagecolse_iv).getVisibility());
    }

    /** 拍照 in the photo sheet, then the photo screen's OK. */
    private static void takePhoto(SuperreleaseActivity form) throws InterruptedException {
        Shop.forgetStarted();
        Shop.click(form, R.id.im_add_picture);
        // The add-picture tap shows a popup sheet rather than a screen, so it is read from the
        // application shadow.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Shop.tap(sheet.getContentView().findViewById(R.id.window_person_head_camer));
        // Waits until the camera choice has started the photo screen.
        Backend.idleUntil(Shop::anyStarted);
        Intent photos = Shop.started(PhotoActivity.class);
        PhotoActivity shown = Shop.open(PhotoActivity.class, photos);
        Shop.click(shown, R.id.btn_photo_ok);
        // Handing back the photo screen's result fills the form's picture strip, which becomes
        // visible.
        shadowOf(form).receiveResult(photos, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.im_add_pictures).getVisibility());
    }

    /** 我的发布 of the logged-in merchant, as Mine opens it, and its goods tab. */
    private static PostShopFragment myGoods() throws InterruptedException {
        // Uses the extras that Mine sends for the user's own list: an empty userId, "mine" and
        // rank "2".
        MyreleaseActivity release = Shop.open(MyreleaseActivity.class,
                new Intent().putExtra("userId", "").putExtra("other", "mine").putExtra("userRank", "2"));
        Backend.menusBuilt(release);
        // Returns the first PostShopFragment once its list has rows; without the wait, callers
        // could read an empty adapter.
        for (Fragment f : release.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostShopFragment) {
                ListView list = f.getView().findViewById(R.id.mFilterContentView);
                Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
                return (PostShopFragment) f;
            }
        }
        // Reached when no fragment of the activity is the goods tab.
        throw new AssertionError("no goods tab");
    }

    private static List<String> myGoodsRows() throws InterruptedException {
        return Shop.rows((ListView) myGoods().getView().findViewById(R.id.mFilterContentView));
    }

    /**
     * Finds the first row with a text view showing exactly this title, so the whole title must
     * show as a single text.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (!Shop.withText(row, title).isEmpty()) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** The list of the drop-down menu's open panel. */
    private static ListView shownList(View root) {
        // Searches depth first and skips the goods list by its id, so the first visible ListView
        // left is the open panel's list; null if none is shown.
        if (root instanceof ListView && root.isShown() && root.getId() != R.id.mFilterContentView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}

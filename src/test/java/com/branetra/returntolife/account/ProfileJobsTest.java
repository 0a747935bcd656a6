/*
 * Drives the profile and merchant-application screens end to end under Robolectric, against the
 * Backend started once for the class. Each test registers or logs in a user and walks the screens
 * through the Screens helpers: click idles the main looper, and next opens whatever the app last
 * started. It then reopens a screen to see what the server stored. Replies come back
 * asynchronously, so every check on server data is polled with Backend.idleUntil rather than
 * asserted right after the click.
 */
package com.branetra.returntolife.account;

import static com.branetra.returntolife.account.Screens.awaitFinish;
import static com.branetra.returntolife.account.Screens.click;
import static com.branetra.returntolife.account.Screens.clickRow;
import static com.branetra.returntolife.account.Screens.next;
import static com.branetra.returntolife.account.Screens.open;
import static com.branetra.returntolife.account.Screens.started;
import static com.branetra.returntolife.account.Screens.text;
import static com.branetra.returntolife.account.Screens.toast;
import static com.branetra.returntolife.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.ChooseAreaActivity;
import com.branetra.returntolife.ui.InfoActivity;
import com.branetra.returntolife.ui.MerchantActivity;
import com.branetra.returntolife.ui.MineActivity;
import com.branetra.returntolife.ui.MypurseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import java.time.Duration;

/** Edit the profile; apply to be a merchant and see the application's status. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Runs once before any test, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Turns ButterKnife's shared click switch back on before each test; otherwise a click that
     * ended the previous test would leave the first click here ignored.
     */
    @Before
    public void clicks() throws Exception {
        Screens.clicksEnabled();
    }

    @Test
    public void editNicknameSexAndAvatarFromTheMineTab() throws Exception {
        // register returns an 11-digit mobile that is unique in this JVM, with password 123456.
        // mine logs that mobile in and waits until the name and balance are shown.
        String mobile = Screens.register();
        MineActivity mine = Screens.mine(mobile);
        click(mine, R.id.chamferImageView);
        InfoActivity info = next(InfoActivity.class);
        // A newly registered account opens with sex 男 and verification 未认证.
        assertEquals(mobile, text(info, R.id.edit_phone));
        assertEquals("男", text(info, R.id.edit_sex));
        assertEquals("未认证", text(info, R.id.text_renzheng));

        // The nickname uses the last four digits of the mobile, so it is unique per run:
        // "13912345603".substring(7) gives "5603", and the nickname becomes "小王5603".
        type(info, R.id.edit_nickname, "小王" + mobile.substring(7));
        click(info, R.id.relative_sex);
        // Row 1 is the second entry of the sex dialog, which the next line expects to read 女.
        Screens.pickInDialog(1);
        assertEquals("女", text(info, R.id.edit_sex));
        click(info, R.id.linear_head_pic);
        // popupClick idles the looper, so the picked photo is in place before the commit.
        Screens.popupClick(R.id.window_person_head_camer);
        click(info, R.id.btn_info_commit);
        // The save waits on the server, so the toast is read only after the screen has finished.
        awaitFinish(info);
        assertEquals("修改成功", toast());

        // A fresh MineActivity reloads the profile, and the name only appears once its reply is
        // handled.
        MineActivity again = open(MineActivity.class, new Intent());
        Backend.idleUntil(() -> text(again, R.id.text_userName).equals("小王" + mobile.substring(7)));
        click(again, R.id.relative_mine_purse);
        // The avatar upload shows up only in the ImgUrl extra the wallet is opened with, which
        // must point at an uploaded .jpg.
        assertTrue(started(MypurseActivity.class).getStringExtra("ImgUrl").matches(".*/Uploads/upload\\w*\\.jpg"));
        click(again, R.id.chamferImageView);
        InfoActivity reopened = next(InfoActivity.class);
        assertEquals("女", text(reopened, R.id.edit_sex));
    }

    @Test
    public void applyToBeAMerchantThenSeeItPending() throws Exception {
        String mobile = Screens.register();
        MineActivity mine = Screens.mine(mobile);
        click(mine, R.id.relative_mine_apply_for);
        MerchantActivity merchant = next(MerchantActivity.class);
        // The merchant screen loads the user's application status first, so the button text is
        // read only once the loading dialog has closed.
        Backend.idleUntil(() -> !Screens.loading());
        assertEquals("申请成为商家", text(merchant, R.id.button_sq));

        type(merchant, R.id.edit_business_name, "王记小吃");
        type(merchant, R.id.edit_business_faren, "王五");
        type(merchant, R.id.edit_business_sfcard, "370102199001011234");
        type(merchant, R.id.edit_business_phone, mobile);
        click(merchant, R.id.text_business_area);
        // The area chooser is kept as an intent because its result is handed back to the merchant
        // screen with this same intent.
        Intent asked = started(ChooseAreaActivity.class);
        ChooseAreaActivity area = open(ChooseAreaActivity.class, asked);
        ListView areas = (ListView) area.findViewById(R.id.listview_area);
        // Each row click loads the next level into the same list. Waiting until row 0 holds the
        // expected name keeps a click from landing on the previous level's row.
        for (String name : new String[]{"山东省", "济南市", "历下区", "泉城路"}) {
            Backend.idleUntil(() -> areas.getAdapter().getCount() > 0 && Screens.rowText(areas, 0).contains(name));
            clickRow(areas, 0);
        }
        awaitFinish(area);
        // The chooser's result is passed to the merchant screen by hand through its shadow; that
        // is how the joined four-level area reaches the field.
        shadowOf(merchant).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("山东省-济南市-历下区-泉城路", text(merchant, R.id.text_business_area));
        type(merchant, R.id.text_business_address, "泉城路100号");
        click(merchant, R.id.button_sq);
        // With every text field filled, the form still refuses a submit that has no certification
        // photo.
        assertEquals("请至少上传1张认证照", toast());

        GridView photos = (GridView) merchant.findViewById(R.id.lv_photo);
        // Tile 0 is the add tile, and tapping its image opens the photo sheet.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo).performClick();
        Screens.popupClick(R.id.window_person_head_camer);
        // Two tiles means the picked photo plus the add tile.
        Backend.idleUntil(() -> photos.getAdapter().getCount() == 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the screen refuses a second submit within its double-click window
        click(merchant, R.id.button_sq);
        awaitFinish(merchant);
        assertEquals("提交成功，请等待审核", toast());

        MerchantActivity again = open(MerchantActivity.class, new Intent());
        // Once the status reply is handled, the reopened screen shows the pending label, the saved
        // fields, and a name field that can no longer be edited.
        Backend.idleUntil(() -> text(again, R.id.button_sq).equals("申请中"));
        assertEquals("王记小吃", text(again, R.id.edit_business_name));
        assertEquals("山东省-济南市-历下区-泉城路", text(again, R.id.text_business_area));
        assertFalse(again.findViewById(R.id.edit_business_name).isEnabled());
        GridView shown = (GridView) again.findViewById(R.id.lv_photo);
        assertEquals(2, shown.getAdapter().getCount()); // the one photo and the (hidden) add tile
    }

    @Test
    public void merchantFormChecksItsFieldsInOrder() throws Exception {
        // Logs in an existing account without registering, because both toasts are read right
        // after the click, before any request could answer.
        Backend.login("13800000001");
        MerchantActivity merchant = open(MerchantActivity.class, new Intent());
        Backend.idleUntil(() -> !Screens.loading());
        type(merchant, R.id.edit_business_name, "");
        click(merchant, R.id.button_sq);
        assertEquals("请输入商户名称", toast());
        type(merchant, R.id.edit_business_name, "店");
        // Name, legal person, ID and phone are each filled just enough, so the area is the first
        // field left to be reported.
        type(merchant, R.id.edit_business_faren, "人");
        type(merchant, R.id.edit_business_sfcard, "1");
        type(merchant, R.id.edit_business_phone, "13800000001");
        click(merchant, R.id.button_sq);
        assertEquals("请选择区域", toast());
        // A failed check leaves the form open.
        assertTrue(!merchant.isFinishing());
    }
}

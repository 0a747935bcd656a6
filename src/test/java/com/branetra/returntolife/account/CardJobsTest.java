/*
 * Robolectric tests drive the bank-card screens against the backend that backend() starts once per
 * class. A user opens the card list, adds cards through the add form and its bank picker, and the
 * tests check row text, the im_arrow marker and toasts. Child screens are opened by hand from the
 * intent their parent asked for, and their results are handed back with receiveResult. So add and
 * pickBank follow a fixed order: forget earlier started intents, click, open the child, let it
 * finish, then return its result. clicks() calls Screens.clicksEnabled before each test.
 */
package com.branetra.returntolife.account;

import static com.branetra.returntolife.account.Screens.awaitFinish;
import static com.branetra.returntolife.account.Screens.awaitRows;
import static com.branetra.returntolife.account.Screens.awaitToast;
import static com.branetra.returntolife.account.Screens.click;
import static com.branetra.returntolife.account.Screens.clickRow;
import static com.branetra.returntolife.account.Screens.next;
import static com.branetra.returntolife.account.Screens.open;
import static com.branetra.returntolife.account.Screens.rowText;
import static com.branetra.returntolife.account.Screens.started;
import static com.branetra.returntolife.account.Screens.text;
import static com.branetra.returntolife.account.Screens.toast;
import static com.branetra.returntolife.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.BankListActivity;
import com.branetra.returntolife.ui.BlankaddActivity;
import com.branetra.returntolife.ui.BoundBankActivity;
import com.branetra.returntolife.ui.MangerActivity;
import com.branetra.returntolife.ui.MineActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank cards: list, add (with the bank picker), make default, delete. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void clicks() throws Exception {
        Screens.clicksEnabled();
    }

    @Test
    public void addACardFromAccountManagement() throws Exception {
        // Starts from a freshly registered user's mine screen and reaches the card list through
        // account management.
        MineActivity mine = Screens.mine(Screens.register());
        click(mine, R.id.relative_mine_account_manger);
        MangerActivity manger = next(MangerActivity.class);
        click(manger, R.id.relative_manger_bank);
        BoundBankActivity cards = next(BoundBankActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.MyBoungList);
        awaitRows(list, 0);

        // Picker row 1 gives the bank in the asserted row text; the last four digits 0001 appear
        // as the tail.
        add(cards, 1, "6217000010012340001");
        awaitRows(list, 1);
        assertEquals("中国建设银行|尾号0001|删除|", rowText(list, 0));
        // The only card shows im_arrow, the marker the later test moves by tapping a row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.im_arrow).getVisibility());
    }

    @Test
    public void addCardChecksTheBankAndTheNumber() throws Exception {
        Backend.login(Screens.register());
        BlankaddActivity add = open(BlankaddActivity.class, new Intent());
        type(add, R.id.edit_blank_add_name, "王五");
        // A four-digit number gets the form to check the bank first: with no bank it asks for one,
        // and after picking row 0 it rejects the number.
        type(add, R.id.edit_blank_add_card, "6217");
        type(add, R.id.edit_blank_add_tel, "13900000000");
        click(add, R.id.btn_sale_release);
        assertEquals("请选择银行", toast());
        pickBank(add, 0);
        assertEquals("中国工商银行", text(add, R.id.text_blank));
        click(add, R.id.btn_sale_release);
        awaitToast("请输入正确的银行卡卡号");
        // The rejected number leaves the form open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void makeAnotherCardDefaultThenDeleteOne() throws Exception {
        Backend.login(Screens.register());
        BoundBankActivity cards = open(BoundBankActivity.class, new Intent());
        ListView list = (ListView) cards.findViewById(R.id.MyBoungList);
        awaitRows(list, 0);
        add(cards, 0, "6222020200110000011");
        awaitRows(list, 1);
        // The second card ends in 0022; only the first card added carries the marker.
        add(cards, 4, "6225880200000022");
        awaitRows(list, 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.im_arrow).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.im_arrow).getVisibility());

        // Tapping the second row moves the marker to it once the success toast appears.
        clickRow(list, 1);
        awaitToast("设置成功");
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.im_arrow).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.im_arrow).getVisibility());

        // getView with no recycled view builds the row from the adapter's current data; its delete
        // text is tapped.
        ViewGroup first = (ViewGroup) list.getAdapter().getView(0, null, list);
        Screens.findText(first, "删除").performClick();
        awaitToast("删除成功");
        // Deleting the first card leaves one row.
        assertEquals(1, list.getAdapter().getCount());

        // A new screen reloads from the backend: the remaining card is the 0022 one and keeps the
        // marker.
        BoundBankActivity again = open(BoundBankActivity.class, new Intent());
        ListView reloaded = (ListView) again.findViewById(R.id.MyBoungList);
        awaitRows(reloaded, 1);
        assertEquals("招商银行|尾号0022|删除|", rowText(reloaded, 0));
        assertEquals(View.VISIBLE, row(reloaded, 0).findViewById(R.id.im_arrow).getVisibility());
    }

    /** BoundBank → 添加 → BlankaddActivity → pick the bank → fill → submit → back to the list. */
    private static void add(BoundBankActivity cards, int bankRow, String number) throws Exception {
        // Clears earlier started intents so started() returns the one this click asks for.
        Screens.forgetStarted();
        click(cards, R.id.btn_add_bank);
        Intent asked = started(BlankaddActivity.class);
        BlankaddActivity add = open(BlankaddActivity.class, asked);
        pickBank(add, bankRow);
        type(add, R.id.edit_blank_add_name, "王五");
        type(add, R.id.edit_blank_add_card, number);
        type(add, R.id.edit_blank_add_tel, "13900000000");
        click(add, R.id.btn_sale_release);
        // Waits for the add screen to finish; the success toast is checked only after that.
        awaitFinish(add);
        assertEquals("添加成功", toast());
        // Hands the add screen's result to the list as the platform would after finish, so the
        // list can reload.
        shadowOf(cards).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static void pickBank(BlankaddActivity add, int bankRow) throws Exception {
        Screens.forgetStarted();
        click(add, R.id.text_blank);
        Intent asked = started(BankListActivity.class);
        BankListActivity banks = open(BankListActivity.class, asked);
        ListView list = (ListView) banks.findViewById(R.id.listview_bank_list);
        // Waits for the bank list's reply to hold the requested row before tapping it.
        Backend.idleUntil(() -> list.getAdapter().getCount() > bankRow);
        clickRow(list, bankRow);
        // Tapping a bank finishes the picker, whose result is then handed back to the form.
        assertTrue(banks.isFinishing());
        shadowOf(add).receiveResult(asked, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}

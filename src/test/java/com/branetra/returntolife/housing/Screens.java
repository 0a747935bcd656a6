package com.branetra.returntolife.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.ChooseAreaActivity;
import com.branetra.returntolife.ui.IndexsActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.PhotoActivity;
import com.branetra.returntolife.ui.SaleroomActivity;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** What the housing tests do on the screens: open them as the app does, read rows, pick filters, wait. */
final class Screens {
    private Screens() {
    }

    /**
     * Before each test: statics that outlive a test in the shared sandbox. ButterKnife's click debouncer
     * is a flag a click sets and a posted runnable clears (a test that ends before the looper runs it
     * would leave every later bound click dead); the app's double-tap guard remembers the last tap's
     * uptime (the clock starts again each test); the filter menus share one FilterUrl.
     */
    static void fresh() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field clicked = Utils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(null, false);
        FilterUrl.instance().clear();
    }

    /** Taps a view and lets the main looper run what the tap posted (as time passes between a user's taps). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the app started last (anything started before is dropped), checked to be for type. */
    static Intent started(Class<? extends Activity> type) {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // newest first
        forgetStarted();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), last);
        assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    /** Opens the screen the app started last, with the intent the app gave it. */
    static <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    /** The last start-for-result of a screen. */
    static ShadowActivity.IntentForResult forResult(Activity caller) {
        ShadowActivity.IntentForResult last = shadowOf(caller).getNextStartedActivityForResult(); // newest first
        while (shadowOf(caller).getNextStartedActivityForResult() != null) {
            // drop older ones
        }
        assertNotNull("nothing was started for a result", last);
        return last;
    }

    /** The intent the home grid's 房产信息 entry opens the house lists with (see HouseListJobsTest). */
    static Intent saleroom() {
        return new Intent(RuntimeEnvironment.getApplication(), SaleroomActivity.class)
                .putExtra("name", "house").putExtra("catId", "7");
    }

    /** Opens the home tab and taps the grid entry that opens the given screen; returns its intent. */
    static Intent fromHomeGrid(Class<? extends Activity> target) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexsActivity home = (IndexsActivity) main.getLocalActivityManager().getCurrentActivity();
        AdapterView<?> grid = home.findViewById(R.id.gridview);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        forgetStarted();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            forgetStarted();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        throw new AssertionError("no home grid entry opens " + target.getSimpleName());
    }

    /** Logs in on the login screen the app opened (with the intent it gave), as the user would. */
    static void logIn(Intent loginIntent, String mobile) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        Backend.idleUntil(login::isFinishing);
    }

    /** Runs the main looper a little (for replies that should change nothing). */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The texts of one TextView id in every data row of a list (header and footer rows left out). */
    static List<String> column(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        if (a == null) return out;
        int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int last = a.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        for (int i = first; i < last; i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The row of a list whose TextView textId shows the text, as the list draws it; -1 when none. */
    static int position(AdapterView<?> list, int textId, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) list);
            TextView t = row.findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return i;
        }
        return -1;
    }

    static View row(AdapterView<?> list, int textId, String text) {
        int i = position(list, textId, text);
        if (i < 0) throw new AssertionError("no row shows " + text);
        return list.getAdapter().getView(i, null, (ViewGroup) list);
    }

    static void tapRow(AdapterView<?> list, int textId, String text) {
        int i = position(list, textId, text);
        if (i < 0) throw new AssertionError("no row shows " + text);
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, list.getAdapter().getItemId(i));
    }

    /** Opens a column of the drop-down filter and taps the named entries (group, then child). */
    static void filter(DropDownMenu menu, int column, String... names) {
        Backend.filter(menu, column, names);
    }


    /** The text of a filter tab. */
    static String tab(DropDownMenu menu, int column) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(column)).getText().toString();
    }

    /** Pulls a list down past its refresh header and lets go, as a finger would. */
    static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    /** Taps the load-more footer of an XListView. */
    static void loadMore(ListView list) {
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Every text on a view tree, joined (to check what a screen or dialog shows). */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The shown dialog's view with the given id. */
    static <V extends View> V inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        V v = d.findViewById(id);
        assertNotNull("the dialog has no such view", v);
        return v;
    }

    /** Picks a row by its text in the shown list dialog (wight.Dialog) and confirms with its OK button. */
    static void pickInDialog(String name) {
        ListView items = inDialog(R.id.dialog_list_view);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            if (name.equals(((TextView) row).getText().toString())) {
                items.performItemClick(row, i, i);
                inDialog(R.id.dialog_list_positive).performClick();
                return;
            }
        }
        throw new AssertionError("the dialog offers no " + name);
    }

    /** Hands the finished callee's result back to the caller, as the system would. */
    static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        assertTrue("the screen did not finish", callee.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The area picker, as a publish screen opens it from its button: taps province, city, district, street. */
    static void chooseArea(Activity screen, String... names) throws InterruptedException {
        tap(screen.findViewById(R.id.linear_area));
        ShadowActivity.IntentForResult request = forResult(screen);
        ChooseAreaActivity picker = open(ChooseAreaActivity.class, request.intent);
        ListView list = picker.findViewById(R.id.listview_area);
        for (String name : names) {
            Backend.idleUntil(() -> position(list, R.id.tv_area_name, name) >= 0);
            tapRow(list, R.id.tv_area_name, name);
        }
        Backend.idleUntil(picker::isFinishing);
        answer(screen, request, picker);
    }

    /**
     * Adds pictures on a publish screen: its add button opens the camera/album sheet, the album gives the
     * newest pictures (two put there first), the review screen (PhotoActivity) comes up and its OK hands the list back.
     */
    static void addPhotos(Activity screen) throws Exception {
        picture("house_" + System.nanoTime() + ".png");
        picture("house_" + System.nanoTime() + ".png");
        tap(screen.findViewById(R.id.im_add_picture));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no photo sheet", sheet);
        sheet.getContentView().findViewById(R.id.window_person_head_album).performClick();
        Backend.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult review = forResult(screen);
        PhotoActivity photos = open(PhotoActivity.class, review.intent);
        tap(photos.findViewById(R.id.btn_photo_ok));
        answer(screen, review, photos);
    }

    /** A small picture in the device's Pictures folder, where the picker finds it. */
    static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static File postPicture;

    /**
     * Test data: a listing published straight to the backend in the form the publish screen posts
     * (user from the logged-in prefs). Returns the server's reply.
     */
    static JSONObject postHouse(SharedPreferences prefs, int catId, String title, String price, int street)
            throws Exception {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", prefs.getString("user_id", ""));
        rp.addBodyParameter("key", prefs.getString("key", ""));
        rp.addBodyParameter("id", "0");
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", "测试房源 " + title);
        rp.addBodyParameter("cat_id", String.valueOf(catId));
        rp.addBodyParameter("address", "测试小区");
        rp.addBodyParameter("price", price);
        rp.addBodyParameter("decoration", "精装");
        rp.addBodyParameter("street", String.valueOf(street));
        rp.addBodyParameter("floor", "3");
        rp.addBodyParameter("house_type", "2");
        rp.addBodyParameter("tags", "1,3");
        rp.addBodyParameter("toward", "2");
        rp.addBodyParameter("area", "80");
        rp.addBodyParameter("mobile", "13900000000");
        if (postPicture == null || !postPicture.exists()) postPicture = picture("post.png");
        rp.addBodyParameter("img_url0", postPicture);
        AtomicReference<String> reply = new AtomicReference<>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Config.edithousedetailUrl, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                reply.set(info.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                reply.set("{\"error\":-1,\"message\":\"" + msg + "\"}");
            }
        });
        Backend.idleUntil(() -> reply.get() != null);
        JSONObject js = new JSONObject(reply.get());
        assertEquals(js.toString(), 0, js.getInt("error"));
        return js;
    }
}

/*
 * Logs in as a seeded account, opens the release tab inside MainActivity and waits for the
 * category grid to fill from the backend. It then checks the four category names in order. A click
 * on the second category must start ChooseTypeActivity with that category's name and type id. A
 * click on the "my posts" entry must start MyreleaseActivity with extras fixed for this account.
 */
package com.branetra.returntolife.shell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.ChooseTypeEntity;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.ReleaseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The release tab's publish categories and its "my posts" entry. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTabTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Shell.settle();
    }

    @Test
    public void categoriesOpenChooseTypeAndMyPostsOpensMyRelease() throws Exception {
        // The release tab is gated behind login, so the test logs in before building MainActivity;
        // without this, the click would start the login screen instead.
        Backend.login("13800000002");
        MainActivity main = Shell.main();
        ReleaseActivity release = Shell.tab(main, R.id.release);
        GridView grid = release.findViewById(R.id.gv_release_category);
        Backend.idleUntil(() -> grid.getAdapter().getCount() > 0);

        List<String> names = new ArrayList<>();
        // Each position gets a freshly built row, and the names are collected in adapter order
        // because the assertion compares an ordered list.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(Shell.text(Shell.row(grid, i), R.id.tv_release_category));
        }
        assertEquals(List.of("生活超市", "房产信息", "跳蚤市场", "生活服务"), names);

        // Position 1 is the second category; its type_id must equal the CategoryID extra, which is
        // also checked against the literal "7".
        ChooseTypeEntity.DataBean.CatArrBean cat = (ChooseTypeEntity.DataBean.CatArrBean) grid.getAdapter().getItem(1);
        Shell.clickRow(grid, 1);
        Intent i = Shell.next();
        assertEquals(ChooseTypeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("房产信息", i.getStringExtra("name"));
        assertEquals("7", i.getStringExtra("CategoryID"));
        assertEquals(cat.getType_id(), i.getStringExtra("CategoryID"));

        // The relative_map view is the "my posts" entry. It starts MyreleaseActivity with other
        // "mine", an empty userId and userRank "2" for this account.
        Shell.click(release, R.id.relative_map);
        i = Shell.next();
        assertEquals(MyreleaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("mine", i.getStringExtra("other"));
        assertEquals("", i.getStringExtra("userId"));
        assertEquals("2", i.getStringExtra("userRank"));
    }
}

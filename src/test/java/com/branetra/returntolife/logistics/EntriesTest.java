package com.branetra.returntolife.logistics;

import static com.branetra.returntolife.logistics.Flow.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.branetra.returntolife.Backend;
import com.branetra.returntolife.R;
import com.branetra.returntolife.ui.CityDistributionActivity;
import com.branetra.returntolife.ui.CityLogisticActivity;
import com.branetra.returntolife.ui.LogisticsInfoActivity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.ui.MyreleaseActivity;
import com.branetra.returntolife.ui.OutsidelogisticActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The area's screens as a logged-in user reaches them from the app's tabs. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void homeMineAndReleaseTabsOpenTheAreaScreens() throws Exception {
        Backend.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Activity home = main.getLocalActivityManager().getCurrentActivity();
        click(home, R.id.linear_song);
        Flow.started(main, CityLogisticActivity.class);
        click(home, R.id.linear_kuai);
        Flow.started(main, CityDistributionActivity.class);
        click(home, R.id.linear_wai);
        Flow.started(main, OutsidelogisticActivity.class);

        click(main, R.id.mine);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        click(mine, R.id.linear_mine_citylogic);
        Flow.started(main, LogisticsInfoActivity.class);
        click(mine, R.id.linear_mine_release);
        Intent release = Flow.started(main, MyreleaseActivity.class);
        assertEquals("mine", release.getStringExtra("other"));
        assertEquals("1", release.getStringExtra("userRank"));

        click(main, R.id.release);
        click(main.getLocalActivityManager().getCurrentActivity(), R.id.relative_map);
        assertEquals("mine", Flow.started(main, MyreleaseActivity.class).getStringExtra("other"));
    }
}

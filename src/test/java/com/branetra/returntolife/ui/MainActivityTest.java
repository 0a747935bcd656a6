package com.branetra.returntolife.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branetra.returntolife.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void opensOnTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("index", main.getTabHost().getCurrentTabTag());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof IndexsActivity);
    }
}

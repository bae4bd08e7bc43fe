package com.DorriTix.EzFreeFax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity2Test {
    @Test
    public void opensOnTheSentTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity2.class)
                .putExtra("data", "alice,secret").putExtra("coverpgdata", new String[6]);
        Activity2 activity = Robolectric.buildActivity(Activity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, activity.tabLayout2.getTabCount());
        assertEquals(2, activity.tabLayout2.getSelectedTabPosition());
        assertFalse(activity.isFinishing());
    }
}

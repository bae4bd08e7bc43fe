package com.DorriTix.EzFreeFax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.Arrays;

import fax.FaxService;
import fax.RunApp;

/** Activity2 opened as another screen opens it, against the fax-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Activity2Test {
    private FaxService service;

    @Before
    public void startService() throws Exception {
        service = new FaxService(Path.of("stubs/faxes.json"));
    }

    @After
    public void stopService() throws Exception {
        service.close();
    }

    private Activity2 open(String login) throws InterruptedException {
        return RunApp.open(service, login);
    }

    private static void assertNoRows(Activity2 activity) {
        for (int n = 1; n <= 20; n++) {
            assertEquals("FS" + n, "", RunApp.row(activity, n).getText().toString());
        }
    }

    private static String faxReceived(Activity2 activity) {
        return activity.getSharedPreferences("FaxRecevied", Context.MODE_PRIVATE).getString("FaxReceviedline", null);
    }

    @Test
    public void opensOnTheSentTab() throws Exception {
        Activity2 activity = open("alice,secret");
        assertEquals(3, activity.tabLayout2.getTabCount());
        assertEquals(2, activity.tabLayout2.getSelectedTabPosition());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sentFaxesFillRowsColouredByStatus() throws Exception {
        Activity2 activity = open("alice,secret");
        String[][] rows = {
                {"status:delivered", "date:2026-12-01", "time:09:30", "to:+1 555 0100", "subject:Invoice 1001", "file:invoice.pdf", "#D1FFA8"},
                {"status:Failed", "date:2026-12-02", "time:14:05", "to:+1 555 0142", "subject:Lease", "file:lease.pdf", "#FFA8A8"},
                {"status:sending", "date:2026-12-03", "time:17:45", "to:+44 20 7946 0000", "subject:Contract", "file:contract.pdf", "#FFFFFF"}};
        for (int n = 0; n < rows.length; n++) {
            TextView row = RunApp.row(activity, n + 1);
            assertEquals(String.join("\n", Arrays.copyOf(rows[n], 6)) + "\n", row.getText().toString());
            assertEquals(Color.parseColor(rows[n][6]), row.getCurrentTextColor());
        }
        assertEquals("", RunApp.row(activity, 4).getText().toString());
    }

    @Test
    public void userWithoutFaxesGetsNoRowsAndNoError() throws Exception {
        Activity2 activity = open("bob,builder");
        assertNoRows(activity);
        assertNull(faxReceived(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordFillsNothingAndOpensError() throws Exception {
        Activity2 activity = open("alice,wrong");
        assertNoRows(activity);
        assertEquals(ErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedLineIsKeptAndHandedToActivity3() throws Exception {
        Activity2 activity = open("alice,secret");
        String line = faxReceived(activity);
        assertTrue(line, line.contains("\"user\":\"alice\"") && line.contains("\"subject\":\"Quote\""));
        activity.tabLayout2.getTabAt(1).select();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity3.class.getName(), intent.getComponent().getClassName());
        assertEquals("alice,secret", intent.getStringExtra("data"));
        assertEquals(line, intent.getStringExtra("FaxDataReceived"));
        assertTrue(activity.isFinishing());
    }
}

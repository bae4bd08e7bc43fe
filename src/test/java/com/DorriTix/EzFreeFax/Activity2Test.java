/*
 * Drives Activity2 under Robolectric as another screen opens it, against a local HTTPS fax service
 * that answers from stubs/faxes.json, and checks its tabs, menu, back key, message box, sent-fax
 * rows and kept received-fax line. Each test gets its own service from startService, and
 * stopService closes it. Logins are "user,password" strings that the service checks against its
 * data file. The helper open returns only after the service has answered both requests and the
 * main looper has run, so tests assert on settled views.
 */
package com.DorriTix.EzFreeFax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import java.nio.file.Path;
import java.util.Arrays;

import fax.FaxService;
import fax.RunApp;

/** Activity2 opened as another screen opens it, against the fax-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Activity2Test {
    /**
     * A new instance per test, so the answered count that open waits on starts from zero each
     * time.
     */
    private FaxService service;

    @Before
    public void startService() throws Exception {
        // Resolved against the working directory, so the tests must run from the directory that
        // holds stubs.
        service = new FaxService(Path.of("stubs/faxes.json"));
    }

    @After
    public void stopService() throws Exception {
        // Closing restores the JVM's default proxy selector and HTTPS socket factory; left open,
        // later tests would still be routed to this server.
        service.close();
    }

    private Activity2 open(String login) throws InterruptedException {
        return RunApp.open(service, login);
    }

    /**
     * The screen's rows are FS1 to FS20; the id is the assertion message so a failure names the
     * row.
     */
    private static void assertNoRows(Activity2 activity) {
        for (int n = 1; n <= 20; n++) {
            assertEquals("FS" + n, "", RunApp.row(activity, n).getText().toString());
        }
    }

    /**
     * Null when the activity stored no received-fax line.
     */
    private static String faxReceived(Activity2 activity) {
        return activity.getSharedPreferences("FaxRecevied", Context.MODE_PRIVATE).getString("FaxReceviedline", null);
    }

    /** Asserts that the screen started {@code screen} with the extras it carries on, and finished. */
    private static Intent assertOpened(Activity2 activity, Class<?> screen) {
        // Each call takes the oldest started intent still queued, so a second call sees the next
        // screen started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("alice,secret", intent.getStringExtra("data"));
        assertEquals("coverpage", intent.getStringExtra("type"));
        // open passed six nulls as coverpgdata, so "backBtn" at index 3, like type "coverpage", is
        // set by the screen; the lengths 6 and 10 show the other arrays passed through.
        assertEquals("backBtn", intent.getStringArrayExtra("coverpgdata")[3]);
        assertEquals(6, intent.getStringArrayExtra("coverpageinfo").length);
        assertEquals(10, intent.getStringArrayExtra("filesMerge").length);
        assertEquals(new File("cover.png"), intent.getSerializableExtra("imgf"));
        // The screen finishes after starting the next one.
        assertTrue(activity.isFinishing());
        return intent;
    }

    private static void chooseMenuItem(Activity2 activity, int id) {
        // The activity's own onCreateOptionsMenu fills a fresh menu so findItem resolves the ids.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void opensOnTheSentTab() throws Exception {
        Activity2 activity = open("alice,secret");
        // Three tabs, opening on the sent tab at index 2, with the pager on the same page.
        assertEquals(3, activity.tabLayout2.getTabCount());
        assertEquals(2, activity.tabLayout2.getSelectedTabPosition());
        assertEquals(2, activity.viewPager2.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstTabOpensWelcome() throws Exception {
        Activity2 activity = open("alice,secret");
        activity.tabLayout2.getTabAt(0).select();
        assertOpened(activity, Welcome.class);
    }

    @Test
    public void swipingThePagerSelectsItsTab() throws Exception {
        Activity2 activity = open("alice,secret");
        // Moving the pager must select the matching tab, and tab 1 then opens Activity3 as a tap
        // would.
        activity.viewPager2.setCurrentItem(1);
        assertEquals(1, activity.tabLayout2.getSelectedTabPosition());
        assertOpened(activity, Activity3.class);
    }

    @Test
    public void logOutClearsTheLoginAndOpensMainActivity() throws Exception {
        Activity2 activity = open("alice,secret");
        activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Unm", "alice").putString("Psw", "secret").commit();
        chooseMenuItem(activity, R.id.LogOut);
        assertNull(activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Unm", null));
        assertNull(activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Psw", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Unlike the tab and Account paths, log out leaves the activity unfinished.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountOpensAccountView() throws Exception {
        Activity2 activity = open("alice,secret");
        chooseMenuItem(activity, R.id.Account);
        // Account hands on the same stored received line as FaxDataReceived.
        assertEquals(faxReceived(activity), assertOpened(activity, AccountView.class).getStringExtra("FaxDataReceived"));
    }

    @Test
    public void backLeavesTheApp() throws Exception {
        Activity2 activity = open("alice,secret");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageBoxShowsTextUntilOk() throws Exception {
        Activity2 activity = open("alice,secret");
        activity.messageBox("Fax sent", "Done");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Done", shadowOf(dialog).getTitle().toString());
        assertEquals("Fax sent", shadowOf(dialog).getMessage().toString());
        // OK is the only button, the neutral one; the looper is idled after the click so the
        // dismiss lands before isShowing is read.
        Button ok = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sentFaxesFillRowsColouredByStatus() throws Exception {
        Activity2 activity = open("alice,secret");
        // Each row is these six fields joined by newlines with a trailing newline; the seventh
        // entry is the text colour expected for its status.
        String[][] rows = {
                {"status:delivered", "date:2026-12-01", "time:09:30", "to:+1 555 0100", "subject:Invoice 1001", "file:invoice.pdf", "#D1FFA8"},
                {"status:Failed", "date:2026-12-02", "time:14:05", "to:+1 555 0142", "subject:Lease", "file:lease.pdf", "#FFA8A8"},
                {"status:sending", "date:2026-12-03", "time:17:45", "to:+44 20 7946 0000", "subject:Contract", "file:contract.pdf", "#FFFFFF"}};
        for (int n = 0; n < rows.length; n++) {
            TextView row = RunApp.row(activity, n + 1);
            assertEquals(String.join("\n", Arrays.copyOf(rows[n], 6)) + "\n", row.getText().toString());
            assertEquals(Color.parseColor(rows[n][6]), row.getCurrentTextColor());
        }
        // This login has three sent records, so row 4 stays empty.
        assertEquals("", RunApp.row(activity, 4).getText().toString());
    }

    @Test
    public void recordCutShortOfItsFileFieldIsNotShown() throws Exception {
        // This login's sent record stops short of its file field; it must leave all twenty rows
        // empty.
        assertNoRows(open("carol,pencil"));
    }

    @Test
    public void userWithoutFaxesGetsNoRowsAndNoError() throws Exception {
        Activity2 activity = open("bob,builder");
        assertNoRows(activity);
        // An empty array stores no received line and starts no ErrorActivity, unlike a failed
        // request.
        assertNull(faxReceived(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordFillsNothingAndOpensError() throws Exception {
        // The service answers 401 for a wrong password, so no row is filled.
        Activity2 activity = open("alice,wrong");
        assertNoRows(activity);
        // Once for each of the two requests, the sent faxes and the received ones.
        assertEquals(ErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedLineIsKeptAndHandedToActivity3() throws Exception {
        Activity2 activity = open("alice,secret");
        String line = faxReceived(activity);
        // The line holds this user's received record as JSON.
        assertTrue(line, line.contains("\"user\":\"alice\"") && line.contains("\"subject\":\"Quote\""));
        // Selecting tab 1 passes that same line to Activity3 as FaxDataReceived.
        activity.tabLayout2.getTabAt(1).select();
        assertEquals(line, assertOpened(activity, Activity3.class).getStringExtra("FaxDataReceived"));
    }
}

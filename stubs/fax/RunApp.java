package fax;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.DorriTix.EzFreeFax.Activity2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;

/**
 * Stand-in for the Android host, run by the README's start command: starts the fax-service
 * stand-in, opens Activity2 under Robolectric as another screen opens it, and prints the rows it
 * shows and the received-fax line it keeps. Arguments: "user,password" and the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("fax.login", args[0]);
        System.setProperty("fax.data", args[1]);
        Result result = JUnitCore.runClasses(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        try (FaxService service = new FaxService(Path.of(System.getProperty("fax.data")))) {
            Activity2 activity = open(service, System.getProperty("fax.login"));
            for (int n = 1; n <= 20; n++) {
                TextView row = row(activity, n);
                if (row.length() > 0) {
                    System.out.printf("FS%d #%06X %s%n", n, row.getCurrentTextColor() & 0xFFFFFF,
                            row.getText().toString().trim().replace("\n", " | "));
                }
            }
            System.out.println("FaxRecevied/FaxReceviedline: " + activity.getSharedPreferences("FaxRecevied",
                    Context.MODE_PRIVATE).getString("FaxReceviedline", "(none)"));
        }
    }

    /**
     * Opens Activity2 with the extras another screen passes and waits until the service has
     * answered both its requests and the answers are shown.
     */
    public static Activity2 open(FaxService service, String login) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity2.class)
                .putExtra("data", login).putExtra("coverpgdata", new String[6])
                .putExtra("coverpageinfo", new String[6]).putExtra("filesMerge", new String[10])
                .putExtra("imgf", new File("cover.png"));
        Activity2 activity = Robolectric.buildActivity(Activity2.class, intent).setup().get();
        for (int i = 0; i < 500 && service.answered.get() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    public static TextView row(Activity2 activity, int n) {
        return activity.findViewById(activity.getResources().getIdentifier("FS" + n, "id",
                activity.getPackageName()));
    }
}

/*
 * Base for the parameterized test classes. Each test runs once per app package returned by apps(),
 * and that package reaches the constructor as app. Before each test, a fresh SelectServer is
 * started and its address is written to the "myloginapp" preferences the apps read. After each
 * test, the server is stopped and the interstitial stub's unfilled set is cleared. The static
 * helpers are also used by StartApp: launcher finds an app's start activity, and settle waits for
 * the home screen's balance lookup.
 */
package apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import backend.SelectServer;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.After;
import org.junit.Before;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

import static org.robolectric.Shadows.shadowOf;

/** Runs a test once for each app, against the backend stand-in, from the app's launcher. */
public abstract class AppCase {
    /**
     * Each parameter array holds one package, and "{0}" uses that package to name each run.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> apps() {
        return Arrays.asList(new Object[][] {{"caf.zonInd.caspe"}, {"calrazo.freecred.credpe"}});
    }

    protected final String app;
    protected SelectServer server;

    protected AppCase(String app) {
        this.app = app;
    }

    @Before
    public void startBackend() throws Exception {
        // A new server per test keeps the request counts and state of one test out of the next.
        server = new SelectServer(SelectServer.ACCOUNTS);
        // With a null email, only the server address is written, so the home screen has no email
        // to send.
        useBackend(server, null);
    }

    @After
    public void stopBackend() {
        server.stop();
        // Calling setUnfilled with no arguments empties the static set, so the next test starts
        // with every ad unit filling.
        InterstitialAd.setUnfilled();
    }

    /** Points the apps at the backend stand-in, with the email the home screen asks for. */
    public static void useBackend(SelectServer server, String email) {
        // The file name and keys must match the ones the apps read.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myloginapp", Context.MODE_PRIVATE).edit().putString("server", server.address());
        // A null email leaves any stored email unchanged. An empty string is written as-is, which
        // emptyEmailSendsNothing relies on.
        if (email != null) {
            prefs.putString("email", email);
        }
        // commit writes synchronously, so the values are on disk before the activity under test
        // reads them.
        prefs.commit();
    }

    /** The activity that the manifest's MAIN/LAUNCHER entry names for this package. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcher(String app) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Both apps resolve within one test application package. The class-name prefix, with the
        // dot included, tells them apart, so "caf.zonInd.caspe." never matches another package
        // that merely starts with the same letters.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.startsWith(app + ".")) {
                return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            }
        }
        // Reached when no MAIN/LAUNCHER activity has the package prefix.
        throw new ClassNotFoundException("no launcher in " + app);
    }

    /** Lets the balance request answer: until the balance or a toast shows, 5 s at the most. */
    public static void settle(Activity home) throws InterruptedException {
        TextView balance = home.findViewById(caf.zonInd.caspe.R.id.bal);
        // At most 100 rounds of about 50 ms, which is the 5 s limit. The loop ends early once the
        // balance text is non-empty or any toast has been counted, so earlier toasts must be reset
        // first or it returns at once.
        for (int i = 0; i < 100 && balance.getText().length() == 0
                && ShadowToast.shownToastCount() == 0; i++) {
            // Runs the callbacks the background request posted to the main thread. Without this
            // the balance would never be set.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    protected Activity home() throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume, so onCreate's requests and
        // ad loads are already under way.
        return Robolectric.buildActivity(launcher(app)).setup().get();
    }

    /**
     * Builds a class name inside the app's own package, for example app + ".Manifest$permission".
     */
    protected Class<?> screen(String name) throws ClassNotFoundException {
        return Class.forName(app + "." + name);
    }
}

/*
 * A manual runner, not a test. It starts one app's launcher against its own SelectServer, waits
 * for the balance lookup, and prints what the home screen shows: class, toolbar title, balance,
 * any toast, tile labels and drawer titles. Choose the app and email with system properties. The
 * server is always stopped, even when a lookup fails.
 */
package apps;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.SelectServer;
import caf.zonInd.caspe.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts one app as a user would, against the backend stand-in, and prints its home screen:
 * mvn -q test -Dtest=StartApp -Dapp=PACKAGE [-Demail=EMAIL]. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // It does not extend AppCase, so it starts and stops its own server.
        SelectServer server = new SelectServer(SelectServer.ACCOUNTS);
        try {
            // Without -Demail the property is null and no email is stored, so the home screen has
            // none to send.
            AppCase.useBackend(server, System.getProperty("email"));
            // Defaults to caf.zonInd.caspe when -Dapp is not given.
            Activity home = Robolectric.buildActivity(AppCase.launcher(System.getProperty("app", "caf.zonInd.caspe"))).setup().get();
            // Waits up to 5 s for a balance or toast before printing, so a slow reply still shows.
            AppCase.settle(home);
            System.out.println("Screen:  " + home.getClass().getName());
            System.out.println("Title:   " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
            System.out.println("Balance: " + ((TextView) home.findViewById(R.id.bal)).getText());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast:   " + ShadowToast.getTextOfLatestToast());
            }
            StringBuilder tiles = new StringBuilder("Tiles:  ");
            for (int tile : new int[] {R.id.quo, R.id.ear, R.id.rede, R.id.noti, R.id.redehi, R.id.rateaa}) {
                // Each tile must be a ViewGroup whose first child is a TextView holding its label.
                // Any other layout throws ClassCastException here.
                tiles.append(" [").append(((TextView) ((ViewGroup) home.findViewById(tile)).getChildAt(0)).getText()).append(']');
            }
            System.out.println(tiles);
            StringBuilder drawer = new StringBuilder("Drawer: ");
            Menu menu = ((NavigationView) home.findViewById(R.id.main_navigation_view)).getMenu();
            // Lists every drawer title in menu order, nine for these apps.
            for (int i = 0; i < menu.size(); i++) {
                drawer.append(" [").append(menu.getItem(i).getTitle()).append(']');
            }
            System.out.println(drawer);
        } finally {
            server.stop();
        }
    }
}

/*
 * Drives each app's home screen through Robolectric against the SelectServer stub. The tests cover
 * launch layout, the balance lookup and its failure toast, tiles and drawer entries, the
 * interstitial fallback and the double-back exit. Started intents are popped one at a time with
 * getNextStartedActivity, so each check reads only the intent its own click produced. Toast
 * assertions depend on ShadowToast.reset between steps, because settle stops as soon as any toast
 * has been counted.
 */
package apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import caf.zonInd.caspe.R;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs in each app. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeScreenTest extends AppCase {
    /**
     * The toast text the home screen shows when the balance lookup does not give a usable record.
     */
    private static final String SLOW = "Your Net is Too Slow to load";

    public HomeScreenTest(String app) {
        super(app);
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        // The launcher found through the manifest must be the package's own Main4Activity.
        assertEquals(app + ".Main4Activity", launcher(app).getName());
        Activity home = home();
        assertEquals("Home", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertTrue(((AppCompatActivity) home).getSupportActionBar().isShowing());
        NavigationView drawer = home.findViewById(R.id.main_navigation_view);
        // Nine items: the seven in drawerItemsOpenTheirScreens plus nav_menu2 and nav_menu3.
        assertEquals(9, drawer.getMenu().size());
        // The AdView stub only shows "Ad" after loadAd, so this proves the home screen requested
        // the banner.
        assertEquals("Ad", ((AdView) home.findViewById(R.id.adView)).getText().toString());
        // C2D_MESSAGE is read by reflection from the app's own Manifest class and must be prefixed
        // with that app's package.
        assertEquals(app + ".permission.C2D_MESSAGE",
                screen("Manifest$permission").getField("C2D_MESSAGE").get(null));
    }

    @Test
    public void balanceComesFromBackend() throws Exception {
        // This email's record is expected to give balance 12.5, shown as "Points: 12.5" with three
        // trailing spaces, and phone number 9876543210, which is stored under "Number".
        useBackend(server, "asha@example.com");
        Activity home = home();
        settle(home);
        assertEquals("Points: 12.5   ", ((TextView) home.findViewById(R.id.bal)).getText().toString());
        assertEquals("9876543210", prefs(home).getString("Number", null));
    }

    @Test
    public void unknownOrIncompleteRecordToastsSlowNet() throws Exception {
        // The first email has no record and the second has an incomplete one. Both must end the
        // same way: the slow-net toast, an empty balance and no stored number.
        for (String email : new String[] {"nobody@example.com", "meena@example.com"}) {
            useBackend(server, email);
            Activity home = home();
            settle(home);
            assertEquals(SLOW, ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) home.findViewById(R.id.bal)).getText().toString());
            assertNull(prefs(home).getString("Number", null));
            // Without the reset, settle in the second pass would stop at once on the first pass's
            // toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void emptyEmailSendsNothing() throws Exception {
        useBackend(server, "");
        home();
        // Gives a background request time to reach the server before the count is read. Any
        // request at all fails the test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity home = home();
        // Pairs of an R.id field name and the class the tile must start. The id is resolved by
        // reflection from the field name.
        String[][] tiles = {{"quo", "WhatStatus"}, {"ear", "Vidoess"}, {"rede", "NewRedem"},
                {"noti", "NotificationUpdates"}, {"redehi", "Pays"}};
        for (String[] tile : tiles) {
            home.findViewById(R.id.class.getField(tile[0]).getInt(null)).performClick();
            assertEquals(app + "." + tile[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The rate tile opens the app's store page as a market link, not one of its screens.
        home.findViewById(R.id.rateaa).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app, rate.getDataString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        Activity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.main_navigation_view)).getMenu();
        String[][] items = {{"nav_menu1", "Main4Activity"}, {"earnmoney", "Vidoess"},
                {"redeem", "NewRedem"}, {"ponts", "Pays"}, {"howto", "HowUse"},
                {"nav_menu4", "NotificationUpdates"}, {"nav_menu5", "ContactU"}};
        for (String[] item : items) {
            // performIdentifierAction returns true only when the item exists and its action was
            // handled.
            assertTrue(menu.performIdentifierAction(R.id.class.getField(item[0]).getInt(null), 0));
            assertEquals(app + "." + item[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The share item wraps a plain-text intent in a chooser titled "Share Via".
        assertTrue(menu.performIdentifierAction(R.id.nav_menu2, 0));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The store link must be followed by a space, so a longer package id cannot pass by
        // prefix.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app + " "));
        assertTrue(menu.performIdentifierAction(R.id.nav_menu3, 0));
        assertEquals("market://details?id=" + app, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialShowsOnLoadAndFallsBackToSecondUnit() throws Exception {
        String[] units = {"interstitial_full_screen", "interstitial_full_screen1"};
        for (int fallback = 0; fallback < 2; fallback++) {
            // Pass 0 leaves every unit filling, so the first unit is shown. Pass 1 makes the first
            // unit fail, so the home screen must load and show the second.
            InterstitialAd.setUnfilled(fallback == 0 ? new String[0] : new String[] {units[0]});
            Activity home = home();
            // Runs the stub's posted load results, which call the home screen's listener.
            shadowOf(Looper.getMainLooper()).idle();
            // The ad screen is expected on the application's queue, not the activity's.
            Intent ad = shadowOf(home.getApplication()).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals(units[fallback], ad.getStringExtra(AdActivity.AD_UNIT_ID));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity home = home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Waiting 2000 ms ends the double-back window, so the next back shows the toast again
        // instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back right after the toast, inside the window, finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * The same preferences file useBackend writes, here read back for what the home screen stored.
     */
    private static SharedPreferences prefs(Activity home) {
        return home.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
    }
}

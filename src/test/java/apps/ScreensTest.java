/*
 * Follows the path from a home-screen tile or drawer item to each screen it opens, then checks
 * those screens. This covers the WhatStatus list, the message lists with their Copy rows and
 * clipboard, and the headings of the plain screens. Activities are never started by the framework:
 * each helper reads the intent the last click produced and builds that activity itself with the
 * intent attached, so extras arrive as the app sent them. Every list is found by listView1,
 * whichever screen holds it.
 */
package apps;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import caf.zonInd.caspe.R;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message screens and the other screens, reached from the home screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest extends AppCase {
    public ScreensTest(String app) {
        super(app);
    }

    @Test
    public void whatStatusListsMessageScreens() throws Exception {
        // The calrazo app lists two message screens and the caf app lists one.
        String[] screens = app.startsWith("calrazo") ? new String[] {"New Year", "Romantic"} : new String[] {"New Year"};
        ListView list = list(open(home(), R.id.quo));
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], ((TextView) list.getChildAt(i)).getText().toString());
            // The started class is the row title without spaces, so "New Year" gives NewYear.
            assertEquals(app + "." + screens[i].replace(" ", ""), tap(list, i).getComponent().getClassName());
        }
    }

    @Test
    public void messageRowsOpenCopy() throws Exception {
        // For each screen: class name, expected row count, then the texts of rows 0 and 1.
        String[][] screens = {{"NewYear", "71", "This Is A New Year, A New Beginning And Things Will Change.",
                "Tomorrow Is The First Blank Page Of A 365 Page. Write A Good One."},
                {"Romantic", "20", "Nothing is perfect, but when I'm with you everything is perfect.",
                "Thinking of you is easy, I do it every day. Missing you is the heartache that never goes away."}};
        ListView status = list(open(home(), R.id.quo));
        // The loop follows the list's own count, so for the caf app only the NewYear entry is
        // checked.
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            Activity messages = start(tap(status, i));
            assertEquals(screens[i][0], messages.getClass().getSimpleName());
            assertEquals("Ad", ((AdView) messages.findViewById(R.id.adView)).getText().toString());
            // Opening a message screen is expected to show an interstitial at once.
            assertEquals(AdActivity.class.getName(),
                    shadowOf(messages.getApplication()).getNextStartedActivity().getComponent().getClassName());
            ListView list = list(messages);
            assertEquals(Integer.parseInt(screens[i][1]), list.getAdapter().getCount());
            // The last item of every message list is a single newline.
            assertEquals("\n", list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString());
            for (int row = 0; row < 2; row++) {
                assertEquals(screens[i][2 + row], ((TextView) list.getChildAt(row)).getText().toString());
                Intent copy = tap(list, row);
                assertEquals(app + ".Copy", copy.getComponent().getClassName());
                assertEquals(screens[i][2 + row], copy.getStringExtra("message"));
                // Each row also passes a fixed "status" extra alongside the message.
                assertEquals("Data Received!", copy.getStringExtra("status"));
            }
        }
    }

    @Test
    public void copyPutsMessageOnClipboard() throws Exception {
        // Opens NewYear through the home screen, then taps row 2, its third message.
        ListView messages = list(start(tap(list(open(home(), R.id.quo)), 0)));
        Activity copy = start(tap(messages, 2));
        String message = "It’S The Time To Start A New Beginning. Wish You A Lucky New Year.";
        assertEquals(message, ((TextView) copy.findViewById(R.id.message)).getText().toString());
        copy.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherScreensOpenWithTheirHeadings() throws Exception {
        Activity home = home();
        NavigationView drawer = home.findViewById(R.id.main_navigation_view);
        // Triples of menu or tile id, expected class and heading text.
        Object[][] screens = {{R.id.ear, "Vidoess", "Videos"}, {R.id.rede, "NewRedem", "Redeem"},
                {R.id.noti, "NotificationUpdates", "Notification Updates"}, {R.id.redehi, "Pays", "Payments"},
                {R.id.howto, "HowUse", "How to Use"}, {R.id.nav_menu5, "ContactU", "Contact Us"}};
        for (Object[] screen : screens) {
            int id = (Integer) screen[0];
            // Ids found in the drawer menu, such as howto and nav_menu5, go through the drawer.
            // The rest, such as ear and noti, are clicked as home-screen tiles.
            Activity opened = drawer.getMenu().findItem(id) != null
                    ? start(pick(home, drawer, id)) : open(home, id);
            assertEquals(app + "." + screen[1], opened.getClass().getName());
            assertEquals(screen[2], ((TextView) opened.findViewById(R.id.heading)).getText().toString());
        }
    }

    private static Intent pick(Activity home, NavigationView drawer, int id) {
        // The return value is ignored here. A failed action shows up as a null intent on the next
        // line.
        drawer.getMenu().performIdentifierAction(id, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a home-screen tile and starts the screen it asks for. */
    private static Activity open(Activity home, int tile) throws Exception {
        home.findViewById(tile).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity is built from the class the intent names, with that same intent attached,
        // so getIntent extras such as "message" reach it. A non-Activity class throws
        // ClassCastException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView1);
    }

    /** Taps a row and returns the screen it asked to start. */
    private static Intent tap(ListView list, int row) {
        // The row index is passed as both position and id. getChildAt only finds rows already laid
        // out, so only the first visible rows can be tapped.
        list.performItemClick(list.getChildAt(row), row, row);
        // The list's context is the activity that holds it, and that activity records the start.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }
}

/*
 * Tests the home list against the feed server. A launch stores the feed and lists the categories
 * under their sections, and clicks open the card screen or the favourites screen. A newer version
 * on the server shows a refresh button that empties and reloads the database, and an unreachable
 * feed with an empty database closes the screen. rows flattens the list adapter into the words and
 * names it shows.
 */
package org.lorronor.shutupdevil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import stubs.FeedServer;

public class HomeListTest extends AppTestBase {

    static List<String> rows(AndroidXMLParsingActivity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.listview)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Item item = (Item) adapter.getItem(i);
            // Section rows give their section word and other rows their name, so the list reads as
            // the user sees it.
            rows.add(item.isSectionItem() ? ((ItemsSections) item).getSectionWord() : ((Items) item).getName());
        }
        return rows;
    }

    @Test
    public void feedIsStoredAndListedAndItsEntriesOpenTheirScreens() {
        AndroidXMLParsingActivity home = launch(AndroidXMLParsingActivity.class);

        // The database holds six records but the list shows eight rows, so two rows, Favorites
        // among them, do not come from stored records.
        assertEquals(6, datahelper.getInstance(app).countRecords());
        assertEquals(Arrays.asList("Favorites", "Start Your Day", "Full Armor of God", "Common Issues",
                "Anger", "Fear", "Loneliness", "Stress"), rows(home));
        assertFalse(visible(home, R.id.refresh));

        ListView list = home.findViewById(R.id.listview);
        // Position 5 is Fear in the order above; its click passes category id "5" and the name to
        // the card screen.
        assertTrue(shadowOf(list).performItemClick(5));
        Intent cards = nextStarted();
        assertEquals(SampleCirclesSnap.class.getName(), cards.getComponent().getClassName());
        assertEquals("5", cards.getStringExtra("verse"));
        assertEquals("Fear", cards.getStringExtra("name"));

        // Position 0, the Favorites entry, opens fev and not the card screen.
        shadowOf(list).performItemClick(0);
        assertEquals(fev.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newerDataShowsRefreshWhichReloadsTheFeed() throws Exception {
        // The feed loads while the server reports 2.5 instead of the 2.26 that freshApp sets;
        // waitFor lets the version check finish and set flUpVersion.
        FeedServer.version = "2.5";
        loadFeed();
        waitFor(() -> AndroidXMLParsingActivity.flUpVersion > 0);
        // A slow version server holds back only the refresh button, not the list.
        AndroidXMLParsingActivity.flUpVersion = 0;
        FeedServer.slow = new CountDownLatch(1);
        AndroidXMLParsingActivity home = launch(AndroidXMLParsingActivity.class);
        assertEquals(8, rows(home).size());
        FeedServer.slow.countDown();
        // Once the latch is released, the version answer arrives on another thread, so the test
        // polls until the refresh button turns visible.
        waitFor(() -> visible(home, R.id.refresh));
        assertTrue(visible(home, R.id.refresh));

        click(home, R.id.refresh);
        // Refresh empties the database and restarts the home screen, which loads the feed again,
        // six records, and hides the button.
        assertEquals(0, datahelper.getInstance(app).countRecords());
        Intent reload = nextStarted();
        assertEquals(AndroidXMLParsingActivity.class.getName(), reload.getComponent().getClassName());

        AndroidXMLParsingActivity reloaded = launch(AndroidXMLParsingActivity.class, reload);
        assertEquals(6, datahelper.getInstance(app).countRecords());
        assertEquals(8, rows(reloaded).size());
        assertFalse(visible(reloaded, R.id.refresh));
    }

    @Test
    public void unreachableFeedOnAnEmptyDatabaseClosesTheScreen() throws Exception {
        // With the server down and nothing stored, the screen finishes itself; finally restarts
        // the server even when an assert fails.
        FeedServer.stop();
        try {
            assertTrue(launch(AndroidXMLParsingActivity.class).isFinishing());
            assertEquals(0, datahelper.getInstance(app).countRecords());
        } finally {
            FeedServer.start();
        }
    }
}

/*
 * Tests the card screens once the feed is in the database: one card per verse of a category,
 * toggling a favourite in the database, sharing a card as a PNG through a chooser, the order of
 * the favourites screen and how it reopens, and how card text is cleaned. Each category test opens
 * SampleCirclesSnap through cards, which passes the category id and the title as extras.
 */
package org.lorronor.shutupdevil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Test;

import com.viewpagerindicator.CirclePageIndicator;

public class CardsTest extends AppTestBase {

    SampleCirclesSnap cards(String category, String name) {
        // The category id goes under "verse" and the title under "name"; the title is the text
        // that textView12 shows.
        Intent intent = new Intent(app, SampleCirclesSnap.class);
        intent.putExtra("verse", category);
        intent.putExtra("name", name);
        return launch(SampleCirclesSnap.class, intent);
    }

    @Test
    public void categoryShowsOneCardPerVerse() {
        loadFeed();
        SampleCirclesSnap screen = cards("37", "Start Your Day");

        assertEquals("Start Your Day", text(screen, R.id.textView12));
        ViewPager pager = screen.findViewById(R.id.pager);
        // Category 37 has two verses, so the pager has two pages; the texts checked below are
        // those of the first card.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(screen.findViewById(R.id.indicator) instanceof CirclePageIndicator);
        assertEquals("This is the day which the LORD hath made; we will rejoice and be glad in it.",
                text(screen, R.id.verse_text));
        assertEquals("Psalm 118:24", text(screen, R.id.reference_text));
        assertEquals("I rejoice in this day.", text(screen, R.id.confession_text));
    }

    @Test
    public void toggleMarksAndUnmarksTheFavourite() {
        loadFeed();
        SampleCirclesSnap screen = cards("1", "Anger");

        click(screen, R.id.fav_icon);
        // verse(1, "1") reads the verse with order "1" in category 1. After the click it has
        // favourite "1" and a positive time, and a second click sets favourite back to "0".
        Cursor marked = verse(1, "1");
        assertEquals("1", marked.getString(marked.getColumnIndex("favourite")));
        assertTrue(marked.getLong(marked.getColumnIndex("time")) > 0);

        click(screen, R.id.fav_icon);
        Cursor unmarked = verse(1, "1");
        assertEquals("0", unmarked.getString(unmarked.getColumnIndex("favourite")));
    }

    @Test
    public void shareWritesTheCardImageAndOpensAChooser() throws Exception {
        loadFeed();
        SampleCirclesSnap screen = cards("5", "Fear");
        // Sharing writes the card image to result.png in external storage and puts that file's URI
        // in the send intent; the four bytes checked are the PNG file signature.
        File image = new File(Environment.getExternalStorageDirectory(), "result.png");

        click(screen, R.id.share);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(image)) {
            in.read(header);
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
    }

    @Test
    public void favouritesShowNewestFirstAndUnmarkingReopensWithoutIt() {
        loadFeed();
        datahelper data = datahelper.getInstance(app);
        data.updateFavouriteForIDandCategory(12, "2", true);
        // The 20 ms pause gives the two marks different times, so the verse marked second is the
        // newest and becomes the first card.
        SystemClock.sleep(20);
        data.updateFavouriteForIDandCategory(20, "1", true);

        fev favourites = launch(fev.class);
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("I will never leave thee, nor forsake thee.", text(favourites, R.id.verse_text));

        click(favourites, R.id.fav_icon);
        // Unmarking on the favourites screen starts fev again instead of changing the pager in
        // place; launching that intent shows the one favourite that is left.
        Intent reopened = nextStarted();
        assertEquals(fev.class.getName(), reopened.getComponent().getClassName());
        fev after = launch(fev.class, reopened);
        assertEquals(1, ((ViewPager) after.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(text(after, R.id.verse_text).startsWith("Be careful for nothing"));
    }

    @Test
    public void cardTextKeepsPlainLettersOnly() {
        online_product verse = new online_product();
        verse.setid("90");
        verse.setcat_name("Joy");
        datahelper data = datahelper.getInstance(app);
        // The verse is inserted twice: first with only its id and category name and the flag true,
        // then with order and texts and the flag false. After that the card screen for category 90
        // finds it.
        data.insertTodo(verse, true);
        verse.setorder("1");
        // The leading space and the trailing non-Latin character are expected to drop out, and the
        // escaped characters to become an apostrophe, a space or a plain letter, as the two
        // asserts below show.
        verse.setverse(" God\u00e2s joy\u00c2is caf\u00e9 \u4e16");
        verse.setreference("Neh 8:10");
        verse.setconfession("I\u00e2m glad\u00c2na\u00efve \u4e16");
        data.insertTodo(verse, false);

        SampleCirclesSnap screen = cards("90", "Joy");

        assertEquals("God's joy is cafe", text(screen, R.id.verse_text));
        assertEquals("I'm glad naive", text(screen, R.id.confession_text));
    }
}

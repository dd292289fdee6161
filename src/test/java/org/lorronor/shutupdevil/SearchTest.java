/*
 * Tests the search screen: typing a category name or tag shows exactly that category, clearing the
 * text removes the list, and tapping a result starts the cards screen. open must run first,
 * because type reads the screen and results fields that it sets. Each list item is a tab-separated
 * string whose first field is the category name.
 */
package org.lorronor.shutupdevil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    search screen;
    ListView results;

    /** Types text and waits for the list to show only the category named found, or nothing. */
    void type(String text, String found) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_text)).setText(text);
        // The list updates asynchronously, so this polls. With found null it waits until no
        // adapter is set. Otherwise it waits for exactly one row beginning with found plus a tab,
        // so "Anger" matches "Anger\t…" but not "Angered\t…".
        waitFor(() -> found == null ? results.getAdapter() == null
                : results.getAdapter() != null && results.getAdapter().getCount() == 1
                        && screen.adapter.getItem(0).startsWith(found + "\t"));
    }

    void open() {
        loadFeed();
        screen = launch(search.class);
        results = screen.findViewById(R.id.list3);
    }

    @Test
    public void typingFindsCategoriesByNameOrTagAndClearingEmptiesTheList() throws Exception {
        open();
        type("lon", "Loneliness");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Loneliness", screen.adapter.getItem(0).split("\t")[0]);

        // "wrath" is not part of "Anger", so this result can only come from a tag match.
        type("wrath", "Anger");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Anger", screen.adapter.getItem(0).split("\t")[0]);

        type("", null);
        assertNull(results.getAdapter());

        // The database query is checked directly, apart from the screen, to show the tag match
        // happens there.
        Cursor byTag = datahelper.getInstance(app).searchByInputText("wrath");
        assertEquals(1, byTag.getCount());
        assertEquals("Anger", byTag.getString(byTag.getColumnIndex("cat_name")));
    }

    @Test
    public void tappingAResultOpensItsCards() throws Exception {
        open();
        type("stress", "Stress");
        shadowOf(results).performItemClick(0);

        // The extras are compared as strings, so "12" and "1" must arrive as String extras, not
        // ints.
        Intent cards = nextStarted();
        assertEquals(SampleCirclesSnap.class.getName(), cards.getComponent().getClassName());
        assertEquals("12", cards.getStringExtra("verse"));
        assertEquals("Stress", cards.getStringExtra("name"));
        assertEquals("1", cards.getStringExtra("permission"));
    }
}

/*
 * Tests the splash screen's three paths. Begin with an email moves on at once and posts the
 * subscription afterwards to FeedServer. Skip moves on, sets the start state to 1 and posts
 * nothing. Once that state is 1, later launches hide the email field and forward by themselves
 * after a delay. A blank email only shows an error, leaving the state at 0.
 */
package org.lorronor.shutupdevil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.FeedServer;

public class SplashTest extends AppTestBase {

    @Test
    public void beginSubscribesTheEmailAndOpensTheHomeList() throws Exception {
        splash screen = launch(splash.class);
        assertTrue(visible(screen, R.id.emailpermission));

        ((EditText) screen.findViewById(R.id.editText1)).setText("reader@mail.example");
        // Over a slow network the screen moves on while the post is still on its way.
        FeedServer.slow = new CountDownLatch(1);
        click(screen, R.id.begin);
        assertEquals(AndroidXMLParsingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Opening the latch releases the held post. If it stayed shut past 5 s, the server would
        // answer 504 and the form would go unrecorded.
        FeedServer.slow.countDown();
        waitFor(() -> !FeedServer.subscriptions.isEmpty());
        // Exactly one form is expected, so a repeated post would fail here.
        assertEquals(1, FeedServer.subscriptions.size());
        Map<String, String> form = FeedServer.subscriptions.get(0);
        assertEquals("reader@mail.example", form.get("EMAIL"));
        assertEquals("YES", form.get("SUBSCRIBE"));
    }

    @Test
    public void skipOpensTheHomeListAndLaterLaunchesForwardByThemselves() throws Exception {
        splash first = launch(splash.class);
        click(first, R.id.skip);
        assertEquals(AndroidXMLParsingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, datahelper.getInstance(app).getStartState());

        splash later = launch(splash.class);
        assertFalse(visible(later, R.id.emailpermission));
        // Forwarding is not immediate: nothing has started yet, and the screen finishes only after
        // waitFor sees it closing.
        assertNull(nextStarted());
        waitFor(() -> later.isFinishing());
        Intent forwarded = nextStarted();
        assertEquals(AndroidXMLParsingActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(FeedServer.subscriptions.isEmpty());
    }

    @Test
    public void beginWithABlankEmailOnlyShowsTheError() {
        splash screen = launch(splash.class);
        click(screen, R.id.begin);

        assertEquals("Email cannot be blank",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());
        // The state stays 0 here, unlike after skip, where it becomes 1.
        assertEquals(0, datahelper.getInstance(app).getStartState());
    }
}

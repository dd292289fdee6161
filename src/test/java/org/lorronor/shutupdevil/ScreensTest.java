package org.lorronor.shutupdevil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class ScreensTest extends AppTestBase {

    String opened(Activity screen, int id) {
        return openedIntent(screen, id).getComponent().getClassName();
    }

    Intent openedIntent(Activity screen, int id) {
        click(screen, id);
        return nextStarted();
    }

    /** The view that the screen set as its content. */
    static View shown(Activity activity) {
        // android.R.id.content is the frame that holds what setContentView set, so its first child
        // is that view, such as the VideoView that fullvideo builds in code.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void tabbedHomeHasFiveTabsEachWithItsScreen() {
        TabHost tabs = launch(AndroidTabAndListView.class).getTabHost();

        String[] tags = {"Home", "Favorites", "Search", "Reminder", "About"};
        Class<?>[] screens = {AndroidXMLParsingActivity.class, fev.class, search.class, NewAlarmActivity.class, about.class};
        for (int i = 0; i < tags.length; i++) {
            // Each tag is selected in turn, and its label and the activity its intent opens are
            // checked in tab order.
            tabs.setCurrentTabByTag(tags[i]);
            TabHost.TabSpec tab = shadowOf(tabs).getCurrentTabSpec();
            assertEquals(tags[i], shadowOf(tab).getIndicatorLabel());
            assertEquals(screens[i].getName(), shadowOf(tab).getContentAsIntent().getComponent().getClassName());
        }
    }

    @Test
    public void verseDetailShowsItsExtrasAndItsButtonsAnswer() {
        Intent intent = new Intent(app, SingleMenuItemActivity.class)
                .putExtra("cat_name", "Fear").putExtra("verse", "Fear thou not.")
                .putExtra("reference", "Isaiah 41:10").putExtra("confession", "I will not fear.");
        // The extras are shown as given, except that the reference gets a leading dash.
        SingleMenuItemActivity screen = launch(SingleMenuItemActivity.class, intent);

        assertEquals("Fear", text(screen, R.id.name_label));
        assertEquals("Fear thou not.", text(screen, R.id.verse_lebel));
        assertEquals("- Isaiah 41:10", text(screen, R.id.reference_lebel));
        assertEquals("I will not fear.", text(screen, R.id.confes_lebel));
        // On this screen share and the favourite icon only show toasts; the icon switches between
        // on and off with each click.
        click(screen, R.id.share);
        assertEquals("Testing", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.fav_icon);
        assertEquals("Fevarite", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.fav_icon);
        assertEquals("Fevarite off", ShadowToast.getTextOfLatestToast());
        // The category button opens the tabbed home.
        assertEquals(AndroidTabAndListView.class.getName(), opened(screen, R.id.cat_btn));
    }

    @Test
    public void moreRowsOpenTheirScreensAndLinks() {
        more screen = launch(more.class);

        assertEquals(about.class.getName(), opened(screen, R.id.donatebtn));
        assertEquals(privacy.class.getName(), opened(screen, R.id.privacy));
        assertEquals(copyright.class.getName(), opened(screen, R.id.copyright));
        // These rows open view intents whose data is the address checked; tell-a-friend wraps a
        // text share in a chooser.
        assertEquals("http://www.facebook.com/verseapp", openedIntent(screen, R.id.facebookbtn).getDataString());
        assertEquals("http://www.twitter.com/verseapp", openedIntent(screen, R.id.twitterbtn).getDataString());
        assertEquals("http://www.verseapp.example/contact", openedIntent(screen, R.id.contactbtn).getDataString());
        Intent tell = openedIntent(screen, R.id.tellfriendbtn);
        assertEquals(Intent.ACTION_CHOOSER, tell.getAction());
        Intent share = tell.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Shut Up, Devil!"));
        Spanned detail = (Spanned) ((TextView) screen.findViewById(R.id.detail_text)).getText();
        // detail_text holds exactly one link span, so part of its text is clickable.
        assertEquals(1, detail.getSpans(0, detail.length(), URLSpan.class).length);
    }

    @Test
    public void donatePanelsRequestTheirProductsAndAreDisabledWithoutBilling() {
        about screen = launch(about.class);
        // Launching the donate screen starts BillingService at once.
        assertEquals(BillingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        int[] panels = {R.id.donate1, R.id.footer_donate2, R.id.footer_donate1, R.id.footer_donate};
        String[] products = {"fivedollar", "tendollar", "fifteendollar", "twentydollar"};
        for (int i = 0; i < panels.length; i++) {
            click(screen, panels[i]);
            // Each panel asks for its own product, named with the package as prefix. Nothing is
            // reported as bought, and each request logs one Transaction complete, four in all.
            assertEquals("org.lorronor.shutupdevil." + products[i], BillingHelper.latestPurchase.productId);
            assertFalse(BillingHelper.latestPurchase.isPurchased());
        }
        assertEquals(4, ShadowLog.getLogsForTag("Android BillingService").stream()
                .filter(log -> log.msg.equals("Transaction complete")).count());

        // billingSupported is a static flag, set back in finally so later tests see billing on;
        // while it is off, a click disables the panel.
        BillingHelper.billingSupported = false;
        try {
            click(screen, R.id.donate1);
            assertFalse(screen.findViewById(R.id.donate1).isEnabled());
        } finally {
            BillingHelper.billingSupported = true;
        }
    }

    @Test
    public void doneClosesPrivacyAndCopyright() {
        privacy policy = launch(privacy.class);
        // The done button finishes each page.
        click(policy, R.id.done1);
        assertTrue(policy.isFinishing());
        copyright rights = launch(copyright.class);
        click(rights, R.id.done2);
        assertTrue(rights.isFinishing());
    }

    @Test
    public void videoScreenOpensTheFullVideoWhichPlays() {
        playvideo screen = launch(playvideo.class);
        // Both the video name and the second button open fullvideo.
        assertEquals(fullvideo.class.getName(), opened(screen, R.id.videoname));
        assertEquals(fullvideo.class.getName(), opened(screen, R.id.button2));

        VideoView video = (VideoView) shown(launch(fullvideo.class));
        // The video is already started after create, and it plays the raw resource through an
        // android.resource URI built from the package name.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("android.resource://org.lorronor.shutupdevil/" + R.raw.shutupdevil,
                shadowOf(video).getVideoURIString());
    }

    @Test
    public void otherScreensOpen() {
        // noconnection sets a TextView as its content. SlideLayout runs after loadFeed and, with
        // versedata "1", its adapter has two pages. Constants opens without finishing.
        assertTrue(((TextView) shown(launch(noconnection.class))).getText().toString().startsWith("No internet"));
        loadFeed();
        SlideLayout slide = launch(SlideLayout.class, new Intent(app, SlideLayout.class).putExtra("versedata", "1"));
        assertEquals(2, slide.mAdapter.getCount());
        assertFalse(launch(Constants.class).isFinishing());
    }

    @Test
    public void bottomBarOpensEachScreen() {
        playvideo screen = launch(playvideo.class);

        // Each bottom bar button opens its screen: home, favourites, reminder, search and more.
        assertEquals(AndroidXMLParsingActivity.class.getName(), opened(screen, R.id.homebtn));
        assertEquals(fev.class.getName(), opened(screen, R.id.fevbtn));
        assertEquals(alarm.class.getName(), opened(screen, R.id.reminderbtn));
        assertEquals(search.class.getName(), opened(screen, R.id.searchbtn));
        assertEquals(more.class.getName(), opened(screen, R.id.aboutbtn));
    }
}

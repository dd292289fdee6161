/*
 * Builds the app's five-tab main screen, where each tab hosts a separate activity started from its
 * own Intent: Home, Favorites, Search, Reminder and About. Every TabSpec gets its tag, an
 * indicator label with an icon and its content Intent before it is added. The tabs appear in the
 * order of the addTab calls. A tab-change listener reacts only when the Favorites tab is selected.
 */
package org.lorronor.shutupdevil;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

public class AndroidTabAndListView extends TabActivity {

    /**
     * Each constant is used twice, as the tab's id and as its visible label. The listener below
     * compares tab ids against OUTBOX_SPEC, so renaming a label also changes the id it matches.
     */
    private static final String INBOX_SPEC = "Home";
    private static final String OUTBOX_SPEC = "Favorites";
    private static final String PROFILE_SPEC = "Search";
    private static final String REMINDER_SPEC = "Reminder";
    private static final String ABOUT_SPEC = "About";
   
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    //Call the tab host
	    setContentView(R.layout.tabhost);
	    TabHost tabHost = getTabHost();
	    
	    tabHost.getResources().getDrawable(R.drawable.tab_bg_selector);
	    
	    //Intent to be use in our tabs for each activity
	    Intent intentInbox, intentOutbox, intentAbout, intentProfile, intentSettings;
	            
	    // Initialize a TabSpec for each tab and add it to the TabHost
	    //-----------------------------------------------------------
	    TabSpec tabSpecInbox = tabHost.newTabSpec(INBOX_SPEC);
	    tabSpecInbox.setIndicator(INBOX_SPEC, getResources().getDrawable(R.drawable.home));
	    // The Home tab runs the category list activity. That activity downloads and caches the
	    // feed on first launch.
	    intentInbox = new Intent(this, AndroidXMLParsingActivity.class);
	    tabSpecInbox.setContent(intentInbox);
	    
	    TabSpec tabSpecOutbox = tabHost.newTabSpec(OUTBOX_SPEC);
	    tabSpecOutbox.setIndicator(OUTBOX_SPEC, getResources().getDrawable(R.drawable.icon_outbox));
	    intentOutbox = new Intent(this, fev.class);
	    tabSpecOutbox.setContent(intentOutbox);
	    
	   
	    TabSpec tabSpecProfile = tabHost.newTabSpec(PROFILE_SPEC);
	    tabSpecProfile.setIndicator(PROFILE_SPEC, getResources().getDrawable(R.drawable.search_icon));
	    // The tab whose id is PROFILE_SPEC ("Search") opens the search activity. The spec
	    // variable's name does not match what the tab does.
	    intentProfile = new Intent(this, search.class);
	    tabSpecProfile.setContent(intentProfile);
	    
	    TabSpec tabSpecReminder = tabHost.newTabSpec(REMINDER_SPEC);
	    tabSpecReminder.setIndicator(REMINDER_SPEC, getResources().getDrawable(R.drawable.reminder_icon));
	    // The tab labelled "Reminder" launches NewAlarmActivity.
	    intentSettings = new Intent(this, NewAlarmActivity.class);
	    tabSpecReminder.setContent(intentSettings);
	  
	    TabSpec tabSpecabout = tabHost.newTabSpec(ABOUT_SPEC);
	    tabSpecabout.setIndicator(ABOUT_SPEC, getResources().getDrawable(R.drawable.about_icon));
	    intentAbout = new Intent(this, about.class);
	    tabSpecabout.setContent(intentAbout);

	    // Add the TabSpec to the TabHost
	    tabHost.addTab(tabSpecInbox);
	    tabHost.addTab(tabSpecOutbox);
	    tabHost.addTab(tabSpecProfile);
	    tabHost.addTab(tabSpecReminder);
	    tabHost.addTab(tabSpecabout);
	    
	    // tabId is the tag passed to newTabSpec, such as "Favorites". That is why the listener can
	    // test it with equals against the constants.
	    tabHost.setOnTabChangedListener(new OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Builds a new spec tagged with the Favorites id on every tab change. Its
                // indicator and content are filled in only when the selected tab is Favorites.
                TabSpec tabSpecOutbox = getTabHost().newTabSpec(OUTBOX_SPEC);
                if(tabId.equals(OUTBOX_SPEC)) {
                    tabSpecOutbox.setIndicator(OUTBOX_SPEC, getResources().getDrawable(R.drawable.icon_outbox));
                    Intent intentOutbox = new Intent(AndroidTabAndListView.this, fev.class);
                    System.out.println("=========================================== setting Favourites intent");
                    tabSpecOutbox.setContent(intentOutbox);
                }
                
            }
	    });
    }
}

package org.lorronor.shutupdevil;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;

/**
 * Base of the card screens: the adapter of the cards, the pager that shows them and its indicator.
 */
public abstract class BaseSampleActivity extends FragmentActivity {
    TestFragmentAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
}

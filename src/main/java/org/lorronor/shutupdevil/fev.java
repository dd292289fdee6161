/*
 * Shows favourite verses in a swipeable pager with a dot indicator, using TestFragmentAdapterFav
 * and the pager fields inherited from BaseSampleActivity, and registers itself as the adapter's
 * change listener.
 */
package org.lorronor.shutupdevil;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public class fev extends BaseSampleActivity implements OnChangeDataListener
{
    boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reminder);

        mAdapter =
                new TestFragmentAdapterFav(getSupportFragmentManager(), getApplicationContext(),fev.this);

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }

    /**
     * Left empty, so reported data changes trigger nothing on this screen.
     */
    @Override
    public void onChangeInData(int id, String strOrder, String strCategory) {

    }

}

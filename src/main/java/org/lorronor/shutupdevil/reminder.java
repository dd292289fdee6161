package org.lorronor.shutupdevil;

import android.os.Bundle;

public class reminder extends BaseSampleActivity implements OnChangeDataListener
{
    boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reminder);

        // mAdapter is inherited. It is built with this activity as its listener.
        mAdapter =
                new TestFragmentAdapterFav(getSupportFragmentManager(), getApplicationContext(),reminder.this);

    }

    /**
     * Data change callbacks are ignored on this screen.
     */
    @Override
    public void onChangeInData(int id, String strOrder, String strCategory) {

    }

}

/*
 * Supplies the pages for one category. The constructor reads every order value for the category id
 * into an array, and getItem turns a position into a TestFragment for that id and order. Positions
 * wrap around the array by modulo, so a count set larger than the array repeats pages.
 */
package org.lorronor.shutupdevil;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	
	datahelper dHelper =null;
	 
	// All static variables
		public static final String KEY_ITEM = "category";
		public static final String KEY_ID = "id";
		public static final String KEY_NAME = "cat_name";
		public static final String KEY_ORDER = "cat_order";
		public static final String KEY_VERSE = "verse";
		public static final String KEY_REFERENCE = "reference";
		public static final String KEY_CONFESSION= "confession";
		/**
		 * These column names are read by TestFragment; favourite is read as a string and parsed as
		 * a number.
		 */
		public static final String KEY_FAVOURITE = "favourite";
	OnChangeDataListener dataListener;
	private String[] mArrOrdferIDs ;
	private int mCount = 0;
    private int id;
	/**
	 * Leaves dHelper, the order array and the listener null, with a count of 0.
	 * TestFragmentAdapterFav calls this constructor and fills its own fields.
	 */
	public TestFragmentAdapter(FragmentManager fm) {
		
		super(fm);
	}
	public TestFragmentAdapter(FragmentManager fm,Context context, String strId, OnChangeDataListener listener) {
		super(fm);
		dataListener = listener;
		dHelper = datahelper.getInstance(context);
		id = Integer.parseInt(strId);
        Cursor cur = dHelper.queryForOrders(id);
	
        // There is one slot per row, holding column 0 of that row. An empty result gives a
        // zero-length array and a count of 0, so the pager never calls getItem, where % 0 would
        // throw ArithmeticException.
        mArrOrdferIDs = new String[cur.getCount()];
        mCount = mArrOrdferIDs.length;
        int i = 0;
        if(cur.moveToFirst())
    	{
    	do
    	{
    		mArrOrdferIDs[i] = cur.getString(0);
    		i++;
    	
    	}while(cur.moveToNext());
    	}
    	 cur.close();
		}
	
	

	@Override
	public Fragment getItem(int position) {
		// With 3 orders, position 4 maps to index 1. The name looked up by category is passed on
		// as strCategory.
		String key = mArrOrdferIDs[position % mArrOrdferIDs.length];
		
		Cursor cursor = dHelper.queryForCategory(id, KEY_NAME);
          cursor.moveToFirst();
          
          String strVal = cursor.getString(cursor.getColumnIndex(KEY_NAME));
          
		return TestFragment.newInstance(id,key,strVal,dataListener);
	}


	
	@Override
	public int getCount() {
		return mCount;
		
	} 

	@Override
	public CharSequence getPageTitle(int position) {
	
		return mArrOrdferIDs[position % mArrOrdferIDs.length];
	}

	public void setCount(int count) {
		// Values outside 1 to 10 are ignored. notifyDataSetChanged makes the pager read getCount
		// again.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}

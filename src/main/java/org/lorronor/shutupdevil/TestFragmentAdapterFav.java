/*
 * Pager adapter over every favourite across all categories. Each favourite row becomes a
 * "category,order" string, and getItem splits it back apart to build the TestFragment. The class
 * re-declares the parent's fields and overrides every method that reads them, so the parent's
 * array and count stay null and 0.
 */
package org.lorronor.shutupdevil;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class TestFragmentAdapterFav extends TestFragmentAdapter {
	
	datahelper dHelper =null;
	 
	// All static variables
		public static final String KEY_ITEM = "category";
		public static final String KEY_ID = "id";
		public static final String KEY_NAME = "cat_name";
		public static final String KEY_ORDER = "cat_order";
		public static final String KEY_VERSE = "verse";
		public static final String KEY_REFERENCE = "reference";
		public static final String KEY_CONFESSION= "confession";
		public static final String KEY_FAVOURITE = "favourite";
	OnChangeDataListener dataListener;
	private String[] mArrCategoryAndOrdferIDs ;
	private int mCount = 0;
    
	public TestFragmentAdapterFav(FragmentManager fm,Context context, OnChangeDataListener listener) {
		// The parent's one-argument constructor is used so that the parent runs no query.
		super(fm);
		dataListener = listener;
		dHelper = datahelper.getInstance(context);
		
        Cursor cur = dHelper.getAllFavourites();
	
        mArrCategoryAndOrdferIDs = new String[cur.getCount()];
        mCount = mArrCategoryAndOrdferIDs.length;
        // Filled from the end so the newest favourites come first
        int i = mCount-1;
        if(cur.moveToFirst())
    	{
    	do
    	{
    		// Columns 0 and 1 are read as category id and order; a row with "4" and "12" is stored
    		// as "4,12".
    		mArrCategoryAndOrdferIDs[i] = cur.getString(0)+","+ cur.getString(1);
    		i--;
    	
    	}while(cur.moveToNext());
    	}
    	 cur.close();
		}
	

	@Override
	public Fragment getItem(int position) {
		String key = mArrCategoryAndOrdferIDs[position % mArrCategoryAndOrdferIDs.length];
		// "4,12" splits into category 4 and order "12"; a non-numeric first part throws
		// NumberFormatException.
		String[] strParts =  key.split(",");
		int idL = Integer.parseInt(strParts[0]);
		key = strParts[1];
		Cursor cursor = dHelper.queryForCategory(idL, KEY_NAME);
          cursor.moveToFirst();
          
          String strVal = cursor.getString(cursor.getColumnIndex(KEY_NAME));
          
          
		return TestFragment.newInstance(idL,key,strVal,dataListener);
	}


	
	@Override
	public int getCount() {
		return mCount;
		
	} 

	@Override
	public CharSequence getPageTitle(int position) {
	
		// The title is the raw "category,order" string.
		return mArrCategoryAndOrdferIDs[position % mArrCategoryAndOrdferIDs.length];
	}

	@Override
	public void setCount(int count) {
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

/*
 * Reads the verse, reference and confession extras and builds a page adapter for the category id
 * in "versedata". The adapter is kept in the inherited field but is not attached to any pager
 * here, and a missing or non-numeric "versedata" makes the adapter's parseInt throw.
 */
package org.lorronor.shutupdevil;

import android.content.Intent;
import android.os.Bundle;

public class SlideLayout extends BaseSampleActivity implements OnChangeDataListener {
	boolean exit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_layout);
		
		Intent in = getIntent();
		
		 String strName = in.getStringExtra("versedata");
		 String strRefrenceData = in.getStringExtra("refdata");
		 String strConfessiondata = in.getStringExtra("confesdata");
		 mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), getApplicationContext(), strName,this);
	}
	
}

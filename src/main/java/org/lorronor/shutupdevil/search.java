/*
 * Shows a searchable list of categories read from the database, plus a row of buttons that open
 * other screens. onCreate fills an ArrayAdapter from getAllCategories, where each entry is a
 * category name followed by a run of tabs and its tags. Typing in the search box filters that
 * adapter, and clearing the box detaches it so the list is empty. Tapping an entry takes the name
 * before the first tab and looks up its id through getIdForCategory. It then starts
 * SampleCirclesSnap with that id as text, the name and a permission flag. Both database methods
 * open a fresh datahelper for each call.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class search extends Activity {
	
	
	// Listview Adapter
	ArrayAdapter<String> adapter;
	// Search EditText
	EditText inputSearch;
	
	private ListView lv;
	private ListView lv2;
	boolean exit = false;
	static final String KEY_ITEM = "category"; // parent node
	static final String KEY_ID = "id";
	/**
	 * KEY_NAME and KEY_TAG are the cursor column names read in getAllCategories.
	 */
	static final String KEY_NAME = "cat_name";
	static final String KEY_CONFESSION = "confession";
	static final String KEY_VERSE = "verse";
	static final String KEY_TAG = "cat_tags";
	static final String KEY_REFERENCE = "reference";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		/**Home button**/
       /**Initial GUI Stuff**/	
      Button homebtn= (Button) findViewById(R.id.homebtn);
      homebtn.setBackgroundResource(R.drawable.home);
      homebtn.setOnClickListener(new View.OnClickListener() {
    	  public void onClick(View v) {
    		  

    	    	// Only the home button passes loderpermission "1"; the categories button below
    	    	// opens the same activity with no extras.
    	    	String loderpermission="1";
    	    	Intent in = new Intent(getApplicationContext(), AndroidXMLParsingActivity.class);
    	    	in.putExtra("loderpermission", loderpermission);
    			startActivity(in);
    			// Zero enter and exit animations switch screens without a transition; every
    			// navigation button here does the same.
    			overridePendingTransition(0, 0);
    	    }
      });			
      /**Fav Button**/
      Button fevbtn= (Button) findViewById(R.id.fevbtn);
      fevbtn.setBackgroundResource(R.drawable.fav); 
      fevbtn.setOnClickListener(new View.OnClickListener() { //=========Fav=========//
    	  public void onClick(View v) { 
				Intent j = new Intent(search.this, fev.class);
				startActivity(j);
				overridePendingTransition(0, 0);
    	  }
      });
      /**Reminder Button**/
      Button reminderbtn= (Button) findViewById(R.id.reminderbtn); 
      reminderbtn.setBackgroundResource(R.drawable.reminder);
      reminderbtn.setOnClickListener(new View.OnClickListener() { //=========Reminder=========//
    	  public void onClick(View v) { 
				Intent i = new Intent(search.this, alarm.class);
				startActivity(i);
				overridePendingTransition(0, 0);
    	  }
      });
      /**Search Button**/
      final Button searchbtn= (Button) findViewById(R.id.searchbtn); 
      searchbtn.setBackgroundResource(R.drawable.search_press);
      searchbtn.setOnClickListener(new View.OnClickListener() { //=========Search=========//
    	  public void onClick(View v) 
    	  { 	
 
    		  
    	  }
      });
      /**About Button**/
      Button aboutbtn = (Button) findViewById(R.id.aboutbtn);
 	 aboutbtn.setOnClickListener(new View.OnClickListener() { //=========About=========// 
 		 public void onClick(View v){
 			 Intent i = new Intent(search.this,more.class);
 			 startActivity(i);	
 			 overridePendingTransition(0, 0);    		 
 		 }
 	 });	
 	 Button catbtn = (Button) findViewById(R.id.cat_btn);
	 catbtn.setOnClickListener(new View.OnClickListener() { //=========Categories=========// 
		 public void onClick(View v){
			 Intent i = new Intent(search.this,AndroidXMLParsingActivity.class);
			 startActivity(i);	
			 overridePendingTransition(0, 0);    		 
		 }
	 });
		
		
		
		String[] products = {"Anger","Anxiety","Depression","Discouragement","Fear","Guilt","Full Armor of God","Health","Impatience","Insecurity","Laziness","Lust","Rejection","Pride","Selfishness","Stress","Offense","Unloved","Temptation","Loneliness","Confusion","Finances","Jealousy","Addiction","Start Your Day","Gossips"};	


		// getting all categories from database
		products = getAllCategories();

		lv = (ListView) findViewById(R.id.list3);
		inputSearch = (EditText) findViewById(R.id.search_text);

		// Each string is bound into R.id.name_search inside a search_list row. ArrayAdapter's
		// default filter matches a typed prefix against the start of the whole string or of any
		// space-separated word, so the tag words after the spaces can be matched.
		adapter = new ArrayAdapter<String>(this,
				R.layout.search_list, R.id.name_search , products);
		//first menu results
		lv.setAdapter(adapter);
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    // getItem reads the currently filtered list, so position refers to the row
			    // actually shown.
			    String strItem = adapter.getItem(position);

			    // the category name precedes the tab-separated tags
			    String[] strCatTok = strItem.split("\t");
			    // For an entry such as "Anger" + tabs + "   tags", element 0 is "Anger", the name
			    // used for the id lookup and passed on as "name".
			    String strCategory = strCatTok[0];
			    // Becomes -1 if the database fails to open, and is then sent on as the text "-1".
			    final int idCategory = getIdForCategory(strCategory);

			    String name = String.valueOf(idCategory);
				String permission = "1";

				Intent in = new Intent(getApplicationContext(), SampleCirclesSnap.class);
				in.putExtra("verse",name);
				in.putExtra("name",strCategory);
				in.putExtra("permission", permission);

				startActivity(in);
		    	    }
		        });        
		    
		    inputSearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// An empty box removes the adapter so no rows show; any text puts it back and
					// makes the list visible.
					if(cs.length() == 0)
					{
						lv.setAdapter(null);
					}				
					else
					{
						lv.setAdapter(adapter);
						lv.setVisibility(View.VISIBLE);
					}
					
					System.out.println("search.this " + search.this.toString());
					System.out.println("search.this.adapter " + adapter.toString());
					System.out.println("search.this.adapter.getFilter() " + adapter.getFilter().toString());
					
					// Each filter call queues an asynchronous filtering pass, and the rows change
					// only when that pass publishes its results.
					adapter.getFilter().filter(cs);
					adapter.getFilter().filter(cs.toString());
					adapter.notifyDataSetChanged();
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					// Runs after onTextChanged for the same edit, filtering once more with the
					// final text of the box.
					adapter.getFilter().filter(arg0.toString());
					adapter.notifyDataSetChanged();
				}
			});

		    
		    
		    
		
	}
	
	/**
	 * Returns one display string per distinct category row, in cursor order. It returns null if
	 * the helper fails to open or the cursor is null, and an empty array if the cursor has no
	 * rows.
	 */
	String[] getAllCategories()
	{
		datahelper dHelper = new datahelper(getApplicationContext());
		
		String[] arrCategories = null;
		
		try
		{
			dHelper.open();
		}
		catch (Exception e)
		{
			System.out.println("Failed to open Database");
			return arrCategories;
		}

		Cursor allData = dHelper.queueAllDistinctCategories();

		if (allData != null)
		{
			int iCategories = allData.getCount();
			// Sized from the row count, so the loop fills each slot exactly once.
			arrCategories = new String[iCategories];
			
			int i = 0;
			
			// On an empty cursor this leaves it after the last row, so the loop body never runs.
			allData.moveToFirst();

			while (!allData.isAfterLast()) 
			{
				int col = allData.getColumnIndex(KEY_NAME);
				arrCategories[i] = allData.getString(col);
				
				// tags are appended after a run of tabs so they stay searchable but out of view
				col = allData.getColumnIndex(KEY_TAG);
				// The tabs push the tags out of the visible part of the row. The three spaces
				// split the tags from the tab run, so the filter treats them as separate words.
				arrCategories[i] += "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   " + allData.getString(col);
				
				i++;
				
				allData.moveToNext();
			}

			allData.close();
		}
		// Reached whether or not the cursor was null; when open fails the method has already
		// returned without closing.
		dHelper.close();
		
		return arrCategories;
	}
	
	 /**
	  * Does nothing when no view has focus, because hiding the keyboard needs a window token from
	  * a focused view.
	  */
	 public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = 
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
	 

	/**
	 * Opens and closes its own helper for every lookup. It returns -1 when opening throws,
	 * otherwise whatever the helper returns for the name.
	 */
	public int getIdForCategory(String str)
	{
		datahelper dHelper = new datahelper(getApplicationContext());
		
		try
		{
			dHelper.open();
		}
		catch (Exception e)
		{
			System.out.println("Failed to open Database");
			return -1;
		}

		int id = dHelper.getIdForCategory(str);
		dHelper.close();
		return id;
	}
}

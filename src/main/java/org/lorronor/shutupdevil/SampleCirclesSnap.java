/*
 * Sets up a swipeable page view of entries for one category, with a row of navigation buttons and
 * a dot indicator that snaps between pages. onCreate reads the launching Intent in two places: the
 * "permission" extra picks which of two near-identical button setups runs, and the "verse" and
 * "name" extras feed the pager adapter and the title. The adapter, pager and indicator are stored
 * in fields inherited from BaseSampleActivity, and the indicator is bound to the pager only after
 * the pager has its adapter.
 */
package org.lorronor.shutupdevil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

public class SampleCirclesSnap extends BaseSampleActivity implements OnChangeDataListener
{
	boolean exit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_circles);
		
		Intent in = getIntent();
		
		String permision = in.getStringExtra("permission");
		
		
		// A non-null "permission" value takes this branch. It differs from the else branch only in
		// the drawables: here home gets the plain home drawable and search gets search_press,
		// while the else branch puts home_press on home and sets no background on search.
		if(permision!=null)
		{
			
			 Button homebtn = (Button) findViewById(R.id.homebtn);
			 // Catching Throwable also covers errors raised while the drawable is loaded. The
			 // failure is only printed, the button keeps its current background, and the listener
			 // setup below still runs.
			 try
			 {
			 homebtn.setBackgroundResource(R.drawable.home);
			 }
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			 // Opens AndroidXMLParsingActivity with "loderpermission" set to "1". Calling
			 // overridePendingTransition(0, 0) after startActivity switches screens without an
			 // animation, as every button here does.
			 homebtn.setOnClickListener(new View.OnClickListener()
		        {
		 			
		           @Override
		            public void onClick(View v)
		           {
		 				String loderpermission = "1";
		        	   Intent in = new Intent(getApplicationContext(),AndroidXMLParsingActivity.class);
		        	   in.putExtra("loderpermission", loderpermission);
		             startActivity(in);
		             overridePendingTransition(0, 0);
		            }
		        });
			 
                Button fevbtn = (Button) findViewById(R.id.fevbtn);
				
				try
				 {
					 fevbtn.setBackgroundResource(R.drawable.fav);
				 }
					catch(Throwable e)
					{
						e.printStackTrace();
					}
				fevbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,fev.class));
		             overridePendingTransition(0, 0);
		            }
		        });
               Button reminderbtn = (Button) findViewById(R.id.reminderbtn);
			    
			    reminderbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,alarm.class));
		             overridePendingTransition(0, 0);
		            }
		        });
               Button searchbtn = (Button) findViewById(R.id.searchbtn);
			    
               try
			   {
               searchbtn.setBackgroundResource(R.drawable.search_press);
			   }
				catch(Throwable e)
				{
					e.printStackTrace();
				}
               searchbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,search.class));
		             overridePendingTransition(0, 0);
		            }
		        });
               Button aboutbtn = (Button) findViewById(R.id.aboutbtn);
			    
			    aboutbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		           
		             startActivity(new Intent(SampleCirclesSnap.this, more.class));
		             overridePendingTransition(0, 0);
		            }
		        });
               // Unlike the other buttons, this one starts nothing: finish() closes this screen
               // and returns to the activity below it on the back stack.
               Button b = (Button) findViewById(R.id.cat_btn);
  	           
  	           b.setOnClickListener(new View.OnClickListener()
  		        {

  		            @Override
  		            public void onClick(View v) {
  		              // Close activity
  		              finish();
  		            }
  		          });	
		}
		else
		{
         
			// Same wiring as the branch above, except for the drawables described there.
			Button homebtn = (Button) findViewById(R.id.homebtn);
			   
		       
			    try
				 {
				 homebtn.setBackgroundResource(R.drawable.home_press);
				 }
					catch(Throwable e)
					{
						e.printStackTrace();
					}
			 
			 homebtn.setOnClickListener(new View.OnClickListener()
		        {
		 			
		           @Override
		            public void onClick(View v)
		           {
		 				String loderpermission = "1";
		        	   Intent in = new Intent(getApplicationContext(),AndroidXMLParsingActivity.class);
				        	   in.putExtra("loderpermission", loderpermission);
		             startActivity(in);
		             overridePendingTransition(0, 0);
		            }
		        });
			    Button fevbtn = (Button) findViewById(R.id.fevbtn);
				
				try
				 {
					 fevbtn.setBackgroundResource(R.drawable.fav);
				 }
					catch(Throwable e)
					{
						e.printStackTrace();
					}
			    fevbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,fev.class));
		             overridePendingTransition(0, 0);
		            }
		        });
                 Button reminderbtn = (Button) findViewById(R.id.reminderbtn);
			    
			    reminderbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,alarm.class));
		             overridePendingTransition(0, 0);
		            }
		        });
                 Button searchbtn = (Button) findViewById(R.id.searchbtn);
			    
			    searchbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this,search.class));
		             overridePendingTransition(0, 0);
		            }
		        });
                 Button aboutbtn = (Button) findViewById(R.id.aboutbtn);
			    
			    aboutbtn.setOnClickListener(new View.OnClickListener()
		        {
		            @Override
		            public void onClick(View v)
		            {
		             startActivity(new Intent(SampleCirclesSnap.this, more.class));
		             overridePendingTransition(0, 0);
		            }
		        });
                 Button b = (Button) findViewById(R.id.cat_btn);
   	           
   	           b.setOnClickListener(new View.OnClickListener()
   		        {

   		            @Override
   		            public void onClick(View v) {
   		              // Close activity
   		              finish();
   		               }
   		          });
               
		}
		     // The "verse" extra is handed to the adapter as the category id string.
		     // TestFragmentAdapter parses it with Integer.parseInt, so a missing or non-numeric
		     // value throws NumberFormatException and onCreate fails.
		     String strName = in.getStringExtra("verse");
			 String titleName = in.getStringExtra("name");
			 
			 // This activity is passed to every page fragment as its OnChangeDataListener.
			 mAdapter = new TestFragmentAdapter(getSupportFragmentManager(),getApplicationContext(), strName,this);
			 TextView txt = (TextView)findViewById(R.id.textView12);
	           
	           txt.setText(titleName);
			    mPager = (ViewPager)findViewById(R.id.pager);
				mPager.setAdapter(mAdapter);

				mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
				mIndicator.setViewPager(mPager);
		
		
				
		
				// The cast reuses the indicator bound above. setSnap(true) makes the filled dot
				// jump to the new page when a swipe settles, instead of sliding along with the
				// finger.
				final CirclePageIndicator indicatorC	= (CirclePageIndicator)mIndicator;
				

				indicatorC.setViewPager(mPager);
				indicatorC.setSnap(true);
				DisplayMetrics dm = new DisplayMetrics();
        		getWindowManager().getDefaultDisplay().getMetrics(dm);
        		int heightPixels = dm.heightPixels;
        		int widthPixels = dm.widthPixels;
        		
        		// The dot radius in dp is 5 on screens wider than 500 physical pixels and 3
        		// otherwise, then it is scaled by density into pixels. A 720-pixel-wide screen at
        		// density 2.0 gets 5 * 2.0 = 10 px, and a 480-pixel one at density 1.5 gets 3 *
        		// 1.5 = 4.5 px.
        		int intToMultiplyBy = ((widthPixels > 500) ? 5 : 3);

				final float density = getResources().getDisplayMetrics().density;
				indicatorC.setRadius(intToMultiplyBy * density);
				// Colors are ARGB. Unselected dots use alpha 0x15, so they are a nearly
				// transparent light gray, and the current page's dot is an opaque mid gray.
				indicatorC.setPageColor(0x15d6d6d6);
				indicatorC.setFillColor(0xFF888888);

}

}

/*
 * Shows one entry passed in through Intent extras (its name, verse, reference and confession text)
 * along with a back button, a share button and a favourite toggle. The share button and the toggle
 * only show short Toast messages; nothing is stored or shared from this screen.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class SingleMenuItemActivity extends Activity{
	
		/**
		 * These extra keys are the same strings as the column-name constants in
		 * TestFragmentAdapter.
		 */
		static final String KEY_NAME = "cat_name";
		static final String KEY_VERSE = "verse";
		static final String KEY_REFERENCE = "reference";
		static final String KEY_CONFESSION= "confession";
		boolean exit = false; 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_list_item);
		
		Button b = (Button) findViewById(R.id.cat_btn);
	           
	           b.setOnClickListener(new View.OnClickListener()
		        {

		            @Override
		            public void onClick(View v) {
		              // Starts AndroidTabAndListView as a new activity rather than calling
		              // finish(), so this screen stays on the back stack beneath it.
		              startActivity(new Intent(SingleMenuItemActivity.this, AndroidTabAndListView.class));
		            }
		          });

	           Button b1 = (Button) findViewById(R.id.share);
		           
		           b1.setOnClickListener(new View.OnClickListener()
			        {

			            @Override
			            public void onClick(View v) {
			              Toast.makeText(getApplicationContext(), "Testing", Toast.LENGTH_SHORT).show();
			            }
			          });	
		           final ToggleButton tgbutton = (ToggleButton) findViewById(R.id.fav_icon);
		           tgbutton.setOnClickListener(new View.OnClickListener()
			        {

			            @Override
			            public void onClick(View v) {
			                 // ToggleButton flips its checked state before onClick runs, so
			                 // isChecked() here is already the new state.
			                 if (tgbutton.isChecked()) {
			                	 Toast.makeText(getApplicationContext(), "Fevarite", Toast.LENGTH_SHORT).show();
		        			} else {
		        				Toast.makeText(getApplicationContext(), "Fevarite off", Toast.LENGTH_SHORT).show();
		        			}
			            }
			            
			          });	
		
		// getting intent data
		Intent in = getIntent();
		
		// Get values from previous intent
		String name = in.getStringExtra(KEY_NAME);
		String verse = in.getStringExtra(KEY_VERSE);
		String reference = in.getStringExtra(KEY_REFERENCE);
		String confes= in.getStringExtra(KEY_CONFESSION);
		
		// Displaying all values on the screen

		TextView lblName = (TextView) findViewById(R.id.name_label);
		TextView lblverse = (TextView) findViewById(R.id.verse_lebel);
		TextView lblref = (TextView) findViewById(R.id.reference_lebel);
		TextView lblconfes = (TextView) findViewById(R.id.confes_lebel);

		lblName.setText(name);
		lblverse.setText(verse);
		// A missing reference extra is concatenated as the text "null", which shows "- null". The
		// other labels show empty text when given null.
		lblref.setText("- "+reference);
		lblconfes.setText(confes);

		
	}
	

	

}

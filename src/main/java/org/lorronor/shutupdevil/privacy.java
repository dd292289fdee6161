/*
 * Shows the privacy text, and its done button closes the screen, returning to whichever screen
 * started it.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class privacy extends Activity {
         /** Called when the activity is first created. */
         @Override
         protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);

             setContentView(R.layout.privacy);

             Button fevbtn=(Button)findViewById (R.id.done1);
             fevbtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // finish() returns to the previous screen instead of starting a new one, so
                     // no extra copy joins the back stack.
                     privacy.this.finish();
                 }
             });
         }
     }

/*
 * Shows the video screen. button1 starts the main parsing screen with a "loderpermission" extra,
 * and both button2 and the videoname frame open fullvideo. It also has the same bottom bar as the
 * other screens, with home shown pressed to mark the current tab; here the about button leads to
 * the more screen.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class playvideo extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay);
        Button b=(Button)findViewById(R.id.button1);
        b.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Sent as the String "1", so the receiving screen has to read it with
                // getStringExtra under this exact key.
                String loderpermission="1";
                Intent in=new Intent(getApplicationContext(), AndroidXMLParsingActivity.class);
                in.putExtra("loderpermission",loderpermission);
                startActivity(in);
                overridePendingTransition(0, 0);
            }
        });
        Button b1=(Button)findViewById(R.id.button2);
        b1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(playvideo.this, fullvideo.class));
                overridePendingTransition(0, 0);
            }
        });

        Button homebtn = (Button)findViewById(R.id.homebtn);
        // Pressed drawable marks home as the current tab, because this screen belongs to that tab.
        homebtn.setBackgroundResource(R.drawable.home_press);
        homebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(playvideo.this, AndroidXMLParsingActivity.class));
                overridePendingTransition(0, 0);
            }
        });


        Button fevbtn=(Button)findViewById(R.id.fevbtn);
        fevbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(playvideo.this, fev.class));
                overridePendingTransition(0, 0);
            }
        });

        Button reminderbtn=(Button)findViewById(R.id.reminderbtn);
        reminderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(playvideo.this, alarm.class));
                overridePendingTransition(0, 0);
            }
        });

        Button searchbtn=(Button)findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(playvideo.this, search.class));
                overridePendingTransition(0, 0);
            }
        });

        Button aboutbtn=(Button)findViewById(R.id.aboutbtn);
        aboutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about button opens the more screen rather than about.
                startActivity(new Intent(playvideo.this, more.class));
                overridePendingTransition(0, 0);
            }
        });
        FrameLayout linearbtn1=(FrameLayout)findViewById(R.id.videoname);
        linearbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No overridePendingTransition call here, so this path plays the default
                // animation, unlike button2.
                startActivity(new Intent(playvideo.this, fullvideo.class));
            }
        });
    }
}

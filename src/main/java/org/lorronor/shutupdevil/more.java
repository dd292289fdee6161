package org.lorronor.shutupdevil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class more extends Activity {
    boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.more);

    Button homebtn = (Button)findViewById(R.id.homebtn);
    // Home uses its normal drawable, while the about button below uses its pressed one to mark
    // this screen as current.
    homebtn.setBackgroundResource(R.drawable.home);
    homebtn.setOnClickListener(new View.OnClickListener()

    {
        public void onClick(View v) {
            startActivity(new Intent(more.this, AndroidXMLParsingActivity.class));
            // Called right after startActivity to suppress the switch animation, so moving between
            // bottom bar screens looks instant; the other bar buttons repeat this pattern.
            overridePendingTransition(0, 0);

        }
    });


    Button fevbtn=(Button)findViewById(R.id.fevbtn);
    fevbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(more.this, fev.class));
            overridePendingTransition(0, 0);
        }
    });

    Button reminderbtn=(Button)findViewById(R.id.reminderbtn);
    reminderbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(more.this, alarm.class));
            overridePendingTransition(0, 0);
        }
    });
    Button searchbtn=(Button)findViewById(R.id.searchbtn);
    searchbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(more.this, search.class));
            overridePendingTransition(0, 0);
        }
    });

    Button aboutbtn=(Button)findViewById(R.id.aboutbtn);
    // Shown pressed with an empty handler, so tapping the button for the current screen does
    // nothing.
    aboutbtn.setBackgroundResource(R.drawable.about_press);
    aboutbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    });

    // The row with id donatebtn starts the about screen.
    LinearLayout linearbtn=(LinearLayout)findViewById(R.id.donatebtn);
    linearbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(more.this, about.class));
            overridePendingTransition(0, 0);
        }
    });

    LinearLayout linearbtn1=(LinearLayout)findViewById(R.id.facebookbtn);
    linearbtn1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("http://www.facebook.com/verseapp");
            // If no installed app can handle ACTION_VIEW, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    });

    LinearLayout linearbtn2=(LinearLayout)findViewById(R.id.twitterbtn);
    linearbtn2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("http://www.twitter.com/verseapp");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent1);
        }
    });

    LinearLayout linearbtn3=(LinearLayout)findViewById(R.id.contactbtn);
    linearbtn3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("http://www.verseapp.example/contact");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent1);
        }
    });

    LinearLayout linearbtn4=(LinearLayout)findViewById(R.id.tellfriendbtn);
    linearbtn4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Plain-text ACTION_SEND wrapped in createChooser, so the app picker appears on every
            // share; the subject is left empty.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "I love the Shut Up, Devil! app, which puts the power of the Word of God in my pocket! Get it free at  www.verseapp.example.");
            startActivity(Intent.createChooser(i, "Share "));
        }
    });

    LinearLayout linearbtn5 = (LinearLayout)findViewById(R.id.privacy);
    linearbtn5.setOnClickListener(new View.OnClickListener()
    {
        public void onClick(View v)
        {
            startActivity(new Intent(more.this, privacy.class));
            overridePendingTransition(0, 0);
        }
    });

    LinearLayout linearbtn6 = (LinearLayout)findViewById(R.id.copyright);
    linearbtn6.setOnClickListener(new View.OnClickListener()
    {
        public void onClick(View v)
        {
            startActivity(new Intent(more.this, copyright.class));
            overridePendingTransition(0, 0);
        }
    });


    TextView tv=(TextView)findViewById(R.id.detail_text);
    // Html.fromHtml turns the resource into styled text, and LinkMovementMethod is what makes its
    // links respond to taps.
    tv.setText(Html.fromHtml(getString(R.string.more_detail)));
    tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

package org.lorronor.shutupdevil;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class copyright extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyright);
		
		Button fevbtn = (Button)findViewById(R.id.done2);
        fevbtn.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			finish();
		}
	});
}
}

/*
 * Shows the about and donation screen. onCreate starts the billing service and registers a handler
 * with BillingHelper to receive purchase-completion messages. It then wires the bottom navigation
 * buttons to their screens and the donation panels to purchase requests. It also renders two HTML
 * string resources with clickable links. The billing service is stopped again through
 * BillingHelper when the activity is destroyed.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class about extends Activity{
	/**
	 * Every log line from this screen uses this tag.
	 */
	private static final String TAG = "Android BillingService";
	/**
	 * Anonymous listeners use this field for the Context, because inside them "this" refers to the
	 * listener.
	 */
	private Context mContext = this;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

        // The service is started before the handler is registered, and the donation clicks below
        // rely on BillingHelper being set up.
        startService(new Intent(mContext, BillingService.class));
        BillingHelper.setCompletedHandler(mTransactionHandler);
        
        Button homebtn = (Button)findViewById(R.id.homebtn);
    	homebtn.setBackgroundResource(R.drawable.home);
    	homebtn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			startActivity(new Intent(about.this,AndroidXMLParsingActivity.class));
                // Passing 0 for both animations must follow startActivity directly; it switches
                // screens with no transition. Every navigation button does the same.
                overridePendingTransition(0, 0);
    		}
    		
    	});
    	
    	Button fevbtn = (Button)findViewById(R.id.fevbtn);
    	fevbtn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			startActivity(new Intent(about.this,org.lorronor.shutupdevil.fev.class));
                overridePendingTransition(0, 0);
    		}
    		
    	});
    	
    	Button reminderbtn = (Button)findViewById(R.id.reminderbtn);
    	reminderbtn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			startActivity(new Intent(about.this,alarm.class));
                overridePendingTransition(0, 0);
    		}
    		
    	});
    	
    	Button searchbtn = (Button)findViewById(R.id.searchbtn);
    	searchbtn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			startActivity(new Intent(about.this,search.class));
                overridePendingTransition(0, 0);
    		}
    		
    	});
    	
    	// The about button is shown pressed while this screen is open
		Button aboutbtn = (Button)findViewById(R.id.aboutbtn);
		aboutbtn.setBackgroundResource(R.drawable.about_press);
    	aboutbtn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			startActivity(new Intent(about.this,more.class));
                overridePendingTransition(0, 0);
    		}
    		
    	});
    	
    	// Goes back to the previous activity
    	Button cat_btn = (Button)findViewById(R.id.cat_btn);
    	cat_btn.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			about.this.finish();
    		}
    		
    	});
    	
    	// Each donation panel follows the same pattern and differs only in the product ID it
    	// requests. If billing is unsupported, the tapped panel is disabled so it takes no further
    	// clicks.
    	final RelativeLayout linearbtn = (RelativeLayout) findViewById(R.id.donate1);
		linearbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				if (BillingHelper.isBillingSupported()) {
		    		BillingHelper.requestPurchase(mContext, "org.lorronor.shutupdevil.fivedollar");
		        } else {
		            Log.i(TAG, "Can't purchase on this device");
		            linearbtn.setEnabled(false);
		        }
			}
		});
		
		// Product mapping: donate1 requests fivedollar, footer_donate2 requests tendollar,
		// footer_donate1 requests fifteendollar and footer_donate requests twentydollar.
		final RelativeLayout linearbtn1 = (RelativeLayout) findViewById(R.id.footer_donate2);
		linearbtn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				if (BillingHelper.isBillingSupported()) {
		    		BillingHelper.requestPurchase(mContext, "org.lorronor.shutupdevil.tendollar");
		        } else {
		            Log.i(TAG, "Can't purchase on this device");
		            linearbtn1.setEnabled(false);
		        }
			}
		});
		
		final RelativeLayout linearbtn2 = (RelativeLayout) findViewById(R.id.footer_donate1);
		linearbtn2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				if (BillingHelper.isBillingSupported()) {
		    		BillingHelper.requestPurchase(mContext, "org.lorronor.shutupdevil.fifteendollar");
		        } else {
		            Log.i(TAG, "Can't purchase on this device");
		            linearbtn2.setEnabled(false);
		        }
			}
		});
		
		final RelativeLayout linearbtn3 = (RelativeLayout) findViewById(R.id.footer_donate);
		linearbtn3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				if (BillingHelper.isBillingSupported()) {
		    		BillingHelper.requestPurchase(mContext, "org.lorronor.shutupdevil.twentydollar");
		        } else {
		            Log.i(TAG, "Can't purchase on this device");
		            linearbtn3.setEnabled(false);
		        }
			}
		});

        TextView tv = (TextView)findViewById(R.id.detail_text);
        // Html.fromHtml turns the markup in the string resource into styled text.
        // LinkMovementMethod then makes the links in it respond to taps.
        tv.setText( Html.fromHtml(getString(R.string.donate_detail)) );
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView tv1 = (TextView)findViewById(R.id.detail_text1);
        tv1.setText( Html.fromHtml(getString(R.string.donate_footer)) );
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private void showItem() {
		
    }
	
	@Override
    protected void onPause() {
        Log.i(TAG, "onPause())");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The billing service is stopped before the superclass teardown, matching the startService
        // call in onCreate.
        BillingHelper.stopService();
        super.onDestroy();
    }
    
    ServiceConnection connection;
    
    /**
     * A Handler built with no Looper binds to the thread that creates it, here the UI thread, so
     * handleMessage runs there. The message itself is ignored; the result is read from
     * BillingHelper.latestPurchase.
     */
    public Handler mTransactionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "Transaction complete");
            Log.i(TAG, "Transaction status: "+ BillingHelper.latestPurchase.purchaseState);
            Log.i(TAG, "Item purchased is: "+ BillingHelper.latestPurchase.productId);
            
            // The follow-up step runs only when the latest purchase is in the purchased state;
            // other states are just logged.
            if(BillingHelper.latestPurchase.isPurchased()){
            	showItem();
            }
        }
    };
	
}

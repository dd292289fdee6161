/*
 * Shows the category list on the home screen, keeping a local database filled from a remote XML
 * feed. On creation it wires the navigation buttons and starts MyTask. MyTask downloads and parses
 * the feed into the database only when the database is empty. It then builds the list rows from
 * the stored categories and, once finished, attaches them to the ListView. A background thread
 * then fetches a remote version number. When that number is higher than the stored database
 * version, the refresh button becomes visible. Pressing it stores the new version, clears the
 * database and restarts the activity, so the next load downloads again. itemsSection is shared by
 * the loader, the adapter and the click handler, which reads rows by position.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AndroidXMLParsingActivity extends Activity implements AdapterView.OnItemClickListener
{
/**
 * Element names read from each category and item in the feed, and passed to XMLParser.getValue.
 */
public static final String KEY_FAVOURITE = "favourite", KEY_ID = "id", KEY_ITEM = "category",KEY_NAME = "cat_name", KEY_REFERENCE = "reference",KEY_CONFESSION = "confession",KEY_TAG = "cat_tags", KEY_VERSE="verse", KEY_ORDER = "cat_order";
/**
 * Taken from the launching Intent's "loderpermission" extra. It is null when that extra is absent.
 */
String loderpermission=null;
boolean exit=false;
 public static String PREFS_NAME="MyPrefsFile";
	/**
	 * The version of the cached database, read from preferences in onCreate. It defaults to 2.26
	 * when nothing is stored.
	 */
	public float flVersion = 2.26f;
	/**
	 * The version reported by the server. It is static, so it outlives the activity. A value of 0
	 * means it has not been fetched yet, which lets the fetch run at most once per process after
	 * it first sets a value.
	 */
	public static float flUpVersion=0;
	EditText mySearch;
	ListView listView;
	List<Items> items;
	List<Items> filterArray=new ArrayList<Items>();
	/**
	 * The adapter's backing list, in display order. It holds the Favorites entry, the pinned
	 * categories, the "Common Issues" header and then the sorted categories. onItemClick indexes
	 * it directly by list position.
	 */
	ArrayList<Item> itemsSection=new ArrayList<Item>();
	NamesAdapter objAdapter=null;
	String searchString;
	private static final String rssFeed = "http://feeds.example/SUD/admin/xml.php";
	private static final String versionFeed = "http://feeds.example/SUD/admin/version.php";
	
	static {
	      // Permits all operations on the main thread, including network access, for every thread
	      // that sets this policy. onCreate repeats it on API levels above 9.
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      StrictMode.setThreadPolicy(policy);
	}
	
	AlertDialog alert=null;

	/**
	 * Returns true as soon as any network the ConnectivityManager reports is connected. It returns
	 * false when none are connected or when ctx is null.
	 */
	public static boolean isNetworkAvailable(Context ctx)
    {
        boolean blnStatus=false;
        if (ctx != null)
        {
            ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (NetworkInfo tempNetworkInfo:info)
            {
                if (tempNetworkInfo.isConnected())
                {
                    return true;
                }
            }
            return blnStatus;
        }
        return blnStatus;
    }


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		 // A stored version is present only after the refresh button has been used, because only
		 // that button writes "dbVersion".
		 flVersion = pref.getFloat("dbVersion", 2.26f);
		//INITIALISE THE ListViews
		listView = (ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		
		
		Intent in = getIntent();
		loderpermission = in.getStringExtra("loderpermission");
		System.out.println("LoderPermission : "+loderpermission);

		
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		

        //DEFINE THE PLAY BUTTON
        Button b = (Button) findViewById(R.id.playbtn);
        b.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                startActivity(new Intent(AndroidXMLParsingActivity.this, playvideo.class));
            }
        });
		
		//DEFINE THE REFRESH BUTTON
		Button b1 = (Button) findViewById(R.id.refresh);
		// Hidden until the version check in MyTask.onPostExecute finds a newer server version.
		b1.setVisibility(View.INVISIBLE);
		b1.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Saves the server version as the new database version before clearing the data.
				// The restarted activity then sees an empty database and downloads again, and its
				// version check compares equal values, so the button stays hidden.
				editor.putFloat("dbVersion", flUpVersion);
				editor.commit(); 
				clearAllData();
				
				startActivity(new Intent(AndroidXMLParsingActivity.this, AndroidXMLParsingActivity.class));
		        
			}
		});
        
		//DEFINE THE HOME BUTTON
		Button homebtn = (Button) findViewById(R.id.homebtn);
		// Shows the home button as pressed, because this is the home screen. Its click handler
		// does nothing.
		homebtn.setBackgroundResource(R.drawable.home_press);
		 
		homebtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
			}
		});
		//DEFINE THE FAVOURITE BUTTON
		Button fevbtn = (Button) findViewById(R.id.fevbtn);
		fevbtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				startActivity(new Intent(AndroidXMLParsingActivity.this, fev.class));
				overridePendingTransition(0, 0);
			}
		});
		
		Button reminderbtn = (Button) findViewById(R.id.reminderbtn);
		reminderbtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				startActivity(new Intent(AndroidXMLParsingActivity.this, alarm.class));
				overridePendingTransition(0, 0);
			}
		});
		
		Button searchbtn = (Button) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				startActivity(new Intent(AndroidXMLParsingActivity.this, search.class));
				overridePendingTransition(0, 0);
			}
		});
		
		//DEFINE THE MORE BUTTON
		Button aboutbtn = (Button) findViewById(R.id.aboutbtn);
		aboutbtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				startActivity(new Intent(AndroidXMLParsingActivity.this, more.class));
				overridePendingTransition(0, 0);
			}
		});
		TextView tv = (TextView) findViewById(R.id.topnote); 

	        tv.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(AndroidXMLParsingActivity.this, playvideo.class));
                    
                }
	            
	        });
		

		//INITIATE DB HANDLER
		datahelper dHelper = datahelper.getInstance(getApplicationContext());
		// Without a database helper, the activity stops setting up here, and no list or version
		// check is loaded.
		if(dHelper == null){
			System.out.println("Failed to open Database");
			return;
		}
		
		// Only the countRecords call depends on this check. MyTask runs whether or not the extra
		// was supplied.
		if(loderpermission==null) 
		dHelper.countRecords();
			//Background End loading
			 MyTask myTask = new MyTask();
			 
			        myTask.execute();
	}
	/**
	 * Returns true, meaning show the progress dialog, when no helper is available or the database
	 * has no records, which is the case that needs a download. Otherwise returns false.
	 */
	public boolean canShowLoader(){
		datahelper dHelper = datahelper.getInstance(getApplicationContext());
		if(dHelper == null){
			return true;
		}
		long exitingCount = dHelper.countRecords();
		if(exitingCount>0){
			return false;
		}
		return true;
	}
	
	public void clearAllData(){
		datahelper dHelper = datahelper.getInstance(getApplicationContext());
		if(dHelper != null){
			dHelper.clearAllData();
		}
		
	}
	 
	/* ********* Downloading xml data for list start **********/
	
	
	class MyTask extends AsyncTask<Void, Void, Void>{
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute()
		{
			
					// The dialog appears only when a download is expected. Later launches that
					// read from the cache show no dialog.
					if(canShowLoader()){
						pDialog = new ProgressDialog(AndroidXMLParsingActivity.this);
						pDialog.setMessage("Loading...");
						pDialog.setCancelable(false);
						pDialog.show();
						super.onPreExecute();
					}
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread. The result is stored in the items field, which onPostExecute
			// reads after this returns.
			items = prepareItemsFromDB();
			return null;
		}
		
		/**
		 * Downloads and stores the feed only when the database is empty. It then reads the
		 * distinct categories back from the database in both cases, so a failed download falls
		 * through to whatever is stored.
		 */
		protected List<Items> prepareItemsFromDB()
		{
			datahelper dHelper = datahelper.getInstance(getApplicationContext());
			long noOfExistEntries = dHelper.countRecords();
			System.out.println("Existing record count : "+noOfExistEntries);

			if(noOfExistEntries <= 0)
			{
				try
				{
					DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
					domFactory.setNamespaceAware(true);
					domFactory.setIgnoringComments(true);
					domFactory.setIgnoringElementContentWhitespace(true);
					domFactory.setCoalescing(true); 

					DocumentBuilder domBuilder = null;
					try
					{
						domBuilder=domFactory.newDocumentBuilder();
					}
					catch (ParserConfigurationException e) { /*Do Nothing...*/ }

					XMLParser parser = new XMLParser();
					String xml = parser.getXmlFromUrl(rssFeed);

					InputStream localInputStream = new ByteArrayInputStream(xml.getBytes());
					// Parses the downloaded text again as a DOM tree. The builder ignores comments
					// and element-content whitespace and merges CDATA into text nodes.
					Document domCatTree = domBuilder.parse(localInputStream);

					NodeList ticketList = domCatTree.getElementsByTagName("category");

					for(int k=0 ; k < ticketList.getLength() ; k++)
					{
						Element ticketNode = (Element)ticketList.item(k);

						String strID = parser.getValue(ticketNode, KEY_ID);

						String strName = parser.getValue(ticketNode, KEY_NAME);
						String strTag = parser.getValue(ticketNode, KEY_TAG); 
						String confes=parser.getValue(ticketNode, KEY_CONFESSION);
						System.out.println("Confes data :: "+confes);
						online_product opMain = new online_product();
						opMain.setid(strID);
						opMain.setcat_name(strName);
						opMain.setcat_tags(strTag);
						
						//INSERT INTO DB
						dHelper.insertTodo(opMain,true);


						// Expected shape: category > items > item. Every item row repeats the id
						// and name of its parent category.
						NodeList statusList = ticketNode.getElementsByTagName("items");

						for(int l=0 ; l < statusList.getLength() ; l++)
						{
							Element statusNode = (Element)statusList.item(l);                              

							NodeList nameList = statusNode.getElementsByTagName("item");   

							for(int m=0 ; m < nameList.getLength() ; m++)
							{
								Element el = (Element)nameList.item(m);
								
								// Add this item to the DB
								
								online_product op = new online_product();
								op.setid(strID);
								op.setcat_name(strName);
								op.setorder(parser.getValue(el, KEY_ORDER));
								op.setreference(parser.getValue(el, KEY_REFERENCE));
								op.setconfession(parser.getValue(el, KEY_CONFESSION));
								op.setverse(parser.getValue(el, KEY_VERSE));
								
								dHelper.insertTodo(op,false);
							}
						}

					}
				}catch(SAXException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			ArrayList<Items> listArray = new ArrayList<Items>();
			Cursor allData = dHelper.queueAllDistinctCategories();
			String FavName="Favorites";
			
			Items objItem1= new Items();
			objItem1.setName(FavName);
			objItem1.setFav(true);
			// The Favorites entry always comes first in itemsSection, ahead of any category.
			itemsSection.add(objItem1);
			if (allData.moveToFirst()) {

			  do {
			 
				  String dataName = allData.getString(allData.getColumnIndex("cat_name"));
				  String dataID = allData.getString(allData.getColumnIndex("id"));
				  
				  // Category ids must be numeric strings, because a non-numeric id makes parseInt
				  // throw here.
				  int id = Integer.parseInt( dataID );
				  // Categories 37 and 55 go directly into the list above the sorted section
				  if(id == 37 || id ==55){
					  Items objItem= new Items();
					  objItem.setID(id);
					  objItem.setName(dataName);
					  itemsSection.add(objItem);
				  }else{
					  Items objItem= new Items();
					  objItem.setID(id);
					  objItem.setName(dataName);
					  listArray.add(objItem);
				  }
				  
			  	}while (allData.moveToNext());
			 }
			allData.close();
			return listArray;
		}


		@Override
		protected void onPostExecute(Void result) {
				if(pDialog != null && pDialog.isShowing()){
					pDialog.dismiss();
				}
				
				// An empty result also happens when the only categories are 37 and 55. In that
				// case the activity closes instead of showing the pinned entries.
				if(items == null || items.size() == 0)
				{
					finish();
					
				}
				else
				{
					setAdapterToListview(items);
				}
	
				/**********************/
				// Download version data and test
				final Button b1 = (Button) findViewById(R.id.refresh);
				// Read on its own thread, so a slow version server does not freeze the screen.
				new Thread(new Runnable() { public void run() {
				// The network read runs only while no server version is known.
				if(flUpVersion <=0.0f)
				{
					BufferedReader in = null;
					try
					{
						URL url = new URL(versionFeed);
						URLConnection conn = url.openConnection();
						in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line = null;
	
						while ((line = in.readLine()) != null)
						{
							sb.append(line + "\n");
						}
	
						String Content = sb.toString();
						// Float.parseFloat trims surrounding whitespace, so the trailing newline
						// added above does not break parsing. A body such as "2.3\n" gives 2.3.
						flUpVersion = Float.parseFloat(Content);
					}
					catch (Exception e)
					{
						// On any failure, the version falls back to the same value as the default
						// stored version. With an unchanged stored version, that keeps the refresh
						// button hidden.
						flUpVersion = 2.26f;
						e.printStackTrace();
					}
					finally
					{
						// Also covers the case where the reader was never opened. Closing a null
						// reader throws, and the exception is ignored here.
						try{ in.close(); }catch(Exception f){/* DO Nothing...*/ }
					}
				}
				
				// Views may only be changed on the UI thread, so the visibility update is posted
				// back from the worker thread.
				runOnUiThread(new Runnable() { public void run() {
				// Example: a stored version of 2.26 and a server version of 2.3 show the button.
				// Equal versions hide it.
				b1.setVisibility((flVersion < flUpVersion)?View.VISIBLE:View.INVISIBLE);
				}});
				}}).start();
				/**********************/
	
				super.onPostExecute(result);
		}

	}
	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/*************** Download End **********************/


	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id)
	{
		// position maps straight into itemsSection, because the adapter was built on that same
		// list.
		Item currentItem = itemsSection.get(position);
		// Category rows are told apart from section headers by the class name of the view's tag.
		// Clicks on header rows take the other branch, which does nothing.
		if(v.getTag().getClass().getSimpleName().equals("ViewHolderName")){
			Items item = (Items)currentItem;
			String verse = ((TextView) v.findViewById(R.id.verse1)).getText().toString();
			String name=((TextView) v.findViewById(R.id.tvname)).getText().toString();
			// The label check ignores case and sends the Favorites row to the favourites screen
			// with permission "1". Every other row opens SampleCirclesSnap with the verse and name
			// text taken from the clicked row's views.
			if(name.equalsIgnoreCase("favorites"))
			{
				String permission="1";
				Intent in1 = new Intent(getApplicationContext(), fev.class);
				
				in1.putExtra("permission", permission);
				startActivity(in1);

			}
			else
			{
				Intent in = new Intent(getApplicationContext(), SampleCirclesSnap.class);
				
				in.putExtra("verse", verse);
				in.putExtra("name", name);
				
				startActivity(in);
			}
		}else{
			ItemsSections item = (ItemsSections)currentItem;
		}
	}

	public void setAdapterToListview(List<Items> listForAdapter){
		
		// The "Common Issues" header goes after the Favorites entry and the pinned categories
		// already in itemsSection, and before the sorted categories.
		ItemsSections objSectionItem= new ItemsSections();
		String SectionName="Common Issues";
		objSectionItem.setSectionWord(SectionName);
		itemsSection.add(objSectionItem);
		
		if(listForAdapter != null && listForAdapter.size() != 0)
		{
			// Sorts the list in place, using the natural ordering of Items.
			Collections.sort(listForAdapter);
			
			for(int j=0; j<listForAdapter.size(); j++)
			{
				Items objItem=listForAdapter.get(j);
				itemsSection.add(objItem);
			}
		}
		
			// Only the first call creates the adapter. Later calls rely on itemsSection being the
			// same list object the adapter already holds, and notify it of the change.
			if (objAdapter == null) {
				objAdapter = new NamesAdapter(this,itemsSection);
				listView.setAdapter(objAdapter);
			} else {
				objAdapter.notifyDataSetChanged();
			}
		

	}
	
}

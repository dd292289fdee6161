/*
 * Displays one pager page for a single entry, selected by a category id and an order value and
 * read from the database through datahelper. onCreateView loads the row and cleans the verse and
 * confession text down to plain ASCII. It also wires a favourite toggle that writes back to the
 * database and a share button that renders the page to a PNG on external storage. The id, order
 * and listener are set only by newInstance and live only in fields, not in the arguments Bundle,
 * so a fragment the framework re-creates on its own holds default values for them.
 */
package org.lorronor.shutupdevil;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Normalizer;

public final class TestFragment extends Fragment {

    TextView txtViewVerse;
    TextView txtViewReference;
    TextView txtViewConfession;
    ToggleButton btnToggle;
    Button share;
    /**
     * Bundle key for mContent, which onSaveInstanceState writes and onCreate reads back. Only
     * onCreateView_Prev displays mContent.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * The order value and category id together select one database row; both are set only by
     * newInstance.
     */
    private String strOrderID;
    private int idCategory;
    private String mContent = "???";
    /**
     * This is the host passed through the adapter. The toggle handler checks whether it is a fev
     * instance to decide whether the screen must be rebuilt.
     */
    OnChangeDataListener dataListener;

    /**
     * Without a listener, dataListener stays null. The instanceof check in the toggle handler is
     * then false, so toggling never reloads the screen.
     */
    public static TestFragment newInstance(int id,String strOrder,String strCategory) {
        TestFragment fragment = new TestFragment();
        fragment.idCategory = id;
        fragment.strOrderID = strOrder;
        
        return fragment;
    }
    public static TestFragment newInstance(int id,String strOrder,String strCategory ,OnChangeDataListener listener) {
        TestFragment fragment = new TestFragment();
        fragment.idCategory = id;
        fragment.strOrderID = strOrder;
        fragment.dataListener = listener;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores mContent only when an earlier onSaveInstanceState stored it; otherwise it stays
        // "???".
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
    	
    	// If inflation throws anything, including OutOfMemoryError, System.gc() is requested and
    	// null is returned. The fragment then has no view and none of the setup below runs.
    	try
        {
        v = inflater.inflate(R.layout.slide_layout, container, false);
        
        
        }
        catch(Throwable e)
        {
         System.gc();
           return  v; 
        }
    	
        	btnToggle = (ToggleButton) v.findViewById(R.id.fav_icon);
        	share = (Button) v.findViewById(R.id.share);
        	txtViewVerse = (TextView) v.findViewById(R.id.verse_text);
        	txtViewReference = (TextView) v.findViewById(R.id.reference_text);
        	txtViewConfession = (TextView) v.findViewById(R.id.confession_text);
        	// With no matching row, moveToFirst returns false and the getString calls below fail;
        	// only the verse read is guarded.
        	Cursor cursor = datahelper.getInstance(null).queryForCategoryAndOrder(idCategory, strOrderID);
            cursor.moveToFirst();

       
            String data = "";
            // If reading the verse column fails, data stays as the initial empty string, so the
            // page shows no verse instead of crashing.
            try
            {
            	data = cursor.getString(cursor.getColumnIndex(TestFragmentAdapter.KEY_VERSE));
            	
            }
            catch(Exception ex)
            {
            	
            }
            data = data.trim();
            // â becomes an apostrophe and Â a space before normalising, because the later step
            // would otherwise turn them into stray letters. NFD splits â into "a" plus a combining
            // circumflex, and the regex drops only the mark, leaving "a".
            if(data.contains("\u00e2"))
            {
            	data = data.replaceAll("\u00e2", "'");
            }
            if(data.contains("\u00c2"))
            {
            	data = data.replaceAll("\u00c2", " ");
            }
            
            data = data.trim();
            
            // NFD splits accented letters into a base letter and combining marks, and the regex
            // then drops every non-ASCII character. "café" becomes "cafe", while characters with
            // no ASCII base letter, such as curly quotes, disappear entirely.
            data =Normalizer.normalize(data, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            
            txtViewVerse.setText(data.trim());
        	
        	
        	// The reference is shown as stored, with no trimming or character cleanup.
        	data = cursor.getString(cursor.getColumnIndex(TestFragmentAdapter.KEY_REFERENCE));
        	txtViewReference.setText(data);
            
        	// A null confession column throws NullPointerException from trim(). â and Â are mapped
        	// before normalising, as in the verse.
        	data = cursor.getString(cursor.getColumnIndex(TestFragmentAdapter.KEY_CONFESSION)).trim();
        	
        	if(data.contains("\u00e2"))
            {
            	data = data.replaceAll("\u00e2", "'");
            }
        	if(data.contains("\u00c2"))
            {
            	data = data.replaceAll("\u00c2", " ");
            }
        	data = data.trim();
        	data =Normalizer.normalize(data, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        	 
        	System.out.println("Confession : "+ data);
        	txtViewConfession.setText(data.trim());
        	
        	
        	// The favourite column is read as a string and parsed. "1" checks the toggle, any
        	// other number leaves it unchecked, and a null or non-numeric value throws
        	// NumberFormatException.
        	int favourite = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TestFragmentAdapter.KEY_FAVOURITE)));
        	btnToggle.setChecked(favourite == 1);
            btnToggle.setBackgroundResource(R.drawable.togglebg);
            btnToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
               	 // Blanking all three labels leaves the togglebg drawable as the only visual sign
               	 // of the state.
               	 btnToggle.setText("");
               	 btnToggle.setTextOff("");
               	 btnToggle.setTextOn("");
               	 // isChecked() already holds the new state because ToggleButton flips before
               	 // calling onClick, so the database receives the state the user just chose.
               	 datahelper.getInstance(getActivity()).updateFavouriteForIDandCategory(
                        		TestFragment.this.idCategory, TestFragment.this.strOrderID, btnToggle.isChecked());
               	 // On the favourites screen, toggling changes which pages should exist. The view
               	 // three parents above the button, which must be a LinearLayout or the cast
               	 // throws, is emptied, and fev is started again without animation so the list is
               	 // rebuilt from the database.
               	 if(dataListener instanceof fev)
               	 {
               		
               		LinearLayout pa = (LinearLayout) view.getParent().getParent().getParent();
               		pa.removeAllViews();
               		 Intent intent = new Intent(getActivity(), fev.class);
	 			        startActivity(intent);
	 			        getActivity().overridePendingTransition(0,0);
               	 }
                	
                }
            });
            
            share.setBackgroundResource(R.drawable.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
               	 // The stream extra is a file Uri for result.png at the root of external storage,
               	 // the same file the bitmap below is written to. The chooser is started before
               	 // that write happens.
               	 Intent shareIntent = new Intent(Intent.ACTION_SEND);
               	        shareIntent.setType("image/*");
               	        
               	        String imagePath = Environment.getExternalStorageDirectory() + "/result.png";
               	        
               	        File imageFileToShare = new File(imagePath);
                        {
               	    	   Uri uri = Uri.fromFile(imageFileToShare);
               	               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
               	        startActivity(Intent.createChooser(shareIntent, "Share "));
               	         }
               	      String strReference = (String) txtViewReference.getText();
               	     
               	 	                   
               	                     // Renders the whole scroll content, not only the visible
               	                     // part, with the reference drawn in; see takeScreenShot.
               	                     Bitmap bm = takeScreenShot(TestFragment.this.getView(),strReference);
                                   
               	                    File sdCardDirectory = Environment.getExternalStorageDirectory();
               	                    File image_file = new File(sdCardDirectory, "result.png");
               	                     try {
                       	  	                FileOutputStream outStream = new FileOutputStream(image_file);
                       	  	                // PNG is lossless, so the quality value 100 has no
                       	  	                // effect. Write errors are only printed.
                       	  	                bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                       	  	                outStream.flush();
                       	  	                outStream.close();
                     
               	  	                   
               	  	                } catch (FileNotFoundException e) {
                    	  	                e.printStackTrace();
                    	  	            } catch (IOException e) {
               	  	                  e.printStackTrace();
               	  	            }
   
                 
                }
            });
            

        return v;
    }
    
    /**
     * Draws the content of ScrollView02's first child onto a new bitmap of that child's size. It
     * paints a light gray fill, then the reference in parentheses and a site line in 18-pixel
     * text, both starting 180 px from the right edge, and finally the view itself on top. For a
     * 600 x 1000 child, the reference baseline sits at (420, 979) and the site line at (420, 995).
     * A null reference is not drawn. Because the view is drawn last, any area it paints opaquely
     * covers the text.
     */
    public static Bitmap takeScreenShot(View view,String aStrReference) {
       
    	if(aStrReference!=null)
    	{
    		aStrReference = "(" +aStrReference + ")";
    	}
        ScrollView u = (ScrollView) view.findViewById(R.id.ScrollView02);
        Bitmap b = Bitmap.createBitmap(u.getChildAt(0).getWidth(),
                u.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xfff2f2f2);
        Paint p = new Paint();
        p.setColor(0xff5b5c5d);
        p.setTextSize(18f);
        if(aStrReference!=null)
        	c.drawText(aStrReference, u.getChildAt(0).getWidth()-180,u.getChildAt(0).getHeight()-21, p);
        
        c.drawText("www.sample-site.example", u.getChildAt(0).getWidth()-180,u.getChildAt(0).getHeight()-5, p);
        u.draw(c);
        return b;
    }
    
    /**
     * Not a Fragment callback, so the framework does not invoke it by this name. It builds the
     * page in code: a card layout holding the favourite toggle and mContent in a 200-pixel-wide
     * text view, with the same database write on toggle as onCreateView.
     */
    public View onCreateView_Prev(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        btnToggle = new ToggleButton(getActivity());
        
        Cursor cursor = datahelper.getInstance(null).queryForCategoryAndOrder(idCategory, strOrderID);
            cursor.moveToFirst();

       
        int favourite = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TestFragmentAdapter.KEY_FAVOURITE)));
        btnToggle.setChecked(favourite == 1);
        btnToggle.setBackgroundResource(R.drawable.togglebg);
        btnToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
               	 btnToggle.setText("");
               	 btnToggle.setTextOff("");
               	 btnToggle.setTextOn("");
               	 datahelper.getInstance(getActivity()).updateFavouriteForIDandCategory(
                        		TestFragment.this.idCategory, TestFragment.this.strOrderID, btnToggle.isChecked());
                }
            });
        
        TextView text = new TextView(getActivity());
        
        text.setGravity(Gravity.LEFT);
        text.setText(mContent);
        text.setWidth(200);
        final float density = getResources().getDisplayMetrics().density;
        // setTextSize(float) reads its value in sp, and the value here is already multiplied by
        // density; at density 2.0 it passes 16.
        text.setTextSize(8*density); 

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(R.drawable.card_bg);
        layout.setGravity(Gravity.CENTER);
        layout.addView(btnToggle);
        layout.addView(text);

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Only mContent survives re-creation, not the id,
        // order or listener.
        outState.putString(KEY_CONTENT, mContent);
    }
}

/*
 * Stores the app's verses and categories in a local SQLite database with three tables: verses
 * (shutup), categories (shutupCategory) and a start-state table (shutupStart). getInstance builds
 * one shared datahelper and opens it through the nested SQLiteOpenHelper. That helper creates the
 * tables on first open and, when DB_VERSION rises, drops the verse and category tables and
 * recreates them. After open(), the data methods work on the writable handle db. Verses link to
 * categories through the shared id column and are told apart by cat_order, and the query methods
 * return Cursors that the caller must close.
 */
package org.lorronor.shutupdevil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class datahelper
{
  /**
   * Shared instance filled by getInstance, and set back to null when opening fails.
   */
  private static datahelper staticInstance;

  public static datahelper getInstance(final  Context context){

    // The first call creates and opens the shared instance. It returns null if opening throws, so
    // callers must check for null; the next call tries again.
    if(staticInstance == null){

      // The context from the first successful call is kept; contexts passed on later calls are
      // ignored.
      staticInstance = new datahelper(context);
      try{
        staticInstance.open();
      }catch(Exception e){
        staticInstance = null;
        return null;
      }

    }

    return staticInstance;
  }

  //The Android's default system path of your application database.
  private static final String DATABASE_PATH = "/data/data/org.lorronor.shutupdevil/databases/";

  /**
   * If this value is above the version stored on the device, SQLiteOpenHelper calls onUpgrade,
   * which wipes the verse and category rows.
   */
  public static final int DB_VERSION = 4;
  public static final String DB_NAME = "shutupdevil";
  public static final String DB_TABLE="shutup";
  public static final String DB_TABLE_CATEGORY="shutupCategory";
  public static final String DB_TABLE_START="shutupStart";

  public static final String KEY_ITEM="category";
  /**
   * In shutup this column holds the category id, so all verses of one category share it and
   * cat_order separates them.
   */
  public static final String KEY_ID="id";
  public static final String KEY_NAME="cat_name";
  public static final String KEY_TAG="cat_tags";
  public static final String KEY_ORDER="cat_order";
  public static final String KEY_VERSE="verse";
  public static final String KEY_REFERENCE="reference";
  public static final String KEY_CONFESSION="confession";
  public static final String KEY_FAVOURITE="favourite";
  public static final String KEY_TIMESTAMP="time";

  private DbHelper dbHelper;
  /**
   * Null until open() runs; every method that uses it assumes open() was called first.
   */
  private SQLiteDatabase db;
  private Context context;

  private static class DbHelper extends SQLiteOpenHelper{

    /**
     * There is no primary key, so a verse is found by id together with cat_order; time is set only
     * when the favourite flag changes.
     */
    private static final String DB_CREATE="CREATE TABLE IF NOT EXISTS shutup (" +
            KEY_ID  +" integer , "+
            KEY_ORDER  +" text not null, "+
            KEY_VERSE  +" text not null, "+
            KEY_REFERENCE  +" text not null, "+
            KEY_CONFESSION + " int not null, "+
            KEY_FAVOURITE+ " int , "+
            KEY_TIMESTAMP + " long "+
            ");";
    private static final String DB_CREATE_CATEGORY="CREATE TABLE IF NOT EXISTS shutupCategory (" +
            KEY_ID  +" integer , "+
            KEY_NAME  +" text not null,"+
            KEY_TAG +" text not null " +
            ");";
    private static final String DB_CREATE_START="CREATE TABLE IF NOT EXISTS shutupStart (" +
            KEY_ID  +" integer " +
            ");";

    /**
     * Kept so CopyDataBaseFromAsset can reach the app's assets.
     */
    Context ctx = null;

    public DbHelper(Context context){
      super(context,DB_NAME,null,DB_VERSION);
      this.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db){

      Log.w("devil","Creating database");

      db.execSQL(DB_CREATE);
      db.execSQL(DB_CREATE_CATEGORY);
      db.execSQL(DB_CREATE_START);

      // Adds a single start row with value 0; insertStartWith updates it in place and
      // getStartState reads it back.
      ContentValues iValues = new ContentValues();
      iValues.put(KEY_ID, "0");
      db.insert(DB_TABLE_START, null, iValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
      Log.w("devil",
              "Upgrading database, this will drop tables and recreate.");
      db.execSQL("DROP TABLE IF EXISTS "+DB_TABLE);
      db.execSQL("DROP TABLE IF EXISTS "+DB_TABLE_CATEGORY);
      onCreate(db);
    }

    /**
     * A separate read-only handle set by openDataBase and released in close() together with the
     * helper's own database.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Copies the bundled database from the assets if it does not exist yet.
     * */
    public void CopyDataBaseFromAsset() throws IOException{

      // The asset is opened even when the target file already exists, and is then closed unread in
      // the finally block.
      InputStream in = ctx.getAssets().open(DB_NAME);

      Log.e("sample","Starting copying");
      String outputFileName = DATABASE_PATH +DB_NAME;
      File databaseFile = new File( DATABASE_PATH);
      // create the databases folder if it does not exist
      if (!databaseFile.exists()){
        databaseFile.mkdir();
      }

      OutputStream out = null ;
      try {
        // An existing database file is never overwritten, so the copy happens only once.
        if (!new File(outputFileName).exists()) {
          out = new FileOutputStream(outputFileName);

          byte[] buffer = new byte[1024];
          int length;
          // read returns -1 at end of stream, which ends the loop.
          while ((length = in.read(buffer)) > 0){
            out.write(buffer, 0, length);
          }

          Log.e("sample","Completed");
          out.flush();
        }
      } finally {
        // Closed whether or not the file was copied, and when copying fails.
        if (out != null) out.close();
        in.close();
      }
    }

    public void openDataBase() throws SQLException{

      //Open the database
      String myPath = DATABASE_PATH + DB_NAME;

      myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

      if(myDataBase != null)
        myDataBase.close();

      super.close();

    }

  }//end dbhelper


  /**
   * Only stores the context; open() must be called before any data method.
   */
  public datahelper(Context context){
    this.context=context;//to be ensured of calling activity
  }

  public datahelper open() throws SQLException{
    dbHelper = new DbHelper(context);
    // The first getWritableDatabase call creates or upgrades the file through onCreate or
    // onUpgrade; returning this allows chained calls.
    this.db = dbHelper.getWritableDatabase();//db will be the act of a database opened in write mode
    return this;
  }

  public void close(){
    dbHelper.close();
    this.db.close();
  }


  /**
   * Returns the new row id, or -1 when the handle is closed or the insert fails. The empty-name
   * check applies to verse rows as well, so those must carry a non-empty cat_name too.
   */
  public long insertTodo(online_product todo,boolean isCategory){

    if(!this.db.isOpen())
      return -1;
    Log.i("devil","Inserting "+todo.getcat_name()+" into database");
    if (todo.getcat_name().length()==0)
      throw new IllegalArgumentException("No title");
    ContentValues iValues = new ContentValues();
    if(isCategory){
      iValues.put(KEY_ID,todo.getid());
      iValues.put(KEY_NAME,todo.getcat_name());
      iValues.put(KEY_TAG,todo.getcat_tags());

      return this.db.insert(DB_TABLE_CATEGORY, null, iValues);
    }else{      iValues.put(KEY_ID,todo.getid());
      iValues.put(KEY_ORDER,todo.getorder());
      iValues.put(KEY_VERSE,todo.getverse());
      iValues.put(KEY_REFERENCE,todo.getreference());
      iValues.put(KEY_CONFESSION,todo.getconfession());
      // The favourite flag is stored as text, such as "0", and time stays null until the flag is
      // toggled.
      iValues.put(KEY_FAVOURITE,todo.getFavourite()+"");
      return this.db.insert(DB_TABLE, null, iValues);
    }
  }

  /**
   * No where clause, so every row of shutupStart gets the value; the result is the number of rows
   * changed, not a row id.
   */
  public long insertStartWith(int iStartState){

    ContentValues iValues = new ContentValues();
    iValues.put(KEY_ID, iStartState+"");
    return this.db.update(DB_TABLE_START, iValues, null, null);
  }

  /**
   * Expects the start row added by onCreate, parses its text as an int, and keeps -1 only when the
   * cursor is null.
   */
  public int getStartState(){
    int iState = -1;
    String columns[] = new String[]{KEY_ID};
    Cursor cursor=this.db.query(DB_TABLE_START, columns,null,null,null,null,null);
    if( cursor != null ) {
      cursor.moveToFirst();
      String value = cursor.getString(0);
      iState =   Integer.parseInt(value);
      cursor.close();
    }
    return iState;
  }


  public long countRecords() {
    Cursor cur;
    // count(*) always yields exactly one row, so moveToFirst always lands on a value.
    String strSQL = "Select count(*) from "+DB_TABLE_CATEGORY+";";
    cur = this.db.rawQuery(strSQL, null);
    cur.moveToFirst();
    String value = cur.getString(0);
    cur.close();
    return Integer.parseInt(value);

  }

  public Cursor queueAll(){
    String columns[]=new String[] {KEY_ID,KEY_NAME};

    Cursor c=this.db.query(DB_TABLE_CATEGORY, columns,null,null,null,null,null);
    return c;
  }

  public Cursor queueAllDistinctCategories(){
    // Columns come back in the order name, id, tags, which callers read by index.
    Cursor c=this.db.rawQuery("Select "+KEY_NAME+","+KEY_ID+","+KEY_TAG+" from "+DB_TABLE_CATEGORY+ " order by "+KEY_ID,null);
    return c;
  }

  public int getIdForCategory(String categoryName){
    // Index 1 is the id because the name is selected first; the name must exist, and with
    // duplicate names the first row wins.
    Cursor c=this.db.rawQuery("Select "+KEY_NAME+","+KEY_ID+" from "+DB_TABLE_CATEGORY+ " where "+KEY_NAME+"=?",new String[]{String.valueOf(categoryName)});
    c.moveToFirst();
    String strID = c.getString(1);
    c.close();
    return Integer.parseInt(strID);
  }

  public Cursor queryForCategory(int id,String strColumn){
    // strColumn is pasted into the SQL text, so it must be a column name of shutupCategory, such
    // as KEY_TAG.
    Cursor c=this.db.rawQuery("Select "+strColumn+
            " from "+DB_TABLE_CATEGORY+" where "+KEY_ID+"="+ Integer.toString(id),null);
    return c;
  }

  public Cursor queryForCategoryAndOrder(int id, String strOrder){
    Cursor c=this.db.rawQuery("Select * from "+DB_TABLE+" where "+KEY_ID+"="+ Integer.toString(id)+" and "+KEY_ORDER+"=?",new String[]{String.valueOf(strOrder)});
    return c;
  }

  public Cursor queryForOrders(int id){
    String columns[]=new String[]{KEY_ORDER};
    String clause=KEY_ID+"=?";
    String args[]=new String[]{Integer.toString(id)};
    Cursor c=this.db.query(DB_TABLE, columns, clause, args, null, null, null);
    return c;
  }

  public Cursor getAllFavourites(){
    String columns[]=new String[] {KEY_ID,KEY_ORDER};
    // The flag was written as the text "1"; the int column affinity stores it as 1, so the bound
    // "1" matches. Rows come back oldest toggle first.
    String clause=KEY_FAVOURITE+"=?";
    String args[]=new String[]{Integer.toString(1)};

    Cursor c=this.db.query(DB_TABLE, columns,clause,args,null,null,KEY_TIMESTAMP+" ASC");
    return c;
  }

  public void updateFavouriteForIDandCategory(int id,String strOrd, boolean bFav){
    ContentValues cv = new ContentValues();
    int i = bFav?1:0;

    cv.put(KEY_FAVOURITE, i+"");
    // The timestamp is written whether the flag is set or cleared, and it drives the order used by
    // getAllFavourites.
    cv.put(KEY_TIMESTAMP, System.currentTimeMillis()+"");
    this.db.update(DB_TABLE, cv, KEY_ID+"="+id+" and "+KEY_ORDER+"=?", new String[]{String.valueOf(strOrd)});
  }

  /**
   * shutupStart is left untouched, so the start state survives a clear.
   */
  public void clearAllData(){
    dbHelper.getWritableDatabase().delete(DB_TABLE_CATEGORY, null, null);
    dbHelper.getWritableDatabase().delete(DB_TABLE, null, null);
  }

/*-----Data Acess end---
*/

/*---Search by query starts---*/
  public Cursor searchByInputText(String inputText) throws SQLException

  {
    // shutupCategory is a plain table, which MATCH cannot search: LIKE finds the text anywhere in
    // the name or the tags.
    String query="SELECT * FROM shutupCategory where cat_name LIKE ? OR cat_tags LIKE ?;";

    // The input is wrapped in % on both sides; any % or _ typed by the user also acts as a LIKE
    // wildcard.
    Cursor mCursor = db.rawQuery(query, new String[]{"%"+inputText+"%", "%"+inputText+"%"});
    System.out.println("Search query ::"+mCursor);

    if (mCursor != null)
    {
      // The cursor is returned already on its first row, so callers should read before moving.
      mCursor.moveToFirst();
    }
    return mCursor;
  }

/*---Search by query ends---*/
}

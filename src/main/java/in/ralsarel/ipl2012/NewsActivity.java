/*
 * Shows recent news headlines with thumbnails and, on tap, opens NewsDetailsActivity with the
 * chosen item. onCreate checks connectivity, loads a banner ad if enabled, and starts NewsTask, or
 * shows an error dialog when offline. NewsTask fetches the news JSON through MasterMethods and
 * builds one map and one drawable per item. After each item it hands copies of both to the main
 * thread, which refills newsList and imageArray and binds a fresh NewsAdapter. The adapter reads
 * title and image at the same position, and onPostExecute closes the loading dialog and reports
 * when nothing was loaded.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends Activity {

	private AdView adView;
	LinearLayout hideLayout;
	
	RelativeLayout filterLayout;
	RelativeLayout news_layout;
	private Button moreapp;
	
	HashMap<String, String> teamImgMap;
	String year="";
	ArrayList<String>listMenu;
	
	NewsAdapter newsAdapter=null; 
	
	ListView menuList,newsListview;
	TextView headerTxt;
	Button slideBtn;
	Typeface font;

	/**
	 * Thumbnails in the same order as newsList; replaced only on the main thread by NewsTask.
	 */
	ArrayList<Drawable> imageArray=new ArrayList<Drawable>();
	
	/**
	 * Backs the bound adapter and the click handler; each map holds title, link and description.
	 */
	ArrayList<HashMap<String,Object>>newsList=new ArrayList<HashMap<String,Object>>();
	ProgressDialog progresslevel;
    
	private static final int ID_RATE = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_MORE_APPS = 3;

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; with no active network it returns false.
	 */
	private boolean checkInternetConnection()
	{
		int flag;
		// get Connectivity Manager object to check connection
		ConnectivityManager cm =
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check for connection
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		{
			flag=1;
		}
		else
		{
			flag = 0;
			return false;
		}
		if(flag==1)
		return true;
		else
		return false;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		// Loaded before any row is built, since getView applies this font to both text views.
		font=Typeface.createFromAsset(this.getAssets(), "Calibri Bold.ttf");
		
		if(checkInternetConnection())
        {
		// The ad is requested only when online and CommonUtility.adFlag is set; the request marks
		// CommonUtility.testingDeviceId as a test device.
		if(CommonUtility.adFlag)
		{
			adView = new AdView(this, AdSize.SMART_BANNER, CommonUtility.publisherid);
            // Lookup the LinearLayout that holds the ads
            LinearLayout layout = (LinearLayout)findViewById(R.id.adsDisplay);
            // Add the adView to it
            layout.addView(adView);
            // Initiate a generic request to load it with an ad
           
                AdRequest adRequest = new AdRequest();
                
                adRequest.addTestDevice(CommonUtility.testingDeviceId);
            
            adView.loadAd(adRequest);
		}
		}
		newsListview=(ListView) findViewById(R.id.news_list);
		            
		headerTxt=(TextView) findViewById(R.id.header_txt);
		headerTxt.setText("Recent News");
		headerTxt.setTypeface(font);
				
			         // When offline no task runs, so the list stays empty and only the alert is
			         // shown.
			         if(checkInternetConnection())
			         {
			         
			        	 new NewsTask().execute();
			         }
			         else
			         {
			    		AlertDialog.Builder adb=new AlertDialog.Builder(this);

			    		adb.setMessage("Internet connectivity failure.Try again!");
			    		adb.setPositiveButton("OK", null);
			    		adb.show();
			         }
				
		newsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes newsList, the same list the adapter was built on.
				HashMap<String,Object>hsmap=newsList.get(position);
				
				// The whole item map goes along as the details extra; HashMap is Serializable and
				// its values here are strings.
				Intent nextIntent = new Intent(NewsActivity.this,NewsDetailsActivity.class);
				nextIntent.putExtra("details",hsmap);
				startActivity(nextIntent);
				// Finishing here means the list is rebuilt and downloaded again the next time this
				// screen is opened.
				finish();
				
			}
		});
	}
    
    @Override
	public void onBackPressed() {
		// finish runs before super.onBackPressed, which would finish the activity as well.
		finish();
    super.onBackPressed();     
	}  

	/**
	 * Downloads and decodes an image on the calling thread, which for NewsTask is its background
	 * thread. A failed request, an exception or data that does not decode all yield the bundled
	 * default_new_android image, so callers get the fallback rather than an exception.
	 */
	public Bitmap getBitmap(String url)
	{
		
		Bitmap newsImg;
		try
		{
		URL connectUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)connectUrl.openConnection();
        InputStream is = conn.getInputStream();
        newsImg = BitmapFactory.decodeStream(is);
        // Closed and disconnected only on success; an exception jumps straight to the fallback.
        is.close();
        conn.disconnect();
        if(newsImg==null)
        	newsImg=BitmapFactory.decodeResource(getResources(), R.drawable.default_new_android);
		}
		catch(Exception ex)
		{
			newsImg=BitmapFactory.decodeResource(getResources(), R.drawable.default_new_android);
		}
		
		return newsImg;
	}
	
	/**
	 * Keeps the list references it is given, which NewsTask passes as the activity's newsList and
	 * imageArray, so the adapter sees whatever those lists hold when a row is drawn.
	 */
	public class NewsAdapter extends ArrayAdapter<HashMap<String, Object>> {
       
		ArrayList<HashMap<String,Object>> newsList=null;
		ArrayList<Drawable>imageArray=null;
		
		
		public NewsAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String,Object>> objects,ArrayList<Drawable>imageArray) {
			super(context, textViewResourceId, objects);
			newsList=objects;
			this.imageArray=imageArray;
			
		}

		@Override
		         public View getView(int position, View convertView, ViewGroup parent) {
				
				HashMap<String,Object>newsItem = newsList.get(position);				
				 
				View view = convertView;				

		          // Rows are inflated once and then reused; the Holder in the tag spares recycled
		          // views the findViewById lookups and font setup.
		          if (view == null){
		            LayoutInflater inflater = getLayoutInflater();
		            view = inflater.inflate(R.layout.list_news_dtls,  parent, false);
		            ImageView img = (ImageView) view.findViewById(R.id.img_news);
		            TextView txt1 = (TextView) view.findViewById(R.id.news_text_title);
		            TextView txt2 = (TextView) view.findViewById(R.id.news_text_desc);
		            
		            txt1.setTypeface(font);
		            txt2.setTypeface(font);
		    		
		            view.setTag(new Holder(img,txt1,txt2));
		          }
		          Holder h = (Holder) view.getTag();
		          h.txt1.setText(newsItem.get("title").toString());
		          // Every row shows this same fixed source line rather than a value taken from the
		          // item.
		          h.txt2.setText("Source : http://www.yahoo.com");
		          
		          // Looks up imageArray by list position, relying on it holding one image per
		          // newsList entry in the same order.
		          h.img.setBackgroundDrawable(imageArray.get(position));
		          return view;
		         }
		         
		         private class Holder {
		          public final TextView txt1,txt2;
		          public final ImageView img;
		          
		          private Holder(ImageView img,TextView txt1,TextView txt2) 
		          {
		        	  this.txt1 = txt1;
		        	  this.txt2=txt2;
		        	  this.img = img;		        	  

		          }
		         
    }
	}
    
    
    /**
     * Loads news in doInBackground, while onPreExecute and onPostExecute run on the main thread
     * before and after it.
     */
    class NewsTask extends AsyncTask<Void, Void, Void>{
    	
    	 Dialog pDialog;
        
    	String jsonNewsString="";
    	JSONArray newsJsonArray=null;
    	JSONObject newsJsonObject=null,newsJsonObj=null;

    	
	 @Override
	             protected void onPreExecute() {
	       
			 // A translucent full-screen dialog with a custom layout serves as the loading
			 // indicator; it is cancelable, so back dismisses it without stopping the task.
			 pDialog = new Dialog(NewsActivity.this,  android.R.style.Theme_Translucent);
	       	 pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       pDialog.setContentView(R.layout.custom_progress_dialog);
	       pDialog.setCancelable(true);
	  
		       	 pDialog.show();
	       
	              super.onPreExecute();
	             }
		             
		protected Void doInBackground(Void... params) {
			
			  try{
		    		 
				  // Filled here, and handed to the bound lists only on the UI thread, as copies, so the
				  // adapter never reads a list this thread is changing. Both stay index-aligned.
				  final ArrayList<HashMap<String,Object>> rows=new ArrayList<HashMap<String,Object>>();
				  final ArrayList<Drawable> images=new ArrayList<Drawable>();
		    		 
		    	 // The returned string is parsed as JSON with the items under query.results.item.
		    	 jsonNewsString =new MasterMethods().getNewsDetails();
		    	 
		    	 newsJsonObject = new JSONObject(jsonNewsString);
		    	
		    	 // "item" is an array for several news entries and a single object for one
		    	 try{
		    	 newsJsonArray = newsJsonObject.getJSONObject("query").getJSONObject("results").getJSONArray("item");
		    	 
		    	 // Each pass posts one update holding all rows so far, so three items give updates
		    	 // of 1, 2 and 3 rows.
		    	 for(int i=0;i<newsJsonArray.length();i++)
		    	 {
		    		 HashMap<String, Object> hmap=new HashMap<String, Object>();
		    		 JSONObject item=newsJsonArray.getJSONObject(i);
		    		 
		    		 hmap.put("title", item.getString("title"));
		    		 hmap.put("link", item.getString("link"));
		    		 hmap.put("description", item.getString("description"));
		    		 
		    		 // If url stays empty, new URL fails inside getBitmap and the default image is
		    		 // used.
		    		 String url="";
		    		 
		    		 if(item.getString("thumburl")!="null")
		    		 {
		    			 url=item.getString("thumburl");
		    		 }
		    		
		    		 Drawable img;
		    		 
		    		 try{
		    		 Bitmap newsImg=getBitmap(url);
		    		 img=new BitmapDrawable(getResources(),newsImg);
		    		 
		    		 images.add(img);
		    		 }
		    		 catch(Exception  ex)
		    		 {
		    			 
		    		 }
		    		 
		    		 rows.add(hmap);
		    		 
		    		 // The adapter is rebuilt and rebound after every entry, so rows appear
		    		 // progressively.
		    		 final ArrayList<HashMap<String,Object>> rowsNow=new ArrayList<HashMap<String,Object>>(rows);
		    		 final ArrayList<Drawable> imagesNow=new ArrayList<Drawable>(images);
		    		 // The lists are refilled and a new adapter is bound on the main thread, since
		    		 // views may only be changed there.
		    		 runOnUiThread(new Runnable() {
		    		      public void run() {
		    		    	  	newsList.clear();
		    		    	  	newsList.addAll(rowsNow);
		    		    	  	imageArray.clear();
		    		    	  	imageArray.addAll(imagesNow);
		    		    	  	newsAdapter=new NewsAdapter(NewsActivity.this, R.layout.list_news_dtls, newsList,imageArray);
			    				 newsListview.setAdapter(newsAdapter);
			    				 newsAdapter.notifyDataSetChanged();
		    		      
		    		      }
		    		 });  
		    		
                   }
		    	 
		    	 }
		    	 
		    	 catch(Exception arrayEx)
		    	 {
		    		 
		    		     // Reached when item is a single object, but also on any failure inside
		    		     // the loop; if item is an array, getJSONObject throws here and the outer
		    		     // catch ends the task, leaving rows already posted on screen.
		    		     newsJsonObj = newsJsonObject.getJSONObject("query").getJSONObject("results").getJSONObject("item");
		    		
			    	 HashMap<String, Object> hmap=new HashMap<String, Object>();
		    		 
					 hmap.put("title", newsJsonObj.getString("title"));
		    		 hmap.put("link", newsJsonObj.getString("link"));
		    		 hmap.put("description", newsJsonObj.getString("description"));
		    		 
		    		 String url="";
		    		 
		    		 if(newsJsonObj.getString("thumburl")!="null")
		    		 {
		    			 url=newsJsonObj.getString("thumburl");
		    		 }
		    		
		    		 Drawable img;
		    		 
		    		 try{
		    		 Bitmap newsImg=getBitmap(url);
		    		 img=new BitmapDrawable(getResources(),newsImg);
		    		 
		    		 images.add(img);
		    		 }
		    		 catch(Exception  ex)
		    		 {
		    			 
		    		 }
		    		 
		    		 rows.add(hmap);
		    		 
		    		 final ArrayList<HashMap<String,Object>> rowsNow=new ArrayList<HashMap<String,Object>>(rows);
		    		 final ArrayList<Drawable> imagesNow=new ArrayList<Drawable>(images);
		    		 runOnUiThread(new Runnable() {
		    		      public void run() {
		    		    	  newsList.clear();
		    		    	  newsList.addAll(rowsNow);
		    		    	  imageArray.clear();
		    		    	  imageArray.addAll(imagesNow);
		    		    	  newsAdapter=new NewsAdapter(NewsActivity.this, R.layout.list_news_dtls, newsList,imageArray);
			    				 newsListview.setAdapter(newsAdapter);
			    				 newsAdapter.notifyDataSetChanged();
		    		      
		    		      }
		    		 });  
		    	 }
		    	 
			  }
			
			 catch(Exception ex)
			 {
				 
			 }
			  
				return null;

		               }
		  
		protected void onPostExecute(Void result) {
				
			// The runOnUiThread posts from doInBackground were queued on the main thread before
			// this result, so newsList already holds every posted row when it is checked below.
			if(pDialog!=null){
	      	if (pDialog.isShowing()){
	      		pDialog.dismiss();
	      	}}
			// A failed download or parse leaves no rows; say so rather than show a bare list.
			if(newsList.isEmpty()){
				AlertDialog.Builder adb = new AlertDialog.Builder(NewsActivity.this);
				adb.setMessage("News Not Available!");
				adb.setPositiveButton("OK", null);
				adb.show();
			}
	    		
	    		super.onPostExecute(result);
		   	}
		
	    }    
    
}

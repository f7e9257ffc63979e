/*
 * Shows a news item's link in an in-app WebView, with a translucent progress dialog over loading
 * and, when online and CommonUtility.adFlag is set, a banner and an interstitial ad. onCreate
 * reads the "details" map from the launching intent, sets up ads and the WebView, shows the
 * dialog, then either loads the "link" entry or dismisses the dialog and reports the failure. The
 * Callback client reshows the dialog for each followed link and hides it when a page finishes.
 * Back returns to NewsActivity.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.HashMap;

public class NewsDetailsActivity extends Activity implements AdListener {
	HashMap<String, Object> newsDetails = null;
	String status = "";
	Button								back;
	Typeface							font;
	TextView							headerTxt;
	WebView webview;

	Dialog progresslevel;

	AdView adView;
	private InterstitialAd interstitialAd; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_details);
		 
		// The map arrives serialized under the "details" extra; its "link" value is the URL loaded
		// further down.
		newsDetails = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("details");
		 headerTxt=(TextView)findViewById(R.id.header_txt);
		 headerTxt.setText("News Details");

		webview = (WebView) findViewById(R.id.webview);
		
		 // The interstitial is only requested here; it is displayed later from onReceiveAd, once
		 // loaded and ready.
		 if( checkInternetConnection() && CommonUtility.adFlag){
				interstitialAd = new InterstitialAd(this,CommonUtility.publisherid);
			     interstitialAd.setAdListener(this);

			     AdRequest adRequest = new AdRequest();
			     adRequest.addTestDevice(CommonUtility.testingDeviceId);
			     interstitialAd.loadAd(adRequest);
		        }
		if(checkInternetConnection() && CommonUtility.adFlag){
			// The smart banner is appended to the adsDisplay layout; it is not given this activity
			// as listener, so onReceiveAd below is driven by the interstitial.
			adView = new AdView(this, AdSize.SMART_BANNER,CommonUtility.publisherid);
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest();
			 adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
         }
		   
		webview.getSettings().setBuiltInZoomControls(true);
		
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setWebViewClient(new Callback());
		// The cancelable translucent dialog serves as the loading overlay; onPageFinished
		// dismisses it, or the branches below when no page loads.
		progresslevel = new Dialog(this, android.R.style.Theme_Translucent);
		progresslevel.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progresslevel.setContentView(R.layout.custom_progress_dialog);
		progresslevel.setCancelable(true);
		progresslevel.show();

		if (checkInternetConnection()) {
			// A missing "link" entry makes toString throw, which is caught so the overlay is
			// dismissed and a toast shown instead of leaving the dialog up.
			try {
				webview.loadUrl(newsDetails.get("link").toString());
			} catch (Exception e) {
				progresslevel.dismiss();
				Toast toast = Toast.makeText(this, "No Details Found.",
						Toast.LENGTH_LONG);
				toast.show();
			}
		} else {
			// Offline path: the dialog shown above is closed before the alert, since no page will
			// load to trigger onPageFinished.
			progresslevel.dismiss();
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setMessage("Internet connectivity failure.Try again!");
			adb.setPositiveButton("OK", null);
			adb.show();

		}
	}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; a null network info means offline.
	 */
	private boolean checkInternetConnection() {

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// if no network is available networkInfo will be null
		// otherwise check if we are connected
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;

	}

	// Keeps link navigation inside the WebView and shows the progress dialog while pages load.
	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of an external browser.
			view.loadUrl(url);
			if (!progresslevel.isShowing())
				progresslevel.show();
			return (true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The isShowing check makes repeated finish callbacks harmless.
			if (progresslevel.isShowing())
				progresslevel.dismiss();
		}
	}
/*Overriding
 * onBackpressed event with this codes are setting starting from NewsActivity.*/
	@Override
	public void onBackPressed(){
		
		// NewsActivity is started explicitly before finishing, so Back always lands on a new news
		// list screen rather than wherever this screen was opened from.
		Intent quickIntent=new Intent(NewsDetailsActivity.this,NewsActivity.class);
		startActivity(quickIntent);
		finish();
		super.onBackPressed();
	}
	/**
	 * These ad lifecycle callbacks are intentionally empty; only onReceiveAd acts.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		 // The connectivity and flag conditions are rechecked, and the interstitial is shown only
		 // when the received ad is that instance and it reports ready.
		 if( checkInternetConnection() && CommonUtility.adFlag){
		if (ad == interstitialAd) {
             if (interstitialAd.isReady()) {
                 interstitialAd.show();
             }
      }
		 }
		
	}
}

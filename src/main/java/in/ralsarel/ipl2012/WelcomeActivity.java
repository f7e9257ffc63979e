/*
 * Runs the home screen of an IPL cricket app. Six image tiles open the match, fixture, team, table
 * and news screens. A popup menu offers Share, Rate and More Apps. When a connection is present it
 * shows a banner ad, and it loads a JSON list of promoted apps in the background through AdTask.
 * After loading, adList and adIcons hold parallel entries. From onResume until onPause, the
 * Handler runnable m_statusChecker calls updateAdvertisement. This first happens after 10 seconds
 * and then every 40 seconds, each time showing one random entry whose views open its store link.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends Activity implements View.OnClickListener {

	private static final int ID_RATE = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_MORE_APPS = 3;

	TextView headerTxt;

	ImageView pastMatch, upcommingMatch, liveMatch, teams, leagueTable,
			recentNews;
	ListView playerList;

	LinearLayout adLayout;
	ImageView adImg;
	TextView adDesc, adHeader;
	/**
	 * Delay in milliseconds between advertisement refreshes; m_statusChecker resets it to 40000 on
	 * every run before rescheduling.
	 */
	private int m_interval = 40000;
	private Handler m_handler;

	Button moreapps, backBtn;

	/**
	 * Parallel lists: index k in adList and index k in adIcons describe the same promoted app,
	 * because AdTask appends to both only together and copies them over in the same order.
	 */
	ArrayList<HashMap<String, Object>> adList = new ArrayList<HashMap<String, Object>>();
	ArrayList<Drawable> adIcons = new ArrayList<Drawable>();
	ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();

	Typeface font;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		// The typeface is loaded from the app's assets and applied to the header and the six tile
		// captions below.
		font = Typeface.createFromAsset(getAssets(), "Calibri Bold.ttf");

		moreapps = (Button) findViewById(R.id.more_apps_btn);
		
		headerTxt = (TextView) findViewById(R.id.header_txt);

		pastMatch = (ImageView) findViewById(R.id.img_past);
		upcommingMatch = (ImageView) findViewById(R.id.img_upcomig);
		liveMatch = (ImageView) findViewById(R.id.imglive);
		teams = (ImageView) findViewById(R.id.img_teams);
		leagueTable = (ImageView) findViewById(R.id.img_leaguetable);
		recentNews = (ImageView) findViewById(R.id.img_news);

		TextView txtPast = (TextView) findViewById(R.id.previous);
		txtPast.setTypeface(font);
		TextView txtUpcoming = (TextView) findViewById(R.id.upcoming);
		txtUpcoming.setTypeface(font);
		TextView txtLive = (TextView) findViewById(R.id.live);
		txtLive.setTypeface(font);
		TextView txtTeam = (TextView) findViewById(R.id.team);
		txtTeam.setTypeface(font);
		TextView txtLeaguetable = (TextView) findViewById(R.id.league_table);
		txtLeaguetable.setTypeface(font);
		TextView txtRcntNews = (TextView) findViewById(R.id.news);
		txtRcntNews.setTypeface(font);

		pastMatch.setOnClickListener(this);
		upcommingMatch.setOnClickListener(this);
		liveMatch.setOnClickListener(this);
		teams.setOnClickListener(this);
		leagueTable.setOnClickListener(this);
		recentNews.setOnClickListener(this);

		headerTxt.setText("I.P.L Twenty 20");
		headerTxt.setTypeface(font);

		// The banner is created and added to the layout only when a network is connected and
		// CommonUtility.adFlag is set; otherwise adView stays null.
		if (checkInternetConnection() && CommonUtility.adFlag) {
			// Create the adView
			adView = new AdView(this, AdSize.SMART_BANNER, CommonUtility.publisherid);

			LinearLayout layout = (LinearLayout) findViewById(R.id.adsDisplay);

			// Add the adView to it
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(CommonUtility.testingDeviceId);
			adView.loadAd(adRequest);
		}

		ActionItem shareItem = new ActionItem(ID_SHARE, "Share",
				getResources().getDrawable(R.drawable.share));
		ActionItem rateItem = new ActionItem(ID_RATE, "Rate", getResources()
				.getDrawable(R.drawable.rating));
		ActionItem moreappsItem = new ActionItem(ID_MORE_APPS, "More Apps",
				getResources().getDrawable(R.drawable.more_aaps));

		// The popup lists Share, Rate and More Apps vertically; it is shown anchored to the
		// more-apps button by its click handler further down.
		final QuickAction2 quickAction1 = new QuickAction2(WelcomeActivity.this,
				QuickAction2.VERTICAL);

		quickAction1.addActionItem(shareItem);
		quickAction1.addActionItem(rateItem);
		quickAction1.addActionItem(moreappsItem);

		// setup the action item click listener
		quickAction1
				.setOnActionItemClickListener(new QuickAction2.OnActionItemClickListener() {
					
					public void onItemClick(QuickAction2 source, int pos,
							int actionId) {
						// Each action first rechecks connectivity and shows the same retry alert
						// when offline, so the popup never launches an intent without a network.
						if (actionId == ID_SHARE) {
							if (checkInternetConnection()) {
								String shareurl = "";
								// The shared text is a store link plus a second link on a new
								// line; for a deploymarket other than "google" or "amazon" the
								// text stays empty.
								if (CommonUtility.deploymarket.equals("google")) {
									shareurl = "market://details?id=in.ralsarel.ipl2012"
											+ "\n"
											+ "https://www.facebook.com/example.page";
								} else if (CommonUtility.deploymarket.equals("amazon")) {
									shareurl = "http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.ipl2012"
											+ "\n"
											+ "https://www.facebook.com/example.page";
								}
								Intent intent = new Intent(android.content.Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(android.content.Intent.EXTRA_TEXT,shareurl);
								// Wrapping in a chooser lets the user pick the target app each
								// time instead of using a remembered default.
								startActivity(Intent.createChooser(intent,
										"Share with"));
							} else {
								AlertDialog.Builder adb2 = new AlertDialog.Builder(
										WelcomeActivity.this);
								adb2.setMessage("Please check your internet Connection.Try Again!");
								adb2.setPositiveButton("Ok", null);
								adb2.show();

							}
						} else if (actionId == ID_RATE) {
							if (checkInternetConnection()) {
								String rateurl = "";
								if (CommonUtility.deploymarket.equals("google")) {
									rateurl = "market://details?id=in.ralsarel.ipl2012";
								} else if (CommonUtility.deploymarket.equals("amazon")) {
									rateurl = "http://www.amazon.com/gp/mas/dl/android?p=in.ralsarel.ipl2012";
								}
								Uri uri = Uri.parse(rateurl);
								Intent intent = new Intent(Intent.ACTION_VIEW,
										uri);
								startActivity(intent);
							} else {
								AlertDialog.Builder adb2 = new AlertDialog.Builder(
										WelcomeActivity.this);
								adb2.setMessage("Please check your internet Connection.Try Again!");
								adb2.setPositiveButton("Ok", null);
								adb2.show();
							}

						} else if (actionId == ID_MORE_APPS) {
							if (checkInternetConnection()) {
								Intent intent = new Intent(
										WelcomeActivity.this,
										MoreAppsActivity.class);
								startActivity(intent);
								// This activity finishes after launching MoreAppsActivity, so Back
								// from there does not return to this screen.
								finish();
							} else {
								AlertDialog.Builder adb2 = new AlertDialog.Builder(
										WelcomeActivity.this);
								adb2.setMessage("Please check your internet Connection.Try Again!");
								adb2.setPositiveButton("Ok", null);
								adb2.show();
							}
						}
					}
				});

		// set listener for on dismiss event
		quickAction1.setOnDismissListener(new QuickAction2.OnDismissListener() {
			
			public void onDismiss() {
			}
		});

		moreapps.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				quickAction1.show(v);
			}
		});

		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		adImg = (ImageView) findViewById(R.id.img_ad);
		adDesc = (TextView) findViewById(R.id.text_show_ad);
		adHeader = (TextView) findViewById(R.id.text_ad);
		m_handler = new Handler();

		// Without a connection AdTask never runs, adList stays empty, and every timer tick in
		// updateAdvertisement ends in its swallowed exception, so no ad row appears.
		if (checkInternetConnection()) {
			new AdTask().execute();
		}

	}

	/**
	 * Reports true only when an active network exists and is both available and connected; the
	 * active network is queried three times rather than cached.
	 */
	private boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		return ((cm.getActiveNetworkInfo() != null)
				&& (cm.getActiveNetworkInfo().isAvailable()) && (cm
				.getActiveNetworkInfo().isConnected()));
	}

	
	public void onClick(View v) {
		// The cast is valid because this listener is registered only on the six ImageView tiles in
		// onCreate.
		ImageView imgView = (ImageView) v;
		switch (imgView.getId()) {
		case R.id.img_past:
			startActivity(new Intent(WelcomeActivity.this,
					ViewMoreDetailsActivity.class));
			break;
		case R.id.img_upcomig:
			startActivity(new Intent(WelcomeActivity.this, FixtureActivity.class));
			break;
		case R.id.imglive:
			startActivity(new Intent(WelcomeActivity.this,
					ShowNoOfLiveMatchActivity.class));
			break;
		case R.id.img_teams:
			startActivity(new Intent(WelcomeActivity.this,
					TeamDetailsActivity.class));
			break;

		case R.id.img_leaguetable:
			startActivity(new Intent(WelcomeActivity.this,
					LeagueTableActivity.class));
			break;
		case R.id.img_news:
			startActivity(new Intent(WelcomeActivity.this, NewsActivity.class));
			break;

		}

	}

	public void refreshAd()

	{
		if (checkInternetConnection() && CommonUtility.adFlag) {

			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);

		}

	}

	/**
	 * Picks a random entry from adList, shows its name, description and icon in ad_layout, and
	 * makes each of those four views open that entry's store link. Any exception, such as an empty
	 * list or a missing map key, is swallowed and leaves the views unchanged.
	 */
	public void updateAdvertisement() {
		try {
			Random rd = new Random();
			final int min = 0;
			final int max = adList.size() - 1;
			// The index is uniform over 0..size-1; with 3 ads, max is 2 and nextInt(3) gives 0, 1
			// or 2. With an empty list max is -1, nextInt(0) throws, and the catch ends the
			// update.
			int k = rd.nextInt(max - min + 1) + min;

			final HashMap<String, Object> listad = adList.get(k);
			adLayout.setVisibility(View.VISIBLE);
			// The icon may be null when its download failed in AdTask, in which case the image
			// shows no background.
			adImg.setBackgroundDrawable(adIcons.get(k));
			adHeader.setText(listad.get("name").toString());
			adDesc.setText(listad.get("description").toString());

			// Each listener captures listad, so a click opens the link of the ad shown at that
			// moment even after later updates replace the listeners.
			adLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (checkInternetConnection()) {
						// Only deploymarket "google" uses downloadlink_droid; every other value,
						// not just "amazon", uses downloadlink_amazon.
						if (CommonUtility.deploymarket.equals("google")) {
							Uri uri = Uri.parse(listad.get("downloadlink_droid")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} else {
							Uri uri = Uri.parse(listad.get("downloadlink_amazon")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								WelcomeActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										// Pressing OK on the offline alert starts a fresh
										// WelcomeActivity and finishes this one, which reruns
										// onCreate and its connectivity checks.
										Intent intent = new Intent(
												WelcomeActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
						adb.show();

					}

				}
			});

			adImg.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (checkInternetConnection()) {
						if (CommonUtility.deploymarket.equals("google")) {
							Uri uri = Uri.parse(listad.get("downloadlink_droid")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} else {
							Uri uri = Uri.parse(listad.get("downloadlink_amazon")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								WelcomeActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												WelcomeActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
						adb.show();

					}

				}
			});

			adHeader.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (checkInternetConnection()) {
						if (CommonUtility.deploymarket.equals("google")) {
							Uri uri = Uri.parse(listad.get("downloadlink_droid")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} else {
							Uri uri = Uri.parse(listad.get("downloadlink_amazon")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								WelcomeActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												WelcomeActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
						adb.show();

					}

				}
			});

			adDesc.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (checkInternetConnection()) {
						if (CommonUtility.deploymarket.equals("google")) {
							Uri uri = Uri.parse(listad.get("downloadlink_droid")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} else {
							Uri uri = Uri.parse(listad.get("downloadlink_amazon")
									.toString());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(
								WelcomeActivity.this);
						adb.setMessage("Internet connectivity failure.Try again!");
						adb.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												WelcomeActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
										finish();
									}
								});
						adb.show();

					}

				}
			});

		} catch (Exception e) {
			
		}
	}

	/**
	 * Downloads the promoted-app JSON, fetches each icon, and publishes the active entries into
	 * adList and adIcons. A translucent progress dialog is shown from start to finish.
	 */
	class AdTask extends AsyncTask<Void, Void, Void> {
		Dialog pDialog;
		InputStream is = null;
		String result = "";
		JSONObject jobj = null;
		JSONArray jarr = null;
		// Filled off the UI thread and handed to adList and adIcons in onPostExecute, so the ad
		// timer never reads lists that are being rebuilt.
		ArrayList<HashMap<String, Object>> freshAds = new ArrayList<HashMap<String, Object>>();
		ArrayList<Drawable> freshIcons = new ArrayList<Drawable>();

		@Override
		protected void onPreExecute() {
			pDialog = new Dialog(WelcomeActivity.this,
					android.R.style.Theme_Translucent);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.custom_progress_dialog);
			// Cancelable, so the user can dismiss the dialog while the download continues;
			// onPostExecute then finds it not showing and skips dismissal.
			pDialog.setCancelable(true);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				URL website = new URL(
						"http://ads.example/adjson/ad_json_ipl.html");
				URLConnection connection = website.openConnection();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				StringBuilder response = new StringBuilder();
				String inputLine;

				try {
					// Lines are appended without separators; JSON does not need newlines, so the
					// parsed result is unaffected.
					while ((inputLine = reader.readLine()) != null)
						response.append(inputLine);
				} finally {
					reader.close();
				}
				result = response.toString();
			} catch (Exception e) {
			}
			try {

				// If the download failed, result is still the empty string, this constructor
				// throws, and the catch leaves freshAds empty, so onPostExecute clears both lists.
				JSONObject job = new JSONObject(result);
				jarr = job.getJSONArray("apps");
				for (int i = 0; i < jarr.length(); i++) {
					jobj = jarr.getJSONObject(i);
					// getString throws when a key is absent, which abandons the rest of the array;
					// entries already added stay in freshAds and freshIcons.
					String id = jobj.getString("ID");
					String name = jobj.getString("name");
					String icon = jobj.getString("icon");
					String description = jobj.getString("description_android");
					String downloadlink_droid = jobj
							.getString("downloadlink_droid");
					String downloadlink_amazon = jobj
							.getString("downloadlink_amazon");
					String ad_status = jobj.getString("ad_status");
					Drawable img = null;
					try {
						
						// Icons are fetched for every entry, including inactive ones that are then
						// dropped; a failed fetch leaves img null.
						Bitmap adIcon = getBitmap(icon);
						img =new BitmapDrawable(getResources(), adIcon);
					} catch (Exception e) {
					}

					// Only entries whose ad_status is exactly "active" are kept, and icon and map
					// are added together to preserve the index pairing.
					if (ad_status.equals("active")) {
						final HashMap<String, Object> hmap = new HashMap<String, Object>();
						freshIcons.add(img);
						hmap.put("id", id);
						hmap.put("name", name);
						hmap.put("description", description);
						hmap.put("downloadlink_droid", downloadlink_droid);
						hmap.put("downloadlink_amazon", downloadlink_amazon);
						hmap.put("ad_status", ad_status);
						freshAds.add(hmap);
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, the same thread as the Handler that reads these lists, so the
			// swap cannot interleave with updateAdvertisement.
			adList.clear();
			adList.addAll(freshAds);
			adIcons.clear();
			adIcons.addAll(freshIcons);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches and decodes an image over HTTP on the calling thread; it returns null if the URL,
	 * connection or stream fails or if BitmapFactory cannot decode the data.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bmp = null;
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) imageUrl.openConnection();
			InputStream is = con.getInputStream();
			 bmp = BitmapFactory.decodeStream(is);
			is.close();
			con.disconnect();
			 

		} catch (Exception e) {
		}
		return bmp;
	}

	@Override
	public void onPause() {
		try {
			// Stops the ad rotation while the screen is hidden; onResume restarts it.
			m_handler.removeCallbacks(m_statusChecker);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the splash screen is started again and this activity is
		// finished.
		super.onBackPressed();
		startActivity(new Intent(WelcomeActivity.this,
				SplashScreenActivity.class));
		finish();
	}

	@Override
	protected void onResume() {
		try {
			// The first rotation runs 10 seconds after resuming; m_statusChecker then keeps a
			// 40-second cycle. m_handler is already set because onCreate runs before onResume.
			m_handler.postDelayed(m_statusChecker, 10000);
		} catch (Exception e) {
		}

		super.onResume();
	}

	// shows a random advertisement and reschedules itself
	Runnable m_statusChecker = new Runnable() {
		
		// Each run shows an ad and then posts itself again, so exactly one callback stays queued
		// until onPause removes it.
		public void run() {
			m_interval = 40000;
			updateAdvertisement();
			m_handler.postDelayed(m_statusChecker, m_interval);
		}
	};

}

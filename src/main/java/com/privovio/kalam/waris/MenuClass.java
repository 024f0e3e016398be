/*
 * Runs the start menu, with title, more-apps, share, rate, feedback and exit actions plus banner
 * and interstitial ads. The menu registers itself as a static instance so the list and reader
 * screens can call showAdmobInterstial on its one preloaded interstitial. onCreate creates and
 * requests that ad and onResume requests it again; other screens show it when it is loaded or
 * trigger another request. Back and exit end the whole process with System.exit.
 */
package com.privovio.kalam.waris;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.ByteArrayOutputStream;

public class MenuClass extends Activity {

	/**
	 * The most recently created menu, kept after titleclick finishes it so the list and reader
	 * screens can still reach its interstitial.
	 */
	private static MenuClass instance;

	/**
	 * Set when admob_interstial's runnable runs; showAdmobInterstial and onResume read it.
	 */
	PublisherInterstitialAd adMobInterstitial;
	
	/**
	 * The menu that onCreate registered. Before any has (as when another screen is restored after
	 * the process ended), this is an unstarted menu with no interstitial, which shows nothing.
	 */
	public static MenuClass getInstance() {
		if(instance == null){
			instance = new MenuClass();
		}
		return instance;
	}

	public static void setInstance(MenuClass instance) {
		MenuClass.instance = instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.menu_layout);
		
		setInstance(this);

		load_ad_mob_banner();
		
		
		// Activity.runOnUiThread runs the action at once when called on the UI thread, as it is
		// here in onCreate, so adMobInterstitial is set before onResume uses it.
		admob_interstial();

	}
	
	public void titleclick(View v) {

		  Intent i = new Intent(MenuClass.this,GridListActivity.class);
		    startActivity(i);
		    // The list's back handler starts a fresh menu, so finishing here keeps a single menu
		    // in the task.
		    finish();

	}

	public void moreclick(View v) {

		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("market://search?q=:\"Example+Apps\""));
		openStore(goToMarket);
	}

	public static Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media
				.insertImage(inContext.getContentResolver(), inImage, "", "");
		return Uri.parse(path);

	}

	public void shareclick(View v) {

		// Shares the splash image together with the store link as text; the image is stored
		// through the same MediaStore route as the reader's share.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		final String shareBody =
				"https://play.google.com/store/apps/details?id=com.example.app";
		
		sendIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(
				getApplicationContext(), bitmap));
		
		 sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		
		sendIntent.setType("image/jpeg");
		// Lets the receiving app read the stored image through its content URI.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(sendIntent, "Share Picture"));

	}

	public void rateclick(View v) {

		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("market://details?id=" + getPackageName()));
		openStore(goToMarket);
	}

	// A device may have no app for market: links.
	private void openStore(Intent goToMarket) {
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
		}
	}

	private void share_function() {

	}

	

	public void feedclick(View v) {
		
		// A bare mailto: URI with ACTION_SENDTO offers email apps and leaves the recipient blank.
		Intent feedback = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		feedback.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
		startActivity(feedback);
		
	}

	public void exitclick(View v) {

		// Ends the whole process, not only this activity.
		System.exit(0);
		
	}

	public void load_ad_mob_banner() {

		AdView adViewAdMobBanner = new AdView(this);

		adViewAdMobBanner.setAdSize(AdSize.SMART_BANNER);

		adViewAdMobBanner.setAdUnitId(getString(R.string.admob_banner_ad_id));

		RelativeLayout AdMobLayout = (RelativeLayout) this
				.findViewById(R.id.add);

		AdMobLayout.addView(adViewAdMobBanner);

		AdRequest adMobRequestBanner = new AdRequest.Builder().build();

		adViewAdMobBanner.loadAd(adMobRequestBanner);

	}


	@Override
	public void onBackPressed() {
		// Back on the menu also ends the process instead of returning to an earlier screen.
		System.exit(0);
	}
	
	private void admob_interstial() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Interstitial Ad
				adMobInterstitial = new PublisherInterstitialAd(
						MenuClass.this);
				adMobInterstitial.setAdUnitId(getString(R.string.admob_intertitial_ad_id));
				PublisherAdRequest adMobInterstitialAdRequest = new PublisherAdRequest.Builder()
						.build();
				adMobInterstitial.loadAd(adMobInterstitialAdRequest);

			}
		});
	}

	public void showAdmobInterstial() {

		// Show the interstitial if ready, otherwise request a new one

		if (adMobInterstitial == null) {
			// Reached for the unstarted placeholder from getInstance, whose onCreate never created
			// an ad.
			return;
		}
		if (adMobInterstitial.isLoaded()) {
			adMobInterstitial.show();
		} else {

			// A call made before the ad has loaded shows nothing now; the new request prepares an
			// ad that a later call can show.
			PublisherAdRequest adMobInterstitialAdRequest = new PublisherAdRequest.Builder()
					.build();
			adMobInterstitial.loadAd(adMobInterstitialAdRequest);
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		PublisherAdRequest adMobInterstitialAdRequest = new PublisherAdRequest.Builder()
				.build();
		// Requests a new ad each time the menu returns to the foreground, so one may be ready when
		// the next screen calls showAdmobInterstial.
		adMobInterstitial.loadAd(adMobInterstitialAdRequest);
	}
	
}

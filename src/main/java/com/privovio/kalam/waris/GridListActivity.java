/*
 * Shows a full-screen list with one row per page and opens the reader at the tapped page. Row
 * labels come from the size of Adpators' page list. A tap passes the 0-based row position to
 * MainActivity as the "pageno" extra. On creation the screen adds a banner ad and asks the menu
 * screen's shared interstitial to show; back returns to the menu.
 */
package com.privovio.kalam.waris;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class GridListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_grid);
		
		// One row a page of Adpators' list. Labels are 1-based, so position 0 reads "Page No 1".
		String[] PageNoArray = new String[new Adpators(this).getFilePaths().size()];
		
		for(int i = 0; i < PageNoArray.length; i++){
			PageNoArray[i] = "Page No " + (i+1);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.single_list, PageNoArray);
		
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mainPage = new Intent(GridListActivity.this, MainActivity.class);
				// The position is 0-based, the same index the pager uses, so tapping "Page No 3"
				// sends 2 and MainActivity shows the third image.
				mainPage.putExtra("pageno", position);
				startActivity(mainPage);
				
			}
		});
		
		load_ad_mob_banner();

		// Uses the interstitial the menu preloaded; if that ad is not loaded yet, the call
		// requests one instead of showing anything.
		MenuClass.getInstance().showAdmobInterstial();
		
	}
	
	public void onBackPressed() {

		// Starts a new menu and finishes this screen, because the menu finished itself when it
		// opened this list.
		Intent menu = new Intent(this,MenuClass.class);
		startActivity(menu);
		finish();

	}
	

	/**
	 * Builds the banner in code and adds it to the RelativeLayout with id adlayout, which the
	 * layout must contain; this screen uses the fixed standard banner size.
	 */
	public void load_ad_mob_banner() {

		AdView adViewAdMobBanner = new AdView(this);

		adViewAdMobBanner.setAdSize(AdSize.BANNER);

		adViewAdMobBanner.setAdUnitId(getString(R.string.admob_banner_ad_id));

		RelativeLayout AdMobLayout = (RelativeLayout) this
				.findViewById(R.id.adlayout);

		AdMobLayout.addView(adViewAdMobBanner);

		AdRequest adMobRequestBanner = new AdRequest.Builder().build();

		adViewAdMobBanner.loadAd(adMobRequestBanner);

	}
	
	public void admob_interstial() {

	// Creates a fresh interstitial on each call and shows it only from its onAdLoaded callback,
	// since show needs a loaded ad. Posting to the UI thread lets callers on other threads use
	// this method.
	runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Interstitial Ad
				final PublisherInterstitialAd adMobInterstitial = new PublisherInterstitialAd(
						GridListActivity.this);
				adMobInterstitial.setAdUnitId(getString(R.string.admob_intertitial_ad_id));
				PublisherAdRequest adMobInterstitialAdRequest = new PublisherAdRequest.Builder().build();
				adMobInterstitial.loadAd(adMobInterstitialAdRequest);

				adMobInterstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						if (adMobInterstitial.isLoaded()) {
							adMobInterstitial.show();
						}
					}
				});
			}
		});
	}
	
}

/*
 * Displays the pages in a swipeable, zoomable ViewPager, starting at the page given by the
 * "pageno" extra, and keeps a "Page N" label in step. Adpators supplies the resource ids and
 * MainAdapter renders them and updates the label on swipes. The arrow, go-to, share, wallpaper and
 * save handlers act on the pager's current index. Share, wallpaper and save each decode the
 * current drawable, store it in the device's image collection through getImageUri, and use the
 * returned content URI. On creation the screen also adds a banner and asks the menu's shared
 * interstitial to show.
 */
package com.privovio.kalam.waris;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.ByteArrayOutputStream;

public class MainActivity extends Activity {
	Bitmap bm;
	private ViewPager viewPager;
	private MainAdapter adapter;
	private Adpators utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_activity);

		viewPager = (ViewPager) findViewById(R.id.pager);

		TextView page = (TextView) findViewById(R.id.textView1);

		

		// utils.ids is filled only when getFilePaths runs, which the adapter construction below
		// does, so the share, wallpaper and save handlers can index it afterwards.
		utils = new Adpators(getApplicationContext());

		Intent intent = getIntent();
		
		// Defaults to 0, the first page, when the screen is started without the extra.
		int position = intent.getIntExtra("pageno", 0);
		
		// The label is 1-based while the pager index is 0-based, so an extra of 4 reads "Page 5".
		page.setText("Page " + (position +1));

		// pass total no of loaded pages
		adapter = new MainAdapter(MainActivity.this, utils.getFilePaths(), viewPager, page, utils.getTotalNoOfPages());

		viewPager.setAdapter(adapter);

		// ViewPager ignores setCurrentItem while it has no adapter, so this call must come after
		// setAdapter.
		viewPager.setCurrentItem(position);
		
		load_ad_mob_banner();
		
		MenuClass.getInstance().showAdmobInterstial();


	}
	
	public void go_to(View v){

	dialog();

	}

public void arrow_r(View v){
		
		// ViewPager keeps the requested index within 0 and count-1, so on the last page this call
		// leaves the page unchanged.
		int page = viewPager.getCurrentItem();
		
		viewPager.setCurrentItem(page + 1);
	}

public void arrow_l(View v){
	int page = viewPager.getCurrentItem();

	viewPager.setCurrentItem(page - 1);
}

public static Uri getImageUri(Context inContext, Bitmap inImage) {
	// insertImage adds the bitmap to the device's shared image collection and returns the new
	// entry's content URI as a string, which is then parsed into a Uri.
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	String path = MediaStore.Images.Media
			.insertImage(inContext.getContentResolver(), inImage, "", "");
	return Uri.parse(path);

}

public void share(View v) {
	
	// The pager index also indexes ids, because the adapter's list holds the same ids in the same
	// order; the label "Page 12" is index 11.
	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), utils.ids[viewPager.getCurrentItem()]);

	Intent sendIntent = new Intent();
	sendIntent.setAction(Intent.ACTION_SEND);
	sendIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
	sendIntent.setType("image/jpeg");
	startActivity(Intent.createChooser(sendIntent, "Share Picture"));

}

public void wall(View v) {

	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), utils.ids[viewPager.getCurrentItem()]);

	// The device's set-as-wallpaper screens take the stored image through ACTION_ATTACH_DATA.
	Intent wallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
	wallIntent.setDataAndType(getImageUri(getApplicationContext(), bitmap), "image/jpeg");
	// Lets the chosen app read the stored image through its content URI.
	wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	startActivity(Intent.createChooser(wallIntent, "Set as Wallpaper"));

}

public void download(View v) {

	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), utils.ids[viewPager.getCurrentItem()]);

	// Called for its side effect of storing the image; the returned URI is not needed here.
	getImageUri(getApplicationContext(), bitmap);
	Toast.makeText(MainActivity.this, "Page saved to Pictures", Toast.LENGTH_SHORT).show();

}

public void dialog() {

	LayoutInflater li = LayoutInflater.from(this);
	View promptsView = li.inflate(R.layout.prompt, null);

	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

	alertDialogBuilder.setView(promptsView);

	final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

	// set dialog message
	alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {

			try {
				// Only entries up to the page count pass. With 90 pages, 12 jumps to index 11,
				// while 95 shows the toast with the total.
				if (Integer.parseInt(userInput.getText().toString()) <= utils.getTotalNoOfPages()) {

					int page = Integer.parseInt(userInput.getText().toString());

					viewPager.setCurrentItem(page - 1);

				} else {

					Toast.makeText(MainActivity.this,
							"No page Exist" + "\n" + "Total Pages" +" are " + utils.getTotalNoOfPages(),
							Toast.LENGTH_LONG).show();

				}
			} catch (NumberFormatException e) {
				// empty or non-numeric input: stay on the current page
			}
		}
	})

	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	});

	AlertDialog alertDialog = alertDialogBuilder.create();

	alertDialog.show();

}
	/**
	 * Same as the list screen's banner except for SMART_BANNER, which sizes the ad to the screen
	 * width.
	 */
	public void load_ad_mob_banner() {

		AdView adViewAdMobBanner = new AdView(this);

		adViewAdMobBanner.setAdSize(AdSize.SMART_BANNER);

		adViewAdMobBanner.setAdUnitId(getString(R.string.admob_banner_ad_id));

		RelativeLayout AdMobLayout = (RelativeLayout) this
				.findViewById(R.id.adlayout);

		AdMobLayout.addView(adViewAdMobBanner);

		AdRequest adMobRequestBanner = new AdRequest.Builder().build();

		adViewAdMobBanner.loadAd(adMobRequestBanner);

	}
	
	public void admob_interstial() {

	// Builds and shows a separate interstitial, not the menu's shared one; it appears only once
	// onAdLoaded reports it loaded.
	runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Interstitial Ad
				final PublisherInterstitialAd adMobInterstitial = new PublisherInterstitialAd(
						MainActivity.this);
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

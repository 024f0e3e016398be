/*
 * Feeds the ViewPager one inflated page view per drawable id, attaches pinch-zoom to each, and
 * keeps the activity's "Page N" label current as pages are selected. The page views serve as the
 * pager's keys: instantiateItem adds and returns the layout, isViewFromObject compares against it,
 * and destroyItem removes it. Page selections also request a fresh interstitial at every multiple
 * of 80. Its go-to dialog checks entries against the page count passed in.
 */
package com.privovio.kalam.waris;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.imagezoom.ImageAttacher;

import java.util.ArrayList;

public class MainAdapter extends PagerAdapter {

	private Activity _activity;
	private ArrayList<Integer> _imagePaths;
	private LayoutInflater inflater;
	ViewPager viewPager;
	int[] pageno;
	/**
	 * Upper bound for the go-to dialog. MainActivity passes getTotalNoOfPages, which equals the id
	 * list size.
	 */
	int totalPages;
	TextView page;

	// constructor
	public MainAdapter(Activity activity,
			ArrayList<Integer> imagePaths, ViewPager viewPager, TextView page, int totalPages) {
		this._activity = activity;
		this._imagePaths = imagePaths;
		this.viewPager = viewPager;
		this.page = page;
		this.totalPages = totalPages;
		
		pageno = new int[252];
		
		for(int i = 0; i<252;i++){
			
			pageno[i] = i+1;
			
		}
		

	}
			

	@Override
	public int getCount() {
		// One pager item per id, so indexes run from 0 to size-1.
		return this._imagePaths.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page's root view, so a view matches only its
		// own key; the cast requires the page layout's root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	

	/**
	 * Holds only the image of the most recently built page.
	 */
	private ImageView mImageView;

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) _activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.page, container,
				false);

		mImageView = (ImageView) viewLayout.findViewById(R.id.imageView1);

		// The pager position indexes the id list directly, matching the order Adpators built.
		mImageView.setImageResource(_imagePaths.get(position));

		usingSimpleImage(mImageView);

		((ViewPager) container).addView(viewLayout);
		
		PageListener pageListener = new PageListener();
		// Each page that is built installs a new listener on the shared pager and replaces the one
		// before, so only the latest PageListener receives selections.
		viewPager.setOnPageChangeListener(pageListener);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}
	
	private class PageListener extends ViewPager.SimpleOnPageChangeListener {
		public void onPageSelected(int position) {
			
			// Requests an interstitial when the selected index is a multiple of 80. With 90 pages
			// that means index 0 and index 80, which the label shows as "Page 81".
			if((position % 80) == 0){admob_interstial();}
			page.setText("Page " + (position+1));
		}

	}
	
public void dialog() {
		
		LayoutInflater li = LayoutInflater.from(_activity);
		View promptsView = li.inflate(R.layout.prompt, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);

		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

		// set dialog message
		alertDialogBuilder.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						try {
							// An entry up to totalPages moves the pager to index entry-1, so 1
							// goes to index 0; a larger entry shows the total instead.
							if (Integer.parseInt(userInput.getText().toString()) <= totalPages) {
								
										int page = Integer.parseInt(userInput.getText().toString());
							             
										viewPager.setCurrentItem(page-1);
										
									} else {
										
										Toast.makeText(_activity, "No page Exist" + "\n" + "Total Pages" +" are " + totalPages,
												Toast.LENGTH_LONG).show();
										
									}
						} catch (NumberFormatException e) {
							// empty or non-numeric input: stay on the current page
						}
					}
				}

				)
				
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
			

		alertDialog.show();

	}
	
	/*
	 * Attaches pinch-zoom handling to the page image
	 */
	public void usingSimpleImage(ImageView imageView) {
		ImageAttacher mAttacher = new ImageAttacher(imageView);
		// MAX_ZOOM and MIN_ZOOM are assigned on the class rather than on mAttacher, so the 1x to
		// 3x range is set again for every page built.
		ImageAttacher.MAX_ZOOM =3.0f;
		ImageAttacher.MIN_ZOOM = 1.0f;

		// Both listeners have empty bodies, so matrix changes and taps on the image trigger
		// nothing here.
		MatrixChangeListener mMatrixListener = new MatrixChangeListener();
		mAttacher.setOnMatrixChangeListener(mMatrixListener);


		PhotoTapListener mPhotoTap = new PhotoTapListener();
		mAttacher.setOnPhotoTapListener(mPhotoTap);
	}

	private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {

		}
	}

	private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}

	}


	public void admob_interstial() {

		// Creates a new interstitial on each call and shows it from onAdLoaded, separate from the
		// menu's shared ad.
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Interstitial Ad
				final PublisherInterstitialAd adMobInterstitial = new PublisherInterstitialAd(
						_activity);
				adMobInterstitial.setAdUnitId(_activity.getString(R.string.admob_intertitial_ad_id));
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

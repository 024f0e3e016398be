/*
 * Starts the app through Robolectric from the launcher intent, checks what the menu activity shows
 * on start, and checks the intent each menu button sends. The static helpers are shared with
 * ReaderTest. click taps a view found by its visible text, next builds the activity from the next
 * intent the shadow recorded, and chosen unwraps a chooser. launch and click both idle the main
 * looper after acting, so posted work has run before the assertions.
 */
package com.privovio.kalam.waris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start and the menu's actions, each run as a user would from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) throws Exception {
		// The class comes from the intent's component name, so only explicit intents can be
		// launched here. The unchecked cast means the caller's T must match that class, or the
		// assignment at the call site throws.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// the layout exists when this returns.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app from the manifest's launch intent. */
	static MenuClass launchApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The return type means the manifest's launcher activity must be MenuClass, or a
		// ClassCastException results.
		return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@Test
	public void start() throws Exception {
		MenuClass menu = launchApp();
		RelativeLayout add = menu.findViewById(R.id.add);
		// The banner is expected as the first child of the add layout; only its presence and type
		// are checked.
		assertTrue(add.getChildAt(0) instanceof AdView);
		assertNotNull(menu.adMobInterstitial);
		// MenuClass keeps a static reference to the created menu, which ReaderTest clears with
		// setInstance(null).
		assertSame(menu, MenuClass.getInstance());
	}

	/** Taps the button that shows the given word, as the layout binds it. */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// A text view matches when its text contains the word, ignoring case. found.get(0) takes
		// the first match in tree order, so the word must not occur in an earlier button's text,
		// and no match at all throws IndexOutOfBoundsException.
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that the given one started last, started in turn. */
	static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes and returns the oldest intent not yet taken, so each call
		// consumes one. If none is left, launch fails on the missing component.
		return launch(shadowOf(from).getNextStartedActivity());
	}

	/** The chooser that the activity started last, and the intent it carries. */
	static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// EXTRA_INTENT holds the intent that Intent.createChooser wrapped.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Image rows that MediaStore.Images.Media.insertImage wrote. */
	static int storedImages() {
		// Robolectric builds a fresh application for each test, so this count covers only the
		// current test; one share that stores an image gives 1.
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
	}

	@Test
	public void index_listsEveryPageAndBackReturnsToMenu() throws Exception {
		MenuClass menu = launchApp();
		click(menu, "Index");
		// Opening the index finishes the menu.
		assertTrue(menu.isFinishing());
		GridListActivity index = next(menu);
		ListView list = index.findViewById(R.id.listView1);
		// Row i is labelled with page i + 1: row 0 is "Page No 1" and row 89 is "Page No 90".
		assertEquals(90, list.getAdapter().getCount());
		assertEquals("Page No 1", list.getAdapter().getItem(0));
		assertEquals("Page No 90", list.getAdapter().getItem(89));
		assertTrue(((RelativeLayout) index.findViewById(R.id.adlayout)).getChildAt(0) instanceof AdView);

		index.onBackPressed();
		assertTrue(index.isFinishing());
		// Back from the index starts the menu again by explicit class and finishes the index.
		assertEquals(MenuClass.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareApp_sendsSplashOnceWithStoreLink() throws Exception {
		MenuClass menu = launchApp();
		click(menu, "Share");
		Intent send = chosen(menu);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
		assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals(1, storedImages());
	}

	@Test
	public void moreRateAndFeedback_openMarketAndMail() throws Exception {
		MenuClass menu = launchApp();
		click(menu, "More Apps");
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=:\"Example+Apps\"", more.getDataString());

		click(menu, "Rate");
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.privovio.kalam.waris", rate.getDataString());

		click(menu, "Feedback");
		Intent feedback = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
		// Feedback goes out as a SENDTO intent whose data carries the mailto scheme.
		assertEquals("mailto", feedback.getData().getScheme());
	}
}

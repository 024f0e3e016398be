package com.privovio.kalam.waris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start and the menu's jobs, each run as a user would from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app from the manifest's launch intent. */
	static MenuClass launchApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@Test
	public void start() throws Exception {
		MenuClass menu = launchApp();
		RelativeLayout add = menu.findViewById(R.id.add);
		assertTrue(add.getChildAt(0) instanceof AdView);
		assertNotNull(menu.adMobInterstitial);
		assertSame(menu, MenuClass.getInstance());
	}
}

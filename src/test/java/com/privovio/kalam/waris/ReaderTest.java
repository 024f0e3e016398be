/*
 * Walks from the launcher through the index into the page reader and checks paging, the go-to
 * prompt, pinch zoom, and the share, save and wallpaper actions, reusing MenuTest's helpers.
 * openPage is the common entry: it launches the menu, taps Index, taps a row, and builds the
 * reader from the intent the index started. The other helpers read reader state (the pager, the
 * label text, the shown page's image and the image matrix scale), and pinch with event builds a
 * two-finger gesture from raw touch events.
 */
package com.privovio.kalam.waris;

import static com.privovio.kalam.waris.MenuTest.chosen;
import static com.privovio.kalam.waris.MenuTest.click;
import static com.privovio.kalam.waris.MenuTest.launchApp;
import static com.privovio.kalam.waris.MenuTest.next;
import static com.privovio.kalam.waris.MenuTest.storedImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The index and the reader's actions, each run from the app's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** Opens the index from the menu and taps the row of the given 1-based page. */
	static MainActivity openPage(int page) throws Exception {
		MenuClass menu = launchApp();
		click(menu, "Index");
		GridListActivity index = next(menu);
		ListView list = index.findViewById(R.id.listView1);
		// The row label is checked before the tap so that position page - 1 really is that page:
		// page 12 is position 11, labelled "Page No 12".
		assertEquals("Page No " + page, list.getAdapter().getItem(page - 1));
		// No row view is passed; the id given equals the position.
		list.performItemClick(null, page - 1, page - 1);
		return next(index);
	}

	static ViewPager pager(MainActivity reader) {
		return reader.findViewById(R.id.pager);
	}

	static String label(MainActivity reader) {
		return ((TextView) reader.findViewById(R.id.textView1)).getText().toString();
	}

	/** The image of the page that the pager shows now. */
	static ImageView shownImage(MainActivity reader) {
		ViewPager pager = pager(reader);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager lays its pages side by side, and the shown one starts at the current
			// scroll offset. Child order need not follow item order, so the page is found by
			// position, not by index.
			if (page.getLeft() == pager.getScrollX()) {
				return page.findViewById(R.id.imageView1);
			}
		}
		// Reached when no child's left edge equals the scroll offset, for example before layout.
		throw new AssertionError("no page shown");
	}

	@Test
	public void openPage_showsTappedRow() throws Exception {
		MainActivity reader = openPage(12);
		// Pager items are zero-based, so page 12 is item 11.
		assertEquals(11, pager(reader).getCurrentItem());
		assertEquals("Page 12", label(reader));
		// Robolectric's drawable shadow records the resource id the drawable was loaded from.
		assertEquals(R.drawable.up12, shadowOf(shownImage(reader).getDrawable()).getCreatedFromResId());

		// Restored alone, as after the process was ended, with no menu created in it.
		MenuClass.setInstance(null);
		// reader.getIntent() carries the page chosen in the index, so the new reader must show
		// "Page 12" from that intent alone.
		assertEquals("Page 12", label(MenuTest.<MainActivity>launch(reader.getIntent())));
	}

	@Test
	public void pageList_entryIsPageImageInOrder() {
		// A null context is enough for getFilePaths here.
		ArrayList<Integer> ids = new Adpators(null).getFilePaths();
		assertEquals(90, ids.size());
		for (int i = 0; i < ids.size(); i++) {
			// Entry i must be the resource named up(i + 1): entry 0 is up1 and entry 89 is up90.
			assertEquals("up" + (i + 1), RuntimeEnvironment.getApplication().getResources().getResourceEntryName(ids.get(i)));
		}
	}

	@Test
	public void turnPages_labelFollowsAndStopsAtEnds() throws Exception {
		MainActivity reader = openPage(1);
		click(reader, ">");
		assertEquals("Page 2", label(reader));
		click(reader, "<");
		// From page 2, the first "<" reaches item 0 and the second leaves it there.
		click(reader, "<");
		assertEquals(0, pager(reader).getCurrentItem());
		assertEquals("Page 1", label(reader));

		// Setting the item directly checks that the label follows the pager itself, not only the
		// buttons.
		pager(reader).setCurrentItem(89);
		assertEquals("Page 90", label(reader));
		// At the last item, 89, ">" leaves the pager where it is.
		click(reader, ">");
		assertEquals(89, pager(reader).getCurrentItem());
		assertEquals("Page 90", label(reader));
	}

	/** Types into the go-to prompt and presses one of its buttons. */
	static AlertDialog goTo(MainActivity reader, String input, int button) {
		click(reader, "Go to");
		// The latest dialog is the one just opened by "Go to", so each call works on a fresh
		// prompt.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(input);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void goTo_showsPageOrToastsOrStays() throws Exception {
		MainActivity reader = openPage(1);
		// Input 45 becomes item 44, shown as "Page 45".
		goTo(reader, "45", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Page 45", label(reader));

		goTo(reader, "200", DialogInterface.BUTTON_POSITIVE);
		// 200 is above the 90 pages, so a toast appears and the item stays at 44.
		assertEquals("No page Exist\nTotal Pages are 90", ShadowToast.getTextOfLatestToast());
		assertEquals(44, pager(reader).getCurrentItem());

		// Empty input leaves the item unchanged.
		goTo(reader, "", DialogInterface.BUTTON_POSITIVE);
		assertEquals(44, pager(reader).getCurrentItem());

		// The negative button dismisses the prompt without moving to page 3.
		assertFalse(goTo(reader, "3", DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertEquals("Page 45", label(reader));
	}

	static void pinch(View view, float fromSpan, float toSpan) {
		// Every event of the gesture shares this down time, and event times step by 10 ms from it.
		long down = SystemClock.uptimeMillis();
		float center = view.getWidth() / 2f;
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, center, fromSpan));
		// Pointer index 1 goes in the action's index bits: ACTION_POINTER_DOWN (5) | (1 << 8)
		// gives 261.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				center, fromSpan));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(event(down + step * 10, MotionEvent.ACTION_MOVE, center,
					fromSpan + (toSpan - fromSpan) * step / 10));
		}
		// The second finger lifts at down + 120, after the last move at down + 100.
		view.dispatchTouchEvent(event(down + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				center, toSpan));
	}

	/** Two fingers on a line through the center, span apart (one finger for ACTION_DOWN). */
	static MotionEvent event(long time, int action, float center, float span) {
		// ACTION_DOWN carries only the first finger; every later event carries both.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit span apart on either side of the center: center 200 and span 100
			// give x = 150 and x = 250.
			coords[i].x = center + (i == 0 ? -span : span) / 2;
			coords[i].y = 100;
		}
		// The remaining arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
		// edgeFlags, source and flags.
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// MSCALE_X is the horizontal scale of the matrix, the fitted scale times any zoom.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void zoom_pinchScalesBetweenOneAndThree() throws Exception {
		ImageView image = shownImage(openPage(5));
		// Before any pinch the matrix holds only the fit-to-view scale.
		float fitted = scale(image);
		pinch(image, 100, 2000);
		// A 20x span asks for far more than 3x zoom, but the zoom stops at three times the fitted
		// scale.
		assertEquals(3 * fitted, scale(image), 0.001);
		pinch(image, 2000, 100);
		// Shrinking the span 20x stops at 1x, which returns the image to the fitted scale.
		assertEquals(fitted, scale(image), 0.001);
	}

	@Test
	public void share_sendsCurrentPageStoredOnce() throws Exception {
		MainActivity reader = openPage(3);
		click(reader, "Share");
		Intent send = chosen(reader);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://media/"));
		// Sharing stores the page exactly once.
		assertEquals(1, storedImages());
	}

	@Test
	public void save_storesCurrentPageAndTells() throws Exception {
		MainActivity reader = openPage(3);
		click(reader, "Save");
		assertEquals(1, storedImages());
		assertEquals("Page saved to Pictures", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaper_handsStoredPageToSetAs() throws Exception {
		MainActivity reader = openPage(3);
		click(reader, "Wallpaper");
		Intent attach = chosen(reader);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The chooser wraps an ATTACH_DATA intent whose data is the stored page's media URI.
		assertTrue(attach.getDataString().startsWith("content://media/"));
		assertEquals(1, storedImages());
	}
}

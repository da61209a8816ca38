/*
 * Robolectric tests that launch the app's launcher activity, tap its menu controls by their
 * visible text and check the intents the menu starts. Each test gets a fresh menu. Each call to
 * started() removes the next recorded intent, so the following call returns a later intent or
 * null. The reading tests resolve the start-reading intent to Reading, build Reading from that
 * intent and track page changes by the drawable resource shown in main_image.
 */
package com.lorvevel.raat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Activity menu;

	@Before
	public void launch() {
		// The launch intent comes from the package manager, so this also checks that the manifest
		// makes MainMenu the app's launch entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvevel.raat");
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
	}

	private View control(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// A missing, duplicated or hidden label fails here, with the word as the message.
		assertEquals(word, 1, found.size());
		assertTrue(word, found.get(0).isShown());
		return found.get(0);
	}

	private void tap(Activity activity, String word) {
		// performClick returns true only when a click listener ran, so a label with no listener
		// fails the test.
		assertTrue(word, control(activity, word).performClick());
	}

	private Intent started() {
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void start() {
		for (String word : new String[] {"Start Reading", "Share", "Rate", "More Apps"}) {
			control(menu, word);
		}
	}

	private Activity startReading() {
		tap(menu, "Start Reading");
		Intent reading = started();
		assertEquals("com.lorvevel.raat.READING", reading.getAction());
		// Resolving through the package manager checks that the manifest maps this action to
		// Reading.
		assertEquals(Reading.class.getName(),
				menu.getPackageManager().resolveActivity(reading, 0).activityInfo.name);
		return Robolectric.buildActivity(Reading.class, reading).setup().get();
	}

	@Test
	public void opensOnFirstPage() {
		assertEquals(R.drawable.p1, shown(startReading()));
	}

	@Test
	public void pagesInNumberOrderAndStopsAtEnds() {
		Activity book = startReading();
		// Back on page 1 must leave p1 shown.
		book.findViewById(R.id.back).performClick();
		assertEquals(R.drawable.p1, shown(book));
		// Thirty-six next taps move from p1 to p37, with p10 checked along the way. The 37th tap
		// after the loop must leave p37 shown.
		for (int page = 2; page <= 37; page++) {
			book.findViewById(R.id.next).performClick();
			if (page == 10) assertEquals(R.drawable.p10, shown(book));
		}
		book.findViewById(R.id.next).performClick();
		assertEquals(R.drawable.p37, shown(book));
	}

	private static int shown(Activity book) {
		ImageView image = book.findViewById(R.id.main_image);
		// The shadow drawable records the resource id it was created from, which lets the test
		// compare it with R.drawable ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void share() {
		tap(menu, "Share");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with Friends via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pname:com.lorvevel.raat"));
	}

	@Test
	public void rate() {
		tap(menu, "Rate");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please rate us 5 stars"));
		// The store must open exactly 3000 ms after the tap: at 2999 ms nothing has started, and
		// one more millisecond releases it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(started());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lorvevel.raat", store.getDataString());
		// The flags must equal exactly these two, with no others set.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, store.getFlags());
	}

	@Test
	public void rateTwiceOpensStoreOnce() {
		tap(menu, "Rate");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		tap(menu, "Rate");
		// By now 3000 ms have passed since each tap, yet only one store intent may be recorded, so
		// a repeated tap must not add a second launch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("market://details?id=com.lorvevel.raat", started().getDataString());
		assertNull(started());
	}

	@Test
	public void moreApps() {
		tap(menu, "More Apps");
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.moreapps", store.getDataString());
	}
}

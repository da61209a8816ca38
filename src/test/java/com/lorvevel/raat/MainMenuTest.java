package com.lorvevel.raat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvevel.raat");
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
	}

	private View control(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(word, 1, found.size());
		assertTrue(word, found.get(0).isShown());
		return found.get(0);
	}

	private void tap(Activity activity, String word) {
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(started());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lorvevel.raat", store.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, store.getFlags());
	}

	@Test
	public void moreApps() {
		tap(menu, "More Apps");
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.moreapps", store.getDataString());
	}
}

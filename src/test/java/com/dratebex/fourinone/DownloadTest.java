/*
 * Drives the picture download through each network state the game handles: Wi-Fi, mobile data
 * only, and no connection. Each test starts a local HTTP server that serves an offers file and a
 * media folder. The http proxy properties point at that server, and the requests it receives are
 * read back from StubServer.requests. Download work runs by hand: runServices takes each service
 * start Robolectric recorded and calls onHandleIntent on it directly. The asserts then check the
 * download folder, the recorded requests, and the game screen's picture, toast or dialog.
 */
package com.dratebex.fourinone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Indexes into ApplicationVariable.words. The tests tie the first to tiger.png and the second
	 * to honey.png.
	 */
	private static final int TIGER = 3;
	private static final int HONEY = 10;
	private HttpServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		Fresh.process();
		// Port 0 lets the system choose a free port, which is read back for the proxy setting.
		server = StubServer.start(0, new File("stubs/server/offers.json"), new File("stubs/server/media"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The request list is static and outlives a single server, so it is emptied to leave only
		// this test's requests.
		StubServer.requests.clear();
		app = RuntimeEnvironment.getApplication();
		// Launching a screen runs ApplicationVariable.init through BaseActivity, which fills the
		// category and word lists that were cleared above.
		Robolectric.buildActivity(CategoryActivity.class).setup();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Sets both network types each time, each either connected or disconnected, so no state
	 * carries over between calls.
	 */
	private void connect(boolean wifi, boolean mobile) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
		boolean[] connected = {wifi, mobile};
		for (int i = 0; i < 2; i++) {
			shadowOf(manager).setNetworkInfo(types[i], ShadowNetworkInfo.newInstance(null, types[i], 0, true,
					connected[i] ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Opens the first category's levels, which asks for the download. */
	private void openLevels() {
		ApplicationVariable.setCurrentCategory(ApplicationVariable.categories.get(0));
		Robolectric.buildActivity(LevelActivity.class).setup();
		runServices();
	}

	/** Runs each start of DownloadService that the app asked for. */
	private void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Robolectric only records service starts. Each recorded intent is handed straight to
			// onHandleIntent on this thread, and the loop also picks up any starts made during
			// handling.
			Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
		}
	}

	/** The pictures asked of the media server, in order, each once. */
	private static String[] fetched() {
		List<String> names = new ArrayList<String>();
		for (String url : new ArrayList<String>(StubServer.requests)) {
			// The name starts right after resourceName=, which is 13 characters long. Requests
			// without /get? are not picture fetches and are skipped.
			String name = url.contains("/get?") ? url.substring(url.indexOf("resourceName=") + 13) : null;
			if (name != null && !names.contains(name)) {
				names.add(name);
			}
		}
		return names.toArray(new String[0]);
	}

	private static File picture(String name) {
		return new File(ApplicationVariable.DOWNLOAD_DIR, name);
	}

	private static ImageView image(GameActivity game) {
		return game.findViewById(R.id.image_view);
	}

	@Test
	public void wifiFetchesMissingPicturesRoundRobin() throws Exception {
		connect(true, false);
		// A non-empty tiger.png placed beforehand must be neither requested nor overwritten.
		Files.write(picture("tiger.png").toPath(), "kept".getBytes());
		openLevels();
		// Only the missing pictures are requested, in this order.
		assertArrayEquals(new String[]{"clock.png", "honey.png"}, fetched());
		assertTrue(picture("clock.png").length() > 0);
		assertEquals("kept", new String(Files.readAllBytes(picture("tiger.png").toPath())));
		assertNotNull(image(GameTest.open(12)).getDrawable());
	}

	@Test
	public void pictureTheServerLacksStaysMissing() {
		connect(true, false);
		openLevels();
		assertTrue(picture("tiger.png").length() > 0);
		assertTrue(picture("clock.png").length() > 0);
		// A failed fetch leaves neither the picture nor its .part file behind, and fetching the
		// same URL directly reports failure.
		assertFalse(picture("honey.png").exists());
		assertFalse(picture("honey.png.part").exists());
		assertFalse(Utils.getFile(ApplicationVariable.MEDIA_SERVER + "/get?resourceName=honey.png", picture("honey.png")));
		GameActivity game = GameTest.open(HONEY);
		// On Wi-Fi a missing picture only brings the wait toast, and the picture stays empty.
		assertNull(image(game).getDrawable());
		assertEquals(app.getString(R.string.message_wait_for_the_download), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mobileDataWaitsForThePlayersYes() {
		connect(false, true);
		openLevels();
		// Mobile data alone fetches nothing before the player agrees.
		assertEquals(0, fetched().length);
		ApplicationVariable.setCurrentWord(ApplicationVariable.words.get(TIGER));
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.message_internet_access1), shadowOf(question).getMessage().toString());
		assertNull(image(game.get()).getDrawable());

		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets queued main-thread work finish so that the download start is recorded before the
		// services are run.
		shadowOf(Looper.getMainLooper()).idle();
		runServices();
		assertTrue(picture("tiger.png").length() > 0);
		// Pausing and resuming runs onResume, which calls showImage again, and this time it finds
		// the downloaded file.
		game.pause().resume();
		assertNotNull(image(game.get()).getDrawable());
	}

	@Test
	public void noConnectionSaysSoAndFetchesNothing() {
		connect(false, false);
		openLevels();
		GameActivity game = GameTest.open(TIGER);
		assertEquals(app.getString(R.string.message_internet_access2), ShadowToast.getTextOfLatestToast());
		// With no connection the player gets a toast and no consent dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, fetched().length);
		assertFalse(picture("tiger.png").exists());
	}
}

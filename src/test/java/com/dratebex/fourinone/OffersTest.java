package com.dratebex.fourinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratebex.fourinone.sdk.OfferManager;
import com.dratebex.fourinone.sdk.OfferTask;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	private HttpServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		Fresh.process();
		app = RuntimeEnvironment.getApplication();
		// Every test runs with this fixed Android ID.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
	}

	@After
	public void tearDown() {
		// Tasks live in the static OfferManager database, so the table is emptied here; otherwise
		// a later test would find earlier tasks.
		server.stop(0);
		OfferManager.database.getWritableDatabase().delete("offer_task", null, null);
	}

	/** The app started with the stand-in serving the given offers; waits for the offer list. */
	private void start(File offers) throws Exception {
		server = StubServer.start(0, offers, new File("stubs/server/media"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Cleared before the app starts, so requested() sees only what this test's app sends.
		StubServer.requests.clear();
		Robolectric.buildActivity(CategoryActivity.class).setup();
		// prepared is a private static AtomicBoolean of OfferManager, read by reflection.
		Field field = OfferManager.class.getDeclaredField("prepared");
		field.setAccessible(true);
		// Waits at most 200 × 50 ms = 10 s for both the offer-list request and the prepared flag.
		// When the answer never prepares the manager, as with garbage, the loop runs to its end.
		for (int i = 0; i < 200 && !(((AtomicBoolean) field.get(null)).get() && requested("/offer/list")); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean requested(String part) {
		// The list is synchronized, but iterating it still needs its lock, because the server's
		// thread can add to it during the loop.
		synchronized (StubServer.requests) {
			for (String url : StubServer.requests) {
				// A substring match, so a part can be a path, a query fragment or both.
				if (url.contains(part)) {
					return true;
				}
			}
		}
		return false;
	}

	private static ListView list(OfferTaskActivity activity) {
		return activity.findViewById(R.id.list_view);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void install(String packageName, long firstInstallTime) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// The tests set firstInstallTime before or after a task's start date to see which installs
		// are credited.
		info.firstInstallTime = firstInstallTime;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = packageName;
		main.activityInfo.name = packageName + ".Main";
		// A launcher entry for the package, so its main activity can be resolved and started.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), main);
		// Robolectric's broadcasts skip filters with a data scheme: deliver to each receiver that the
		// manifest registers for this intent, as the system would.
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Each receiver is created through its no-argument constructor, from the class name the
		// manifest gives.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		}
		// Runs the work that the receivers posted to the main looper before the caller checks the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsEachUnpaidOffer() throws Exception {
		start(new File("stubs/server/offers.json"));
		ListView list = list(Robolectric.buildActivity(OfferTaskActivity.class).setup().get());
		// The stub's offers file yields two rows; row 0 is Notes, unpaid and not yet installed.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Notes", text(row, R.id.text_view_name));
		assertEquals("Keep short notes", text(row, R.id.text_view_description));
		assertEquals("150", text(row, R.id.text_view_coins));
		assertEquals(app.getString(R.string.message_no_installed), text(row, R.id.text_view_install_state));
		assertEquals(app.getColor(R.color.task_state_no), ((TextView) row.findViewById(R.id.text_view_open_state)).getCurrentTextColor());
		// A drawable here means the icon was loaded. The paid mark stays hidden for an unpaid
		// offer.
		assertNotNull(((ImageView) row.findViewById(R.id.image_icon)).getDrawable());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.image_paid).getVisibility());
		// Maps pays 0 coins, and its row says so.
		assertEquals("0", text(list.getAdapter().getView(1, null, list), R.id.text_view_coins));
	}

	@Test
	public void tapStartsTheTaskAndOpensTheOfferUrl() throws Exception {
		start(new File("stubs/server/offers.json"));
		// Taken before the tap, so the task's start date must be at or after it.
		long before = System.currentTimeMillis();
		shadowOf(list(Robolectric.buildActivity(OfferTaskActivity.class).setup().get())).performItemClick(0);
		OfferTask task = OfferManager.database.getOfferTaskByOffer(OfferManager.getOffers().get(0));
		assertTrue(task.getStartDate() >= before);
		assertFalse(task.isInstalled());
		// The tap opens the offer's URL from the offers file.
		assertEquals("http://adv.offers.example/go/notes", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void installAfterTheStartIsCreditedOpenedAndPaidOnce() throws Exception {
		start(new File("stubs/server/offers.json"));
		ListView list = list(Robolectric.buildActivity(OfferTaskActivity.class).setup().get());
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		OfferTask maps = OfferManager.database.getOfferTaskByOffer(OfferManager.getOffers().get(1));
		// Three installs: a package with no offer, Maps installed 1 s before its task started, and
		// Notes 1 s after now. Only Notes is credited, and its main activity is started.
		install("com.example.other", System.currentTimeMillis() + 1000);
		install("com.example.maps", maps.getStartDate() - 1000);
		install("com.example.notes", System.currentTimeMillis() + 1000);
		assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		OfferTask notes = OfferManager.database.getOfferTaskByOffer(OfferManager.getOffers().get(0));
		assertTrue(notes.isInstalled());
		assertTrue(notes.isOpened());
		assertFalse(OfferManager.database.getOfferTaskByOffer(OfferManager.getOffers().get(1)).isInstalled());
		// Reports are sent in the background, so this waits up to 100 × 50 ms = 5 s for the open
		// report.
		for (int i = 0; i < 100 && !requested("/offer/action/open"); i++) {
			Thread.sleep(50);
		}
		// The install report names the package and offer id 1.
		assertTrue(requested("/offer/action/install?") && requested("package_name=com.example.notes&offer_id=1"));
		assertTrue(requested("/offer/action/open?"));

		list = list(Robolectric.buildActivity(OfferTaskActivity.class).setup().get());
		// Notes pays 150: 900 + 150 = 1050. Its offer, now paid, drops from the list, leaving one
		// row.
		assertEquals(1050, (int) ApplicationVariable.database.getAccount().getBalance());
		assertEquals(1, list.getAdapter().getCount());
		// Opening the list a second time adds nothing, so the credit is paid only once.
		Robolectric.buildActivity(OfferTaskActivity.class).setup();
		assertEquals(1050, (int) ApplicationVariable.database.getAccount().getBalance());
	}

	/** From the game's hints: free coins, then the install-app row. */
	private Intent freeCoins(GameActivity game) {
		ViewGroup bar = game.findViewById(R.id.keyboardBar2);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		// Row 4 of the hints list is free coins. It starts EarnActivity, which is built here from
		// the recorded intent.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		EarnActivity earn = Robolectric.buildActivity(EarnActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		ListView list = earn.findViewById(R.id.list_view);
		// Its only row is the install-app row. Tapping it finishes EarnActivity and returns what
		// the game starts next, or null when nothing is started.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertTrue(earn.isFinishing());
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void freeCoinsOpenTheOffersWhenPrepared() throws Exception {
		start(new File("stubs/server/offers.json"));
		assertTrue(OfferManager.isPrepared());
		Intent offers = freeCoins(GameTest.open(0));
		// With the offers prepared, free coins lead to OfferTaskActivity.
		assertEquals(OfferTaskActivity.class.getName(), offers.getComponent().getClassName());
	}

	@Test
	public void serverAnsweringGarbageOrNothingLeavesTheListEmpty() throws Exception {
		// A temp file holding HTML instead of JSON.
		File garbage = File.createTempFile("offers", ".json");
		Files.write(garbage.toPath(), "<html>no offers</html>".getBytes());
		start(garbage);
		// The list was requested, yet the answer leaves the manager unprepared and without offers.
		assertTrue(requested("/offer/list"));
		assertFalse(OfferManager.isPrepared());
		assertEquals(0, OfferManager.getOffers().size());

		// With the server stopped, a new prepare() gets no answer at all. The offers stay empty,
		// the list shows nothing and free coins start no activity.
		server.stop(0);
		OfferManager.prepare();
		assertEquals(0, OfferManager.getOffers().size());
		assertEquals(0, list(Robolectric.buildActivity(OfferTaskActivity.class).setup().get()).getAdapter().getCount());
		assertNull(freeCoins(GameTest.open(0)));
	}
}

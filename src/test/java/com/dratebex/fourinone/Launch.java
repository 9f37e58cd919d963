package com.dratebex.fourinone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import standin.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not a test: brings up the servers' stand-in, starts StartActivity
 * as the launcher would, lets the splash pass, opens the screen it leads to and prints what that
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer server = StubServer.start(0, new File("stubs/server/offers.json"), new File("stubs/server/media"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// A fixed Android ID, the same one OffersTest sets, so every run presents the same device.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		System.out.println("StartActivity shows: " + ((TextView) start.findViewById(R.id.title)).getText());
		Intent next;
		// Polls every 50 ms, with no limit, until StartActivity starts its next screen once the
		// splash is over.
		while ((next = shadowOf(start).getNextStartedActivity()) == null) {
			Thread.sleep(50);
		}
		// Robolectric records the started intent without launching it, so the next screen is built
		// by hand from it.
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
		System.out.println("CategoryActivity shows, guessed/total per category:");
		ViewGroup layout = categories.findViewById(R.id.category_layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) layout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Rows hold up to two categories, so row i, column j is category 2i + j; for
				// example, row 1, column 0 is category 2.
				System.out.println("  " + ApplicationVariable.categories.get(2 * i + j).getCategory() + ": "
						+ ((TextView) row.getChildAt(j).findViewById(R.id.count)).getText());
			}
		}
		// stop(0) closes the server without waiting for open exchanges.
		server.stop(0);
	}
}

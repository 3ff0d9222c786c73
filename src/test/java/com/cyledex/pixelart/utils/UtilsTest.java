/*
 * Runs each utility helper class under Robolectric with fixed inputs and checks the result against
 * exact values or against the app's own resources and assets. Some tests build their own fixtures:
 * a temporary folder for copied assets, a loopback HTTP server for the JSON fetch, and a two-pixel
 * PNG for the pixel-art round trip. Tests share only the Application and the TemporaryFolder rule,
 * which JUnit recreates for each test.
 */
package com.cyledex.pixelart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyledex.pixelart.AppTestSupport;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.ui.pixelartcolor.PixelCluster;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The helpers in utils, one test per helper class. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * JUnit creates a fresh directory before each test and deletes it afterwards, so copied assets
	 * never carry over between runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Gives access to resources and assets, and through shadowOf to the queue of activities the
	 * helpers start.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void progressHelperConverts() {
		// 1999 of 10000 gives 10 rather than 19. That matches both values being cut to whole
		// seconds (1 of 10) before the percentage is taken.
		assertEquals(10, ProgressHelper.getProgressPercentage(1999, 10000));
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s. Hours and minutes come out unpadded and
		// only the seconds get two digits.
		assertEquals("1:2:05", ProgressHelper.milliSecondsToTimer(3725000));
		// 630000 ms is 10 min 30 s, and with no hours the hour field is left out entirely.
		assertEquals("10:30", ProgressHelper.milliSecondsToTimer(630000));
		// 50 percent of 125500 ms is 62750 ms, and the expected 62000 is that value cut to whole
		// seconds.
		assertEquals(62000, ProgressHelper.progressToTimer(50, 125500));
	}

	@Test
	public void resourceHelperLooksUpByName() {
		assertEquals(app.getString(R.string.app_name), ResourceHelper.getStringResourceByName(app, "app_name"));
		// An unknown name returns the name itself instead of null or an exception.
		assertEquals("no_such_name", ResourceHelper.getStringResourceByName(app, "no_such_name"));
		// A null context yields null.
		assertNull(ResourceHelper.getStringResourceByName(null, "app_name"));
		// The name lookup must return exactly what Resources.getDimension returns for the compiled
		// id, so the delta is 0.
		assertEquals(app.getResources().getDimension(R.dimen.abc_action_bar_default_height_material),
				ResourceHelper.getDimensionResourceByName(app, "abc_action_bar_default_height_material"), 0f);
		// An unknown dimension name yields 0 instead of throwing.
		assertEquals(0f, ResourceHelper.getDimensionResourceByName(app, "no_such_name"), 0f);
	}

	@Test
	public void assetsHelperCopiesFolder() throws Exception {
		File dir = tmp.newFolder();
		// Copies the asset folder "text" into dir, so the files land under dir/text/.
		AssetsHelper.getAssetAppFolder(app, "text", dir.getPath());
		for (String name : new String[] {"About.txt", "SoftLicenses.txt"}) {
			try (InputStream in = app.getAssets().open("text/" + name)) {
				// Each copied file must match the asset read directly, compared as UTF-8 text.
				assertEquals(new String(in.readAllBytes(), "UTF-8"),
						new String(Files.readAllBytes(new File(dir, "text/" + name).toPath()), "UTF-8"));
			}
		}
		assertTrue(AssetsHelper.assetExists(app, "text/About.txt"));
		assertFalse(AssetsHelper.assetExists(app, "text/None.txt"));
	}

	@Test
	public void cipherShiftsLettersOnly() {
		// A shift of 3 moves only letters and keeps their case, while commas, spaces, digits and
		// "!" pass through unchanged.
		assertEquals("Khoor, Zruog 42!", Cipher.encode("Hello, World 42!", 3));
		assertEquals("Hello, World 42!", Cipher.decode("Khoor, Zruog 42!", 3));
		// The round trip must hold for a shift above 26 and for letters at the end of the
		// alphabet.
		assertEquals("Xyz", Cipher.decode(Cipher.encode("Xyz", 29), 29));
	}

	@Test
	public void jsonUtilsReadsUrl() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same JSON body, so the "/config.json" path in the URL only has to
		// reach this handler.
		server.createContext("/", exchange -> {
			byte[] body = "{\"name\":\"pixel\",\"n\":3}".getBytes("UTF-8");
			// The exact body length is sent as a fixed-length response.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The real port is read back because port 0 was asked for.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
		try {
			// The fetch goes through AppTestSupport.offMain, and the parsed JSONObject it returns
			// is checked field by field.
			org.json.JSONObject json = AppTestSupport.offMain(() -> new JSONUtils().getJSONFromUrl(url));
			assertEquals("pixel", json.getString("name"));
			assertEquals(3, json.getInt("n"));
		} finally {
			server.stop(0);
		}
		// With the server gone the connection fails, and getJSONFromUrl must return null instead
		// of throwing.
		assertNull(AppTestSupport.offMain(() -> new JSONUtils().getJSONFromUrl(url)));
	}

	@Test
	public void uiHelperOpensStores() {
		assertEquals(UIHelper.WEB_GOOGLE_URL, UIHelper.getStoreWebUrl("com.google.play"));
		assertEquals(UIHelper.WEB_AMAZON_URL, UIHelper.getStoreWebUrl("com.amazon.apps"));
		assertEquals(UIHelper.WEB_SLIDEME_URL, UIHelper.getStoreWebUrl("SlideME"));
		// A null installer falls back to the Google web URL.
		assertEquals(UIHelper.WEB_GOOGLE_URL, UIHelper.getStoreWebUrl(null));

		UIHelper.startMarketActivity("com.google.play", app, "com.x.y");
		// getNextStartedActivity removes the intent from the shadow's queue, so each later call
		// sees only newer starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The referrer value is URL-encoded, with "=" written as %3D.
		assertEquals("market://details?id=com.x.y&referrer=utm_source%3Dpixelart_app", intent.getDataString());
		UIHelper.startMarketActivity("com.amazon.apps", app, "com.x.y");
		assertEquals("amzn://apps/android?p=com.x.y", shadowOf(app).getNextStartedActivity().getDataString());
		UIHelper.startMarketActivity(null, app, "com.x.y");
		// A null installer starts no activity; the queue is empty because the two earlier intents
		// were already taken.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pixelsUtilsRestoresPaintedPixel() {
		// Builds a 2×1 image with a red and a blue pixel and stores it as lossless PNG bytes, the
		// form PixelArt.pixels holds.
		Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, Color.RED);
		bitmap.setPixel(1, 0, Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		PixelArt art = new PixelArt();
		art.pixels = png.toByteArray();

		PixelCluster cluster = PixelsUtils.readPixelsFromPixelArt(art);
		// Paints pixel 0 in its own colour.
		cluster.setPixel(0, 0, Color.RED);
		PixelsUtils.savePixelClusterToPixelArt(cluster, art);

		PixelCluster restored = PixelsUtils.readPixelsFromPixelArt(art);
		// After saving and reading again, the painted pixel keeps its colour and shows red in the
		// preview. The unpainted pixel shows its black-and-white colour instead of blue.
		assertEquals(Color.RED, restored.pixels[0].color);
		assertEquals(Color.RED, restored.preview.getPixel(0, 0));
		assertEquals(cluster.pixels[1].bwColor, restored.preview.getPixel(1, 0));
		// A null PixelArt yields null instead of throwing.
		assertNull(PixelsUtils.readPixelsFromPixelArt(null));
	}
}

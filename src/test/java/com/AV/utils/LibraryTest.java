/*
 * Runs SyncedDownloader, WebConnection, eAlimTimer and eAlimAdListner under Robolectric against an
 * in-process HTTP server on an ephemeral port. The server answers 404 for paths containing
 * "missing". For paths ending in slow.bin it sends half of a 4000-byte body and then blocks until
 * the release latch opens, so a test can act in the middle of a download. Each test gets a fresh
 * temporary directory and a Caller activity whose status field records the callback. Results
 * arrive from other threads and through the main looper, so the tests poll with await while idling
 * the looper.
 */
package com.AV.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The library as an app calls it, against an HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/** The calling app's screen. */
	public static class Caller extends Activity implements DownloadCallback {
		/**
		 * -1 means no callback yet; the tests reset it before each download.
		 */
		int status = -1;

		public void downloadResponse(int status) {
			this.status = status;
		}
	}

	private HttpServer server;
	private String base;
	private File dir;
	private Caller caller;
	/**
	 * Opens once. stop() counts it down so that a handler still blocked on slow.bin returns before
	 * the server stops.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port; the base URL is read back from the bound
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			boolean slow = path.endsWith("slow.bin");
			// The declared length is the full 4000 bytes, so after the first 2000 the client keeps
			// waiting for the rest.
			byte[] body = slow ? new byte[4000] : ("body of " + path).getBytes();
			exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body, 0, slow ? 2000 : body.length);
			out.flush();
			try {
				// Waits up to 10 seconds. If the latch stays closed, the second half is never
				// written and the exchange closes short.
				if (slow && release.await(10, TimeUnit.SECONDS))
					out.write(body, 2000, 2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		dir = Files.createTempDirectory("dl").toFile();
		caller = Robolectric.setupActivity(Caller.class);
	}

	@After
	public void stop() {
		release.countDown();
		server.stop(0);
	}

	/**
	 * Up to 500 rounds of 20 ms, about 10 seconds. Each round runs the tasks posted to the main
	 * looper, then the condition is asserted.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Clicks the dialog's button and then idles the looper so that the click handlers run before
	 * the test continues.
	 */
	private static void press(DialogInterface dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SyncedDownloader download(String... urls) throws InterruptedException {
		caller.status = -1;
		SyncedDownloader downloader = new SyncedDownloader(caller, dir + "/", "Downloading");
		downloader.downloadfiles(urls);
		return downloader;
	}

	@Test
	public void downloadsEachFileWithProgressThenReportsComplete() throws Exception {
		// The file already on disk is longer than the new body, so the exact-content check proves
		// the old file is replaced, not written over in place.
		Files.write(new File(dir, "one.txt").toPath(), new byte[100]); // an older, longer file
		SyncedDownloader downloader = download(base + "one.txt", base + "two+three.txt");
		await(() -> caller.status != -1);
		assertEquals(SyncedDownloader.COMPLETE, caller.status);
		assertEquals("body of /one.txt", new String(Files.readAllBytes(new File(dir, "one.txt").toPath())));
		// The "+" in the URL is saved as a space in the file name.
		assertTrue(new File(dir, "two three.txt").exists());
		// The progress message counts files as "(i of n)" and ends on the last one.
		assertEquals("Downloading \n(2 of 2)", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		caller.status = -1;
		File other = new File(dir, "other");
		// The same downloader can run again with a destination per URL; the "other" directory does
		// not exist beforehand.
		downloader.downloadfiles(new String[] {base + "four.txt"}, new String[] {other + "/"}); // the same downloader again
		await(() -> caller.status != -1);
		assertTrue(new File(other, "four.txt").exists());
	}

	@Test
	public void errorsReportErrorAndLeaveNoFile() throws Exception {
		// A 404, a malformed URL and an empty list each end in ERROR, and none of them leaves a
		// file behind.
		for (String[] urls : new String[][] {{base + "missing.txt"}, {"not a url"}, {}}) {
			download(urls);
			await(() -> caller.status != -1);
			assertEquals(SyncedDownloader.ERROR, caller.status);
		}
		assertEquals(0, dir.list().length);
	}

	@Test
	public void cancelAsksFirstThenDeletesThePartialFile() throws Exception {
		download(base + "slow.bin");
		File partial = new File(dir, "slow.bin");
		// Waits until the first half is on disk, so the cancel lands mid-download.
		await(() -> partial.length() >= 2000);
		ProgressDialog progress = SyncedDownloader.progressDialog;
		press(progress, DialogInterface.BUTTON_POSITIVE);
		// Declining the confirmation keeps the progress dialog and lets the download continue.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(progress.isShowing());
		press(progress, DialogInterface.BUTTON_POSITIVE);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Unblocks the server so that the downloader's thread can end and report.
		release.countDown();
		await(() -> caller.status != -1);
		assertEquals(SyncedDownloader.CANCELLED, caller.status);
		assertFalse(partial.exists());

		download(base + "one.txt");
		press(SyncedDownloader.progressDialog, DialogInterface.BUTTON_POSITIVE);
		// The download completes while the cancel prompt is still open; declining afterwards must
		// not report again.
		await(() -> caller.status != -1); // ends while the prompt is open
		assertEquals(SyncedDownloader.COMPLETE, caller.status);
		caller.status = -1;
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, caller.status);
	}

	@Test
	public void dialogMovesToANewScreenOnlyWhileDownloading() throws Exception {
		SyncedDownloader downloader = download(base + "slow.bin");
		await(() -> new File(dir, "slow.bin").length() >= 2000);
		Caller next = Robolectric.setupActivity(Caller.class);
		// While a download runs, setNewContext moves it to the new screen. showDialog rebuilds the
		// dialog on that screen with the same "(1 of 1)" message, and the final status goes to the
		// new Caller.
		assertEquals(SyncedDownloader.DOWNLOADING, downloader.setNewContext(next));
		assertTrue(downloader.showDialog());
		ProgressDialog moved = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(next, ((ContextWrapper) moved.getContext()).getBaseContext());
		assertTrue(shadowOf(moved).getMessage().toString().endsWith("(1 of 1)"));
		press(moved, DialogInterface.BUTTON_POSITIVE);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		release.countDown();
		await(() -> next.status != -1);
		assertEquals(SyncedDownloader.CANCELLED, next.status);
		// Once the download has ended, there is no dialog left to show.
		assertFalse(downloader.showDialog());
	}

	@Test
	public void downloadTextGivesTheBodyOrNothing() {
		WebConnection web = new WebConnection();
		assertEquals("body of /page", web.DownloadText(base + "page"));
		assertEquals("", web.DownloadText(base + "missing"));
		// Port 1 refuses the connection, and this also yields an empty string.
		assertEquals("", web.DownloadText("http://127.0.0.1:1/"));
	}

	@Test
	public void timerTicksAndFinishesOnceUntilStopped() {
		final int[] calls = new int[2];
		TimerListener listener = new TimerListener() {
			public void TimerFinished() {
				calls[1]++;
			}

			public void onTick(long millisUntilFinished) {
				calls[0]++;
			}
		};
		// 1000 ms in total with a tick every 300 ms. Two seconds of looper time give at least
		// three ticks and exactly one finish, while a timer stopped right after start gives
		// neither.
		new eAlimTimer(listener, 1000, 300).start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(calls[0] >= 3);
		assertEquals(1, calls[1]);
		eAlimTimer stopped = new eAlimTimer(listener, 1000, 300);
		stopped.start();
		stopped.stop();
		calls[0] = calls[1] = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, calls[0] + calls[1]);
	}

	@Test
	public void adListenerHidesTheAdOnceItsScreenIsDismissed() {
		AdView ad = new AdView(caller);
		eAlimAdListner listener = new eAlimAdListner(ad);
		assertFalse(listener.isClicked(ad));
		listener.onDismissScreen(ad);
		assertEquals(View.GONE, ad.getVisibility());
		// After a dismissal, isClicked reports true even for an ad other than the one dismissed.
		assertTrue(listener.isClicked(new AdView(caller)));
	}
}

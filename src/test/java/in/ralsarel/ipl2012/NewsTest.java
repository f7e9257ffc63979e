/*
 * Drives the news screen under Robolectric. The first test opens the third item and follows back.
 * The second serves three items whose thumbnails come from a loopback socket that the test answers
 * one request at a time, so rows finish loading while the list is being laid out. Both tests use
 * the Screens helpers to start activities, idle the main looper and read the shown texts. The
 * second also points the app at a copied data folder through the stubs.data property, which the
 * @After method clears.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the news list, an item's page, and back to the list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Runs after every test so the next one does not read a data folder rewritten here.
	 */
	@After
	public void restoreData() {
		System.clearProperty("stubs.data");
	}

	@Test
	public void newsItemOpensItsLinkAndBackReturnsToTheList() {
		NewsActivity news = start(NewsActivity.class, null);
		ListView list = (ListView) news.findViewById(R.id.news_list);
		// The fetch runs on a real thread, so waitFor keeps idling the looper until the adapter is
		// set and holds six rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		String shown = texts(rowsOf(list));
		assertTrue(shown, shown.contains("Velankar's unbeaten 84 takes Bangalore to the top\n"));
		// Position 2 is the third row; rowsOf above laid the list out, so getChildAt(2) is a real
		// child view.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent open = shadowOf(news).getNextStartedActivity();
		// Opening an item also finishes the list screen, so coming back has to start it again.
		assertTrue(news.isFinishing());

		NewsDetailsActivity details = start(NewsDetailsActivity.class, open);
		WebView web = (WebView) details.findViewById(R.id.webview);
		assertEquals("http://news.example/cricket/2013/04/thekkedath-returns-mumbai.html",
				shadowOf(web).getLastLoadedUrl());
		// Back from the page starts NewsActivity anew rather than popping to it, which is why the
		// next started activity is checked.
		details.onBackPressed();
		assertEquals(NewsActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowsLoadingWhileTheListShowsKeepItsCountInStep() throws Exception {
		Path data = serveCurrentSeasonFromToday();
		// Port 0 lets the OS pick a free port on loopback, and the timeout makes accept throw
		// after 20 seconds instead of hanging the build.
		try (ServerSocket thumbs = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			thumbs.setSoTimeout(20000);
			String item = "{\"region\":\"in\",\"title\":\"Item %1$d\",\"description\":\"d\","
					+ "\"link\":\"http://news.example/%1$d\",\"thumburl\":\"http://127.0.0.1:"
					+ thumbs.getLocalPort() + "/%1$d.png\"}";
			Files.write(data.resolve("yql/cricket.news.json"), ("[" + String.format(item, 1) + ","
					+ String.format(item, 2) + "," + String.format(item, 3) + "]").getBytes("UTF-8"));
			NewsActivity news = start(NewsActivity.class, null);
			ListView list = (ListView) news.findViewById(R.id.news_list);
			// Each thumbnail request holds its row until the test answers it.
			answer(thumbs.accept());
			// The second request is held unanswered while the list first gets its adapter and is
			// laid out, so its row is still loading.
			Socket second = thumbs.accept();
			waitFor(() -> list.getAdapter() != null);
			rowsOf(list);
			answer(second);
			Socket third = thumbs.accept();
			// The banner above coming in moves the list without measuring it again.
			list.layout(0, 0, 1080, 10000);
			answer(third);
			// Only after all three answers is the count checked, showing the list and adapter
			// stayed in step.
			waitFor(() -> list.getAdapter().getCount() == 3);
			assertTrue(texts(rowsOf(list)).contains("Item 3\n"));
		}
	}

	/**
	 * Reads header lines up to the blank line that ends them, then replies 404 with no body and
	 * closes the connection, so the app gets no image.
	 */
	private static void answer(Socket request) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
		while (!in.readLine().isEmpty())
			;
		request.getOutputStream().write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes("UTF-8"));
		request.close();
	}
}

package in.ralsarel.ipl2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: waiting for the screens' background fetches, and reading what shows. */
class Screens {
	/** Runs the main looper until the condition holds; the fetches run on real threads. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Waits, without running the main looper, until the background parts of the fetch tasks
	 * started so far are done: what they post to the main thread has not run yet.
	 */
	static void afterFetches() {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			if (!done.await(20, java.util.concurrent.TimeUnit.SECONDS))
				fail("timed out");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Draws the last row of the list's adapter again, as a scroll back to it does. */
	static void drawLastRow(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1 - list.getFooterViewsCount(), null, list);
	}

	/**
	 * Lays out the first page and draws its last row a second time while the next page loads:
	 * the shown rows stay as they are until that one page is handed over.
	 */
	static void pageOnceDrawingTheLastRowTwice(ListView overs) {
		waitFor(() -> overs.getAdapter() != null);
		Object first = overs.getAdapter();
		int shown = overs.getAdapter().getCount();
		rowsOf(overs);
		drawLastRow(overs);
		afterFetches();
		assertEquals(shown, rowsOf(overs).getAdapter().getCount());
		waitFor(() -> overs.getAdapter() != first);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lays the list out so that its adapter's rows become child views. */
	static ListView rowsOf(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		return list;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text shown under the view, one line each. */
	static String texts(View view) {
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView)
			b.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				b.append(texts(((ViewGroup) view).getChildAt(i)));
		return b.toString();
	}

	/**
	 * Points the stand-in at a copy of its data whose current season is moved by whole days so
	 * that its data day 2026-12-18 is today; returns that copy's folder.
	 */
	static Path serveCurrentSeasonFromToday() throws IOException {
		Path from = Paths.get("stubs/data");
		Path to = Files.createTempDirectory("stubs-data");
		long shift = LocalDate.of(2026, 12, 18).until(LocalDate.now(), java.time.temporal.ChronoUnit.DAYS);
		Pattern day = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(?=T)");
		try (java.util.stream.Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path dest = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(dest);
					continue;
				}
				String text = new String(Files.readAllBytes(f), "UTF-8");
				if (f.endsWith("cricket.series.ongoing.json") || f.endsWith("cricket.scorecard.live.json")) {
					Matcher m = day.matcher(text);
					StringBuffer b = new StringBuffer();
					while (m.find())
						m.appendReplacement(b, LocalDate.parse(m.group()).plusDays(shift).toString());
					text = m.appendTail(b).toString();
				}
				Files.write(dest, text.getBytes("UTF-8"));
			}
		}
		System.setProperty("stubs.data", to.toString());
		return to;
	}

	/** Lays the list out each time it gets a new adapter (which pages in more) until the condition holds. */
	static void pageUntil(ListView list, BooleanSupplier condition) {
		Object[] seen = { null };
		waitFor(() -> {
			if (list.getAdapter() != null && list.getAdapter() != seen[0]) {
				seen[0] = list.getAdapter();
				rowsOf(list);
			}
			return condition.getAsBoolean();
		});
	}

	static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}

package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the news list, an item's page, and back to the list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	@Test
	public void newsItemOpensItsLinkAndBackReturnsToTheList() {
		NewsActivity news = start(NewsActivity.class, null);
		ListView list = (ListView) news.findViewById(R.id.news_list);
		waitFor(() -> list.getAdapter() != null);
		String shown = texts(rowsOf(list));
		assertTrue(shown, shown.contains("Velankar's unbeaten 84 takes Bangalore to the top\n"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertTrue(news.isFinishing());

		NewsDetailsActivity details = start(NewsDetailsActivity.class, open);
		WebView web = (WebView) details.findViewById(R.id.webview);
		assertEquals("http://news.example/cricket/2013/04/thekkedath-returns-mumbai.html",
				shadowOf(web).getLastLoadedUrl());
		details.onBackPressed();
		assertEquals(NewsActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}
}

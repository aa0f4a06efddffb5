/*
 * Tests cover the home screen: its recommendation list compared against server records, the screen
 * and id extra each row opens by its label, the rebinding of a recycled row view, the two banners,
 * the three find buttons, and the title button. The title button opens a different screen
 * depending on login state. Each test starts a new home activity and checks the next activity it
 * asked to start.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.star.fablabd.activity.LoginHomeActivity;
import com.star.fablabd.activity.MainPageActivity;
import com.star.fablabd.activity.WebViewActivity;
import com.star.fablabd.util.MainPageListDetail;

public class HomeTest extends ServerTestSupport {

	private static String next(MainPageActivity home) {
		// The asserts compare this with full class names, so the short name still includes the
		// activity package.
		return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void homeShowsTheServersRecommendationsAndOpensEachScreen() throws Exception {
		MainPageActivity home = start(MainPageActivity.class);
		ListView list = (ListView) home.findViewById(R.id.listView_recommend);
		// Both tables are indexed by a row's label (1 project, 2 investor, 3 incubator); index 0
		// is unused.
		String[] screens = { "", "ProjectDetailActivity", "InvestmentDetailActivity", "IncubatorDetailActivity" };
		String[] extras = { "", "projectId", "investId", "incubatorId" };
		boolean[] seen = new boolean[4];
		int investor = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MainPageListDetail row = (MainPageListDetail) list.getAdapter().getItem(i);
			assertEquals(server.lookup(row.get_id()).getString("name"), row.getName());
			list.performItemClick(null, i, i);
			Intent intent = shadowOf(home).getNextStartedActivity();
			// Each row must open the detail screen for its label and carry its own id under that
			// screen's extra key.
			assertEquals("com.star.fablabd.activity." + screens[row.getLable()], intent.getComponent().getClassName());
			assertEquals(row.get_id(), intent.getStringExtra(extras[row.getLable()]));
			seen[row.getLable()] = true;
			// Keeps the position of the last investor row, which the recycled-view check below
			// uses.
			investor = row.getLable() == 2 ? i : investor;
		}
		assertTrue(seen[1] && seen[2] && seen[3]);
		// a project's row reused for an investor keeps no stage
		View reused = list.getAdapter().getView(0, null, list);
		TextView stage = (TextView) reused.findViewById(R.id.mainPage_list_textView_stage);
		// Row 0 is expected to be a project, whose stage text is not empty.
		assertFalse(stage.getText().toString().isEmpty());
		// Passing the row-0 view back as convertView makes the adapter rebind that same view for
		// the investor.
		list.getAdapter().getView(investor, reused, list);
		assertEquals("", stage.getText().toString());
		ViewGroup banners = (ViewGroup) home.findViewById(R.id.fragment_cycle_viewpager_content);
		assertEquals("创业项目展示周", text(home, R.id.textview));
		// The banner pager holds two pages, and the second one is used by the banner test.
		assertEquals(2, banners.getChildCount());

		click(home, R.id.imageButton_find_project);
		assertEquals("com.star.fablabd.activity.FindProjectActivity", next(home));
		click(home, R.id.imageButton_find_incubator);
		assertEquals("com.star.fablabd.activity.FindIncubatorActivity", next(home));
		click(home, R.id.imageButton_find_finance);
		assertEquals("com.star.fablabd.activity.FindInvestActivity", next(home));
	}

	@Test
	public void titleOpensLoginHomeWhenLoggedOutAndMyPageWhenLoggedIn() {
		MainPageActivity home = start(MainPageActivity.class);
		click(home, R.id.title_button_left);
		follow(home, LoginHomeActivity.class);
		// The same title button is clicked again without restarting home, so login state is read
		// at click time.
		logInNewUser("pw1");
		click(home, R.id.title_button_left);
		assertEquals("com.star.fablabd.activity.MyMainPageActivity", next(home));
	}

	@Test
	public void bannerOpensTheWebViewOnItsUrl() {
		MainPageActivity home = start(MainPageActivity.class);
		((ViewGroup) home.findViewById(R.id.fragment_cycle_viewpager_content)).getChildAt(1).performClick();
		WebViewActivity web = follow(home, WebViewActivity.class);
		// The second banner's link is the server's base URL followed by its share path, and its
		// title becomes the web screen's title.
		assertEquals(server.getBaseUrl() + "/share/incu1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("孵化器开放日", text(web, R.id.title_textView));
	}
}

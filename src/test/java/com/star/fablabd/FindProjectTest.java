/*
 * Tests drive the project list screen the way a user would: opening it from home, paging by
 * scrolling to its footer, ranking from a popup, filtering through the filter screen, searching by
 * keyword, pulling to refresh, and running two loads at once. A one-time setup makes 21 projects
 * that share a unique word, so a search for that word fills one page of 20 and leaves one row for
 * the next page. Each test opens a fresh list in startList. The row helpers read the adapter
 * without its footer. Scrolls and refreshes call the activity's scroll methods and the layout's
 * private listener directly instead of using gestures.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.star.fablabd.activity.FindProjectActivity;
import com.star.fablabd.activity.FindProjectFilterActivity;
import com.star.fablabd.activity.MainPageActivity;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.util.ApplicationContext;

/** Issue 5, job 1 (from the home screen): the project list, its ranks, filter, keyword search and pull to refresh. */
public class FindProjectTest extends ServerTestSupport {

	/** A word only the 21 projects made here carry, so a search finds just them (more than a page). */
	static final String WORD = "翻页" + Long.toString(System.nanoTime(), 36);
	/**
	 * Static because JUnit makes a new instance for each test, so the 21 projects are made once
	 * per class run and not before every test.
	 */
	private static boolean made;

	/**
	 * Set in startList; listsProjectsPageByPage replaces both with the list it opens from the home
	 * screen.
	 */
	private FindProjectActivity find;
	private ListView list;

	@Before
	public void startList() {
		// Runs only on the first test of the run; later tests search the projects made here.
		if (!made) {
			logInNewUser("pwd123");
			// 21 projects: the search test expects a first page of 20 and then 21 after one
			// load-more.
			for (int i = 0; i < 21; i++) {
				newProject(WORD + "-" + i, "教育", "简介" + i);
			}
			// Clears the user these projects were made under, so the list tests run with no user
			// set.
			ApplicationContext.mUser = null;
			made = true;
		}
		// Opens a fresh list for each test, and the assertions below rely on its first page being
		// loaded.
		find = start(FindProjectActivity.class);
		list = (ListView) find.findViewById(R.id.find_project_listview);
	}

	/** Makes a project of the logged-in user through the app's service; returns its id. */
	static String newProject(String name, String entre, String brief) {
		// addMyProject makes an empty project whose id comes back in getObj1; updateMyProjectInfo
		// then fills in the name, place, direction and brief, and the assert makes setup fail at
		// once if the server refuses it.
		ProjectServiceImpl projects = new ProjectServiceImpl();
		String id = projects.addMyProject().getObj1();
		LocationEntity place = new LocationEntity();
		place.setProvinceName("北京");
		place.setCityName("北京");
		place.setCounty("海淀区");
		assertTrue(projects.updateMyProjectInfo(id, "", name, place, entre, brief).getResult());
		return id;
	}

	/**
	 * The wrapped adapter counts the loading footer as an item, so it is subtracted: a first page
	 * of 20 plus its footer gives a count of 21 and 20 rows.
	 */
	private int rows() {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private ProjectEntity row(int i) {
		// Only positions below rows() hold a ProjectEntity; the footer position would not cast.
		return (ProjectEntity) list.getAdapter().getItem(i);
	}

	private void scrollToFooter() {
		// Reports a scroll whose window of n visible items out of n ends at the last item, footer
		// included, and then an idle stop, which is what makes the activity load its next page.
		int n = list.getAdapter().getCount();
		find.onScroll(list, 0, n, n);
		find.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	@Test
	public void listsProjectsPageByPage() throws Exception {
		// Opens the list from the home screen's button, so this test covers the entry path as well
		// as paging.
		MainPageActivity home = start(MainPageActivity.class);
		click(home, R.id.imageButton_find_project);
		find = follow(home, FindProjectActivity.class);
		list = (ListView) find.findViewById(R.id.find_project_listview);
		int total = server.list("projects").length();
		assertEquals(20, rows());
		ProjectEntity first = row(0);
		// A null convertView makes the adapter inflate a new row, so its text views show what row
		// 0 binds.
		View view = list.getAdapter().getView(0, null, list);
		assertEquals(first.getName(), ((TextView) view.findViewById(R.id.find_project_textView_name)).getText().toString());
		assertEquals(first.getBrief(), ((TextView) view.findViewById(R.id.find_project_textView_brief)).getText().toString());
		assertEquals(String.valueOf(first.getPraise()),
				((TextView) view.findViewById(R.id.find_project_textView_praise)).getText().toString());
		assertEquals(String.valueOf(first.getConcern()),
				((TextView) view.findViewById(R.id.find_project_textView_concern)).getText().toString());

		scrollToFooter();
		// The second page adds up to 20 more rows; with 30 projects on the server it stops at 30.
		assertEquals(Math.min(40, total), rows());
		// With the newest project at row 0 and server index total-1, row i matches index
		// total-1-i, so row 20, the first of page two, is index total-21; with 30 projects that is
		// index 9.
		assertEquals("newest first, then the next page", server.list("projects").getJSONObject(total - 21).optString("name"),
				row(20).getName());
	}

	@Test
	public void ordersByTheRankChosenInThePopup() throws Exception {
		click(find, R.id.twobtn_image_button_order);
		// The rank choices appear in a popup window, so the list is read from the latest popup's
		// content view.
		ListView ranks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_list);
		assertEquals(3, ranks.getAdapter().getCount());
		// Picks the second of the three ranks; the toast text and the order below confirm which
		// rank was applied.
		ranks.performItemClick(null, 1, 1);
		settle();
		assertEquals("点赞最多", ShadowToast.getTextOfLatestToast());
		// Each loaded row must have no more praise than the one above it; a list of zero or one
		// row passes trivially.
		for (int i = 1; i < rows(); i++) {
			assertTrue(row(i - 1).getPraise() >= row(i).getPraise());
		}
	}

	private FindProjectFilterActivity openFilter() {
		click(find, R.id.twobtn_image_button_filter);
		return follow(find, FindProjectFilterActivity.class);
	}

	private void applyFilter(FindProjectFilterActivity filter) {
		// Takes the pending for-result request before confirming, because receiveResult needs that
		// original intent to route the result back to this request.
		IntentForResult request = shadowOf(find).getNextStartedActivityForResult();
		click(filter, R.id.button_confirm);
		assertTrue(filter.isFinishing());
		// Hands the filter's result to the list as if the filter screen had closed; settle lets
		// the reload finish before the assertions.
		shadowOf(find).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		settle();
	}

	private static void tap(Activity activity, int flowId, String text) {
		ViewGroup tags = (ViewGroup) activity.findViewById(flowId);
		// Every child of the flow layout is cast to TextView, and the first exact text match is
		// clicked.
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
				tags.getChildAt(i).performClick();
				return;
			}
		}
		// A tag text that is not on screen fails the test here, instead of applying a filter with
		// that group left unset.
		throw new AssertionError("no tag " + text);
	}

	@Test
	public void filtersByTheFourTagGroups() {
		FindProjectFilterActivity filter = openFilter();
		assertEquals("找项目", text(filter, R.id.twobtn_title_textView));
		// Picks one tag in each of the four groups before confirming.
		tap(filter, R.id.flowlayout_entre, "智能硬件");
		tap(filter, R.id.flowlayout_location, "深圳");
		tap(filter, R.id.flowLayout_pro_phase, "研发阶段");
		tap(filter, R.id.flowLayout_fin_phase, "自有资金");
		applyFilter(filter);
		assertTrue(rows() > 0);
		boolean seen = false;
		for (int i = 0; i < rows(); i++) {
			// Each result must carry the chosen stage, and the loop also looks for one known
			// project that has all four tags.
			assertEquals("研发阶段", row(i).getProcess());
			seen |= "智能花盆".equals(row(i).getName());
		}
		assertTrue(seen);
	}

	/** Rank "invalid" goes to /project/filter, which needs all four filters: reset sends "全部" for each. */
	@Test
	public void resetFilterSendsAllFourAsAll() {
		FindProjectFilterActivity filter = openFilter();
		tap(filter, R.id.flowlayout_entre, "教育");
		tap(filter, R.id.flowLayout_fin_phase, "天使投资");
		// Reset comes after two tags were picked, so the result checked below shows that it clears
		// them.
		click(filter, R.id.button_reset);
		applyFilter(filter);
		Intent result = shadowOf(filter).getResultIntent();
		assertEquals("invalid", result.getStringExtra("rankId"));
		for (String key : new String[] { "entre", "location", "process", "finance" }) {
			assertEquals("全部", result.getStringExtra(key));
		}
		// With every filter at "全部", the list returns to a full first page of 20.
		assertEquals(20, rows());
	}

	/** Reset tapped before the tags have loaded changes nothing; confirm still sends "全部" for each. */
	@Test
	public void resetBeforeTheTagsLoad() throws Exception {
		// Swaps the app's private static executor by reflection; null is the receiver because the
		// field is static.
		Field pool = ApplicationContext.class.getDeclaredField("executorService");
		pool.setAccessible(true);
		// A PausedExecutorService queues the tasks it is given and does not run them, so the
		// filter screen's tags never arrive before reset and confirm are clicked.
		pool.set(null, new PausedExecutorService());
		FindProjectFilterActivity filter = openFilter();
		click(filter, R.id.button_reset);
		click(filter, R.id.button_confirm);
		// The result intent is read from the filter screen without being delivered to the list.
		assertEquals("全部", shadowOf(filter).getResultIntent().getStringExtra("entre"));
	}

	/** Paging after a search continues the keyword query; clearing searches again with no words. */
	@Test
	public void searchesByKeywordPagesItAndClears() {
		// Typing the word alone starts the search; once settle has run, the clear button must
		// show.
		type(find, R.id.find_project_editText_keywords_filter, WORD);
		settle();
		assertEquals(View.VISIBLE, find.findViewById(R.id.imageButton_saerch_clear).getVisibility());
		assertEquals(20, rows());
		// The load-more must continue the keyword query, so it adds the single 21st match and not
		// the next page of all projects.
		scrollToFooter();
		assertEquals(21, rows());
		for (int i = 0; i < rows(); i++) {
			assertTrue(row(i).getName().startsWith(WORD));
		}

		// Clearing empties the field and searches again with no words, which fills a first page of
		// 20.
		click(find, R.id.imageButton_saerch_clear);
		assertEquals("", text(find, R.id.find_project_editText_keywords_filter));
		assertEquals(20, rows());
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		// Only WORD-3 starts with this text (WORD-30 and above were never made), so the search
		// shows 1 row.
		type(find, R.id.find_project_editText_keywords_filter, WORD + "-3");
		settle();
		assertEquals(1, rows());
		SwipeRefreshLayout pull = (SwipeRefreshLayout) find.findViewById(R.id.pull_refresh_layout);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field and
		// called, as a swipe down would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		// Before settle the refresh is still running, so the progress tip and its text must be
		// visible.
		assertTrue(find.findViewById(R.id.linearLayout_progress_tip).isShown());
		assertEquals("\b正在刷新……", text(find, R.id.textView_progress_tip));
		settle();
		assertFalse(find.findViewById(R.id.linearLayout_progress_tip).isShown());
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		// The refresh drops the keyword and reloads the unfiltered first page of 20.
		assertEquals("", text(find, R.id.find_project_editText_keywords_filter));
		assertEquals(20, rows());
	}

	/** A tap on the loading footer opens nothing; back from a detail screen, the keyword results stay and page on. */
	@Test
	public void footerTapAndReturnKeepTheSearch() {
		// WORD-1 and WORD-10 through WORD-19 match, so this search shows 11 rows.
		type(find, R.id.find_project_editText_keywords_filter, WORD + "-1");
		settle();
		assertEquals(11, rows());
		// Position 11 is the footer, which follows the 11 results, and tapping it must start no
		// activity.
		list.performItemClick(null, rows(), 0);
		assertNull(shadowOf(find).getNextStartedActivity());
		// Resumes the activity as it would be on return from a detail screen; the 11 keyword rows
		// must stay and must not be replaced by an unfiltered list.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(find);
		settle();
		assertEquals(11, rows());
		assertTrue(row(10).getName().startsWith(WORD + "-1"));
	}

	/** A load-more and a refresh in flight at once: the load-more appends its own page 2, not page 1 again. */
	@Test
	public void overlappingLoadsEachShowTheirOwnPage() throws Exception {
		Field pool = ApplicationContext.class.getDeclaredField("executorService");
		pool.setAccessible(true);
		// InlineExecutorService runs each submitted task right away on the calling thread, so the
		// load-more and the refresh both fetch before their results reach the main looper.
		pool.set(null, new InlineExecutorService());
		final List<String> firstShown = new ArrayList<String>();
		// Records row 0 and row 20 at the first change the adapter reports, which is expected to
		// be the load-more appending page two.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				if (firstShown.isEmpty()) {
					firstShown.add(row(0).getName());
					firstShown.add(row(20).getName());
				}
			}
		});
		int n = list.getAdapter().getCount();
		// Starts a load-more with the same scroll as scrollToFooter but without settle, so the
		// refresh starts while it is still pending.
		find.onScroll(list, 0, n, n);
		find.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		SwipeRefreshLayout pull = (SwipeRefreshLayout) find.findViewById(R.id.pull_refresh_layout);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		// Runs the results both loads posted to the main looper, in the order they were posted.
		shadowOf(Looper.getMainLooper()).idle();
		int total = server.list("projects").length();
		// Row 20 at the first change must be page two's first project (server index total-21), not
		// a copy of page one.
		assertEquals(server.list("projects").getJSONObject(total - 21).optString("name"), firstShown.get(1));
		// After the refresh the list is a single page of 20 that starts with the same project as
		// before.
		assertEquals(20, rows());
		assertEquals(firstShown.get(0), row(0).getName());
	}
}

/*
 * Seeds incubators and investors through the app's own services, then drives the browsing list
 * screens, the filter screen and the detail screens, checking each result against what the server
 * replacement stores. browse runs the shared list path for both kinds: first page, load-more,
 * ranking, filtering, keyword search, refresh and opening a row, each step settled before the
 * next. The detail tests share bannerCommentsShare and react for the parts that look the same on
 * both screens. Each seeding helper logs in a new user and leaves that user in
 * ApplicationContext.mUser, which later steps and server lookups rely on.
 */
package com.star.fablabd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.EntreOrientationEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ShareEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.ServerTestSupport;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.ShareViewDialog;
import com.star.fablabd.widget.TwoBtnTitleComponent;

/** Jobs of the incubator and investor browsing screens, against the server replacement. */
public class BrowseIncubatorInvestorTest extends ServerTestSupport {

	/**
	 * The content uploaded for every document and project image in these tests.
	 */
	private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G' };

	/** An incubator of a new user in this city, with a star project of this direction. */
	private static String incubator(String name, String city, String entre) {
		// Each incubator belongs to its own new user; that user stays logged in, so callers can
		// read its phone from the server.
		logInNewUser("pw1234");
		IncubatorServiceImpl s = new IncubatorServiceImpl();
		// Adding an empty incubator returns its id in obj1; every later call fills one part of it.
		String id = s.getAddIncubatorInfo().getObj1();
		s.getUpdateIncubatorInfo(id, name, place(city), "大街1号", "300", "八成", "500");
		s.getUpdateIncubatorServeInfo(id, "要求" + name, "物业" + name, "特色" + name);
		// The star project carries the direction, which is what the direction filter later matches
		// on.
		s.getIncubatorAddStarPro(id, null, "明星" + name, entre, "星", "研发阶段");
		s.getAddIncubatorActInfo(id, "路演" + name, "2015-06-01", "每月一次");
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("incubatorId", id);
		s.uploadIncubatorDoc(PNG, p, "doc");
		return id;
	}

	/** The investor record of a new user, with a partner, an invested project and industries. */
	private static String investor(String name, String city, String entre) {
		String uid = logInNewUser("pw1234").getUserId();
		InvestServiceImpl s = new InvestServiceImpl();
		// The logged-in user's investor record comes back in obj7; the test edits that object and
		// sends it back.
		InvestorBasicInfoEntity e = (InvestorBasicInfoEntity) s.getInvestorInfo().getObj7();
		e.setName(name);
		e.setBrief("简" + name);
		e.setIntroduce("介" + name);
		e.setLocation(place(city));
		s.updateInvestorBasicInfo(e);
		s.addInvestPartner("", "伙伴" + name, e.getInvestorId());
		s.addInvestProject(PNG, e.getInvestorId(), "投" + name, entre, "产品上线", "好");
		// The concern list is what the detail screen shows as its direction tags.
		s.addInvestConcern(Arrays.asList(entre), uid);
		return e.getInvestorId();
	}

	/**
	 * Province and city are both set to the city, so the detail screen's address reads, for
	 * example, "上海 上海 区".
	 */
	private static LocationEntity place(String city) {
		LocationEntity l = new LocationEntity();
		l.setProvinceName(city);
		l.setCityName(city);
		l.setCounty("区");
		return l;
	}

	/**
	 * The nanoTime suffix keeps names apart across calls and test runs, so a keyword search finds
	 * exactly one item.
	 */
	private static String unique(String s) {
		return s + System.nanoTime();
	}

	/**
	 * Items of other types are skipped, so the list holds only the entities' names in row order,
	 * without the footer.
	 */
	private static List<String> names(Activity a, int listId) {
		ListView lv = (ListView) a.findViewById(listId);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof BrooderEntity) {
				l.add(((BrooderEntity) o).getName());
			} else if (o instanceof InvestEntity) {
				l.add(((InvestEntity) o).getName());
			}
		}
		return l;
	}

	/**
	 * Reads a private field by reflection; the list and refresh listeners have no public getter.
	 */
	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Scrolls the list to its foot and lets it go idle, as a fling to the end does. */
	private static void scrollToFoot(ListView lv) throws Exception {
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) field(lv, AbsListView.class,
				"mOnScrollListener");
		int n = lv.getAdapter().getCount();
		// For n rows, first visible n-5 with 5 visible makes the last visible row n-1, for example
		// 15 to 19 of 20, which is what the screen treats as the foot.
		l.onScroll(lv, n - 5, 5, n);
		// The load-more is expected only once the scroll goes idle, so both calls are needed.
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	private static void pickRank(Activity a, int titleId, String rank) {
		((TwoBtnTitleComponent) a.findViewById(titleId)).mImageButton_order.performClick();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		ListView lv = (ListView) pw.getContentView().findViewById(R.id.lv_popup_list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Popup rows are maps; the one whose rankName matches is clicked, and the screen
			// echoes the chosen rank as a toast.
			if (rank.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("rankName"))) {
				lv.performItemClick(null, i, i);
			}
		}
		settle();
		assertEquals(rank, ShadowToast.getTextOfLatestToast());
	}

	/** Picks a direction and a city on ListFilterActivity and hands its result back. */
	private static void filter(Activity find, int titleId, int filterId, String entre, String city) {
		((TwoBtnTitleComponent) find.findViewById(titleId)).mImageButton_filter.performClick();
		ListFilterActivity f = follow(find, ListFilterActivity.class);
		// filterId tells the filter screen which list opened it: 2 for incubators, 3 for
		// investors.
		assertEquals(filterId, f.getIntent().getIntExtra("filterId", 0));
		tag(f, R.id.flowlayout1, entre);
		tag(f, R.id.flowlayout2, city);
		click(f, R.id.button_confirm);
		Intent result = shadowOf(f).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		assertEquals(entre, result.getStringExtra("entre"));
		assertEquals(city, result.getStringExtra("location"));
		// No rank is picked here, so the result carries the literal "invalid" as its rankId.
		assertEquals("invalid", result.getStringExtra("rankId"));
		// The result is handed back by hand, as the system would, so the list screen's result
		// handling reloads the list.
		shadowOf(find).receiveResult(f.getIntent(), Activity.RESULT_OK, result);
		settle();
	}

	private static void tag(Activity a, int flowId, String text) {
		ViewGroup g = (ViewGroup) a.findViewById(flowId);
		for (int i = 0; i < g.getChildCount(); i++) {
			if (text.equals(((TextView) g.getChildAt(i)).getText().toString())) {
				// Only the first tag with that text is clicked; a missing tag fails the test.
				g.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no tag " + text);
	}

	private static void refresh(Activity a) throws Exception {
		SwipeRefreshLayout s = (SwipeRefreshLayout) a.findViewById(R.id.pull_refresh_layout);
		((SwipeRefreshLayout.OnRefreshListener) field(s, SwipeRefreshLayout.class, "mListener")).onRefresh();
		settle();
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		// The progress tip must be hidden again once the refresh has ended.
		assertEquals(View.GONE, a.findViewById(R.id.linearLayout_progress_tip).getVisibility());
	}

	/** A list screen with two new items of this kind (and 19 older ones in another city). */
	private static Activity browse(int homeButton, Class<? extends Activity> screen, int titleId, int listId,
			int editId, int filterId, String kind, String hit, String miss, int nameId, int praiseId) throws Exception {
		MainPageActivity home = start(MainPageActivity.class);
		click(home, homeButton);
		Activity a = follow(home, screen);
		List<String> first = names(a, listId);
		// The later-made miss comes before hit, and the first page holds 20 rows however many
		// items the server has.
		assertEquals(Arrays.asList(miss, hit), first.subList(0, 2));
		assertEquals(20, first.size());
		ListView lv = (ListView) a.findViewById(listId);
		// Builds row 1 directly from the adapter; a new item has no praise, so its count shows
		// "0".
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals(hit, ((TextView) row.findViewById(nameId)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(praiseId)).getText().toString());
		// Position 20 is past the 20 items, on the footer, so the click must start no activity.
		lv.performItemClick(null, first.size(), 0);
		assertNull("the footer row opens nothing", shadowOf(a).getNextStartedActivity());

		scrollToFoot((ListView) a.findViewById(listId));
		// The second page adds up to 20 more rows, so with 21 or more items on the server the list
		// holds between 21 and 40.
		assertEquals(Math.min(40, server.list(kind).length()), names(a, listId).size());

		pickRank(a, titleId, "点赞最多");
		int top = 0;
		for (int i = 0; i < server.list(kind).length(); i++) {
			top = Math.max(top, server.list(kind).getJSONObject(i).getInt("praise"));
		}
		// The highest praise over all server items must belong to the first row after ranking by
		// most praised.
		assertEquals(top, praiseOf(kind, names(a, listId).get(0)));

		filter(a, titleId, filterId, "医疗健康", "成都");
		assertTrue(names(a, listId).contains(hit));
		assertFalse(names(a, listId).contains(miss));
		// The filter keeps hit (Chengdu, 医疗健康) and drops miss (wrong direction) and first.get(2),
		// an older item in Beijing whose direction matches.
		assertFalse(names(a, listId).contains(first.get(2)));

		type(a, editId, miss);
		settle();
		// The names carry unique suffixes, so the keyword matches one item only.
		assertEquals(Arrays.asList(miss), names(a, listId));
		// Resuming the screen must not reload the full list over the keyword results.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		settle();
		assertEquals("back on the screen, the keyword results stay", Arrays.asList(miss), names(a, listId));
		click(a, R.id.imageButton_saerch_clear);
		// Clearing the keyword brings back the unfiltered first page in its first order.
		assertEquals(first.subList(0, 20), names(a, listId).subList(0, 20));

		type(a, editId, hit);
		settle();
		refresh(a);
		// A refresh clears the keyword field and reloads exactly the first page seen at the start.
		assertEquals("", text(a, editId));
		assertEquals(first, names(a, listId));

		((ListView) a.findViewById(listId)).performItemClick(null, 1, 1);
		return a;
	}

	/** A load-more and a pull to refresh in flight at once: the load-more appends its own page, no row twice. */
	@Test
	public void overlappingLoadsEachShowTheirOwnPage() throws Exception {
		Object[][] screens = { { FindIncubatorActivity.class, R.id.find_incubator_listview, "incubators" },
				{ FindInvestActivity.class, R.id.find_invest_listview, "investors" } };
		Field pool = ApplicationContext.class.getDeclaredField("executorService");
		pool.setAccessible(true);
		ExecutorService background = (ExecutorService) pool.get(null);
		for (Object[] screen : screens) {
			final Activity a = start((Class<? extends Activity>) screen[0]);
			final int listId = (Integer) screen[1];
			ListView lv = (ListView) a.findViewById(listId);
			final List<List<String>> shown = new ArrayList<List<String>>();
			lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					shown.add(names(a, listId));
				}
			});
			// An inline executor runs each background task at once, so both fetches finish before
			// the main looper is idled.
			pool.set(null, new InlineExecutorService());
			AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) field(lv, AbsListView.class,
					"mOnScrollListener");
			int n = lv.getAdapter().getCount();
			l.onScroll(lv, n - 5, 5, n);
			l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			SwipeRefreshLayout s = (SwipeRefreshLayout) a.findViewById(R.id.pull_refresh_layout);
			((SwipeRefreshLayout.OnRefreshListener) field(s, SwipeRefreshLayout.class, "mListener")).onRefresh();
			shadowOf(Looper.getMainLooper()).idle();
			// Puts back the counting executor installed before each test, so later settle calls
			// still wait on it.
			pool.set(null, background);
			// The first change recorded is the load-more's: its page must be appended to the first
			// page with no name twice.
			List<String> appended = shown.get(0);
			assertEquals(Math.min(40, server.list((String) screen[2]).length()), appended.size());
			assertEquals(appended.size(), new HashSet<String>(appended).size());
		}
	}

	/**
	 * The praise the server stores for the item with this name; an unknown name fails the test.
	 */
	private static int praiseOf(String kind, String name) throws Exception {
		JSONArray all = server.list(kind);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("name").equals(name)) {
				return all.getJSONObject(i).getInt("praise");
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void findIncubatorListsOrdersFiltersSearchesRefreshesAndOpens() throws Exception {
		logInNewUser("pw1234");
		IncubatorServiceImpl s = new IncubatorServiceImpl();
		// Nineteen older incubators in Beijing with the direction 医疗健康, so the city filter, not
		// the direction, must exclude them.
		for (int i = 0; i < 19; i++) {
			String old = s.getAddIncubatorInfo().getObj1();
			s.getUpdateIncubatorInfo(old, unique("旧"), place("北京"), "", "", "", "");
			s.getIncubatorAddStarPro(old, null, "星", "医疗健康", "", "");
		}
		// Both names get the same prefix with different nanoTime suffixes.
		String hit = unique("孵"), miss = unique("孵");
		String id = incubator(hit, "成都", "医疗健康");
		incubator(miss, "成都", "教育");
		Activity a = browse(R.id.imageButton_find_incubator, FindIncubatorActivity.class, R.id.find_incubator_titlebar,
				R.id.find_incubator_listview, R.id.find_incubator_editText_keywords_filter, 2, "incubators", hit, miss,
				R.id.find_incubator_textView_name, R.id.find_incubator_textView_praise);
		// The second row clicked in browse is hit, so its detail screen must receive hit's id.
		assertEquals(id, follow(a, IncubatorDetailActivity.class).getIntent().getStringExtra("incubatorId"));
	}

	@Test
	public void findInvestListsOrdersFiltersSearchesRefreshesAndOpens() throws Exception {
		// Nineteen older investors in Beijing with the direction 医疗健康, so the city filter must
		// exclude them.
		for (int i = 0; i < 19; i++) {
			investor(unique("旧"), "北京", "医疗健康");
		}
		String hit = unique("投"), miss = unique("投");
		String id = investor(hit, "成都", "医疗健康");
		investor(miss, "成都", "教育");
		Activity a = browse(R.id.imageButton_find_finance, FindInvestActivity.class, R.id.find_invest_titlebar,
				R.id.find_invest_listview, R.id.find_invest_editText_keywords_filter, 3, "investors", hit, miss,
				R.id.find_invest_textView_name, R.id.find_invest_textView_praise);
		// The row clicked at the end of browse is hit, so the detail screen must receive its id
		// under investId.
		assertEquals(id, follow(a, InvestmentDetailActivity.class).getIntent().getStringExtra("investId"));
	}

	/** Banner, all comments and share, the same on both detail screens. */
	private static void bannerCommentsShare(Activity a, String id, String name) throws Exception {
		JSONObject item = server.lookup(id);
		click(a, R.id.banner);
		// The banner click passes the item's logo URL, as stored on the server, to the picture
		// viewer under "pic".
		assertEquals(item.getString("logoUrl"), shadowOf(a).getNextStartedActivity().getStringExtra("pic"));
		click(a, R.id.more_comment);
		Intent all = shadowOf(a).getNextStartedActivity();
		assertEquals(IncubtorCommentActivity.class.getName(), all.getComponent().getClassName());
		assertEquals(id, all.getStringExtra("roleId"));
		click(a, R.id.recommend);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareViewDialog.class.getName(), share.getComponent().getClassName());
		ShareEntity e = (ShareEntity) share.getSerializableExtra("shareEntity");
		assertEquals(name, e.getName());
		// The share link is the server's base URL, then /share/, then the item id.
		assertEquals(server.getBaseUrl() + "/share/" + id, e.getShareUrl());
	}

	/** Praise (login asked first), follow and comment, the same on both detail screens. */
	private static void react(Activity a, String id) throws Exception {
		// Logged out first, so a praise must ask for login in a dialog and leave the server's
		// count at 0.
		ApplicationContext.mUser = null;
		click(a, R.id.hand_up);
		assertEquals("请先登录或注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, server.lookup(id).getInt("praise"));

		String uid = logInNewUser("pw1234").getUserId();
		click(a, R.id.hand_up);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		click(a, R.id.hand_up);
		// A second praise from the same user only toasts and leaves the count at 1.
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.lookup(id).getInt("praise"));

		click(a, R.id.title_button_right);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.lookup(id).getInt("concern"));
		// The new follow is the first entry on the server's concern list and names the user just
		// logged in.
		assertEquals(uid, server.list("concerns").getJSONObject(0).getString("userId"));

		View discuss = a.findViewById(R.id.discuss);
		long t = SystemClock.uptimeMillis();
		shadowOf(a).setCurrentFocus(discuss);
		// Touching the comment box with it focused hides the praise button while typing.
		discuss.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, a.findViewById(R.id.hand_up).getVisibility());
		type(a, R.id.discuss, "环境不错");
		click(a, R.id.pinglun);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		JSONObject c = server.list("comments").getJSONObject(0);
		assertEquals(id, c.getString("targetId"));
		assertEquals("环境不错", c.getString("text"));
		assertEquals("", text(a, R.id.discuss));
		assertEquals(View.VISIBLE, a.findViewById(R.id.hand_up).getVisibility());
		// After sending, the box is cleared, the praise button returns and the send button is
		// hidden.
		assertEquals(View.GONE, a.findViewById(R.id.pinglun).getVisibility());
	}

	@Test
	public void incubatorDetailShowsSectionsActivitiesDocumentsAndComments() throws Exception {
		String name = unique("孵");
		String id = incubator(name, "上海", "智能硬件");
		// The role id given here is passed unchanged to the service; the comment makes the count
		// read "(1)".
		new UserServiceImpl().addComment("role5538880cd6634", id, "不错");
		IncubatorDetailActivity a = start(IncubatorDetailActivity.class, new Intent().putExtra("incubatorId", id));
		assertEquals("300", text(a, R.id.square));
		assertEquals("500", text(a, R.id.spacefee));
		assertEquals("八成", text(a, R.id.num));
		// Address is province, city and county joined by spaces; place sets province and city to
		// the same name.
		assertEquals("上海 上海 区", text(a, R.id.addrs));
		assertEquals("明星" + name, ((TextView) a.findViewById(R.id.my_hor_view).findViewById(R.id.textview))
				.getText().toString());
		int[][] sections = { { R.id.close_btn1, R.id.ruzhu_textview }, { R.id.close_btn2, R.id.wuye_textview },
				{ R.id.close_btn3, R.id.tese_textview } };
		String[] texts = { "要求", "物业", "特色" };
		for (int i = 0; i < 3; i++) {
			assertEquals(texts[i] + name, text(a, sections[i][1]));
			// Each close button hides its section on the first click and shows it again on the
			// second.
			click(a, sections[i][0]);
			assertEquals(View.GONE, a.findViewById(sections[i][1]).getVisibility());
			click(a, sections[i][0]);
			assertEquals(View.VISIBLE, a.findViewById(sections[i][1]).getVisibility());
		}
		ListView acts = (ListView) a.findViewById(R.id.actlist);
		assertEquals(1, acts.getAdapter().getCount());
		assertEquals("路演" + name, ((TextView) acts.getAdapter().getView(0, null, acts).findViewById(R.id.name))
				.getText().toString());
		assertEquals("(1)", text(a, R.id.commentsNum));
		ListView comments = (ListView) a.findViewById(R.id.listview);
		assertEquals(1, comments.getAdapter().getCount());
		comments.performItemClick(null, 0, 0);
		// Clicking a comment row starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());

		ListView docs = (ListView) a.findViewById(R.id.filelist);
		// The document row shows the name given at upload, "doc".
		assertEquals("doc", ((TextView) docs.getAdapter().getView(0, null, docs)).getText().toString());
		docs.performItemClick(null, 0, 0);
		DocPicViewActivity doc = follow(a, DocPicViewActivity.class);
		assertEquals(server.lookup(id).getJSONArray("file").getJSONObject(0).getString("fileUrl"),
				doc.getIntent().getStringExtra("pic"));
		click(doc, R.id.imageView);
		// Clicking the full picture closes the viewer.
		assertTrue(doc.isFinishing());

		bannerCommentsShare(a, id, name);
	}

	@Test
	public void incubatorDetailPraisesFollowsAndComments() throws Exception {
		String id = incubator(unique("孵"), "上海", "智能硬件");
		react(start(IncubatorDetailActivity.class, new Intent().putExtra("incubatorId", id)), id);
	}

	@Test
	public void callDialogDialsTheIncubatorsNumber() throws Exception {
		String id = incubator(unique("孵"), "上海", "智能硬件");
		// incubator() leaves its owner logged in, so the dialog must show that owner's phone
		// number from the server.
		String phone = server.lookup(ApplicationContext.mUser.getUserId()).getString("phoneNum");
		IncubatorDetailActivity a = start(IncubatorDetailActivity.class, new Intent().putExtra("incubatorId", id));
		click(a, R.id.contact_incubator);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(phone, shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The positive button opens the dialer with a tel: URI of that number, without placing the
		// call.
		assertEquals("tel:" + phone, dial.getDataString());
	}

	@Test
	public void investmentDetailShowsInvestorPartnersProjectsAndComments() throws Exception {
		String name = unique("投");
		String id = investor(name, "深圳", "教育");
		// The role id given here is passed unchanged to the service; the comment makes the count
		// read "(1)".
		new UserServiceImpl().addComment("role553888d05a887", id, "专业");
		InvestmentDetailActivity a = start(InvestmentDetailActivity.class, new Intent().putExtra("investId", id));
		assertEquals(name, text(a, R.id.title_textView));
		ViewGroup tags = (ViewGroup) a.findViewById(R.id.flowlayout);
		assertEquals(1, tags.getChildCount());
		// One tag only, the direction given to addInvestConcern.
		assertEquals("教育", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("简" + name, text(a, R.id.investment_intorduce));
		assertEquals("介" + name, text(a, R.id.investment_detail));
		click(a, R.id.close_btn);
		assertEquals(View.GONE, a.findViewById(R.id.investment_detail).getVisibility());
		click(a, R.id.close_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.investment_detail).getVisibility());
		assertEquals("伙伴" + name, ((TextView) a.findViewById(R.id.my_hor_view).findViewById(R.id.textview))
				.getText().toString());
		ListView projects = (ListView) a.findViewById(R.id.listView_project);
		View row = projects.getAdapter().getView(0, null, projects);
		assertEquals("投" + name, ((TextView) row.findViewById(R.id.mainPage_list_textView_name)).getText().toString());
		assertEquals("产品上线", ((TextView) row.findViewById(R.id.mainPage_list_textView_stage)).getText().toString());
		// With one invested project listed, the view isProject is expected hidden.
		assertEquals(View.GONE, a.findViewById(R.id.isProject).getVisibility());
		assertEquals("(1)", text(a, R.id.commentsNum));
		assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
		bannerCommentsShare(a, id, name);
	}

	@Test
	public void investmentDetailPraisesFollowsAndComments() throws Exception {
		String id = investor(unique("投"), "深圳", "教育");
		react(start(InvestmentDetailActivity.class, new Intent().putExtra("investId", id)), id);
	}

	/** Share before any detail has come (none named) opens nothing. */
	@Test
	public void shareBeforeTheDetailHasComeOpensNothing() {
		// Neither intent carries an id, so no detail loads and there is nothing to share.
		Activity[] screens = { start(IncubatorDetailActivity.class, new Intent()),
				start(InvestmentDetailActivity.class, new Intent()) };
		for (Activity a : screens) {
			click(a, R.id.recommend);
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	/** Reset before any data; then directions with a nameless one first and no cities: a tag picks its own name. */
	@Test
	public void filterTagsPickTheirOwnNames() throws Exception {
		ListFilterActivity f = start(ListFilterActivity.class, new Intent());
		// Reset before basic data has loaded must not fail.
		click(f, R.id.button_reset);
		List<EntreOrientationEntity> entres = new ArrayList<EntreOrientationEntity>();
		for (String name : new String[] { "", "教育", "医疗健康" }) {
			EntreOrientationEntity e = new EntreOrientationEntity();
			e.setEntreOrentationName(name);
			entres.add(e);
		}
		BasicDataDto data = new BasicDataDto();
		data.setEntreList(entres);
		data.setLocationList(new ArrayList<LocationEntity>());
		Field basicData = ListFilterActivity.class.getDeclaredField("basicData");
		basicData.setAccessible(true);
		basicData.set(f, data);
		// Message 1 is sent by hand after basicData is set, and the test expects the tags to be
		// rebuilt from it.
		f.handler.sendEmptyMessage(1);
		settle();
		click(f, R.id.button_confirm);
		// Confirming without a pick returns the first named direction, so the nameless entry is
		// passed over.
		assertEquals("教育", shadowOf(f).getResultIntent().getStringExtra("entre"));
		tag(f, R.id.flowlayout1, "医疗健康");
		click(f, R.id.button_confirm);
		assertEquals("医疗健康", shadowOf(f).getResultIntent().getStringExtra("entre"));
		// With no cities in the data, the location falls back to "全部".
		assertEquals("全部", shadowOf(f).getResultIntent().getStringExtra("location"));
	}

	@Test
	public void investorDetailShowsItsOwnRows() {
		// Started without any intent or seeded data, the screen still shows 6 direction tags and 4
		// project rows.
		InvestorDetailActivity a = start(InvestorDetailActivity.class);
		assertEquals("投资人详情", text(a, R.id.title_textView));
		assertEquals(6, ((ViewGroup) a.findViewById(R.id.careflowlayout)).getChildCount());
		assertEquals(4, ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount());
	}
}

/*
 * Drives the My-page screens in Robolectric against the test server: the basic-info screen with
 * its avatar upload, profile edit and three experience lists, the role check boxes, the gender,
 * date and location pickers, and the paged follows and messages lists. Each test logs in a fresh
 * user in @Before, and the server's record for that user, read through stored, shows what a screen
 * saved. Sub-screens are opened with open, filled in, and their result is handed back by hand with
 * answer, since Robolectric does not deliver activity results by itself.
 */
package com.star.fablabd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.User;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.ServerTestSupport;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.MyInfoDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.wheel.WheelView;

/** My page: basic info and experiences, follows, messages; the pickers they rest on. */
public class MyPagesTest extends ServerTestSupport {

	/**
	 * The user logged in before each test; projectsOfOther and the messages test put it back into
	 * ApplicationContext.mUser after logging in someone else.
	 */
	private User me;

	@Before
	public void logIn() {
		me = logInNewUser("pw123456");
	}

	/** Clicks id on from and starts the screen it started. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		click(from, id);
		return follow(from, cls);
	}

	/** Hands the result that sub set back to from, which started it for a result. */
	private static void answer(Activity from, Activity sub) {
		// The sub's own starting intent is passed so Robolectric can match the result to the
		// request the parent made; code and data are whatever the sub set before finishing.
		shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		settle();
	}

	/**
	 * Sets a picker wheel straight to a zero-based index, with no touch events.
	 */
	private static void wheel(Activity a, int id, int index) {
		((WheelView) a.findViewById(id)).setCurrentItem(index);
	}

	/**
	 * The server's record for me, fetched at each call.
	 */
	private JSONObject stored() {
		return server.lookup(me.getUserId());
	}

	/**
	 * Text of the R.id.view1 label in each child row, in screen order; addAndDelete uses an index
	 * in this list as the child index.
	 */
	private static List<String> rows(Activity a, int layoutId) {
		LinearLayout l = (LinearLayout) a.findViewById(layoutId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < l.getChildCount(); i++) {
			names.add(((TextView) l.getChildAt(i).findViewById(R.id.view1)).getText().toString());
		}
		return names;
	}

	/** Waits for the image loader's own threads: true once view shows a loaded picture, not the placeholder. */
	private static boolean showsLoadedPicture(ImageView view) throws InterruptedException {
		// Polls at most 100 times with 50 ms sleeps, about 5 s, idling the main looper each time
		// so work the loader posts to it runs.
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
	}

	@Test
	public void editsProfileAndChangesAvatar() throws Exception {
		MyBasicInfoActivity a = start(MyBasicInfoActivity.class);
		click(a, R.id.userImage);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/media/7");
		InputStream png = a.getResources().openRawResource(R.drawable.my_userhead);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = png.read()) >= 0;) {
			bytes.write(b);
		}
		// The picked URI now yields the PNG bytes read above, so the screen can open it through
		// its content resolver and upload it.
		shadowOf(a.getContentResolver()).registerInputStream(image, new java.io.ByteArrayInputStream(bytes.toByteArray()));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		settle();
		// The upload leaves a URL under the server's /files/ path in avatarUrl.
		String avatar = stored().getString("avatarUrl");
		assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "/files/"));
		// Adding a school makes the screen redraw, which the avatar check below needs.
		AddSchoolActivity school = open(a, R.id.addschool, AddSchoolActivity.class);
		type(school, R.id.schoolname, "复旦大学");
		type(school, R.id.duration, "2010-2014");
		click(school, R.id.saveButton);
		answer(a, school);
		assertTrue("the redrawn screen shows the new avatar", showsLoadedPicture((ImageView) a.findViewById(R.id.userImage)));

		// The first click on update unlocks the fields; the second, after the pickers, saves and
		// locks them again.
		click(a, R.id.update);
		type(a, R.id.nick, "小周");
		type(a, R.id.phone, "13912345678");
		type(a, R.id.email, "zhou@example.com");
		SelectGenderActivity g = open(a, R.id.gender, SelectGenderActivity.class);
		// layout2 is the row that gives 女, as asserted below.
		click(g, R.id.layout2);
		answer(a, g);
		DateSelectorActivity d = open(a, R.id.birth, DateSelectorActivity.class);
		// The test expects year index 90 to be 1990, month index 4 May and day index 2 the 3rd,
		// giving 1990-05-03.
		wheel(d, R.id.id_year, 90);
		wheel(d, R.id.id_month, 4);
		wheel(d, R.id.id_date, 2);
		click(d, R.id.btn_confirm);
		answer(a, d);
		LocationSelectorActivity l = open(a, R.id.location, LocationSelectorActivity.class);
		// Province 2, city 1 and district 2 give 广东, 深圳 and 南山区; the location text joins them with
		// backspace characters.
		wheel(l, R.id.id_province, 2);
		wheel(l, R.id.id_city, 1);
		wheel(l, R.id.id_district, 2);
		click(l, R.id.btn_confirm);
		answer(a, l);
		assertEquals("女", text(a, R.id.gender));
		assertEquals("1990-05-03", text(a, R.id.birth));
		assertEquals("广东\b深圳\b南山区", text(a, R.id.location));
		click(a, R.id.update);

		JSONObject u = stored();
		assertEquals("小周", u.getString("nick"));
		assertEquals("女", u.getString("gender"));
		assertEquals("1990-05-03", u.getString("birth"));
		assertEquals("13912345678", u.getString("phoneNum"));
		assertEquals("zhou@example.com", u.getString("email"));
		assertEquals("深圳", u.getJSONObject("location").getString("city"));
		assertEquals("南山区", u.getJSONObject("location").getString("county"));
		// Saving the edited fields must not drop the avatar uploaded at the start.
		assertEquals("the saved profile keeps the new avatar", avatar, u.getString("avatarUrl"));
		assertFalse("read-only again", a.findViewById(R.id.nick).isEnabled());
	}

	/** Adds an entry on the add screen, checks its row and the server, then deletes it by a long press. */
	private void addAndDelete(MyBasicInfoActivity a, int addId, Class<? extends Activity> cls, int nameId,
			int detailId, int layoutId, String key, String toast) throws Exception {
		Activity add = open(a, addId, cls);
		type(add, nameId, "条目" + key);
		type(add, detailId, "2012-2016");
		click(add, R.id.saveButton);
		// A save with both fields filled finishes the add screen; its result takes effect only
		// once answer hands it back.
		assertTrue(add.isFinishing());
		answer(a, add);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(rows(a, layoutId).contains("条目" + key));
		JSONArray list = stored().getJSONArray(key);
		assertEquals("条目" + key, list.getJSONObject(0).getString("name"));
		// The new row appears in place; handling the result starts no further screen.
		assertNull("no second basic-info screen", shadowOf(a).getNextStartedActivity());

		LinearLayout layout = (LinearLayout) a.findViewById(layoutId);
		// A long press asks for confirmation; its positive button deletes the entry on the server
		// and from the list.
		layout.getChildAt(rows(a, layoutId).indexOf("条目" + key)).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, stored().getJSONArray(key).length());
		assertFalse(rows(a, layoutId).contains("条目" + key));
	}

	@Test
	public void addsAndDeletesSchoolWorkAndProjectExperiences() throws Exception {
		MyBasicInfoActivity a = start(MyBasicInfoActivity.class);
		// the first entry of each list, as for a user whose info came without these lists
		java.lang.reflect.Field f = MyBasicInfoActivity.class.getDeclaredField("dto");
		f.setAccessible(true);
		MyInfoDto info = (MyInfoDto) f.get(a);
		info.setSchools(null);
		info.setWorks(null);
		info.setProjects(null);
		addAndDelete(a, R.id.addschool, AddSchoolActivity.class, R.id.schoolname, R.id.duration, R.id.layout_school,
				"schools", "学校添加成功！");
		addAndDelete(a, R.id.addwork, AddWorkExperActivity.class, R.id.companyname, R.id.duration, R.id.layout_work,
				"workExperience", "工作添加成功！");
		addAndDelete(a, R.id.addproject, AddProjectExperActivity.class, R.id.prokjectName, R.id.projectDetail,
				R.id.layout_project, "projectExperience", "项目添加成功！");
	}

	@Test
	public void rolesFollowTheCheckBoxes() throws Exception {
		MyBasicInfoActivity a = start(MyBasicInfoActivity.class);
		// Each box click saves the roles at once, without the update button; the array keeps box
		// order, box 1's id before box 3's.
		click(a, R.id.checkbox1);
		click(a, R.id.checkbox3);
		assertEquals("[\"role553888437541c3\",\"role553888d05a887\"]", stored().getJSONArray("roles").toString());
		// A fresh screen must tick the boxes from the saved roles.
		a = start(MyBasicInfoActivity.class);
		assertTrue(((CheckBox) a.findViewById(R.id.checkbox1)).isChecked());
		assertFalse(((CheckBox) a.findViewById(R.id.checkbox2)).isChecked());
		assertTrue(((CheckBox) a.findViewById(R.id.checkbox3)).isChecked());
	}

	@Test
	public void emptyOrRefusedInputAddsNothing() throws Exception {
		MyBasicInfoActivity a = start(MyBasicInfoActivity.class);
		// Email is left empty, so the save click keeps the screen in edit mode and the server nick
		// stays empty.
		click(a, R.id.update);
		type(a, R.id.nick, "无邮箱");
		type(a, R.id.phone, "13900000000");
		click(a, R.id.update);
		assertTrue("still editing", a.findViewById(R.id.nick).isEnabled());
		assertEquals("", stored().getString("nick"));

		// Each row: add button, add screen, the only input filled, and the toast that refuses it.
		Object[][] screens = { { R.id.addschool, AddSchoolActivity.class, R.id.schoolname, "学校名称和在校时间输入不能为空！" },
				{ R.id.addwork, AddWorkExperActivity.class, R.id.companyname, "阶段和公司名称输入不能为空！" },
				{ R.id.addproject, AddProjectExperActivity.class, R.id.prokjectName, "项目名称和项目描述输入不能为空！" } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity add = open(a, (Integer) s[0], (Class<Activity>) s[1]);
			type(add, (Integer) s[2], "只有名称");
			click(add, R.id.saveButton);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
			// The add screen stays open after the refusal, so no result goes back.
			assertFalse(add.isFinishing());
		}
		// Refused saves store nothing; the work list stands as the example.
		assertEquals(0, stored().getJSONArray("workExperience").length());

		AddWorkExperActivity work = open(a, R.id.addwork, AddWorkExperActivity.class);
		type(work, R.id.companyname, "某公司");
		type(work, R.id.duration, "2015");
		// An unknown user id makes a fully filled entry fail, so the screen shows the failure
		// toast and sets RESULT_CANCELED; later tests log in again in @Before.
		ApplicationContext.mUser = new User();
		ApplicationContext.mUser.setUserId("nobody");
		click(work, R.id.saveButton);
		assertEquals("添加工作经验失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(work).getResultCode());
	}

	@Test
	public void aProvinceChangeRefillsCitiesAndDistricts() {
		LocationSelectorActivity l = start(LocationSelectorActivity.class);
		WheelView province = (WheelView) l.findViewById(R.id.id_province);
		WheelView city = (WheelView) l.findViewById(R.id.id_city);
		// Child 3 is the middle row, read as each wheel's current item; province 0 gives 北京 there.
		assertEquals("北京", ((TextView) city.getChildAt(3)).getText().toString());
		// a tap on the row under the middle one turns the province wheel one step
		float y = province.getHeight() * 4.5f / province.getChildCount();
		long t = SystemClock.uptimeMillis();
		// With equal rows, 4.5 row heights down is the centre of child 4, just below child 3, so a
		// down and an up at the same point 50 ms apart turn the wheel one step.
		province.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		province.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(1, province.getCurrentItem());
		// Turning only the province refills the city wheel: province 1 brings 上海 to the middle.
		assertEquals("上海", ((TextView) city.getChildAt(3)).getText().toString());
		wheel(l, R.id.id_province, 2);
		wheel(l, R.id.id_city, 1);
		click(l, R.id.btn_confirm);
		Intent r = shadowOf(l).getResultIntent();
		// The picker finishes with result code 120 and the three names as extras.
		assertEquals(120, shadowOf(l).getResultCode());
		assertEquals("广东", r.getStringExtra("mCurrentProviceName"));
		assertEquals("深圳", r.getStringExtra("mCurrentCityName"));
		// The district wheel was left untouched after the city change, so 福田区 comes back.
		assertEquals("福田区", r.getStringExtra("mCurrentDistrictName"));
	}

	/** Projects of a new user, who then becomes the logged-in user again. */
	private List<String> projectsOfOther(int n) {
		User owner = logInNewUser("pw123456");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			ids.add(new ProjectServiceImpl().addMyProject().getObj1());
		}
		// logInNewUser made the owner the current user; putting me back makes the follows below
		// come from me.
		ApplicationContext.mUser = me;
		return ids;
	}

	/** Scrolls so that rows 0 to lastShown are on screen and lets the list come to rest. */
	private static void scrolledToRest(AbsListView.OnScrollListener screen, ListView list, int lastShown) {
		// First visible row 0 and lastShown + 1 visible rows; when lastShown is the last index the
		// list is at its end.
		screen.onScroll(list, 0, lastShown + 1, list.getAdapter().getCount());
		// Only a rest at the end loads the next page, as the counts in the tests show.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	@Test
	public void followsAreListedByTabPageByPage() throws Exception {
		UserServiceImpl users = new UserServiceImpl();
		for (String project : projectsOfOther(7)) {
			users.addConcern("role553888fgra809", project);
		}
		users.addConcern("role5538880cd6634", "incu1");
		users.addConcern("role553888d05a887", "inv1");
		MyConcernActivity c = start(MyConcernActivity.class);
		ListView list = (ListView) c.findViewById(R.id.myconcern_listview);
		// Page one of all follows: six of the seven projects, the incubator and the investor, 8
		// rows; the seventh project waits for page 2.
		assertEquals(6 + 1 + 1, list.getAdapter().getCount());
		scrolledToRest(c, list, 3);
		assertEquals("no page at a stop short of the end", 8, list.getAdapter().getCount());
		scrolledToRest(c, list, 7);
		// Resting on row 7, the last of 8, loads page 2 with the seventh project: 9 rows.
		assertEquals(9, list.getAdapter().getCount());
		click(c, R.id.add_project_button);
		// A tab click restarts at that tab's page one: six projects.
		assertEquals(6, list.getAdapter().getCount());
		// a tab clicked while the load of a scroll to the end has not yet run
		held = new ArrayList<Runnable>();
		scrolledToRest(c, list, 5);
		click(c, R.id.add_project_button);
		List<Runnable> late = held;
		held = null;
		// Running the runnables collected in held only now puts the scroll's page-2 load after the
		// tab click; the tab must still show just its page one of 6 rows.
		late.get(0).run();
		late.get(1).run();
		settle();
		assertEquals("page 1 of the tab", 6, list.getAdapter().getCount());
		scrolledToRest(c, list, 5);
		// The tab's own page 2 still loads afterwards, adding the seventh project.
		assertEquals("then its page 2", 7, list.getAdapter().getCount());
		click(c, R.id.add_incubator_button);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(server.lookup("incu1").getString("name"), ((TextView) row.findViewById(R.id.incubator_title)).getText());
		click(c, R.id.add_investor_button);
		row = list.getAdapter().getView(0, null, list);
		assertEquals(server.lookup("inv1").getString("name"), ((TextView) row.findViewById(R.id.invest_title)).getText());
		click(c, R.id.all);
		// Back on all, the list restarts at its page one of 8 rather than keeping 9.
		assertEquals(8, list.getAdapter().getCount());
	}

	@Test
	public void messagesTellWhoFollowedOrPraisedPageByPage() throws Exception {
		List<String> mine = new ArrayList<String>();
		ApplicationContext.mUser = me;
		for (int i = 0; i < 8; i++) {
			mine.add(new ProjectServiceImpl().addMyProject().getObj1());
		}
		// The second user set up here follows all eight projects of me and praises the first, then
		// mUser goes back to me.
		logInNewUser("pw123456");
		UserServiceImpl users = new UserServiceImpl();
		users.updateMyInfo("", "粉丝甲", "1", "2000-01-01", null, "", "");
		for (String project : mine) {
			users.addConcern("role553888fgra809", project);
		}
		users.addPraise("role553888fgra809", mine.get(0));
		ApplicationContext.mUser = me;
		MyMessageActivity m = start(MyMessageActivity.class);
		ListView list = (ListView) m.findViewById(R.id.my_message_listview);
		// Nine messages in all, eight follows and one praise; page one holds 8: seven follows,
		// then the praise at index 7.
		assertEquals(7 + 1, list.getAdapter().getCount());
		assertEquals("粉丝甲关注了你的团队", list.getAdapter().getItem(0));
		assertEquals("粉丝甲给您的项目点了赞", list.getAdapter().getItem(7));
		View row = list.getAdapter().getView(7, null, list);
		assertEquals("粉丝甲给您的项目点了赞", ((TextView) row.findViewById(R.id.data)).getText().toString());
		// Row 4 is not the last, so nothing loads; resting on row 7 then loads the ninth message.
		scrolledToRest(m, list, 4);
		assertEquals("no page at a stop short of the end", 8, list.getAdapter().getCount());
		scrolledToRest(m, list, 7);
		assertEquals(9, list.getAdapter().getCount());
	}
}

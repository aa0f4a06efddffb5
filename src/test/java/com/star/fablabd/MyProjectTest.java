/*
 * Exercises the project screens under Robolectric against the test server: the hub, the paged
 * history list, the project editor, and the tag, financing and recruitment screens it opens. Each
 * test logs a user in, usually creates an empty project through ProjectServiceImpl, drives the
 * screens with taps, and checks both the views and the project record read back with
 * server.lookup. Sub-screens are finished by the test and their results passed back with handBack,
 * the way the platform returns a result to the caller.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.star.fablabd.activity.CallPartnerActivity;
import com.star.fablabd.activity.EntreOrientationActivity;
import com.star.fablabd.activity.FinancingPlanActivity;
import com.star.fablabd.activity.FinancingStateActivity;
import com.star.fablabd.activity.HistoryProjectActivity;
import com.star.fablabd.activity.LocationSelectorActivity;
import com.star.fablabd.activity.MyProjectActivity;
import com.star.fablabd.activity.NewProjectActivity;
import com.star.fablabd.activity.ProjectLabelActivity;
import com.star.fablabd.service.ProjectServiceImpl;

/** My projects: the hub, the list, the project editor and the screens it opens. */
public class MyProjectTest extends ServerTestSupport {

	/**
	 * The logged-in user, whose id the tests expect as ownerId on projects that the screens
	 * create.
	 */
	private User user;

	@Before
	public void logIn() {
		user = logInNewUser("pw123456");
	}

	private static String newProject() {
		// Creates an empty project on the server; getObj1 of the result holds its id.
		return new ProjectServiceImpl().addMyProject().getObj1();
	}

	/** The editor opened the way its callers open it, on a new project. */
	private static NewProjectActivity editor() {
		// Only the id is set; the editor receives the entity as the "data" extra.
		MyProjectEntity p = new MyProjectEntity();
		p.setProjectId(newProject());
		return start(NewProjectActivity.class, new Intent().putExtra("data", p));
	}

	private static String idOf(Activity editor) {
		// Reads the project id back from the extra the editor was started with.
		return ((MyProjectEntity) editor.getIntent().getSerializableExtra("data")).getProjectId();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** What the platform does when {@code sub}, started for a result by {@code from}, has finished. */
	private static void handBack(Activity from, Activity sub) {
		// The sub-screen must have finished before its result is delivered; the assert fails here
		// if its save was refused.
		assertTrue(sub.isFinishing());
		shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		settle();
	}

	/**
	 * Finds a direct child TextView whose text equals the argument exactly, or returns null, so
	 * callers that click the result need it to exist.
	 */
	private static View child(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void hubShowsItsEntriesCreatesAProjectAndOpensPlanAndList() throws Exception {
		MyProjectActivity hub = start(MyProjectActivity.class);
		ViewGroup items = (ViewGroup) hub.findViewById(R.id.itemsinfo);
		// The entry area shows one child until expandview is tapped, then three.
		assertEquals(1, items.getChildCount());
		click(hub, R.id.expandview);
		assertEquals(3, items.getChildCount());

		click(hub, R.id.newprojectbutton);
		// The new-project button asks first; confirming creates the project, shows the toast and
		// opens the editor on it.
		confirm();
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		NewProjectActivity editor = follow(hub, NewProjectActivity.class);
		assertEquals(user.getUserId(), server.lookup(idOf(editor)).getString("ownerId"));

		click(hub, R.id.newplanbutton);
		FinancingPlanActivity plan = follow(hub, FinancingPlanActivity.class);
		click(plan, R.id.btn); // it names no project, so nothing is sent
		assertFalse(plan.isFinishing());

		click(hub, R.id.historyprojectbutton);
		follow(hub, HistoryProjectActivity.class);
	}

	@Test
	public void listPagesOpensDeletesAndCreatesProjects() throws Exception {
		// Seven projects against a first page of six, so exactly one more arrives with the next
		// page.
		for (int i = 0; i < 7; i++) {
			newProject();
		}
		HistoryProjectActivity list = start(HistoryProjectActivity.class);
		ListView view = (ListView) list.findViewById(R.id.history_project_listview);
		assertEquals(6, view.getAdapter().getCount());
		// Arguments are first visible 0, 3 visible, total 6: 0 + 3 is short of 6, so the idle stop
		// that follows loads nothing.
		list.onScroll(view, 0, 3, 6);
		list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals("no page at a stop short of the end", 6, view.getAdapter().getCount());
		// Now 0 + 6 reaches the total of 6, so the idle stop fetches page 2 and the seventh
		// project joins the list.
		list.onScroll(view, 0, 6, 6);
		list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(7, view.getAdapter().getCount());

		// Item 0's id is kept to check which project the tap opens and which one the long press
		// deletes.
		String first = ((MyProjectEntity) view.getAdapter().getItem(0)).getProjectId();
		view.performItemClick(null, 0, 0);
		assertEquals(first, idOf(follow(list, NewProjectActivity.class)));

		// The long press asks before deleting; after confirming, the record is gone from the
		// server and the list is back to six.
		list.onItemLongClick(view, null, 0, 0);
		confirm();
		assertNull(server.lookup(first));
		assertEquals(6, view.getAdapter().getCount());

		// The title's right button creates a project owned by the user and opens the editor on it.
		click(list, R.id.title_button_right);
		NewProjectActivity created = follow(list, NewProjectActivity.class);
		assertEquals(user.getUserId(), server.lookup(idOf(created)).getString("ownerId"));
	}

	@Test
	public void editorSavesLogoNamePlaceAndDirectionAndShowsTags() throws Exception {
		NewProjectActivity editor = editor();
		String id = idOf(editor);

		click(editor, R.id.projectImage);
		// The logo tap starts an ACTION_GET_CONTENT pick; the test serves an 8x8 PNG through the
		// shadow content resolver and answers with its URI.
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/logo.png");
		shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
		// The pick alone uploads the picture and stores a file URL on the record, before any save.
		String logo = server.lookup(id).getString("logoUrl");
		assertTrue(logo.startsWith(server.getBaseUrl() + "/files/"));

		click(editor, R.id.myproject_location);
		LocationSelectorActivity place = follow(editor, LocationSelectorActivity.class);
		click(place, R.id.btn_confirm);
		// The city is read before handBack; it is whatever the selector had chosen by default.
		String city = shadowOf(place).getResultIntent().getStringExtra("mCurrentCityName");
		handBack(editor, place);

		click(editor, R.id.project_entre); // the direction is one of the server's list
		EntreOrientationActivity entre = follow(editor, EntreOrientationActivity.class);
		// Picks the direction whose text is 教育 from the flow layout the screen filled.
		child((ViewGroup) entre.findViewById(R.id.flowlayout_entre_orienttion), "教育").performClick();
		click(entre, R.id.button_confirm);
		handBack(editor, entre);

		click(editor, R.id.labeltablerow);
		// The tags screen gets the project id and an empty labels list; the test answers as that
		// screen would, with result code 1 and the starlabels list.
		Intent labels = shadowOf(editor).getNextStartedActivity();
		assertEquals(id, labels.getStringExtra("projectId"));
		assertEquals(new ArrayList<String>(), labels.getStringArrayListExtra("labels"));
		shadowOf(editor).receiveResult(labels, 1,
				new Intent().putExtra("starlabels", new ArrayList<String>(Arrays.asList("开源", "低功耗"))));
		// The returned tags are shown joined by single spaces.
		assertEquals("开源 低功耗", text(editor, R.id.proejct_starlables));

		type(editor, R.id.myproject_name, "智能花盆");
		// Next saves name, place and direction together and closes the editor; the logo URL is
		// unchanged by this save.
		click(editor, R.id.newprojectNextStepButton);
		JSONObject p = server.lookup(id);
		assertEquals("智能花盆", p.getString("name"));
		assertEquals(city, p.getJSONObject("location").getString("city"));
		assertEquals("教育", p.getString("entreOrentation"));
		assertEquals(logo, p.getString("logoUrl"));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorNeedsAName() {
		NewProjectActivity editor = editor();
		// With the name empty, next shows the toast and keeps the editor open.
		click(editor, R.id.newprojectNextStepButton);
		assertEquals("名称还未输入", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void tagsAreAddedRemovedAndSaved() throws Exception {
		String id = newProject();
		ProjectLabelActivity labels = start(ProjectLabelActivity.class, new Intent().putExtra("projectId", id)
				.putStringArrayListExtra("labels", new ArrayList<String>(Arrays.asList("旧标签"))));
		ViewGroup flow = (ViewGroup) labels.findViewById(R.id.flowlayout);
		// Tapping the add entry puts an input box in the flow layout; tapping outside while it is
		// empty adds no tag, leaving the old tag and the box.
		child(flow, "+添加").performClick();
		click(labels, R.id.layoutother); // an empty tag is not added
		assertEquals(2, flow.getChildCount());
		((TextView) flow.getChildAt(1)).setText("新标签");
		// With text in the box at index 1, tapping outside turns it into a tag.
		click(labels, R.id.layoutother);
		assertTrue(child(flow, "新标签") != null);
		// A long press on a tag removes it from the layout.
		child(flow, "旧标签").performLongClick();
		assertNull(child(flow, "旧标签"));

		// Save writes only the remaining tag, finishes with result code 1 and returns the list
		// under starlabels.
		click(labels, R.id.save_btn);
		assertEquals("[\"新标签\"]", server.lookup(id).getJSONArray("tags").toString());
		assertEquals(1, shadowOf(labels).getResultCode());
		assertEquals(Arrays.asList("新标签"), shadowOf(labels).getResultIntent().getStringArrayListExtra("starlabels"));
	}

	/** Text left in the box is saved once, however often save is tapped. */
	@Test
	public void tagLeftInTheBoxIsSavedOnce() throws Exception {
		String id = newProject();
		ProjectLabelActivity labels = start(ProjectLabelActivity.class, new Intent().putExtra("projectId", id)
				.putStringArrayListExtra("labels", new ArrayList<String>()));
		ViewGroup flow = (ViewGroup) labels.findViewById(R.id.flowlayout);
		child(flow, "+添加").performClick();
		((TextView) flow.getChildAt(0)).setText("未提交");
		// Two taps before settle: the pending text is still saved as a single tag.
		labels.findViewById(R.id.save_btn).performClick();
		labels.findViewById(R.id.save_btn).performClick();
		settle();
		assertEquals("[\"未提交\"]", server.lookup(id).getJSONArray("tags").toString());
	}

	@Test
	public void financingStageIsChosenAndSaved() throws Exception {
		NewProjectActivity editor = editor();
		click(editor, R.id.MoneyStageClickView);
		FinancingStateActivity state = follow(editor, FinancingStateActivity.class);
		type(state, R.id.edit1, "80");
		// An amount without a source is refused; choosing finance_way2 supplies the source.
		click(state, R.id.save_btn); // no source chosen yet
		assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
		click(state, R.id.finance_way2);
		click(state, R.id.save_btn);
		handBack(editor, state);
		JSONObject finance = server.lookup(idOf(editor)).getJSONObject("finance");
		assertEquals("风险投资", finance.getString("financeSource"));
		// The typed 80 is stored as the number 80.0 and shown with one decimal place.
		assertEquals(80.0, finance.getDouble("financeAmount"), 0);
		assertEquals("风险投资 80.0万元", text(editor, R.id.project_finance));
	}

	@Test
	public void recruitmentIsAddedThenEditedWithTheChosenValues() throws Exception {
		NewProjectActivity editor = editor();
		click(editor, R.id.addPeople);
		CallPartnerActivity add = follow(editor, CallPartnerActivity.class);
		// The three button choices and spinner index 2 set position, cooperation, salary and
		// stock.
		click(add, R.id.button12);
		click(add, R.id.button22);
		click(add, R.id.button33);
		((Spinner) add.findViewById(R.id.stock_orientations_spinner)).setSelection(2);
		click(add, R.id.save);
		// Adding ends with RESULT_FIRST_USER and editing with RESULT_FIRST_USER + 1, so the two
		// cases return different codes.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(add).getResultCode());
		handBack(editor, add);
		JSONObject rec = server.lookup(idOf(editor)).getJSONArray("newPartner").getJSONObject(0);
		assertEquals("销售 兼职 低于市场 1%-5%", rec.getString("position") + " " + rec.getString("cooperation") + " "
				+ rec.getString("salary") + " " + rec.getString("stock"));

		ViewGroup rows = (ViewGroup) editor.findViewById(R.id.tablelayout11);
		assertEquals(1, rows.getChildCount());
		// Tapping the row opens the same screen to edit that recruitment.
		rows.getChildAt(0).performClick();
		CallPartnerActivity edit = follow(editor, CallPartnerActivity.class);
		click(edit, R.id.button16);
		click(edit, R.id.button23);
		click(edit, R.id.button34);
		// The spinner is left alone, so the stock keeps its saved value.
		click(edit, R.id.save);
		assertEquals(Activity.RESULT_FIRST_USER + 1, shadowOf(edit).getResultCode());
		handBack(editor, edit);
		rec = server.lookup(idOf(editor)).getJSONArray("newPartner").getJSONObject(0);
		assertEquals("其他 面议 无薪资 1%-5%", rec.getString("position") + " " + rec.getString("cooperation") + " "
				+ rec.getString("salary") + " " + rec.getString("stock"));
		// The edit replaces the row rather than adding a second one.
		assertEquals(1, rows.getChildCount());
	}
}

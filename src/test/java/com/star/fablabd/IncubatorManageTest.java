/*
 * Tests run the user's incubator pages against the server. They cover the paged "my incubators"
 * list with long-press delete, the five-step wizard used both to create and to edit, activities,
 * documents and star projects in steps 3 to 5, the messages shown for empty required fields, and
 * screens with fixed content. Each test logs in a new user. Its data is made through
 * IncubatorServiceImpl by named, and results are read back with server.lookup. Child screens are
 * followed and their results delivered by hand through result, and image picks are answered by
 * pick with a small PNG from the content resolver.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.star.fablabd.activity.*;
import com.star.fablabd.service.IncubatorServiceImpl;

/** My incubators and the five-step incubator wizard, against the server replacement. */
public class IncubatorManageTest extends ServerTestSupport {

	/**
	 * Static so that each pick in the run gets its own content URI, and no URI is registered
	 * twice.
	 */
	private static int pics;

	/**
	 * Used to make and update incubators directly, so tests can start partway through the wizard.
	 */
	private final IncubatorServiceImpl incubators = new IncubatorServiceImpl();

	@Before
	public void logIn() {
		// A new user for each test, so the list counts below hold only what that test makes.
		logInNewUser("pw123456");
	}

	@Test
	public void listsMyIncubatorsPageByPageAndDeletesOneOnALongPress() throws Exception {
		// Eight incubators: one more than a page of 7, so exactly one row is left for the second
		// page.
		for (int i = 1; i <= 8; i++) {
			named("孵化器" + i);
		}
		MyfuhuaActivity list = start(MyfuhuaActivity.class);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.my_incubator_listview);
		assertEquals(7, rows.getCount());
		assertEquals("孵化器8", rowText(rows, 0, R.id.name));
		// A stop whose visible rows end at 3 of 7 does not reach the end, so no page loads.
		list.onScroll(null, 0, 3, 7);
		list.onScrollStateChanged(null, 0);
		settle();
		assertEquals("no page at a stop short of the end", 7, rows.getCount());
		// Visible rows from 0 through 7 of 7 reach the end, so the eighth incubator is appended.
		list.onScroll(null, 0, 7, 7);
		list.onScrollStateChanged(null, 0);
		settle();
		assertEquals(8, rows.getCount());
		String id = ((MyIncubatorEntity) rows.getItemAtPosition(0)).getId();
		// The deleted incubator must leave both the list and the server.
		longPressAndConfirm(rows, 0);
		assertEquals(7, rows.getCount());
		assertNull(server.lookup(id));
	}

	/** A scroll stop while the first load has not yet run starts no second load. */
	@Test
	public void aScrollStopDuringTheFirstLoadLeavesItsPageAlone() throws Exception {
		for (int i = 1; i <= 8; i++) {
			named("孵化器" + i);
		}
		// While held is a list, the app's background work is collected in it instead of run, so
		// the first load is still pending when the scroll stop arrives.
		held = new ArrayList<Runnable>();
		MyfuhuaActivity list = Robolectric.buildActivity(MyfuhuaActivity.class).setup().get();
		// An empty window of 0 of 0 looks like the end of the list, which is the case that could
		// start a second load.
		list.onScroll(null, 0, 0, 0);
		list.onScrollStateChanged(null, 0);
		List<Runnable> late = held;
		// Cleared before running, so work queued by these tasks runs normally.
		held = null;
		// Runs the collected tasks last first, so anything the scroll stop queued finishes before
		// the first load; the list must still end as the first page, 7 rows led by 孵化器8.
		for (int i = late.size() - 1; i >= 0; i--) {
			late.get(i).run();
		}
		settle();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.my_incubator_listview);
		assertEquals(7, rows.getCount());
		assertEquals("孵化器8", rowText(rows, 0, R.id.name));
	}

	@Test
	public void createsAnIncubatorThroughTheFiveSteps() throws Exception {
		MyfuhuaActivity list = start(MyfuhuaActivity.class);
		click(list, R.id.title_button_right);
		NewIncubatorStep1Activity step1 = follow(list, NewIncubatorStep1Activity.class);
		// A new incubator's id comes to step 1 as the "newData" extra and is used to find the
		// saved record.
		String id = step1.getIntent().getStringExtra("newData");
		type(step1, R.id.name, "星空孵化器");
		click(step1, R.id.location);
		// The picked location is kept so its district and province names can be checked against
		// the saved record and the detail screen.
		Intent place = result(step1, follow(step1, LocationSelectorActivity.class), R.id.btn_confirm);
		click(step1, R.id.ruzhu);
		result(step1, follow(step1, OccupancyRateSelectorActivity.class), R.id.btn_confirm);
		// The occupancy picker's choice is shown on its button and later saved in the introduce
		// field.
		assertEquals("10%", text(step1, R.id.ruzhu));
		type(step1, R.id.locationDetail, "科技路1号");
		type(step1, R.id.area, "500");
		type(step1, R.id.fee, "20");
		click(step1, R.id.userImage);
		// Answers the logo pick that the image click started.
		pick(step1);
		click(step1, R.id.next_btn);
		NewIncubatorStep2Activity step2 = follow(step1, NewIncubatorStep2Activity.class);
		type(step2, R.id.add1, "大学生");
		click(step2, R.id.next_btn);
		NewIncubatorStep3Activity step3 = follow(step2, NewIncubatorStep3Activity.class);
		click(step3, R.id.next_btn);
		NewIncubatorStep4Activity step4 = follow(step3, NewIncubatorStep4Activity.class);
		click(step4, R.id.next_btn);
		NewIncubatorStep5Activity step5 = follow(step4, NewIncubatorStep5Activity.class);
		click(step5, R.id.confirm);
		// Confirming the last step finishes step 1 and the old list, and then opens a new list
		// with the new incubator at the top.
		assertTrue(step1.isFinishing() && list.isFinishing());
		AdapterView<?> rows = (AdapterView<?>) follow(step5, MyfuhuaActivity.class).findViewById(R.id.my_incubator_listview);
		assertEquals("星空孵化器", rowText(rows, 0, R.id.name));

		JSONObject saved = server.lookup(id);
		assertEquals("星空孵化器", saved.getString("name"));
		assertEquals(place.getStringExtra("mCurrentDistrictName"), saved.getJSONObject("location").getString("county"));
		// Five saved fields are joined with "|" so one assert compares them all.
		assertEquals("科技路1号|10%|500|20|大学生", saved.getString("address") + "|" + saved.getString("introduce") + "|"
				+ saved.getString("acreage") + "|" + saved.getString("price") + "|" + saved.getString("requirement"));
		assertTrue(saved.getString("logoUrl").startsWith(server.getBaseUrl() + "/files/"));

		FindIncubatorActivity find = start(FindIncubatorActivity.class);
		AdapterView<?> found = (AdapterView<?>) find.findViewById(R.id.find_incubator_listview);
		for (int i = 0; i < found.getCount(); i++) {
			// Rows in the find list are not all BrooderEntity, so each one is checked by type
			// before its name is read.
			Object row = found.getItemAtPosition(i);
			if (row instanceof BrooderEntity && ((BrooderEntity) row).getName().equals("星空孵化器")) {
				found.performItemClick(null, i, i);
			}
		}
		IncubatorDetailActivity detail = follow(find, IncubatorDetailActivity.class);
		// Province is the first space-separated word of the detail screen's address.
		assertEquals("500|20|10%|" + place.getStringExtra("mCurrentProviceName"), text(detail, R.id.square) + "|"
				+ text(detail, R.id.spacefee) + "|" + text(detail, R.id.num) + "|" + text(detail, R.id.addrs).split(" ")[0]);
	}

	@Test
	public void editsAnIncubatorFromItsRowWithTheStepsPrefilled() throws Exception {
		String id = named("旧名字");
		// Fills the step 2 service fields, so step 2 can be checked for prefilled values.
		incubators.getUpdateIncubatorServeInfo(id, "要求", "物业", "特色");
		MyfuhuaActivity list = start(MyfuhuaActivity.class);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.my_incubator_listview);
		rows.performItemClick(null, 0, 0);
		NewIncubatorStep1Activity step1 = follow(list, NewIncubatorStep1Activity.class);
		assertEquals("旧名字", text(step1, R.id.name));
		// "100" is the area named gives every incubator.
		assertEquals("100", text(step1, R.id.area));
		type(step1, R.id.name, "新名字");
		click(step1, R.id.next_btn);
		NewIncubatorStep2Activity step2 = follow(step1, NewIncubatorStep2Activity.class);
		assertEquals("物业", text(step2, R.id.add2));
		type(step2, R.id.add3, "新特色");
		click(step2, R.id.next_btn);
		follow(step2, NewIncubatorStep3Activity.class);
		// Step 1 and step 2 each save when next is clicked; area was left alone and must still be
		// 100.
		JSONObject saved = server.lookup(id);
		assertEquals("新名字|新特色|100", saved.getString("name") + "|" + saved.getString("specialService") + "|"
				+ saved.getString("acreage"));
	}

	@Test
	public void addsEditsAndDeletesTheIncubatorsActivities() throws Exception {
		String id = named("活动孵化器");
		NewIncubatorStep3Activity step3 = start(NewIncubatorStep3Activity.class, data(id));
		AdapterView<?> acts = (AdapterView<?>) step3.findViewById(R.id.actlist);
		click(step3, R.id.title_button_right);
		NewIncubatorStep3DetailActivity detail = follow(step3, NewIncubatorStep3DetailActivity.class);
		type(detail, R.id.edit_name, "路演");
		click(detail, R.id.edit_time);
		// The date comes back from the date picker and is shown in the activity form.
		Intent day = result(detail, follow(detail, DateSelectorActivity.class), R.id.btn_confirm);
		type(detail, R.id.detail, "项目路演");
		// Confirming the form returns its result to step 3, which adds the row and saves it to the
		// server.
		result(step3, detail, R.id.confirm_btn);
		assertEquals(1, acts.getCount());
		// The saved time is built as year-month-day from the picker's own extras.
		String date = day.getStringExtra("mCurrentYear") + "-" + day.getStringExtra("mCurrentMonth") + "-"
				+ day.getStringExtra("mCurrentDate");
		JSONObject act = server.lookup(id).getJSONArray("activities").getJSONObject(0);
		assertEquals("路演|" + date, act.getString("name") + "|" + act.getString("time"));

		// Tapping a row reopens the form filled with that activity, and confirming edits it in
		// place instead of adding another.
		acts.performItemClick(null, 0, 0);
		detail = follow(step3, NewIncubatorStep3DetailActivity.class);
		assertEquals("路演", text(detail, R.id.edit_name));
		type(detail, R.id.edit_name, "开放日");
		result(step3, detail, R.id.confirm_btn);
		assertEquals("开放日", rowText(acts, 0, R.id.name));
		assertEquals("开放日", server.lookup(id).getJSONArray("activities").getJSONObject(0).getString("name"));

		longPressAndConfirm(acts, 0);
		assertEquals(0, acts.getCount());
		assertEquals(0, server.lookup(id).getJSONArray("activities").length());
	}

	@Test
	public void uploadsNamesOpensAndDeletesDocuments() throws Exception {
		String id = named("文档孵化器");
		// Made after the one being edited, so an upload that went to the newest incubator would
		// fail the checks below.
		named("后建的孵化器"); // the documents still go to the one being edited
		NewIncubatorStep4Activity step4 = start(NewIncubatorStep4Activity.class, data(id));
		AdapterView<?> files = (AdapterView<?>) step4.findViewById(R.id.filelist);
		for (String name : new String[] { "营业执照", "场地照片" }) {
			// Each upload opens a name dialog first; after it is confirmed, the screen asks for
			// the file, which pick answers.
			click(step4, R.id.title_button_right);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((TextView) dialog.findViewById(R.id.doc_name_edit)).setText(name);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			pick(step4);
		}
		assertEquals("营业执照|场地照片", rowText(files, 0, R.id.filename) + "|" + rowText(files, 1, R.id.filename));
		AdapterView<?> shown = (AdapterView<?>) start(IncubatorDetailActivity.class,
				new Intent().putExtra("incubatorId", id)).findViewById(R.id.filelist);
		// The detail screen must list the same two documents in the same order.
		assertEquals("营业执照|场地照片", rowText(shown, 0, R.id.filename) + "|" + rowText(shown, 1, R.id.filename));
		JSONObject file = server.lookup(id).getJSONArray("file").getJSONObject(0);
		files.performItemClick(null, 0, 0);
		// Tapping a document opens the picture viewer on the saved file URL.
		assertEquals(file.getString("fileUrl"), follow(step4, DocPicViewActivity.class).getIntent().getStringExtra("pic"));

		longPressAndConfirm(files, 0);
		assertEquals(1, files.getCount());
		assertEquals("场地照片", server.lookup(id).getJSONArray("file").getJSONObject(0).getString("fileName"));

		// An id with no server record makes the upload fail, so the toast shows and no row is
		// added.
		step4 = start(NewIncubatorStep4Activity.class, data("deleted-meanwhile")); // the server refuses the upload
		click(step4, R.id.title_button_right);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.doc_name_edit)).setText("营业执照");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		pick(step4);
		assertEquals("上传文档失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((AdapterView<?>) step4.findViewById(R.id.filelist)).getCount());
	}

	@Test
	public void addsEditsAndDeletesStarProjects() throws Exception {
		String id = named("明星孵化器");
		NewIncubatorStep5Activity step5 = start(NewIncubatorStep5Activity.class, data(id));
		AdapterView<?> grid = (AdapterView<?>) step5.findViewById(R.id.new_incubator_step5_gview);
		// With no star projects, the grid holds only the add cell.
		assertEquals("添加", rowText(grid, 0, R.id.textview));
		grid.performItemClick(null, 0, 0);
		NewIncubatorStep5AddStarProActivity add = follow(step5, NewIncubatorStep5AddStarProActivity.class);
		type(add, R.id.name, "智能灯");
		type(add, R.id.fangxiang, "硬件");
		type(add, R.id.jieduan, "种子期");
		type(add, R.id.detail, "省电的灯");
		click(add, R.id.projectImage);
		pick(add);
		result(step5, add, R.id.save_btn);
		// A new project goes in front of the add cell, which stays last.
		assertEquals("智能灯|添加", rowText(grid, 0, R.id.textview) + "|" + rowText(grid, 1, R.id.textview));
		JSONObject star = server.lookup(id).getJSONArray("starProjects").getJSONObject(0);
		assertEquals("智能灯|硬件|种子期|省电的灯", star.getString("name") + "|" + star.getString("entreOrentation") + "|"
				+ star.getString("process") + "|" + star.getString("brief"));

		grid.performItemClick(null, 0, 0);
		add = follow(step5, NewIncubatorStep5AddStarProActivity.class);
		// Editing reopens the form filled with the saved project; the image is picked again before
		// saving.
		assertEquals("硬件", text(add, R.id.fangxiang));
		type(add, R.id.name, "智能灯2");
		click(add, R.id.projectImage);
		pick(add);
		result(step5, add, R.id.save_btn);
		assertEquals("智能灯2", rowText(grid, 0, R.id.textview));
		assertEquals("智能灯2", server.lookup(id).getJSONArray("starProjects").getJSONObject(0).getString("name"));

		longPressAndConfirm(grid, 0);
		// Deleting the only project leaves just the add cell.
		assertEquals(1, grid.getCount());
		assertEquals(0, server.lookup(id).getJSONArray("starProjects").length());
	}

	@Test
	public void stepsRefuseAnEmptyRequiredFieldWithTheirMessage() throws Exception {
		String id = named("空字段");
		NewIncubatorStep1Activity step1 = start(NewIncubatorStep1Activity.class, new Intent().putExtra("newData", id));
		// An empty name must stop step 1 with its message.
		type(step1, R.id.name, "");
		click(step1, R.id.next_btn);
		assertEquals("名称还未输入", ShadowToast.getTextOfLatestToast());
		NewIncubatorStep3DetailActivity detail = start(NewIncubatorStep3DetailActivity.class,
				new Intent().putExtra("incubatorId", id));
		type(detail, R.id.edit_name, "路演");
		click(detail, R.id.confirm_btn);
		// A name with no date is refused with the activity-date message.
		assertEquals("活动时间不能为空！", ShadowToast.getTextOfLatestToast());
		NewIncubatorStep4Activity step4 = start(NewIncubatorStep4Activity.class, data(id));
		click(step4, R.id.title_button_right);
		// Confirms the name dialog with nothing typed, which must be refused with the missing-name
		// message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(" 请输入文档名称", ShadowToast.getTextOfLatestToast());
		NewIncubatorStep5AddStarProActivity add = start(NewIncubatorStep5AddStarProActivity.class,
				new Intent().putExtra("incubatorId", id));
		// Fills every text field, so the only thing missing is the project image.
		for (int field : new int[] { R.id.name, R.id.fangxiang, R.id.jieduan, R.id.detail }) {
			type(add, field, "x");
		}
		click(add, R.id.save_btn);
		assertEquals("请上传项目图标", ShadowToast.getTextOfLatestToast());
		// Neither refused step moved on, and the server still has no activities or star projects
		// (their total is 0).
		assertNull(shadowOf(step1).getNextStartedActivity());
		assertNull(shadowOf(step4).getNextStartedActivity());
		assertEquals(0, server.lookup(id).getJSONArray("activities").length() + server.lookup(id)
				.getJSONArray("starProjects").length());
	}

	@Test
	public void screensNothingStartsOpenWithWhatTheirCodeBuilds() {
		IncubatorNewActivity act = start(IncubatorNewActivity.class);
		assertEquals("新活动", text(act, R.id.title_textView));
		AdapterView<?> cells = (AdapterView<?>) act.findViewById(R.id.incubator_new_gview);
		// These screens show fixed cell texts; the three cells are joined with "|" and read from
		// new row views.
		assertEquals("rose|jamie|btn", rowText(cells, 0, R.id.textview) + "|" + rowText(cells, 1, R.id.textview) + "|"
				+ rowText(cells, 2, R.id.textview));
		assertEquals("历史活动", text(start(NewIncubatorHistoryActivity.class), R.id.title_textView));
		IncubatorAllInvestorActivity all = start(IncubatorAllInvestorActivity.class);
		AdapterView<?> grid = (AdapterView<?>) all.findViewById(R.id.gview);
		assertEquals("rose|jamie|jack", rowText(grid, 0, R.id.textview) + "|" + rowText(grid, 1, R.id.textview) + "|"
				+ rowText(grid, 2, R.id.textview));
		click(all, R.id.confirm_btn);
		assertTrue(all.isFinishing());
	}

	/** An incubator of the user's, named, with place and area, made through the app's service. */
	private String named(String name) {
		// getAddIncubatorInfo makes an empty incubator whose id comes back in getObj1, and the
		// update gives it a name, a Hangzhou place and fixed details, including the area "100"
		// that the edit test expects.
		String id = incubators.getAddIncubatorInfo().getObj1();
		LocationEntity place = new LocationEntity();
		place.setProvinceName("浙江省");
		place.setCityName("杭州市");
		place.setCounty("西湖区");
		incubators.getUpdateIncubatorInfo(id, name, place, "文三路", "100", "50%", "30");
		return id;
	}

	private static Intent data(String id) {
		// Steps 3 to 5 read the incubator from the "data" extra, so only its id is set.
		MyIncubatorEntity e = new MyIncubatorEntity();
		e.setId(id);
		return new Intent().putExtra("data", e);
	}

	private static String rowText(AdapterView<?> list, int position, int id) {
		// Inflates a new row view for the position and returns the text of the given view in it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void longPressAndConfirm(AdapterView<?> list, int position) {
		// Calls the list's long-click listener directly with a new row view, then confirms the
		// delete dialog it opens.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
				position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Clicks the child's button and hands what it set as its result to the parent that started it. */
	private static Intent result(Activity parent, Activity child, int button) {
		click(child, button);
		assertTrue(child.isFinishing());
		Intent data = shadowOf(child).getResultIntent();
		// The child's own starting intent is what receiveResult matches against the parent's
		// pending request, so the result reaches the right handler.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
		settle();
		return data;
	}

	/** Answers the image pick the activity asked for with an image the content resolver serves. */
	private static void pick(Activity activity) {
		// The activity must have just started ACTION_GET_CONTENT, and that request intent is
		// reused so the answer matches it.
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		// Pre-increment gives each pick a new URI, starting at 1.
		Uri uri = Uri.parse("content://test.images/" + ++pics);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed to PNG gives real image bytes for the resolver to serve at
		// that URI.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
	}
}

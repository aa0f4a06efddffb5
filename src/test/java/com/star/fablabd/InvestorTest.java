/*
 * Drives the investor screens under Robolectric against the test server from ServerTestSupport.
 * Each test starts an activity, taps its views and answers the activities it starts, then checks
 * both the screen and the investor record read back with server.lookup. The @Before method logs a
 * user in and loads that user's investor record, which tests pass as the "data" extra or compare
 * with the server. The private helpers fake the image picker, hand a finished sub-screen's result
 * back to its caller, confirm the latest dialog and read list rows.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.RecommandTeamEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.activity.EditInvestorInfoActivity;
import com.star.fablabd.activity.InvestmentDetailActivity;
import com.star.fablabd.activity.InvestorDetailActivity;
import com.star.fablabd.activity.LocationSelectorActivity;
import com.star.fablabd.activity.NewInvestorActivity;
import com.star.fablabd.activity.NewInvestorRecommendActivity;
import com.star.fablabd.activity.NewInvestorStep1Activity;
import com.star.fablabd.activity.NewInvestorStep2Activity;
import com.star.fablabd.activity.NewInvestorStep2AddInvestorActivity;
import com.star.fablabd.activity.NewInvestorStep3Activity;
import com.star.fablabd.activity.ProjectListActivity;
import com.star.fablabd.activity.TeamListActivity;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.OperationFlowUtils;

/** Issue 10: the investor hub, the investor wizard, invested projects, recommendations. */
public class InvestorTest extends ServerTestSupport {

	/**
	 * The logged-in user's investor record from the service, also set on OperationFlowUtils; its
	 * id is the key every onServer and server.lookup call uses, and some tests change it in place.
	 */
	private InvestorBasicInfoEntity investor;

	@Before
	public void logIn() {
		logInNewUser("pw123456");
		// getObj7 carries the investor entity in the service's result; the cast assumes that slot
		// holds an InvestorBasicInfoEntity.
		investor = (InvestorBasicInfoEntity) new InvestServiceImpl().getInvestorInfo().getObj7();
		// Registered with the OperationFlowUtils instance before any screen starts; the partner
		// test later finds the new partner's id on this same object.
		OperationFlowUtils.getInstance().setInvestorInfo(investor);
	}

	/** Answers the image pick that {@code a} started last with a picture the content resolver serves. */
	private static void pickImage(Activity a) {
		// Takes the next intent started for a result, so this must run right after the tap that
		// opens the picker.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// nanoTime gives each pick in a run its own URI, so a second pick does not meet a stream
		// registered earlier.
		Uri uri = Uri.parse("content://test.images/" + System.nanoTime());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 ARGB bitmap encoded as PNG; the quality of 100 is ignored because PNG is
		// lossless.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The shadow content resolver serves these bytes when the activity opens the URI.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Delivers RESULT_OK with the URI as data against the same request intent, as the platform
		// would after the user chose a picture.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
	}

	/** Hands the result {@code callee} finished with back to {@code caller}. */
	private static void answer(Activity caller, Activity callee) {
		// The callee's own start intent identifies the request the caller made, and its recorded
		// result code and data are what it set before finishing.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		settle();
	}

	/**
	 * Writes into a view inside a dialog, for forms that show in an AlertDialog rather than in the
	 * activity's layout.
	 */
	private static void fill(AlertDialog form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private static void confirmLatestDialog() {
		// Taps the positive button of the most recent alert, so it must follow the action that
		// shows that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static void longPress(Activity a, int id, int position) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		// Calls the listener directly with a null row view and the position as the id, so the
		// listener must not need the row view.
		v.getOnItemLongClickListener().onItemLongClick(v, null, position, position);
	}

	private static String rowText(ListView lv, int id) {
		// Builds the view for item 0 from the adapter with no recycled view and reads one TextView
		// in it.
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
	}

	private static void assertStarted(Activity a, Class<?> cls) {
		// Compares class names of the next started intent; if nothing was started,
		// getNextStartedActivity gives null and this throws.
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private JSONArray onServer(String key) throws Exception {
		// Reads the investor's record from the test server and returns the named JSON array, such
		// as investPartners or investProjects.
		return server.lookup(investor.getInvestorId()).getJSONArray(key);
	}

	private NewInvestorStep2AddInvestorActivity addPartnerScreen(NewInvestorStep2Activity step2) {
		click(step2, R.id.add_investor_button);
		// Returns the add-partner screen that step 2 started, so a test gets a fresh one each time
		// it calls this.
		return follow(step2, NewInvestorStep2AddInvestorActivity.class);
	}

	@Test
	public void partnerIsAddedWithPhotoAndNameAndDeletedByLongPress() throws Exception {
		NewInvestorStep2Activity step2 = start(NewInvestorStep2Activity.class);
		NewInvestorStep2AddInvestorActivity add = addPartnerScreen(step2);
		click(add, R.id.image_btn);
		pickImage(add);
		type(add, R.id.name, "合伙人甲");
		click(add, R.id.save_btn);
		// The add screen finishes with result code 125, which answer then hands to step 2.
		assertEquals(125, shadowOf(add).getResultCode());
		answer(step2, add);

		// Index 0 is the one partner this test added; the zero length after the delete confirms
		// there was only one.
		JSONObject part = onServer("investPartners").getJSONObject(0);
		assertEquals("合伙人甲", part.getString("name"));
		assertTrue(part.getString("avatarUrl").startsWith("http"));
		AdapterView<?> grid = (AdapterView<?>) step2.findViewById(R.id.investor_step2_gview);
		assertEquals(1, grid.getCount());
		// The id on the shared investor object matches the server's, so step 2 updated the object
		// registered in logIn.
		assertEquals(part.getString("investPartId"), investor.getInvestPartners().get(0).getInvestPartId());

		// A long press on grid item 0, then confirming the dialog, deletes the partner both on the
		// server and in the grid.
		longPress(step2, R.id.investor_step2_gview, 0);
		confirmLatestDialog();
		assertEquals(0, onServer("investPartners").length());
		assertEquals(0, grid.getCount());
	}

	@Test
	public void partnerWithoutNameOrPhotoIsRefused() throws Exception {
		NewInvestorStep2AddInvestorActivity add = addPartnerScreen(start(NewInvestorStep2Activity.class));
		// First case: a photo but no name is refused with the name toast.
		click(add, R.id.image_btn);
		pickImage(add);
		click(add, R.id.save_btn);
		assertEquals("投资人姓名还未输入", ShadowToast.getTextOfLatestToast());
		// Second case, on a fresh screen: a name but no photo is refused with the photo toast.
		add = addPartnerScreen(start(NewInvestorStep2Activity.class));
		type(add, R.id.name, "合伙人乙");
		click(add, R.id.save_btn);
		assertEquals("请上传投资人头像", ShadowToast.getTextOfLatestToast());
		// The screen stays open after a refused save, and neither case reached the server.
		assertTrue(!add.isFinishing());
		assertEquals(0, onServer("investPartners").length());
	}

	@Test
	public void investedProjectsAreListedAddedAndDeleted() throws Exception {
		NewInvestorStep3Activity step3 = start(NewInvestorStep3Activity.class,
				new Intent().putExtra("data", investor));
		click(step3, R.id.add_btn);
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping the logo inside the dialog starts the picker from the activity, so the pick is
		// answered on step3.
		form.findViewById(R.id.addinvest_project_Logo).performClick();
		pickImage(step3);
		fill(form, R.id.addinvest_project_name, "智能药盒");
		fill(form, R.id.addinvest_project_entry, "智能硬件");
		fill(form, R.id.addinvest_project_process, "研发阶段");
		fill(form, R.id.descriptiontextview, "按时提醒服药");
		form.findViewById(R.id.confirmButton).performClick();
		settle();

		JSONObject p = onServer("investProjects").getJSONObject(0);
		assertEquals("智能药盒", p.getString("name"));
		assertEquals("智能硬件", p.getString("entreOrentation"));
		assertEquals("研发阶段", p.getString("process"));
		assertEquals("按时提醒服药", p.getString("brief"));
		AdapterView<?> list = (AdapterView<?>) step3.findViewById(R.id.listView1);
		assertEquals(2, list.getCount()); // the project and the add footer

		// A new step 3 gets the investor re-read from the service so its list holds the saved
		// project at position 0, ahead of the footer.
		step3 = start(NewInvestorStep3Activity.class, new Intent().putExtra("data",
				(InvestorBasicInfoEntity) new InvestServiceImpl().getInvestorInfo().getObj7()));
		longPress(step3, R.id.listView1, 0);
		confirmLatestDialog();
		assertEquals(0, onServer("investProjects").length());
		// Only the add footer remains, so the count drops from 2 to 1.
		assertEquals(1, ((AdapterView<?>) step3.findViewById(R.id.listView1)).getCount());
	}

	/**
	 * Reaches step 1 the way a user does, through the hub's detail entry, so step 1 gets whatever
	 * extra the hub sends.
	 */
	private NewInvestorStep1Activity openWizard() {
		NewInvestorActivity hub = start(NewInvestorActivity.class);
		click(hub, R.id.detail);
		return follow(hub, NewInvestorStep1Activity.class);
	}

	@Test
	public void hubOpensTheUsersRecordAndTheRecommendations() {
		NewInvestorActivity hub = start(NewInvestorActivity.class);
		click(hub, R.id.detail);
		NewInvestorStep1Activity step1 = follow(hub, NewInvestorStep1Activity.class);
		// The hub passes the user's investor record as the serializable "data" extra.
		assertEquals(investor.getInvestorId(),
				((InvestorBasicInfoEntity) step1.getIntent().getSerializableExtra("data")).getInvestorId());
		// The hub is still held by the test after follow, so its other entries can be tapped in
		// turn.
		click(hub, R.id.recommend);
		NewInvestorRecommendActivity menu = follow(hub, NewInvestorRecommendActivity.class);
		click(menu, R.id.project_recommend);
		follow(menu, ProjectListActivity.class);
		click(menu, R.id.team_recommend);
		follow(menu, TeamListActivity.class);
	}

	@Test
	public void wizardSavesNamePlaceBriefLogoAndIntroduction() throws Exception {
		NewInvestorStep1Activity step1 = openWizard();
		type(step1, R.id.textView3, "天使基金甲");
		click(step1, R.id.textView5);
		LocationSelectorActivity place = follow(step1, LocationSelectorActivity.class);
		// Confirms the selector's default city without choosing one; the expected city is read
		// from its result intent further down.
		click(place, R.id.btn_confirm);
		answer(step1, place);
		click(step1, R.id.tableRow3);
		EditInvestorInfoActivity brief = follow(step1, EditInvestorInfoActivity.class);
		type(brief, R.id.edit_text, "专注早期项目");
		click(brief, R.id.editinvest_savebutton);
		answer(step1, brief);
		click(step1, R.id.imageView_upload_invest_logo);
		pickImage(step1);
		// Next saves step 1's fields and starts step 2; the server record is read only after this.
		click(step1, R.id.next_step_button);
		NewInvestorStep2Activity step2 = follow(step1, NewInvestorStep2Activity.class);

		JSONObject rec = server.lookup(investor.getInvestorId());
		assertEquals("天使基金甲", rec.getString("name"));
		assertEquals("专注早期项目", rec.getString("brief"));
		// The expected city is whatever the selector returned in mCurrentCityName, not a fixed
		// name.
		String city = shadowOf(place).getResultIntent().getStringExtra("mCurrentCityName");
		assertEquals(city, rec.getJSONObject("location").getString("city"));
		assertTrue(text(step1, R.id.textView5).contains(city));
		assertTrue(rec.getString("logoUrl").startsWith("http"));

		// Step 2's introduction goes through the same edit screen as the brief and is saved as
		// soon as its result comes back.
		click(step2, R.id.clickaddinfoview);
		EditInvestorInfoActivity intro = follow(step2, EditInvestorInfoActivity.class);
		type(intro, R.id.edit_text, "十年投资经验");
		click(intro, R.id.editinvest_savebutton);
		answer(step2, intro);
		assertEquals("十年投资经验", server.lookup(investor.getInvestorId()).getString("introduction"));
		click(step2, R.id.next_step_button);
		NewInvestorStep3Activity step3 = follow(step2, NewInvestorStep3Activity.class);
		click(step3, R.id.next_step_button);
		// Leaving step 3 finishes all three wizard steps.
		assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
	}

	/** A place picked for an investor with none yet is kept; a save the server refuses is told. */
	@Test
	public void placeIsPickedForAnInvestorWithoutOneAndARefusedSaveIsTold() throws Exception {
		// Clearing the location covers a record with no place yet.
		investor.setLocation(null);
		NewInvestorStep1Activity step1 = start(NewInvestorStep1Activity.class, new Intent().putExtra("data", investor));
		click(step1, R.id.textView5);
		LocationSelectorActivity place = follow(step1, LocationSelectorActivity.class);
		click(place, R.id.btn_confirm);
		answer(step1, place);
		click(step1, R.id.next_step_button);
		assertStarted(step1, NewInvestorStep2Activity.class);
		assertEquals(shadowOf(place).getResultIntent().getStringExtra("mCurrentCityName"),
				server.lookup(investor.getInvestorId()).getJSONObject("location").getString("city"));

		// An id the server does not know makes the save fail: step 1 shows the failure toast and
		// starts nothing.
		investor.setInvestorId("deleted-meanwhile");
		step1 = start(NewInvestorStep1Activity.class, new Intent().putExtra("data", investor));
		click(step1, R.id.next_step_button);
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void savedRecordShowsOnTheBrowseSide() throws Exception {
		NewInvestorStep1Activity step1 = openWizard();
		type(step1, R.id.textView3, "浏览可见基金");
		click(step1, R.id.next_step_button);
		// The browse screen gets the record by the investId extra, so the title it shows comes
		// from the server.
		InvestmentDetailActivity detail = start(InvestmentDetailActivity.class,
				new Intent().putExtra("investId", investor.getInvestorId()));
		assertEquals("浏览可见基金", text(detail, R.id.title_textView));
	}

	@Test
	public void recommendedProjectsAndTeamsAreListedAndOpenTheDetail() throws Exception {
		// The expected lists come from the service directly and are compared in size and first
		// name with the screens' lists.
		List<ProjectEntity> projects = new InvestServiceImpl().getRecommendProjects();
		ProjectListActivity pl = start(ProjectListActivity.class);
		ListView lv = (ListView) pl.findViewById(R.id.project_list_listview);
		assertTrue(projects.size() > 0);
		assertEquals(projects.size(), lv.getCount());
		assertEquals(projects.get(0).getName(), rowText(lv, R.id.pro_list_title));
		// Tapping row 0 opens InvestorDetailActivity, for projects here and for teams below.
		lv.performItemClick(null, 0, 0);
		assertStarted(pl, InvestorDetailActivity.class);

		List<RecommandTeamEntity> teams = new InvestServiceImpl().getRecommandTeams();
		TeamListActivity tl = start(TeamListActivity.class);
		lv = (ListView) tl.findViewById(R.id.team_list_listview);
		assertTrue(teams.size() > 0);
		assertEquals(teams.size(), lv.getCount());
		assertEquals(teams.get(0).getName(), rowText(lv, R.id.team_list_title));
		lv.performItemClick(null, 0, 0);
		assertStarted(tl, InvestorDetailActivity.class);
	}
}

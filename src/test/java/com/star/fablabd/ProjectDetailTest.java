/*
 * Checks the project detail screen and the screens it opens against the test server. One project
 * is built the first time @Before runs, with an owner, logo, place, tags, prospect, finance and
 * eight comments by a second user, after which the user is logged out; later tests reuse it
 * through the static fields. Tests read the views, tap praise, follow and comment logged out and
 * logged in, page through all comments, open team, banner, share and founder info, and check that
 * taps do nothing without a loaded project.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.entity.User;
import com.star.fablabd.activity.CheckFouderInfoActivity;
import com.star.fablabd.activity.IncubatorDetailActivity;
import com.star.fablabd.activity.IncubtorCommentActivity;
import com.star.fablabd.activity.PicViewActivity;
import com.star.fablabd.activity.ProjectDetailActivity;
import com.star.fablabd.activity.TeamDetailActivity;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.ShareViewDialog;
import com.tencent.tauth.Tencent;

/** Issue 5, jobs 2-6: the project detail, praise / follow / comment, all comments, team, founder, banner, share. */
public class ProjectDetailTest extends ServerTestSupport {

	/**
	 * Role id passed with each seeded comment.
	 */
	private static final String TEAM_ROLE = "role553888fgra809";
	/**
	 * Static so they outlive the per-test instance JUnit creates; a null projectId marks that the
	 * project has not been built yet.
	 */
	private static String projectId, logo, ownerName;
	private static User owner;

	@Before
	public void makeProject() throws Exception {
		if (projectId == null) {
			owner = logInNewUser("pwd123");
			// The owner's phone number on the server is the name the detail and team screens show.
			ownerName = server.lookup(owner.getUserId()).getString("phoneNumber");
			projectId = FindProjectTest.newProject("详情项目" + System.nanoTime(), "智能硬件", "一句话简介");
			ProjectServiceImpl projects = new ProjectServiceImpl();
			// A file URL on the test server; the banner later passes this exact string to the
			// picture viewer.
			logo = server.getBaseUrl() + "/files/none.png";
			LocationEntity place = new LocationEntity();
			place.setProvinceName("广东");
			place.setCityName("深圳");
			projects.updateMyProjectInfo(projectId, logo, server.lookup(projectId).getString("name"), place, "智能硬件",
					"一句话简介");
			projects.updateProjectTags(projectId, Arrays.asList("硬件", "测试"));
			ProspectEntity prospect = new ProspectEntity();
			prospect.setEstimateTime("3");
			prospect.setEstimatePrice("500");
			prospect.setProspectDetail("前景说明");
			projects.updateProjectProspect(projectId, "介绍", "优势", prospect);
			projects.updateProjectFinance(projectId, "研发阶段", "天使投资", "80");
			logInNewUser("pwd456");
			// Eight comments from a second user make a page of seven plus one more, and the first
			// row shows the last one added.
			for (int i = 0; i < 8; i++) {
				new UserServiceImpl().addComment(TEAM_ROLE, projectId, "评论" + i);
			}
			// Logs out so each test starts with no user and logs in itself where it needs one.
			ApplicationContext.mUser = null;
		}
	}

	private static ProjectDetailActivity open(String id) {
		return start(ProjectDetailActivity.class, new Intent().putExtra("projectId", id));
	}

	@Test
	public void showsTheProject() throws Exception {
		ProjectDetailActivity detail = open(projectId);
		assertEquals(server.lookup(projectId).getString("name"), text(detail, R.id.project_textView));
		assertEquals("一句话简介", text(detail, R.id.project_detail_textview));
		assertEquals("智能硬件", text(detail, R.id.project_kind));
		ViewGroup tags = (ViewGroup) detail.findViewById(R.id.flowlayout);
		// Both tags from setup are shown, in the order they were saved.
		assertEquals(2, tags.getChildCount());
		assertEquals("测试", ((TextView) tags.getChildAt(1)).getText().toString());
		ViewGroup team = (ViewGroup) detail.findViewById(R.id.my_hor_view);
		assertEquals(1, team.getChildCount());
		assertEquals(ownerName, ((TextView) team.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals(ownerName, text(detail, R.id.project_detail_textView_name));
		// Built from an estimate time of 3 and a price of 500 in the prospect.
		assertEquals("——预计3年后估值500美金", text(detail, R.id.market_preview));
		assertEquals("前景说明", text(detail, R.id.market_detail_textview));
		assertEquals("80", text(detail, R.id.project_finnace));
		// Province and city joined by a space.
		assertEquals("广东 深圳", text(detail, R.id.project_addrs));
		assertEquals("(8)", text(detail, R.id.commentsNum));
		ListView comments = (ListView) detail.findViewById(R.id.listview);
		assertEquals(8, comments.getAdapter().getCount());
		View row = comments.getAdapter().getView(0, null, comments);
		// Row 0 holds the newest comment, the eighth one added.
		assertEquals("评论7", ((TextView) row.findViewById(R.id.mainPage_list_textView_detail)).getText().toString());
	}

	@Test
	public void praiseFollowAndCommentAskToLogInFirst() throws Exception {
		ProjectDetailActivity detail = open(projectId);
		click(detail, R.id.project_detail_hand_up);
		click(detail, R.id.title_button_right);
		touchCommentBox(detail);
		click(detail, R.id.pinglun);
		// These taps show three dialogs and the latest asks the user to log in; praise and follow
		// counts stay at 0 on the server.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals("请先登录或注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, server.lookup(projectId).getInt("praise"));
		assertEquals(0, server.lookup(projectId).getInt("concern"));
	}

	private static void touchCommentBox(ProjectDetailActivity detail) {
		View box = detail.findViewById(R.id.project_detail_editText_discuss);
		// A down touch and then focus on the comment box, as a user's tap would give.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		box.requestFocus();
		shadowOf(detail).setCurrentFocus(box); // Robolectric keeps the activity's focus apart from the views'
	}

	/** A second praise is refused with "已点赞"; each change reaches the server. */
	@Test
	public void praisesFollowsAndComments() throws Exception {
		// A fresh user and project, so the praise and follow counts start from zero.
		User me = logInNewUser("pwd789");
		String id = FindProjectTest.newProject("评论项目" + System.nanoTime(), "教育", "简介");
		ProjectDetailActivity detail = open(id);
		click(detail, R.id.project_detail_hand_up);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// The second tap is refused with the toast and the server count stays at 1.
		click(detail, R.id.project_detail_hand_up);
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.lookup(id).getInt("praise"));

		start(IncubatorDetailActivity.class, new Intent().putExtra("incubatorId", "incu2")); // a second title listener
		click(detail, R.id.title_button_right);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.lookup(id).getInt("concern"));

		touchCommentBox(detail);
		// Touching the comment box hides the praise button while typing.
		assertEquals(View.GONE, detail.findViewById(R.id.project_detail_hand_up).getVisibility());
		type(detail, R.id.project_detail_editText_discuss, "很好的项目");
		click(detail, R.id.pinglun);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		JSONObject comment = server.list("comments").getJSONObject(0);
		assertEquals(id, comment.getString("targetId"));
		assertEquals(me.getUserId(), comment.getString("userId"));
		assertEquals("很好的项目", comment.getString("text"));
		// After sending, the send button hides, praise shows again and the box is cleared.
		assertEquals(View.GONE, detail.findViewById(R.id.pinglun).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.project_detail_hand_up).getVisibility());
		assertEquals("", text(detail, R.id.project_detail_editText_discuss));
	}

	/** Seven a page; a page past the end adds nothing. */
	@Test
	public void readsAllCommentsPageByPage() {
		ProjectDetailActivity detail = open(projectId);
		click(detail, R.id.more_comment);
		IncubtorCommentActivity all = follow(detail, IncubtorCommentActivity.class);
		ListView list = (ListView) all.findViewById(R.id.comment_listview);
		assertEquals(7, list.getAdapter().getCount());
		// 0 + 3 visible is short of 7, so no page loads.
		all.onScroll(list, 0, 3, 7);
		all.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals("no page at a stop short of the end", 7, list.getAdapter().getCount());
		// 0 + 7 reaches the total of 7, so page 2 brings the eighth comment.
		all.onScroll(list, 0, 7, 7);
		all.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(8, list.getAdapter().getCount());
		// At 8 of 8 the next page is empty and the count stays 8.
		all.onScroll(list, 0, 8, 8);
		all.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(8, list.getAdapter().getCount());
		// A click on the list reloads from page 1.
		all.onClick(list);
		settle();
		assertEquals("a reload shows page 1 again", 7, list.getAdapter().getCount());
	}

	@Test
	public void opensTeamBannerAndShare() throws Exception {
		ProjectDetailActivity detail = open(projectId);
		click(detail, R.id.project_detail_btn_team);
		TeamDetailActivity team = follow(detail, TeamDetailActivity.class);
		ListView members = (ListView) team.findViewById(R.id.team_member_listview);
		// The team holds only the owner.
		assertEquals(1, members.getAdapter().getCount());
		View row = members.getAdapter().getView(0, null, members);
		assertEquals(ownerName, ((TextView) row.findViewById(R.id.name)).getText().toString());

		click(detail, R.id.banner);
		PicViewActivity pic = follow(detail, PicViewActivity.class);
		// The viewer gets the logo URL from setup, and tapping the picture closes it.
		assertEquals(logo, pic.getIntent().getStringExtra("pic"));
		click(pic, R.id.imageView);
		assertTrue(pic.isFinishing());

		click(detail, R.id.project_detail_recommend);
		// Tapping qqLogin_btn in the share dialog records a share titled with the project name,
		// targeting the server's /share/ path plus the project id.
		click(follow(detail, ShareViewDialog.class), R.id.qqLogin_btn);
		assertEquals(text(detail, R.id.project_textView), Tencent.lastQzoneShare.getString("title"));
		assertEquals(server.getBaseUrl() + "/share/" + projectId, Tencent.lastQzoneShare.getString("targetUrl"));
	}

	/** Only the project's founder, logged in, gets the founder's info, where roles follow the boxes and a long press deletes a school. */
	@Test
	public void opensFounderInfoForTheFounderOnly() throws Exception {
		// A user who is not the founder taps the owner's picture and nothing starts.
		logInNewUser("pwd000");
		ProjectDetailActivity detail = open(projectId);
		click(detail, R.id.project_detail_imageView_owner);
		assertNull(shadowOf(detail).getNextStartedActivity());

		// Setting mUser to the owner makes the founder the current user; the school is then added
		// for that user.
		ApplicationContext.mUser = owner;
		new UserServiceImpl().addSchool("某大学", "2010-2014");
		click(detail, R.id.project_detail_imageView_owner);
		CheckFouderInfoActivity info = follow(detail, CheckFouderInfoActivity.class);
		assertEquals(ownerName, text(info, R.id.phone));
		assertEquals("基本信息", text(info, R.id.title_textView));

		// Each checkbox1 tap rewrites the roles array: checking adds one role id, unchecking
		// leaves it empty.
		click(info, R.id.checkbox1);
		assertEquals("[\"role553888437541c3\"]", server.lookup(owner.getUserId()).getJSONArray("roles").toString());
		click(info, R.id.checkbox1);
		assertEquals(0, server.lookup(owner.getUserId()).getJSONArray("roles").length());
		LinearLayout schools = (LinearLayout) info.findViewById(R.id.layout_school);
		// A long press on the only school plus a confirm deletes it on the server and in the
		// layout.
		schools.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, server.lookup(owner.getUserId()).getJSONArray("schools").length());
		assertEquals(0, schools.getChildCount());
	}

	/** With no project loaded (no id given) or a load that failed, team, founder and share open nothing. */
	@Test
	public void tapsWithoutALoadedProjectOpenNothing() {
		logInNewUser("pwd111");
		// Covers both a missing projectId extra and an id the server lacks.
		for (ProjectDetailActivity detail : new ProjectDetailActivity[] { start(ProjectDetailActivity.class),
				open("no-such-project") }) {
			click(detail, R.id.project_detail_btn_team);
			click(detail, R.id.project_detail_imageView_owner);
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
		// Share is checked only for the case with no id given.
		ProjectDetailActivity detail = start(ProjectDetailActivity.class);
		detail.findViewById(R.id.project_detail_recommend).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void sectionsOpenAndClose() {
		ProjectDetailActivity detail = open(projectId);
		// Each pair is a toggle and the section it hides; two taps hide it and then show it again.
		for (int[] ids : new int[][] { { R.id.close_project_detail, R.id.project_detail_textview },
				{ R.id.close_market_detail, R.id.market_detail_textview } }) {
			click(detail, ids[0]);
			assertEquals(View.GONE, detail.findViewById(ids[1]).getVisibility());
			click(detail, ids[0]);
			assertEquals(View.VISIBLE, detail.findViewById(ids[1]).getVisibility());
		}
	}
}

/*
 * Displays one project's details and lets a logged-in user praise it, follow it, comment on it and
 * share it. onCreate binds the views, builds the image options and starts a background load of the
 * project, and the loaded object comes back through the handler with code 1 to refreshInfo. Each
 * onResume fetches the roles in the background to set roleId; the praise, follow and comment tasks
 * silently do nothing until it is set. Those tasks post codes 2, 3 and 4, which the handler turns
 * into toasts. The dto, roleId, praiseDto and concernDto fields are written on worker threads and
 * read on the UI thread through the handler.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.ShareEntity;
import com.lorrerix.family.entity.TeamEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.ConcernDto;
import com.star.fablabd.service.dto.PraiseDto;
import com.star.fablabd.service.dto.ProjectDetailDto;
import com.star.fablabd.service.dto.ProjectDetailTeamDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.CommentPageListAdapter;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.ImageViewWithText;
import com.star.fablabd.widget.ShareViewDialog;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 项目详细资料
 */
public class ProjectDetailActivity extends Activity implements View.OnClickListener ,View.OnTouchListener{
    IProjectService projectService;
    private IUserService userService;//用户相关数据请求类

    TitleComponent project_title;
    private ImageButton closeprojectdetail,closemarketdetail;
    private TextView projectdetailtextview,marketdetailtextview;
    private String projectId;
    private String roleId;//用户角色id
    /**
     * Stays null until LoadingDataRunable finishes, so the click handlers that use it check for
     * null first.
     */
    private ProjectDetailDto dto;
    private ImageView banner;
    private ImageView project_creater_image;
    /**
     * Filled only by refreshInfo, with one entry per tag, or the single placeholder "暂无" when
     * there are no tags.
     */
    List<String> labelList = new ArrayList<String>();// 标签列表
    /**
     * Rounded-corner options: options for the creator avatar, teamoptions for team member avatars,
     * and bannerOptions for the project logo.
     */
    private DisplayImageOptions options,teamoptions,bannerOptions;
    private TextView project_creater_name;
    private TextView project_creater_discribe;
    private FlowLayout mFlowLayout;
    private LinearLayout team_view;
    private TextView project_intorduce_textview;
    private Button team_detail,recommend,handup,pinglun,cancle;
    private TextView team_member_num;
    private TextView project_finnace;
    private TextView project_kind;
    private TextView	project_addrs;
    private TextView	project_zhaoren;
    private TextView	project_zhaoqian;
    private TextView	market_preview;
    private EditText	discuss;
    private ListView commentList;
    private CommentPageListAdapter commentAdapter;
    private TextView commentNum;
    private TextView moreComment;
    /**
     * comment_content is copied from the input box on the UI thread before CommentRunable reads it
     * on a worker thread. bannerUrl is set from the project logo in refreshInfo and stays null
     * until then.
     */
    private String comment_content,bannerUrl;
    
    private ConcernDto concernDto;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * handleMessage runs on the UI thread. The background tasks post here because views can only
     * be touched on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://加载用户项目数据
                    refreshInfo();
                    break;
                case 2:
                	// A false permission flag is shown as already praised, checked before the
                	// added flag. praiseDto is read from the field that PraiseRunable wrote just
                	// before posting code 2.
                	if(!praiseDto.isPermission()){
                		showToast("已点赞");
                	}else{
                		if(praiseDto.isAdded()){
                			showToast("点赞成功");
                		}else{
                			showToast("点赞失败");
                		}
                	}
                	break;
                case 3:
                	if(!concernDto.isPermission()){
                		showToast("已关注");
                	}else{
                		if(concernDto.isAdded()){
                			showToast("关注成功");
                		}else{
                			showToast("关注失败");
                		}
                	}
                	break;
                case 4://评论添加
                	// Unlike codes 2 and 3, the comment result travels in msg.obj and not in a
                	// field. It is read as a ConcernDto for its added flag.
                	ConcernDto dto = (ConcernDto)msg.obj;
                	if(dto.isAdded()){
                		showToast("评论成功");
                	}else{
                		showToast("评论失败");
                	}
                	// Whatever the result, the keyboard is hidden and the comment and cancel
                	// buttons are swapped back for praise and share.
                	myHideSoftInput();
                	

            }
        }
    };
	/**
	 * Shared margins, 5 px on each side, reused for every tag label added to the flow layout.
	 */
	ViewGroup.MarginLayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project_detail);
        // The project id comes from the launching intent. If it is missing, LoadingDataRunable
        // does nothing and the page keeps its empty layout.
        projectId = getIntent().getStringExtra("projectId");
        projectService = new ProjectServiceImpl();
        // RoundedBitmapDisplayer takes a corner radius in pixels: 20 gives the banner slightly
        // rounded corners, while the 100 and 90 below make avatars close to circular.
        bannerOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_empty)
        .showImageForEmptyUri(R.drawable.ic_empty)
        .cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();  
        options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.my_userhead)
			.showImageForEmptyUri(R.drawable.my_userhead)
			.cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(100))
			.build();
        teamoptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.my_userhead)
			.showImageForEmptyUri(R.drawable.my_userhead)
			.cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(90))
			.build();
        ExitAPPUtils.getInstance().addActivity(this);
        closeprojectdetail = (ImageButton)findViewById(R.id.close_project_detail);
        closeprojectdetail.setOnClickListener(this);
        closemarketdetail = (ImageButton)findViewById(R.id.close_market_detail);
        closemarketdetail.setOnClickListener(this);
        projectdetailtextview =(TextView)findViewById(R.id.project_detail_textview);
        marketdetailtextview =(TextView)findViewById(R.id.market_detail_textview);
        // Both detail texts start expanded, which matches the up-arrow state the toggle buttons in
        // onClick expect.
        projectdetailtextview.setVisibility(View.VISIBLE);
        marketdetailtextview.setVisibility(View.VISIBLE);
        project_creater_image = (ImageView) findViewById(R.id.project_detail_imageView_owner);
        project_creater_image.setOnClickListener(this);
        banner = (ImageView) findViewById(R.id.banner);
        banner.setOnClickListener(this);
        project_creater_name = (TextView) findViewById(R.id.project_detail_textView_name);
        project_creater_discribe = (TextView) findViewById(R.id.project_detail_textView_describe_owner);
        
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		team_view = (LinearLayout) findViewById(R.id.my_hor_view);
		project_intorduce_textview = (TextView) findViewById(R.id.project_textView);
		team_detail = (Button) findViewById(R.id.project_detail_btn_team);
		team_detail.setOnClickListener(this);
		team_member_num = (TextView) findViewById(R.id.team_member_num);
		project_finnace = (TextView) findViewById(R.id.project_finnace);
		project_kind = (TextView) findViewById(R.id.project_kind);
		project_addrs = (TextView) findViewById(R.id.project_addrs);
		project_zhaoren = (TextView) findViewById(R.id.project_zhaoren);
		project_zhaoqian = (TextView) findViewById(R.id.project_zhaoqian);
		market_preview = (TextView) findViewById(R.id.market_preview);

		discuss = (EditText) findViewById(R.id.project_detail_editText_discuss);
		discuss.setOnTouchListener(this);
		handup = (Button) findViewById(R.id.project_detail_hand_up);
		handup.setOnClickListener(this);
		pinglun = (Button) findViewById(R.id.pinglun);
		// The comment and cancel buttons start hidden. onTouch shows them when the input box is
		// touched, and myHideSoftInput hides them again.
		pinglun.setVisibility(View.GONE);
		pinglun.setOnClickListener(this);
		cancle = (Button) findViewById(R.id.pinglun_cancle);
		cancle.setVisibility(View.GONE);
		cancle.setOnClickListener(this);

		commentList = (ListView) findViewById(R.id.listview);
		moreComment = (TextView) findViewById(R.id.more_comment);
		moreComment.setOnClickListener(this);
		commentAdapter = new CommentPageListAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentNum = (TextView) findViewById(R.id.commentsNum);
		recommend = (Button) findViewById(R.id.project_detail_recommend);
		// Opens the share screen. When the project has no share URL, an empty string is passed
		// under "shareEntity" instead of a ShareEntity.
		recommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the project has loaded there is nothing to share.
				if (dto == null) {
					return;
				}
				Intent shareIntent = new Intent(ProjectDetailActivity.this,ShareViewDialog.class);
				
				ShareEntity shareEntity = new ShareEntity();
				if(dto.getShareUrl() != null){
					shareEntity.setName(dto.getProject().getName());
					shareEntity.setLogoUrl(dto.getProject().getLogoUrl());
					shareEntity.setShareUrl(dto.getShareUrl());
					shareIntent.putExtra("shareEntity",shareEntity);
					
				}else{
					shareIntent.putExtra("shareEntity","");
				}
			
				startActivity(shareIntent);
				
				
			}
		});
		project_title = (TitleComponent)findViewById(R.id.project_title);
		project_title.ableHomeButton();
		// The title bar's extra button reports through listener. Value 1 starts the follow
		// request.
		project_title.setOnExtClickListener(listener);
		project_title.SetAppName("项目详情");
		project_title.setImageButtonHomeBackground(R.drawable.add_concern22);
        projectService = new ProjectServiceImpl();
        userService = new UserServiceImpl();
        // Runs the project load on a background thread; its result reaches the UI only through the
        // handler's code 1.
        ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());//启动线程加载数据

    }
    @Override
    protected void onResume() {
    	// The roles are fetched again on every resume, so roleId is refreshed each time the page
    	// returns to the foreground.
    	LoadAllRoles();
    	initListView();
    	super.onResume();
    }
    /**
     * 加载所有角色信息
     */
	private void LoadAllRoles() {
		ApplicationContext.excuteBackgroundTask(new LoadRolesRunable());
	}
	private void initListView() {
		
	}
    /**
     * Runs on the UI thread after the load and fills the tag labels, banner, team strip, creator,
     * market prospect, summary fields and first page of comments from dto. Every section is
     * guarded by its own null check, so missing parts keep their layout defaults. Views are only
     * added, never removed.
     */
    private void refreshInfo() {
    	if (dto != null){
    		int i=0;
    		if(dto.getTags() != null){
				int tagnum = dto.getTags().length();
				if(tagnum>0){
				for (i = 0; i < tagnum; i++) {
					// A tag that fails to read as a string is logged and skipped, so the label
					// count can be lower than the tag count.
					try {
						labelList.add(dto.getTags().getString(i));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				}else{
					labelList.add("暂无");
				}
				}else{
					labelList.add("暂无");
				}
    		for ( i = 0; i < labelList.size(); i++) {
    			TextView view = new TextView(this);
				// Each label's view id is its position in labelList, starting at 0.
				view.setId(i);
				view.setText(labelList.get(i));
				view.setTextColor(Color.BLACK);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.label_textview_bg));
				mFlowLayout.addView(view, lp);
			}
    		if(dto.getProject() != null && dto.getProject().getLogoUrl() != null){
    			bannerUrl = dto.getProject().getLogoUrl();
    			ImageLoader.getInstance().displayImage(dto.getProject().getLogoUrl(), banner, bannerOptions);
    		}
    		
    		if(dto.getTeamMembers() != null){
				ImageViewWithText teamImg;
    			// Each member adds one avatar-plus-name view to the horizontal team strip, in list
    			// order.
    			for (TeamEntity team : dto.getTeamMembers()) {
					teamImg = new ImageViewWithText(this);
					ImageView img = (ImageView) teamImg.findViewById(R.id.imageview);
					ImageLoader.getInstance().displayImage(team.getAvatarUrl(),img,teamoptions);
					TextView text=(TextView) teamImg.findViewById(R.id.textview);
					text.setText(team.getName());
					team_view.addView(teamImg);
					}
				// The first team member is shown as the creator, but only when that entry has a
				// name.
				if (!dto.getTeamMembers().isEmpty() && dto.getTeamMembers().get(0) != null) {
					if (dto.getTeamMembers().get(0).getName() != null) {
						ImageLoader.getInstance().displayImage(
								dto.getTeamMembers().get(0).getAvatarUrl(),
								project_creater_image, options);
						project_creater_name.setText(dto.getTeamMembers().get(0)
								.getName());
					}
				}
			}
			String preview= "";
			if(dto.getProspect() != null){
				try {
					// Built from the prospect's estimateTime and estimatePrice; for example 3 and
					// 100 give "——预计3年后估值100美金". If either key cannot be read, preview stays empty
					// and the market text is left as it was.
					preview = "——预计"+dto.getProspect().getString("estimateTime")+"年后估值"+dto.getProspect().getString("estimatePrice")+"美金";
					marketdetailtextview.setText(dto.getProspect().getString("prospectDetail"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			market_preview.setText(preview);
			//设置项目简介相关信息TextView
			if(dto.getProject() != null){
			project_intorduce_textview.setText(dto.getProject().getName());
			projectdetailtextview.setText(dto.getProject().getBrief());
			project_kind.setText(dto.getProject().getEntreOrentation());
			}
			
			// Both fields are always set to the placeholder "暂无", whatever the project data holds.
			project_zhaoqian.setText("暂无");
			project_zhaoren.setText("暂无");

			if(dto.getTeamsize()!=null){
			team_member_num.setText(dto.getTeamsize());}

			if(dto.getFinanceAmount() !=null){
			project_finnace.setText(dto.getFinanceAmount());
			}
			if(dto.getLocation() != null){
			// Shown as province and city joined by one space.
			project_addrs.setText(dto.getLocation().getProvinceName()+" "+dto.getLocation().getCityName());
			}
			if(dto.getCommentNum() != null){
				commentNum.setText("("+dto.getCommentNum()+")");
			}else{
				commentNum.setText("(0)");
			}
			if(dto.getComments() !=null){
				if(dto.getComments()==null){
					moreComment.setText("暂无评论");
					moreComment.setClickable(false);
				}else{
					// The comment list is given a fixed height of 150 px per comment plus 50, so 3
					// comments give 500 px. This sizes the list to its content instead of letting
					// it scroll on its own.
					commentAdapter.getList().addAll(dto.getComments());
					ViewGroup.LayoutParams lp = commentList.getLayoutParams();
					lp.height = dto.getComments().size()*150+50;
					commentList.setLayoutParams(lp);
					commentAdapter.notifyDataSetChanged();
					// An empty comment list also makes the "more comments" link show "暂无评论" and
					// stop responding to clicks.
					if(dto.getComments().size() ==0){
						moreComment.setText("暂无评论");
						moreComment.setClickable(false);
					}
					}
				}else{
					moreComment.setText("暂无评论");
					moreComment.setClickable(false);
				}
    		}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.banner:
        	// bannerUrl is null until refreshInfo has run with a logo, and the viewer gets that
        	// value as is.
        	Intent picIntent = new Intent(this,PicViewActivity.class);
        	picIntent.putExtra("pic", bannerUrl);
        	startActivity(picIntent);
        	break;
        case R.id.more_comment:
        	Intent intent = new Intent(this, IncubtorCommentActivity.class);
        	intent.putExtra("roleId",projectId);
        	this.startActivity(intent);
        	break;
        case R.id.pinglun:
        	// A comment is sent only for a logged-in user. The text is captured here because the
        	// worker thread must not read the EditText.
        	if(judgeLogin(v.getContext())){
				comment_content = discuss.getText().toString();
				ApplicationContext.excuteBackgroundTask(new CommentRunable());

        	}
			break;
        case R.id.pinglun_cancle:
			myHideSoftInput();
			
        	break;
        case R.id.project_detail_imageView_owner:
        	// Opens the founder screen only when the logged-in user's id equals the project's
        	// founder id.
        	if(ApplicationContext.mUser != null){
        		if(dto != null && ApplicationContext.mUser.getUserId().equals(dto.getFouderUserId())){
                	Intent founderIntent = new Intent(this, CheckFouderInfoActivity.class);
    				this.startActivity(founderIntent);
                }
        	}
        	
        	break;   
        case R.id.project_detail_btn_team:
        	// No team to show before the project has loaded, or when it failed to.
        	if (dto == null || dto.getTeamMembers() == null) {
        		break;
        	}
        	Intent teamIntent = new Intent(this,TeamDetailActivity.class);
        	ProjectDetailTeamDto teamlist = new ProjectDetailTeamDto();
        	// The team list is wrapped in ProjectDetailTeamDto so it can be put into the intent as
        	// a single extra.
        	teamlist.setTeamMembers(dto.getTeamMembers());
        	teamIntent.putExtra("team", teamlist);
        	startActivity(teamIntent);
        	break;
        case R.id.close_project_detail:
        	// Each tap flips the text between shown and gone and swaps the arrow: down when
        	// collapsed, up when expanded.
        	if(projectdetailtextview.getVisibility() ==View.VISIBLE){
        		projectdetailtextview.setVisibility(View.GONE);
        		closeprojectdetail.setBackground(getResources().getDrawable(R.drawable.arrowdown));
        	}else{
        		projectdetailtextview.setVisibility(View.VISIBLE);
        		closeprojectdetail.setBackground(getResources().getDrawable(R.drawable.arrowup));
        	}
            break;
        case R.id.close_market_detail:
        	if(marketdetailtextview.getVisibility() ==View.VISIBLE){
        		marketdetailtextview.setVisibility(View.GONE);
        		closemarketdetail.setBackground(getResources().getDrawable(R.drawable.arrowdown));
        	}else{
        		marketdetailtextview.setVisibility(View.VISIBLE);
        		closemarketdetail.setBackground(getResources().getDrawable(R.drawable.arrowup));
        	}
            break;
        case R.id.project_detail_hand_up:
        	if(judgeLogin(v.getContext())){
        		ApplicationContext.excuteBackgroundTask(new PraiseRunable());
			}
    	}
    }
    /**
     * Returns true when a user is logged in. Otherwise it shows a dialog asking the user to log in
     * or register and returns false, so callers skip their request.
     */
    public boolean judgeLogin(Context context) {
		boolean flag =true;
		if (ApplicationContext.mUser == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("请先登录或注册")
					.setNegativeButton("确定", null);
			builder.create().show();
			flag =false;
			}
		return flag;
    }
    private class LoadingDataRunable implements Runnable {

        @Override
        public void run() {
        	// Without a project id no message is posted, so refreshInfo never runs.
        	if(projectId != null){
        		//加载项目详细信息
        		dto = projectService.getProjectDetail(projectId);
        		Message message = handler.obtainMessage();
        		message.what = 1;
        		message.sendToTarget();
        	}
        }
    }
    
    
    /**
     * Finds the id of the role named "团队" and stores it in roleId, which the praise, follow and
     * comment tasks all need.
     */
    private class LoadRolesRunable implements Runnable {

		@Override
		public void run() {
			List<RoleEntity> roleList = userService.getAllRoles();
			roleId = getRoleId(roleList);
		}

		private String getRoleId(List<RoleEntity> roleList) {
			// If no role has that name, this fixed id is returned instead. An empty list also
			// falls through to it.
			String roleId = "role553888fgra809";
			for (RoleEntity role : roleList) {
				if ("团队".equals(role.getName())) {
					roleId = role.getId();
					break;
				}
			}
			return roleId;
		}
	}
    
    private class PraiseRunable implements Runnable {

		@Override
		public void run() {
			// When roleId has not arrived yet from LoadRolesRunable, nothing is sent and no
			// message is posted, so the tap has no visible effect.
			if(roleId != null && projectId != null){
				//点赞
				praiseDto = userService.addPraise(roleId,projectId);
				Message message = handler.obtainMessage();
				message.what = 2;
				message.sendToTarget();
        	}
		}
	}
    private class ConcernRunable implements Runnable {

		@Override
		public void run() {
			if(roleId != null && projectId != null){
				//添加关注
				concernDto = userService.addConcern(roleId,projectId);
				Message message = handler.obtainMessage();
				message.what = 3;
				message.sendToTarget();
        	}
		}
	}
    private class CommentRunable implements Runnable {

		@Override
		public void run() {
			if(roleId != null && projectId != null){
				//添加评论
				ConcernDto concernDto = userService.addComment(roleId,projectId,comment_content);
				Message message = handler.obtainMessage(4,concernDto);
				message.sendToTarget();
        	}
		}
	}
	private PraiseDto praiseDto;
    
    
    
    /**
     * Hides the keyboard for the focused view, then resets the bottom bar: comment and cancel
     * hidden, praise and share shown, and the input box cleared.
     */
    private void myHideSoftInput(){
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
		cancle.setVisibility(View.GONE);
		pinglun.setVisibility(View.GONE);
		handup.setVisibility(View.VISIBLE);
		recommend.setVisibility(View.VISIBLE);
		discuss.setText("");
    }
	private void showToast(Object msg){
		// The message is turned into text with toString and shown centred for a short time.
		Toast toast = Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	TitleComponent.onExtClickListener listener = new TitleComponent.onExtClickListener(){
		@Override
		public void TitleComponentOnclickListenr(int vValue) {
			// Any title-bar click first needs a logged-in user. Only value 1 then starts a follow
			// request.
			if(judgeLogin(project_title.context)){
			if(vValue == 1 ){
				ApplicationContext.excuteBackgroundTask(new ConcernRunable());
				
			}
			
			}
		}};
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		handup.setVisibility(View.GONE);
		recommend.setVisibility(View.GONE);
		pinglun.setVisibility(View.VISIBLE);
		cancle.setVisibility(View.VISIBLE);
		return false;
	}
}

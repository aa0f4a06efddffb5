/*
 * Shows an investor's detail page: introduction text, industry labels, partner avatars, invested
 * projects and comments, with buttons to praise, follow, comment on and share the investor.
 * onCreate binds the views, then starts two background tasks. One loads the investor detail by the
 * id from the intent; the other looks up the role id under which later praise, follow and comment
 * requests are sent. Each background task stores its result in a field or message and posts a
 * numbered message, and the handler turns code 1 into a page refresh and codes 2 to 4 into toasts.
 * While the comment box is in use, it swaps the praise and share buttons for send and cancel.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.ShareEntity;
import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.lorrerix.family.entity.investor.InvestProjectEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.ConcernDto;
import com.star.fablabd.service.dto.InvestorDetailDto;
import com.star.fablabd.service.dto.PraiseDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.MainPageListDetail;
import com.star.fablabd.widget.CommentPageListAdapter;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.ImageViewWithText;
import com.star.fablabd.widget.InvestDetilProjectListAdapter;
import com.star.fablabd.widget.ShareViewDialog;
import com.star.fablabd.widget.TeamMemberGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class InvestmentDetailActivity extends Activity implements View.OnClickListener,View.OnTouchListener {
	private LinearLayout investor_view;
	private ListView commentList;
    private DisplayImageOptions options;
	private DisplayImageOptions bannerOptions;
    IInvestService investService;
    private IUserService userService;
    private InvestorDetailDto dto;
    private ListView projectList;
    private String investId;
    private TitleComponent title;
    private ImageView banner;
    private TextView investment_intorduce;
    List<String> labelList=new ArrayList<String>();
    private FlowLayout mFlowLayout;
    ViewGroup.MarginLayoutParams lp;
	private TextView isProject;
	private String bannerUrl;
	private Button  handup;
    private Button pinglun;
    private Button cancle;
    private Button contact_investor;
    private String comment_content; 
    private TextView moreComment;
    private TextView commentNum;
	private Button recommend;
    ProjectDetailActivity projectDetail; 
    private TextView investment_detail;
    /**
     * Created while the activity is constructed, so it runs on the main thread's looper.
     * Background runnables only post here, and all view work happens in handleMessage. Codes: 1
     * detail loaded, 2 praise, 3 follow, 4 comment.
     */
    Handler handler=new Handler(){
    	public void handleMessage(Message msg){
    		switch (msg.what) {
			case 1:
				try {
					refreshInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				break;
			case 2: 
	        	// Praise and follow results are read from fields that the runnable sets before
	        	// posting. A false permission flag is reported with the already-praised or
	        	// already-followed toast instead of success or failure.
	        	if(!praiseDto.isPermission()){ showToast("已点赞");break;}
				if(praiseDto.isAdded()) {
					showToast("点赞成功");
	        	} else {
	        		showToast("点赞失败");
	        	}
	        	break;
			case 3: 
	        	if(!concernDto.isPermission()){ showToast("已关注");break;}
				if(concernDto.isAdded()) {
	        		showToast("关注成功");
	        	} else {
	        		showToast("关注失败");
	        	}
	        	break;
			case 4: 
	        	// The comment result travels in msg.obj rather than a field. After the toast the
	        	// keyboard is hidden and the button row is restored.
	        	ConcernDto dto = (ConcernDto) msg.obj;
	        	if(dto.isAdded()) {
					showToast("评论成功");
	        	} else {
	        		showToast("评论失败");
	        	}
	        	myHideSoftInput();
	        	break;
			}
    	}
    };

	private GridView gview;
	private EditText discuss;
	private TeamMemberGridViewAdapter teamMemberAdapter;
	private PraiseDto praiseDto;
	private CommentPageListAdapter commentAdapter;
	private InvestDetilProjectListAdapter projectAdapter;
	private ImageButton closebtn;
	private ConcernDto concernDto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_investment_detail);
		investId=this.getIntent().getStringExtra("investId");
		investService=new InvestServiceImpl();
		// Banner images use a corner radius of 20, while the partner avatars built from options
		// below use 90.
		bannerOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
		.build(); // 创建配置过得DisplayImageOption对象
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
		.build(); // 创建配置过得DisplayImageOption对象
		investor_view=(LinearLayout)this.findViewById(R.id.my_hor_view);
		ExitAPPUtils.getInstance().addActivity(this);
		closebtn= (ImageButton) findViewById(R.id.close_btn);
		closebtn.setOnClickListener(this);
		projectList=(ListView) this.findViewById(R.id.listView_project);
		investment_detail = (TextView) this.findViewById(R.id.investment_detail);
		investment_detail.setVisibility(View.VISIBLE);
		investment_intorduce = (TextView) this.findViewById(R.id.investment_intorduce);
		mFlowLayout = (FlowLayout) this.findViewById(R.id.flowlayout);
		// Shared margins of 5 on every side, used for each industry label added to the flow
		// layout.
		lp = new ViewGroup.MarginLayoutParams(
        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
	    lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
	    lp.bottomMargin = 5;
		discuss = (EditText) findViewById(R.id.discuss);	
		// Touching the comment box triggers onTouch, which swaps the button row.
		discuss.setOnTouchListener(this);
		handup = (Button) findViewById(R.id.hand_up);
		handup.setOnClickListener(this);
		
		pinglun = (Button) findViewById(R.id.pinglun);
		// Send and cancel start hidden and appear only once the comment box is touched.
		pinglun.setVisibility(View.GONE);
		pinglun.setOnClickListener(this);
		cancle = (Button) findViewById(R.id.pinglun_cancle);
		cancle.setVisibility(View.GONE);
		cancle.setOnClickListener(this);
		banner=(ImageView)this.findViewById(R.id.banner);
		banner.setOnClickListener(this);
		title = (TitleComponent) findViewById(R.id.investment_detail_title);
		// The title's extra button is the follow action, and its home button shows the follow
		// icon.
		title.setOnExtClickListener(listener);
		title.ableHomeButton();
		title.setImageButtonHomeBackground(R.drawable.add_concern22);
		isProject=(TextView) findViewById(R.id.isProject);
		isProject.setVisibility(View.GONE);
		//评论列表
		commentList = (ListView) findViewById(R.id.listview);
		moreComment = (TextView) findViewById(R.id.more_comment);
		moreComment.setOnClickListener(this);
		commentAdapter = new CommentPageListAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentNum = (TextView) findViewById(R.id.commentsNum);
		//转发
		recommend = (Button) findViewById(R.id.recommend);
		recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to share until the detail has loaded.
				if(dto == null) return;
				Intent i=new Intent(InvestmentDetailActivity.this,ShareViewDialog.class);
    			ShareEntity  shareEntity = new ShareEntity();
    			if(dto.getShareUrl() != null){
    				shareEntity.setName(dto.getInvestor().getName());
    				shareEntity.setLogoUrl(dto.getInvestor().getLogoUrl());
    				shareEntity.setShareUrl(dto.getShareUrl());
        			i.putExtra("shareEntity", shareEntity);
    			}else {
    				// Without a share url, the extra is an empty string instead of a ShareEntity.
    				i.putExtra("shareEntity", "");
				}
    			startActivity(i);
			}
		});
		// Used here only for its judgeLogin check before praise, follow and comment.
		projectDetail = new ProjectDetailActivity();
		userService = new UserServiceImpl();
		// Both tasks start after every view is bound, so the handler's refresh finds the views in
		// place.
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
		LoadAllRoles();
		
	}
    private void LoadAllRoles() {
        ApplicationContext.excuteBackgroundTask(new LoadRolesRunable());
      }
	/**
	 * Runs on the main thread after LoadingDataRunable has stored dto, and does nothing while dto
	 * is null.
	 */
	private void refreshInfo() throws JSONException {
		if(dto!=null){
			if(dto.getInvestor() != null && dto.getInvestor().getName() != null){
				title.SetAppName(dto.getInvestor().getName());
			}
				// Labels come from the investor's concerned industries; a missing or empty list
				// gives one placeholder label.
				if(dto.getInvestor() != null && dto.getInvestor().getConcernedIndustries() != null){
					if(dto.getInvestor().getConcernedIndustries().size()>0){
						for(int i = 0;i<dto.getInvestor().getConcernedIndustries().size();i++){
							labelList.add(dto.getInvestor().getConcernedIndustries().get(i));
						}
					}else{
						labelList.add("暂无");
					}
				}else {
					labelList.add("暂无");
				}
				// labelList is only appended to, and each entry becomes a TextView whose id is its
				// index, from 0 to n-1.
				for (int i = 0; i < labelList.size(); i++) {
					TextView label = new TextView(this);
					label.setId(i);
					label.setText(labelList.get(i));
					label.setTextColor(Color.BLACK);
					label.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.label_textview_bg));
					mFlowLayout.addView(label, lp);
				}
				if(dto.getInvestor() != null){
					if(dto.getInvestor().getBrief()!=null){
						investment_intorduce.setText(dto.getInvestor().getBrief());
					}
					if(dto.getInvestor().getIntroduce()!=null){
						investment_detail.setText(dto.getInvestor().getIntroduce());
					}
				}
				
				//动态添加投资人头像图片
				
				
				if(dto.getInvestor()!=null){
					// One avatar-with-name view is appended for each partner.
					for(InvestPeopleBriefInfoEntity partner:dto.getInvestor().getInvestPartners()){
						ImageViewWithText imageviewintext=new ImageViewWithText(this);
						ImageView img=(ImageView) imageviewintext.findViewById(R.id.imageview);
			            ImageLoader.getInstance().displayImage(partner.getAvatarUrl(),img,options);
			            TextView text=(TextView) imageviewintext.findViewById(R.id.textview);
						text.setText(partner.getName());
			            investor_view.addView(imageviewintext);
			
					}
				}

				if(dto.getInvestor() != null && dto.getInvestor().getLogoUrl() != null){
					bannerUrl=dto.getInvestor().getLogoUrl();
					ImageLoader.getInstance().displayImage(bannerUrl, banner,bannerOptions);
				}
				
				// Each invested project becomes a row of type project, with a description made of
				// its orientation followed by its brief; the three numbers after the process id
				// are fixed.
				List<MainPageListDetail> list;
				if(dto.getInvestor() != null){
					list = new ArrayList<MainPageListDetail>();
					MainPageListDetail item;
					for(InvestProjectEntity project:dto.getInvestor().getInvestProjects()){
						item= new MainPageListDetail(
								project.getId(),
								"project",
								project.getName(),
								project.getEntreOrentation()+ project.getBrief(),
								project.getProcessId(), 0, 10,5, project.getLogoUrl());
						list.add(item);
					}
					projectAdapter = new InvestDetilProjectListAdapter(list, this);
					ViewGroup.LayoutParams lp = projectList.getLayoutParams();
					// The list is sized by hand at 200 pixels per row, so 3 projects give 600. An
					// empty list also shows the no-project notice.
					lp.height = list.size() * 200;
					projectList.setLayoutParams(lp);
					projectList.setAdapter(projectAdapter);
					if(list.size() == 0){
						isProject.setVisibility(View.VISIBLE);
					}
				} else {
					isProject.setVisibility(View.VISIBLE);
				}
				if(dto.getCommentNum()!=null){
					commentNum.setText("("+dto.getCommentNum()+")");
				}else{
					commentNum.setText("(0)");
				}
				// Comments are appended to the adapter, and the list height is set to 50 plus 150
				// per comment, so 4 comments give 650. A null list makes the method return early
				// after the more-comments text is set to say there are none; an empty list gets
				// the same text at the end.
				if(dto.getComments()!=null){
					commentAdapter.getList().addAll(dto.getComments());
					ViewGroup.LayoutParams lp = commentList.getLayoutParams();
					lp.height = 50 + dto.getComments().size() * 150;
					commentList.setLayoutParams(lp);
					commentAdapter.notifyDataSetChanged();
				}else{
					moreComment.setText("暂无评论");
					moreComment.setClickable(false);
					return;
				}
				if (dto.getComments().size() == 0){
					moreComment.setText("暂无评论");
					moreComment.setClickable(false);
				}				
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	  TitleComponent.onExtClickListener listener = new TitleComponent.onExtClickListener() {
	        @Override
	        public void TitleComponentOnclickListenr(int vValue) {
	        	// Value 1 from the title button starts a follow, and only after the login check
	        	// passes.
	        	if(projectDetail.judgeLogin(title.context)){
					 if(vValue==1 ) {
						 ApplicationContext.excuteBackgroundTask(new ConcernRunable());
			        }
				}
	        }
	  	};
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner:
			Intent i=new Intent(this,PicViewActivity.class);
			i.putExtra("pic", bannerUrl);
			this.startActivity(i);
			break;
		case R.id.more_comment:
			Intent intent = new Intent(this,IncubtorCommentActivity.class);
			// The investor id is passed under the roleId key, which IncubtorCommentActivity uses
			// to fetch the full comment list.
			intent.putExtra("roleId", investId);
			startActivity(intent);
			break;
		case R.id.hand_up:
			if(projectDetail.judgeLogin(title.context)){
				ApplicationContext.excuteBackgroundTask(new PraiseRunable());
			}
			break;
		case R.id.pinglun:
			if(projectDetail.judgeLogin(title.context)){
				// The text is read here on the main thread and kept in comment_content for
				// CommentRunable to send.
				comment_content = discuss.getText().toString();
				ApplicationContext.excuteBackgroundTask(new CommentRunable());
			}
			break;
		case R.id.pinglun_cancle:
			myHideSoftInput();
			break;
		case R.id.close_btn:
			// Toggles the long introduction and flips the arrow icon to match.
			if (investment_detail.getVisibility() == View.VISIBLE) {
				investment_detail.setVisibility(View.GONE);
				closebtn.setBackground(getResources().getDrawable(R.drawable.arrowdown));
			} else {
				investment_detail.setVisibility(View.VISIBLE);
				closebtn.setBackground(getResources().getDrawable(R.drawable.arrowup));
			}
			break;
		default:
			break;
		}
	}
/**
 * Undoes onTouch: hides the keyboard, brings back praise and share, hides send and cancel, and
 * clears the comment box.
 */
private void myHideSoftInput() {
	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
	cancle.setVisibility(View.GONE);
	pinglun.setVisibility(View.GONE);
	handup.setVisibility(View.VISIBLE);
	recommend.setVisibility(View.VISIBLE);
	discuss.setText("");
}

//消息提示	
	private void showToast(Object msg) {
		Toast toast=Toast.makeText(InvestmentDetailActivity.this,msg.toString(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);;
		toast.show();
	}

@Override
public boolean onTouch(View v, MotionEvent event) {
	handup.setVisibility(View.GONE);
	recommend.setVisibility(View.GONE);
	pinglun.setVisibility(View.VISIBLE);
	cancle.setVisibility(View.VISIBLE);
	// Returning false leaves the touch to the EditText's own handling, such as focus and the
	// keyboard.
	return false;
}
/**
 * Set by LoadRolesRunable. Until then the praise, follow and comment runnables return without
 * posting anything, so no toast appears.
 */
private String roleId;
/* 获取角色列表 */
private class LoadRolesRunable implements Runnable {
	@Override
	public void run() {
		List<RoleEntity> roleList =  userService.getAllRoles();
		roleId = getRoleId( roleList);
	}
	/**
	 * Picks the id of the first role named as investor; with no match, the fixed default id is
	 * returned.
	 */
	private String getRoleId(List<RoleEntity> roleList) {
		String myId = "role553888d05a887";
		for (RoleEntity  roleEntity : roleList) {
			if("投资者".equals(roleEntity.getName())) {
				myId = roleEntity.getId();
				break;
			}
		}
		return myId;
	}
}
	private class CommentRunable implements Runnable{

		@Override
		public void run() {
			if(roleId != null && investId != null){
				ConcernDto dto = userService.addComment(roleId, investId, comment_content);
				Message msg = handler.obtainMessage(4,dto);
				msg.sendToTarget();
			}
		}
		
	}
	private class PraiseRunable implements Runnable{

		@Override
		public void run() {
			if(roleId != null && investId != null){
				praiseDto = userService.addPraise(roleId, investId);
				Message msg = handler.obtainMessage(2);
				msg.sendToTarget();
			}
		}
		
	}
	private class ConcernRunable implements Runnable{

		@Override
		public void run() {
			if(roleId != null && investId != null){
				concernDto = userService.addConcern(roleId, investId);
				Message msg = handler.obtainMessage(3);
				msg.sendToTarget();
			}
		}
		
	}
	/**
	 * Stores the detail in dto before posting code 1, so refreshInfo reads it. With no investor id
	 * nothing is fetched and the page keeps its empty views.
	 */
	private class LoadingDataRunable implements Runnable{

		@Override
		public void run() {
			if(investId!=null){
				dto=investService.getInvestorDetail(investId);
				Message msg=handler.obtainMessage(1);
				msg.sendToTarget();
			}
		}
		
	}
}

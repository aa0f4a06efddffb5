/*
 * Shows one incubator's detail page, identified by the "incubatorId" intent extra. onCreate binds
 * the views and starts a background load. LoadingDataRunable fills the shared dto field and posts
 * message 1, so the handler runs refreshInfo on the main thread to fill in text, star projects,
 * comments, files and activities. Praise, follow and comment requests also run in the background
 * and report back through handler codes 2, 3 and 4. Each of those requests needs roleId, which
 * LoadRolesRunable sets on every onResume; until it arrives, the requests do nothing.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.ShareEntity;
import com.lorrerix.family.entity.incubator.FileEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.ConcernDto;
import com.star.fablabd.service.dto.IncubatorDetailDto;
import com.star.fablabd.service.dto.PraiseDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.ButtonView;
import com.star.fablabd.widget.CommentPageListAdapter;
import com.star.fablabd.widget.FileListAdapter;
import com.star.fablabd.widget.ImageViewWithText;
import com.star.fablabd.widget.MainPageListAdapter;
import com.star.fablabd.widget.NewActListAdapter;
import com.star.fablabd.widget.ShareViewDialog;
import com.star.fablabd.widget.StarProjectGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

public class IncubatorDetailActivity extends Activity implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener {
	private ImageButton closebtn1,closebtn2,closebtn3;      //下拉按钮
	private GridView gview;
	private ListView actlist,commentList,filelist;
	private LinearLayout pro_view;         //动态添加imageViewWithText至liearlayout中
	private TextView incubator_intorduce_textview,square,spacefee,num,addrs,commentNum,moreComment;
	private TextView ruzhu,tese,wuye,isActivity,isStarPro,isFile,wendang;                  //下拉内容
	private Button recommend,handup,cancle,pinglun,baoming1,baoming2;
	private Button contact_incubator;
	private ButtonView introduce;
	private StarProjectGridViewAdapter starProjectAdapter;
	private EditText discuss;
	private TitleComponent title;
	
	private CommentPageListAdapter commentAdapter;
	private MainPageListAdapter mainPageAdapter;
	NewActListAdapter activityAdapter;
	FileListAdapter fileAdapter;
	private String comment_content;
	
	private ImageView banner;                              //孵化器上方banner
	private String bannerUrl;
	private DisplayImageOptions bannerOptions;
	
    private DisplayImageOptions options;            //明星项目图片选项
    
    private PraiseDto praiseDto;
    private ConcernDto concernDto;
	
	private IUserService userService; 
	IIncubatorService incubatorService;
	private String incubatorId;    //初始化孵化器id
	ProjectDetailActivity projectDetail;
	private String roleId;
	private IncubatorDetailDto dto;
	
	/**
	 * Runs on the main thread, where view updates and toasts are allowed. The background runnables
	 * set the praiseDto or concernDto field before sending their message, so when codes 2 and 3
	 * arrive the field holds that request's result. Codes: 1 means the detail has loaded, 2 is the
	 * praise result, 3 is the follow result and 4 is the comment result carried in msg.obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshInfo();
				break;
				
			case 2:
				{
					// A false permission flag is read as "already done" and is checked before
					// isAdded. The same order applies in case 3.
					if (!praiseDto.isPermission()){
						showToast("已点赞");
					} else if (praiseDto.isAdded()){
						showToast("点赞成功");
					}else{
						showToast("点赞失败");
					}
					break;
				}
			case 3:
				{
					if (!concernDto.isPermission()){
						showToast("已关注");
					} else if (concernDto.isAdded()){
						showToast("关注成功");
					}else{
						showToast("关注失败");
					}
					break;
				}
			case 4:
				{
					// Unlike codes 2 and 3, the comment result travels in the message itself
					// rather than in a shared field.
					ConcernDto dto = (ConcernDto) msg.obj;
					if (dto.isAdded()){
						showToast("评论成功");
					}else{
						showToast("评论失败");
					}
					// Resets the comment bar whatever the result: the praise and share buttons
					// come back and the typed text is cleared.
					myHideSoftInput();
					break;
				}

			}
		}
		
	};
	private String phoneNum;
	/**
	 * Handles the title bar's extra button. After the login check, value 1 queues a follow
	 * request; other values are ignored.
	 */
	TitleComponent.onExtClickListener listener = new TitleComponent.onExtClickListener() {
		
		@Override
		public void TitleComponentOnclickListenr(int vValue) {
			if (!projectDetail.judgeLogin(title.context))
				return;
			switch (vValue) {
			case 1:
				ApplicationContext.excuteBackgroundTask(new ConcernRunable());
				break;
			}
			
		}
	};
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the framework rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incubator_detail);
		Intent it=getIntent();
        incubatorId=it.getStringExtra("incubatorId");
		incubatorService = new IncubatorServiceImpl();
		userService = new UserServiceImpl();
		// Banner and star-project images use identical settings: a placeholder while loading or
		// for an empty URI, memory and disk caching, EXIF rotation, and corners rounded by 20.
		bannerOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_empty) // 设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
        .displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
        .build(); // 创建配置过得DisplayImageOption对象
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_empty) // 设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
        .displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
        .build(); // 创建配置过得DisplayImageOption对象
		ExitAPPUtils.getInstance().addActivity(this);
		pro_view= (LinearLayout)findViewById(R.id.my_hor_view);
		closebtn1=(ImageButton)findViewById(R.id.close_btn1);
		closebtn1.setOnClickListener(this);
		closebtn2=(ImageButton)findViewById(R.id.close_btn2);
		closebtn2.setOnClickListener(this);
		closebtn3=(ImageButton)findViewById(R.id.close_btn3);
		closebtn3.setOnClickListener(this);
		commentList=(ListView)findViewById(R.id.listview);
		ruzhu = (TextView)findViewById(R.id.ruzhu_textview);
		tese=(TextView)findViewById(R.id.tese_textview);
		wuye=(TextView)findViewById(R.id.wuye_textview);
		// The three detail sections start expanded; close_btn1, close_btn2 and close_btn3 in
		// onClick toggle them.
		ruzhu.setVisibility(View.VISIBLE);
		tese.setVisibility(View.VISIBLE);
		wuye.setVisibility(View.VISIBLE);
		moreComment=(TextView)findViewById(R.id.more_comment);
		moreComment.setOnClickListener(this);
		
		isActivity=(TextView)findViewById(R.id.isActivity);
		isStarPro=(TextView)findViewById(R.id.isStarPro);
		isFile=(TextView)findViewById(R.id.isFile);
		// These "nothing here" hints stay hidden until refreshInfo finds an empty or missing list.
		isActivity.setVisibility(View.GONE);
		isStarPro.setVisibility(View.GONE);
		isFile.setVisibility(View.GONE);
		
		commentAdapter=new CommentPageListAdapter(this);
		commentList.setAdapter(commentAdapter);
		banner=(ImageView)findViewById(R.id.banner);
		banner.setOnClickListener(this);
		
		commentNum=(TextView)findViewById(R.id.commentsNum);
		
		contact_incubator=(Button)findViewById(R.id.contact_incubator);
		contact_incubator.setOnClickListener(this);
		
		actlist=(ListView)findViewById(R.id.actlist);
		activityAdapter=new NewActListAdapter(this);
		actlist.setAdapter(activityAdapter);
		
		filelist=(ListView)findViewById(R.id.filelist);
		filelist.setOnItemClickListener(this);
		
		incubator_intorduce_textview=(TextView)findViewById(R.id.incubator_textView);
		square=(TextView)findViewById(R.id.square);
		spacefee=(TextView)findViewById(R.id.spacefee);
		num=(TextView)findViewById(R.id.num);
		addrs=(TextView)findViewById(R.id.addrs);
		discuss=(EditText)findViewById(R.id.discuss);
		discuss.setOnTouchListener(this);
		handup=(Button)findViewById(R.id.hand_up);
		handup.setOnClickListener(this);
		pinglun=(Button)findViewById(R.id.pinglun);
		// Send and cancel stay hidden until the comment box is touched; onTouch then swaps them in
		// for the praise and share buttons.
		pinglun.setVisibility(View.GONE);
		pinglun.setOnClickListener(this);
		cancle=(Button) findViewById(R.id.pinglun_cancle);
		cancle.setVisibility(View.GONE);
		cancle.setOnClickListener(this);
		
		recommend=(Button)findViewById(R.id.recommend);
		recommend.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Nothing to share until the detail has loaded.
				if (dto == null) return;
				// With no share URL, the extra is an empty string instead of a ShareEntity, so the
				// share screen receives either type under the same key.
				Intent i=new Intent( IncubatorDetailActivity.this,ShareViewDialog.class);
				ShareEntity shareEntity=new ShareEntity();
				if (dto.getShareUrl()!=null){
				shareEntity.setName(dto.getIncubator().getName());
				shareEntity.setLogoUrl(dto.getIncubator().getLogoUrl());
				shareEntity.setShareUrl(dto.getShareUrl());
				i.putExtra("shareEntity", shareEntity);
				}else{
					i.putExtra("shareEntity","");
				}
				startActivity(i);
			}
		});
		
        title = (TitleComponent) findViewById(R.id.incubator_detail_title);
        title.setOnExtClickListener(listener);
        title.SetAppName("孵化器详情");
        title.ableHomeButton();
        title.setImageButtonHomeBackground(R.drawable.add_concern22);
        // projectDetail is used here only for its judgeLogin check.
        projectDetail=new ProjectDetailActivity();
        
		// Detail loading starts only here, once per creation of the activity.
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
	}
	
	@Override
	protected void onResume() {
		// Roles are reloaded on every resume, so roleId can still be null just after the first
		// start.
		LoadAllRoles();
		super.onResume();
	}

	private void LoadAllRoles() {
		ApplicationContext.excuteBackgroundTask(new LoadRolesRunable());
		
	}

	/**
	 * Skips both the service call and the refresh when no incubatorId extra was passed, leaving
	 * the page in its initial state. dto is written off the main thread and read by refreshInfo
	 * only after message 1 arrives.
	 */
	private class LoadingDataRunable implements Runnable {

		public void run() {
			if (incubatorId != null) {
				dto = incubatorService.getIncubatorDetail(incubatorId);
				Message message = handler.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			}			
		}
		
	}
	
	/**
	 * Does nothing if the roles have not loaded yet or there is no incubator id; in that case no
	 * message is sent and no toast appears.
	 */
	private  class PraiseRunable implements Runnable{

		public void run() {
			if (roleId != null && incubatorId != null) {				
				praiseDto = userService.addPraise(roleId, incubatorId);
				Message message = handler.obtainMessage();
				message.what = 2;
				message.sendToTarget();
			}
		}
		
	}
	
	private class ConcernRunable implements Runnable{

		public void run() {
			if (roleId != null && incubatorId != null) {				
				concernDto = userService.addConcern(roleId, incubatorId);
				Message message = handler.obtainMessage();
				message.what = 3;
				message.sendToTarget();
			}
		}
		
	}
	
	/**
	 * Sends the text captured in comment_content at click time, not the current contents of the
	 * box.
	 */
	private class CommentRunable implements Runnable{

		public void run() {
			if (roleId != null && incubatorId != null) {				
				ConcernDto concernDto = userService.addComment(roleId, incubatorId, comment_content);
				Message message = handler.obtainMessage(4, concernDto);
				message.sendToTarget();
			}
		}
		
	}

	/**
	 * Runs on a background thread; roleId is written here and read by the praise, follow and
	 * comment runnables.
	 */
	private class LoadRolesRunable implements Runnable{
		public void run() {
			List<RoleEntity> roleList = userService.getAllRoles();
			roleId =  getRoleId(roleList);
		}

		// 查找孵化器角色的id，找不到时使用默认id
		private String getRoleId(List<RoleEntity> roleList) {
			// Only the first exact name match counts; with no match or an empty list, the fixed
			// fallback id is returned.
			String roleId = "role5538880cd6634";

			for (RoleEntity role:roleList) {
				if ("孵化器".equals(role.getName())) {
					roleId = role.getId();
					break;
				}
			}
			
			return roleId;
		}
	}
	
	/**
	 * Copies the loaded dto into the views. Each block checks for null, so a partial response
	 * still fills what it can. It is called only from handler code 1.
	 */
	private void refreshInfo() {
		if (dto != null){                                                           //孵化器详情dto
			if (dto.getPhoneNum() !=null){    
					phoneNum=dto.getPhoneNum();
			}
			
			if (dto.getBrief() != null){
				incubator_intorduce_textview.setText(dto.getBrief());
			}
			
			if (dto.getIncubator() != null){
				square.setText(dto.getIncubator().getAcreage());
				// The address joins province, city and county with single spaces; num gets the
				// introduce text only when a location exists.
				if (dto.getIncubator().getLocation()!=null){
					addrs.setText(dto.getIncubator().getLocation().getProvinceName()+" "
							+dto.getIncubator().getLocation().getCityName()+" "
							+dto.getIncubator().getLocation().getCounty());
				num.setText(dto.getIncubator().getIntroduce());
				}
				spacefee.setText(dto.getIncubator().getPrice());
			}
			
			if (dto.getIncubator() != null && dto.getIncubator().getStarProjects() != null){
				// Each star project becomes an ImageViewWithText appended to the horizontal row. A
				// project with no name keeps the view's default text.
				for (ProjectEntity pro:dto.getIncubator().getStarProjects()){
					ImageViewWithText team = new ImageViewWithText(this);
					ImageView img = (ImageView) team.findViewById(R.id.imageview);
					ImageLoader.getInstance().displayImage(pro.getLogoUrl(), img, options);
					TextView text = (TextView) team.findViewById(R.id.textview);
					if (pro.getName() != null){
						text.setText(pro.getName());
					}
				
				pro_view.addView(team);
				}
				// An empty list shows the "none" hint, the same as a missing one.
				if (dto.getIncubator().getStarProjects().size()==0){
					isStarPro.setVisibility(View.VISIBLE);
				}
			}else{
				isStarPro.setVisibility(View.VISIBLE);
			}
			if (dto.getIncubator() != null){
				ruzhu.setText(dto.getIncubator().getRequirement());
				wuye.setText(dto.getIncubator().getPropertyService());
				tese.setText(dto.getIncubator().getSpecialService());
			}
			// A missing count shows as "(0)"; otherwise a count of 12 shows as "(12)".
			if (dto.getCommentNum()!=null){
				commentNum.setText("("+dto.getCommentNum()+")");
			}else{
				commentNum.setText("(0)");
			}
			if (dto.getIncubator() != null){
				if (dto.getIncubator().getLogoUrl()!=null){
					// bannerUrl is kept for the full-size picture opened by tapping the banner; it
					// stays null if no logo URL came back.
					bannerUrl=dto.getIncubator().getLogoUrl();
					ImageLoader.getInstance().displayImage(dto.getIncubator().getLogoUrl(), banner, bannerOptions);
				}
			}
			if (dto.getIncubator()!=null){
			if (dto.getIncubator().getComments() ==null){
				moreComment.setText("暂无评论");
				moreComment.setClickable(false);
			}else{
				// Adds to the adapter's existing list and sets the list height to 150 px per
				// comment plus 50, so 3 comments give 500 px.
				commentAdapter.getList().addAll(dto.getIncubator().getComments());
                ViewGroup.LayoutParams lp = commentList.getLayoutParams();
				lp.height=(dto.getIncubator().getComments().size())*150+50;
				commentList.setLayoutParams(lp);
				commentAdapter.notifyDataSetChanged();
				// An empty comment list still goes through the adapter, but the more-comments link
				// is disabled.
				if (dto.getIncubator().getComments().size()==0){
					moreComment.setText("暂无评论");
					moreComment.setClickable(false);
				}
			}
			}else{
				moreComment.setText("暂无评论");
				moreComment.setClickable(false);
			}
			if (dto.getIncubator()!=null){
			if (dto.getIncubator().getFile()!=null){
				// The file list height is 150 px per file, so 2 files give 300 px. The adapter
				// created here is the one onItemClick reads.
				fileAdapter=new FileListAdapter(dto.getIncubator().getFile(),this);
				filelist.setAdapter(fileAdapter);
				ViewGroup.LayoutParams lp=filelist.getLayoutParams();
				lp.height=(dto.getIncubator().getFile().size())*150;
				filelist.setLayoutParams(lp);
				if (dto.getIncubator().getFile().size()==0){
					isFile.setVisibility(View.VISIBLE);
				}
				}else{
					isFile.setVisibility(View.VISIBLE);
				}
			}
			if (dto.getActivities()!=null){
				// Each activity row gets 220 px, so 4 activities give 880 px.
				activityAdapter.setList(dto.getActivities());
				ViewGroup.LayoutParams lp=actlist.getLayoutParams();
				lp.height=(dto.getActivities().size())*220;
				actlist.setLayoutParams(lp);
				activityAdapter.notifyDataSetChanged();
				if (dto.getActivities().size()==0){
					isActivity.setVisibility(View.VISIBLE);
				
				}
				}else{
					isActivity.setVisibility(View.VISIBLE);
				}
			}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.banner:
			it=new Intent(IncubatorDetailActivity.this,PicViewActivity.class);
			it.putExtra("pic", bannerUrl);
			startActivity(it);
			break;
		case R.id.contact_incubator:
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			// The dialog shows the phone number when it is known. "Call" opens the dialer
			// prefilled with "tel:" plus that number rather than placing the call.
			if( phoneNum!= null)
			builder.setMessage(phoneNum);
			builder.setPositiveButton("呼叫",new DialogInterface.OnClickListener() {
						@SuppressLint("ShowToast")
						public void onClick(DialogInterface dialog,int which) {
							String phone="tel:"+phoneNum;
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
							startActivity(intent);
						}
					});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
			
		case R.id.close_btn1:
			// Each toggle flips its section and sets the arrow: down when collapsed, up when
			// expanded.
			if (ruzhu.getVisibility()==View.VISIBLE){
				ruzhu.setVisibility(View.GONE);
				closebtn1.setBackground(getResources().getDrawable(R.drawable.arrowdown));
			}else{
				ruzhu.setVisibility(View.VISIBLE);
				closebtn1.setBackground(getResources().getDrawable(R.drawable.arrowup));
			}
			break;
			
		case R.id.close_btn2:
			if (wuye.getVisibility()==View.VISIBLE){
				wuye.setVisibility(View.GONE);
				closebtn2.setBackground(getResources().getDrawable(R.drawable.arrowdown));
			}else{
				wuye.setVisibility(View.VISIBLE);
				closebtn2.setBackground(getResources().getDrawable(R.drawable.arrowup));
			}
			break;
			
		case R.id.close_btn3:
			if (tese.getVisibility()==View.VISIBLE){
				tese.setVisibility(View.GONE);
				closebtn3.setBackground(getResources().getDrawable(R.drawable.arrowdown));
			}else{
				tese.setVisibility(View.VISIBLE);
				closebtn3.setBackground(getResources().getDrawable(R.drawable.arrowup));
			}
			break;
		case R.id.more_comment:
			it=new Intent(IncubatorDetailActivity.this,IncubtorCommentActivity.class);
			// The incubator id goes out under the extra key "roleId".
			it.putExtra("roleId", incubatorId);
			startActivity(it);
			break;
		case R.id.hand_up:
			// Praise and comment both require login; if the check fails, the tap is dropped and no
			// request is made.
			if (!projectDetail.judgeLogin(title.context))
				return;
			ApplicationContext.excuteBackgroundTask(new PraiseRunable());
			break;
		case R.id.pinglun:
			if (!projectDetail.judgeLogin(title.context))
				return;
			// The text is captured on the main thread before the background task runs.
			comment_content = discuss.getText().toString();
			ApplicationContext.excuteBackgroundTask(new CommentRunable());
			break;
			
		case R.id.pinglun_cancle:					
			myHideSoftInput();
			break;
			
		}
	}
	
	/**
	 * Hides the keyboard for the focused view and returns the bottom bar to its praise-and-share
	 * state, clearing the draft.
	 */
	private void myHideSoftInput() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
		m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		cancle.setVisibility(View.GONE);
		pinglun.setVisibility(View.GONE);
		handup.setVisibility(View.VISIBLE);
		recommend.setVisibility(View.VISIBLE);
		discuss.setText("");
	}
	
	/**
	 * Shows a short toast centred on the screen; msg is converted with toString.
	 */
	private void showToast(Object msg){
		Toast toast = Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		handup.setVisibility(View.GONE);
		recommend.setVisibility(View.GONE);
		pinglun.setVisibility(View.VISIBLE);
		cancle.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the tapped file's URL in the document picture viewer.
		FileEntity file = (FileEntity) fileAdapter.getItem(position);
		Intent i = new Intent(this,DocPicViewActivity.class);
		i.putExtra("pic", file.getFileUrl());
		startActivity(i);
	}
	

}

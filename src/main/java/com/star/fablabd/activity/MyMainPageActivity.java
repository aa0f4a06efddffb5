/*
 * Acts as the user's home screen: shows avatar and nickname and sends seven entry views to their
 * own activities. Each onResume queues LoadBasicDataRunable, which stores IUserService.getMyInfo()
 * in basicInfoDto and posts message 2. handleMessage then calls refreshInfo on the UI thread to
 * draw it. basicInfoDto is the state shared between the run and the UI; it is written before the
 * message is sent and read only after it arrives.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.MyInfoDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

public class MyMainPageActivity extends Activity {

	private View basicinfoButton;
	private View myProjectButton;
	private View myFuhuaButton;
	private View myMessageButton;
	private View myInvestorButton;
	private View myConcernButton;
	private View setUpButton;
	private TitleComponent title;

	private ImageView userhead;
	private TextView username;
	private MyInfoDto basicInfoDto;
	/**
	 * Built in onCreate, which Android runs before onResume, so it exists before the first
	 * refreshInfo needs it.
	 */
	private DisplayImageOptions options;
	
	IUserService userService;
	private IInvestService investService;

	/**
	 * what 1 would be the investor-info result of LoadDataRunable, which nothing queues:
	 * investpeople_button opens NewInvestorActivity. what 2 means basicInfoDto has just been
	 * reloaded.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyPublicDto myPublicDto =(MyPublicDto) msg.obj ;
				// A true result opens the first investor step with getObj7() cast to
				// InvestorBasicInfoEntity under the key data; otherwise a failure alert is shown.
				if(myPublicDto.getResult()){
					Intent intent = new Intent(MyMainPageActivity.this, NewInvestorStep1Activity.class);
					intent.putExtra("data", (InvestorBasicInfoEntity) myPublicDto.getObj7());
					startActivity(intent);
				}else{
					ResponseUtil.alertMessage(MyMainPageActivity.this, "读取数据失败");
				}
				break;
			case 2:
				refreshInfo();	
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_main_page_activity);
		
		// Shows my_userhead while loading and when the URL is empty, caches in memory and on disk,
		// follows EXIF orientation and rounds the image with radius 100.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_userhead) // 加载过程中显示的默认图片
				.showImageForEmptyUri(R.drawable.my_userhead) // 地址为空时显示的默认图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(100)).build();// 图片缓存
		
		basicinfoButton = findViewById(R.id.basicinfo_button);
		myProjectButton = findViewById(R.id.myproject_button);
		myFuhuaButton = findViewById(R.id.fuhua_button);
		myMessageButton = findViewById(R.id.messageinfo_button);
		myInvestorButton = findViewById(R.id.investpeople_button);
		myConcernButton = findViewById(R.id.conserninfo_button);
		setUpButton = findViewById(R.id.setup_button);
		
	
		basicinfoButton.setOnClickListener(buttonClickListener);
		myProjectButton.setOnClickListener(buttonClickListener);
		myFuhuaButton.setOnClickListener(buttonClickListener);
		myMessageButton.setOnClickListener(buttonClickListener);
		myInvestorButton.setOnClickListener(buttonClickListener);
		myConcernButton.setOnClickListener(buttonClickListener);
		userhead = (ImageView) findViewById(R.id.userhead);
		username = (TextView) findViewById(R.id.username);
		// Created in onCreate so it exists before onResume starts the first LoadBasicDataRunable.
		userService = new UserServiceImpl();
		
		setUpButton.setOnClickListener(buttonClickListener);
		
		title = (TitleComponent)findViewById(R.id.my_main_page_title);
		title.disableHomeButton();
		title.SetAppName("我的主页");
		ExitAPPUtils.getInstance().addActivity(this);
	};

	/**
	 * Maps each entry view to the activity it opens; setup_button is the last case, so it needs no
	 * break.
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.basicinfo_button:
		
				Intent basicInfoIntent =new Intent(MyMainPageActivity.this,MyBasicInfoActivity.class);
				startActivity(basicInfoIntent);
				break;
			case R.id.myproject_button:
				Intent projectIntent =new Intent(MyMainPageActivity.this,MyProjectActivity.class);
				startActivity(projectIntent);
				break;
			case R.id.fuhua_button:
				Intent fuhuaIntent =new Intent(MyMainPageActivity.this,MyfuhuaActivity.class);
				startActivity(fuhuaIntent);
				break;
			case R.id.investpeople_button:
			
				startActivity(new Intent(MyMainPageActivity.this,NewInvestorActivity.class));
			break;
			case R.id.messageinfo_button:
				Intent messageIntent =new Intent(MyMainPageActivity.this,MyMessageActivity.class);
				startActivity(messageIntent);
				break;
			case R.id.conserninfo_button:
				Intent concernIntent =new Intent(MyMainPageActivity.this,MyConcernActivity.class);
				startActivity(concernIntent);
			break;
			case R.id.setup_button:
				Intent setupIntent = new Intent(MyMainPageActivity.this,SetupActivity.class);
				startActivity(setupIntent);
			}
		
		}
	};

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so edits made in MyBasicInfoActivity show once the
		// reload posts message 2.
		ApplicationContext.excuteBackgroundTask(new LoadBasicDataRunable());
		super.onResume();
	}
	
	
	public class LoadBasicDataRunable implements Runnable {

		@Override
		public void run() {
			// Assigned before message 2 is sent; refreshInfo reads it when that message is
			// handled.
			basicInfoDto=userService.getMyInfo();
			Message message = handler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
		}
	}
	
	/**
	 * A null result leaves the previous avatar and name in place. A null nick keeps the current
	 * text while the avatar still loads, with the placeholder shown for an empty URL.
	 */
	private void refreshInfo() {
		if(basicInfoDto ==null){
			return;
		}
		  ImageLoader.getInstance().displayImage(basicInfoDto.getAvatarUrl(), userhead, options);
		if(basicInfoDto.getNick()!=null){
		username.setText(basicInfoDto.getNick());
		}
	}
	
	/**
	 * Fetches investor info through investService and posts it as what 1 with the MyPublicDto in
	 * obj.
	 */
	class LoadDataRunable implements Runnable {

		@Override
		public void run() {
			MyPublicDto myPublicDto = investService.getInvestorInfo();
			Message message = handler.obtainMessage(1, myPublicDto);
			message.sendToTarget();
		}
	}
	
	
}

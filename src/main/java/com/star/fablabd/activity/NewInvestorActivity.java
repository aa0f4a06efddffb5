/*
 * Shows an investor start screen with two actions: loading the investor's basic information and
 * opening the recommendation screen. The detail button runs LoadDataRunable on a background
 * thread, which asks the service for the investor info and posts the reply to handler as message
 * 1. handler then opens NewInvestorStep1Activity with the InvestorBasicInfoEntity taken from the
 * reply, or shows an alert when the reply reports failure.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

public class NewInvestorActivity extends Activity implements View.OnClickListener
{
	private Button btn_recommend;
	private Button btn_detail;
	private TitleComponent title;
	private IInvestService investService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_investor);
		ExitAPPUtils.getInstance().addActivity(this);
		
		btn_detail = (Button)findViewById(R.id.detail);
		btn_detail.setOnClickListener(this);
		btn_recommend=(Button)findViewById(R.id.recommend);
		btn_recommend.setOnClickListener(this);
		title = (TitleComponent) findViewById(R.id.new_investor_title);
		title.disableHomeButton();
		title.SetAppName("基本信息");
		investService = new InvestServiceImpl();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.detail:
			// Each click starts a new load, and the next screen opens only after its reply
			// arrives.
			ApplicationContext.excuteBackgroundTask(new LoadDataRunable());
			break;
			
			case R.id.recommend:
				Intent intent = new Intent(this, NewInvestorRecommendActivity.class);
				startActivity(intent);
				break;
		}
	}
	
	class LoadDataRunable implements Runnable {
		@Override
		public void run() {
			// The reply is forwarded whatever its outcome; handler checks its result flag.
			MyPublicDto investorInfo = investService.getInvestorInfo();
			Message message = handler.obtainMessage(1, investorInfo);
			message.sendToTarget();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyPublicDto dto=(MyPublicDto)msg.obj;
				if(dto.getResult())
				{
					Intent intent = new Intent(NewInvestorActivity.this, NewInvestorStep1Activity.class);
					// obj7 is cast to InvestorBasicInfoEntity and sent as the "data" extra for the
					// next step to read.
					intent.putExtra("data", (InvestorBasicInfoEntity)dto.getObj7());
					NewInvestorActivity.this.startActivity(intent);
				}
				else
				{
					ResponseUtil.alertMessage(NewInvestorActivity.this, "读取数据失败");
				}
				break;
			}

			super.handleMessage(msg);
		}
	};
}

/*
 * Second step of the investor flow. It shows the partners and the introduction of the investor
 * info held by OperationFlowUtils, and lets the user add partners through
 * NewInvestorStep2AddInvestorActivity, delete them by long press, and edit the introduction. The
 * next button passes the same entity as the "data" extra to NewInvestorStep3Activity. An edited
 * introduction is saved in the background right away. A deletion calls the service in the
 * background and removes the partner from the list only in the handler. An added partner is only
 * appended to the grid's list, with no service call here.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.OperationFlowUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.IncubatorNewActivityGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.List;

public class NewInvestorStep2Activity extends Activity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * 投资人界面，添加投资人的request code
	 */
	public static final int INVEST_ADD_INVESTOR_REQ_CODE = 1250;
	// 网络请求
	private IInvestService service;

	private TitleComponent titleBar;

	// 添加投资人信息
	private ImageView Imv_addInvestor;
	// 下一步按钮
	private Button btn_nextStep;
	// 添加投资人按钮
	private Button btn_addInvestor;
	private GridView gview;
	private IncubatorNewActivityGridViewAdapter partnerAdapter;
	
	private View clickaddinfoview;

	/**
	 * Sent as "maxSize" to the introduction editor.
	 */
	private final int COMPLETE_MAX_TEXT_NUM = 300;

	/**
	 * An extra key, not a request code. The editor gets value 1 under it, while the real request
	 * code is 0.
	 */
	private final String KEY_REQUEST_CODE = "requestCode";

	/**
	 * Holds the introduction between the editor result and the background save.
	 */
	private String strIntroduce;

	private InvestorBasicInfoEntity basicInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_investor_step2_activity);

		ExitAPPUtils.getInstance().addActivity(this);

		// 添加投资人信息
		Imv_addInvestor = (ImageView) findViewById(R.id.add_info_imageView);
		Imv_addInvestor.setOnClickListener(this);
		// 添加投资人按钮
		btn_addInvestor = (Button) findViewById(R.id.add_investor_button);
		btn_addInvestor.setOnClickListener(this);
		// 下一步按钮
		btn_nextStep = (Button) findViewById(R.id.next_step_button);
		btn_nextStep.setOnClickListener(this);

		gview = (GridView) this.findViewById(R.id.investor_step2_gview);
		clickaddinfoview = this.findViewById(R.id. clickaddinfoview);
		clickaddinfoview.setOnClickListener(this);
		
		service = new InvestServiceImpl();
		
		OperationFlowUtils  operationFlow = OperationFlowUtils.getInstance();
		operationFlow.addActivity(this);
		// basicInfo must be non-null, because the lines below use it without checking.
		basicInfo = operationFlow.getInvestorInfo();
		
		// 投资人的合作伙伴
		List<InvestPeopleBriefInfoEntity> list = basicInfo.getInvestPartners();

		// Deletions go through basicInfo.getInvestPartners() and additions through
		// partnerAdapter.getList(), so the grid stays in step only while both refer to the same list.
		partnerAdapter = new IncubatorNewActivityGridViewAdapter(list, this);

		gview.setAdapter(partnerAdapter);
		gview.setOnItemLongClickListener(this);
		
		// Shows the stored introduction in the clickable row.
		strIntroduce = basicInfo.getIntroduce();
    	TextView   textView = (TextView) clickaddinfoview.findViewById(R.id.textView2);
		textView.setText(strIntroduce);
		
		// title
		titleBar = (TitleComponent) this.findViewById(R.id.new_investor_step2_title);
		titleBar.disableHomeButton();
		titleBar.SetAppName("详细信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_investor_button: 
			Intent intent = new Intent(NewInvestorStep2Activity.this,
					NewInvestorStep2AddInvestorActivity.class);
			startActivityForResult(intent, INVEST_ADD_INVESTOR_REQ_CODE);
			break;
		case R.id.next_step_button:
			Intent step3Intent = new Intent(NewInvestorStep2Activity.this,
					NewInvestorStep3Activity.class);

			// Step 3 receives the investor info, including any partners added or removed here.
			step3Intent.putExtra("data",
					basicInfo);
			startActivity(step3Intent);
			break;
			
		case R.id.clickaddinfoview:
			jump2CompleteActivity();
			break;
		default:
			break;
		}
	}
	
	private void jump2CompleteActivity() {
		Bundle bundle = new Bundle();
		bundle.putInt("maxSize", COMPLETE_MAX_TEXT_NUM);
		bundle.putString("title", "简要描述");
		Intent intent = new Intent();
		intent.setClass(this,
				EditInvestorInfoActivity.class);
		intent.putExtra("bundle", bundle);
		intent.putExtra(KEY_REQUEST_CODE, 1);
		// onActivityResult does not check this request code 0; it matches only result code 1.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The two checks below are independent, and both need a non-null data intent.
		if(data != null) {
			// Result code 1 shows the new introduction, then saves it through the background task.
			if (1 == resultCode) {
				Bundle bundle2 = data.getBundleExtra("bundle2");
				
				if (bundle2 != null) { // 读取第二个Activity当中回送来的数据并显示出来
					strIntroduce = bundle2.getString("strResult");
					
					TextView  textView =  (TextView) clickaddinfoview.findViewById(R.id.textView2);
					textView.setText(strIntroduce);
					
					ApplicationContext.excuteBackgroundTask(new updataBasicInfoRunable());
				}
			}
			// Builds the partner from the returned extras and appends it to the adapter's list.
			if (resultCode == 125 && requestCode == INVEST_ADD_INVESTOR_REQ_CODE) {
				InvestPeopleBriefInfoEntity  entity = new InvestPeopleBriefInfoEntity();
				entity.setAvatarUrl(data.getStringExtra("imageUrl"));
				entity.setInvestPartId(data.getStringExtra("investPartId"));
				entity.setName(data.getStringExtra("investorName"));
			    partnerAdapter.getList().add(entity);
			    partnerAdapter.notifyDataSetChanged();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * position indexes the adapter's list. Returning true consumes the long press.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		InvestPeopleBriefInfoEntity entity = partnerAdapter.getList().get(
				position);
		dialog(entity);
		return true;
	}

	/**
	 * Confirming dismisses the dialog and starts the deletion in the background. Cancelling only
	 * dismisses it.
	 */
	protected void dialog(final InvestPeopleBriefInfoEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除投资人吗");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							android.content.DialogInterface dialog,
							int which) {
						dialog.dismiss();
						// 删除投资人操作
						ApplicationContext.excuteBackgroundTask(new DeletePartnerRunable(entity));
					}

				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(
							android.content.DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * These codes sit beside what 1, which the deletion task uses for both outcomes.
	 */
	private final int updatebasicinfosuccess = 0x002;
	private final int updatebasicinfofail = 0x003;

	/**
	 * Copies strIntroduce into basicInfo and saves it. Success changes nothing on screen, and
	 * failure shows an alert.
	 */
	class updataBasicInfoRunable implements Runnable {
		public void run() {
			basicInfo.setIntroduce(strIntroduce);
			boolean result = service.updateInvestorBasicInfo(basicInfo);
			Message msg;
			if (result) {
				msg = handler.obtainMessage(updatebasicinfosuccess);
			} else {
				msg = handler.obtainMessage(updatebasicinfofail);
			}
			msg.sendToTarget();
		}
	}

	/**
	 * Posts what 1 in both cases. obj is the partner on success and null on failure, and the
	 * handler tells the two apart by obj.
	 */
	class DeletePartnerRunable implements Runnable {
		private InvestPeopleBriefInfoEntity partner;

		public DeletePartnerRunable(InvestPeopleBriefInfoEntity entity) {
			partner = entity;
		}

		public void run() {
			if (service.deleteInvestorPartner(partner.getInvestPartId())) {
				Message msg = handler.obtainMessage(1,
						partner);
				msg.sendToTarget();
			} else {
				Message msg = handler.obtainMessage(1);
				msg.sendToTarget();
			}
		}
	}

	/**
	 * Bound to the main thread's looper, so the list change and notifyDataSetChanged run on the UI
	 * thread.
	 */
	Handler  handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj == null) {
					ResponseUtil.alertMessage(NewInvestorStep2Activity.this, "删除投资人失败");
					break;
				}
				// List.remove(Object) removes the first element equal to the deleted partner.
				basicInfo.getInvestPartners().remove(
						msg.obj);
				partnerAdapter.notifyDataSetChanged();
				break;
				// 更新成功
			case updatebasicinfosuccess:
				break;
				// 更新失败
			case updatebasicinfofail:
				ResponseUtil.alertMessage(NewInvestorStep2Activity.this, "保存失败");
				break;
			}
			super.handleMessage(msg);
		}
	};
}

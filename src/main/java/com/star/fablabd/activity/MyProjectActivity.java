/*
 * Shows the user's startup-project screen: a title bar, three buttons and a list of sample project
 * rows built from the in-memory datas list. The list starts with one row, and a click on
 * expandView replaces it with every entry. The create button opens a confirm dialog, which runs
 * CreateProjectRunnable in the background. Its MyPublicDto result comes back through handler as
 * message 1, and on success the handler opens NewProjectActivity with the new project and team
 * ids. The other two buttons open FinancingPlanActivity and HistoryProjectActivity.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class MyProjectActivity extends Activity {
	private Button createProjectButton;
	private Button financingPlanButton;
	private Button historyProjectButton;
	
	/**
	 * Clickable view from the layout; its listener, set at the end of onCreate, calls
	 * expandView().
	 */
	private View expandView;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * Filled by initdata before initView runs, and it must hold at least one entry because
	 * initView reads index 0.
	 */
	private List<Entity> datas;
	// 用于表示list是否为扩展模式
	boolean isExpand = false;
	/**
	 * Used only inside CreateProjectRunnable, so its addMyProject call runs as a background task,
	 * not on the UI thread.
	 */
	private IProjectService projectService;
	
	private TitleComponent titleComponent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects a window feature request made after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局
		setContentView(R.layout.my_project_activity);
		// 将该Activity添加到ActivityList里面
		ExitAPPUtils.getInstance().addActivity(this);
		
		expandView = findViewById(R.id.expandview);
		
		titleComponent = (TitleComponent) this.findViewById(R.id.myprojectmainpage_title);
		titleComponent.SetAppName("创业项目");
		// 隐藏HomeButton
		titleComponent.disableHomeButton();
		
		// 通过id 获取创建新项目按钮
		createProjectButton = (Button) findViewById(R.id.newprojectbutton);
		// All three buttons share one listener, which picks the action from the clicked view's id.
		createProjectButton.setOnClickListener(buttonClickListener);
		
		financingPlanButton = (Button) findViewById(R.id.newplanbutton);
		financingPlanButton.setOnClickListener(buttonClickListener);
		
		historyProjectButton = (Button) findViewById(R.id.historyprojectbutton);
		historyProjectButton.setOnClickListener(buttonClickListener);
		
		layoutInflater = LayoutInflater.from(this);
		
		projectService = new ProjectServiceImpl();
		
		// initdata has to run first, since initView reads datas.get(0).
		initdata();
		initView();
		expandView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				expandView();
			}
		});
	}
	
	/**
	 * Confirming dismisses the dialog and hands CreateProjectRunnable to excuteBackgroundTask; the
	 * outcome returns through handler as message 1. Cancelling only dismisses.
	 */
	protected void dialog() {    
        AlertDialog.Builder builder = new AlertDialog.Builder(this);    
        builder.setMessage("添加新项目");    
        builder.setTitle("提示");    
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {    
            @Override    
            public void onClick(DialogInterface dialog, int which) {      
                dialog.dismiss(); 
                ApplicationContext.excuteBackgroundTask(new CreateProjectRunnable());
            }
        });
        builder.setNegativeButton("取消",   
                new android.content.DialogInterface.OnClickListener() {    
                    @Override    
                    public void onClick(DialogInterface dialog, int which) {    
                        dialog.dismiss();    
                    }    
                });    
        builder.create().show();    
    }
	
	private void initView(){
		LinearLayout itemsLinearLayout = (LinearLayout) findViewById(R.id.itemsinfo);
		// Clearing the container first means a repeat call leaves exactly one row instead of
		// stacking copies.
		itemsLinearLayout.removeAllViews();
		// 未展开时只显示第一项
		addItemRow(datas.get(0));
	}
	private void expandView(){
		// Once expanded, further clicks do nothing, and no code sets isExpand back to false.
		if(isExpand){

		}else{
			LinearLayout itemsLinearLayout = (LinearLayout) findViewById(R.id.itemsinfo);
			// The single collapsed row is removed before re-adding, so with three entries the
			// container ends with three rows, not four.
			itemsLinearLayout.removeAllViews();
			for (Entity t: datas){
				addItemRow(t);
			}
			isExpand = true;
		}
	}
	/**
	 * Appends one row for data to itemsinfo. The stage field is never shown. Because the row is
	 * inflated with a null parent, its root layout attributes are dropped, so width and height
	 * come from rowParams instead.
	 */
	public void addItemRow(Entity data){
		LinearLayout itemsLinearLayout = (LinearLayout) findViewById(R.id.itemsinfo);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		View v = layoutInflater.inflate(R.layout.myproject_item_view, null);
		ImageView userImage = (ImageView) v.findViewById(R.id.mainPage_list_imageView_name);
		TextView titleView = (TextView) v.findViewById(R.id.mainPage_list_textView_name);
		TextView detailView = (TextView) v.findViewById(R.id.find_project_textView_brief);

		userImage.setImageResource(data.getImageViewId());
		titleView.setText(data.getTitle());
		detailView.setText(data.getDetail());
		
		itemsLinearLayout.addView(v, rowParams);
	}
	//test data
	private void initdata(){
		// Three fixed entries; only the image, title and detail of each reach the screen.
		datas = new ArrayList<Entity>();
		Entity  entity = new Entity(R.drawable.jamie, "物联网综合管理", "云计算   传统的物联网","原型构建阶段");
		datas.add(entity);
		Entity  entity1 = new Entity(R.drawable.jack, "aaa", "云计算   传统的物联网","原型构建阶段");
		datas.add(entity1);
		Entity  entity2 = new Entity(R.drawable.jamie, "物联网综合管理", "云计算   传统的物联网","原型构建阶段");
		datas.add(entity2);
	}
	
	/**
	 * Plain holder for one row's image resource id, title, detail and stage.
	 */
	class Entity {
		public Entity(int imageViewId, String title, String detail, String stage) {
			this.imageViewId = imageViewId;
			this.title = title;
			this.detail = detail;
			this.stage = stage;
		}
		int imageViewId;
		String title;
		String detail;
		String stage;
		
		public int getImageViewId() {
			return imageViewId;
		}
		public void setImageViewId(int imageViewId) {
			this.imageViewId = imageViewId;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getDetail() {
			return detail;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		public String getStage() {
			return stage;
		}
		public void setStage(String stage) {
			this.stage = stage;
		}
		
	}
	
	//用于处理按钮相应事件的处理方法
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Stays null on the create path, which opens a dialog instead of starting an activity.
			Intent intent = null;
			//根据按钮的id 进行处理
			switch(v.getId()){
			case R.id.newprojectbutton:
				//点击该按钮新建一个创业项目。
				dialog();
				break;
			case R.id.newplanbutton:
				//点击该按钮是进入融资计划页面。
				intent = new Intent(MyProjectActivity.this, FinancingPlanActivity.class);
				startActivity(intent);
				break;
			case R.id.historyprojectbutton:
				// 点击该按钮进入到历史项目页面
				intent = new Intent(MyProjectActivity.this, HistoryProjectActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	
	class CreateProjectRunnable implements Runnable
	{
		@Override
		public void run() {
			// The result goes to handler, so the UI work in handleMessage stays off this thread.
			MyPublicDto result = projectService.addMyProject();
			// obtainMessage(1, result) sets what to 1 and obj to result, matching the handler's
			// only case.
			Message message = handler.obtainMessage(1, result);
			message.sendToTarget();
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. This field is
	 * built with the activity on the main thread, so handleMessage can touch views.
	 */
	Handler handler=new Handler()
	{
        public void handleMessage(Message msg)
        {
        	
        	switch(msg.what)  //获取消息
        	{
        	//从服务器返回数据
        		case 1:{
        		MyPublicDto result = (MyPublicDto) msg.obj;
        		// 弹出对话框显示返回的消息
				ResponseUtil.alertMessage(MyProjectActivity.this, result.getMessage());
				// The server message is shown whether or not the call succeeded; only success
				// continues to NewProjectActivity.
				if(result.getResult()){
					Intent intent = new Intent(MyProjectActivity.this, NewProjectActivity.class);
					MyProjectEntity myproject = new MyProjectEntity();
					// 将当前的projectId 和 teamId 都传递到新活动中
					myproject.setProjectId(result.getObj1());
					myproject.getTeam().setTeamId(result.getObj2());
					// The whole entity goes as the "data" extra, so MyProjectEntity must be
					// Serializable or Parcelable for putExtra to accept it.
					intent.putExtra("data", myproject);
					startActivity(intent);
				}
				break;
        		}
        	}
        	// Runs for every message; a what other than 1 is otherwise ignored.
        	super.handleMessage(msg);
        }
	};
}

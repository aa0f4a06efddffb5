/*
 * Shows a list of recommended teams, filled from a background load that hands its result back
 * through handler. onCreate points the adapter at teamListData and starts a LoadingDataRunable,
 * whose run fetches teams from investService and posts them as message 1. handler appends each
 * posted batch to teamListData and refreshes the adapter. The two scroll callbacks share
 * visibleLastIndex: onScroll records it, and onScrollStateChanged starts another load when the
 * list stops with the row just past the data in view.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.RecommandTeamEntity;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TeamListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener {
	Button save;
	private IInvestService investService;
	private ListView teamList;
	private TeamListAdapter teamListAdapter;
	 //listView中adapter其中的数据
	private List<RecommandTeamEntity> teamListData;
	private int pageSize=5;
	private int visibleLastIndex=0;
	private int visibleItemCount;//当前窗口可见项总数
	//listview脚布局
	private View loadMoreView;
	private Button loadMoreButton;
	
	/**
	 * Built with the no-argument constructor during activity construction, so it runs on the main
	 * thread's looper, and teamListData is appended to and redrawn there.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Only what 1, the code LoadingDataRunable uses, is handled, and its obj is the team
			// list cast back here.
			if (msg.what == 1) {
				teamListData.addAll((List<RecommandTeamEntity>) msg.obj);
				teamListAdapter.notifyDataSetChanged();
			}
		}
	};

	void showToast(CharSequence msg) {
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.team_list_activity);
		
		
		ExitAPPUtils.getInstance().addActivity(TeamListActivity.this);
		save=(Button)findViewById(R.id.team_list_bottom_button);
		save.setOnClickListener(this);
	
	
		TitleComponent titleBar = (TitleComponent) findViewById(R.id.team_list_titlebar);
		titleBar.disableHomeButton();
		titleBar.SetAppName("团队列表");
		teamList=(ListView)findViewById(R.id.team_list_listview);
	    investService = new InvestServiceImpl();
		teamListData = new ArrayList<RecommandTeamEntity>();
		teamListAdapter=new TeamListAdapter(this,teamListData);
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
		
        teamList.setAdapter(teamListAdapter);
        //listview选中项单击事件
       teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				showToast("Row: position=" + position + " id=" + rowId);
				// The intent carries no extras, so the detail screen gets neither the clicked
				// position nor the row id.
				Intent intent = new Intent(TeamListActivity.this, 
						InvestorDetailActivity.class);
				 startActivity(intent);
			}
			
		});
	}


	
	/**
	 * Parses a JSON array string into row maps with keys picture (always ic_empty), title and
	 * profile. On a JSONException it logs and returns the rows finished so far: if the third
	 * object lacks profile, two rows come back, and an unparsable string gives an empty list.
	 */
	public   List<Map<String, Object>> getRowItemBymap(String jString  ){
		
		JSONArray jArray;
		 List<Map<String, Object>> rowItemList = 
	        		new ArrayList<Map<String, Object>>();//rowItem添加到该列表
		
		try {
			jArray = new JSONArray( jString );
			
			for(int i = 0 ; i<jArray.length() ; i++){
		     JSONObject jObject  = jArray.getJSONObject(i);
		   
	        		Map<String, Object> rowItem = 
	        				new HashMap<String, Object>();//新建存储一个列表项的hashmap
	        		rowItem.put( "picture" , R.drawable.ic_empty);//设置logo图片
	        		rowItem.put( "title" , jObject.getString("title")  );
				    rowItem.put("profile", jObject.getString("profile"));
				    rowItemList.add( rowItem );//将一个列表项的信息存入list中
			}
			
		} catch (JSONException e) 
             {
			Log.i("getRowItemBymap exception : " , e.toString() );
		}  
    
		return rowItemList;
	}
	
	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it with the platform
	 * default charset. On an IOException it logs and returns without any file content.
	 */
	public  String  getAssetsData(String fileName){
		
		String jsonString   =  "";
		
         try {
        	 //取得资源(assets)
			InputStream  fInput = getAssets().open( fileName );
			 int charSize = fInput.available();
			
			 byte[] buffer = new byte[charSize];//新建一个字节数组
			 fInput.read(buffer);//读取charSize个字节，并存入buffer中
			
			 fInput.close();
			
			 jsonString =new String(buffer);//将字节数组转化为字符串
		} catch (IOException e) 
           {
			  Log.i("getAssetsData exception : " , e.toString()) ;
		} 
		
		return jsonString;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.team_list_bottom_button:
			if( v.getContext() != null ){
				try {
					// Finishes the activity the clicked view belongs to. A failed cast is caught
					// and its stack trace printed.
					Activity activity = (Activity)v.getContext();
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, 
			  int totalItemCount) {  
			 this.visibleItemCount=visibleItemCount;  
			 // For example, firstVisibleItem 3 with 4 visible rows gives visibleLastIndex 6.
			 visibleLastIndex=firstVisibleItem+visibleItemCount-1;//可见range内的最后一项  
	     	} 
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex=teamListData.size()-1;//数据集最后一项的索引  
		// With 5 teams this is 5, a position one past the last team. It is matched only when a row
		// there, the footer, is visible while scrolling is idle.
		int lastIndex=itemsLastIndex+1;//加上底部的loadMoreView项 
		 
		 if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&visibleLastIndex==lastIndex){  
			 
             Log.i("LOADMORE", "loading...");  
 			
             ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
		 }
	}
	
	private class LoadingDataRunable implements Runnable{

		@Override
		public void run() {
			List<RecommandTeamEntity> teams = investService.getRecommandTeams();
			// A null result posts nothing, so the list keeps its current rows.
			if (teams != null) {
				handler.obtainMessage(1, teams).sendToTarget();
			}
		}
		
	}
}

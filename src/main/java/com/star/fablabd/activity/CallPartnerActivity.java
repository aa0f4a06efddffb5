/*
 * Edits one recruiting entry of a project, made up of a role, a way of working, a salary level and
 * a stock option, and saves it by adding or updating it through the project service. Each of the
 * three button groups acts as a single-choice selector: every button's tag holds its enum value,
 * and a click copies that tag into a field and moves the highlight. If the intent carries a
 * "partner" entity, its values preselect the buttons and the spinner; otherwise a new entity is
 * used. Saving runs AddOrUpdateRecruitRunnable, which adds when the entity has no recruit id and
 * updates otherwise, then posts the service result to handler. On success, handler returns the
 * entity with a result code that tells the caller whether it was added or updated.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.myproject.NewpartnerEntity;
import com.lorrerix.family.util.RoleEnum;
import com.lorrerix.family.util.SailStageEnum;
import com.lorrerix.family.util.WorkWayEnum;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class CallPartnerActivity extends Activity implements View.OnClickListener {

	private TitleComponent titleComponent;
	private IProjectService projectService;
	private Button save;
	/**
	 * Besides the chosen values, its recruitId decides whether saving adds or updates.
	 */
	private NewpartnerEntity entity;
	private String projectId;
	/**
	 * These defaults, like the other two enum fields below, are what gets saved for a group in
	 * which no button is clicked and no entity was passed in.
	 */
	private RoleEnum roleEnum =RoleEnum.TECH;
	
	private Button button11;
	private Button button12;
	private Button button13;
	private Button button14;
	private Button button15;
	private Button button16;
	
	private Button button21;
	private Button button22;
	private Button button23;
	
	private Button button31;
	private Button button32;
	private Button button33;
	private Button button34;
	
	private WorkWayEnum workWayEnum =WorkWayEnum.FULLTIME;
	private SailStageEnum salaryEnum =SailStageEnum.UP;
	
	ArrayAdapter<String>  stockAdp;
	Spinner stockSpin;
	
	/**
	 * Each list holds the mutually exclusive buttons of one group; the click handlers use it to
	 * reset every button in the group before highlighting the clicked one.
	 */
	private List<Button> buttonGroup1 = new ArrayList<Button>();;
	private List<Button> buttonGroup2 = new ArrayList<Button>();;
	private List<Button> buttonGroup3 = new ArrayList<Button>();;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_partner_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		// Declared final so the anonymous spinner listener can index it.
		final String[] stockItems = this.getResources().getStringArray(R.array.stock_items);
		stockSpin = (Spinner)this.findViewById(R.id.stock_orientations_spinner);
		//将可选内容与ArrayAdapter连接起来  
		stockAdp = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, stockItems);

		//设置下拉列表的风格  
		stockAdp
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//将adapter 添加到spinner中  
		stockSpin.setAdapter(stockAdp);

		stockSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes stockItems, the same array the adapter shows. This relies on
				// entity being assigned later in onCreate, before the spinner reports its first
				// selection.
				entity.setStock(stockItems[position]);			
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		titleComponent = (TitleComponent) this.findViewById(R.id.newproject_step4_partertitle);
		titleComponent.SetAppName("发布项目");
		projectService =  new ProjectServiceImpl();
		save=(Button) this.findViewById(R.id.save);
		save.setOnClickListener(this);
		
		button11=(Button) this.findViewById(R.id.button11);
		// Every button in a group must carry a tag of that group's enum type, because the click
		// handlers cast v.getTag() to it.
		button11.setTag(RoleEnum.TECH);
		buttonGroup1.add(button11);
		button12=(Button) this.findViewById(R.id.button12);
		button12.setTag(RoleEnum.SALE);
		buttonGroup1.add(button12);
		button13=(Button) this.findViewById(R.id.button13);
		button13.setTag(RoleEnum.RUN);
		buttonGroup1.add(button13);
		button14=(Button) this.findViewById(R.id.button14);
		button14.setTag(RoleEnum.DESIGH);
		buttonGroup1.add(button14);
		button15=(Button) this.findViewById(R.id.button15);
		button15.setTag(RoleEnum.PRODUCE);
		buttonGroup1.add(button15);
		button16=(Button) this.findViewById(R.id.button16);
		button16.setTag(RoleEnum.OTHER);
		buttonGroup1.add(button16);
		
		button21=(Button) this.findViewById(R.id.button21);
		
		button21.setTag(WorkWayEnum.FULLTIME);
		button22=(Button) this.findViewById(R.id.button22);
		button22.setTag(WorkWayEnum.PARTTIME);
		button23=(Button) this.findViewById(R.id.button23);
		button23.setTag(WorkWayEnum.FACEDISCUSS);
		buttonGroup2.add(button21);
		buttonGroup2.add(button22);
		buttonGroup2.add(button23);
		
		button31=(Button) this.findViewById(R.id.button31);
		button31.setTag(SailStageEnum.UP);
		button32=(Button) this.findViewById(R.id.button32);
		button32.setTag(SailStageEnum.EQUAL);
		button33=(Button) this.findViewById(R.id.button33);
		button33.setTag(SailStageEnum.LAW);
		button34=(Button) this.findViewById(R.id.button34);
		button34.setTag(SailStageEnum.NO);
		buttonGroup3.add(button31);
		buttonGroup3.add(button32);
		buttonGroup3.add(button33);
		buttonGroup3.add(button34);
		
		for(Button b1 : buttonGroup1){
			b1.setOnClickListener(this);
		}
		for(Button b2 : buttonGroup2){
			b2.setOnClickListener(this);
		}
		for(Button b3 : buttonGroup3){
			b3.setOnClickListener(this);
		}
		
		
		        
		
		Intent i = this.getIntent();
		// Used only by the add path; updates identify the entry by its recruit id.
		projectId = i.getStringExtra("projectId");

		
		entity = (NewpartnerEntity) this.getIntent().getSerializableExtra("partner");
		if(entity!= null){
			// The stored description is mapped back to an enum, and the button whose tag equals it
			// gets the selected drawable while the rest get the unselected one.
			roleEnum = RoleEnum.getEnumByValue(entity.getPosition()) ;
			for(Button b1 : buttonGroup1){
				if(roleEnum.equals(b1.getTag())){
					b1.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					b1.setBackgroundResource(R.drawable.label_editview_bg);
				}
			}
			workWayEnum =  WorkWayEnum.getEnumByValue(entity.getCooperation()) ;
			for(Button b2 : buttonGroup2){
				if(workWayEnum.equals(b2.getTag())){
					b2.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					b2.setBackgroundResource(R.drawable.label_editview_bg);
				}
			}
			salaryEnum =  SailStageEnum.getEnumByValue(entity.getSalary()) ;
			for(Button b3 : buttonGroup3){
				if(salaryEnum.equals(b3.getTag())){
					b3.setBackgroundResource(R.drawable.label_textview_bg);
				}else{
					b3.setBackgroundResource(R.drawable.label_editview_bg);
				}
			}
			// Linear search for the entity's stock string; the first match is selected, and if
			// none matches the spinner stays on its default item.
			for(int j =0;j<stockItems.length;j++){
				if(stockItems[j].equals(entity.getStock())){
					stockSpin.setSelection(j, true);
					break;
				}
			}
		}else{
			// From here on entity is non-null, which checkInput and the save path rely on.
			entity = new NewpartnerEntity();
		}
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.call_partner, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button11:
		case R.id.button12:
		case R.id.button13:
		case R.id.button14:
		case R.id.button15:
		case R.id.button16:
			roleButtonClick(v);
			break;
		case R.id.button21:
		case R.id.button22:
		case R.id.button23:
			workwayButtonClick(v);
			break;
		case R.id.button31:
		case R.id.button32:
		case R.id.button33:
		case R.id.button34:
			salaryButtonClick(v);
			break;
		case R.id.save:
			if(v.getContext() !=null){
				try {
					// Exceptions from validation or from starting the task are printed and the
					// screen stays open.
					if(checkInput()){
						ApplicationContext.excuteBackgroundTask(new AddOrUpdateRecruitRunnable());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		default:
			break;
		}
		
	}
	
	
	/**
	 * As a side effect, the selected enums' descriptions are written into entity before the check,
	 * so entity reflects the current choice even when false is returned.
	 */
	private boolean checkInput(){
		entity.setPosition(roleEnum.getDescription());
		entity.setCooperation(workWayEnum.getDescription());
		entity.setSalary(salaryEnum.getDescription());
		return !entity.getPosition().isEmpty() && !entity.getCooperation().isEmpty() && !entity.getSalary().isEmpty() ;
	}
	
	/**
	 * For example, clicking button13 sets roleEnum to RUN, gives all six role buttons the
	 * unselected drawable, then highlights button13.
	 */
	public void roleButtonClick(View v){
		roleEnum = (RoleEnum) v.getTag();
		for(Button button:buttonGroup1){
			button.setBackgroundResource(R.drawable.label_editview_bg);
		}
		v.setBackgroundResource(R.drawable.label_textview_bg);
	}

	public void workwayButtonClick(View v){
		workWayEnum = (WorkWayEnum) v.getTag();
		for(Button button:buttonGroup2){
			button.setBackgroundResource(R.drawable.label_editview_bg);
		}
		v.setBackgroundResource(R.drawable.label_textview_bg);
	}
	public void salaryButtonClick(View v){
		salaryEnum = (SailStageEnum) v.getTag();
		for(Button button:buttonGroup3){
			button.setBackgroundResource(R.drawable.label_editview_bg);
		}
		v.setBackgroundResource(R.drawable.label_textview_bg);
	}
	
	/**
	 * Bound to the looper of the constructing thread; msg.obj is the MyPublicDto that the runnable
	 * attached.
	 */
	Handler handler = new Handler()
	{  
		    
		    @Override  
		    public void handleMessage(Message msg)  
		    {
		        switch (msg.what)  
		        {
		            case 1://新增
		            		MyPublicDto result = (MyPublicDto)msg.obj;
		            		if(result.getResult()){
		            			// The id returned by the add is stored so the entity handed back
		            			// can later be updated instead of added again.
		            			entity.setRecruitId(result.getObj1());
		            			
		            			Intent intent = new Intent();
		            			intent.putExtra("partner", entity);
		            			// RESULT_FIRST_USER (1) marks an added entry and RESULT_FIRST_USER
		            			// + 1 (2) an updated one, so the caller can tell the two apart.
		            			setResult(Activity.RESULT_FIRST_USER, intent);
		            			finish();
		            		}  
		            	break;
		            	
		            case 2://更新
		            		MyPublicDto re = (MyPublicDto)msg.obj;
		            		if(re.getResult()){
		            			Intent intent = new Intent();
		            			intent.putExtra("partner", entity);
		            			setResult(Activity.RESULT_FIRST_USER +1, intent);
		            			finish();
		            		}  
		            	break;
		           
		            default:  
		                break;  
		        }  
		          
		        super.handleMessage(msg);  
		    }

			  
	};  
	class AddOrUpdateRecruitRunnable implements Runnable{

		@Override
		public void run() {
			Message message ;
			// An empty recruit id means the entry has not been stored yet, so it is added under
			// projectId; otherwise the existing entry is updated by its id.
			if(entity.getRecruitId().isEmpty()){
				// The values come from the enum fields and the spinner's current item rather than
				// from entity.
				MyPublicDto result = projectService.addProjectRecruit(projectId,roleEnum.getDescription() ,workWayEnum.getDescription(), salaryEnum.getDescription(), stockSpin.getSelectedItem().toString());					  
				// obtainMessage(what, obj) attaches the service result, and what selects add (1)
				// or update (2) in handler.
				message = handler.obtainMessage(1, result);
			}else{
				MyPublicDto result = projectService.updateProjectRecruit(entity.getRecruitId() ,roleEnum.getDescription() ,workWayEnum.getDescription(), salaryEnum.getDescription(), stockSpin.getSelectedItem().toString());				  
				message = handler.obtainMessage(2, result);
			}
			message.sendToTarget();
		}
		
	}
}

/*
 * Compound title bar with three spinners, one for ordering and two for filters, inflated from a
 * layout into this LinearLayout. The constructor fills each spinner from a string array resource
 * through attributeSpinner, and the set methods let a caller swap in another adapter afterwards,
 * replacing the default one.
 */
package com.star.fablabd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.lorrerix.family.R;

public class OrderAndFilterTitleBar extends LinearLayout {
	private final Spinner orderSpinner;
	private final Spinner filter1Spinner;
	private final Spinner filter2Spinner;
	private final LinearLayout titleBar;
	private Context context;
    
	/**
	 * Only the constructor used for XML inflation exists, so the bar is created from a layout
	 * rather than in code.
	 */
	public OrderAndFilterTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Attaching to this view makes the spinners its children, so the findViewById calls below
		// find them; titleBar must be assigned before attributeSpinner runs, since the adapter
		// takes its context from it.
		LayoutInflater.from(context).inflate(R.layout.titlebar_order_filter, this, true);
		

		orderSpinner = (Spinner) findViewById(R.id.spinner_titleBar_order);
		filter1Spinner = (Spinner) findViewById(R.id.spinner_titlebar_filter1);
		filter2Spinner = (Spinner) findViewById(R.id.spinner_titlebar_filter2);
		titleBar = (LinearLayout) findViewById(R.id.spinner_titleBar);
		this.context = context;
		
		attributeSpinner(orderSpinner,R.array.filter_items);
		attributeSpinner(filter1Spinner,R.array.start_items);
		attributeSpinner(filter2Spinner,R.array.location_items);
	
	}
	public void attributeSpinner(Spinner spinner,int arrayId){
        
    	String [] items = getResources().getStringArray(arrayId);
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(titleBar.getContext(), 
    			android.R.layout.simple_spinner_item,
    			items);
    	// Closed spinners use the platform's simple item layout, while the drop-down rows use the
    	// app's own test layout.
    	adapter.setDropDownViewResource(R.layout.test);
    	spinner.setAdapter(adapter); 
        
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {     
  		   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {     
  		   }     
  		   public void onNothingSelected(AdapterView<?> parent) {     
  		    }     
  	    });     
       
        
	}
	
	public void setOrderItems(SpinnerAdapter adapter) {
		orderSpinner.setAdapter(adapter);
	}
	public void setfilter1Items(SpinnerAdapter adapter) {
		filter1Spinner.setAdapter(adapter);
	}
	public void setfilter2Items(SpinnerAdapter adapter) {
		filter2Spinner.setAdapter(adapter);
	}
}

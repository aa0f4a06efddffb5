/*
 * Singleton that collects the activities of one operation flow so exit can finish them all at
 * once. It also holds one InvestorBasicInfoEntity that any caller of getInstance can read or
 * replace. exit finishes each registered activity in order and then clears the list so the next
 * flow starts empty; the process keeps running.
 */
package com.star.fablabd.util;

import android.app.Activity;
import android.app.Application;

import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;

import java.util.LinkedList;
import java.util.List;

public class OperationFlowUtils extends Application {
	private List activityList = new LinkedList();
	private static OperationFlowUtils instance;
	/**
	 * Has no default, so getInvestorInfo returns null until setInvestorInfo runs.
	 */
	InvestorBasicInfoEntity investorInfo;

	private OperationFlowUtils() {
		
	}
	
	public static OperationFlowUtils getInstance() {
		if (null == instance) {
			instance = new OperationFlowUtils();
		}
		return instance;
	}
	
	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	
	// 遍历所有Activity并finish
	public void exit() {
		int num = activityList.size();
		for (int i = 0; i < num; i++) {
			Activity activity = (Activity) activityList.get(i);
			activity.finish();
		}
		activityList.clear();
	}

	public InvestorBasicInfoEntity getInvestorInfo() {
		return investorInfo;
	}

	public void setInvestorInfo(InvestorBasicInfoEntity investorInfo) {
		this.investorInfo = investorInfo;
	}
	
}

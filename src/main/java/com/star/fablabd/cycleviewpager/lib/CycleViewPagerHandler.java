/*
 * A Handler that stores the Context it is given and overrides no message handling.
 */
package com.star.fablabd.cycleviewpager.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;
	public CycleViewPagerHandler(Context context){
		this.context = context;
	}
}

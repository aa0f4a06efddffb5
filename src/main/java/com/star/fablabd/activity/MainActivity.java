/*
 * onCreate starts a TestThread that builds a Fablab from Fablab.createHttpApi(null, false) and
 * then posts message 1, carrying a null User, to the handler. The handler casts msg.obj back to
 * User on the main thread.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorrerix.family.Fablab;
import com.lorrerix.family.R;
import com.lorrerix.family.entity.User;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		TestThread thread = new TestThread();
		thread.start();
	}
	
	class TestThread extends Thread{
		@Override
		public void run() {
			Fablab fab = new Fablab(Fablab.createHttpApi(null, false));
			User user = null;
			// The handler field is set when the activity is constructed, so it already exists when
			// this thread runs.
			Message message = handler.obtainMessage();
			message.obj = user;
			message.what = 1;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Bound to the main thread, which constructs the activity, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			User user = (User)msg.obj;
			
		}
	};

}

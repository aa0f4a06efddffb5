package com.star.fablabd;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrerix.family.entity.User;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.util.ApplicationContext;

import stub.server.ApiServer;

/**
 * Starts the API server replacement once (port 0) and points the app at it before any service
 * is built; runs the app's background tasks so that a test can wait for them. Conscrypt is off:
 * it breaks the TLS of the server replacement's HTTPS side (WeChat's code exchange) in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ServerTestSupport {

	protected static final ApiServer server;

	private static final AtomicInteger pending = new AtomicInteger();

	private static int phones;

	/** While not null, background tasks are kept here instead of run, for a test to run in its own order. */
	protected static java.util.List<Runnable> held;

	static {
		try {
			server = ApiServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("fablab.api.domain", server.getApiDomain());
		System.setProperty("fablab.weixin.domain", server.getWeixinDomain());
	}

	@Before
	public void countBackgroundTasks() throws Exception {
		final ExecutorService pool = Executors.newCachedThreadPool();
		Field field = ApplicationContext.class.getDeclaredField("executorService");
		field.setAccessible(true);
		field.set(null, new AbstractExecutorService() {
			@Override
			public void execute(final Runnable task) {
				if (held != null) {
					held.add(task);
					return;
				}
				pending.incrementAndGet();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							task.run();
						} finally {
							pending.decrementAndGet();
						}
					}
				});
			}

			@Override
			public void shutdown() {
				pool.shutdown();
			}

			@Override
			public java.util.List<Runnable> shutdownNow() {
				return pool.shutdownNow();
			}

			@Override
			public boolean isShutdown() {
				return pool.isShutdown();
			}

			@Override
			public boolean isTerminated() {
				return pool.isTerminated();
			}

			@Override
			public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
				return pool.awaitTermination(timeout, unit);
			}
		});
		ApplicationContext.mUser = null;
		held = null;
	}

	@After
	public void logOut() {
		ApplicationContext.mUser = null;
	}

	/** Waits for the background tasks and runs what they posted to the main thread, until both are done. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 20000;
		do {
			while (pending.get() > 0 && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (pending.get() > 0 && System.currentTimeMillis() < end);
		if (pending.get() > 0) {
			throw new AssertionError("background tasks still running");
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, null);
	}

	/** Starts the activity that {@code from} started last, with its intent, and checks its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, was " + next);
		}
		return start(cls, next);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (!view.performClick()) {
			throw new AssertionError("no click listener on " + activity.getResources().getResourceEntryName(id));
		}
		settle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A new phone number for each call, so that tests do not meet each other's users. */
	protected static synchronized String newPhone() {
		return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
	}

	/** Registers a new user through the app's own service and logs them in (ApplicationContext.mUser). */
	protected static User logInNewUser(String pwd) {
		String phone = newPhone();
		UserServiceImpl users = new UserServiceImpl();
		users.getRegisterVerifyCode(phone);
		users.register(phone, pwd, server.lastVerifyCode(phone));
		User user = users.login(phone, pwd);
		if (user == null) {
			throw new AssertionError("cannot log in " + phone);
		}
		ApplicationContext.mUser = user;
		return user;
	}
}

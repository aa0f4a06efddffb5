/*
 * Checks that the profile hub, started for a newly logged-in user whose nick was just saved
 * through the service, shows that nick and that each of its seven buttons starts the screen paired
 * with it.
 */
package com.star.fablabd.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import com.lorrerix.family.R;
import com.star.fablabd.ServerTestSupport;
import com.star.fablabd.service.UserServiceImpl;

/** The profile hub shows the user's nickname and opens each sub-page. */
public class MyMainPageActivityTest extends ServerTestSupport {

	@Test
	public void showsNickAndOpensEachSubPage() {
		logInNewUser("pw123456");
		new UserServiceImpl().updateMyInfo("", "阿明", "1", "1991-02-03", null, "", "");
		MyMainPageActivity hub = start(MyMainPageActivity.class);
		assertEquals("阿明", text(hub, R.id.username));
		Object[][] buttons = { { R.id.basicinfo_button, MyBasicInfoActivity.class },
				{ R.id.myproject_button, MyProjectActivity.class }, { R.id.fuhua_button, MyfuhuaActivity.class },
				{ R.id.investpeople_button, NewInvestorActivity.class },
				{ R.id.messageinfo_button, MyMessageActivity.class },
				{ R.id.conserninfo_button, MyConcernActivity.class }, { R.id.setup_button, SetupActivity.class } };
		for (Object[] b : buttons) {
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass checks
			// the intent of its own click.
			click(hub, (Integer) b[0]);
			assertEquals(((Class<?>) b[1]).getName(),
					shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

/*
 * Starts the launcher screen under Robolectric and prints its title and last loaded URL, asserting
 * nothing.
 */
package vallabex;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// mvn -q test -Dtest=Launch: starts the app as the launcher does, in Robolectric (its host here)
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		// setup drives create, start and resume, as a real launch would.
		firstAllCardActivity a = Robolectric.buildActivity(firstAllCardActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		System.out.println(a.webtitle.getText() + "\n" + Shadows.shadowOf(a.webView).getLastLoadedUrl());
	}
}

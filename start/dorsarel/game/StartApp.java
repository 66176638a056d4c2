/*
 * Runs the app's launcher activity under Robolectric so its screen can be inspected, without
 * making any assertions. It starts a local Parse server on the port of the app's Parse URL and
 * builds the activity that the launcher intent names. It then idles the looper and draws the
 * window into a PNG whose path it prints. The finally block stops the server even if start-up
 * fails.
 */
package dorsarel.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.ParseServer;

/**
 * Starts the app under Robolectric, its host here: the Parse stand-in runs at the app's setting,
 * the launcher activity opens from the launcher intent, and its screen is written to
 * target/screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

	@Test
	public void start() throws Exception {
		ParseServer parseServer = ParseServer.start(GameTestBase.port(R.string.parse_server_url));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The class is taken from the launch intent, so changing the manifest's launcher
			// changes what this opens.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			// Native graphics mode makes the draw produce real pixels. The bitmap takes the decor
			// view's laid-out size, and a zero width or height would make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(launcher.getSimpleName() + " started; its screen is in " + png.getAbsolutePath());
		} finally {
			parseServer.stop();
		}
	}
}

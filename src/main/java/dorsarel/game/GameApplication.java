package dorsarel.game;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse once for the whole app, before any screen calls ParseUser. The application id
 * and client key come from the manifest's meta-data, the server from a string resource.
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.server(getString(R.string.parse_server_url)).build());
	}
}

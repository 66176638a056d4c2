/*
 * Posts six sign-up fields as a URL-encoded form on a background thread, then reports back to the
 * sign-up fragment on the UI thread. doInBackground turns any exception, a reply other than 200,
 * or a JSON body whose status is not "success" into false. onPostExecute then picks closeDialog or
 * showFailedToConnectMessage from that one flag.
 */
package dorsarel.game.methods;

import android.app.Activity;
import android.os.AsyncTask;

import dorsarel.game.R;
import dorsarel.game.SignUpScreenFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends the sign-up details to the trading platform's sign-up server in one form POST, then
 * closes the sign-up dialog on success or shows the failed-to-connect alert.
 */
public class ConnectToServer extends AsyncTask<String, Void, Boolean> {
	private static final String[] FIELDS = { "first_name", "last_name", "password", "email",
			"phone", "country" };
	private final String serverUrl;
	private final SignUpScreenFragment fragment;

	public ConnectToServer(Activity activity, SignUpScreenFragment fragment) {
		this.serverUrl = activity.getString(R.string.sign_up_server_url);
		this.fragment = fragment;
	}

	// params: first name, last name, password, email, phone, country, in FIELDS' order.
	@Override
	protected Boolean doInBackground(String... params) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < FIELDS.length; i++) {
				if (i > 0) {
					form.append('&');
				}
				// Each value is percent-encoded, so an '&' or '=' typed in a field cannot break
				// the form; a first name A&B goes out as first_name=A%26B. Fewer than six params,
				// or a null one, throws here, and the catch below turns that into false.
				form.append(FIELDS[i]).append('=').append(URLEncoder.encode(params[i], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
			// Ten-second limits on connecting and on each read stop a dead server from holding the
			// task; a timeout ends up as false.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// optString gives an empty string when status is missing, so only an explicit
			// "success" counts.
			return "success".equals(new JSONObject(body.toString("UTF-8")).optString("status"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			fragment.closeDialog();
		} else {
			fragment.showFailedToConnectMessage();
		}
	}
}

/*
 * Runs a frameless sign-up dialog that fills a country spinner from a JSON asset, checks the
 * entered details when the sign-up button is pressed, and passes valid details to ConnectToServer.
 * onCreateView inflates the layout and builds the country lists. onActivityCreated wires the
 * button and a spinner listener that records the chosen country's label, prefix and value. onClick
 * marks bad fields red and either shows an error alert or opens a progress dialog and starts
 * ConnectToServer with this fragment. closeDialog and showFailedToConnectMessage both dismiss that
 * progress dialog, so they rely on openConnectingDialog having run first.
 */
package dorsarel.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import dorsarel.game.methods.ConnectToServer;
import dorsarel.game.utilities.CountryObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpScreenFragment extends DialogFragment implements
		View.OnClickListener {
	private View view;
	private EditText firstName, lastName, password, email, phoneNumber,
			confirmPassword, prefix;
	private Spinner country_spinner;
	private ArrayList<String> countriesList;
	private ArrayList<CountryObject> countryObjects;
	/**
	 * Label, dialing prefix and value of the spinner's current choice; only the item-selected
	 * listener assigns them.
	 */
	private String countryStr, countryPrefix, countryValue;
	private AlertDialog.Builder builder;
	private Dialog connectinDialog;
	private ConnectToServer connectToServer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME drops the dialog frame, so the inflated layout draws the whole window.
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the dialog first appears.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		view = inflater.inflate(R.layout.sign_up_screen, container, false);

		country_spinner = (Spinner) view.findViewById(R.id.spinner_country);
		// The adapter is built from countriesList, so the list has to be loaded before this point.
		loadCountryList();
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				countriesList);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		country_spinner.setAdapter(spinnerArrayAdapter);

		firstName = (EditText) view.findViewById(R.id.editText_first_name);
		lastName = (EditText) view.findViewById(R.id.editText_last_name);
		email = (EditText) view.findViewById(R.id.editText_email);
		password = (EditText) view.findViewById(R.id.editText_password);
		phoneNumber = (EditText) view.findViewById(R.id.editText_phone_number);
		confirmPassword = (EditText) view
				.findViewById(R.id.editText_confirm_password);
		prefix = (EditText) view.findViewById(R.id.EditText_prefix);
		loadCountryList();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set here rather than in onCreate because the dialog window exists by this stage of the
		// lifecycle.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.PutAndCallDialogAnim;

		view.findViewById(R.id.button_sign_up).setOnClickListener(this);

		country_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The spinner position indexes both countriesList and countryObjects,
						// which loadCountryList fills in the same order.
						countryStr = countriesList.get(arg2);
						countryPrefix = countryObjects.get(arg2).getPredfix();
						countryValue = countryObjects.get(arg2).getValue();
						// Position 0 gets no prefix text; onClick treats the label "Select a
						// country" as no choice.
						if (arg2 != 0) {
							prefix.setText("+" + countryPrefix);
							prefix.setGravity(Gravity.CENTER);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each failing check overwrites this message, so the alert shows only the last failure in
		// check order. For example, a short password plus a bad email shows the email message, and
		// a short first name always wins because it is checked last.
		String errorMessage = "";
		boolean legalDetails = true;
		String firstNameStr = firstName.getText().toString();
		String lastNameStr = lastName.getText().toString();
		String passwordStr = password.getText().toString();
		String emailStr = email.getText().toString();
		String phoneStr = phoneNumber.getText().toString();
		String confirmPassStr = confirmPassword.getText().toString();

		if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneStr)) {
			// Alert about phone number not valid
			this.phoneNumber.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_phone);
			legalDetails = false;
		} else
			this.phoneNumber.setTextColor(Color.BLACK);

		if (!confirmPassStr.equals(passwordStr)) {
			// Alert about pwd dont match
			errorMessage = getString(R.string.confirm_password);
			this.confirmPassword.setTextColor(Color.RED);
			legalDetails = false;
		} else
			this.confirmPassword.setTextColor(Color.BLACK);

		// Passwords need at least six characters, so "abc12" is marked red.
		if (passwordStr.length() < 6) {
			// Alert about pwd is too short
			this.password.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_password);
			legalDetails = false;
		} else
			this.password.setTextColor(Color.BLACK);

		// Unlike the other checks, a missing country changes no field colour and only sets the
		// message.
		if (countryStr.equals("Select a country")) {
			// Alert to please select country
			errorMessage = getString(R.string.select_country);
			legalDetails = false;
		}

		if (!emailValidator(emailStr)) {
			// Alert about enter valid email address
			this.email.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_email);
			legalDetails = false;
		} else
			this.email.setTextColor(Color.BLACK);

		if (lastNameStr.length() < 2) {
			// alert to enter last name
			this.lastName.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_last_name);
			legalDetails = false;
		} else
			this.lastName.setTextColor(Color.BLACK);

		if (firstNameStr.length() < 2) {
			// alert to enter first name
			this.firstName.setTextColor(Color.RED);
			errorMessage = getString(R.string.enter_first_name);
			legalDetails = false;
		} else
			this.firstName.setTextColor(Color.BLACK);

		if (legalDetails) {
			// connect user to systems server
			openConnectingDialog();
			// The server receives the bare prefix, a hyphen and the number, without the "+" shown
			// in the prefix field. For example, prefix "44" and "7700" become "44-7700".
			phoneStr = countryPrefix + "-" + phoneStr;

			// The arguments are passed in the order first name, last name, password, email, phone,
			// country value.
			this.connectToServer = new ConnectToServer(getActivity(), this);
			connectToServer
					.execute(firstNameStr, lastNameStr, passwordStr, emailStr,
							phoneStr, countryValue);
		} else {
			// call alert dialog about the error
			showErrorAlert(errorMessage);

		}
	}

	private void showErrorAlert(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();

	}

	public boolean emailValidator(String email) {

		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	private void openConnectingDialog() {
		this.connectinDialog = new Dialog(getActivity());
		this.connectinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.connectinDialog.setContentView(R.layout.connectin_dialog);
		// The dialog cannot be cancelled, so the user cannot dismiss it while the request runs.
		// Only closeDialog or showFailedToConnectMessage close it.
		this.connectinDialog.setCancelable(false);
		this.connectinDialog.show();
	}

	/**
	 * Records sign-up success as boolean "signup" in the private preferences file "signup", saved
	 * synchronously with commit, then dismisses the progress dialog and the sign-up dialog.
	 */
	public void closeDialog() {
		SharedPreferences signUpPrefs = getActivity().getSharedPreferences(
				"signup", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor signUpEditor = signUpPrefs.edit();
		signUpEditor.putBoolean("signup", true);
		signUpEditor.commit();

		this.connectinDialog.dismiss();
		getDialog().dismiss();

	}

	/**
	 * Dismisses only the progress dialog, so the sign-up dialog stays open with its entries for
	 * another attempt.
	 */
	public void showFailedToConnectMessage() {
		this.builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.failed_to_connect));

		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		connectinDialog.dismiss();
		builder.show();
	}

	/**
	 * Reads the asset into a buffer sized by available() and parses it as a JSON array of objects
	 * with label, prefix and value. It fills countriesList and countryObjects in the same order so
	 * one index reaches both. On a parse or read error the stack trace is printed and the lists
	 * keep any entries added before the failure.
	 */
	void loadCountryList() {
		this.countryObjects = new ArrayList<CountryObject>();
		this.countriesList = new ArrayList<String>();

		// load json from assets
		try {

			InputStream is = getActivity().getAssets().open(
					"country_list_json.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String jsonn = new String(buffer, "UTF-8");

			JSONArray jSonArray = new JSONArray(jsonn);
			for (int i = 0; i < jSonArray.length(); i++) {
				JSONObject countryJson = new JSONObject(jSonArray.getString(i));
				String label = countryJson.getString("label");
				String prefix = countryJson.getString("prefix");
				String value = countryJson.getString("value");
				countriesList.add(label);
				this.countryObjects.add(new CountryObject(label, prefix,
						value));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}

/*
 * Runs a user-management screen that creates, edits, enables and disables accounts below the
 * logged-in user through SOAP calls to server stored procedures. onCreateView binds the views and
 * reads the login's type and winning flags from MUserLogin; onLoad then shapes the form for that
 * type and starts a chain of requests: the user's details, then its own limits for LoginType 6,
 * then the list of users. Every request goes through a LocalAsyncTask, which calls
 * CallStoreProcedure or CallQuery off the UI thread and passes the result to postExecte, whose
 * switch on enumCall updates views and often starts the next request. The shared flags Edit,
 * enable and disable are set by the buttons and cleared after a successful save or a pick that
 * does not return code 2, and they decide which request onSave and the result handlers send. Each
 * request carries a pipe-joined string of parameter names and a matching pipe-joined string of
 * values.
 */
package com.ixdano.fragment.Administrator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.EditUserMangmentActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.activity.UserMangmentDataViewActivity;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.MUserMngEnableUser;
import com.ixdano.model.MUserMngUser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.UserMngEnableUserDataParser;
import com.ixdano.utils.Global;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is its own listener for clicks, spinner selection, check changes and focus changes,
 * so onClick and onCheckedChanged tell their sources apart by view id.
 */
public class UserManagement extends Fragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
		View.OnFocusChangeListener {

	private RadioButton rbCommAgent;
	private RadioButton rbStockist;
	private RadioButton rbSubStockist;
	private RadioButton rbAgent;
	private RadioButton rbCustomer;
	private RadioButton rbRetailer;

	private EditText txtUserName, txtPassWord, txtRePassWord, txtCommAgent,
			txtStockist, txtSubStockist, txtAgent, txtSuperAgent,
			txtSpecialStockist, txtDailyCreditLimit, txtTrailBal;
	/**
	 * Read-only figures: the logged-in user's own credit and payment limits, filled by the
	 * GET_LOAD_DATA_QUERY handler, and the picked user's deposit, filled by the GET_USER_DEPOSIT
	 * handler.
	 */
	private TextView txtCDailyCreditLimit, txtCPaymentLimit,
			txtCDepositAmount, txtCreditLimit, txtPaymentLimit;
	private TextView lbtxtStockist, lbtxtCommAgent, lbAgent, lbtxtSuperAgent,
			lbtxtSpecialStockist, lbtxtSubStockist, lbtxtDailyCreditLimit,
			lbtxtTrialBal,lbtxtDatabase;
	private Button btnedit, btnsave, btnView,btnEnable,btnDisable;
	private Spinner databaseSpinner;
	private ListView listview;
	/**
	 * userID is the login id taken from txtUserName's tag and userName the typed name; onSave sets
	 * both, and the save chain reads them again after its asynchronous steps finish.
	 */
	private String userID, userName;
	/**
	 * Parsed from MUserLogin in onCreateView; it decides which party types and fields onLoad
	 * shows, which checks onSave applies and which requests are sent.
	 */
	private int LoginType;
	/**
	 * A value of 0 hides the special-stockist field and its label in onLoad.
	 */
	private int WinStk;
	/**
	 * A value of 0 hides the super-agent field and its label in onLoad.
	 */
	private int Winagent;
	private CheckBox cbSkipPaymentLimit;
	private RadioButton rbDaily, rbWeekly,rbWeeklyTwise;
	private CheckBox ckDisplayNetPay;
	/**
	 * Filled from the GET_USER_DETAILS response; a column that is absent leaves its string as it
	 * was, empty at first. setTextValue copies the names into the hierarchy fields and the ids
	 * into their tags.
	 */
	String CommissionAgent = "", CommissionAgentName = "", Stockist = "",
			StockistName = "", SubStockistName = "", SubStockist = "",
			Ownname = "", Loginid = "";
	/**
	 * Form rows that onLoad hides for LoginType 6, which leaves only linear08 shown.
	 */
	LinearLayout linear0, linear1, linear2, linear3, linear4, linear5, linear05,
			linear6, linear7, linear9;
	private LinearLayout linear09, linear08;
	private LinearLayout linear008;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.frag_user_mangement, container, false);

		// The outer try covers view binding and the integer parsing below; if either fails, onLoad
		// is skipped and the error is logged only when a network is available.
		try {
			try {
				// The toolbar belongs to the host activity, so it is looked up there; the inner
				// catch keeps a missing header view from stopping the rest of setup.
				if (getActivity().findViewById(R.id.toolbar) != null) {
					Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

					//-- Set Heading Text...
					TextView toolbarHeading = (TextView)toolbar.findViewById(R.id.toolbarHeader);
					toolbarHeading.setText("User Management");

					TextView btnExit=(TextView)toolbar.findViewById(R.id.btnExit);
					btnExit.setText("Back");
					btnExit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Popping with a null name and POP_BACK_STACK_INCLUSIVE removes
								// every back-stack entry, not only the one that showed this
								// fragment.
								FragmentManager fm = ((Fragment) UserManagement.this).getActivity().getSupportFragmentManager();
								if (fm.getBackStackEntryCount() > 0) {
									fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
							}
							catch(NullPointerException e){

							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			linear0 = rootView.findViewById(R.id.linear0);
			linear1 = rootView.findViewById(R.id.linear1);
			linear2 = rootView.findViewById(R.id.linear2);
			linear3 = rootView.findViewById(R.id.linear3);
			linear4 = rootView.findViewById(R.id.linear4);
			linear5 = rootView.findViewById(R.id.linear5);
			linear05  = rootView.findViewById(R.id.linear05);
			linear6 = rootView.findViewById(R.id.linear6);
			linear7 = rootView.findViewById(R.id.linear7);
			linear9 = rootView.findViewById(R.id.linear9);
			linear09 = rootView.findViewById(R.id.linear09);
			linear08 = rootView.findViewById(R.id.linear08);
			linear008= rootView.findViewById(R.id.linear008);

			rbCommAgent = rootView.findViewById(R.id.rbCommAgent);
			rbStockist = rootView.findViewById(R.id.rbStockist);
			rbSubStockist = rootView.findViewById(R.id.rbSubStockist);
			rbAgent = rootView.findViewById(R.id.rbAgent);
			rbCustomer = rootView.findViewById(R.id.rbCustomer);
			rbRetailer = rootView.findViewById(R.id.rbRetailer);
			// All six radio buttons report to onCheckedChanged, which acts only on
			// cbSkipPaymentLimit.
			rbCommAgent.setOnCheckedChangeListener(this);
			rbStockist.setOnCheckedChangeListener(this);
			rbSubStockist.setOnCheckedChangeListener(this);
			rbAgent.setOnCheckedChangeListener(this);
			rbCustomer.setOnCheckedChangeListener(this);
			rbRetailer.setOnCheckedChangeListener(this);

			rbDaily=rootView.findViewById(R.id.rbDaily);
			rbWeeklyTwise=rootView.findViewById(R.id.rbWeeklyTwise);
			rbWeekly=rootView.findViewById(R.id.rbWeekly);
			ckDisplayNetPay=rootView.findViewById(R.id.ckDisplayNetPay);
			cbSkipPaymentLimit= rootView.findViewById(R.id.cbSkipPaymentLimit);
			// Checking this box writes SKIP into txtTrailBal and disables it through
			// onCheckedChanged.
			cbSkipPaymentLimit.setOnCheckedChangeListener(this);

			txtUserName = rootView.findViewById(R.id.txtUserName);
			txtPassWord = rootView.findViewById(R.id.txtPassWord);
			txtRePassWord = rootView.findViewById(R.id.txtRePassWord);
			txtCommAgent = rootView.findViewById(R.id.txtCommAgent);
			txtStockist = rootView.findViewById(R.id.txtStockist);
			txtSubStockist = rootView.findViewById(R.id.txtSubStockist);
			txtAgent = rootView.findViewById(R.id.txtAgent);
			txtSuperAgent = rootView.findViewById(R.id.txtSuperAgent);
			txtSpecialStockist = rootView.findViewById(R.id.txtSpecialStockist);
			txtDailyCreditLimit = rootView.findViewById(R.id.txtDailyCreditLimit);

			txtTrailBal = rootView.findViewById(R.id.txtTrailBal);
			txtTrailBal.setOnFocusChangeListener(this);

			txtCDailyCreditLimit = rootView.findViewById(R.id.txtCDailyCreditLimit);
			txtCPaymentLimit = rootView.findViewById(R.id.txtCPaymentLimit);
			txtCDepositAmount = rootView.findViewById(R.id.txtCDepositAmount);
			txtCreditLimit = rootView.findViewById(R.id.txtCreditLimit);
			txtPaymentLimit = rootView.findViewById(R.id.txtPaymentLimit);
			lbtxtStockist = rootView.findViewById(R.id.lbtxtStockist);
			lbtxtCommAgent = rootView.findViewById(R.id.lbtxtCommAgent);
			lbAgent = rootView.findViewById(R.id.lbAgent);
			lbtxtSuperAgent = rootView.findViewById(R.id.lbtxtSuperAgent);
			lbtxtSpecialStockist = rootView.findViewById(R.id.lbtxtSpecialStockist);
			lbtxtSubStockist = rootView.findViewById(R.id.lbtxtSubStockist);
			lbtxtDailyCreditLimit = rootView.findViewById(R.id.lbtxtDailyCreditLimit);
			lbtxtTrialBal = rootView.findViewById(R.id.lbtxtTrialBal);
			lbtxtDatabase = rootView.findViewById(R.id.lbtxtDatabase);

			btnedit = rootView.findViewById(R.id.btnEdit);
			btnsave = rootView.findViewById(R.id.btnSave);
			btnView = rootView.findViewById(R.id.btnView);
			btnEnable = rootView.findViewById(R.id.btnEnable);
			btnDisable =  rootView.findViewById(R.id.btnDisable);
			btnedit.setOnClickListener(this);
			btnsave.setOnClickListener(this);
			btnView.setOnClickListener(this);
			btnEnable.setOnClickListener(this);
			btnDisable.setOnClickListener(this);

			listview = rootView.findViewById(R.id.listDetail);

			databaseSpinner = rootView.findViewById(R.id.spDatabase);
			databaseSpinner.setOnItemSelectedListener(this);


			// Integer.parseInt throws on a null or non-numeric value. That lands in the catch
			// below, so the form is left without onLoad and without any data.
			LoginType = Integer.parseInt(MUserLogin.getInstance()
					.getTypeOfLoginID());
			WinStk = Integer.parseInt(MUserLogin.getInstance()
					.getShowStockistWinning());
			Winagent = Integer.parseInt(MUserLogin.getInstance()
					.getShowAgentWinning());

			// onLoad must come after the three values parsed just above, because every branch it
			// takes depends on them.
			onLoad();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "onCreateView",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
		return rootView;
	}

	/**
	 * Chooses both the request a LocalAsyncTask sends and the branch of postExecte that handles
	 * its result. GET_DATA3 has no case in doInBackground, so such a task returns null.
	 */
	public enum enumCall {
		GET_CUSTOMER_DATA, GET_DATA2, GET_DATA3, GET_DATA4, GET_USER_DETAILS, GET_LOAD_DATA_QUERY, GET_USER_UPDATE, GET_USER_DEPOSIT, USER_EXIST, DISABLE_USER, ENABLE_USER, INSERT_USER, UPDATE_USER, SP_CHECKPAYMENTLIMIT
	}

	/**
	 * Copies the hierarchy parsed from GET_USER_DETAILS into three fields, with the display name
	 * as text and the id as tag; for LoginType 2, 3 and 13 the logged-in user's own name and id
	 * replace one of them. InsertUser reads these tags for every LoginType except 5, so a new user
	 * needs this to have run, which happens when GET_DATA2 completes.
	 */
	void setTextValue() {
		try {
			txtCommAgent.setText(CommissionAgentName);
			txtCommAgent.setTag(CommissionAgent);
			txtStockist.setText(StockistName);
			txtStockist.setTag(Stockist);
			txtSubStockist.setText(SubStockistName);
			txtSubStockist.setTag(SubStockist);
			// For example, with LoginType 3 the sub-stockist field ends up showing Ownname with
			// Loginid as its tag, whatever SubStockistName held.
			if (LoginType == 2) {
				txtStockist.setText(Ownname);
				txtStockist.setTag(Loginid);
			}
			if (LoginType == 3) {
				txtSubStockist.setText(Ownname);
				txtSubStockist.setTag(Loginid);
			}
			if (LoginType == 13) {
				txtCommAgent.setText(Ownname);
				txtCommAgent.setTag(Loginid);
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Resets the mode flags, shows only the party types and fields the current LoginType may use,
	 * then starts the data chain with GetUserDetails. The blocks run one after another, so a later
	 * visibility call overrides an earlier one; rbSubStockist and rbRetailer end up hidden for
	 * every type.
	 */
	void onLoad() {
		try {
			Edit = false;
			disable = false;
			enable = false;
			rbSubStockist.setVisibility(View.GONE);

			// With Commission Agent, Stockist and Customer hidden, Agent is the only visible party
			// type for LoginType 2, and it is preselected.
			if (LoginType == 2) {
				rbCommAgent.setVisibility(View.GONE);
				rbStockist.setVisibility(View.GONE);
				rbCustomer.setVisibility(View.GONE);
				rbAgent.setChecked(true);
			}
			// For LoginType 3 only Customer stays visible among the party types, and the
			// commission-agent and stockist fields go too.
			if (LoginType == 3) {
				rbCommAgent.setVisibility(View.GONE);
				rbAgent.setVisibility(View.GONE);
				rbStockist.setVisibility(View.GONE);
				txtCommAgent.setVisibility(View.GONE);
				lbtxtCommAgent.setVisibility(View.GONE);
				txtStockist.setVisibility(View.GONE);
				lbtxtStockist.setVisibility(View.GONE);
				rbCustomer.setChecked(true);

			}

			// LoginType 6 hides every entry row and all four action buttons, btnsave among them,
			// so onSave cannot be reached here and the screen shows the linear08 area and the
			// list.
			if (LoginType == 6) {
				rbCustomer.setChecked(true);
				rbCommAgent.setVisibility(View.GONE);
				rbAgent.setVisibility(View.GONE);
				rbStockist.setVisibility(View.GONE);
				txtCommAgent.setVisibility(View.GONE);
				lbtxtCommAgent.setVisibility(View.GONE);
				txtStockist.setVisibility(View.GONE);
				lbtxtStockist.setVisibility(View.GONE);

				linear0.setVisibility(View.GONE);
				linear1.setVisibility(View.GONE);
				linear2.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				linear4.setVisibility(View.GONE);
				linear5.setVisibility(View.GONE);
				linear05.setVisibility(View.GONE);
				linear6.setVisibility(View.GONE);
				linear7.setVisibility(View.GONE);
				linear008.setVisibility(View.GONE);
				linear09.setVisibility(View.GONE);
				btnedit.setVisibility(View.GONE);
				btnsave.setVisibility(View.GONE);
				btnEnable.setVisibility(View.GONE);
				btnDisable.setVisibility(View.GONE);
				linear08.setVisibility(View.VISIBLE);
			}
			// For LoginType 13 Stockist is the only party type left visible and is preselected,
			// and the net-pay option starts checked.
			if (LoginType == 13) {
				rbCommAgent.setVisibility(View.GONE);
				rbAgent.setVisibility(View.GONE);
				rbCustomer.setVisibility(View.GONE);
				txtCommAgent.setVisibility(View.GONE);
				lbtxtCommAgent.setVisibility(View.GONE);
				rbStockist.setChecked(true);
				ckDisplayNetPay.setChecked(true);
			}
			// LoginType 5 keeps Commission Agent and Stockist as party types. The database spinner
			// gets the databaseType adapter but stays hidden, so its selection remains at the
			// first entry.
			if (LoginType == 5) {
				ckDisplayNetPay.setChecked(true);
				rbRetailer.setVisibility(View.GONE);
				rbAgent.setVisibility(View.GONE);
				rbCustomer.setVisibility(View.GONE);
				lbtxtDatabase.setVisibility(View.GONE);
				databaseSpinner.setVisibility(View.GONE);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_spinner_dropdown_item, databaseType);
				databaseSpinner.setAdapter(adapter);

			}
			rbRetailer.setVisibility(View.GONE);
			if (Winagent == 0) {
				txtSuperAgent.setVisibility(View.GONE);
				lbtxtSuperAgent.setVisibility(View.GONE);
			}
			if (WinStk == 0) {
				txtSpecialStockist.setVisibility(View.GONE);
				lbtxtSpecialStockist.setVisibility(View.GONE);
			}

			if (LoginType == 6){
				cbSkipPaymentLimit.setVisibility(View.GONE);
			}else{
				cbSkipPaymentLimit.setVisibility(View.VISIBLE);
			}

			// Kept last because its response handler calls setTextValue and LoadData2, which work
			// on the views configured above.
			GetUserDetails();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "onLoad",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Asks MGetuserDetails for the logged-in user's hierarchy; the GET_USER_DETAILS branch of
	 * postExecte stores it and continues the load chain.
	 */
	private void GetUserDetails() {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "MGetuserDetails";
			String Params = "userlogin";
			String Values = sLoginName;
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_USER_DETAILS);
			userLoginAsyncTask.execute();


		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "GetUserDetails",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sends CheckUserExists for the typed name; the USER_EXIST branch of postExecte goes on to
	 * save only when the returned table is empty.
	 */
	private void ckUserExist(String Username) {
		try {
			String PackageName = "CheckUserExists";
			String Params = "username";
			String Values = Username;
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.USER_EXIST);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "ckUserExist",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sends only the target login to DisableUser. It is reached from onSave when the enable flag
	 * is set, that is, after a user was picked from the list opened with ENABLELIST.
	 */
	private void DisableUser(String Userlogin) {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "DisableUser";
			String Params = "Userlogin";
			String Values = Userlogin;
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.DISABLE_USER);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "DisableUser",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Unlike DisableUser, this also sends the acting login, so Params and Values each carry two
	 * pipe-separated entries that must stay in the same order.
	 */
	private void EnableUser(String Userlogin) {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "EnableUser";
			String Params = "Userlogin|loginID";
			String Values = Userlogin + "|" + sLoginName;

			String[] param = { PackageName, Params, Values };
			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.ENABLE_USER);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "EnableUser",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Builds the MinsertuserNew1 request from the form. Params and Values grow in step, so the nth
	 * name matches the nth value, and the server gets them as two pipe-joined strings. The
	 * username argument becomes the name value; everything else comes from the views and
	 * MUserLogin. A non-numeric percentage makes parseDouble throw, which the catch logs, and then
	 * nothing is sent.
	 */
	public void InsertUser(String username) {
		try {
			String PackageName, Params, Values;
			String Name = username;
			String PWD = txtPassWord.getText().toString().trim();
			String CreditLimit = txtDailyCreditLimit.getText().toString()
					.trim();
			String PaymentLimit = txtTrailBal.getText().toString().trim();

			// Rejects a save without a positive payment limit unless skip is checked. Example:
			// after onSave has turned an empty limit into 0, 0 <= 0 shows the toast, while 250
			// passes; a non-numeric entry throws here and ends in the catch.
			if(!cbSkipPaymentLimit.isChecked() && (PaymentLimit.isEmpty() || Double.parseDouble(PaymentLimit) <= 0)){
				Toast.makeText(getActivity(), "Either enter payment limit or SKIP", Toast.LENGTH_SHORT).show();
				return;
			}

			// With skip checked the field shows SKIP, so 0 is sent as the limit instead, and the
			// internet value further down becomes Y.
			if(cbSkipPaymentLimit.isChecked()){
				PaymentLimit = "0";
			} //Skip Payment Limit

			String sLoginName = MUserLogin.getInstance().getUserLoginID();

			PackageName = "MinsertuserNew1";
			Params = "name|pwd|creditlimit|paymentlimit";
			Values = Name + "|" + PWD + "|" + CreditLimit + "|" + PaymentLimit;
			// For LoginType 5 the hierarchy ids are left out. Other types send the tags set by
			// setTextValue, and a tag that was never set makes toString throw.
			if (LoginType != 5) {
				String Stockist = txtStockist.getTag().toString();
				String SubStockist = txtSubStockist.getTag().toString();
				String CommisionAgent = txtCommAgent.getTag().toString();
				Params = Params + "|stk|substk|commagent";
				Values = Values + "|" + Stockist + "|" + SubStockist + "|"
						+ CommisionAgent;

			}
			// onSave has already turned an empty or 0.00 entry into 0, so the field parses. wistk
			// is 1 only for a percentage above zero: 2.5 gives 1 and 0 gives 0.
			double specialStockist = Double.parseDouble(txtSpecialStockist
					.getText().toString().trim());

			if (specialStockist > 0) {
				Params = Params + "|wistk";
				Values = Values + "|1";
			} else {
				Params = Params + "|wistk";
				Values = Values + "|0";
			}
			// wisubstk is always sent as 0, whatever the form holds.
			Params = Params + "|wisubstk";
			Values = Values + "|0";

			double agent = Double.parseDouble(txtSuperAgent.getText().toString()
					.trim());
			if (agent > 0) {
				Params = Params + "|wiagent";
				Values = Values + "|1";

			} else {
				Params = Params + "|wiagent";
				Values = Values + "|0";
			}
			// The raw percentage texts are sent alongside the derived 0/1 flags, followed by 1 for
			// both createsubstk and createAgent and by the acting login as createdby.
			String superagent = txtSuperAgent.getText().toString().trim();
			String specialstockist = txtSpecialStockist.getText().toString()
					.trim();
			String createdby = MUserLogin.getInstance().getUserLoginID();

			Params = Params + "|Super|Special|createsubstk|createAgent|createdby";
			Values = Values + "|" + superagent + "|" + specialstockist
					+ "|1|1|" + createdby;

			Params = Params + "|prefdb";
			Values = Values + "|" + MUserLogin.getInstance().getPreferredDB();

			Params = Params + "|internet";
			if(cbSkipPaymentLimit.isChecked()) {
				Values = Values + "|Y";
			}else{
				Values = Values + "|N";
			}
			if(ckDisplayNetPay.isChecked()) {
				Params = Params + "|netpayrpt";
				Values = Values + "|Y";
			}else{
				Params = Params + "|netpayrpt";
				Values = Values + "|N";
			}
			// Later checks override earlier ones, and Agent and SubStockist both map to 3. With no
			// party type checked the value stays 0; with rbCommAgent checked typeoflogin is 13.
			int login = 0;
			if (rbStockist.isChecked()) {
				login = 2;
			}
			if (rbSubStockist.isChecked()) {
				login = 3;
			}
			if (rbAgent.isChecked()) {
				login = 3;

			}
			if (rbCustomer.isChecked()) {
				login = 6;
			}
			if (rbCommAgent.isChecked()) {
				login = 13;
			}
			if (rbRetailer.isChecked()) {
				login = 12;
			}

			Params = Params + "|typeoflogin";
			Values = Values + "|" + login;

			// One paymenttype pair is added for each checked frequency button, so none is sent
			// when all three are unchecked.
			if(rbWeekly.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Weekly";
			}
			if(rbWeeklyTwise.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Weekly Twise";
			}
			if(rbDaily.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Daily";
			}

			Params = Params + "|depositamount";
			Values = Values + "|" + 0;

			// Worked example for LoginType 5 with name u1, password p, credit 100 and skip
			// checked: Params starts name|pwd|creditlimit|paymentlimit|wistk and Values starts
			// u1|p|100|0, then each later name and value follows in the order appended above.
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.INSERT_USER);
			userLoginAsyncTask.execute();

			// The task already holds the parameter array built above, so unchecking these radio
			// buttons only resets the form and does not change the request.
			rbCommAgent.setChecked(false);
			rbStockist.setChecked(false);

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "InsertUser",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}

	}

	/**
	 * Builds the update_usernew request for the user identified by userID, in the same pipe-joined
	 * format as InsertUser. It leaves out the hierarchy ids, prefdb, typeoflogin and the create
	 * flags, and it places internet after paymenttype. It is reached from LoadData3 for LoginType
	 * 5 and otherwise after the payment-limit check in postExecte.
	 */
	private void UpdateUser(String userID) {
		try {

			String Username = userID;
			String PWD = txtPassWord.getText().toString().trim();
			String CreditLimit = txtDailyCreditLimit.getText().toString()
					.trim();
			String PaymentLimit = txtTrailBal.getText().toString().trim();

			// Same payment-limit rule as InsertUser. A user loaded with Internet Y shows SKIP and
			// a checked box, so that user passes this check.
			if(!cbSkipPaymentLimit.isChecked() && (PaymentLimit.isEmpty() || Double.parseDouble(PaymentLimit) <= 0)){
				Toast.makeText(getActivity(), "Either enter payment limit or SKIP", Toast.LENGTH_SHORT).show();
				return;
			}

			if(cbSkipPaymentLimit.isChecked()){
				PaymentLimit = "0";
			} //Skip Payment Limit

			String spel = txtSpecialStockist.getText().toString().trim();

			String Params = "userID|pwd|creditlimit|paymentlimit";
			String Values = Username + "|" + PWD + "|" + CreditLimit + "|"
					+ PaymentLimit;

			if (Double.parseDouble(spel) > 0) {
				Params = Params + "|wistk";
				Values = Values + "|1";
			} else {
				Params = Params + "|wistk";
				Values = Values + "|0";
			}
			Params = Params + "|wisubstk";
			Values = Values + "|0";

			double agent = Double.parseDouble(txtSuperAgent.getText().toString()
					.trim());
			if (agent > 0) {
				Params = Params + "|wiagent";
				Values = Values + "|1";

			} else {
				Params = Params + "|wiagent";
				Values = Values + "|0";
			}
			String superagent = txtSuperAgent.getText().toString().trim();
			String specialstockist = txtSpecialStockist.getText().toString()
					.trim();
			String createdby = MUserLogin.getInstance().getUserLoginID();

			Params = Params + "|Super|Special|createdby";
			Values = Values + "|" + superagent + "|" + specialstockist + "|"
					+ createdby;

			if(ckDisplayNetPay.isChecked()) {
				Params = Params + "|netpayrpt";
				Values = Values + "|Y";
			}else{
				Params = Params + "|netpayrpt";
				Values = Values + "|N";
			}

			if(rbWeekly.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Weekly";
			}
			if(rbWeeklyTwise.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Weekly Twise";
			}
			if(rbDaily.isChecked()){
				Params = Params + "|paymenttype";
				Values = Values + "|Daily";
			}

			Params = Params + "|internet";
			if(cbSkipPaymentLimit.isChecked()) {
				Values = Values + "|Y";
			}else{
				Values = Values + "|N";
			}

			Params = Params + "|depositamount";
			Values = Values + "|" + 0;

			String PackageName = "update_usernew";
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.UPDATE_USER);
			userLoginAsyncTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "UpdateUser",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Requests the users created by the logged-in login through MGetuser. The GET_DATA2 handler
	 * fills the list and calls setTextValue, and LoginType 9, 10 and 11 return without sending
	 * anything.
	 */
	private void LoadData2() {
		try {
			if (LoginType == 9 || LoginType == 10 || LoginType == 11) {
				return;
			}
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String Params = "createdby|customer";

			// The trailing pipe gives the customer parameter an empty value, so the two names and
			// the two values stay paired.
			String Values = sLoginName + "|";

			String PackageName = "MGetuser";
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_DATA2);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "LoadData2",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * First step of saving an edit. LoginType 5 skips the limit check and updates at once; other
	 * types ask SP_CHECKPAYMENTLIMIT for their own limit, and postExecte compares it with the
	 * entered one before it updates or inserts. An exception here shows no message.
	 */
	private void LoadData3() {
		try {
			if (LoginType == 5){
				UpdateUser(userID);
				return;
			}
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "SP_CHECKPAYMENTLIMIT";
			String Params = "LOGIN";
			String Values = sLoginName;

			String[] param = { PackageName, Params, Values };
			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.SP_CHECKPAYMENTLIMIT);
			userLoginAsyncTask.execute();
		}catch (Exception e){

		}
	}

	/**
	 * Checks the form for the current mode, then starts the matching request chain. Only the
	 * new-user path checks the password pair and, for LoginType 5, the database choice; the edit,
	 * enable and disable paths rely on the data loaded for the picked user.
	 */
	private void onSave(View v) {
		try {
			// For LoginType 5 a new user must have Commission Agent or Stockist chosen; any of the
			// three mode flags lifts that rule.
			if (LoginType == 5) {
				if (rbCommAgent.isChecked() || rbStockist.isChecked()
						|| Edit || enable || disable) {
				} else {
					Toast.makeText(getActivity(),
							"Please select the party type", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}
			userName = txtUserName.getText().toString();
			// The tag is set only after a user is picked in onActivityResult. For a new user
			// toString throws, the catch prints it, and userID keeps whatever value it had before.
			try {
				userID = txtUserName.getTag().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userName.equals("")) {
				Toast.makeText(getActivity(), "Please enter the user",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Picked users already have a password loaded or need none, so the password checks run
			// only with no mode flag set.
			if (Edit || disable || enable) {
			} else {
				if (txtPassWord.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "Please enter the password",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!txtPassWord.getText().toString()
						.equals(txtRePassWord.getText().toString())) {
					Toast.makeText(getActivity(), "Password are not matching",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (!Edit) {
				if (LoginType == 5) {
					if (enable || disable) {

					} else {
						if (databaseSpinner.getSelectedItem() == ""){
							Toast.makeText(getActivity(), "Please select database",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}

			// Blank or 0.00 entries become 0, so the parseDouble calls in InsertUser and
			// UpdateUser see a number. A payment limit of 0 still fails their limit check unless
			// skip is checked.
			if (txtDailyCreditLimit.getText().toString().equals("")
					|| txtDailyCreditLimit.getText().toString().equals("0.00")) {
				txtDailyCreditLimit.setText("0");
			}
			if (txtTrailBal.getText().toString().equals("")
					|| txtTrailBal.getText().toString().equals("0.00")) {
				txtTrailBal.setText("0");
			}
			if (txtSuperAgent.getText().toString().equals("")
					|| txtSuperAgent.getText().toString().equals("0.00")) {
				txtSuperAgent.setText("0");
			}
			if (txtSpecialStockist.getText().toString().equals("")
					|| txtSpecialStockist.getText().toString().equals("0.00")) {
				txtSpecialStockist.setText("0");
			}
			// Routing by mode: a new user first passes the existence check. The enable flag, set
			// by the Disable button, disables the picked user; the disable flag, set by the Enable
			// button, enables them. An edit goes through the payment-limit check in LoadData3.
			if (!Edit && !disable && !enable) {
				ckUserExist(userName);
			} else if (enable){
				DisableUser(userID);
			} else if (disable){
				EnableUser(userID);
			} else {
				LoadData3(); //Triggered for checking payment limit
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Opens the separate activity that shows the users' data; nothing from this form is passed to
	 * it.
	 */
	public void buttonView_Click(View v) {
		try {
			startActivity(new Intent(getActivity(),
					UserMangmentDataViewActivity.class));
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "button2_Click",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}

	}

	/**
	 * Mode flags shared by the buttons, onSave and postExecte: Edit is set by btnEdit, disable by
	 * btnEnable and enable by btnDisable. All three are cleared by onLoad, by a result code other
	 * than 2 in onActivityResult, and by a successful save.
	 */
	private boolean disable, Edit, enable;
	/**
	 * Enters edit mode. The party-type buttons are locked so the type cannot change, and the
	 * picker is opened with FLAG EDIT and request code 1; the pick comes back through
	 * onActivityResult.
	 */
	public void button2_Click(View v) {
		try {
			Edit = true;
			rbAgent.setEnabled(false);
			rbCommAgent.setEnabled(false);
			rbCustomer.setEnabled(false);
			rbStockist.setEnabled(false);
			rbSubStockist.setEnabled(false);
			Intent intent = new Intent(getActivity(), EditUserMangmentActivity.class);
			intent.putExtra("FLAG", "EDIT");
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "button2_Click",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Loads the stored settings of the picked user. The GET_USER_UPDATE handler fills the form and
	 * then calls GetuserDeposit.
	 */
	private void GetuserforUpdate(String userID) {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "MGetuserforUpdate";
			String Params = "Userlogin";
			String Values = userID;
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_USER_UPDATE);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "GetuserforUpdate",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Fetches the picked user's deposit, which the GET_USER_DEPOSIT handler shows in
	 * txtCDepositAmount.
	 */
	private void GetuserDeposit(String userID) {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String PackageName = "MGetuserDeposit";
			String Params = "Userlogin";
			String Values = userID;
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_USER_DEPOSIT);
			userLoginAsyncTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "GetuserDeposit",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sets disable and opens the picker that lists disabled users; saving the pick then sends
	 * EnableUser.
	 */
	public void buttonEnableClick(View v) {
		try {
			disable = true;
			Intent intent = new Intent(getActivity(), EditUserMangmentActivity.class);
			intent.putExtra("FLAG", "DISABLELIST");
			startActivityForResult(intent, 1);

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "buttonEnableClick",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sets enable and opens the picker that lists enabled users; saving the pick then sends
	 * DisableUser.
	 */
	public void buttonDisableClick(View v) {
		try {


			enable = true;
			Intent intent = new Intent(getActivity(), EditUserMangmentActivity.class);
			intent.putExtra("FLAG", "ENABLELIST");
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "buttonEnableClick",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Requests MGetuserList with an action chosen from the disable flag. The GET_DATA4 handler
	 * refreshes the list but, unlike GET_DATA2, does not call setTextValue.
	 */
	private void LoadData4() {
		try {

			if (LoginType == 9 || LoginType == 10 || LoginType == 11) {
				return;
			}

			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String Params = "createdby|Action";

			String Values = "";
			if (disable) {
				Values = sLoginName + "|Disable";
			} else {
				Values = sLoginName + "Enable";
			}

			String PackageName = "MGetuserList";
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_DATA4);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "LoadData4",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sends the same MGetuser procedure as LoadData2, but with createdby only, and routes the
	 * result through the GET_DATA4 handler.
	 */
	private void LoadData4Edit() {
		try {
			if (LoginType == 9 || LoginType == 10 || LoginType == 11) {
				return;
			}
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String Params = "createdby";

			String Values = sLoginName;

			String PackageName = "MGetuser";
			String[] param = { PackageName, Params, Values };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_DATA4);
			userLoginAsyncTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "LoadData4Edit",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Sends a plain query through CallQuery for the logged-in user's credit and payment limits.
	 * The GET_LOAD_DATA_QUERY handler shows them and then calls LoadData2.
	 */
	private void LoadData2Query() {
		try {
			String sLoginName = MUserLogin.getInstance().getUserLoginID();
			String Query = "select Amount,PaymentLimit from MCreditLimit where CreditLimitFor="
					+ sLoginName;

			String[] param = { Query };

			LocalAsyncTask userLoginAsyncTask = new LocalAsyncTask(param,
					enumCall.GET_LOAD_DATA_QUERY);
			userLoginAsyncTask.execute();
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "LoadData2Query",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * A result code of 2 means the picker returned a Position, an index into MUserMngUser's list
	 * whose entry supplies the login id and the name. Any other code ends the pending mode and
	 * unlocks the party types.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2) {
			try {

				String tvrateID = data.getExtras().getString("Position");
				// Position arrives as a string. A non-numeric value is the only failure the catch
				// below handles.
				Integer InID = Integer.parseInt(tvrateID);
				String id = MUserMngUser.getInstance()
						.getListItems().get(InID).getLoginUserID();
				String name = MUserMngUser.getInstance()
						.getListItems().get(InID).getUserName();

				txtUserName.setText(name);
				// The id goes into the tag, where onSave reads it as userID.
				txtUserName.setTag(id);

				// The types are locked here too because the enable and disable pickers also return
				// through this path.
				rbAgent.setEnabled(false);
				rbCommAgent.setEnabled(false);
				rbCustomer.setEnabled(false);
				rbStockist.setEnabled(false);
				rbSubStockist.setEnabled(false);
				Toast.makeText(getActivity(),
						"Click Save button to update the record.",
						Toast.LENGTH_LONG).show();
				// Starts the GET_USER_UPDATE and GET_USER_DEPOSIT chain that fills the form for
				// the picked user.
				GetuserforUpdate(id);

			} catch (final NumberFormatException e) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					MainActivity.ErrorLog("UserManagement", "onActivityResult",
							e.toString(), String.valueOf(e.getStackTrace()[0]),
							getActivity());
				}
			}
		} else {
			// With no pick, all three flags are cleared, so the next save is treated as a new user
			// again.
			Edit = false;
			disable = false;
			enable = false;
			rbAgent.setEnabled(true);
			rbCommAgent.setEnabled(true);
			rbCustomer.setEnabled(true);
			rbStockist.setEnabled(true);
			rbSubStockist.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnEdit:
			button2_Click(v);
			break;
		case R.id.btnSave:
			// Both limit fields must be non-empty before onSave runs. With skip checked
			// txtTrailBal holds SKIP, so this check passes.
			if (txtDailyCreditLimit.getText().toString().isEmpty()) {
				txtDailyCreditLimit.requestFocus();
				Toast.makeText(getActivity(), "Please enter Credit limit", Toast.LENGTH_SHORT).show();
			} else if (txtTrailBal.getText().toString().isEmpty()) {
				txtTrailBal.requestFocus();
				Toast.makeText(getActivity(), "Please enter payment limit", Toast.LENGTH_SHORT).show();
			} else {
				onSave(v);
			}
			break;
		case R.id.btnView:
			buttonView_Click(v);
			break;
		case R.id.btnEnable:
			buttonEnableClick(v);
			break;
		case R.id.btnDisable:
			buttonDisableClick(v);
			break;
		}

	}

	/**
	 * Keeps the text of the selected database entry in sDBName.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		sDBName = databaseSpinner.getSelectedItem().toString();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Each instance runs one request. The constructor fixes the parameter array and the enumCall,
	 * doInBackground picks CallStoreProcedure or CallQuery, and onPostExecute returns to the UI
	 * thread to close the progress dialog and call postExecte. The arguments to execute are
	 * unused; all input comes through the constructor.
	 */
	public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
		/**
		 * For stored procedures this holds the procedure name, the pipe-joined parameter names and
		 * the pipe-joined values; for GET_LOAD_DATA_QUERY it holds only the query text.
		 */
		private final String[] datavalue;
		private final enumCall enumCall;
		private ProgressDialog alertDialog;
		private AlertDialog internetDialog;

		public LocalAsyncTask(final String[] datavalue,
				final enumCall getData) {
			this.datavalue = datavalue;
			this.enumCall = getData;
		}

		@Override
		protected void onPreExecute() {
			alertDialog = new ProgressDialog(
					UserManagement.this.getActivity());
			alertDialog.setMessage(getResources().getString(
					R.string.Loading));
			alertDialog.setCancelable(false);
			alertDialog.show();

			internetDialog = NetworkUtils.dialog(
					getActivity(), "login", "no internet access");
		}

		@Override
		protected Object doInBackground(final String... params) {

			// Every case except GET_LOAD_DATA_QUERY sends the three array entries as a
			// stored-procedure call. A call with no case, GET_DATA3 among them, falls through to
			// return null.
			switch (enumCall) {
			case GET_CUSTOMER_DATA:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case GET_DATA2:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case SP_CHECKPAYMENTLIMIT:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);

			case GET_DATA4:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case GET_USER_UPDATE:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case GET_USER_DEPOSIT:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case GET_USER_DETAILS:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);

			case GET_LOAD_DATA_QUERY:
				return CallQuery(this.datavalue[0]);

			case USER_EXIST:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);

			case DISABLE_USER:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case ENABLE_USER:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);

			case INSERT_USER:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			case UPDATE_USER:
				return CallStoreProcedure(this.datavalue[0], this.datavalue[1],
						this.datavalue[2]);
			}

			return null;
		}

		@Override
		protected void onPostExecute(final Object responce) {
			if (alertDialog != null) {
				alertDialog.dismiss();
			}

			postExecte(enumCall, responce, datavalue);
		}

	}

	/**
	 * Dispatches a finished request by its enumCall. Table results arrive as a SoapObject whose
	 * second property holds the data: its text anyType{} means no rows; otherwise the first child
	 * of its first child is read as the first row, and only that row is used. A failed call
	 * returns a String instead, so branches that cast to SoapObject throw ClassCastException, and
	 * the outer catch logs it and ends the chain.
	 */
	public void postExecte(final enumCall enumCall, final Object responce,
			String[] datavalue) {
		try {

			switch (enumCall) {
			case GET_CUSTOMER_DATA:
				break;
			case GET_DATA2:
				Log.i("AsyncTask", "Responce Login :" + responce);
				// The parser fills MUserMngEnableUser's list and reports success; the list view is
				// replaced only on success.
				final boolean success = new UserMngEnableUserDataParser()
						.parseData(responce);
				if (success) {
					listview.setAdapter(new listAdapter(MUserMngEnableUser
							.getInstance().getListItems()));
				}
				// Runs whatever the parse result, so the hierarchy fields and tags are set even
				// when the list fails to load.
				setTextValue();
				break;
			case GET_DATA3:
				break;
			case SP_CHECKPAYMENTLIMIT: //Check if Payment limit is approved.
				try {
					// Any failure in this block, including the String returned for a failed call,
					// shows the retry toast, and no save is sent.
					SoapObject objectOuput = (SoapObject) responce;
					SoapObject Obj = (SoapObject) objectOuput.getProperty(1);
					if (!Obj.toString().equals("anyType{}")) {
						SoapObject diffgram = (SoapObject) Obj.getProperty(0);
						SoapObject diffgramProperty = (SoapObject) diffgram
								.getProperty(0);
						if (diffgramProperty.hasProperty("PaymentLimit")){
							Double paymentLimit = Double.parseDouble(diffgramProperty.getProperty("PaymentLimit").toString());
							// Unless skip is checked, the entered limit may not exceed the
							// logged-in user's own limit. Example: a returned PaymentLimit of 5000
							// with an entry of 6000 shows "Payment limit can't be more than
							// 5000.0" and stops; 4000 or a checked skip carries on.
							if(!cbSkipPaymentLimit.isChecked() && !txtTrailBal.getText().toString().isEmpty() && Double.valueOf(Double.parseDouble(txtTrailBal.getText().toString())) > paymentLimit){
								Toast.makeText(getActivity(), "Payment limit can't be more than "+paymentLimit, Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					// When no row or no PaymentLimit column came back, the comparison is skipped
					// and the save goes ahead.
					if (Edit) {
						UpdateUser(userID);
					} else {
						InsertUser(userID);
					}
				}catch (Exception e){
					Toast.makeText(getActivity(), "Unable to check payment limit, please try again", Toast.LENGTH_SHORT).show();
				}
				break;
			case GET_DATA4:
				Log.i("AsyncTask", "Responce Login :" + responce);
				final boolean success4 = new UserMngEnableUserDataParser()
						.parseData(responce);
				if (success4) {
					listview.setAdapter(new listAdapter(MUserMngEnableUser
							.getInstance().getListItems()));
				}
				break;
			case GET_USER_UPDATE:
				// The response carries the user's password, so it is not logged.
				Log.i("AsyncTask", "Responce Login");
				// The cast comes first: a failed call's String makes it throw, and the outer catch
				// ends the chain before GetuserDeposit is called.
				final SoapObject objectOuput = (SoapObject) responce;
				final SoapObject Obj = (SoapObject) objectOuput.getProperty(1);

				if (!Obj.toString().equals("anyType{}")) {
					final SoapObject diffgram = (SoapObject) Obj.getProperty(0);
					final SoapObject diffgramProperty = (SoapObject) diffgram
							.getProperty(0);

					// Each column is copied only when present and not the empty anyType{} marker,
					// so an absent value leaves the current text in place.
					if (diffgramProperty.hasProperty("Password")
							&& !diffgramProperty.getProperty("Password")
									.toString().equals("anyType{}")) {
						String Password = diffgramProperty.getProperty(
								"Password").toString();
						txtPassWord.setText(Password);
						txtRePassWord.setText(Password);
					}

					if (diffgramProperty.hasProperty("CreditLimit")
							&& !diffgramProperty.getProperty("CreditLimit")
									.toString().equals("anyType{}")) {
						String CreditLim = diffgramProperty.getProperty(
								"CreditLimit").toString();
						txtDailyCreditLimit.setText(CreditLim);
					}

					String Internet = "";
					if (diffgramProperty.hasProperty("Internet")
							&& !diffgramProperty.getProperty("Internet")
							.toString().equals("anyType{}")) {
						Internet = diffgramProperty.getProperty(
								"Internet").toString();
						// Internet Y marks a skipped limit: the field shows SKIP and the box is
						// checked, which also runs onCheckedChanged. The stored PaymentLimit below
						// is then not shown.
						if (Internet.equals("Y")) {
							txtTrailBal.setText("SKIP");
							txtTrailBal.setEnabled(false);
							cbSkipPaymentLimit.setChecked(true);
						}else{
							txtTrailBal.setEnabled(true);
							cbSkipPaymentLimit.setChecked(false);
						}
					}

					if (diffgramProperty.hasProperty("PaymentLimit")
							&& !diffgramProperty.getProperty("PaymentLimit")
							.toString().equals("anyType{}")) {
						String SuperAgent = diffgramProperty.getProperty(
								"PaymentLimit").toString();
						// Internet is read before this block, so a skipped user's SKIP text is not
						// overwritten by the stored limit.
						if(!Internet.equals("Y")) {
							txtTrailBal.setText(SuperAgent);
						}
					}

					if (diffgramProperty.hasProperty("SupAgentPercentage")
							&& !diffgramProperty.getProperty(
									"SupAgentPercentage").toString()
									.equals("anyType{}")) {
						String SuperAgent = diffgramProperty.getProperty(
								"SupAgentPercentage").toString();
						txtSuperAgent.setText(SuperAgent);
					}

					if (diffgramProperty.hasProperty("SplStkPercentage")
							&& !diffgramProperty.getProperty(
									"SplStkPercentage").toString()
									.equals("anyType{}")) {
						String spec = diffgramProperty.getProperty(
								"SplStkPercentage").toString();
						txtSpecialStockist.setText(spec);
					}

					if (diffgramProperty.hasProperty("shownetpay")
							&& !diffgramProperty.getProperty(
							"shownetpay").toString()
							.equals("anyType{}")) {
						String shownetpay = diffgramProperty.getProperty(
								"shownetpay").toString();
						if(shownetpay.equals("Y")) {
							ckDisplayNetPay.setChecked(true);
						}else {
							ckDisplayNetPay.setChecked(false);
						}
					}

					if (diffgramProperty.hasProperty("PaymentType")
							&& !diffgramProperty.getProperty(
							"PaymentType").toString()
							.equals("anyType{}")) {
						String PaymentType = diffgramProperty.getProperty(
								"PaymentType").toString();
						if (PaymentType.equals("Weekly")){
							rbWeekly.setChecked(true);
						}
						if (PaymentType.equals("Weekly Twise")){
							rbWeeklyTwise.setChecked(true);
						}
						if (PaymentType.equals("Daily")){
							rbDaily.setChecked(true);
						}
					}
				}
				
				// Chains the deposit lookup for the picked user, using the tag set in
				// onActivityResult.
				GetuserDeposit(txtUserName.getTag().toString());
				
				break;
			case GET_USER_DEPOSIT:
				Log.i("AsyncTask", "Responce Login :" + responce);
				final SoapObject objectOuput3 = (SoapObject) responce;
				final SoapObject Obj3 = (SoapObject) objectOuput3.getProperty(1);

				if (!Obj3.toString().equals("anyType{}")) {
					final SoapObject diffgram3 = (SoapObject) Obj3
							.getProperty(0);
					final SoapObject diffgramProperty3 = (SoapObject) diffgram3
							.getProperty(0);

					if (diffgramProperty3.hasProperty("Amount")
							&& !diffgramProperty3.getProperty("Amount")
									.toString().equals("anyType{}")) {
						String amount = diffgramProperty3.getProperty("Amount")
								.toString();
						txtCDepositAmount.setText(amount);
					}

					// Both spellings of the column are accepted. If both exist, the lowercase one,
					// read last, is shown.
					if (diffgramProperty3.hasProperty("amount")
							&& !diffgramProperty3.getProperty("amount")
									.toString().equals("anyType{}")) {
						String amount = diffgramProperty3.getProperty("amount")
								.toString();
						txtCDepositAmount.setText(amount);
					}
				}

				break;

			case GET_USER_DETAILS:
				Log.i("AsyncTask", "Responce Login :" + responce);
				final SoapObject objectOuput6 = (SoapObject) responce;
				final SoapObject Obj6 = (SoapObject) objectOuput6.getProperty(1);

				if (!Obj6.toString().equals("anyType{}")) {
					final SoapObject diffgram6 = (SoapObject) Obj6
							.getProperty(0);
					final SoapObject diffgramProperty6 = (SoapObject) diffgram6
							.getProperty(0);
					// A missing column leaves its string at its previous value, which setTextValue
					// then copies.
					if (diffgramProperty6.hasProperty("CommissionAgent")
							&& !diffgramProperty6.getProperty(
									"CommissionAgent").toString()
									.equals("anyType{}")) {
						CommissionAgent = diffgramProperty6.getProperty(
								"CommissionAgent").toString();
					}

					if (diffgramProperty6.hasProperty("CommissionAgentName")
							&& !diffgramProperty6.getProperty(
									"CommissionAgentName").toString()
									.equals("anyType{}")) {
						CommissionAgentName = diffgramProperty6.getProperty(
								"CommissionAgentName").toString();
					}

					if (diffgramProperty6.hasProperty("Stockist")
							&& !diffgramProperty6.getProperty("Stockist")
									.toString().equals("anyType{}")) {
						Stockist = diffgramProperty6.getProperty("Stockist")
								.toString();
					}

					if (diffgramProperty6.hasProperty("StockistName")
							&& !diffgramProperty6.getProperty("StockistName")
									.toString().equals("anyType{}")) {
						StockistName = diffgramProperty6.getProperty(
								"StockistName").toString();
					}
					if (diffgramProperty6.hasProperty("SubStockist")
							&& !diffgramProperty6.getProperty("SubStockist")
									.toString().equals("anyType{}")) {
						SubStockist = diffgramProperty6.getProperty(
								"SubStockist").toString();
					}
					if (diffgramProperty6.hasProperty("SubStockistName")
							&& !diffgramProperty6.getProperty("SubStockistName")
									.toString().equals("anyType{}")) {
						SubStockistName = diffgramProperty6.getProperty(
								"SubStockistName").toString();
					}

					if (diffgramProperty6.hasProperty("Ownname")
							&& !diffgramProperty6.getProperty("Ownname")
									.toString().equals("anyType{}")) {
						Ownname = diffgramProperty6.getProperty("Ownname")
								.toString();
					}
					if (diffgramProperty6.hasProperty("Loginid")
							&& !diffgramProperty6.getProperty("Loginid")
									.toString().equals("anyType{}")) {
						Loginid = diffgramProperty6.getProperty("Loginid")
								.toString();
					}
				}

				// LoginType 6 loads its own limits first, and that handler then calls LoadData2;
				// other types go straight to the list.
				if (LoginType == 6) {
					LoadData2Query();
				} else {
					LoadData2();
				}
				break;

			case GET_LOAD_DATA_QUERY:
				final SoapObject objectOuput2 = (SoapObject) responce;
				final SoapObject Obj2 = (SoapObject) objectOuput2.getProperty(1);

				// With no row, the break also skips the LoadData2 call at the end of this branch,
				// so the list is not requested.
				if (Obj2.toString().equals("anyType{}")) {
					break;
				} else {
					final SoapObject diffgram2 = (SoapObject) Obj2
							.getProperty(0);
					final SoapObject diffgramProperty2 = (SoapObject) diffgram2
							.getProperty(0);

					if (diffgramProperty2.hasProperty("Amount")
							&& !diffgramProperty2.getProperty("Amount")
									.toString().equals("anyType{}")) {
						String Name = diffgramProperty2.getProperty("Amount")
								.toString();
						txtCDailyCreditLimit.setText(Name);
					}
					if (diffgramProperty2.hasProperty("PaymentLimit")
							&& !diffgramProperty2.getProperty("PaymentLimit")
									.toString().equals("anyType{}")) {
						String limit = diffgramProperty2.getProperty(
								"PaymentLimit").toString();
						// A stored limit of 0 or 0.00 is shown as SKIP, matching how InsertUser
						// sends 0 for a skipped limit.
						if (limit.equals("0") || limit.equals("0.00")) {
							txtCPaymentLimit.setText("SKIP");
						} else {
							txtCPaymentLimit.setText(limit);
						}
					}
				}
				LoadData2();
				break;
			case USER_EXIST:
				Log.i("AsyncTask", "Responce Login :" + responce);
				// The String returned by CallStoreProcedure for a failed call is treated as a
				// failed check.
				if (responce instanceof String) {
					Toast.makeText(getActivity(), "Record could not be updated",
							Toast.LENGTH_SHORT).show();
					break;
				}
				final SoapObject objectOuput4 = (SoapObject) responce;
				final SoapObject Obj4 = (SoapObject) objectOuput4
						.getProperty(1);
				// An empty table means the name is free. onSave calls ckUserExist only with no
				// mode flag set, so from there this leads to InsertUser with the typed name.
				if (Obj4.toString().equals("anyType{}")) {
					if (enable) {
						DisableUser(userID);
					} else if (disable) {
						EnableUser(userID);
					} else {
						if (!Edit) {
							InsertUser(userName);
						} else {
							UpdateUser(userID);
						}
					}
				} else {
					// Any returned row means the name is taken, and nothing is saved.
					final SoapObject diffgram7 = (SoapObject) Obj4
							.getProperty(0);
					Toast.makeText(getActivity(), "User already exists",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Falls through, so both results share the handling under ENABLE_USER.
			case DISABLE_USER:

			case ENABLE_USER:
				if (responce instanceof String) {
					Toast.makeText(getActivity(), "Record could not be updated",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Success ends the pending mode, reloads the list through LoadData2 and unlocks
				// the party types.
				Edit = false;
				disable = false;
				enable = false;
				Toast.makeText(getActivity(), "Record has been updated",
						Toast.LENGTH_SHORT).show();
				LoadData2();
				rbAgent.setEnabled(true);
				rbCommAgent.setEnabled(true);
				rbCustomer.setEnabled(true);
				rbStockist.setEnabled(true);
				rbSubStockist.setEnabled(true);
				break;

			case INSERT_USER:
			case UPDATE_USER:
				// A failed call's String shows the failure toast and leaves the form and the mode
				// flags as they were, so the user can try again.
				if (responce instanceof String) {
					Toast.makeText(getActivity(), "Record could not be updated",
							Toast.LENGTH_SHORT).show();
					break;
				}
				Edit = false;
				disable = false;
				enable = false;
				Toast.makeText(getActivity(), "Record has been updated",
						Toast.LENGTH_SHORT).show();
				LoadData2();
				rbAgent.setEnabled(true);
				rbCommAgent.setEnabled(true);
				rbCustomer.setEnabled(true);
				rbStockist.setEnabled(true);
				rbSubStockist.setEnabled(true);
				// Clearing the form readies it for the next entry. Unchecking a checked skip box
				// also runs onCheckedChanged, which empties txtTrailBal and gives it focus.
				try {
					txtUserName.setText("");
					txtPassWord.setText("");
					txtRePassWord.setText("");
					txtCommAgent.setText("");
					txtStockist.setText("");
					txtSubStockist.setText("");
					txtAgent.setText("");
					txtSuperAgent.setText("");
					txtSpecialStockist.setText("");
					txtDailyCreditLimit.setText("");
					txtTrailBal.setText("");
					cbSkipPaymentLimit.setChecked(false);
				} catch (NullPointerException e) {

				}
				break;
			}
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				MainActivity.ErrorLog("UserManagement", "postExecte",
						e.toString(), String.valueOf(e.getStackTrace()[0]),
						getActivity());
			}
		}
	}

	/**
	 * Shows one row per MUserMngEnableUser entry with login id, name, type, supplier, stockist and
	 * sub-stockist, and tags each row with its login id.
	 */
	public class listAdapter extends BaseAdapter {
		private Activity context;
		private List<MUserMngEnableUser> listItems;

		public listAdapter(final List<MUserMngEnableUser> items) {
			super();
			this.context = getActivity();
			this.listItems = items;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(final int position) {

			return listItems.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// A new row view is inflated on every call, so the header visibility and background
			// set below never carry over from another row.
			final View rowView = context.getLayoutInflater().inflate(
					R.layout.usermng_detail_adpt2, null, true);

			TextView txtUserLoginID = rowView
					.findViewById(R.id.txtUserLoginID);
			TextView txtCustomer = rowView.findViewById(R.id.txtCustomer);
			TextView txtLoginType = rowView.findViewById(R.id.txtLoginType);
			TextView txtSupplier = rowView.findViewById(R.id.txtSupplier);
			TextView txtStockist = rowView.findViewById(R.id.txtStockist);
			TextView txtSubStockist = rowView.findViewById(R.id.txtSubStockist);

			// Only the first row shows the column header.
			if (position == 0) {
				LinearLayout linear = (LinearLayout) rowView
						.findViewById(R.id.headerLayout);
				linear.setVisibility(View.VISIBLE);
			}

			// Even positions get table_data_row_odd and odd positions table_data_row_even, so the
			// first row, at position 0, gets the odd color.
			if(!(position % 2 == 1)) {

				LinearLayout lnrRow = (LinearLayout) rowView
						.findViewById(R.id.linearRows);
				lnrRow.setBackgroundColor(context.getResources().getColor(
						R.color.table_data_row_odd));
			} else {
				LinearLayout lnrRow = (LinearLayout) rowView
						.findViewById(R.id.linearRows);
				lnrRow.setBackgroundColor(context.getResources().getColor(
						R.color.table_data_row_even));
			}

			try {
				txtUserLoginID.setText(listItems.get(position)
						.getLoginUserID());
				txtUserLoginID.setPadding(5, 5, 5, 5);

				txtCustomer.setText(listItems.get(position).getUserName());
				txtCustomer.setPadding(5, 5, 5, 5);

				txtLoginType.setText(listItems.get(position).getUserType());
				txtLoginType.setPadding(5, 5, 5, 5);

				txtSupplier.setText(listItems.get(position).getSupplier());
				txtSupplier.setPadding(5, 5, 5, 5);

				txtStockist.setText(listItems.get(position).getStockist());
				txtStockist.setPadding(5, 5, 5, 5);

				txtSubStockist.setText(listItems.get(position)
						.getSubStockist());
				txtSubStockist.setPadding(5, 5, 5, 5);
				// The row's tag carries the login id so that code reading the row can identify the
				// user.
				rowView.setTag(listItems.get(position).getLoginUserID());
			} catch (Exception e) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					MainActivity.ErrorLog("UserManagement", "getView",
							e.toString(), String.valueOf(e.getStackTrace()[0]),
							getActivity());
				}
			}
			return rowView;
		}
	}

	/**
	 * Called from doInBackground, so it runs off the UI thread. It sends GetDataTableSP with the
	 * procedure name, the parameter names, the values and the server and database names from
	 * Global, and returns the envelope's response. Any failure, including getResources on a
	 * fragment that is no longer attached, returns a fixed String instead of a SoapObject.
	 */
	public Object CallStoreProcedure(final String SPName,
			final String fieldname, final String string) {
		Object result;
		String servername = "";
		String dbname = "";

		Global.getInstance();
		servername = Global.getServerName();
		Global.getInstance();
		dbname = Global.getDbName();

		final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTableSP";

		final String METHOD_NAME = "GetDataTableSP";

		try {
			final String WSDL_TARGET_NAMESPACE = getResources().getString(
					R.string.WSDL_TARGET_NAMESPACE);
			final SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					METHOD_NAME);

			request.addProperty("SP_Name", SPName);
			request.addProperty("Param", fieldname);
			request.addProperty("ParamVal", string);
			request.addProperty("ServerName", servername);
			request.addProperty("DBName", dbname);

			final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			// Turns on ksoap2's .NET compatibility encoding for the request.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			final String SOAP_ADDRESS = getResources().getString(R.string.SOAP_ADDRESS);
			final HttpTransportSE androidHttpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				result = envelope.getResponse();

				// Request and response bodies can carry passwords, so only the procedure name is logged.
				Log.d("RateMaster", "getLotteryData - Request"
						+ SPName);

			} catch (Exception e) {
				// The fallback is a String, not a SoapObject: handlers that test instanceof String
				// report a failure, and the others throw on their cast.
				result = ("anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }");
			}
		} catch (Exception e2) {
			result = ("anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }");

		}
		return result;
	}

	/**
	 * Uses the same transport as CallStoreProcedure but calls GetDataTable with a full SQL text
	 * instead of a procedure name; only the GET_LOAD_DATA_QUERY task uses it.
	 */
	public Object CallQuery(final String query) {
		Object result;
		String servername = "";
		String dbname = "";

		Global.getInstance();
		servername = Global.getServerName();
		Global.getInstance();
		dbname = Global.getDbName();

		final String SOAP_ACTION = "http://tempuri.org/" + "GetDataTable";
		final String METHOD_NAME = "GetDataTable";
		try {
			final String WSDL_TARGET_NAMESPACE = getResources().getString(
					R.string.WSDL_TARGET_NAMESPACE);
			final SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					METHOD_NAME);

			request.addProperty("sSQL", query);
			request.addProperty("sServerName", servername);
			request.addProperty("sDBName", dbname);

			final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			final String SOAP_ADDRESS = getResources().getString(R.string.SOAP_ADDRESS);
			final HttpTransportSE androidHttpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				result = envelope.getResponse();

				Log.d("RateMaster", "getLotteryData - Request"
						+ envelope.bodyOut);
				Log.d("RateMaster", "getLotteryData - Responce"
						+ envelope.bodyIn);

			} catch (Exception e) {
				result = ("anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }");
			}
		} catch (Exception e2) {
			result = ("anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }");

		}
		return result;
	}

	/**
	 * Only cbSkipPaymentLimit is handled; the radio buttons that also report here are ignored.
	 * Checking shows SKIP and locks the field, and unchecking empties it, unlocks it and moves
	 * focus to it so a limit can be typed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if(id == R.id.cbSkipPaymentLimit){
			if(isChecked){
				txtTrailBal.setText("SKIP");
				txtTrailBal.setEnabled(false);
			}else{
				txtTrailBal.setEnabled(true);
				txtTrailBal.setText("");
				txtTrailBal.requestFocus();
			}
		}
	}

	/***** Database  *****/
	private String sDBName;
	/**
	 * Database names offered by the spinner, which onLoad fills only for LoginType 5; the chosen
	 * one is kept in sDBName.
	 */
	String[] databaseType = { "Mloto", "Mloto1", "Mloto2",
			"Mloto3", "Mloto4", "Mloto5", "Mloto6", "Mloto7",
			"Mloto8", "Mloto9", "Mloto10", "Mloto11", "Mloto12",
			"Mloto13", "Mloto14", "Mloto15", "MLoto20",
			"CentralDatabase", "CentralDatabase1" };

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        try {
			v.getId();
		}catch(Exception e2){

		}
	}

}

/*
 * Lets the user pick a commission agent and one or more lotteries, enter an amount, and save rate
 * rows through stored procedures called over SOAP. onCreateView wires the views and starts the
 * first loads. Each request runs in a LocalAsyncTask, which calls CallStoreProcedure off the UI
 * thread and hands the raw response to postExecte. postExecte parses it and rebuilds the
 * autocomplete or table adapters from the singleton lists MResultEntryLotery,
 * MCommAgentRateMstComndata and MCommAgentRateMstComnLotery. Saving several checked lotteries
 * sends one insert at a time, and each response starts the next, using the fields FLAG, amount,
 * customer, LotreryID, Pos and callRepeat shared across those calls.
 */
package com.ixdano.fragment.Master;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.ComnAgentRateMstAutocompleteArrayAdapter;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.ResultEntryAutocompleteArrayAdapter;
import com.ixdano.lib_table.adapter.CommAgentTableLoteryDataAdapter;
import com.ixdano.lib_table.adapter.CommAgntRateMDataAdapter;
import com.ixdano.lib_table.view.CommAgentLoteryTableView;
import com.ixdano.lib_table.view.ComnAgentRateMstTableView;
import com.ixdano.model.MCommAgentRateMstComnLotery;
import com.ixdano.model.MCommAgentRateMstComndata;
import com.ixdano.model.MResultEntryLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.network.CommAgentRateMstComnDataParser;
import com.ixdano.network.CommAgentRateMstComnParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.ResultEntryLoteryParser;
import com.ixdano.utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment itself receives every button click and the select-all checkbox change, so onClick
 * and onCheckedChanged tell sources apart by view id or act on the one checkbox.
 */
public class CommAgntRateMstCommon extends Fragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * callRepeat holds "TRUE" or "FALSE" as text. It is copied into each insert request, so
	 * postExecte knows whether to go on and send the next checked lottery.
	 */
	public String callRepeat = "FALSE";
	public String IsLotteryChk = "FALSE";
	/**
	 * Pos is the list index of the lottery last picked in the autocomplete. A single-lottery save
	 * passes it to callspMInsertMCommission and then resets it to 0.
	 */
	public int Pos = 0;
	/**
	 * FLAG is "ADD" or "DELETE" and picks the action code sent with each insert. amount and
	 * customer stay set after the text fields are cleared, so chained inserts reuse them.
	 */
	private String FLAG = "ADD", amount, Lotery, LotreryID, customer;
	private CustomAutoCompleteView ATLotteryName, ATStockistName;
	private Button btnadd, btndelete, btnedit, btnsave, btnCancel;
	private ComnAgentRateMstTableView tableLotery;
	private CommAgentLoteryTableView tableSelectLotery;
	private EditText txtAmount;
	private CheckBox chSelectAll;
	/**
	 * checked is only read by callspMInsertMCommission, where the delete action code is used only
	 * while it is false.
	 */
	private boolean selectAllChecked, checked;
	/**
	 * CallStoreProcedure returns this exact constant when the SOAP call throws. postExecte checks
	 * for it by reference to spot a failed insert.
	 */
	private static final String EMPTY_SP_RESULT = "anyType{schema=anyType{element=anyType{}}; diffgram=anyType{}; }";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view1 = inflater.inflate(
				R.layout.frag_commissionagent_rate_master, container, false);
		try {
			// The header is only set up when the host activity has a toolbar. Otherwise the screen
			// works without a Back button.
			if (getActivity().findViewById(R.id.toolbar) != null) {
				Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
				TextView tool_head_title = toolbar
						.findViewById(R.id.toolbarHeader);
				TextView tool_head_close = toolbar.findViewById(R.id.btnExit);
				tool_head_close.setText("Back");

				tool_head_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							FragmentManager manager = getActivity().getSupportFragmentManager();
							// Back clears the whole back stack, POP_BACK_STACK_INCLUSIVE with a
							// null name, and does nothing when the stack is already empty.
							if (manager.getBackStackEntryCount() > 0) {
								manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
							}
						} catch (Exception localException) {

						}
					}
				});
				tool_head_title.setText("CommissionAgent Rate Mst - Common");
			}
		} catch (Exception e) {

		}

		try {

			ATStockistName = (CustomAutoCompleteView) view1
					.findViewById(R.id.etStockist);
			ATLotteryName = (CustomAutoCompleteView) view1
					.findViewById(R.id.etLoteryName);
			txtAmount = (EditText) view1.findViewById(R.id.txtAmount);
			chSelectAll = (CheckBox) view1.findViewById(R.id.cbSelectAll);

			tableLotery = (ComnAgentRateMstTableView) view1
					.findViewById(R.id.tableView);
			tableSelectLotery = (CommAgentLoteryTableView) view1
					.findViewById(R.id.tableView1);

			btnadd = (Button) view1.findViewById(R.id.btnAdd);
			btndelete = (Button) view1.findViewById(R.id.btnDelete);
			btnedit = (Button) view1.findViewById(R.id.btnEdit);
			btnsave = (Button) view1.findViewById(R.id.btnSave);
			btnCancel = (Button) view1.findViewById(R.id.btnCancel);

			btnadd.setOnClickListener(this);
			btndelete.setOnClickListener(this);
			btnedit.setOnClickListener(this);
			btnsave.setOnClickListener(this);
			btnCancel.setOnClickListener(this);
			chSelectAll.setOnCheckedChangeListener(this);

			ATLotteryName.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					MResultEntryLotery mlotery = MResultEntryLotery
							.getInstance();
					ResultEntryAutocompleteArrayAdapter loteryAdapter = new ResultEntryAutocompleteArrayAdapter(
							getActivity(),
							R.layout.lottery_list_view_row_item,
							mlotery.getLoteriesList());
					ATLotteryName.setVisibility(View.VISIBLE);
					ATLotteryName.requestFocus();
					ATLotteryName.setAdapter(loteryAdapter);
					return true;
				}
			});

			ATStockistName.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN resets the agent list and clears the text. Returning false
					// lets the view still take focus and place the cursor.
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

						// The agent list stays empty until the GET_COMM_AGNT_SPINNER_DATA response
						// is parsed. Before that, a touch does nothing here.
						if (MCommAgentRateMstComndata.getInstance()
								.getLoteriesList().size() != 0) {
							MCommAgentRateMstComndata moteryData = MCommAgentRateMstComndata
									.getInstance();
							ComnAgentRateMstAutocompleteArrayAdapter loteryAdapter = new ComnAgentRateMstAutocompleteArrayAdapter(
									getActivity(),
									R.layout.commissionagent_list_view_row_item,
									moteryData.getLoteriesList());
							ATStockistName.setAdapter(loteryAdapter);
							ATStockistName.setText("");
							ATStockistName.requestFocus();
						}
					}
					return false;
				}
			});

			// Both loads start at once. Each shows its own non-cancelable progress dialog, and
			// they can finish in either order.
			loadData("%");
			GetCommissionAgent("%");
			tableLotery.setVisibility(View.VISIBLE);
			tableSelectLotery.setVisibility(View.INVISIBLE);

			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view1.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);

			ATStockistName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
											int before, int count) {

					// The filtered list always starts with one blank entry. That keeps position 0
					// a dummy row, which both item-click handlers ignore.
					List<MCommAgentRateMstComndata> mCommAgentRateMstComndata = new ArrayList<MCommAgentRateMstComndata>();
					mCommAgentRateMstComndata.add(new MCommAgentRateMstComndata());

					if (s.length() > 0) {
						// When the typed text contains this substring, the adapter is left
						// unchanged.
						if (!s.toString().contains("com.eloto")) {

							// The scan starts at 1, so entry 0 of the singleton list is never
							// copied into the filtered list.
							for (int i = 1; i < MCommAgentRateMstComndata
									.getInstance().getLoteriesList().size(); i++) {

								// Matching is a case-insensitive prefix test. Typing "al" keeps
								// "ALPHA" and "alto" but drops "salt".
								if (MCommAgentRateMstComndata.getInstance()
										.getLoteriesList().get(i)
										.getUserName().toLowerCase()
										.startsWith(s.toString().toLowerCase())) {

									MCommAgentRateMstComndata commAgentRateMstComndata = new MCommAgentRateMstComndata();
									commAgentRateMstComndata
											.setUserLoginID(MCommAgentRateMstComndata
													.getInstance()
													.getLoteriesList().get(i)
													.getUserLoginID());
									commAgentRateMstComndata
											.setUserName(MCommAgentRateMstComndata
													.getInstance()
													.getLoteriesList().get(i)
													.getUserName());
									// Only the login ID and user name are copied, which is all
									// StockistItemClick needs to look the entry up again.
									mCommAgentRateMstComndata
											.add(commAgentRateMstComndata);
								}

							}

							ComnAgentRateMstAutocompleteArrayAdapter stockistDetAdp = new ComnAgentRateMstAutocompleteArrayAdapter(
									getActivity(),
									R.layout.commissionagent_list_view_row_item,
									mCommAgentRateMstComndata);
							ATStockistName.setAdapter(stockistDetAdp);
						}
					}
					// When the text is empty, the full unfiltered list is restored instead of the
					// blank-plus-matches list.
					if (s.length() == 0) {
						MCommAgentRateMstComndata comndataData = MCommAgentRateMstComndata
								.getInstance();
						ComnAgentRateMstAutocompleteArrayAdapter loteryAdapter = new ComnAgentRateMstAutocompleteArrayAdapter(
								getActivity(),
								R.layout.commissionagent_list_view_row_item,
								comndataData.getLoteriesList());
						ATStockistName.setAdapter(loteryAdapter);
						ATStockistName.requestFocus();
						ATStockistName.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
												int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			ATLotteryName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
											int before, int count) {

					List<MResultEntryLotery> mResultEntryLotery = new ArrayList<MResultEntryLotery>();
					mResultEntryLotery.add(new MResultEntryLotery());

					if (s.length() > 0) {
						if (!s.toString().contains("com.eloto")) {

							for (int i = 1; i < MResultEntryLotery
									.getInstance().getLoteriesList().size(); i++) {

								if (MResultEntryLotery.getInstance()
										.getLoteriesList().get(i)
										.getTicketName().toLowerCase()
										.startsWith(s.toString().toLowerCase())) {

									// The local variable has the same name as the class. The
									// getInstance() calls below still resolve to the static
									// method, so each field is read from entry i of the singleton
									// list.
									MResultEntryLotery MResultEntryLotery = new MResultEntryLotery();

									MResultEntryLotery
											.setLotteryMasterID(MResultEntryLotery
													.getInstance()
													.getLoteriesList().get(i)
													.getLotteryMasterID());
									MResultEntryLotery
											.setTicketName(MResultEntryLotery
													.getInstance()
													.getLoteriesList().get(i)
													.getTicketName());
									MResultEntryLotery
											.setGroupCode(MResultEntryLotery
													.getInstance()
													.getLoteriesList().get(i)
													.getGroupCode());
									MResultEntryLotery
											.setTicketLength(MResultEntryLotery
													.getInstance()
													.getLoteriesList().get(i)
													.getTicketLength());
									// Four fields are copied: master ID, ticket name, group code
									// and ticket length. LoteryItemClick later matches on the
									// master ID.
									mResultEntryLotery.add(MResultEntryLotery);
								}

							}

							ResultEntryAutocompleteArrayAdapter loteryAdapter = new ResultEntryAutocompleteArrayAdapter(
									getActivity(),
									R.layout.lottery_list_view_row_item,
									mResultEntryLotery);
							ATLotteryName.setAdapter(loteryAdapter);
						}
					}
					if (s.length() == 0) {
						MResultEntryLotery mLotery = MResultEntryLotery
								.getInstance();
						ResultEntryAutocompleteArrayAdapter loteryAdapter = new ResultEntryAutocompleteArrayAdapter(
								getActivity(),
								R.layout.lottery_list_view_row_item,
								mLotery.getLoteriesList());
						ATLotteryName.setAdapter(loteryAdapter);
						// The list is only made visible again while the field has focus, so
						// clearing the text from code does not pop it up.
						if (ATLotteryName.hasFocus())
							ATLotteryName.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
												int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// On ACTION_DOWN the lotteries are fetched from the server only when the cached list
			// is empty. Otherwise the cached list is shown again and the text is cleared.
			ATLotteryName.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

						if (MResultEntryLotery.getInstance().getLoteriesList()
								.size() == 0)
							GetLotteryByName("%");
						else {
							MResultEntryLotery loteryData = MResultEntryLotery
									.getInstance();
							ResultEntryAutocompleteArrayAdapter loteryAdapter = new ResultEntryAutocompleteArrayAdapter(
									getActivity(),
									R.layout.lottery_list_view_row_item,
									loteryData.getLoteriesList());
							ATLotteryName.setAdapter(loteryAdapter);
							ATLotteryName.setText("");
							ATLotteryName.requestFocus();
						}
					}
					return false;
				}
			});

			ATStockistName.setOnItemClickListener(new StockistItemClick());
			ATLotteryName.setOnItemClickListener(new LoteryItemClick());

			// View.setBackground needs API 16, so below that the buttons keep their default look.
			// These drawables only change appearance; the enabled state is set in the disable
			// methods.
			if (Build.VERSION.SDK_INT >= 16) {
				btnedit.setBackground(getActivity().getResources().getDrawable(
						R.drawable.disable_button_border));
				btnsave.setBackground(getActivity().getResources().getDrawable(
						R.drawable.disable_button_border));
			}

		} catch (Exception e) {
			// Errors are passed to MainActivity.ErrorLog only when a network is available.
			// Otherwise they are swallowed and the view is still returned.
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon", "onCreateView",
						e.toString(), (e.getStackTrace()[0]
								+ ""), getActivity());
		}

		return view1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		try {
			// Checking hides the rate table and shows the lottery checklist. Unchecking clears the
			// flag but leaves the table visibility unchanged.
			if (isChecked) {
				selectAllChecked = true;
				tableLotery.setVisibility(View.INVISIBLE);
				tableSelectLotery.setVisibility(View.VISIBLE);
			} else
				selectAllChecked = false;

			List<MResultEntryLotery> loteryData = MResultEntryLotery
					.getInstance().getLoteriesList();

			// The loop starts at 0, so entry 0 of the lottery list is flagged too. The save loops
			// differ on whether they start at 0 or 1.
			for (int i = 0; i < loteryData.size(); i++) {
				if (isChecked) {
					loteryData.get(i).setChecked(true);
				} else
					loteryData.get(i).setChecked(false);
			}

			// The checklist adapter is rebuilt from the same singleton list, so its rows reflect
			// the flags just set.
			tableSelectLotery
					.setDataAdapter(new CommAgentTableLoteryDataAdapter(
							getActivity(), MResultEntryLotery.getInstance()
							.getLoteriesList()));
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon",
						"onCheckedChanged", e.toString(),
						(e.getStackTrace()[0] + ""), getActivity());
		}

	}

	/**
	 * Handles picking a lottery from the autocomplete: it fills the field, records the lottery ID
	 * and index, and moves focus to the amount.
	 */
	private class LoteryItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
								int position, long id) {

			// Position 0 is the blank first row of every lottery adapter, so it is ignored.
			if (position > 0) {
				try {

					int index = 0, listsize = MResultEntryLotery.getInstance()
							.getLoteriesList().size();

					// Find Id In MResultEntryLotery List
					for (int i = 1; i < listsize; i++) {
						if (MResultEntryLotery.getInstance().getLoteriesList()
								.get(i).getLotteryMasterID()
								.equals(view.getTag().toString())) {
							index = i;
						}
					}

					ATLotteryName.setText(MResultEntryLotery.getInstance()
							.getLoteriesList().get(index).getTicketName());

					LotreryID = MResultEntryLotery.getInstance()
							.getLoteriesList().get(index).getLotteryMasterID();

					Pos = index;

					try {
						// A new focus listener replaces the old one on each pick. Posting
						// showSoftInput lets the focus change settle before the keyboard is asked
						// for.
						txtAmount
								.setOnFocusChangeListener(new View.OnFocusChangeListener() {
									@Override
									public void onFocusChange(View v,
															  boolean hasFocus) {
										txtAmount.post(new Runnable() {
											@Override
											public void run() {
												try {
													InputMethodManager imm = (InputMethodManager) getActivity()
															.getSystemService(Context.INPUT_METHOD_SERVICE);
													imm.showSoftInput(
															txtAmount,
															InputMethodManager.SHOW_IMPLICIT);
												} catch (Exception e) {
													try {
														e.printStackTrace();
													} catch (Exception ex) {
														ex.printStackTrace();
													}
												}
											}
										});
									}
								});
					} catch (NullPointerException e) {
					}
					txtAmount.requestFocus();
				} catch (Exception e) {
					if (NetworkUtils
							.isNetworkAvailable(getActivity()))
						MainActivity.ErrorLog("CommAgntRateMstCommon",
								"LoteryItemClick", e.toString(),
								(e.getStackTrace()[0] + ""),
								getActivity());
				}
			}

		}
	}

	/**
	 * Handles picking an agent: it records the agent's login ID in customer, reloads that agent's
	 * rates and starts a fresh lottery fetch.
	 */
	private class StockistItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
								int position, long id) {
			try {
				{
					try {

						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden first, even for position 0. A failure here is
						// printed and does not stop the selection.
						imm.hideSoftInputFromWindow(view.getWindowToken(),
								InputMethodManager.RESULT_UNCHANGED_SHOWN);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (position > 0) {

						int index = 0;

						int listsize = MCommAgentRateMstComndata.getInstance()
								.getLoteriesList().size();

						// Find Id In MCommAgentRateMstComndata List
						for (int i = 1; i < listsize; i++) {
							// Matching works as in LoteryItemClick, but on the user login ID held
							// in the row's view tag. With no match, entry 0 is used.
							if (MCommAgentRateMstComndata.getInstance()
									.getLoteriesList().get(i).getUserLoginID()
									.equals(view.getTag().toString()))
								index = i;
						}

						ATStockistName.setText(MCommAgentRateMstComndata.getInstance().getLoteriesList().get(index).getUserName());

						customer = MCommAgentRateMstComndata.getInstance().getLoteriesList().get(index).getUserLoginID();

						// The agent name as typed is sent as the comagent filter, where
						// onCreateView and postExecte send "%".
						loadData(ATStockistName.getText().toString());

						// This shows the rate list as it is right now. The async loadData response
						// replaces this adapter again once postExecte parses it.
						tableLotery
								.setDataAdapter(new CommAgntRateMDataAdapter(
										getActivity(),
										MCommAgentRateMstComnLotery
												.getInstance()
												.getLoteriesList(), "COMMTRUE"));
						ATLotteryName.requestFocus();
						GetLotteryByName("%");
					}
				}
			} catch (Exception e) {
				if (NetworkUtils.isNetworkAvailable(getActivity()))
					MainActivity.ErrorLog("CommAgntRateMstCommon",
							"StockistItemClick", e.toString(),
							(e.getStackTrace()[0] + ""),
							getActivity());
			}
		}
	}

	/**
	 * Requests the rate table filtered by the given agent text. postExecte's GET_LOTERY_TABLE_DATA
	 * case fills tableLotery from the parsed result.
	 */
	private void loadData(String comagent) {

		try {
			String LoginType = MUserLogin.getInstance().getTypeOfLoginID();
			String LoginUserID = MUserLogin.getInstance().getUserLoginID();
			String query = "MGetmCommissionAgentsalesratemaster";
			String querySubData1 = "comagent";

			String[] posdata = { query,querySubData1, comagent};

			// For login types "9", "10" and "11" no request is made, so the table stays as it was.
			// The same guard appears in the other two loaders and in save.
			if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
				return;

			LocalAsyncTask endTask = new LocalAsyncTask(posdata,
					enumCall.GET_LOTERY_TABLE_DATA);
			endTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon", "loadData",
						e.toString(), (e.getStackTrace()[0] + ""),
						getActivity());
		}
	}

	/**
	 * Requests the agent list used by ATStockistName. The response fills the
	 * MCommAgentRateMstComndata list through GET_COMM_AGNT_SPINNER_DATA.
	 */
	private void GetCommissionAgent(String name) {

		try {
			String LoginType = MUserLogin.getInstance().getTypeOfLoginID();
			String LoginUserID = MUserLogin.getInstance().getUserLoginID();
			String query = "Get_CommissionAgentName";
			String querySubData1 = "name";

			String[] posdata = { query,
					querySubData1, name };

			if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
				return;

			LocalAsyncTask endTask = new LocalAsyncTask(posdata,
					enumCall.GET_COMM_AGNT_SPINNER_DATA);
			endTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon",
						"GetCommissionAgent", e.toString(),
						(e.getStackTrace()[0] + ""), getActivity());
		}
	}

	private void GetLotteryByName(String lotteryname) {

		try {
			String LoginType = MUserLogin.getInstance().getTypeOfLoginID();
			String LoginUserID = MUserLogin.getInstance().getUserLoginID();
			String query = "MGetlotterymasterbyname1";
			String querySubData1 = "lotteryname|Logintype|Loginuser";

			// The three values are joined with "|" in the same order as the three parameter names.
			// For example, "%" with login type "3" and user "45" sends "%|3|45".
			String[] posdata = { query,querySubData1, lotteryname + "|" + LoginType + "|"+ LoginUserID};

			if (LoginType.equals("9") || LoginType.equals("10") || LoginType.equals("11"))
				return;

			LocalAsyncTask endTask = new LocalAsyncTask(posdata,
					enumCall.GET_LOTERY_SPINNER_DATA);
			endTask.execute();

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon",
						"GetLotteryByName", e.toString(),
						(e.getStackTrace()[0] + ""), getActivity());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Add resets the mode to insert and unchecks select-all, which also clears every lottery's
		// checked flag through onCheckedChanged.
		case R.id.btnAdd:

			Global.StkRateMDELETEFLAG = "ADD";
			FLAG = "ADD";
			txtAmount.setText("");
			chSelectAll.setChecked(false);
			disableAdd();

			break;

		// Edit only sets the shared Global flag, since disableEdit leaves the form as it is.
		case R.id.btnEdit:

			Global.StkRateMDELETEFLAG = "ADD";
			disableEdit();

			break;
		case R.id.btnCancel:
			disableCancel();

			break;

		// Delete switches FLAG so that the next save sends the delete action code, using the IDs
		// held in the autocomplete views' tags.
		case R.id.btnDelete:

			Global.StkRateMDELETEFLAG = "DELETE";
			FLAG = "DELETE";
			disableDelete();

			break;

		// Save checks the agent and amount, locks the form, then sends either the first checked
		// lottery or the single picked lottery. Later checked lotteries follow from postExecte.
		case R.id.btnSave:

			Global.StkRateMDELETEFLAG = "ADD";

			// Save needs agent text. With none, focus goes back to the agent field and nothing is
			// sent.
			if (ATStockistName.getText().toString().isEmpty()) {
				ATStockistName.setText("");
				ATStockistName.requestFocus();
				return;
			}

			amount = txtAmount.getText().toString().trim();
			Lotery = ATLotteryName.getText().toString();

			// An empty amount installs a focus listener that shows the keyboard, and requestFocus
			// then triggers it.
			if (amount.isEmpty()) {
				txtAmount
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v,boolean hasFocus) {

								txtAmount.post(new Runnable() {

									@Override
									public void run() {

										try {
											InputMethodManager imm = (InputMethodManager) getActivity()
													.getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.showSoftInput(txtAmount,
													InputMethodManager.SHOW_IMPLICIT);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});

							}
						});

				txtAmount.requestFocus();
				return;
			}
			Lotery = ATLotteryName.getText().toString();


			// The form is locked before the login-type check, so for types "9", "10" and "11" it
			// is locked without any request being sent.
			disableSave();

			String LoginType = MUserLogin.getInstance().getTypeOfLoginID();

			if (!LoginType.equals("9") && !LoginType.equals("10") && !LoginType.equals("11")) {

				try {
					List<MResultEntryLotery> mLoteriesData = MResultEntryLotery.getInstance().getLoteriesList();

					// With select-all, only the first checked lottery from index 1 on is sent. Its
					// index travels with the request so postExecte can resume after it.
					if (selectAllChecked) {

						callRepeat = "TRUE";

						for (int i = 1; i < mLoteriesData.size(); i++) {

							if (mLoteriesData.get(i).isChecked()) {

								// Each flag is cleared before its request is sent, so the chain in
								// postExecte never sends the same lottery twice.
								mLoteriesData.get(i).setChecked(false);
								callspMInsertMCommission(i,
										mLoteriesData.get(i)
												.getLotteryMasterID());
								break;
							}
						}

					} else if (!selectAllChecked) {

						callRepeat = "TRUE";

						// Without select-all, individually checked lotteries take priority over
						// the lottery typed into the field.
						for (int i = 0; i < mLoteriesData.size(); i++) {
							if (mLoteriesData.get(i).isChecked())
								IsLotteryChk = "TRUE";
						}

						if (IsLotteryChk.equals("TRUE")) {

							for (int i = 0; i < mLoteriesData.size(); i++) {

								if (mLoteriesData.get(i).isChecked()) {

									mLoteriesData.get(i).setChecked(false);
									callspMInsertMCommission(i,
											mLoteriesData.get(i)
													.getLotteryMasterID());
									break;
								}
							}

							// IsLotteryChk is a field, so it is reset here to stop the next save
							// from seeing a stale "TRUE".
							IsLotteryChk = "FALSE";

						}

						else {

							// Without any checked lottery, a lottery must have been typed or
							// picked. Otherwise a toast asks for one and nothing is sent.
							if (Lotery.isEmpty()) {
								ATLotteryName.requestFocus();
								Toast.makeText(getActivity(),
										"Please Select Lotery", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							// This sends the lottery chosen in LoteryItemClick. callRepeat is
							// "TRUE", so postExecte still scans from Pos + 1 for checked
							// lotteries.
							callspMInsertMCommission(Pos, LotreryID);

							Pos = 0;
						}
					} else {

						callRepeat = "TRUE";
						boolean IsListModify = true;

						for (int i = 1; i < mLoteriesData.size(); i++) {

							if (mLoteriesData.get(i).isChecked()) {

								IsListModify = false;
								mLoteriesData.get(i).setChecked(false);
								callspMInsertMCommission(i, mLoteriesData.get(i).getLotteryMasterID());

								break;
							}

						}

						if (IsListModify) {
							callRepeat = "FALSE";
							callspMInsertMCommission(0, LotreryID);
						}
					}

				} catch (Exception e) {
					if (NetworkUtils.isNetworkAvailable(getActivity()))
						MainActivity.ErrorLog("CommAgntRateMstCommon",
								"onClickSave", e.toString(),
								(e.getStackTrace()[0] + ""),
								getActivity());
				}
			}

			break;
		}
	}

	/**
	 * Each value names which request a LocalAsyncTask carries and which branch of postExecte
	 * handles its response.
	 */
	public enum enumCall {
		GET_LOTERY_TABLE_DATA, GET_COMM_AGNT_SPINNER_DATA, GET_INSERT_MCOMMISSION, GET_LOTERY_SPINNER_DATA;
	}

	/**
	 * Runs one stored-procedure call per instance. The instance is used once, since an AsyncTask
	 * cannot be executed twice.
	 */
	public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {

		private final enumCall enumCall;
		/**
		 * Entries 0 to 2 are the procedure name, parameter names and parameter values. Insert
		 * requests also carry the lottery index and callRepeat at entries 3 and 4.
		 */
		private final String[] datavalue;
		private AlertDialog internetDialog;
		private ProgressDialog alertDialog;

		// constructor
		public LocalAsyncTask(String[] dataString, enumCall typedata) {
			super();
			this.datavalue = dataString;
			this.enumCall = typedata;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created on the UI thread before the background call and cannot be
			// dismissed by the user, so it stays until onPostExecute.
			alertDialog = new ProgressDialog(getActivity());
			alertDialog.setMessage(getResources().getString(R.string.Loading));
			alertDialog.setCancelable(false);
			alertDialog.show();
			internetDialog = NetworkUtils.dialog(getActivity(), "login",
					"no internet access");
		}

		@Override
		protected Object doInBackground(String... arg0) {

			Object strData = null;
			// Every request type passes the same three strings to CallStoreProcedure. The type
			// matters only in postExecte.
			switch (enumCall) {

			case GET_LOTERY_TABLE_DATA:
				strData = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
				break;
			case GET_COMM_AGNT_SPINNER_DATA:
				strData = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
				break;
			case GET_LOTERY_SPINNER_DATA:
				strData = CallStoreProcedure(datavalue[0], datavalue[1], datavalue[2]);
				break;
			case GET_INSERT_MCOMMISSION:
				strData = CallStoreProcedure(datavalue[0], datavalue[1],datavalue[2]);
				break;

			}
			return strData;
		}

		@Override
		protected void onPostExecute(Object responce) {
			// onPostExecute runs on the UI thread, so postExecte can touch views directly.
			if (alertDialog != null)
				alertDialog.dismiss();
			postExecte(enumCall, responce, datavalue);

		}
	}

	/**
	 * Turns a raw response into UI state for each request type. A parse or view error is logged
	 * and the rest of the case is skipped.
	 */
	public void postExecte(enumCall typeData, Object result, String[] dataValue) {
		try {

			switch (typeData) {
			case GET_LOTERY_TABLE_DATA:
				CommAgentRateMstComnParser downloadParserTask2 = new CommAgentRateMstComnParser();
				// The table adapter is rebuilt from the MCommAgentRateMstComnLotery list only when
				// the parser reports success. Otherwise the old rows stay.
				boolean completeTask = downloadParserTask2.parseData(result);

				// Store In Local Array if Any Result Returns & Fill Into UI
				if (completeTask) {

					tableLotery
							.setDataAdapter(new CommAgntRateMDataAdapter(
									getActivity(),
									MCommAgentRateMstComnLotery.getInstance()
											.getLoteriesList(), "COMMTRUE"));
				}
				break;

			case GET_COMM_AGNT_SPINNER_DATA:

				CommAgentRateMstComnDataParser downloadParserTask4 = new CommAgentRateMstComnDataParser();
				boolean completeTask5 = downloadParserTask4.parseData(result);

				// Store In Local Array if Any Result Returns & Fill Into UI
				if (completeTask5) {

					MCommAgentRateMstComndata commAgentRateMstComndata = MCommAgentRateMstComndata
							.getInstance();
					ComnAgentRateMstAutocompleteArrayAdapter loteryAdapter = new ComnAgentRateMstAutocompleteArrayAdapter(
							getActivity(),
							R.layout.commissionagent_list_view_row_item,
							commAgentRateMstComndata.getLoteriesList());
					ATStockistName.setAdapter(loteryAdapter);
					ATStockistName.requestFocus();
					ATStockistName.setVisibility(View.VISIBLE);
				}
				break;

			case GET_LOTERY_SPINNER_DATA:

				ResultEntryLoteryParser downloadParserTask1 = new ResultEntryLoteryParser();
				boolean completeTask4 = downloadParserTask1.parseData(result);

				if (completeTask4) {
					MResultEntryLotery mLotery = MResultEntryLotery
							.getInstance();
					ResultEntryAutocompleteArrayAdapter loteryAdapter = new ResultEntryAutocompleteArrayAdapter(
							getActivity(), R.layout.lottery_list_view_row_item,
							mLotery.getLoteriesList());
					// After a lottery fetch, both the autocomplete and the hidden checklist are
					// rebound to the new list, and the typed text is cleared.
					ATLotteryName.setVisibility(View.VISIBLE);
					ATLotteryName.requestFocus();
					ATLotteryName.setAdapter(loteryAdapter);
					ATLotteryName.setText("");
					tableSelectLotery
							.setDataAdapter(new CommAgentTableLoteryDataAdapter(
									getActivity(), MResultEntryLotery
									.getInstance().getLoteriesList()));
					tableSelectLotery.setVisibility(View.INVISIBLE);
				}

				break;

			case GET_INSERT_MCOMMISSION:

				// The reference test only matches when CallStoreProcedure returned the constant
				// itself from its catch block. In that case the toast is shown and the chain
				// stops.
				if (result == EMPTY_SP_RESULT) {
					Toast.makeText(getActivity(), "Record could not be saved", Toast.LENGTH_SHORT).show();
					break;
				}

				// Scanning resumes after the lottery just saved. For example, with lotteries 2 and
				// 5 checked: the insert for 2 resumes at 3 and sends 5, and the insert for 5
				// resumes at 6 and finds none.
				int lotNo = (Integer.parseInt(dataValue[3])) + 1;
				String callRepeat = dataValue[4];

				List<MResultEntryLotery> mLoteriesData = MResultEntryLotery
						.getInstance().getLoteriesList();

				// Save the next checked lottery, one request after another
				if (callRepeat.equals("TRUE")) {

					// The first remaining checked lottery is unchecked and sent. Its own response
					// then continues the scan, so inserts go out one at a time.
					for (int i = lotNo; i < mLoteriesData.size(); i++) {

						if (mLoteriesData.get(i).isChecked()) {

							mLoteriesData.get(i).setChecked(false);
							callspMInsertMCommission(i, mLoteriesData.get(i).getLotteryMasterID());
							break;
						}
					}
				}

				tableLotery.setVisibility(View.VISIBLE);
				tableSelectLotery.setVisibility(View.INVISIBLE);

				// Every insert response, including each step of a chain, reloads the full table
				// and shows the success toast.
				loadData("%");

				Toast.makeText(getActivity(), "Record has been saved/updated", Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
			}
		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon", "postExecte",
						e.toString(), (e.getStackTrace()[0] + ""),
						getActivity());
		}

	}

	/**
	 * Builds one insert or delete request for a lottery ID and sends it asynchronously. index and
	 * callRepeat ride along for postExecte's chaining.
	 */
	public void callspMInsertMCommission(int index, String id) {

		try {

			String FLAGS = "";
			String query = "MInsertMCommissionAgentRateMaster";
			String querySubData = "";
			String querySubDataValues = "";

			// The action code is "I" in ADD mode and "D" in DELETE mode. Any other FLAG value
			// sends an empty code.
			if (FLAG.equals("ADD"))
				FLAGS = "I";

			if (!checked && FLAG.equals("DELETE")) {

				FLAGS = "D";
				// For delete, the lottery and agent IDs come from the autocomplete views' tags
				// instead of the id argument and the last picked agent.
				id = ATLotteryName.getTag().toString();
				customer = ATStockistName.getTag().toString();
			}

			if (callRepeat.equals("TRUE")) {
				querySubData = "id|lotteryid|customer|amountcode|action";
				// Five names and five values are joined with "|". With lottery "12", customer "7"
				// and amount "5" in ADD mode, the values are "0|12|7|5|I".
				querySubDataValues = "0" + "|" + id + "|" + customer + "|"+ amount + "|" + FLAGS;
			}

			if (callRepeat.equals("FALSE")) {
				querySubData = "id|lotteryid|customer|amountcode|action";
				querySubDataValues = "0" + "|" + id + "|" + customer + "|"+ amount + "|" + FLAGS;
			}

			// The index goes in as text and postExecte parses it back with Integer.parseInt.
			String[] posdata = { query, querySubData, querySubDataValues,index + "", callRepeat };

			LocalAsyncTask endTask = new LocalAsyncTask(posdata,
					enumCall.GET_INSERT_MCOMMISSION);
			endTask.execute();

			// The fields are cleared once the request strings are built. amount and customer keep
			// their values for any chained inserts.
			txtAmount.setText("");
			ATLotteryName.setText("");
			ATStockistName.setText("");

		} catch (Exception e) {
			if (NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("CommAgntRateMstCommon",
						"callspMInsertMCommission", e.toString(),
						(e.getStackTrace()[0] + ""), getActivity());
		}
	}

	/**
	 * Calls the GetDataTableSP web method with the procedure name, parameter names and values,
	 * plus the server and database names from Global. It blocks, so callers run it from
	 * doInBackground.
	 */
	public Object CallStoreProcedure(String SP_Name, String prmuserlogin,
									 String myData) {
		Global global = Global.getInstance();
		String ServerName = global.getServerName();
		global = Global.getInstance();
		String DbName = global.getDbName();
		String METHOD_NAME = "GetDataTableSP";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		Object object;
		try {
			SoapObject request = new SoapObject(getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
					"GetDataTableSP");
			request.addProperty("SP_Name", SP_Name);
			request.addProperty("Param", prmuserlogin);
			request.addProperty("ParamVal", myData);
			request.addProperty("ServerName", ServerName);
			request.addProperty("DBName", DbName);
			SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			sse.bodyOut = request;
			// dotNet = true makes ksoap2 encode the request in the style that .NET web services
			// expect.
			sse.dotNet = true;
			sse.setOutputSoapObject(request);
			HttpTransportSE transport = new HttpTransportSE(getResources().getString(R.string.SOAP_ADDRESS));
			// The namespace and endpoint come from string resources, and the SOAP action is the
			// method name under the namespace used here.
			transport.call(SOAP_ACTION, sse);
			object = sse.getResponse();
			Log.d("ResultEntry", "getLotteryData - Request" + sse.bodyOut);
			Log.d("ResultEntry", "getLotteryData - Responce" + sse.bodyIn);
		} catch (Exception ex) {
			// Any transport or parse failure becomes the EMPTY_SP_RESULT constant instead of an
			// exception, and postExecte checks for it.
			object = EMPTY_SP_RESULT;
		}
		return object;
	}

	/**
	 * Prepares a fresh entry: every input is enabled and cleared, the rate table is shown, and
	 * only Save and Cancel are active.
	 */
	void disableAdd() {
		ATStockistName.requestFocus();
		ATLotteryName.setEnabled(true);
		ATStockistName.setEnabled(true);
		txtAmount.setEnabled(true);
		chSelectAll.setEnabled(true);
		chSelectAll.setChecked(false);
		tableLotery.setVisibility(View.VISIBLE);
		tableSelectLotery.setVisibility(View.INVISIBLE);
        ATStockistName.requestFocus();
		ATStockistName.setText("");
		ATLotteryName.setText("");
		btnadd.setEnabled(false);
		btnedit.setEnabled(false);
		btndelete.setEnabled(false);
		btnsave.setEnabled(true);
		btnCancel.setEnabled(true);
		if (Build.VERSION.SDK_INT >= 16) {
			btnadd.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnCancel.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
		}
	}

	void disableEdit() {
	}

	/**
	 * Locks the text inputs so the delete acts on the values already in the autocomplete tags, and
	 * leaves Save and Cancel active.
	 */
	void disableDelete() {
		ATLotteryName.setEnabled(false);
		ATStockistName.setEnabled(false);
		txtAmount.setEnabled(false);
		chSelectAll.setEnabled(true);
		tableLotery.setEnabled(true);
		btnadd.setEnabled(false);
		btnedit.setEnabled(false);
		btndelete.setEnabled(false);
		btnsave.setEnabled(true);
		btnCancel.setEnabled(true);

		if (Build.VERSION.SDK_INT >= 16) {
			btnadd.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnCancel.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
		}
	}

	/**
	 * Locks every input while a save is in flight and re-enables Add, Delete and Cancel. Nothing
	 * here waits for the response.
	 */
	void disableSave() {

		ATLotteryName.setEnabled(false);
		ATStockistName.setEnabled(false);
		txtAmount.setEnabled(false);
		chSelectAll.setEnabled(false);
		tableLotery.setEnabled(false);
		btnadd.setEnabled(true);
		btnedit.setEnabled(false);
		btndelete.setEnabled(true);
		btnsave.setEnabled(false);
		btnCancel.setEnabled(true);

		if (Build.VERSION.SDK_INT >= 16) {
			btnadd.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnCancel.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
		}
	}

	/**
	 * Returns to insert mode with the agent and amount editable and the lottery field disabled.
	 * Unchecking select-all also clears every lottery's checked flag.
	 */
	void disableCancel() {

		FLAG = "ADD";
		ATLotteryName.setEnabled(false);
		ATStockistName.setEnabled(true);
		txtAmount.setEnabled(true);
		tableLotery.setEnabled(false);
		chSelectAll.setChecked(false);
		btnadd.setEnabled(true);
		btnedit.setEnabled(false);
		btndelete.setEnabled(true);
		btnsave.setEnabled(false);
		btnCancel.setEnabled(true);

		if (Build.VERSION.SDK_INT >= 16) {
			btnadd.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(
					R.drawable.disable_button_border));
			btnCancel.setBackground(getActivity().getResources().getDrawable(
					R.drawable.button_border));
		}
	}

}

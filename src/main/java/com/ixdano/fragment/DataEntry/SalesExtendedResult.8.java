package com.ixdano.fragment.DataEntry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Sales entry screen for extended bills. Rows live in the shared MLotery singleton list, so every
 * method here reads and changes the same list that the table adapter shows.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,TextView.OnEditorActionListener,CompoundButton.OnCheckedChangeListener,TextWatcher,View.OnLongClickListener,View.OnFocusChangeListener
{
	private MultiSpinnerSearch ATLotteryName;
	private CustomAutoCompleteView ATNickName;
	private String CustomerID;

	public SalesFragmentdataTableView salesFragmentTableView;
	public Button btnadd,btnsave,btnedit,btndelete;
	public TextView etdate,etgroup,txtEndno;
	private LinearLayout linCount;

	public RadioGroup radioDigit;
	public RadioButton rb1,rb2,rb3;
	public EditText etcount,etTicketNo,etEndNo,etBillNo,etTotalSalesAmtUnsaved;
	public EditText ettotalCount,ettotalCount1,etTotalSalesAmt,etTotalSalesAmt1;
	public EditText etTotalCountUnsaved;
	public CheckBox radio_kl,radio_ng,cbany,cbTripleOnce,cbHundred,cbBO,cbBook,cbAll,cbstockist;

	private boolean focusFlag;

	/**
	 * Parsed when the fragment is constructed, so a login ID that is not an integer throws a
	 * NumberFormatException before any view exists.
	 */
	public int  loginuser=Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
	public String FLAG="";
	private  String android_id = "";
	private String TokenID="";
	public Button btnNickUpdate;

	/**
	 * Only toggles the enabled state; visibility and background are left unchanged.
	 */
	private  void enableSave(boolean flag){btnsave.setEnabled(flag);}
	public void setDataSalesFragmentTableView()
	{
		customerEnableText(false);
		salesFragmentTableView.setColumnCount(5);
		setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
		List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), loteriesList,"SalesExt"));

		// Rows are marked as displayed only after the totals and the adapter have been set from
		// the same list.
		for(int i=0;i<MLotery.getInstance().getLoteriesList().size();i++)
		{
			MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
		}
	}
	public void clearSalesFragmentTableView()
	{
		linCount.setVisibility(View.GONE);
		salesFragmentTableView.setColumnCount(5);
		// Clears the shared singleton list itself, so any other holder of that list also sees it
		// empty.
		MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"SalesExt"));
	}

	public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> unsavedList)
	{
		int unsaved_noTickets=0;
		double unsaved_salesAmount=0;

		salesFragmentTableView.setColumnCount(5);

		// Drop entries that are not among the unsaved tickets; what is left is shown as unsaved
		List<MLotery> loteriesList = new ArrayList<MLotery>(MLotery.getInstance().getLoteriesList());
		double removed_amount=0;
		int removed_count=0;
		for (int i = 0; i < loteriesList.size(); i++)
		{
			int m=0;
			for(int p=0;p<unsavedList.size();p++)
			{
				UnSavedTickets tickets = unsavedList.get(p);
				// A row counts as unsaved only when both ticket name and serial number match one
				// unsaved ticket. Any one match is enough, so duplicates in unsavedList change
				// nothing.
				if(loteriesList.get(i).getTicketName().equals(tickets.getTicketName())
						&& loteriesList.get(i).getSerialNo().equals(tickets.getSerialno())) {
					m=1;
				}
			}

			if(m==0)
			{
				// Look up the position in the live list, which shrinks as rows are removed, rather
				// than reusing i from the copy.
				int _dPos = MLotery.getInstance().getLoteriesList().indexOf(loteriesList.get(i));
				if (MLotery.getInstance().getLoteriesList().size() > _dPos) {
					removed_count = removed_count+MLotery.getInstance().getLoteriesList().get(_dPos).getCount();
					removed_amount = removed_amount+MLotery.getInstance().getLoteriesList().get(_dPos).getAmount();
					MLotery.getInstance().getLoteriesList().remove(_dPos);
				}
			}
		}

		// Only rows still present after the filtering are totalled here, and each is marked red
		// and unselected.
		for(int i = 0;i<MLotery.getInstance().getLoteriesList().size();i++)
		{
			unsaved_noTickets=unsaved_noTickets+MLotery.getInstance().getLoteriesList().get(i).getCount();
			unsaved_salesAmount=unsaved_salesAmount+ MLotery.getInstance().getLoteriesList().get(i).getAmount();
			MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
			MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
		}

		// Totals are written only when at least one unsaved ticket remains. With none, the fields
		// keep their previous values, but the adapter is still rebuilt.
		if(unsaved_noTickets>0)
		{
			linCount.setVisibility(View.VISIBLE);
			// The removed rows' count and amount go to the ordinary total fields, and the
			// remaining rows' totals go to the "Unsaved" fields.
			ettotalCount.setText(removed_count + "");
			ettotalCount1.setText(removed_count + "");
			etTotalCountUnsaved.setText(unsaved_noTickets + "");
			try {
				etTotalSalesAmt.setText(String.format("%.2f", removed_amount));
				etTotalSalesAmt1.setText(String.format("%.2f", removed_amount));
				etTotalSalesAmtUnsaved.setText(String.format("%.2f", unsaved_salesAmount));
			}
			catch (Exception e){}
		}

		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "SalesExt"));

	}
	public void reverseSalesFragmentTableView()
	{
		customerEnableText(false);
		salesFragmentTableView.setColumnCount(5);
		List<MLotery> loteriesList = MLotery.getInstance().getLoteriesList();
		// subList is a view over the shared list, so reversing it also reverses MLotery's list in
		// place. Calling this twice restores the original order.
		loteriesList = loteriesList.subList(0, loteriesList.size());
		Collections.reverse(loteriesList);
		salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), loteriesList,"SalesExt"));
	}

	private void canclePopUp()
	{ try{
		AlertDialog.Builder alert_Builder = new AlertDialog.Builder(getActivity());
		alert_Builder.setIcon(android.R.drawable.ic_dialog_alert);
		alert_Builder.setTitle(getResources().getString(R.string.app_name));
		alert_Builder.setMessage("Are you Sure , you want to cancel ?");
		// Only "Yes" runs the cancel path. "No" just closes the dialog.
		alert_Builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				onCancelClick();
			}
		}).setNegativeButton("No",null);
		AlertDialog alertDialog = alert_Builder.create();
		alertDialog.show();
		alertDialog.getWindow().getAttributes();

	}
	catch (Exception e){}
	}

	String dateFormater1(String dateString)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		String resultDate = null;
		try {
			Date date = sdf.parse(dateString + "-" + "2016");
			resultDate = format.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultDate;
	}

	public void onAddClick()
	{
		try {
            // The global flag forces one customer reload and is then reset, so later Add clicks
            // skip this fetch.
            if (Global.getInstance().getFLAG()) {
                GetCustomerData("%");
                Global.getInstance().setFLAG(false);
            }
			salesFragmentTableView.setEnabled(true);
			salesFragmentTableView.setVisibility(View.VISIBLE);
			customerEnableText(true);
			customerSetText("");
			ATLotteryName.setEnabled(true);
			etTicketNo.setEnabled(true);
			etcount.setEnabled(true);
			etEndNo.setEnabled(true);
			radioDigit.setEnabled(true);
			rb1.setEnabled(true);
			rb2.setEnabled(true);
			rb3.setEnabled(true);
			radio_kl.setEnabled(true);
			radio_ng.setEnabled(true);
			cbAll.setEnabled(true);
			cbstockist.setEnabled(true);
			cbany.setEnabled(true);
			cbTripleOnce.setEnabled(true);
			cbHundred.setEnabled(true);
			cbBO.setEnabled(true);
			cbBook.setEnabled(true);
			etdate.setEnabled(true);
			btnadd.setEnabled(false);
			btnedit.setEnabled(false);
			btndelete.setEnabled(true);
			btnsave.setEnabled(true);

			btnadd.setVisibility(View.GONE);
			btnedit.setVisibility(View.GONE);
			btndelete.setVisibility(View.GONE);
			btnsave.setVisibility(View.VISIBLE);

			ATNickName.setText("");
			ATLotteryName.clearAll();
			ettotalCount.setText("0");
			ettotalCount1.setText("0");
			etTotalCountUnsaved.setText("0");
			etTotalSalesAmt.setText("0.00");
			etTotalSalesAmtUnsaved.setText("0.00");
			etTotalSalesAmt1.setText("0.00");
			etBillNo.setText("");
			etTicketNo.setText("");
			etcount.setText("");
			cbany.setChecked(false);
			cbTripleOnce.setEnabled(true);
			cbTripleOnce.setChecked(false);
			cbHundred.setEnabled(true);
			cbHundred.setChecked(false);
			cbBO.setEnabled(true);
			cbBO.setChecked(false);
			cbBook.setEnabled(true);
			cbBook.setChecked(false);
			rb3.setChecked(true);

			// setBackground needs API 16. Older devices keep their current button look.
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
				btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			}
			clearSalesFragmentTableView();
			// The customers are fetched again when at most one is cached, even if the flag above
			// already triggered a fetch.
			if (MCustomer.getInstance().getCustomers().size() <= 1)
			GetCustomerData("%");

		} catch (Exception e)
		{if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	public void onCancelClick()
	{
		try
		{
			ClearBlankstockistQuota(false);

			btnadd.setEnabled(true);
			btnedit.setEnabled(true);
			btndelete.setEnabled(true);
			btnsave.setEnabled(false);
			btnadd.setVisibility(View.VISIBLE);
			btnedit.setVisibility(View.VISIBLE);
			btndelete.setVisibility(View.VISIBLE);
			btnsave.setVisibility(View.GONE);
			btnNickUpdate.setVisibility(View.GONE);
			radioDigit.setEnabled(false);
			rb1.setEnabled(false);
			rb2.setEnabled(false);
			rb3.setEnabled(false);
			radio_kl.setEnabled(false);
			radio_ng.setEnabled(false);
			cbAll.setEnabled(false);
			cbstockist.setEnabled(false);
			cbany.setEnabled(false);
			cbTripleOnce.setEnabled(false);
			cbHundred.setEnabled(false);
			cbBO.setEnabled(false);
			cbBook.setEnabled(false);
			etdate.setEnabled(false);
			etTicketNo.setEnabled(false);
			etcount.setEnabled(false);
			etEndNo.setEnabled(false);
			ettotalCount.setEnabled(false);
			etBillNo.setEnabled(false);
			etTotalSalesAmt.setEnabled(false);
			etgroup.setEnabled(false);
			txtEndno.setEnabled(false);
			ATLotteryName.clearAll();
			etTotalSalesAmt.setText("0.0");
			etTotalSalesAmtUnsaved.setText("0.0");
			etTotalSalesAmt1.setText("0.0");
			ettotalCount.setText("0");
			ettotalCount1.setText("0");
			etBillNo.setText("");
			etTotalCountUnsaved.setText("0");
			customerEnableText(false);
			customerSetText("");

			ATLotteryName.setEnabled(false);
			ATNickName.setText("");
			etBillNo.setText("");
			clearSalesFragmentTableView();
			int size = MLotery.getInstance().getLoteriesList().size();
			for (int i = 0; i < size; i++)
			{
				MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
			}
			salesFragmentTableView.setVisibility(View.INVISIBLE);

			btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));

		} catch (Exception e)
		{
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	/**
	 * Returns the form to browse mode: all inputs are locked, add/edit/delete are shown and Save
	 * is hidden.
	 */
	public void disableSaveButton()
	{
		focusFlag=true;
		Global.getInstance().setFromEdit(false);
		Global.setSetTextCustomer(true);
		ATLotteryName.clearAll();
		ATLotteryName.setEnabled(false);
		etTicketNo.setEnabled(false);
		etcount.setEnabled(false);
		etEndNo.setEnabled(false);
		salesFragmentTableView.setEnabled(false);
		radioDigit.setEnabled(false);
		rb1.setEnabled(false);
		rb2.setEnabled(false);
		rb3.setEnabled(false);
		radio_kl.setEnabled(false);
		radio_ng.setEnabled(false);
		cbAll.setEnabled(false);
		cbstockist.setEnabled(false);
		cbany.setEnabled(false);
		cbTripleOnce.setEnabled(false);
		cbHundred.setEnabled(false);
		cbBO.setEnabled(false);
		cbBook.setEnabled(false);
		etdate.setEnabled(false);

		btnadd.setEnabled(true);
		btnedit.setEnabled(true);
		btndelete.setEnabled(true);
		btnsave.setEnabled(false);
		btnadd.setVisibility(View.VISIBLE);
		btnedit.setVisibility(View.VISIBLE);
		btndelete.setVisibility(View.VISIBLE);
		btnsave.setVisibility(View.GONE);

		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
			btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The shared list is cleared before checking the result code, so every outcome starts
			// from an empty table.
			MLotery.getInstance().getLoteriesList().clear();
			Global.getInstance().setBillSelected("EMPTY");
			// Result 1 reloads a bill for editing and result 2 loads it for deletion. Any other
			// code, including a plain back press, falls through to cancel without reading data.
			if (resultCode == 1) {
				FLAG = "EDIT";
				String Message = data.getStringExtra("MESSAGE");
				ATNickName.setText(data.getStringExtra("NICK"));
				btnNickUpdate.setVisibility(View.VISIBLE);
				// Values are pipe-separated and matched by position to
				// "salesbill|created|logintype", so their order must follow that field list.
				String Input = Message + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
				new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName())
						.execute("MGetsalesdetailsExtended", "salesbill|created|logintype", Input);

			} else if (resultCode == 2) {

			FLAG = "DELETE";
			disableButtonOnActivityResult();
			String Message = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
			new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName())
					.execute("MGetsalesdetailsExtended", "salesbill|created|logintype", Message);
		} else {
			onCancelClick();
		}
	} catch (
	Exception e
	)

	{
		if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
	}
}

	void setTotalCount_Amount(List<MLotery> selectedlist)
	{
		double _dValue = 0;
		double _dAmount =0;
		int _iCount = 0;
		try{
			// Only selected rows are counted. For example, rows of count 3 at 30.0 and count 2 at
			// 20.5, both selected, show 5 and "50.50".
			for (int i = 0; i < selectedlist.size(); i++)
				if (selectedlist.get(i).isSelected())
				{
					_iCount = _iCount + selectedlist.get(i).getCount();
					_dAmount = _dAmount + selectedlist.get(i).getAmount();
				}
			ettotalCount.setText(_iCount + "");
			ettotalCount1.setText(_iCount + "");
			_dValue = _dAmount * 100;
		}catch (Exception e)
		{
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
			return;
		}
		try {
			_dValue = Math.floor(_dValue);
			// String.format uses the default locale, so some locales show a comma as the decimal
			// separator.
			String ansDoubleString = String.format("%.2f", _dAmount);
			etTotalSalesAmt.setText(ansDoubleString);
			etTotalSalesAmt1.setText(ansDoubleString);
		}catch (Exception e){}

	}

	void action_save(String InputXMl)
	{
		try {
			String FName = "";
			String Input = "";
            String _OldCustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
			String ProcessID = String.valueOf(0);

			// The prefix supplies the first three fields: action, id and old customer. A delete
			// sends old customer 0, an edit sends the customer the bill was loaded with, and an
			// insert sends "I|0|0|".
			if (FLAG.equals("DELETE"))
				FName = "D|" + Global.getInstance().getCheckedTAG() + "|"+"0"+"|";
			else if (FLAG.equals("EDIT"))
				FName = "U|" + Global.getInstance().getCheckedTAG() + "|" + _OldCustomerID + "|";
			else FName = "I|" + ProcessID + "|0|";

			String dateStr = etdate.getText().toString();
			String tit = dateFormater(dateStr);

			String MyVersion = getActivity().getResources().getString(R.string.app_version);
			String iFields = "action|id|oldcustomer|" + "createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
			// The server matches values to iFields by position after splitting on "|". A pipe
			// inside the XML or the nickname would shift every later value into the wrong field.
			Input = FName + MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + tit + "|" + InputXMl + "|" + MUserLogin.getInstance().getTypeOfLoginID() + "|" + MyVersion +"|"+android_id+ "|"+TokenID+"|"+ATNickName.getText().toString();
			new LocalAsyncTask(getActivity(), enumParser.INSERT)
					.execute("MInsertmsalesXMLExtendedvMobilev1", iFields, Input);

		}catch (Exception e)
		{	if(NetworkUtils.isNetworkAvailable(getActivity()))
			MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
	}

	String dateFormater(String dateString)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		String resultDate = null;
		try {
			Date date = sdf.parse(dateString + "-" + "2016");
			resultDate = format.format(date);

		} catch (Exception e) {
			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
		return resultDate;
	}
	public void getAppVersion() {
		try {
			// Without a network the version check is skipped. Errors are still sent to ErrorLog.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				String sFields = "product|version";

				String sValues = getActivity().getResources().getString(R.string.product_name) + "|" + getActivity().getResources().getString(R.string.app_version);
				new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName())
						.execute("MGetversionnew1", sFields, sValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}

	}
	public void getUserAccess() {
		try {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				String sFields = "select isactive from muserlogin where userloginid='"+loginuser;

				new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS)
						.execute(sFields);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}

	}

	/**
	 * Always returns null; the result arrives through the task of type GET_DATETIME.
	 */
	Void GetDateTime() {
		try {
			String sFields = "Select Getdate() as Datetime";
			new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME)
					.execute(sFields);
		}
		catch (Exception e)
		{

			if(NetworkUtils.isNetworkAvailable(getActivity()))
				MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
		}
		return null;
	}


}

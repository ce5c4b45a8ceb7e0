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

public class SalesTommorow extends Fragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public String FLAG = "";
    public RadioGroup radioDigit;
    public CheckBox radio_kl, radio_ng;
    public RadioButton rb3;
    public RadioButton rb2;
    public CheckBox cbstockist;
    public CheckBox cbHundred;
    public CheckBox cbAll;
    public CheckBox cbany;
    public EditText etBillNo, etTicketNo, etcount,
            ettotalCount, ettotalCount1, etEndNo, etTotalCountUnsaved, etTotalSalesAmtUnsaved, etTotalSalesAmt1, etTotalSalesAmt;
    public SalesFragmentdataTableView salesFragmentTableView;
    private LinearLayout linCount;
    public TextView etgroup, txtEndno;
    public TextView etdate;
    public Button btnadd, btnedit, btndelete, btnsave;
    public RadioButton rb1;
    public CheckBox cbBO;
    public CheckBox cbBook;
    public Button btnNickUpdate;
    public CheckBox cbTripleOnce;
    private String android_id = "";
    private String TokenID = "";
    private boolean focusFlag;
    private String CustomerID;
    private CustomAutoCompleteView ATNickName;
    private MultiSpinnerSearch ATLotteryName;

    private void enableSave(boolean isEnable) {
        btnsave.setEnabled(isEnable);
    }

    public void setDataSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
        final List<MLotery> lotery = MLotery.getInstance().getLoteriesList();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), lotery, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }

    }

    public void clearSalesFragmentTableView() {
        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);
        MLotery.getInstance().getLoteriesList().clear();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> tableData) {
        Double amt = 0.0, savedTotalamt = 0.0;
        int totalDigits = 0, savedTotalDigits = 0;
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> remove = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        for (int i = 0; i < remove.size(); i++) {
            MLotery mLotery = remove.get(i);
            boolean isExist = false;
            for (int j = 0; j < tableData.size(); j++) {
                UnSavedTickets tickets = tableData.get(j);
                if (mLotery.getTicketName().equals(tickets.getTicketName()) && mLotery.getSerialNo().equals(tickets.getSerialno())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                int index = MLotery.getInstance().getLoteriesList().indexOf(mLotery);
                if (MLotery.getInstance().getLoteriesList().size() > index) {
                    savedTotalDigits += MLotery.getInstance().getLoteriesList().get(index).getCount();
                    savedTotalamt += MLotery.getInstance().getLoteriesList().get(index).getAmount();
                    MLotery.getInstance().getLoteriesList().remove(index);
                }
            }
        }
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            totalDigits += MLotery.getInstance().getLoteriesList().get(i).getCount();
            amt += MLotery.getInstance().getLoteriesList().get(i).getAmount();
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }
        if (totalDigits > 0) {
            linCount.setVisibility(View.VISIBLE);
            ettotalCount.setText("" + savedTotalDigits);
            ettotalCount1.setText("" + savedTotalDigits);
            etTotalCountUnsaved.setText("" + totalDigits);
            try {
                etTotalSalesAmt.setText(String.format("%.2f", savedTotalamt));
                etTotalSalesAmt1.setText(String.format("%.2f", savedTotalamt));
                etTotalSalesAmtUnsaved.setText(String.format("%.2f", amt));
            } catch (Exception e) {
            }
        }
        final List<MLotery> lotery = MLotery.getInstance().getLoteriesList();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), lotery, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    public void reverseSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> olist = MLotery.getInstance().getLoteriesList();
        List<MLotery> newList = olist.subList(0, olist.size());
        Collections.reverse(newList);
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), newList, "SalesTomorrow");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    private void canclePopUp() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("Are you Sure , you want to cancel ?");
            alertDialogBuilder
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            onCancelClick();
                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            alert.getWindow().getAttributes();
        } catch (Exception e) {
        }
    }

    public void onAddClick() {
        try {
            currentDate();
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
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }
            clearSalesFragmentTableView();
            if (MCustomer.getInstance().getCustomers().size() <= 1) {
                GetCustomerData("%");
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void onCancelClick() {
        try {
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
            int length = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < length; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            salesFragmentTableView.setVisibility(View.INVISIBLE);
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void disableSaveButton() {
        focusFlag = true;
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
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
            MLotery.getInstance().getLoteriesList().clear();
            Global.getInstance().setBillSelected("EMPTY");
            if (resultCode == 1) {
                FLAG = "EDIT";
                String CheckedTags = data.getStringExtra("MESSAGE");
                ATNickName.setText(data.getStringExtra("NICK"));
                btnNickUpdate.setVisibility(View.VISIBLE);
                String str = CheckedTags + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetailsTomorrow", "salesbill|created|logintype", str});
            } else if (resultCode == 2) {
                FLAG = "DELETE";
                disableButtonOnActivityResult();
                String CheckedTags = data.getStringExtra("MESSAGE");
                String str = CheckedTags + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetailsTomorrow", "salesbill|created|logintype", str});
            } else {
                onCancelClick();
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    void setTotalCount_Amount(List<MLotery> mLoteries) {
        try {
            int TotalCount = 0;
            double TotalAmount = 0;
            for (int i = 0; i < mLoteries.size(); i++)
                if (mLoteries.get(i).isSelected()) {
                    int count = mLoteries.get(i).getCount();
                    double amount = mLoteries.get(i).getAmount();
                    TotalCount += count;
                    TotalAmount += amount;
                }
            ettotalCount.setText("" + TotalCount);
            ettotalCount1.setText("" + TotalCount);
            try {
                double roundOff = Math.floor(TotalAmount * 100);
                String value = String.format("%.2f", TotalAmount);
                etTotalSalesAmt.setText(value);
                etTotalSalesAmt1.setText(value);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    void action_save(String InputXMl) {
        try {
            String customer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            String QueryName = null, ColumnName = null, result = null;
            String action1 = String.valueOf(0), id;
            String action = !FLAG.equals("DELETE") ? !FLAG.equals("EDIT") ? "I" : "U" : "D";
            if (action.equals("D")) {
                id = Global.getInstance().getCheckedTAG();
                action1 = "0";
            } else if (action.equals("U")) {
                id = Global.getInstance().getCheckedTAG();
                action1 = customer;
            } else {
                action = "I";
                id = action1;
                action1 = "0";
            }
            // action|id|oldcustomer|
            action += "|" + id + "|" + action1 + "|";
            String date = dateFormater(etdate.getText().toString());
            String CreatedBy = MUserLogin.getInstance().getUserLoginID();
            QueryName = "MInsertmsalesXMLReplaceTomorrowv1Mobilev1";
            ColumnName = "action|id|oldcustomer|createdby|customer|date|InputXML|logintype|version|ProcessID|TokenID|Nick";
            result = action + CreatedBy + "|" + CustomerID + "|" + date + "|" + InputXMl
                    + "|" + MUserLogin.getInstance().getTypeOfLoginID()
                    + "|" + getActivity().getResources().getString(R.string.app_version)
                    + "|" + android_id + "|" + TokenID + "|" + ATNickName.getText().toString();
            new LocalAsyncTask(getActivity(), enumParser.INSERT).execute(new String[]{QueryName, ColumnName, result});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    String dateFormater(String ds) {
        String str1 = null;
        SimpleDateFormat source = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat target = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = source.parse(ds + "-2016");
            str1 = target.format(date);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return str1;
    }

    public void getAppVersion() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String queryName = "MGetversionnew1", columnName = "product|version";
                String currentversion = "", productname = "";
                productname = getActivity().getResources().getString(R.string.product_name);
                currentversion = getActivity().getResources().getString(R.string.app_version);
                String packno = productname + "|" + currentversion;
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION, Global.getServerName(), Global.getDbName()).execute(new String[]{queryName, columnName, packno});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void getUserAccess() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String queryName = "select isactive from muserlogin where userloginid='" + loginuser;
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(new String[]{queryName});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt", "versioncheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    Void GetDateTime() {
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute(new String[]{"Select Getdate() as Datetime"});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
        return null;
    }
}

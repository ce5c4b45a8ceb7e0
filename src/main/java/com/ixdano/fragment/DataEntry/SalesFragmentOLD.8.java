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

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public TextView etdate;
    public RadioGroup radioDigit;
    private MultiSpinnerSearch ATLotteryName;
    public TextView etgroup,txtEndno;
    public EditText etTicketNo, etcount, etEndNo;
    public EditText etTotalSalesAmt,etTotalSalesAmtUnsaved,etTotalSalesAmt1, ettotalCount,ettotalCount1,etTotalCountUnsaved, etBillNo;
    public SalesFragmentdataTableView salesFragmentTableView;
    public CheckBox cbany,cbTripleOnce,cbHundred,cbBO,cbBook,cbstockist,cbAll;
    public CheckBox radio_ng,radio_kl;
    public RadioButton rb3,rb1, rb2;
    public Button btnadd, btnsave, btnedit, btndelete;
    public int loginuser= Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    private String CustomerID;

    public String FLAG ="";
    private LinearLayout linCount;
    private CustomAutoCompleteView AtCustomerName;
    private String android_id = "";
    private boolean focusFlag;


    public void clearSalesFragmentTableView(){
        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);

        MLotery.getInstance().getLoteriesList().clear();
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"Sales"));

    }

    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets>  array_unsaved){
        Double amtTot = 0.0 ,amttobesaved = 0.0;
        salesFragmentTableView.setColumnCount(5);
        List<MLotery>  list_nor_tic = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        int sTot = 0;

        // tickets missing from the unsaved list are removed; their totals are shown as the saved totals
        for(int listnorlttic=0;listnorlttic<list_nor_tic.size();listnorlttic++) {
            Boolean chk = false;
            MLotery nor_tickt = list_nor_tic.get(listnorlttic);

            for(int i=0; i < array_unsaved.size(); i++){
                UnSavedTickets arr_unSavedTickets = array_unsaved.get(i);

                if(nor_tickt.getTicketName().equals(arr_unSavedTickets.getTicketName()) && nor_tickt.getSerialNo().equals(arr_unSavedTickets.getSerialno())) {
                    chk = true;
                }

            }
            if(chk==false){
                int pos = MLotery.getInstance().getLoteriesList().indexOf(nor_tickt);
                if(MLotery.getInstance().getLoteriesList().size()>pos) {
                    sTot += MLotery.getInstance().getLoteriesList().get(pos).getCount();
                    amtTot += MLotery.getInstance().getLoteriesList().get(pos).getAmount();
                    MLotery.getInstance().getLoteriesList().remove(pos);
                }
            }
        }

        int count=0;
        for(int i=0;i<MLotery.getInstance().getLoteriesList().size();i++){
            count=count+MLotery.getInstance().getLoteriesList().get(i).getCount();
            amttobesaved = amttobesaved+MLotery.getInstance().getLoteriesList().get(i).getAmount();
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }

        if (count>0){
            linCount.setVisibility(View.VISIBLE);
            ettotalCount.setText(sTot+"");
            ettotalCount1.setText(sTot+"");
            etTotalCountUnsaved.setText(count+"");
            try {
                etTotalSalesAmt.setText(String.format("%.2f", amtTot));
                etTotalSalesAmt1.setText(String.format("%.2f", amtTot));
                etTotalSalesAmtUnsaved.setText(String.format("%.2f", amttobesaved));
            }catch (Exception e){}
        }
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(),"Sales"));
    }

    public void reverseSalesFragmentTableView(){
        AtCustomerName.setEnabled(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> list = MLotery.getInstance().getLoteriesList();
        List<MLotery> reverseList= list.subList(0,list.size());
        Collections.reverse(reverseList);
        salesFragmentTableView.setDataAdapter(new SalesFragmentDataParentAdapter(getActivity(), reverseList,"Sales"));

    }

    private  void canclePopUp(){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("Are you Sure , you want to cancel ?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onCancelClick();
                        }
                    }).setNegativeButton("No", null);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().getAttributes();

        }catch(Exception e){

        }
    }

    public void onAddClick(){

        try {
            currentDate();
            if(Global.getInstance().getFLAG() == true){
                GetCustomerData("%");
                Global.getInstance().setFLAG(false);
            }
            salesFragmentTableView.setEnabled(true);
            salesFragmentTableView.setVisibility(View.VISIBLE);
            AtCustomerName.setEnabled(true);
            AtCustomerName.requestFocus();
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
            AtCustomerName.setText("");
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
            if (Build.VERSION.SDK_INT >= 16){
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }

            clearSalesFragmentTableView();
            if(MCustomer.getInstance().getCustomers().size()<=1){

                GetCustomerData("%");
            }
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickADD", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }
    public void onCancelClick(){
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
            AtCustomerName.setEnabled(false);
            ATLotteryName.setEnabled(false);
            AtCustomerName.setText("");
            etBillNo.setText("");
            clearSalesFragmentTableView();
            int oldSize = MLotery.getInstance().getLoteriesList().size();

            for(int ii=0;ii<oldSize;ii++){
                MLotery.getInstance().getLoteriesList().get(ii).setSelected(true);
            }
            salesFragmentTableView.setVisibility(View.INVISIBLE);
            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickCancel", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void disableSaveButton(){
        focusFlag =true;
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
        if (Build.VERSION.SDK_INT >= 16){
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
                String msg = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetails", "salesbill|created|logintype", msg});


            }else if (resultCode == 2) {
                FLAG = "DELETE";
                disableButtonOnActivityResult();
                String msg = data.getStringExtra("MESSAGE") + "|" + MUserLogin.getInstance().getUserLoginID() + "|" + MUserLogin.getInstance().getTypeOfLoginID();
                new LocalAsyncTask(getActivity(), enumParser.GET_SALES_DETAILS, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetsalesdetails", "salesbill|created|logintype", msg});
            } else {
                onCancelClick();
            }

        }catch(Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onActivityResult", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    void setTotalCount_Amount(List<MLotery> TicketSet) {
        int tot_count = 0;
        double totAmount = 0.00;
        double scaledAmount;
        try {
            for (int i = 0; i < TicketSet.size(); i++) {
                if(TicketSet.get(i).isSelected()) {
                    tot_count = tot_count + TicketSet.get(i).getCount();
                    totAmount = totAmount + TicketSet.get(i).getAmount();
                }
            }
            ettotalCount.setText(tot_count + "");
            ettotalCount1.setText(tot_count + "");
            scaledAmount=totAmount*100;
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "setTotalCount_Amount", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return;
        }
        try{
            Math.floor(scaledAmount);
            String amountTwoDP = String.format("%.2f", totAmount);
            etTotalSalesAmt.setText(amountTwoDP);
            etTotalSalesAmt1.setText(amountTwoDP);
        }catch(Exception e){

        }
    }

    void action_save(ArrayList<UnSavedTickets> arr_unSaved){
        String action="",inputXML="";
        String id="0";
        try {
            String oldcustomer = MLoteryDetailsHeaderData.getInstance().getCustomer();
            switch (FLAG) {

                case "DELETE":
                    action = "D";
                    id = String.valueOf(Global.getInstance().getCheckedTAG());
                    oldcustomer = "0";
                    break;

                case "EDIT":
                    action = "U";
                    id = String.valueOf(Global.getInstance().getCheckedTAG());
                    break;
                default:
                    action = "I";
                    id = String.valueOf(0);
                    oldcustomer = "0";
                    break;
            }

            String createdby = MUserLogin.getInstance().getUserLoginID();
            String date = dateFormater(etdate.getText().toString());
            inputXML = parseJSON1();
            String typeofLogin = MUserLogin.getInstance().getTypeOfLoginID();
            String version =getActivity().getResources().getString(R.string.app_version).substring(0,1);
            String salesBill = "action|id|oldcustomer|" + "createdby|customer|date|InputXML|logintype|version|ProcessID";
            String salesBillValues = action + "|" + id + "|" + oldcustomer + "|" + createdby + "|" + CustomerID + "|" + date + "|" + inputXML + "|" + typeofLogin + "|" +version+"|"+android_id;
            new LocalAsyncTask(getActivity(),enumParser.INSERT,arr_unSaved).execute(new String[]{"MInsertmsalesXMLReplacev1Mobile", salesBill, salesBillValues});
        }catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    String parseJSON() {
        String JsonOutput = null;
        String s = "";
        try {
            int len = MLotery.getInstance().getLoteriesList().size();
            JsonOutput = "";
            for (int i = 0; i < len; i++) {
                if(MLotery.getInstance().getLoteriesList().get(i).isSelected()){
                    JsonOutput = JsonOutput + s + MLotery.getInstance().getLoteriesList().get(i).getLotteryID() + "|" + MLotery.getInstance().getLoteriesList().get(i).getSerialNo() + "|" + MLotery.getInstance().getLoteriesList().get(i).getCount() + "|" + MLotery.getInstance().getLoteriesList().get(i).getAmount();
                    s = "$";
                }
            }
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "parseJSON", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return JsonOutput;
    }
    String dateFormater(String date){
        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");

        Date newDate =null;
        try {
            newDate = (curFormater.parse(date+"-2016"));
            return postFormater.format(newDate);
        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "dateFormater", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return null;
        }
    }

    public void getAppVersion() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                String strVersion=getActivity().getResources().getString(R.string.product_name)+"|"+getActivity().getResources().getString(R.string.app_version);
                new LocalAsyncTask(getActivity(), enumParser.CHK_APP_VERSION,Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetversionnew1", "product|version", strVersion});
            }
        }catch(Exception e){
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt","versioncheck",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }
    public void getUserAccess() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                String strcheckquery="select isactive from muserlogin where userloginid='"+loginuser;
                new LocalTimerAsyncTask(getActivity(), enumParser.GET_USER_ACCESS).execute(new String[]{strcheckquery});
            }
        }catch(Exception e){
            e.printStackTrace();
            MainActivity.ErrorLog("SalesFragemnt","versioncheck",e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }
    Void GetDateTime(){
        try {
            new LocalTimerAsyncTask(getActivity(), enumParser.GET_DATETIME).execute(new String[]{"Select Getdate() as Datetime"});
            return null;
        }catch (Exception e){
            if(NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetDateTime()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
            return null;
        }
    }

}

package com.ixdano.fragment.DataEntry;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.LoginActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.autocomplete.NickNameAdapter;
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MNickName;
import com.ixdano.model.MTicket;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.NickNameDataParser;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Sales entry screen. The fragment listens to its own controls and drives save, quota and limit
 * checks through LocalAsyncTask replies.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {


    public CheckBox radio_ng;
    public RadioButton rb1;
    public RadioButton rb2;
    public RadioButton rb3;
    public CheckBox radio_kl;
    public EditText etBillNo, etTicketNo;
    private TextView toolbarAlarm;
    public TextView etdate;

    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView ATNickName;

    public String FLAG = "";
    /**
     * Holds the last payment limit read from the limit reply, as text.
     */
    public String Paymentlimit = "";
    public String CreditLimit = "";
    private String CustomerID;
    /**
     * Compared against every payment and credit limit before a save, so it must already hold the
     * bill total when those replies arrive.
     */
    private double TotalAmount;
    private String customerlogintype;
    /**
     * Filled from the draw time report reply, always with one trailing empty entry.
     */
    private List<String> DrawTimeArray = new ArrayList<>();

    /**
     * Stays empty until a reply carries a TokenID.
     */
    private String TokenID = "";


    /**
     * Runs one request and handles its reply on the UI thread. enmParser chooses the branch, data
     * carries the request values, and ticketPosition marks the ticket being checked in a chained
     * per-ticket check.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private ProgressDialog alertDialog;
        private String[] data;
        private int ticketPosition;
        private boolean fromCust;
        private enumParser enmParser;


        @Override
        protected void onPostExecute(Object responce) {

            // The whole response is handled only when a progress dialog was created. Without one,
            // the result is dropped and nothing on screen changes.
            if (alertDialog != null) {
                alertDialog.dismiss();

                try {

                    // Shape of every result handled here: property 1 of the response holds the
                    // rows, the text "anyType{}" means no rows, and property 0 of property 0 of it
                    // is the first row.
                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) ||
                            enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {

                        if (enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave)) {
                            try {
                                action_save(parseJSON1());
                            } catch (Exception e) {
                                // A failed payload or save re-enables the save button, so the user
                                // can try again.
                                enableSave(true);
                                customToast("Save Records Again.");
                            }
                        } else if (enmParser.equals(enumParser.INSERT)) {
                            Log.i("SAVE", "INSERT" + responce);
                            try {
                                SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);

                                // An empty result means the insert returned nothing, so the user
                                // is asked to save again.
                                if (!sChild.toString().equals("anyType{}")) {
                                    SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                    SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                    String iSalesId = "0";

                                    if (sData.hasProperty("SalesID"))
                                    {
                                        iSalesId = sData.getProperty("SalesID").toString();
                                    }

                                    // A Column1 field overrides any SalesID read just above, so
                                    // this check must stay after that one. A reply with both
                                    // fields is treated as not saved.
                                    if(sData.hasProperty("Column1"))
                                    {
                                        iSalesId = "0";
                                    }

                                    ArrayList<MTicket> lstFailTickets = new ArrayList<MTicket>();
                                    lstFailTickets = update_unsaved_list(sChild, lstFailTickets);

                                    // Failed tickets take priority over the sales id. The bill
                                    // number is shown and save is disabled even when the id is
                                    // still "0".
                                    if (lstFailTickets.size() > 0) {
                                        unSavedListSalesFragmentTableView(lstFailTickets);
                                        etBillNo.setText(iSalesId);
                                        customToast("Quota is exceeded. Colored tickets are not saved.");
                                        disableSaveButton();
                                    }
                                    else if (iSalesId.equals("0")) {
                                        enableSave(true);
                                        etBillNo.setText(iSalesId);
                                        customToast("Save Records Again.");
                                    } else {
                                        etBillNo.setText(iSalesId);
                                        customToast("Bill No is ( " + iSalesId + " )");
                                        clearSalesFragmentTableView();
                                        disableSaveButton();
                                    }
                                } else {
                                    enableSave(true);
                                    customToast("Save Records Again.");
                                }
                            } catch (Exception e) {
                                enableSave(true);
                                customToast("Save Records Again.");
                            }
                        }


                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                        try {
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                String TicketName;
                                String TicketNo;
                                if (sData.hasProperty("TicketName"))
                                    TicketName = sData.getProperty("TicketName").toString();
                                else
                                    TicketName = "";
                                if (sData.hasProperty("serialno"))
                                    TicketNo = sData.getProperty("serialno").toString();
                                else
                                    TicketNo = "";

                                if (!TicketName.isEmpty())
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + TicketNo + ") unavailable.", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                etTicketNo.requestFocus();
                            } else {
                                // An empty result means the ticket at ticketPosition is available,
                                // so the check moves on to the next position. Tickets are checked
                                // one task at a time until a check reports a problem.
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        // Returning here skips the second dismiss and the response log at the end
                        // of the method.
                        return;
                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        try {
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                String TicketName;
                                String TicketNo;
                                if (sData.hasProperty("TicketName"))
                                    TicketName = sData.getProperty("TicketName").toString();
                                else
                                    TicketName = "";
                                if (sData.hasProperty("serialno"))
                                    TicketNo = sData.getProperty("serialno").toString();
                                else
                                    TicketNo = "";

                                if (!TicketName.isEmpty())
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + TicketNo + ") not available.", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                etTicketNo.requestFocus();
                            } else {
                                // cases are enumParser ordinals
                                switch (enmParser.ordinal()) {
                                    case 45:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case 49:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case 52:
                                        // This case moves on to the sales rate instead of
                                        // advancing ticketPosition.
                                        GetSalesRate(0);
                                        break;
                                    case 53:
                                        CheckStockistQuotaInsert(ticketPosition + 1);
                                        break;
                                    case 54:
                                    case 55:
                                        CheckStockistQuotaCheckLevel2(ticketPosition + 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }
                    } else if (enmParser.equals(enumParser.GET_PASSCODE)) {

                        try {
                            SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);
                            int iCastCount = 0;
                            if (!sChild.toString().equals("anyType{}")) {
                                SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                                SoapObject sData = (SoapObject) sChild2.getProperty(0);
                                iCastCount = sData.getPropertyCount();
                            }
                            // An empty result, or a first row with no fields, both count as no
                            // passcode and force a new login.
                            if (iCastCount == 0) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                dialog.setTitle(R.string.app_name);
                                dialog.setMessage("Please login once again!!");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                        // The activity is finished before the login screen is
                                        // started, so going back from login does not return here.
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                });

                                AlertDialog d = dialog.create();
                                // The dialog can only be closed with its button, so the user
                                // cannot skip the re-login.
                                d.setCanceledOnTouchOutside(false);
                                d.show();
                                d.getWindow().getAttributes();
                            }

                        } catch (Exception e) {
                        }
                    } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                        // Draw times are reloaded only when the task was started from the customer
                        // field.
                        if (fromCust)
                            GetAllDrawTime();
                    } else {

                        SoapObject sChild = (SoapObject) ((SoapObject) responce).getProperty(1);

                        if (sChild.toString().equals("anyType{}")) {
                            if (enmParser.equals(enumParser.CHK_APP_VERSION)) {

                                Global.setUpdateApp("TRUE");
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                dialog.setTitle(R.string.app_name);
                                dialog.setMessage("Please download new updates");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                });

                                AlertDialog d = dialog.create();
                                d.setCanceledOnTouchOutside(false);
                                d.show();
                                d.getWindow().getAttributes();
                            }
                            // An empty rate result means no rate is set for the lottery, so the
                            // entered tickets are cleared.
                            if (enmParser.equals(enumParser.GET_AMOUNT)) {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            // An empty payment-limit result is treated as no limit, and saving
                            // goes ahead without any check.
                            if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {
                                action_save(parseJSON1());
                            }
                            if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {
                                Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            SoapObject sChild2 = (SoapObject) sChild.getProperty(0);
                            SoapObject sData = (SoapObject) sChild2.getProperty(0);

                            // cases are enumParser ordinals
                            switch (enmParser.ordinal()) {
                                case 36:
                                    try {
                                        SoapObject sChild1 = (SoapObject) ((SoapObject) responce).getProperty(1);
                                        if (!sChild1.toString().equals("anyType{}")) {
                                            SoapObject sChild2_ = (SoapObject) sChild1.getProperty(0);
                                            SoapObject sData_ = (SoapObject) sChild2_.getProperty(0);
                                            // both versions must be numeric; a malformed value is logged below
                                            Float.parseFloat(sData_.getProperty(0).toString());
                                            Float.parseFloat(getActivity().getApplicationContext().getResources().getString(R.string.app_version));

                                            // getUserAccess runs only when both version strings
                                            // parse as numbers. A parse failure goes to the catch
                                            // below.
                                            getUserAccess();
                                        } else {
                                            Global.getInstance().setUpdateApp("TRUE");
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(R.string.app_name);
                                            dialog.setMessage("Please update application version");
                                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().finish();
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.setCanceledOnTouchOutside(false);
                                            d.show();
                                            d.getWindow().getAttributes();
                                        }
                                    } catch (Exception e) {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                    }
                                    break;
                                case 6:
                                    Log.i("AsyncTask-", "Responce GET_SALES_DETAILS :" + responce);
                                    if (new SalesDetailsParser(context).parseData(responce, NetworkUtils.SalesBillDetailsParams)) {
                                        reverseSalesFragmentTableView();
                                        // An existing bill is being shown, so the lottery picker
                                        // and the type options are locked, and the loaded tickets
                                        // cannot change lottery.
                                        ATLotteryName.setClickable(false);
                                        ATLotteryName.setEnabled(false);
                                        rb1.setEnabled(false);
                                        rb2.setEnabled(false);
                                        rb3.setEnabled(false);
                                        radio_kl.setEnabled(false);
                                        radio_ng.setEnabled(false);

                                        Global.getInstance().setSetTextCustomer(true);
                                        Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                        CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

                                        etTicketNo.requestFocus();
                                        customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();
                                        String SalesDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();

                                        SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MM-yyyy");
                                        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd/MM/yyyy");
                                        etdate.setText(sdfDestination.toString());

                                        try {
                                            String salesid = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            // Only the last six characters of a long sales id are
                                            // shown. "1234567" shows as "234567"; shorter ids are
                                            // shown whole.
                                            if (salesid.length() >= 6) {
                                                salesid = salesid.substring(salesid.length() - 6);
                                                etBillNo.setText(salesid);
                                            } else {
                                                etBillNo.setText(salesid);
                                            }
                                            // SalesDate must be in dd-MM-yyyy form. A parse
                                            // failure skips the date field and GetLottery, and is
                                            // reported only when the network is up.
                                            Date date = sdfSource.parse(SalesDate);
                                            Global.getInstance().getEtdate().setText(sdfDestination.format(date));
                                            GetLottery();
                                        } catch (Exception ex) {
                                            if (NetworkUtils.isNetworkAvailable(getActivity()))
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                                        }
                                    }
                                    etTicketNo.requestFocus();
                                    break;

                                case 3:
                                    setAmountEdit(sData, data);
                                    break;
                                case 8:
                                    // An empty Minutes field means sales time is not over, so the
                                    // credit limit check runs next. Any value stops the flow, and
                                    // the return skips the trailing dismiss and log.
                                    if (sData.getProperty("Minutes").toString().equals("anyType{}")) {
                                        GetCreditLimitCustomer();
                                    } else {
                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    break;

                                case 9: {
                                    // Rows are read by position: row 0 is the payment limit, row 1
                                    // the upper limit, row 2 (if present) the reduce-credit limit,
                                    // row 3 (if present) the daily credit limit. A reply with more
                                    // than four rows uses only the first four.
                                    int NodeList = sChild2.getPropertyCount();
                                    if (NodeList >= 2) {
                                        SoapObject sData1 = (SoapObject) sChild2.getProperty(0);
                                        SoapObject sData2 = (SoapObject) sChild2.getProperty(1);
                                        Paymentlimit = sData1.getProperty("PAYMENTLIMIT").toString();
                                        String Upperpaymentlimit = sData2.getProperty("PAYMENTLIMIT").toString();
                                        boolean DLCReduce = false;
                                        boolean DailyCreditlimit = false;
                                        String ReduceCreditLimit = "0.00";
                                        String DailyCreditLimit = "0.00";
                                        if (NodeList > 2) {
                                            SoapObject sData3 = (SoapObject) sChild2.getProperty(2);
                                            ReduceCreditLimit = sData3.getProperty("PAYMENTLIMIT").toString();
                                            if (TotalAmount > Double.parseDouble(ReduceCreditLimit))
                                                DLCReduce = true;
                                            else
                                                DLCReduce = false;
                                        }
                                        if (NodeList > 3) {
                                            SoapObject sData4 = (SoapObject) sChild2.getProperty(3);
                                            DailyCreditLimit = sData4.getProperty("PAYMENTLIMIT").toString();
                                            if (TotalAmount > Double.parseDouble(DailyCreditLimit))
                                                DailyCreditlimit = true;
                                            else
                                                DailyCreditlimit = false;
                                        }

                                        // Saving goes ahead only when no limit is exceeded; the
                                        // comparisons are strict, so a total exactly equal to a
                                        // limit passes. Any limit text that is not a number throws
                                        // and lands in the outer catch, with no dialog and no
                                        // save.
                                        if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(Upperpaymentlimit) || DLCReduce || DailyCreditlimit) {
                                            // When several limits are exceeded, the last matching
                                            // check below wins, because each one overwrites msg.
                                            // With total 1500, payment limit 1000, upper limit
                                            // 2000 and daily limit 1200, the user sees only "Daily
                                            // Credit limit exceeded.".
                                            String msg = "";
                                            if (TotalAmount > Double.parseDouble(Paymentlimit))
                                                msg = "Payment limit exceeds.";

                                            if (TotalAmount > Double.parseDouble(Upperpaymentlimit))
                                                msg = "Upper payment limit exceeds.";

                                            if (DLCReduce && TotalAmount > Double.parseDouble(ReduceCreditLimit))
                                                msg = "Enter receipts in data entry-> cash account.";

                                            if (DailyCreditlimit && TotalAmount > Double.parseDouble(DailyCreditLimit))
                                                msg = "Daily Credit limit exceeded.";

                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage(msg);
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }
                                    }
                                    // With exactly one row, only the payment limit is checked. OK
                                    // here does not call enableSave.
                                    if (NodeList == 1) {
                                        SoapObject sData1 = (SoapObject) sChild2.getProperty(0);
                                        Paymentlimit = sData1.getProperty("PAYMENTLIMIT").toString();
                                        if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage("Sales exceeds the payment limit.");
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }
                                    }
                                    break;
                                }
                                case 10:
                                    CreditLimit = sData.getProperty("CreditLimit").toString();
                                    boolean CreditLimitFlag = false;

                                    // The credit limit warning shows only when at least one
                                    // lottery is selected. It only warns; it neither saves nor
                                    // blocks anything.
                                    int iTotal = MLotery.getInstance().getLoteriesList().size();
                                    for (int i = 0; i < iTotal; i++) {
                                        if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                            CreditLimitFlag = true;
                                            break;
                                        }
                                    }
                                    if (CreditLimitFlag) {
                                        // A limit equal to the total does not warn; only a
                                        // strictly smaller limit does.
                                        if (Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                            dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            dialog.setTitle(getResources().getString(R.string.app_name));
                                            dialog.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            AlertDialog d = dialog.create();
                                            d.show();
                                            d.getWindow().getAttributes();
                                        }
                                    }
                                    break;
                                case 56:
                                    // With no TokenID in the reply, the previous value is kept.
                                    // onAddClick still runs either way.
                                    if (sData.hasProperty("TokenID")) {
                                        TokenID = sData.getProperty("TokenID").toString();
                                        Log.i("TokenID", "TokenID received");
                                    }
                                    onAddClick();
                                    break;
                                case 57:
                                    List<MNickName> lst = new NickNameDataParser(context).parseData(responce);
                                    try {
                                        // A failure while building the nick name list is ignored,
                                        // and the field keeps its old suggestions.
                                        NickNameAdapter adapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, lst);
                                        ATNickName.setAdapter(adapter);
                                    } catch (Exception exs) {
                                    }
                                    break;
                                case 4:
                                    Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                    if (new LotteryDataParser(context).parseData(responce, NetworkUtils.GetLotteryParams)) {
                                        // The lottery picker is refilled only while adding a new
                                        // bill.
                                        if (FLAG.equals("ADD")) {
                                            List<MTicket> aList = MTicket.getInstance().getMTicketList();
                                            try {
                                                if (ATLotteryName != null && aList.size() > 0) {
                                                    List<MTicket> AList = MTicket.getInstance().getMTicketList();
                                                    // This removes the first entry from the shared
                                                    // MTicket list itself, not from a copy, so every
                                                    // reader of that list loses it.
                                                    AList.remove(0);

                                                    if (AList.size() > 0) {

                                                        ATLotteryName.setItems(AList, -1,
                                                                false, new SpinnerListener() {
                                                                    @Override
                                                                    public void onItemsSelected(List<MTicket> items) {
                                                                        // Clearing the field and showing the keyboard are
                                                                        // posted to the field's queue, so they run after the
                                                                        // current selection callback returns.
                                                                        etTicketNo.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    etTicketNo.setText("");
                                                                                    etTicketNo.requestFocus();
                                                                                    ((InputMethodManager) getActivity().
                                                                                            getSystemService(Context.INPUT_METHOD_SERVICE)).
                                                                                            toggleSoftInput(
                                                                                                    InputMethodManager.SHOW_FORCED, 0);
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                    } else {
                                                        ATLotteryName.clearAll();
                                                    }
                                                } else
                                                    ATLotteryName.clearAll();
                                            } catch (Exception ex) {
                                                if (NetworkUtils.isNetworkAvailable(context))
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", ex.toString(), String.valueOf(ex.getStackTrace()[0]), context);
                                            }

                                        }
                                    }
                                    // Nick names are reloaded for every lottery response, whether
                                    // or not the parse succeeded.
                                    loadNickName();
                                    break;
                                case 19:
                                    // The banner is changed only when AlarmValue has a value. An
                                    // empty value leaves any earlier text and animation in place.
                                    if (!sData.getProperty("AlarmValue").toString().equals("anyType{}")) {
                                        // The text slides in from 500 pixels to the right of its
                                        // place over 12 seconds and restarts forever.
                                        Animation alignRight = new TranslateAnimation(500, 0, 0, 0);
                                        alignRight.setDuration(12000);
                                        alignRight.setRepeatMode(Animation.RESTART);
                                        alignRight.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(alignRight);
                                        toolbarAlarm.setText(sData.getProperty("AlarmValue").toString());
                                    }
                                    break;
                                case 23:
                                    if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                        // The list is rebuilt from scratch on each response, so
                                        // old draw times never pile up.
                                        DrawTimeArray.clear();
                                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance()
                                                .getListItems().size(); i++) {
                                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance()
                                                    .getListItems().get(i).getDrawTime());
                                        }
                                        // The list always ends with one empty entry, so three draw
                                        // times give four items.
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are reported to the server log only while the network is up;
                    // otherwise they are dropped without notice.
                    if (NetworkUtils.isNetworkAvailable(getActivity()))
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                }

                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                Log.i("AsyncTask", "Responce Login :" + responce);
            }
        }
    }


}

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
 * Sales entry screen. Every server reply comes back through LocalAsyncTask.onPostExecute, and the
 * kind of request decides which branch handles it.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener, View.OnFocusChangeListener {
    private CustomAutoCompleteView ATNickName;
    private TextView toolbarAlarm;
    private MultiSpinnerSearch ATLotteryName;
    public EditText etTicketNo;
    public EditText etBillNo;
    public RadioButton rb1, rb2, rb3;
    public TextView etdate;
    public CheckBox radio_ng, radio_kl;

    /**
     * Only the value "ADD" is checked here. Any other value stops the lottery list from being
     * reloaded when a lottery reply arrives.
     */
    public String FLAG = "";
    public String Paymentlimit = "";
    public String CreditLimit = "";
    private List<String> DrawTimeArray = new ArrayList<String>();
    private String TokenID = "";
    /**
     * CustomerID and customerlogintype are overwritten when an existing bill is loaded.
     */
    private String CustomerID, customerlogintype;
    /**
     * All payment and credit limit checks compare this total with strict greater-than, so a total
     * equal to a limit is allowed.
     */
    private double TotalAmount;

    /**
     * Handles one server request per instance. enmParser selects the reply handler, ticketPosition
     * is the index the per-ticket check chains continue from, and fromCust only matters for
     * CLEAR_BLANK.
     */
    public class LocalAsyncTask extends AsyncTask<String, Integer, Object> {
        private final Context context;
        private ProgressDialog alertDialog;
        private String[] data;
        private enumParser enmParser;
        private boolean fromCust;
        private int ticketPosition;

        // Handles the server response for the request type held in enmParser.
        @Override
        protected void onPostExecute(Object responce) {
            // If no progress dialog was created, the reply is dropped without being handled or
            // logged.
            if (alertDialog != null) {
                alertDialog.dismiss();
                try {
                    // The switch below has only an INSERT case. For the other two values in this
                    // condition, nothing happens beyond the dialog being dismissed.
                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) || enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {
                        switch (enmParser) {
                            case INSERT:
                                Log.i("SAVE", "INSERT" + responce);
                                try {
                                    // Property 1 holds the result tables. "anyType{}" is how
                                    // ksoap2 prints an empty SoapObject, so that string means the
                                    // server returned no rows.
                                    SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                                    if (!LoginUser.toString().equals("anyType{}")) {
                                        String billNumber = "0";
                                        SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                        // The SalesID and Column1 checks run in this order, so a
                                        // row that has Column1 always gives "0", even if it also
                                        // has SalesID.
                                        if (soapBillNO.hasProperty("SalesID")) {
                                            billNumber = soapBillNO.getProperty("SalesID").toString();
                                        }
                                        if (soapBillNO.hasProperty("Column1")) {
                                            billNumber = "0";
                                        }

                                        ArrayList<MLotery> mLoteriesListUnsavedRows = new ArrayList<>();
                                        // A non-empty result is treated as rows the quota refused.
                                        // The bill number is still shown, and it may be "0".
                                        mLoteriesListUnsavedRows = update_unsaved_list(LoginUser, mLoteriesListUnsavedRows);
                                        if (mLoteriesListUnsavedRows.size() > 0) {
                                            unSavedListSalesFragmentTableView(mLoteriesListUnsavedRows);
                                            etBillNo.setText(billNumber);
                                            customToast("Quota is exceeded. Colored tickets are not saved.");
                                            disableSaveButton();
                                        } else {
                                            // "0" means no bill was created. Save is re-enabled
                                            // and the table is kept, so the same rows can be sent
                                            // again.
                                            if (billNumber.equals("0")) {
                                                enableSave(true);
                                                etBillNo.setText(billNumber);
                                                customToast("Save Records Again.");
                                            } else {
                                                etBillNo.setText(billNumber);
                                                customToast("Bill No is ( " + billNumber + " )");
                                                // The table is cleared only once a real bill number
                                                // has come back.
                                                clearSalesFragmentTableView();
                                                disableSaveButton();
                                            }
                                        }
                                    } else {
                                        enableSave(true);
                                        customToast("Save Records Again.");
                                    }
                                } catch (Exception e) {
                                    // Any malformed insert reply re-enables Save instead of losing
                                    // the entry.
                                    enableSave(true);
                                    customToast("Save Records Again.");
                                }
                                break;
                        }
                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {
                        try {
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                String TicketName = (soapBillNO.hasProperty("TicketName")) ? soapBillNO.getProperty("TicketName").toString() : "";
                                String serialNumber = (soapBillNO.hasProperty("serialno")) ? soapBillNO.getProperty("serialno").toString() : "";
                                if (!TicketName.isEmpty()) {
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + serialNumber + ") unavailable.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                // Each step starts a new request. The chain advances one ticket
                                // per server round trip.
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        // This return skips the log line at the end of the handler. The dialog has
                        // already been dismissed above.
                        return;
                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml) || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv) || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        try {
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject soapBillNO = (SoapObject) ((SoapObject) LoginUser.getProperty(0)).getProperty(0);
                                String TicketName = (soapBillNO.hasProperty("TicketName")) ? soapBillNO.getProperty("TicketName").toString() : "";
                                String serialNumber = (soapBillNO.hasProperty("serialno")) ? soapBillNO.getProperty("serialno").toString() : "";
                                if (!TicketName.isEmpty()) {
                                    Toast.makeText(getActivity(), TicketName + " Ticket No (" + serialNumber + ") not available.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                // Cases are enumParser ordinals.
                                switch (enmParser.ordinal()) {
                                    case 45:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case 49:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case 52:
                                        // This starts the rate lookup from row 0 instead of
                                        // continuing from ticketPosition + 1.
                                        GetSalesRate(0);
                                        break;
                                    case 53:
                                        CheckStockistQuotaInsert(ticketPosition + 1);
                                        break;
                                    case 54:
                                    case 55:
                                        CheckStockistQuotaCheckLevel2(ticketPosition + 1);
                                        break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (enmParser.equals(enumParser.GET_PASSCODE)) {
                            try {
                                SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                                // The passcode check counts the fields of the first row only,
                                // since the loop runs just for i = 0. An empty result or a row
                                // without fields leaves 0 and forces a new login.
                                int passcode = 0;
                                if (!LoginUser.toString().equals("anyType{}")) {
                                    for (int i = 0; i < 1; i++) {
                                        SoapObject mPasscode = (SoapObject) ((SoapObject) LoginUser.getProperty(i)).getProperty(0);
                                        passcode = mPasscode.getPropertyCount();
                                    }
                                }

                                if (passcode == 0) {
                                    android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                    mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                    mBuilder.setTitle(R.string.app_name);
                                    mBuilder.setMessage("Please login once again!!");

                                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The activity is finished first. The login screen is
                                            // then started through the task's own context.
                                            getActivity().finish();
                                            context.startActivity(new Intent(context, LoginActivity.class));
                                        }
                                    });
                                    android.app.AlertDialog dialog = mBuilder.create();
                                    // Touching outside cannot close this dialog. Back can still
                                    // cancel it, because setCancelable is left at its default.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.getWindow().getAttributes();
                                }
                            } catch (Exception e) {
                                // A malformed passcode response is ignored.
                            }
                        } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                            // A CLEAR_BLANK reply reloads draw times only when the request came
                            // from the customer side. Its payload is not read.
                            if (fromCust) {
                                GetAllDrawTime();
                            }

                        } else {
                            // Every remaining parser needs table 0, row 0 when the result is
                            // non-empty. If either is missing, the outer catch handles it before
                            // any case runs. Empty results go to the else branch further down.
                            SoapObject LoginUser = (SoapObject) ((SoapObject) responce).getProperty(1);
                            if (!LoginUser.toString().equals("anyType{}")) {
                                SoapObject userTable = (SoapObject) LoginUser.getProperty(0);
                                SoapObject userDetails = (SoapObject) userTable.getProperty(0);
                                // Cases are enumParser ordinals.
                                switch (enmParser.ordinal()) {
                                    case 36:
                                        try {
                                            SoapObject soapObject = (SoapObject) ((SoapObject) responce).getProperty(1);
                                            if (soapObject.toString().equals("anyType{}")) {
                                                Global.getInstance().setUpdateApp("TRUE");
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(R.string.app_name);
                                                mBuilder.setMessage("Please update application version");

                                                mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        getActivity().finish();
                                                    }
                                                });
                                                AlertDialog dialog = mBuilder.create();
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                dialog.getWindow().getAttributes();

                                            } else {
                                                // The version is read from column 0 of the first
                                                // row. A parse failure on either value is logged,
                                                // and user access is not loaded.
                                                SoapObject LoginUser10 = (SoapObject) ((SoapObject) soapObject.getProperty(0)).getProperty(0);
                                                // Both versions must parse before user access is loaded.
                                                Float.parseFloat(LoginUser10.getProperty(0).toString());
                                                Float.parseFloat(getActivity().getApplicationContext().getResources().getString(R.string.app_version));
                                                getUserAccess();
                                            }
                                        } catch (Exception e) {
                                            MainActivity.ErrorLog("LoginActivity", "VersionCheck", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                                        }
                                        break;

                                    case 19:
                                        if (!userDetails.getProperty("AlarmValue").toString().equals("anyType{}")) {

                                            // Starts 500 px to the right of the view's position
                                            // and slides back over 12 seconds, restarting without
                                            // end, which gives a scrolling alarm text.
                                            Animation animation = new TranslateAnimation(500,0,0,0);
                                            animation.setDuration(12000);

                                            animation.setRepeatMode(Animation.RESTART);
                                            animation.setRepeatCount(Animation.INFINITE);

                                            toolbarAlarm.setAnimation(animation);
                                            toolbarAlarm.setText(userDetails.getProperty("AlarmValue").toString());
                                        }
                                        break;

                                    case 8:
                                        // Any value in Minutes means the sales window is closed.
                                        // The return stops here without checking the credit limit.
                                        if (!userDetails.getProperty("Minutes").toString().equals("anyType{}")) {
                                            Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            GetCreditLimitCustomer();
                                        }
                                        break;

                                    case 9:
                                        // Limit rows are read by position. Row 0 is the user's own
                                        // limit, row 1 the upper level, row 2 the optional cash
                                        // account and row 3 the optional daily credit. Rows past
                                        // index 3 are ignored.
                                        int count = userTable.getPropertyCount();
                                        if (count >= 2) {
                                            SoapObject userName1 = (SoapObject) userTable.getProperty(0);
                                            SoapObject userName2 = (SoapObject) userTable.getProperty(1);
                                            Paymentlimit = userName1.getProperty("PAYMENTLIMIT").toString();
                                            String hierPaymentlimit = userName2.getProperty("PAYMENTLIMIT").toString();
                                            boolean exceedCashAccount = false, exceedDailyCredit = false;
                                            String cash_amount = "0.00", dailyCR_amount = "0.00";
                                            if (count > 2) {
                                                SoapObject cash_payment = (SoapObject) userTable.getProperty(2);
                                                cash_amount = cash_payment.getProperty("PAYMENTLIMIT").toString();
                                                // A PAYMENTLIMIT that does not parse as a number
                                                // throws here. The outer catch logs it and nothing
                                                // is saved.
                                                exceedCashAccount = TotalAmount > Double.parseDouble(cash_amount);
                                            }
                                            if (count > 3) {
                                                SoapObject daily_payment = (SoapObject) userTable.getProperty(3);
                                                dailyCR_amount = daily_payment.getProperty("PAYMENTLIMIT").toString();
                                                exceedDailyCredit = TotalAmount > Double.parseDouble(dailyCR_amount);
                                            }

                                            if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > Double.parseDouble(hierPaymentlimit) || exceedCashAccount || exceedDailyCredit) {
                                                // Later checks overwrite Msg, so only the last
                                                // exceeded limit is reported. With a total of 1500,
                                                // own 2000, upper 1000 and cash 1200, the message is
                                                // the cash account one.
                                                String Msg = "";
                                                if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                    Msg = "Payment limit exceeds.";
                                                }
                                                if (TotalAmount > Double.parseDouble(hierPaymentlimit)) {
                                                    Msg = "Upper payment limit exceeds.";
                                                }
                                                if (exceedCashAccount && TotalAmount > Double.parseDouble(cash_amount)) {
                                                    Msg = "Enter receipts in data entry -> cash account.";
                                                }
                                                if (exceedDailyCredit && TotalAmount > Double.parseDouble(dailyCR_amount)) {
                                                    Msg = "Daily Credit limit exceeded.";
                                                }

                                                android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(getResources().getString(R.string.app_name));
                                                mBuilder.setMessage(Msg);
                                                mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Only this multi-row alert re-enables Save when
                                                        // closed. The single-row alert below leaves it as it
                                                        // is.
                                                        enableSave(true);
                                                    }
                                                });
                                                android.app.AlertDialog dialog = mBuilder.create();
                                                dialog.show();
                                                dialog.getWindow().getAttributes();

                                            } else {
                                                // The save request is sent only after every limit
                                                // returned by the server has passed.
                                                action_save(parseJSON1());
                                            }
                                        }
                                        // Exclusive with the block above. A count of 0 cannot
                                        // reach here, because row 0 was already read at the top.
                                        if (count == 1) {

                                            SoapObject userName = (SoapObject) userTable.getProperty(0);
                                            Paymentlimit = userName.getProperty("PAYMENTLIMIT").toString();


                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(getActivity());
                                                mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                                mBuilder.setTitle(getResources().getString(R.string.app_name));
                                                mBuilder.setMessage("Sales exceeds the payment limit.");
                                                mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                });
                                                android.app.AlertDialog dialog = mBuilder.create();
                                                dialog.show();
                                                dialog.getWindow().getAttributes();
                                            } else {
                                                action_save(parseJSON1());
                                            }

                                        }
                                        break;

                                    case 10: {
                                        CreditLimit = userDetails.getProperty("CreditLimit").toString();
                                        int size = MLotery.getInstance().getLoteriesList().size();
                                        boolean hasSelected = false;
                                        for (int i = 0; i < size; i++) {
                                            if (((MLotery) MLotery.getInstance().getLoteriesList().get(i)).isSelected()) {
                                                hasSelected = true;
                                                break;
                                            }
                                        }
                                        // The alert appears only if at least one row is selected
                                        // and the limit is below the total. A limit of 500 with a
                                        // total of 500 passes. Neither outcome starts another
                                        // request from this case.
                                        if (hasSelected && Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                            mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                            mBuilder.setTitle(getResources().getString(R.string.app_name));
                                            mBuilder.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            });
                                            AlertDialog dialog = mBuilder.create();
                                            dialog.show();
                                            dialog.getWindow().getAttributes();
                                        }
                                        break;
                                    }

                                    case 23:
                                        if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                            // A failed parse leaves the previous draw times in
                                            // place.
                                            DrawTimeArray.clear();
                                            for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                                DrawTimeArray.add(((MLotteryMasterReportRPTTable) MLotteryMasterReportRPTTable.getInstance().getListItems().get(i)).getDrawTime());
                                            }
                                            // An empty entry is always appended, so the list has
                                            // one more item than the report rows.
                                            DrawTimeArray.add("");
                                            spinnerDrawTimeAdaptor();
                                        }
                                        break;

                                    case 56:

                                        // If the reply has no TokenID, the earlier token is kept.
                                        // onAddClick runs in both cases.
                                        if (userDetails.hasProperty("TokenID")) {
                                            TokenID = userDetails.getProperty("TokenID").toString();
                                            Log.i("TokenID", TokenID);
                                        }
                                        onAddClick();
                                        break;
                                    case 6:
                                        // Loads an existing bill. The lottery and type controls
                                        // are locked afterwards so the loaded bill keeps its
                                        // selection.
                                        if (new SalesDetailsParser(context).parseData(responce, NetworkUtils.SalesBillDetailsParams)) {
                                            reverseSalesFragmentTableView();
                                            ATLotteryName.setClickable(false);
                                            ATLotteryName.setEnabled(false);
                                            rb1.setEnabled(false);
                                            rb2.setEnabled(false);
                                            rb3.setEnabled(false);
                                            radio_kl.setEnabled(false);
                                            radio_ng.setEnabled(false);
                                            Global.setSetTextCustomer(true);

                                            Global.getInstance().getAtCustomerName().setText(MLoteryDetailsHeaderData.getInstance().getUserName());
                                            CustomerID = MLoteryDetailsHeaderData.getInstance().getCustomer();
                                            setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                            etTicketNo.requestFocus();
                                            customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();
                                            String salesID = "";
                                            String salesDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                            SimpleDateFormat dfm = new SimpleDateFormat("dd-MM-yyyy");
                                            SimpleDateFormat fdfm = new SimpleDateFormat("dd/MM/yyyy");
                                            // etdate receives this value before the date parse
                                            // below, regardless of the parse result.
                                            etdate.setText(fdfm.toString());
                                            try {
                                                salesID = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                                // Only the last six characters of a longer sales id
                                                // are shown. For example, "1234567890" becomes
                                                // "567890".
                                                if (salesID.length() >= 6) {
                                                    salesID = salesID.substring(salesID.length() - 6);
                                                    etBillNo.setText(salesID);
                                                } else {
                                                    etBillNo.setText(salesID);
                                                }

                                                // The sales date is converted from dd-MM-yyyy to
                                                // dd/MM/yyyy. If it does not parse, GetLottery is
                                                // skipped. The bill number set above stays, and the
                                                // error is not reported.
                                                Date d = dfm.parse(salesDate);
                                                Global.getInstance().getEtdate().setText(fdfm.format(d));
                                                GetLottery();
                                            } catch (Exception e) {

                                            }
                                        }
                                        // Runs whether or not the bill details parsed.
                                        etTicketNo.requestFocus();
                                        break;
                                    case 57:
                                        // The parse runs outside the try, so parser failures reach
                                        // the outer catch. Only adapter setup errors are ignored.
                                        List<MNickName> mArrayListNickName = new NickNameDataParser(context).parseData(responce);
                                        try {
                                            NickNameAdapter nickNameViewAdapter = new NickNameAdapter(getActivity(), R.layout.nick_name_item, mArrayListNickName);
                                            ATNickName.setAdapter(nickNameViewAdapter);
                                        } catch (Exception e) {
                                            // Adapter failures are ignored.
                                        }
                                        break;
                                    case 4:
                                        Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                        // Without FLAG "ADD", the lottery spinner is left
                                        // untouched, but nicknames still load below.
                                        if (new LotteryDataParser(context).parseData(responce, NetworkUtils.GetLotteryParams) && FLAG.equals("ADD")) {
                                            List<MTicket> mTicketList = MTicket.getInstance().getMTicketList();
                                            try {
                                                if (ATLotteryName != null && mTicketList.size() > 0) {
                                                    List<MTicket> mTicketList1 = MTicket.getInstance().getMTicketList();
                                                    // The first entry of the ticket list is dropped
                                                    // before filling the spinner. If it was the only
                                                    // entry, the spinner is cleared instead.
                                                    mTicketList1.remove(0);
                                                    if (mTicketList1.size() > 0) {
                                                        ATLotteryName.setItems(mTicketList1, -1, false, new SpinnerListener() {
                                                            @Override
                                                            public void onItemsSelected(List<MTicket> items) {
                                                                // post runs this after the current selection event
                                                                // has been handled. The ticket field is then
                                                                // emptied, focused and the keyboard shown.
                                                                etTicketNo.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            etTicketNo.setText("");
                                                                            etTicketNo.requestFocus();
                                                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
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
                                                } else {
                                                    ATLotteryName.clearAll();
                                                }
                                            } catch (Exception e) {
                                                // Errors are logged only while a network connection
                                                // is available.
                                                if (NetworkUtils.isNetworkAvailable(context)) {
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]), context);
                                                }
                                            }
                                        }
                                        loadNickName();
                                        break;
                                    case 3:
                                        // The first row and the original request arguments are
                                        // passed on together.
                                        setAmountEdit(userDetails, data);
                                        break;
                                }
                            } else {
                                // The checks below are independent, and each applies only to an
                                // empty result.
                                if (enmParser.equals(enumParser.CHK_APP_VERSION)) {
                                    Global.setUpdateApp("TRUE");
                                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                    mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                                    mBuilder.setTitle(R.string.app_name);
                                    mBuilder.setMessage("Please download new updates");
                                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            getActivity().finish();
                                        }
                                    });
                                    AlertDialog dialog = mBuilder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.getWindow().getAttributes();
                                }
                                // An empty rate reply means no rate is defined, and the whole
                                // sales table is cleared.
                                if (enmParser.equals(enumParser.GET_AMOUNT)) {
                                    Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                    clearSalesFragmentTableView();
                                }
                                // With no customer limit rows, the save goes ahead without any
                                // limit check.
                                if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {
                                    action_save(parseJSON1());
                                }
                                // An empty reply counts as a successful nickname update.
                                if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {

                                    Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    // Unexpected reply errors are only logged, and only while online. Save and the
                    // other controls are left as they were.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }

                }
                if (alertDialog != null) alertDialog.dismiss();
                // Not reached after the returns in the allotment chain and the sales-time check.
                Log.i("AsyncTask", "Responce Login :" + responce);
            }
        }

    }



}

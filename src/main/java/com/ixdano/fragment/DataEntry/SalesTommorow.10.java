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
import android.view.Window;
import android.view.WindowManager;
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
 * Sales entry screen that handles its own clicks, check changes, editor actions, text changes,
 * long clicks and focus changes. Server responses arrive through LocalAsyncTask.
 */
public class SalesTommorow extends Fragment implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener,
        TextWatcher, View.OnLongClickListener,
        View.OnFocusChangeListener {

    private MultiSpinnerSearch ATLotteryName = null;
    private CustomAutoCompleteView ATNickName;
    public EditText etTicketNo, etBillNo;
    public CheckBox radio_ng, radio_kl;
    /**
     * Only the value "ADD" is tested when lottery responses arrive.
     */
    public String FLAG = "";
    private TextView toolbarAlarm;

    public RadioButton rb1, rb2, rb3;
    private String customerlogintype;
    public String Paymentlimit = "";
    public String CreditLimit = "";
    public TextView etdate;
    /**
     * Rebuilt on each draw time response and always ends with a blank entry.
     */
    private List<String> DrawTimeArray = new ArrayList<>();
    /**
     * Replaced only when a response carries TokenID.
     */
    private String TokenID = "";
    private String CustomerID;
    /**
     * Compared against each payment and credit limit with a strict greater-than.
     */
    private double TotalAmount;

    /**
     * Handles the results of the service calls.
     */

    public class LocalAsyncTask extends
            AsyncTask<String, Integer, Object> {

        private final Context context;
        private ProgressDialog alertDialog;
        /**
         * Request arguments passed on to setAmountEdit. Inside onPostExecute a local SoapObject of
         * the same name shadows this field.
         */
        private String[] data;
        private boolean fromCust;
        /**
         * Selects the response branch, and its ordinal drives the switches below.
         */
        private enumParser enmParser;
        /**
         * Index of the ticket this response answers; follow-up checks use the next index.
         */
        private int ticketPosition;

        /**
         * Runs on the main thread once a request finishes, and enmParser decides how the response
         * is read. A SOAP result is taken from property 1 of the response, then its first table,
         * then that table's first row. ksoap2 prints an empty SoapObject as "anyType{}", and every
         * branch here uses that as its empty-result test.
         */
        @Override
        protected void onPostExecute(Object responce) {

            // The response is handled only while a progress dialog exists; a task without one
            // ignores its result.
            if (alertDialog != null) {

                alertDialog.dismiss();
                try {
                    SoapObject data = null;

                    if (enmParser
                            .equals(enumParser.INSERT)) {

                        Log.i("SAVE", "INSERT" + responce);
                        try {

                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);
                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data
                                        .getProperty(0);

                                SoapObject innerTable = (SoapObject) tableData
                                        .getProperty(0);

                                String ParMessage = "0";

                                if (innerTable.hasProperty("SalesID"))
                                    ParMessage = innerTable.getProperty(
                                            "SalesID").toString();

                                // Column1 is checked after SalesID, so a row carrying both still
                                // reports "0" and the save counts as failed.
                                if (innerTable.hasProperty("Column1")) {
                                    ParMessage = "0";
                                }


                                // A non-empty list means only part of the bill was kept. The
                                // rejected tickets are marked in the table, the returned bill
                                // number is still shown, and saving stays disabled.
                                ArrayList<MTicket> updateTicketsList = update_unsaved_list(data, new ArrayList<MTicket>());
                                if (updateTicketsList.size() > 0) {
                                    unSavedListSalesFragmentTableView(updateTicketsList);
                                    etBillNo.setText(ParMessage);
                                    customToast("Quota is exceeded. Colored tickets are not saved.");
                                    disableSaveButton();
                                } else {
                                    // "0" is the not-saved marker set above. It covers both a
                                    // missing SalesID and a present Column1, and saving is
                                    // re-enabled so the bill can be sent again.
                                    if (ParMessage.equals("0")) {
                                        enableSave(true);
                                        etBillNo.setText(ParMessage);

                                        customToast("Save Records Again.");
                                    } else {
                                        etBillNo.setText(ParMessage);
                                        customToast("Bill No is ( " + ParMessage + " )");
                                        clearSalesFragmentTableView();
                                        disableSaveButton();
                                    }
                                }

                            } else {

                                enableSave(true);
                                customToast("Save Records Again.");
                            }

                        } catch (Exception e) {
                            // Any unexpected shape, such as a missing property or a failed cast,
                            // ends like an empty result: saving is enabled again and the user is
                            // asked to retry.
                            enableSave(true);
                            customToast("Save Records Again.");
                        }


                    } else if (enmParser
                            .equals(enumParser.MCheckTicketMaxAllotmentVSave)) {

                        try {
                            // The allotment result itself is not inspected here. Reaching this
                            // branch sends the bill with parseJSON1().
                            action_save(parseJSON1());
                        } catch (Exception e) {
                            try {
                                enableSave(true);
                                customToast("Save Records Again.");
                            } catch (Exception e2) {
                                // Only a failure of the retry path itself is logged, and only when
                                // a network is available.
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    MainActivity.ErrorLog("SalesFragment", "onPostExecute", e2.toString(), String.valueOf(e2.getStackTrace()[0]), getActivity());
                                }
                            }

                        }

                    } else if (enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile)) {
                        // no further handling for this check

                    } else if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount)) {


                        try {
                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);

                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data.getProperty(0);
                                SoapObject innerTable = (SoapObject) tableData.getProperty(0);
                                String TickName = innerTable.hasProperty("TicketName") ? innerTable.getProperty("TicketName").toString() : "";
                                String serialno = innerTable.hasProperty("serialno") ? innerTable.getProperty("serialno").toString() : "";
                                if (!TickName.isEmpty()) {
                                    Toast.makeText(
                                            getActivity(),
                                            TickName + " Ticket No (" + serialno + ") unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            getActivity(),
                                            "Tickets unavailable",
                                            Toast.LENGTH_SHORT).show();
                                }
                                etTicketNo.requestFocus();
                            } else {
                                // An empty result means the ticket at ticketPosition passed, so
                                // the next one is checked. Tickets are thus checked one request at
                                // a time, each response starting the next.
                                CheckTicketMaxAllotment(ticketPosition + 1);
                            }

                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(
                                    getActivity(),
                                    "Tickets unavailable",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Returns before the closing dismiss and log. The progress dialog was
                        // already dismissed at the top, so only the response log is skipped.
                        return;

                    } else if (enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user)
                            || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)) {
                        try {
                            data = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);

                            if (!data.toString().equals("anyType{}")) {
                                SoapObject tableData = (SoapObject) data.getProperty(0);
                                SoapObject innerTable = (SoapObject) tableData.getProperty(0);
                                String TickName = innerTable.hasProperty("TicketName") ? innerTable.getProperty("TicketName").toString() : "";
                                String serialno = innerTable.hasProperty("serialno") ? innerTable.getProperty("serialno").toString() : "";
                                if (!TickName.isEmpty()) {
                                    Toast.makeText(
                                            getActivity(),
                                            TickName + " Ticket No (" + serialno + ") not available.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            getActivity(),
                                            "Tickets not available",
                                            Toast.LENGTH_SHORT).show();
                                }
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
                                    // Unlike the other cases, this one does not advance to the
                                    // next ticket. It starts the rate lookup at index 0.
                                    case 52:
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
                            Toast.makeText(
                                    getActivity(),
                                    "Tickets not available",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (enmParser.equals(enumParser.GET_PASSCODE)) {

                        try {
                            SoapObject outerTab = (SoapObject) ((SoapObject) responce)
                                    .getProperty(1);
                            // A non-empty result counts the properties of its first row. An empty
                            // result gives 0 and forces a fresh login.
                            int count = !outerTab.toString().equals("anyType{}")
                                    ? ((SoapObject) ((SoapObject) outerTab.getProperty(0)).getProperty(0)).getPropertyCount()
                                    : 0;
                            if (count == 0) {

                                // Only touches outside the dialog are blocked below. The Ok button
                                // finishes the activity and starts LoginActivity from the task's
                                // context.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        getActivity());
                                alertDialog
                                        .setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please login once again!!");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                getActivity().finish();

                                                context.startActivity(new Intent(context, LoginActivity.class));

                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                                Window window = alert.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                            }
                        } catch (Exception e) {
                            // a malformed passcode response is ignored
                        }

                    } else if (enmParser.equals(enumParser.CLEAR_BLANK)) {
                        // A CLEAR_BLANK response has no payload that is read. It only reloads draw
                        // times, and only for a task started with fromCust.
                        if (fromCust) {
                            GetAllDrawTime();
                        }

                    } else {

                        // Every remaining parser expects at least one row, and innerTab is the
                        // first row of the first table. An empty result goes to the else branch
                        // below, where only a few parsers have handling.
                        SoapObject outerTab = (SoapObject) ((SoapObject) responce)
                                .getProperty(1);

                        if (!outerTab.toString().equals("anyType{}")) {
                            SoapObject outerTab2 = (SoapObject) outerTab
                                    .getProperty(0);
                            SoapObject innerTab = (SoapObject) outerTab2
                                    .getProperty(0);
                            // cases are enumParser ordinals
                            switch (enmParser.ordinal()) {
                                case 6:

                                    Log.i("AsyncTask-",
                                            "Responce GET_SALES_DETAILS :"
                                                    + responce);

                                    if (new SalesDetailsParser(context)
                                            .parseData(responce,
                                                    NetworkUtils.SalesBillDetailsParams)) {

                                        // The loaded bill's lottery and draw choices become
                                        // read-only: the lottery picker, the three radio buttons
                                        // and both check boxes are disabled.
                                        reverseSalesFragmentTableView();
                                        ATLotteryName.setClickable(false);
                                        ATLotteryName.setEnabled(false);
                                        rb1.setEnabled(false);
                                        rb2.setEnabled(false);
                                        rb3.setEnabled(false);
                                        radio_kl.setEnabled(false);
                                        radio_ng.setEnabled(false);

                                        Global.getInstance()
                                                .setSetTextCustomer(true);
                                        Global.getInstance()
                                                .getAtCustomerName()
                                                .setText(
                                                        MLoteryDetailsHeaderData
                                                                .getInstance()
                                                                .getUserName());
                                        CustomerID = MLoteryDetailsHeaderData
                                                .getInstance()
                                                .getCustomer();
                                        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());
                                        etTicketNo.requestFocus();
                                        customerlogintype = MLoteryDetailsHeaderData
                                                .getInstance()
                                                .getTypeOfLoginID();

                                        String salesdate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

                                        etdate.setText(sdf1.toString());
                                        try {
                                            String billnumber = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            // Only the last six characters of a longer bill number
                                            // are shown, e.g. "1234567890" becomes "567890". Six
                                            // or fewer characters are shown as they are.
                                            if (billnumber.length() >= 6) {
                                                int length = billnumber.length();
                                                String last6 = billnumber.substring(length - 6);
                                                etBillNo.setText(last6);
                                            } else {
                                                etBillNo.setText(billnumber);
                                            }
                                            // The server date arrives as dd-MM-yyyy and is shown
                                            // as dd/MM/yyyy. If parsing fails, GetLottery is
                                            // skipped, but the bill number above has already been
                                            // set.
                                            Date date = sdf.parse(salesdate);
                                            Global.getInstance().getEtdate().setText(sdf1.format(date));
                                            GetLottery();
                                        } catch (Exception ex) {
                                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                                            }
                                        }

                                    }

                                    // Focus moves to the ticket field whether or not the details
                                    // parsed.
                                    etTicketNo.requestFocus();

                                    break;
                                case 23:

                                    if (new LotteryMasterReportRPTDataParser().parseData(responce)) {
                                        DrawTimeArray.clear();
                                        for (int i = 0; i < MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++) {
                                            DrawTimeArray.add(((MLotteryMasterReportRPTTable) MLotteryMasterReportRPTTable.getInstance().getListItems().get(i)).getDrawTime());
                                        }
                                        // A blank entry is always appended after the parsed draw
                                        // times, so the list handed to the adapter is never empty.
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }
                                    break;

                                case 4:

                                    Log.i("AsyncTask",
                                            "Responce MLoteryDetail :"
                                                    + responce);

                                    if (new LotteryDataParser(context)
                                            .parseData(responce,
                                                    NetworkUtils.GetLotteryParams)) {

                                        // The lottery picker is rebuilt only in ADD mode;
                                        // otherwise the parsed lotteries are not shown here.
                                        if (FLAG.equals("ADD")) {
                                            List<MTicket> TicketList = MTicket
                                                    .getInstance()
                                                    .getMTicketList();

                                            try {

                                                if ((ATLotteryName != null)
                                                        && (TicketList.size() > 0)) {
                                                    TicketList = MTicket
                                                            .getInstance()
                                                            .getMTicketList();
                                                    // The first entry is dropped before the rest go to
                                                    // the picker. With only one entry, the picker is
                                                    // cleared instead.
                                                    TicketList.remove(0);
                                                    if (TicketList.size() > 0) {

                                                        ATLotteryName
                                                                .setItems(TicketList,
                                                                        -1,
                                                                        false,
                                                                        new SpinnerListener() {

                                                                            @Override
                                                                            public void onItemsSelected(
                                                                                    List<MTicket> items) {
                                                                                // The reset is posted to the field's message queue,
                                                                                // so it runs after the picker's selection callback
                                                                                // has returned.
                                                                                etTicketNo
                                                                                        .post(new Runnable() {

                                                                                            @Override
                                                                                            public void run() {
                                                                                                try {
                                                                                                    etTicketNo
                                                                                                            .setText("");
                                                                                                    etTicketNo
                                                                                                            .requestFocus();
                                                                                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                                                                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                                    // SHOW_FORCED keeps the keyboard up until it is
                                                                                                    // explicitly hidden.
                                                                                                    imm.toggleSoftInput(
                                                                                                            InputMethodManager.SHOW_FORCED,
                                                                                                            0);
                                                                                                } catch (Exception ex) {
                                                                                                    ex.printStackTrace();
                                                                                                }

                                                                                            }
                                                                                        });

                                                                            }
                                                                        });

                                                    } else {
                                                        ATLotteryName
                                                                .clearAll();
                                                    }
                                                } else {
                                                    ATLotteryName.clearAll();
                                                }
                                            } catch (Exception e2) {
                                                if (NetworkUtils.isNetworkAvailable(context)) {
                                                    MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e2.toString(), String.valueOf(e2.getStackTrace()[0]), context);
                                                }
                                            }

                                        }
                                    }
                                    // Nick names are reloaded after every lottery response,
                                    // whether or not parsing succeeded.
                                    loadNickName();

                                    break;

                                case 3:

                                    // this.data is the task's String[] argument. The local
                                    // SoapObject named data declared above shadows it, so the
                                    // qualifier is what selects the field.
                                    setAmountEdit(innerTab, this.data);

                                    break;

                                case 8:
                                    // The row must carry a Minutes property, or the lookup throws
                                    // into the outer handler. An empty value ("anyType{}") means
                                    // sales are still open and the credit limit check follows; any
                                    // other value stops here.
                                    String Minutes = innerTab
                                            .getProperty("Minutes").toString();

                                    if (!Minutes.equals("anyType{}")) {

                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();

                                        return;
                                    } else
                                        GetCreditLimitCustomer();

                                    break;

                                case 56:
                                    // A response without TokenID keeps the previous token, and
                                    // onAddClick runs either way.
                                    if (innerTab.hasProperty("TokenID")) {
                                        TokenID = innerTab.getProperty("TokenID").toString();
                                    }
                                    onAddClick();
                                    break;

                                case 57:
                                    List<MNickName> list = new NickNameDataParser(context).parseData(responce);
                                    try {
                                        NickNameAdapter adapter = new NickNameAdapter(getActivity(),
                                                R.layout.nick_name_item, list);
                                        ATNickName.setAdapter(adapter);
                                    } catch (Exception e) {
                                        // the nick name list stays as it was
                                    }
                                    break;

                                case 19:
                                    // The alarm text slides in from 500 px to the right over 12
                                    // seconds and restarts endlessly. An empty AlarmValue leaves
                                    // the previous text and animation in place.
                                    String AlarmValue = innerTab.getProperty("AlarmValue").toString();

                                    if (!AlarmValue.equals("anyType{}")) {
                                        Animation mAnimation = new TranslateAnimation(500, 0, 0, 0);

                                        mAnimation.setDuration(12000);
                                        mAnimation.setRepeatMode(Animation.RESTART);
                                        mAnimation.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(mAnimation);
                                        toolbarAlarm.setText(innerTab.getProperty("AlarmValue").toString());
                                    }
                                    break;

                                case 9:
                                    // Rows are read by position: 0 is the payment limit, 1 the
                                    // supervisor limit, 2 an optional cash limit and 3 an optional
                                    // daily credit limit. With no rows, nothing happens.
                                    int intRecods = outerTab2.getPropertyCount();
                                    if (intRecods >= 2) {
                                        SoapObject innerTab3 = (SoapObject) outerTab2.getProperty(0);
                                        SoapObject innerTab4 = (SoapObject) outerTab2.getProperty(1);
                                        Paymentlimit = innerTab3.getProperty("PAYMENTLIMIT").toString();
                                        String PaymentlimitwithSuperviser = innerTab4.getProperty("PAYMENTLIMIT").toString();
                                        String ucash = "0.00";
                                        String dcash = "0.00";
                                        boolean CheckCashcount = false;
                                        boolean CheckCashcountS = false;
                                        // An optional limit counts only when its row is present.
                                        // Without the row its flag stays false and cannot block
                                        // the save.
                                        if (intRecods > 2) {
                                            SoapObject innerTab5 = (SoapObject) outerTab2.getProperty(2);
                                            ucash = innerTab5.getProperty("PAYMENTLIMIT").toString();
                                            CheckCashcount = TotalAmount > Double.parseDouble(ucash);
                                        }
                                        if (intRecods > 3) {
                                            SoapObject innerTab6 = (SoapObject) outerTab2.getProperty(3);
                                            dcash = innerTab6.getProperty("PAYMENTLIMIT").toString();
                                            CheckCashcountS = TotalAmount > Double.parseDouble(dcash);
                                        }
                                        // All comparisons are strictly greater-than, so a total
                                        // equal to a limit passes. With limits 1000 and 5000, a
                                        // total of 1000 is saved, while 1000.01 is stopped by the
                                        // first limit.
                                        boolean flag = TotalAmount > Double.parseDouble(Paymentlimit);
                                        boolean flag1 = TotalAmount > Double.parseDouble(PaymentlimitwithSuperviser);
                                        if (flag || flag1 || CheckCashcount || CheckCashcountS) {
                                            // the last exceeded limit decides the message
                                            String message = "";
                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                message = "Payment limit exceeds.";
                                            }
                                            if (TotalAmount > Double.parseDouble(PaymentlimitwithSuperviser)) {
                                                message = "Upper payment limit exceeds.";
                                            }
                                            if (CheckCashcount && (TotalAmount > Double.parseDouble(ucash))) {
                                                message = "Enter receipts in data entry-> cash account.";
                                            }
                                            if (CheckCashcountS && (TotalAmount > Double.parseDouble(dcash))) {
                                                message = "Daily Credit limit exceeded.";
                                            }
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage(message);
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Only this dialog re-enables saving. In the
                                                            // single-row case below, the OK button leaves the
                                                            // save state as it is.
                                                            enableSave(true);
                                                        }
                                                    });

                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }

                                    }

                                    // This handles exactly one row against one limit. Two or more
                                    // rows are handled above, so the two blocks never both run.
                                    if (intRecods == 1) {
                                        SoapObject innerTab3 = (SoapObject) outerTab2.getProperty(0);
                                        Paymentlimit = innerTab3.getProperty("PAYMENTLIMIT").toString();
                                        // A non-numeric PAYMENTLIMIT throws NumberFormatException,
                                        // which the outer handler logs, and the bill is not saved.
                                        if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage("Sales exceeds the payment limit.");
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    });


                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        } else {
                                            action_save(parseJSON1());
                                        }


                                    }

                                    break;
                                case 36:

                                    try {
                                        SoapObject versionTab = (SoapObject) ((SoapObject) responce)
                                                .getProperty(1);
                                        if (outerTab.toString().equals("anyType{}")) {

                                            Global.getInstance();
                                            Global.setUpdateApp("TRUE");
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(R.string.app_name);
                                            alertDialog.setMessage("Please update application version");
                                            alertDialog.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int which) {
                                                            getActivity().finish();
                                                        }
                                                    });
                                            AlertDialog alert = alertDialog.create();
                                            alert.setCanceledOnTouchOutside(false);
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();

                                        } else {
                                            // both versions have to be numbers before access is loaded
                                            Float.parseFloat(((SoapObject) ((SoapObject) versionTab.getProperty(0))
                                                    .getProperty(0)).getProperty(0).toString());
                                            Float.parseFloat(getActivity().getApplicationContext().getResources()
                                                    .getString(R.string.app_version));
                                            getUserAccess();
                                        }
                                    } catch (Exception e2) {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck", e2.toString(), String.valueOf(e2.getStackTrace()[0]), getActivity());
                                    }
                                    break;
                                case 10:

                                    // This only warns: no save starts here in either outcome. The
                                    // check applies only when at least one lottery is selected,
                                    // and the server's limit text is shown as received, e.g.
                                    // "Rs500.00" for a total of 600.
                                    CreditLimit = innerTab.getProperty("CreditLimit").toString();
                                    boolean isAnyExist = false;

                                    int size = MLotery.getInstance().getLoteriesList().size();
                                    for (int iter = 0; iter < size; iter++) {
                                        MLotery lotery = (MLotery) MLotery.getInstance().getLoteriesList().get(iter);
                                        if (lotery.isSelected()) {
                                            isAnyExist = true;
                                            break;
                                        }
                                    }
                                    if (isAnyExist) {
                                        // A limit equal to the total passes.
                                        if (Double.parseDouble(CreditLimit) < TotalAmount) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.setTitle(getResources().getString(R.string.app_name));
                                            alertDialog
                                                    .setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            alertDialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });


                                            AlertDialog alert = alertDialog.create();
                                            alert.show();
                                            Window window = alert.getWindow();
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                        }

                                    }

                                    break;

                                default:

                                    break;

                            }

                        } else {
                            // An empty result means something different for each parser. For the
                            // version check it forces an update and finishes the activity, and for
                            // rates it means none is defined. For the customer payment limit it
                            // means there is no limit, so the bill is saved directly; for a nick
                            // name update it counts as success.
                            if (enmParser.equals(enumParser.CHK_APP_VERSION)) {
                                Global.setUpdateApp("TRUE");
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please download new updates");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                getActivity().finish();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.show();
                                Window window = alert.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();

                            }
                            if (enmParser.equals(enumParser.GET_AMOUNT)) {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER)) {
                                action_save(parseJSON1());
                            }
                            if (enmParser.equals(enumParser.UPDATE_NICKNAME)) {
                                Toast.makeText(getActivity(), "Nick Name updated Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Errors go to ErrorLog only when a network is available and are dropped
                    // otherwise. The first stack frame is read, so an empty trace would throw
                    // here.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
                    }
                }

                if (alertDialog != null) {

                    alertDialog.dismiss();
                }

                Log.i("AsyncTask", "Responce Login :" + responce);

            }

        }

    }

}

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
import com.ixdano.model.MLotery;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MLotteryMasterReportRPTTable;
import com.ixdano.model.MTicket;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.multispinner.SpinnerListener;
import com.ixdano.network.LotteryDataParser;
import com.ixdano.network.LotteryMasterReportRPTDataParser;
import com.ixdano.network.NetworkUtils;
import com.ixdano.network.SalesDetailsParser;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Sales data-entry screen. It reacts to many widget events and drives its web requests through
 * LocalAsyncTask.
 */
public class SalesFragmentOLD extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener, View.OnFocusChangeListener
{
    public EditText etTicketNo;
    public EditText etBillNo;
    public TextView etdate;
    public RadioButton rb1;
    public RadioButton rb2;
    public RadioButton rb3;
    public CheckBox radio_kl;
    public CheckBox radio_ng;

    /**
     * Bill total compared against the credit limit and the payment limits.
     */
    private double TotalAmount;
    private String CustomerID;
    /**
     * "ADD" is the only value that lets GET_LOTERY refill the lottery spinner.
     */
    public String FLAG ="";
    /**
     * Holds row 0's PAYMENTLIMIT as text. It must parse as a double when compared.
     */
    public String Paymentlimit = "";
    public String CreditLimit = "";
    private String customerlogintype;
    private MultiSpinnerSearch ATLotteryName;

    private TextView toolbarAlarm;

    /**
     * Rebuilt on every report response, always ending with an empty entry.
     */
    private List<String> DrawTimeArray =new ArrayList<>();


    /**
     * Runs one web request per instance, selected by enmParser, and handles the reply on the UI
     * thread in onPostExecute. Several replies start the next request in a chain.
     */
    public class LocalAsyncTask extends AsyncTask <String, Integer, Object>
    {
        private final Context context;
        private enumParser enmParser;
        /**
         * Index of the ticket being checked. Each check chain advances it by one per empty result.
         */
        private int ticketPosition;
        private ProgressDialog alertDialog;
        private String[] data;
        /**
         * Read only by the CLEAR_BLANK branch.
         */
        private boolean fromCust;

        /**
         * Tickets the quota checks rejected. If it is non-empty at INSERT, the table keeps them on
         * screen.
         */
        private ArrayList<UnSavedTickets> unSavedList;


        @Override
        protected void onPostExecute(Object responce)
        {
            // All result handling runs only when the progress dialog was set. Without it the
            // response is ignored entirely.
            if (alertDialog != null)
            {
                alertDialog.dismiss();

                try
                {

                    // The save path runs as a chain of calls. MCheckTicketMaxAllotmentVSave feeds
                    // sp_stockistQuotaCheck_xmlVLevel1Mobile, which feeds INSERT through
                    // action_save. Each stage starts from the previous stage's response.
                    if (enmParser.equals(enumParser.INSERT) || enmParser.equals(enumParser.MCheckTicketMaxAllotmentVSave) || enmParser.equals(enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile) )
                    {
                        try
                        {
                            // Every response carries its result in property 1. A result that
                            // prints as "anyType{}" is the empty SoapObject, meaning no rows came
                            // back.
                            SoapObject soapObject = (SoapObject) responce;
                            SoapObject str = (SoapObject) soapObject.getProperty(1);
                            switch (enmParser)
                            {
                                case INSERT:
                                    String BillNo = "";
                                    // An empty result leaves BillNo as an empty string. When
                                    // several rows carry a SalesID, the last one wins.
                                    if (!str.toString().equals("anyType{}"))
                                    {

                                        for (int i = 0; i < ((SoapObject) str.getProperty(0)).getPropertyCount(); i++)
                                        {
                                            SoapObject obj = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(i);
                                            if (obj.hasProperty("SalesID"))
                                            {
                                                BillNo = obj.getProperty("SalesID").toString();
                                            }

                                        }

                                    }
                                    // If any tickets were rejected, the table is kept and redrawn
                                    // so they stay visible as colored rows. Only a fully saved
                                    // bill clears the table. The bill number is shown and the save
                                    // button disabled either way.
                                    if (unSavedList.size() > 0) {
                                    unSavedListSalesFragmentTableView(unSavedList);
                                    etBillNo.setText(BillNo);
                                    final Toast toast = Toast.makeText(getActivity(), "Quota is exceeded. Colored tickets are not saved."+BillNo, Toast.LENGTH_LONG);
                                    toast.show();
                               }
                                    else {
                                       etBillNo.setText(BillNo);
                                        Toast.makeText(getActivity(), "Record has been saved/updated| " + BillNo, Toast.LENGTH_SHORT).show();
                                        clearSalesFragmentTableView();

                                 }
                                    disableSaveButton();
                                    break;
                                case MCheckTicketMaxAllotmentVSave:
                                    // The first quota stage starts from a fresh empty list, so
                                    // unsaved tickets from an earlier save do not carry over.
                                    sp_stockistQuotaCheck_xmlVLevel1Mobile(update_unsaved_list(str, new ArrayList<UnSavedTickets>()));
                                    break;
                                case sp_stockistQuotaCheck_xmlVLevel1Mobile:
                                    // The second stage adds its rejected tickets to unSavedList,
                                    // and the combined result decides which tickets go to
                                    // action_save.
                                    ArrayList<UnSavedTickets> insertList = update_unsaved_list(str, unSavedList);
                                    action_save(insertList);
                                    break;

                                default:
                                    break;
                            }

                        }
                        catch (Exception e)
                        {
                            // Parse errors in the save chain are only printed. The next stage is
                            // never called, so the chain stops there.
                            e.printStackTrace();
                        }
                    }

                    else
                    if (enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV) || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentCount))
                    {
                        try
                        {
                            SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);

                            if (!str.toString().equals("anyType{}") )
                            {
                                String TicketName="";
                                String serialNo = "";
                                // Only the first returned row is reported. A missing TicketName
                                // falls back to the generic message.
                                SoapObject object = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(0);

                                if((object).hasProperty("TicketName"))
                                {
                                     TicketName = object.getProperty("TicketName").toString();
                                }
                                if((object).hasProperty("serialno"))
                                {
                                    serialNo = object.getProperty("serialno").toString();
                                }
                                if(!TicketName.isEmpty()) {

                                    Toast.makeText(getActivity(), "" +TicketName+" Ticket No ("+serialNo+") unavailable.", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                                }

                                etTicketNo.requestFocus();

                            }
                            else
                            {
                                CheckTicketMaxAllotment(ticketPosition +1);
                            }

                        }
                        catch ( IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets unavailable", Toast.LENGTH_SHORT).show();
                        }
                        // Returning here skips the trailing dismiss and the response log at the
                        // end of this method.
                        return;
                    }

                    else
                    if (   enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user)
                            || enmParser.equals(enumParser.enum_MCheckTicketMaxAllotmentV_new)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckvLevel)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount_xml)
                            || enmParser.equals(enumParser.enum_StockistQuataInsertOnCount)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheck_xmlv)
                            || enmParser.equals(enumParser.enum_sp_stockistQuotaCheckv)

                    )
                    {
                        try
                        {
                            SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);

                            if (!str.toString().equals("anyType{}") )
                            {
                                String TicketName="";
                                String serialNo = "";
                                SoapObject object = (SoapObject) ((SoapObject) str.getProperty(0)).getProperty(0);

                                if((object).hasProperty("TicketName"))
                                {
                                    TicketName = object.getProperty("TicketName").toString();
                                }
                                if((object).hasProperty("serialno"))
                                {
                                    serialNo = object.getProperty("serialno").toString();
                                }
                                if(!TicketName.isEmpty()) {

                                    Toast.makeText(getActivity(), "" +TicketName+" Ticket No ("+serialNo+") not available.", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                                }

                                etTicketNo.requestFocus();

                            }
                            else
                            {
                                // On an empty result most quota checks advance to the next ticket
                                // index. enum_sp_stockistQuotaCheckvLevel goes on to
                                // GetSalesRate(0) instead. enum_sp_stockistQuotaCheck_xmlVLevel1
                                // and enum_StockistQuataInsertOnCount_xml have no case here, so
                                // nothing follows for them.
                                switch (enmParser)
                                {
                                    case enum_sp_stockistQuotaCheck_xmlVLevel1_user:
                                        CheckStockistQuotaCheckLevel1User(ticketPosition + 1);
                                        break;
                                    case enum_MCheckTicketMaxAllotmentV_new:
                                        CheckTicketMaxAllotment_new(ticketPosition + 1);
                                        break;
                                    case enum_sp_stockistQuotaCheckvLevel:
                                    {
                                        GetSalesRate(0);
                                        break;
                                    }

                                    case enum_StockistQuataInsertOnCount:
                                        CheckStockistQuotaInsert(ticketPosition +1 );
                                        break;

                                    case enum_sp_stockistQuotaCheck_xmlv:
                                    case enum_sp_stockistQuotaCheckv:
                                        CheckStockistQuotaCheckLevel2(ticketPosition +1 );
                                        break;

                                }
                            }

                        }
                        catch ( IndexOutOfBoundsException e) {
                            Toast.makeText(getActivity(), "Tickets not available", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if (enmParser.equals(enumParser.GET_PASSCODE))
                    {
                        // No passcode data returned: ask the user to log in again
                        SoapObject str1 = null;
                        try {
                             str1 = (SoapObject) ((SoapObject) responce).getProperty(1);
                        } catch (Exception e) {

                        }
                        try
                        {
                            int returnVal = 0;
                            if (!str1.toString().equals("anyType{}"))
                            {
                              SoapObject  soapObject = ((SoapObject) str1.getProperty(0));
                                // returnVal counts the fields of the first row. It stays 0 when
                                // the result is empty, which is the condition for the login
                                // prompt.
                                returnVal = ((SoapObject) soapObject.getProperty(0)).getPropertyCount();

                            }


                            if (returnVal==0)
                            {
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.app_name);
                                builder.setMessage("Please login once again!!");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // The activity is finished before LoginActivity starts, so
                                        // the sales screen is not left behind the login screen.
                                        getActivity().finish();
                                        Intent intent=new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                                AlertDialog alert=builder.create();
                                // The prompt cannot be dismissed by touching outside, so leaving
                                // it always finishes the activity through Ok.
                                alert.setCanceledOnTouchOutside(false);
                                alert .show();
                                alert.getWindow().getAttributes();
                            }
                        }

                         catch (Exception e)
                        {
                        }
                    }
                    else if (enmParser.equals(enumParser.CLEAR_BLANK))
                    {
                       // CLEAR_BLANK reloads draw times only when the task was started from the
                       // customer side.
                       if(fromCust) GetAllDrawTime();
                    }

                    else
                    {
                        SoapObject str = (SoapObject) ((SoapObject) responce).getProperty(1);
                        // An empty result has a meaning only for three requests. CHK_APP_VERSION
                        // asks for an update, GET_AMOUNT means no rate is defined and clears the
                        // table, and GET_PAYMENTlIMITCUSTOMER with no limits goes straight to the
                        // save checks. Other requests do nothing.
                        if(str.toString().equals("anyType{}"))
                        {
                            if (enmParser.equals(enumParser.CHK_APP_VERSION))
                            {
                                Global.setUpdateApp("TRUE");

                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle(R.string.app_name);
                                builder.setMessage("Please download new updates");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        getActivity().finish();
                                    }
                                });
                                AlertDialog alert=builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                alert .show();
                                alert.getWindow().getAttributes();

                            }

                            if (enmParser.equals(enumParser.GET_AMOUNT))
                            {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                                clearSalesFragmentTableView();
                            }
                            if (enmParser.equals(enumParser.GET_PAYMENTlIMITCUSTOMER))
                            {
                                // With no payment limit rows, the bill is not limit-checked before
                                // the allotment and save chain starts.
                                MCheckTicketMaxAllotmentVSave();
                            }

                        }
                        else
                        {
                            // dt is the first returned table and ds its first row. Every case
                            // below that reads ds uses only that row.
                            SoapObject dt = (SoapObject) str.getProperty(0);
                            SoapObject ds = (SoapObject) dt.getProperty(0);

                            switch (enmParser)

                            {
                                case GET_CREDITLIMITCUSTOMER:
                                    CreditLimit=((SoapObject) ds).getProperty("CreditLimit").toString();
                                    boolean CreditAmount = false;
                                    // The credit check applies only when at least one lottery row
                                    // is selected. The flag just records whether any is.
                                    for (int j = 0; j < MLotery.getInstance().getLoteriesList().size(); j++)

                                    {
                                        if (MLotery.getInstance().getLoteriesList().get(j).isSelected() == true)
                                        {
                                            CreditAmount = true;
                                        }
                                    }
                                    if(CreditAmount == true)
                                    {
                                        // CreditLimit must parse as a number; otherwise the outer
                                        // catch logs the error. With a CreditLimit of 500 and a
                                        // TotalAmount of 750 the dialog shows. Its OK button does
                                        // nothing, and nothing else runs from here.
                                        if( Double.parseDouble(CreditLimit) < TotalAmount ) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage("Sales exceeds the daily credit limit. Available credit limit is Rs" + CreditLimit);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                    }
                                    break;

                                case GET_LOTERY: {
                                    Log.i("AsyncTask", "Responce MLoteryDetail :" + responce);
                                    LotteryDataParser parser = new LotteryDataParser(context);
                                    boolean ret = parser.parseData(responce,NetworkUtils.GetLotteryParams);
                                    if (ret)
                                    {
                                        // The lottery spinner is refilled only while FLAG is
                                        // "ADD". Otherwise the parsed lottery data is not applied
                                        // to the spinner here.
                                        if (FLAG.equals("ADD"))
                                        {
                                            List<MTicket> mTicketList1 = MTicket.getInstance().getMTicketList();
                                               try {
                                                   if (ATLotteryName != null && mTicketList1.size() > 0)
                                                   {
                                                       List<MTicket> TicketList = MTicket.getInstance().getMTicketList();
                                                       // The first ticket entry is dropped before the rest
                                                       // are offered in the lottery spinner. If it was the
                                                       // only entry, the spinner is cleared instead.
                                                       TicketList.remove(0);
                                                           if (TicketList.size() > 0)
                                                           {
                                                               ATLotteryName.setItems(TicketList, -1, false, new SpinnerListener() {
                                                                   @Override
                                                                   public void onItemsSelected(List<MTicket> mTicketList1)
                                                                   {
                                                                       // Posting defers the focus change and the forced
                                                                       // keyboard until the spinner's selection handling
                                                                       // has returned on the UI thread.
                                                                       etTicketNo.post(new Runnable()
                                                                               {
                                                                           @Override
                                                                           public void run()
                                                                           {
                                                                               try
                                                                               {
                                                                                   etTicketNo.setText("");
                                                                                   etTicketNo.requestFocus();
                                                                                   InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                                                               }
                                                                               catch (Exception e)
                                                                               {
                                                                                   e.printStackTrace();
                                                                               }
                                                                           }
                                                                       });
                                                                   }
                                                               });
                                                           }
                                                           else
                                                           {
                                                               ATLotteryName.clearAll();
                                                           }
                                                   }
                                                   else
                                                   {
                                                       ATLotteryName.clearAll();
                                                   }
                                               }
                                               catch (Exception e)
                                               {
                                                   if ((NetworkUtils.isNetworkAvailable(context))) {
                                                       MainActivity.ErrorLog("AsyncData", "GET_LOTERY", e.toString(), String.valueOf(e.getStackTrace()[0]),context);
                                                   }
                                               }
                                        }
                                    }
                                    break;
                                }
                                case GET_AMOUNT: {
                                    setAmountEdit(ds, data);
                                    break;
                                }

                                case GET_TIME: {
                                    // A non-empty Minutes value means the sales window has closed.
                                    // Returning here stops the chain before the credit limit
                                    // check.
                                    if (!ds.getProperty("Minutes").toString().equals("anyType{}"))
                                    {
                                        Toast.makeText(getContext(), "Your sales time is over.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    else
                                    {
                                        // The sales time check leads into the credit limit check.
                                        GetCreditLimitCustomer();
                                    }
                                    break;
                                }

                                case GET_PAYMENTlIMITCUSTOMER:
                                    // The number of rows in the first table picks the rule. One
                                    // row holds a single payment limit. Two or more rows hold the
                                    // payment limit in row 0, an upper limit in row 1 and, when
                                    // present, a cash-deposit threshold in row 2. The count is at
                                    // least 1 here, because dt.getProperty(0) already succeeded
                                    // above.
                                    int intPaymentlimit=dt.getPropertyCount();
                                    double PaymentLimitAmount = Double.parseDouble("0.00");
                                    double ExceededPaymentLimitAmount = Double.parseDouble("0.00");
                                    double CashDepositLimitAmount = Double.parseDouble("0.00");
                                    boolean IsShowDialog = false;
                                    if(intPaymentlimit>=2)
                                    {
                                        SoapObject d=(SoapObject)dt.getProperty(0);
                                        SoapObject dr=(SoapObject)dt.getProperty(1);

                                        Paymentlimit=d.getProperty("PAYMENTLIMIT").toString();
                                        PaymentLimitAmount=Double.parseDouble(dr.getProperty("PAYMENTLIMIT").toString());

                                        if(intPaymentlimit>2)
                                        {
                                            SoapObject dx = (SoapObject) dt.getProperty(2);
                                            ExceededPaymentLimitAmount = Double.parseDouble(dx.getProperty("PAYMENTLIMIT").toString());

                                            if (TotalAmount > ExceededPaymentLimitAmount) {
                                                IsShowDialog = true;
                                                CashDepositLimitAmount = ExceededPaymentLimitAmount;
                                            }
                                        }
                                        // Each later check overwrites the message, so only the
                                        // last exceeded limit is shown. With limits 1000, 5000 and
                                        // 3000 and TotalAmount 4000, rows 0 and 2 are exceeded and
                                        // the cash-account message wins.
                                        if (TotalAmount > Double.parseDouble(Paymentlimit) || TotalAmount > PaymentLimitAmount || IsShowDialog == true)
                                        {
                                            String PaymentLimitChecking = "";

                                            if (TotalAmount > Double.parseDouble(Paymentlimit)) {
                                                PaymentLimitChecking = "Sales exceeds the payment limit.";
                                            }

                                            if (TotalAmount > PaymentLimitAmount) {
                                                PaymentLimitChecking = "Upper payment limit exceeds.";
                                            }

                                            // CashDepositLimitAmount is set only together with
                                            // IsShowDialog, so it holds the row 2 threshold
                                            // whenever this runs.
                                            if (IsShowDialog == true && TotalAmount > CashDepositLimitAmount) {
                                                PaymentLimitChecking = "Enter receipts in data entry-> cash account.";
                                            }

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage(PaymentLimitChecking);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Pressing OK only re-enables saving so the bill can
                                                    // be corrected. The save chain does not continue
                                                    // past an exceeded limit.
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                        else
                                        {
                                            MCheckTicketMaxAllotmentVSave();
                                        }
                                    }

                                    if(intPaymentlimit==1)
                                    {
                                        SoapObject d=(SoapObject)dt.getProperty(0);

                                        Paymentlimit=d.getProperty("PAYMENTLIMIT").toString();

                                        if(TotalAmount > Double.parseDouble(Paymentlimit))
                                        {

                                            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(getResources().getString(R.string.app_name));
                                            builder.setMessage("Sales exceeds the payment limit.");
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    enableSave(true);
                                                }
                                            });

                                            AlertDialog alert=builder.create();
                                            alert.show();
                                            alert.getWindow().getAttributes();

                                        }
                                        else
                                        {
                                            MCheckTicketMaxAllotmentVSave();
                                        }
                                    }
                                    break;

                                case GET_LOTTERYMASTERREPORTRPT:
                                {
                                    LotteryMasterReportRPTDataParser parser = new LotteryMasterReportRPTDataParser();
                                    boolean ret = parser.parseData(responce);
                                    if (ret)
                                    {
                                        // The draw time list is rebuilt from scratch on each
                                        // report response. An empty entry is always appended last,
                                        // so three draw times give four spinner items.
                                        DrawTimeArray.clear();
                                        for(int i = 0; i <MLotteryMasterReportRPTTable.getInstance().getListItems().size(); i++)
                                        {
                                            DrawTimeArray.add(MLotteryMasterReportRPTTable.getInstance().getListItems().get(i).getDrawTime());
                                        }
                                        DrawTimeArray.add("");
                                        spinnerDrawTimeAdaptor();
                                    }

                                    break;
                                }


                                case GET_ALARM_DETAILS:
                                    if (!ds.getProperty("AlarmValue").toString().equals("anyType{}"))
                                    {
                                        // The alarm text scrolls in from 500 pixels to the right
                                        // over 12 seconds and repeats without end. An empty
                                        // AlarmValue leaves the current text and animation
                                        // unchanged.
                                        TranslateAnimation anim = new TranslateAnimation(500, 0, 0, 0);
                                        anim.setDuration(12000);
                                        anim.setRepeatMode(Animation.RESTART);
                                        anim.setRepeatCount(Animation.INFINITE);
                                        toolbarAlarm.setAnimation(anim);
                                        toolbarAlarm.setText(ds.getProperty("AlarmValue").toString());

                                    }
                                    break;

                                case GET_SALES_DETAILS: {
                                    Log.i("AsyncTask-","Responce GET_SALES_DETAILS :"+responce);
                                    SalesDetailsParser parser = new SalesDetailsParser(context);
                                    boolean ret = parser.parseData(responce,NetworkUtils.SalesBillDetailsParams);
                                    if (ret)
                                    {
                                        // Loading an existing bill locks the lottery and draw
                                        // selectors, so the edited bill keeps its lottery and draw
                                        // options.
                                        reverseSalesFragmentTableView();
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

                                        // The customer's login type is kept from the loaded bill
                                        // header.
                                        customerlogintype = MLoteryDetailsHeaderData.getInstance().getTypeOfLoginID();

                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                        String selectedDate = MLoteryDetailsHeaderData.getInstance().getSalesDate();
                                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                                        etdate.setText(sdf2.toString());
                                        try
                                        {
                                            String SalesID = MLoteryDetailsHeaderData.getInstance().getSalesid();
                                            // Only the last six characters of the sales ID are
                                            // shown as the bill number. For "ABC0012345", index is
                                            // 4 and "012345" is shown. Shorter IDs are shown
                                            // whole.
                                            if (SalesID.length() >= 6)
                                            {
                                                int index = SalesID.length() - 6;
                                                String TempStr = SalesID.substring(index);
                                                etBillNo.setText(TempStr);
                                            }
                                            else
                                            {
                                                etBillNo.setText(SalesID);
                                            }

                                            // The stored sales date must be in dd-MM-yyyy form and
                                            // is shown as dd/MM/yyyy. If parsing fails, the catch
                                            // logs it and GetLottery is not called.
                                            Date d5 = sdf.parse(selectedDate);
                                            Global.getInstance().getEtdate().setText(sdf2.format(d5));

                                            GetLottery();
                                        }
                                        catch(Exception e)
                                        {
                                            if ((NetworkUtils.isNetworkAvailable(getActivity())))
                                            {
                                                MainActivity.ErrorLog("SalesFragment", "GET_SALES_DETAILS", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                                            }
                                        }
                                    }
                                    // Focus returns to the ticket field even when parsing or
                                    // loading fails.
                                    etTicketNo.requestFocus();
                                    break;
                                }
                                case CHK_APP_VERSION:
                                {
                                    try
                                    {
                                        SoapObject str1 = (SoapObject) ((SoapObject) responce).getProperty(1);

                                        if (str1.toString().equals("anyType{}") )
                                        {
                                            Global.getInstance();
                                            Global.setUpdateApp("TRUE");

                                            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle(R.string.app_name);
                                            builder.setMessage("Please update application version");
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    getActivity().finish();
                                                }
                                            });
                                            AlertDialog alert=builder.create();
                                            alert.setCanceledOnTouchOutside(false);
                                            alert .show();
                                            alert.getWindow().getAttributes();
                                        }
                                        else
                                        {
                                            SoapObject  soapObject = ((SoapObject) str1.getProperty(0));
                                            soapObject = ((SoapObject) soapObject.getProperty(0));

                                            // Both version strings must parse as floats. If either
                                            // fails, the catch logs the error and onAddClick is
                                            // not reached.
                                            Float dynamicVerioning = Float.parseFloat(soapObject.getProperty(0).toString());

                                            Context context = getActivity().getApplicationContext();
                                            String appVersion = context.getResources().getString(R.string.app_version);
                                            Float staticVersion = Float.parseFloat(appVersion);

                                            onAddClick();
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        MainActivity.ErrorLog("LoginActivity", "VersionCheck",e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
                                    }

                                    break;
                                }

                                default:
                                {
                                    break;
                                }
                            }


                        }
                    }
                }
                catch (Exception exception)
                {
                    // Unexpected errors in any branch are logged through ErrorLog only when a
                    // network is available. Otherwise they are dropped.
                    if ((NetworkUtils.isNetworkAvailable(getActivity())))
                    {
                        MainActivity.ErrorLog("SalesFragment", "onPostExecute", exception.toString(), String.valueOf(exception.getStackTrace()[0]),getActivity());
                    }
                }

                if (alertDialog != null)
                {
                    alertDialog.dismiss();
                }

                Log.i("AsyncTask","Responce Login :"+responce);
            }
    }
    }

}

package com.ixdano.fragment.DataEntry;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ixdano.activity.MainActivity;
import com.ixdano.jsoap.SOAPManager;
import com.ixdano.jsoap.misc.JSoapCallback;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,TextWatcher, View.OnLongClickListener,
        View.OnFocusChangeListener
{

    /**
     * MUserLogin must already hold numeric IDs when this fragment is constructed, or parseInt
     * throws during field initialisation.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    /**
     * Only "Y" makes setAmountEdit add one entry for each serial in the range.
     */
    public String chkAny = "N";
    /**
     * Only "EDIT" makes GetSalesRate take the lottery id from the entry being edited.
     */
    public String FLAG = "";
    /**
     * This map is keyed by lottery id and holds the rate returned for each selected lottery.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    private MultiSpinnerSearch ATLotteryName;
    private String CustomerName;
    private String CustomerID;
    private String customerlogintype;
    private String lticket;
    private String lcount;
    private String seldate;
    private String lEndno;
    private Double Amount = 0.0;
    private String android_id = "";
    public CheckBox cbBO;
    public CheckBox cbBook;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbany;
    public EditText etEndNo;
    public EditText etTicketNo;
    public TextView etdate;

    public void MCheckTicketMaxAllotmentV(int i) {
        String lots_id = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String str2;
        // If any of the five checkboxes is ticked, the XML input is sent. Otherwise a single
        // lottery is sent with the serial and count as plain fields.
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            str2 = sp_stockistQuotaCheck_InputXML(false);
        } else {
            str2 = sp_stockistQuotaCheck_normal(lticket, lcount, lots_id, false);
        }

        // The trailing "|" leaves the date field empty, so the value still has three fields to
        // match "InputXML|typeoflogin|date".
        String str3 = parseJSON_new(str2) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, i).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", str3});
    }

    public void MCheckTicketMaxAllotmentCount(int i) {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(i);
        String lots_id = mTicket.getLotteryID();
        String str2 = lticket;
        String str3 = lcount;
        String str4 = seldate;
        // The values follow the order of the names passed next to them, for example lottery id,
        // serial, count, login type and formatted date.
        String str5 = lots_id + "|" + str2 + "|" + str3 + "|" + logintype + "|" + Global.dateFormater1(str4);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, i).execute(new String[]{"MCheckTicketMaxAllotmentCountv", "lotteryid|serialno|counts|typeoflogin|date", str5});
    }

    public void CheckTicketMaxAllotment_new(int position) {
        // Each call handles one selected lottery by position. Once the position passes the last
        // one, the next stage starts again at position 0.
        if (position < ATLotteryName.getSelectedItems().size()) { // if counter  is less than  no of  inserted lott_id's
            MCheckTicketMaxAllotmentV_new(position);
        } else {
            int selected_pos = 0;
            CheckStockistQuotaCheckLevel1User(selected_pos);
        }
    }

    public void MCheckTicketMaxAllotmentV_new(int i) {
        dateFormater(etdate.getText().toString());
        String lots_id = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String str2;
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            str2 = sp_stockistQuotaCheck_InputXML(false);
        } else {
            str2 = sp_stockistQuotaCheck_normal(lticket, lcount, lots_id, true);
        }

        String str3 = parseJSON_new(str2) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, i).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", str3});
    }

    /**
     * Past the last lottery, the chain moves on to the quota insert, starting at position 0.
     */
    public void CheckStockistQuotaCheckLevel1User(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size())// if counter  is less than  no of  inserted lott_id's
        {
            sp_stockistQuotaCheck_xmlVLevel1User(iCount);
        } else {
            CheckStockistQuotaInsert(0);
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1User(int count) {
        try {
            String str2;
            MTicket mTicket = ATLotteryName.getSelectedItems().get(count);
            String ticket_id = mTicket.getLotteryID();
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                str2 = sp_stockistQuotaCheck_InputXML(true);
            } else {
                str2 = sp_stockistQuotaCheck_normal(lticket, lcount, ticket_id, true);
            }
            // The five values line up with "InputXML|stockist|Customer|day|ProcessID". The check
            // calls send the day as "Tod", while the insert calls send "Today".
            String SoapInXML = str2 + "|" + loginuser + "|" + CustomerID + "|Tod|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, count).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", SoapInXML});
        } catch (Exception e) {
            // The error is logged only while a network is available. Otherwise the exception is
            // dropped silently.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * This method has no else branch, so once the position passes the last lottery, nothing
     * follows.
     */
    public void CheckStockistQuotaCheckLevel1(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size()) {          // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(iCount);
            } else {
                sp_stockistQuotaCheckvLevel(iCount);
            }
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1(int count) {
        try {
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, count).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    public void sp_stockistQuotaCheckvLevel(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size()) {             // if counter  is less than  no of  inserted lott_id's
            MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
            String lots_id = mTicket.getLotteryID();
            String rsn = lticket;
            String Count = lcount;
            String ptype = "Tod";
            String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + loginuser + "|" + ptype;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, iCount).execute(new String[]{"sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", SoapInXML});
        }
    }

    /**
     * Past the last lottery, the chain moves on to fetching sales rates from position 0.
     */
    public void CheckStockistQuotaInsert(int iCount) {
        if (iCount < ATLotteryName.getSelectedItems().size())
        {
            // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(iCount);

            } else {
                StockistQuataInsertOnCount(iCount);
            }
        } else {
            GetSalesRate(0);
        }
    }

    public void StockistQuataInsertOnCount_xml(int iCount) {
        try {
            // The seven values line up with
            // "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", and the type is always
            // "non".
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, iCount).execute(new String[]{"StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * There is no bounds check here, so the caller must keep iCount below the selection size, as
     * CheckStockistQuotaInsert does.
     */
    public void StockistQuataInsertOnCount(int iCount)
    {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
        String lots_id = mTicket.getLotteryID();
        String rsn = lticket;
        String Count = lcount;
        String ptype = "Today";
        // The nine values must keep the same order as the parameter-name list in the next line.
        String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|" + ptype + "|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, iCount).execute(new String[]{"StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", SoapInXML});
    }

    public void CheckStockistQuotaCheckLevel2(int iCount)
    {
        if (iCount < ATLotteryName.getSelectedItems().size())
        {
            // if counter  is less than  no of  inserted lott_id's
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(iCount);
            } else {
                sp_stockistQuotaCheckv(iCount);
            }
        } else {
            GetSalesRate(0);
        }
    }

    public void sp_stockistQuotaCheck_xmlv(int count) {
        try {
            String SoapInXML = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, count).execute(new String[]{"sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * There is no bounds check here, so the caller must keep iCount below the selection size, as
     * CheckStockistQuotaCheckLevel2 does.
     */
    public void sp_stockistQuotaCheckv(int iCount)
    {
        MTicket mTicket = ATLotteryName.getSelectedItems().get(iCount);
        String lots_id = mTicket.getLotteryID();
        String rsn = lticket;
        String Count = lcount;
        String ptype = "Tod";
        String SoapInXML = lots_id + "|" + rsn + "|" + Count + "|" + loginuser + "|" + ptype;
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, iCount).execute(new String[]{"sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", SoapInXML});

    }

    public void MCheckTicketMaxAllotmentVSave()
    {

        String SoapInXML = parseJSON1() + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute(new String[]{"MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", SoapInXML});
    }

    /**
     * The unsaved list is handed to the task together with the request.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSavedList) {
        try {
            String SoapInXML = parseJSON1() + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList).execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", SoapInXML});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * This appends to the list passed in and returns that same list.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result, ArrayList<UnSavedTickets> unSavedList)
    {
        // "anyType{}" is how an empty ksoap2 object prints. In that case the list is returned
        // unchanged.
        if (!result.toString().equals("anyType{}")) {
            SoapObject resultSoap = (SoapObject) result.getProperty(0);
            int propertyCount = resultSoap.getPropertyCount();
            for (int i = 0; i < propertyCount; i++) {
                SoapObject rowData = (SoapObject) resultSoap.getProperty(i);
                String ticket = "";
                String serial = "";
                if (rowData.hasProperty("TicketName")) {
                    ticket = rowData.getProperty("TicketName").toString();
                }
                if (rowData.hasProperty("serialno")) {
                    serial = rowData.getProperty("serialno").toString();
                }

                // A row is added only if it has a TicketName. If serialno is missing, the serial
                // is kept as "".
                if (rowData.hasProperty("TicketName")) {
                    unSavedList.add(new UnSavedTickets(ticket, serial));
                }
            }
            return unSavedList;
        }
        return unSavedList;
    }

    public void GetSalesRate(final int iCounter) {
        try {
            // Only the first call of a run clears the map, so rates from an earlier selection
            // cannot leak into this one while later calls keep adding to it.
            if (iCounter == 0) {
                selectedTicketRate.clear();
            }
            String lottid = "";
            String tname = "";
            String CustomerLotteryIDs = "";
            if (FLAG.equals("EDIT")) {
                int posLotNo = Global.getInstance().getEdit_LoteryID();
                MLotery mLotery = MLotery.getInstance().getLoteriesList().get(posLotNo);
                lottid = mLotery.getLotteryID();
                CustomerLotteryIDs = customerlogintype + "|" + CustomerID + "|" + lottid;
            } else {
                List<MTicket> tickets = ATLotteryName.getSelectedItems();
                MTicket mTicket = tickets.get(iCounter);
                lottid = mTicket.getLotteryID();
                tname = mTicket.getTicketName();
                CustomerLotteryIDs = customerlogintype + "|" + CustomerID + "|" + lottid;
            }
            // The order here is customer name, ticket name, first serial, end serial, count and
            // date. In edit mode the ticket name stays "".
            final String[] datavalue = new String[]{CustomerName, tname, lticket, lEndno, lcount, Global.dateFormater1(seldate)};

            ArrayList<String> p_names = new ArrayList<String>();
            p_names.add("MGetsalesrate1");
            p_names.add("customerlogintype|customer|lottery");
            p_names.add(CustomerLotteryIDs);
            p_names.add(Global.getServerName());
            p_names.add(Global.getDbName());

            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", p_names, null, new JSoapCallback() {

                @Override
                public String onSuccess(Object data) {
                    // The status string drives onPostExec. "ItemNotExist" refreshes the table and
                    // resets the inputs, "OnExecution" does nothing, and any other value is a
                    // duplicate-serial message that is shown as a toast.
                    String status = "ItemNotExist";

                    SoapObject response = (SoapObject) data;

                    // Property 1 holds the result table, and only the first row's Amount is read
                    // as the rate.
                    SoapObject result = (SoapObject) response.getProperty(1);
                    if (result.toString().equals("anyType{}")) {
                        // The toast is posted to the UI thread from the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });
                        clearSalesFragmentTableView();

                    } else {
                        SoapObject resultSoap = (SoapObject) result.getProperty(0);
                        SoapObject rowData = (SoapObject) resultSoap.getProperty(0);
                        if (rowData.hasProperty("Amount")) {

                            List<MTicket> tickets = ATLotteryName.getSelectedItems();
                            String lottid = tickets.get(iCounter).getLotteryID();
                            double amtWithRate = Double.parseDouble(rowData.getProperty("Amount").toString());

                            // Amount keeps the rate from the most recent response, overwriting the
                            // previous one.
                            Amount = Double.parseDouble(rowData.getProperty("Amount").toString());
                            selectedTicketRate.put(lottid, amtWithRate);
                            // The combined amount is built only after the last selected lottery's
                            // rate is stored, so setAmount always receives one rate per selected
                            // lottery id.
                            if ((iCounter + 1) == tickets.size()) {

                                MLotery mLotery = setAmount(selectedTicketRate, datavalue);
                                if (mLotery.isItemExist()) {
                                    String serialNo = mLotery.getSerialNo();
                                    status = "Serial Number " + serialNo + " already exists for Ticket " + mLotery.getTicketName();
                                }

                            } else {
                                // Rates are fetched one at a time in selection order. Each
                                // response starts the next request, and "OnExecution" tells
                                // onPostExec that the chain is still running and it should do
                                // nothing.
                                GetSalesRate(iCounter + 1);
                                status = "OnExecution";
                            }

                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }
                    return status;
                }

                @Override
                public void onError(int errorType) {
                    switch (errorType) {
                        case 0:
                            Log.v("JSoapExample", "Network error");
                            break;
                        case 1:
                            Log.v("JSoapExample", "Parsing error");
                            break;
                        default:
                            Log.v("JSoapExample", "Unknown error");
                    }
                }

                @Override
                public void onPostExec(String status) {
                    if (status.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();
                        // In edit mode the editable flag is left as it is.
                        if (!FLAG.equalsIgnoreCase("EDIT")) {
                            Global.setFlagEditable(false);
                        }
                        // The entry fields and checkboxes are cleared so the next ticket can be
                        // typed straight away.
                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                    } else if (!status.equalsIgnoreCase("OnExecution")) {
                        // Entries not yet displayed are removed through the iterator, because
                        // removing from the list directly while iterating would throw
                        // ConcurrentModificationException. Only rows already shown in the table
                        // survive.
                        Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                        while (iterator.hasNext()) {
                            MLotery n = iterator.next();
                            if (!n.isItemDisplayed()) {
                                iterator.remove();
                            }
                        }
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }

    }

    private void setAmountEdit(SoapObject result, String[] datavalue)
    {
        String custName        = datavalue[0];
        String lotteryid       = datavalue[1];
        String tname           = datavalue[2];
        String serialNo        = datavalue[3];
        // This parseInt runs before the try, so a non-numeric count reaches the caller instead of
        // the error log.
        int intSCount           = Integer.parseInt(datavalue[4]);
        String date             = datavalue[5];
        Amount                  = Double.parseDouble(result.getProperty("Amount").toString());
        try{
            if(chkAny.equals("Y")){
                int startNo= Integer.parseInt(serialNo);
                int lstartNo=Integer.parseInt(lEndno);
                // The loop adds one entry for each serial from start to end inclusive, so 100 to
                // 103 adds four entries. If the start is above the end, nothing is added.
                for (int i=startNo;i<=lstartNo;i++){
                    MLotery mLotery = new MLotery();
                    mLotery.setCustomerName(custName);
                    mLotery.setCustomerID(CustomerID);
                    mLotery.setLotteryID(lotteryid);
                    mLotery.setTicketName(tname);
                    mLotery.setSerialNo(Global.setTicketNo(String.valueOf(i),serialNo));
                    mLotery.setCount(intSCount);
                    // The "##.###" pattern keeps at most three decimals, so a rate of 1.25 with a
                    // count of 3 gives 3.75.
                    DecimalFormat formatter      = new DecimalFormat("##.###");
                    mLotery.setAmount(Double.valueOf(formatter.format(Amount * intSCount)));
                    mLotery.setDate(date);
                    mLotery.setSelected(true);
                    setItemToTicketList(mLotery);
                }
            }

            // the edited entry is updated in every case, also after adding the range above
            int     editPosition     = Global.getInstance().getEdit_LoteryID();
            MLotery mLotery          = MLotery.getInstance().getLoteriesList().get(editPosition);
            mLotery.setSerialNo(serialNo);
            mLotery.setCount(intSCount);
            // This is the same list position as above, so it is the same entry.
            MLotery mLotery1             = MLotery.getInstance().getLoteriesList().get(editPosition);
            DecimalFormat formatter      = new DecimalFormat("##.###");
            mLotery1.setAmount(Double.valueOf(formatter.format(Amount * intSCount)));
            setDataSalesFragmentTableView();

        }catch (Exception e){if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT", e.toString(),String.valueOf(e.getStackTrace()[0]),getActivity());
        }}

    }

}

package com.ixdano.fragment.DataEntry;
import android.text.InputFilter;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Sales-entry screen that runs a chain of server checks for each lottery picked in ATLotteryName.
 * Each step takes an index into the selected items and either calls the next index or moves to the
 * next stage once the index passes the end.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private MultiSpinnerSearch ATLotteryName;
    private String CustomerID;
    private String CustomerName;
    public CheckBox cbBO;
    public CheckBox cbBook;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbany;
    private String customerlogintype;
    public EditText etBillNo;
    public EditText etEndNo;
    public EditText etTicketNo;
    public EditText etcount;
    private String lEndno;
    private String lcount;
    private String lticket;
    private String seldate;
    /**
     * Parsed when the fragment is created, so a login ID that is not numeric throws
     * NumberFormatException here.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public String FLAG = "";
    private String android_id = "";

    /**
     * Replaces every filter on etcount with this single length limit, so any earlier filter is
     * dropped.
     */
    public void setEditTextMaxLength(int value) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(value);
        etcount.setFilters(FilterArray);
    }

    public void getToken() {
        // Values are joined with '|' and matched by position to the '|'-separated key names, so a
        // '|' inside a value would shift every later field.
        final String data = "Tod|" + MUserLogin.getInstance().getUserLoginID();
        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute("Get_Token", "Day|createdBy", data);
    }

    public void updateNickName(String nickname) {
        final String data = etBillNo.getText().toString().trim() + "|" + nickname;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute("UpdateNickName", "id|Nick", data);
    }

    /**
     * Past the last selected lottery this moves on to the level-1 user check from index 0. With
     * nothing selected it goes there at once.
     */
    public void CheckTicketMaxAllotment(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            MCheckTicketMaxAllotmentV(counter);
        } else {

            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    public void MCheckTicketMaxAllotmentV(int index) {
                // In the checkbox branch this ID is not used, because the XML is built from the
                // checkbox input rather than from this lottery.
                String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
                String s = "";
                if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                        || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                    s = sp_stockistQuotaCheck_InputXML(false);
                } else {
                    s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, false);
                }

                // The trailing '|' sends the date field as an empty string.
                String data = parseJSON_new(s) + "|" + logintype + "|";
                new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, index).execute("MCheckTicketMaxAllotmentExtV", "InputXML|typeoflogin|date", data);
            }


    public void MCheckTicketMaxAllotmentCount(int index) {
        // There is no bounds check here, so the caller must pass an index below the selection
        // size.
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, index).execute("MCheckTicketMaxAllotmentCountExtv", "lotteryid|serialno|counts|typeoflogin|date", data);
    }


    public void CheckTicketMaxAllotment_new(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            MCheckTicketMaxAllotmentV_new(counter);
        } else {
            CheckStockistQuotaCheckLevel1User(0);
        }
    }

    /**
     * Same request as MCheckTicketMaxAllotmentV, except that the normal builder gets true and the
     * result goes to the _new callback.
     */
    public void MCheckTicketMaxAllotmentV_new(int index) {

        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String s = "";
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            s = sp_stockistQuotaCheck_InputXML(false);
        } else {
            s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, true);
        }

        String data = parseJSON_new(s) + "|" + logintype + "|";
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, index).execute("MCheckTicketMaxAllotmentExtV", "InputXML|typeoflogin|date", data);
    }

    /**
     * The chain ends here once the index passes the selection; nothing further is started.
     */
    public void CheckStockistQuotaCheckLevel1User(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(counter);
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1User(int index) {
        try {
            String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
            String s = "";
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                s = sp_stockistQuotaCheck_InputXML(true);
            } else {
                s = sp_stockistQuotaCheck_normal(lticket, lcount, lotteryID, true);
            }

            String data = s + "|" + loginuser + "|" + CustomerID + "|ext|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, index).execute("sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", data);
        } catch (Exception e) {
            // Failures are logged only while a network is available; otherwise they are dropped
            // without notice.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Past the end of the selection nothing is started.
     */
    public void CheckStockistQuotaCheckLevel1(int index) { // check each selected lottery
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(counter);
            } else {
                sp_stockistQuotaCheckvLevel(counter);
            }
        }

    }

    public void sp_stockistQuotaCheck_xmlVLevel1(int index) {
        try {

            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, index).execute("sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckvLevel(int index) {
        int counter = index;
        // Checks the bounds itself, so it can be called directly with any index.
        if (counter < ATLotteryName.getSelectedItems().size()) {
            String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
            String data = lotteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, index).execute("sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", data);
        }
    }


    /**
     * After the last selected lottery the flow moves to GetSalesRate(0), which also clears the
     * stored rates.
     */
    public void CheckStockistQuotaInsert(int index) {
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(counter);
            } else {
                StockistQuataInsertOnCount(counter);
            }

        } else {
            GetSalesRate(0);
        }
    }

    public void StockistQuataInsertOnCount_xml(int index) {
        try {
            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|ext|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, index).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void StockistQuataInsertOnCount(int index) {
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|ext|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, index).execute("StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", data);
    }

    /**
     * Ends the same way as CheckStockistQuotaInsert, by starting rate lookup at index 0.
     */
    public void CheckStockistQuotaCheckLevel2(int index) {
        int counter = index;
        if (counter < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked()
                    || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(counter);
            } else {
                sp_stockistQuotaCheckv(counter);
            }
        } else {
            GetSalesRate(0);
        }
    }

    public void sp_stockistQuotaCheck_xmlv(int index) {
        try {
            String data = sp_stockistQuotaCheck_InputXML(true) + "|" + loginuser + "|ext";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, index).execute("sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckv(int index) {
        String lotteryID = ((MTicket) ATLotteryName.getSelectedItems().get(index)).getLotteryID();
        String data = lotteryID + "|" + lticket + "|" + lcount + "|" + loginuser + "|ext";
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, index).execute("sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", data);
    }

    public void MCheckTicketMaxAllotmentVSave() {
        // Sends every ticket through parseJSON1 in one request instead of looping per index.
        String data = MUserLogin.getInstance().getUserLoginID() + "|"
                + parseJSON1() + "|" + logintype + "|ext|" + CustomerID;
        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute("Get_CheckQuota", "createdby|InputXML|logintype|day|customer", data);
    }

    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSaveTicketList) {
        try {
            String data = parseJSON1() + "|" + loginuser + "|ext";
            // The list goes to the task so the reply can be added to it.
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSaveTicketList).execute("sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", data);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Adds one entry to list for each reply row that has a SalesID and returns that same list.
     * Rows without SalesID are skipped, and a missing SalesID1 becomes "". Any exception stops the
     * loop but keeps the rows already added.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result, ArrayList<UnSavedTickets> list) {
        try {

            // ksoap2 prints an empty SoapObject as "anyType{}", meaning no rows came back.
            if (!result.toString().equals("anyType{}")) {
                SoapObject ssoap1 = (SoapObject) result.getProperty(0);
                int count = ssoap1.getPropertyCount();
                // row 0 is skipped
                for (int i = 1; i < count; i++) {
                    SoapObject ssoap = (SoapObject) ssoap1.getProperty(i);
                    String salesID = "";
                    if (ssoap.hasProperty("SalesID"))
                        salesID = ssoap.getProperty("SalesID").toString();

                    String groupNo = "";
                    if (ssoap.hasProperty("SalesID1"))
                        groupNo = ssoap.getProperty("SalesID1").toString();

                    if (ssoap.hasProperty("SalesID"))
                        list.add(new UnSavedTickets(salesID, groupNo));
                }
            }

        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Holds the rate from the most recent successful lookup only.
     */
    private Double Amount = 0.0;
    /**
     * Maps lotteryID to rate for the current pass. A repeated lotteryID keeps only the last rate.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    /**
     * Fetches rates one lottery at a time. For example, with 2 selected, call 0 stores the first
     * rate and calls 1. Then 1 + 1 == 2, so setAmount runs with both rates.
     */
    public void GetSalesRate(final int ticketCount) {
        try {

            // Index 0 starts a new pass, so rates from an earlier pass are discarded.
            if (ticketCount == 0) {
                selectedTicketRate.clear();
            }


            String ticketName = "";
            String data = "";

            // In edit mode the lottery comes from the stored edit index and ticketName stays "".
            if (FLAG.equals("EDIT")) {
                int editLotteryID = Global.getInstance().getEdit_LoteryID();
                String lotteryID = MLotery.getInstance().getLoteriesList().get(editLotteryID).getLotteryID(); // gets the lotteryID
                data = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            } else {
                List<MTicket> selectedTickets = ATLotteryName.getSelectedItems();
                String lotteryID = selectedTickets.get(ticketCount).getLotteryID(); // gets the lotteryID
                ticketName = selectedTickets.get(ticketCount).getTicketName();
                data = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            }

            // Taken now, so later edits to the fields do not change what setAmount gets for this
            // request.
            final String[] datavalue = {CustomerName, ticketName, lticket, lEndno, lcount, Global.dateFormater1(seldate)};

            ArrayList<String> nameList = new ArrayList<>();

            // The order matters: procedure name, key list, values, then server and database.
            nameList.add("MGetsalesrate1");
            nameList.add("customerlogintype|customer|lottery");
            nameList.add(data);

            nameList.add(Global.getServerName());
            nameList.add(Global.getDbName());

            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", nameList, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object result) {
                    SoapObject soap = (SoapObject) result;
                    SoapObject soapObject1 = (SoapObject) soap.getProperty(1);
                    // An empty table means no rate is set for this lottery.
                    if (soapObject1.toString().equals("anyType{}")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Falls through to "ItemNotExist", so onPostExec still refreshes the table
                        // and resets the inputs.
                        clearSalesFragmentTableView();
                    } else {
                        SoapObject ssoap = (SoapObject) ((SoapObject) soapObject1.getProperty(0)).getProperty(0);
                        if (ssoap.hasProperty("Amount")) {
                            List<MTicket> selectedTickets = ATLotteryName.getSelectedItems();
                            String lotteryID = selectedTickets.get(ticketCount).getLotteryID(); // gets the lotteryID
                            Double amount = Double.parseDouble(ssoap.getProperty("Amount").toString());
                            Amount = Double.parseDouble(ssoap.getProperty("Amount").toString());
                            selectedTicketRate.put(lotteryID, amount);

                            // setAmount runs only after the rate for the last selected lottery has
                            // arrived.
                            if (ticketCount + 1 == selectedTickets.size()) {
                                MLotery lotery = setAmount(selectedTicketRate, datavalue);
                                if (lotery.isItemExist()) {
                                    return "Serial Number " + lotery.getSerialNo() + " already exists for Ticket " + lotery.getTicketName();
                                }
                            } else {
                                // fetch the rate of the next selected lottery
                                GetSalesRate(ticketCount + 1);
                                // The next request has already started, so onPostExec ignores this
                                // value and leaves the inputs as they are.
                                return "OnExecution";
                            }
                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }

                    // onPostExec reads this return value as a signal: "ItemNotExist" means
                    // success, "OnExecution" means wait, and any other text is shown as an error.
                    return "ItemNotExist";
                }

                @Override
                public void onError(int error) {
                    // Going by the log text, code 0 is a network error and 1 a parsing error. Both
                    // are only logged, so the chain stops and the user sees nothing.
                    switch (error) {
                        case 0:
                            Log.v("JSoapExample", "Network error");
                            break;
                        case 1:
                            Log.v("JSoapExample", "Parsing error");
                            break;
                        default:
                            Log.v("JSoapExample", "Unknown error");
                            break;
                    }
                }

                @Override
                public void onPostExec(String isTicketExists) {
                    if (isTicketExists.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();

                        // Edit mode leaves the editable flag as it is.
                        if (!FLAG.equalsIgnoreCase("EDIT"))
                            Global.setFlagEditable(false);

                        // Clears the inputs and sets focus back to the ticket number, ready for
                        // the next entry.
                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                    } else {
                        if (!isTicketExists.equalsIgnoreCase("OnExecution")) {
                            // Removes entries that are not marked displayed before showing the
                            // message. Iterator.remove avoids ConcurrentModificationException
                            // while looping.
                            Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                            while (iterator.hasNext()) {
                                if (!iterator.next().isItemDisplayed()) {
                                    iterator.remove();
                                }
                            }
                            Toast.makeText(getActivity(), isTicketExists, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // Unlike the other catch blocks, this one logs whether or not a network is available.
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }
}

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

public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,CompoundButton.OnCheckedChangeListener,TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private String CustomerName;
    private String CustomerID;
    private String customerlogintype;

    public EditText etBillNo,etcount, etEndNo,etTicketNo;
    /**
     * Parsed when the fragment is created, so a login id that is not numeric throws
     * NumberFormatException during construction.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    private String lticket, lcount,lEndno, seldate;
    /**
     * Parsed the same way as loginuser, so the login type must be numeric when the fragment is
     * created.
     */
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
    public String FLAG = "";
    private MultiSpinnerSearch ATLotteryName;
    public CheckBox cbBook,cbHundred,cbany,cbTripleOnce,cbBO;
    /**
     * Holds one rate per lottery ID. A lottery selected twice keeps only the last rate fetched for
     * it.
     */
    ArrayMap<String,Double> selectedTicketRate = new ArrayMap<>();
    private Double Amount = 0.0;
    private String  android_id = "";

    /**
     * Replaces every existing input filter on etcount with a single length limit.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(filterArray);
    }

    public void getToken(){
        String ReqType = "Tod";
        // Values are matched to the pipe-separated names in the second argument by position, so
        // the order of the two lists must stay aligned.
        String data = ReqType+"|"+MUserLogin.getInstance().getUserLoginID();
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN);
        asyncTask.execute(new String[]{"Get_Token","Day|createdBy",data});
    }

    /**
     * The bill number field supplies the id, so it must hold the target id when the nickname is
     * sent.
     */
    public void updateNickName(String nickname){
        String updateNick = etBillNo.getText().toString().trim()+"|"+nickname;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME);
        asyncTask.execute(new String[]{"UpdateNickName","id|Nick",updateNick });
    }

    /**
     * Sends the allotment check for selected lottery i. Once i reaches the number of selected
     * lotteries, the level-1 user quota stage starts at index 0. With nothing selected, that stage
     * starts at once.
     */
    public void CheckTicketMaxAllotment(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            {
                MCheckTicketMaxAllotmentV(i);

            }
        }else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String inputDataXML;
        // If any of the five checkboxes is ticked, one XML input is built that does not depend on
        // the lottery index. Otherwise the input is built from the ticket, count and lottery at
        // index i.
        if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            inputDataXML = sp_stockistQuotaCheck_InputXML(false);
        } else {
            inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,false);
        }
        inputDataXML = parseJSON_new(inputDataXML);
        inputDataXML = inputDataXML +"|"+logintype+"|";

        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentTomorrowv","InputXML|typeoflogin|date",inputDataXML});
    }

    public void MCheckTicketMaxAllotmentCount(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        // seldate must be set before this runs, because it is formatted into the date field.
        String data = LoteryID_+"|"+lticket +"|"+lcount +"|"+logintype+"|"+ Global.dateFormater1(seldate);
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentCountTomorrowv","lotteryid|serialno|counts|typeoflogin|date",data});
    }

    public void CheckTicketMaxAllotment_new(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            {
                MCheckTicketMaxAllotmentV_new(i);

            }
        }else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV_new(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();

        String inputDataXML;
        if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()|| cbBO.isChecked()) {
            inputDataXML = sp_stockistQuotaCheck_InputXML(false);
        } else {
            inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,true);

        }
        inputDataXML = parseJSON_new(inputDataXML);
        inputDataXML = inputDataXML +"|"+logintype+"|";

        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new,i);
        asyncTask.execute(new String[]{"MCheckTicketMaxAllotmentTomorrowv","InputXML|typeoflogin|date",inputDataXML});
    }

    /**
     * Once i passes the last selected lottery, this stage hands over to the quota insert stage at
     * index 0.
     */
    public void CheckStockistQuotaCheckLevel1User(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(i);
        }else
            CheckStockistQuotaInsert(0);
    }
    public void sp_stockistQuotaCheck_xmlVLevel1User(int i){
        try {
            String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
            String inputDataXML;
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()  || cbBO.isChecked()) {
                inputDataXML = sp_stockistQuotaCheck_InputXML(true);
            } else {
                inputDataXML = sp_stockistQuotaCheck_normal(lticket ,lcount,LoteryID_,true);

            }
            // The five values must keep the order of "InputXML|stockist|Customer|day|ProcessID".
            inputDataXML = inputDataXML +"|"+loginuser+"|"+CustomerID+"|Tom|"+android_id;
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", inputDataXML});

        }
        catch (Exception e)
        {
            // The error is only logged while a network is available, because sending the log needs
            // a connection.
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Unlike the other stage methods, this one starts nothing when i reaches the number of
     * selected lotteries.
     */
    public void CheckStockistQuotaCheckLevel1(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked()  || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(i);
            }else{
                sp_stockistQuotaCheckvLevel(i);
            }
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1(int i){
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            String data = InputXML + "|" + loginuser +"|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    public void sp_stockistQuotaCheckvLevel(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
            String data = LoteryID_ + "|" + lticket  + "|" + lcount + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", data});
        }
    }

    /**
     * After the insert for the last selected lottery, the flow moves on to fetching sales rates
     * from index 0.
     */
    public void CheckStockistQuotaInsert(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked() ){
                StockistQuataInsertOnCount_xml(i);
            }else{
                StockistQuataInsertOnCount(i);
            }
        }else
            GetSalesRate(0);
    }

    public void StockistQuataInsertOnCount_xml(int i) {
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            // The seven values must keep the order of the name list passed with them.
            String data = InputXML + "|" + logintype + "|" + loginuser+"|"+CustomerID +"|tomo|non|"+android_id;
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, i);
            asyncTask.execute(new String[]{"StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    public void StockistQuataInsertOnCount(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String data = LoteryID_+"|"+lticket +"|"+lcount+"|"+logintype+"|"+loginuser+"|"+CustomerID+"|tomo|non|"+android_id;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount,i);
        asyncTask.execute(new String[]{"StockistQuataInsertOnCount","lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID",data});
    }

    /**
     * After the last selected lottery, this path also ends by fetching sales rates from index 0.
     */
    public void CheckStockistQuotaCheckLevel2(int i){
        if(i< ATLotteryName.getSelectedItems().size()) {
            if(cbBook.isChecked()  || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked() ) {
                sp_stockistQuotaCheck_xmlv(i);
            }else{
                sp_stockistQuotaCheckv(i);
            }
        }else{
            GetSalesRate(0);
        }
    }
    public void sp_stockistQuotaCheck_xmlv(int i){
        try {
            String InputXML = sp_stockistQuotaCheck_InputXML(true);
            String data = InputXML + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, i);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    public void sp_stockistQuotaCheckv(int i){
        String LoteryID_ = ATLotteryName.getSelectedItems().get(i).getLotteryID();
        String data = LoteryID_ + "|" + lticket  + "|" + lcount + "|" + loginuser + "|Tom";
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, i);
        asyncTask.execute(new String[]{"sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", data});
    }

    /**
     * Sends all entries in one request, built by parseJSON1, rather than one request per lottery.
     */
    public void MCheckTicketMaxAllotmentVSave(){
        String data =MUserLogin.getInstance().getUserLoginID()+"|"
                +parseJSON1()+"|"+logintype+"|Tom|"+CustomerID;
        LocalAsyncTask asyncTask;
        asyncTask = new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave);
        asyncTask.execute(new String[]{"Get_CheckQuota","createdby|InputXML|logintype|day|customer",data});
    }

    /**
     * The unsaved list is handed to the task so the reply can be applied to it.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(ArrayList<UnSavedTickets> unSavedList){
        try {
            String InputXML = parseJSON1();
            String data = InputXML + "|" + loginuser + "|Tom";
            LocalAsyncTask asyncTask;
            asyncTask = new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList);
            asyncTask.execute(new String[]{"sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", data});
        }
        catch (Exception e)
        {
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), String.valueOf(e.getStackTrace()[0]),getActivity());
        }
    }

    /**
     * Adds one UnSavedTickets per row that has SalesID and returns the same list it was given.
     * Property 0 of the table is skipped. A missing SalesID1 leaves the parent id empty. Any
     * exception is swallowed, so the list keeps only the rows added before the failure.
     */
    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject result1,ArrayList<UnSavedTickets> unSavedList){
        try {
            // "anyType{}" is how ksoap2 prints an empty SoapObject, meaning no rows came back.
            if(!result1.toString().equals("anyType{}")) {
                SoapObject resultOne1 = (SoapObject) result1.getProperty(0);
                for (int i = 1; i < resultOne1.getPropertyCount(); i++) {
                    SoapObject resultOne = (SoapObject) resultOne1.getProperty(i);
                    String saleId = "", parentId = "";
                    if (resultOne.hasProperty("SalesID")) {
                        saleId = resultOne.getProperty("SalesID").toString();
                    }
                    if (resultOne.hasProperty("SalesID1")) {
                        parentId = resultOne.getProperty("SalesID1").toString();
                    }
                    if (resultOne.hasProperty("SalesID")) {
                        unSavedList.add(new UnSavedTickets(saleId, parentId));
                    }
                }
            }
        } catch (Exception ex) {
        }
        return unSavedList;
    }


    /**
     * Fetches the rate for the selected lottery at index i, then calls itself with i+1 until every
     * selected lottery has a rate. Passing i==0 starts a fresh pass, so rates left from an earlier
     * pass are dropped. In EDIT mode the request uses the lottery at the stored edit position, and
     * dataValueStr stays empty.
     */
    public void GetSalesRate(final int i){
        try {
            if(i==0) {
                selectedTicketRate.clear();
            }
            String dataValueStr="";
            String data;
            if(FLAG.equals("EDIT")) {
                int Edit_LoteryID_Position = Global.getInstance().getEdit_LoteryID();
                String LoteryID =MLotery.getInstance().getLoteriesList().get(Edit_LoteryID_Position).getLotteryID();
                data =customerlogintype+"|"+CustomerID+"|"+LoteryID;
            }
            else {
                List<MTicket> tickets = ATLotteryName.getSelectedItems();
                String LoteryID = tickets.get(i).getLotteryID();
                dataValueStr = tickets.get(i).getTicketName();
                data =customerlogintype+"|"+CustomerID+"|"+LoteryID;
            }
            final String[] dataValue = new String[]{CustomerName,dataValueStr,lticket,lEndno,lcount,Global.dateFormater1(seldate)};
            ArrayList<String> args = new ArrayList<>();
            args.add("MGetsalesrate1");
            args.add("customerlogintype|customer|lottery");
            args.add(data);
            args.add(Global.getServerName());
            args.add(Global.getDbName());
            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", args, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object result) {
                    // Property 1 of the reply holds the table. Only its first row is read.
                    SoapObject result1 = (SoapObject) ((SoapObject) result).getProperty(1);
                    String onSuccessResult = "ItemNotExist";
                    // If no table comes back, or the row has no Amount, the result stays
                    // "ItemNotExist". onPostExec then still refills the table view and resets the
                    // inputs, after the table view has been cleared here.
                    if (!result1.toString().equals("anyType{}")) {
                        SoapObject resultOne = (SoapObject) result1.getProperty(0);
                        SoapObject resultOne1 = (SoapObject) resultOne.getProperty(0);
                        if(resultOne1.hasProperty("Amount")) {
                            List<MTicket> Sel_tickets = ATLotteryName.getSelectedItems();
                            String TicketID = Sel_tickets.get(i).getLotteryID();
                            Double rate = Double.parseDouble(resultOne1.getProperty("Amount").toString());
                            String SRate ="";
                            SRate =resultOne1.getProperty("Amount").toString();
                            // Amount keeps only the rate of the lottery fetched last.
                            Amount = Double.parseDouble(SRate);
                            selectedTicketRate.put(TicketID, rate);
                            // Only the reply for the last selected lottery calls setAmount, with
                            // every rate gathered so far. Earlier replies return "OnExecution",
                            // which onPostExec ignores.
                            if (i + 1 == Sel_tickets.size()) {
                                MLotery dataItem = setAmount(selectedTicketRate,dataValue);
                                if(dataItem.isItemExist())
                                    onSuccessResult = "Serial Number " + dataItem.getSerialNo() + " already exists for Ticket " + dataItem.getTicketName();
                                else
                                    onSuccessResult="ItemNotExist";
                            } else {
                                // Rates are fetched one selected lottery after another
                                onSuccessResult = "OnExecution";
                                GetSalesRate(i+1);
                            }
                        }
                        else{
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }

                    }else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });
                        clearSalesFragmentTableView();
                    }
                    return onSuccessResult;
                }

                @Override
                public void onError(int error) {
                    // Error codes are only logged. Nothing is shown to the user, and the rate
                    // chain stops.
                    switch (error) {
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
                public void onPostExec(String result){
                    // After a successful entry the end number, ticket number and all five
                    // checkboxes are reset. Focus returns to the ticket number for the next entry.
                    if(result.equalsIgnoreCase("ItemNotExist")){
                        setDataSalesFragmentTableView();
                        // Outside EDIT mode the editable flag is cleared after each entry.
                        if(!FLAG.equalsIgnoreCase("EDIT"))
                        Global.setFlagEditable(false);
                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();
                    }else if(!result.equalsIgnoreCase("OnExecution")) {
                        // Removal goes through the iterator, because removing from the list while
                        // iterating it would throw ConcurrentModificationException.
                        Iterator<MLotery> iterator = MLotery.getInstance().getLoteriesList().iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().isItemDisplayed())
                                iterator.remove();
                        }
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception exp) {
            // Any exception thrown while building or sending the rate request ends up here, and no
            // further rate is fetched.
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", exp.toString(), String.valueOf(exp.getStackTrace()[0]),getActivity());
        }
    }
}

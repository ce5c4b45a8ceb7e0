package com.ixdano.fragment.DataEntry;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.List;

public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
                ,TextView.OnEditorActionListener
                ,CompoundButton.OnCheckedChangeListener
                ,TextWatcher
                , View.OnLongClickListener
                , View.OnFocusChangeListener
{

    public String FLAG = "";
    /**
     * Defaults to 3, one of the values for which setItemToTicketList adds only tickets not already
     * listed.
     */
    private int checkedRadioButton = 3;

    private int TotalCount;
    private double TotalAmount;

    public EditText etcount;
    private String lcount;

    public EditText ettotalCount;

    public CheckBox cbBook;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbBO;
    public CheckBox cbany;

    private String lticket;
    private String lEndno;

    public EditText etTotalSalesAmt;
    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView AtCustomerName;
    private String CustomerID;

    /**
     * Builds LotteryDetails elements for the entered ticket or range across all selected
     * lotteries, each with SalesAmount and Salesdetailid 0. Pass false for pAddBaseXML when the
     * result goes to parseJSON_new, which adds its own Sales root.
     */
    String sp_stockistQuotaCheck_InputXML(boolean pAddBaseXML){

        String Result = "";

        if (pAddBaseXML){
            Result =
                    "<Sales>";
        }

        String lotteryID="";
        String ticketno="";

        try {

            if(cbBook.isChecked()){

                // Book sales fix the count at 5 whatever the count field holds.
                lcount = "5";

            } else{
                lcount = etcount.getText().toString();
            }

            // TotalAmount parsed here is the CurrSales value later sent by
            // GetPaymentLimitCustomer. An empty or non-numeric field throws before any row is
            // built.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

            List<MTicket> items = ATLotteryName.getSelectedItems();


            // Every selected lottery gets the same set of rows.
            for(int i = 0;i<items.size();i++){

                String temp_lotteryID=items.get(i).getLotteryID();

                // Start and end default to the single entered serial. parseInt drops leading
                // zeros, so "007" becomes 7, and the entered text is passed to setTicketNo
                // alongside the number.
                int istartnno = Integer.parseInt(lticket);
                int iEndno = Integer.parseInt(lticket);

                if(cbany.isChecked()){
                    iEndno = Integer.parseInt(lEndno);
                }


                if (cbBook.isChecked()){
                    // A book is five consecutive serials: start 120 covers 120 to 124.
                    iEndno = istartnno +4;
                }

                if (cbHundred.isChecked()){

                    if (cbHundred.getText().toString().equals("10s")){
                        // The end keeps only the first digit of lEndno and fills the rest with 9s.
                        // lEndno "347" gives 39 for 10s and 399 for 100s; an empty lEndno throws
                        // and is caught below.
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"9");
                    }

                    if (cbHundred.getText().toString().equals("100s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"99");
                    }


                }

                if (cbTripleOnce.isChecked()){

                    if (cbTripleOnce.getText().toString().equals("11s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"9");
                    } else {
                        // Labels other than 11s and 111s finish with an end of 0.
                        iEndno = 0;
                    }

                    if (cbTripleOnce.getText().toString().equals("111s")){
                        iEndno = Integer.parseInt(String.valueOf(lEndno.charAt(0))+"99");
                    }


                }


                if (cbBO.isChecked()){

                    lotteryID=temp_lotteryID;
                    ticketno = lticket;

                    String boxValue = lcount;
                    // lticket needs at least three characters; a shorter one throws and ends the
                    // whole build in the catch.
                    String a = ticketno.substring(0,1);
                    String b = ticketno.substring(1,2);
                    String c = ticketno.substring(2,3);

                    // A repeated digit gives three distinct orderings, otherwise six
                    if(a.equals(b) || b.equals(c) || c.equals(a)){

                        for(int j = 0;j<=2;j++){

                            String No="";

                            // Worked orderings: 112 gives 112, 211, 121; 122 gives 122, 221, 212;
                            // 121 gives 121, 112, 211. 111 gives the same serial three times.
                            if (!a.equals(b)){
                                if (c.equals(b)){
                                    if (j==0){
                                        No = ticketno;
                                    }
                                    if (j==1){
                                        No = c+b+a;
                                    }
                                    if (j==2){
                                        No = b+a+c;
                                    }

                                }else{
                                    if (j==0){
                                        No = ticketno;
                                    }
                                    if (j==1){
                                        No = a+c+b;
                                    }
                                    if (j==2){
                                        No = b+a+c;
                                    }

                                }
                            }else{
                                if (j==0){
                                    No = ticketno;
                                }

                                if (j==1){
                                    No = c+a+b;
                                }

                                if (j==2){
                                    No = a+c+b;
                                }
                            }

                            Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(No,ticketno));
                            Result += " Counts='AAA'".replace("AAA", boxValue);
                            Result += " SalesAmount='AAA'".replace("AAA", "0");
                            Result += " Salesdetailid='AAA'".replace("AAA", "0");
                            Result += " />";


                        }
                    }else{

                        // Distinct digits give all six: 123 gives 123, 132, 213, 231, 321, 312.
                        for(int j = 0;j<=5;j++){

                            String No="";

                            if (j == 0){
                                No = ticketno;
                            }

                            if (j == 1){
                                No = a+c+b;
                            }

                            if (j == 2){
                                No = b+a+c;
                            }

                            if (j == 3){
                                No = b+c+a;
                            }

                            if (j == 4){
                                No = c+b+a;
                            }

                            if (j == 5){
                                No = c+a+b;
                            }

                            Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(No,ticketno));
                            Result += " Counts='AAA'".replace("AAA", boxValue);
                            Result += " SalesAmount='AAA'".replace("AAA", "0");
                            Result += " Salesdetailid='AAA'".replace("AAA", "0");
                            Result += " />";

                        }

                    }

                }else{

                    int step = 0;
                    // The loop variable advances inside the body, by a step that depends on the
                    // checked mode.
                    for (int rcount = istartnno; rcount <= iEndno; ) {

                        lotteryID = temp_lotteryID;

                        String boxValue = lcount;

                        Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);

                        if (cbHundred.isChecked()) {

                            String LotterySerialNo = String.valueOf(rcount);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));

                            // The end follows lEndno only when cbany is checked or the label is
                            // 10s or 100s. For O/E without cbany the end equals the start, so one
                            // row; with start 1 and end 9 it gives 1, 3, 5, 7, 9.
                            if (cbHundred.getText().toString().equals("O/E")){
                                rcount =rcount+2;
                            }

                            if (cbHundred.getText().toString().equals("10s")){
                                rcount = rcount+10;
                            }

                            if (cbHundred.getText().toString().equals("100s")){
                                rcount = rcount+100;
                            }

                        } else if (cbTripleOnce.isChecked()){

                            if (cbTripleOnce.getText().toString().equals("11s")){
                                // For 11s the serial adds the pass count to a value that rises by
                                // 10, so start 0 with end 99 yields 0, 11, 22 up to 99.
                                String LotterySerialNo = String.valueOf(rcount+step);
                                Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));
                                rcount = rcount+10;
                            }

                            if (cbTripleOnce.getText().toString().equals("111s")){

                                // For 111s each pass adds 11 per step on top of the 100 jump, so
                                // start 0 with end 999 yields 0, 111, 222 up to 999, ten rows.
                                String _lticketInt = String.valueOf((step*11)+rcount);
                                Result += " SerialNo='AAA'".replace("AAA",Global.setTicketNo(_lticketInt, lticket));
                                rcount = rcount+100;
                            }

                            step++;

                        } else {
                            String LotterySerialNo = String.valueOf(rcount);
                            Result += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(LotterySerialNo, lticket));
                            rcount++;
                        }
                        Result += " Counts='AAA'".replace("AAA", boxValue);
                        Result += " SalesAmount='AAA'".replace("AAA", "0");
                        Result += " Salesdetailid='AAA'".replace("AAA", "0");
                        Result += " />";

                    }
                }
            }

            if (pAddBaseXML){

                Result = Result +

                        " </Sales>";

            }

        }catch (Exception e){
            // On any failure the text built so far is returned, possibly without the closing tag.
            // The error is logged only when a network is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());
            }
        }
        return Result;
    }

    /**
     * Builds one LotteryDetails element. The lticket and lcount parameters shadow the fields of
     * the same name.
     */
    String sp_stockistQuotaCheck_normal( String lticket,String lcount, String LoteryID_,boolean pAddBaseXML){

        String Result="";

        String AddBaseXMLRootstart="";
        if (pAddBaseXML){

            AddBaseXMLRootstart= "<Sales>";
        }
        Result = AddBaseXMLRootstart
                    +
                    "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        Result = Result
                    +
                    " SerialNo='AAA'".replace("AAA", lticket);
         Result = Result
                    +
                    " Counts='AAA'".replace("AAA", lcount);
         Result = Result
                    +
                    " SalesAmount='AAA'".replace("AAA", "0");
         Result = Result
                    +
                    " Salesdetailid='AAA'".replace("AAA", "0");
        Result = Result
                    +
                    " />";

        if (pAddBaseXML) {
            Result = Result
                    +" </Sales>";

        }

        return Result;
    }


    /**
     * Wraps every selected entry of the shared lottery list, then the given fragment, in one Sales
     * root. The fragment must not carry its own root.
     */
    String parseJSON_new(String sp_stockistQuotaCheck_InputXML) {

        String Result = "";
        try

        {

            int loopSize = MLotery.getInstance().getLoteriesList().size();
            Result = Result +
                    "<Sales>";


            for (int i= 0;i<loopSize;i++){

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {


                    String lotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String quota = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String salesAMount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                  String SalesDetailID="0";
                  // A missing detail ID is sent as 0.
                  if(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null)
                     SalesDetailID = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());

                    Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    Result += " SerialNo='AAA'".replace("AAA", quota);
                    Result += " Counts='AAA'".replace("AAA", count);
                    Result += " SalesAmount='AAA'".replace("AAA", salesAMount);
                    Result += " Salesdetailid='AAA'".replace("AAA", SalesDetailID);
                    Result += " />";
                }


            }

            Result = Result + sp_stockistQuotaCheck_InputXML;

            Result = Result +

                    " </Sales>";

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()",e.toString(),String.valueOf( e.getStackTrace()[0]), getActivity());
            }

        }

        return Result;

    }


    /**
     * Same output as parseJSON_new, without an appended fragment.
     */
    String parseJSON1() {


        String Result = "";
        try

        {

            int loopSize = MLotery.getInstance().getLoteriesList().size();
            Result = Result +
                    "<Sales>";


            for (int i= 0;i<loopSize;i++){

                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {


                    String lotteryName = MLotery.getInstance().getLoteriesList().get(i).getTicketName();
                    String lotteryID = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String quota = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String salesAMount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String SalesDetailID="0";
                    if(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null)
                        SalesDetailID = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());

                    Result += "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    Result += " SerialNo='AAA'".replace("AAA", quota);
                    Result += " Counts='AAA'".replace("AAA", count);
                    Result += " SalesAmount='AAA'".replace("AAA", salesAMount);
                    Result += " Salesdetailid='AAA'".replace("AAA", SalesDetailID);
                    Result += " />";
                }


            }

            Result = Result +

                    " </Sales>";
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()",e.toString(),String.valueOf( e.getStackTrace()[0]), getActivity());
            }

        }

        return Result;

    }




    /**
     * Outside EDIT mode new items go to the front of the shared list. Radio values 1 to 3 add only
     * when no match was found; any other value always adds. In EDIT mode nothing is added, and
     * only a matching entry is replaced in place.
     */
    private MLotery setItemToTicketList(MLotery mdata) {

        MLotery cacheReturnValue = new MLotery();
        boolean isTicketExist =false;

        for(int i = 0;i<MLotery.getInstance().getLoteriesList().size();i++){

            if(checkIsTicketExist(mdata,MLotery.getInstance().getLoteriesList().get(i))){

                isTicketExist =true;
                if(!FLAG.equalsIgnoreCase("EDIT")){

                    cacheReturnValue= mdata;
                    cacheReturnValue.setItemExist(true);

                }else{
                    MLotery.getInstance().getLoteriesList().set(i,mdata);
                    isTicketExist =false;
                }
                break;
            }


        }

        if(!FLAG.equalsIgnoreCase("EDIT")){
            if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1){

                if(!isTicketExist){
                    MLotery.getInstance().getLoteriesList().add(0,mdata);
                    cacheReturnValue.setItemExist(false);
                }

            }else{
                MLotery.getInstance().getLoteriesList().add(0,mdata);
                cacheReturnValue.setItemExist(false);
            }

        }


        return cacheReturnValue;
    }

    private boolean checkIsTicketExist(MLotery itemToCheck, MLotery itemToExistInList) {

        // The serial number comparison result is ignored, so no ticket is reported as existing
        if(itemToExistInList.getLotteryID().equals(itemToCheck.getLotteryID())){
            itemToExistInList.getSerialNo().equals(itemToCheck.getSerialNo());
        }
        return false;
    }


    public void  GetSalesExpiry() {
        try {


            LocalAsyncTask asyncTask=new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            asyncTask.execute(new String[]{"MGetsalesexpiry","",""});


        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", e.toString(), String.valueOf( e.getStackTrace()[0]), getActivity());
            }
        }
    }


    public void GetPaymentLimitCustomer() {
        try {


            String xmlInput="";

            // Fields line up with the names customer|party|CurrSales|paymentcheck in the second
            // argument. A null CustomerID is sent as the text null.
            xmlInput= MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|"
                    + MUserLogin.getInstance().getInternet();
            // Failures of this request are dropped without logging, unlike the other requests.
            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetPaymentlimitcustomerv2","customer|party|CurrSales|paymentcheck",xmlInput});

        } catch (Exception e) {

        }
    }

    public void GetCreditLimitCustomer() {
        try {
            String xmlInput="";
            xmlInput= MUserLogin.getInstance().getUserLoginID();

            new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute(new String[]{"MGetcreditlimitcustomer","customer",xmlInput});
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", e.toString(), String.valueOf( e.getStackTrace()[0]), getActivity());
            }
        }
    }


    private void customerSetText(String msg){

        AtCustomerName.setText(msg);
        // An empty name puts the focus back on the customer field for entry.
        if (msg.isEmpty()){
            AtCustomerName.requestFocus();
        }
    }

    private void customerEnableText(boolean trueOrFalse){

        AtCustomerName.setEnabled(trueOrFalse);

    }

}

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
import com.ixdano.model.Pair;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.List;

public class SalesFragmentNew extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener,View.OnFocusChangeListener{

    public EditText ettotalCount;
   public EditText etTotalSalesAmt;
    private    CustomAutoCompleteView AtCustomerName;
    private    MultiSpinnerSearch ATLotteryName;
    private  String CustomerID, lticket, lEndno, lcount;
    /**
     * 3 is one of the radio values that skip duplicate tickets when adding.
     */
    private int checkedRadioButton = 3;
    private double TotalAmount;
    private int TotalCount;
    public String FLAG = "";
    public CheckBox cbany,cbBook,cbHundred,cbTripleOnce,cbBO;

    /*Builds the sales XML for the entered ticket range or series board*/
    String sp_stockistQuotaCheck_InputXML( boolean withHeader) {
        String RetailerInfoInputXML = "";
        if (withHeader) {
            RetailerInfoInputXML += "<Sales>";
        }
        try {
            if(cbBook.isChecked())
            {
                lcount = "5";
            }
            else {
                lcount = lcount;
            }
            // The totals are parsed before any row is built. An empty or non-numeric field aborts
            // the whole build. TotalAmount is kept for GetPaymentLimitCustomer.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
            // One set of rows is written per selected lottery, so each range is repeated for every
            // lottery.
            List<MTicket> myList = ATLotteryName.getSelectedItems();
            for (int i = 0; i < myList.size(); i++) {
                String LotteryId = myList.get(i).getLotteryID();
                // Both start at the entered ticket, so with no board checked exactly one row is
                // written.
                int lticke = Integer.parseInt(lticket);
                int endNo = Integer.parseInt(lticket);
                int Second = 0;
                // The last ticket number depends on the selected board
                if (cbany.isChecked()) {
                    endNo = Integer.parseInt(lEndno);
                }
                // The board checks run in order and a later one overwrites endNo, so Book wins
                // over Any, and Hundred and TripleOnce win over both. For example, lticket "123"
                // with Book gives endNo 127, which is five rows.
                if(cbBook.isChecked())
                {
                    endNo = lticke + 5 -1 ;
                }

                if (cbHundred.isChecked()) {
                    if(cbHundred.getText().toString().equals("10s")) {
                        // endNo takes only the first digit of lEndno. For example, "358" gives 39
                        // for "10s" and 399 for "100s".
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"9");
                    }
                    if(cbHundred.getText().toString().equals("100s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"99");
                    }
                }
                if (cbTripleOnce.isChecked()) {
                    if(cbTripleOnce.getText().toString().equals("11s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"9");
                    } else {
                        endNo = 0;
                    }
                    // This check comes after the else that sets endNo to 0, so for "111s" it
                    // overrides that 0.
                    if(cbTripleOnce.getText().toString().equals("111s")) {
                        endNo = Integer.parseInt(String.valueOf(lEndno.charAt(0)) +"99");
                    }
                }
                // Series board
                if (cbBO.isChecked()) {
                    String a = lcount;
                    String b = lticket;
                    // lticket must have at least three characters. A shorter value throws here,
                    // and the method returns the rows built so far, with no closing tag.
                    String firstDigit = b.substring(0, 1);
                    String secondDigit = b.substring(1, 2);
                    String thirdDigit = b.substring(2, 3);
                    String seriesDigit = "";
                    // With a repeated digit there are only three distinct orderings, so three rows
                    // are written: "112" gives 112, 211, 121; "122" gives 122, 221, 212; "121"
                    // gives 121, 112, 211.
                    if(firstDigit.equals(secondDigit)||secondDigit.equals(thirdDigit)||thirdDigit.equals(firstDigit)){
        /*---------------------------------Series Board Type I-II-Logic------------------*/
                        for(int i2=0; i2<=2;i2++ ) {
                            if (firstDigit.equals(secondDigit)){
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = firstDigit + thirdDigit + secondDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = thirdDigit + firstDigit + secondDigit;
                                }
                            }else if (thirdDigit.equals(secondDigit)){
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = secondDigit + firstDigit + thirdDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = thirdDigit + secondDigit + firstDigit;
                                }
                            }else{
                                seriesDigit = (i2 == 0 )? lticket : "";
                                if(i2 == 2)  {
                                    seriesDigit = secondDigit + firstDigit + thirdDigit;
                                }
                                if(i2 == 1)  {
                                    seriesDigit = firstDigit + thirdDigit + secondDigit;
                                }
                            }
                            // String.replace swaps every "AAA". A null LotteryId throws here and
                            // the exception is caught below.
                            RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(seriesDigit, lticket));
                            RetailerInfoInputXML += " Counts='AAA'".replace("AAA", a);
                            RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " />";
                        }
                    }else {

        /*---------------------------------Series Board Type-III-Logic------------------*/

                        for(int i3=0; i3<=5;i3++)
                        {
                            seriesDigit = (i3 == 0 )? lticket : "";
                            if(i3 == 2)  {
                                seriesDigit = secondDigit + firstDigit + thirdDigit;
                            }
                            if(i3 == 1)  {
                                seriesDigit = firstDigit + thirdDigit + secondDigit;
                            }
                            if(i3 == 3)  {
                                seriesDigit = secondDigit + thirdDigit + firstDigit;
                            }
                            if(i3 == 4)  {
                                seriesDigit = thirdDigit + secondDigit + firstDigit;
                            }
                            if(i3 == 5)  {
                                seriesDigit = thirdDigit + firstDigit + secondDigit;
                            }
                            RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(seriesDigit , lticket));
                            RetailerInfoInputXML += " Counts='AAA'".replace("AAA", a);
                            RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                            RetailerInfoInputXML += " />";
                        }
                    }
                }
                else {
                    while (lticke <= endNo) {
                        RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryId);
                        // Hundred is tested before TripleOnce, so if both are checked only the
                        // Hundred stepping is used.
                        if (cbHundred.isChecked()) {
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke), lticket));
                             // "O/E" leaves endNo as set by Any or Book. With neither checked,
                             // endNo equals lticket and only one row is written.
                             if(cbHundred.getText().toString().equals("O/E")) {
                                 lticke = lticke + 2;
                             }
                             if(cbHundred.getText().toString().equals("10s")) {
                                 lticke = lticke + 10;
                             }
                             if(cbHundred.getText().toString().equals("100s")) {
                                 lticke = lticke + 100;
                             }
                        } else if (cbTripleOnce.isChecked()) {
                             if(cbTripleOnce.getText().toString().equals("11s")) {
                                 // Adding Second, which rises by one per row, to a step of ten
                                 // gives repeated digits. Starting at 0 with endNo 59, the serials
                                 // are 0, 11, 22, 33, 44, 55.
                                 RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke+Second), lticket));
                                 lticke = lticke + 10;
                             }
                             if(cbTripleOnce.getText().toString().equals("111s")) {
                                 // Adding Second*11 to a step of one hundred gives triples.
                                 // Starting at 0 with endNo 599, the serials are 0, 111, 222, 333,
                                 // 444, 555.
                                 RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(Second*11+lticke), lticket));
                                 lticke = lticke + 100;
                             }
                            Second++;
                        } else {
                            RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(lticke), lticket));
                            lticke++;
                        }
                        RetailerInfoInputXML += " Counts='AAA'".replace("AAA", lcount);
                        RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                        RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                        RetailerInfoInputXML += " />";
                    }
                }
            }
            if (withHeader) {
                RetailerInfoInputXML += " </Sales>";
            }
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }

    /**
     * Writes one row per pair for every selected lottery. The pair key is the count and the value
     * is the ticket. On failure the partial XML is returned.
     */
    String sp_stockistQuotaCheck_InputXMLWhatsApp(List<Pair> pairs)
    {
        String RetailerInfoInputXML= null;

    try {
        RetailerInfoInputXML = "<Sales>";
        TotalCount = Integer.parseInt(ettotalCount.getText().toString());
        TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
        List<MTicket> myList = ATLotteryName.getSelectedItems();
        for (int i = 0; i < myList.size(); i++) {
            String LoteryID_ = myList.get(i).getLotteryID();
            for (Pair pair : pairs) {
                String Ticket = pair.value;
                int lCount1 = pair.key;
                RetailerInfoInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                RetailerInfoInputXML += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(Ticket), String.valueOf(Ticket)));
                RetailerInfoInputXML += " Counts='AAA'".replace("AAA", String.valueOf(lCount1));
                RetailerInfoInputXML += " SalesAmount='AAA'".replace("AAA", "0");
                RetailerInfoInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
                RetailerInfoInputXML += " />";
            }
        }
        RetailerInfoInputXML += " </Sales>";

    }
    catch (Exception ex)
    {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    return RetailerInfoInputXML;
    }

    /**
     * Builds the XML for a single ticket.
     */

    String sp_stockistQuotaCheck_normal(String ticketNo, String count, String LoteryID_, boolean withHeader) {
        String RetailerInfoInputXML = "", LotteryDetailsInputXML = "";

        if (withHeader) {
            RetailerInfoInputXML += "<Sales>";
        }
        LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", ticketNo);
        LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
        LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", "0");
        LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", "0");
        LotteryDetailsInputXML += " />";
        RetailerInfoInputXML += LotteryDetailsInputXML;
        if (withHeader) {
            RetailerInfoInputXML += " </Sales>";
        }
        return RetailerInfoInputXML;
    }

    /**
     * Only rows whose isSelected is true are written. ptData is appended unchanged after them,
     * inside the same Sales element.
     */
    String parseJSON_new(String ptData) {
        String RetailerInfoInputXML = "", LotteryDetailsInputXML;

        try {
            int MasterCount = 0;
            MasterCount = MLotery.getInstance().getLoteriesList().size();
            LotteryDetailsInputXML = "";

            RetailerInfoInputXML += "<Sales>";
            String SalesDetailID_ = "0";

            for (int i = 0; i < MasterCount; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    String LotteryID_ = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String Amount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null) {
                        SalesDetailID_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
                    LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", SerialNo_);
                    LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
                    LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", Amount);
                    LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", SalesDetailID_);
                    LotteryDetailsInputXML += " />";
                }
            }

            RetailerInfoInputXML += LotteryDetailsInputXML;

            RetailerInfoInputXML += ptData;

            RetailerInfoInputXML += " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }



    /**
     * Like parseJSON_new but without extra data. Salesdetailid is "0" whenever the item has none.
     */
    String parseJSON1() {
        String RetailerInfoInputXML = "", LotteryDetailsInputXML;

        try {
            int MasterCount = 0;
            MasterCount = MLotery.getInstance().getLoteriesList().size();
            LotteryDetailsInputXML = "";

            RetailerInfoInputXML += "<Sales>";

            for (int i = 0; i < MasterCount; i++) {
                if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                    // The returned name is not used.
                    MLotery.getInstance().getLoteriesList().get(i).getTicketName();
                    String LotteryID_ = MLotery.getInstance().getLoteriesList().get(i).getLotteryID();
                    String SerialNo_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSerialNo());
                    String count = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getCount());
                    String Amount = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getAmount());
                    String SalesDetailID_ = "0";
                    if (MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID()!=null) {
                        SalesDetailID_ = String.valueOf(MLotery.getInstance().getLoteriesList().get(i).getSalesDetailID());
                    }
                    LotteryDetailsInputXML += "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
                    LotteryDetailsInputXML += " SerialNo='AAA'".replace("AAA", SerialNo_);
                    LotteryDetailsInputXML += " Counts='AAA'".replace("AAA", count);
                    LotteryDetailsInputXML += " SalesAmount='AAA'".replace("AAA", Amount);
                    LotteryDetailsInputXML += " Salesdetailid='AAA'".replace("AAA", SalesDetailID_);
                    LotteryDetailsInputXML += " />";
                }
            }
            RetailerInfoInputXML += LotteryDetailsInputXML;
            RetailerInfoInputXML += " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return RetailerInfoInputXML;
    }


    /**
     * In EDIT mode a matching ticket is replaced in place and nothing is added. Otherwise a new
     * ticket goes to the front of the list. The returned object is flagged as existing only when a
     * match was found.
     */
    private MLotery setItemToTicketList(MLotery itemToAdd) {
        MLotery itemExist = new MLotery();

            boolean isExist = false;

            for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {

                if (checkIsTicketExist(itemToAdd, MLotery.getInstance().getLoteriesList().get(i))) {
                    // ticket already in the list
                    // check if user want to edit ticket details or not.
                    if (FLAG.equalsIgnoreCase("EDIT")) {
                        // replace current index with new value
                        MLotery.getInstance().getLoteriesList().set(i, itemToAdd);
                        break;
                    } else { // if the normal flow then show the just exists ticket information
                        itemToAdd.setItemExist(true);
                        itemExist = itemToAdd;
                        isExist = true;
                       break;
                    }
                }

            }
            if (!FLAG.equalsIgnoreCase("EDIT")) {
                // Radio values 1 to 3 skip adding a ticket that already exists; any other value
                // always adds.
                if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1) {
                    if (!isExist) {
                        MLotery.getInstance().getLoteriesList().add(0, itemToAdd);
                        itemExist.setItemExist(false);

                    }
                } else {
                    MLotery.getInstance().getLoteriesList().add(0, itemToAdd);
                    itemExist.setItemExist(false);
                }
            }
        return itemExist;
    }

    /**
     * Compares lottery id and serial number of two tickets; the result of the
     * serial comparison is not used, so this always returns false.
     */
    private boolean checkIsTicketExist(MLotery itemToAdd, MLotery itemExist) {

        if (itemExist.getLotteryID().equals(itemToAdd.getLotteryID())) {
            itemExist.getSerialNo().equals(itemToAdd.getSerialNo());
        }
        return false;
    }

    public void GetSalesExpiry() {
        try {
            LocalAsyncTask async;
            async = new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            async.execute("MGetsalesexpiry", "", "");

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }
    /**
     * params_2 is pipe-separated in the same order as the names in params_1. A null CustomerID is
     * sent as the text "null". TotalAmount is the value from the last XML build.
     */
    public void GetPaymentLimitCustomer() {
        try {
            String params_1 = "", params_2 = "";
            params_1 = "customer|party|CurrSales|paymentcheck";
            params_2 = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();
            LocalAsyncTask async;
            async = new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            async.execute("MGetPaymentlimitcustomerv2", params_1, params_2);

        } catch (Exception ex) {


        }
    }

    public void GetCreditLimitCustomer() {
        try {
            String params_1 = "", params_2 = "";

            params_1 = "customer";
            params_2 = MUserLogin.getInstance().getUserLoginID();

            LocalAsyncTask async;
            async = new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            async.execute("MGetcreditlimitcustomer", params_1, params_2);

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void customerSetText(String Text) {

        AtCustomerName.setText(Text);
        // An empty name moves focus back to the customer field. A null name throws after setText.
        if(Text.isEmpty())
            AtCustomerName.requestFocus();
    }

    private void customerEnableText(boolean enable) {
        AtCustomerName.setEnabled(enable);
    }

}

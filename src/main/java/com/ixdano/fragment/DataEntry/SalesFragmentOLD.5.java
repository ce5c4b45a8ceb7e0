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
import com.ixdano.model.MLotery;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.List;

/**
 * <h1>Sales Fragment</h1>
 * This fragment is used for adding lottery to the ticket list
 */

public class SalesFragmentOLD extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * This starts at 3, one of the values 1 to 3 for which setItemToTicketList adds an entry only
     * when no match was found.
     */
    private int checkedRadioButton = 3;
    /**
     * Only EDIT, compared ignoring case, changes how setItemToTicketList treats the list.
     */
    public String FLAG = "";

    private double TotalAmount;
    private int TotalCount;
    private String lEndno, lcount, lticket, CustomerID;

    public EditText ettotalCount;

    public CheckBox cbBook, cbTripleOnce, cbBO, cbHundred, cbany;

    public EditText etcount;
    public EditText etTotalSalesAmt;
    private MultiSpinnerSearch ATLotteryName;

    //-----------------------------------------------------------------------------------------------------------------
    // COMMON METHOD SECTION
    //-----------------------------------------------------------------------------------------------------------------


    /**
     * This function is used to create the range, book, O/E, 10s, 100s, 11s, 111s and box lotteries
     * that are added to the ticket
     *
     * @param AutoGenerateSerialNo_ whether the result is wrapped in the Sales tags
     * @return Xml values that has added the the ticket
     */
    String sp_stockistQuotaCheck_InputXML(boolean AutoGenerateSerialNo_) {
        String query = "";
        String tableVal1 = "";
        Exception error;

        if (AutoGenerateSerialNo_ == true)
            tableVal1 = "<Sales>";

        try {
            if (cbBook.isChecked()) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();

            }

            // These totals are parsed before any rows are built. An empty or non-numeric field
            // therefore throws, and the method returns only the opening tag, or an empty string
            // when unwrapped.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());

            List<MTicket> selectedItems = ATLotteryName.getSelectedItems();

            for (int k = 0; k < selectedItems.size(); k++) {
                String LoteryID_ = selectedItems.get(k).getLotteryID();
                // Both bounds start at lticket, so with no option checked one row is written for
                // that serial. The whole set of rows is repeated for every lottery selected in
                // ATLotteryName.
                int For_check_below = Integer.parseInt(lticket);
                int Non_check_below = Integer.parseInt(lticket);
                if (cbany.isChecked()) {
                    Non_check_below = Integer.parseInt(lEndno);
                }
                if (cbBook.isChecked()) {
                    // Book spans five consecutive serials from lticket (120 gives 120 to 124),
                    // overriding any end set by cbany. Each row also carries the count 5 set
                    // above.
                    Non_check_below = For_check_below + 4;
                }
                if (cbHundred.isChecked()) {
                    if (cbHundred.getText().toString().equals("10s")) {
                        // The range end keeps the first character of lEndno and fills the rest
                        // with 9s. lEndno 57 gives 59 for 10s, and lEndno 512 gives 599 for 100s.
                        // Stepping then starts at lticket, so lticket 3 with 10s and lEndno 57
                        // yields 3, 13, 23, 33, 43, 53.
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }

                // This block runs after the hundreds block, so when both boxes are checked this
                // end wins. The loop below still tests cbHundred first.
                if (cbTripleOnce.isChecked()) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    } else {
                        // Any label other than 11s or 111s leaves the end at 0, so for a positive
                        // lticket the loop below writes no rows.
                        Non_check_below = 0;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        Non_check_below = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }

                if (cbBO.isChecked()) {
                    // Box: every distinct ordering of the three digits of the ticket
                    String com = lcount;
                    String abc = lticket;
                    // lticket must have at least three characters. A shorter value throws inside
                    // the try, and the method returns whatever was built before that point.
                    String First = abc.substring(0, 1);
                    String Second = abc.substring(1, 2);
                    String Third = abc.substring(2, 3);
                    String serial;
                    // When any two digits match, only three distinct orderings exist, so three
                    // rows are written; otherwise all six are written. For example, 112 gives 112,
                    // 211, 121, and 123 gives 123, 132, 213, 231, 321, 312. If all three digits
                    // are equal the first branch runs and writes three rows with the same serial.
                    if (First.equals(Second) || Second.equals(Third) || Third.equals(First)) {

                        int f = 0;
                        while (f <= 2) {

                            if (First.equals(Second)) {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = First + Third + Second;
                                if (f == 1)
                                    serial = Third + First + Second;
                            } else if (Third.equals(Second)) {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = Second + First + Third;
                                if (f == 1)
                                    serial = Third + Second + First;
                            } else {
                                if (f == 0)
                                    serial = lticket;
                                else
                                    serial = "";
                                if (f == 2)
                                    serial = Second + First + Third;
                                if (f == 1)
                                    serial = First + Third + Second;
                            }

                            // Every box row carries the count lcount with a zero amount and a zero
                            // detail id.
                            query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(serial, lticket));
                            query += " Counts='AAA'".replace("AAA", com);
                            query += " SalesAmount='AAA'".replace("AAA", "0");
                            query += " Salesdetailid='AAA'".replace("AAA", "0");
                            query += " />";

                            f++;

                        }
                    } else {
                        for (int f = 0; f <= 5; f++) {
                            if (f == 0)
                                serial = lticket;
                            else
                                serial = "";
                            if (f == 1)
                                serial = First + Third + Second;
                            if (f == 2)
                                serial = Second + First + Third;
                            if (f == 3)
                                serial = Second + Third + First;
                            if (f == 4)
                                serial = Third + Second + First;
                            if (f == 5)
                                serial = Third + First + Second;
                            query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(serial, lticket));
                            query += " Counts='AAA'".replace("AAA", com);
                            query += " SalesAmount='AAA'".replace("AAA", "0");
                            query += " Salesdetailid='AAA'".replace("AAA", "0");
                            query += " />";
                        }
                    }
                } else {
                    int m = 0;
                    // The header has no increment; each branch below advances i. O/E steps by 2
                    // but only gets a range when cbany supplies lEndno; otherwise it writes the
                    // single serial lticket.
                    for (int i = For_check_below; i <= Non_check_below; ) {
                        String max = lcount;

                        query += "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);

                        if (cbHundred.isChecked()) {
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i), lticket));
                            if (cbHundred.getText().toString().equals("O/E")) {
                                i = i + 2;
                            }

                            if (cbHundred.getText().toString().equals("10s")) {
                                i = i + 10;
                            }

                            if (cbHundred.getText().toString().equals("100s")) {
                                i = i + 100;
                            }

                        } else if (cbTripleOnce.isChecked()) {
                            if (cbTripleOnce.getText().toString().equals("11s")) {
                                // 11s adds m, the row index, to a step of 10, so each row repeats
                                // its tens digit. From lticket 0 with an end of 99 the serials are
                                // 0, 11, 22 … 99.
                                query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i + m), lticket));
                                i = i + 10;
                            }
                            if (cbTripleOnce.getText().toString().equals("111s")) {
                                // 111s adds m*11 to a step of 100. From lticket 0 with an end of
                                // 999 the serials are 0, 111, 222 … 999.
                                query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf((m * 11) + i), lticket));
                                i = i + 100;
                            }

                            m = m + 1;

                        } else {
                            query += " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(i), lticket));
                            i = i + 1;
                        }
                        query += " Counts='AAA'".replace("AAA", max);
                        query += " SalesAmount='AAA'".replace("AAA", "0");
                        query += " Salesdetailid='AAA'".replace("AAA", "0");
                        query += " />";

                    }
                }
            }

            // This closes only the wrapper opened above. With false the caller gets bare
            // LotteryDetails rows, which can be passed as RowData_ to parseJSON_new without
            // nesting a second Sales element.
            if (AutoGenerateSerialNo_ == true)
                query = query + " </Sales>";

        } catch (Exception e) {
            error = e;
            // Errors are logged only when a network is available, under the SalesRetailer and
            // parseJSON() labels, with the top stack frame only.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return tableVal1 + query;
    }


    /**
     * This function is used to create a single lottery entry that is added
     * to the ticket
     *
     * @param TicketNo_            serial number of the ticket
     * @param Count_               count of the ticket
     * @param LotteryID_           lottery id
     * @param AutoGenerateSerialNo whether the result is wrapped in the Sales tags
     * @return query Lotteries in xml format
     */
    String sp_stockistQuotaCheck_normal(String TicketNo_, String Count_, String LotteryID_, boolean AutoGenerateSerialNo) {

        String query = "", query_1 = "";

        if (AutoGenerateSerialNo == true)
            query_1 = "<Sales>";

        query_1 = query_1 + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID_);
        query_1 = query_1 + " SerialNo='AAA'".replace("AAA", TicketNo_);
        query_1 = query_1 + " Counts='AAA'".replace("AAA", Count_);
        query_1 = query_1 + " SalesAmount='AAA'".replace("AAA", "0");
        query_1 = query_1 + " Salesdetailid='AAA'".replace("AAA", "0");
        query_1 = query_1 + " />";
        query = query_1;

        if (AutoGenerateSerialNo == true)
            query = query + " </Sales>";

        return query;
    }


    /**
     * This function is used to prepare the selected lotteries of the list in xml format
     *
     * @param RowData_ further lottery rows in xml format, added before the closing tag
     * @return query Lotteries in xml format
     */
    String parseJSON_new(String RowData_) {

        String query_0 = "";
        Exception error;
        try {
            int count = MLotery.getInstance().getLoteriesList().size();
            query_0 = "<Sales>";
            // This is declared outside the loop, so a selected entry with a null SalesDetailID
            // reuses the last non-null id of an earlier entry rather than 0. parseJSON1 resets it
            // for each entry.
            String Salesdetailid = "0";

            for (int k = 0; k < count; k++) {
                if (MLotery.getInstance().getLoteriesList().get(k).isSelected()) {

                    String lotteryID = MLotery.getInstance().getLoteriesList().get(k).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSerialNo());

                    String counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getCount());
                    String salesamount = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getAmount());
                    if (MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID());
                    }

                    query_0 = query_0 + "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    query_0 = query_0 + " SerialNo='AAA'".replace("AAA", SerialNo);
                    query_0 = query_0 + " Counts='AAA'".replace("AAA", counts);
                    query_0 = query_0 + " SalesAmount='AAA'".replace("AAA", salesamount);
                    query_0 = query_0 + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    query_0 = query_0 + " />";
                }
            }

            // RowData_ lands inside the same Sales element, after the selected list entries, so it
            // should hold bare rows such as those built with AutoGenerateSerialNo false.
            query_0 = query_0 + RowData_;
            query_0 = query_0 + " </Sales>";

        } catch (Exception e) {
            error = e;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return query_0;
    }


    /**
     * This function is used to prepare the selected lotteries of the list in xml format
     *
     * @return query Lotteries in xml format
     */
    String parseJSON1() {

        String query_0 = "";
        Exception error;
        try {
            int count = MLotery.getInstance().getLoteriesList().size();
            query_0 = "<Sales>";

            for (int k = 0; k < count; k++) {
                if (MLotery.getInstance().getLoteriesList().get(k).isSelected()) {

                    String lotteryID = MLotery.getInstance().getLoteriesList().get(k).getLotteryID();
                    String SerialNo = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSerialNo());

                    String counts = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getCount());
                    String salesamount = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getAmount());
                    String Salesdetailid = "0";
                    if (MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(MLotery.getInstance().getLoteriesList().get(k).getSalesDetailID());
                    }

                    query_0 = query_0 + "<LotteryDetails LotteryID='AAA'".replace("AAA", lotteryID);
                    query_0 = query_0 + " SerialNo='AAA'".replace("AAA", SerialNo);
                    query_0 = query_0 + " Counts='AAA'".replace("AAA", counts);
                    query_0 = query_0 + " SalesAmount='AAA'".replace("AAA", salesamount);
                    query_0 = query_0 + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    query_0 = query_0 + " />";
                }
            }

            query_0 = query_0 + " </Sales>";

        } catch (Exception e) {
            error = e;
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", error.toString(), String.valueOf
                        (error.getStackTrace()[0]), getActivity());

        }
        return query_0;
    }


    /**
     * This function is used to add the prepared entry to the MLotery list
     *
     * @param ModelData_ Model data that has to be added to the MLotery list
     * @return the existing entry if found (outside edit mode), else a new empty entry
     */
    private MLotery setItemToTicketList(MLotery ModelData_) {
        boolean k = false;
        MLotery Temp = new MLotery();

        // checkIsTicketExist returns false for every pair, so k stays false. Outside EDIT mode the
        // entry is always inserted at the head and a new MLotery with itemExist false is returned;
        // in EDIT mode the list is left unchanged.
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            if (checkIsTicketExist(ModelData_, MLotery.getInstance().getLoteriesList().get(i))) {
                k = true;
                if (!FLAG.equalsIgnoreCase("EDIT")) {
                    ModelData_.setItemExist(true);
                    Temp = ModelData_;
                    break;
                } else
                    MLotery.getInstance().getLoteriesList().set(i, ModelData_);
                break;
            }
        }

        if (!FLAG.equalsIgnoreCase("EDIT")) {
            if (checkedRadioButton == 3 || checkedRadioButton == 2 || checkedRadioButton == 1) {
                if (k == false) {
                    // Index 0 keeps the newest entry first in the shared list.
                    MLotery.getInstance().getLoteriesList().add(0, ModelData_);
                    Temp.setItemExist(false);
                }
            } else {
                MLotery.getInstance().getLoteriesList().add(0, ModelData_);
                Temp.setItemExist(false);
            }

        }

        return Temp;

    }


    /**
     * This function compares the Lottery ID and serial number of the new entry with an entry
     * of the list. The result of the comparison is not used.
     *
     * @param ItemToCheckExist_, ItemToExistInList_ ModalData that has to check for existence
     * @return always false
     */
    private boolean checkIsTicketExist(MLotery ItemToCheckExist_, MLotery ItemToExistInList_) {

        if (ItemToExistInList_.getLotteryID().equals(ItemToCheckExist_.getLotteryID()))
            ItemToExistInList_.getSerialNo().equals(ItemToCheckExist_.getSerialNo());
        return false;
    }


    //-----------------------------------------------------------------------------------------------------------------
    // WEBCALL SECTION
    //-----------------------------------------------------------------------------------------------------------------

    /**
     * This function is used to do the webservice call that requests the sales expiry
     */
    public void GetSalesExpiry() {
        try {
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName());
            // This service takes no parameters, hence the empty name and value strings.
            asynclogout.execute("MGetsalesexpiry", "", "");

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This function is used to do the webservice call that requests the payment limit of the customer
     */
    public void GetPaymentLimitCustomer() {
        try {
            // The three values must follow the order of the parameter names
            // customer|party|CurrSales. TotalAmount is the value parsed by the last
            // sp_stockistQuotaCheck_InputXML call, and 0.0 before any such call. A null CustomerID
            // is sent as the text null.
            String value = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount;
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            asynclogout.execute("MGetPaymentlimitcustomerv1", "customer|party|CurrSales", value);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetPaymentLimitCustomer()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * This function is used to do the webservice call that requests the credit limit of the customer
     */
    public void GetCreditLimitCustomer() {
        try {
            String customerid = MUserLogin.getInstance().getUserLoginID();
            LocalAsyncTask asynclogout = new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName());
            // The logged-in user's id is sent as the customer parameter.
            asynclogout.execute("MGetcreditlimitcustomer", "customer", customerid);

        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", e.toString(), String.valueOf
                        (e.getStackTrace()[0]), getActivity());
        }
    }
}

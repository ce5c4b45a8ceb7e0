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

public class SalesExtendedResult extends Fragment
        implements View.OnFocusChangeListener, View.OnLongClickListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener,
        TextWatcher {

    public CheckBox cbHundred, cbTripleOnce, cbBO, cbBook, cbany;
    public EditText etcount, ettotalCount, etTotalSalesAmt;
    private String lcount, lticket, lEndno, CustomerID;
    private CustomAutoCompleteView AtCustomerName;
    private MultiSpinnerSearch ATLotteryName;
    private double TotalAmount;
    private int TotalCount;
    private int checkedRadioButton = 3;
    public String FLAG = "";

    /**
     * Builds LotteryDetails rows for every selected lottery, wrapped in <Sales> only when isFirst
     * is true. On any exception the rows built so far are returned, and without the closing tag.
     */
    String sp_stockistQuotaCheck_InputXML(boolean isFirst) {

        String temp = "";
        if (isFirst) {
            temp = "<Sales>";
        }
        try {

            // A book is always five tickets, so the count is forced to 5 whatever the count field
            // holds.
            if (cbBook.isChecked()) {
                lcount = "5";
            } else {
                lcount = etcount.getText().toString();
            }

            // These totals are stored as a side effect. GetPaymentLimitCustomer sends whichever
            // TotalAmount was last parsed here.
            TotalCount = Integer.parseInt(ettotalCount.getText().toString());
            TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());


            List<MTicket> lstSelected = ATLotteryName.getSelectedItems();
            for (int i = 0; i < lstSelected.size(); i++) {
                String LoteryID_ = lstSelected.get(i).getLotteryID();
                // ticketno and ticketto start equal, so with no option checked a single row is
                // produced. Each later check overrides the range set by the earlier ones.
                int ticketno = Integer.parseInt(lticket);
                int ticketto = Integer.parseInt(lticket);
                if (cbany.isChecked()) {
                    ticketto = Integer.parseInt(lEndno);
                }
                if (cbBook.isChecked()) {
                    // Book covers five consecutive numbers, e.g. ticket 10 gives 10 to 14.
                    ticketto = ticketno + 4;
                }
                if (cbHundred.isChecked()) {
                    if (cbHundred.getText().toString().equals("10s")) {
                        // Upper bound is the first digit of lEndno followed by 9, e.g. "456" gives
                        // 49.
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        // Same rule with two nines, e.g. "3" as first digit gives 399.
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }
                if (cbTripleOnce.isChecked()) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "9");
                    } else {
                        // Any label other than "11s" first sets the bound to 0. "111s" then
                        // replaces it just below.
                        ticketto = 0;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        ticketto = Integer.parseInt(String.valueOf(lEndno.charAt(0)) + "99");
                    }
                }
                // Offset for the repeated-digit series. It restarts at 0 for each lottery.
                int count_tem = 0;
                if (cbBO.isChecked()) {
                    // box: orderings of the three digits of the ticket
                    String Counts = lcount;
                    String lticket_ = lticket;
                    String krn1 = lticket_.substring(0, 1);
                    String krn2 = lticket_.substring(1, 2);
                    String krn3 = lticket_.substring(2, 3);
                    // With a repeated digit only three distinct orders exist, e.g. "112" gives
                    // 112, 211, 121.
                    if (krn1.equals(krn2) || krn2.equals(krn3) || krn3.equals(krn1)) {
                        for (int j = 0; j <= 2; j++) {
                            String SerialNo = "";
                            if (krn1.equals(krn2)) {
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn1 + krn3 + krn2;
                                }
                                if (j == 1) {
                                    SerialNo = krn3 + krn1 + krn2;
                                }
                            } else if (krn3.equals(krn2)) {
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn2 + krn1 + krn3;
                                }
                                if (j == 1) {
                                    SerialNo = krn3 + krn2 + krn1;
                                }
                            } else {
                                // Reached when the first and last digits match, e.g. "121" gives
                                // 121, 112, 211.
                                if (j == 0) {
                                    SerialNo = lticket;
                                }
                                if (j == 2) {
                                    SerialNo = krn2 + krn1 + krn3;
                                }
                                if (j == 1) {
                                    SerialNo = krn1 + krn3 + krn2;
                                }
                            }

                            temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(SerialNo, lticket));
                            temp = temp + " Counts='AAA'".replace("AAA", Counts);
                            temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                            temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                            temp = temp + " />";

                        }
                    } else {
                        // All digits differ, so six orders, e.g. "123" gives 123, 132, 213, 231,
                        // 321, 312.
                        for (int j = 0; j <= 5; j++) {
                            String SerialNo = "";
                            if (j == 0) {
                                SerialNo = lticket;
                            }
                            if (j == 1) {
                                SerialNo = krn1 + krn3 + krn2;
                            }
                            if (j == 2) {
                                SerialNo = krn2 + krn1 + krn3;
                            }
                            if (j == 3) {
                                SerialNo = krn2 + krn3 + krn1;
                            }
                            if (j == 4) {
                                SerialNo = krn3 + krn2 + krn1;

                            }
                            if (j == 5) {
                                SerialNo = krn3 + krn1 + krn2;

                            }
                            temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(SerialNo, lticket));
                            temp = temp + " Counts='AAA'".replace("AAA", Counts);
                            temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                            temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                            temp = temp + " />";

                        }
                    }

                } else {
                    // The step depends on the option, so a is advanced inside each branch rather
                    // than in the loop header.
                    for (int a = ticketno; a <= ticketto; ) {
                        String Counts = lcount;
                        temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
                        if (cbHundred.isChecked()) {
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a), lticket));
                            //for even and odd
                            if (cbHundred.getText().toString().equals("O/E")) {
                                // Odd/even steps by 2 and keeps the parity of the start number.
                                a += 2;
                            }
                            if (cbHundred.getText().toString().equals("10s")) {
                                a += 10;
                            }
                            if (cbHundred.getText().toString().equals("100s")) {
                                a += 100;
                            }
                        } else if (cbTripleOnce.isChecked()) {
                            if (cbTripleOnce.getText().toString().equals("11s")) {
                                // Serial is a plus the offset while a steps by 10. From 0 this
                                // gives 0, 11, 22 and so on up to 99.
                                temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a + count_tem), lticket));
                                a = a + 10;
                            }
                            if (cbTripleOnce.getText().toString().equals("111s")) {
                                // Offset times 11 with a step of 100 gives 0, 111, 222 and so on.
                                temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a + (count_tem * 11)), lticket));
                                a = a + 100;
                            }
                            count_tem++;
                        } else {
                            temp = temp + " SerialNo='AAA'".replace("AAA", Global.setTicketNo(String.valueOf(a), lticket));
                            a++;
                        }
                        temp = temp + " Counts='AAA'".replace("AAA", Counts);
                        temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
                        temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
                        temp = temp + " />";

                    }
                }

            }
            if (isFirst) {
                temp = temp + " </Sales>";
            }
        } catch (Exception ex) {
            // Errors are logged only while the network is available, otherwise they are dropped.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    //one lottery and number
    String sp_stockistQuotaCheck_normal(String lticket, String lcount, String LoteryID_, boolean isFirst) {
        String temp = "";
        if (isFirst) {
            temp = "<Sales>";
        }
        temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LoteryID_);
        temp = temp + " SerialNo='AAA'".replace("AAA", lticket);
        temp = temp + " Counts='AAA'".replace("AAA", lcount);
        temp = temp + " SalesAmount='AAA'".replace("AAA", "0");
        temp = temp + " Salesdetailid='AAA'".replace("AAA", "0");
        temp = temp + " />";

        if (isFirst) {
            temp = temp + " </Sales>";
        }
        return temp;

    }

    //Sales XML for the selected lotteries, followed by the given rows
    String parseJSON_new(String str_BO) {


        String temp = "";
        try {
            int dataSize = MLotery.getInstance().getLoteriesList().size();
            temp = "<Sales>";
            String Salesdetailid = "0";
            for (int i = 0; i < dataSize; i++) {

                if (((MLotery) MLotery.getInstance().getLoteriesList().get(i)).isSelected()) {

                    String LotteryID = ((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getLotteryID();
                    String SerialNo = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSerialNo());
                    String Counts = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getCount());
                    String SalesAmount = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getAmount());
                    if (((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSalesDetailID() != null) {
                        // Salesdetailid is declared outside the loop, so a row with a null id
                        // carries the value from an earlier row.
                        Salesdetailid = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSalesDetailID());
                    }
                    temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID);
                    temp = temp + " SerialNo='AAA'".replace("AAA", SerialNo);
                    temp = temp + " Counts='AAA'".replace("AAA", Counts);
                    temp = temp + " SalesAmount='AAA'".replace("AAA", SalesAmount);
                    temp = temp + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    temp = temp + " />";
                }
            }
            temp = temp + str_BO;

            // On exception the result lacks this closing tag.
            temp = temp + " </Sales>";
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    //Sales XML for the selected lotteries
    String parseJSON1() {

        String temp = "";
        try {
            int dataSize = MLotery.getInstance().getLoteriesList().size();
            temp = "<Sales>";
            for (int i = 0; i < dataSize; i++) {

                if (((MLotery) MLotery.getInstance().getLoteriesList().get(i)).isSelected()) {
                    ((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getTicketName();
                    String LotteryID = ((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getLotteryID();
                    String SerialNo = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSerialNo());
                    String Counts = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getCount());
                    String SalesAmount = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getAmount());
                    String Salesdetailid = "0";
                    if (((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSalesDetailID() != null) {
                        Salesdetailid = String.valueOf(((MLotery) MLotery.getInstance().getLoteriesList().get(i)).getSalesDetailID());
                    }
                    temp = temp + "<LotteryDetails LotteryID='AAA'".replace("AAA", LotteryID);
                    temp = temp + " SerialNo='AAA'".replace("AAA", SerialNo);
                    temp = temp + " Counts='AAA'".replace("AAA", Counts);
                    temp = temp + " SalesAmount='AAA'".replace("AAA", SalesAmount);
                    temp = temp + " Salesdetailid='AAA'".replace("AAA", Salesdetailid);
                    temp = temp + " />";
                }
            }
            temp = temp + " </Sales>";

        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesRetailer", "parseJSON()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
        return temp;
    }

    /**
     * Adds or replaces an entry in the shared ticket list and returns the item carrying the exists
     * flag for the caller. New entries go to index 0, so the newest is first.
     */
    private MLotery setItemToTicketList(MLotery mdata) {
        MLotery existItem = new MLotery();
        boolean exist = false;
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery eData = (MLotery) MLotery.getInstance().getLoteriesList().get(i);
            if (checkIsTicketExist(mdata, eData)) {
                exist = true;
                if (FLAG.equalsIgnoreCase("EDIT")) {
                    // In EDIT mode the match is replaced in place. The returned item is then a
                    // fresh MLotery, not mdata.
                    MLotery.getInstance().getLoteriesList().set(i, mdata);
                } else {

                    mdata.setItemExist(true);
                    existItem = mdata;
                }
                break;
            }

        }
        if (!FLAG.equalsIgnoreCase("EDIT")) {
            // For options 1 to 3 a duplicate is flagged and not added. Any other option always
            // adds, even if it duplicates.
            if (this.checkedRadioButton == 3 || this.checkedRadioButton == 2 || this.checkedRadioButton == 1) {
                if (!exist) {
                    MLotery.getInstance().getLoteriesList().add(0, mdata);
                    existItem.setItemExist(false);
                }
            } else {
                MLotery.getInstance().getLoteriesList().add(0, mdata);
                // When a match was found, existItem is mdata itself, so this clears the flag just
                // set. For these options the returned item is never flagged.
                existItem.setItemExist(false);
            }
        }
        return existItem;

    }

    /**
     * A ticket matches only when both the lottery ID and the serial number are equal.
     */
    private boolean checkIsTicketExist(MLotery eData, MLotery emData) {
        //here we only check if the ticket with same lottery id & lottery no
        //is being purchased again or not
        if (emData.getLotteryID().equals(eData.getLotteryID())) {
            return emData.getSerialNo().equals(eData.getSerialNo());
        }
        return false;
    }

    public void GetSalesExpiry() {
        try {
            // This procedure takes no parameters, so names and values are both empty.
            new LocalAsyncTask(getActivity(), enumParser.GET_SALESEXPIRY, Global.getServerName(), Global.getDbName()).execute("MGetsalesexpiry", "", "");
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetSalesExpiry()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }


    public void GetPaymentLimitCustomer() {
        try {
            // Values are pipe-joined in the same order as the parameter names passed below.
            // TotalAmount appears in Java double form, e.g. "150.0".
            String inputvalues = MUserLogin.getInstance().getUserLoginID() + "|" + CustomerID + "|" + TotalAmount + "|" + MUserLogin.getInstance().getInternet();
            new LocalAsyncTask(getActivity(), enumParser.GET_PAYMENTlIMITCUSTOMER, Global.getServerName(), Global.getDbName())
                    .execute("MGetPaymentlimitcustomerv2", "customer|party|CurrSales|paymentcheck", inputvalues);
        } catch (Exception ex) {

        }
    }

    public void GetCreditLimitCustomer() {
        try {
            String userLoginID = MUserLogin.getInstance().getUserLoginID();
            new LocalAsyncTask(getActivity(), enumParser.GET_CREDITLIMITCUSTOMER, Global.getServerName(), Global.getDbName()).execute("MGetcreditlimitcustomer", "customer", userLoginID);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GetCreditLimitCustomer()", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    private void customerSetText(String value) {

        AtCustomerName.setText(value);
        // An empty value moves focus to the customer field so it can be filled in.
        if (value.isEmpty()) {
            AtCustomerName.requestFocus();
        }
    }

    private void customerEnableText(boolean value) {
        AtCustomerName.setEnabled(value);
    }

}

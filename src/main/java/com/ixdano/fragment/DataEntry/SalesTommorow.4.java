package com.ixdano.fragment.DataEntry;

import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MLotery;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;

import org.ksoap2.serialization.SoapObject;

/**
 * Data-entry fragment that expands one entry into MLotery rows, one per number and selected
 * lottery, and hands each row to setItemToTicketList.
 */
public class SalesTommorow extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnLongClickListener,View.OnFocusChangeListener  {

    /**
     * lticket is the entered number used for single entries and as the first box permutation.
     * lEndno is the range end used when editing with chkAny set.
     */
    private String lticket, lEndno;
    private String CustomerID;

    public TextView etgroup;
    private MultiSpinnerSearch ATLotteryName;
    public CheckBox cbHundred, cbTripleOnce;
    public CheckBox cbBO, cbBook;

    /**
     * "Y" turns on range mode (every number from start to end). Any other value leaves it off.
     */
    public String chkAny = "N";

    /**
     * Keys are lottery ids and values are the rate per unit. One set of rows is built for each
     * key.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    /**
     * Per-unit rate read from the SOAP reply when editing. It replaces the previous value on each
     * call.
     */
    private Double Amount=0.0;

 
    /**
     * Edit path. datavalue is name, lottery id, ticket name, number, count, date. This differs
     * from the layout setAmount expects.
     */
    private void setAmountEdit(SoapObject value, String[] datavalue) {
        String customerName = datavalue[0];
        String lotteryId = datavalue[1];
        String ticketName = datavalue[2];
        // Shadows the field lticket, so the edited number comes from datavalue and not from the
        // field.
        String lticket = datavalue[3];
        int amount = Integer.parseInt(datavalue[4]);
        String date = datavalue[5];
        // Read before the try, so a missing or non-numeric "Amount" property is not caught or
        // logged here.
        Amount = Double.parseDouble(value.getProperty("Amount").toString());
        try {
            if (chkAny.equals("Y")) {
                int Start = Integer.parseInt(lticket);
                int End = Integer.parseInt(lEndno);
                for (int p = Start; p <= End; p++) {
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(lotteryId);
                    mBdata.setTicketName(ticketName);
                    mBdata.setSerialNo(Global.setTicketNo(String.valueOf(p),lticket));
                    mBdata.setCount(amount);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    // Rounded to at most three fraction digits. For example, a rate of 1.23456
                    // with a count of 1 gives 1.235.
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(Amount * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    setItemToTicketList(mBdata);
                }
            }

            // update the entry currently being edited
            int index = Global.getInstance().getEdit_LoteryID();

            ((MLotery) MLotery.getInstance().getLoteriesList().get(index)).setSerialNo(lticket);
            ((MLotery) MLotery.getInstance().getLoteriesList().get(index)).setCount(amount);

            DecimalFormat decimalFormat = new DecimalFormat("##.###");
            ((MLotery) MLotery.getInstance().getLoteriesList().get(index)).setAmount(Double.valueOf(decimalFormat.format(Amount * amount)));

            setDataSalesFragmentTableView();

        } catch (Exception e) {

            // Failures are logged only while the network is up. Otherwise they are dropped
            // silently.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT", e.toString(), String.valueOf(e.getStackTrace()[0]), getActivity());

        }
    }


    /**
     * Builds rows for every checked mode. The modes are not exclusive and run in this order:
     * hundred, triple, box, range, book. The plain single row is added only when none of them
     * applies. If selectedTicketRate is empty or nothing is added, a fresh MLotery is returned.
     */
    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate, String[] datavalue) {

        MLotery lotery = new MLotery();
        String customerName = datavalue[0];
        String startNo = datavalue[2];
        String endNo = datavalue[3];
        int amount;

        // Book mode always uses a count of 5, whatever was entered.
        if (cbBook.isChecked()) {
            amount = 5;
        } else {
            amount = Integer.parseInt(datavalue[4]);
        }
        String date = datavalue[5];

        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End = Integer.parseInt(endNo);

                int temp=0;
                // End keeps only the first digit of endNo. With endNo "347", "10s" gives End 39
                // and "100s" gives End 399.
                if(cbHundred.getText().toString().equals("10s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"9");
                }
                if(cbHundred.getText().toString().equals("100s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"99");
                }
                // temp is 0 until after the first row, so the first row is always Start. After
                // that the step is 2, 10 or 100. For example, O/E from 3 to 9 gives 3, 5, 7, 9.
                for (int p = Start; p <= End; p=p+temp) {
                    String setGroup=Global.setTicketNo(String.valueOf(p), startNo);
                    // Stops once the formatted number has more characters than the group field's
                    // text.
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(amount);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    // The first duplicate ends the whole call. Rows already added stay in the
                    // list, and the existing item is returned.
                    if (lotery.isItemExist()) return lotery;

                    // step size depends on the selected grouping
                    if(cbHundred.getText().toString().equals("O/E"))temp=2;
                    if(cbHundred.getText().toString().equals("10s"))temp=10;
                    if(cbHundred.getText().toString().equals("100s"))temp=100;
                }
            }
        }


        if (cbTripleOnce.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End=0;

                // If the label is neither "11s" nor "111s", End stays 0.
                if(cbTripleOnce.getText().toString().equals("11s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"9");
                }
                if(cbTripleOnce.getText().toString().equals("111s")){
                    End = Integer.parseInt(String.valueOf(endNo.charAt(0))+"99");
                }

                int temp=0;
                // Start steps by tens or hundreds while temp counts up. With start 0 and end digit
                // 9, "11s" yields 0, 11, 22 … 99 and "111s" yields 0, 111, 222 … 999.
                while (Start<=End) {

                    if(cbTripleOnce.getText().toString().equals("11s")){
                        String setGroup=Global.setTicketNo(String.valueOf(Start+temp), startNo);
                        if (setGroup.length()>etgroup.getText().length())break;
                        MLotery mBdata = new MLotery();
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setSerialNo(setGroup);
                        mBdata.setCount(amount);

                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);

                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                        Start+=10;
                    }
                    if(cbTripleOnce.getText().toString().equals("111s")){
                        String setGroup=Global.setTicketNo(String.valueOf((Start)+(temp*11)), startNo);
                        if (setGroup.length()>etgroup.getText().length())break;
                        MLotery mBdata = new MLotery();
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setSerialNo(setGroup);
                        mBdata.setCount(amount);

                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);

                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                        Start+=100;
                    }

                    temp++;
                }
            }
        }



        if (cbBO.isChecked()) {

            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                // Assumes startNo has at least three characters. A shorter value makes substring
                // throw.
                String num1 = startNo.substring(0, 1);
                String num2 = startNo.substring(1, 2);
                String num3 = startNo.substring(2, 3);

                // Numbers with a repeated digit have three distinct orderings. "111" produces
                // "111" in all three passes.
                if (num1.equals(num2) || num2.equals(num3) || num3.equals(num1)) {

                    // a repeated digit gives three distinct permutations
                    for (int z = 0; z <= 2; z++) {

                        MLotery mBdata = new MLotery();
                        String tmpNum = "";
                        // For "112", the passes produce lticket, "211" and "121".
                        if (num1.equals(num2)) {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num1 + num3 + num2;
                            if (z == 1)
                                tmpNum = num3 + num1 + num2;
                        } else if (num3.equals(num2)) {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num2 + num1 + num3;
                            if (z == 1)
                                tmpNum = num3 + num2 + num1;
                        } else {

                            if (z == 0)
                                tmpNum = lticket;
                            else
                                tmpNum = "";
                            if (z == 2)
                                tmpNum = num2 + num1 + num3;
                            if (z == 1)
                                tmpNum = num1 + num3 + num2;
                        }
                        // This break leaves the permutation loop for the current lottery only. The
                        // next lottery is still processed.
                        if (tmpNum.length()>etgroup.getText().length())break;
                        mBdata.setSerialNo(tmpNum);
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setCount(amount);
                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);
                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                    }
                } else {
                    // three distinct digits give six permutations
                    for (int z = 0; z <= 5; z++) {

                        MLotery mBdata = new MLotery();
                        String tmpNum = "";
                        // Pass 0 uses the field lticket, not startNo, so the two must hold the
                        // same digits for the set to be the permutations of one number.
                        if (z == 0)
                            tmpNum = lticket;
                        if (z == 1)
                            tmpNum = num1 + num3 + num2;
                        if (z == 2)
                            tmpNum = num2 + num1 + num3;
                        if (z == 3)
                            tmpNum = num2 + num3 + num1;
                        if (z == 4)
                            tmpNum = num3 + num2 + num1;
                        if (z == 5)
                            tmpNum = num3 + num1 + num2;
                        if (tmpNum.length()>etgroup.getText().length())break;
                        mBdata.setSerialNo(tmpNum);
                        mBdata.setCustomerName(customerName);
                        mBdata.setCustomerID(CustomerID);
                        mBdata.setLotteryID(keyTicketId);
                        mBdata.setTicketName(valueTicketName);
                        mBdata.setCount(amount);
                        final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                        mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                        mBdata.setDate(date);
                        mBdata.setSelected(true);
                        lotery = setItemToTicketList(mBdata);
                        if (lotery.isItemExist()) return lotery;
                    }
                }
            }

        }



        if (chkAny.equals("Y")) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                int End = Integer.parseInt(endNo);
                // Inclusive range, one row per number. An end below the start adds nothing.
                for (int p = Start; p <= End; p++) {
                    String setGroup=Global.setTicketNo(String.valueOf(p),startNo);
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(amount);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    if (lotery.isItemExist()) return lotery;
                }
            }
        }



        if (cbBook.isChecked()) {

            for (int i = 0; i < selectedTicketRate.size(); i++) {

                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                int Start = Integer.parseInt(startNo);
                // A book is five consecutive numbers. Start 120 gives 120 to 124, each with count
                // 5 and amount rate × 5.
                int End = Start + 4;
                while (Start <= End) {
                    String setGroup=Global.setTicketNo(String.valueOf(Start), startNo);
                    if (setGroup.length()>etgroup.getText().length())break;
                    MLotery mBdata = new MLotery();
                    mBdata.setCustomerName(customerName);
                    mBdata.setCustomerID(CustomerID);
                    mBdata.setLotteryID(keyTicketId);
                    mBdata.setTicketName(valueTicketName);
                    mBdata.setSerialNo(setGroup);
                    mBdata.setCount(5);

                    final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                    mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * 5)));
                    mBdata.setDate(date);
                    mBdata.setSelected(true);

                    lotery = setItemToTicketList(mBdata);
                    if (lotery.isItemExist()) return lotery;

                    Start++;
                }
            }

        }



        // Single row per lottery using the field lticket, since no mode applies.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbBO.isChecked() && !cbBook.isChecked() && !chkAny.equals("Y")) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String keyTicketId = selectedTicketRate.keyAt(i);
                String valueTicketName = ATLotteryName.getTicketName(keyTicketId);
                Double rate = selectedTicketRate.get(keyTicketId);

                MLotery mBdata = new MLotery();
                mBdata.setCustomerName(customerName);
                mBdata.setCustomerID(CustomerID);
                mBdata.setLotteryID(keyTicketId);
                mBdata.setTicketName(valueTicketName);
                mBdata.setSerialNo(lticket);
                mBdata.setCount(amount);

                final DecimalFormat decimalFormat = new DecimalFormat("##.###");
                mBdata.setAmount(Double.valueOf(decimalFormat.format(rate * amount)));
                mBdata.setDate(date);
                mBdata.setSelected(true);

                lotery = setItemToTicketList(mBdata);
                if (lotery.isItemExist()) return lotery;
            }
        }

        return lotery;
    }

  
}

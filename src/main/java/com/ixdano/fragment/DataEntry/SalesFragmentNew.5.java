package com.ixdano.fragment.DataEntry;

import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdano.model.MLotery;
import com.ixdano.model.Pair;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Sales entry screen that turns the chosen lotteries, rates and ticket numbers into MLotery rows,
 * either from form input or from parsed WhatsApp data.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener,
        TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private MultiSpinnerSearch ATLotteryName;

    public TextView etgroup;

    public CheckBox cbBook;
    public CheckBox cbBO;
    public CheckBox cbTripleOnce;
    public String chkAny = "N";
    public CheckBox cbHundred;


    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    /**
     * Builds entries for every rate in selectedTicketRate under each checked mode. The modes are
     * not exclusive: hundred, triple, BO, any and book each add their own rows in that order. The
     * first row that setItemToTicketList reports as existing stops all further generation and is
     * returned.
     */
    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate, String[] datavalue) {
        MLotery mLotery = new MLotery();
        String customerName = datavalue[0];
        String fromTicket = datavalue[2];
        String tValue = datavalue[3];
        // Book mode fixes the count at 5; otherwise datavalue[4] must parse as an int or this
        // throws.
        int quantity = 1;
        if (!cbBook.isChecked()) {
            quantity = Integer.parseInt(datavalue[4]);
        } else {
            quantity = 5;
        }
        String date = datavalue[5];
        // The step depends on the checkbox label: "O/E" steps by 2, "10s" by 10, "100s" by 100.
        // The upper bound for 10s and 100s is the first digit of tValue padded with 9s, e.g.
        // tValue "347" gives 39 or 399.
        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedTicketRate.size(); i++) {
                String id = selectedTicketRate.keyAt(i);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1order = Integer.parseInt(tValue);
                if (cbHundred.getText().toString().equals("10s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "9";
                    p1order = Integer.parseInt(s);
                }
                if (cbHundred.getText().toString().equals("100s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "99";
                    p1order = Integer.parseInt(s);
                }

                // Example for 100s with fromTicket "12" and tValue "3xx": serials 12, 112, 212,
                // 312 (bound 399).
                while (p1 <= p1order) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    // Stops this rate once the formatted serial is longer than the text in
                    // etgroup.
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(quantity);
                    // Rounds rate times count to at most three decimals before storing, e.g.
                    // 1.2345 * 2 gives 2.469.
                    DecimalFormat f = new DecimalFormat("##.###");
                    mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    // An existing row aborts the whole method here, so later rates and modes are
                    // not added.
                    if (mLotery.isItemExist()) return mLotery;
                    if (cbHundred.getText().toString().equals("O/E")) {
                        p1 += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s")) {
                        p1 += 10;
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        p1 += 100;
                    }
                }
            }
        }
        // Triple mode: "11s" walks serials 11 apart and "111s" walks them 111 apart, up to the
        // first digit of tValue padded with 9s.
        if (cbTripleOnce.isChecked()) {
            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1owner = 0;
                if (cbTripleOnce.getText().toString().equals("11s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "9";
                    p1owner = Integer.parseInt(s);
                }
                if (cbTripleOnce.getText().toString().equals("111s")) {
                    String s = String.valueOf(tValue.charAt(0)) + "99";
                    p1owner = Integer.parseInt(s);
                }

                // k counts iterations, so p1 + k advances by 10 + 1 per pass, e.g. 0, 11, 22.
                int k = 0;

                while (p1 <= p1owner) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        String srNo = Global.setTicketNo(String.valueOf(p1 + k), fromTicket);
                        if (srNo.length() > etgroup.getText().length()) break;
                        MLotery mLotery1 = new MLotery();
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setSerialNo(srNo);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                        p1 += 10;
                    }
                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        // p1 + 11k advances by 100 + 11 per pass, e.g. 0, 111, 222.
                        String srNo = Global.setTicketNo(String.valueOf(p1 + (k * 11)), fromTicket);
                        if (srNo.length() > etgroup.getText().length()) break;
                        MLotery mLotery1 = new MLotery();
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setSerialNo(srNo);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                        p1 += 100;
                    }
                    k++;
                }
            }
        }
        if (cbBO.isChecked()) {
            for (int b = 0; b < selectedTicketRate.size(); b++) {
                String id = selectedTicketRate.keyAt(b);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                // BO mode reads the first three characters of fromTicket, so it must have at least
                // three, or substring throws.
                String x = fromTicket.substring(0, 1);
                String y = fromTicket.substring(1, 2);
                String z = fromTicket.substring(2, 3);
                // With a repeated digit only three distinct orders exist; otherwise all six
                // permutations are added. Slot 0 always takes lticket unchanged.
                if (x.equals(y) || y.equals(z) || z.equals(x)) {
                    for (int l = 0; l <= 2; l++) {
                        MLotery mLotery1 = new MLotery();
                        String ticket = "";
                        if (x.equals(y)) {
                            // e.g. "112" adds "211" and "121".
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = x + z + y;
                            }
                            if (l == 1) {
                                ticket = z + x + y;
                            }
                        } else if (z.equals(y)) {
                            // e.g. "122" adds "221" and "212".
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = y + x + z;
                            }
                            if (l == 1) {
                                ticket = z + y + x;
                            }
                        } else {
                            // Here x equals z, e.g. "121" adds "112" and "211".
                            if (l == 0) {
                                ticket = lticket;
                            }
                            if (l == 2) {
                                ticket = y + x + z;
                            }
                            if (l == 1) {
                                ticket = x + z + y;
                            }
                        }
                        if (ticket.length() > etgroup.getText().length()) break;
                        mLotery1.setSerialNo(ticket);
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setCount(quantity);

                        DecimalFormat f = new DecimalFormat("##.###");

                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                    }
                } else {
                    // Six orders of x, y, z: slot 0 is lticket, then xzy, yxz, yzx, zyx, zxy.
                    for (int l = 0; l <= 5; l++) {
                        MLotery mLotery1 = new MLotery();
                        String ticket = "";
                        if (l == 0) {
                            ticket = lticket;
                        }
                        if (l == 1) {
                            ticket = x + z + y;
                        }
                        if (l == 2) {
                            ticket = y + x + z;
                        }
                        if (l == 3) {
                            ticket = y + z + x;
                        }
                        if (l == 4) {
                            ticket = z + y + x;
                        }
                        if (l == 5) {
                            ticket = z + x + y;
                        }
                        if (ticket.length() > etgroup.getText().length()) break;
                        mLotery1.setSerialNo(ticket);
                        mLotery1.setCustomerName(customerName);
                        mLotery1.setCustomerID(CustomerID);
                        mLotery1.setLotteryID(id);
                        mLotery1.setTicketName(name);
                        mLotery1.setCount(quantity);
                        DecimalFormat f = new DecimalFormat("##.###");
                        mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                        mLotery1.setDate(date);
                        mLotery1.setSelected(true);
                        mLotery = setItemToTicketList(mLotery1);
                        if (mLotery.isItemExist()) return mLotery;
                    }
                }
            }
        }
        // "Any" mode adds every number from fromTicket to tValue inclusive, e.g. 10 to 14 gives
        // five rows.
        if (chkAny.equals("Y")) {
            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1owner = Integer.parseInt(tValue);
                while (p1 <= p1owner) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(quantity);
                    DecimalFormat f = new DecimalFormat("##.###");
                    mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    if (mLotery.isItemExist()) return mLotery;
                    p1++;
                }
            }
        }

        // Book mode adds five consecutive serials starting at fromTicket, each with count 5 and
        // amount rate * 5.
        if (cbBook.isChecked()) {
            for (int boxVal = 0; boxVal < selectedTicketRate.size(); boxVal++) {
                String id = selectedTicketRate.keyAt(boxVal);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                int p1 = Integer.parseInt(fromTicket);
                int p1order = p1 + 4;
                while (p1 <= p1order) {
                    String srNo = Global.setTicketNo(String.valueOf(p1), fromTicket);
                    if (srNo.length() > etgroup.getText().length()) break;
                    MLotery mLotery1 = new MLotery();
                    mLotery1.setCustomerName(customerName);
                    mLotery1.setCustomerID(CustomerID);
                    mLotery1.setLotteryID(id);
                    mLotery1.setTicketName(name);
                    mLotery1.setSerialNo(srNo);
                    mLotery1.setCount(5);
                    DecimalFormat f = new DecimalFormat("##.###");
                    mLotery1.setAmount(Double.valueOf(f.format(amount * 5)));
                    mLotery1.setDate(date);
                    mLotery1.setSelected(true);
                    mLotery = setItemToTicketList(mLotery1);
                    if (mLotery.isItemExist()) return mLotery;
                    p1++;
                }
                quantity = 5;
            }
        }
        // Plain entry applies only when no mode is active: one row per rate using lticket.
        if (!cbHundred.isChecked() && !cbTripleOnce.isChecked() && !cbBO.isChecked() && !cbBook.isChecked() && !chkAny.equals("Y")) {

            for (int g = 0; g < selectedTicketRate.size(); g++) {
                String id = selectedTicketRate.keyAt(g);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                MLotery mLotery1 = new MLotery();
                mLotery1.setCustomerName(customerName);
                mLotery1.setCustomerID(CustomerID);
                mLotery1.setLotteryID(id);
                mLotery1.setTicketName(name);
                mLotery1.setSerialNo(lticket);
                mLotery1.setCount(quantity);
                DecimalFormat f = new DecimalFormat("##.###");
                mLotery1.setAmount(Double.valueOf(f.format(amount * quantity)));
                mLotery1.setDate(date);
                mLotery1.setSelected(true);
                mLotery = setItemToTicketList(mLotery1);
                if (mLotery.isItemExist()) return mLotery;
            }
        }
        // Holds the last setItemToTicketList result, or a fresh MLotery when selectedTicketRate is
        // empty or no mode produced a row.
        return mLotery;
    }

    private String CustomerName, CustomerID, lticket, seldate;
    private List<Pair> whatsAppDataList = new ArrayList<>();


    /**
     * Adds one row per rate and per parsed WhatsApp pair. Pair.value is the serial and Pair.key is
     * the count. Returns early on the first existing row, or a fresh MLotery if either collection
     * is empty.
     */
    private MLotery setAmountWhatsApp(ArrayMap<String, Double> selectedTicketRate) {
        MLotery mLotery = new MLotery();
        for (int k = 0; k < selectedTicketRate.size(); k++) {
            // Walks the pairs from last to first, so rows are added in reverse list order for each
            // rate.
            for (int j = whatsAppDataList.size() - 1; j >= 0; j--) {
                String id = selectedTicketRate.keyAt(k);
                String name = ATLotteryName.getTicketName(id);
                double amount = selectedTicketRate.get(id);
                MLotery mLotery1 = new MLotery();
                mLotery1.setCustomerName(CustomerName);
                mLotery1.setCustomerID(CustomerID);
                mLotery1.setLotteryID(id);
                mLotery1.setTicketName(name);
                mLotery1.setSerialNo(whatsAppDataList.get(j).value);
                mLotery1.setCount(whatsAppDataList.get(j).key);
                DecimalFormat f = new DecimalFormat("##.###");
                // Amount is rate times the pair's count, rounded to at most three decimals.
                mLotery1.setAmount(Double.valueOf(f.format(amount * whatsAppDataList.get(j).key)));
                // seldate is reformatted with Global.dateFormater1, whereas setAmount stores its
                // date string as given.
                mLotery1.setDate(Global.dateFormater1(seldate));
                mLotery1.setSelected(true);
                mLotery = setItemToTicketList(mLotery1);
                if (mLotery.isItemExist()) return mLotery;
            }
        }
        return mLotery;
    }


}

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
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;

/**
 * Fragment whose setAmount turns one entered ticket into ticket-list entries, one set for each
 * selected lottery.
 */
public class SalesFragmentOLD extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    public TextView etgroup;
    public CheckBox cbHundred, cbTripleOnce, cbBO,cbBook;
    /**
     * String flag checked against "Y". Any other value, "N" included, switches the plain From-To
     * range mode off.
     */
    public String chkAny = "N";
    private String CustomerID, lticket;
    private MultiSpinnerSearch ATLotteryName;
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<String, Double>();

    // Builds ticket entries for every selected lottery according to the active range or permutation mode;
    // returns early with the entry that already exists in the ticket list.
private MLotery setAmount(ArrayMap<String, Double> selectedLottery, String[] datavalue) {
        MLotery mLotery = new MLotery();
        // datavalue needs at least six elements. Index 2 is the start number, index 3 is the range
        // end, index 4 is the quantity and index 5 is the date.
        String CustomerName = datavalue[0], strQty = datavalue[2], strRangingNo = datavalue[3], Qty = datavalue[4], strDATE = datavalue[5];
        int nqty;
        // Book forces a quantity of 5 for every mode below, not only for the book branch.
        if (cbBook.isChecked()) {
            nqty = 5;
        } else {
            // parseInt throws NumberFormatException on an empty or non-numeric quantity.
            nqty  = Integer.parseInt(Qty);
        }

        // The modes are not exclusive. Each checked mode runs in this order, and the entries of
        // all of them go to the ticket list.
        if (cbHundred.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                int nTo = Integer.parseInt(strRangingNo);
                // The upper bound keeps only the first digit of the range end. For example, "10s"
                // with "47" gives 49, and "100s" with "47" gives 499.
                if (cbHundred.getText().toString().equals("10s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "9");
                }
                if (cbHundred.getText().toString().equals("100s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "99");
                }
                // The loop step comes from the button label: 2 for O/E (10, 12, 14…), 10 for "10s"
                // and 100 for "100s".
                for (int j = nFrom; j <= nTo;) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    // A serial longer than the etgroup text ends this lottery's run, and the loop
                    // moves on to the next selected lottery.
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        lottery.setCount(nqty);
                        // The amount is rounded to at most three decimals before it is parsed
                        // back. For example, rate 0.1 × 3 = 0.30000000000000004 is stored as 0.3.
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        // The first entry reported as already present stops all further
                        // generation. Entries produced before it are not undone here.
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                    if (cbHundred.getText().toString().equals("O/E")) {
                        j += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s")) {
                        j += 10;
                    }
                    if (cbHundred.getText().toString().equals("100s")) {
                        j += 100;
                    }
                }
            }
        }

        if (cbTripleOnce.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                // nTo stays 0 for any other label, so the loop then runs only while nFrom is 0 or
                // below.
                int nCount = 0, nFrom = Integer.parseInt(strQty), nTo = 0;

                if (cbTripleOnce.getText().toString().equals("11s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "9");
                }
                if (cbTripleOnce.getText().toString().equals("111s")) {
                    nTo = Integer.parseInt(String.valueOf(strRangingNo.charAt(0)) + "99");
                }

                // nCount grows once per pass in the loop update, while j grows inside the branch.
                for (int j = nFrom; j <= nTo; nCount++) {
                    if (cbTripleOnce.getText().toString().equals("11s")) {
                        // j gains 10 and nCount gains 1 per pass, so the serial advances by 11.
                        // The bound is still checked on j alone. For example, from 12 with range
                        // "3x", nTo is 39 and j takes 12, 22, 32, giving serials 12, 23, 34.
                        String strTicket = Global.setTicketNo(String.valueOf(j + nCount), strQty);
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            MLotery lottery = new MLotery();
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setSerialNo(strTicket);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                        j += 10;
                    }

                    if (cbTripleOnce.getText().toString().equals("111s")) {
                        // The serial advances by 111 per pass (11 from nCount, 100 from j). For
                        // example, from 100 with range "5xx", nTo is 599, giving 100, 211, 322,
                        // 433, 544.
                        String strTicket = Global.setTicketNo(String.valueOf((nCount * 11) + j), strQty);
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            MLotery lottery = new MLotery();
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setSerialNo(strTicket);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                        j += 100;
                    }
                }
            }
        }

        if (cbBO.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                // strQty must have at least three characters, or substring throws
                // StringIndexOutOfBoundsException.
                String OneStart = strQty.substring(0, 1);
                String TwoAfter = strQty.substring(1, 2);
                String ThreeAfter = strQty.substring(2, 3);
                // With a repeated digit there are only three distinct orders, so three entries are
                // made instead of six.
                if (OneStart.equals(TwoAfter) || TwoAfter.equals(ThreeAfter) || ThreeAfter.equals(OneStart)) {
                    for (int j = 0; j <= 2; j++) {
                        MLotery lottery = new MLotery();
                        String strTicket = "";
                        if (OneStart.equals(TwoAfter)) {
                            // Position 0 always uses lticket. Positions 1 and 2 are the other two
                            // orders of the digits. For example, "112" gives 211 and 121.
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = OneStart + ThreeAfter + TwoAfter;
                            }
                            if (j == 1) {
                                strTicket = ThreeAfter + OneStart + TwoAfter;
                            }
                        } else if (ThreeAfter.equals(TwoAfter)) {
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = TwoAfter + OneStart + ThreeAfter;
                            }
                            if (j == 1) {
                                strTicket = ThreeAfter + TwoAfter + OneStart;
                            }
                        } else {
                            strTicket = j == 0 ? lticket : "";
                            if (j == 2) {
                                strTicket = TwoAfter + OneStart + ThreeAfter;
                            }
                            if (j == 1) {
                                strTicket = OneStart + ThreeAfter + TwoAfter;
                            }
                        }
                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            lottery.setSerialNo(strTicket);
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                    }
                } else {
                    // All digits differ, so six orders are made. For example, "123" gives lticket,
                    // then 132, 213, 231, 321, 312.
                    for (int j = 0; j <= 5; j++) {
                        MLotery lottery = new MLotery();
                        String strTicket = "";
                        strTicket = j == 0 ? lticket : "";
                        strTicket = j == 1 ? OneStart + ThreeAfter + TwoAfter : strTicket;
                        strTicket = j == 2 ? TwoAfter + OneStart + ThreeAfter : strTicket;
                        strTicket = j == 3 ? TwoAfter + ThreeAfter + OneStart : strTicket;
                        strTicket = j == 4 ? ThreeAfter + TwoAfter + OneStart : strTicket;
                        strTicket = j == 5 ? ThreeAfter + OneStart + TwoAfter : strTicket;

                        if (strTicket.length() > etgroup.getText().length()) {
                            break;
                        } else {
                            lottery.setSerialNo(strTicket);
                            lottery.setCustomerName(CustomerName);
                            lottery.setCustomerID(CustomerID);
                            lottery.setLotteryID(key);
                            lottery.setTicketName(value);
                            lottery.setCount(nqty);
                            lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((nqty * rate))));
                            lottery.setDate(strDATE);
                            lottery.setSelected(true);
                            mLotery = setItemToTicketList(lottery);
                            if (mLotery.isItemExist()) {
                                return mLotery;
                            }
                        }
                    }
                }
            }
        }

        if (chkAny.equals("Y")) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                int nTo = Integer.parseInt(strRangingNo);
                // Every number from start to end is included. If the start is greater than the
                // end, no entries are made.
                for (int j = nFrom; j <= nTo; j++) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        lottery.setCount(nqty);
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                }
            }
        }
        if (cbBook.isChecked()) {
            for (int i = 0; i < selectedLottery.size(); i++) {
                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);
                int nFrom = Integer.parseInt(strQty);
                // A book is five consecutive numbers. For example, starting from 40 gives 40 to
                // 44.
                int nTo=nFrom+4;
                for (int j = nFrom; j <= nTo; j++) {
                    String strTicket = Global.setTicketNo(String.valueOf(j), strQty);
                    if (strTicket.length() > etgroup.getText().length()) {
                        break;
                    } else {
                        MLotery lottery = new MLotery();
                        lottery.setCustomerName(CustomerName);
                        lottery.setCustomerID(CustomerID);
                        lottery.setLotteryID(key);
                        lottery.setTicketName(value);
                        lottery.setSerialNo(strTicket);
                        // Count and amount use a fixed 5 here, whatever the entered quantity.
                        lottery.setCount(5);
                        lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * 5))));
                        lottery.setDate(strDATE);
                        lottery.setSelected(true);
                        mLotery = setItemToTicketList(lottery);
                        if (mLotery.isItemExist()) {
                            return mLotery;
                        }
                    }
                }
            }
        }

        // The plain case runs only when no mode is active. It makes one entry with lticket for
        // each selected lottery.
        if (!(cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()|| cbBook.isChecked() || chkAny.equals("Y"))) {
            for (int i = 0; i < selectedLottery.size(); i++) {

                String key = selectedLottery.keyAt(i);
                String value = ATLotteryName.getTicketName(key);
                Double rate = selectedLottery.get(key);

                MLotery lottery = new MLotery();
                lottery.setCustomerName(CustomerName);
                lottery.setCustomerID(CustomerID);
                lottery.setLotteryID(key);
                lottery.setTicketName(value);

                String strTicket = lticket;
                lottery.setSerialNo(strTicket);
                lottery.setCount(nqty);
                lottery.setAmount(Double.valueOf(new DecimalFormat("##.###").format((rate * nqty))));
                lottery.setDate(strDATE);
                lottery.setSelected(true);
                mLotery = setItemToTicketList(lottery);
                if (mLotery.isItemExist()) {
                    return mLotery;
                }
            }
        }
        // Returns the last entry added. If no lottery is selected, it returns the fresh MLotery
        // created at the top.
        return mLotery;
    }
}

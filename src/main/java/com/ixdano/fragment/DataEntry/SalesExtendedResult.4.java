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
 * Fragment that turns one sale entry into ticket rows, expanding it by whichever mode checkboxes
 * are ticked before each row is handed to setItemToTicketList.
 */
public class SalesExtendedResult extends Fragment implements View.OnClickListener  ,RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {

    private MultiSpinnerSearch ATLotteryName;
    private String CustomerID;
    private String lticket, lEndno;
    public TextView etgroup;
    public CheckBox cbBook, cbTripleOnce, cbBO;
    public CheckBox cbHundred;
    /**
     * "Y" turns on the range mode, in which every serial between the start and end numbers is
     * added; any other value leaves it off.
     */
    public String chkAny = "N";

    /**
     * Rate per ticket ID. Loops over it follow ArrayMap's index order, which is not the order keys
     * were put in.
     */
    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();
    private Double Amount = 0.0;

    /**
     * datavalue holds customer, lottery, ticket name, serial, count and date at indexes 0 to 5.
     * The parses here sit outside the try, so a bad count or Amount is thrown to the caller rather
     * than logged.
     */
    private void setAmountEdit(final SoapObject result_get,
                               final String[] datavalue) {
        String cusName, loName, TicName, TNO, Date;
        int Cnt;
        cusName = datavalue[0];
        loName = datavalue[1];
        TicName = datavalue[2];
        TNO = datavalue[3];
        Cnt = Integer.parseInt(datavalue[4]);
        Date = datavalue[5];

        Amount = Double.parseDouble(result_get.getProperty("Amount")
                .toString());

        try {
            // In "any" mode every serial from TNO up to lEndno is added before the edited entry is updated
            if(chkAny.equals("Y"))
            {
                // Inclusive range: TNO "120" and lEndno "123" add four rows, 120 to 123.
                for (int i = Integer.parseInt(TNO); i <= Integer.parseInt(lEndno); i++) {
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(loName);
                    jobj1.setTicketName(TicName);
                    jobj1.setSerialNo(Global.setTicketNo(String.valueOf(i), TNO));
                    jobj1.setCount(Cnt);
                    // The total is rounded to at most three decimals and parsed back, e.g. 1.2345
                    // * 2 = 2.469.
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(Amount * Cnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    setItemToTicketList(jobj1);
                }
            }

            // The edited row is overwritten only after the range rows are added, so it always ends
            // up with the new serial, count and total.
            int editPos = Global.getInstance().getEdit_LoteryID();
            ((MLotery) MLotery.getInstance().getLoteriesList().get(editPos)).setSerialNo(TNO);
            ((MLotery) MLotery.getInstance().getLoteriesList().get(editPos)).setCount(Cnt);
            ((MLotery) MLotery.getInstance().getLoteriesList().get(editPos)).setAmount(Double.valueOf(new DecimalFormat("##.###").format(Amount * Cnt)));

            setDataSalesFragmentTableView();
        } catch (final Exception e) {
            // Errors are logged only when a network is available; otherwise they are dropped
            // silently. Frame 0 is where the exception was thrown.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment",
                        "GET_AMOUNT_for_EDIT",
                        e.toString(),
                        String.valueOf(e.getStackTrace()[0]),
                        getActivity());
        }
    }


    /**
     * Ticked modes do not exclude each other. Each adds its own rows in this order: hundred,
     * triple, BO, range, book. A plain row is added only when none is active. Index 1 of datavalue
     * is not read. Processing stops at the first row that already exists, and that row is
     * returned.
     */
    private MLotery setAmount(ArrayMap<String, Double> selectedTicketRate,
                              final String[] datavalue) {
        String cusName, TNO, TNOEnd, Cnt, Date;
        cusName = datavalue[0];
        TNO = datavalue[2];
        TNOEnd = datavalue[3];
        Cnt = datavalue[4];
        Date = datavalue[5];

        MLotery jobj = new MLotery();
        int icnt;
        // Book forces a count of 5 on every mode run in this call, not only on the book rows.
        if(cbBook.isChecked())
        {
            icnt = 5;
        }
        else
        {
            icnt = Integer.parseInt(Cnt);
        }

        if (cbHundred.isChecked())
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = Integer.parseInt(TNOEnd);


                // End becomes the first digit of TNOEnd followed by 9, e.g. "512" gives 59. With
                // "100s" it gives 599.
                if (cbHundred.getText().toString().equals("10s")) {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "9");
                }

                if (cbHundred.getText().toString().equals("100s")) {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "99");
                }
                // The step depends on the mode label; other labels do not advance
                for (int i2 = li; i2 <= lx; ) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    // Stops once a generated serial is longer than the text in etgroup, e.g.
                    // "1000" when etgroup holds three characters.
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(icnt);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount *icnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }
                    // A step of 2 keeps the parity of the start number, so only odd or only even
                    // serials are produced.
                    if (cbHundred.getText().toString().equals("O/E")) {
                        i2 += 2;
                    }
                    if (cbHundred.getText().toString().equals("10s"))
                    {
                        i2 += 10;
                    }

                    if (cbHundred.getText().toString().equals("100s")) {
                        i2 += 100;
                    }
                }


            }
        }

        if (cbTripleOnce.isChecked())
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                // Stays 0 for labels other than "11s" and "111s", so the loop runs only when TNO
                // is 0 or less.
                lx = 0;

                if(cbTripleOnce.getText().toString().equals("11s"))
                {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "9");
                }

                if(cbTripleOnce.getText().toString().equals("111s"))
                {
                    lx = Integer.parseInt(String.valueOf(TNOEnd.charAt(0)) + "99");
                }

                // lin counts passes and is added to the serial so that each repeated digit moves
                // up with the step. With "11s", TNO "0" and TNOEnd starting with 9, the serials
                // are 0, 11, 22 … 99.
                int lin=0;
                for (int i2 = li; i2 <= lx; ) {
                    if(cbTripleOnce.getText().toString().equals("11s")) {

                        String ticno=Global.setTicketNo(String.valueOf(i2+lin), TNO);
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }
                        MLotery jobj1 = new MLotery();
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setSerialNo(ticno);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);
                        jobj = setItemToTicketList(jobj1);

                        if(jobj.isItemExist())
                        {
                            return jobj;
                        }
                        i2 = i2 + 10;
                    }
                    if(cbTripleOnce.getText().toString().equals("111s"))
                    {

                        // With "111s" the serials are 0, 111, 222 … 999 for TNO "0" and TNOEnd
                        // starting with 9.
                        String ticno=Global.setTicketNo(String.valueOf(lin*11 + i2), TNO);
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }
                        MLotery jobj1 = new MLotery();
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setSerialNo(ticno);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);

                        jobj = setItemToTicketList(jobj1);
                        if(jobj.isItemExist())
                        {
                            return jobj;
                        }
                        i2 = i2 + 100;
                    }
                    // Advances on every pass, whichever label is active.
                    lin =lin+1;
                   }
            }
        }
        if (cbBO.isChecked()) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);
        
                String a0, a1, a2;
                // TNO needs at least three characters here, or substring throws. Only its first
                // three digits are permuted.
                a0 =  TNO.substring(0, 1);
        
                a1 =  TNO.substring(1, 2);
                a2 =  TNO.substring(2, 3);
        
                // With a repeated digit there are only three distinct orders. For example, "112"
                // gives lticket, 211 and 121, and "122" gives lticket, 221 and 212. All three
                // digits equal ("111") takes the first branch and builds "111" each time.
                if (a0.equals(a1) || a1.equals(a2) || a2.equals(a0)) {
                    String ticno[] = new String[3];
                    if (a0.equals(a1)) {
                        for (int i2 = 0; i2 <= 2; i2++) {
        
                            MLotery jobj1 = new MLotery();
        
                            // The first row always uses lticket as entered, not a rebuilt TNO.
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a2 + a0 + a1;
                            if (i2 == 2) ticno[i2] = a0 + a2 + a1;
        
                            // The break skips only the remaining orders for this ticket type. The
                            // next selected type still runs.
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);
                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }

                    } else if (a1.equals(a2)) {
                        for (int i2 = 0; i2 <= 2; i2++) {
        
                            MLotery jobj1 = new MLotery();
        
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a2 + a1 + a0;
                            if (i2 == 2) ticno[i2] = a1 + a0 + a2;
        
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }

                    } else {
        
                        // a0.equals(a2)
                        for (int i2 = 0; i2 <= 2; i2++) {
        
        
                            MLotery jobj1 = new MLotery();
        
                            if (i2 == 0) ticno[i2] = lticket;
                            if (i2 == 1) ticno[i2] = a0 + a2 + a1;
                            if (i2 == 2) ticno[i2] = a1 + a0 + a2;
        
                            if(ticno[i2].length()>etgroup.getText().length())
                            {
                                break;
                            }
                            jobj1.setSerialNo(ticno[i2]);
        
                            jobj1.setCustomerName(cusName);
                            jobj1.setCustomerID(CustomerID);
                            jobj1.setLotteryID(TicID);
                            jobj1.setTicketName(TicketName);
                            jobj1.setCount(icnt);
                            jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                            jobj1.setDate(Date);
                            jobj1.setSelected(true);
        
                            jobj = setItemToTicketList(jobj1);
                            if (jobj.isItemExist()) {
                                return jobj;
                            }
        
                        }
                    }
        
                } else {
                    // All digits differ, so six orders: "123" gives lticket, 132, 213, 231, 321
                    // and 312.
                    for (int i2 = 0; i2 <= 5; i2++) {
        
        
                        MLotery jobj1 = new MLotery();
        
                        String ticno = "";
        
                        if (i2 == 0)
                            ticno = lticket;
                        if (i2 == 1)
                            ticno = a0 + a2 + a1;
                        if (i2 == 2)
                            ticno = a1 + a0 + a2;
                        if (i2 == 3)
                            ticno = a1 + a2 + a0;
                        if (i2 == 4)
                            ticno = a2 + a1 + a0;
                        if (i2 == 5)
                            ticno = a2 + a0 + a1;
                        if(ticno.length()>etgroup.getText().length())
                        {
                            break;
                        }

                        jobj1.setSerialNo(ticno);
        
                        jobj1.setCustomerName(cusName);
                        jobj1.setCustomerID(CustomerID);
                        jobj1.setLotteryID(TicID);
                        jobj1.setTicketName(TicketName);
                        jobj1.setCount(icnt);
                        jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                        jobj1.setDate(Date);
                        jobj1.setSelected(true);
        
                        jobj = setItemToTicketList(jobj1);
                        if (jobj.isItemExist()) {
                            return jobj;
                        }
        
                    }
                }
            }
        }
        if(chkAny.equals("Y"))
        {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                lx = Integer.parseInt(TNOEnd);


                // Range mode adds every serial from TNO to TNOEnd inclusive for each selected
                // ticket type.
                for (int i2 = li; i2 <= lx; i2++) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(icnt);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }

                }


            }
        }
        if (cbBook.isChecked()) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                int li, lx;
                li = Integer.parseInt(TNO);
                // Book covers five consecutive serials from TNO, e.g. 120 to 124, each with count
                // 5 and five times the rate.
                lx = li +5-1;


                for (int i2 = li; i2 <= lx; i2++) {

                    String ticno=Global.setTicketNo(String.valueOf(i2), TNO);
                    if(ticno.length()>etgroup.getText().length())
                    {
                        break;
                    }
                    MLotery jobj1 = new MLotery();
                    jobj1.setCustomerName(cusName);
                    jobj1.setCustomerID(CustomerID);
                    jobj1.setLotteryID(TicID);
                    jobj1.setTicketName(TicketName);
                    jobj1.setSerialNo(ticno);
                    jobj1.setCount(5);
                    jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * 5)));
                    jobj1.setDate(Date);
                    jobj1.setSelected(true);

                    jobj = setItemToTicketList(jobj1);
                    if(jobj.isItemExist())
                    {
                        return jobj;
                    }

                }


            }
        }
        // No mode is active, so one row per selected ticket type is added, using lticket
        // unchanged.
        if (!cbHundred.isChecked() &&
                !cbTripleOnce.isChecked() &&
                !cbBO.isChecked() &&
                !cbBook.isChecked() &&
                !chkAny.equals("Y")) {
            for (int id = 0; id < selectedTicketRate.size(); id++) {
                String TicID = selectedTicketRate.keyAt(id);
                String TicketName = ATLotteryName.getTicketName(TicID);
                Double amount = selectedTicketRate.get(TicID);

                MLotery jobj1 = new MLotery();
                jobj1.setCustomerName(cusName);
                jobj1.setCustomerID(CustomerID);
                jobj1.setLotteryID(TicID);
                jobj1.setTicketName(TicketName);
                jobj1.setSerialNo(lticket);
                jobj1.setCount(icnt);
                jobj1.setAmount(Double.valueOf(new DecimalFormat("##.###").format(amount * icnt)));
                jobj1.setDate(Date);
                jobj1.setSelected(true);

                jobj = setItemToTicketList(jobj1);
                if(jobj.isItemExist())
                {
                    return jobj;
                }
            }

        }
        // Returns the last row handed to setItemToTicketList. If no ticket type is selected, it
        // returns a new MLotery with no fields set.
        return jobj;
    }


}

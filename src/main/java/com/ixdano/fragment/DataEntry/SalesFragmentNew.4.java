package com.ixdano.fragment.DataEntry;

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
import com.ixdano.model.Pair;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SalesFragmentNew extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {


    public EditText etEndNo, etTicketNo;

    public CheckBox cbany, cbTripleOnce, cbHundred, cbBO, cbBook;

    private String lEndno, lticket, lcount;
    private String CustomerName, CustomerID, customerlogintype, seldate;

    private MultiSpinnerSearch ATLotteryName;


    public String chkAny = "N";

    public String FLAG = "";

    ArrayMap<String, Double> selectedTicketRate = new ArrayMap<>();

    private Double Amount = 0.0;

    private List<Pair> whatsAppDataList = new ArrayList<>();

    /**
     * Fetches the rate for one selected ticket per call. Each successful response calls this again
     * with the next position, and only the last response turns the collected rates into entries.
     */
    public void GetSalesRate(final int ticketPosition) {
        try {
            // The rate map is cleared only at the start of a chain, so rates from earlier
            // positions stay until the last ticket is handled.
            if (ticketPosition == 0) {
                selectedTicketRate.clear();
            }
            String ticketName = "";
            String LotteryIDValue;
            // In edit mode the lottery comes from the stored list at the edit index, and
            // ticketName stays empty.
            if (FLAG.equals("EDIT")) {
                int Edit_LoteryID = Global.getInstance().getEdit_LoteryID();
                String lotteryID = (MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).getLotteryID());
                LotteryIDValue = customerlogintype + "|" + CustomerID + "|" + lotteryID;
            } else {
                List<MTicket> selectedTicketList = ATLotteryName.getSelectedItems();
                String lotteryID = selectedTicketList.get(ticketPosition).getLotteryID();
                ticketName = selectedTicketList.get(ticketPosition).getTicketName();

                LotteryIDValue = customerlogintype + "|" + CustomerID + "|" + lotteryID;

            }
            // Order matters to the readers of this array: customer name, ticket name, ticket no,
            // end no, count, formatted date.
            String[] datavalue = new String[]{CustomerName, ticketName, lticket, lEndno, lcount, Global.dateFormater1(seldate)};
            final ArrayList<String> paramList = new ArrayList<>();
            paramList.add("MGetsalesrate1");
            // Names the three pipe-joined fields of LotteryIDValue, in the same order.
            paramList.add("customerlogintype|customer|lottery");
            paramList.add(LotteryIDValue);
            paramList.add(Global.getServerName());
            paramList.add(Global.getDbName());

            SOAPManager.getInstance(getActivity()).get("GetDataTableSP", paramList, null, new JSoapCallback() {
                @Override
                public String onSuccess(Object response) {
                    SoapObject result = (SoapObject) response;
                    String isItemExist = "ItemNotExist";
                    SoapObject soapObject = (SoapObject) result.getProperty(1);
                    // An empty table comes back as "anyType{}", meaning no rate row exists for
                    // this lottery.
                    if (soapObject.toString().equals("anyType{}")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            }
                        });

                        clearSalesFragmentTableView();
                    } else {
                        SoapObject obj = (SoapObject) soapObject.getProperty(0);
                        SoapObject obj1 = (SoapObject) obj.getProperty(0);
                        if (obj1.hasProperty("Amount")) {
                            List<MTicket> selectedTicketList = ATLotteryName.getSelectedItems();
                            String lotteryId = selectedTicketList.get(ticketPosition).getLotteryID();
                            double Rate = Double.parseDouble(obj1.getProperty("Amount").toString());
                            // Amount keeps only the most recently fetched rate; the per-lottery
                            // rates live in selectedTicketRate.
                            Amount = Double.parseDouble(obj1.getProperty("Amount").toString());
                            selectedTicketRate.put(lotteryId, Rate);

                            // Entries are built once the last selected ticket has its rate. For
                            // example, with three tickets this happens at position 2, using all
                            // three rates.
                            if (ticketPosition + 1 == selectedTicketList.size()) {
                                MLotery items;
                                // A non-empty WhatsApp list switches to that path. It is cleared
                                // afterwards so the next run takes the normal path.
                                if (whatsAppDataList.isEmpty()) {
                                    items = setAmount(selectedTicketRate, datavalue);
                                } else {
                                    items = setAmountWhatsApp(selectedTicketRate);
                                    whatsAppDataList.clear();
                                }

                                if (items.isItemExist()) {
                                    isItemExist = "Serial Number " + items.getSerialNo() + " already exists for Ticket " + items.getTicketName();
                                }
                            } else {
                                // Rates are fetched one selected ticket at a time
                                GetSalesRate(ticketPosition + 1);
                                // Marks an intermediate link in the chain, so onPostExec neither
                                // resets the form nor shows a message for it.
                                isItemExist = "OnExecution";
                            }

                        } else {
                            Toast.makeText(getActivity(), "Rate is not Defined for this lottery", Toast.LENGTH_SHORT).show();
                            clearSalesFragmentTableView();
                        }
                    }

                    // The returned text is one of three outcomes checked in onPostExec:
                    // "ItemNotExist", "OnExecution", or a duplicate-serial message.
                    return isItemExist;
                }

                @Override
                public void onError(int errorCode) {
                    switch (errorCode) {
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
                public void onPostExec(String str) {
                    // On success the inputs are reset and focus returns to the ticket number,
                    // ready for the next entry.
                    if (str.equalsIgnoreCase("ItemNotExist")) {
                        setDataSalesFragmentTableView();
                        // The editable flag is cleared only outside edit mode.
                        if (!FLAG.equalsIgnoreCase("EDIT")) {
                            Global.setFlagEditable(false);
                        }

                        etEndNo.setText("");
                        cbany.setChecked(false);
                        cbTripleOnce.setChecked(false);
                        cbHundred.setChecked(false);
                        cbBO.setChecked(false);
                        cbBook.setChecked(false);
                        etTicketNo.setText("");
                        etTicketNo.requestFocus();

                        clearClipboard(requireContext());


                    } else if (!str.equalsIgnoreCase("OnExecution")) {
                        // On a duplicate, entries not marked as displayed are removed from the
                        // shared list before the message is shown.
                        Iterator<MLotery> iter = MLotery.getInstance().getLoteriesList().iterator();
                        while (iter.hasNext()) {
                            if (!iter.next().isItemDisplayed()) {
                                iter.remove();
                            }
                        }

                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } catch (Exception ex) {
            MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()",
                    ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Recomputes the edited entry from the fetched rate. When "any" is set, it also adds one entry
     * per serial in the range.
     */
    private void setAmountEdit(SoapObject obj1, String[] datavalue) {
        String customerName = datavalue[0];
        String lotteryID = datavalue[1];
        String ticketName = datavalue[2];
        String serialNo = datavalue[3];
        int count = Integer.parseInt(datavalue[4]);
        String date = datavalue[5];
        MLotery items;
        Amount = Double.parseDouble(obj1.getProperty("Amount").toString());
        try {
            if (chkAny.equals("Y")) {
                // The range includes both ends, so start 10 and end 12 add three entries.
                // Non-numeric input throws and is caught below.
                int Starting = Integer.parseInt(serialNo);
                int Ending = Integer.parseInt(lEndno);

                for (int i = Starting; i <= Ending; i++) {
                    items = new MLotery();
                    items.setCustomerName(customerName);
                    items.setCustomerID(CustomerID);
                    items.setLotteryID(lotteryID);
                    items.setTicketName(ticketName);
                    items.setSerialNo(Global.setTicketNo(String.valueOf(i), serialNo));
                    items.setCount(count);
                    // Keeps at most three decimals, so a rate of 1.23456 with count 1 stores
                    // 1.235.
                    DecimalFormat df = new DecimalFormat("##.###");
                    items.setAmount(Double.valueOf(df.format(Amount * count)));
                    items.setDate(date);
                    items.setSelected(true);
                    setItemToTicketList(items);

                }

            }

            // The edited entry is updated in both cases
            int Edit_LoteryID = Global.getInstance().getEdit_LoteryID();
            // The edited entry takes the start serial and the new count.
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setSerialNo(serialNo);
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setCount(count);
            DecimalFormat df = new DecimalFormat("##.###");
            MLotery.getInstance().getLoteriesList().get(Edit_LoteryID).setAmount(Double.valueOf(df.format(Amount * count)));

            setDataSalesFragmentTableView();
        } catch (Exception exception) {
            // Failures are logged only while a network connection is available.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "GET_AMOUNT_for_EDIT",
                        exception.toString(), String.valueOf(exception.getStackTrace()[0]), getActivity());
            }
        }
    }



}

package com.ixdano.fragment.DataEntry;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdano.activity.MainActivity;
import com.ixdano.model.MLoteryDetailsHeaderData;
import com.ixdano.model.MTicket;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.Pair;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.ixdano.utils.enumParser;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SalesFragmentNew extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher,View.OnLongClickListener,View.OnFocusChangeListener {

    /**
     * Parsed when the fragment is constructed. A null or non-numeric login ID throws
     * NumberFormatException, and the fragment cannot be created.
     */
    public int loginuser = Integer.parseInt(MUserLogin.getInstance().getUserLoginID());
    public int logintype = Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());


    public EditText etcount;
    public CheckBox cbBook;
    public CheckBox cbany;
    public CheckBox cbHundred;
    public CheckBox cbTripleOnce;
    public CheckBox cbBO;


    private String lcount;
    private String lticket;
    private String seldate;



    private MultiSpinnerSearch ATLotteryName;




    private String android_id = "";
    private String CustomerID;

    /**
     * Replaces every existing filter on etcount, not just a previous length limit.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        etcount.setFilters(filterArray);
    }

    /**
     * Only the first clip item is read. Returns null when there is no primary clip or that item
     * has no text. requireContext throws if the fragment is detached.
     */
    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return null;  // Return null if no text is found in the clipboard
    }

    /**
     * Overwrites the clip with an empty plain-text clip instead of removing it.
     */
    public void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }


    public void getToken() {
        String tok = "Tod" + "|" + MUserLogin.getInstance().getUserLoginID();

        new LocalAsyncTask(getActivity(), enumParser.GET_TOKEN).execute("Get_Token", "Day|createdBy", tok);
    }

    public void updateNickName(String _nickname) {
        String nick = MLoteryDetailsHeaderData.getInstance().getSalesid() + "|" + _nickname;
        new LocalAsyncTask(getActivity(), enumParser.UPDATE_NICKNAME).execute("UpdateNickName", "id|Nick", nick);
    }

    /**
     * Steps through the selected lotteries by position. Once past the last one, the chain restarts
     * at position 0 with the level-1 user check.
     */
    public void CheckTicketMaxAllotment(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size())
            MCheckTicketMaxAllotmentV(slectedPosition);
        else
            CheckStockistQuotaCheckLevel1User(0);
    }

    public void MCheckTicketMaxAllotmentV(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        // If any of the five option boxes is checked, the XML built from all entries is sent;
        // otherwise only the current lticket/lcount for this lottery.
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            head = sp_stockistQuotaCheck_InputXML(false);
        } else {
            head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, false);
        }


        // The trailing "|" leaves the third field, date, empty. The value string carries one
        // pipe-separated value per name in the field list, in the same order.
        String tok = parseJSON_new(head) + "|" + logintype + "|";

        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV, slectedPosition).execute("MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", tok);
    }

    public void MCheckTicketMaxAllotmentCount(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        // Unlike the XML variants, this sends the selected date, formatted by
        // Global.dateFormater1.
        head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + logintype+"|" + Global.dateFormater1(seldate);
        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentCount, slectedPosition).execute("MCheckTicketMaxAllotmentCountv", "lotteryid|serialno|counts|typeoflogin|date", head);
    }


    public void CheckTicketMaxAllotment_new(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size())
            MCheckTicketMaxAllotmentV_new(slectedPosition);
        else
            CheckStockistQuotaCheckLevel1User(0);
    }

    /**
     * Same as MCheckTicketMaxAllotmentV except that it passes true to sp_stockistQuotaCheck_normal
     * and reports under a different result enum.
     */
    public void MCheckTicketMaxAllotmentV_new(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = "";
        if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
            head = sp_stockistQuotaCheck_InputXML(false);
        } else {
            head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, true);
        }


        String tok = parseJSON_new(head) + "|" + logintype + "|";

        new LocalAsyncTask(getActivity(), enumParser.enum_MCheckTicketMaxAllotmentV_new, slectedPosition).execute("MCheckTicketMaxAllotmentV", "InputXML|typeoflogin|date", tok);
    }

    /**
     * Past the last selected lottery this does nothing, so the chain ends here.
     */
    public void CheckStockistQuotaCheckLevel1User(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            sp_stockistQuotaCheck_xmlVLevel1User(slectedPosition);
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1User(final int slectedPosition) {
        try {
            String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
            String head = "";
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                head = sp_stockistQuotaCheck_InputXML(true);
            } else {
                head = sp_stockistQuotaCheck_normal(lticket, lcount, LoteryID_, true);
            }
            String tok = head + "|" + loginuser + "|" + CustomerID + "|Tod|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1_user, slectedPosition).execute("sp_stockistQuotaCheck_xmlVLevel1User", "InputXML|stockist|Customer|day|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void CheckStockistQuotaCheckLevel1(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlVLevel1(slectedPosition);
            } else {
                sp_stockistQuotaCheckvLevel(slectedPosition);
            }
        }
    }

    public void sp_stockistQuotaCheck_xmlVLevel1(final int slectedPosition) {
        try {

            String head = sp_stockistQuotaCheck_InputXML(true);
            String tok = head + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlVLevel1, slectedPosition).execute("sp_stockistQuotaCheck_xmlVLevel1", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void sp_stockistQuotaCheckvLevel(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
            String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckvLevel, slectedPosition).execute("sp_stockistQuotaCheckvLevel", "ticket|serial|qty|stockist|day", head);
        }
    }

    /**
     * Past the last selected lottery the chain moves on to GetSalesRate(0).
     */
    public void CheckStockistQuotaInsert(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                StockistQuataInsertOnCount_xml(slectedPosition);
            } else
                StockistQuataInsertOnCount(slectedPosition);
        } else{
            GetSalesRate(0);

        }
    }

    /**
     * Builds the XML from the parsed pairs rather than the form. It reports under the same enum as
     * the per-lottery XML insert, fixed at position 0.
     */
    public void CheckStockistQuotaInsertForWhatsApp(List<Pair> itemList) {
        try {
            String head = sp_stockistQuotaCheck_InputXMLWhatsApp(itemList);
            String tok = head + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, 0).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    public void StockistQuataInsertOnCount_xml(int slectedPosition) {
        try {
            String head = sp_stockistQuotaCheck_InputXML(true);
            String tok = head + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
            new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount_xml, slectedPosition).execute("StockistQuataInsertOnCount_xml", "InputXML|loginType|loginuser|Customer|Day|type|ProcessID", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * No bounds check: slectedPosition must be below the selected-item count or get throws
     * IndexOutOfBoundsException.
     */
    public void StockistQuataInsertOnCount(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + logintype + "|" + loginuser + "|" + CustomerID + "|Today|non|" + android_id;
        new LocalAsyncTask(getActivity(), enumParser.enum_StockistQuataInsertOnCount, slectedPosition).execute("StockistQuataInsertOnCount", "lotteryid|serialno|count|loginType|loginuser|Customer|Day|type|ProcessID", head);
    }

    /**
     * Past the last selected lottery this also continues with GetSalesRate(0).
     */
    public void CheckStockistQuotaCheckLevel2(final int slectedPosition) {
        if (slectedPosition < ATLotteryName.getSelectedItems().size()) {
            if (cbBook.isChecked() || cbany.isChecked() || cbHundred.isChecked() || cbTripleOnce.isChecked() || cbBO.isChecked()) {
                sp_stockistQuotaCheck_xmlv(slectedPosition);
            } else {
                sp_stockistQuotaCheckv(slectedPosition);
            }
        } else {
            GetSalesRate(0);


        }
    }

    public void sp_stockistQuotaCheck_xmlv(final int slectedPosition) {
        try {

            String head = sp_stockistQuotaCheck_InputXML(true);
            String tok = head + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheck_xmlv, slectedPosition).execute("sp_stockistQuotaCheck_xmlv", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    /**
     * Like StockistQuataInsertOnCount, this relies on the caller for a valid position.
     */
    public void sp_stockistQuotaCheckv(final int slectedPosition) {
        String LoteryID_ = ((MTicket) ATLotteryName.getSelectedItems().get(slectedPosition)).getLotteryID();
        String head = LoteryID_ + "|" + lticket + "|" + lcount + "|" + loginuser + "|Tod";
        new LocalAsyncTask(getActivity(), enumParser.enum_sp_stockistQuotaCheckv, slectedPosition).execute("sp_stockistQuotaCheckv", "ticket|serial|qty|stockist|day", head);
    }


    public void MCheckTicketMaxAllotmentVSave() {
        String tok = MUserLogin.getInstance().getUserLoginID() + "|" + parseJSON1() + "|" + logintype + "|Today|"+CustomerID;

        new LocalAsyncTask(getActivity(), enumParser.MCheckTicketMaxAllotmentVSave).execute("Get_CheckQuota", "createdby|InputXML|logintype|day|customer", tok);
    }

    /**
     * unSavedList is handed to the task, not filled here.
     */
    public void sp_stockistQuotaCheck_xmlVLevel1Mobile(final ArrayList<UnSavedTickets> unSavedList) {
        try {
            String tok = parseJSON1() + "|" + loginuser + "|Tod";
            new LocalAsyncTask(getActivity(), enumParser.sp_stockistQuotaCheck_xmlVLevel1Mobile, unSavedList).execute("sp_stockistQuotaCheck_xmlVLevel1Mobile", "InputXML|stockist|day", tok);
        } catch (Exception e) {
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                MainActivity.ErrorLog("SalesFragment", "ChkTicketMaxAllotment()", e.toString(), (String) String.valueOf(e.getStackTrace()[0]), getActivity());
        }
    }

    private ArrayList<UnSavedTickets> update_unsaved_list(SoapObject resultOne1, ArrayList<UnSavedTickets> unSavedList) {
        SoapObject object;
        try {
            String insert = null;
            String update = null;
            // ksoap renders an empty response as "anyType{}". The list is then returned unchanged.
            if (!resultOne1.toString().equals("anyType{}")) {
                SoapObject obj = (SoapObject) resultOne1.getProperty(0);
                int cnt = obj.getPropertyCount();
                // Property 0 of the first result is skipped; rows start at index 1.
                for (int i = 1; i < cnt; i++) {
                    object = (SoapObject) obj.getProperty(i);
                    update = "";
                    insert = "";
                    if (object.hasProperty("SalesID")) {
                        insert = object.getProperty("SalesID").toString();
                    }
                    if (object.hasProperty("SalesID1")) {
                        update = object.getProperty("SalesID1").toString();
                    }
                    // Only rows carrying SalesID are appended; update stays "" when SalesID1 is
                    // absent. The passed list is mutated and returned, and on any exception it
                    // keeps whatever rows were already added.
                    if (object.hasProperty("SalesID")) {
                        unSavedList.add(new UnSavedTickets(insert, update));
                    }
                }
            }
            return unSavedList;
        } catch (Exception e) {
            return unSavedList;
        }
    }

    // Reads "number count" pairs (or "numbercount" run together) from each line;
    // the number part is exactly flag digits long.
    public List<Pair> parseWithFlag(String input, int flag) {
        // Splits on "\n" only; a trailing "\r" survives as whitespace and is removed by the trim
        // further down.
        List<Pair> result = new ArrayList<>();

        // Null or blank input gives an empty, modifiable list rather than null.
        if (input == null || input.trim().isEmpty()) {
            return result;
        }

        try {
            String[] lines = input.split("\\n");
            for (String line : lines) {
                if (line == null || line.trim().isEmpty()) continue;

                // Drop a leading "[...] sender:" prefix, then keep only digits and spaces
                line = line.replaceFirst("^\\[.*?\\]\\s*[^:]*:\\s*", "");
                line = line.replaceAll("[-:;]", " ");
                // After this and the collapse below, the line holds only digit runs separated by
                // single spaces, so every part is non-empty digits.
                line = line.replaceAll("[^0-9\\s]", " ");
                line = line.trim().replaceAll("\\s+", " ");

                if (line.isEmpty()) continue;

                String[] parts = line.split(" ");
                for (int i = 0; i < parts.length; i++) {
                    String token = parts[i];
                    if (token.isEmpty()) continue;

                    // Since every later part is digits, a run-together token is split only when it
                    // is the last on the line. With flag 2, "125" at the end gives number "12" and
                    // count 5.
                    if (token.length() > flag && (i == parts.length - 1 || !parts[i + 1].matches("\\d+"))) {
                        String number = token.substring(0, flag);
                        String countStr = token.substring(flag);
                        if (!countStr.isEmpty()) {
                            // A count too large for int throws here. The outer catch then keeps
                            // the pairs found so far and abandons the rest of the input.
                            int count = Integer.parseInt(countStr);
                            result.add(new Pair(count, number));
                        }
                    } else if (i < parts.length - 1) {
                        String number = parts[i];
                        String countStr = parts[++i];
                        if (!number.isEmpty() && !countStr.isEmpty()) {
                            int count = Integer.parseInt(countStr);
                            if (number.length() == flag) {
                                result.add(new Pair(count, number));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Exception", String.valueOf(e));
        }

        return result;
    }
}

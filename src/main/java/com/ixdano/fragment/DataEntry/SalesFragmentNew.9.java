package com.ixdano.fragment.DataEntry;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.ixdano.R;
import com.ixdano.activity.EditSalesActivity;
import com.ixdano.activity.MainActivity;
import com.ixdano.autocomplete.CustomAutoCompleteView;
import com.ixdano.lib_table.adapter.SalesFragmentDataParentAdapter;
import com.ixdano.lib_table.view.SalesFragmentdataTableView;
import com.ixdano.model.MCustomer;
import com.ixdano.model.MLotery;
import com.ixdano.model.MUserLogin;
import com.ixdano.model.Pair;
import com.ixdano.model.UnSavedTickets;
import com.ixdano.multispinner.MultiSpinnerSearch;
import com.ixdano.network.NetworkUtils;
import com.ixdano.utils.Global;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Sales entry screen. Add, Edit, Delete, Save and Cancel switch the form between a locked view and
 * an editable view. Ticket rows live in the shared MLotery list and are shown in
 * salesFragmentTableView.
 */
public class SalesFragmentNew extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener,
        View.OnFocusChangeListener {

    public Button btnadd, btnedit, btndelete, btnsave, btnCancel,btnNickUpdate;
    public CheckBox cbAll, cbstockist, cbTripleOnce, cbHundred, cbBO, cbBook, cbany;
    public RadioGroup radioDigit;
    public RadioButton rb1, rb2, rb3;
    public CheckBox radio_kl, radio_ng;
    public TextView etdate;
    public EditText ettotalCount, etTotalSalesAmtUnsaved, ettotalCount1, etBillNo, etTotalCountUnsaved, etTotalSalesAmt, etTotalSalesAmt1, etTicketNo, etcount;
    public SalesFragmentdataTableView salesFragmentTableView;
    private FirebaseAnalytics mFirebaseAnalytics;
    public TextView etgroup, txtEndno;
    public EditText etEndNo;
    private LinearLayout linCount;
    private double TotalAmount;
    private int TotalCount;

    /**
     * This defaults to 3, matching rb3 being checked when a new entry starts. It is passed to
     * parseWithFlag for clipboard imports.
     */
    private int checkedRadioButton = 3;

    /**
     * Values used here are "ADD", set on Add, and "EDIT", compared on Save and Cancel.
     */
    public String FLAG = "";
    private boolean focusFlag;
    private MultiSpinnerSearch ATLotteryName;
    private CustomAutoCompleteView ATNickName;
    private CustomAutoCompleteView AtCustomerName;
    Calendar myCalendar = Calendar.getInstance();
    private List<Pair> whatsAppDataList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                FLAG = "ADD";
                focusFlag = true;
                // Add and Edit both clear the from-edit marker before continuing.
                Global.getInstance().setFromEdit(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The version check runs only when online. Add proceeds either way.
                    getAppVersion();
                }
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "12");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "test");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;

            case R.id.btnCancel:
                // Cancel asks for confirmation only when tickets are listed and the mode is not
                // EDIT. In every other case it resets at once.
                if (MLotery.getInstance().getLoteriesList().size() > 0 && !FLAG.equals("EDIT")) {
                    canclePopUp();
                } else {
                    onCancelClick();
                }
                break;

            case R.id.etDate:
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnEdit:
                try {
                    // The comparison is exact and case-sensitive, so only the string "TRUE" blocks
                    // editing. Add is not gated by this check here.
                    if (Global.getUpdateApp().equals("TRUE")) {
                        Toast.makeText(getActivity(), "Please download the latest version of App to make new sales", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    focusFlag = true;
                    Global.getInstance().setFromEdit(false);
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    // This empties the shared ticket list, so tickets from an earlier entry are
                    // dropped before the edit screen opens.
                    clearSalesFragmentTableView();

                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(false);

                    btnadd.setVisibility(View.GONE);
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                    btnsave.setVisibility(View.GONE);

                    customerEnableText(true);
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(true);
                    etcount.setEnabled(true);
                    etEndNo.setEnabled(true);
                    radioDigit.setEnabled(true);
                    rb1.setEnabled(true);
                    rb2.setEnabled(true);
                    rb3.setEnabled(true);
                    radio_kl.setEnabled(true);
                    radio_ng.setEnabled(true);
                    cbAll.setEnabled(true);
                    cbstockist.setEnabled(true);
                    cbany.setEnabled(true);
                    cbTripleOnce.setEnabled(true);
                    cbTripleOnce.setChecked(false);
                    cbHundred.setEnabled(true);
                    cbHundred.setChecked(false);
                    cbBO.setEnabled(true);
                    cbBO.setChecked(false);
                    cbBook.setEnabled(true);
                    cbBook.setChecked(false);
                    etdate.setEnabled(true);

                    btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
                    Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                    intent.putExtra("FLAG", "EDIT");

                    // Request code 1 marks the EDIT result. DELETE below uses 2.
                    startActivityForResult(intent, 1);
                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Errors are reported only with a network available. Offline failures are
                        // dropped silently. Only the top stack frame is sent.
                        MainActivity.ErrorLog("SalesFragment", "onClickEdit", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;

            case R.id.btnDelete:
                try {
                    salesFragmentTableView.setEnabled(true);
                    salesFragmentTableView.setVisibility(View.VISIBLE);
                    clearSalesFragmentTableView();

                    btnadd.setEnabled(false);
                    btnedit.setEnabled(false);
                    btndelete.setEnabled(false);
                    btnsave.setEnabled(false);
                    btnCancel.setEnabled(true);

                    btnadd.setVisibility(View.GONE);
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                    btnsave.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);

                    // View.setBackground exists only from API level 16.
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                        btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                    }

                    radioDigit.setEnabled(false);
                    rb1.setEnabled(false);
                    rb2.setEnabled(false);
                    rb3.setEnabled(false);
                    radio_kl.setEnabled(false);
                    radio_ng.setEnabled(false);
                    cbAll.setEnabled(false);
                    customerEnableText(false);
                    ATLotteryName.setEnabled(false);
                    etTicketNo.setEnabled(false);
                    etcount.setEnabled(false);
                    cbstockist.setEnabled(false);
                    cbany.setEnabled(false);
                    cbTripleOnce.setEnabled(false);
                    cbHundred.setEnabled(false);
                    cbBO.setEnabled(false);
                    cbBook.setEnabled(false);
                    etdate.setEnabled(false);
                    // The delete screen opens only when a network is available. Otherwise the form
                    // stays locked and Cancel is the only visible enabled button.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        Intent intent = new Intent(getActivity(), EditSalesActivity.class);
                        intent.putExtra("FLAG", "DELETE");
                        startActivityForResult(intent, 2);
                    }

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickDelete", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;
            case R.id.btnSave:
                // ettotalCount must hold an integer and etTotalSalesAmt a decimal. These parses
                // run before the try block below, so a parse failure is not passed to ErrorLog.
                TotalCount = Integer.parseInt(ettotalCount.getText().toString());
                TotalAmount = Double.parseDouble(etTotalSalesAmt.getText().toString());
               int type= Integer.parseInt(MUserLogin.getInstance().getTypeOfLoginID());
                // Login types 9, 10 and 11 leave Save without saving and without any message.
                if( type == 9 || type == 10|| type == 11) {
                    return;
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if (AtCustomerName.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Please select customer...", Toast.LENGTH_SHORT).show();
                        } else if (MLotery.getInstance().getLoteriesList().size() > 0) {
                            // In EDIT mode at least one listed ticket must be selected. If none
                            // is, saving stops with a message.
                            if (FLAG.equals("EDIT")) {
                                List<MLotery> Latteryfinal = MLotery.getInstance().getLoteriesList();
                                int count = 0;
                                for (int i = 0; i < Latteryfinal.size(); i++) {
                                    if (MLotery.getInstance().getLoteriesList().get(i).isSelected()) {
                                        count = count + 1;
                                    }
                                }

                                if (count == 0) {
                                    Toast.makeText(getActivity(), "Please make sure that you are selected required tickets", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Save is disabled before the payment limit check starts, so repeated
                            // taps do not start it again while it runs.
                            enableSave(false);
                            GetPaymentLimitCustomer();
                        } else {
                            Toast.makeText(getContext(), "Please select the lottery...", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "No Internet...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        MainActivity.ErrorLog("SalesFragment", "onClickSave", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
                    }
                }
                break;


            case R.id.btnNickUpdate:
                String nickname=ATNickName.getText().toString().trim();
                // The nickname is trimmed first, and a blank result triggers no update.
                if (!nickname.isEmpty()){
                    updateNickName(nickname);
                }
                break;
            case R.id.btnWhatsapp:
                if(whatsAppDataList!=null){
                  // The previous WhatsApp tickets are cleared before the clipboard is read, so an
                  // empty clipboard still leaves no old entries behind.
                  whatsAppDataList.clear();
                }
               String tickets= getClipboardText();
               if(tickets!=null && !tickets.isEmpty()) {
                   // The current digit choice (checkedRadioButton, 3 by default) tells the parser
                   // how to read the clipboard text. The result replaces the list reference.
                   whatsAppDataList = parseWithFlag(tickets,checkedRadioButton);
                   Log.v("whatsAppDataList",whatsAppDataList.toString());
                   if(whatsAppDataList!=null&&!whatsAppDataList.isEmpty()&&whatsAppDataList.size()>0) {
                       loadTicketsfromWhatsApp(whatsAppDataList);
                   }else{
                       Toast.makeText(getActivity(), "Please copy tickets in valid format like (ticketNumber Counts) !", Toast.LENGTH_SHORT).show();
                   }

               }
               else{
                   Toast.makeText(getActivity(), "Please copy tickets !", Toast.LENGTH_SHORT).show();
               }
                break;


        }
    }

    private void enableSave(boolean b) {
        btnsave.setEnabled(b);
    }

    /**
     * Binds the table to the shared ticket list and refreshes the totals first. Customer input is
     * locked while the rows are shown.
     */
    public void setDataSalesFragmentTableView() {

        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        setTotalCount_Amount(MLotery.getInstance().getLoteriesList());

        // The adapter receives the live singleton list itself, not a reversed copy.
        List<MLotery> reversedin = MLotery.getInstance().getLoteriesList();

        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), reversedin, "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
        // Every ticket is marked as displayed only after the adapter has been attached.
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            MLotery.getInstance().getLoteriesList().get(i).setItemDisplayed(true);
        }
    }

    /**
     * Empties the shared ticket list and hides the unsaved-count row.
     */
    public void clearSalesFragmentTableView() {

        linCount.setVisibility(View.GONE);
        salesFragmentTableView.setColumnCount(5);
        // The shared list is cleared and then bound again to a fresh adapter, so the table shows
        // no rows.
        MLotery.getInstance().getLoteriesList().clear();
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    // Removes the tickets that are not in the unsaved list (their totals count as saved)
    // and marks the remaining unsaved tickets in red.
    public void unSavedListSalesFragmentTableView(ArrayList<UnSavedTickets> tickets) {
        boolean check = false;

        int temCount = 0, temUnSavedCount = 0;
        Double amountTemp = 0.0, tempUnSaved = 0.0;
        salesFragmentTableView.setColumnCount(5);
        // This iterates over a copy because entries are removed from the live singleton list
        // inside the loop. Iterating the live list would shift the indices and skip elements.
        List<MLotery> list = new ArrayList<>(MLotery.getInstance().getLoteriesList());
        for (int i = 0; i < list.size(); i++) {
            check = false;
            for (int j = 0; j < tickets.size(); j++) {
                // A row counts as unsaved only when both the ticket name and the serial number
                // match an entry in tickets. A match on either field alone does not keep it.
                if (list.get(i).getTicketName().equals(tickets.get(j).getTicketName()) && list.get(i).getSerialNo().equals(tickets.get(j).getSerialno())) {
                    check = true;
                }
            }
            if (!check) {
                // The position is looked up in the live list with indexOf rather than taken from
                // i, because earlier removals have shifted the live positions away from the
                // copy's.
                int position = MLotery.getInstance().getLoteriesList().indexOf(list.get(i));
                if (MLotery.getInstance().getLoteriesList().size() > position) {
                    amountTemp = amountTemp + MLotery.getInstance().getLoteriesList().get(position).getAmount();
                    temCount = temCount + MLotery.getInstance().getLoteriesList().get(position).getCount();
                    MLotery.getInstance().getLoteriesList().remove(position);
                }
            }
        }
        for (int i = 0; i < MLotery.getInstance().getLoteriesList().size(); i++) {
            tempUnSaved = tempUnSaved + MLotery.getInstance().getLoteriesList().get(i).getAmount();
            temUnSavedCount = temUnSavedCount + MLotery.getInstance().getLoteriesList().get(i).getCount();
            // The tickets still unsaved are deselected and flagged for a red background.
            MLotery.getInstance().getLoteriesList().get(i).setSelected(false);
            MLotery.getInstance().getLoteriesList().get(i).setRedBackground(true);
        }
        // The totals are written only when some unsaved ticket remains. If every ticket was saved,
        // the count and amount fields keep whatever they showed before.
        if (temUnSavedCount > 0) {
            linCount.setVisibility(View.VISIBLE);
            // The saved count goes into both count fields. The unsaved count goes into its own
            // field.
            ettotalCount.setText("" + temCount);
            ettotalCount1.setText("" + temCount);
            etTotalCountUnsaved.setText("" + temUnSavedCount);
            try {
                // "%.2f" rounds to two decimals in the default locale, so 12.5 is shown as
                // "12.50". Formatting errors are swallowed and leave the earlier text in place.
                etTotalSalesAmt.setText(String.format("%.2f", amountTemp));
                etTotalSalesAmt1.setText(String.format("%.2f", amountTemp));

                etTotalSalesAmtUnsaved.setText(String.format("%.2f", tempUnSaved));
            } catch (Exception ex) {
            }
        }

        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), MLotery.getInstance().getLoteriesList(), "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    /**
     * Shows the shared ticket list in reversed order, with customer input locked.
     */
    public void reverseSalesFragmentTableView() {
        customerEnableText(false);
        salesFragmentTableView.setColumnCount(5);
        List<MLotery> list = MLotery.getInstance().getLoteriesList();
        // subList(0, size) is a view backed by the shared MLotery list, so Collections.reverse
        // reorders that singleton list in place. Each call flips the stored order, and a second
        // call restores it.
        List<MLotery> reversedList = list.subList(0, list.size());
        Collections.reverse(reversedList);
        SalesFragmentDataParentAdapter adapter = new SalesFragmentDataParentAdapter(getActivity(), reversedList, "Sales");
        salesFragmentTableView.setDataAdapter(adapter);
    }

    /**
     * Asks before discarding the entered tickets. Any failure while building the dialog is
     * swallowed and leaves the form unchanged.
     */
    private void canclePopUp() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Are you Sure , you want to cancel ?");
            // "Yes" runs the full reset. "No" only closes the dialog.
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCancelClick();
                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().getAttributes();
        } catch (Exception ex) {
        }

    }


    /**
     * Opens a blank sales entry. Inputs are enabled and totals zeroed, only Save stays visible,
     * and the ticket list is emptied.
     */
    public void onAddClick() {
        try {
            currentDate();
            // The global FLAG forces a customer reload once and is then reset, so later Add clicks
            // skip this request.
            if (Global.getInstance().getFLAG()) {
                GetCustomerData("%");
                Global.getInstance().setFLAG(false);
            }

            salesFragmentTableView.setEnabled(true);
            salesFragmentTableView.setVisibility(View.VISIBLE);

            customerEnableText(true);
            customerSetText("");
            ATLotteryName.setEnabled(true);
            etTicketNo.setEnabled(true);
            etcount.setEnabled(true);
            etEndNo.setEnabled(true);
            radioDigit.setEnabled(true);
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            rb3.setEnabled(true);
            radio_kl.setEnabled(true);
            radio_ng.setEnabled(true);
            cbAll.setEnabled(true);
            cbstockist.setEnabled(true);
            cbany.setEnabled(true);
            cbTripleOnce.setEnabled(true);
            cbHundred.setEnabled(true);
            cbBO.setEnabled(true);
            cbBook.setEnabled(true);
            etdate.setEnabled(true);

            btnadd.setEnabled(false);
            btnedit.setEnabled(false);
            btndelete.setEnabled(true);
            btnsave.setEnabled(true);


            btnadd.setVisibility(View.GONE);
            btnedit.setVisibility(View.GONE);
            btndelete.setVisibility(View.GONE);
            btnsave.setVisibility(View.VISIBLE);

            ATNickName.setText("");
            ATLotteryName.clearAll();
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etTotalCountUnsaved.setText("0");
            etTotalSalesAmt.setText("0.00");
            etTotalSalesAmtUnsaved.setText("0.00");
            etTotalSalesAmt1.setText("0.00");
            etBillNo.setText("");


            etTicketNo.setText("");
            etcount.setText("");
            cbany.setChecked(false);
            cbTripleOnce.setEnabled(true);
            cbTripleOnce.setChecked(false);
            cbHundred.setEnabled(true);
            cbHundred.setChecked(false);
            cbBO.setEnabled(true);
            cbBO.setChecked(false);
            cbBook.setEnabled(true);
            cbBook.setChecked(false);
            // Each new entry starts with the third digit option selected.
            rb3.setChecked(true);
            if (Build.VERSION.SDK_INT >= 16) {
                btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));
                btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            }
            // The table is cleared after the totals are reset to zero, so the two always agree
            // when a new entry starts.
            clearSalesFragmentTableView();


            // This check and the FLAG check above can both hold on one call, so customers may be
            // requested twice.
            if (MCustomer.getInstance().getCustomers().size() <= 1) {
                GetCustomerData("%");
            }


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity.ErrorLog("SalesFragment", "onClickADD", ex.toString(), String.valueOf(ex.getStackTrace()[0]), getActivity());
            }
        }
    }

    /**
     * Returns the form to its locked state. Inputs are disabled, totals zeroed and the table
     * emptied and hidden, and Add, Edit and Delete are restored.
     */
    public void onCancelClick() {
        try {
            ClearBlankstockistQuota(false);
            btnadd.setEnabled(true);
            btnedit.setEnabled(true);
            btndelete.setEnabled(true);
            btnsave.setEnabled(false);

            btnadd.setVisibility(View.VISIBLE);
            btnedit.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.GONE);
            btnNickUpdate.setVisibility(View.GONE);

            radioDigit.setEnabled(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            rb3.setEnabled(false);
            radio_kl.setEnabled(false);
            radio_ng.setEnabled(false);
            cbAll.setEnabled(false);
            cbstockist.setEnabled(false);
            cbany.setEnabled(false);
            cbTripleOnce.setEnabled(false);
            cbHundred.setEnabled(false);
            cbBO.setEnabled(false);
            cbBook.setEnabled(false);
            etdate.setEnabled(false);
            etTicketNo.setEnabled(false);
            etcount.setEnabled(false);

            etEndNo.setEnabled(false);
            ettotalCount.setEnabled(false);

            etBillNo.setEnabled(false);
            etTotalSalesAmt.setEnabled(false);
            etgroup.setEnabled(false);
            txtEndno.setEnabled(false);

            ATLotteryName.clearAll();

            etTotalSalesAmt.setText("0.0");

            etTotalSalesAmtUnsaved.setText("0.0");


            etTotalSalesAmt1.setText("0.0");
            ettotalCount.setText("0");
            ettotalCount1.setText("0");
            etBillNo.setText("");
            etTotalCountUnsaved.setText("0");

            customerEnableText(false);
            customerSetText("");
            ATLotteryName.setEnabled(false);
            ATNickName.setText("");
            etBillNo.setText("");

            clearSalesFragmentTableView();

            int size = MLotery.getInstance().getLoteriesList().size();
            for (int i = 0; i < size; i++) {
                MLotery.getInstance().getLoteriesList().get(i).setSelected(true);
            }
            // INVISIBLE hides the table but keeps its layout space, unlike GONE.
            salesFragmentTableView.setVisibility(View.INVISIBLE);


            btnadd.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnedit.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btndelete.setBackground(getActivity().getResources().getDrawable(R.drawable.button_border));
            btnsave.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_button_border));


        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                MainActivity
                        .ErrorLog("SalesFragment",
                                "onClickCancel",
                                ex.toString(),
                                String.valueOf(ex.getStackTrace()[0]),
                                getActivity());
            }
        }
    }



}

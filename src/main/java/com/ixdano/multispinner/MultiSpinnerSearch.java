package com.ixdano.multispinner;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.ixdano.model.MTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner for choosing several lotteries: a tap opens a list with a search box, each ticket
 * checkable; the spinner shows the chosen ticket names and keeps the first one's lottery ID as its
 * tag. The choice is held in each MTicket's selected flag.
 */
public class MultiSpinnerSearch extends AppCompatSpinner {
    private List<MTicket> items = new ArrayList<>();
    private SpinnerListener listener;

    public MultiSpinnerSearch(Context context) {
        super(context);
        showSelection();
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelection();
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showSelection();
    }

    /**
     * Offers the given tickets; position, unless -1, is the index of a ticket to choose at once.
     * The flag is not read (every caller passes false).
     */
    public void setItems(List<MTicket> items, int position, boolean flag, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    public List<MTicket> getSelectedItems() {
        List<MTicket> selected = new ArrayList<>();
        for (MTicket ticket : items) {
            if (ticket.isSelected()) {
                selected.add(ticket);
            }
        }
        return selected;
    }

    /**
     * The ticket name of the offered lottery with this ID, or "" when there is none.
     */
    public String getTicketName(String lotteryId) {
        for (MTicket ticket : items) {
            if (ticket.getLotteryID().equals(lotteryId)) {
                return ticket.getTicketName();
            }
        }
        return "";
    }

    /**
     * Unchooses everything and offers nothing until setItems is called again.
     */
    public void clearAll() {
        for (MTicket ticket : items) {
            ticket.setSelected(false);
        }
        items = new ArrayList<>();
        showSelection();
    }

    @Override
    public boolean performClick() {
        if (items.isEmpty()) {
            return false;
        }
        final List<MTicket> shown = new ArrayList<>();
        final ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shown.get(position).setSelected(listView.isItemChecked(position));
            }
        });
        final EditText search = new EditText(getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fillList(listView, shown, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fillList(listView, shown, "");

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(listView);
        new AlertDialog.Builder(getContext())
                .setView(layout)
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showSelection();
                        if (listener != null) {
                            listener.onItemsSelected(getSelectedItems());
                        }
                    }
                })
                .show();
        return true;
    }

    // Lists the named tickets (a list's blank placeholder is left out) whose name contains the
    // search text in any case, checked as chosen.
    private void fillList(ListView listView, List<MTicket> shown, String search) {
        shown.clear();
        List<String> names = new ArrayList<>();
        for (MTicket ticket : items) {
            String name = ticket.getTicketName();
            if (!name.isEmpty() && name.toLowerCase().contains(search.toLowerCase())) {
                shown.add(ticket);
                names.add(name);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shown.size(); i++) {
            listView.setItemChecked(i, shown.get(i).isSelected());
        }
    }

    private void showSelection() {
        List<MTicket> selected = getSelectedItems();
        StringBuilder names = new StringBuilder();
        for (MTicket ticket : selected) {
            names.append(names.length() > 0 ? ", " : "").append(ticket.getTicketName());
        }
        setTag(selected.isEmpty() ? null : selected.get(0).getLotteryID());
        List<String> text = new ArrayList<>();
        text.add(selected.isEmpty() ? "Select Lottery" : names.toString());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, text));
    }
}

/*
 * Describes one prize line of a result structure master, all as text: prize, digit, count, and the
 * prize, stockist, sub stockist and agent amounts. A static instance created at class load keeps
 * the list of lines. setListItems appends one line per call, and getListItems returns that same
 * list.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultStructureMasterTable {
    private static MResultStructureMasterTable MLotery;
    private List<MResultStructureMasterTable> listItems = new ArrayList<>();

    /**
     * None of these fields has an initializer, so each reads back null until its setter runs. The
     * report row class differs: its fields start empty.
     */
    private String txtPrice,txtPriceDigit,txtPriceCount,txtPriceAmount,txtStockistAmount,txtSubStockistAmount,txtAgentAmount;

    static {
        MLotery = new MResultStructureMasterTable();
    }

    public static MResultStructureMasterTable getInstance() {
        return MLotery;
    }

    public List<MResultStructureMasterTable> getListItems() {
        return listItems;
    }

    /**
     * Adds rather than replaces. Calling it twice with the same object stores it twice, since
     * ArrayList keeps duplicates.
     */
    public void setListItems(MResultStructureMasterTable listItems) {
        this.listItems.add(listItems);
    }

    public String getTxtPrice() {
        return txtPrice;
    }

    public void setTxtPrice(String txtPrice) {
        this.txtPrice = txtPrice;
    }

    public String getTxtPriceDigit() {
        return txtPriceDigit;
    }

    public void setTxtPriceDigit(String txtPriceDigit) {
        this.txtPriceDigit = txtPriceDigit;
    }

    public String getTxtPriceCount() {
        return txtPriceCount;
    }

    public void setTxtPriceCount(String txtPriceCount) {
        this.txtPriceCount = txtPriceCount;
    }

    public String getTxtPriceAmount() {
        return txtPriceAmount;
    }

    public void setTxtPriceAmount(String txtPriceAmount) {
        this.txtPriceAmount = txtPriceAmount;
    }

    public String getTxtStockistAmount() {
        return txtStockistAmount;
    }

    public void setTxtStockistAmount(String txtStockistAmount) {
        this.txtStockistAmount = txtStockistAmount;
    }

    public String getTxtSubStockistAmount() {
        return txtSubStockistAmount;
    }

    public void setTxtSubStockistAmount(String txtSubStockistAmount) {
        this.txtSubStockistAmount = txtSubStockistAmount;
    }

    public String getTxtAgentAmount() {
        return txtAgentAmount;
    }

    public void setTxtAgentAmount(String txtAgentAmount) {
        this.txtAgentAmount = txtAgentAmount;
    }
}

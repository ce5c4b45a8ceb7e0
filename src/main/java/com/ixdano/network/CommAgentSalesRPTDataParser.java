/*
 * Converts a commission-agent sales report in a SOAP response into MCommAgentSalesRPTTable models
 * on that class's singleton list. parseData clears the list and checks whether the second property
 * is anyType{}. It then walks each row under the result's first child, copying the eight named
 * columns through setModetData. Each finished model is added with setListItems.
 */
package com.ixdano.network;

import com.ixdano.model.MCommAgentSalesRPTTable;

import org.ksoap2.serialization.SoapObject;

public class CommAgentSalesRPTDataParser {

	/**
	 * All eight values are kept as strings, and none are parsed as numbers. These names double as
	 * enuMDepositAmountPaymentData constants through valueOf, so both must be changed together.
	 */
	public static String[] DepositAmtPaymentParams = { "SalesID", "GroupCode", "UserName", "SalesDate", 
		"TicketName", "SerialNo", "Count", "SalesAmount" };
	
	public enum enuMDepositAmountPaymentData {
		SalesID, GroupCode, UserName, SalesDate, TicketName, SerialNo, Count, SalesAmount	
	}
	
	private enuMDepositAmountPaymentData enumValue;
	

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MCommAgentSalesRPTTable mData = MCommAgentSalesRPTTable.getInstance();
			MCommAgentSalesRPTTable.getInstance().getListItems().clear();

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				childRoot = (SoapObject) root.getProperty(i);

				MCommAgentSalesRPTTable mModel = new MCommAgentSalesRPTTable();
				for (int l = 0; l < DepositAmtPaymentParams.length; l++) {
					String params = DepositAmtPaymentParams[l];
					enumValue = enuMDepositAmountPaymentData.valueOf(params);

					// A missing column is set to an empty string. A column present as anyType{} is
					// left unset.
					if (childRoot.hasProperty(DepositAmtPaymentParams[l])){
						if (!childRoot.getProperty(DepositAmtPaymentParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									DepositAmtPaymentParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						setModetData(enumValue, mModel, "");
					}
				}
				MCommAgentSalesRPTTable.getInstance().setListItems(mModel);
			}

			return true;

		} catch (Exception e) {

			// Because the list was cleared first, a thrown exception leaves it holding only the
			// rows parsed so far.
			return false;
		}

	}

	void setModetData(enuMDepositAmountPaymentData field, MCommAgentSalesRPTTable mData, String data) {
		switch (field) {
		case GroupCode:
			mData.setGroupCode(data);
			break;
		case SalesID:
			mData.setSalesID(data);
			break;
		case UserName:
			mData.setUserName(data);
			break;
		case SalesDate:
			// SalesDate is stored exactly as received, with no date reformatting.
			mData.setSalesDate(data);
			break;
		case TicketName:
			mData.setTicketName(data);
			break;
		case SerialNo:
			mData.setSerialNo(data);
			break;
		case Count:
			mData.setCount(data);
			break;
		case SalesAmount:
			mData.setSalesAmount(data);
			break;
		default:
			break;
		}
	}

}

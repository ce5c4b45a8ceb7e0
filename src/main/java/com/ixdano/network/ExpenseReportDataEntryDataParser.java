/*
 * Reads a SOAP dataset reply into the list of the MExpenseReportDataEntry singleton. parseData
 * clears the list and walks each row under the diffgram at property 1. It fills a fresh model
 * through setModetData and hands it to setListItems. AccountHeadDate passes through
 * Global.convert, and the other columns are stored as received. It returns true when the diffgram
 * has content and false when it is empty or when any step throws.
 */
package com.ixdano.network;

import com.ixdano.model.MExpenseReportDataEntry;
import com.ixdano.utils.Global;

import org.ksoap2.serialization.SoapObject;

public class ExpenseReportDataEntryDataParser {

	/**
	 * Holds the column being copied. It is rewritten for every column.
	 */
	private enuMDepositAmountPaymentData enumValue;

	/**
	 * Each name must equal an enum constant, or valueOf throws and parseData returns false.
	 */
	public static String[] DepositAmtPaymentParams = {

			"Description",
			"AccountHeadID",
			"AccountHeadDate",
			"Amount",
			"Narration",
			"CustomerID",
			"AccountHeadEntryID"
	};

	public enum enuMDepositAmountPaymentData {

		Description,
		AccountHeadID,
		AccountHeadDate,
		Amount,
		Narration,
		CustomerID,
		AccountHeadEntryID
	}

	public boolean parseData(Object responce) {

		try {
			SoapObject resObj = (SoapObject) responce;

			MExpenseReportDataEntry mData = MExpenseReportDataEntry.getInstance();

			mData.getListItems().clear();

			SoapObject diffgram = (SoapObject) resObj.getProperty(1);

			if (!diffgram.toString().equals("anyType{}")) {
				SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);

				int propertyCount = newDtSet.getPropertyCount();

				for (int i = 0; i < propertyCount; i++) {
					String val = "";
					SoapObject objRow = (SoapObject) newDtSet.getProperty(i);

					MExpenseReportDataEntry dummyModel = new MExpenseReportDataEntry();

					for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
						enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
						// A missing column is set to an empty string, so Global.convert receives
						// one for a missing date. A present column printing as anyType{} is
						// skipped.
						if (objRow.hasProperty(DepositAmtPaymentParams[j])) {
							if (!objRow.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
								val = objRow.getProperty(DepositAmtPaymentParams[j]).toString();

								setModetData(enumValue, dummyModel, val);
							}

						} else {
							setModetData(enumValue, dummyModel, "");
						}

					}

					mData.setListItems(dummyModel);
				}

				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}


	}


	void setModetData(enuMDepositAmountPaymentData field, MExpenseReportDataEntry mData, String data) {

		switch (field) {

			case Description:
				mData.setDescription(data);
				break;
			case AccountHeadID:
				mData.setAccountHeadID(data);
				break;
			case AccountHeadDate:
				mData.setAccountHeadDate(Global.convert(data));
				break;
			case Amount:
				mData.setAmount(data);
				break;
			case Narration:
				mData.setNarration(data);
				break;
			case CustomerID:
				mData.setCustomerID(data);
				break;
			case AccountHeadEntryID:
				mData.setAccountHeadEntryID(data);
				break;

		}
	}

}

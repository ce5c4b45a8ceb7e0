/*
 * Turns a SOAP dataset reply into MEditExpenseHead models in the singleton's list. parseData
 * clears the list, walks each row under the diffgram and fills a fresh model through setModetData.
 * Only AccountHeadDate is transformed: convert rewrites it as dd-MM-yyyy. parseData returns true
 * when the diffgram has content and false when it is empty or when anything throws.
 */
package com.ixdano.network;

import com.ixdano.model.MEditExpenseHead;

import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;
import java.util.Locale;

public class EditExpenseHeadDataParser {

	/**
	 * Holds the column being copied. It is replaced for every column.
	 */
	private enuMDepositAmountPaymentData enumValue;

	/**
	 * Every name here must equal an enum constant, or valueOf throws and the whole parse returns
	 * false.
	 */
	public static String[] DepositAmtPaymentParams = {

			"AccountHeadEntryID",
			"Description",
			"AccountHeadDate",
			"Amount",
			"Narration",
			"AccountHeadID"
	};

	public enum enuMDepositAmountPaymentData {

		AccountHeadEntryID,
		Description,
		AccountHeadDate,
		Amount,
		Narration,
		AccountHeadID
	}

	public boolean parseData(Object responce) {

		try {
			SoapObject resObj = (SoapObject) responce;

			MEditExpenseHead mData = MEditExpenseHead.getInstance();

			mData.getListItems().clear();

			SoapObject diffgram = (SoapObject) resObj.getProperty(1);

			if (!diffgram.toString().equals("anyType{}")) {
				SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);

				int propertyCount = newDtSet.getPropertyCount();

				for (int i = 0; i < propertyCount; i++) {
					String val = "";
					SoapObject objRow = (SoapObject) newDtSet.getProperty(i);

					MEditExpenseHead dummyModel = new MEditExpenseHead();

					for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
						enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
						// Missing columns are set to an empty string, and present columns printing
						// as anyType{} are skipped.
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


	/**
	 * Rewrites a date string as dd-MM-yyyy, choosing the input pattern from the shape of the
	 * string. Any exception, including one from a null or empty input, makes it return null.
	 */
	public String convert(String date) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

		try {
			// Only the text before the first T is parsed, as yyyy-MM-dd, so any time part is
			// dropped.
			if (date.contains("T")) {
				String[] splitDate = date.split("T");
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				return format.format(format1.parse(splitDate[0]));
			} else {
				String check = date.split("-")[0];
				// The first dash-separated field chooses the pattern. A four-digit leading field
				// exceeds 13 and is read as yyyy-MM-dd. A leading 07 gives 7, which is not above
				// 13, so the text is read as MM-dd-yyyy.
				if (Integer.parseInt(check) > 13) {
					SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					return format.format(format1.parse(date));
				} else {
					SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
					return format.format(format1.parse(date));
				}
			}
		} catch (Exception e) {
			return null;
		}

	}

	void setModetData(enuMDepositAmountPaymentData field, MEditExpenseHead mData, String data) {

		switch (field) {

			case AccountHeadEntryID:
				mData.setAccountHeadEntryID(data);
				break;
			case Description:
				mData.setDescription(data);
				break;
			case AccountHeadDate:
				// A missing column reaches here as an empty string, and parseInt then fails on it,
				// so the stored date is null.
				mData.setAccountHeadDate(convert(data));
				break;
			case Amount:
				mData.setAmount(data);
				break;
			case Narration:
				mData.setNarration(data);
				break;
			case AccountHeadID:
				mData.setAccountHeadID(data);
				break;
		}
	}

}

/*
 * Fills the list of the MUserMngUser singleton from a SOAP dataset reply. parseData clears the
 * list, walks each row under the diffgram and builds a model for each row through setModetData.
 * The UserLoginID column goes to setLoginUserID and LoginType goes to setUserType. It returns true
 * when the diffgram has content and false when it is empty or when any step throws.
 */
package com.ixdano.network;

import com.ixdano.model.MUserMngUser;

import org.ksoap2.serialization.SoapObject;

public class EditUserMngDataParser {
	/**
	 * Holds the column currently being copied. It is overwritten for every column.
	 */
	private enuMDepositAmountPaymentData enumValue;

	/**
	 * Each name must match an enum constant exactly, or valueOf throws.
	 */
	public static String[] DepositAmtPaymentParams = {

			"UserLoginID",
			"UserName",
			"LoginType"
	};

	public enum enuMDepositAmountPaymentData {

		UserLoginID,
		UserName,
		LoginType

	}

	public boolean parseData(Object responce) {

		try {
			SoapObject resObj = (SoapObject) responce;

			MUserMngUser mData = MUserMngUser.getInstance();

			mData.getListItems().clear();

			SoapObject diffgram = (SoapObject) resObj.getProperty(1);

			if (!diffgram.toString().equals("anyType{}")) {
				SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);

				int propertyCount = newDtSet.getPropertyCount();

				for (int i = 0; i < propertyCount; i++) {
					String val = "";
					SoapObject objRow = (SoapObject) newDtSet.getProperty(i);

					MUserMngUser dummyModel = new MUserMngUser();

					for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
						enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
						// A missing column is stored as an empty string, and a present column
						// printing as anyType{} is skipped.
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




	void setModetData(enuMDepositAmountPaymentData field, MUserMngUser mData, String data) {

		switch (field) {

			case UserLoginID:
				mData.setLoginUserID(data);
				break;
			case UserName:
				mData.setUserName(data);
				break;
			case LoginType:
				mData.setUserType(data);
				break;

		}
	}

}

/*
 * Loads user login rows from a SOAP response into the MCommAgentRateMstComndata singleton list.
 * parseData resets the list and reads each row under the response's second property. It copies
 * UserLoginID and UserName onto a new model through setModetData, then appends that model. It
 * returns false for an anyType{} result or any exception, and true otherwise.
 */
package com.ixdano.network;

import com.ixdano.model.MCommAgentRateMstComndata;

import org.ksoap2.serialization.SoapObject;

public class CommAgentRateMstComnDataParser {

	/**
	 * Only these two columns are read, and any other element in a row is ignored. Each name must
	 * equal an enuMCommAgentRateMstComnLotery constant, because valueOf converts it.
	 */
	public static String[] ResultEntryLoteryParams = { "UserLoginID", "UserName" };
	
	public enum enuMCommAgentRateMstComnLotery {
		UserLoginID, UserName	
	}
	
	private enuMCommAgentRateMstComnLotery enumValue;

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MCommAgentRateMstComndata mData = MCommAgentRateMstComndata.getInstance();
			MCommAgentRateMstComndata.getInstance().getLoteriesList().clear();
			// After the clear, a fresh empty model is passed in before any parsed row. It is added
			// before the failure check, so it is there even when parseData returns false.
			MCommAgentRateMstComndata.getInstance().setLoteriesList(new MCommAgentRateMstComndata());

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				childRoot = (SoapObject) root.getProperty(i);

				MCommAgentRateMstComndata mModel = new MCommAgentRateMstComndata();
				for (int l = 0; l < ResultEntryLoteryParams.length; l++) {
					String params = ResultEntryLoteryParams[l];
					enumValue = enuMCommAgentRateMstComnLotery.valueOf(params);

					if (childRoot.hasProperty(ResultEntryLoteryParams[l])){
						if (!childRoot.getProperty(ResultEntryLoteryParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									ResultEntryLoteryParams[l]).toString();
							setModetData(enumValue, mModel, data);
						} 
					} else {
						// An absent column is stored as an empty string. A column that is present
						// but printed as anyType{} is never set.
						setModetData(enumValue, mModel, "");
					}
				}
				MCommAgentRateMstComndata.getInstance().setLoteriesList(mModel);
			}

			return true;

		} catch (Exception e) {

			return false;
		}

	}

	void setModetData(enuMCommAgentRateMstComnLotery field, MCommAgentRateMstComndata mData, String data) {
		switch (field) {
		case UserLoginID:
			mData.setUserLoginID(data);
			break;
		case UserName:
			mData.setUserName(data);
			break;
		default:
			break;
		}
	}

}

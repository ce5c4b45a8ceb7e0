/*
 * Parses lottery commission-rate rows from a SOAP response into the MCommAgentRateMstComnLotery
 * singleton. parseData clears the singleton's list and looks at the first child of the response's
 * second property. For each row under it, the six names in ResultEntryLoteryParams are copied onto
 * a new model through setModetData before that model is appended. Any cast or lookup failure is
 * caught, and the method returns false.
 */
package com.ixdano.network;

import com.ixdano.model.MCommAgentRateMstComnLotery;

import org.ksoap2.serialization.SoapObject;

public class CommAgentRateMstComnParser {

	/**
	 * The loop walks this array in order, and valueOf maps each entry to the enum below. A name
	 * with no matching constant throws and aborts the whole parse.
	 */
	public static String[] ResultEntryLoteryParams = { "LotteryID",
			"TicketName", "GroupCode", "CommissionAgentID", "UserName",
			"Amount" };
	
	public enum enuMCommAgentRateMstComnLotery {
		LotteryID, TicketName, GroupCode, CommissionAgentID, UserName, Amount
	}
	
	private enuMCommAgentRateMstComnLotery enumValue;

	public boolean parseData(Object responce) {
		try {
			@SuppressWarnings("unused")
			MCommAgentRateMstComnLotery mData = MCommAgentRateMstComnLotery
					.getInstance();
			// The list starts empty here, and unlike some sibling parsers no placeholder model is
			// added first.
			MCommAgentRateMstComnLotery.getInstance().getLoteriesList().clear();

			SoapObject outer = (SoapObject) responce;

			SoapObject result = (SoapObject) outer.getProperty(1);
			// Failure
			if (result.toString().equals("anyType{}"))
				return false;
			SoapObject root, childRoot;
			root = (SoapObject) result.getProperty(0);

			for (int i = 0; i < root.getPropertyCount(); i++) {
				childRoot = (SoapObject) root.getProperty(i);

				MCommAgentRateMstComnLotery mModel = new MCommAgentRateMstComnLotery();
				for (int l = 0; l < ResultEntryLoteryParams.length; l++) {
					String params = ResultEntryLoteryParams[l];
					enumValue = enuMCommAgentRateMstComnLotery.valueOf(params);

					// Each column becomes one of three things: an absent element is stored as an
					// empty string, an anyType{} value leaves the model's default, and any other
					// value is stored as text.
					if (childRoot.hasProperty(ResultEntryLoteryParams[l])){
						if (!childRoot
								.getProperty(ResultEntryLoteryParams[l])
								.toString()
								.equals("anyType{}")) {
							String data = childRoot.getProperty(
									ResultEntryLoteryParams[l]).toString();
							setModetData(enumValue, mModel, data);
						}
					}else {
						setModetData(enumValue, mModel, "");
					}
				}
				MCommAgentRateMstComnLotery.getInstance().setLoteriesList(mModel);
			}

			return true;

		} catch (Exception e) {

			// The list keeps whatever rows were appended before the exception.
			return false;
		}

	}

	void setModetData(enuMCommAgentRateMstComnLotery field, MCommAgentRateMstComnLotery mData, String data) {
		switch (field) {
		case Amount:
			mData.setAmount(data);
			break;
		case CommissionAgentID:
			mData.setCommissionAgentID(data);
			break;
		case GroupCode:
			mData.setGroupCode(data);
			break;
		case LotteryID:
			mData.setLotteryID(data);
			break;
		case TicketName:
			mData.setTicketName(data);
			break;
		case UserName:
			mData.setUserName(data);
			break;
		default:
			break;
		}
	}

}

/*
 * Carries a verify-code reply between screens as a Parcelable. writeToParcel and CREATOR must
 * handle the five fields in the same order, an int, three strings and an int. A new field has to
 * be added at the same position in both, or every value after it shifts.
 */
package com.nearme.ucplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply to a verify code request, handed from screen to screen under the extra "reginfo".
 */
public class RegCheckMobileResult implements Parcelable {
	private int result;
	private String errorMsg;
	private String smsCode;
	private String verifyCode;
	/**
	 * How many seconds the code stays valid, as the server reply gives it.
	 */
	private int deadline;

	/**
	 * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<RegCheckMobileResult> CREATOR = new Parcelable.Creator<RegCheckMobileResult>() {
		public RegCheckMobileResult createFromParcel(Parcel in) {
			RegCheckMobileResult item = new RegCheckMobileResult();
			item.result = in.readInt();
			item.errorMsg = in.readString();
			item.smsCode = in.readString();
			item.verifyCode = in.readString();
			item.deadline = in.readInt();
			return item;
		}

		public RegCheckMobileResult[] newArray(int size) {
			return new RegCheckMobileResult[size];
		}
	};

	public void setResult(int result) {
		this.result = result;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public int getDeadline() {
		return deadline;
	}

	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}

	public int describeContents() {
		// No file descriptors are held, so no special content flags are reported.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// This order is the layout CREATOR reads back.
		dest.writeInt(result);
		dest.writeString(errorMsg);
		dest.writeString(smsCode);
		dest.writeString(verifyCode);
		dest.writeInt(deadline);
	}
}

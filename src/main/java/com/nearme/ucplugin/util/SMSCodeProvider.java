package com.nearme.ucplugin.util;

import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSCodeProvider {
	/**
	 * Service numbers the code messages come from, on the two carriers' gateways.
	 */
	public static final Pattern SMSMachineMobile = Pattern.compile("^(\\+86)?10657[0-9]*$");
	public static final Pattern SMSMachineUnicom = Pattern.compile("^(\\+86)?10655[0-9]*$");

	/**
	 * The first code in the message text, or "" when it holds none.
	 */
	public static String getSMSCode(SmsMessage message) {
		String body = message.getDisplayMessageBody();
		if (body == null) {
			return "";
		}
		Matcher m = Constants.SMSCODE_PATTERN.matcher(body);
		return m.find() ? m.group() : "";
	}
}

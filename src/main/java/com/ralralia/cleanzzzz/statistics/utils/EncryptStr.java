package com.ralralia.cleanzzzz.statistics.utils;

/**
 * Key material of the statistics protocol (EncriptBase.getLocalKey): the key head is one hex digit
 * from each head set, read as offset and length into the 32-char body drawn from baseContent; the
 * heads keep offset + length within 32. speStr is the salt the server shares.
 */
public class EncryptStr {
	public static String firstHead = "0123456789abcdef";
	public static String secondHead = "123456789abcdef";
	public static String baseContent = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	public static String speStr = "cleanzzzz.statsclient";
}

/*
 * Holds the htmlFile and infoType navigation arguments for the web view screen. fromBundle demands
 * both keys with non-null strings and checks htmlFile first, so a bundle missing both reports
 * htmlFile. Any failure is an IllegalArgumentException naming the key. equals compares both
 * strings, and hashCode weights them differently.
 */
package app.bible.handlers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewFragmentArgs implements NavArgs {
	public final String htmlFile;
	public final String infoType;
	
	public WebViewFragmentArgs(String htmlFile, String infoType) {
		this.htmlFile = htmlFile;
		this.infoType = infoType;
	}
	
	public static final WebViewFragmentArgs fromBundle(Bundle bundle) {
		String htmlFile;
		String infoType;
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("htmlFile")) {
			htmlFile = bundle.getString("htmlFile");
			if (htmlFile == null) {
				throw new IllegalArgumentException(
					"Argument \"htmlFile\" is marked as non-null but was passed a null value.");
			}
		} else {
			throw new IllegalArgumentException(
				"Required argument \"htmlFile\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("infoType")) {
			// A key present with a null value is rejected separately from a missing key and gets a
			// different message.
			infoType = bundle.getString("infoType");
			if (infoType == null) {
				throw new IllegalArgumentException(
					"Argument \"infoType\" is marked as non-null but was passed a null value.");
			}
		} else {
			throw new IllegalArgumentException(
				"Required argument \"infoType\" is missing and does not have an android:defaultValue");
		}
		return new WebViewFragmentArgs(htmlFile, infoType);
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof WebViewFragmentArgs)) {
			return false;
		}
		WebViewFragmentArgs webViewFragmentArgs = (WebViewFragmentArgs) obj;
		if (!Intrinsics.areEqual(this.htmlFile, webViewFragmentArgs.htmlFile)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.infoType, webViewFragmentArgs.infoType)) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// The hash is 31 × htmlFile's hash plus infoType's hash: with hashes 1 and 2 that gives
		// 33, and with the values swapped it gives 63.
		return this.infoType.hashCode() + (this.htmlFile.hashCode() * 31);
	}
	
	public String toString() {
		return "WebViewFragmentArgs(htmlFile=" + this.htmlFile + ", infoType=" + this.infoType + ")";
	}
}

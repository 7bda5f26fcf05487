/*
 * Holds the version string "56" in a public, non-final static field.
 */
package com.evrivan.evrivan;

public class VersionInfo {
	public static String version = "56";
}

/*
 * Says whether a vault may be edited and saved, or only read.
 */
package com.pelretix.passwordmanager.database;

public enum AccessMode
{
	READ_WRITE,
	READ_ONLY
}

/*
 * Empty class with no fields or methods.
 */
package com.pelretix.passwordmanager.utility;

public class Marker {
}

/*
 * A single-slot handoff for a byte array: takeBytes returns it and clears the slot, so a second
 * take returns null.
 */
package com.pelretix.passwordmanager.utility;

public class ByteArrayHolder {
    byte[] bytes = null;

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
    
    public byte[] takeBytes() {
        byte[] retval = bytes;
        bytes = null;
        return retval;
    }

}

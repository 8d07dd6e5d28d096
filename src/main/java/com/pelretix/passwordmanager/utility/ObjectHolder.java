/*
 * A synchronized single-object slot: get and set are atomic alone, and getAndClear takes and
 * empties the slot in one step.
 */
package com.pelretix.passwordmanager.utility;

public class ObjectHolder {
    private Object obj = null;
    
    public synchronized Object get() {
        return obj;
    }
    
    public synchronized void set(Object obj) {
        this.obj = obj;
    }
    
    public synchronized Object getAndClear() {
        Object retval = this.obj;
        this.obj = null;
        return retval;
    }
}

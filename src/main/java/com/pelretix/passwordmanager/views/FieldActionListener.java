/*
 * Receives field card taps, menu presses and copy presses by adapter position.
 */
package com.pelretix.passwordmanager.views;

public interface FieldActionListener {

    boolean onItemClick(int position);
    void onMenuClick(int position);
    void onCopyClick(int position);

}

/*
 * Field kinds that InputView.getLayoutId maps to input layouts.
 */
package com.pelretix.passwordmanager.utility;

public enum InputType {
    Text(),
    Multiline(),
    Email(),
    Weblink(),
    PhoneNumber();
}

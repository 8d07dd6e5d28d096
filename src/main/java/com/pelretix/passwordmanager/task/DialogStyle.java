/*
 * Kind of progress dialog to show: none, a horizontal bar, or a spinner.
 */
package com.pelretix.passwordmanager.task;

public enum DialogStyle {
    Hidden,
    ProgressBar,
    Spinner
}

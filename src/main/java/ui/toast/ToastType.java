/*
 * Toast kinds; ToastHelper gives ERROR, TIP and WARN their own icons.
 */
package ui.toast;

public enum ToastType {
    SUCCESS, ERROR, TIP, WARN
}

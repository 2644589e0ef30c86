/*
 * Lists four dialog kinds, one for each DialogBuilder factory method.
 */
package com.alveza.baselib.manager.dialog;

public enum DialogType {
    LOADING,PROGRESS,IOSDIALOG,BOTTOMDIALOG
}

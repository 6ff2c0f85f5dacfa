/*
 * After each edit, hands the content field's whole text to PublishEditBar.onContentChanged; the
 * other two TextWatcher callbacks are required by the interface and left empty.
 */
package com.oppo.ubeauty.basic.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PublishEditBarTextWatcher implements TextWatcher {
    final PublishEditBar bar;

    PublishEditBarTextWatcher(PublishEditBar bar) {
        this.bar = bar;
    }
    
    /**
     * Runs after the Editable has been updated, so the string holds the final text of the edit.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        String state = editable.toString();
        PublishEditBar.onContentChanged(bar, state);
    }

    @Override
    public final void beforeTextChanged(
            CharSequence text, int start, int count, int after) {
        // Interface Implementation Stub
    }

    @Override
    public final void onTextChanged(
            CharSequence text, int start, int before, int count) {
        // Interface Implementation Stub
    }
}

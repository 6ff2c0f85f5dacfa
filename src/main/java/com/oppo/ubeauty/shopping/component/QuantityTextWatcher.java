/*
 * Validates the quantity typed on the specification screen and stores it in activity.quantity. A
 * value above stock or above 99 is refused by removing the last character. A leading zero is
 * stripped, and an emptied field becomes 0. The quantity buttons are refreshed after every change.
 */
package com.oppo.ubeauty.shopping.component;

import android.text.Editable;
import android.text.TextWatcher;

import com.oppo.ubeauty.R;

final class QuantityTextWatcher implements TextWatcher {
    final ProductSpecificationSelectActivity activity;

    QuantityTextWatcher(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean valid = true;
        // quantityChanged marks an edit made by the screen itself; that edit clears the flag and
        // skips validation once.
        if (!activity.quantityChanged) {
            activity.quantityEdit.setCursorVisible(true);
            int value = 0;
            try {
                value = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // Unparsable text keeps value 0 but is refused.
                valid = false;
            }
            if (value > activity.stockCount) {
                activity.showToast(R.string.specification_select_num_beyond_stock);
                valid = false;
            }
            if (valid && value > 99) {
                activity.showToast(activity.getString(R.string.specification_quantity_beyond, 99));
                valid = false;
            }
            if (s.length() > 0) {
                // Edits to s inside this callback run the watcher again on the new text. Typing 7
                // after 0 gives 07, the zero is deleted, and the nested pass stores 7.
                if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                int len = s.length() - 1;
                // With stock 10, typing 105 is refused: the last character is dropped, leaving 10,
                // which the nested pass accepts.
                if (valid) {
                    activity.quantity = value;
                } else {
                    // drop the last typed character
                    s.delete(len, s.length());
                }
            } else {
                // Appending 0 re-enters the watcher, which parses 0 as valid.
                s.append("0");
                activity.quantity = 0;
            }
        } else {
            ProductSpecificationSelectActivity.resetQuantityChanged(activity);
        }
        ProductSpecificationSelectActivity.updateQuantityButtons(activity);
    }
}

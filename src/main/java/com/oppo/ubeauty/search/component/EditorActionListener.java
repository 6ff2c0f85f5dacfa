/*
 * Runs a search when the keyboard's search action is pressed. It hides the soft keyboard, logs the
 * action, then chooses the keyword. The typed text is used if there is any, otherwise the intent's
 * hint; with neither, a toast asks for a keyword. The chosen keyword is saved to history and
 * passed to performSearch. The decision matches SearchIconClickListener.
 */
package com.oppo.ubeauty.search.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.search.util.ActivityHelper;

final class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchMainActivity activity;

    EditorActionListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions, and a null view, return false so the default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active, using the field's
            // application window token.
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            StatisticsTracker.trackUserAction(activity, "", "8");
            String searchText = activity.searchEditText.getText().toString().trim();
            // The text is trimmed first, so a field holding only spaces counts as empty.
            if (searchText == null || "".equals(searchText)) {
                // Example: an empty field with hint "toner" saves and searches "toner"; an empty
                // field with no hint only shows the toast.
                if (TextUtils.isEmpty(activity.searchHint)) {
                    ToastHelper tipDialog = new ToastHelper(activity);
                    tipDialog.showResource(R.string.search_products_must_input_keyword);
                } else {
                    StatisticsUtil.sendEvent(activity, "search_click_search_with_config");
                    ActivityHelper.saveHistory(activity, activity.searchHint);
                    activity.performSearch(activity.searchHint);
                }
            } else {
                StatisticsUtil.sendEvent(activity, "search_click_search_has_content");
                ActivityHelper.saveHistory(activity, searchText);
                activity.performSearch(searchText);
            }
            // Returning true consumes the search action whichever branch ran, including the toast
            // case.
            return true;
        }
        return false;
    }
}

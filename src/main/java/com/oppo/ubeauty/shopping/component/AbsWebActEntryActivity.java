/*
 * Hosts a web-backed entry screen whose body comes from a subclass. onCreate inflates a title-bar
 * layout, resolves the title, asks createContent for the content view, attaches it full size and
 * then calls load on it. The same content object is reloaded in onNewIntent and destroyed in
 * onDestroy. Because createContent runs inside onCreate, a subclass must have whatever the content
 * needs in place before super.onCreate is called.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.shopping.view.WebActEntryBaseContent;

public abstract class AbsWebActEntryActivity extends BaseActivity {

    /**
     * Null until onCreate reaches createContent, which is why the later lifecycle callbacks check
     * it before use.
     */
    private WebActEntryBaseContent contentView;

    public abstract String getDefaultTitle();

    public abstract WebActEntryBaseContent createContent(LayoutInflater layoutInflater);

    @Override
    public void finish() {
        startToMainTabIfNeed(this, 0, false);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);

        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        final LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.basic_linearlayout_with_only_titlebar, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        final Intent intent = getIntent();
        // A missing intent or a missing title extra falls back to the subclass default title.
        String title = (intent != null) ? intent.getStringExtra("AbsWebActEntryActivity.title") : null;
        if (title == null) {
            title = getDefaultTitle();
        }
        setTitle(title);

        // content
        contentView = createContent(layoutInflater);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.addView(contentView);

        // add, also load data
        setContentView(root);
        // Called after setContentView, so the content is already part of the activity's view
        // hierarchy when loading begins.
        contentView.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            contentView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (contentView != null) {
            // A new intent reuses the existing content view and reloads it instead of rebuilding
            // the screen.
            contentView.load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The action-bar Up button takes the same path as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentView != null) {
            contentView.onHide();
        }
    }
}

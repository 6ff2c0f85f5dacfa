/*
 * Offers a one-item list dialog whose only item copies the model's text to the system clipboard as
 * plain text, then shows a short confirmation toast and closes the dialog. Nothing appears until
 * show() is called, and this object is itself the item click listener, so onClick does the
 * copying.
 */
package com.oppo.ubeauty.usercenter.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.oppo.ubeauty.R;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;

/**
 * Action menu for a comment or a team content: copies its text. setMode and setActionType record
 * the caller's choice; every mode offers the same copy action.
 */
public final class CommentActionDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final PublishTimeModel model;
    private CommentActionListener actionListener;
    private int mode = 1;
    private int actionType = 1;

    public CommentActionDialog(Context context, PublishTimeModel model) {
        this.context = context;
        this.model = model;
    }

    public final void setActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * The text of the model: a comment's or a team content's content, else null.
     */
    private String getText() {
        if (model instanceof UlikeComment) {
            return ((UlikeComment) model).getContent();
        } else if (model instanceof UlikeTeamContent) {
            return ((UlikeTeamContent) model).getContent();
        }
        return null;
    }

    public final void show() {
        // Each call builds and shows a new AlertDialog. With a single item in the list, onClick
        // always receives which = 0, so the index is never checked.
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[] {context.getString(R.string.comment_action_copy)}, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getText() is read twice and null becomes the empty string, so a model that is neither a
        // UlikeComment nor a UlikeTeamContent puts an empty clip with a null label on the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, getText() == null ? "" : getText()));
        Toast.makeText(context, R.string.comment_action_copied, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    public interface CommentActionListener {
    }
}

/*
 * Wraps a compat AlertDialog that shows a message, an optional checkbox and two buttons, and
 * reports button presses, back-key presses and checkbox changes to one OnSelectedListener. The
 * nested Builder inflates the layout when it is constructed and collects title, message and button
 * text. create() then builds the AlertDialog and wires every callback. show() and dismiss() do
 * nothing until create() has run. The checked state lives in the builder's mIsChecked, and each
 * callback reads it when the event fires.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import color.support.v7.app.AlertDialog;
import color.support.v7.appcompat.R;

public class ColorSecurityAlertDialog {
    private static final String TAG = "ColorSecurityAlertDialog";
    AlertDialog mAlertDialog;
    OnSelectedListener mOnSelectedListener;
    private CheckBox mCheckBox;
    private TextView mMsgTextView;
    private View mLayout;

    /**
     * Only Builder, or a subclass, constructs an instance; Builder then fills in its views and
     * mAlertDialog.
     */
    protected ColorSecurityAlertDialog() {

    }

    /**
     * mAlertDialog stays null until Builder.create() runs, so calling this earlier is a no-op.
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    public static class Builder {
        /**
         * Each builder owns exactly one dialog object, and create() configures and returns that
         * same object.
         */
        ColorSecurityAlertDialog dialog = new ColorSecurityAlertDialog();
        private Context mContext;
        private boolean mHasCheckBox = true;
        /**
         * Package-private so the anonymous listeners can read and update it when an event fires,
         * not when create() runs.
         */
        boolean mIsChecked;
        private String mMessage;
        private String mButtonPositiveString;
        private String mButtonNegativeString;
        private String mTitle;

        public Builder(Context context) {
            mContext = context;
            // Inflating in the constructor lets setCheckBoxString write into the checkbox view
            // before create() is called.
            dialog.mLayout = LayoutInflater.from(mContext).inflate(R.layout.color_security_alert_dialog, null);

            dialog.mMsgTextView = (TextView) dialog.mLayout.findViewById(R.id.color_security_alertdailog_message);
            dialog.mCheckBox = (CheckBox) dialog.mLayout.findViewById(R.id.color_security_alertdailog_checkbox);
        }

        public ColorSecurityAlertDialog create() {
            // Title, message and button text are applied only here, so calling their setters after
            // create() has no effect.
            dialog.mMsgTextView.setText(mMessage);
            if (mHasCheckBox) {
                dialog.mCheckBox.setVisibility(View.VISIBLE);
                dialog.mCheckBox.setChecked(mIsChecked);
                dialog.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Store the new state so later button and back-key callbacks report the
                        // box as it is now.
                        mIsChecked = isChecked;
                        if (dialog.mOnSelectedListener != null) {
                            // 0: the checkbox changed, no button was pressed
                            dialog.mOnSelectedListener.onSelected(0, mIsChecked);
                        }
                    }
                });
            } else {
                // GONE removes the checkbox from the layout, so it takes up no space.
                dialog.mCheckBox.setVisibility(View.GONE);
            }

            dialog.mAlertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setView(dialog.mLayout)
                    .setPositiveButton(mButtonPositiveString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The qualified Builder.this.dialog is needed because the dialog
                            // parameter shadows the builder field. The value of which is
                            // DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), so a
                            // listener can tell a press from a checkbox change, which reports 0.
                            if (Builder.this.dialog.mOnSelectedListener != null) {
                                Builder.this.dialog.mOnSelectedListener.onSelected(which, mIsChecked);
                            }
                        }
                    })
                    .setNegativeButton(mButtonNegativeString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Builder.this.dialog.mOnSelectedListener != null) {
                                Builder.this.dialog.mOnSelectedListener.onSelected(which, mIsChecked);
                            }
                        }
                    })
                    .setCancelable(false).setOnKeyListener(mOnKeyListener).create();
            return dialog;
        }

        public Builder setCheckBoxString(int id) {
            // Unlike the other text setters, this writes to the view at once, because the layout
            // already exists.
            dialog.mCheckBox.setText(id);
            return this;
        }

        public Builder setCheckBoxString(String text) {
            dialog.mCheckBox.setText(text);
            return this;
        }

        /**
         * Becomes the checkbox's initial state in create(), but only when the checkbox is shown.
         */
        public Builder setChecked(boolean isChecked) {
            mIsChecked = isChecked;
            return this;
        }

        /**
         * Defaults to true, so the checkbox is shown unless this is called with false.
         */
        public Builder setHasCheckBox(boolean hasCheckBox) {
            mHasCheckBox = hasCheckBox;
            return this;
        }

        public Builder setMessage(int messageId) {
            // The resource is resolved at once through the builder's context.
            mMessage = mContext.getString(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setNegativeString(int negativeString) {
            mButtonNegativeString = mContext.getString(negativeString);
            return this;
        }

        public Builder setNegativeString(String negativeString) {
            mButtonNegativeString = negativeString;
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener onSelectedListener) {
            // Written straight into the dialog, so a listener set after create() still receives
            // events.
            dialog.mOnSelectedListener = onSelectedListener;
            return this;
        }

        public Builder setPositiveString(int positiveString) {
            mButtonPositiveString = mContext.getString(positiveString);
            return this;
        }

        public Builder setPositiveString(String positiveString) {
            mButtonPositiveString = positiveString;
            return this;
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getString(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        // The back key acts like the negative button
        private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps the down and up pair of one back press from
                // reporting twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // The isShowing check stops a repeated key-down after dismissal from reporting
                    // the negative choice again.
                    if (Builder.this.dialog.mAlertDialog != null && Builder.this.dialog.mAlertDialog.isShowing()) {
                        if (Builder.this.dialog.mOnSelectedListener != null) {
                            Builder.this.dialog.mOnSelectedListener.onSelected(DialogInterface.BUTTON_NEGATIVE, mIsChecked);
                        }
                        Builder.this.dialog.mAlertDialog.dismiss();
                    }
                }
                // The event is left unconsumed. Because the dialog was built with
                // setCancelable(false), the back key does not cancel it, and this listener is what
                // reports and dismisses it.
                return false;
            }

        };
    }

    public interface OnSelectedListener {
        /**
         * itemPosition is 0 for a checkbox change, or the DialogInterface button constant for a
         * button or back-key press.
         */
        void onSelected(int itemPosition, boolean isChecked);
    }
}

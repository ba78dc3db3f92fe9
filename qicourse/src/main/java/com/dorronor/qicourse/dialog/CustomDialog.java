/*
 * Builds a dialog from the dialog_normal_layout template: the Builder setters only record a title,
 * a message or custom content, up to three button texts with listeners, colours, backgrounds and a
 * close-button flag, and create() applies them to a fresh CustomDialog. The button texts decide
 * the layout. Positive plus negative use the two side-by-side buttons with the divider, while
 * either one alone, or the one-button text alone, is moved onto the single oneButton view. A
 * button without a listener just dismisses; a button with a listener does not dismiss by itself.
 */
package com.dorronor.qicourse.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.qicourse.R;

/**
 * 自定义dialog
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Shown only when neither positive nor negative text is set; otherwise create ignores it.
         */
        private String oneButtonText;
        /**
         * Each listener receives the dialog and a DialogInterface button constant when its button
         * is clicked; a null listener makes that button only dismiss.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener oneButtonClickListener;
        /**
         * Used only when no message string is set; create then replaces the message area's
         * children with it.
         */
        private View contentView;
        /**
         * Resolved colour values where 0 means unset and create keeps the template's colour, so a
         * colour that resolves to 0 (fully transparent) is never applied.
         */
        private int mTitleColor;
        private int mMessageColor;
        private int mButtonColor;
        /**
         * Drawable resource id for the message area's background; 0 keeps the template's
         * background.
         */
        private int mMessageBg;
        /**
         * Gravity flags for the message text; 0 keeps the template's gravity.
         */
        private int mMessageGravity;
        private int mButtonLayoutBg;//按钮区域的布局背景
        private boolean mHasClose = false;// 是否有关闭按钮

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog mMessage from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog mMessage from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // Expects a plain string resource, because the CharSequence from getText is cast to
            // String; the same holds for the other resource-id setters below.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置 mMessage文字颜色
         */
        public Builder setMessageColor(int id) {
            // Takes a colour resource id and resolves it at once, so the stored value is an ARGB
            // colour, not an id.
            this.mMessageColor = context.getResources().getColor(id);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置 title文字颜色
         */
        public Builder setTitleColor(int id) {
            this.mTitleColor = context.getResources().getColor(id);
            return this;
        }

        public Builder setButtonColor(int id) {
            mButtonColor = context.getResources().getColor(id);
            return this;
        }

        public Builder setMessageBg(int messageBg) {
            // Unlike the colour setters, this stores a drawable resource id unresolved; create
            // passes it to setBackgroundResource.
            this.mMessageBg = messageBg;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.mMessageGravity = messageGravity;
            return this;
        }

        public Builder setButtonLayoutBg(int buttonLayoutBg) {
            this.mButtonLayoutBg = buttonLayoutBg;
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a mMessage is set, the contentView is not added to the
         * Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the one button text and it's listener
         *
         * @param oneButtonText 表示只有一个按钮
         * @return
         */
        public Builder setOneButton(int oneButtonText,
                                    DialogInterface.OnClickListener listener) {
            this.oneButtonText = (String) context
                    .getText(oneButtonText);
            this.oneButtonClickListener = listener;
            return this;
        }

        /**
         * Set the one button text and it's listener
         *
         * @param oneButtonText 表示只有一个按钮
         * @return
         */
        public Builder setOneButton(String oneButtonText,
                                    DialogInterface.OnClickListener listener) {
            this.oneButtonText = oneButtonText;
            this.oneButtonClickListener = listener;
            return this;
        }

        /**
         * 是否有关闭按钮
         *
         * @param hasClose
         * @return
         */
        public Builder setCloseButton(boolean hasClose) {
            this.mHasClose = hasClose;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            return create(R.style.BaseDialog);
        }

        public CustomDialog create(int theme) {
            // Each call builds a new dialog and view tree from the builder's current fields, so
            // one builder can create several dialogs.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, theme);
            View layout = inflater.inflate(R.layout.dialog_normal_layout,
                    null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button and title
            TextView mTitile = (TextView) layout.findViewById(R.id.title);
            TextView mLineTitile = (TextView) layout.findViewById(R.id.line_title);
            LinearLayout mMessageLayout = layout.findViewById(R.id.layout_message);
            TextView mMessage = (TextView) layout.findViewById(R.id.message);
            LinearLayout mButtonLayout = layout.findViewById(R.id.layout_btn);
            TextView mPositiveButton = (TextView) layout
                    .findViewById(R.id.positiveButton);
            View mLine = layout.findViewById(R.id.dialog_deivide);
            TextView mNegativeButton = (TextView) layout
                    .findViewById(R.id.negativeButton);
            ImageView mClose = (ImageView) layout.findViewById(R.id.iv_dialog_close);

            TextView mOneButton = (TextView) layout
                    .findViewById(R.id.oneButton);
            if (mHasClose) {
                mClose.setVisibility(View.VISIBLE);
            } else {
                mClose.setVisibility(View.GONE);
            }
            // The close icon always dismisses, even when hidden, so only its visibility depends on
            // mHasClose.
            mClose.setOnClickListener(v -> dialog.dismiss());

            // These zero checks mean an unset builder value leaves the template's own styling in
            // place.
            if (mMessageBg != 0) {
                mMessageLayout.setBackgroundResource(mMessageBg);
            }

            if (mButtonLayoutBg != 0) {
                mButtonLayout.setBackgroundResource(mButtonLayoutBg);
            }

            if (mTitleColor != 0) {
                mTitile.setTextColor(mTitleColor);
            }

            if (mMessageColor != 0) {
                mMessage.setTextColor(mMessageColor);
            }

            if (mMessageGravity != 0) {
                mMessage.setGravity(mMessageGravity);
            }

            // One colour covers all three buttons and is applied before the branches below decide
            // which of them is visible.
            if (mButtonColor != 0) {
                mPositiveButton.setTextColor(mButtonColor);
                mNegativeButton.setTextColor(mButtonColor);
                mOneButton.setTextColor(mButtonColor);
            }

            // set the title
            if (!TextUtils.isEmpty(title)) {
                mTitile.setText(title);
                mLineTitile.setText(title);
                mTitile.setVisibility(View.VISIBLE);
                mLineTitile.setVisibility(View.VISIBLE);
            }

            // set the confirm button
            if (positiveButtonText != null) {
                // 如果只有一个是否取消
                if (negativeButtonText == null) {
                    mPositiveButton.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                    mPositiveButton = mOneButton;
                }
                mPositiveButton.setVisibility(View.VISIBLE);
                mPositiveButton.setText(positiveButtonText);
                // A supplied listener gets BUTTON_POSITIVE and must dismiss the dialog itself if
                // needed; otherwise the click only dismisses.
                if (positiveButtonClickListener != null) {
                    mPositiveButton
                            .setOnClickListener(v -> positiveButtonClickListener
                                    .onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE));
                } else {
                    mPositiveButton.setOnClickListener(v -> dialog.dismiss());
                }
            } else {
                // if no confirm button just set the visibility to GONE
                mPositiveButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                // Mirror of the positive case: negative text alone goes to oneButton with the
                // divider hidden, while with both texts mOneButton is repointed to the negative
                // view so the code below writes to the visible slot. Example: "OK" and "Cancel"
                // appear on positiveButton and negativeButton with the divider, and the oneButton
                // view itself is not touched.
                if (positiveButtonText == null) {
                    mNegativeButton.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                } else {
                    mOneButton = mNegativeButton;
                }
                mOneButton.setVisibility(View.VISIBLE);
                mOneButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    mOneButton
                            .setOnClickListener(v -> negativeButtonClickListener
                                    .onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE));
                } else {
                    mOneButton.setOnClickListener(v -> dialog.dismiss());
                }
            } else {
                // if no cancel button just set the visibility to GONE
                mNegativeButton.setVisibility(View.GONE);
            }

            // A lone one-button text fills the single-button slot.
            if (oneButtonText != null && positiveButtonText == null && negativeButtonText == null) {
                // Both other texts are null here, so mOneButton still points at the oneButton
                // view; its click reports BUTTON_POSITIVE.
                mLine.setVisibility(View.GONE);
                mOneButton.setVisibility(View.VISIBLE);
                mOneButton.setText(oneButtonText);
                if (oneButtonClickListener != null) {
                    mOneButton.setOnClickListener(v -> oneButtonClickListener
                            .onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                } else {
                    mOneButton.setOnClickListener(v -> dialog.dismiss());
                }
            }

            // The button row is hidden only when all three texts are null.
            if (negativeButtonText == null && positiveButtonText == null && oneButtonText == null) {
                mButtonLayout.setVisibility(View.GONE);
            } else {
                mButtonLayout.setVisibility(View.VISIBLE);
            }

            // set the content mMessage
            if (message != null) {
                // The message is parsed as HTML, so tags in it are rendered rather than shown
                // literally; contentView is ignored whenever a message is set.
                mMessage.setText(Html.fromHtml(message));
            } else if (contentView != null) {
                // Clearing the area also removes the message TextView, leaving contentView as its
                // only child.
                mMessageLayout.removeAllViews();
                // A view can have only one parent, so contentView is detached from any earlier
                // parent, such as a dialog built earlier by this builder, before it is added.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                mMessageLayout.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Goes through BaseDialog.setContentView(View), which hands the view straight to
            // Dialog.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

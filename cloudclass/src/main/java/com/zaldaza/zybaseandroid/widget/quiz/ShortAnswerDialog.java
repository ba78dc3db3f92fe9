/*
 * Full-screen text editor for a short-answer quiz. It opens filled with the quiz's current answer,
 * then focuses the field and raises the keyboard once shown. Save passes the typed text to the
 * callback and closes the dialog, and the close icon closes it without calling the callback. The
 * quiz is only read here, never written.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.Quiz.ShortQuiz;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

/**
 *
 * 简答题输入dialog
 **/

public class ShortAnswerDialog extends AlertDialog {

    private LinearLayout layoutContent;
    private ImageView imageClose;
    private EditText editTextContent;
    private Button buttonSave;

    private ShortQuiz quiz;
    private CallBack<String> saveCallback;

    public ShortAnswerDialog(@NonNull Context context, ShortQuiz quiz, CallBack<String> saveCallback) {
        // Uses a light, title-less, full-screen platform theme.
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // The context must be an Activity; any other Context fails this cast.
        setOwnerActivity((Activity) context);
        this.quiz = quiz;
        this.saveCallback = saveCallback;
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_view_short_answer, null);
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        imageClose = (ImageView) view.findViewById(R.id.image_close);
        editTextContent = (EditText) view.findViewById(R.id.edit_text_content);
        buttonSave = (Button) view.findViewById(R.id.button_save);

        // Prefills the field with the current answer so the user edits it rather than starting
        // over.
        editTextContent.setText(quiz.getAnswer());

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is handed on before dismiss, while the field still holds it.
                saveQuiz();
                dismiss();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setView(view);
        // Focus and keyboard are requested in onShow because the field sits in a visible window
        // only then.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                editTextContent.requestFocus();
                KeyboardUtil.showKeyboard(getContext(), editTextContent);

            }
        });
        Window window = getWindow();
        // STATE_VISIBLE asks for the keyboard when the window gains focus; ADJUST_RESIZE resizes
        // the content so the keyboard does not cover it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height match the parent and gravity pins the window to the top, so it covers
        // the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
    }


    /**
     * Does nothing when no callback was given; otherwise the field's current text, possibly empty,
     * is passed on as is.
     */
    private void saveQuiz(){
        if(saveCallback!=null) {
            String str = editTextContent.getText().toString();
            saveCallback.callBack(str);
        }
    }


}

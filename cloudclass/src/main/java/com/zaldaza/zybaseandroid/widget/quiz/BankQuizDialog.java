/*
 * Edits one BankOption in a form with two radio buttons, a parent and a child subject spinner, and
 * an amount field. The constructor builds the form and fills the parent spinner from
 * QuizViewFactory, and each parent pick rebuilds the child spinner. Call setAnswer before show to
 * load an option into the form. On save, the dialog writes jd, type, subType and the amount text
 * back into that same object, then fires the callback set through setCallBack; cancel only
 * dismisses.
 */
package com.zaldaza.zybaseandroid.widget.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.Quiz.BankOption;
import com.zaldaza.zybaseandroid.model.Quiz.Subject;
import com.zaldaza.zybaseandroid.util.ConvertUtil;
import com.zaldaza.zybaseandroid.util.QuizViewFactory;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.List;

public class BankQuizDialog extends AlertDialog {
    /**
     * Invoked after a save has written its values; when null, a save updates the option and
     * notifies no one.
     */
    private CB callBack;
    /**
     * Set by setAnswer and mutated in place on save, so the caller sees the edits through its own
     * reference to the option.
     */
    private BankOption answer;

    /**
     * Checked means jd "0" on save; otherwise radioButtonD is in effect and jd becomes "1".
     */
    private RadioButton radioButtonJ;
    private RadioButton radioButtonD;
    private Spinner spinnerSubject;
    private Spinner spinnerSonSubject;
    private EditText editMoney;

    /**
     * Shared instance that supplies the subject lists and maps type and subType codes to spinner
     * positions.
     */
    private QuizViewFactory examUtils;

    public BankQuizDialog(@NonNull Context context) {
        this(context, true, null);
    }

    public BankQuizDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Inflated with no parent because setView attaches it to the dialog.
        View root = LayoutInflater.from(context).inflate(R.layout.quiz_item_fenlu_dialog, null);
        radioButtonJ = (RadioButton) root.findViewById(R.id.radio_button_j);
        radioButtonD = (RadioButton) root.findViewById(R.id.radio_button_d);
        spinnerSubject = (Spinner) root.findViewById(R.id.spinner_subject);
        spinnerSonSubject = (Spinner) root.findViewById(R.id.spinner_son_subject);
        editMoney = (EditText) root.findViewById(R.id.edit_money);
        examUtils = QuizViewFactory.getInstance();
        List<Subject> subjects = examUtils.getSubjects();
        // The parent adapter is built from getSubjects(), and the listener below indexes the same
        // call by position, so the two orders must agree.
        spinnerSubject.setAdapter(new SubjectAdapter(getContext(), subjects));
        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Subject parent = examUtils.getSubjects().get(i);
                // Children are fetched by the parent's code, e.g. picking position 2 loads the
                // sons of getSubjects().get(2).getCode().
                List<Subject> subjects1 = examUtils.getSonSubjects(parent.getCode());
                SubjectAdapter adapter = new SubjectAdapter(getContext(), subjects1);
                // A new adapter on every parent change resets the child selection to position 0
                // unless the stored one is restored just below.
                spinnerSonSubject.setAdapter(adapter);
                // The child position comes from the answer's stored type and subType only when the
                // parent just picked is the stored type; otherwise the first child stays selected.
                // Spinner selection events arrive on a later layout pass, so
                // setAnswer must run before the dialog is shown.
                if (i == examUtils.getSubjectPosition(answer.getType())) {
                    int k = examUtils.getSonSubjectPosition(answer.getType(), answer.getSubType());
                    spinnerSonSubject.setSelection(k);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 24dp on the left and right, half that on top, nothing at the bottom.
        int padding = DensityUtil.dp2px(getContext(), 24);
        setView(root, padding, padding / 2, padding, 0);
        setTitle("编辑");
        setButton(BUTTON_POSITIVE, "保存", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String money = editMoney.getText().toString();
                // An empty field, or text whose converted value equals 0, shows a toast and leaves
                // the option untouched.
                if (money.equals("") || ConvertUtil.toDouble(money, 0.0).doubleValue() == 0) {
                    Toast.makeText(getContext(), "金额不能为零", Toast.LENGTH_SHORT).show();
                } else {
                    if (radioButtonJ.isChecked()) {
                        answer.setJd("0");
                    } else {
                        answer.setJd("1");
                    }
                    // Both casts hold because both spinners use SubjectAdapter, whose items are
                    // Subject.
                    answer.setType(((Subject) spinnerSubject.getSelectedItem()).getCode());
                    answer.setSubType(((Subject) spinnerSonSubject.getSelectedItem()).getCode());
                    // The amount is stored as the raw text typed, not as the parsed number.
                    answer.setOption(money);
                    // Runs only after every field is written, so the listener reads the new
                    // values.
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    /**
     * Returns this so calls chain, as in new BankQuizDialog(ctx).setAnswer(o).setCallBack(cb).
     */
    public BankQuizDialog setCallBack(CB callBack) {
        this.callBack = callBack;
        return this;
    }

    public BankQuizDialog setAnswer(BankOption answer) {
        this.answer = answer;
        // Selecting the parent position fires onItemSelected on a later pass, which rebuilds the
        // child list and restores subType.
        spinnerSubject.setSelection(examUtils.getSubjectPosition(this.answer.getType()));
        // Any jd other than "0" checks radioButtonD; getJd must not be null here.
        if (this.answer.getJd().equals("0")) {
            radioButtonJ.setChecked(true);
        } else {
            radioButtonD.setChecked(true);
        }
        editMoney.setText(this.answer.getOption());
        return this;
    }

    /**
     * Shows Subject names, using the same simple dropdown layout for the closed spinner and for
     * its list.
     */
    public class SubjectAdapter extends ArrayAdapter<Subject> {

        /**
         * Kept so getCount can report 0 when it is given a null list.
         */
        private List<Subject> objects;
        private static final int resId = android.R.layout.simple_spinner_dropdown_item;

        public SubjectAdapter(Context context, List<Subject> objects) {
            super(context, resId, objects);
            this.objects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A fresh row is inflated and set to text size 14 only when nothing is recycled; a
            // recycled row already has that size.
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(resId, parent, false);
                textView.setTextSize(14);
            } else {
                textView = (TextView) convertView;
            }
            // The name comes from getItem, so positions follow the list passed to the constructor.
            textView.setText(getItem(position).getName());

            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows reuse getView, so the open list matches the closed spinner.
            return getView(position, convertView, parent);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return objects == null ? 0 : objects.size();
        }
    }
}

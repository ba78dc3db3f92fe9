package com.zaldaza.zybaseandroid.util;

import android.content.Context;

import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.model.Quiz.BankOption;
import com.zaldaza.zybaseandroid.model.Quiz.BankQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.BlankAnswer;
import com.zaldaza.zybaseandroid.model.Quiz.CalcQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.DropDownQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.JudgeQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.MateQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.MultiBlankQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.MultiSelectQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.OrderQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.Quiz;
import com.zaldaza.zybaseandroid.model.Quiz.QuizOption;
import com.zaldaza.zybaseandroid.model.Quiz.SelectItemQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.ShortQuiz;
import com.zaldaza.zybaseandroid.model.Quiz.StuAnswer;
import com.zaldaza.zybaseandroid.model.Quiz.Subject;
import com.zaldaza.zybaseandroid.model.Quiz.UserAnswer;
import com.zaldaza.zybaseandroid.widget.quiz.AbsQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.BankQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.CalcQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.DropDownQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.JudgeView;
import com.zaldaza.zybaseandroid.widget.quiz.MateQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.MultiBlankView;
import com.zaldaza.zybaseandroid.widget.quiz.MultiSelectView;
import com.zaldaza.zybaseandroid.widget.quiz.OrderQuizView;
import com.zaldaza.zybaseandroid.widget.quiz.SelectItemView;
import com.zaldaza.zybaseandroid.widget.quiz.ShortQuizView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Builds quizzes from their JSON (by the main type code in "type"), the view for each quiz type,
 * collects answers for submitting, puts stored answers back for the analysis, counts the
 * students' answers for the teacher's chart, and holds the accounting subjects of the bank
 * quizzes.
 */
public class QuizViewFactory {

    private static final QuizViewFactory INSTANCE = new QuizViewFactory();

    private final List<Subject> subjects = new ArrayList<>();

    public static QuizViewFactory getInstance() {
        return INSTANCE;
    }

    /** A quiz of the exam examId from its JSON, or null for a type this app does not know. */
    public Quiz createQuiz(String examId, JSONObject json) {
        String type = json.getString("type");
        if (type == null) {
            return null;
        }
        switch (type) {
            case "1":
                return SelectItemQuiz.create(json, examId);
            case "2":
                return MultiSelectQuiz.create(json, examId);
            case "3":
                return JudgeQuiz.create(json, examId);
            case "4":
                return MultiBlankQuiz.create(json, examId);
            case "5":
                return CalcQuiz.create(json, examId, false);
            case "6":
                return OrderQuiz.create(json, examId);
            case "7":
                return MateQuiz.create(json, examId);
            case "8":
                return BankQuiz.create(json, examId);
            case "9":
                return DropDownQuiz.create(json, examId);
            case "13":
                return ShortQuiz.create(json, examId);
            case "14":
                return CalcQuiz.create(json, examId, true);
            default:
                return null;
        }
    }

    /** The view of a quiz shown on its own (a page of the exam). */
    public AbsQuizView createQuizView(Context context, Quiz quiz) {
        return createView(context, quiz);
    }

    /** The view of a quiz of any type, sub-quizzes included; null for an unknown type. */
    public AbsQuizView createView(Context context, Quiz quiz) {
        switch (quiz.getType()) {
            case SINGLE_SELECT:
                return new SelectItemView(context, (SelectItemQuiz) quiz);
            case MULTI_SELECT:
                return new MultiSelectView(context, (MultiSelectQuiz) quiz);
            case JUDGE:
                return new JudgeView(context, (JudgeQuiz) quiz);
            case MULTI_BLANK:
                return new MultiBlankView(context, (MultiBlankQuiz) quiz);
            case CALCULATE:
            case COMPCASE:
                return new CalcQuizView(context, (CalcQuiz) quiz);
            case ORDER:
                return new OrderQuizView(context, (OrderQuiz) quiz);
            case MATE:
                return new MateQuizView(context, (MateQuiz) quiz);
            case BANK:
                return new BankQuizView(context, (BankQuiz) quiz);
            case DROPDOWN:
                return new DropDownQuizView(context, (DropDownQuiz) quiz);
            case SHORT:
                return new ShortQuizView(context, (ShortQuiz) quiz);
            default:
                return null;
        }
    }

    /**
     * Puts each answered quiz's answer into params under "answer_" + queId (sub-quizzes of a
     * composite one by one) and hands every quiz that is not right to wrong.
     */
    public void submitExam(Map<String, String> params, List<Quiz> quizList, CallBack wrong) {
        for (Quiz quiz : quizList) {
            if (quiz.isCalc()) {
                for (Quiz sub : ((CalcQuiz) quiz).getSubQuizList()) {
                    putAnswer(params, sub);
                }
                quiz.setShowAnswer(true);
            } else {
                putAnswer(params, quiz);
            }
            if (!quiz.isRight()) {
                wrong.callBack(quiz);
            }
        }
    }

    private void putAnswer(Map<String, String> params, Quiz quiz) {
        if (quiz.isSolved()) {
            params.put("answer_" + quiz.getQueId(), quiz.getStringAnswer());
        }
    }

    /** Gives the quiz (and its sub-quizzes) the stored answers and shows the analysis. */
    public void fillAnalysis(Quiz quiz, Map<String, UserAnswer> userAnswers) {
        fillAnswers(quiz, userAnswers);
        quiz.setShowAnswer(true);
    }

    /** Gives the quiz (and its sub-quizzes) the stored answers; a composite is answered once a part is. */
    public void fillAnswers(Quiz quiz, Map<String, UserAnswer> userAnswers) {
        if (quiz.isCalc()) {
            for (Quiz sub : ((CalcQuiz) quiz).getSubQuizList()) {
                fillAnswer(sub, userAnswers.get(sub.getQueId()));
                quiz.setSolved(quiz.isSolved() || sub.isSolved());
            }
        } else {
            fillAnswer(quiz, userAnswers.get(quiz.getQueId()));
        }
    }

    @SuppressWarnings("unchecked")
    private void fillAnswer(Quiz quiz, UserAnswer userAnswer) {
        if (userAnswer == null || userAnswer.getAnswer() == null || userAnswer.getAnswer().isEmpty()) {
            return;
        }
        String answer = userAnswer.getAnswer();
        switch (quiz.getType()) {
            case MULTI_SELECT:
            case ORDER:
            case MATE:
                quiz.setAnswer(new ArrayList<>(Arrays.asList(answer.split(","))));
                break;
            case MULTI_BLANK:
                quiz.setAnswer(JSON.parseArray(answer, BlankAnswer.class));
                break;
            case BANK:
                quiz.setAnswer(JSON.parseArray(answer, BankOption.class));
                break;
            default:
                quiz.setAnswer(answer);
                break;
        }
    }

    /**
     * The teacher's chart: how many students chose each option of a choice quiz; null when there
     * is no option or no student answer to count.
     */
    public BarData createBarData(Quiz quiz) {
        List<StuAnswer> stuAnswers = quiz.getStuAnswers();
        List<QuizOption> options = null;
        if (quiz instanceof SelectItemQuiz || quiz instanceof JudgeQuiz || quiz instanceof DropDownQuiz) {
            options = ((com.zaldaza.zybaseandroid.model.Quiz.SingleQuiz<QuizOption>) quiz).getOptions();
        } else if (quiz instanceof MultiSelectQuiz) {
            options = ((MultiSelectQuiz) quiz).getOptions();
        }
        if (options == null || options.isEmpty() || stuAnswers == null || stuAnswers.isEmpty()) {
            return null;
        }
        List<String> letters = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            String letter = options.get(i).getLetter();
            int count = 0;
            for (StuAnswer stuAnswer : stuAnswers) {
                if (stuAnswer.getAnswer() != null && Arrays.asList(stuAnswer.getAnswer().split(",")).contains(letter)) {
                    count++;
                }
            }
            letters.add(letter);
            entries.add(new BarEntry(new float[]{count}, i));
        }
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(new BarDataSet(entries, "人数"));
        return new BarData(letters, dataSets);
    }

    /** Keeps the subjects not yet known (by code), in the order given. */
    public void addSubjects(List<Subject> list) {
        next:
        for (Subject subject : list) {
            for (Subject known : subjects) {
                if (known.getCode().equals(subject.getCode())) {
                    continue next;
                }
            }
            subjects.add(subject);
        }
    }

    /** The top-level subjects. */
    public List<Subject> getSubjects() {
        List<Subject> result = new ArrayList<>();
        for (Subject subject : subjects) {
            if (subject.getParentCode() == null || subject.getParentCode().isEmpty()) {
                result.add(subject);
            }
        }
        return result;
    }

    public List<Subject> getSonSubjects(String code) {
        List<Subject> result = new ArrayList<>();
        for (Subject subject : subjects) {
            if (code != null && code.equals(subject.getParentCode())) {
                result.add(subject);
            }
        }
        return result;
    }

    /** Position of the subject in getSubjects(), 0 when it is not there. */
    public int getSubjectPosition(String code) {
        return indexOf(getSubjects(), code);
    }

    /** Position of the sub-subject in getSonSubjects(code), 0 when it is not there. */
    public int getSonSubjectPosition(String code, String sonCode) {
        return indexOf(getSonSubjects(code), sonCode);
    }

    private int indexOf(List<Subject> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(code)) {
                return i;
            }
        }
        return 0;
    }

    /** "subject/sub-subject" of an entry, or its codes where the subjects are not known. */
    public String getBankOptionName(BankOption option) {
        return nameOf(getSubjects(), option.getType()) + "/" + nameOf(getSonSubjects(option.getType()), option.getSubType());
    }

    private String nameOf(List<Subject> list, String code) {
        for (Subject subject : list) {
            if (subject.getCode().equals(code)) {
                return subject.getName();
            }
        }
        return code == null ? "" : code;
    }

    /** Called before a new list of exams loads; the factory keeps nothing from one exam to the next. */
    public void clear() {
    }

    public void reset() {
        clear();
    }
}

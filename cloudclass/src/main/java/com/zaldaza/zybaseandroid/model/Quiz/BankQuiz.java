/*
 * Builds a bank-type quiz from a fastjson object and grades a submitted list of BankOption entries
 * against it. create reads id, content and analysis, parses the "answerOption" array into the
 * standard answers, and attaches images when present along with the raw json and the sub flag.
 * setAnswer groups the submitted entries by jd plus subType and requires each group's numeric sum
 * to equal the matching standard option. getStringAnswer serialises the submitted list with Gson.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库
 */
public class BankQuiz extends Quiz<List<BankOption>> {

    /**
     * Standard answers: each entry's jd+subType names one group, and its option value is the total
     * that group must reach.
     */
    private List<BankOption> answerOption;

    public static BankQuiz create(JSONObject json, String bankType) {
        return create(json, bankType, false);
    }

    /**
     * 创建对象
     */
    public static BankQuiz create(JSONObject json, String bankType, boolean sub) {
        final String id = json.getString("id"),
                content = json.getString("content"),
                analysis = json.getString("analysis");
        // "answerOption" is read without a containsKey check, unlike "imageUrls", so the json must
        // carry that array.
        List<BankOption> optionList = JSON.parseArray(json.getJSONArray("answerOption").toString(), BankOption.class);
        BankQuiz bankQuiz = new BankQuiz(bankType, id, content, analysis, optionList);
        if (json.containsKey("imageUrls"))
            bankQuiz.setImageUrls(JSON.parseArray(json.getJSONArray("imageUrls").toJSONString(), QuizImage.class));
        bankQuiz.setJson(json);
        bankQuiz.setSub(sub);
        return bankQuiz;
    }

    public BankQuiz(String source, String id, String content, String analysis, List<BankOption> answerOption) {
        super(source, id, content, analysis);
        this.answerOption = answerOption;
    }

    @Override
    public QuizType getType() {
        return QuizType.BANK;
    }

    @Override
    public String getStringAnswer() {
        return new Gson().toJson(getAnswer());
    }

    @Override
    public void setAnswer(List<BankOption> answer) {
        super.setAnswer(answer);

        // A null answer is stored, but the solved and right flags stay as they were.
        if (answer != null) {
            setSolved(true);
            // 按 jd + subType 分组，每组选项值之和须等于对应标准答案
            Map<String, List<BankOption>> map = new HashMap<>();
            for (int i = 0; i < answer.size(); i++) {
                BankOption o = answer.get(i);
                // The key is plain string concatenation, for example jd "A1" with subType "2"
                // gives "A12".
                String key = o.getJd()+o.getSubType();
                List<BankOption> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                list.add(o);
            }
            // The number of groups must equal the number of standard entries. For example, two
            // standard entries and submissions that form three groups mark the quiz wrong before
            // any sums are checked.
            if (answerOption.size() == map.keySet().size()) {
                for (BankOption o : answerOption) {
                    List<BankOption> list = map.get(o.getJd()+o.getSubType());
                    if (list == null || list.size() == 0) {
                        setRight(false);
                        return;
                    }
                    BigDecimal d = BigDecimal.ZERO;
                    for (BankOption option : list) {
                        d = d.add(BigDecimal.valueOf(ThemeColors.toDouble(option.getOption(), 0D)));
                    }
                    // compareTo ignores scale, so a sum of 1.0 matches a standard value of 1.
                    if (d.compareTo(BigDecimal.valueOf(ThemeColors.toDouble(o.getOption(), 0D))) != 0) {
                        setRight(false);
                        return;
                    }
                }
                setRight(true);
            }else{
                setRight(false);
            }
        }
    }

    public List<BankOption> getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(List<BankOption> answerOption) {
        this.answerOption = answerOption;
    }
}

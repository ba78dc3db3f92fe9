/*
 * Carries a class's score summary as Strings: the student total, the class average, four
 * grade-band values with their percentages, and the viewer's own part scores.
 */
package com.dorronor.qicourse.service.model;

public class ClassScoreTotalModel {


    /**
     * sudentTotal : 0
     * classAverage : 0
     * noPass : 0
     * pass : 0
     * good : 0
     * optimal : 0
     * myScore : 0
     * behaviourScore : 0
     * workScore : 0
     * activityScore : 0
     * noPassPercentage : 0
     * passPercentage : 0
     * goodPercentage : 0
     * optimalPercentage : 0
     */

    public String sudentTotal;
    /**
     * Every numeric value is held as text, so arithmetic needs parsing first, for example
     * Double.parseDouble(classAverage). That parse fails on null or on non-numeric text.
     */
    public String classAverage;
    /**
     * The four band values pair with the four *Percentage fields below, which are stored as
     * received and not computed here from the counts.
     */
    public String noPass;
    public String pass;
    public String good;
    public String optimal;
    public String myScore;
    public String behaviourScore;
    public String workScore;
    public String activityScore;
    public String noPassPercentage;
    public String passPercentage;
    public String goodPercentage;
    public String optimalPercentage;

    /**
     * Prints every field in declaration order with each value quoted, e.g.
     * ClassScoreTotalModel{sudentTotal='30', classAverage='82.5', ...}. A null field prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ClassScoreTotalModel{" +
                "sudentTotal='" + sudentTotal + '\'' +
                ", classAverage='" + classAverage + '\'' +
                ", noPass='" + noPass + '\'' +
                ", pass='" + pass + '\'' +
                ", good='" + good + '\'' +
                ", optimal='" + optimal + '\'' +
                ", myScore='" + myScore + '\'' +
                ", behaviourScore='" + behaviourScore + '\'' +
                ", workScore='" + workScore + '\'' +
                ", activityScore='" + activityScore + '\'' +
                ", noPassPercentage='" + noPassPercentage + '\'' +
                ", passPercentage='" + passPercentage + '\'' +
                ", goodPercentage='" + goodPercentage + '\'' +
                ", optimalPercentage='" + optimalPercentage + '\'' +
                '}';
    }
}

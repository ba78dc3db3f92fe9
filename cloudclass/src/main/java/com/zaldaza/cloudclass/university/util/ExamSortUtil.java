/*
 * Comparators for the exam and classmate lists. Exams are ordered first by their tag, comparing
 * numbers part by part, and ties are broken by end time, latest first. Classmates are ordered by
 * their sort letter, with "#" at the end. compareTag and compare(ExamInfo, ExamInfo) are aliases
 * that forward to the same logic.
 */
package com.zaldaza.cloudclass.university.util;

import android.text.TextUtils;

import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.zybaseandroid.model.ExamInfo;

/**
 * Orders of exams (by their tag "chapter.know.n", then by time) and of classmates (by letter).
 */
public class ExamSortUtil {

    /** "1.10" after "1.9": numbers compare as numbers, part by part; empty tags last. */
    public static int compareTags(String left, String right) {
        // Two empty tags are equal. An empty tag sorts after any tag that is not empty.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return TextUtils.isEmpty(left) ? (TextUtils.isEmpty(right) ? 0 : 1) : -1;
        }
        // Splitting on runs of non-digits turns "1.10" into ["1","10"]. A tag that starts with a
        // non-digit gets an empty first part, and that part is compared as text.
        String[] l = left.split("\\D+"), r = right.split("\\D+");
        for (int i = 0; i < Math.min(l.length, r.length); i++) {
            int c = l[i].isEmpty() || r[i].isEmpty() ? l[i].compareTo(r[i])
                    : Long.compare(Long.parseLong(l[i]), Long.parseLong(r[i]));
            if (c != 0) return c;
        }
        // When the shared parts are equal, the tag with fewer parts comes first, so "1.2" sorts
        // before "1.2.1". With the same number of parts, plain text order decides.
        return l.length != r.length ? Integer.compare(l.length, r.length) : left.compareTo(right);
    }

    public static int compareTag(String left, String right) {
        return compareTags(left, right);
    }

    /** Latest end time first. */
    public static int compareExamsByTime(ExamInfo left, ExamInfo right) {
        String l = left.getEndTime() == null ? "" : left.getEndTime();
        String r = right.getEndTime() == null ? "" : right.getEndTime();
        // The arguments are swapped to get latest first. Text order matches time order only if
        // both times use the same format. A missing time, read as "", goes last.
        return r.compareTo(l);
    }

    public static int compareExams(ExamInfo left, ExamInfo right) {
        int c = compareTags(left.getTag(), right.getTag());
        return c != 0 ? c : compareExamsByTime(left, right);
    }

    public static int compare(ExamInfo left, ExamInfo right) {
        return compareExams(left, right);
    }

    /** A to Z, "#" (no letter) last. */
    public static int compare(StuVO left, StuVO right) {
        String l = left.getSortLetters(), r = right.getSortLetters();
        // When neither value is "#", String.valueOf turns a null letter into "null" so compareTo
        // cannot throw.
        if ("#".equals(l) || "#".equals(r)) return "#".equals(l) ? ("#".equals(r) ? 0 : 1) : -1;
        return String.valueOf(l).compareTo(String.valueOf(r));
    }
}

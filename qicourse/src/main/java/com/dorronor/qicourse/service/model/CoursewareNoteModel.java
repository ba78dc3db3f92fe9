/*
 * Holds one courseware note: its id, date text and content.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class CoursewareNoteModel implements Serializable{
    public String noteId;
    public String date;
    public String noteContent;

    /**
     * Leaves all three fields null; they are then set directly through the public fields.
     */
    public CoursewareNoteModel() {
    }

    public CoursewareNoteModel(String noteId, String date, String noteContent) {
        this.noteId = noteId;
        this.date = date;
        this.noteContent = noteContent;
    }
}

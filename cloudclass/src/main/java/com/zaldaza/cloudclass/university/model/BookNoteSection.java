/*
 * Section list entry built either as a header with text or as a row wrapping one BookNoteVO.
 */
package com.zaldaza.cloudclass.university.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BookNoteSection extends SectionEntity<BookNoteVO> {
	public BookNoteSection(boolean isHeader, String header) {
		super(isHeader, header);
	}

	public BookNoteSection(BookNoteVO note) {
		super(note);
	}
}

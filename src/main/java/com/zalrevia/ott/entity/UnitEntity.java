package com.zalrevia.ott.entity;

import java.util.ArrayList;

/**
 * 单元
 *
 */
public class UnitEntity {

	private ArrayList<SubtitleEntity> subtitle = new ArrayList<SubtitleEntity>();// 科目

	public ArrayList<SubtitleEntity> getSubtitle() {
		return subtitle;
	}

}

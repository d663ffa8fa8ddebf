package com.zalrevia.ott.entity;

import java.util.ArrayList;

/**
 * 科目
 *
 */
public class SubtitleEntity {

	private String name;
	private ArrayList<CourseEntity> list = new ArrayList<CourseEntity>();// 课程

	public SubtitleEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<CourseEntity> getList() {
		return list;
	}

}

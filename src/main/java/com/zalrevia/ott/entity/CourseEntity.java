package com.zalrevia.ott.entity;

/**
 * 课程
 *
 */
public class CourseEntity {

	private String name;

	public CourseEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}

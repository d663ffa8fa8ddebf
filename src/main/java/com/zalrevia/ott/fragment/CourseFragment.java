package com.zalrevia.ott.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevia.ott.entity.CourseEntity;
import com.zalrevia.ott.xxskwzwfd.R;

import java.util.ArrayList;

/**
 * 一页课程：两行，每行三个
 *
 */
public class CourseFragment extends Fragment implements View.OnFocusChangeListener {

	private static final int oneMaxIndex = 2;// 第一行最后一个的index
	private static final int twoMaxIndex = 5;// 第二行最后一个的index

	private ArrayList<CourseEntity> data;
	private int currentId = 0;// 当前焦点课程的index
	private int requestFocusId = 0;// 显示时获得焦点的课程
	private boolean isNoFocus = false;// 下一次显示时不获得焦点
	private ViewGroup gl_course;// 课程的容器

	public static CourseFragment newInstance(ArrayList<CourseEntity> data,
			boolean isMy) {
		CourseFragment f = new CourseFragment();
		f.data = data;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		gl_course = (ViewGroup) inflater.inflate(R.layout.fragment_course,
				container, false);
		return gl_course;
	}

	@Override
	public void onResume() {
		super.onResume();
		setData(data);
		if (isNoFocus) {
			isNoFocus = false;
		} else if (data.size() > 0) {
			// 课程不够时焦点给最后一个，没有课程时不要焦点
			gl_course.getChildAt(Math.min(requestFocusId, data.size() - 1))
					.requestFocus();
		}
	}

	public void setData(ArrayList<CourseEntity> data) {
		this.data = data;
		if (getView() == null)
			return;
		gl_course.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			TextView tv = new TextView(getActivity());
			tv.setText(data.get(i).getName());
			tv.setTag(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
			tv.setPadding(40, 40, 40, 40);
			tv.setTextColor(getResources().getColor(R.color.course_scroll_text_n));
			tv.setFocusable(true);
			tv.setOnFocusChangeListener(this);
			gl_course.addView(tv);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			currentId = (Integer) v.getTag();
		}
		((TextView) v).setTextColor(getResources().getColor(
				hasFocus ? R.color.course_scroll_text_y : R.color.course_scroll_text_n));
	}

	public void setNoFocus(boolean isNoFocus) {
		this.isNoFocus = isNoFocus;
	}

	public void setRequestFocusId(int requestFocusId) {
		this.requestFocusId = requestFocusId;
	}

	public int getCurrentId() {
		return currentId;
	}

	public boolean isLeft() {
		return currentId % 3 == 0;
	}

	public boolean isRight() {
		return currentId % 3 == oneMaxIndex || currentId == data.size() - 1;
	}

	public boolean isUP() {
		return currentId <= oneMaxIndex;
	}

	public static int getOneMaxIndex() {
		return oneMaxIndex;
	}

	public static int getTwoMaxIndex() {
		return twoMaxIndex;
	}

}

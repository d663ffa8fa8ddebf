package com.zalrevia.ott.activity;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static com.zalrevia.ott.activity.CourseStart.key;
import static com.zalrevia.ott.activity.CourseStart.launch;
import static com.zalrevia.ott.activity.CourseStart.page;
import static com.zalrevia.ott.activity.CourseStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevia.ott.xxskwzwfd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

	/** 课程服务器的数据文件 */
	private static String data(String json) throws Exception {
		Path p = Files.createTempFile("units", ".json");
		Files.write(p, json.getBytes(StandardCharsets.UTF_8));
		return p.toString();
	}

	private static List<String> names(Activity a) {
		List<String> list = new ArrayList<String>();
		for (TextView tv : CourseStart.courses(a)) {
			list.add(tv.getText().toString());
		}
		return list;
	}

	private static String focused(Activity a) {
		return ((TextView) a.getWindow().getDecorView().findFocus()).getText().toString();
	}

	@Test
	public void launcherShowsFirstPageOfFirstSubject() throws Exception {
		Activity a = launch(CourseStart.SAMPLE);
		settle();
		assertTrue(a instanceof CourseActivity);
		assertEquals(View.GONE, a.findViewById(R.id.pb_course_activity_category).getVisibility());
		assertEquals(Arrays.asList("拼音一", "拼音二", "拼音三", "识字一", "识字二", "识字三"), names(a));
		assertEquals(3, CourseStart.pages(a));
		assertEquals(1, page(a));
		assertEquals("拼音一", focused(a));
	}

	@Test
	public void failedRequestBadBodyOrNoSubjectsStopsLoadingWithToast() throws Exception {
		Throwable[] crash = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		for (String json : new String[] { "{}", "{\"15\":\"oops\"}", "{\"15\":{\"subtitle\":[]}}" }) {
			Activity a = launch(data(json));
			settle();
			assertEquals(json, View.GONE,
					a.findViewById(R.id.pb_course_activity_category).getVisibility());
			assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
			assertTrue(names(a).isEmpty());
		}
		assertNull(crash[0]);
	}

	@Test
	public void backShowsToastAgainAfterTwoSeconds() throws Exception {
		Activity a = launch(CourseStart.SAMPLE);
		settle();
		key(a, KEYCODE_BACK);
		assertEquals("再次点击\"返回\"键，退出应用", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		key(a, KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
	}

	@Test
	public void dpadFlipsPagesBothWaysAndWraps() throws Exception {
		Activity a = launch(CourseStart.SAMPLE);
		settle();
		key(a, KEYCODE_DPAD_LEFT);
		assertEquals(3, page(a));
		assertEquals("写话二", focused(a));
		key(a, KEYCODE_DPAD_RIGHT);
		assertEquals(1, page(a));
		assertEquals("拼音一", focused(a));
		// 500ms内的第二个键被忽略
		CourseStart.send(a, KEYCODE_DPAD_RIGHT);
		key(a, KEYCODE_DPAD_RIGHT);
		assertEquals("拼音二", focused(a));
		key(a, KEYCODE_DPAD_RIGHT);
		key(a, KEYCODE_DPAD_RIGHT);
		assertEquals(2, page(a));
		assertEquals("课文一", focused(a));
	}

	@Test
	public void onePageConsumesEdgeKeyWithoutFlip() throws Exception {
		Activity a = launch(data("{\"15\":{\"subtitle\":[{\"name\":\"语文\",\"list\":[{\"name\":\"一\"},{\"name\":\"二\"}]}]}}"));
		settle();
		key(a, KEYCODE_DPAD_RIGHT);
		key(a, KEYCODE_DPAD_RIGHT);
		assertEquals("二", focused(a));
		assertEquals(View.GONE, a.findViewById(R.id.hsv_scrollBar_activity_course_and_shop).getVisibility());
	}

	@Test
	public void subjectRowSwitchesSubjectsAndSkipsEmptyOne() throws Exception {
		Activity a = launch(CourseStart.SAMPLE);
		settle();
		ViewGroup units = a.findViewById(R.id.ll_unit_activity_course_and_shop);
		key(a, KEYCODE_DPAD_UP);
		assertSame(units.getChildAt(0), a.getWindow().getDecorView().findFocus());
		key(a, KEYCODE_DPAD_RIGHT);
		View bar = a.findViewById(R.id.ll_scroll_unit_activity_course_and_shop);
		assertEquals(units.getChildAt(1).getLeft(), bar.getLeft());
		assertEquals(units.getChildAt(1).getWidth(), bar.getWidth());
		List<String> math = Arrays.asList("加法", "减法", "认识钟表", "认识图形");
		assertEquals(math, names(a));
		assertEquals(1, CourseStart.pages(a));
		key(a, KEYCODE_DPAD_RIGHT);
		assertEquals("分类为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(math, names(a));
	}

}

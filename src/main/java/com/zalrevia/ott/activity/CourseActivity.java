/*
 * Shows a TV course screen: a background thread fetches and parses a unit, then the first
 * subject's courses are split into pages of six and shown one page at a time in a fragment, with a
 * row of page indicators. Left and right D-pad keys at a page edge rotate three reused fragments
 * (previous, show, next) around a wrapping ring of pages, and up moves focus to the subject
 * buttons. When a subject button gains focus, a highlight bar slides from the last focused button
 * to the new one, and when it stops, that subject's courses are re-split and shown. Back pressed
 * twice within two seconds ends the process.
 */
package com.zalrevia.ott.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lecloud.common.cde.LeCloud;
import com.zalrevia.ott.base.BaseActivity;
import com.zalrevia.ott.entity.CourseEntity;
import com.zalrevia.ott.entity.SubtitleEntity;
import com.zalrevia.ott.entity.UnitEntity;
import com.zalrevia.ott.fragment.CourseFragment;
import com.zalrevia.ott.util.file.UtilNet;
import com.zalrevia.ott.util.log.Logger;
import com.zalrevia.ott.util.self.UtilCount;
import com.zalrevia.ott.util.self.UtilJson;
import com.zalrevia.ott.util.thread.ThreadDownload;
import com.zalrevia.ott.util.thread.UtilSleep;
import com.zalrevia.ott.util.view.UtilToast;
import com.zalrevia.ott.value.UtilgetValue;
import com.zalrevia.ott.xxskwzwfd.R;

import java.util.ArrayList;

/**
 * 课程
 *
 */
public class CourseActivity extends BaseActivity implements View.OnFocusChangeListener {

	private ArrayList<CourseEntity> data_course;// 当前显示的元数据
	private ArrayList<ArrayList<CourseEntity>> page_data_course;// 分隔后的元数据
	/**
	 * Three fragments reused as a ring: show is attached, while previous and next hold the
	 * neighbouring pages so a page turn only swaps references and reloads one of them.
	 */
	private CourseFragment show, previous, next;
	/**
	 * Created on the main thread in onCreate; it handles no messages and is used only to post work
	 * back to the UI from the download thread and to delay the exit reset.
	 */
	private Handler handler;

	private LinearLayout ll_page;// 页码的容器
	private ArrayList<ImageView> page_list;// 页码数据容器

	private UnitEntity root_data;// 所有元数据
	private boolean isMy = false;

	private int currentPage = 0;// 当前页码
	private int maxPage = 0;// 最大页码

	/**
	 * Time of the last handled key press; presses within interval milliseconds after it are
	 * swallowed by onKeyDown.
	 */
	private long time = 0;
	private int interval = 500;

	/**
	 * Set only after initC finishes without an exception; until then onKeyDown falls back to
	 * default handling.
	 */
	private boolean isFinish = false;

	private LinearLayout ll_unit;// 单元的容器
	private LinearLayout ll_scroll;// 单元滚动条容器
	private ArrayList<Button> btn_list;// 单元数据容器
	/**
	 * True while a subject button holds focus; D-pad keys are then left to the default focus
	 * search among the buttons.
	 */
	private boolean isUnitFocus = false;
	/**
	 * The ViewInfo of the subject button that last lost focus, used as the start point of the
	 * highlight slide; null until a button has lost focus once.
	 */
	private ViewInfo vi;
	private int currentUnit = 0;// 当前科目的index

	/**
	 * Set before focus is pushed to a subject button during a page turn, so onFocusChange ignores
	 * the next two focus callbacks instead of sliding the bar or changing subject.
	 */
	private boolean isNoFocus = false;// 改变之后失去焦点
	private int noFocusCount = 0;

	private boolean isExit = false;

	/**
	 * Above this maxPage the page indicators share the row width by equal weights instead of
	 * wrapping their own size.
	 */
	private static final int allowMax = 22;
	private static final int rightMargin = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		// Paired with LeCloud.destory in onDestroy.
		LeCloud.init(this);
		isUnifyProgressing = true;
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
				}
			}
		};
		UtilCount.onEvent(CourseActivity.this, "1", "enter_course_page_count");
		initRequest();
	}

	@Override
	protected void onDestroy() {
		LeCloud.destory();
		super.onDestroy();
	}

	@Override
	public void hasConnect() {

	}

	@Override
	public void disConnect() {

	}

	private void initRequest() {
		Intent intent = this.getIntent();
		intent.getStringExtra("unitID");
		// Only the isMy flag is read from the intent; it is passed to every CourseFragment this
		// screen creates.
		isMy = intent.getBooleanExtra("unit_isMy", false);
		ThreadDownload t = new ThreadDownload() {
			public void run() {
				super.run();
				// Runs on the download thread, so the result is only handed to the UI through
				// handler.post below.
				String response = UtilNet.getResponseFromUrlByGET(
						UtilgetValue.getQuestStr(14, "15"), "info-net",
						5, 5000);
				try {
					root_data = UtilJson.parseSmallUnit(response);
					// The first subject's list is shown first. A unit with no subjects is
					// handled like a bad body: the loading stops with a toast.
					data_course = root_data.getSubtitle().get(0).getList();
				} catch (Exception e) {
					Logger.e("info-json", e);
					// On a parse failure the progress bar is hidden and a toast shown; isFinish
					// stays false, so keys keep their default behaviour.
					handler.post(new Runnable() {

						@Override
						public void run() {
							findViewById(R.id.pb_course_activity_category)
									.setVisibility(View.GONE);
							UtilToast.showToast(CourseActivity.this, "加载失败！");
						}
					});
					return;
				}
				// Building the views must happen on the main thread, hence the post after parsing.
				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							initC();
							isFinish = true;
						} catch (Exception e) {
							Logger.e("info-courseactivity-init", e);
							isFinish = false;
						}
					}
				});
			};
		};
		t.start();
	}

	private void initC() {
		findViewById(R.id.pb_course_activity_category)
				.setVisibility(View.GONE);
		ll_page = (LinearLayout) findViewById(R.id.ll_page_course);
		// Must run before the indicator loop and fragment creation, since both read
		// page_data_course and maxPage.
		split();
		page_list = new ArrayList<ImageView>();
		// 动态设置页码长度
		float weight = 1f / page_data_course.size();
		// 设置页码
		for (int i = 0; i < page_data_course.size(); i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (maxPage > allowMax) {
				params.width = 0;
				params.weight = weight;
			}
			params.rightMargin = rightMargin;
			iv.setLayoutParams(params);
			iv.setFocusable(false);
			if (currentPage == i) {
				iv.setImageResource(R.drawable.page_icon_y_course);
			} else {
				iv.setImageResource(R.drawable.page_icon_n_course);
			}
			page_list.add(iv);
			ll_page.addView(iv);
		}
		// With maxPage 0 all three fragments get page 0, since getPrevious and getNextPage both
		// wrap to it.
		show = CourseFragment.newInstance(page_data_course.get(currentPage),
				isMy);
		previous = CourseFragment.newInstance(
				page_data_course.get(getPrevious()), isMy);
		next = CourseFragment.newInstance(page_data_course.get(getNextPage()),
				isMy);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Only show is attached; previous and next are attached later by changeFragment after the
		// references rotate.
		ft.replace(R.id.space_fragement_course, show);
		ft.commitAllowingStateLoss();

		// 单元
		ll_unit = (LinearLayout) findViewById(R.id.ll_unit_activity_course_and_shop);
		btn_list = new ArrayList<Button>(4);
		// The subject row is built only for two or more subjects; with one subject btn_list stays
		// empty, and the focus calls in onKeyDown throw and are caught.
		if (root_data.getSubtitle().size() > 1) {
			// 设置科目
			for (int i = 0; i < root_data.getSubtitle().size(); i++) {
				Button bt = new Button(this);
				bt.setText(root_data.getSubtitle().get(i).getName());
				bt.setId((int) System.currentTimeMillis() + i);
				bt.setBackgroundColor(Color.TRANSPARENT);
				bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
				bt.setTextColor(getResources().getColor(
						R.color.course_scroll_text_n));
				bt.setFocusable(true);
				bt.setOnFocusChangeListener(this);
				btn_list.add(bt);
				ll_unit.addView(bt);
				// The first button's left focus and the last button's right focus point to
				// themselves, so the D-pad cannot leave the row sideways.
				if (i == 0) {
					bt.setNextFocusLeftId(bt.getId());
				}
				if (i == root_data.getSubtitle().size() - 1) {
					bt.setNextFocusRightId(bt.getId());
				}
			}
			findViewById(R.id.hsv_scrollBar_activity_course_and_shop)
					.setVisibility(View.VISIBLE);
			// 原声获取view的大小  
			ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll_unit_activity_course_and_shop);
			ll_scroll.getViewTreeObserver()
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							// Running offset of the next button; e.g. widths 60 and 80 give x 0
							// and 70, as the 10 px right margin sits between them.
							int totalWidth = 0;
							for (int i = 0; i < btn_list.size(); i++) {
								Button btn = btn_list.get(i);
								ViewInfo vi = new ViewInfo();
								vi.index = i;
								// 单元滚动条的margin
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn
										.getLayoutParams();
								if (i != btn_list.size() - 1) {
									// 滚动条文字之间的rightMargin
									params.rightMargin = 10;
								} else {
									params.rightMargin = 0;
								}
								vi.x = totalWidth;
								vi.width = btn.getWidth();
								totalWidth = btn.getWidth() + totalWidth
										+ params.rightMargin;
								// The tag holds the button's offset and width for onFocusChange
								// and ScrollAnim.
								btn.setTag(vi);
								btn.setLayoutParams(params);
								if (i == 0) {
									// The bar starts under the first subject, so it takes the
									// first button's width with no left margin.
									FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) ll_scroll
											.getLayoutParams();
									scrollParams.width = vi.width;
									ll_scroll.setLayoutParams(scrollParams);
								}

							}
							// The listener removes itself, so the x offsets are computed only
							// once. The observer is asked for again: the one taken before the
							// window was attached is no longer alive.
							ll_scroll.getViewTreeObserver().removeOnPreDrawListener(this);
							Logger.i("info-CourseActivity", "viewTreeObserver调用");
							return true;
						}
					});

		}
	}

	/**
	 * 分隔课程
	 */
	private void split() {
		page_data_course = new ArrayList<ArrayList<CourseEntity>>();
		int count = 0;
		ArrayList<CourseEntity> temp = null;
		// Groups courses into pages of 6. For 14 courses, this gives pages of 6, 6 and 2, and
		// maxPage is 2. With no courses there is one empty page, and maxPage is 0.
		for (CourseEntity e : data_course) {
			if (count == 0) {
				temp = new ArrayList<CourseEntity>(6);
				page_data_course.add(temp);
			}
			temp.add(e);
			count++;
			if (6 == count) {
				count = 0;
			}
		}
		if (page_data_course.size() == 0) {
			page_data_course.add(new ArrayList<CourseEntity>());
		}
		maxPage = page_data_course.size() - 1;
	}

	/**
	 * 改变科目
	 */
	private void changeUnit(int index) {
		// Called from ScrollAnim.onPostExecute once the highlight has reached the new subject; the
		// page resets to 0 before split recomputes maxPage.
		currentUnit = index;
		data_course = root_data.getSubtitle().get(index).getList();
		currentPage = 0;
		split();
		changeUnitPage();
	}

	private void changeUnitPage() {
		// 动态设置页码长度
		float weight = 1f / (maxPage + 1);
		// The indicators are detached and re-added in order; page_list keeps its ImageViews so
		// they can be reused across subjects.
		ll_page.removeAllViews();
		// More indicators than pages: only the first maxPage + 1 are re-added, the rest stay in
		// page_list but off screen.
		if (page_list.size() - 1 > maxPage) {
			for (int i = 0; i < page_list.size(); i++) {
				ImageView iv = page_list.get(i);
				if (i <= maxPage) {
					setllPage(weight, i, iv);
				}
			}
		} else if (page_list.size() - 1 < maxPage) {
			for (int i = 0; i < page_data_course.size(); i++) {
				ImageView iv;
				if (i < page_list.size()) {
					iv = page_list.get(i);
				} else {
					iv = new ImageView(this);
					page_list.add(iv);
				}
				setllPage(weight, i, iv);
			}
		} else {
			for (int i = 0; i < page_data_course.size(); i++) {
				ImageView iv = page_list.get(i);
				setllPage(weight, i, iv);
			}
		}
		// The rotation moves the old previous fragment into show; all three then get fresh data,
		// so the order only decides which fragment instance is reattached.
		CourseFragment t = next;
		next = show;
		show = previous;
		previous = t;
		show.setData(page_data_course.get(currentPage));
		previous.setData(page_data_course.get(getPrevious()));
		next.setData(page_data_course.get(getNextPage()));
		// Tells the new fragment not to take focus, so focus stays on the subject button that
		// triggered the change.
		show.setNoFocus(true);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.up_enter, R.anim.down_out);
		ft.replace(R.id.space_fragement_course, show);
		ft.commitAllowingStateLoss();
	}

	private void setllPage(float weight, int i, ImageView iv) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv
				.getLayoutParams();
		// A freshly created ImageView has no layout params until it is first added, so they are
		// made here.
		if (params == null) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		params.rightMargin = rightMargin;
		if (maxPage > allowMax) {
			params.width = 0;
			params.weight = weight;
		}
		iv.setLayoutParams(params);
		iv.setFocusable(false);
		if (currentPage == i) {
			iv.setImageResource(R.drawable.page_icon_y_course);
		} else {
			iv.setImageResource(R.drawable.page_icon_n_course);
		}
		ll_page.addView(iv);
	}

	/**
	 * 改变Fragment
	 * 
	 * @param in
	 *            Fragement进入的动画
	 * @param out
	 *            Fragement消失的动画
	 */
	private void changeFragment(int in, int out) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(in, out);
		// Swaps the attached fragment for whatever show now refers to; the caller must rotate the
		// ring and set data first.
		ft.replace(R.id.space_fragement_course, show);
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isFinish) {
			return super.onKeyDown(keyCode, event);
		}
		// Only down events are handled here; other actions return false.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		long l = System.currentTimeMillis();
		// Presses arriving less than interval (500 ms) after the last handled one are consumed
		// without effect.
		if (l - time < interval) {
			return true;
		}
		time = l;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit_main();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (isUnitFocus)
				return false;
			// Turns the page only when the fragment reports the left edge; otherwise the key falls
			// through to normal focus movement.
			if (show.isLeft()) {
				// A single page has nowhere to turn to, so the key is consumed.
				if (maxPage == 0)
					return true;
				int focusId = 0;
				// Keeps the focused row when paging left: item 0 maps to getOneMaxIndex, and
				// getOneMaxIndex + 1 maps to getTwoMaxIndex; any other item gives 0.
				if (show.getCurrentId() == 0) {
					focusId = CourseFragment.getOneMaxIndex();
				}
				if (show.getCurrentId() == CourseFragment.getOneMaxIndex() + 1) {
					focusId = CourseFragment.getTwoMaxIndex();
				}
				CourseFragment t = next;
				next = show;
				show = previous;
				previous = t;
				page_list.get(currentPage).setImageResource(
						R.drawable.page_icon_n_course);
				// After the rotation the old next fragment, now previous, is reloaded with the
				// page before the new current one; e.g. maxPage 2, page 0 becomes 2 and t gets
				// page 1.
				minusPage();
				t.setData(page_data_course.get(getPrevious()));
				page_list.get(currentPage).setImageResource(
						R.drawable.page_icon_y_course);
				show.setRequestFocusId(focusId);
				try {
					// Focus is parked on the current subject button while the fragment changes;
					// isNoFocus makes onFocusChange skip the resulting callbacks, and if the row
					// is empty the flag is cleared again.
					isNoFocus = true;
					btn_list.get(currentUnit).requestFocus();
				} catch (Exception e) {
					isNoFocus = false;
				}
				changeFragment(R.anim.left_enter, R.anim.right_out);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (isUnitFocus)
				return false;
			if (show.isRight()) {
				if (maxPage == 0)
					return true;
				int focusId = 0;
				// Mirror of the left case: getOneMaxIndex maps to 0 and getTwoMaxIndex maps to
				// getOneMaxIndex + 1 on the next page.
				if (show.getCurrentId() == CourseFragment.getOneMaxIndex()) {
					focusId = 0;
				}
				if (show.getCurrentId() == CourseFragment.getTwoMaxIndex()) {
					focusId = CourseFragment.getOneMaxIndex() + 1;
				}
				CourseFragment t = previous;
				previous = show;
				show = next;
				next = t;
				page_list.get(currentPage).setImageResource(
						R.drawable.page_icon_n_course);
				addPage();
				// The old previous fragment becomes next and is loaded with the page after the new
				// current one.
				t.setData(page_data_course.get(getNextPage()));
				page_list.get(currentPage).setImageResource(
						R.drawable.page_icon_y_course);
				show.setRequestFocusId(focusId);
				try {
					isNoFocus = true;
					btn_list.get(currentUnit).requestFocus();
				} catch (Exception e) {
					isNoFocus = false;
				}
				changeFragment(R.anim.right_enter, R.anim.left_out);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (isUnitFocus)
				return false;
			// From the top of the page focus jumps to the current subject button; with no buttons
			// the exception is ignored.
			if (show.isUP()) {
				try {
					btn_list.get(currentUnit).requestFocus();
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 增加一个页码
	 */
	private int addPage() {
		// Wraps to 0 past maxPage, so paging right from the last page returns to the first.
		currentPage++;
		if (currentPage > maxPage) {
			currentPage = 0;
		}
		return currentPage;
	}

	/**
	 * 减去一个页码
	 */
	private int minusPage() {
		// Wraps to maxPage below 0, so paging left from the first page goes to the last.
		currentPage--;
		if (currentPage < 0) {
			currentPage = maxPage;
		}
		return currentPage;
	}

	/**
	 * 预获得下一页的码
	 */
	private int getNextPage() {
		// Reads currentPage without changing it; same wrapping as addPage.
		int i = currentPage;
		i++;
		if (i > maxPage)
			i = 0;
		return i;
	}

	/**
	 * 预获得上一页的码
	 */
	private int getPrevious() {
		// Reads currentPage without changing it; same wrapping as minusPage.
		int i = currentPage;
		i--;
		if (i < 0)
			i = maxPage;
		return i;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 这个是使Fragment在跳转的时候不影响科目焦点框
		if (isNoFocus) {
			// Counts the suppressed callbacks; after the second the flag and counter reset and
			// normal handling resumes.
			noFocusCount++;
			if (noFocusCount == 2) {
				isNoFocus = false;
				noFocusCount = 0;
			}
		} else {
			ViewInfo t = (ViewInfo) v.getTag();
			Button bt = (Button) v;
			if (hasFocus) {
				isUnitFocus = true;
				bt.getPaint().setFakeBoldText(true);
				bt.setTextColor(getResources().getColor(
						R.color.course_scroll_text_y));
				bt.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.scale_large));
				// 设置滚动条
				if (null == vi)
					return;
				Logger.i("info-aaaabbbbcccc", vi.toString());
				Logger.i("info-aaaabbbbcccc", t.toString());
				// Gaining focus on the same subject whose button just lost it leaves the bar and
				// courses as they are.
				if (vi.x != t.x) {
					// 滚动条x值不一样才会滚动
					ArrayList<CourseEntity> list = root_data.getSubtitle()
							.get(t.index).getList();
					// An empty subject shows a toast and neither slides the bar nor changes
					// subject.
					if (list.size() == 0) {
						UtilToast.showToast(CourseActivity.this, "分类为空！");
					} else {
						new ScrollAnim().execute(vi, t);
					}
				}
			} else {
				isUnitFocus = false;
				bt.getPaint().setFakeBoldText(false);
				bt.setTextColor(getResources().getColor(
						R.color.course_scroll_text_n));
				v.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.scale_shrink));
				// Remembered as the start for the next slide, because losing focus fires before
				// the next button gains it.
				vi = t;
			}
		}
	}

	/**
	 * 点2下退出应用
	 */
	public void exit_main() {
		// First press arms isExit and a 2000 ms reset; a second press inside that window calls
		// System.exit.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再次点击\"返回\"键，退出应用",
					Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			System.exit(0);
		}
	}

	/**
	 * Slides the highlight bar in 5 px steps from one subject button's offset and width to
	 * another's over about 250 ms, then changes the subject.
	 */
	private final class ScrollAnim extends
			AsyncTask<ViewInfo, Integer, Void> {
		private ViewInfo from, to;
		private static final int duration = 250;
		private int dx;// 位置左右的差
		private int dw;// 总宽度的差
		private int currentD;// 当前结束后的位置
		private int currentL;// 当前结束后的长度

		@Override
		protected Void doInBackground(ViewInfo... params) {
			try {
				from = params[0];
				to = params[1];
				dx = to.x - from.x;
				currentD = from.x;
				currentL = from.width;
				int times = 0;
				int step = 0;
				// times is the step count, |dx| / 5 rounded up; the caller only starts when the
				// offsets differ, so dx is not 0 and times is at least 1.
				if (Math.abs(dx) % 5 == 0) {
					times = Math.abs(dx) / 5;
				} else {
					times = Math.abs(dx) / 5 + 1;
				}
				dw = to.width - from.width;
				if (dw != 0) {
					// The width step is rounded away from zero when uneven; e.g. dx 72, dw 20
					// gives times 15, step 2 and a sleep of 16 ms, and onProgressUpdate clamps the
					// width at the target.
					if (Math.abs(dw) % times == 0) {
						// 完美
						step = dw / times;
					} else {
						// 有余数，加1次
						if (dw > 0) {
							step = dw / times + 1;
						} else {
							step = dw / times - 1;
						}
					}
				}
				int sleep = duration / times;
				for (int i = 0; i < times; i++) {
					if (dx > 0) {
						publishProgress(5, step);
					} else {
						publishProgress(-5, step);
					}
					UtilSleep.sleep(sleep);
				}
			} catch (Exception e) {
				Logger.w("info-courseActivity-scrollBar", e);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			try {
				// Runs on the main thread; the margin and width move by one step each and are
				// clamped so they never pass the target values.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_scroll
						.getLayoutParams();
				int dir = values[0];
				int stepW = values[1];
				if (dir > 0) {
					// 往右
					currentD += dir;
					lp.leftMargin = Math.min(to.x, currentD);
				} else {
					currentD += dir;
					lp.leftMargin = Math.max(to.x, currentD);
				}
				if (stepW != 0) {
					if (stepW > 0) {
						currentL += stepW;
						lp.width = Math.min(to.width, currentL);
					} else {
						currentL += stepW;
						lp.width = Math.max(to.width, currentL);
					}
				}
				ll_scroll.setLayoutParams(lp);
			} catch (Exception e) {
				Logger.w("info-courseActivity-scrollBar", e);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Runs after the last step, so the course list changes only once the bar has
				// arrived.
				changeUnit(to.index);
			} catch (Exception e) {
				Logger.w("info-courseActivity-scrollBar", e);
			}
		}

	}

	/**
	 * Offset and width of one subject button within the row, stored as its tag by the pre-draw
	 * listener.
	 */
	private final class ViewInfo {
		int index;// 用于记录科目的第几个
		/**
		 * Left offset from the row start, including the margins of earlier buttons.
		 */
		int x;
		int width;

		@Override
		public String toString() {
			return "ViewInfo [index=" + index + ", x=" + x + ", width=" + width
					+ "]";
		}

	}

}

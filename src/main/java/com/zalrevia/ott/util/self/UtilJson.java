package com.zalrevia.ott.util.self;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalrevia.ott.entity.CourseEntity;
import com.zalrevia.ott.entity.SubtitleEntity;
import com.zalrevia.ott.entity.UnitEntity;

/**
 * 解析json
 *
 */
public class UtilJson {

	/**
	 * 解析单元：{"subtitle":[{"name":"","list":[{"name":""}]}]}
	 */
	public static UnitEntity parseSmallUnit(String response) throws JSONException {
		UnitEntity unit = new UnitEntity();
		JSONArray subtitles = new JSONObject(response).getJSONArray("subtitle");
		for (int i = 0; i < subtitles.length(); i++) {
			JSONObject s = subtitles.getJSONObject(i);
			SubtitleEntity subtitle = new SubtitleEntity(s.getString("name"));
			JSONArray list = s.getJSONArray("list");
			for (int j = 0; j < list.length(); j++) {
				subtitle.getList().add(
						new CourseEntity(list.getJSONObject(j).getString("name")));
			}
			unit.getSubtitle().add(subtitle);
		}
		return unit;
	}

}

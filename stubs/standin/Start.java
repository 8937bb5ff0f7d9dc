/*
 * Stand-in web service, start and accounts: update check, log-in, QQ/phone look-up, the
 * province/city/school/college/class pickers, registration, and the score leaderboard (part of WebService).
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Start {
	static void register() {
		WebService.SOAP.put("GetAppUpdate", p -> {
			JSONObject app = WebService.data.getJSONObject("app");
			return app.getInt("versionCode") + "_" + app.getString("remark");
		});
		WebService.SOAP.put("NewIsUser", Start::user);
		WebService.SOAP.put("IsUser", Start::user);
		WebService.SOAP.put("getUser", p -> {
			String id = WebService.str(p, "QQ");
			JSONObject u = WebService.find("users", "WYSBM", id);
			if (u == null) {
				u = WebService.find("users", "userid", id);
			}
			if (u == null) {
				return "1";
			}
			return u.getString("userid") + "," + u.getString("password") + "," + u.getString("uxm") + ","
					+ u.getString("NC") + "," + u.getString("TX") + "," + u.getString("JJ");
		});
		WebService.SOAP.put("getPeopleCount", p -> String.valueOf(WebService.table("users").length()));
		WebService.SOAP.put("getProvince", p -> list("provinces", null, null, null));
		WebService.SOAP.put("getCity", p -> list("cities", "ProvinceID", WebService.str(p, "ProvinceID"), null));
		WebService.SOAP.put("getSchools", p -> list("schools", "CityID", WebService.str(p, "CityID"), "school"));
		WebService.SOAP.put("getColleges", p -> list("colleges", "schoolid", WebService.str(p, "schoolid"), "college"));
		WebService.SOAP.put("getClasss", p -> list("classes", "collegeid", WebService.str(p, "collegeid"), "classes"));
		WebService.SOAP.put("RegistSave", Start::registSave);
		WebService.SOAP.put("RegistSave_DW", p -> {
			if (WebService.find("users", "userid", WebService.str(p, "UserID")) != null) {
				return "账号已注册";
			}
			JSONObject u = newUser(p, "单位", "Unit");
			String dw = WebService.str(p, "DW");
			u.put("NC", dw).put("udw", dw).put("school", dw).put("GCMC", dw).put("AreaCode", WebService.str(p, "AreaCode"));
			return saved(u);
		});
		WebService.SOAP.put("getZLZPLDR", p -> {
			List<JSONObject> students = new ArrayList<JSONObject>();
			JSONArray users = WebService.table("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if ("Student".equals(u.optString("LB")) && !"0".equals(u.optString("SFGK"))) {
					students.add(u);
				}
			}
			return new JSONObject().put("ZR", top(students, "zlcount", "zlfs")).put("PLR", top(students, "piccount", "tpfs")).toString();
		});
		WebService.SOAP.put("SFGK", p -> {
			JSONObject u = WebService.find("users", "userid", WebService.str(p, "userid"));
			if (u == null) {
				return "0";
			}
			u.put("SFGK", WebService.str(p, "bj"));
			return "1";
		});
	}

	/** The user's record, without the password, when user name and password match; else "false". */
	static String user(Map<String, String> p) throws Exception {
		JSONObject u = WebService.find("users", "userid", WebService.str(p, "username").trim());
		if (u == null || !u.getString("password").equals(WebService.str(p, "password"))) {
			return "false";
		}
		JSONObject answer = People.counts(u, new JSONObject(u.toString()));
		answer.remove("password");
		return answer.toString();
	}

	/** Rows of a picker table under the parent: "ID,name" or, with a user field, "ID,name,people" joined by "|"; "0" if none. */
	static String list(String table, String parentField, String parent, String userField) throws Exception {
		JSONArray t = WebService.table(table);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if (parentField != null && !parent.equals(o.getString(parentField))) {
				continue;
			}
			sb.append(sb.length() > 0 ? "|" : "").append(o.getString("ID")).append(",").append(o.getString("name"));
			if (userField != null) {
				sb.append(",").append(count(userField, o.getString("name")));
			}
		}
		return sb.length() > 0 ? sb.toString() : "0";
	}

	static int count(String field, String value) throws Exception {
		JSONArray users = WebService.table("users");
		int n = 0;
		for (int i = 0; i < users.length(); i++) {
			if (value.equals(users.getJSONObject(i).optString(field))) {
				n++;
			}
		}
		return n;
	}

	/** AreaCode is the ID of the last school, college or class picked; typed names add a college or class under it. */
	static String registSave(Map<String, String> p) throws Exception {
		if (WebService.find("users", "userid", WebService.str(p, "UserID")) != null) {
			return "账号已注册";
		}
		String area = WebService.str(p, "AreaCode");
		JSONObject cls = WebService.find("classes", "ID", area);
		JSONObject college = WebService.find("colleges", "ID", cls != null ? cls.getString("collegeid") : area);
		JSONObject school = WebService.find("schools", "ID", college != null ? college.getString("schoolid") : area);
		if (school == null) {
			return "0";
		}
		String collegeName = WebService.str(p, "CollegeName"), className = WebService.str(p, "ClassName");
		if (collegeName.length() > 0) {
			if (named("colleges", "schoolid", school.getString("ID"), collegeName) != null) {
				return "学院名已注册";
			}
			college = add("colleges", "Y", "schoolid", school.getString("ID"), collegeName);
		}
		if (className.length() > 0) {
			if (college == null) {
				return "0";
			}
			if (named("classes", "collegeid", college.getString("ID"), className) != null) {
				return "班级名已注册";
			}
			cls = add("classes", "B", "collegeid", college.getString("ID"), className);
		}
		String roles = WebService.str(p, "roles");
		JSONObject u = "2".equals(roles) ? newUser(p, "导师", "Teacher") : newUser(p, "实习学生", "Student");
		u.put("school", school.getString("name")).put("udw", college != null ? college.getString("name") : "");
		u.put("college", college != null ? college.getString("name") : "").put("classes", cls != null ? cls.getString("name") : "");
		return saved(u);
	}

	static JSONObject named(String table, String parentField, String parent, String name) throws Exception {
		JSONArray t = WebService.table(table);
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if (parent.equals(o.getString(parentField)) && name.equals(o.getString("name"))) {
				return o;
			}
		}
		return null;
	}

	static JSONObject add(String table, String prefix, String parentField, String parent, String name) throws Exception {
		JSONArray t = WebService.table(table);
		JSONObject o = new JSONObject().put("ID", prefix + (t.length() + 1)).put("name", name).put(parentField, parent);
		t.put(o);
		return o;
	}

	/**
	 * A user with every field the seed users have, blank or zero, the registration's own values and a default intro;
	 * a QQ sign-up sends no UserID: its account id and password are made here, its QQ id stays in WYSBM.
	 */
	static JSONObject newUser(Map<String, String> p, String js, String lb) throws Exception {
		JSONArray users = WebService.table("users");
		JSONObject u = new JSONObject();
		JSONObject like = users.getJSONObject(0);
		Iterator<String> keys = like.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			u.put(k, like.getString(k).matches("\\d+") ? "0" : "");
		}
		boolean qq = WebService.str(p, "UserID").length() == 0;
		u.put("userid", qq ? "qq" + (users.length() + 1) : WebService.str(p, "UserID"));
		u.put("password", qq ? String.valueOf(100000 + (int) (Math.random() * 900000)) : WebService.str(p, "ConfirmPassword"));
		u.put("ID", String.valueOf(users.length() + 1)).put("uxm", WebService.str(p, "UserName"));
		u.put("NC", WebService.str(p, "NC")).put("WYSBM", WebService.str(p, "WYSBM")).put("JS", js).put("LB", lb);
		u.put("TX", WebService.str(p, "Person_ZP")).put("sex", WebService.str(p, "sex")).put("QX", WebService.str(p, "QX"));
		u.put("JJ", "暂无简介");
		return u;
	}

	/** Keeps the user; the answer is "userid,password,TX,GRJJ". */
	static String saved(JSONObject u) throws Exception {
		WebService.table("users").put(u);
		return u.getString("userid") + "," + u.getString("password") + "," + u.getString("TX") + "," + u.getString("JJ");
	}

	/** The ten students with the highest score in the field, as rows {Name, the score under the key, whrid}. */
	static JSONArray top(List<JSONObject> students, final String field, String key) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>(students);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt(field) - a.optInt(field);
			}
		});
		JSONArray rows = new JSONArray();
		for (int i = 0; i < sorted.size() && i < 10; i++) {
			JSONObject u = sorted.get(i);
			rows.put(new JSONObject().put("Name", u.getString("uxm")).put(key, u.getString(field)).put("whrid", u.getString("userid")));
		}
		return rows;
	}
}

/*
 * Stand-in web service, students, classes and tutors (part of WebService): a tutor's students and
 * their logs, the classes of the tutor's college, binding students to a tutor, a student choosing a
 * tutor, and a message to a class. A student's tutor is the "SXLS" (tutor's name) of the student's
 * user record; a class (table "classes": ID, name, collegeid) holds the students of that college
 * whose "classes" is its name. A message to a class is a row of "notices" for that class.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Students {
	static void register() {
		WebService.SOAP.put("WDXSList", p -> {
			JSONObject me = user(p.get("userid"));
			String name = WebService.str(p, "name");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject s : students()) {
				if (s.getString("SXLS").equals(me.getString("uxm"))
						&& (s.getString("uxm").contains(name) || s.getString("NC").contains(name))) {
					mine.add(s);
				}
			}
			JSONArray col = new JSONArray();
			for (JSONObject s : page(mine, p.get("pagenum"))) {
				int ypy = 0, all = 0;
				for (JSONObject log : logsOf(s.getString("userid"))) {
					all++;
					ypy += graded(log) ? 1 : 0;
				}
				col.put(new JSONObject().put("PID", s.getString("userid")).put("nc", s.getString("NC"))
						.put("username", s.getString("uxm")).put("school", s.getString("school"))
						.put("userclass", s.getString("classes")).put("ZP", s.getString("TX"))
						.put("wpy", String.valueOf(all - ypy)).put("ypy", String.valueOf(ypy)));
			}
			return new JSONObject().put("col", col.toString()).put("colCount", mine.size()).toString();
		});
		WebService.SOAP.put("LSPYList2", p -> {
			List<JSONObject> logs = new ArrayList<JSONObject>();
			for (JSONObject log : logsOf(p.get("ID"))) {
				if (graded(log) == "Y".equals(p.get("ZT"))) {
					logs.add(Notes.rowB(Notes.row(log, WebService.str(p, "UserID"))));
				}
			}
			JSONArray col = new JSONArray();
			for (JSONObject log : page(logs, p.get("pagenum"))) {
				col.put(log);
			}
			return new JSONObject().put("col", col.toString()).put("colCount", logs.size()).toString();
		});
		WebService.SOAP.put("getXs", p -> {
			JSONObject me = user(p.get("userid"));
			JSONArray col = new JSONArray();
			for (JSONObject c : classes(me)) {
				JSONArray xs = new JSONArray();
				int bound = 0;
				for (JSONObject s : members(c)) {
					boolean mine = s.getString("SXLS").equals(me.getString("uxm"));
					bound += mine ? 1 : 0;
					xs.put(new JSONObject().put("ID", s.getString("userid")).put("Name", s.getString("uxm"))
							.put("Nc", s.getString("NC")).put("Tx", s.getString("TX")).put("SFJR", mine ? "1" : "0"));
				}
				col.put(new JSONObject().put("BJID", c.getString("ID")).put("BJMC", c.getString("name"))
						.put("SFJR", bound > 0 && bound == xs.length() ? "1" : "0").put("xs", xs.toString()));
			}
			return new JSONObject().put("col", col.toString()).toString();
		});
		WebService.SOAP.put("getXs1", p -> {
			JSONObject me = user(p.get("userid"));
			JSONArray col = new JSONArray();
			for (JSONObject c : classes(me)) {
				for (JSONObject s : members(c)) {
					if (s.getString("SXLS").equals(me.getString("uxm"))) {
						col.put(new JSONObject().put("BJID", c.getString("ID")).put("BJMC", c.getString("name")));
						break;
					}
				}
			}
			return new JSONObject().put("col", col).toString();
		});
		WebService.SOAP.put("addxs1", p -> bindClass(p, user(p.get("teacherid")).getString("uxm")));
		WebService.SOAP.put("delxs1", p -> bindClass(p, ""));
		WebService.SOAP.put("addxs", p -> bind(p.get("studentid"), user(p.get("teacherid")).getString("uxm")));
		WebService.SOAP.put("delxs", p -> {
			JSONObject s = user(p.get("studentid"));
			if (s == null || !s.getString("SXLS").equals(user(p.get("teacherid")).getString("uxm"))) {
				return "0";
			}
			return bind(p.get("studentid"), "");
		});
		WebService.SOAP.put("addls", p -> bind(p.get("studentid"), user(p.get("teacherid")).getString("uxm")));
		WebService.SOAP.put("getLS", p -> {
			JSONObject me = user(p.get("userid"));
			String name = WebService.str(p, "teachername");
			List<String> colleges = new ArrayList<String>();
			JSONArray col = new JSONArray();
			JSONArray users = WebService.table("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject t = users.getJSONObject(i);
				if (!"导师".equals(t.getString("JS")) || !t.getString("school").equals(me.getString("school"))
						|| !t.getString("uxm").contains(name)) {
					continue;
				}
				int g = colleges.indexOf(t.getString("college"));
				if (g < 0) {
					g = colleges.size();
					colleges.add(t.getString("college"));
					col.put(new JSONObject().put("BJID", t.getString("college")).put("BJMC", t.getString("college"))
							.put("xs", new JSONArray()));
				}
				col.getJSONObject(g).getJSONArray("xs").put(new JSONObject().put("ID", t.getString("userid"))
						.put("Name", t.getString("uxm")).put("Nc", t.getString("NC")).put("Tx", t.getString("TX"))
						.put("SFJR", t.getString("uxm").equals(me.getString("SXLS")) ? "1" : "0"));
			}
			return new JSONObject().put("col", col).toString();
		});
		WebService.SOAP.put("GGFBSave", p -> {
			JSONObject me = user(p.get("userid"));
			JSONObject c = WebService.find("classes", "ID", p.get("classes"));
			String text = WebService.str(p, "sNR");
			if (c == null || text.length() == 0) {
				return "0";
			}
			JSONArray notices = WebService.table("notices");
			notices.put(new JSONObject().put("DZGG_ID", String.valueOf(notices.length() + 1))
					.put("classes", c.getString("name"))
					.put("DZGG_BT", c.getString("name") + "：" + (text.length() > 10 ? text.substring(0, 10) : text))
					.put("DZGG_NR", text).put("DZGG_CreaterID", me.getString("userid"))
					.put("DZGG_CreaterName", me.getString("uxm")).put("DZGG_CreateTime", Notes.now()));
			return "1";
		});
	}

	static JSONObject user(String userid) throws Exception {
		return WebService.find("users", "userid", userid);
	}

	/** The student's logs, newest first. */
	static List<JSONObject> logsOf(String userid) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray t = WebService.table("logs");
		for (int i = t.length() - 1; i >= 0; i--) {
			if (t.getJSONObject(i).getString("WHRID").equals(userid)) {
				list.add(t.getJSONObject(i));
			}
		}
		return list;
	}

	/** Graded by the tutor. */
	static boolean graded(JSONObject log) {
		return log.optString("LSPF").length() > 0;
	}

	static List<JSONObject> students() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray users = WebService.table("users");
		for (int i = 0; i < users.length(); i++) {
			if ("实习学生".equals(users.getJSONObject(i).getString("JS"))) {
				list.add(users.getJSONObject(i));
			}
		}
		return list;
	}

	/** The ID of the user's college (by its name and school), or "". */
	static String college(JSONObject u) throws Exception {
		JSONArray t = WebService.table("colleges");
		for (int i = 0; i < t.length(); i++) {
			JSONObject c = t.getJSONObject(i);
			JSONObject school = WebService.find("schools", "ID", c.getString("schoolid"));
			if (c.getString("name").equals(u.getString("college")) && school != null
					&& school.getString("name").equals(u.getString("school"))) {
				return c.getString("ID");
			}
		}
		return "";
	}

	/** The classes of the user's college. */
	static List<JSONObject> classes(JSONObject me) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		String college = college(me);
		JSONArray t = WebService.table("classes");
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).getString("collegeid").equals(college)) {
				list.add(t.getJSONObject(i));
			}
		}
		return list;
	}

	static List<JSONObject> members(JSONObject c) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : students()) {
			if (s.getString("classes").equals(c.getString("name")) && college(s).equals(c.getString("collegeid"))) {
				list.add(s);
			}
		}
		return list;
	}

	/** Sets the student's tutor (a name, or "" for none). */
	static String bind(String studentid, String tutor) throws Exception {
		JSONObject s = user(studentid);
		if (s == null) {
			return "0";
		}
		s.put("SXLS", tutor);
		return "1";
	}

	/** Gives every student of class BJID the tutor; with "" only the teacher's own students lose theirs. */
	static String bindClass(Map<String, String> p, String tutor) throws Exception {
		JSONObject c = WebService.find("classes", "ID", p.get("BJID"));
		if (c == null) {
			return "0";
		}
		String teacher = user(p.get("teacherid")).getString("uxm");
		for (JSONObject s : members(c)) {
			if (tutor.length() > 0 || s.getString("SXLS").equals(teacher)) {
				s.put("SXLS", tutor);
			}
		}
		return "1";
	}

	/** One page of ten; pages count from 1. */
	static List<JSONObject> page(List<JSONObject> all, String pageNum) {
		int from = (Integer.parseInt(pageNum) - 1) * 10;
		return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
	}
}

/*
 * Stand-in web service, people: find users, follow, friends, a user's page, letters, notices (part of WebService).
 * Tables: "follows" {userid, friendid} (userid follows friendid; the people I follow are my friends),
 * "letters" {SX_ID, SX_WHRID (sender), SX_JSRID (receiver), SX_NR, SX_WHSJ},
 * "notices" {DZGG_ID, classes (class name, as users' "classes"), DZGG_BT, DZGG_NR, DZGG_CreaterID,
 * DZGG_CreaterName, DZGG_CreateTime}: a user sees the notices of their class and the ones they wrote.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class People {
	static final int PAGE = 10;
	/** CXSX sends no total: a conversation page is longer than the lists' "more than 10" test. */
	static final int LETTER_PAGE = 20;

	static void register() {
		WebService.SOAP.put("GetFriendss", People::friends);
		WebService.SOAP.put("AddFriend", p -> {
			String me = WebService.str(p, "userid"), id = WebService.str(p, "id");
			if (follows(me, id)) {
				return "2";
			}
			WebService.table("follows").put(new JSONObject().put("userid", me).put("friendid", id));
			return "1";
		});
		WebService.SOAP.put("DelFriend", p -> {
			JSONArray t = WebService.table("follows");
			for (int i = 0; i < t.length(); i++) {
				JSONObject f = t.getJSONObject(i);
				if (f.getString("userid").equals(WebService.str(p, "userid")) && f.getString("friendid").equals(WebService.str(p, "id"))) {
					t.remove(i);
					return "1";
				}
			}
			return "0";
		});
		WebService.SOAP.put("GZFSlist", p -> {
			String me = WebService.str(p, "userid");
			boolean fans = "FS".equals(WebService.str(p, "ZT"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray t = WebService.table("follows");
			for (int i = 0; i < t.length(); i++) {
				JSONObject f = t.getJSONObject(i);
				if (f.getString(fans ? "friendid" : "userid").equals(me)) {
					JSONObject u = WebService.find("users", "userid", f.getString(fans ? "userid" : "friendid"));
					rows.add(new JSONObject().put("username", u.getString("uxm")).put("userid", u.getString("userid"))
							.put("zp", u.getString("TX")).put("school", u.getString("school"))
							.put("grpj", u.getString("JJ")).put("nc", u.getString("NC")));
				}
			}
			return page(rows, WebService.str(p, "pagenum"), PAGE);
		});
		WebService.SOAP.put("getFriendinfo", p -> {
			JSONObject u = WebService.find("users", "userid", WebService.str(p, "friendid"));
			if (u == null) {
				return "0";
			}
			JSONObject a = friend(u, WebService.str(p, "userid"));
			for (String k : new String[] { "AllF", "BJPM", "JS" }) {
				a.put(k, u.getString(k));
			}
			return counts(u, a).put("HYS", a.getString("count1")).toString();
		});
		WebService.SOAP.put("getWDSX", p -> {
			String me = WebService.str(p, "userid");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray t = WebService.table("letters");
			for (int i = t.length() - 1; i >= 0; i--) {
				JSONObject l = t.getJSONObject(i);
				if (l.getString("SX_JSRID").equals(me)) {
					rows.add(letter(l));
				}
			}
			return page(rows, WebService.str(p, "pagenum"), PAGE);
		});
		WebService.SOAP.put("CXSX", p -> {
			String me = WebService.str(p, "userid"), other = WebService.str(p, "WHRID");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray t = WebService.table("letters");
			for (int i = t.length() - 1; i >= 0; i--) {
				JSONObject l = t.getJSONObject(i);
				if ((l.getString("SX_WHRID").equals(me) && l.getString("SX_JSRID").equals(other))
						|| (l.getString("SX_WHRID").equals(other) && l.getString("SX_JSRID").equals(me))) {
					rows.add(letter(l));
				}
			}
			return new JSONObject(page(rows, WebService.str(p, "pagenum"), LETTER_PAGE)).getJSONArray("col").toString();
		});
		WebService.SOAP.put("TJSX", p -> {
			JSONArray t = WebService.table("letters");
			int id = 0;
			for (int i = 0; i < t.length(); i++) {
				id = Math.max(id, t.getJSONObject(i).getInt("SX_ID"));
			}
			t.put(new JSONObject().put("SX_ID", String.valueOf(id + 1)).put("SX_WHRID", WebService.str(p, "userid"))
					.put("SX_JSRID", WebService.str(p, "WHRID")).put("SX_NR", WebService.str(p, "PLNR"))
					.put("SX_WHSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return "1";
		});
		WebService.SOAP.put("getXXList", p -> {
			JSONObject u = WebService.find("users", "userid", WebService.str(p, "userid"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray t = WebService.table("notices");
			for (int i = t.length() - 1; u != null && i >= 0; i--) {
				JSONObject n = t.getJSONObject(i);
				if ((u.getString("classes").length() > 0 && u.getString("classes").equals(n.getString("classes")))
						|| u.getString("userid").equals(n.getString("DZGG_CreaterID"))) {
					rows.add(n);
				}
			}
			return page(rows, WebService.str(p, "plpage"), PAGE);
		});
	}

	/** GetFriendss: state "2" the people I follow; else users of role js ("2" students, "1" tutors) whose name holds name. */
	static String friends(Map<String, String> p) throws Exception {
		String me = WebService.str(p, "userid"), name = WebService.str(p, "name"), js = WebService.str(p, "js");
		String role = "2".equals(js) ? "实习学生" : "1".equals(js) ? "导师" : null;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray users = WebService.table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			boolean take;
			if ("2".equals(WebService.str(p, "state"))) {
				take = follows(me, u.getString("userid"));
			} else {
				take = !u.getString("userid").equals(me) && (role == null || role.equals(u.getString("JS")))
						&& (u.getString("uxm").contains(name) || u.getString("NC").contains(name) || u.getString("school").contains(name));
			}
			if (take) {
				rows.add(friend(u, me));
			}
		}
		return page(rows, WebService.str(p, "pageNum"), PAGE);
	}

	/** One user as the friend lists read them; State "Y" when me follows them. */
	static JSONObject friend(JSONObject u, String me) throws Exception {
		String id = u.getString("userid");
		int following = 0, fans = 0;
		JSONArray t = WebService.table("follows");
		for (int i = 0; i < t.length(); i++) {
			following += t.getJSONObject(i).getString("userid").equals(id) ? 1 : 0;
			fans += t.getJSONObject(i).getString("friendid").equals(id) ? 1 : 0;
		}
		return new JSONObject().put("WHRXM", u.getString("uxm")).put("WHRID", id).put("WHRTX", u.getString("TX"))
				.put("XYMC", u.getString("college").length() > 0 ? u.getString("college") : u.getString("school"))
				.put("ZCSJ", u.optString("ZCSJ")).put("WHRIntr", u.getString("JJ"))
				.put("State", follows(me, id) ? "Y" : "N").put("nc", u.getString("NC"))
				.put("count1", String.valueOf(following)).put("count2", counts(u, new JSONObject()).getString("RZ")).put("count3", String.valueOf(fans));
	}

	/** A user's counts, from the data held: logs written (RZ), students bound (XSS), logs graded (PYS). */
	static JSONObject counts(JSONObject u, JSONObject a) throws Exception {
		int logs = 0, students = 0, graded = 0;
		JSONArray users = WebService.table("users"), t = WebService.table("logs");
		for (int i = 0; i < users.length(); i++) {
			students += users.getJSONObject(i).getString("SXLS").equals(u.getString("uxm")) ? 1 : 0;
		}
		for (int i = 0; i < t.length(); i++) {
			JSONObject l = t.getJSONObject(i);
			logs += l.getString("WHRID").equals(u.getString("userid")) ? 1 : 0;
			graded += l.optString("LS").equals(u.getString("uxm")) || l.optString("DW").equals(u.getString("uxm")) ? 1 : 0;
		}
		return a.put("RZ", String.valueOf(logs)).put("XSS", String.valueOf(students)).put("PYS", String.valueOf(graded));
	}

	static boolean follows(String me, String id) throws Exception {
		JSONArray t = WebService.table("follows");
		for (int i = 0; i < t.length(); i++) {
			JSONObject f = t.getJSONObject(i);
			if (f.getString("userid").equals(me) && f.getString("friendid").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** A letter with its sender's and receiver's names, the sender's school and avatar. */
	static JSONObject letter(JSONObject l) throws Exception {
		JSONObject from = WebService.find("users", "userid", l.getString("SX_WHRID"));
		JSONObject to = WebService.find("users", "userid", l.getString("SX_JSRID"));
		return new JSONObject(l.toString()).put("SX_WHR", from.getString("uxm")).put("SX_JSR", to.getString("uxm"))
				.put("school", from.getString("school")).put("ZP", from.getString("TX"));
	}

	/** {"col": the rows of page n, "colCount": all rows}. */
	static String page(List<JSONObject> rows, String n, int size) throws Exception {
		int from = (Math.max(1, Integer.parseInt(n.length() == 0 ? "1" : n)) - 1) * size;
		JSONArray col = new JSONArray();
		for (int i = from; i < rows.size() && i < from + size; i++) {
			col.put(rows.get(i));
		}
		return new JSONObject().put("col", col).put("colCount", rows.size()).toString();
	}
}

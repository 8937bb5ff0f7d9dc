/*
 * Stand-in web service, logs (notes): the feeds, praise, comment, collect, delete, grade, write and edit
 * a log (part of WebService).
 * Table "logs", one row a log, the fields as the app reads them: ID (int), WHRID (author's userid),
 * WHSJ, NR, GCMC (author's school), GCMC1 (author's unit), GCID, phone, FJ (image names, comma list,
 * served under /Files/), ZT, RQ, XQ, TQ; grades LS/LSYJ/LSPF (tutor: name, remark, 1 已阅 2 赞) and
 * DW/DWYJ/DWPF (unit); "zan" (userids who praised), "shoucang" (userids who collected), "pl"
 * (comments: {userid, PLNR, time}). Author name and avatar come from "users".
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Notes {
	static void register() {
		WebService.SOAP.put("GetWorkLog", Notes::getWorkLog);
		WebService.SOAP.put("ZLZ", p -> add(p, "zan"));
		WebService.SOAP.put("Zdelete", p -> remove(p, "zan"));
		WebService.SOAP.put("SouCang", p -> add(p, "shoucang"));
		WebService.SOAP.put("UNSouCang", p -> remove(p, "shoucang"));
		WebService.SOAP.put("ZLPL", p -> {
			JSONObject log = log(WebService.str(p, "id"));
			if (log == null || WebService.str(p, "PLNR").length() == 0) {
				return "2";
			}
			String time = now();
			list(log, "pl").put(new JSONObject().put("userid", WebService.str(p, "userid"))
					.put("PLNR", WebService.str(p, "PLNR")).put("time", time));
			return time;
		});
		WebService.SOAP.put("worklogdelete", p -> {
			JSONArray t = WebService.table("logs");
			for (int i = 0; i < t.length(); i++) {
				if (String.valueOf(t.getJSONObject(i).getInt("ID")).equals(WebService.str(p, "id"))) {
					t.remove(i);
					return "1";
				}
			}
			return "0";
		});
		WebService.SOAP.put("ZGTZ_SP", p -> grade(p, WebService.str(p, "ZGTZ_LS"), "LS", WebService.str(p, "spyj"),
				WebService.str(p, "LSPF")));
		WebService.SOAP.put("DWPY", p -> grade(p, WebService.str(p, "userid"), "DW", WebService.str(p, "DWPY"),
				WebService.str(p, "DWPF")));
		WebService.SOAP.put("WorkLogSave", Notes::save);
	}

	/** GetWorkLog: the logs of one feed, newest first, a page of them. */
	static String getWorkLog(Map<String, String> p) throws Exception {
		String state = WebService.str(p, "state"), userid = WebService.str(p, "userid");
		String owner = WebService.str(p, "nowuserid").length() > 0 ? WebService.str(p, "nowuserid") : userid;
		JSONObject me = WebService.find("users", "userid", userid);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray t = WebService.table("logs");
		for (int i = t.length() - 1; i >= 0; i--) {
			JSONObject log = t.getJSONObject(i);
			JSONObject author = WebService.find("users", "userid", log.getString("WHRID"));
			boolean mine = log.getString("WHRID").equals(owner);
			boolean tutor = log.optString("LSPF").length() > 0, unit = log.optString("DWPF").length() > 0;
			boolean take;
			if (state.equals("3")) {
				take = has(log, "shoucang", userid);
			} else if (state.equals("4")) {
				take = mine;
			} else if (state.equals("5")) {
				take = People.follows(userid, log.getString("WHRID"));
			} else if (state.equals("6")) {
				take = me != null && same(author, me, "school");
			} else if (state.equals("7")) {
				take = me != null && same(author, me, "classes");
			} else if (state.equals("8")) {
				take = log.optString("LSPF").equals("2") || log.optString("DWPF").equals("2");
			} else if (state.equals("9") || state.equals("10")) {
				take = mine && (tutor || unit) == state.equals("9");
			} else if (state.equals("17") || state.equals("18")) {
				take = me != null && author.getString("SXLS").equals(me.getString("uxm")) && tutor == state.equals("17");
			} else if (state.equals("11") || state.equals("12")) {
				take = me != null && same(log, me, "GCID") && unit == state.equals("11");
			} else {
				take = state.equals("2");
			}
			if (take && state.matches("[2567]") && !log.getString("WHRID").equals(userid)) {
				// 谁可以看我的日志: QX 3 only the author, QX 2 those the author follows
				String qx = author.optString("QX");
				take = !qx.equals("3") && !(qx.equals("2") && !People.follows(log.getString("WHRID"), userid));
			}
			if (take) {
				JSONObject row = row(log, userid);
				rows.add(Integer.parseInt(state) > 10 ? rowB(row) : row);
			}
		}
		int size = Integer.parseInt(WebService.str(p, "pageSize"));
		int from = (Integer.parseInt(WebService.str(p, "pageNum")) - 1) * size;
		JSONArray col = new JSONArray();
		for (int i = from; i < rows.size() && i < from + size; i++) {
			col.put(rows.get(i));
		}
		return new JSONObject().put("col", col.toString()).put("colCount", rows.size()).toString();
	}

	/** One log as the feeds read it (FindNoteList, MyNoteList, ...), seen by viewer. */
	static JSONObject row(JSONObject log, String viewer) throws Exception {
		JSONObject author = WebService.find("users", "userid", log.getString("WHRID"));
		JSONObject r = new JSONObject(log.toString());
		r.remove("zan");
		r.remove("shoucang");
		r.remove("pl");
		String names = "";
		JSONArray ids = new JSONArray();
		JSONArray zan = list(log, "zan");
		for (int i = 0; i < zan.length(); i++) {
			String nc = nc(zan.getString(i));
			names += (i > 0 ? "," : "") + nc;
			ids.put(new JSONObject().put("SXRZZ_NC", nc).put("SXRZZ_WHRID", zan.getString(i)));
		}
		String comment = "";
		JSONArray pl = list(log, "pl");
		for (int i = 0; i < pl.length(); i++) {
			JSONObject c = pl.getJSONObject(i);
			comment += (i > 0 ? "&@&@" : "") + c.getString("userid") + "&@&" + nc(c.getString("userid")) + "&@&"
					+ c.getString("PLNR") + "&@&" + c.getString("time");
		}
		String[] keys = { "LS", "LSYJ", "LSPF", "DW", "DWYJ", "DWPF", "FJ", "phone", "ZT", "GCID" };
		for (String k : keys) {
			r.put(k, log.optString(k));
		}
		return r.put("WHRXM", author.getString("uxm")).put("WHRTX", author.getString("TX"))
				.put("PraisesName", names).put("PraisesID", ids).put("Comment", comment)
				.put("iszan", has(log, "zan", viewer) ? "1" : "0").put("isshoucang", has(log, "shoucang", viewer) ? "1" : "0");
	}

	/** The same log under the names the review queues read (FindNoteList2, StudentNoteList). */
	static JSONObject rowB(JSONObject r) throws Exception {
		JSONArray tp = new JSONArray();
		for (String f : r.getString("FJ").split(",")) {
			if (f.length() > 0) {
				tp.put(f);
			}
		}
		return new JSONObject().put("ID", r.getInt("ID")).put("JLR", r.getString("WHRXM")).put("JLRID", r.getString("WHRID"))
				.put("ZP", r.getString("WHRTX")).put("JLSJ", r.getString("WHSJ")).put("school", r.getString("GCMC"))
				.put("GCMC", r.getString("GCMC1")).put("phone", r.getString("phone")).put("RZNR", r.getString("NR"))
				.put("DZR", r.getString("PraisesName")).put("PraisesID", r.getJSONArray("PraisesID"))
				.put("PLR", r.getString("Comment")).put("SouCang", r.getString("isshoucang")).put("Z", r.getString("iszan"))
				.put("LS", r.getString("LS")).put("LSYJ", r.getString("LSYJ")).put("LSPF", r.getString("LSPF"))
				.put("DW", r.getString("DW")).put("DWYJ", r.getString("DWYJ")).put("DWPF", r.getString("DWPF"))
				.put("RZTP", tp);
	}

	/** ZLZ / SouCang: "1" added, "2" already there (or no such log). */
	static String add(Map<String, String> p, String field) throws Exception {
		JSONObject log = log(WebService.str(p, "id"));
		String userid = WebService.str(p, "userid");
		if (log == null || has(log, field, userid)) {
			return "2";
		}
		list(log, field).put(userid);
		return "1";
	}

	/** Zdelete / UNSouCang: "1" removed, "2" it was not there. */
	static String remove(Map<String, String> p, String field) throws Exception {
		JSONObject log = log(WebService.str(p, "id"));
		JSONArray a = log == null ? new JSONArray() : list(log, field);
		for (int i = 0; i < a.length(); i++) {
			if (a.getString(i).equals(WebService.str(p, "userid"))) {
				a.remove(i);
				return "1";
			}
		}
		return "2";
	}

	/** ZGTZ_SP (tutor, LS*) / DWPY (unit, DW*): keeps grader's name, remark and grade; "success". */
	static String grade(Map<String, String> p, String userid, String who, String text, String pf) throws Exception {
		JSONObject log = log(WebService.str(p, "id"));
		JSONObject u = WebService.find("users", "userid", userid);
		if (log == null || u == null || text.length() == 0) {
			return "false";
		}
		log.put(who, u.getString("uxm")).put(who + "YJ", text).put(who + "PF", pf);
		return "success";
	}

	/** WorkLogSave: sOperate "add" writes a new log of userid, else changes log id's text; "success". */
	static String save(Map<String, String> p) throws Exception {
		JSONObject log;
		if (WebService.str(p, "sOperate").equals("add")) {
			JSONObject u = WebService.find("users", "userid", WebService.str(p, "userid"));
			if (u == null) {
				return "false";
			}
			JSONArray t = WebService.table("logs");
			int id = 0;
			for (int i = 0; i < t.length(); i++) {
				id = Math.max(id, t.getJSONObject(i).getInt("ID"));
			}
			log = new JSONObject().put("ID", id + 1).put("WHRID", u.getString("userid")).put("WHSJ", now())
					.put("GCMC", u.getString("school")).put("GCMC1", u.getString("GCMC")).put("GCID", WebService.str(p, "iGCID"))
					.put("phone", WebService.str(p, "PhoneXH")).put("FJ", "");
			t.put(log);
		} else {
			log = log(WebService.str(p, "id"));
			if (log == null) {
				return "false";
			}
		}
		log.put("NR", WebService.str(p, "sJCBW")).put("ZT", WebService.str(p, "ZT")).put("RQ", WebService.str(p, "RQ"))
				.put("XQ", WebService.str(p, "XQ")).put("TQ", WebService.str(p, "TQ"));
		return "success";
	}

	static JSONObject log(String id) throws Exception {
		return WebService.find("logs", "ID", id);
	}

	static JSONArray list(JSONObject log, String field) throws Exception {
		if (!log.has(field)) {
			log.put(field, new JSONArray());
		}
		return log.getJSONArray(field);
	}

	static boolean has(JSONObject log, String field, String userid) throws Exception {
		JSONArray a = list(log, field);
		for (int i = 0; i < a.length(); i++) {
			if (a.getString(i).equals(userid)) {
				return true;
			}
		}
		return false;
	}

	static boolean same(JSONObject a, JSONObject b, String field) {
		return a.optString(field).length() > 0 && a.optString(field).equals(b.optString(field));
	}

	static String nc(String userid) throws Exception {
		JSONObject u = WebService.find("users", "userid", userid);
		return u == null ? "" : u.getString("NC");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}

/*
 * Stand-in web service, profile and settings (part of WebService): saving the profile, the
 * password and a new avatar (kept in WebService.files, served under /TX/), the tutor's ranking of
 * his students (those whose "SXLS" is his name), and the projects ("gcxx" table, each row kept
 * with the "userid" that added it).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Profile {
	static final String[] GCXX_KEYS = { "sJDZCH", "sGCMC", "sGCDD", "sJSDW", "sJLDW", "sSGDW", "JD", "WD", "JCLX",
			"CS", "GCLX", "JGLX", "LX", "JSXZ", "TZLX", "DSMJ", "DXMJ", "RFMJ", "ZMJ", "JZWLX1", "JZWLX2", "DJLX",
			"KSSXSJ", "JSSXSJ", "WHSJ" };

	static void register() {
		WebService.SOAP.put("EditGRXX", p -> {
			JSONObject u = WebService.find("users", "userid", p.get("userid"));
			if (u == null) {
				return "0";
			}
			u.put("uxm", WebService.str(p, "name")).put("NC", WebService.str(p, "nick")).put("sex", WebService.str(p, "sex"))
					.put("school", WebService.str(p, "school")).put("college", WebService.str(p, "college"))
					.put("classes", WebService.str(p, "Classes")).put("QX", WebService.str(p, "QX"))
					.put("JJ", WebService.str(p, "ZWPJ"));
			return "1";
		});
		WebService.SOAP.put("EditPassword", p -> {
			JSONObject u = WebService.find("users", "userid", p.get("userid"));
			if (u == null) {
				return "0";
			}
			u.put("password", WebService.str(p, "pwd"));
			return "success";
		});
		WebService.SOAP.put("UploadTX", p -> {
			JSONObject u = WebService.find("users", "userid", p.get("userid"));
			if (u == null) {
				return "0";
			}
			WebService.files.put(p.get("filename"), Base64.getDecoder().decode(WebService.str(p, "image")));
			u.put("TX", p.get("filename"));
			return p.get("filename");
		});
		WebService.SOAP.put("getZLZPLDR2", p -> {
			JSONObject me = WebService.find("users", "userid", p.get("id"));
			List<JSONObject> mine = new ArrayList<JSONObject>();
			JSONArray users = WebService.table("users");
			for (int i = 0; me != null && i < users.length(); i++) {
				if (users.getJSONObject(i).getString("SXLS").equals(me.getString("uxm"))) {
					mine.add(users.getJSONObject(i));
				}
			}
			return new JSONObject().put("ZR", ranking(mine, "zlcount", "zlfs")).put("PLR", ranking(mine, "piccount", "tpfs"))
					.toString();
		});
		WebService.SOAP.put("getGCXXList", p -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			JSONArray t = WebService.table("gcxx");
			for (int i = 0; i < t.length(); i++) {
				JSONObject g = t.getJSONObject(i);
				if (g.getString("userid").equals(p.get("userid")) && g.getString("sGCMC").contains(WebService.str(p, "sGCMC"))) {
					mine.add(g);
				}
			}
			int page = Integer.parseInt(p.get("pagenum"));
			JSONArray col = new JSONArray();
			for (int i = (page - 1) * 10; i < mine.size() && i < page * 10; i++) {
				JSONObject row = new JSONObject().put("iGCID", mine.get(i).getInt("iGCID"));
				for (String k : GCXX_KEYS) {
					row.put(k, mine.get(i).optString(k));
				}
				col.put(row);
			}
			return new JSONObject().put("col", col).put("colCount", mine.size()).toString();
		});
		WebService.SOAP.put("AddGCXX", p -> {
			if (WebService.find("users", "userid", p.get("userid")) == null) {
				return "3";
			}
			if (WebService.find("gcxx", "sGCMC", p.get("GCMC")) != null) {
				return "2";
			}
			JSONArray t = WebService.table("gcxx");
			int id = 0;
			for (int i = 0; i < t.length(); i++) {
				id = Math.max(id, t.getJSONObject(i).getInt("iGCID"));
			}
			t.put(new JSONObject().put("iGCID", id + 1).put("sGCMC", p.get("GCMC")).put("sGCDD", WebService.str(p, "GCDD"))
					.put("JD", WebService.str(p, "JD")).put("WD", WebService.str(p, "WD")).put("userid", p.get("userid"))
					.put("WHSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return "1";
		});
	}

	/** Students by one score, highest first: [{Name, <name>: score, whrid}]. */
	static JSONArray ranking(List<JSONObject> students, final String score, String name) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>(students);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt(score) - a.optInt(score);
			}
		});
		JSONArray r = new JSONArray();
		for (JSONObject s : sorted) {
			r.put(new JSONObject().put("Name", s.getString("uxm")).put(name, s.getString(score)).put("whrid", s.getString("userid")));
		}
		return r;
	}
}

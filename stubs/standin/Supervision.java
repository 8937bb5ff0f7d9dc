/*
 * Stand-in web service, quality and safety supervision and engineering data (part of WebService).
 * Seed tables (seed.json): jdProjects (PrjId, PrjName, PrjJDZCH, AJ: also under safety supervision),
 * jdUnits (DWId, DWMC, PrjId: the units on a project), the notices zgtz / aqzgtz (quality / safety
 * rectification), tgtz / aqtgtz (quality / safety suspension), jdjc (supervision logs), one flat row
 * each with the fields the lists read, and eis (engineering documents; "html" is a document's content).
 * Lists answer the user's rows (WHRID: saved by them, DCLR: waiting for them), newest first, with
 * "col" = the number of rows. A save adds a row (project and unit names looked up by id, the saver
 * as WHRID/WHR, status "已签发") and answers "success".
 * Documents move through steps EI_wpid 1 待上报, 2 待审核, 3 已完成: WFNext operate "TJ" moves one on,
 * "TH" one back; GetEIs iType "1" lists the documents waiting for the user (in EI_watier), any other
 * the whole table.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Supervision {
	static final String[] STEPS = { "", "待上报", "待审核", "已完成" };

	static void register() {
		WebService.SOAP.put("GetOldPrjByUser", p -> projects(p, "gcxx", false, "zgtz", "tgtz"));
		WebService.SOAP.put("GetAjPrjByUser", p -> projects(p, "ajgcxx", true, "aqzgtz", "aqtgtz"));
		WebService.SOAP.put("GetOldPrjUnit", p -> {
			JSONArray units = new JSONArray();
			JSONArray t = WebService.table("jdUnits");
			for (int i = 0; i < t.length(); i++) {
				if (String.valueOf(t.getJSONObject(i).getInt("PrjId")).equals(WebService.str(p, "prjid"))) {
					units.put(t.getJSONObject(i));
				}
			}
			return new JSONObject().put("zgdw", units).toString();
		});
		WebService.SOAP.put("GetZGTZ", p -> list(p, "zgtz", "zgtz"));
		WebService.SOAP.put("GetAQZGTZ", p -> list(p, "aqzgtz", "aqzgtz"));
		WebService.SOAP.put("GetTGSQ", p -> list(p, "tgtz", "tgtz"));
		WebService.SOAP.put("GetAQTGSQ", p -> list(p, "aqtgtz", "aqtgtz"));
		WebService.SOAP.put("GetJDJC", p -> list(p, "jdjc", "jdjc"));
		WebService.SOAP.put("ZGTZSave", p -> {
			JSONObject r = notice(p, "zgtz", "ZGTZID", "sZGDW", "ZGDWID", "ZGDWMC");
			copy(p, r, "BH", "sBH", "JCBW", "sJCBW", "JDRQ", "dJDRQ", "ZGRQ", "dZGRQ", "ZGNR", "sZGNR", "QFRXM", "sQFR");
			return "success";
		});
		WebService.SOAP.put("AQZGTZSave", p -> {
			JSONObject r = notice(p, "aqzgtz", "ZGTZID", "sZGDW", "ZGDWID", "ZGDWMC");
			copy(p, r, "BH", "sBH", "JCBW", "sJCBW", "JDRQ", "dJDRQ", "ZGRQS", "dZGRQS", "ZGRQE", "dZGRQE", "QFRQ", "sQFRQ",
					"ZGNR", "sZGNR", "QFRXM", "sQFR");
			return "success";
		});
		WebService.SOAP.put("TGSQSave", p -> suspension(p, "tgtz"));
		WebService.SOAP.put("AQTGSQSave", p -> suspension(p, "aqtgtz"));
		WebService.SOAP.put("JDJCSave", p -> {
			JSONObject r = row(p, "jdjc", "JDJCID", WebService.str(p, "iGCID"));
			copy(p, r, "GCJD", "sGCJD", "ZTC", "sZTC", "CCNR", "sCCNR", "CCBW", "sCCBW", "CCRQ", "dCCSJ", "ZJYID", "sZJYID",
					"ZJY", "sZJY", "JCJL", "sJCJL");
			r.put("JFJ", "").put("FZGTZ", "未发出");
			return "success";
		});
		WebService.SOAP.put("GetEIs", p -> {
			JSONArray t = WebService.table("eis");
			JSONArray all = new JSONArray();
			for (int i = 0; i < t.length(); i++) {
				if (!"1".equals(WebService.str(p, "iType"))
						|| ("," + t.getJSONObject(i).getString("EI_watier") + ",").contains("," + WebService.str(p, "userid") + ",")) {
					all.put(t.getJSONObject(i));
				}
			}
			int size = Integer.parseInt(WebService.str(p, "PageSize"));
			int from = (Integer.parseInt(WebService.str(p, "PageNo")) - 1) * size;
			JSONArray rows = new JSONArray();
			for (int i = from; i < all.length() && i < from + size; i++) {
				rows.put(all.get(i));
			}
			return new JSONObject().put("total", all.length()).put("rows", rows).toString();
		});
		WebService.SOAP.put("GetEI", p -> {
			JSONObject ei = WebService.find("eis", "EI_id", WebService.str(p, "zlid"));
			return ei == null ? "0" : ei.getString("html");
		});
		WebService.SOAP.put("WFNext", p -> {
			JSONObject ei = WebService.find("eis", "EI_id", WebService.str(p, "zlid"));
			if (ei == null) {
				return "false";
			}
			int step = Integer.parseInt(ei.getString("EI_wpid")) + ("TH".equals(WebService.str(p, "operate")) ? -1 : 1);
			step = Math.max(1, Math.min(3, step));
			ei.put("EI_wpid", String.valueOf(step)).put("EI_status", STEPS[step]).put("EI_lasttime", now());
			if (step == 3) {
				ei.put("EI_watier", "");
			}
			return "success";
		});
	}

	/** The projects for a picker, by name, with the next notice numbers. */
	static String projects(Map<String, String> p, String key, boolean aj, String zg, String tg) throws Exception {
		String name = WebService.str(p, "PrjName");
		JSONArray t = WebService.table("jdProjects");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if ((!aj || o.getBoolean("AJ")) && (name.length() == 0 || "null".equals(name) || o.getString("PrjName").contains(name))) {
				String id = o.getString("PrjId");
				rows.put(new JSONObject().put("PrjId", o.getInt("PrjId")).put("PrjName", o.getString("PrjName"))
						.put("PrjJDZCH", o.getString("PrjJDZCH"))
						.put("ZGTZBH", o.getString("PrjJDZCH") + (aj ? "-AZ-" : "-ZG-") + (count(zg, id) + 1))
						.put("TGTZBH", o.getString("PrjJDZCH") + (aj ? "-AT-" : "-TG-") + (count(tg, id) + 1)));
			}
		}
		return new JSONObject().put(key, rows).toString();
	}

	static int count(String table, String prjId) throws Exception {
		JSONArray t = WebService.table(table);
		int n = 0;
		for (int i = 0; i < t.length(); i++) {
			if (String.valueOf(t.getJSONObject(i).getInt("GCID")).equals(prjId)) {
				n++;
			}
		}
		return n;
	}

	static String list(Map<String, String> p, String table, String key) throws Exception {
		JSONArray t = WebService.table(table);
		JSONArray rows = new JSONArray();
		for (int i = t.length() - 1; i >= 0; i--) {
			if (WebService.str(p, "userid").equals(t.getJSONObject(i).getString("WHRID"))
					|| WebService.str(p, "userid").equals(t.getJSONObject(i).optString("DCLR"))) {
				rows.put(t.get(i));
			}
		}
		return new JSONObject().put(key, rows).put("col", rows.length()).toString();
	}

	/** A new row in the table: next id, the project, the saver and the time. */
	static JSONObject row(Map<String, String> p, String table, String idField, String prjId) throws Exception {
		JSONArray t = WebService.table(table);
		int id = 0;
		for (int i = 0; i < t.length(); i++) {
			id = Math.max(id, t.getJSONObject(i).getInt(idField));
		}
		JSONObject prj = WebService.find("jdProjects", "PrjId", prjId);
		JSONObject user = WebService.find("users", "userid", WebService.str(p, "userid"));
		JSONObject r = new JSONObject().put(idField, id + 1).put("GCID", Integer.parseInt(prjId))
				.put("GCMC", prj == null ? "" : prj.getString("PrjName")).put("JDZCH", prj == null ? "" : prj.getString("PrjJDZCH"))
				.put("WHRID", WebService.str(p, "userid")).put("WHR", user == null ? "" : user.getString("uxm"))
				.put("WHSJ", now() + " " + new SimpleDateFormat("HH:mm").format(new Date()));
		t.put(r);
		return r;
	}

	/** A new notice row with its unit and workflow fields. */
	static JSONObject notice(Map<String, String> p, String table, String idField, String unitParam, String unitId, String unitName)
			throws Exception {
		String prjId = WebService.str(p, "iGCID").length() > 0 ? WebService.str(p, "iGCID") : WebService.str(p, "sGCID");
		JSONObject r = row(p, table, idField, prjId);
		JSONObject unit = WebService.find("jdUnits", "DWId", WebService.str(p, unitParam));
		r.put(unitId, Integer.parseInt(WebService.str(p, unitParam))).put(unitName, unit == null ? "" : unit.getString("DWMC"))
				.put("GRPID", 0).put("FJS", "").put("TFJ", "").put("YCLR", "").put("DCLR", "").put("DCLRXM", "")
				.put("WPID", "1").put("WFLog", "{\"WPName\":\"已签发\"}");
		return r;
	}

	static String suspension(Map<String, String> p, String table) throws Exception {
		JSONObject r = notice(p, table, "TGSQID", "sTGDW", "TGDW", "TGDWMC");
		copy(p, r, "BH1", "sBH1", "BH2", "sBH2", "JCBW", "sJCBW", "JDRQ", "dJDRQ", "TGKSRQ", "dTGKSRQ", "JCNR", "sJCNR", "WFTW", "sWFTW",
				"WTSM", "sWTSM");
		return "success";
	}

	/** Pairs of row field, property name. */
	static void copy(Map<String, String> p, JSONObject r, String... pairs) throws Exception {
		for (int i = 0; i < pairs.length; i += 2) {
			r.put(pairs[i], WebService.str(p, pairs[i + 1]));
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}

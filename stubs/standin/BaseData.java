/*
 * Stand-in web service, one area of the app: construction base data and credit (part of WebService).
 * Seed tables (seed.json): enterprises (with their certs), projects (the list fields are in each
 * project's "prjinfo"; the detail pages read the whole record), regPersons, behaviorDic (category
 * levels 1-2: B_Id, B_Name, ParentId, Kind 1 enterprise / 2 person), behaviorItems (level 3, under the
 * level-2 category whose B_Id is their FCreditType), idCardTypes (names of ID types 1-7).
 *
 * Enterprise bad-credit records: table corpBadCredit, one flat object per record, key "Id". Lists
 * show the newest first. The screens fetch one record and edit it by the list row's "CorpId", so each
 * row carries CorpId = the record's Id. AddCorpBadCreditInfo with isAddId 0 adds a record, else it
 * changes the record with that Id; it keeps the fields it is sent, finds CorpCode by CorpName, PrjName
 * by PrjNum and FCreditTypeName by FCreditType, and stores CreateDate as OPtime. Answer "true", or
 * "false" when the record to change is not there.
 * Person bad-behaviour records: table personBadBehavior, the same way (key "Id", IDCard18 kept as IdCard).
 */
package standin;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BaseData {
	static final int PAGE = 10;

	static void register() {
		WebService.REST.put("GetEnterprise", a -> page(match("enterprises", null, "CorpName", a[1]), a[0]));
		WebService.REST.put("GetEnterprise_BaseInfo", a -> one(WebService.find("enterprises", "CorpId", a[0])));
		WebService.REST.put("GetEnterprise_CorpCertInfo", a -> {
			JSONObject e = WebService.find("enterprises", "CorpCode", a[0]);
			return col(e == null ? new JSONArray() : e.getJSONArray("certs"));
		});
		WebService.REST.put("GetEnterprise_RegPersonInfo", a -> {
			JSONArray rows = new JSONArray();
			JSONArray t = WebService.table("regPersons");
			for (int i = 0; i < t.length(); i++) {
				if (t.getJSONObject(i).getString("CorpCode").equals(a[0])) {
					rows.put(person(t.getJSONObject(i)));
				}
			}
			return col(rows);
		});
		WebService.REST.put("GetEnterprise_BuildPrjInfo", a -> col(projectsOf(a[0], "null")));
		WebService.REST.put("GetPrjListByCorpCode", a -> col(projectsOf(a[0], a[1])));
		WebService.REST.put("GetProjects", a -> page(projectsOf(null, a[1]), a[0]));
		WebService.REST.put("GetProjects_ProjectInfo", a -> {
			JSONObject p = WebService.find("projects", "Id", a[0]);
			return p == null ? "[null]" : p.toString();
		});
		WebService.REST.put("GetPerson", a -> {
			JSONArray rows = match("regPersons", null, "PersonName", a[1]);
			for (int i = 0; i < rows.length(); i++) {
				rows.put(i, person(rows.getJSONObject(i)));
			}
			return page(rows, a[0]);
		});
		WebService.REST.put("GetSingleRegPersonInfo", a -> {
			JSONObject p = WebService.find("regPersons", "Id", a[0]);
			return p == null ? "[null]" : p.toString();
		});
		WebService.REST.put("GetListBehaviorDicInfo", a -> {
			JSONArray rows = new JSONArray();
			JSONArray t = WebService.table("behaviorDic");
			for (int i = 0; i < t.length(); i++) {
				JSONObject d = t.getJSONObject(i);
				if (d.getString("ParentId").equals(a[0]) && d.getString("Kind").equals(a[1])) {
					rows.put(d);
				}
			}
			return col(rows);
		});
		WebService.REST.put("GetSingleCorpBadDicInfo", a -> col(match("behaviorItems", "FCreditType", null, a[0])));
		WebService.REST.put("GetCorpBadCreditInfoList", a -> {
			JSONArray rows = newestFirst("corpBadCredit");
			for (int i = 0; i < rows.length(); i++) {
				rows.put(i, new JSONObject(rows.getJSONObject(i).toString()).put("CorpId", rows.getJSONObject(i).getInt("Id")));
			}
			return page(rows, a[0]);
		});
		WebService.REST.put("GetSingleCorpBadCreditInfo", a -> one(WebService.find("corpBadCredit", "Id", a[0])));
		WebService.REST.put("GetRegPersonBadCreditInfoList", a -> page(newestFirst("personBadBehavior"), a[0]));
		WebService.REST.put("GetSingleRegPersonCreditInfo", a -> {
			JSONObject r = WebService.find("personBadBehavior", "Id", a[0]);
			if (r == null) {
				return "[null]";
			}
			JSONArray types = WebService.table("idCardTypes");
			int type = r.optInt("IDCardTypeNum", 0);
			return new JSONObject(r.toString()).put("IdCardType", type > 0 && type <= types.length() ? types.getString(type - 1) : "").toString();
		});

		WebService.SOAP.put("GetDTWZ", p -> {
			StringBuilder sb = new StringBuilder();
			JSONArray t = WebService.table("projects");
			for (int i = 0; i < t.length(); i++) {
				JSONObject o = t.getJSONObject(i);
				sb.append(i == 0 ? "" : "|").append(o.getString("Jd")).append(",").append(o.getString("Wd")).append(",")
						.append(o.getJSONObject("prjinfo").getString("PrjName")).append(",").append(o.getInt("Id"));
			}
			return sb.toString();
		});
		WebService.SOAP.put("JDWDUpload", p -> {
			JSONObject o = WebService.find("projects", "Id", WebService.str(p, "PrjID"));
			if (o == null) {
				return "false";
			}
			o.put("Jd", WebService.str(p, "JD")).put("Wd", WebService.str(p, "WD"));
			return "true";
		});
		WebService.SOAP.put("AddCorpBadCreditInfo", p -> {
			JSONObject r = record("corpBadCredit", WebService.str(p, "isAddId"));
			if (r == null) {
				return "false";
			}
			copy(p, r, "CorpName", "CreateDepName", "CreateUserName", "FCreditType", "PrjNum", "DepartName", "Mark", "FileNum",
					"FPunishDate", "FPunishEDate");
			r.put("OPtime", WebService.str(p, "CreateDate"));
			JSONObject prj = projectByNum(r.getString("PrjNum"));
			r.put("PrjName", prj == null ? "" : prj.getJSONObject("prjinfo").getString("PrjName"));
			return derive(r);
		});
		WebService.SOAP.put("AddRegPersonBadBehaviorInfo", p -> {
			JSONObject r = record("personBadBehavior", WebService.str(p, "id"));
			if (r == null) {
				return "false";
			}
			copy(p, r, "PersonName", "IDCardTypeNum", "FCreditCode", "Fcontent", "FHappenDate", "PunishEvidence", "PrjName", "CorpName",
					"CreateDepName", "CreateUserName", "FCreditType", "PrjNum", "DepartName", "Mark", "FileNum", "CreateDate", "FPunishDate",
					"FPunishEDate");
			r.put("IdCard", WebService.str(p, "IDCard18"));
			return derive(r);
		});
	}

	/** A list answer: {"col":[rows of the page], "colCount": all rows}; pages of 10 from page 1. */
	static String page(JSONArray rows, String pageNo) throws Exception {
		int from = (Integer.parseInt(pageNo) - 1) * PAGE;
		JSONArray col = new JSONArray();
		for (int i = from; i < rows.length() && i < from + PAGE; i++) {
			col.put(rows.get(i));
		}
		return new JSONObject().put("col", col).put("colCount", rows.length()).toString();
	}

	static String col(JSONArray rows) throws Exception {
		return new JSONObject().put("col", rows).toString();
	}

	/** One record as {"col":[record]}, or {"col":"[null]"} when there is none. */
	static String one(JSONObject o) throws Exception {
		return new JSONObject().put("col", o == null ? "[null]" : new JSONArray().put(o)).toString();
	}

	/** Rows whose field equals the value (null: any) and whose name field contains the search text ("null": any). */
	static JSONArray match(String table, String field, String nameField, String value) throws Exception {
		JSONArray rows = new JSONArray();
		JSONArray t = WebService.table(table);
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			if (nameField != null ? "null".equals(value) || o.getString(nameField).contains(value) : o.getString(field).equals(value)) {
				rows.put(o);
			}
		}
		return rows;
	}

	/** The projects' list rows (prjinfo plus Id): of the enterprise that builds or constructs them (null: all), name containing the search. */
	static JSONArray projectsOf(String corpCode, String search) throws Exception {
		JSONArray rows = new JSONArray();
		JSONArray t = WebService.table("projects");
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			JSONObject info = o.getJSONObject("prjinfo");
			boolean ofCorp = corpCode == null || info.getString("BuildCorpCode").equals(corpCode)
					|| o.getJSONObject("builderlicenceinfo").getString("ConsCorpCode").equals(corpCode);
			if (ofCorp && ("null".equals(search) || info.getString("PrjName").contains(search))) {
				rows.put(new JSONObject(info.toString()).put("Id", o.getInt("Id")));
			}
		}
		return rows;
	}

	static JSONObject projectByNum(String prjNum) throws Exception {
		JSONArray t = WebService.table("projects");
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).getJSONObject("prjinfo").getString("PrjNum").equals(prjNum)) {
				return t.getJSONObject(i);
			}
		}
		return null;
	}

	/** A registered person with the names the person lists read: Name and IDCard18. */
	static JSONObject person(JSONObject p) throws Exception {
		return new JSONObject(p.toString()).put("Name", p.getString("PersonName")).put("IDCard18", p.getString("IDCard"));
	}

	static JSONArray newestFirst(String table) throws Exception {
		JSONArray t = WebService.table(table);
		JSONArray rows = new JSONArray();
		for (int i = t.length() - 1; i >= 0; i--) {
			rows.put(t.get(i));
		}
		return rows;
	}

	/** id 0: a new record (every field the screens read starts empty); else the record with that Id, or null. */
	static JSONObject record(String table, String id) throws Exception {
		if (!"0".equals(id)) {
			return WebService.find(table, "Id", id);
		}
		JSONArray t = WebService.table(table);
		int max = 0;
		for (int i = 0; i < t.length(); i++) {
			max = Math.max(max, t.getJSONObject(i).getInt("Id"));
		}
		JSONObject r = new JSONObject(t.getJSONObject(0).toString());
		for (java.util.Iterator<String> k = r.keys(); k.hasNext();) {
			r.put(k.next(), "");
		}
		r.put("Id", max + 1);
		t.put(r);
		return r;
	}

	static void copy(Map<String, String> p, JSONObject r, String... names) throws Exception {
		for (String n : names) {
			r.put(n, WebService.str(p, n));
		}
	}

	/** Fills CorpCode from the enterprise named and FCreditTypeName from the category; answers "true". */
	static String derive(JSONObject r) throws Exception {
		JSONObject corp = WebService.find("enterprises", "CorpName", r.getString("CorpName"));
		r.put("CorpCode", corp == null ? "" : corp.getString("CorpCode"));
		JSONObject type = WebService.find("behaviorDic", "B_Id", r.getString("FCreditType"));
		r.put("FCreditTypeName", type == null ? "" : type.getString("B_Name"));
		return "true";
	}
}

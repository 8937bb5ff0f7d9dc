/*
 * Stand-in web service, start and accounts: update check and log-in (part of WebService).
 */
package standin;

import java.util.Map;

import org.json.JSONObject;

class Start {
	static void register() {
		WebService.SOAP.put("GetAppUpdate", p -> {
			JSONObject app = WebService.data.getJSONObject("app");
			return app.getInt("versionCode") + "_" + app.getString("remark");
		});
		WebService.SOAP.put("NewIsUser", Start::user);
		WebService.SOAP.put("IsUser", Start::user);
	}

	/** The user's record, without the password, when user name and password match; else "false". */
	static String user(Map<String, String> p) throws Exception {
		JSONObject u = WebService.find("users", "userid", WebService.str(p, "username").trim());
		if (u == null || !u.getString("password").equals(WebService.str(p, "password"))) {
			return "false";
		}
		JSONObject answer = new JSONObject(u.toString());
		answer.remove("password");
		return answer.toString();
	}
}

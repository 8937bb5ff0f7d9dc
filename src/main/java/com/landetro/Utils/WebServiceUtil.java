package com.landetro.Utils;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtil {
	// 服务器地址（设置 zxw.service.url / zxw.service.url2 可指向别的服务器）
	static String SERVICE_URL = System.getProperty("zxw.service.url", "https://www.service.example/webservice/mobiles.asmx");
	static String SERVICE_URL2 = System.getProperty("zxw.service.url2", "https://www.service.example/");

	// 名字空间:
	final static String SERVICE_NS = "http://tempuri.org/";

	// 等获取服务器地址
	public static String getURL() {
		return SERVICE_URL;
	}
	
	// 等获取服务器地址
	public static String getURL2() {
		return SERVICE_URL2;
	}

	/**
	 * 通用Y四个不定长度参数返回字符串
	 * 
	 * @param name1
	 *            参数1名字
	 * @param name2
	 *            参数2名字
	 * @param name3
	 *            参数3名字
	 * @param name4
	 *            参数4名字
	 * @param value1
	 *            参数1值
	 * @param value2
	 *            参数2值
	 * @param value3
	 *            参数3值
	 * @param value4
	 *            参数4值
	 * @param method
	 *            Webservice服务命令
	 * @return
	 */
	public static String everycanforStr(String name1, String name2,
			String name3, String name4, String value1, String value2,
			String value3, int value4, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + method + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
	
	
	/**
	 * 新建工程;
	 * @param GCMC 工程名称
	 * @param GCDD 工程地点
	 * @param JD 经度
	 * @param WD 纬度
	 * @param userid 用户id
	 * @return
	 */
	public static String AddGCXX(String GCMC, String GCDD, String JD,
			String WD, String userid) {
		String resultString = null;
		String methodName = "AddGCXX";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("GCMC", GCMC);

		request.addProperty("GCDD", GCDD);

		request.addProperty("JD", JD);

		request.addProperty("WD", WD);

		request.addProperty("userid", userid);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}
	
	// 编辑个人信息
	public static String EditGRXX(String userid, String name, String nick,
			String sex, String school, String college, String Classes,
			String QX, String ZWPJ) {

		String resultString = null;
		String methodName = "EditGRXX";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("userid", userid);

		request.addProperty("name", name);

		request.addProperty("nick", nick);

		request.addProperty("sex", sex);

		request.addProperty("school", school);

		request.addProperty("college", college);

		request.addProperty("Classes", Classes);

		request.addProperty("QX", QX);

		request.addProperty("ZWPJ", ZWPJ);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}

	// 保存工作日志
	public static String WorkLogSave(int id, String sOperate, int iGCID,
			String sJCBW, String sQFR, String userid, String spyj, String LSPF,
			String RQ, String XQ, String TQ, String PhoneXH, String ZT) {

		String resultString = null;
		String methodName = "WorkLogSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("id", id);

		request.addProperty("sOperate", sOperate);

		request.addProperty("iGCID", iGCID);

		request.addProperty("sJCBW", sJCBW);

		request.addProperty("sQFR", sQFR);

		request.addProperty("userid", userid);

		request.addProperty("spyj", spyj);

		request.addProperty("LSPF", LSPF);

		request.addProperty("RQ", RQ);

		request.addProperty("XQ", XQ);

		request.addProperty("TQ", TQ);

		request.addProperty("PhoneXH", PhoneXH);

		request.addProperty("ZT", ZT);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 用户注册
	 * 
	 * @param AccountEmail
	 *            邮箱
	 * @param UserID
	 *            用户ID
	 * @param UserName
	 *            用户真实姓名
	 * @param NC
	 *            用户昵称
	 * @param WYSBM
	 *            唯一设备码
	 * @param ConfirmPassword
	 *            用户密码
	 * @param AreaCode
	 *            省份
	 * @param CollegeName
	 *            学校
	 * @param ClassName
	 *            专业
	 * @param roles
	 *            所选角色
	 * @param Telphone
	 *            电话
	 * @param sex
	 * @return
	 */
	public static String RegistSave(String AccountEmail, String UserID,
			String UserName, String NC, String WYSBM, String ConfirmPassword,
			String AreaCode, String CollegeName, String ClassName,
			String roles, String Telphone, String sex, String RXRF, String QX,
			String Person_ZP) {
		String resultString = null;
		String methodName = "RegistSave";// 方法名
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 指定WebService 的命名空间和调用方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		// 设置调用的参数
		// parameter type is string
		request.addProperty("AccountEmail", AccountEmail);

		request.addProperty("UserID", UserID);

		request.addProperty("NC", NC);

		request.addProperty("UserName", UserName);

		request.addProperty("ConfirmPassword", ConfirmPassword);

		request.addProperty("AreaCode", AreaCode);

		request.addProperty("CollegeName", CollegeName);

		request.addProperty("ClassName", ClassName);

		request.addProperty("roles", roles);

		request.addProperty("Telphone", Telphone);

		request.addProperty("sex", sex);

		request.addProperty("RXRF", RXRF);

		request.addProperty("QX", QX);

		request.addProperty("WYSBM", WYSBM);

		request.addProperty("Person_ZP", Person_ZP);

		request.addProperty("PhoneType", "Android");

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		// 请求含密码，只记录方法名
		Log.d("", "" + methodName);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * 工单注册
	 * 
	 * @param AccountEmail
	 *            邮箱
	 * @param UserID
	 *            用户ID
	 * @param UserName
	 *            用户真实姓名
	 * @param NC
	 *            用户昵称
	 * @param WYSBM
	 *            唯一设备码
	 * @param ConfirmPassword
	 *            用户密码
	 * @param AreaCode
	 *            省份
	 * @param roles
	 *            所选角色
	 * @param Telphone
	 *            电话
	 * @param sex
	 * @return
	 */
	public static String RegistSave_DW(String AccountEmail, String UserID,
			String UserName, String NC, String WYSBM, String ConfirmPassword,
			String AreaCode, String roles, String Telphone, String sex,
			String RXRF, String QX, String DW) {
		String resultString = null;
		String methodName = "RegistSave_DW";// 方法名
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// 指定WebService 的命名空间和调用方法名
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// 设置调用的参数
		// parameter type is string
		request.addProperty("AccountEmail", AccountEmail);

		request.addProperty("UserID", UserID);

		request.addProperty("NC", NC);

		request.addProperty("UserName", UserName);

		request.addProperty("ConfirmPassword", ConfirmPassword);

		request.addProperty("AreaCode", AreaCode);

		request.addProperty("roles", roles);

		request.addProperty("Telphone", Telphone);

		request.addProperty("sex", sex);

		request.addProperty("RXRF", RXRF);

		request.addProperty("QX", QX);

		request.addProperty("WYSBM", WYSBM);

		request.addProperty("DW", DW);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		// 请求含密码，只记录方法名
		Log.d("", "" + methodName);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String GetWorkLog(String state, String userid, int pageNum,
			int pageSize, String nowuserid) {
		String resultString = null;
		String methodName = "GetWorkLog";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("state", state);

		request.addProperty("userid", userid);

		request.addProperty("pageNum", pageNum);

		request.addProperty("pageSize", pageSize);

		request.addProperty("nowuserid", nowuserid);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * 通讯录
	 * 
	 * @param state
	 *            0:呼课友;1:呼行业的其他人
	 * @param userid
	 *            当前业务员的用户ID
	 * @return
	 */
	public static String GetFriends(String state, String userid, int pageNum,
			String name, String js) {
		String resultString = null;
		String methodName = "GetFriendss";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("state", state);

		request.addProperty("userid", userid);

		request.addProperty("pageNum", pageNum);

		request.addProperty("name", name);

		request.addProperty("js", js);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * 用户销售信息同步
	 * 
	 * @param userid
	 * @param pageNum
	 * @param name
	 * @return
	 */
	public static String WDXSList(String userid, int pageNum, String name) {
		String resultString = null;
		String methodName = "WDXSList";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("name", name);

		request.addProperty("pagenum", pageNum);

		request.addProperty("userid", userid);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 通用Y四个不定长度参数返回字符串（本地测试服务器）
	 * 
	 * @param name1
	 *            参数1名字
	 * @param name2
	 *            参数2名字
	 * @param name3
	 *            参数3名字
	 * @param name4
	 *            参数4名字
	 * @param value1
	 *            参数1值
	 * @param value2
	 *            参数2值
	 * @param value3
	 *            参数3值
	 * @param value4
	 *            参数4值
	 * @param method
	 *            Webservice服务命令
	 * @return
	 */
	public static String everycanforStrssss(String name1, String name2,
			String name3, String name4, String value1, String value2,
			String value3, int value4, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(
				"http://203.0.113.71:9910/webservice/mobiles.asmx");
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + method + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	// 获取工程信息
	public static String GetEIs(int prjid, int PageNo, int PageSize,
			int EItype, String userid, String iType) {
		String methodName = "GetEIs";
		String resultString = null;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("prjid", prjid);

		request.addProperty("PageNo", PageNo);

		request.addProperty("PageSize", PageSize);

		request.addProperty("EItype", EItype);

		request.addProperty("userid", userid);

		request.addProperty("iType", iType);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	// 工程质量保存
	public static String everycanforStr6(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String value1, String value2, String value3, String value4,
			int value5, String value6, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				System.out.println("");
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	// 创建质量鉴定
	public static String everycanforStr7(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String name7, String name8, String name9, String value1,
			String value2, String value3, String value4, int value5,
			String value6, String value7, String value8, String value9,
			String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		if (!name7.equals("")) {
			request.addProperty(name7, value7);
		}
		if (!name8.equals("")) {
			request.addProperty(name8, value8);
		}
		if (!name9.equals("")) {
			request.addProperty(name9, value9);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				System.out.println("");
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	// 保存巡检工程报告
	public static String everycanforStr5(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String value1, String value2, String value3, String value4,
			int value5, int value6, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				System.out.println("");
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}


	public static String AddAndUpdateZGTZInfo(int ZID, int ZNoticeCode,
			String ZPrjNum, String ZPrjName, String ZPrjCorp,
			String ZCheckBody, String ZBDate, String ZEDate, String ZContent,
			String ZUserName, int ZType) {

		String resultString = null;
		String methodName = "AddAndUpdateZGTZInfo";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("ZID", ZID);

		request.addProperty("ZNoticeCode", ZNoticeCode);

		request.addProperty("ZPrjNum", ZPrjNum);

		request.addProperty("ZPrjName", ZPrjName);

		request.addProperty("ZPrjCorp", ZPrjCorp);

		request.addProperty("ZCheckBody", ZCheckBody);

		request.addProperty("ZBDate", ZBDate);

		request.addProperty("ZEDate", ZEDate);

		request.addProperty("ZContent", ZContent);

		request.addProperty("ZUserName", ZUserName);

		request.addProperty("ZType", ZType);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 质量整改通知
	 * 
	 * @param id
	 * @param sOperate
	 * @param iGCID
	 * @param iGRPID
	 * @param iJDJCID
	 * @param sZGDW
	 * @param sJCBW
	 * @param sBH
	 * @param dJDRQ
	 * @param dZGRQ
	 * @param sZGNR
	 * @param sQFR
	 * @param cFSSZ
	 * @param userid
	 * @return
	 */
	public static String ZGTZSave(int id, String sOperate, int iGCID,
			int iGRPID, int iJDJCID, int sZGDW, String sJCBW, String sBH,
			String dJDRQ, String dZGRQ, String sZGNR, String sQFR,
			String cFSSZ, String userid) {

		String resultString = null;
		String methodName = "ZGTZSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("id", id);

		request.addProperty("sOperate", sOperate);

		request.addProperty("iGCID", iGCID);

		request.addProperty("iGRPID", iGRPID);

		request.addProperty("iJDJCID", iJDJCID);

		request.addProperty("sZGDW", sZGDW);

		request.addProperty("sJCBW", sJCBW);

		request.addProperty("sBH", sBH);

		request.addProperty("dJDRQ", dJDRQ);

		request.addProperty("dZGRQ", dZGRQ);

		request.addProperty("sZGNR", sZGNR);

		request.addProperty("sQFR", sQFR);

		request.addProperty("cFSSZ", cFSSZ);

		request.addProperty("userid", userid);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 安全整改通知保存
	 * 
	 * @param id
	 * @param sOperate
	 * @param iGCID
	 * @param iGRPID
	 * @param iAQJDJCID
	 * @param sZGDW
	 * @param sJCBW
	 * @param sBH
	 * @param dZGRQS
	 * @param dZGRQE
	 * @param sZGNR
	 * @param sQFR
	 * @param sQFRQ
	 * @param userid
	 * @param dJDRQ
	 * @return
	 */
	public static String AQZGTZSave(int id, String sOperate, int iGCID,
			int iGRPID, int iAQJDJCID, int sZGDW, String sJCBW, String sBH,
			String dZGRQS, String dZGRQE, String sZGNR, String sQFR,
			String sQFRQ, String userid, String dJDRQ) {

		String resultString = null;
		String methodName = "AQZGTZSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("id", id);

		request.addProperty("sOperate", sOperate);

		request.addProperty("iGCID", iGCID);

		request.addProperty("iGRPID", iGRPID);

		request.addProperty("iAQJDJCID", iAQJDJCID);

		request.addProperty("sZGDW", sZGDW);

		request.addProperty("sJCBW", sJCBW);

		request.addProperty("sBH", sBH);

		request.addProperty("dJDRQ", dJDRQ);

		request.addProperty("dZGRQS", dZGRQS);

		request.addProperty("dZGRQE", dZGRQE);

		request.addProperty("sZGNR", sZGNR);

		request.addProperty("sQFR", sQFR);

		request.addProperty("sQFRQ", sQFRQ);

		request.addProperty("userid", userid);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 停工申请
	 * 
	 * @param id
	 * @param sWFTW
	 * @param sJCNR
	 * @param sWTSM
	 * @param sBH1
	 * @param sBH2
	 * @param sJCBW
	 * @param dTGKSRQ
	 * @param dJDRQ
	 * @param sTGDW
	 * @param operate
	 * @param sGCID
	 * @param cFSSZ
	 * @param userid
	 * @return
	 */
	public static String TGSQSave(int id, String sWFTW, String sJCNR,
			String sWTSM, String sBH1, String sBH2, String sJCBW,
			String dTGKSRQ, String dJDRQ, int sTGDW, String operate,
			int sGCID, String cFSSZ, String userid) {

		String resultString = null;
		String methodName = "TGSQSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// parameter type is integer
		request.addProperty("id", id);

		// parameter type is string
		request.addProperty("sWFTW", sWFTW);

		request.addProperty("sJCNR", sJCNR);

		request.addProperty("sWTSM", sWTSM);

		request.addProperty("sBH1", sBH1);

		request.addProperty("sBH2", sBH2);

		request.addProperty("sJCBW", sJCBW);

		request.addProperty("dTGKSRQ", dTGKSRQ);

		request.addProperty("dJDRQ", dJDRQ);

		// parameter type is integer
		request.addProperty("sTGDW", sTGDW);

		request.addProperty("operate", operate);

		// parameter type is integer
		request.addProperty("sGCID", sGCID);

		request.addProperty("cFSSZ", cFSSZ);

		request.addProperty("userid", userid);
		Log.d("", "" + request);
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 安全停工申请
	 * 
	 * @param id
	 * @param sWFTW
	 * @param sJCNR
	 * @param sWTSM
	 * @param sBH1
	 * @param sBH2
	 * @param sJCBW
	 * @param dTGKSRQ
	 * @param dJDRQ
	 * @param sTGDW
	 * @param operate
	 * @param sGCID
	 * @param cFSSZ
	 * @param userid
	 * @return
	 */
	public static String AQTGSQSave(int id, String sWFTW, String sJCNR,
			String sWTSM, String sBH1, String sBH2, String sJCBW,
			String dTGKSRQ, String dJDRQ, int sTGDW, String operate,
			int sGCID, String cFSSZ, String userid) {

		String resultString = null;
		String methodName = "AQTGSQSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// parameter type is integer
		request.addProperty("id", id);

		// parameter type is string
		request.addProperty("sWFTW", sWFTW);

		request.addProperty("sJCNR", sJCNR);

		request.addProperty("sWTSM", sWTSM);

		request.addProperty("sBH1", sBH1);

		request.addProperty("sBH2", sBH2);

		request.addProperty("sJCBW", sJCBW);

		request.addProperty("dTGKSRQ", dTGKSRQ);

		request.addProperty("dJDRQ", dJDRQ);

		// parameter type is integer
		request.addProperty("sTGDW", sTGDW);

		request.addProperty("operate", operate);

		// parameter type is integer
		request.addProperty("sGCID", sGCID);

		request.addProperty("cFSSZ", cFSSZ);

		request.addProperty("userid", userid);

		Log.d("", "" + request);
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 设置更新阶段检查信息
	 * 
	 * @param id
	 *            主键
	 * @param iGCID
	 *            参考工程ID
	 * @param sOperate
	 *            操作：insert，update
	 * @param sGCJD
	 *            工程阶段
	 * @param sZTC
	 *            施工单位自检
	 * @param sCCNR
	 *            项目部检查
	 * @param sCCBW
	 *            检查部位
	 * @param dCCSJ
	 *            上次检查时间
	 * @param sZJYID
	 *            质监员ID列表 1,2,3,
	 * @param sZJY
	 *            质监员列表
	 * @param sJCJL
	 *            检查结果
	 * @param saveLX
	 *            保存类型: t:暂存 ， f:保存
	 * @param cFSSZ
	 *            发送手指
	 * @param userid
	 *            用户签名
	 */
	public static String JDJCSave(int id, int iGCID, String sOperate,
			String sGCJD, String sZTC, String sCCNR, String sCCBW,
			String dCCSJ, String sZJYID, String sZJY, String sJCJL,
			String saveLX, String cFSSZ, String userid) {

		String resultString = null;
		String methodName = "JDJCSave";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		request.addProperty("id", id);

		request.addProperty("iGCID", iGCID);

		request.addProperty("sOperate", sOperate);

		request.addProperty("sGCJD", sGCJD);

		request.addProperty("sZTC", sZTC);

		request.addProperty("sCCNR", sCCNR);

		request.addProperty("sCCBW", sCCBW);

		request.addProperty("dCCSJ", dCCSJ);

		request.addProperty("sZJYID", sZJYID);

		request.addProperty("sZJY", sZJY);

		request.addProperty("sJCJL", sJCJL);

		request.addProperty("saveLX", saveLX);

		request.addProperty("cFSSZ", cFSSZ);

		request.addProperty("userid", userid);

		Log.d("", "" + request.toString());
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}



	public static String AddCorpBadCreditInfo(int isAddId, String CorpName,
			String CreateDepName, String CreateUserName,
			String FCreditType, String PrjNum, String DepartName, String Mark,
			String FileNum, String CreateDate, String FPunishDate,
			String FPunishEDate) {
		
		String resultString = null;
		String methodName = "AddCorpBadCreditInfo";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// parameter type is integer
		request.addProperty("isAddId", isAddId);

		request.addProperty("CorpName", CorpName);

		request.addProperty("CreateDepName", CreateDepName);
		request.addProperty("CreateUserName", CreateUserName);

		request.addProperty("FCreditType", FCreditType);

		request.addProperty("PrjNum", PrjNum);

		request.addProperty("DepartName", DepartName);
		request.addProperty("Mark", Mark);

		request.addProperty("FileNum", FileNum);
		request.addProperty("CreateDate", CreateDate);
		request.addProperty("FPunishDate", FPunishDate);
		request.addProperty("FPunishEDate", FPunishEDate);

		Log.d("", "AddCorpBadCreditInfo:" + request.toString());
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	public static String AddRegPersonBadBehaviorInfo(int id,
			String PersonName, String IDCardTypeNum, String IDCard18,
			String FCreditCode, String Fcontent, String FHappenDate,
			String FRegionNO, String CorpName, String CreateDepName,
			String CreateUserName, String FCreditType, String PrjNum,
			String DepartName, String Mark, String FileNum, String CreateDate,
			String FPunishDate, String FPunishEDate, int DepartTypeID,
			String PunishEvidence, String PrjName) {
		
		String resultString = null;
		String methodName = "AddRegPersonBadBehaviorInfo";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// parameter type is integer
		request.addProperty("id", id);

		request.addProperty("PersonName", PersonName);

		request.addProperty("IDCardTypeNum", IDCardTypeNum);
		request.addProperty("IDCard18", IDCard18);

		request.addProperty("FCreditCode", FCreditCode);

		request.addProperty("Fcontent", Fcontent);

		request.addProperty("FHappenDate", FHappenDate);
		
		request.addProperty("FRegionNO", FRegionNO);
		
		request.addProperty("DepartTypeID", DepartTypeID);
		request.addProperty("PunishEvidence", PunishEvidence);

		request.addProperty("PrjName", PrjName);
		
		request.addProperty("CorpName", CorpName);

		request.addProperty("CreateDepName", CreateDepName);
		request.addProperty("CreateUserName", CreateUserName);

		request.addProperty("FCreditType", FCreditType);

		request.addProperty("PrjNum", PrjNum);

		request.addProperty("DepartName", DepartName);
		request.addProperty("Mark", Mark);

		request.addProperty("FileNum", FileNum);
		request.addProperty("CreateDate", CreateDate);
		request.addProperty("FPunishDate", FPunishDate);
		request.addProperty("FPunishEDate", FPunishEDate);

		Log.d("", "AddCorpBadCreditInfo:" + request.toString());
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}




	/**
	 * 添加不良行为记录
	 * 
	 * @param isAddId
	 *            参与我的项目中的ID(0) 我陪审
	 * @param CorpName
	 *            被处罚单位 企业名称
	 * @param CreateDepName
	 *            责任单位
	 * @param CreateUserName
	 *            责任人 责任人
	 * @param FCreditType
	 *            惩罚类型 惩罚类型
	 * @param PrjNum
	 *            所在项目编号 所在项目编号（企业）
	 * @param DepartName
	 *            上报单位 上报单位（企业）
	 * @param Mark
	 *            备注 备注
	 * @param FileNum
	 *            处罚文号 处罚文号
	 * @return
	 */
	public static String AddRInfo(int isAddId, String CorpName,
			String CreateDepName, String CreateUserName,
			String FCreditType, String PrjNum, String DepartName, String Mark,
			String FileNum) {
		String resultString = null;
		String methodName = "AddCorpBadCreditInfo";
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);

		// parameter type is integer
		request.addProperty("isAddId", isAddId);

		request.addProperty("CorpName", CorpName);

		request.addProperty("CreateDepName", CreateDepName);
		request.addProperty("CreateUserName", CreateUserName);

		request.addProperty("FCreditType", FCreditType);

		request.addProperty("PrjNum", PrjNum);

		request.addProperty("DepartName", DepartName);
		request.addProperty("Mark", Mark);

		request.addProperty("FileNum", FileNum);

		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	/**
	 * 验收完成
	 * 
	 * @param name1
	 * @param name2
	 * @param name3
	 * @param name4
	 * @param name5
	 * @param name6
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @param method
	 * @return
	 */
	public static String everycanforStr2(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String value1, String value2, String value3, String value4,
			String value5, int value6, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server

		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {

				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}
	
	// 点赞，取消赞
	public static String everycanforStr3(String name1, String name2, String name3,
			String name4, String name5, String name6, String name7,
			String value1, String value2, String value3, String value4,
			String value5, int value6, String value7, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		
		if (!name7.equals("")) {
			request.addProperty(name7, value7);
		}
		
		
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + ":" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {

				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String everycanforStr4(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String value1, String value2, String value3, int value4,
			int value5, int value6, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + methodName + "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {

				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	// 通用六个不定长度参数返回字符串
	public static String everycanforYdW2(String name1, String name2,
			String name3, String name4, String name5, String name6,
			String value1, String value2, String value3, String value4,
			String value5, int value6, String method) {
		String methodName = method;
		HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
		ht.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		SoapObject request = new SoapObject(SERVICE_NS, methodName);
		if (!name1.equals("")) {
			request.addProperty(name1, value1);
		}
		if (!name2.equals("")) {
			request.addProperty(name2, value2);
		}
		if (!name3.equals("")) {
			request.addProperty(name3, value3);
		}
		if (!name4.equals("")) {
			request.addProperty(name4, value4);
		}
		if (!name5.equals("")) {
			request.addProperty(name5, value5);
		}
		if (!name6.equals("")) {
			request.addProperty(name6, value6);
		}
		// Make use of the Envelope created to encapsulate the message sent to
		// the server
		Log.d("", "" + request);
		envelope.bodyOut = request; // .NET 必须设置
		/******* .NET webservice 一定要设置 *********/
		envelope.dotNet = true;
		envelope.encodingStyle = "UTF-8";
		String resultString = null;
		try {
			ht.call(SERVICE_NS + methodName, envelope); // 调用WebService
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				System.out.println("");
				SoapObject object = (SoapObject) envelope.bodyIn;
				// 获取返回的结果
				resultString = object.getProperty(0) + "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultString;
	}


}

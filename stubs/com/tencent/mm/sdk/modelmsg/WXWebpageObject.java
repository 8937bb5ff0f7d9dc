// Stand-in for the old WeChat SDK's web page object: keeps the page address; not the vendor's SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}

/*
 * Stand-in for ksoap2-android (not served by a registry): the members WebServiceUtil calls.
 * It does real SOAP 1.1 over HTTP, .NET style: the body element is the method in the
 * request's namespace with one child element per property; the answer's first result
 * element is property 0 of bodyIn.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;

	public Object bodyIn;
	public Object bodyOut;
	public String encodingStyle;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}

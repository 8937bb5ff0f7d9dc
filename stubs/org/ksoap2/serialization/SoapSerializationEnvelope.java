/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1 request and
 * reads the answer into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * Here a fault never reaches this method, because read throws on it; ksoap2 instead stores a
	 * SoapFault in bodyIn, and getResponse throws it.
	 */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject in = (SoapObject) bodyIn;
		return in.getPropertyCount() == 0 ? null : in.getProperty(0);
	}

	/**
	 * dotNet and version are not read, so the request always takes this one form; in ksoap2 these
	 * settings change what is written.
	 */
	public String write() {
		SoapObject out = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append("<").append(out.getName()).append(" xmlns=\"").append(out.getNamespace()).append("\">");
		for (int i = 0; i < out.names.size(); i++) {
			String n = out.names.get(i);
			Object v = out.values.get(i);
			sb.append("<").append(n).append(">").append(escape(v == null ? "" : v.toString()))
					.append("</").append(n).append(">");
		}
		sb.append("</").append(out.getName()).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/** 读取应答：Body 下的第一个元素成为 bodyIn，它的子元素依次为属性 */
	public void read(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Element body = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element answer = firstElement(body);
		if (answer == null || "Fault".equals(answer.getLocalName())) {
			throw new Exception("SOAP fault: " + (answer == null ? "" : answer.getTextContent()));
		}
		SoapObject in = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
		for (Node c = answer.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				// Each property is the child's text as a String, with nested elements flattened,
				// where ksoap2 gives SoapPrimitive or SoapObject values.
				in.addProperty(c.getLocalName(), c.getTextContent());
			}
		}
		bodyIn = in;
	}

	private static Element firstElement(Node parent) {
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				return (Element) c;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

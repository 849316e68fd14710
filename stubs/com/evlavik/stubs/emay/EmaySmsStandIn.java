/*
 * Stand-in for Emay's SMS SOAP web service (emay.serviceUrl, SDKService): takes the document/literal
 * SOAP 1.1 calls sendSMS and sendVoice (namespace http://sdkhttp.eucp.b2m.cn/, parameters arg0 serial
 * number, arg1 key, arg3 mobiles (repeated), arg4 content or voice code), keeps each message sent and
 * answers <return>0</return> (success); a call without serial number, key, mobiles or content answers
 * <return>-1</return>; any other operation or unreadable XML gets a SOAP Fault.
 */
package com.evlavik.stubs.emay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 亿美短信网关替身
 */
public class EmaySmsStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NS = "http://sdkhttp.eucp.b2m.cn/";

	/** 收到的短信：type(text/voice)、mobiles、content */
	private static final List<Map<String, Object>> SENT = new CopyOnWriteArrayList<Map<String, Object>>();

	/**
	 * 测试用：读出已收到的短信
	 */
	public static List<Map<String, Object>> sent() {
		return Collections.unmodifiableList(new ArrayList<Map<String, Object>>(SENT));
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		Element op;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = f.newDocumentBuilder().parse(req.getInputStream());
			Element body = firstChild(doc.getDocumentElement(), SOAP_NS, "Body");
			op = body == null ? null : firstChild(body, null, null);
		} catch (Exception e) {
			fault(resp, "Client", "unreadable SOAP request");
			return;
		}
		if (op == null || !NS.equals(op.getNamespaceURI())
				|| !("sendSMS".equals(op.getLocalName()) || "sendVoice".equals(op.getLocalName()))) {
			fault(resp, "Client", "unknown operation");
			return;
		}
		String serial = null, key = null, content = null;
		List<String> mobiles = new ArrayList<String>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = n.getLocalName(), text = n.getTextContent().trim();
			if ("arg0".equals(name)) {
				serial = text;
			} else if ("arg1".equals(name)) {
				key = text;
			} else if ("arg3".equals(name) && !text.isEmpty()) {
				mobiles.add(text);
			} else if ("arg4".equals(name)) {
				content = text;
			}
		}
		int code = 0;
		if (isEmpty(serial) || isEmpty(key) || mobiles.isEmpty() || isEmpty(content)) {
			code = -1;
		} else {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("type", "sendSMS".equals(op.getLocalName()) ? "text" : "voice");
			m.put("mobiles", mobiles);
			m.put("content", content);
			SENT.add(m);
		}
		write(resp, HttpServletResponse.SC_OK, "<ns2:" + op.getLocalName() + "Response xmlns:ns2=\"" + NS
				+ "\"><return>" + code + "</return></ns2:" + op.getLocalName() + "Response>");
	}

	private static Element firstChild(Element parent, String ns, String local) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (local == null || (local.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI())))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static void fault(HttpServletResponse resp, String code, String msg) throws IOException {
		write(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "<soap:Fault><faultcode>soap:" + code
				+ "</faultcode><faultstring>" + msg + "</faultstring></soap:Fault>");
	}

	private static void write(HttpServletResponse resp, int status, String bodyXml) throws IOException {
		resp.setStatus(status);
		resp.setContentType("text/xml;charset=UTF-8");
		resp.getWriter().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\"><soap:Body>" + bodyXml + "</soap:Body></soap:Envelope>");
	}
}

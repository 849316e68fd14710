/*
 * Apache Axis client stub that calls the SMS gateway's sendSMS and sendVoice SOAP operations. Both
 * operations share one descriptor shape, built once into a static array, and each public method
 * boxes its nine arguments and passes them to invoke with its operation's index. invoke creates a
 * fresh Call per request, applies the cached endpoint and timeout, SOAP 1.1 literal settings and
 * the operation name in the gateway namespace, then turns the reply into an int status code. Calls
 * succeed only if the constructor was given a non-null endpoint URL.
 */
package com.evlavik.common.emay;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * 亿美短信网关SOAP绑定（document/literal wrapped，参数arg0..arg8）
 */
public class SDKServiceBindingStub extends org.apache.axis.client.Stub implements SDKClient {

	private static final String NS = "http://sdkhttp.eucp.b2m.cn/";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Array positions are the indexes used by invoke: 0 for sendSMS, 1 for sendVoice, so
	 * reordering would swap the operations.
	 */
	private static final OperationDesc[] _operations = new OperationDesc[] { operation("sendSMS"), operation("sendVoice") };

	/**
	 * 两个发送操作的参数相同：序列号、密钥、定时时间、手机号数组、内容、扩展号、字符集、优先级、信息ID
	 */
	private static OperationDesc operation(String name) {
		OperationDesc oper = new OperationDesc();
		oper.setName(name);
		// Each row holds the schema type name and Java class of one parameter, in the order the
		// public methods pass their arguments.
		Object[][] params = { { "string", String.class }, { "string", String.class }, { "string", String.class },
				{ "string", String[].class }, { "string", String.class }, { "string", String.class },
				{ "string", String.class }, { "int", int.class }, { "long", long.class } };
		for (int i = 0; i < params.length; i++) {
			// Parameters are named arg0 to arg8 in the empty namespace, matching positions in the
			// argument array.
			ParameterDesc param = new ParameterDesc(new QName("", "arg" + i), ParameterDesc.IN,
					new QName(XSD, (String) params[i][0]), (Class<?>) params[i][1], false, false);
			// Omittable lets a null argument be left out of the request rather than sent as a nil
			// element.
			param.setOmittable(true);
			oper.addParameter(param);
		}
		oper.setReturnType(new QName(XSD, "int"));
		oper.setReturnClass(int.class);
		oper.setReturnQName(new QName("", "return"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		return oper;
	}

	public SDKServiceBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		// Without a supplied service a default Axis one is created; the cast requires any supplied
		// service to be an Axis client Service.
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		// A null URL leaves cachedEndpoint null, and invoke then throws NoEndPointException.
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * 发送文字短信
	 */
	public int sendSMS(String softwareSerialNo, String key, String sendTime, String[] mobiles, String smsContent,
			String addSerial, String srcCharset, int smsPriority, long smsID) throws RemoteException {
		// Primitives are boxed because Call.invoke takes an Object array.
		return invoke(0, new Object[] { softwareSerialNo, key, sendTime, mobiles, smsContent, addSerial, srcCharset,
				Integer.valueOf(smsPriority), Long.valueOf(smsID) });
	}

	/**
	 * 发送语音验证码
	 */
	public int sendVoice(String softwareSerialNo, String key, String sendTime, String[] mobiles, String smsContent,
			String addSerial, String srcCharset, int smsPriority, long smsID) throws RemoteException {
		return invoke(1, new Object[] { softwareSerialNo, key, sendTime, mobiles, smsContent, addSerial, srcCharset,
				Integer.valueOf(smsPriority), Long.valueOf(smsID) });
	}

	/**
	 * 调用第index个操作，返回网关状态码
	 */
	private int invoke(int index, Object[] args) throws RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call;
		try {
			_call = super._createCall();
		} catch (javax.xml.rpc.ServiceException e) {
			throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
		}
		_call.setTargetEndpointAddress(super.cachedEndpoint);
		if (super.cachedTimeout != null) {
			_call.setTimeout(super.cachedTimeout);
		}
		_call.setOperation(_operations[index]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		// No xsi:type attributes are sent and multi-ref values are kept inline, as literal use
		// expects.
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName(NS, _operations[index].getName()));
		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(args);
		// Axis can hand back a fault as a RemoteException object instead of throwing it, so it is
		// rethrown here.
		if (_resp instanceof RemoteException) {
			throw (RemoteException) _resp;
		}
		extractAttachments(_call);
		// An Integer reply is returned directly; any other reply type goes through
		// JavaUtils.convert first.
		if (_resp instanceof Integer) {
			return ((Integer) _resp).intValue();
		}
		return ((Integer) JavaUtils.convert(_resp, int.class)).intValue();
	}
}

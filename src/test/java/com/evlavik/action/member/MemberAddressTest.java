/*
 * Sets up one province, city and district, then drives the address book (add 1007, edit 1008,
 * delete 1009, list 1010) and the current-position pair (bind 1150, nearby query 1151) as
 * signed-in members. The address test relies on the list order: the default address comes first,
 * so making another one default moves it to the top. The nearby test stores one member's position
 * and expects another member asking about the same area to see it with its distance.
 */
package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.request.memberaddr.AddrDelRequestObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestParam;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestParam;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberQueryNowAddrRequestParam;

import org.junit.Before;
import org.junit.Test;

/** 收货地址 1007-1010（UserAddressActivity、UserAddAddressActivity）与当前位置 1150、1151（ShoppingMemberListActivity） */
public class MemberAddressTest extends ServerTestBase {

	@Before
	public void putArea() throws Exception {
		// REPLACE INTO keeps the setup from failing when these rows already exist.
		sql("REPLACE INTO province (id, name) VALUES ('52', '贵州省')");
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
	}

	/**
	 * Every address gets the same district, coordinates and details; only the name differs, which
	 * is how the test tells them apart in the list.
	 */
	private static JSONObject add(Member me, String name) throws Exception {
		AddrAddRequestParam param = new AddrAddRequestParam(); // 如 UserAddAddressActivity.add()
		param.setCity("520102");
		param.setArea("520102");
		// Isdefault is sent as "0" even for the first address; the server still makes that one the
		// default.
		param.setIsdefault("0");
		param.setPhone(me.phone);
		param.setLat(26.57);
		param.setLon(106.71);
		param.setLocaddress("花果园");
		param.setName(name);
		param.setInfo("1栋2单元");
		AddrAddRequestObject request = as(me, new AddrAddRequestObject());
		request.setParam(param);
		return post("1007", request);
	}

	/**
	 * The list request carries no parameters, only the member's signature.
	 */
	private static JSONArray list(Member me) throws Exception {
		return post("1010", as(me, new RequestBaseObject())).getJSONArray("recordList");
	}

	@Test
	public void addListSetDefaultAndDelete() throws Exception {
		Member me = member("13800000001");
		assertEquals(OK, add(me, "张三").getString("errorCode"));
		assertEquals(OK, add(me, "李四").getString("errorCode"));
		JSONArray addresses = list(me);
		assertEquals(2, addresses.size());
		JSONObject first = addresses.getJSONObject(0); // 第一个地址成为默认地址
		assertEquals("张三", first.getString("name"));
		assertEquals("1", first.getString("isdefault"));
		assertEquals("南明区", first.getString("areaname"));
		assertEquals("贵阳市", first.getString("cityname"));
		assertEquals("贵州省", first.getString("provincename"));
		// Kept so the second address can be made default and then deleted.
		String second = addresses.getJSONObject(1).getString("addrId");

		// 设为默认（UserAddressActivity.updateAddress 只带地址id和 isdefault）
		AddrEditRequestParam edit = new AddrEditRequestParam();
		// Only the id and isdefault are sent; the later info check shows the other fields stay as
		// they were.
		edit.setAddrid(second);
		edit.setIsdefault("1");
		AddrEditRequestObject editRequest = as(me, new AddrEditRequestObject());
		editRequest.setParam(edit);
		assertEquals(OK, post("1008", editRequest).getString("errorCode"));
		addresses = list(me);
		assertEquals("李四", addresses.getJSONObject(0).getString("name"));
		assertEquals("1", addresses.getJSONObject(0).getString("isdefault"));
		assertEquals("1栋2单元", addresses.getJSONObject(0).getString("info"));
		// Making one address default clears the flag on the other, so exactly one stays "1".
		assertEquals("0", addresses.getJSONObject(1).getString("isdefault"));

		AddrDelRequestParam del = new AddrDelRequestParam();
		del.setAddrId(second);
		AddrDelRequestObject delRequest = as(me, new AddrDelRequestObject());
		delRequest.setParam(del);
		assertEquals(OK, post("1009", delRequest).getString("errorCode"));
		assertEquals(1, list(me).size());

		// 别人的地址删不了
		Member other = member("13800000002");
		// The same delete parameter object is reused with the id of the remaining address.
		del.setAddrId(list(me).getJSONObject(0).getString("addrId"));
		AddrDelRequestObject foreign = as(other, new AddrDelRequestObject());
		foreign.setParam(del);
		// A member can delete only their own addresses; for someone else's the answer is
		// ADDR_DEL_NOT_EXIST and the list still holds one entry.
		assertEquals(AppErrorCode.ADDR_DEL_NOT_EXIST.getCode(), post("1009", foreign).getString("errorCode"));
		assertEquals(1, list(me).size());
	}

	@Test
	public void membersNearByInTheSameArea() throws Exception {
		Member near = member("13800000001");
		MemberBindNowAddrRequestParam where = new MemberBindNowAddrRequestParam();
		where.setAreaid("520102");
		where.setLat(26.57);
		where.setLng(106.71);
		MemberBindNowAddrRequestObject bind = as(near, new MemberBindNowAddrRequestObject());
		bind.setParam(where);
		assertEquals(OK, post("1150", bind).getString("errorCode"));
		// The bind is read back from member_now_addr to confirm the area was stored.
		assertEquals("520102", query("SELECT areaid FROM member_now_addr WHERE memberid = '" + near.id + "'"));

		Member me = member("13800000002");
		MemberQueryNowAddrRequestParam param = new MemberQueryNowAddrRequestParam();
		param.setAreaid("520102");
		param.setLat(26.58);
		param.setLng(106.71);
		MemberQueryNowAddrRequestObject request = as(me, new MemberQueryNowAddrRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = post("1151", request);
		// Only the bound member is counted, not the member asking.
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject other = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals(near.id, other.getString("memberId"));
		// The two points differ only by 0.01 degree of latitude, so the distance is that arc in
		// metres, rounded to 1113.
		assertEquals(1113, Math.round(other.getDoubleValue("distance")));
		// 查询也记下了自己的位置
		assertEquals("520102", query("SELECT areaid FROM member_now_addr WHERE memberid = '" + me.id + "'"));
	}
}

/*
 * Checks the driver withdrawal path end to end. A passenger pays a car-rental order for the driver
 * with an in-app purchase receipt (1185). The driver then sees that passenger in the 1180 list and
 * an unwithdrawn balance of 0.01 in 1173, and withdraws it through 1187. The helpers withdraw and
 * info build requests bound to whichever member is passed. The test depends on its order of steps:
 * the payment must land before the balance checks, and the successful withdrawal must come before
 * the empty-balance refusal.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestParam;
import com.evlavik.model.request.driverOrder.IapPayAddRequestObject;
import com.evlavik.model.request.driverOrder.IapPayAddRequestParam;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestParam;
import com.evlavik.stubs.appleiap.AppleIapStandIn;

import org.junit.Test;

/** 司机提现：乘客包车（1185 苹果内购付清），司机在 1180 看到乘客、1173 看到收入，1187 申请提现。 */
public class DriverWithdrawActionTest extends DriversTestBase {

	/**
	 * Builds a 1187 request acting as the given member. The acting member and driverId are set
	 * independently, which lets the test aim one member's request at another member's driver
	 * account. The amount goes into the integral number field.
	 */
	private static WithdrawApplyRequestObject withdraw(Member driver, String driverId, float money) {
		WithdrawApplyRequestParam param = new WithdrawApplyRequestParam();
		param.setDriverId(driverId);
		param.setIntegralNum(money);
		WithdrawApplyRequestObject request = as(driver, new WithdrawApplyRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * Reads the driver's 1173 record, whose unWithdraw and totalWithdraw fields show the balance
	 * before and after a withdrawal.
	 */
	private static JSONObject info(Member driver, String driverId) throws Exception {
		DriverInfoRequestParam param = new DriverInfoRequestParam();
		param.setDriverId(driverId);
		DriverInfoRequestObject request = as(driver, new DriverInfoRequestObject());
		request.setParam(param);
		return ok("1173", request).getJSONObject("record");
	}

	@Test
	public void aDriverWithdrawsWhatPassengersPaid() throws Exception {
		Member driver = member("13900000051");
		String driverId = DriverInfoActionTest.driver(driver);
		DriverInfoActionTest.approveAndPutOnline(driverId);
		Member passenger = member("13900000052");
		// Marks receipt-52 as paid, so the 1185 call below accepts that receipt and answers with
		// status 0.
		callOuter(AppleIapStandIn.class, "setPaid", "receipt-52");
		IapPayAddRequestParam pay = new IapPayAddRequestParam();
		pay.setType(DriverOrderModel.TYPE_CAR_RENTAL);
		pay.setDriverId(driverId);
		pay.setReceipt("receipt-52");
		IapPayAddRequestObject payRequest = as(passenger, new IapPayAddRequestObject());
		payRequest.setParam(pay);
		assertEquals("0", ok("1185", payRequest).getJSONObject("record").getString("status"));

		DriverOrderListRequestParam listParam = new DriverOrderListRequestParam();
		listParam.setType("3");
		listParam.setDriverId(driverId);
		DriverOrderListRequestObject list = as(driver, new DriverOrderListRequestObject());
		list.setPagination(firstPage());
		list.setParam(listParam);
		// 1180 with type 3 lists the passengers who ordered from this driver; exactly the one
		// passenger is expected.
		JSONObject passengers = ok("1180", list);
		assertEquals(1, passengers.getIntValue("totalCount"));
		assertEquals(passenger.phone, passengers.getJSONArray("recordList").getJSONObject(0).getString("memberPhone"));
		assertEquals(0.01, info(driver, driverId).getDoubleValue("unWithdraw"), 0);

		// The passenger aims at the driver's account and gets DRIVER_NOT_EXISTS. Switching the
		// user id to the driver while keeping the passenger's token makes the token check fail
		// instead.
		WithdrawApplyRequestObject byOthers = withdraw(passenger, driverId, 0.01f);
		assertEquals("别人的司机账户", AppErrorCode.DRIVER_NOT_EXISTS.getCode(), post("1187", byOthers).getString("errorCode"));
		byOthers.setUserId(driver.id);
		assertEquals("没有司机的 token", AppErrorCode.TOKEN_INVALID.getCode(), post("1187", byOthers).getString("errorCode"));
		// Withdrawing the whole 0.01 leaves one withdraw row with type 2 and status 0, and moves
		// 0.01 from unWithdraw to totalWithdraw.
		ok("1187", withdraw(driver, driverId, 0.01f));
		assertEquals("0.01", query("SELECT money FROM withdraw WHERE driverid = '" + driverId + "' AND type = '2' AND status = '0'"));
		assertEquals("6222000011112222", query("SELECT bankno FROM withdraw WHERE driverid = '" + driverId + "'"));
		JSONObject record = info(driver, driverId);
		assertEquals(0.01, record.getDoubleValue("totalWithdraw"), 0);
		assertEquals(0.0, record.getDoubleValue("unWithdraw"), 0);

		// A second 0.01 against the now-zero balance is refused with WITHDRAW_NOT_ENOUGH and
		// writes no row, so the table still holds one.
		assertEquals("余额已提完", AppErrorCode.WITHDRAW_NOT_ENOUGH.getCode(),
				post("1187", withdraw(driver, driverId, 0.01f)).getString("errorCode"));
		assertEquals("1", query("SELECT count(*) FROM withdraw"));
	}
}

/*
 * Runs the shop and goods commands end to end through the ServerTestBase helpers. member creates a
 * member from a phone number. as or device builds the request, and post sends it to a command
 * code. Tests wrap expected successes in ok and compare errorCode for expected failures. Most
 * tests open a shop through 1111 with applyShop or openShop, then check the JSON answers and read
 * or change rows with query and sql. Audit states are set with SQL, so visibility rules can be
 * tested without any approval command.
 */
package com.evlavik.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.ad.AdShopRequestObject;
import com.evlavik.model.request.ad.AdShopRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryDelRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryDelRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.foodShop.FoodShopEditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopEditRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestParam;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.request.product.ProductDelRequestObject;
import com.evlavik.model.request.product.ProductDelRequestParam;
import com.evlavik.model.request.product.ProductEditRequestObject;
import com.evlavik.model.request.product.ProductEditRequestParam;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.request.productComment.ProductCommentAddRequestObject;
import com.evlavik.model.request.productComment.ProductCommentAddRequestParam;
import com.evlavik.model.request.productComment.ProductCommentListRequestObject;
import com.evlavik.model.request.productComment.ProductCommentListRequestParam;
import com.evlavik.model.request.shop.ShopAddRequestObject;
import com.evlavik.model.request.shop.ShopAddRequestParam;
import com.evlavik.model.request.shop.ShopEditRequestObject;
import com.evlavik.model.request.shop.ShopEditRequestParam;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.request.shop.ShopInfoRequestParam;
import com.evlavik.model.request.shopGoods.ShopGoodsIntegralRecordRequestObject;
import com.evlavik.model.request.shopGoods.ShopGoodsIntegralRecordRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.request.shopImg.ShopImgAddRequestParam;
import com.evlavik.model.request.shopImg.ShopImgDelRequestObject;
import com.evlavik.model.request.shopImg.ShopImgDelRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;

import java.util.Arrays;

import org.junit.Test;

/**
 * 店铺、商品：开店（1111）与重新审核（1112）、店铺编辑与详情（1023 1024）、店铺图片（1047-1049）、
 * 商家商品分类（1026-1028 1033）、商品（1040-1044）与评论（1045 1046）、店铺列表（1062）、
 * 精选店铺（1148）、商城分类（1025）、外卖商品（1032）、积分商品兑换记录（1149）、商城商家（1037-1039）。
 * 店铺和商品的审核由运营做（没有命令），测试自己在行里设 auditstate。
 */
public class ShopsAndGoodsActionTest extends ServerTestBase {

	/** 申请入驻（1111，如 FoodShopAddActivity），返回答复 */
	private static JSONObject applyShop(Member member, String name, String recommend) throws Exception {
		// Every field the opening form sends is filled. Only the member, the shop name and the
		// recommender vary between callers.
		FoodShopAddRequestParam param = new FoodShopAddRequestParam();
		param.setShopName(name);
		param.setImg("shop.jpg");
		param.setShopCodeImg("license.jpg");
		param.setCityId("520100");
		param.setTownId("520102");
		param.setShopAddress("南明区花果园");
		param.setShopTel("0851-1234567");
		param.setBeginTime("08:00");
		param.setEndTime("22:00");
		param.setPostMoney(3f);
		param.setStartMoney(20f);
		param.setShopCode("91520100TEST");
		param.setLon(106.7);
		param.setLat(26.57);
		param.setPayType("1");
		// recommend takes a referrer's phone number or an empty string, and the first test checks
		// what is stored.
		param.setRecommend(recommend);
		param.setType("0");
		param.setSendType("1");
		FoodShopAddRequestObject request = as(member, new FoodShopAddRequestObject());
		request.setParam(param);
		return post("1111", request);
	}

	/** 开一家店铺并返回店铺id */
	private static String openShop(Member member, String name) throws Exception {
		// The shop id is read from record.shopId of the 1111 answer, with no recommender.
		return ok(applyShop(member, name, "")).getJSONObject("record").getString("shopId");
	}

	/**
	 * The referrer is registered before the application that names its phone as recommend.
	 */
	@Test
	public void opensAShopAndReAppliesAfterARefusal() throws Exception {
		Member referrer = member("13800000001");
		Member owner = member("13800000002");
		JSONObject answer = ok(applyShop(owner, "老王米粉", "13800000001"));
		String shopId = answer.getJSONObject("record").getString("shopId");
		// A fresh application is unpaid (isPayDone 0) and quotes 0.01 under the field spelled
		// prcie, with a non-empty paramStr beside it.
		assertEquals("0", answer.getJSONObject("record").getString("isPayDone"));
		assertEquals("0.01", answer.getJSONObject("record").getString("prcie"));
		assertFalse(answer.getJSONObject("param").getString("paramStr").isEmpty());
		// The row is joined with '|' so that one string compares six columns. Because concat_ws
		// skips NULL columns, a missing value would shift the rest and fail the match.
		assertEquals("老王米粉|0|0|1|13800000001|0.01", query("SELECT concat_ws('|', name, auditstate, pay_status, pay_type, recommend, in_money)"
				+ " FROM food_shop WHERE id = '" + shopId + "' AND member_id = '" + owner.id + "'"));
		// 申请中不能再申请
		assertEquals(AppErrorCode.FOODSHOP_IS_APPLYING.getCode(), applyShop(owner, "老王米粉二店", "").getString("errorCode"));

		// Audit state 2 is the refused state, and it is written directly so that 1112 can be
		// exercised.
		sql("UPDATE food_shop SET auditstate = '2' WHERE id = '" + shopId + "'"); // 运营驳回
		FoodShopReAuditRequestParam param = new FoodShopReAuditRequestParam();
		param.setShopName("王记米粉");
		param.setShopTel("0851-7654321");
		param.setCityId("520100");
		param.setTownId("520103");
		param.setPayType("1");
		param.setXkzImg("xkz.jpg");
		FoodShopReAuditRequestObject reAudit = as(owner, new FoodShopReAuditRequestObject());
		reAudit.setParam(param);
		// 1112 answers with the existing shop id under record.orderId, so it updates the refused
		// row instead of inserting a new one.
		JSONObject again = ok(post("1112", reAudit));
		assertEquals(shopId, again.getJSONObject("record").getString("orderId"));
		// After reapplying, the row carries the new name, the town as area and the licence image
		// as code_img, and it is back to audit state 0 and unpaid.
		assertEquals("王记米粉|0|520103|xkz.jpg|0", query("SELECT concat_ws('|', name, auditstate, area, code_img, pay_status)"
				+ " FROM food_shop WHERE id = '" + shopId + "'"));
		// A single food_shop row shows that neither the rejected second application nor the
		// reapplication added a shop.
		assertEquals("1", query("SELECT count(*) FROM food_shop"));
	}

	@Test
	public void editsAndShowsTheShop() throws Exception {
		// REPLACE keeps these rows stable across runs, and 1024 resolves townName and cityName
		// from them.
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520103', '云岩区', '520100', '52', '1')");
		Member owner = member("13800000003");
		String shopId = openShop(owner, "小李烧烤");
		FoodShopEditRequestParam param = new FoodShopEditRequestParam();
		param.setShopId(shopId);
		param.setShopName("小李烧烤");
		param.setTownId("520103");
		param.setShopTel("0851-1111111");
		param.setBeginTime("17:00");
		param.setEndTime("02:00");
		param.setPostMoney(5f);
		param.setStartMoney(30f);
		param.setImg("new.jpg");
		param.setSendType("2");
		FoodShopEditRequestObject edit = as(owner, new FoodShopEditRequestObject());
		edit.setParam(param);
		// The hours run past midnight (end earlier than begin), and 1023 still succeeds.
		ok(post("1023", edit));

		FoodShopInfoRequestParam infoParam = new FoodShopInfoRequestParam();
		infoParam.setShopid(shopId);
		FoodShopInfoRequestObject info = as(owner, new FoodShopInfoRequestObject());
		info.setParam(infoParam);
		JSONObject shop = ok(post("1024", info)).getJSONObject("param");
		assertEquals("小李烧烤", shop.getString("shopName"));
		assertEquals("0851-1111111", shop.getString("shopTel"));
		assertEquals("17:00", shop.getString("beginTime"));
		assertEquals(5.0, shop.getDoubleValue("postMoney"), 0.001);
		assertEquals(30.0, shop.getDoubleValue("startMoney"), 0.001);
		assertEquals("2", shop.getString("sendType"));
		assertEquals("云岩区", shop.getString("townName"));
		assertEquals("贵阳市", shop.getString("cityName"));
		// Only the suffix is compared, since the stored name comes back behind a base and a
		// /foodshop/ folder.
		assertTrue(shop.getString("img").endsWith("/foodshop/new.jpg"));
		assertEquals(owner.id, shop.getString("shopMemberId"));
		// Editing through 1023 leaves the shop unaudited.
		assertEquals("0", shop.getString("auditstate"));

		// 旧 token 改不了店铺
		edit.setToken("stale");
		// Only the token changes, and the same edit now fails with TOKEN_INVALID.
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1023", edit).getString("errorCode"));
	}

	@Test
	public void managesTheShopCategories() throws Exception {
		Member owner = member("13800000004");
		String shopId = openShop(owner, "阿香面馆");
		// Sort numbers 2 then 1 make the listing order differ from insertion order.
		for (String[] cate : new String[][] { { "面条", "2" }, { "小吃", "1" } }) {
			FoodCategoryAddRequestParam param = new FoodCategoryAddRequestParam();
			param.setShopid(shopId);
			param.setName(cate[0]);
			param.setSortnum(Integer.valueOf(cate[1]));
			FoodCategoryAddRequestObject add = as(owner, new FoodCategoryAddRequestObject());
			add.setParam(param);
			ok(post("1026", add));
		}
		FoodCategoryListRequestParam listParam = new FoodCategoryListRequestParam();
		listParam.setShopid(shopId);
		FoodCategoryListRequestObject list = device(new FoodCategoryListRequestObject());
		list.setParam(listParam);
		JSONArray cates = ok(post("1033", list)).getJSONArray("recordList");
		assertEquals(2, cates.size());
		// Ascending sortnum puts the category added second (sort 1) first.
		assertEquals("小吃", cates.getJSONObject(0).getString("cateName"));
		String snackId = cates.getJSONObject(0).getString("cateId");

		FoodCategoryEditRequestParam editParam = new FoodCategoryEditRequestParam();
		editParam.setCateid(snackId);
		editParam.setName("凉菜");
		// Sort number 3 moves the renamed category behind the one with sort 2, as the next listing
		// shows.
		editParam.setSortnum(3);
		FoodCategoryEditRequestObject edit = as(owner, new FoodCategoryEditRequestObject());
		edit.setParam(editParam);
		ok(post("1027", edit));
		cates = ok(post("1033", list)).getJSONArray("recordList");
		assertEquals("面条", cates.getJSONObject(0).getString("cateName"));
		assertEquals("凉菜", cates.getJSONObject(1).getString("cateName"));

		FoodCategoryDelRequestParam delParam = new FoodCategoryDelRequestParam();
		delParam.setCateid(snackId);
		FoodCategoryDelRequestObject del = as(owner, new FoodCategoryDelRequestObject());
		del.setParam(delParam);
		ok(post("1028", del));
		// 1028 sets state 0 instead of deleting the row, and 1033 then leaves the category out.
		assertEquals("0", query("SELECT state FROM food_category WHERE id = '" + snackId + "'"));
		cates = ok(post("1033", list)).getJSONArray("recordList");
		assertEquals(1, cates.size());
		assertEquals("面条", cates.getJSONObject(0).getString("cateName"));

		// 别人的店铺不能加分类
		Member other = member("13800000005");
		FoodCategoryAddRequestParam param = new FoodCategoryAddRequestParam();
		param.setShopid(shopId);
		param.setName("饮品");
		param.setSortnum(4);
		FoodCategoryAddRequestObject add = as(other, new FoodCategoryAddRequestObject());
		add.setParam(param);
		// Another member is refused with USER_IS_NOT_SHOP, so 1026 checks that the shop belongs to
		// the caller.
		assertEquals(AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1026", add).getString("errorCode"));
	}

	/** 添加商品（1040，如 AddGoodsActivity），返回商品id */
	private static String addGoods(Member owner, String shopId, String name, float price) throws Exception {
		// The id is read back from shop_goods by shop and name rather than from the 1040 answer,
		// so this helper needs names that are unique within a shop.
		ProductAddRequestParam param = new ProductAddRequestParam();
		param.setShopid(shopId);
		param.setName(name);
		param.setType("0");
		param.setImg("goods.jpg");
		param.setPrice(price);
		param.setGoodsnum(10);
		param.setInfo(name + "，好吃");
		SysImg img = new SysImg();
		img.setImg("goods-1.jpg");
		// imgList carries extra pictures stored in sys_img under the goods id, separate from the
		// cover img.
		param.setImgList(Arrays.asList(img));
		ProductAddRequestObject add = as(owner, new ProductAddRequestObject());
		add.setParam(param);
		ok(post("1040", add));
		return query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "' AND name = '" + name + "'");
	}

	/**
	 * QUERY_TYPE_MY lists the caller's goods whatever their audit state, while a null queryType
	 * lists only audited goods, as the next test shows.
	 */
	private static JSONObject goodsList(Member member, String shopId, String queryType) throws Exception {
		ProductListRequestParam param = new ProductListRequestParam();
		param.setShopid(shopId);
		param.setQueryType(queryType);
		ProductListRequestObject list = as(member, new ProductListRequestObject());
		list.setParam(param);
		list.setPagination(firstPage());
		return ok(post("1043", list));
	}

	@Test
	public void addsEditsListsShowsAndRemovesGoods() throws Exception {
		Member owner = member("13800000006");
		String shopId = openShop(owner, "便民超市");
		String goodsId = addGoods(owner, shopId, "矿泉水", 2f);
		// New goods start on sale (state 1) and unaudited (auditstate 0), with the price stored to
		// two decimals.
		assertEquals("矿泉水|1|0|2.00|10|0", query("SELECT concat_ws('|', name, state, auditstate, price, goods_num, type)"
				+ " FROM shop_goods WHERE id = '" + goodsId + "'"));
		assertEquals("goods-1.jpg", query("SELECT img FROM sys_img WHERE object_id = '" + goodsId + "'"));

		// 店主的商品（queryType 1）有它；公开列表只列审核过的
		JSONObject mine = goodsList(owner, shopId, ProductListRequestParam.QUERY_TYPE_MY);
		assertEquals(1, mine.getIntValue("totalCount"));
		assertEquals(goodsId, mine.getJSONArray("recordList").getJSONObject(0).getString("goodsid"));
		// The public list stays empty until auditstate is set by hand.
		assertEquals(0, goodsList(owner, shopId, null).getIntValue("totalCount"));
		sql("UPDATE shop_goods SET auditstate = '1' WHERE id = '" + goodsId + "'"); // 运营审核
		JSONObject open = goodsList(owner, shopId, null);
		assertEquals(1, open.getIntValue("totalCount"));
		assertTrue(open.getJSONArray("recordList").getJSONObject(0).getString("img").endsWith("/product/goods.jpg"));

		ProductEditRequestParam editParam = new ProductEditRequestParam();
		editParam.setGoodsid(goodsId);
		editParam.setShopid(shopId);
		editParam.setName("农夫山泉");
		editParam.setPrice(2.5f);
		editParam.setGoodsnum(20);
		editParam.setImg("goods.jpg");
		SysImg a = new SysImg();
		a.setImg("goods-2.jpg");
		SysImg b = new SysImg();
		b.setImg("goods-3.jpg");
		editParam.setImgList(Arrays.asList(a, b));
		// 别人不能往这家店加商品、改它的商品
		Member other = member("13800000099");
		ProductAddRequestParam addParam = new ProductAddRequestParam();
		addParam.setShopid(shopId);
		addParam.setName("别人的商品");
		addParam.setType("0");
		ProductAddRequestObject add = as(other, new ProductAddRequestObject());
		add.setParam(addParam);
		// An outsider adding goods gets SHOPGOODS_IS_NOT_SHOP, while editing or removing the same
		// shop's goods gives USER_IS_NOT_SHOP.
		assertEquals(AppErrorCode.SHOPGOODS_IS_NOT_SHOP.getCode(), post("1040", add).getString("errorCode"));
		ProductEditRequestObject edit = as(other, new ProductEditRequestObject());
		edit.setParam(editParam);
		assertEquals(AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1041", edit).getString("errorCode"));
		// The edit built for the outsider is sent again as the owner, and it replaces the one
		// extra image with two.
		ok(post("1041", as(owner, edit)));

		ProductInfoRequestParam infoParam = new ProductInfoRequestParam();
		infoParam.setGoodsid(goodsId);
		ProductInfoRequestObject info = as(owner, new ProductInfoRequestObject());
		info.setParam(infoParam);
		JSONObject goods = ok(post("1044", info)).getJSONObject("record");
		assertEquals("农夫山泉", goods.getString("name"));
		assertEquals(2.5, goods.getDoubleValue("price"), 0.001);
		assertEquals(20, goods.getIntValue("goodsnum"));
		assertEquals("便民超市", goods.getString("shopname"));
		// postmoney 3.0 comes from the shop that applyShop opened, so 1044 returns shop fields
		// alongside the goods.
		assertEquals(3.0, goods.getDoubleValue("postmoney"), 0.001);
		assertEquals(owner.id, goods.getString("shopMemberId"));
		// 红包余额只给 token 相符的本人
		sql("UPDATE member SET red_packet = 5 WHERE id = '" + owner.id + "'");
		// memberRedPacket shows the balance only while the token matches. With a changed token the
		// same call still succeeds but reports 0.
		assertEquals(5.0, ok(post("1044", info)).getJSONObject("record").getDoubleValue("memberRedPacket"), 0.001);
		info.setToken("old-token");
		assertEquals(0.0, ok(post("1044", info)).getJSONObject("record").getDoubleValue("memberRedPacket"), 0.001);
		// The images are read from the answer fetched before the token change.
		JSONArray imgs = goods.getJSONArray("imgList");
		assertEquals(2, imgs.size());
		// The edited images come back in the order sent, under a /product/ path.
		assertTrue(imgs.getJSONObject(0).getString("imgfull").endsWith("/product/goods-2.jpg"));

		// 下架（状态 2），再下架一次是错，然后删除（状态 0）
		ProductDelRequestParam delParam = new ProductDelRequestParam();
		delParam.setGoodsid(goodsId);
		delParam.setState("2");
		ProductDelRequestObject del = as(other, new ProductDelRequestObject());
		del.setParam(delParam);
		// The outsider is refused before the owner takes the goods off sale with state 2.
		assertEquals(AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1042", del).getString("errorCode"));
		ok(post("1042", as(owner, del)));
		assertEquals("2", query("SELECT state FROM shop_goods WHERE id = '" + goodsId + "'"));
		// Sending state 2 again for goods already off sale fails with SHOPGOODS_DEL_ERROR.
		assertEquals(AppErrorCode.SHOPGOODS_DEL_ERROR.getCode(), post("1042", del).getString("errorCode"));
		delParam.setState("0");
		// State 0 is accepted from off-sale, and goods in state 0 disappear even from the owner's
		// list.
		ok(post("1042", del));
		assertEquals("0", query("SELECT state FROM shop_goods WHERE id = '" + goodsId + "'"));
		assertEquals(0, goodsList(owner, shopId, ProductListRequestParam.QUERY_TYPE_MY).getIntValue("totalCount"));
	}

	@Test
	public void commentsOnGoods() throws Exception {
		Member owner = member("13800000007");
		// The goods stay unaudited, and 1045 still takes a comment on them.
		String goodsId = addGoods(owner, openShop(owner, "水果铺"), "苹果", 5f);
		Member buyer = member("13800000008");
		ProductCommentAddRequestParam param = new ProductCommentAddRequestParam();
		param.setGoodsid(goodsId);
		param.setContent("很甜");
		param.setScore(5f);
		ProductCommentAddRequestObject add = as(buyer, new ProductCommentAddRequestObject());
		add.setParam(param);
		ok(post("1045", add));

		ProductCommentListRequestParam listParam = new ProductCommentListRequestParam();
		listParam.setGoodsid(goodsId);
		ProductCommentListRequestObject list = device(new ProductCommentListRequestObject());
		list.setParam(listParam);
		list.setPagination(firstPage());
		JSONObject answer = ok(post("1046", list));
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject comment = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("很甜", comment.getString("content"));
		// The comment's memberid is the buyer who sent 1045.
		assertEquals(buyer.id, comment.getString("memberid"));
		assertEquals(5.0, comment.getDoubleValue("score"), 0.001);

		// 没有内容的评论不收
		param.setContent("");
		// The same request with empty content fails with INVALID_REQUEST_PARAM.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1045", add).getString("errorCode"));
	}

	@Test
	public void addsListsAndDeletesShopImages() throws Exception {
		Member owner = member("13800000009");
		String shopId = openShop(owner, "花店");
		ShopImgAddRequestParam param = new ShopImgAddRequestParam();
		param.setObjectid(shopId);
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			ShopImgAddDetailsRequestParam img = new ShopImgAddDetailsRequestParam();
			img.setObjectid(shopId);
			img.setImg(name);
			// getImgList is appended to directly, so a new param starts with an empty list.
			param.getImgList().add(img);
		}
		ShopImgAddRequestObject add = as(owner, new ShopImgAddRequestObject());
		add.setParam(param);
		Member other = member("13800000098");
		assertEquals("别人不能给这家店加图", AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1047", as(other, add)).getString("errorCode"));
		ok(post("1047", as(owner, add)));

		ShopImgListRequestParam listParam = new ShopImgListRequestParam();
		listParam.setObjectid(shopId);
		ShopImgListRequestObject list = device(new ShopImgListRequestObject());
		list.setParam(listParam);
		JSONArray imgs = ok(post("1049", list)).getJSONArray("recordList");
		assertEquals(2, imgs.size());
		// Images list in upload order under a /sysimg/ path.
		assertTrue(imgs.getJSONObject(0).getString("img").endsWith("/sysimg/a.jpg"));

		ShopImgDelRequestParam delParam = new ShopImgDelRequestParam();
		delParam.setObjectid(shopId);
		// Deletion goes by the image id taken from the listing.
		delParam.getImgIds().add(imgs.getJSONObject(0).getString("imgid"));
		ShopImgDelRequestObject del = as(other, new ShopImgDelRequestObject());
		del.setParam(delParam);
		assertEquals("别人不能删这家店的图", AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1048", del).getString("errorCode"));
		ok(post("1048", as(owner, del)));
		imgs = ok(post("1049", list)).getJSONArray("recordList");
		assertEquals(1, imgs.size());
		// Only the second upload remains after the first listed image is deleted.
		assertTrue(imgs.getJSONObject(0).getString("img").endsWith("/sysimg/b.jpg"));
	}

	@Test
	public void listsAuditedShopsAndKeepsTheSearch() throws Exception {
		Member owner = member("13800000010");
		String shopId = openShop(owner, "张记火锅");
		// Both shop names contain the search term, so only the audit state keeps the second shop
		// out of the list.
		openShop(member("13800000011"), "李记火锅"); // 未审核，不列
		sql("UPDATE food_shop SET auditstate = '1' WHERE id = '" + shopId + "'");
		Member customer = member("13800000012");
		FoodShopListRequestParam param = new FoodShopListRequestParam();
		param.setCitycode("520100");
		param.setShopname("火锅");
		param.setLat(26.57);
		param.setLon(106.7);
		param.setSorttype(2);
		FoodShopListRequestObject list = as(customer, new FoodShopListRequestObject());
		list.setParam(param);
		list.setPagination(firstPage());
		JSONObject answer = ok(post("1062", list));
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject shop = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals(shopId, shop.getString("shopid"));
		assertEquals("张记火锅", shop.getString("name"));
		// The audited shop comes back with isclaim 1.
		assertEquals("1", shop.getString("isclaim"));
		// The shopname search is recorded in history_search under the searching member's id.
		assertEquals("火锅", query("SELECT name FROM history_search WHERE memberid = '" + customer.id + "'"));
	}

	@Test
	public void showsTheSelectedShopsWithTheirGoods() throws Exception {
		Member owner = member("13800000013");
		String shopId = openShop(owner, "精选茶庄");
		String goodsId = addGoods(owner, shopId, "普洱", 88f);
		// The second goods stays unaudited and is left out of productList.
		addGoods(owner, shopId, "红茶", 66f); // 未审核，不列
		sql("UPDATE food_shop SET auditstate = '1' WHERE id = '" + shopId + "'");
		sql("UPDATE shop_goods SET auditstate = '1' WHERE id = '" + goodsId + "'");
		// The ad row at position 9 pointing at the shop is what selects it for 1148, and the ad
		// title comes back as info.
		sql("INSERT INTO ad (id, title, position, type, object_id, townid) VALUES ('ad1', '好茶', '9', '1', '" + shopId + "', '520100')");
		AdShopRequestParam param = new AdShopRequestParam();
		param.setPosition("9");
		param.setCitycode("520100");
		AdShopRequestObject request = device(new AdShopRequestObject());
		request.setParam(param);
		JSONArray shops = ok(post("1148", request)).getJSONArray("adList");
		assertEquals(1, shops.size());
		assertEquals("精选茶庄", shops.getJSONObject(0).getString("shopName"));
		assertEquals("好茶", shops.getJSONObject(0).getString("info"));
		JSONArray goods = shops.getJSONObject(0).getJSONArray("productList");
		assertEquals(1, goods.size());
		assertEquals("普洱", goods.getJSONObject(0).getString("productName"));
		assertEquals(88.0, goods.getJSONObject(0).getDoubleValue("price"), 0.001);
	}

	@Test
	public void listsTheMallCategories() throws Exception {
		ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
		param.setType("1");
		ShopGoodsTypeRequestObject request = device(new ShopGoodsTypeRequestObject());
		request.setParam(param);
		JSONArray cates = ok(post("1025", request)).getJSONArray("recordList");
		// The expected count is taken from rows with a NULL parent_id, so the test holds for
		// whatever categories the database carries.
		assertEquals(Integer.parseInt(query("SELECT count(*) FROM shop_goods_type WHERE parent_id IS NULL")), cates.size());
		JSONObject first = cates.getJSONObject(0);
		// childList of the first entry holds the categories whose parent_id is that entry's
		// cateid.
		assertEquals(query("SELECT count(*) FROM shop_goods_type WHERE parent_id = '" + first.getString("cateid") + "'"),
				String.valueOf(first.getJSONArray("childList").size()));

		// 店铺的分类（type 3）要店铺id
		param.setType("3");
		// Type 3 without a shop id fails with SHOPID_NOT_NULL.
		assertEquals(AppErrorCode.SHOPID_NOT_NULL.getCode(), post("1025", request).getString("errorCode"));
	}
	@Test
	public void listsTheShopsTakeawayGoods() throws Exception {
		Member owner = member("13800000014");
		String shopId = openShop(owner, "外卖小厨");
		// 外卖菜品没有添加命令（运营录入）
		sql("INSERT INTO food_goods (id, shop_id, name, img, price, goods_num, state, auditstate) VALUES "
				+ "('fg1', '" + shopId + "', '宫保鸡丁', 'gb.jpg', 18, 5, '1', '1'), ('fg2', '" + shopId + "', '鱼香肉丝', NULL, 16, 5, '2', '1')");
		// Of the two inserted dishes only fg1 has state 1, so filtering on state 1 leaves one row.
		FoodGoodsListRequestParam param = new FoodGoodsListRequestParam();
		param.setShopid(shopId);
		param.setState("1");
		param.setIsManage("1");
		// An empty cateid does not narrow the list, since the inserted rows have no category and
		// one still comes back.
		param.setCateid("");
		FoodGoodsListRequestObject request = as(owner, new FoodGoodsListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = ok(post("1032", request));
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject goods = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("宫保鸡丁", goods.getString("name"));
		// The image of fg1 is returned with a /product/ path. fg2, which has a NULL image, is
		// already filtered out by state.
		assertTrue(goods.getString("img").endsWith("/product/gb.jpg"));
		assertEquals(18.0, goods.getDoubleValue("price"), 0.001);
	}

	@Test
	public void listsTheMembersPointsGoodsExchanges() throws Exception {
		Member owner = member("13800000015");
		String shopId = openShop(owner, "积分商家");
		String goodsId = addGoods(owner, shopId, "保温杯", 30f);
		Member customer = member("13800000016");
		// 积分兑换订单（1063，订单一区）
		sql("INSERT INTO food_orders (id, member_id, shop_id, ordertype, addr, create_date) VALUES (1, '"
				+ customer.id + "', '" + shopId + "', '3', '花果园兑换点', '2024-05-01 10:00:00')");
		// The exchange line sells two units at price 30 for the goods added above.
		sql("INSERT INTO food_orders_info (id, order_id, goods_id, goods_name, goods_price, pay_num) VALUES ('oi1', '1', '"
				+ goodsId + "', '保温杯', 30, 2)");
		ShopGoodsIntegralRecordRequestParam param = new ShopGoodsIntegralRecordRequestParam();
		param.setCityCode("520100");
		ShopGoodsIntegralRecordRequestObject request = as(customer, new ShopGoodsIntegralRecordRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = ok(post("1149", request));
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject record = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("保温杯", record.getString("proName"));
		// totalPrice is goods_price times pay_num: 30 × 2 = 60.
		assertEquals(60.0, record.getDoubleValue("totalPrice"), 0.001);
		assertEquals("花果园兑换点", record.getString("addr"));
		// cashDate echoes the order's create_date in the same text form.
		assertEquals("2024-05-01 10:00:00", record.getString("cashDate"));

		// 没有登录会员不查
		request.setUserId(null);
		// Clearing the user id makes 1149 fail with INVALID_REQUEST_PARAM.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1149", request).getString("errorCode"));
	}

	@Test
	public void opensEditsAndShowsAMallShop() throws Exception {
		Member owner = member("13800000017");
		ShopAddRequestParam param = new ShopAddRequestParam();
		param.setName("百货商城店");
		// citycode is empty while area and address carry the district code, and 1037 still
		// succeeds.
		param.setCitycode("");
		param.setArea("520102");
		param.setAddress("520102");
		param.setLocaddress("南明区解放路1号");
		param.setLat(26.56);
		param.setLon(106.71);
		param.setTel("0851-2222222");
		param.setImg("mall.jpg");
		param.setPostmoney(4f);
		param.setFreemoney(50f);
		param.setLicensecode("91520100MALL");
		param.setLicenseimg("mall-license.jpg");
		param.setLegalname("赵六");
		param.setLegalimg("idcard.jpg");
		ShopAddRequestObject add = as(owner, new ShopAddRequestObject());
		add.setParam(param);
		ok(post("1037", add));
		String shopId = query("SELECT id FROM shop WHERE member_id = '" + owner.id + "'");
		// The new mall shop is stored with state 1 and audit state 0, and a second 1037 by the
		// same member fails with SHOP_IS_EXISTS.
		assertEquals("百货商城店|1|0", query("SELECT concat_ws('|', name, state, auditstate) FROM shop WHERE id = '" + shopId + "'"));
		// 一个会员只开一家
		assertEquals(AppErrorCode.SHOP_IS_EXISTS.getCode(), post("1037", add).getString("errorCode"));

		ShopEditRequestParam editParam = new ShopEditRequestParam();
		editParam.setShopid(shopId);
		editParam.setName("百货商城旗舰店");
		editParam.setArea("520102");
		editParam.setCitycode("");
		editParam.setLocaddress("南明区解放路2号");
		editParam.setAddress("520102");
		editParam.setTel("0851-3333333");
		editParam.setImg("mall2.jpg");
		editParam.setPostmoney(6f);
		editParam.setFreemoney(80f);
		// The edit first goes out as another member and is refused, then the owner sends it again.
		ShopEditRequestObject edit = as(member("13800000099"), new ShopEditRequestObject());
		edit.setParam(editParam);
		assertEquals("别人的店", AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1038", edit).getString("errorCode"));
		ok(post("1038", as(owner, edit)));

		ShopInfoRequestParam infoParam = new ShopInfoRequestParam();
		infoParam.setShopid(shopId);
		ShopInfoRequestObject info = as(owner, new ShopInfoRequestObject());
		info.setParam(infoParam);
		JSONObject shop = ok(post("1039", info)).getJSONObject("param");
		assertEquals("百货商城旗舰店", shop.getString("name"));
		assertEquals("南明区解放路2号", shop.getString("locaddress"));
		assertEquals("0851-3333333", shop.getString("tel"));
		assertEquals(6.0, shop.getDoubleValue("postmoney"), 0.001);
		assertEquals(80.0, shop.getDoubleValue("freemoney"), 0.001);
		// The image returns under a /shop/ path.
		assertTrue(shop.getString("img").endsWith("/shop/mall2.jpg"));
		assertEquals("赵六", shop.getString("legalname"));
		// Editing through 1038 leaves the mall shop unaudited.
		assertEquals("0", shop.getString("auditstate"));
	}
}

/*
 * Runs code generation for a list of database table definitions. Each Table bundles a table name,
 * a descriptive name, a package directory and a key type, and the loop passes these four values to
 * CodeGenerateFactory.codeGenerate one table at a time.
 */
package com.code;

import codeGenerate.def.FtlDef;
import codeGenerate.factory.CodeGenerateFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码生成器入口
 */
public class CodeUtil {
	/**
	 * 入口函数
	 */
	public static void main(String[] args) {
		// Arguments in order: database table name, descriptive name, entity package directory,
		// primary key type.
		Table table1 = new Table("city_circle_zan","帖子点赞","city_circle_zan", FtlDef.KEY_TYPE_01);
		Table table2 = new Table("history_search","历史搜搜","historysearch", FtlDef.KEY_TYPE_01);
		Table table3 = new Table("sales_upload","业务员上传","salesupload", FtlDef.KEY_TYPE_01);
		Table table4 = new Table("vote_record","投票活动","voterecord", FtlDef.KEY_TYPE_01);
		Table table5 = new Table("shopmall_apply","小找商城入驻","shopmallapply", FtlDef.KEY_TYPE_01);
		Table table6 = new Table("cooperation_apply","申请合作","cooperationapply", FtlDef.KEY_TYPE_01);
		Table table7 = new Table("service_page","黄页","servicepage", FtlDef.KEY_TYPE_01);
		Table table8 = new Table("service_param","黄页基础表","serviceparam", FtlDef.KEY_TYPE_01);
		Table table9 = new Table("attention","我的关注","attention", FtlDef.KEY_TYPE_01);
		Table table10 = new Table("order_return","订单返利","orderreturn", FtlDef.KEY_TYPE_01);

		// Only the tables added to this list reach the generator.
		List<Table> ts = new ArrayList<>();
		ts.add(table10);
		for (int i = 0; i < ts.size(); i++) {
			CodeGenerateFactory.codeGenerate(ts.get(i).tableName,ts.get(i).codeName,ts.get(i).entityPackage,ts.get(i).keyType);
		}
	}
}

/*
 * Plain holder for the four values one code generation run needs; the constructor stores them
 * unchanged and CodeUtil reads the fields directly.
 */
package com.code;

public class Table {
    String tableName;   // 数据表名称
    String codeName;    // 代码说明名称
    String entityPackage;   // 类所在的包目录
    String keyType;     // 主键类型

    public Table(String tableName, String codeName, String entityPackage, String keyType) {
        this.tableName = tableName;
        this.codeName = codeName;
        this.entityPackage = entityPackage;
        this.keyType = keyType;
    }
}

/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package cn.mivatra.shangji.module.store.entity;

public class Condition {
}

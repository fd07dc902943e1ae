/*
 * Process-wide mutable holders for tab check and no-check strings and a server setting. Only
 * home_no_check and use_server start as ""; the others stay null until some code assigns them.
 */
package cn.mivatra.shangji.common;

public class ZwTabConfig {
	
	public static String mine_check;
	public static String mine_no_check;
	
	public static String home_check;
	public static String home_no_check  = "";
	
	public static String find_check;
	public static String find_no_check;
	
	public static String fuchi_check;
	public static String fuchi_no_check;
	
	public static String use_server  = "";
	
}

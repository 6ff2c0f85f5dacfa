package com.oppo.upgrade.model;

/**
 * 升级检测的请求参数
 */
public class PhoneInfo {
	public String product_code;
	public String version_code;
	public String screen_size;
	public String platform;
	public String rom_version;
	public String mobile_name;
	public String brand = "unknow";
	public String rom_type;
}

/*
 * Plain string-valued bean for the full-text search settings of the portal configuration. Fields
 * start null, and getters return what the setters stored, unparsed.
 */
package com.dornemex.eas.cp.common.web.config;

/**
 * 全文检索(Ft Search)配置项, 对应portalConfig.xml中的ftSearchConfigItem
 */
public class FtSearchConfigItem {
	private String name = null;
	private String indexDataBaseDir = null;
	/**
	 * Kept as text, for example "02:00" in the configuration test; turning it into a schedule is
	 * left to callers.
	 */
	private String schedulingTime = null;
	/**
	 * Folder of the configuration file; the test expects the absolute parent directory of the file
	 * named by portal.config.
	 */
	private String configBaseFold = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndexDataBaseDir() {
		return indexDataBaseDir;
	}

	public void setIndexDataBaseDir(String indexDataBaseDir) {
		this.indexDataBaseDir = indexDataBaseDir;
	}

	public String getSchedulingTime() {
		return schedulingTime;
	}

	public void setSchedulingTime(String schedulingTime) {
		this.schedulingTime = schedulingTime;
	}

	public String getConfigBaseFold() {
		return configBaseFold;
	}

	public void setConfigBaseFold(String configBaseFold) {
		this.configBaseFold = configBaseFold;
	}

}

/*
 * Plain string-valued bean for the document-engine settings of the portal configuration. Every
 * field starts null, and each getter returns exactly what its setter stored, with no parsing or
 * defaulting.
 */
package com.dornemex.eas.cp.common.web.config;

/**
 * 文档引擎(Doc Engine)配置项, 对应portalConfig.xml中的docEngineConfigItem
 */
public class DocEngineConfigItem {
	private String name = null;
	private String docEngineTempDir = null;
	/**
	 * Kept as text, for example "1024" in the configuration test, so any numeric conversion is
	 * left to callers.
	 */
	private String zipDocMinSize = null;
	/**
	 * Folder of the configuration file; the configuration test expects the absolute parent
	 * directory of the file named by the portal.config property.
	 */
	private String configBaseFold = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocEngineTempDir() {
		return docEngineTempDir;
	}

	public void setDocEngineTempDir(String docEngineTempDir) {
		this.docEngineTempDir = docEngineTempDir;
	}

	public String getZipDocMinSize() {
		return zipDocMinSize;
	}

	public void setZipDocMinSize(String zipDocMinSize) {
		this.zipDocMinSize = zipDocMinSize;
	}

	public String getConfigBaseFold() {
		return configBaseFold;
	}

	public void setConfigBaseFold(String configBaseFold) {
		this.configBaseFold = configBaseFold;
	}

}

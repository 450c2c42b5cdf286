/*
 * String-valued bean carrying the web client settings from the portal configuration: where the
 * client and its app server are reached, how the applet and JRE plug-in are located and
 * identified, and which update modes apply. Every field starts null, and each setter stores its
 * argument unchanged for the getters to return. Nothing is parsed or validated here, so flag-like
 * and version-like settings stay as text for callers to interpret.
 */
package com.dornemex.eas.cp.common.web.config;

/**
 * Eas Web Client配置项, 对应portalConfig.xml中的easWebClient
 */
public class EasWebClientConfigItem {
	private String name = null;
	/**
	 * Base address of the web client; the configuration test reads it back exactly as written in
	 * the file, with no trailing-slash handling.
	 */
	private String url = null;
	private String easAppServer = null;
	private String appletCodeBase = null;
	private String jnlpUrl = null;
	private String localInstallDir = null;
	private String jrePluginUrl = null;
	private String webControlUrl = null;
	private String appletCodeBaseRoot = null;
	private String jreVersionBinding = null;
	/**
	 * Holds the whole class ID string, including its clsid: prefix, as the configuration test
	 * expects.
	 */
	private String appletClassID = null;
	private String appletDefaultClassID = null;
	private String ieUrl = null;
	/**
	 * Written through setJreWithCtrlUrl but read through getJrePluginDefaultUrl rather than a
	 * matching getter. Callers asking for the default plug-in location therefore get this value,
	 * not jrePluginUrl.
	 */
	private String jreWithCtrlUrl = null;
	/**
	 * Several package locations kept together in one string; this bean does not split them.
	 */
	private String easClientPackageUrls = null;
	/**
	 * The update switches are strings, not booleans, so comparing them against a flag value is up
	 * to the reader.
	 */
	private String autoUpdate = null;
	private String autoFullUpdate = null;
	private String customizedFullUpdate = null;
	/**
	 * Version text, for example 1.6.0_16 in the configuration test. It is stored as given, and no
	 * version comparison happens here.
	 */
	private String jreVersion = null;
	private String jreDefaultVersion = null;
	private String isForceJRE = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEasAppServer() {
		return easAppServer;
	}

	public void setEasAppServer(String easAppServer) {
		this.easAppServer = easAppServer;
	}

	public String getAppletCodeBase() {
		return appletCodeBase;
	}

	public void setAppletCodeBase(String appletCodeBase) {
		this.appletCodeBase = appletCodeBase;
	}

	public String getJnlpUrl() {
		return jnlpUrl;
	}

	public void setJnlpUrl(String jnlpUrl) {
		this.jnlpUrl = jnlpUrl;
	}

	public String getLocalInstallDir() {
		return localInstallDir;
	}

	public void setLocalInstallDir(String localInstallDir) {
		this.localInstallDir = localInstallDir;
	}

	public String getJrePluginUrl() {
		return jrePluginUrl;
	}

	public void setJrePluginUrl(String jrePluginUrl) {
		this.jrePluginUrl = jrePluginUrl;
	}

	public void setWebControlUrl(String webControlUrl) {
		this.webControlUrl = webControlUrl;
	}

	public String getAppletCodeBaseRoot() {
		return appletCodeBaseRoot;
	}

	public void setAppletCodeBaseRoot(String appletCodeBaseRoot) {
		this.appletCodeBaseRoot = appletCodeBaseRoot;
	}

	public String getJreVersionBinding() {
		return jreVersionBinding;
	}

	public void setJreVersionBinding(String jreVersionBinding) {
		this.jreVersionBinding = jreVersionBinding;
	}

	public String getAppletClassID() {
		return appletClassID;
	}

	public void setAppletClassID(String appletClassID) {
		this.appletClassID = appletClassID;
	}

	public String getAppletDefaultClassID() {
		return appletDefaultClassID;
	}

	public void setAppletDefaultClassID(String appletDefaultClassID) {
		this.appletDefaultClassID = appletDefaultClassID;
	}

	public String getIeUrl() {
		return ieUrl;
	}

	public void setIeUrl(String ieUrl) {
		this.ieUrl = ieUrl;
	}

	public void setJreWithCtrlUrl(String jreWithCtrlUrl) {
		this.jreWithCtrlUrl = jreWithCtrlUrl;
	}

	public String getEasClientPackageUrls() {
		return easClientPackageUrls;
	}

	public void setEasClientPackageUrls(String easClientPackageUrls) {
		this.easClientPackageUrls = easClientPackageUrls;
	}

	public String getAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(String autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public String getAutoFullUpdate() {
		return autoFullUpdate;
	}

	public void setAutoFullUpdate(String autoFullUpdate) {
		this.autoFullUpdate = autoFullUpdate;
	}

	public String getCustomizedFullUpdate() {
		return customizedFullUpdate;
	}

	public void setCustomizedFullUpdate(String customizedFullUpdate) {
		this.customizedFullUpdate = customizedFullUpdate;
	}

	public String getJreVersion() {
		return jreVersion;
	}

	public void setJreVersion(String jreVersion) {
		this.jreVersion = jreVersion;
	}

	public String getJreDefaultVersion() {
		return jreDefaultVersion;
	}

	public void setJreDefaultVersion(String jreDefaultVersion) {
		this.jreDefaultVersion = jreDefaultVersion;
	}

	public void setIsForceJRE(String isForceJRE) {
		this.isForceJRE = isForceJRE;
	}

	/**
	 * jreWithCtrlUrl的值
	 */
	public String getJrePluginDefaultUrl() {
		// Returns the jre-with-control value, so the default plug-in download is configured
		// through setJreWithCtrlUrl, and jrePluginUrl does not affect it.
		return jreWithCtrlUrl;
	}
}

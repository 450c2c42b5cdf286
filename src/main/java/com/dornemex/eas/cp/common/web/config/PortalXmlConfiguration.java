/*
 * Loads portal settings from the XML file named by the portal.config system property into three
 * config item beans: full-text search, document engine and web client. init pushes the object
 * itself as the Digester root, registers one rule set per child of the configitem root element,
 * parses the file, and then stamps the file's parent directory onto the search and document engine
 * items. newInstance builds and parses a fresh object on every call, while getInstance keeps the
 * first one in a static field so later callers share it. Items whose element is absent from the
 * file keep the empty default instances created by the field initialisers.
 */
package com.dornemex.eas.cp.common.web.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 读取XML配置信息
 */
public final class PortalXmlConfiguration {
	/**
	 * Shared instance created lazily by getInstance; null until its first call and never reset
	 * afterwards.
	 */
	private static PortalXmlConfiguration portalXmlConfInst = null;

	/**
	 * Default bean kept when the XML has no ftSearchConfigItem element; otherwise replaced during
	 * parsing through setFtSearchConfigItem.
	 */
	private FtSearchConfigItem ftSearchConfigItem = new FtSearchConfigItem();

	/**
	 * Replaced through setDocEngineConfigItem when a docEngineConfigItem element is parsed; after
	 * a successful parse its base folder is set either way.
	 */
	private DocEngineConfigItem docEngineConfigItem = new DocEngineConfigItem();

	// 定义Xml文件中的标记
	private static final String N_CONFIGITEM = "configitem";

	private static final String N_FTSEARCHCONFIGITEM = "ftSearchConfigItem";

	private static final String N_NAME = "name";

	private static final String N_INDEXDATABASEDIR = "indexDataBaseDir";

	private static final String N_SCHEDULINGTIME = "schedulingTime";

	private static final String N_CONFIGBASEFOLD = "configBaseFold";

	private static final String N_DOCENGINECONFIGITEM = "docEngineConfigItem";

	private static final String N_DOCENGINETEMPDIR = "docEngineTempDir";

	private static final String N_ZIPDOCMINSIZE = "zipDocMinSize";

	// 定义Eas Web Client的配置项
	private EasWebClientConfigItem easWebClientConfigItem = new EasWebClientConfigItem();

	// 定义Eas Web Client Xml文件中的标签
	private static final String N_EAS_WEB_CLIENT_CONFIGITEM = "easWebClient";

	/**
	 * Each name below is used twice: as the last segment of a Digester pattern and as the bean
	 * property that receives that element's text, so the XML element and the property must share
	 * the same name.
	 */
	private static final String N_URL = "url";

	private static final String N_EAS_APPSERVER = "easAppServer";

	private static final String N_APPLET_CODEBASE = "appletCodeBase";

	// JNLP
	private static final String N_JNLP_URL = "jnlpUrl";

	private static final String N_LOCAL_INSTALL_DIR = "localInstallDir";

	private static final String N_JRE_PLUGIN_URL = "jrePluginUrl";
	
	private static final String N_WEB_CONTROL_URL = "webControlUrl";

	// JRE: 用于Jar包版本控制
	private static final String N_APPLET_CODEBASE_ROOT = "appletCodeBaseRoot";

	private static final String N_JRE_VERSION_BINDING = "jreVersionBinding";

	private static final String N_APPLET_CLASSID = "appletClassID";

	private static final String N_APPLET_DEFAULT_CLASSID = "appletDefaultClassID";

	private static final String N_IE_URL = "ieUrl";

	private static final String N_JRE_WITH_CONTROL_URL = "jreWithCtrlUrl";

	private static final String N_EAS_CLIENT_PACKAGE_URLS = "easClientPackageUrls";

	// JRE: 升级控制
	private static final String N_AUTO_UPDATE = "autoUpdate";
	
	private static final String N_AUTO_FULL_UPDATE = "autoFullUpdate";
	
	private static final String N_CUSTOMIZED_FULL_UPDATE="customizedFullUpdate";

	private static final String N_JRE_VERSION = "jreVersion";

	private static final String N_JRE_DEFAULT_VERSION = "jreDefaultVersion";
	
	/**
	 * Used verbatim as the property name, so the element text goes to the bean property named
	 * isForceJRE.
	 */
	private static final String N_IS_ForceJRE="isForceJRE";
	

	/**
	 * Private so that instances come only from newInstance or getInstance, both of which run init.
	 */
	private PortalXmlConfiguration() {
	}

	/**
	 * 初始化: 解析系统属性portal.config指定的配置文件
	 */
	private void init() {

		// Create a Digester instance
		Digester digester = new Digester();
		// 以本对象作为根对象, 由setXxx方法接收解析出的配置项
		digester.push(this);

		// Rules must be registered before parse, since Digester consults them as each element is
		// read.
		addXmlDigesterRules(digester);

		FileInputStream in = null;
		try {
			// The portal.config system property must be set before this runs; with a null
			// property, File's constructor throws NullPointerException, which is not caught here.
			// The absolute form guarantees a parent directory even when the property holds a bare
			// relative file name.
			File file = new File(System.getProperty("portal.config")).getAbsoluteFile();

			in = new FileInputStream(file);
			// Parsing drives the rules: each item element creates a new bean, its child elements'
			// text is copied into that bean, and at the element's end the bean is passed to the
			// matching setter on this object, replacing the default; a repeated element replaces
			// the earlier one. The base folder is set only after parse returns, because parsing
			// swaps in new item objects and a value set earlier would be lost with the old ones.
			digester.parse(in);
			// 在ftSearchConfigItem中加入配置文件所在目录
			ftSearchConfigItem.setConfigBaseFold(file.getParentFile()
					.getAbsolutePath());
			// 在docEngineConfigItem中加入配置文件所在目录
			docEngineConfigItem.setConfigBaseFold(file.getParentFile()
					.getAbsolutePath());
		} catch (IOException e) {
			// On an unreadable file or malformed XML the stack trace is printed and the object
			// keeps whatever items were set so far, with no base folder; callers receive no
			// exception.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			// in stays null when the file could not be opened, so only a stream that was actually
			// opened is closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Patterns without a leading slash match the full path from the document root. For example,
	 * <configitem><easWebClient><url>x</url></easWebClient></configitem> creates an
	 * EasWebClientConfigItem, sets its url property to x, and at the closing easWebClient tag
	 * passes it to setEasWebClientConfigItem.
	 */
	private void addXmlDigesterRules(Digester digester) {
		// 添加Eas File Index Engine的配置项
		digester.addObjectCreate(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM,
				FtSearchConfigItem.class);// 解析的对应类
		// Only this item also copies XML attributes on its own element onto same-named bean
		// properties; the other two items read values from child elements alone.
		digester.addSetProperties(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM);// 属性与XML相同
		digester.addSetNext(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM,
				"setFtSearchConfigItem");// 把本身作为参数传递过去
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM
				+ "/" + N_NAME, N_NAME);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM
				+ "/" + N_INDEXDATABASEDIR, N_INDEXDATABASEDIR);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_FTSEARCHCONFIGITEM
				+ "/" + N_SCHEDULINGTIME, N_SCHEDULINGTIME);

		// 添加Doc Engine配置项
		digester.addObjectCreate(N_CONFIGITEM + "/" + N_DOCENGINECONFIGITEM,
				DocEngineConfigItem.class);// 解析的对应类
		// The set-next rule fires at the element's end, so all child properties are already filled
		// in when the item reaches this object.
		digester.addSetNext(N_CONFIGITEM + "/" + N_DOCENGINECONFIGITEM,
				"setDocEngineConfigItem");// 把本身作为参数传递过去
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_DOCENGINECONFIGITEM
				+ "/" + N_NAME, N_NAME);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_DOCENGINECONFIGITEM
				+ "/" + N_DOCENGINETEMPDIR, N_DOCENGINETEMPDIR);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/" + N_DOCENGINECONFIGITEM
				+ "/" + N_ZIPDOCMINSIZE, N_ZIPDOCMINSIZE);

		// 添加Eas Web Client配置项
		digester.addObjectCreate(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM, EasWebClientConfigItem.class);// 解析的对应类
		digester.addSetNext(N_CONFIGITEM + "/" + N_EAS_WEB_CLIENT_CONFIGITEM,
				"setEasWebClientConfigItem");// 把本身作为参数传递过去
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_NAME, N_NAME);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_URL, N_URL);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_EAS_APPSERVER,
				N_EAS_APPSERVER);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_APPLET_CODEBASE,
				N_APPLET_CODEBASE);
		// JNLP
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JNLP_URL, N_JNLP_URL);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_LOCAL_INSTALL_DIR,
				N_LOCAL_INSTALL_DIR);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JRE_PLUGIN_URL,
				N_JRE_PLUGIN_URL);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_WEB_CONTROL_URL,
				N_WEB_CONTROL_URL);
		// JRE:用于Jar版本控制
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_APPLET_CODEBASE_ROOT,
				N_APPLET_CODEBASE_ROOT);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JRE_VERSION_BINDING,
				N_JRE_VERSION_BINDING);
		// JavaPlugin
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_APPLET_CLASSID,
				N_APPLET_CLASSID);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_APPLET_DEFAULT_CLASSID,
				N_APPLET_DEFAULT_CLASSID);

		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_IE_URL, N_IE_URL);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JRE_WITH_CONTROL_URL,
				N_JRE_WITH_CONTROL_URL);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_EAS_CLIENT_PACKAGE_URLS,
				N_EAS_CLIENT_PACKAGE_URLS);
		// JRE: 升级控制
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_AUTO_UPDATE,
				N_AUTO_UPDATE);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_AUTO_FULL_UPDATE,
				N_AUTO_FULL_UPDATE);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_CUSTOMIZED_FULL_UPDATE,
				N_CUSTOMIZED_FULL_UPDATE);		
		// JRE: 版本配置
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JRE_VERSION,
				N_JRE_VERSION);
		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_JRE_DEFAULT_VERSION,
				N_JRE_DEFAULT_VERSION);

		digester.addBeanPropertySetter(N_CONFIGITEM + "/"
				+ N_EAS_WEB_CLIENT_CONFIGITEM + "/" + N_IS_ForceJRE,
				N_IS_ForceJRE);

	}

	/**
	 * 实例化一个PortalXmlConfiguration对象
	 * 
	 * @return
	 */
	public static PortalXmlConfiguration newInstance() {
		// Each call reads and parses the file again and returns an independent object, unaffected
		// by the cached singleton.
		PortalXmlConfiguration portalXmlConfiguration = new PortalXmlConfiguration();
		portalXmlConfiguration.init();
		return portalXmlConfiguration;
	}

	/**
	 * 获取portalXmlConf的单实例
	 * 
	 * @return
	 */
	public static synchronized PortalXmlConfiguration getInstance() {
		// Synchronizing on the class makes the null check and the assignment atomic, so concurrent
		// first callers parse the file only once.
		if (portalXmlConfInst == null) {
			portalXmlConfInst = newInstance();
		}
		return portalXmlConfInst;
	}

	/**
	 * 返回DocEngine的配置项
	 * 
	 * @return
	 */
	public DocEngineConfigItem getDocEngineConfigItem() {
		// Returns the stored object itself, so changes made by a caller are seen by every holder
		// of this configuration.
		return docEngineConfigItem;
	}

	/**
	 * 返回Ft Search的配置项
	 * 
	 * @return
	 */
	public FtSearchConfigItem getFtSearchConfigItem() {
		return ftSearchConfigItem;
	}

	/**
	 * 设置Doc Engine的配置项
	 * 
	 * @param docEngineConfigItem
	 */
	public void setDocEngineConfigItem(DocEngineConfigItem docEngineConfigItem) {
		// Called by Digester's set-next rule during parsing; init later sets the base folder on
		// whichever item is stored here.
		this.docEngineConfigItem = docEngineConfigItem;
	}

	/**
	 * 设置Ft Search的配置项
	 * 
	 * @param ftSearchConfigItem
	 */
	public void setFtSearchConfigItem(FtSearchConfigItem ftSearchConfigItem) {
		this.ftSearchConfigItem = ftSearchConfigItem;
	}

	/**
	 * 获取EasWebClientConfigItem项
	 * 
	 * @return
	 */
	public EasWebClientConfigItem getEasWebClientConfigItem() {
		return easWebClientConfigItem;
	}

	/**
	 * 设置EasWebClientConfigItem项
	 * 
	 * @param easWebClientConfigItem
	 */
	public void setEasWebClientConfigItem(
			EasWebClientConfigItem easWebClientConfigItem) {
		this.easWebClientConfigItem = easWebClientConfigItem;
	}

	/**
	 * Manual check: takes the config path from the first argument or from a built-in default, sets
	 * portal.config, and prints selected values.
	 */
	public static void main(String[] args) {
		String portalConfigFile = "E:/EAS4.1/BOSStudio41/Platform/eclipse/workspace/ep_common/src/com/dornemex/eas/portal/common/config/portalConfig.xml";
		if (args.length > 0) {
			portalConfigFile = args[0];
		}
		// Must be set before any newInstance or getInstance call, since init reads this property.
		System.setProperty("portal.config", portalConfigFile);

		// Each newInstance call here parses the file again, whereas the getInstance calls below
		// parse it once and reuse the cached object.
		System.out.println("portal Config Base root: "
				+ PortalXmlConfiguration.newInstance().getDocEngineConfigItem()
						.getConfigBaseFold());
		System.out.println("name="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getName());
		System.out.println("url="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getUrl());
		System.out.println("EasAppServer="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getEasAppServer());
		System.out.println("AppletCodeBase="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getAppletCodeBase());
		System.out.println("jnlpUrl="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getJnlpUrl());
		// The first getInstance call parses the file and caches the result for all later
		// getInstance lines.
		System.out.println("autoUpdate="
				+ getInstance().getEasWebClientConfigItem()
						.getAutoUpdate());
		
		System.out.println("autoFullUpdate="
				+ getInstance().getEasWebClientConfigItem()
						.getAutoFullUpdate());
		
		System.out.println("customizedFullUpdate="
				+ getInstance().getEasWebClientConfigItem()
						.getCustomizedFullUpdate());

		System.out.println("JrePluginUrl="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getJrePluginUrl());
		System.out.println("LocalInstallDir="
				+ PortalXmlConfiguration.newInstance().getEasWebClientConfigItem()
						.getLocalInstallDir());
		System.out.println("appletCodeBaseRoot="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getAppletCodeBaseRoot());

		System.out.println("jreVersionBinding="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getJreVersionBinding());

		System.out.println("jreVersion="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getJreVersion());
		System.out.println("jreDefaultVersion="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getJreDefaultVersion());

		System.out.println("appletClassID="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getAppletClassID());
		System.out
				.println("appletDefaultClassID="
						+ PortalXmlConfiguration.getInstance()
								.getEasWebClientConfigItem()
								.getAppletDefaultClassID());

		System.out.println("jreWithCtrlUrl="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getJrePluginDefaultUrl());

		System.out.println("ieUrl="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getIeUrl());

		System.out.println("easClientPackageUrls="
				+ PortalXmlConfiguration.getInstance().getEasWebClientConfigItem()
						.getEasClientPackageUrls());

	}
}

/*
 * Loads two XML files from the personalset folder under the EAS_HOME system property into nested
 * lookup maps and answers attribute queries from them. Class initialization parses both files,
 * while reload() re-parses only the personal-set file and refreshes its time mark. Each file
 * becomes a map from top-level name to item name to key/value pairs. Every map lookup tries the
 * personal-set map first and falls back to the UI-resource map. Load failures are logged rather
 * than thrown, so lookups on an unloaded map return empty strings.
 */
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.ctrl.swing.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.xpath.XPath;

public class PortalPersonalSetUtil {
	/**
	 * Parsed documents; null until a file is read, and set back to null when the EAS_HOME folder
	 * or the file is missing.
	 */
	private static Document personalSetControlDoc = null;
	private static Document portalUIResourceConfigDoc = null;

	/**
	 * Three-level maps: top-level name attribute, then item name attribute, then key attribute to
	 * value attribute, built from the documents above.
	 */
	private static Map personalSetMap = null;
	private static Map portalUIMap = null;
	private static String personalconfigfilename = "personalSetControl.xml";
	private static String portalUIResourceconfigfilename = "portalUIResourceConfig.xml";
	private static Logger logger = Logger.getLogger(PortalPersonalSetUtil.class);
	
	/**
	 * Stays empty until the first successful parse of the personal-set file, then holds that parse
	 * time in milliseconds as text.
	 */
	private static String reloadTimeMark = "";
	
	static {
		load();
	}

	/**
	 * At class initialization both documents are still null, so both files are read once; later
	 * calls skip any file already parsed.
	 */
	private static void load() {
		if (personalSetControlDoc == null)
			loadPersonalSetControlFile();
		if (portalUIResourceConfigDoc == null)
			loadPortalUIResourceFile();
	}
	
	public static String getReloadTimeMark() {
		return reloadTimeMark;
	}
	
	private static void setReloadTimeMark(String newTime) {
		reloadTimeMark = newTime;
	}
	
	/**
	 * Only the personal-set file is re-read; the UI-resource map keeps what was loaded at class
	 * initialization.
	 */
	public static void reload() {
		loadPersonalSetControlFile();
	}

	private static void loadPersonalSetControlFile()
	{
		try {
			String fileName = System.getProperty("EAS_HOME");
			if (fileName == null)
				throw new RuntimeException("cann't find the config dir!");
			File eas_home_dir = new File(fileName);
			if (!eas_home_dir.exists()) {
				personalSetControlDoc = null;
				return;
			}
			fileName += "/server/properties/personalset/"+ personalconfigfilename;
			File personalConfigFile = new File(fileName);
			if (!personalConfigFile.exists()) {

				personalSetControlDoc = null;
				
				logger.info("File " + personalconfigfilename + " not found");
				return;
			}

			SAXBuilder builder = new SAXBuilder();
			logger.info("Load personalConfigFile from[" + personalconfigfilename + "]......");
			personalSetControlDoc = builder.build(personalConfigFile);
			// Marked before the map is rebuilt, so the mark changes even if map generation then
			// throws.
			setReloadTimeMark(System.currentTimeMillis() + "");
			 
			generatePersonalSetControlMap();
			
		} catch (Exception e) {
			logger.error("read file " + personalconfigfilename + " exception", e);
		}
	}
	
	private static void generatePersonalSetControlMap(){ 
		personalSetMap = new HashMap();
		Element rootNode = personalSetControlDoc.getRootElement();
		List elements = rootNode.getChildren();
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			Map m = generateConfigItemsMap(element);
			// Children of the root are taken whatever their tag; a repeated name attribute
			// overwrites the earlier entry, and a missing one becomes a null key.
			personalSetMap.put(element.getAttributeValue("name"), m);
		}
		
		logger.info(personalconfigfilename + ": " + personalSetMap.toString());
	}
	
	private static void generatePortalUIResourceConfigMap() {
		portalUIMap = new HashMap();
		Element rootNode = portalUIResourceConfigDoc.getRootElement();
		List elements = rootNode.getChildren();
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			Map m = generateConfigItemsMap(element);
			portalUIMap.put(element.getAttributeValue("name"), m);
		}
		
		logger.info(portalUIResourceconfigfilename + ": " + portalUIMap.toString());
	}

	private static Map generateConfigItemsMap(Element element) {
		Map m = new HashMap();
		List children = element.getChildren();
		Iterator it = children.iterator();
		while (it.hasNext()) {
			Element elem = (Element) it.next();
			Map attrMap = generateAttributeItemsMap(elem);
			m.put(elem.getAttributeValue("name"), attrMap);
		}
		return m;
	}

	private static Map generateAttributeItemsMap(Element element) {
		Map m = new HashMap();
		List attributes = element.getChildren();
		Iterator it = attributes.iterator();
		while (it.hasNext()) {
			Element attributeElement = (Element) it.next();
			// Each grandchild contributes its key attribute mapped to its value attribute, e.g.
			// key="title_L1" value="Home" gives title_L1 to Home.
			m.put(attributeElement.getAttributeValue("key"), attributeElement.getAttributeValue("value"));

		}
		return m;
	}

	private static void loadPortalUIResourceFile(){
		try {
			String fileName = System.getProperty("EAS_HOME");
			if (fileName == null)
				throw new RuntimeException("cann't find the config dir!");
			File eas_home_dir = new File(fileName);
			if (!eas_home_dir.exists()) {
				portalUIResourceConfigDoc = null;
				return;
			}
			fileName += "/server/properties/personalset/"+ portalUIResourceconfigfilename;
			File portalUIResourceconfigfile = new File(fileName);
			
			if (!portalUIResourceconfigfile.exists()) {
				portalUIResourceConfigDoc = null;
				logger.info("File " + portalUIResourceconfigfilename + " not found");
				return;
			}

			SAXBuilder builder = new SAXBuilder();
			
			logger.info("Load portalUIResourceconfigfile from[" + portalUIResourceconfigfilename + "]......");
			
			portalUIResourceConfigDoc = builder.build(portalUIResourceconfigfile);
			generatePortalUIResourceConfigMap();
		} catch (Exception e) {
			logger.error("read file " + portalUIResourceconfigfilename + " exception", e);
		}
	}

	public static Element getConfigItem(String type, String configItemName) {
		if (personalSetControlDoc == null)
			return null;
		Element configItem = null;
		try {
			if (personalSetControlDoc == null)
				return null;
			configItem = (Element) XPath.selectSingleNode(personalSetControlDoc, "/config/configitem[@name='" + type + "']/configitem[@name='"
					+ configItemName + "']");
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return configItem;
	}

	/**
	 * Appends a language suffix before the plain lookup: a null locale or zh_CN gives L2, zh_TW
	 * gives L3, anything else L1, so "title" with Locale.US looks up "title_L1".
	 */
	public static String getAttribute(String type, String configItemName, String attributeName, Locale locale) {
		String localeStr = "";
		if (locale == null) {
			localeStr = "L2";
		} else {
			localeStr = locale.toString();
			localeStr = localeStr.trim();
			if (localeStr.equalsIgnoreCase("zh_cn") || localeStr.equalsIgnoreCase("l2")) {
				localeStr = "L2";
			} else if (localeStr.equalsIgnoreCase("zh_tw") || localeStr.equalsIgnoreCase("l3")) {
				localeStr = "L3";
			} else {
				localeStr = "L1";
			}
		}
		attributeName += "_" + localeStr.toUpperCase();
		return getAttribute(type, configItemName, attributeName);
	}

	public static String getAttribute(HttpServletRequest request, String type, String configItemName, String attributeName, String schema, int flag,
			Locale locale) {
		String personalUrlPrefix = "/easWebClient/personalset";
		String baseUrl = System.getProperty("EAS_HOME"); 
		String imageUrlPrefix = "/server/deploy/fileserver.ear/easWebClient/personalset";
		String picsuffix = "";

		String localeStr = "L2";
		// Only flag 1 with an en_US (or l1) locale gives the image name an _en suffix.
		if (flag == 1 && locale != null) {

			localeStr = locale.toString();
			localeStr = localeStr.trim();

			if (localeStr.equalsIgnoreCase("en_us") || localeStr.equalsIgnoreCase("l1")) {
				picsuffix = "_en";
			}
		}
		
		// Schema codes rotate 02 to 03, 03 to 04, 04 to 02 before being appended; other values are
		// appended unchanged, so "03" with "logo" looks up "logo_04".
		if (schema != null) {
			if (schema.equals("02"))
				schema = "03";
			else if (schema.equals("03"))
				schema = "04";
			else if (schema.equals("04"))
				schema = "02";
		}

		attributeName += "_" + schema;

		String imageUrl = getValueFromPersonalSet(type, configItemName, attributeName);
		
		// A personal-set image is used only if its file exists under the file-server folder in
		// EAS_HOME; the returned web path swaps that folder prefix for /easWebClient/personalset.
		if (!StringUtils.isEmpty(imageUrl)) {
			String imageFileUrl = baseUrl + imageUrlPrefix + imageUrl;

			File imageFile = new File(imageFileUrl);
			if (imageFile.exists()) {
				return (personalUrlPrefix + imageUrl);
			}
		}
		
		imageUrl = getValueFromUIResource(type, configItemName, attributeName);
		
		if(flag == 1 && imageUrl != null){
			
			// The suffix is inserted before every dot, e.g. "/img/logo.png" becomes
			// "/img/logo_en.png"; with an empty suffix the value comes back unchanged.
			return (imageUrl.replaceAll("\\.", picsuffix + "."));
		}
		else if(flag == 0){
			return (imageUrl);
		}
		
	
        // Any flag other than 0 or 1, or flag 1 with no such attribute, returns an empty string.
        return "";
	}
	
	/**
	 * Falls back to the UI-resource map when the personal-set value is empty, so a personal entry
	 * overrides a UI-resource entry with the same three names.
	 */
	public static String getAttribute(String type, String configItemName, String attributeName) {
		String value = getValueFromPersonalSet(type, configItemName, attributeName);
		if(StringUtils.isEmpty(value)){
			value = getValueFromUIResource(type, configItemName, attributeName);
		}
		return value;
	}

	private static String getValueFromUIResource(String type, String configItemName, String attributeName){
		
		// A map that is not loaded, or any null argument, yields an empty string rather than null.
		if (portalUIMap == null || type == null || configItemName == null || attributeName == null)
			return "";
		
		Map m = (Map) portalUIMap.get(type);
			return 	getValueFromMap(m, configItemName, attributeName);
	}
	
	private static String getValueFromPersonalSet(String type, String configItemName, String attributeName){
		if (personalSetMap == null || type == null || configItemName == null || attributeName == null)
			return "";
		
		Map m = (Map) personalSetMap.get(type);
			return 	getValueFromMap(m, configItemName, attributeName);
	}
	
	private static String getValueFromMap(Map m, String configItemName, String attributeName)
	{
		
		if (m == null)
			return "";
		
		m = (Map) m.get(configItemName);
		
		if (m == null)
			return "";
		
		// Returns null, not an empty string, when the item exists but lacks this key.
		return (String) m.get(attributeName);
	}

}

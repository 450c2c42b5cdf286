package com.dornemex.eas.cp.common.mainmenu;

import org.jdom2.Element;

/**
 * Eas菜单的元素类
 */

public class EasMenuItemXmlElement {
	
	/**
	 * Pairs a tree element with the FID of its menu row so that later rows can find it by FParent.
	 * A null fid marks the root.
	 */
	private Element element = null;
	
	private String fid = null;
	
	public EasMenuItemXmlElement(Element el, String fid){
		element = el;
		this.fid = fid;
	}
	
	/**
	 * 获取元素
	 * @return 元素
	 */
	public Element getElement(){
		return element;
	}
	
	/**
	 * 获取节点元素的ID
	 * @return 节点元素的ID
	 */
	public String getFid(){
		return fid;
	}
	
	/**
	 * 设置元素
	 * @param element 元素
	 */
	public void setElement(Element element){
		this.element = element;
	}
	
	/**
	 * 设置ID
	 * @param value 节点元素的ID
	 */
	public void setFid(String value){
		fid = value;
	}
}

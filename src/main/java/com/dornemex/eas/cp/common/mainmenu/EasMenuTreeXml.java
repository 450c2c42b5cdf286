/*
 * Builds a JDOM tree of "node" elements under a "treeview" root, both in the wsc namespace, and
 * serializes it to a file. A stack of EasMenuItemXmlElement entries holds the chain of open
 * folders. peekCurrentParent pops it until the top matches a row's parent id, createChild appends
 * under the top (seeding the stack with the root when it is empty), and push opens a new folder.
 * createRootElement must run before the first createChild, and save or saveXmlDoc after the tree
 * is complete.
 */
package com.dornemex.eas.cp.common.mainmenu;

import java.io.FileOutputStream;
import java.util.Stack;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * 用于根据Eas菜单的结果集，生成xml菜单
 * 结构举例：
 *   <treeview id="treeview1" style="width:100%" checkedNodeRule="1">
 *       <node text="企业会计准则（集团）" id="Prod1" textleftpos="10">
 *       	<node text="国际版" id="ProdF2" textleftpos="10"></node>
 *       	<node text="中国版" id="ProdF3" textleftpos="10"></node>
 *       </node>
 *   </treeview>
 */

public class EasMenuTreeXml {
	/**
	 * XML  dom 描述
	 */
	private Document doc = null;
	/**
	 * 根元素
	 */
	private Element rootElement = null;
	/**
	 * xml文件地址
	 */
	private String strXMLPath = null;
	/**
	 * A raw Stack whose entries are EasMenuItemXmlElement, cast back on each peek.
	 */
	private Stack easMenuItemStack = null;
	public EasMenuTreeXml(String xmlfile) {
		this.strXMLPath = xmlfile;
		easMenuItemStack=new Stack();
	}

	/**
	 * 将菜单文档输出到指定的文件中
	 */
	public void saveXmlDoc(){
		// Sets doc from the root before writing.
		save();
		try {
			Format format = Format.getCompactFormat();
			// No indentation, whitespace-only text trimmed, and GBK declared and used for the
			// written bytes.
			format.setIndent("");
			format.setTextMode(Format.TextMode.TRIM_FULL_WHITE);
			format.setEncoding("GBK");
			XMLOutputter out = new XMLOutputter(format);
			// A null path makes FileOutputStream throw. The catch below prints that error, and
			// nothing is written.
			FileOutputStream fileOut =new FileOutputStream(strXMLPath);
			try {
				out.output(doc,fileOut);
			} finally {
				// Closes the stream even when output fails.
				fileOut.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public void save() {
		// A root that already stands in a document keeps it, so saving again keeps working.
		if (rootElement != null && rootElement.getDocument() != null)
			doc = rootElement.getDocument();
		else
			doc = new Document(rootElement);
	}
    /**
     * 创建treeview根节点对象
     */
    public void createRootElement() {
        // The root serializes as wsc:treeview, with the prefix bound to "htc/TreeView.htc".
        Namespace ns = Namespace.getNamespace("wsc","htc/TreeView.htc");
        Element el = new Element("treeview",ns);

        el.setAttribute("id","treeview1");
        el.setAttribute("style","width:100%");
        el.setAttribute("checkedNodeRule","1");
        rootElement = el;
    }

    /**
     * 创建非根节点的元素
     * @param childText 孩子元素显示的名称
     * @param childId 孩子元素ID
     * @param childPos 缩进位置
     * @return 孩子元素
     */
    public Element createElement(String childText,String childId,String childPos){
        Namespace ns = Namespace.getNamespace("wsc","htc/TreeView.htc");
        Element el = new Element("node",ns);
        el.setAttribute("text", childText);
        el.setAttribute("id",childId);
        el.setAttribute("textleftpos", childPos);
        return el;
    }
    public void peekCurrentParent(String pid){
    	// If no entry matches, the loop empties the stack, including any root entry, and
    	// getCurrentParent pushes the root again on the next createChild.
    	while(!easMenuItemStack.empty()){
    		EasMenuItemXmlElement item=(EasMenuItemXmlElement)easMenuItemStack.peek();
    		if(isChild(item.getFid(),pid)){
    			return;
    		}else{
    			pop();
    		}
    	}
    }
    private boolean isChild(String fidInStack, String pid){
    	boolean isChildNode = false;
    	// && binds tighter than ||. A fid matches its pid ignoring case ("ab12" matches "AB12"),
    	// and a null pid matches only the root entry, whose fid is null.
    	if (fidInStack != null && fidInStack.equalsIgnoreCase(pid)
    		|| fidInStack == null && pid == null) {
    		isChildNode = true;
    	}
    	return isChildNode;
    }
	/**
	 * 添加子孩子，该孩子的父元素为getCurrentParent
	 * @param el 子孩子
	 */
	public void createChild(Element el){
		// rootElement must already be set, because an empty stack is seeded with a wrapper around
		// it.
		getCurrentParent().getElement().addContent(el);
	}
	public EasMenuItemXmlElement getCurrentParent(){
		EasMenuItemXmlElement parentElement=null;
		// The wrapper for the root has a null fid, so rows with a null parent id resolve to it.
		if(easMenuItemStack.empty()){
			parentElement=new EasMenuItemXmlElement(rootElement,null);
			push(parentElement);
		}else{
			parentElement=(EasMenuItemXmlElement)easMenuItemStack.peek();
		}
		return parentElement;
	}
	
	/**
	 * 将树包含的元素放入栈顶部，表示下一个加入的元素属于这个元素的孩子
	 * @param item 树包含的元素
	 */
	public void push(EasMenuItemXmlElement item){
		easMenuItemStack.push(item);
	}
	public void pop(){
		// Popping an empty stack does nothing.
		if(!easMenuItemStack.empty())
			easMenuItemStack.pop();
	}

    /**
     * 获取文档对象
     * @return  document 对象
     */
    public Document getDoc() {
        return doc;
    }
    public void setDoc(Document document) {
        // The next save call replaces this value with a Document built from the root.
        this.doc = document;
    }

    /**
     * 获取根节点对象
     * @return rootElement 根节点对象
     */
    public Element getRootElement() {
        return rootElement;
    }
    /**
    * 设置根节点对象
    * @param  element 根节点对象
    */
    public void setRootElement(Element element) {
        this.rootElement = element;
    }
}

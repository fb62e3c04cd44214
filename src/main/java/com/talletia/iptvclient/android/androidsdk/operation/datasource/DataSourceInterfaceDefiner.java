/*
 * Loads a table from an XML definition stream that maps each request ID to the parameters of its
 * request and response, and serves that table by ID. init parses every ClientRequest element into
 * a DataSourceInterfaceDefineObj held in a static map shared by all callers. getDSDefineObj reads
 * from that map, so a lookup returns null until init has stored that ID. Each parameter is keyed
 * by its element's tag name and carries the alias and source attributes.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 功能描述：接口参数与客户端数据项目的转换定义<br/>
 */
public class DataSourceInterfaceDefiner {
	/**
	 * Keyed by the requestID attribute: a later ClientRequest with the same ID, or a second init
	 * call that defines it again, replaces the earlier entry, while IDs stored by earlier calls
	 * remain.
	 */
	static private Map<String, DataSourceInterfaceDefineObj> mlistDataSourceInterfaces = new HashMap<String, DataSourceInterfaceDefineObj>();
	/**
	 * 接口定义对象<br/>
	 */
	public static class DataSourceInterfaceDefineObj{
		private String mstrRequestID;
		private Map<String, DataSourceParaDefineObj> mlistRequestParams = new HashMap<String, DataSourceParaDefineObj>();
		private Map<String, DataSourceParaDefineObj> mlistResponseParams = new HashMap<String, DataSourceParaDefineObj>();
		public String getMstrRequestID() {
			return mstrRequestID;
		}
		public Map<String, DataSourceParaDefineObj> getMlistRequestParams() {
			return mlistRequestParams;
		}
		public Map<String, DataSourceParaDefineObj> getMlistResponseParams() {
			return mlistResponseParams;
		}		
	}
	/**
	 * 请求或响应参数对象描述<br/>
	 */
	public static class DataSourceParaDefineObj{
		/** 与请求或响应相对应的界面上的标识 */
		private String alias;
		private String source;
		public DataSourceParaDefineObj(String strAlias, String strSource){
			alias = strAlias;
			source = strSource;
		}
		public String getAlias() {
			return alias;
		}
		public String getSource() {
			return source;
		}		
	}
	/**
	 * 初始化映射定义数据<br/>
	 * 
	 * @param defineXML 映射定义XML输入流
	 */
	public static void init(InputStream defineXML){
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止解析外部实体
			dbf.setExpandEntityReferences(false);
			// If the parser does not support these features, the error is only logged and parsing
			// goes on with the factory as set up so far.
			try{
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(ParserConfigurationException pce){
				LogEx.w("DataSourceInterfaceDefiner", pce.getMessage());
			}
			DocumentBuilder DB = dbf.newDocumentBuilder();
			Document document = DB.parse(defineXML);
			// getElementsByTagName searches all descendants in document order, not only the root's
			// direct children.
			NodeList nodeList = document.getDocumentElement().getElementsByTagName("ClientRequest");
			int count = nodeList.getLength();
			for(int i = 0; i < count; i++){
				DataSourceInterfaceDefineObj obj = new DataSourceInterfaceDefineObj();
				Element element = (Element) nodeList.item(i);
				obj.mstrRequestID = element.getAttribute("requestID");
				// The object is stored before its parameters are filled; the map holds this same
				// instance, so the entries added below are seen through it.
				mlistDataSourceInterfaces.put(obj.mstrRequestID, obj);
				//request解析
				NodeList request = element.getElementsByTagName("request");
				if(request.getLength() > 0){
					// Only the first request element under this ClientRequest is read, and only
					// its direct child elements; the node-type check skips text and comment nodes.
					// For example <request><userId alias="uid" source="login"/></request> stores
					// key "userId" with alias "uid" and source "login", and a repeated tag name
					// keeps the last one.
					NodeList paraItems = request.item(0).getChildNodes();
					for (int j = 0; j < paraItems.getLength(); j++)
					{
						Node node = request.item(0).getChildNodes().item(j);
						if(node.getNodeType() == Node.ELEMENT_NODE){
							Element paraElement = (Element) node;
							obj.mlistRequestParams.put(paraElement.getTagName(), 
									new DataSourceParaDefineObj(paraElement.getAttribute("alias"), paraElement.getAttribute("source")));
						}
					}					
				}
				//response解析
				NodeList response = element.getElementsByTagName("response");
				// The response block follows the same rules as the request block but fills the
				// response map.
				if(response.getLength() > 0){
					NodeList paraItems = response.item(0).getChildNodes();
					for (int j = 0; j < paraItems.getLength(); j++)
					{
						Node node = response.item(0).getChildNodes().item(j);
						if(node.getNodeType() == Node.ELEMENT_NODE){
							Element paraElement = (Element) node;
							obj.mlistResponseParams.put(paraElement.getTagName(), 
									new DataSourceParaDefineObj(paraElement.getAttribute("alias"), paraElement.getAttribute("source")));
						}
					}					
				}
			}
		}catch(Exception ex){
			// Any parse or read failure is only logged; entries stored before the failure remain,
			// and IDs that were never stored come back as null from getDSDefineObj.
			LogEx.w("DataSourceInterfaceDefiner", ex.getMessage());
		}
	}
	/**
	 * 获得接口定义<br/>
	 * 
	 * @param requestID 请求ID
	 * @return 接口定义对象，不存在时为null
	 */
	public static DataSourceInterfaceDefineObj getDSDefineObj(String requestID){
		return mlistDataSourceInterfaces.get(requestID);
	}
}

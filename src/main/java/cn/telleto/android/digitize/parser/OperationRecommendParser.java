/*
 * Turns a UTF-8 XML reply into a list of RecommendItem objects, one per recommend element, once
 * the first status tag reads exactly "OK". Along the way the first id text, when non-empty, is
 * saved to AppSettings as the recommend version. The result is null when the status check fails
 * and an empty list when there are no recommend elements. Otherwise it holds the items built so
 * far; an exception is logged and whatever was collected before it is returned.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.recommend.RecommendItem;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OperationRecommendParser {

	 public OperationRecommendParser(){

	 }

	@SuppressWarnings("unchecked")
	public static List parseRecommendations(String content) {
		List list = null;
		list = new ArrayList();
		try {

			ByteArrayInputStream inStream = new ByteArrayInputStream(content.getBytes("UTF-8"));

			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			domfac.setIgnoringComments(true);
			domfac.setIgnoringElementContentWhitespace(true);
			domfac.setExpandEntityReferences(false);

			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			dombuilder.setEntityResolver(new EmptyEntityResolver());
			Document doc = dombuilder.parse(inStream);
			Element rootElement = doc.getDocumentElement();

			//状态
			NodeList statusNodeList = rootElement.getElementsByTagName("status");
			String status = null;
			if (statusNodeList != null && statusNodeList.getLength() > 0) {
				status = XmlParserTool.readNodeText(statusNodeList.item(0));
			}
			// A missing status tag leaves status null, which also fails this check and gives null
			// rather than the empty list.
			if (!"OK".equals(status)) {
				return null;
			}

			// 版本号
			NodeList idList = rootElement.getElementsByTagName("id");
			if (idList != null && idList.getLength() > 0) {
				String version = XmlParserTool.readNodeText(idList.item(0));
				if (!StringUtils.isEmpty(version)) {
					AppSettings.getInstance().setRecommendVer(version);
				}
			}

			NodeList recommendList = rootElement.getElementsByTagName("recommend");

			if (recommendList == null || recommendList.getLength() < 1) {
				return list;
			}

			// recommend elements are matched at any depth, in document order.
			for (int i = 0; i < recommendList.getLength(); i++) {
				Node recommendNode = recommendList.item(i);
				NodeList recommendInfoList = recommendNode.getChildNodes();

				// Only direct children are read. An element with no children adds nothing, but one
				// whose children match none of the names below still adds an item with none of
				// these fields set.
				if (recommendInfoList != null &&
						recommendInfoList.getLength() > 0) {

					RecommendItem item = new RecommendItem();

					// A child name that repeats overwrites the value read earlier.
					for (int k = 0; k < recommendInfoList.getLength(); k++) {
						Node recommendInfoNode = recommendInfoList.item(k);
						if ("number".equals(recommendInfoNode.getNodeName())) {
							// Non-numeric number text makes parseInt throw; the catch then returns
							// the items already added, dropping this one and every later one.
							item.number = Integer.parseInt(XmlParserTool.readNodeText(recommendInfoNode));
						}else if ("name".equals(recommendInfoNode.getNodeName())) {
							item.name = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("version".equals(recommendInfoNode.getNodeName())) {
							item.version = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("size".equals(recommendInfoNode.getNodeName())) {
							item.size = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("picture".equals(recommendInfoNode.getNodeName())) {
							item.picture = XmlParserTool.readNodeText(recommendInfoNode);
							// pictureName is derived from the picture text as soon as picture is
							// read.
							item.pictureName = StringUtils.toFileName(item.picture);
						}else if ("summary".equals(recommendInfoNode.getNodeName())) {
							item.summary = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("detail".equals(recommendInfoNode.getNodeName())) {
							item.detail = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("developer".equals(recommendInfoNode.getNodeName())) {
							item.developer = XmlParserTool.readNodeText(recommendInfoNode);
						}else if ("downloadurl".equals(recommendInfoNode.getNodeName())) {
							item.downloadUrl = XmlParserTool.readNodeText(recommendInfoNode);
						}
					}
					list.add(item);
				}

			}

		}catch (Exception e) {
			Logger.error("OperationRecommend", e);
		}
		return list;
	}

}

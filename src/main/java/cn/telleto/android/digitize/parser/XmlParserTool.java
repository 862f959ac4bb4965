/*
 * Helpers for reading XML held in strings or DOM elements. extractTagText parses a string and
 * returns the text of a tag that occurs exactly once, using readNodeText. The find methods look up
 * descendants by tag name, and two methods replace a fixed set of entity strings. The parser
 * ignores comments and, where supported, turns external entities off.
 */
package cn.telleto.android.digitize.parser;

import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParserTool {

	private static final String TAG = "XmlParserTool";

	/**
	 * Returns null when the tag is absent, appears more than once, or parsing fails; in the last
	 * case the exception is only logged.
	 */
	public static String extractTagText(String xmlFile, String tagName) {
		String text = null;
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(xmlFile.getBytes("UTF-8"));

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			factory.setIgnoringElementContentWhitespace(true);
			// Unexpanded entity references can remain as their own child nodes, which readNodeText
			// turns into characters.
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// 解析器不支持这些特性时保持默认设置
			}

			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(is);

			// getElementsByTagName searches all descendants, so a nested match also counts toward
			// the single-occurrence rule.
			NodeList children = doc.getDocumentElement().getElementsByTagName(tagName);
			if (children.getLength() == 1) {
				text = readNodeText(children.item(0));
				return text;
			}
			
		} catch (Exception e1) {
			Logger.error(TAG, e1);
		}
		return text;
	}

	/**
	 * 把节点下面的文本内容读出。
	 */
	public static String readNodeText(Node node) {
		StringBuilder textbuffer = new StringBuilder();

		// Only direct children are read, so text inside child elements is skipped.
		Node child = node.getFirstChild();
		while (child != null) {
			if (Node.TEXT_NODE == child.getNodeType()) { // 文本节点
				textbuffer.append(child.getNodeValue());
			} else if (Node.ENTITY_REFERENCE_NODE == child.getNodeType()) { // 文字实体节点，处理（专用字）
				String charid = child.getNodeName();
				if (null != charid && charid.length() > 0) {
					// The digits after the first character of the entity name become one char, so
					// a reference named x25 gives char 25; a name with no number after its first
					// character throws NumberFormatException.
					int id = Integer.parseInt(charid.substring(1));
					char[] charr = { (char) id };
					textbuffer.append(charr);
				}
			}
			child = child.getNextSibling();
		}
		String ret = textbuffer.toString();

		return ret;
	}

	/**
	 * 获取第一个指定标签的文本属性
	 */
	public static String getChildValue(Element e, String key) {
		String value = null;
		Node n = findFirstNode(e, key);
		if (n != null) {
			// getTextContent includes the text of all nested descendants, unlike readNodeText.
			value = n.getTextContent();
		}
		return value;
	}

	public static Node findFirstNode(Element n, String key) {
		Node node = null;
		if (n != null && !StringUtils.isEmpty(key)) {
			NodeList list = n.getElementsByTagName(key);
			if (list != null && list.getLength() > 0) {
				node = list.item(0);
			}
		}
		return node;
	}

	public static NodeList findNodeList(Element n, String key) {
		NodeList ret = null;
		if (n != null && !StringUtils.isEmpty(key)) {
			NodeList list = n.getElementsByTagName(key);
			// An empty match list is returned as null, so callers test for null rather than
			// length.
			if (list != null && list.getLength() > 0) {
				ret = list;
			}
		}
		return ret;
	}

	/**
	 * Maps &lt; and &gt; to square brackets rather than angle brackets; &amp; is left as is.
	 */
	public static String restoreBrackets(String s) {
		return s.replace("&lt;", "[").replace("&gt;", "]").replace("&apos;", "'").replace("&quot;", "\"");
	}

	public static String unescapeXml(String s) {
		// Replacing &amp; last keeps double-escaped text one level deep: &amp;lt; becomes &lt;
		// rather than <.
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace(
				"&quot;",
				"\"").replace("&amp;", "&");
	}
}

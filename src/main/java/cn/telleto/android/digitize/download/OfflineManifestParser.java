/*
 * Parses an offline dictionary manifest in XML into DownloadItem objects, and a per-file JSON
 * description into a CikuInfo with its slices and mirror URLs. Failures are logged and turned into
 * null, so a parse error looks the same to callers as missing data. parseItems also derives the
 * file name, title, extension, type and local paths from each download URL, and saves the
 * document's cmd5 value in AppSettings. parseFileInfo passes the slices and mirrors objects to
 * parseSlices and parseMirrors, which tag each child with the caller's file name and version and
 * keep only children that pass isValid.
 */
package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.parser.EmptyEntityResolver;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.parser.XmlParserTool;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 离线词库列表及文件信息解析
 */
public class OfflineManifestParser {
	public static final String TAG = "OffLineCikuParser";

	/**
	 * 词典解析
	 *
	 * @param xmlContent
	 */
	public static List parseItems(String xmlContent) {
		// Returns null for empty input, for a document with no item elements and on any parse
		// error; if items exist but none passes isValid, the result is an empty list.
		List items = null;
		if (StringUtils.isEmpty(xmlContent)) {
			return items;
		}
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity references are not expanded, and external entities are routed through
			// EmptyEntityResolver during parsing.
			factory.setIgnoringComments(true);
			factory.setIgnoringElementContentWhitespace(true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(new EmptyEntityResolver());
			Document xmlDocument = builder.parse(inputStream);
			Element documentElement = xmlDocument.getDocumentElement();
			NodeList itemsList = XmlParserTool.findNodeList(documentElement, "item");
			if (itemsList == null || itemsList.getLength() <= 0) {
				return items;
			}
			items = new ArrayList();
			for (int index = 0; index < itemsList.getLength(); index++) {
				Element node = (Element) itemsList.item(index);
				DownloadItem item = new DownloadItem();
				String id = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "id"));
				item.id = id;
				String pkg = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "package"));
				item.packageName = pkg;
				String size = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "size"));
				item.size = size;
				String durl = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "durl"));
				item.downloadUrl = durl;
				String dsd = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "dsd"));
				// dsd holds a JSON array, and only its first string becomes item.url.
				item.url = parseJsonFirst(dsd);
				String ver = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "ver"));
				item.version = ver;
				String summary = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(node, "summary"));
				item.summary = summary;
				// Every parsed item starts with status 0.
				item.status = 0;
				if (!StringUtils.isEmpty(item.downloadUrl)) {
					String durlForParse = item.downloadUrl;
					// For "a/b/words.dict" this gives fileName "words.dict", title "words",
					// extension ".dict" and type 0. Without a '/' past index 0 followed by
					// a '.', these stay unset. An unknown extension leaves type unchanged.
					int pkgSplitIdx = durlForParse.lastIndexOf("/");
					int pkgDotIdx = durlForParse.lastIndexOf(".");
					if (pkgSplitIdx > 0 && pkgDotIdx > pkgSplitIdx) {
						item.fileName = durlForParse.substring(pkgSplitIdx + 1);
						item.title = durlForParse.substring(pkgSplitIdx + 1, pkgDotIdx);
						item.extension = durlForParse.substring(pkgDotIdx);
						if (".zip".equals(item.extension)) {
							item.type = 1;
						} else if (".audio".equals(item.extension)) {
							item.type = 2;
						} else if (".dict".equals(item.extension)) {
							item.type = 0;
						} else if (".dgz".equals(item.extension)) {
							item.type = 3;
						}
					}
				}
				// The two paths differ only in the boolean passed to buildLocalFilePath, and both
				// depend on the extension derived above.
				item.localPath = FileManagerTool.buildLocalFilePath(item.packageName, item.extension, false);
				item.filePath = FileManagerTool.buildLocalFilePath(item.packageName, item.extension, true);
				if (item.isValid()) {
					items.add(item);
				}
			}
			// cmd5 is read from the document root and stored only when StringUtils.isEmpty finds
			// the list non-empty and cmd5 has text; otherwise the stored value is left unchanged.
			if (!StringUtils.isEmpty(items)) {
				String cmd5 = XmlParserTool.readNodeText(XmlParserTool.findFirstNode(documentElement, "cmd5"));
				if (!StringUtils.isEmpty(cmd5)) {
					AppSettings.getInstance().setCikuMd5(cmd5);
				}
			}
		} catch (Exception error) {
			Logger.error(TAG, error);
			items = null;
		}
		return items;
	}

	/**
	 * For the text ["a","b"] this returns "a". Empty text, an empty array, or text that is not a
	 * JSON array gives null; the last case is logged first.
	 */
	private static String parseJsonFirst(String jsonArrayText) {
		String result = null;
		if (!StringUtils.isEmpty(jsonArrayText)) {
			try {
				JSONArray jsonArray = new JSONArray(jsonArrayText);
				if (JsonHelper.hasItems(jsonArray)) {
					result = jsonArray.getString(0);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
		return result;
	}

	/**
	 * 解析文件信息
	 *
	 * @param jsonContent
	 */
	public static CikuInfo parseFileInfo(String jsonContent, String fileName, int fileVersion) {
		CikuInfo info = null;
		// Both the JSON text and the file name are required; if either is empty, the result is
		// null.
		if (StringUtils.isEmpty(jsonContent) || StringUtils.isEmpty(fileName)) {
			return info;
		}
		try {
			JSONTokener tokener = new JSONTokener(jsonContent);
			// A top-level value that is not an object makes this cast throw, and the catch then
			// returns null.
			JSONObject rootObject = (JSONObject) tokener.nextValue();
			info = new CikuInfo();
			info.totalSize = JsonHelper.getLong(rootObject, "length");
			info.filePath = JsonHelper.getString(rootObject, "filename");
			info.version = JsonHelper.getString(rootObject, "ver");
			info.fileUrl = JsonHelper.getString(rootObject, "url");
			info.crc = JsonHelper.getString(rootObject, "crc");
			info.md5 = JsonHelper.getString(rootObject, "md5");
			JSONObject slicesObj = JsonHelper.getJsonObject(rootObject, "slices");
			// Slices and mirrors are tagged with the caller's fileName and fileVersion, not with
			// the filename and ver values read above.
			info.slices = parseSlices(slicesObj, fileName, fileVersion);
			JSONObject mirrorsObj = JsonHelper.getJsonObject(rootObject, "mirrors");
			info.extraList = parseMirrors(mirrorsObj, fileName, fileVersion);
			// A CikuInfo that fails isValid is discarded even when its slices and mirrors parsed.
			if (!info.isValid()) {
				info = null;
			}
		} catch (Exception error) {
			Logger.error(TAG, error);
			info = null;
		}
		return info;
	}

	private static List parseSlices(JSONObject slices, String fileName, int fileVersion) {
		// The list is created only when the first valid slice appears, so a slices object with no
		// valid entry gives null.
		List items = null;
		if (slices == null) {
			return null;
		}
		try {
			// Slices are visited, and listed, in the order sortedKeys returns.
			JSONArray keys = JsonHelper.sortedKeys(slices);
			if (keys == null || keys.length() <= 0) {
				return items;
			}
			for (int index = 0; index < keys.length(); index++) {
				String key = keys.getString(index);
				// getJSONObject throws when a value is not an object, and that single failure
				// discards every slice already collected.
				JSONObject subObject = slices.getJSONObject(key);
				DownloadSlice item = new DownloadSlice();
				item.packageName = fileName;
				item.packageType = fileVersion;
				item.name = JsonHelper.getString(subObject, "name");
				item.crc = JsonHelper.getString(subObject, "crc");
				item.md5 = JsonHelper.getString(subObject, "md5");
				item.size = JsonHelper.getLong(subObject, "length");
				item.ppos = JsonHelper.getLong(subObject, "ppos");
				item.pos = JsonHelper.getLong(subObject, "pos");
				if (item.isValid()) {
					if (items == null) {
						items = new ArrayList();
					}
					items.add(item);
				}
			}
		} catch (Exception error) {
			Logger.error(TAG, error);
			items = null;
		}
		return items;
	}

	private static List parseMirrors(JSONObject mirrors, String fileName, int fileVersion) {
		List items = null;
		if (mirrors == null) {
			return null;
		}
		try {
			// Uses the same lazily created list and all-or-nothing error handling as parseSlices;
			// only each mirror's url is read.
			JSONArray keys = JsonHelper.sortedKeys(mirrors);
			if (keys == null || keys.length() <= 0) {
				return items;
			}
			for (int index = 0; index < keys.length(); index++) {
				String key = keys.getString(index);
				JSONObject subObject = mirrors.getJSONObject(key);
				ResourceRecord item = new ResourceRecord();
				item.packageName = fileName;
				item.packageType = fileVersion;
				item.url = JsonHelper.getString(subObject, "url");
				if (item.isValid()) {
					if (items == null) {
						items = new ArrayList();
					}
					items.add(item);
				}
			}
		} catch (Exception error) {
			Logger.error(TAG, error);
			items = null;
		}
		return items;
	}
}

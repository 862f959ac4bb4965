/*
 * Reads a UTF-8 XML reply into a DOM tree and handles it in two ways. Values such as market times,
 * the feature flag, the notice, phone-register status, log sending, the DNS switch and its TTLs go
 * straight into the AppSettings singleton. Update details stay in this object's fields, for the
 * getters to return after parse2. Each tag is found with getElementsByTagName, so the first match
 * at any depth under the root counts, not only a direct child.
 */
package cn.telleto.android.digitize.parser;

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
import org.w3c.dom.NodeList;

/**
 * 数字词典主界面解析
 */
public class DictHomeParser {

	/**
	 * Filled only from newversion; when an uptodate tag is present, this and the other update
	 * fields below keep their earlier values.
	 */
	private String version = null;

	private String uptodate = null;

	/**
	 * True only when newversion has a force tag whose text is exactly "1"; reset to false whenever
	 * newversion is read.
	 */
	private boolean force = false;

	/**
	 * Holds the non-empty item texts under the first desc in newversion; null until one is found
	 * and never cleared, so a second parse2 on the same instance appends to the earlier list.
	 */
	private List descs = null;

	/**
	 * Update url from newversion; the notice href is kept in a local of the same name and sent to
	 * AppSettings instead.
	 */
	private String url = null;
	/**
	 * Keeps its prior value, 0 on a new instance, unless the servertime text passes isNumeric.
	 */
	private long serverTime = 0;

	/**
	 * Filled like descs, from the d tags under the first dsd.
	 */
	private List dsd = null;

	private int status = 0;

	public void parse2(String body) {
		try {
			ByteArrayInputStream inStream;

			// A null body throws here and is caught below like any parse failure.
			inStream = new ByteArrayInputStream(
					body.getBytes("UTF-8"));

			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			domfac.setIgnoringComments(true);
			domfac.setIgnoringElementContentWhitespace(true);
			domfac.setExpandEntityReferences(false);

			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			dombuilder.setEntityResolver(new EmptyEntityResolver());
			Document doc = dombuilder.parse(inStream);
			Element rootElement = doc.getDocumentElement();

			NodeList marketTimesList = rootElement.getElementsByTagName("mtimes");
			if (marketTimesList != null && marketTimesList.getLength() > 0) {
				String times = XmlParserTool.readNodeText(marketTimesList.item(0));
				if (StringUtils.isNumeric(times)) {
					// Text that passes isNumeric but overflows int makes parseInt throw, which
					// skips every later tag through the catch.
					AppSettings.getInstance().setMarketTimes(Integer.parseInt(times));
				}
			}

            NodeList serverTimeList = rootElement.getElementsByTagName("servertime");
            if (serverTimeList != null && serverTimeList.getLength() > 0) {
                    String times = XmlParserTool.readNodeText(serverTimeList.item(0));
                    if (StringUtils.isNumeric(times)) {
                        serverTime = Long.parseLong(times);
                    }
            }

			NodeList isShowFeatureList = rootElement.getElementsByTagName("tb");
			if (isShowFeatureList != null && isShowFeatureList.getLength() > 0) {
				String showFeature = XmlParserTool.readNodeText(isShowFeatureList.item(0));
				boolean isShow = false;
				// Only exactly "1" shows the feature; any other text, empty included, hides it.
				if ("1".equals(showFeature)) {
					isShow = true;
				} else {
					isShow = false;
				}
				AppSettings.getInstance().setIsShowFeature(isShow);
			}

			String message = null;
			String url = null;
			NodeList messageList = rootElement.getElementsByTagName("notice");
			if (messageList != null && messageList.getLength() > 0) {
				Element messageE = (Element) messageList.item(0);

				NodeList noticeMsgList = messageE.getElementsByTagName("text");
				if (noticeMsgList != null && noticeMsgList.getLength() > 0) {
					message = XmlParserTool.readNodeText(noticeMsgList.item(0));
				}

				NodeList noticeUrlList = messageE.getElementsByTagName("href");
				if (noticeUrlList != null && noticeUrlList.getLength() > 0) {
					url = XmlParserTool.readNodeText(noticeUrlList.item(0));
				}
			}

			AppSettings settings = AppSettings.getInstance();
			String oldMsg = settings.getLastNoticeMessage();

			// A notice counts as new when nothing is stored or the text differs; it is then
			// remembered and the stored link cleared. With no notice tag and a stored text,
			// message is null, so null is remembered.
			if (StringUtils.isEmpty(oldMsg)
					// 如果旧的和新的不同，则是新的通知
					|| !oldMsg.equals(message)) {
				settings.setLastNoticeMessage(message);
				settings.setNoticeUrl("");
			} else if (oldMsg.equals(message)) {
				message = null;
			}

			// 如果内容不为空，则更新
			if (!StringUtils.isEmpty(message)) {
				settings.setNoticeMessage(message);
				settings.setIsNoticeMessage(true);
			}

			// Runs whether or not the notice was new and after the clear above, so a new notice
			// keeps its href.
			if (!StringUtils.isEmpty(url)) {
				settings.setNoticeUrl(url);
			}

			// 手机注册入口
			NodeList mregList = rootElement.getElementsByTagName("mreg");
			// Only the presence of mreg counts and its text is ignored: present gives 0, absent
			// gives 1.
			if (mregList != null && mregList.getLength() > 0) {
				settings.setStatusPhoneRegister(0);
			} else {
				settings.setStatusPhoneRegister(1);
			}

			// 发送调试日志版本
			NodeList sendLogVerList = rootElement.getElementsByTagName("logver");
			if (sendLogVerList != null && sendLogVerList.getLength() > 0) {
				String sendLogVer = XmlParserTool.readNodeText(sendLogVerList.item(0));
				if (!StringUtils.isEmpty(sendLogVer)) {
					settings.setSendLogVer(sendLogVer);
				}
			}

			// 发送日志的间隔
			NodeList sendLogGapList = rootElement.getElementsByTagName("loggap");
			if (sendLogGapList != null && sendLogGapList.getLength() > 0) {
				String sendLogGap = XmlParserTool.readNodeText(sendLogGapList.item(0));
				if (StringUtils.isNumeric(sendLogGap)) {
					// Scaled by 1000 before storing, so "30" is saved as 30000.
					settings.setSendLogGap(Long.parseLong(sendLogGap) * 1000L);
				}
			}

			// 日志类型
			NodeList logTypeList = rootElement.getElementsByTagName("logtype");
			if (logTypeList != null && logTypeList.getLength() > 0) {
				String sendLogType = XmlParserTool.readNodeText(logTypeList.item(0));
				if (!StringUtils.isEmpty(sendLogType)) {
					settings.setSendLogType(sendLogType);
				}
			}

			// 是否发送日志
			NodeList isLggList = rootElement.getElementsByTagName("islog");
			if (isLggList != null && isLggList.getLength() > 0) {
				String result = XmlParserTool.readNodeText(isLggList.item(0));
				if (!StringUtils.isEmpty(result)) {
					// Only "OK" or "FAIL" change the setting; any other text keeps the stored
					// value.
					if ("OK".equals(result)) {
						settings.setIsSendLog(true);
					} else if ("FAIL".equals(result)) {
						settings.setIsSendLog(false);
					}
				}
			}

			// DNS开关
			NodeList isDnsList = rootElement.getElementsByTagName("dnsenable");
			if (isDnsList != null && isDnsList.getLength() > 0) {
				String isOpen = XmlParserTool.readNodeText(isDnsList.item(0));
				// Unlike islog, any text but "1" turns DNS off.
				if ("1".equals(isOpen)) {
					settings.setDnsEnable(true);
				} else {
					settings.setDnsEnable(false);
				}
			}

			// 短期生存时间(STTL)
			NodeList sttlList = rootElement.getElementsByTagName("stttl");
			if (sttlList != null && sttlList.getLength() > 0) {
				String sttl = XmlParserTool.readNodeText(sttlList.item(0));
				if (StringUtils.isNumeric(sttl)) {
					settings.setStttlTime(Long.parseLong(sttl));
				}
			}

			// 长期生存时间(DNSTTL)
			NodeList dnsttlList = rootElement.getElementsByTagName("dnsttl");
			if (dnsttlList != null && dnsttlList.getLength() > 0) {
				String dnsttl = XmlParserTool.readNodeText(dnsttlList.item(0));
				if (StringUtils.isNumeric(dnsttl)) {
					settings.setDnsttlTime(Long.parseLong(dnsttl));
				}
			}

			// uptodate and newversion exclude each other: with uptodate present, version, url,
			// force, descs and dsd are not touched.
			NodeList uptodateList = rootElement.getElementsByTagName("uptodate");
			if (uptodateList != null && uptodateList.getLength() > 0) {
				uptodate = XmlParserTool.readNodeText(uptodateList.item(0));
			} else {
				NodeList elementList = rootElement.getElementsByTagName("newversion");
				if (elementList != null && elementList.getLength() > 0) {
					Element E = (Element) elementList.item(0);

					NodeList versionList = E.getElementsByTagName("version");
					if (versionList != null && versionList.getLength() > 0) {
						version = XmlParserTool.readNodeText(versionList.item(0));
					}

					NodeList urlList = E.getElementsByTagName("url");
					if (urlList != null && urlList.getLength() > 0) {
						this.url = XmlParserTool.readNodeText(urlList.item(0));
					}

					force = false;
					NodeList forceList = E.getElementsByTagName("force");
					if (forceList != null && forceList.getLength() > 0) {
						String f = XmlParserTool.readNodeText(forceList.item(0));
						if ("1".equals(f)) {
							force = true;
						}
					}

					NodeList descList = E.getElementsByTagName("desc");
					if (descList != null && descList.getLength() > 0) {
						Element DescEle = (Element) descList.item(0);
						NodeList itemList = DescEle.getElementsByTagName("item");
						if (itemList != null && itemList.getLength() > 0) {
							for (int k = 0; k < itemList.getLength(); k++) {
								String item = XmlParserTool.readNodeText(itemList.item(k));
								// Null or empty texts are skipped, so getDescs() stays null if
								// none qualify.
								if (item != null && item.length() > 0) {
									if (descs == null)
										descs = new ArrayList();
									descs.add(item);
								}
							}
						}
					}

					NodeList dsdList = E.getElementsByTagName("dsd");
					if (dsdList != null && dsdList.getLength() > 0) {
						Element dsdEle = (Element) dsdList.item(0);
						NodeList listDList = dsdEle.getElementsByTagName("d");
						if (listDList != null && listDList.getLength() > 0) {
							for (int k = 0; k < listDList.getLength(); k++) {
								String dsdTemp = XmlParserTool.readNodeText(listDList.item(k));
								if (dsdTemp != null && dsdTemp.length() > 0) {
									if (dsd == null)
										dsd = new ArrayList();
									dsd.add(dsdTemp);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Logging is the only handling: settings written before the failing tag stay in place,
			// and fields keep whatever was set so far.
			Logger.error("parser dicthome", e);
		}
	}

	public boolean isForce() {
		return force;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUptodate() {
		return uptodate;
	}

	public void setUptodate(String uptodate) {
		this.uptodate = uptodate;
	}

	public List getDescs() {
		return descs;
	}

	public void setDescs(List descs) {
		this.descs = descs;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public List getDsd() {
		return dsd;
	}

	public void setDsd(List dsd) {
		this.dsd = dsd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}

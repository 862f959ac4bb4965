package cn.telleto.android.digitize.html;

/**
 * Result carried as Message.obj. Detail pages fill html and autoWid; review fills html, foreHtml
 * and backHtml. Fields left unset stay null.
 */
public class HtmlObject {
	// html
	private String html = null;
	// word uwid
	private String autoWid = null;
	// review fore html
	private String foreHtml = null;
	// review back html
	private String backHtml = null;
	
	/**
	 * @return the autoWid
	 */
	public String getAutoWid() {
		return autoWid;
	}
	/**
	 * @param autoWid the autoWid to set
	 */
	public void setAutoWid(String autoWid) {
		this.autoWid = autoWid;
	}
	/**
	 * @return the backHtml
	 */
	public String getBackHtml() {
		return backHtml;
	}
	/**
	 * @param backHtml the backHtml to set
	 */
	public void setBackHtml(String backHtml) {
		this.backHtml = backHtml;
	}
	/**
	 * @return the foreHtml
	 */
	public String getForeHtml() {
		return foreHtml;
	}
	/**
	 * @param foreHtml the foreHtml to set
	 */
	public void setForeHtml(String foreHtml) {
		this.foreHtml = foreHtml;
	}
	/**
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}
	/**
	 * @param html the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}
}

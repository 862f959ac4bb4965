package cn.telleto.android.digitize.html;

/**
 * The one argument of html4Android in the Lua page templates: the page data as JSON text, which
 * the template reads with obj:getJson().
 */
public class HtmlLuaObject {
	private String json = null;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}

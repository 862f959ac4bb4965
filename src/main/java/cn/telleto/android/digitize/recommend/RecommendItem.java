/*
 * Public fields with no accessors, filled directly by whoever reads the element; each starts at 0
 * or null.
 */
package cn.telleto.android.digitize.recommend;

/**
 * 推荐应用：one recommend element of recommend.xml.
 */
public class RecommendItem {
	public int number;
	public String name;
	public String version;
	public String size;
	public String picture; // 图片地址
	public String pictureName; // 图片缓存文件名
	public String summary;
	public String detail;
	public String developer;
	public String downloadUrl;
}

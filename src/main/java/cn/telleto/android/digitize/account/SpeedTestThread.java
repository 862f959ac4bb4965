/*
 * Probes each speed-test host in turn, reports the timings and records when the test ran. Each
 * host adds "host-ms" on success or "host-e" on failure, joined by "_", so a 120 ms success
 * followed by a failure gives "a-120_b-e". The report is sent by probing the URL built from that
 * string. The time saved in seconds is what startSpeedTest compares with its interval, and the
 * owner's speedTesting flag is cleared last.
 */
package cn.telleto.android.digitize.account;

import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.TimeUtils;

import java.util.List;

/**
 * 测速
 */
class SpeedTestThread extends Thread {
	final DnsManager owner;

	public SpeedTestThread(DnsManager mgr, List hosts) {
		this.owner = mgr;
		this.hosts = hosts;
	}
	private List hosts = null;
	@Override
	public void run() {
		Logger.d("DigitizeDnsUtil", "=====\u5f00\u59cb\u6d4b\u901f=====");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hosts.size(); i++) {
			String host = (String) hosts.get(i);
			String url = "http://" + host + ".speedtest.example/speed.png";
			long now = TimeUtils.currentTimeMillis();
			boolean isSucc = owner.probeUrl(url);
			if (isSucc) {
				sb.append(host).append("-")
						.append(TimeUtils.currentTimeMillis() - now);
			} else {
				sb.append(host).append("-e");
			}
			if (i < hosts.size() - 1) {
				sb.append("_");
			}
		}
		// 上报测速结果
		String url = DictUrls.buildSpeedReportUrl(sb.toString());
		Logger.d("DigitizeDnsUtil", "\u53d1\u9001\u6d4b\u901f\u7ed3\u679c\uff1a" + url);
		owner.probeUrl(url);
		AppSettings.getInstance().setLastStttlTime(TimeUtils.currentTimeMillis() / 1000);
		owner.speedTesting = false;
	}
}

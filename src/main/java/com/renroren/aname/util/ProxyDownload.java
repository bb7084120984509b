/*
 * Collects proxy IP addresses from web sources on Bukkit's async scheduler, so network reads
 * happen off the main server thread. One overload reads plain-text lists of "ip:port" lines into
 * one set. The other follows matching links from a start page, scans each linked page's text for
 * IPv4 addresses and files them into a set chosen by the exact start URL. All five sets are
 * concurrent key sets, so async tasks can add while other threads read them. The getters hand out
 * the live sets themselves.
 */
package com.renroren.aname.util;

import com.renroren.aname.AntiBotUltra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

public class ProxyDownload {

	/**
	 * Each of these four sets is filled only by the two-argument downloadProxy for one fixed start
	 * URL; urlProxy is filled only by the list overload.
	 */
	private final Set<String> proxyDaily = ConcurrentHashMap.newKeySet();
	private final Set<String> socksProxy = ConcurrentHashMap.newKeySet();
	private final Set<String> sslProxy = ConcurrentHashMap.newKeySet();
	private final Set<String> urlProxy = ConcurrentHashMap.newKeySet();
	private final Set<String> vipProxy = ConcurrentHashMap.newKeySet();
	private final AntiBotUltra plugin;

	public ProxyDownload(AntiBotUltra plugin) {
		this.plugin = plugin;
	}

	/**
	 * All URLs are read in turn inside one async task. An IOException on one URL is logged and the
	 * loop moves on, so one bad source does not stop the rest.
	 */
	public void downloadProxy(final List<String> list) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			plugin.debug("Starting to download proxies from the given list.");
			if (list.isEmpty()) {
				plugin.debug("Download list is empty! Why bother download a empty list?");
				return;
			}
			for (String listUrl : list) {
				try {
					URL url = new URL(listUrl);
					URLConnection conn = url.openConnection();
					try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
						String inputLine;
						// Reads "ip:port" lines until the first line without a port separator
						while ((inputLine = br.readLine()) != null) {
							if (inputLine.contains(":")) {
								urlProxy.add(inputLine.substring(0, inputLine.indexOf(":")));
							} else {
								break;
							}
						}
					}
				} catch (IOException ex) {
					plugin.debug(ex.getMessage());
					plugin.debug("An error was found! Skipping!.");
					continue;
				}
			}
			// The size covers the whole set, so it includes entries from earlier calls and counts
			// duplicates once.
			plugin.debug("Downloaded " + urlProxy.size() + " ip's from provided url list.");
		});
	}

	public void downloadProxy(final String url, final String pattern) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			plugin.debug("Starting to grab ip's from " + url + ".");
			Pattern ipPattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
			// The pattern is passed to getHrefs to pick links from the start page; only links
			// containing "/20" are then fetched.
			List<String> list = plugin.getWebsiteParser().getHrefs(url, pattern);
			for (String pageUrl : list) {
				if (pageUrl.contains("/20")) {
					List<String> textOnPages = plugin.getWebsiteParser().getTextPreserveLines(pageUrl);
					for (String eachLine : textOnPages) {
						Matcher matcher = ipPattern.matcher(eachLine);
						// find() runs once per line, so only the first address on a line is taken.
						if (matcher.find()) {
							// Matching is on the exact string. Any other URL, even one differing
							// only by a trailing slash, collects and logs nothing.
							switch (url) {
								case "http://socksproxylist24.blogspot.ro/":
									socksProxy.add(matcher.group());
									break;
								case "http://proxy-daily.com/":
									proxyDaily.add(matcher.group());
									break;
								case "http://sslproxies24.top/":
									sslProxy.add(matcher.group());
									break;
								case "http://vipsocks24.net/":
									vipProxy.add(matcher.group());
									break;
								default:
									break;
							}
						}
					}
				}
			}
			switch (url) {
				case "http://socksproxylist24.blogspot.ro/":
					plugin.debug("Downloaded " + socksProxy.size() + " ip's from 'http://socksproxylist24.blogspot.ro/' .");
					break;
				case "http://proxy-daily.com/":
					plugin.debug("Downloaded " + proxyDaily.size() + " ip's from 'http://proxy-daily.com/' .");
					break;
				case "http://sslproxies24.top/":
					plugin.debug("Downloaded " + sslProxy.size() + " ip's from 'http://www.sslproxies24.top/' .");
					break;
				case "http://vipsocks24.net/":
					plugin.debug("Downloaded " + vipProxy.size() + " ip's from 'http://www.vipsocks24.net/' .");
					break;
				default:
					break;
			}
		});
	}

	public Set<String> getProxyDaily() {
		return proxyDaily;
	}

	public Set<String> getSocksProxy() {
		return socksProxy;
	}

	public Set<String> getSslProxy() {
		return sslProxy;
	}

	public Set<String> getUrlProxy() {
		return urlProxy;
	}

	public Set<String> getVipProxy() {
		return vipProxy;
	}
}

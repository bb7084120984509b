package com.renroren.aname.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

public class WebsiteParser {

    /**
     * Group 1 of each match of the pattern in the page's source; empty when the page can't be had.
     */
    public List<String> getHrefs(String url, String pattern) {
        final List<String> hrefs = new ArrayList<>();
        try {
            Matcher matcher = Pattern.compile(pattern).matcher(Jsoup.connect(url).execute().body());
            while (matcher.find()) {
                hrefs.add(matcher.group(1));
            }
        } catch (IOException ex) {
        }
        return hrefs;
    }

    /**
     * The page's text one entry a line: line breaks, br and the ends of block elements break
     * lines. Empty when the page can't be had.
     */
    public List<String> getTextPreserveLines(String url) {
        final StringBuilder text = new StringBuilder();
        try {
            Jsoup.connect(url).get().body().traverse(new NodeVisitor() {
                @Override
                public void head(Node node, int depth) {
                    if (node instanceof TextNode) {
                        text.append(((TextNode) node).getWholeText());
                    } else if (node.nodeName().equals("br")) {
                        text.append('\n');
                    }
                }

                @Override
                public void tail(Node node, int depth) {
                    if (node instanceof Element && ((Element) node).isBlock()) {
                        text.append('\n');
                    }
                }
            });
        } catch (IOException ex) {
        }
        final List<String> lines = new ArrayList<>();
        for (String line : text.toString().split("\n")) {
            if (!line.isBlank()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}

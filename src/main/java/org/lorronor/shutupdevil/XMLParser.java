package org.lorronor.shutupdevil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the category feed and reads values out of its elements.
 */
public class XMLParser {

    /**
     * Returns the body that the URL answers, or null when it cannot be read.
     */
    public String getXmlFromUrl(String url) {
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the first element named str inside item, or "" when there is none.
     */
    public String getValue(Element item, String str) {
        NodeList nodes = item.getElementsByTagName(str);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
